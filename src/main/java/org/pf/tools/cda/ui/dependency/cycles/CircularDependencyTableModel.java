/*
 * Table model with one row per dependency cycle: a 1-based counter, the cycle's first class and
 * its last class. Rows and values are read directly from the CircularDependenciesResult on each
 * call, so the table reflects the result's current content.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.core.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.ui.table.CDATableModel;

public class CircularDependencyTableModel extends CDATableModel
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Column indexes are derived in order: counter 0, start 1, end 2, giving a count of 3.
   */
  private static final int COL_COUNTER = 0;
  private static final int COL_START_CLASS = COL_COUNTER + 1;
  private static final int COL_END_CLASS = COL_START_CLASS + 1;
    
  private static final int COLUMN_COUNT = COL_END_CLASS + 1;
  
  private CircularDependenciesResult dependenciesResult = null;
  protected CircularDependenciesResult getDependenciesResult()
  {
    return dependenciesResult;
  }

  protected void setDependenciesResult(CircularDependenciesResult dependenciesResult)
  {
    this.dependenciesResult = dependenciesResult;
  }
  
  public CircularDependencyTableModel(final CircularDependenciesResult dependenciesResult)
  {
    super();
    
    setDependenciesResult(dependenciesResult);
    
    initColumns();
  }

  @Override
  public int getRowCount()
  {
    // One row per cycle, so an empty result gives zero rows.
    return getDependenciesResult().numberOfCycles();
  }
    
  @Override
  public Object getValueAt(final int row, final int col)
  {
    // The row index is used directly as the cycle index in the result.
    final ClassInformation[] row_cycle = getDependenciesResult().getCycleAt(row);
    switch(col)
    {
      case COL_START_CLASS:
        return row_cycle[0].getClassName();
        
      case COL_END_CLASS:
        return row_cycle[row_cycle.length - 1].getClassName();
        
      case COL_COUNTER:
        // Converts the 0-based row to a 1-based label, so row 0 shows "1".
        return Integer.toString(row + 1);

      default:
        return null;
    }
  }

  @Override
  public Object[] getAllVisibleObjects()
  {
    // Builds an array of ClassInformation arrays, one per cycle, sized to the row count so the
    // paths are copied into it in order.
    final ClassInformation[][] result = new ClassInformation[getRowCount()][];
    getDependenciesResult().getDependencyPaths().toArray(result);
    return result;
  }

  @Override
  public int getFixedColumnIndex()
  {
    // The counter column is reported as the fixed column.
    return COL_COUNTER;
  }

  @Override
  protected void initColumns()
  {
    final String[] cols = new String[COLUMN_COUNT];

    final String NUMBER = getText("text.label.Number");
    final String CLASS = getText("text.label.Class");

    cols[COL_COUNTER] = NUMBER;
    cols[COL_START_CLASS] = CLASS;
    // Start and end columns share the same "Class" label.
    cols[COL_END_CLASS] = CLASS;

    setColumnNames(cols);
  }
}
