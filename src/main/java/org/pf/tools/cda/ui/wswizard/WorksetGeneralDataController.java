/*
 * Supplies the general page of the workset wizard and builds its view from a workset.
 */
package org.pf.tools.cda.ui.wswizard;

import java.awt.Component;

import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.wizard.AWizardPageController;

/**
 * Wizard page for the name of a workset and whether it is loaded again at start.
 */
public class WorksetGeneralDataController extends AWizardPageController {

	public WorksetGeneralDataController(String id) {
		super(id);
	}

	/**
	 * Returns the page, building it on first access; later calls ignore the workset.
	 */
	protected Component getView(Workset workset) {
		// The built view is kept as the associated view, so the builder runs only on the first
		// call.
		if (getAssociatedView() == null) {
			// The builder registers this controller as listener on the page's fields, so edits
			// reach pageChanged.
			setAssociatedView(new WorksetGeneralDataViewBuilder(this).buildView(workset));
		}
		return getAssociatedView();
	}
}
