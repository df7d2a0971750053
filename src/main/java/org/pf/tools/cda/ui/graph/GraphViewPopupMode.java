package org.pf.tools.cda.ui.graph;

import A.I.HA;
import A.I.d;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.pf.gui.action.ActionRegistry;
import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.IGlobalActionHandler;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;
import org.pf.util.CollectionUtil;

/**
 * A specialized popup mode for graph visualizations. This popup mode
 * is used to provide popup menus that allow to execute actions which
 * affect the visualization of a domain object in a graph window. For
 * example there could be a performer for adding an item to the view.
 * 
 * @param <TGraphManipulator> The type of the graph manipulator.
 * 
 */
public abstract class GraphViewPopupMode<TGraphManipulator extends Graph2DManipulator>
		extends d 
{

	/** The action ids for removing and adding objects from or to the view */
	protected static final String ACT_REMOVE_OBJECT = "actRemoveObjectFromView";
	/**
	 * These ids are the registry keys used by findAction.
	 */
	protected static final String ACT_ADD_OBJECT = "actAddObjectToView";

	/**
	 * The action registry of all actions this popup mode supports.
	 */
	private ActionRegistry myActionRegistry = new ActionRegistry();

	/**
	 * The graph manipulator that is used to manipulate the graph of this
	 * popup mode's graph view windows.
	 */
	private TGraphManipulator myGraphManipulator = null;

	/**
	 * Provides access to the action registry that contains all the
	 * actions this popup mode supports.
	 * 
	 * @return The action registry of this popup mode.
	 */
	protected ActionRegistry getActionRegistry() {
		return myActionRegistry;
	}

	/**
	 * Remembers the action registry of this popup mode in an attribute.
	 * 
	 * @param aRegistry The new action registry of this popup mode.
	 */
	protected void setActionRegistry(ActionRegistry aRegistry) {
		myActionRegistry = aRegistry;
	}

	/**
	 * Provides access to the graph manipulator that is used to manipulate
	 * the graph of this popup mode's graph view windows.
	 * 
	 * @return The graph manipulator of this popup mode.
	 */
	protected TGraphManipulator getGraphManipulator() {
		return myGraphManipulator;
	}

	/**
	 * Remembers the graph manipulator that is used to manipulate the graph
	 * of this popup mode's graph view windows .
	 * 
	 * @param aGraphManipulator The new graph manipulator of this popup mode.
	 */
	protected void setGraphManipulator(TGraphManipulator aGraphManipulator) {
		myGraphManipulator = aGraphManipulator;
	}

	/**
	 * Creates a new popup mode for graph visualizations with the 
	 * specified graph manipulator.
	 * 
	 * @param aGraphManipulator The graph manipulator that is used to 
	 * 		manipulate the graph of this popup mode's graph view windows.
	 */
	public GraphViewPopupMode(TGraphManipulator aGraphManipulator) {
		setGraphManipulator(aGraphManipulator);
		// Runs from this constructor, before any subclass fields are initialized, so an override
		// must not rely on them. The registry field is already set here.
		initCommonActions();
	}

	/**
	 * Registers the actions for adding or removing an item from the graph 
	 * view window the popup mode belongs to.
	 */
	protected void initCommonActions() {
		// The target method is named only by string. A subclass must declare addObjectToView and
		// removeObjectFromView taking IAnalyzableElement, and a rename is not caught by the
		// compiler.
		DynamicAction addObjectAction = new DynamicAction(ACT_ADD_OBJECT, this,
				"addObjectToView", new Class[] { IAnalyzableElement.class });

		getActionRegistry().registerAction(addObjectAction);

		DynamicAction removeObjectAction = new DynamicAction(ACT_REMOVE_OBJECT,
				this, "removeObjectFromView",
				new Class[] { IAnalyzableElement.class });

		getActionRegistry().registerAction(removeObjectAction);
	}

	/**
	 * Adds an <code>JMenuItem</code> to trigger the specified dynamic action
	 * for the specified model element to the specified <code>menu</code>.
	 * 
	 * @param menu 			The menu the new item will be added to.
	 * 
	 * @param action 		The action the new menu item will trigger.
	 * 
	 * @param actionPrefix 	The label text passed to the new menu item.
	 * 
	 * @param element 		The element on which the action will perform.
	 * 
	 * @return <code>true</code> if an menu item was added and <code>false</code>
	 * 		   otherwise.
	 */
	protected boolean addActionToMenu(JMenu menu, DynamicAction action,
			String actionPrefix, IAnalyzableElement element) {
		// With a null action the menu is left unchanged and false is returned.
		if (action != null) {
			JMenuItem menuItem = ActionTriggerFactory
					.createMenuItemWithHotkey(action, actionPrefix, element);
			// The icon comes from the element, not from the action.
			menuItem.setIcon(ImageProvider.instance().getIconFor(element));
			menu.add(menuItem);
			return true;
		}
		return false;
	}

	/**
	 * Adds an <code>JMenuItem</code> to trigger the specified dynamic action
	 * for the specified model element to the specified popup <code>menu</code>.
	 * 
	 * @param menu 			The popup menu the new item will be added to.
	 * 
	 * @param actionKey 	The key to lookup the action the new menu item 
	 * 						will trigger.
	 * 
	 * @param actionLabelKey
	 * 						A language resource identifier the text of the
	 * 						new menu item is looked up with.
	 * 
	 * @param actionTarget	The target that provides the action trigger with 
	 * 						the dynamic action implementation to execute.
	 * 
	 * @return <code>true</code> if an menu item was added and <code>false</code>
	 * 		   otherwise.
	 */
	protected boolean addMenuItemForAction(JPopupMenu menu, String actionKey,
			String actionLabelKey, Object actionTarget) {
		// When no action is found, the menu stays unchanged and false is returned.
		DynamicAction action = findAction(actionKey);
		if (action != null) {
			// The label is looked up through getText, so actionLabelKey must be a resource key. In
			// addActionToMenu, by contrast, actionPrefix is passed as it stands.
			menu.add(ActionTriggerFactory.createMenuItemWithHotkey(action,
					getText(actionLabelKey), actionTarget));
			return true;
		}
		return false;
	}

	/**
	 * Adds an <code>JMenuItem</code> to trigger the specified dynamic action
	 * for the specified model element to the specified <code>menu</code>.
	 * 
	 * @param menu 			The menu the new item will be added to.
	 * 
	 * @param actionKey 	The key to lookup the action the new menu item 
	 * 						will trigger.
	 * 
	 * @param actionLabelKey
	 * 						A language resource identifier the text of the
	 * 						new menu item is looked up with.
	 * 
	 * @param actionTarget	The target that provides the action trigger with 
	 * 						the dynamic action implementation to execute.
	 * 
	 * @return <code>true</code> if an menu item was added and <code>false</code>
	 * 		   otherwise.
	 */
	protected boolean addMenuItemForAction(JMenu menu, String actionKey,
			String actionLabelKey, Object actionTarget) {
		// Same as the JPopupMenu overload; keep both in step.
		DynamicAction action = findAction(actionKey);
		if (action != null) {
			menu.add(ActionTriggerFactory.createMenuItemWithHotkey(action,
					getText(actionLabelKey), actionTarget));
			return true;
		}
		return false;
	}

	/**
	 * Searches for the action with the specified <code>key</code>.
	 * 
	 * @param key A string the action to lookup is registered with.
	 * 
	 * @return The dynamic action with the supplied key.
	 */
	protected DynamicAction findAction(String key) {
		return getActionRegistry().findAction(key);
	}

	/**
	 * Returns the global action handler.
	 * 
	 * @return The global action handler.
	 */
	protected IGlobalActionHandler getGlobalActionHandler()
	{
		return Global.getGlobalActionHandler();
	}

	/**
	 * Returns the internal graph manipulated by the graph manipulator 
	 * of this popup mode.
	 * 
	 * @return The graph manipulated by the graph manipulator of this popup mode.
	 */
	protected HA getGraph() {
		// Throws NullPointerException if the manipulator passed to the constructor was null.
		return getGraphManipulator().getGraph();
	}

	/**
	 * Returns a text from the resource bundle for the supplied <code>key</code>.
	 * 
	 * @param key The key of the text in the resource bundle.
	 * 
	 * @return The text.
	 */
	protected String getText(String key) {
		return Module.getText(key);
	}

	/**
	 * Returns a helper for easier collection handling.
	 * 
	 * @return The collection utility.
	 */
	protected CollectionUtil coll() {
		return CollectionUtil.current();
	}
}
