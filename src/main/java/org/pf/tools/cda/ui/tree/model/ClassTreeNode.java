package org.pf.tools.cda.ui.tree.model;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * Tree node class for class info objects.
 * 
 */
public class ClassTreeNode extends CDATreeNode {
  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * 
   * @param classInfo the ClassInformation object that should be wrapped by this node
   */
  public ClassTreeNode(ClassInformation classInfo) {
    // false disallows children, so a class node is always a leaf.
    super(classInfo, false);
  }

  /**
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#toString()
   */
  public String toString() {
    // Shows the class name without its package to keep the label short; getQualifiedClassName
    // returns the full name.
    return getClassInfo().getJustClassName();
  }

  /**
   * @return true if the class information object is complete
   */
  public boolean isAnalyzed() {
    return getClassInfo().isComplete();
  }

  /**
   * @return name of the class information object with full package name
   */
  public String getQualifiedClassName() {
    return getClassInfo().getClassName();
  }

  public boolean isInterface() {
    return getClassInfo().isInterface();
  }

  /**
   * @return the user object, which is a reference to the stored class
   * information object
   */
  public ClassInformation getClassInfo() {
    // The cast relies on the user object being the ClassInformation passed to the constructor.
    return (ClassInformation) getUserObject();
  }

  /**
   * @return true, since this node is a class node
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#isClassNode()
   */
  public boolean isClassNode() {
    return true;
  }
}
