package org.pf.tools.cda.ui.tree.model;

import java.util.Arrays;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;

/**
 * Tree node class for package nodes.
 */
public class PackageTreeNode extends CDATreeNode {
  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * 
   * @param classPackage the ClassPackage object wrapped by this node
   */
  public PackageTreeNode(ClassPackage classPackage) {
    // The default builds all class child nodes at once.
    this(classPackage, true);
  }

  /**
   * Constructor.
   * @param initChildren initializes the node's children if set to true
   * @param classPackage the package object wrapped by this node
   */
  public PackageTreeNode(ClassPackage classPackage, boolean initChildren) {
    super(classPackage);
    // Software component nodes pass false and get package nodes without class children.
    if (initChildren) {
      initChildren();
    }
  }

  /**
   * @return the name of the package referenced by this node
   */
  public String getName() {
    return getPackageInfo().getName();
  }

  /**
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#toString()
   */
  public String toString() {
    int maxPackageNameLength = Global.getMaxTextLengthForPackageName();
    String name = getName();
    if (name.length() > maxPackageNameLength) {
      // countFromStart is false, so the end of the name is kept and leading parts are replaced by
      // "*".
      name = reduceStringLength(name, maxPackageNameLength, ".", "*", false);
    }
    if (Global.isTreeShowingNumberOfClasses()) {
      name = createClassCountInfo(getPackageInfo().getNumberOfContainedClasses(), name);
    }
    return name;
  }

  /**
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#getToolTipText()
   */
  public String getToolTipText() {
    return getName();
  }

  /**
   * @return a reference to the package object wrapped by this node
   */
  public ClassPackage getPackageInfo() {
    return (ClassPackage) getUserObject();
  }

  /**
   * @return true, as this is a package node
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#isPackageNode()
   */
  public boolean isPackageNode() {
    return true;
  }

  /**
   * Adds a class node for every class of the package.
   */
  protected void initChildren() {
    ClassInformation[] children = getPackageInfo().getClassInfos();
    if (Global.isTreeClassSortingOn()) {
      // Sorts the array in place in the natural order of ClassInformation.
      Arrays.sort(children);
    }
    for (int i = 0; i < children.length; i++) {
      add(new ClassTreeNode(children[i]));
    }
  }
}
