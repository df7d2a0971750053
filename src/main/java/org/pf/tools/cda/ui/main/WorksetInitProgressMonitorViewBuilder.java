/*
 * Builds the progress frame for WorksetInitProgressMonitor. The frame is a fixed 700 by 240
 * window, centered, with the program icon and signature as title. It holds a bold heading naming
 * the workset, one row per initialization step and a Cancel button. While building, it creates a
 * marker, description and progress label for each step and stores them in the caller's array at
 * the index equal to the step number. The monitor later updates those labels.
 */
package org.pf.tools.cda.ui.main;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;

class WorksetInitProgressMonitorViewBuilder extends AbstractUIBuilder {

	WorksetInitProgressMonitorViewBuilder(WorksetInitProgressMonitor controller) {
		super(controller);
	}

	public JFrame buildView(WorksetInitStepWidgets[] widgets) {
		JPanel panel = null;

		JFrame frame = new JFrame();
		frame.setSize(getWindowWidth(), getWindowHeight());
		swing().centerFrame(frame);
		frame.setIconImage(
				ImageProvider.instance().getProgramIcon().getImage());
		frame.setTitle(Global.getProgSignature());

		panel = createPanel(widgets);
		frame.getContentPane().add(panel);

		return frame;
	}

	protected JPanel createPanel(WorksetInitStepWidgets[] widgets) {
		JLabel label = null;

		// One growing column between 8dlu margins; rows 2, 4 and 6 hold the heading, the step rows
		// and the buttons.
		FormLayout layout = new FormLayout(
				"8dlu, fill:pref:grow, 8dlu",
				"8dlu, pref, 8dlu, pref, 8dlu, pref, 8dlu");

		JPanel panel = new JPanel(layout);

		label = new JLabel(getText("text.label.initializing.workset_0", getWorkset().getName()));
		// The heading is bold and two points larger than the normal text size.
		label.setFont(new Font(getTextFontName(), Font.BOLD, getTextFontSize() + 2));
		panel.add(label, xy(2, 2));

		panel.add(createStepTracingPanel(widgets), xy(2, 4));
		panel.add(createButtonPanel(), xy(2, 6));

		return panel;
	}

	protected JPanel createStepTracingPanel(WorksetInitStepWidgets[] widgets) {
		JPanel panel = null;

		// Columns 2, 4 and 6 hold marker, description and progress; steps 1 to 3 land on rows 2, 4
		// and 6 with 4dlu gaps between.
		FormLayout layout = new FormLayout(
				"8dlu, pref, 4dlu, pref, 4dlu, fill:pref:grow, 8dlu",
				"8dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref");

		panel = new JPanel(layout);

		widgets[WorksetInitProgressMonitor.CONTAINER_LOOKUP_STEP]
				= addWidgets(panel, WorksetInitProgressMonitor.CONTAINER_LOOKUP_STEP,
						"text.label.workset.init.container.lookup");

		widgets[WorksetInitProgressMonitor.CONTAINER_SCANNING_STEP]
				= addWidgets(panel, WorksetInitProgressMonitor.CONTAINER_SCANNING_STEP,
						"text.label.workset.init.container.scanning");

		widgets[WorksetInitProgressMonitor.DEPENDENCY_RESOLVING_STEP]
				= addWidgets(panel, WorksetInitProgressMonitor.DEPENDENCY_RESOLVING_STEP,
						"text.label.workset.init.dependency.resolving");

		return panel;
	}

	protected WorksetInitStepWidgets addWidgets(
			JPanel panel, int step, String descriptionTextId) {

		// Row is twice the step, e.g. step 3 goes to row 6, which keeps the odd rows as gaps.
		int row = 2 * step;
		WorksetInitStepWidgets widgets = new WorksetInitStepWidgets();

		// A blank icon holds the marker's place until the monitor sets the arrow or OK icon.
		widgets.marker = new JLabel(ImageProvider.instance().getBlankIcon());
		widgets.description = createStepLabel(step, descriptionTextId);
		widgets.progress = createLabel("");

		panel.add(widgets.marker, xy(2, row));
		panel.add(widgets.description, xy(4, row));
		panel.add(widgets.progress, xy(6, row));

		return widgets;
	}

	protected JLabel createStepLabel(int step, String textId) {
		JLabel label = null;

		// A blank text id gives a one-space label with no step number and the default colour.
		if (SU.isNullOrBlank(textId)) {
			label = createInfoText(" ");
		} else {
			// E.g. step 2 gives "2. " plus the looked-up text plus ": ".
			String text = Integer.toString(step) + ". " + getText(textId) + ": ";
			label = createInfoText(text);
			// Gray marks a step not yet reached; the monitor turns it black on its events.
			label.setForeground(Color.GRAY);
		}

		return label;
	}

	protected JPanel createButtonPanel() {
		JPanel panel = null;

		FormLayout layout = new FormLayout("8dlu, pref, fill:pref:grow",
				"8dlu, pref, 8dlu");

		panel = new JPanel(layout);

		// The button carries the cancel action id, which the monitor binds to its
		// cancelInitialization method.
		panel.add(
				createActionButton(
						WorksetInitProgressMonitor.ACT_CANCEL_INITIALIZATION,
						getText("action.label.Cancel")),
				xy(2, 2));

		return panel;
	}

	protected int getWindowWidth() {
		return 700;
	}

	protected int getWindowHeight() {
		return 240;
	}

	protected Workset getWorkset() {
		// The workset comes from the controller's initializer and is used here only for the
		// heading text.
		return myController().getWorkset();
	}

	protected WorksetInitProgressMonitor myController() {
		return (WorksetInitProgressMonitor) this.getController();
	}
}
