package org.pf.tools.cda.ui.table;

import javax.swing.table.AbstractTableModel;

import org.pf.application.ApplicationContext;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;

/**
 * Base model for the result tables. Rows map by index onto getAllVisibleObjects(), and column
 * names come from initColumns().
 */
public abstract class CDATableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private String[] columnNames;
	
	protected String[] getColumnNames() {
		return columnNames;
	}
	protected void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}
	

	/**
	 * The constructor of <code>CDATableModel</code>.
	 */
	public CDATableModel() {
		// Runs before subclass field initializers. initColumns() must therefore not rely on
		// subclass instance fields, and it must set the column names.
		initColumns();
	}
	
	/**
	 * Returns the column count.
	 */
	@Override
	public int getColumnCount() {
		// Needs setColumnNames to have been called with a non-null array by initColumns().
		return getColumnNames().length;
	}
	
	/**
	 * Returns the column name of the given column index.
	 * @param columnIndex the index of the column, whose name is required
	 */
	@Override
	public String getColumnName(int columnIndex) {
		return getColumnNames()[columnIndex];
	}

	/**
	 * Triggers a "table model changed" event.
	 * This version of <code>fireTableModelChanged</code> forwards to the <code>fireTableDataChanged</code> method, it's subclasses can override this to behave differently.
	 */
	public void fireTableModelChanged() {
		fireTableDataChanged();
	}

	/**
	 * Returns the index of the column with a fixed width, or -1 if there is none.
	 * Override this method if the view needs to set the size of a column explicitly.
	 */
	public int getFixedColumnIndex() {
		// -1 means no column has a fixed width. StandardTableView then splits the width evenly.
		return -1;
	}

	/**
	 * Returns the object at the given row index.
	 * @param rowIndex the row index
	 * @return the object at the given row index
	 */
	public Object getObjectAt(int rowIndex) {
		// A row index maps directly into the visible objects array. An index outside it throws
		// ArrayIndexOutOfBoundsException.
		return getAllVisibleObjects()[rowIndex];
	}

	/**
	 * Returns a list of objects at the given row indices.
	 * @param rowIndices the row indices
	 * @return the list of objects
	 */
	public Object[] getObjectsAt(int[] rowIndices) {
		Object[] objectArr = new Object[rowIndices.length];
		// Fetched once for all indices. Results keep the order of rowIndices, and an empty index
		// array yields an empty result.
		Object[] visibleObjects = getAllVisibleObjects();

		for (int idx = 0; idx < rowIndices.length; idx++) {
			objectArr[idx] = visibleObjects[rowIndices[idx]];
		}
		
		return objectArr;
	}
	
	/**
	 * Gets the string representation of the object located in the cell at the specified <code>row</code> and <code>column</code>.
	 * @param row the row position
	 * @param column the column position
	 * @return the string representation of the object located in the cell at the specified <code>row</code> and <code>column</code>
	 */
	public String getStringRepresentationOf(int row, int column) {
		Object valueAt = getValueAt(row, column);
		
		if (valueAt == null) {
			// A null cell gives null, not the text "null".
			return null;
		}
		
		return valueAt.toString();
	}
	
	/**
	 * Returns all objects that are displayed in the defined table.
	 * @return all objects that are displayed in the defined table
	 */
	public abstract Object[] getAllVisibleObjects();

	/**
	 * Initially initializes the table model with default columns.
	 */
	protected abstract void initColumns();
	

	/**
	 * Returns the text for the given resource string identifier.
	 * 
	 * @param resourceTextId the text 
	 * @return the text for the given resource string identifier
	 */
	protected String getText(String resourceTextId) {
		return Module.getText(resourceTextId);
	}
	
	/**
	 * Provides access image provider singleton.
	 * 
	 * @return image provider singleton
	 */
	protected ImageProvider imageProvider() {
		return ImageProvider.instance();
	}
	
	/**
	 * Provides access to application context.
	 * 
	 * @return the application context singleton
	 */
	protected ApplicationContext appContext() {
		return ApplicationContext.current();
	}
	
}
