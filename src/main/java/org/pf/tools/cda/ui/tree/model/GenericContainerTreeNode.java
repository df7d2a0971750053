package org.pf.tools.cda.ui.tree.model;

import org.pf.tools.cda.base.model.GenericClassContainer;

/**
 * Generic tree node for containers. All class containers (jar/zip file or directory
 * based) and software components will have an instance of this class as a tree node.
 * 
 */
public abstract class GenericContainerTreeNode extends CDATreeNode {
  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * @param classContainer the generic class container this node represents
   */
  protected GenericContainerTreeNode(GenericClassContainer classContainer) {
    // true lets the node allow children, so it is displayed as a folder even before any children
    // exist.
    super(classContainer, true);
  }

  /**
   * @return true, since this node represents some kind of container
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#isContainerNode()
   */
  public boolean isContainerNode() {
    return true;
  }

  /**
   * @return the generic class container referenced by this node
   */
  public GenericClassContainer getClassContainer() {
    // The user object is the container, and name and validity queries delegate to it.
    return (GenericClassContainer) getUserObject();
  }

  /**
   * Checks if the container referenced by this node is a valid
   * container.
   * @return true if the container is valid
   */
  public boolean isValid() {
    return getClassContainer().isValid();
  }

  /**
   * @return the name of the container
   */
  public String getName() {
    return getClassContainer().getName();
  }
}
