package org.pf.tools.cda.ui.tree.model;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.SoftwareComponent;

/**
 * Tree node class for software components.
 */
public class SoftwareComponentTreeNode extends GenericContainerTreeNode {
  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * @param swComponent the software component this node - and all child nodes - represent
   */
  public SoftwareComponentTreeNode(SoftwareComponent swComponent) {
    super(swComponent);
    // The whole component subtree is built eagerly by recursion.
    initChildren();
  }

  /**
   * @return the software component referenced by this node
   */
  public SoftwareComponent getSwComponent() {
    return (SoftwareComponent) getUserObject();
  }
  
  /**
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#toString()
   */
  public String toString() {
    return getSwComponent().getName();
  }

  /**
   * Initializes all direct child nodes of this node:
   * 1. Adds nodes for all child software components.
   * 2. Adds package nodes without class child nodes.
   */
  protected void initChildren() {
    SoftwareComponent[] components = getSwComponent().getComponents();
    for (int i = 0; i < components.length; i++) {
      // Child components are added before packages, so they are listed first.
      add(new SoftwareComponentTreeNode(components[i]));
    }
    ClassPackage[] packages = getSwComponent().getPackages();
    for (int i = 0; i < packages.length; i++) {
      // false creates package nodes without class child nodes.
      add(new PackageTreeNode(packages[i], false));
    }
  }
}
