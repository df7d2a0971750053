package org.pf.tools.cda.ui.main.tree;

import javax.swing.tree.TreePath;

import org.pf.text.StringPattern;
import org.pf.tools.cda.ui.search.SearchSpecification;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.ClassTreeNode;
import org.pf.tools.cda.ui.tree.model.PackageTreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * Finds nodes of one kind (class, package, container or workset) whose name matches a pattern,
 * walking the tree depth-first from a start node.
 */
public class TreeSearchEngine extends ATreeLookupEngine {
	/*---------------------------------------------------------------------------------------
	 * Constructors
	 */

	
	/**
	 * @param root The root node of the tree model that shall be searched.
	 */
	public TreeSearchEngine(RootTreeNode root) {
		super(root);
	}

	
	/*---------------------------------------------------------------------------------------
	 * Code
	 */
	
	/**
	 * Finds the next tree node matching the given search specification.
	 * Starts from the given tree path (which may be <code>null</code>) and
	 * returns <code>null</code> if there is no (more) matching node.
	 * @param startPath A tree path denoting the node to start the search from (this node may already match the spec).
	 * @param searchSpec The specification describing what to search for.
	 * @return The first node matching after the given start node in depth-first traversing order.
	 */
	public TreePath findNext(TreePath startPath, SearchSpecification searchSpec) {
		TreePath result = null;
		switch (searchSpec.getSearchType()) {
		case SearchSpecification.TYPE_CONTAINER:
			result = findNextContainer(startPath, searchSpec.getSearchPattern());
			break;
		case SearchSpecification.TYPE_PACKAGE:
			result = findNextPackage(startPath, searchSpec.getSearchPattern());
			break;
		case SearchSpecification.TYPE_CLASS:
			result = findNextClass(startPath, searchSpec.getSearchPattern());
			break;
		case SearchSpecification.TYPE_WORKSET:
			result = findNextWorkset(startPath, searchSpec.getSearchPattern());
			break;
		default:
			result = null;
		}
		return result;
	}

	/**
	 * @param startPath A tree path denoting the node to start the search from (this node may already match the spec).
	 * @param searchPattern
	 * @return The first node matching after the given start node in depth-first traversing order.
	 */
	private TreePath findNextClass(TreePath startPath, StringPattern searchPattern) {
		TreePath foundPath = null;
		CDATreeNode startNode;
		// Without a start path the walk begins at the root's first child, so the hidden root
		// itself is never matched.
		if (startPath == null) {
			startNode = (CDATreeNode)getRootTreeNode().getFirstChild();
		} else {
			startNode = determineClassSearchStart((CDATreeNode)startPath.getLastPathComponent());
		}
		
		if (startNode != null) {
			// loop through the complete tree now
			CDATreeNode currentNode = startNode;
			// The loop ends on a match or when a helper returns null. Each helper must move to a
			// different node or return null, or the loop never ends.
			while ((foundPath == null) && (currentNode != null)) {
				if (currentNode.isClassNode()) {
					ClassTreeNode classNode = ((ClassTreeNode)currentNode);
					// check for class name
					if (searchPattern.matches(classNode.getQualifiedClassName())) {
						// found!
						foundPath = new TreePath(classNode.getPath());
					} else {
						// no match, continue
						currentNode = determineNextClassNode(currentNode);
					}
				} else {
					// try again
					currentNode = determineClassSearchStart(currentNode);
				}
			}
		}
		return foundPath;
	}

	/**
	 * @param startPath A tree path denoting the node to start the search from (this node may already match the spec).
	 * @param searchPattern
	 * @return The first node matching after the given start node in depth-first traversing order.
	 */
	private TreePath findNextPackage(TreePath startPath, StringPattern searchPattern) {
		TreePath foundPath = null;
		CDATreeNode startNode;
		if (startPath == null) {
			startNode = (CDATreeNode)getRootTreeNode().getFirstChild();
		} else {
			startNode = determinePackageSearchStart((CDATreeNode)startPath.getLastPathComponent());
		}
		
		if (startNode != null) {
			// loop through the complete tree now
			CDATreeNode currentNode = startNode;
			while ((foundPath == null) && (currentNode != null)) {
				if (currentNode.isPackageNode()) {
					PackageTreeNode packageNode = ((PackageTreeNode)currentNode);
					// check for package name
					if (searchPattern.matches(packageNode.getName())) {
						// found!
						foundPath = new TreePath(packageNode.getPath());
					} else {
						// no match, continue
						currentNode = determineNextPackageNode(currentNode);
					}
				} else {
					// try again
					currentNode = determinePackageSearchStart(currentNode);
				}
			}
		}
		return foundPath;
	}

	/**
	 * @param startPath A tree path denoting the node to start the search from (this node may already match the spec).
	 * @param searchPattern
	 * @return The first node matching after the given start node in depth-first traversing order.
	 */
	private TreePath findNextContainer(TreePath startPath, StringPattern searchPattern) {
		TreePath foundPath = null;
		CDATreeNode startNode;
		if (startPath == null) {
			startNode = (CDATreeNode)getRootTreeNode().getFirstChild();
		} else {
			startNode = determineContainerSearchStart((CDATreeNode)startPath.getLastPathComponent());
		}
		
		if (startNode != null) {
			// loop through the complete tree now
			CDATreeNode currentNode = startNode;
			while ((foundPath == null) && (currentNode != null)) {
				if (currentNode.isContainerNode()) {
					ClassContainerTreeNode containerNode = ((ClassContainerTreeNode)currentNode);
					// check for container name
					if (searchPattern.matches(containerNode.getName())) {
						// found!
						foundPath = new TreePath(containerNode.getPath());
					} else {
						// no match, continue
						currentNode = determineNextContainerNode(currentNode);
					}
				} else {
					// try again
					currentNode = determineContainerSearchStart(currentNode);
				}
			}
		}
		return foundPath;
	}

	/**
	 * @param startPath A tree path denoting the node to start the search from (this node may already match the spec).
	 * @param searchPattern
	 * @return The first node matching after the given start node in depth-first traversing order.
	 */
	private TreePath findNextWorkset(TreePath startPath, StringPattern searchPattern) {
		TreePath foundPath = null;
		CDATreeNode startNode;
		if (startPath == null) {
			startNode = (CDATreeNode)getRootTreeNode().getFirstChild();
		} else {
			// Unlike the other searches, this one advances directly to the next workset node
			// instead of computing a search start.
			startNode = determineNextWorksetNode((CDATreeNode)startPath.getLastPathComponent());
		}
		
		if (startNode != null) {
			// loop through the complete tree now
			CDATreeNode currentNode = startNode;
			while ((foundPath == null) && (currentNode != null)) {
				// The walk stops at the first node that is not a workset. Only a run of adjacent
				// workset nodes is scanned, and with no start path nothing is found unless the
				// root's first child is a workset.
				if (currentNode.isWorksetNode()) {
					WorksetTreeNode worksetNode = ((WorksetTreeNode)currentNode);
					// check for workset name
					if (searchPattern.matches(worksetNode.getName())) {
						// found!
						foundPath = new TreePath(worksetNode.getPath());
					} else {
						// no match, continue
						currentNode = determineNextWorksetNode(currentNode);
					}
				} else {
					// only worksets are of interest here
					currentNode = null;
				}
			}
		}
		return foundPath;
	}

	
}
