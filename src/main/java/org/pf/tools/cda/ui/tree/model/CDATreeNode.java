package org.pf.tools.cda.ui.tree.model;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.pf.application.ApplicationContext;
import org.pf.tools.cda.base.util.StringUtil;
import org.pf.tools.cda.ui.Module;
import org.pf.util.CollectionUtil;

/**
 * Custom tree node implementation for all tree elements displayed in the main
 * navigation panel. Some basic functionality for all tree nodes is already
 * implemented in this class.
 */
public class CDATreeNode extends DefaultMutableTreeNode {
  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   */
  public CDATreeNode() {
    super();
  }

  /**
   * Constructor.
   */
  public CDATreeNode(Object userObject) {
    super(userObject);
  }

  /**
   * Constructor.
   * @param allowChildren if set to true, this node will act as a container
   */
  public CDATreeNode(Object userObject, boolean allowChildren) {
    super(userObject, allowChildren);
  }

  /**
   * Adds a new node beneath this node in the tree.
   * 
   * @param node
   *          the node to add
   */
  public void addNewSubNode(CDATreeNode node) {
    // Goes through the tree model rather than add(), so the model fires an insert event and a
    // displayed JTree updates. The new node is always appended as the last child, and this node
    // must already hang below a RootTreeNode.
    getTreeModel().insertNodeInto(node, this, getChildCount());
  }

  /**
   * Returns a tree path object to a specified user object.
   * 
   * @param userObject
   *          the specified user object
   * @return a path object or null if the user object is not stored in this
   *         tree
   * @see javax.swing.tree.TreePath
   */
  public TreePath pathToUserObject(Object userObject) {
    // Depth-first search that returns the first match. userObject must not be null, since equals
    // is called on it. Lazily filled containers are searched only as far as their children exist;
    // a proxy child holds no user object and never matches.
    TreePath path = null;
    if (userObject.equals(getUserObject())) {
      path = new TreePath(getPath());
    } else {
      for (Enumeration enumeration = children(); enumeration.hasMoreElements();) {
        CDATreeNode node = (CDATreeNode) enumeration.nextElement();
        path = node.pathToUserObject(userObject);
        if (path != null) {
          return path;
        }
      }
    }
    return path;
  }

  /**
   * Default implementation for resetting a tree node - does nothing. Should be
   * overridden by subclasses if a specific functionality is required.
   */
  public void reset() {
    // default - do nothing
  }

  /**
   *          Some tree logic in the swing library is not aware of non-leaf nodes
   *          without any children.
   * @return the first child node or null if this node has no children at all
   * @see javax.swing.tree.DefaultMutableTreeNode#getFirstChild()
   */
  public TreeNode getFirstChild() {
    // Goes through hasChildren so subclasses that compute children lazily fill them first. The
    // super method would throw NoSuchElementException on an empty node.
    if (hasChildren()) {
      return super.getFirstChild();
    }
    return null;
  }

  /**
   * @return true if this node has child nodes, else false
   */
  public boolean hasChildren() {
    return getChildCount() > 0;
  }

  /**
   * @return the node's tool tip text or null (for no tooltip)
   */
  public String getToolTipText() {
    return null;
  }

  /**
   * @return the parent node of this node in the tree (this node should not be the root)
   */
  public CDATreeNode getParentNode() {
    // Returns null for the root, so the methods below that walk upward must end before reaching
    // it.
    return (CDATreeNode) getParent();
  }

  /**
   * @return the tree of this node
   */
  public DefaultTreeModel getTreeModel() {
    // Recurses up to the RootTreeNode, which ends the recursion. A node not attached below a root
    // throws a NullPointerException.
    return getParentNode().getTreeModel();
  }

  /**
   * @return the workset node for this node
   */
  public WorksetTreeNode getWorksetNode() {
    if (isWorksetNode()) {
      return (WorksetTreeNode) this;
    }
    // Recurses upward until a workset node is found. A node outside any workset reaches the root
    // and throws a NullPointerException.
    return getParentNode().getWorksetNode();
  }

  /**
   * @return true if this node stores a tree element that represents a class information
   * object
   */
  public boolean isClassNode() {
    return false;
  }

  /**
   * @return true if this node stores a tree element that represents a package
   * object
   */
  public boolean isPackageNode() {
    return false;
  }

  /**
   * @return true if this node stores a tree element that represents a class container
   * object
   */
  public boolean isContainerNode() {
    return false;
  }

  /**
   * @return true if this node stores a tree element that represents a workset object
   */
  public boolean isWorksetNode() {
    return false;
  }

  /**
   * @return true if this node references the tree's root element
   */
  public boolean isRootNode() {
    return false;
  }

  /**
   * @return true if this node is a proxy for other tree elements that are not yet added
   * to the tree; proxy nodes are used to defer the processing of lazy-calculated child
   * node lists
   */
  public boolean isProxyNode() {
    return false;
  }

  /**
   * Reduces the length of a path or package text by replacing some characters with
   * a delimiter string.
   * @param text the string to reduce
   * @param maxLength the maximum allowed string length
   * @param splitString the substring that separates the string elements (e.g. "/")
   * @param ellipsis the replacement string
   * @param countFromStart true if the start of the string should be kept and not
   * replaced
   * @return the reduced string
   */
  protected String reduceStringLength(String text, int maxLength,
      String splitString, String ellipsis, boolean countFromStart) {
    return str().reduceStringLength(text, maxLength, splitString, ellipsis, countFromStart);
  }

  /**
   * Generates a user-readable text containing information about a specified number
   * of classes.
   * 
   * @param classCount number of classes
   * @param base base name (will be displayed)
   * @return the string with class count information
   */
  protected String createClassCountInfo(int classCount, String base) {
    // For example, classCount 3 and base "util" give "util (3 " followed by the plural label and
    // ")". Only exactly 1 takes the singular label; 0 takes the plural.
    StringBuffer buffer = new StringBuffer(200);
    buffer.append(base).append(" (");
    buffer.append(classCount).append(" ");
    if (classCount == 1) {
      buffer.append(getText("text.label.Class"));
    } else {
      buffer.append(getText("text.label.Classes"));
    }
    buffer.append(")");
    return buffer.toString();
  }

  /**
   * Shortcut to the text provider object. Returns a text via a key.
   * @param key the text key
   * @return the text for this key
   */
  protected String getText(String key) {
    return Module.getText(key);
  }

  /**
   * @return the current application context
   */
  protected ApplicationContext appContext() {
    return ApplicationContext.current();
  }

  /**
   * @return the default collection utility instance
   */
  protected CollectionUtil coll() {
    return CollectionUtil.current();
  }

  /**
   * @return the default string utility instance
   */
  protected StringUtil str() {
    return StringUtil.instance();
  }
}
