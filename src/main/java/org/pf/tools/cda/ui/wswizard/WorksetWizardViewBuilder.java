/*
 * Builds the workset wizard's window content: the title resource key and a tabbed pane whose five
 * pages are views supplied by the controller given at construction. The order of the pages, and so
 * each tab's index, is fixed here.
 */
package org.pf.tools.cda.ui.wswizard;

import java.awt.Dimension;

import javax.swing.JTabbedPane;

import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

/**
 * Builds the workset wizard with the tabs general, variables, classpath, filter and ignore.
 */
class WorksetWizardViewBuilder extends AWizardViewBuilder {

	WorksetWizardViewBuilder(WorksetWizardController controller) {
		super(controller);
	}

	@Override
	protected String getTitleTextId() {
		return "window.title.WorksetWizard";
	}

	@Override
	protected JTabbedPane createTabbedPane() {
		// One dimension, read once, sizes the four list pages; the general page gets no size.
		Dimension dim = getContentDimension();
		WorksetWizardController ctl = getMyController();
		JTabbedPane tabbedPane = new JTabbedPane();
		// The tab order fixes the indices: general 0, variables 1, classpath 2, filter 3, ignore
		// 4.
		tabbedPane.addTab(getText("text.label.WorksetGeneral"), ctl.getGeneralView());
		tabbedPane.addTab(getText("text.label.WorksetVariables"), ctl.getVariablesView(dim));
		tabbedPane.addTab(getText("text.label.WorksetClasspath"), ctl.getClasspathView(dim));
		tabbedPane.addTab(getText("text.label.WorksetFilter"), ctl.getViewFilterView(dim));
		tabbedPane.addTab(getText("text.label.WorksetIgnore"), ctl.getIgnoreFilterView(dim));
		return tabbedPane;
	}

	protected WorksetWizardController getMyController() {
		// The cast relies on the constructor, which only accepts a WorksetWizardController.
		return (WorksetWizardController) getController();
	}
}
