package org.pf.tools.cda.ui.tree.model;

/**
 * This node is used for representing proxy tree nodes. These nodes can be used as
 * the only subnode of a container node so that the container node does not load its
 * subtree in advance. The proxy node triggers the creation of child nodes by its
 * parent node and then the parent node is able to rebuild the child node structure.
 * Proxy nodes should not be seen by the application user.
 * 
 */
public class ProxyChildNode extends CDATreeNode {
  private static final long serialVersionUID = 1L;

  /**
   * @return a dummy string (this element should be invisible outside of the tree)
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#toString()
   */
  public String toString() {
    // This label is seen only if the proxy is rendered before its parent replaces it.
    return "--- PROXY ---";
  }

  /**
   * @return true, since this element is a proxy element
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#isProxyNode()
   */
  public boolean isProxyNode() {
    // ClassContainerTreeNode checks this flag on its first child to decide whether its packages
    // still have to be computed.
    return true;
  }
}
