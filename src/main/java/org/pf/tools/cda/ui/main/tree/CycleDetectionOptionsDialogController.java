/*
 * Dialog controller that edits a CycleDetectionOptions object. It returns the options as the data
 * model, from which the view builder binds its checkboxes. The builder is created once on first
 * request and then reused.
 */
package org.pf.tools.cda.ui.main.tree;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.swing.FocusEnforcer;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

public class CycleDetectionOptionsDialogController extends InputDialogController {

	private CycleDetectionOptionsDialogViewBuilder myViewBuilder = null;
	private CycleDetectionOptions options = null;

	protected CycleDetectionOptions getOptions() {
		return options;
	}

	protected void setOptions(CycleDetectionOptions options) {
		this.options = options;
	}

	public CycleDetectionOptionsDialogController(String title, CycleDetectionOptions options) {
		super(title);
		setOptions(options);
	}

	@Override
	public Object getDataModel() {
		return getOptions();
	}

	@Override
	protected void initView() {
		super.initView();
		// The focus component is the accept button, set by the builder's
		// dialogCreationPostProcessing.
		FocusEnforcer.enforceFocusOn(myViewBuilder.getFocusComponent());
	}

	@Override
	protected EditDialogViewBuilder getViewBuilder() {

		if (myViewBuilder == null) {
			myViewBuilder = new CycleDetectionOptionsDialogViewBuilder(this);
		}

		return myViewBuilder;
	}
}
