package org.pf.tools.cda.ui.tree;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractMenuBuilder;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.ClassTreeNode;
import org.pf.tools.cda.ui.tree.model.PackageTreeNode;
import org.pf.tools.cda.ui.tree.model.SoftwareComponentTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * Abstract base class for the popup menus in tree view.
 */
public abstract class TreePopupMenuBuilder extends AbstractMenuBuilder
{
    // action ID constants

    public static final String ACT_INSPECT_ELEMENT = "DEBUG.actInspectElement";

    protected TreePopupMenuBuilder(ViewController controller)
    {
        super(controller);
    }

    /**
     * Creates the popup menu. This method is called as soon as a popup menu
     * shall be opened.
     * @param elementPath the path of the element in analysis tree the menu
     *        shall be opened on. The implementing subclasses shall create a
     *        popup menu depending on the selected element's type.
     * @return The pop up menu or null.
     */
    public JPopupMenu createElementPopupMenu(TreePath elementPath)
    {
        JPopupMenu popupMenu = null;

        // elementPath must be non-null and end in a CDATreeNode.
        CDATreeNode treeNode = (CDATreeNode)elementPath.getLastPathComponent();
        // Worksets are checked first, so a workset node gets the workset menu even if it also
        // reports being a container.
        if (treeNode instanceof WorksetTreeNode) {
            popupMenu = createWorksetPopupMenu((WorksetTreeNode)treeNode);
        }
        else if (treeNode.isContainerNode()) {
            // Software components are checked before the general container case. Any other
            // container node is cast to ClassContainerTreeNode.
            if (treeNode instanceof SoftwareComponentTreeNode) {
                popupMenu = createSoftwareComponentPopupMenu(
                     (SoftwareComponentTreeNode)treeNode);
            }
            else {
                popupMenu = createContainerPopupMenu(
                    (ClassContainerTreeNode)treeNode);
            }
        }
        else if (treeNode.isPackageNode()) {
            popupMenu = createPackagePopupMenu((PackageTreeNode)treeNode);
        }
        else if (treeNode.isClassNode())
        {
            // Nodes of none of these kinds get no menu, i.e. null.
            popupMenu = createClassPopupMenu((ClassTreeNode)treeNode);
        }
        
        // Debug menu item to inspect an element
        if (Global.isDebugOn() && (popupMenu != null)) {
            popupMenu.addSeparator();
            addActionToMenu(popupMenu, ACT_INSPECT_ELEMENT, "Inspect");
        }

        return popupMenu;
    }

    protected JPopupMenu createWorksetPopupMenu(WorksetTreeNode workset)
    {
        // Returning null means no popup is shown for this node kind; the same holds for the hooks
        // below.
        return null;     // nothing by default
    }

    /**
     * Creates a pop up menu for a class that was clicked. Override this method
     * to add any class specific actions. By default null is returned.
     * @return The menu.
     */
    protected JPopupMenu createClassPopupMenu(ClassTreeNode clazz)
    {
        return null;     // nothing by default
    }

    protected JPopupMenu createPackagePopupMenu(PackageTreeNode pkg)
    {
        return null;     // nothing by default
    }

    /**
     * Override  this method in subclasses that implement different types of
     * container tree nodes. The default implementation returns null.
     * @param container a {@link ClassContainerTreeNode}.
     * @return a popup menu for the handled container type.
     */
    protected JPopupMenu createContainerPopupMenu(ClassContainerTreeNode container)
    {
        return null;     // nothing by default
    }

    protected JPopupMenu createSoftwareComponentPopupMenu(SoftwareComponentTreeNode componentNode)
    {
        return null;     // nothing by default
    }
}
