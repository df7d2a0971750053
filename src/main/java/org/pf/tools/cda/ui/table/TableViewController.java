package org.pf.tools.cda.ui.table;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pf.gui.action.DynamicAction;
import org.pf.keyboard.Hotkey;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.ViewController;
import org.pf.swing.ComponentPoint;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;

/**
 * The controller for table view dialogs.
 */
public abstract class TableViewController extends ViewController
    implements ListSelectionListener
{
    // Context and action constants
    private static final String CONTEXT_ID = "table";
    /**
     * Action ids get the prefix "table.", e.g. ACT_COPY is "table.actCopySelected". CONTEXT_ID
     * alone is also the key for the action configurer.
     */
    private static final String CONTEXT = CONTEXT_ID+".";
    public static final String ACT_POPUP_MENU = CONTEXT+"actPopupMenu";
    public static final String ACT_COPY = CONTEXT+"actCopySelected";

    // subcomponents

    private TableViewBuilder viewBuilder = null;

    /**
     * @return Returns the viewBuilder.
     */
    protected TableViewBuilder viewBuilder() {
        return viewBuilder;
    }

    /**
     * @param viewBuilder The viewBuilder to set.
     */
    protected void viewBuilder(TableViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    // business methods

    public JPanel buildTableViewOn(CDATableModel tableModel) {
        // The builder is created on the first call and reused afterwards.
        StandardTableView classListView =
            getViewBuilder().buildTableView(tableModel);
        // Must come before getJTable, which reads the table back from the associated view.
        setAssociatedView(classListView);

        // Mouse listener needs to be installed on table. However, we must not
        // install the mouse listener twice, as this tab's component is re-used.
        unregisterMouseListener(classListView);
        // obtain table that will be registered when listener is initialized
        registerMouseListener(getJTable());
        // register for selection changes
        getJTable().getSelectionModel().addListSelectionListener(this);

        return classListView;
    }

    public StandardTableView getTableView() {
        return (StandardTableView)getAssociatedView();
    }

    public JTable getJTable() {
        return getTableView().getTableView();
    }

    public abstract boolean isCurrentElementClassInfo();

    /**
     * Whenever the selection of the list is changed, this listener method gets called.<br>
     * As the parent controller will take care of updating views that depend on
     * the currently selected element, it is acceptable to have multiple
     * subcontrollers in a split view handling the events.
     * 
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // avoid double execution when previous value should become null
        if (e.getValueIsAdjusting() == false) {
            // Only the final event of a selection change is passed on; intermediate events, e.g.
            // while dragging, are dropped.
            selectionChanged(e);
        }
    }

    // init methods

    /**
     * {@inheritDoc}
     */
    protected void registerActions()
    {
        // Parent actions are registered first. The copy action is bound to
        // copySelectedObjectsToClipboard by method name, so renaming that method breaks Ctrl+C.
        super.registerActions();
        // Associate 'Copy to clipboard' actions
        registerAction(ACT_COPY, "copySelectedObjectsToClipboard")
            .setHotkey(Hotkey.fromString("Ctrl+C"));
    }

    /**
     * {@inheritDoc}
     */
    protected IActionConfigurer getActionConfigurer()
    {
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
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
     * Determines the element that was clicked and depending on that opens the
     * popup menu for that element.
     * @param me the {@link MouseEvent} that occurred
     * @see #openPopupMenuOn(ComponentPoint, Object)
     */
    protected void openPopupMenuOnElement(MouseEvent me)
    {
        // Events from any other component are ignored.
        if (me.getSource() instanceof JTable) {
            ComponentPoint componentPoint = new ComponentPoint(me);
            JTable table = (JTable)me.getSource();

            // get info about the selection state
            int[] selectedRows = table.getSelectedRows();
            // -1 if the click is below the last row.
            int rowClickedAt = table.rowAtPoint(me.getPoint());

            // Example: with rows 1 and 2 selected, right-clicking row 5 makes row 5 the selection
            // and opens the single-element menu. Right-clicking row 1 sets rowClickedAt to -1 and
            // opens the menu on both rows. A click outside any row leaves the selection unchanged.
            if (indexOf(selectedRows, rowClickedAt) < 0) {
                if (rowClickedAt >= 0) {
                    // A row outside the current selection was clicked, so it
                    // replaces the selection.
                    table.setRowSelectionInterval(rowClickedAt, rowClickedAt);
                }
            }
            else {
                // Use list of selected rows in case we open the popup menu on
                // multiple elements.
                if (selectedRows.length > 1) {
                    // Set to -1 to ensure that the popup menu handlers know
                    // nothing about a single element.
                    rowClickedAt = -1;
                }
            }

            // Assumes the table model is the CDATableModel the builder passed in.
            CDATableModel tableModel = (CDATableModel)table.getModel();
            if (rowClickedAt >= 0) {
                openPopupMenuOn(componentPoint, tableModel.getObjectAt(rowClickedAt));
            }
            else {
                // selectedRows was read before any selection change. This branch is reached only
                // when the selection was not replaced, so it still matches. It may be empty.
                openPopupMenuOnObjects(componentPoint,
                        tableModel.getObjectsAt(selectedRows));
            }
        }
    }

    /**
     * Hook method to open the context menu. It is called when no single row
     * was clicked, i.e. the click was on one of several selected rows or
     * outside of any row. 'Selected objects' may be zero, one or more.
     * @param mouseClickPoint position of mouse click
     * @param selectedObjects The objects currently selected (may be 0, 1 or n)
     * @see #openPopupMenuOn(ComponentPoint, Object)
     */
    protected void openPopupMenuOnObjects(ComponentPoint mouseClickPoint,
        Object[] selectedObjects)
    {
        // do nothing by default
    }

    /**
     * Hook method to open the context menu. If a single row was clicked, its
     * object is passed to this method together with the mouse position.
     * @param mouseClickPoint mouse position
     * @param clickedObject clicked object
     * @see #openPopupMenuOnObjects(ComponentPoint, Object[])
     */
    protected void openPopupMenuOn(ComponentPoint mouseClickPoint,
        Object clickedObject)
    {
        // do nothing by default
    }

    protected void gotoSelectedElementInTree(IAnalyzableElement analyzableElement)
    {
        triggerAction(Global.actGotoElementInTree(), analyzableElement);
    }

    /**
     * Invokes the action for copying the current selection of the list to the clipboard.
     */
    protected void copySelectedObjectsToClipboard()
    {
        JTable tableView = getJTable();

        int[] selectedRows = tableView.getSelectedRows();
        // With nothing selected, copyObjectsToClipboard is not called.
        if (selectedRows.length > 0) {
            CDATableModel tableModel = (CDATableModel)tableView.getModel();

            Object[] selectedObjects = tableModel.getObjectsAt(selectedRows);
            copyObjectsToClipboard(selectedObjects);
        }
    }

    protected void copyObjectsToClipboard(Object[] selectedObjects)
    {
        // do nothing by default
    }

    protected void copyTextToClipboard(String clipboardContents)
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection(clipboardContents);
        // The selection also acts as its own clipboard owner.
        clipboard.setContents(contents, contents);
    }

    protected void selectionChanged(ListSelectionEvent e)
    {
        // by default we do nothing
    }

    // helper methods

    /**
     * Returns the index of 'value' in array or -1 if this value is not included
     * in the array.
     */
    protected int indexOf(int[] array, int value)
    {
        // Linear scan; returns the first match.
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    protected TableViewBuilder getViewBuilder()
    {
        // Created once on first use, then kept.
        if (viewBuilder() == null) {
            viewBuilder(createViewBuilder());
        }
        return viewBuilder();
    }

    protected abstract TableViewBuilder createViewBuilder();
}
