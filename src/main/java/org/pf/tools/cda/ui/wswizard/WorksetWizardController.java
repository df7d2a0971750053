/*
 * Edits one workset through five wizard pages. The constructor first lets the superclass create
 * the page controllers in initialize, then stores the workset and hands each page its part; the
 * general page gets the workset later, when its view is requested. Page changes mark the workset
 * dirty before the buttons are enabled. A variable added from the classpath page is routed to the
 * variables page.
 */
package org.pf.tools.cda.ui.wswizard;

import java.awt.Component;
import java.awt.Dimension;

import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ControllerEvent;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.wizard.AWizardDialogController;
import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;
import org.pf.tools.cda.ui.wswizard.classpath.ClasspathEditorController;
import org.pf.tools.cda.ui.wswizard.filter.FilterDefinitionEditorController;
import org.pf.tools.cda.ui.wswizard.variables.VariableTableEditorController;

/**
 * The workset wizard. It edits a workset (the caller passes a copy) on the pages general data,
 * variables, classpath, view filter and ignore filter. Every change marks the workset dirty and
 * enables Accept and Save.
 */
public class WorksetWizardController extends AWizardDialogController {

	/**
	 * Ids under which the pages are added and looked up again; the two filter pages share one
	 * class and differ only by id.
	 */
	private static final String CTRL_GENERAL = "ctrl.workset.general";
	private static final String CTRL_VARIABLES = "ctrl.workset.variables";
	private static final String CTRL_CLASSPATH = "ctrl.workset.classpath";
	private static final String CTRL_VIEW_FILTER = "ctrl.workset.view.filter";
	private static final String CTRL_IGNORE_FILTER = "ctrl.workset.ignore.filter";

	/**
	 * Null while the superclass constructor runs, since it is set only afterwards, so initialize
	 * must not use it.
	 */
	private Workset workset;

	/**
	 * @param id the id of the controller
	 * @param workset the workset to edit
	 */
	public WorksetWizardController(String id, Workset workset) {
		super(id);
		// Stored after super(id), so anything the superclass calls during construction sees no
		// workset.
		setWorkset(workset);
		// The page controllers exist since initialize(); now they get their part of the workset.
		getVariablesController().workOnVariables(workset.getVariables());
		// The classpath page gets the whole workset, not a single list.
		getClasspathController().workOnDefinitions(workset);
		getViewFilterController().workOnPatterns(workset.getViewFilters());
		getIgnoreFilterController().workOnPatterns(workset.getIgnoreFilters());
	}

	protected Workset getWorkset() {
		return workset;
	}

	protected void setWorkset(Workset workset) {
		this.workset = workset;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Pages are found later by id, not by their position.
		addSubController(new WorksetGeneralDataController(CTRL_GENERAL));
		addSubController(new VariableTableEditorController(CTRL_VARIABLES));
		addSubController(new ClasspathEditorController(CTRL_CLASSPATH));
		addSubController(new FilterDefinitionEditorController(CTRL_VIEW_FILTER));
		addSubController(new FilterDefinitionEditorController(CTRL_IGNORE_FILTER));
	}

	@Override
	public void handleEvent(ControllerEvent event, Controller source) {
		// A variable defined in the classpath input dialog goes to the variables page, which adds it
		// to the workset's variables.
		if (Module.EVENT_ADD_VARIABLE.equals(event.getId())) {
			// Passes this wizard as source rather than the classpath page, and the event does not
			// reach the superclass.
			getVariablesController().handleEvent(event, this);
		} else {
			super.handleEvent(event, source);
		}
	}

	@Override
	protected void modelChanged() {
		// Each change marks the workset dirty again, and the mark is set before Accept and Save
		// become enabled.
		getWorkset().beDirty();
		super.modelChanged();
	}

	@Override
	protected AWizardViewBuilder getWizardViewBuilder() {
		// Returns a new builder on every call.
		return new WorksetWizardViewBuilder(this);
	}

	protected Component getGeneralView() {
		// The workset is passed each time, but the page uses it only to build its view on the
		// first call.
		return ((WorksetGeneralDataController) getSubControllerById(CTRL_GENERAL)).getView(getWorkset());
	}

	protected Component getVariablesView(Dimension dim) {
		// The table pages receive a size for their view; the general page does not.
		return getVariablesController().getView(dim);
	}

	protected Component getClasspathView(Dimension dim) {
		return getClasspathController().getView(dim);
	}

	protected Component getViewFilterView(Dimension dim) {
		return getViewFilterController().getView(dim);
	}

	protected Component getIgnoreFilterView(Dimension dim) {
		return getIgnoreFilterController().getView(dim);
	}

	protected VariableTableEditorController getVariablesController() {
		// The casts match the types added under these ids in initialize.
		return (VariableTableEditorController) getSubControllerById(CTRL_VARIABLES);
	}

	protected ClasspathEditorController getClasspathController() {
		return (ClasspathEditorController) getSubControllerById(CTRL_CLASSPATH);
	}

	protected FilterDefinitionEditorController getViewFilterController() {
		return (FilterDefinitionEditorController) getSubControllerById(CTRL_VIEW_FILTER);
	}

	protected FilterDefinitionEditorController getIgnoreFilterController() {
		return (FilterDefinitionEditorController) getSubControllerById(CTRL_IGNORE_FILTER);
	}
}
