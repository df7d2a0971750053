/*
 * Shows a model tree whose tool tips come from the CDATreeNode under the pointer.
 */
package org.pf.tools.cda.ui.main.tree;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.pf.tools.cda.ui.tree.model.CDATreeNode;

/**
 * The tree showing worksets and their elements. It shows the tool tip of the node under the mouse.
 */
public class CDATreeView extends JTree {

	private static final long serialVersionUID = 1L;

	public CDATreeView(TreeModel model) {
		super(model);
	}

	/**
	 * Returns the tool tip text of the node at the mouse position, or null if it has none.
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		// A null event gives no tip, as there is no position to look up.
		if (event == null) {
			return null;
		}
		TreePath path = getPathForLocation(event.getX(), event.getY());
		// Space outside the rows gives no path, and nodes of other types give no tip.
		if (path != null && path.getLastPathComponent() instanceof CDATreeNode) {
			return ((CDATreeNode) path.getLastPathComponent()).getToolTipText();
		}
		return null;
	}
}
