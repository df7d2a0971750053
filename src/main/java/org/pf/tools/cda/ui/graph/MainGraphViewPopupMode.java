package org.pf.tools.cda.ui.graph;

import javax.swing.JPopupMenu;

import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;

/**
 * An extended specialized popup mode for graph visualizations in main views 
 * of this application.
 * 
 * @param <TGraphManipulator> The type of the graph manipulator.
 * 
 */
public abstract class MainGraphViewPopupMode<TGraphManipulator extends Graph2DManipulator>
		extends GraphViewPopupMode<TGraphManipulator> {

	/** The action id to open the selected element in a graph view */
	protected static final String ACT_OPEN_GRAPH_VIEW_ON = "actOpenGraphViewOn";

	/**
	 * Creates a new popup mode for graph visualizations with the 
	 * specified graph manipulator.
	 * 
	 * @param aGraphManipulator The graph manipulator that is used to 
	 * 		manipulate the graph of this popup mode's graph view windows.
	 */
	public MainGraphViewPopupMode(TGraphManipulator aGraphManipulator) {
		// The open-graph-view action is not registered here. Subclasses that need it must call
		// registerOpenGraphViewOnAction.
		super(aGraphManipulator);
	}
	
	/**
	 * Registers the action that opens a graph view on the selected element.
	 */
	protected void registerOpenGraphViewOnAction() {
		
		// The method name string must match openGraphViewOnSelectedElement, taking an
		// IAnalyzableElement.
		DynamicAction goToOutlineAction = new DynamicAction(
				ACT_OPEN_GRAPH_VIEW_ON, this,
				"openGraphViewOnSelectedElement",
				new Class[] { IAnalyzableElement.class });

		getActionRegistry().registerAction(goToOutlineAction);
	}

	/**
	 * Adds an menu item that selects a specific node in the outline.
	 * 
	 * @param menu The menu to add the menu item to.
	 * 
	 * @param element The node to select in the outline.
	 */
	protected void addGotoElementMenuItem(JPopupMenu menu,
			IAnalyzableElement element) {
		// The action comes from the global handler, not this popup mode's registry. If it is
		// absent, no item is added.
		DynamicAction action = getGlobalActionHandler().findAction(
				"main.actGotoElement");
		if (action != null) {
			menu.add(ActionTriggerFactory.createMenuItemWithHotkey(action,
					Module.getText("action.label.SelectInTree"), element));
		}
	}

	/**
	 * Opens a new graph window on the specified element.
	 * This will be done in the <code>GM_DIRECT_DEPENDENCIES</code> mode.
	 * 
	 * @param element
	 *            the selected element to open a graph window on.
	 */
	protected void openGraphViewOnSelectedElement(
			final IAnalyzableElement element) {
		// Always opens in GM_DIRECT_DEPENDENCIES mode, whatever the current view shows.
		getGlobalActionHandler().launchGraphViewOn(element,
					GraphMode.GM_DIRECT_DEPENDENCIES);
	}
}
