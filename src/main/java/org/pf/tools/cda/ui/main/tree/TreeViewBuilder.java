package org.pf.tools.cda.ui.main.tree;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeSelectionModel;

import org.pf.tools.cda.ui.tree.CDATreeViewBuilder;

/**
 * Builds the main tree view with its scroll pane and adds back and forward navigation buttons to
 * the toolbar.
 */
public class TreeViewBuilder extends CDATreeViewBuilder<TreeController> {

	public TreeViewBuilder(TreeController controller) {
		super(controller);
	}

	
	/**
	 * The separator and buttons are appended after whatever the toolbar already holds.
	 */
	protected void addButtonsToToolbar(JToolBar toolBar) {
		toolBar.addSeparator();
		toolBar.add(createActionButton("tree.actBackNavigation", null, null));
		toolBar.add(createActionButton("tree.actForwardNavigation", null, null));
	}

	
	public JComponent createTreeView(JToolBar toolBar) {
		JScrollPane treeScroller = null;
		TreeController controller = getMyController();
		JTree treeView = new CDATreeView(controller.getTreeModel());
		// enable drag and drop for packages and classes
		treeView.setDragEnabled(true);
		treeView.setTransferHandler(new DragOnlyTransferHandler());
		// enable tool tips
		ToolTipManager.sharedInstance().registerComponent(treeView);

		// register controller to get selection events from the tree view
		controller.setTreeView(treeView);
		treeView.addTreeSelectionListener(controller);
		treeView.addTreeWillExpandListener(controller);
		// set the renderer for the values in the tree nodes
		treeView.setCellRenderer(getTreeCellRenderer());
		// hide the root node
		treeView.setRootVisible(false);
		// show expand handles for the top level nodes
		treeView.setShowsRootHandles(true);
		// auto expand selected paths during runtime navigation 
		treeView.setExpandsSelectedPaths(true);
		// allow selection of only one node at a time
		treeView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		// The scroll pane is returned, not the tree. Code that needs the JTree must get it from
		// the controller.
		treeScroller = new JScrollPane(treeView);
		
		addButtonsToToolbar(toolBar);
		
		return treeScroller;
	}

}
