package org.pf.tools.cda.ui.edit.table;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * View builder of all views for editing a table with a list of a certain element, 
 * where each element occupies one table column only.
 * 
 * 
 */
public abstract class OneColumnTableEditorViewBuilder extends TableEditorViewBuilder
{

    public OneColumnTableEditorViewBuilder(OneColumnTableEditorController controller) 
    {
        super(controller);
    }
    

    @Override
    protected JPanel createTableView (Dimension dim) 
    {
      /*
       * Definitions table.
       */
      OneColumnTableEditorModel tableModel = getMyController().getDefinitionTableModel();
      
        // compute initial width of all columns
      int tableWidth = this.calculateTableWidth(dim);
      // The single column takes the whole computed table width.
      int columnwidth = tableWidth;

      JTable table = new JTable(tableModel);
      
        // add table selection listener      
      table.getSelectionModel().addListSelectionListener(getMyController());
      
        // set table's width and resize mode
      table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      // The viewport leaves 20 pixels of the given height unused.
      table.setPreferredScrollableViewportSize(new Dimension(tableWidth, dim.height - 20));
      // Model change events, such as those from addDefinition, reach this table.
      tableModel.addTableModelListener(table);
      
        // set columns width.
      for (int i = 0; i < tableModel.getColumnCount(); i++) 
      {
        TableColumn tableColumn = table.getColumnModel().getColumn(i);  
        tableColumn.setPreferredWidth(columnwidth);
      }
      
      return createTablePanelOn(table);
    }  

    protected OneColumnTableEditorController getMyController()
    {
        return (OneColumnTableEditorController)this.getController();
    }
}
