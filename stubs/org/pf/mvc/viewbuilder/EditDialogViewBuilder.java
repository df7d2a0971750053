package org.pf.mvc.viewbuilder;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Builds the dialog of an edit dialog controller for the given model.
 */
public interface EditDialogViewBuilder<T> {
	JDialog buildDialog(Frame parentWindow, T model);
}
