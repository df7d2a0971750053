package org.pf.mvc.control;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * The controller of a modal dialog that edits a data model. {@link #start()} shows the dialog
 * and returns when it was accepted or cancelled; {@link #wasAccepted()} tells which. The
 * accept and cancel buttons use the actions "edit.dialog.action.accept" and
 * "edit.dialog.action.cancel"; the close box cancels. {@link #preAccept()} and
 * {@link #preCancel()} may veto. When the dialog has closed the parent is told with
 * {@link Controller#subControllerClosed(Controller)}. The dialog is built once and reused when
 * the controller is started again.
 */
public abstract class EditDialogController<T> extends ViewController {
	private static final String ACT_ACCEPT = "edit.dialog.action.accept";
	private static final String ACT_CANCEL = "edit.dialog.action.cancel";

	private JDialog dialog;
	private boolean accepted;

	public EditDialogController(String id) {
		super(id);
	}

	/** The model the dialog edits. */
	public abstract T getDataModel();

	/** The builder of the dialog. */
	protected abstract EditDialogViewBuilder<T> getViewBuilder();

	/** Builds the dialog with the view builder. */
	@Override
	protected void initView() {
		dialog = getViewBuilder().buildDialog(getParentFrame(), getDataModel());
		setAssociatedView(dialog);
		if (dialog != null) {
			dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent event) {
					cancelPressed();
				}
			});
		}
	}

	protected JDialog getDialog() {
		return dialog;
	}

	@Override
	protected void registerActions() {
		super.registerActions();
		registerAction(ACT_ACCEPT, "acceptPressed");
		registerAction(ACT_CANCEL, "cancelPressed");
	}

	/** Shows the dialog modally and returns when it has closed. */
	@Override
	protected void basicStart() {
		accepted = false;
		getView();
		if (dialog == null)
			return;
		if (!dialog.isModal())
			dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setVisible(true);
		if (getParentController() != null)
			getParentController().subControllerClosed(this);
	}

	public boolean wasAccepted() {
		return accepted;
	}

	public void toFront() {
		if (dialog != null)
			dialog.toFront();
	}

	/** Hook: false keeps the dialog open when the user accepts. */
	protected boolean preAccept() {
		return true;
	}

	/** Hook: false keeps the dialog open when the user cancels. */
	protected boolean preCancel() {
		return true;
	}

	/** Closes the dialog as accepted. Overrides that add work call super last. */
	protected void executeAccept() {
		close(true);
	}

	/** Closes the dialog as cancelled. */
	protected void executeCancel() {
		close(false);
	}

	private void acceptPressed() {
		if (preAccept())
			executeAccept();
	}

	private void cancelPressed() {
		if (preCancel())
			executeCancel();
	}

	private void close(boolean wasAccepted) {
		accepted = wasAccepted;
		if (dialog != null)
			dialog.dispose();
	}
}
