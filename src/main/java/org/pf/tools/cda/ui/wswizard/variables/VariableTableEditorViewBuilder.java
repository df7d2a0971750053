package org.pf.tools.cda.ui.wswizard.variables;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/**
 * Table viewer for a list of variable definitions.
 */
public class VariableTableEditorViewBuilder extends TableEditorViewBuilder {

    /*****  Methods  *****/

    VariableTableEditorViewBuilder(VariableTableEditorController controller) {

        super(controller);
    }


    /*****  Implementation of TableEditorViewBuilder  *****/

    protected JPanel createTableView(Dimension tableViewSize) {

        // Retrieve table model from controller
        VariableTableModel tableModel = getMyController().getVariableTableModel();

        // Calculate table width
        int tableWidth = calculateTableWidth(tableViewSize);

        JTable table = new JTable(tableModel);
        // Register this as listener for the table selections
        table.getSelectionModel().addListSelectionListener(getMyController());
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // The visible height is 20 pixels less than the view height.
        table.setPreferredScrollableViewportSize(new Dimension(tableWidth,
                                                               tableViewSize.height - 20));
        // Register listeners for the table model
        tableModel.addTableModelListener(table);

        // Define column widths
        int columnWidth  = tableWidth / tableModel.getColumnCount();

        for (int i = 0; i < tableModel.getColumnCount(); i++) {

            // Set width for all columns
            table.getColumnModel().getColumn(i).setPreferredWidth(columnWidth);
        }
        return createTablePanelOn(table);
    }


    /*****  Implementation  *****/

    protected VariableTableEditorController getMyController() {

        return (VariableTableEditorController)getController();
    }


}
