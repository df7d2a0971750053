package org.pf.tools.cda.ui.comp.editor;

import javax.swing.tree.TreePath;

import org.pf.tools.cda.base.model.IComponentHolder;
import org.pf.tools.cda.base.model.SoftwareComponent;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.tree.CDATreeController;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * Controller for the tree of associated components. Manages the tree view, handles tree actions
 * and reflects changes on the tree model.
 */
public class ComponentTreeController extends CDATreeController {
    //
    // -------------------------------------- register actions sub context
    private static final String CONTEXT_ID = "component-tree";
    /**
     * Action ids carry this prefix, for example "component-tree.actEditComponent".
     */
    private static final String CONTEXT = CONTEXT_ID + ".";
    //
    protected static final String ACT_ADD_NEW_COMPONENT = CONTEXT + "actAddNewComponent";
    protected static final String ACT_EDIT_COMPONENT = CONTEXT + "actEditComponent";
    protected static final String ACT_DELETE_COMPONENT = CONTEXT + "actDeleteComponent";
    //
    //
    // ++++++++++++++++++++++++++++++++ ComponentTreeController Methods ++++++++++++++++++++++++++++++++++
    //
    /**
     * Mark the display nodes of the given workset as 'dirty'.
     * Call this method, after the workset's package assignments have changed.
     * @param workset the modified workset.
     */
    public void packageAssignmentChanged(Workset workset) {
        // Does nothing when the workset has no node in this tree.
        WorksetTreeNode node = getNodeForWorkset(workset);
        if (node != null) {
            // Resetting first makes the node rebuild its children on refresh.
            node.reset();
            refreshTreeAtNode(node);
        }
    }

    /**
     * Update the tree due to a changed workset model.
     * @param workset the modified workset.
     * @param selectedComponent maybe a selected/new software component in the workset.
     */
    public void updateTreeDueToChangedModel(Workset workset, Object selectedComponent) {
        packageAssignmentChanged(workset);
        if (selectedComponent != null) {
            selectElement(selectedComponent);
        }
    }

    /**
     * Add a new software component under the given holder for associated software components.
     * @param holder the component holder.
     */
    protected void addNewComponentDefinition(IComponentHolder holder) {
        getEditController().addNewComponent(holder);
    }

    /**
     * Edit the given software component.
     * @param coc a candidate component.
     */
    protected void editComponentDefinition(SoftwareComponent coc) {
        getEditController().editComponent(coc);
    }

    /**
     * Delete the given software component.
     * @param coc a candidate component.
     */
    protected void deleteComponentDefinition(SoftwareComponent coc) {
        getEditController().deleteComponent(coc);
    }

    /**
     * Returns null when the workset is not in the tree. Otherwise the node holding it is cast to
     * WorksetTreeNode.
     */
    public WorksetTreeNode getNodeForWorkset(Workset workset) {
        WorksetTreeNode node = null;
        TreePath path = getRootTreeNode().pathToUserObject(workset);
        if (path != null) {
            node = (WorksetTreeNode)path.getLastPathComponent();
        }
        return node;
    }

    @Override
    protected void registerActions() {
        super.registerActions();
        //
        registerAction(ACT_ADD_NEW_COMPONENT, "addNewComponentDefinition", IComponentHolder.class);
        registerAction(ACT_EDIT_COMPONENT, "editComponentDefinition", IComponentHolder.class);
        registerAction(ACT_DELETE_COMPONENT, "deleteComponentDefinition", IComponentHolder.class);
    }

    // +++++++++++++++++++++++++++++++++++ Controller Stuff +++++++++++++++++++++++++++++++++++
    //
    @Override
    protected void initialize() {
        super.initialize();
        setRootTreeNode(new RootTreeNode());
    }

    @Override
    protected void initBeforeStart() {
        super.initBeforeStart();
        //
        registerHotkeysFromRegisteredActions();
    }

    /**
     * The parent must be a ComponentEditorWindowController, or this cast fails.
     */
    protected ComponentEditorWindowController getEditController() {
        return (ComponentEditorWindowController)getParentController();
    }

    protected void addWorksetToTree(Workset ws) {
        if (ws != null) {
            RootComponentHolderTreeNode compRoot = new RootComponentHolderTreeNode(ws);
            getRootTreeNode().addNewSubNode(compRoot);
            // Expanding the hidden root makes the newly added workset node visible.
            TreePath path = new javax.swing.tree.TreePath(getRootTreeNode());
            getTreeView().expandPath(path);
        }
    }

    @Override
    protected TreePopupMenuBuilder popupMenuBuilder() {
        // Created on first use and reused for every later popup menu.
        if (getPopupMenuBuilder() == null) {
            setPopupMenuBuilder(new PopupMenuBuilder(this));
        }
        return getPopupMenuBuilder();
    }
}
