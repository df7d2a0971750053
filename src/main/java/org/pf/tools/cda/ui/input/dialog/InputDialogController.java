package org.pf.tools.cda.ui.input.dialog;

import org.pf.mvc.control.EditDialogController;

/**
 * Default input dialog controller.
 * Input dialog is the modal dialog to input arbitrary user data.
 */
public abstract class InputDialogController<TModel> extends EditDialogController<TModel> {
	/**
	 * Subclasses fix the model type; the title is handed to the edit dialog base.
	 */
	public InputDialogController(String title) {
		super(title);
	}
}
