package org.pf.tools.cda.ui.info.decompiled;

import javax.swing.JPanel;

import org.pf.tools.cda.core.dependency.analyzer.model.DecompiledCode;
import org.pf.tools.cda.ui.info.AInfoViewController;

/**
 * View to display decompiled code.
 */
public class DecompiledViewController extends AInfoViewController {
	private DecompiledCode currentModel = null;

	protected DecompiledCode getCurrentModel() {
		return currentModel;
	}

	protected void setCurrentModel(DecompiledCode model) {
		this.currentModel = model;
	}

	/**
	 * Ctor
	 *
	 * @param model decompiled code to display
	 */
	public DecompiledViewController(DecompiledCode model) {
		// The model must be set before initView, because the builder reads it back through
		// getCurrentModel.
		setCurrentModel(model);
		initView();
	}

	public JPanel getDecompiledCodeView() {
		return (JPanel) getAssociatedView();
	}

	/**
	 * Initialize view component.
	 */
	@SuppressWarnings("unchecked")
	protected void initView() {
		setAssociatedView(getDecompiledViewBuilder().buildViewPanel(getCurrentModel()));
	}

	protected DecompiledViewBuilder getDecompiledViewBuilder() {
		return new DecompiledViewBuilder(this);
	}
}
