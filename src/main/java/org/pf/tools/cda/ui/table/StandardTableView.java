package org.pf.tools.cda.ui.table;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.StandardView;

public class StandardTableView extends StandardView {

	private static final long serialVersionUID = 1L;
    
	// default fixed column width
	private static final int DEFAULT_FIXED_COLUMN_WIDTH = 40;

	// scroll bar width
	private static final int SCROLL_BAR_WIDTH = 20;

	// the reserved table width (with all the space used)
	private static final int RESERVED_TABLE_WIDTH = 60;
	
	// the table view
	private JTable tableView = null;

	public JTable getTableView() {
		return tableView;
	}
	public void setTableView(JTable tableView) {
		this.tableView = tableView;
	}
	

	/**
	 * Recalculates the default column width. 
	 */
	public void recalculateColumnWidths(int aViewWidth) {
		// The table's column model must have at least as many columns as the model reports.
		JTable currTableView = getTableView();
		
		CDATableModel tableModel = ((CDATableModel)currTableView.getModel());
		int[] columnWidthArr = calculateColumnWidths(tableModel, aViewWidth);
		
		// sets the maximal column width to fixed columns
		for (int idx = 0; idx < tableModel.getColumnCount(); idx++) {
	        TableColumn aColumn = currTableView.getColumnModel().getColumn(idx);

	        // Only the fixed column is capped, and the other columns just get a preferred width.
	        // For example, 40 caps that column at 40 pixels.
	        if (idx == tableModel.getFixedColumnIndex()) {
		        aColumn.setMaxWidth(columnWidthArr[idx]);
	        }
	        
	        // sets the preferred width of the column to the calculated value
	        aColumn.setPreferredWidth(columnWidthArr[idx]);
		}
	}
	
	/**
	 * Calculates the default column width for the default table view layout resize.
	 */
	protected int[] calculateColumnWidths(CDATableModel tableModel, int aViewWidth) {
		// With no fixed column every column gets Global.getTableViewWidth() divided by the column
		// count, and aViewWidth is ignored. With a fixed column the rest share aViewWidth minus
		// 60. For example, width 700 and 4 columns gives (700-60)/3 = 213, using integer division.
		int currDefaultColumnWidth;
		int[] result = new int[tableModel.getColumnCount()];
		
		// in case there is no fixed width column (give each column the same space) 
		if (tableModel.getFixedColumnIndex() < 0)
			currDefaultColumnWidth = Global.getTableViewWidth() / tableModel.getColumnCount(); 
		else
			currDefaultColumnWidth = (aViewWidth - RESERVED_TABLE_WIDTH) / (tableModel.getColumnCount() - 1);

		// With a fixed column the model needs at least two columns, otherwise the divisor above is
		// zero.
		for (int idx = 0; idx < tableModel.getColumnCount(); idx++) {
			// sets the fixed or default column width
			if (idx == tableModel.getFixedColumnIndex()) {
				result[idx] = DEFAULT_FIXED_COLUMN_WIDTH;
			}
			else {
				result[idx] = currDefaultColumnWidth;
			}
		}
		
		return result;
	}

}
