/*
 * Turns every change event and document event from the page's fields into one notification to the
 * parent wizard.
 */
package org.pf.tools.cda.ui.wizard;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.ui.Module;

/**
 * Base of a wizard page. Its view builder registers it on the page's fields; every change it
 * hears of is reported to the wizard as "event:model.changed".
 */
public abstract class AWizardPageController extends ViewController implements ChangeListener, DocumentListener {

	public AWizardPageController(String id) {
		super(id);
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		pageChanged();
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		pageChanged();
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		pageChanged();
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		// Swing fires changedUpdate for attribute changes in styled documents, so those also count
		// as edits.
		pageChanged();
	}

	/** Tells the wizard that the page changed its model. */
	protected void pageChanged() {
		// The parent's handleEvent receives this event; in AWizardDialogController it leads to
		// modelChanged.
		notifyParent(Module.EVENT_MODEL_CHANGED);
	}
}
