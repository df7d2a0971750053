/*
 * Common base of the class, package and container table models. It holds the workset, display
 * options, sort comparator, sort criteria list and row count holder. It observes both the display
 * options and the comparator: update() refreshes through fireTableModelChanged when the comparator
 * changes, or when display options other than the view level change. The setters for these two
 * objects move the observer registration, and release() detaches both. The constructor calls the
 * abstract initSortCriteriaData before any subclass constructor body runs.
 */
package org.pf.tools.cda.ui.table;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import org.pf.model.valueholder.IntegerHolder;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.core.comparators.AnalyzableElementComparator;
import org.pf.util.NamedTextList;

public abstract class AnalyzableElementTableModel extends CDATableModel implements Observer {

	private static final long serialVersionUID = 1L;

	//------------------------------------------------------------------------+
	// Constants.
	protected final static int INDEX_ICON_COLUMN = 0;

	protected static final String EMPTY_TEXT       = " ";


	//------------------------------------------------------------------------+
	// Instance variables.
	private Workset workset = null;
	private TableDisplayOptions tableDisplayOptions = null;
	private AnalyzableElementComparator sortComparator;
	/**
	 * Pairs of label key and sort id, filled once by initSortCriteriaData.
	 */
	private NamedTextList sortCriteriaData; // list of supported sort criteria
	/**
	 * Starts at 0 and is changed only through setRowCount.
	 */
	private IntegerHolder rowCountHolder = null;


	//------------------------------------------------------------------------+
	// Accessors.
	protected Workset getWorkset() {
		return workset;
	}
	protected void setWorkset(Workset workset) {
		this.workset = workset;
	}

	public TableDisplayOptions getTableDisplayOptions() {
		return tableDisplayOptions;
	}


	public AnalyzableElementComparator getSortComparator() {
		return sortComparator;
	}

	public NamedTextList getSortCriteriaData() {
		return sortCriteriaData;
	}
	protected void setSortCriteriaData(NamedTextList sortCriteriaData) {
		this.sortCriteriaData = sortCriteriaData;
	}

	public IntegerHolder getRowCountHolder() {
		return rowCountHolder;
	}
	protected void setRowCountHolder(IntegerHolder rowCountHolder) {
		this.rowCountHolder = rowCountHolder;
	}


	//------------------------------------------------------------------------+
	// Constructors.
	protected AnalyzableElementTableModel(Workset workset, TableDisplayOptions tableDisplay) {
		super();
		setWorkset(workset);
		// The setter also registers this model as an observer of the options.
		setTableDisplayOptions(tableDisplay);
		setRowCountHolder(new IntegerHolder(0));
		// Must exist before the call below, because initSortCriteriaData adds to it. At that point
		// subclass fields are still unset; for example, AClassTableModel's comparator is assigned
		// only afterwards.
		setSortCriteriaData(new NamedTextList());
		// initialize sort criteria once
		initSortCriteriaData();
	}


	//------------------------------------------------------------------------+
	// Observer interface.
	public void update(Observable observedObj, Object arg) {
		// Sort comparator has changed - refresh table:
		if (observedObj == getSortComparator())
			fireTableModelChanged();

		// Display options other than the view level have changed - notify table model:
		if ((observedObj == getTableDisplayOptions()) &&
			(!getTableDisplayOptions().isViewLevelHolder(arg)))
			fireTableModelChanged();
	}


	//------------------------------------------------------------------------+
	// Table model data.
	/**
	 * Whether this Model supports sort criteria.
	 * 
	 * Default is true - overwrite to disable sort criteria.
	 */
	public boolean supportsSortCriteria() {
		return true;
	}
	
	/**
	 * Returns the fixed icon column index.
	 */
	public int getFixedColumnIndex() {
		return INDEX_ICON_COLUMN;
	}


	//------------------------------------------------------------------------+
	// Local helpers.
	protected abstract void initSortCriteriaData();

	/**
	 * Passing null to both setters removes this observer from the old objects; the workset is
	 * kept.
	 */
	protected void release() {
		setTableDisplayOptions(null);
		setSortComparator(null);
	}

	protected void setTableDisplayOptions(TableDisplayOptions displayOptions) {
		// The observer is removed from the old object before switching, so a replaced options
		// object no longer triggers refreshes; null is accepted and just detaches.
		if (tableDisplayOptions != null) {
			tableDisplayOptions.deleteObserver(this);
		}
		tableDisplayOptions = displayOptions;
		if (tableDisplayOptions != null) {
			tableDisplayOptions.addObserver(this);
		}
	}

	/**
	 * Same handover as for the display options: deregister from the old comparator, register with
	 * the new one, and accept null.
	 */
	protected void setSortComparator(AnalyzableElementComparator comparator) {
		if (sortComparator != null) {
			sortComparator.deleteObserver(this);
		}
		sortComparator = comparator;
		if (sortComparator != null) {
			sortComparator.addObserver(this);
		}
	}

	protected void sort(Object[] objects) {
		// Sorts the caller's array in place with the current comparator.
		Arrays.sort(objects, getSortComparator());
	}

	protected void setRowCount(int rowCount) {
		// Updates the shared holder, so anything observing it sees the new count.
		getRowCountHolder().set(rowCount);
	}

	protected boolean isDisplayFilterOn() {
		// Reads through the display options, so it requires them to be set; release() clears them.
		return getTableDisplayOptions().isDisplayFilterOn();
	}

	protected StringFilterCollection getDisplayFilter() {
		// The filter texts come from the workset; the display options only decide whether they
		// apply.
		return getWorkset().getViewFilters();
	}
}
