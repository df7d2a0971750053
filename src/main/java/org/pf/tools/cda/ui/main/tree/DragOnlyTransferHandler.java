/*
 * Transfer handler for CDATreeView that lets the selected tree node be dragged out as a copy when
 * its user object is an IAnalyzableElement. Both overrides read the selection path's last node and
 * apply the same type check.
 */
package org.pf.tools.cda.ui.main.tree;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.tree.TreePath;

import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferHandler;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;

public class DragOnlyTransferHandler extends AnalyzableElementTransferHandler {

	private static final long serialVersionUID = 1L;

	@Override
	public int getSourceActions(JComponent c) {
		// Any other component, an empty selection or a node without an analyzable element returns
		// NONE, so no drag starts.
		if (c instanceof CDATreeView) {
			TreePath tp = ((CDATreeView) c).getSelectionPath();

			if (tp != null) {
				CDATreeNode node = (CDATreeNode) tp.getLastPathComponent();
				if (node.getUserObject() instanceof IAnalyzableElement) {
					return COPY;
				}
			}
		}

		return NONE;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {

		if (c instanceof CDATreeView) {
			TreePath tp = ((CDATreeView) c).getSelectionPath();
			if (tp != null) {
				CDATreeNode node = (CDATreeNode) tp.getLastPathComponent();
				if (node.getUserObject() instanceof IAnalyzableElement) {
					// The element is wrapped for transfer; in every other case null is returned
					// and nothing is transferred.
					return new AnalyzableElementTransferable((IAnalyzableElement) node.getUserObject());
				}
			}
		}

		return null;
	}
}
