package org.pf.tools.cda.ui.tree.model;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Tree node class for the root tree node.
 */
public class RootTreeNode extends CDATreeNode {
  private static final long serialVersionUID = 1L;

  // the tree model that stores this node as root
  private DefaultTreeModel treeModel = null;

  /**
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#getTreeModel
   */
  public DefaultTreeModel getTreeModel() {
    // Ends the upward getTreeModel recursion for every node below this one.
    return treeModel;
  }

  /**
   * @param treeModel the tree model that contains this node
   */
  protected void setTreeModel(DefaultTreeModel treeModel) {
    this.treeModel = treeModel;
  }

  /**
   * Constructor.
   */
  public RootTreeNode() {
    super("Root");
    // The model is created in the constructor, so getTreeModel never returns null after
    // construction.
    newTreeModel();
  }

  /**
   * Creates, sets, and returns a new tree model that contains
   * this node as root.
   * @return the newly created tree model
   */
  public TreeModel newTreeModel() {
    // Replaces any previous model. The old model still names this node as its root.
    setTreeModel(new DefaultTreeModel(this));
    return getTreeModel();
  }

  /**
   * Returns the workset tree nodes that have been added to
   * this tree.
   * @return an array containing all workset nodes (may be empty)
   */
  public WorksetTreeNode[] getWorksetNodes() {
    List list = new ArrayList();
    // Root children are only workset nodes or other plain nodes; anything that is not a workset is
    // skipped.
    if (hasChildren()) {
      Enumeration enumeration = children();
      while (enumeration.hasMoreElements()) {
        CDATreeNode node =  (CDATreeNode) enumeration.nextElement();
        if (node.isWorksetNode()) {
          list.add(node);
        }
      }
    }
    // An empty list yields a fresh zero-length array without calling toArray.
    return list.isEmpty() ? new WorksetTreeNode[0] : (WorksetTreeNode[]) coll().toArray(list);  
  }
  
  /**
   * @return true, since this node is a root node
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#isRootNode()
   */
  public boolean isRootNode() {
    return true;
  }
}
