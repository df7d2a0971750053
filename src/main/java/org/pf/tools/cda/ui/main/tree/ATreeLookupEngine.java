/*
 * Base for lookups in a tree whose root children are workset nodes. It finds the node where a
 * search for the next class, package, container or workset should resume after a given node, so
 * that repeated searches move past the previous hit. A null start means the search begins at the
 * first workset node. The determineNext* helpers take the next sibling and, when there is none,
 * climb to the parent. The climb stops at the workset node, where they return null. The class and
 * package variants skip over containers that are not valid.
 */
package org.pf.tools.cda.ui.main.tree;

import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

public abstract class ATreeLookupEngine {

	private RootTreeNode rootTreeNode = null;

	protected RootTreeNode getRootTreeNode() {
		return rootTreeNode;
	}

	protected void setRootTreeNode(RootTreeNode rootTreeNode) {
		this.rootTreeNode = rootTreeNode;
	}

	public ATreeLookupEngine(RootTreeNode rootTreeNode){
		super();
		setRootTreeNode(rootTreeNode);
	}

	protected WorksetTreeNode findWorksetTreeNode(Workset workset) {
		WorksetTreeNode wsNode = null;

		// Linear scan comparing worksets by identity, not equals; returns null when no root child
		// holds the given workset.
		for (int index = 0, count = getRootTreeNode().getChildCount(); index < count; index++) {

			// Assumes every direct child of the root is a WorksetTreeNode.
			WorksetTreeNode child = (WorksetTreeNode) getRootTreeNode().getChildAt(index);

			if (workset == child.getWorkset()) {
				wsNode = child;
				break;
			}
		}

		return wsNode;
	}

	protected CDATreeNode determineClassSearchStart(CDATreeNode start) {
		CDATreeNode searchStart = null;

		if (start == null) {
			// search from root
			searchStart = (CDATreeNode) getRootTreeNode().getFirstChild();
		} else {
			// A class start resumes after that class, not inside it; other nodes are entered at
			// their first child, or skipped to the next sibling when empty.
			if (start.isClassNode()) {
				searchStart = determineNextClassNode(start);
			} else {
				if (start.hasChildren()) {
					searchStart = (CDATreeNode) start.getFirstChild();
				} else {
					searchStart = (CDATreeNode) start.getNextSibling();
				}
			}
		}

		return searchStart;
	}

	protected CDATreeNode determineNextClassNode(CDATreeNode currentNode) {
		boolean ok = false;
		CDATreeNode result = null;

		// A null or workset node yields null, so the search never leaves the current workset's
		// subtree.
		if ((currentNode != null) && (!currentNode.isWorksetNode())) {
			result = currentNode;

			while (!ok) {
				ok = true;
				// The result is the next node after the subtree and need not be a class, e.g.
				// after the last class of package P1 it is P1's next sibling P2.
				result = (CDATreeNode) result.getNextSibling();

				if (result == null) {
					result = determineNextClassNode((CDATreeNode) currentNode.getParent());
				}
				// An invalid container is not accepted; the loop goes on to its next sibling
				// instead.
				if ((result != null) && (result.isContainerNode())
						&& !((ClassContainerTreeNode) result).isValid()) {
					ok = false;
				}
			}
		}

		return result;
	}

	protected CDATreeNode determinePackageSearchStart(CDATreeNode start) {
		CDATreeNode searchStart = null;

		if (start == null) {
			// search from root
			searchStart = (CDATreeNode) getRootTreeNode().getFirstChild();
		} else {
			// A package start resumes after that package; a class start resumes after its
			// enclosing package.
			if (start.isPackageNode()) {
				searchStart = determineNextPackageNode(start);
			} else if (start.isClassNode()) {
				searchStart = determineNextPackageNode(start.getParentNode());
			} else {
				if (start.hasChildren()) {
					searchStart = (CDATreeNode) start.getFirstChild();
				} else {
					searchStart = (CDATreeNode) start.getNextSibling();
				}
			}
		}

		return searchStart;
	}

	protected CDATreeNode determineNextPackageNode(CDATreeNode currentNode) {
		CDATreeNode result = null;
		boolean ok = false;

		if ((currentNode != null) && (!currentNode.isWorksetNode())) {
			result = currentNode;

			while (!ok) {
				ok = true;
				result = (CDATreeNode) result.getNextSibling();

				if (result == null) {
					result = determineNextPackageNode((CDATreeNode) currentNode.getParent());
				}
				if ((result != null) && (result.isContainerNode())
						&& !((ClassContainerTreeNode) result).isValid()) {
					ok = false;
				}
			}
		}

		return result;
	}

	protected CDATreeNode determineContainerSearchStart(CDATreeNode start) {
		CDATreeNode searchStart = null;

		if (start == null) {
			// search from root
			searchStart = (CDATreeNode) getRootTreeNode().getFirstChild();
		} else {
			// A container start resumes after it; a class or package start resumes after that
			// node's parent.
			if (start.isContainerNode()) {
				searchStart = determineNextContainerNode(start);
			} else if (start.isClassNode() || start.isPackageNode()) {
				searchStart = determineNextPackageNode(start.getParentNode());
			} else {
				if (start.hasChildren()) {
					searchStart = (CDATreeNode) start.getFirstChild();
				} else {
					searchStart = (CDATreeNode) start.getNextSibling();
				}
			}
		}

		return searchStart;
	}

	/**
	 * Unlike the class and package variants, this climb accepts containers whether they are valid
	 * or not.
	 */
	protected CDATreeNode determineNextContainerNode(CDATreeNode currentNode) {
		CDATreeNode result = null;

		if ((currentNode != null) && (!currentNode.isWorksetNode())) {
			result = (CDATreeNode) currentNode.getNextSibling();
			if (result == null) {
				result = determineNextContainerNode((CDATreeNode) currentNode.getParent());
			}
		}

		return result;
	}

	protected CDATreeNode determineNextWorksetNode(CDATreeNode startNode) {
		CDATreeNode result = null;

		// Null gives the first workset, a workset gives its next sibling, and any other node gives
		// the sibling of its owning workset; each case can yield null.
		if (startNode == null) {
			result = (CDATreeNode) getRootTreeNode().getFirstChild();
		} else if (startNode.isWorksetNode()) {
			result = (CDATreeNode) startNode.getNextSibling();
		} else {
			WorksetTreeNode wsNode = startNode.getWorksetNode();
			if (wsNode != null) {
				result = (CDATreeNode) wsNode.getNextSibling();
			}
		}

		return result;
	}
}
