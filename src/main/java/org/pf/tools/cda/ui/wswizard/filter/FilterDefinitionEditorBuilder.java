/*
 * Builds the table of filter patterns and its buttons. The table shares the controller's
 * FilterPatternTableModel, sends selection events to the controller and redraws on model changes.
 * The active-flag column gets a fixed 40px width, and the other columns share the remaining width
 * evenly.
 */
package org.pf.tools.cda.ui.wswizard.filter;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;
import org.pf.util.NamedTextList;

public class FilterDefinitionEditorBuilder extends TableEditorViewBuilder {

  protected final static int DEFAULT_ACTIVE_COLUMN_WIDTH = 40;
  
  @Override
  protected JPanel createTableView(Dimension viewSize) {
    FilterPatternTableModel tableModel = getMyController().getFilterTableModel();
    int tableWidth = calculateTableWidth(viewSize);
    // setup table
    JTable filterTable = new JTable(tableModel);
    filterTable.getSelectionModel().addListSelectionListener(getMyController());
    filterTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    // The visible height is the given view height minus 20 pixels.
    filterTable.setPreferredScrollableViewportSize(new Dimension(tableWidth, viewSize.height - 20));
    tableModel.addTableModelListener(filterTable);
    // setup column definitions (width)
    int plainColumnWidth = (tableWidth - DEFAULT_ACTIVE_COLUMN_WIDTH) / (tableModel.getColumnCount() - 1);
    for (int iColumn = 0; iColumn < tableModel.getColumnCount(); iColumn++) {
      TableColumn column = filterTable.getColumnModel().getColumn(iColumn);
      if (iColumn  == FilterPatternTableModel.INDEX_ACTIVE_COLUMN) {
        // column index 0 (active flag)
        column.setPreferredWidth(DEFAULT_ACTIVE_COLUMN_WIDTH);
        // The maximum width stops AUTO_RESIZE_LAST_COLUMN from widening the flag column.
        column.setMaxWidth(DEFAULT_ACTIVE_COLUMN_WIDTH);
      } else {
        column.setPreferredWidth(plainColumnWidth);
      }
    }
    return createTablePanelOn(filterTable);
  }

  @Override
  protected NamedTextList getTableButtonDefinitions() {
    NamedTextList tableButtons = super.getTableButtonDefinitions();
    // A "-gap-" entry goes in before the two bulk buttons. Their ids match the actions
    // FilterDefinitionEditorController registers.
    tableButtons.add("-gap-", "-gap-");
    tableButtons.add(FilterDefinitionEditorController.ACT_ACTIVATE_ALL, "action.label.ActivateAll");
    tableButtons.add(FilterDefinitionEditorController.ACT_DEACTIVATE_ALL, "action.label.DeactivateAll");
    return tableButtons;
  }

  public FilterDefinitionEditorBuilder(FilterDefinitionEditorController controller) {
    super(controller);
  }
  
  protected FilterDefinitionEditorController getMyController() {
    return (FilterDefinitionEditorController) getController();
  }

}
