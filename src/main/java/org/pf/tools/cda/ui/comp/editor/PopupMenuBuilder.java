package org.pf.tools.cda.ui.comp.editor;

import javax.swing.JPopupMenu;

import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.base.model.IComponentHolder;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.SoftwareComponentTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * Builder for context menus.
 */
class PopupMenuBuilder extends TreePopupMenuBuilder {
    /**
     * Create new popup menu builder.
     * @param control the controller for the component tree.
     */
    PopupMenuBuilder(ViewController control) {
        super(control);
    }

    /**
     * Create a popup menu for a workset node.
     * @param node the tree node.
     * @return a new popup menu.
     */
    @Override protected JPopupMenu createWorksetPopupMenu(WorksetTreeNode node) {
        // A workset node offers only "add". The new component goes under the workset's component
        // model.
        JPopupMenu menu = null;
        menu = new JPopupMenu();
        appendActionToAddNewSubComponent(menu, node.getWorkset().getComponentModel());
        return menu;
    }

    /**
     * Create a popup menu for a software component node.
     * @param node the tree node.
     * @return a new popup menu.
     */
    @Override protected JPopupMenu createSoftwareComponentPopupMenu(SoftwareComponentTreeNode node) {
        // A component node offers adding a sub component to it, plus edit and delete. All three
        // pass this node's component as the action argument.
        JPopupMenu menu = null;
        menu = new JPopupMenu();
        appendActionToAddNewSubComponent(menu, node.getSwComponent());
        addActionToMenu(menu, ComponentTreeController.ACT_EDIT_COMPONENT, "action.label.EditComponent", node.getSwComponent());
        addActionToMenu(menu, ComponentTreeController.ACT_DELETE_COMPONENT, "action.label.DeleteComponent", node.getSwComponent());
        return menu;
    }

    /**
     * Append an action that lets you add a new sub component to the given component holder.
     * @param menu the context menu.
     * @param holder the parent class/package that holds the new sub component.
     */
    protected void appendActionToAddNewSubComponent(JPopupMenu menu, IComponentHolder holder) {
        // The holder becomes the argument of the add action, and thus the parent of the new
        // component.
        addActionToMenu(menu, ComponentTreeController.ACT_ADD_NEW_COMPONENT, "action.label.AddNewComponent", holder);
    }
}
