/*
 * Runs a modal wizard dialog and records which button closed it. Accept and Save start disabled
 * and are enabled by the first model change a page reports. Save closes the dialog through the
 * same accept path as Accept but records a different id. The closing id is reset to cancel at each
 * start and is overwritten only by Accept or Save.
 */
package org.pf.tools.cda.ui.wizard;

import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ControllerEvent;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/**
 * Base of the modal wizards: a dialog with one tab per page and the buttons Accept, Save (only if
 * {@link #supportsSaveAction()}) and Cancel. {@link #start()} returns when the dialog closed;
 * {@link #getClosingActionId()} then tells which button closed it. Pages report their changes with
 * "event:model.changed", which calls {@link #modelChanged()}. Subclasses add their page controllers
 * in {@link #initialize()}.
 */
public abstract class AWizardDialogController extends InputDialogController<Object> {

	/** The id of the accept action, registered by the edit dialog base. */
	protected static final String ACT_ACCEPT_DIALOG = "edit.dialog.action.accept";
	/** The id of the cancel action, registered by the edit dialog base. */
	protected static final String ACT_CANCEL_DIALOG = "edit.dialog.action.cancel";
	/** The id of the save action. */
	protected static final String ACT_SAVE_DIALOG = "edit.dialog.action.save";

	// No initialiser: actions are registered before the fields of this class are initialised.
	private String closingActionId;

	public AWizardDialogController(String id) {
		super(id);
	}

	/**
	 * Returns the id of the action that closed the dialog the last time: "actAccept", "actSave" or
	 * "actCancel" (also for the close box).
	 */
	public String getClosingActionId() {
		// Null before the first start.
		return closingActionId;
	}

	/** Returns the builder of the wizard dialog. */
	protected abstract AWizardViewBuilder getWizardViewBuilder();

	/** Returns true if the wizard offers the Save button. */
	protected boolean supportsSaveAction() {
		return true;
	}

	/** Called when a page changed the model; enables Accept and Save. */
	protected void modelChanged() {
		// Both are enabled even when Save is not offered; the Save action then simply has no
		// button.
		enableAction(ACT_ACCEPT_DIALOG);
		enableAction(ACT_SAVE_DIALOG);
	}

	@Override
	public void handleEvent(ControllerEvent event, Controller source) {
		// Model changes are handled here, and every other event goes to the input dialog
		// controller.
		if (Module.EVENT_MODEL_CHANGED.equals(event.getId())) {
			modelChanged();
		} else {
			super.handleEvent(event, source);
		}
	}

	@Override
	protected void registerActions() {
		super.registerActions();
		// Binds the save id to the method executeSave by name.
		registerAction(ACT_SAVE_DIALOG, "executeSave");
		// Nothing to accept or save until a page changed something.
		disableAction(ACT_ACCEPT_DIALOG);
		disableAction(ACT_SAVE_DIALOG);
	}

	/** Builds the dialog, then starts the page controllers once, as they need their views. */
	@Override
	protected void initView() {
		super.initView();
		// Swapping these two calls would start the pages before the dialog that holds their views
		// is built.
		startAllSubController();
	}

	@Override
	protected void basicStart() {
		// Stays so unless Accept or Save close the dialog.
		closingActionId = Module.ACT_CANCEL;
		// Resetting the id on each start keeps the result of an earlier run from being reported
		// again.
		super.basicStart();
	}

	@Override
	protected void executeAccept() {
		// The id is recorded before super.executeAccept closes the dialog.
		closingActionId = Module.ACT_ACCEPT;
		super.executeAccept();
	}

	/** Closes the dialog like Accept, but reports "actSave". */
	protected void executeSave() {
		// When preAccept refuses, neither the id nor the dialog changes.
		if (preAccept()) {
			closingActionId = Module.ACT_SAVE;
			// Calls the superclass's executeAccept, not this class's override, which would
			// overwrite the id with the accept id.
			super.executeAccept();
		}
	}

	/** The wizard edits the models its pages were given; it has no data model of its own. */
	@Override
	public Object getDataModel() {
		return null;
	}

	@Override
	protected EditDialogViewBuilder<Object> getViewBuilder() {
		// The view builder is whatever the subclass returns.
		return getWizardViewBuilder();
	}
}
