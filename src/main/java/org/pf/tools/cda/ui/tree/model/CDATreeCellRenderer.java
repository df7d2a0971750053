package org.pf.tools.cda.ui.tree.model;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.ui.ImageProvider;

/**
 * Custom tree cell renderer for displaying the tree elements with tailor-made
 * icons.
 */
public class CDATreeCellRenderer extends DefaultTreeCellRenderer {
  private static final long serialVersionUID = 1L;

  /**
   * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
   *      java.lang.Object, boolean, boolean, boolean, int, boolean)
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // Every value in this tree must be a CDATreeNode; any other value throws a ClassCastException
    // here.
    CDATreeNode node = (CDATreeNode) value;
    // This renderer is one shared instance whose icons stay set between calls, so each kind of
    // node sets the icons it needs. A node that matches none of the checks below, such as a proxy
    // node, keeps the icons from the previous call.
    if (node.isRootNode()) {
      // roots get just standard folder icons
      setLeafIcon(imageProvider().getClosedFolderIcon());
      setOpenIcon(imageProvider().getOpenFolderIcon());
      setClosedIcon(imageProvider().getClosedFolderIcon());
    }
    if (node.isWorksetNode()) {
      setAllIcons(imageProvider().getWorksetIcon());
    } else if (node.isContainerNode()) {
      setContainerIcons((GenericContainerTreeNode) value);
    } else if (node.isPackageNode()) {
      setPackageIcons((PackageTreeNode) value);
    } else if (node.isClassNode()) {
      setClassIcons((ClassTreeNode) value);
    }
    // The icons must be set before this call, because the super class picks the leaf, open or
    // closed icon while it builds the component.
    return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
  }

  /**
   * Sets the icons of all tree nodes that represent container objects.
   * 
   * @param node
   *          the container tree node
   */
  protected void setContainerIcons(GenericContainerTreeNode node) {
    GenericClassContainer classContainer = node.getClassContainer();
    setAllIcons(imageProvider().getIconFor(classContainer));
  }

  /**
   * Sets the icons of all tree nodes that represent package objects.
   * 
   * @param node
   *          the package tree node
   */
  protected void setPackageIcons(PackageTreeNode node) {
    ClassPackage packageInfo = node.getPackageInfo();
    setAllIcons(imageProvider().getIconFor(packageInfo));
  }

  /**
   * Sets the icons of all tree nodes that represent class information objects.
   * 
   * @param node
   *          the class information tree node
   */
  protected void setClassIcons(ClassTreeNode node) {
    ClassInformation classInfo = node.getClassInfo();
    setAllIcons(imageProvider().getIconFor(classInfo));
  }

  /**
   * Sets the same icon for every modes (leaf, open, closed) of the node.
   * 
   * @param icon
   *          the image to display
   */
  protected void setAllIcons(ImageIcon icon) {
    setLeafIcon(icon);
    setOpenIcon(icon);
    setClosedIcon(icon);
  }

  /**
   * @return the default image provider instance
   */
  protected ImageProvider imageProvider() {
    return ImageProvider.instance();
  }
}
