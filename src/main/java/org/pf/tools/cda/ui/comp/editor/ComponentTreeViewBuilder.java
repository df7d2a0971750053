/*
 * Creates the scrollable tree view of the component editor and wires it both ways to its
 * controller: the tree shows the controller's model, and the controller gets the tree as its view
 * and as a source of selection events.
 */
package org.pf.tools.cda.ui.comp.editor;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeSelectionModel;

import org.pf.tools.cda.ui.main.tree.CDATreeView;
import org.pf.tools.cda.ui.main.tree.DragOnlyTransferHandler;
import org.pf.tools.cda.ui.tree.CDATreeViewBuilder;

/**
 * View builder for the component tree.
 */
class ComponentTreeViewBuilder extends CDATreeViewBuilder<ComponentTreeController> {
	/**
	 * @param control the tree controller.
	 */
    ComponentTreeViewBuilder(ComponentTreeController control) {
        super(control);
    }

    
    protected JComponent createTreeView(JToolBar toolbar) {
    	CDATreeView tree = null;
		
		ComponentTreeController ctc = getMyController();
		
		tree = new CDATreeView(ctc.getTreeModel());
		tree.setDragEnabled(true);
        tree.setTransferHandler(new DragOnlyTransferHandler());
		ToolTipManager.sharedInstance().registerComponent(tree);
		// The controller needs the view set before addWorksetToTree calls expandPath on it.
		ctc.setTreeView(tree);
		tree.addTreeSelectionListener(ctc);
		tree.setCellRenderer(getTreeCellRenderer());
		// With the root hidden but handles shown, each workset node appears as a top-level entry
		// that can be expanded.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setExpandsSelectedPaths(true);
		// Single selection means tree actions work on at most one selected element.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		return new JScrollPane(tree);
    }
}
