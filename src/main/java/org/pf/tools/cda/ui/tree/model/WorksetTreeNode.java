package org.pf.tools.cda.ui.tree.model;

import org.pf.bif.lifecycle.IReleasable;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.Workset;

/**
 * Tree node class for worksets.
 */
public class WorksetTreeNode extends CDATreeNode implements IReleasable {
  private static final long serialVersionUID = 1L;

  // Dirty-marker at workset name: [name]*
  protected static final String DIRTY_TAG = "*";

  // set to true if this tree should expand to display all
  // containers and packages for this workset if possible
  private boolean wantsToExpand = false;

  // the history remembers the nodes that have been selected for back- 
  // and forwards navigation
  private SelectionHistory history = new SelectionHistory();

  // ---
  // getters + setters
  
  /**
   * @return true if this tree should expand to display all
   * containers and packages for this workset if possible
   */
  public boolean wantsToExpand() {
    return wantsToExpand;
  }

  /**
   * @param wantsToExpand true if this tree should expand to display all
   * containers and packages for this workset if possible
   */
  public void wantsToExpand(boolean wantsToExpand) {
    this.wantsToExpand = wantsToExpand;
  }

  /**
   * @return history that stores the last visited tree nodes
   */
  public SelectionHistory getHistory() {
    return history;
  }

  /**
   * @param history the history that stores the last visited tree nodes
   */
  public void setHistory(SelectionHistory history) {
    this.history = history;
  }
  
  /**
   * Constructor.
   * @param workset the workset object this node represents
   */
  public WorksetTreeNode(Workset workset) {
    super(workset, true);
    // Container nodes are created at once, but each one starts with only a proxy child.
    initChildren();
  }

  /**
   * @return the name of the workset
   */
  public String getName() {
    return getWorkset().getName();
  }
  
  /**
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#toString()
   */
  public String toString() {
    String name = getWorkset().getName();
    if (getWorkset().isDirty()) {
      // The dirty marker is added to the label only; getName returns the plain name.
      name += DIRTY_TAG; 
    }
    return name;
  }
  
  /**
   * Resets the state of this node: Clears the history and initializes all child nodes.
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#reset()
   */
  public void reset() {
    // The base reset does nothing; the call keeps the override chain intact.
    super.reset();
    // The history is cleared because the nodes it holds are about to be removed from the tree.
    getHistory().clear();
    wantsToExpand(false);
    // Children are rebuilt from the workset's current container list. The tree model is not
    // notified.
    removeAllChildren();
    initChildren();
  }
  
  /**
   * Checks if all containers that are referenced by this workset have been
   * initialized.
   * @return true if all containers are initialized
   */
  public boolean areAllContainersInitialized() {
    return getWorkset().areAllContainersInitialized();
  }

  /**
   * Stores a node in an internal history object.
   * @param node the node to remember
   * @return true if the node was added to the history
   */
  public boolean rememberSelection(CDATreeNode node) {
    // Nodes are compared by identity with the current entry, so a rebuilt node never equals its
    // predecessor.
    return getHistory().remember(node);  
  }

  /**
   * "Backward" method that returns the node that was selected before the
   * current node.
   * @return the preceding tree node
   */
  public CDATreeNode getPreviouslySelectedNode() {
    // Returns null when there is no earlier entry.
    return (CDATreeNode) getHistory().getPrevious();
  }

  /**
   * "Forward" method that returns the node that was selected after the
   * current node.
   * @return the next tree node
   */
  public CDATreeNode getNextSelectedNode() {
    return (CDATreeNode) getHistory().getNext();
  }

  /**
   * @return true if there are any preceding tree nodes stored in the history
   */
  public boolean canNavigateBack() {
    return getHistory().hasPrevious();
  }

  /**
   * @return true if there are some subsequent tree nodes stored in the history
   */
  public boolean canNavigateForward() {
    return getHistory().hasNext();
  }

  /**
   * @see org.pf.bif.lifecycle.IReleasable#release()
   */
  public void release() {
    // After release, getWorkset returns null, and toString or getName throw a
    // NullPointerException.
    getHistory().clear();
    removeAllChildren();
    setUserObject(null);
  }

  /**
   * @return the workset object this node represents
   */
  public Workset getWorkset() {
    return (Workset) getUserObject();
  }
  
  /**
   * @return true, as this is a workset node
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#isWorksetNode()
   */
  public boolean isWorksetNode() {
    return true;
  }
  
  /**
   * Initializes all direct child nodes of this node:
   * 1. Adds nodes for all class containers managed by this workset.
   * 2. Adds node for list of classes that could not be associated with any container.
   */
  protected void initChildren() {
    GenericClassContainer[] containers = getWorkset().getClassContainers();
    for (int i = 0; i < containers.length; i++) {
      add(new ClassContainerTreeNode(containers[i]));
    }
    // The container for classes not found is always added last, even for an empty workset. A
    // workset node therefore always has at least one child.
    add(new ClassContainerTreeNode(getWorkset().getNotFoundClassesContainer()));
  }
}
