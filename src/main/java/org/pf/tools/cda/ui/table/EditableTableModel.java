package org.pf.tools.cda.ui.table;

/**
 * Model whose rows can be reordered by swapping neighbours. Subclasses supply the storage via
 * setObjectAt.
 */
public abstract class EditableTableModel extends CDATableModel {

	private static final long serialVersionUID = 1L;

	public boolean moveUpElement(Object selElement) {
		int selIdx = indexOf(selElement);
		if (selIdx < 0)
			return false;
		
		return moveUpElementAt(selIdx);
	}

	
	public boolean moveDownElement(Object selElement) {
		int selIdx = indexOf(selElement);
		if (selIdx < 0)
			return false;
		
		return moveDownElementAt(selIdx);
	}
    
	/**
	 * Moves the single selected element in the table up, if possible.
	 */
	public boolean moveUpElementAt(int selIdx) {
		// The first row cannot move up, so false is returned.
		if (selIdx > 0) {
			return exchangeElements(selIdx, selIdx - 1);
		}
		else {
			return false;
		}
	}
    
	/**
	 * Moves the single selected element in the table down, if possible.
	 */
	public boolean moveDownElementAt(int selIdx) {
		// The last row cannot move down, so false is returned.
		if (selIdx < getRowCount() - 1) {
			return exchangeElements(selIdx, selIdx + 1);
		}
		else {
			return false;
		}
	}
	
    
	/**
	 * Returns the index of the element <code>searchElement</code> in the model.
	 * 
	 * @param searchElement the element
	 * @return the index, or -1 in case the element is not in the model
	 */
	public int indexOf(Object searchElement) {
		for (int idx = 0; idx < getRowCount(); idx++) {
			// Calls equals on searchElement, so it must not be null. With duplicates the first
			// match wins.
			if (searchElement.equals(getObjectAt(idx))) {
				return idx;
			}
		}
		
		return -1;
	}

	public abstract void setObjectAt(int idx, Object object);
	
	/**
	 * Exchanges model elements at <code>idx1</code> and <code>idx2</code>
	 * 
	 * @param idx1 the first index
	 * @param idx2 the second index
	 * @return the value indicating if the operation was successful
	 */
	protected boolean exchangeElements(int idx1, int idx2) {
		// Both indices must be within 0..rowCount-1, otherwise nothing changes and false is
		// returned. Equal indices are allowed.
		if ((idx1 >= 0) && (idx1 < getRowCount()) && (idx2 >= 0) && (idx2 < getRowCount())) {
		
			// gets the two objects to be swapped
			Object tempObj = getObjectAt(idx1);
			
			// performs the exchange
			setObjectAt(idx1, getObjectAt(idx2));
			// The first object was captured before being overwritten, so the two rows really swap.
			setObjectAt(idx2, tempObj);
			
			// notifies the listeners regarding a data change to be effective visually
			fireTableModelChanged();
			
			return true;
		}
		
		return false;
	}
	
}
