package org.pf.tools.cda.ui.table;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractMenuBuilder;
import org.pf.tools.cda.ui.Module;

/**
 * A table view builder is responsible for creating swing components for a given
 * class table model.
 */
public abstract class TableViewBuilder extends AbstractMenuBuilder {
    protected TableViewBuilder(TableViewController controller)
    {
        super(controller);
    }

    /**
     * Builds a swing component for a given class table model.
     * @param tableModel the table model to be viewed.
     * @return A swing component, representing the class table model.
     */
    public StandardTableView buildTableView(CDATableModel tableModel)
    {
        // One column and one row, both "fill:pref:grow", so the table component fills the whole
        // view and grows with it.
        FormLayout formLayout =
            new FormLayout("fill:pref:grow",
                    "fill:pref:grow");
        StandardTableView mainView = createTableView();
        mainView.setLayout(formLayout);
        // The view is set as the build view before the table is created inside it, so the later
        // steps run against this view.
        setBuildView(mainView);
        JComponent tableComponent = createTableIn(mainView, tableModel);
        mainView.add(tableComponent, xy(1, 1));
        return mainView;
    }

    protected JComponent createTableIn(StandardTableView tableView,
        CDATableModel tableModel)
    {
        JTable table = new JTable(tableModel);
        tableView.setTableView(table);
        // Column widths are not squeezed to the view width; the horizontal scrollbar, always shown
        // by default, handles wider tables.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Whole rows are selected, never single cells, and several separate row ranges may be
        // selected at once, so copy and popup can act on many rows.
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);
        table.getSelectionModel().setSelectionMode(
            ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableModel.addTableModelListener(table);
        // This runs after setTableView, so the view already holds the table whose columns it
        // sizes.
        tableView.recalculateColumnWidths(Global.getTableViewWidth());
        // Binds the copy action's hotkey to the table itself; the controller registers ACT_COPY
        // with Ctrl+C.
        registerActionHotkeyOn(TableViewController.ACT_COPY, table);
        return createTablePanelOn(table, tableModel);
    }

    protected JPanel createTablePanelOn(JTable table, CDATableModel tableModel)
    {
        JScrollPane scrollPane = new JScrollPane(table,
                verticalScrollPolicy(), horizontalScrollPolicy());

        // Row 1 holds the scroll pane, at least 80px high and growing. Row 2 is sized to the
        // optional component below the table and stays empty when there is none.
        FormLayout panelLayout =
                new FormLayout("fill:pref:grow", "fill:80px:grow, pref");
        JPanel panel = new JPanel(panelLayout);
        panel.add(scrollPane, xy(1, 1));

        JComponent componentBelowTable = createComponentBelowTable(tableModel);
        if (componentBelowTable != null) {
            panel.add(componentBelowTable, xy(1, 2));
        }

        return panel;
    }

    protected void appendMenuItemCopy(JPopupMenu popup) {
        String menuLabel = Module.getText("action.label.CopyToClipboard");
        appendActionToMenu(popup, TableViewController.ACT_COPY, menuLabel);
    }

    /**
     * Override this method to provide a component, e.g. some additional
     * information that should be displayed below the table that displays the
     * model. The default implementation returns null.
     * @param tableModel The table model.
     * @return A component to be displayed below the table or null, if this
     *         panel shall not be shown at all.
     */
    protected JComponent createComponentBelowTable(CDATableModel tableModel)
    {
        return null;
    }

    /**
     * Can be used to change the scroll policy for vertical scrollbar.
     * @return One of {@link JScrollPane#VERTICAL_SCROLLBAR_AS_NEEDED},
     *         {@link JScrollPane#VERTICAL_SCROLLBAR_NEVER} or
     *         {@link JScrollPane#VERTICAL_SCROLLBAR_ALWAYS}
     */
    protected int verticalScrollPolicy() {
        // Both scrollbars are always shown by default; subclasses override these two methods to
        // change that.
        return ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
    }

    /**
     * Can be used to change the scroll policy for horizontal scrollbar.
     * @return One of {@link JScrollPane#HORIZONTAL_SCROLLBAR_AS_NEEDED},
     *         {@link JScrollPane#HORIZONTAL_SCROLLBAR_NEVER} or
     *         {@link JScrollPane#HORIZONTAL_SCROLLBAR_ALWAYS}
     */
    protected int horizontalScrollPolicy() {
        return ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;
    }

    /**
     * Creates the table view to be used.
     * @return A new instance of the table view. By default this is a plain
     *         {@link StandardTableView}
     */
    protected StandardTableView createTableView() {
        return new StandardTableView();
    }

    protected TableViewController getTableViewController()
    {
        return (TableViewController)getController();
    }
}
