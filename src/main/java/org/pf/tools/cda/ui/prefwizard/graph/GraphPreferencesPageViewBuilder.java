/*
 * Builds the graph preferences page: a grid size label and a spinner bound to the preferences
 * model.
 */
package org.pf.tools.cda.ui.prefwizard.graph;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.pf.mvc.model.adaptor.SpinnerModelAdaptor;
import org.pf.tools.cda.ui.AbstractUIBuilder;

public class GraphPreferencesPageViewBuilder extends AbstractUIBuilder {

	public GraphPreferencesPageViewBuilder(GraphPreferencesPageController controller) {
		super(controller);
	}

	protected JPanel buildView(GraphicsPreferences preferences) {
		String rows = "10px,pref,4dlu,fill:pref:grow,4dlu,pref,10px"; // NON-NLS
		// Columns are a 10px margin, the label, a 2dlu gap, the spinner and a growing filler, so
		// xy(2, 2) puts the label and xy(4, 2) the spinner in the first content row.
		String cols = "10px,pref,2dlu,pref,fill:pref:grow,10px"; // NON-NLS
		FormLayout layout = new FormLayout(cols, rows);

		JPanel panel = new JPanel(layout);

		// The spinner starts at 11, ranges from 5 to 100 and steps by 1; the adaptor connects it
		// to the gridSize attribute of the preferences.
		JSpinner spGridSize = new JSpinner(new SpinnerNumberModel(11, 5, 100, 1));
		SpinnerModelAdaptor.connect(preferences, GraphicsPreferences.ATTR_GRID_SIZE, spGridSize);
		spGridSize.addChangeListener(getMyController());

		panel.add(createLabel("text.label.GridSize"), xy(2, 2));
		panel.add(spGridSize, xy(4, 2));

		return panel;
	}

	protected GraphPreferencesPageController getMyController() {
		return (GraphPreferencesPageController) getController();
	}

}
