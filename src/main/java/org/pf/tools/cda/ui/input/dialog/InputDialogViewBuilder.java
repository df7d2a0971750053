package org.pf.tools.cda.ui.input.dialog;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.util.NamedValueList;

/**
 * Default input dialog view builder.
 */
public abstract class InputDialogViewBuilder<TModel>
		extends AbstractUIBuilder
		implements EditDialogViewBuilder<TModel> {
	/**
	 * Stays null unless a subclass sets it.
	 */
	private JComponent focusComponent = null;

	public JComponent getFocusComponent() {
		return focusComponent;
	}

	protected void setFocusComponent(JComponent focusComponent) {
		this.focusComponent = focusComponent;
	}

	/**
	 * Ctor
	 *
	 * @param ctl dialog controller
	 */
	public InputDialogViewBuilder(InputDialogController ctl) {
		super(ctl);
	}

	/**
	 * Build actual dialog.
	 *
	 * @param parentWindow parent window
	 * @param model object holding the data
	 * @return the dialog
	 */
	public JDialog buildDialog(Frame parentWindow, TModel model) {
		// The final true makes the dialog modal, so the parent gets no input until the dialog
		// closes.
		JDialog dialog = new JDialog(parentWindow, getText(getTitleTextId()), true);
		// Size is set before centering, since the window is centered using its current size.
		dialog.setSize(getDialogWindowWidth(), getDialogWindowHeight());
		centerWindow(dialog);
		dialog.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		// Subclass content comes in through createInputPanel. Postprocessing runs last, so it sees
		// the fully built dialog.
		dialog.getContentPane().add(buildContentPanel(model));
		dialogCreationPostProcessing(dialog);
		return dialog;
	}

	/**
	 * Allows to even more adjust the dialog.
	 *
	 * @param dialog the dialog to adjust
	 */
	protected void dialogCreationPostProcessing(JDialog dialog) {
	}

	protected int getDialogWindowWidth() {
		return 400;
	}

	protected int getDialogWindowHeight() {
		return 250;
	}

	/**
	 * Return text identifier of the dialog title.
	 */
	protected abstract String getTitleTextId();

	protected InputDialogController getDialogController() {
		return (InputDialogController) getController();
	}

	/**
	 * Build content panel.
	 *
	 * @param model object holding the data
	 * @return built content panel
	 */
	protected JPanel buildContentPanel(TModel model) {
		//define form layout
		FormLayout layout = new FormLayout(
				"10px," + // column 1: left border
						"fill:pref:grow," + // column 2: content panel
						"10px",  			// column 3: right border
				"fill:pref:grow," + 		// row 1: content panel
						"10px," + 	    	// row 2: gap betwen the panels
						"pref," + 	        // row 3: button panel
						"10px"              // row 4: lower border
		);

		//place components
		JPanel panel = new JPanel(layout);
		panel.add(createInputPanel(model), xy(2, 1));   //column 2, row 1: content panel
		panel.add(createButtons(), xy(2, 3));             //column 2, row 3: buttons panel
		return panel;
	}

	/**
	 * Create panel to display by actual dialog builder.
	 *
	 * @param model object holding the data
	 * @return the panel
	 */
	protected abstract JPanel createInputPanel(TModel model);

	/**
	 * Create dialog buttons panel.
	 */
	protected JPanel createButtons() {
		// Both buttons are at least 80px wide and widen to fit longer labels.
		FormLayout layout = new FormLayout(
				"10px," +                  // column 1: left border
						"fill:max(80px;pref)," +   // column 2: accept button
						"10px," +                  // column 3: gap
						"fill:max(80px;pref)," +   // column 4: cancel button
						"pref",                    // column 5: right border
				"top:pref");               // row 1

		JPanel panel = new JPanel(layout);

		// The button fields are assigned only here, so they stay null until the content panel is
		// built.
		acceptButton = findAction("edit.dialog.action.accept").createButton(getText("action.label.Ok"));
		panel.add(acceptButton, xy(2, 1));

		cancelButton = findAction("edit.dialog.action.cancel").createButton(getText("action.label.Cancel"));
		panel.add(cancelButton, xy(4, 1));

		// Wrapping in a left-aligned pref column plus a growing filler keeps the buttons at their
		// own size in the top-left corner instead of stretching across the dialog.
		FormLayout layout2 = new FormLayout(
				"left:pref," +
						"fill:pref:grow",
				"top:pref," +
						"fill:pref:grow");
		JPanel panel2 = new JPanel(layout2);
		panel2.add(panel, xy(1, 1));

		return panel2;
	}

	/**
	 * Accept button.
	 */
	protected JButton acceptButton;
	/**
	 * Cancel button.
	 */
	protected JButton cancelButton;

	/**
	 * Create single-line input text field.
	 */
	protected JTextField createInputTextField() {
		JTextField ctl = new JTextField();
		ctl.setEditable(true);
		ctl.setFont(getTextFont());
		return ctl;
	}

	/**
	 * Utility method to build data panel.
	 *
	 * @param data list of associations labels with the values
	 * @param model object holding the data
	 * @return the panel
	 */
	@SuppressWarnings("unchecked")
	protected JPanel buildDataPanel(NamedValueList data, ObservableModel model) {
		//build rows layout
		String rows = "";
		// For n entries this gives 2n+1 rows: a pref row and a 2dlu gap per entry, then one
		// trailing pref row. For example, 2 entries give "pref, 2dlu,pref, 2dlu,pref". Empty data
		// gives a single empty row.
		for (int i = 0; i < data.size(); i++) {
			rows += "pref, 2dlu,";
		}
		rows += "pref";

		FormLayout layout = new FormLayout(
				"left:pref, 2dlu, fill:pref:grow", rows);
		PanelBuilder builder = new PanelBuilder(layout);
		// Entry i goes on row 2i+1, skipping the gap rows.
		int row = 1;

		for (int i = 0; i < data.size(); i++) {
			//1st column: Label
			String label = data.nameAt(i);
			JLabel jLabel;
			// An empty name gets a blank label without going through createLabel.
			if (label.length() == 0) {
				jLabel = new JLabel("");
			} else {
				jLabel = createLabel(label);
			}
			builder.add(jLabel, xy(1, row));

			//3rd column: Component
			JComponent comp;
			Object content = data.valueAt(i);
			// A String value is a property path in the model: a text field is created, named after
			// the path and bound to that property. Any other value must be a JComponent, or the
			// cast fails.
			if (content instanceof String) {
				String path = (String) content;
				JTextField textField = createInputTextField();
				textField.setName(path);
				TextModelAdaptor.connectString(model, path, textField);
				comp = textField;
			} else {
				comp = (JComponent) content;
			}
			builder.add(comp, xy(3, row));

			row += 2;
		}
		return builder.getPanel();
	}
}
