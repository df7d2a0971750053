/*
 * Lays out a wizard dialog for AWizardDialogController. The subclass supplies the tabbed pane,
 * which fills the input area, and this class places the buttons and takes the dialog size from the
 * global workset wizard settings. The Save button is left out when the controller does not support
 * saving.
 */
package org.pf.tools.cda.ui.wizard;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;

/**
 * Builds the wizard dialog: the input dialog frame (title, program icon, centred) holding the
 * tabbed pane of the pages and the row of buttons Accept, Save and Cancel. The dialog has the size
 * of the workset wizard.
 */
public abstract class AWizardViewBuilder extends InputDialogViewBuilder<Object> {

	public AWizardViewBuilder(AWizardDialogController controller) {
		super(controller);
	}

	/** Returns the tabbed pane with one tab per page. */
	protected abstract JTabbedPane createTabbedPane();

	@Override
	protected JPanel createInputPanel(Object model) {
		// BorderLayout.CENTER lets the tabbed pane take all the room of the input panel.
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createTabbedPane(), BorderLayout.CENTER);
		return panel;
	}

	@Override
	protected JPanel createButtons() {
		String[][] buttons = {
			{ AWizardDialogController.ACT_ACCEPT_DIALOG, "action.label.Accept" },
			{ AWizardDialogController.ACT_SAVE_DIALOG, "action.label.Save" },
			{ AWizardDialogController.ACT_CANCEL_DIALOG, "action.label.Cancel" } };
		// Buttons at least 80px wide with 10px gaps, kept at their size in the left corner.
		JPanel buttonPanel = new JPanel(new FormLayout(
				"10px,fill:max(80px;pref),10px,fill:max(80px;pref),10px,fill:max(80px;pref),pref", "top:pref"));
		// Column 1 is the leading gap, and each button takes the next even column, so without
		// Save, Cancel moves to column 4.
		int column = 2;
		for (String[] button : buttons) {
			// Only the Save button can be skipped; its action stays registered either way.
			if (AWizardDialogController.ACT_SAVE_DIALOG.equals(button[0]) && !getWizardController().supportsSaveAction()) {
				continue;
			}
			buttonPanel.add(findAction(button[0]).createButton(getText(button[1])), xy(column, 1));
			column += 2;
		}
		// The left:pref column keeps the button row at its preferred width on the left; the
		// growing column and row take the remaining space.
		JPanel panel = new JPanel(new FormLayout("left:pref,fill:pref:grow", "top:pref,fill:pref:grow"));
		panel.add(buttonPanel, xy(1, 1));
		return panel;
	}

	@Override
	protected int getDialogWindowWidth() {
		return Global.getWorksetWizardWidth();
	}

	@Override
	protected int getDialogWindowHeight() {
		return Global.getWorksetWizardHeight();
	}

	/** Returns the size available to a page: the dialog less its borders, tabs and buttons. */
	protected Dimension getContentDimension() {
		// For example, a 700 by 500 dialog gives a page 640 by 400.
		return new Dimension(getDialogWindowWidth() - 60, getDialogWindowHeight() - 100);
	}

	protected AWizardDialogController getWizardController() {
		// The cast relies on the constructor accepting only an AWizardDialogController.
		return (AWizardDialogController) getController();
	}
}
