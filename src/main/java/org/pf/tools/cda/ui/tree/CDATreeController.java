package org.pf.tools.cda.ui.tree;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.joi.Inspector;
import org.pf.mvc.control.ViewController;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.util.CollectionUtil;

/**
 * Super class for tree view controllers.
 */
public abstract class CDATreeController extends ViewController
    implements TreeSelectionListener
{
    // Context and action constants
    private static final String CONTEXT_ID = "cda-tree";
    /**
     * Action ids get the prefix "cda-tree.", e.g. ACT_POPUP_MENU is "cda-tree.popupContextMenu".
     */
    private static final String CONTEXT = CONTEXT_ID+".";
    protected static final String ACT_POPUP_MENU = CONTEXT+"popupContextMenu";

    // subcomponents

    /** The root node belonging to this view */
    private RootTreeNode rootTreeNode;

    /**
     * The popup menu builder.
     */
    private TreePopupMenuBuilder popupMenuBuilder = null;

    /**
     * The element (path) that is currently selected or null, if no element is
     * or no valid element is selected.
     */
    private TreePath selectedElementPath = null;

    /**
     * @return Returns the rootTreeNode.
     */
    protected RootTreeNode getRootTreeNode() {
        return rootTreeNode;
    }

    /**
     * @param rootTreeNode The rootTreeNode to set.
     */
    protected void setRootTreeNode(RootTreeNode rootTreeNode) {
        this.rootTreeNode = rootTreeNode;
    }

    /**
     * @return Returns the popupMenuBuilder.
     */
    protected TreePopupMenuBuilder getPopupMenuBuilder() {
        return popupMenuBuilder;
    }

    /**
     * @param popupMenuBuilder The popupMenuBuilder to set.
     */
    protected void setPopupMenuBuilder(TreePopupMenuBuilder popupMenuBuilder) {
        this.popupMenuBuilder = popupMenuBuilder;
    }

    /**
     * @return Returns the selectedTreeElement.
     */
    public TreePath getSelectedElementPath() {
        return selectedElementPath;
    }

    /**
     * @param selectedTreeElement The selectedTreeElement to set.
     */
    protected void setSelectedElementPath(TreePath selectedTreeElement) {
        this.selectedElementPath = selectedTreeElement;
    }

    // business methods

    /**
     * Implementation of {@link TreeSelectionListener} interface. Whenever the
     * current tree selection changes, this method gets called. It handles the
     * right updates cascading through the different sub controllers.
     * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        // The old node is read before the path is overwritten, so the hook receives both the
        // previous and the new selection. An event that only removes its path clears the selection.
        CDATreeNode oldNode = getSelectedTreeNode();
        setSelectedElementPath(e.isAddedPath() ? e.getPath() : null);
        postSelectionChangedProcessing(e, oldNode);
    }

    /**
     * Returns the cda tree model.
     * @return The cda tree model
     */
    public DefaultTreeModel getTreeModel()
    {
        // Requires the root tree node to be set; otherwise this call fails.
        return getRootTreeNode().getTreeModel();
    }

    public void setTreeView(JTree treeView) {
        setAssociatedView(treeView);
    }

    /**
     * Selects the tree node of the specified element in this view, if there
     * is such a node.
     * @param element The element to be selected.
     */
    public synchronized void selectElement(Object element)
    {
        // Elements without a node in this tree are ignored.
        CDATreeNode treeNode = getNodeForElement(element);
        if (treeNode != null) {
            selectTreeNode(treeNode);
        }
    }

    public CDATreeNode getNodeForElement(Object element)
    {
        CDATreeNode treeNode = null;
        // null when the element is not found below the root.
        TreePath treePath = getRootTreeNode().pathToUserObject(element);
        if (treePath != null) {
            treeNode = (CDATreeNode)treePath.getLastPathComponent();
        }
        return treeNode;
    }

    // init methods

    /**
     * Returns the tree popup menu builder, is called when popup the menu is to
     * be built.
     */
    protected abstract TreePopupMenuBuilder popupMenuBuilder();

    protected void postSelectionChangedProcessing(TreeSelectionEvent e,
        CDATreeNode oldNode)
    {
        // do nothing by default
    }

    /**
     * Returns the selected tree node or null, if no node is currently selected.
     * @return The selected tree node or null.
     */
    protected CDATreeNode getSelectedTreeNode()
    {
        // Yields null when no path is stored.
        return getSelectedElementPath() != null ? (CDATreeNode)getSelectedElementPath().getLastPathComponent() : null;
    }

    /**
     * Returns the object associated to the selected tree node.
     * @return The currently selected object or null
     */
    protected Object getSelectedObject() {
        Object selectedObject = null;
        CDATreeNode treeNode = getSelectedTreeNode();
        if (treeNode != null) {
            selectedObject = treeNode.getUserObject();
        }
        return selectedObject;
    }

    /**
     * Notifies the tree model that the structure below the given node has
     * changed and keeps the node's expansion state.
     * 
     * @param treeNode the node to be refreshed
     */
    protected void refreshTreeAtNode(CDATreeNode treeNode)
    {
        TreePath treePath = new TreePath(treeNode.getPath());
        boolean isExpanded = getTreeView().isExpanded(treePath);

        // collapse the node to ensure that sub paths aren't accessed any more
        if (isExpanded) {
            // Collapsing first keeps the view from accessing sub-paths of children that may no
            // longer exist. Only the node itself is expanded again afterwards; expansion of its
            // descendants is not restored.
            getTreeView().collapsePath(treePath);
        }

        // sync changes
        getTreeModel().nodeStructureChanged(treeNode);

        // expand tree (if it was previously expanded)
        if (isExpanded) {
            getTreeView().expandPath(treePath);
        }
    }

    // *********************************************************************
    // Hook methods and methods to be called via hotkeys (invoked via reflection)
    // *********************************************************************

    protected void inspectSelectedElement()
    {
        // Registered only in debug mode. The selected object may be null.
        Inspector.inspect(getSelectedObject());
    }

    // ****************************************************************************
    // Mouse listener handling
    // ****************************************************************************

    protected void initMouseActions()
    {
        // The handler is looked up by name with a single MouseEvent parameter, so
        // openPopupMenuOnElement must keep that name and signature.
        DynamicAction actionPopupMenu =
            new DynamicAction(ACT_POPUP_MENU, this,
                "openPopupMenuOnElement", new Class[] {MouseEvent.class});
        getMouseHandler().setRightButtonSingleClickAction(actionPopupMenu);
    }

    /**
     * Determines the node that was clicked and depending on that opens the
     * popup menu for that node.
     * @param me the {@link MouseEvent} that occurred
     */
    protected void openPopupMenuOnElement(MouseEvent me)
    {
        TreePopupMenuBuilder menuBuilder = popupMenuBuilder();

        // Assumes the mouse handler is attached only to a JTree.
        JTree treeView = (JTree)me.getSource();
        TreePath treePath = treeView.getPathForLocation(me.getX(), me.getY());
        if (treePath != null) {
            // The clicked node is selected before the menu is built, so menu actions on the
            // selected element refer to it.
            treeView.setSelectionPath(treePath);
            JPopupMenu popupMenu = menuBuilder.createElementPopupMenu(treePath);
            // The builder returns null for node kinds without a menu; then nothing is shown.
            if (popupMenu != null) {
                popupMenu.show(treeView, me.getX(), me.getY());
            }
        }
    }

    // ****************************************************************************
    // Hot key handling
    // ****************************************************************************

    /**
     * Registers the action for inspecting the selected element in debug mode.
     */
    @Override
    protected void registerActions()
    {
        super.registerActions();

        // The inspect action exists only when debug mode is on at registration time.
        if (Global.isDebugOn()) {
            registerAction(TreePopupMenuBuilder.ACT_INSPECT_ELEMENT,
                "inspectSelectedElement");
        }
    }

    // utility methods

    protected void selectTreeNode(CDATreeNode treeNode)
    {
        TreePath treePath = new TreePath(treeNode.getPath());
        if (treePath != null) {
            getTreeView().setSelectionPath(treePath);
        }
    }

    // utility
    protected String getText(String key) {
        return Module.getText(key);
    }

    protected String getText(String key, String paramValue) {
        // The single value is wrapped in a one-element array.
        return Module.getText(key, new String[]{paramValue});
   }

   protected String getText(String key, Object[] paramValues) {
        return Module.getText(key, paramValues);
    }

    // helper methods

    protected JTree getTreeView()
    {
        return (JTree)getAssociatedView();
    }

    protected MainController getMainController()
    {
        return (MainController)getParentController();
    }

    protected CollectionUtil coll()
    {
        return CollectionUtil.current();
    }

    protected StringUtil str()
    {
        return StringUtil.current();
    }
}
