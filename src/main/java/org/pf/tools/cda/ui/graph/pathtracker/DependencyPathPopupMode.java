package org.pf.tools.cda.ui.graph.pathtracker;

import A.A.Y;

import javax.swing.JPopupMenu;

import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.MainGraphViewPopupMode;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

/**
 * Popup menu mode for dependency path graph.
 */
public class DependencyPathPopupMode extends MainGraphViewPopupMode {

	public DependencyPathPopupMode(Graph2DManipulator manipulator) {
		super(manipulator);
		// The node popup adds a menu item for the action id "actOpenGraphViewOn", so that action
		// is registered here, once, when the mode is created.
		registerOpenGraphViewOnAction();
	}

	/**
	 * Returns the popup menu for the given node, offering to open the graph
	 * dependency view on its element or to go to the element.
	 */
	public JPopupMenu getNodePopup(Y node) {
		JPopupMenu	popup	= null;
		AnalyzableElementRealizer	axr		= null;
		IAnalyzableElement			ae		= null;

		// Every node in this graph must carry an AnalyzableElementRealizer; any other realizer
		// makes this cast throw a ClassCastException.
		axr		= (AnalyzableElementRealizer)getGraph().f(node);
		ae		= axr.getModel();
		popup	= new JPopupMenu();
			addMenuItemForAction(popup, "actOpenGraphViewOn", "action.label.ShowGraphDependencyViewOnElement", ae);
			addGotoElementMenuItem(popup, ae);
		return popup;
	}
}
