/*
 * Builds the right-click menu for element nodes in a graph view and carries out its add and remove
 * actions. getNodePopup reads the node's realizer, asks subclasses which dependencies and
 * dependants are not yet shown, and lists them in submenus whose items trigger registered add
 * actions. Each change goes through the shared graph manipulator and is followed by a layout
 * update on the builder.
 */
package org.pf.tools.cda.ui.graph.anel;

import A.A.Y;

import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.core.processing.WaitingIElementsProcessingResultHandler;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.MainGraphViewPopupMode;

public abstract class AnalyzableElementPopupMode<TAnalyzableElement extends IAnalyzableElement> extends MainGraphViewPopupMode<AnalyzableElementGraphManipulator<TAnalyzableElement>>{

	// -------------- protected constants -------------------------------------
	protected static final String ACT_ADD_ALL_OBJECTS = "actAddAllObjectsToView";

	// -------------- protected API -------------------------------------------
	protected AnalyzableElementGraphViewBuilder getGraphViewBuilder() {
		return graphViewBuilder;
	}
	
	protected void setGraphViewBuilder(AnalyzableElementGraphViewBuilder graphViewBuilder) {
		this.graphViewBuilder = graphViewBuilder;
	}
	
	/**
	 * initInheritableActions runs from here, so an override in a subclass executes before that
	 * subclass's own field initializers.
	 */
	protected AnalyzableElementPopupMode(AnalyzableElementGraphManipulator<TAnalyzableElement> graphManipulator, AnalyzableElementGraphViewBuilder graphViewBuilder){
		super(graphManipulator);
		setGraphViewBuilder(graphViewBuilder);
		initInheritableActions();
	}

	
	@SuppressWarnings("unchecked")
	public JPopupMenu getNodePopup(Y node){
		AnalyzableElementRealizer<TAnalyzableElement> realizer = (AnalyzableElementRealizer<TAnalyzableElement>) getGraph().f(node);
		TAnalyzableElement element = realizer.getModel();
		JPopupMenu popupMenu = new JPopupMenu();
		if (!realizer.isStartNode()){
			addMenuItemForAction(popupMenu, "actRemoveObjectFromView", "action.label.RemoveObjectFromView", element);
		}
		addAddDependenciesSubMenu(popupMenu, element);
		addAddDependantsSubMenu(popupMenu, element);
		addElementTypeSpecificSubMenus(popupMenu, element);
		if (!realizer.isStartNode()){
			addMenuItemForAction(popupMenu, "actOpenGraphViewOn", "action.label.ShowGraphDependencyViewOnElement", element);
		}
		addGotoElementMenuItem(popupMenu, element);
		return popupMenu;
	}

	protected abstract TAnalyzableElement[] getNotYetVisibleDependencyObjects(TAnalyzableElement parentObject);
	protected abstract TAnalyzableElement[] getNotYetVisibleDependantObjects(TAnalyzableElement sourceElement);
	
	// -------------- private members -----------------------------------------
	private AnalyzableElementGraphViewBuilder graphViewBuilder = null;

	protected void initInheritableActions() {
		registerOpenGraphViewOnAction();
		// Names addObjectsToView and its array parameter type as the target of the add-all action
		// that populateSubMenu uses for its "All" item.
		DynamicAction dynamicAction = new DynamicAction(ACT_ADD_ALL_OBJECTS, this, "addObjectsToView", new Class[]{IAnalyzableElement[].class});
		getActionRegistry().registerAction(dynamicAction);
	}
	
	protected boolean notYetInGraph(TAnalyzableElement element){
		return !getGraphManipulator().isElementInGraph(element);
	}

	/**
	 * Only the single-element path consults canObjectBeAdded; addObjectsToView adds the whole
	 * array without that check.
	 */
	protected void addObjectToView(TAnalyzableElement element){
		if (getGraphViewBuilder().canObjectBeAdded(element)){
			getGraphManipulator().addObjectToGraph(element);
			getGraphViewBuilder().updateLayout();
		}
	}
	
	protected void addObjectsToView(TAnalyzableElement[] elements){
		getGraphManipulator().addObjectsToGraph(elements);
		getGraphViewBuilder().updateLayout();
	}

	protected void removeObjectFromView(TAnalyzableElement element){
		getGraphManipulator().removeElementFromGraph(element);
		getGraphViewBuilder().updateLayout();
	}
	
	@SuppressWarnings("unchecked")
	protected void addAddDependenciesSubMenu(JPopupMenu popupMenu, TAnalyzableElement parentObject){
		TAnalyzableElement[] notInGraph = getNotYetVisibleDependencyObjects(parentObject);
		addSubMenuForAddingElements(popupMenu,"action.label.AddDependenciesToView", notInGraph);
	}
	
	@SuppressWarnings("unchecked")
	protected void addAddDependantsSubMenu(JPopupMenu popupMenu, TAnalyzableElement sourceElement) {
		TAnalyzableElement[] notInGraph = getNotYetVisibleDependantObjects(sourceElement);
		addSubMenuForAddingElements(popupMenu,"action.label.AddDependantsToView", notInGraph);
	}

	/**
	 * Sorts the given array in place, so its elements must be mutually comparable and the caller's
	 * array order changes. The "All" item comes first and gets a separator only when it was added,
	 * followed by one item per element labelled with its name. Without a registered add-object
	 * action, or with a null or empty array, the submenu is left empty and disabled.
	 */
	protected void populateSubMenu(JMenu subMenu, TAnalyzableElement[] elements) {
		DynamicAction addObjectToViewAction = findAction("actAddObjectToView");
		if (addObjectToViewAction != null && ! coll().isNullOrEmpty(elements)){
			Arrays.sort(elements);
			if (addMenuItemForAction(subMenu, ACT_ADD_ALL_OBJECTS, "action.label.All", elements)){
				subMenu.addSeparator();
			}
			for (int i = 0; i < elements.length; i++){
				addActionToMenu(subMenu, addObjectToViewAction, elements[i].getName(), elements[i]);
			}
		} else {
			subMenu.setEnabled(false);
		}
	}
	
	/**
	 * The submenu is attached to the popup before it is filled, so it shows even when disabled.
	 */
	protected void addSubMenuForAddingElements(JPopupMenu popupMenu, String subMenuLabelKey, TAnalyzableElement[] elements){
		JMenu addNodesSubMenu = new JMenu(getText(subMenuLabelKey));
		popupMenu.add(addNodesSubMenu);
		populateSubMenu(addNodesSubMenu, elements);
	}

	protected void addElementTypeSpecificSubMenus(JPopupMenu popupMenu, TAnalyzableElement element) {
	}
	
	protected WaitingIElementsProcessingResultHandler createFinder() {
		return new WaitingIElementsProcessingResultHandler(5000L);
	}

}
