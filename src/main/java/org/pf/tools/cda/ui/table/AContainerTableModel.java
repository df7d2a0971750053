package org.pf.tools.cda.ui.table;

import javax.swing.ImageIcon;

import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.comparators.ClassContainerComparator;

/**
 * Table of containers with two columns: the inherited icon column 0 and the container name. The
 * rows are built lazily by initContainers().
 */
public abstract class AContainerTableModel extends AnalyzableElementTableModel {

	private static final long serialVersionUID = 1L;

	//------------------------------------------------------------------------+
	// Constants.
	protected final static int INDEX_CONTAINER_NAME_COLUMN = 1;

	protected final static int COLUMN_COUNT = 2;


	//------------------------------------------------------------------------+
	// Instance variables.
	private GenericClassContainer[] containers = null;


	//------------------------------------------------------------------------+
	// Accessors.
	protected GenericClassContainer[] containers() {
		return containers;
	}
	protected void containers(GenericClassContainer[] containers) {
		this.containers = containers;
	}


	//------------------------------------------------------------------------+
	// Constructors
	public AContainerTableModel(Workset workset, TableDisplayOptions tableDisplay) {
		super(workset, tableDisplay);
		setSortComparator(new ClassContainerComparator());
	}


	//------------------------------------------------------------------------+
	// TableModel interface
	/**
	 * Returns a string representation of the value at the given table cell.
	 */
	public String getStringRepresentationOf(int rowIndex, int columnIndex) {

		// The text form of the icon cell is the container's classification.
		if (columnIndex == INDEX_ICON_COLUMN)
			return getContainers()[rowIndex].getClassification().toString();
		else
			return super.getStringRepresentationOf(rowIndex, columnIndex);
	}

	/**
	 * Returns the object value at the given table cell.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {

		// rowIndex must lie in 0..getRowCount()-1. The first access triggers initContainers().
		GenericClassContainer container = getContainers()[rowIndex];

		switch (columnIndex) {
		case INDEX_ICON_COLUMN:
			return imageProvider().getIconFor(container);
		case INDEX_CONTAINER_NAME_COLUMN:
			return container.getName();
		default:
			return null; // may never happen
		}
	}

	/**
	 * Returns all objects at once.
	 */
	public Object[] getAllVisibleObjects() {
		return getContainers();
	}

	/**
	 * Returns the table column class.
	 */
	public Class getColumnClass(int columnIndex) {

		// icon column:
		if (columnIndex == INDEX_ICON_COLUMN)
			return ImageIcon.class;

		else
			return super.getColumnClass(columnIndex);
	}

	/**
	 * Returns the row count in the table.
	 */
	public int getRowCount() {
		return getContainers().length;
	}


	//------------------------------------------------------------------------+
	// CDATableModel interface.
	/**
	 * Notifies the model about changes in the model display data.
	 */
	public void fireTableModelChanged() {
		// Clearing the cache first makes the following refresh rebuild the rows.
		containers(null);
		fireTableDataChanged();
	}

	/**
	 * Whether this Model supports sort criteria.
	 *
	 * Default is false - overwrite to enable sort criteria.
	 */
	public boolean supportsSortCriteria() {
		// Overrides the base default of true.
		return false;
	}


	//------------------------------------------------------------------------+
	// Local helpers.
	protected abstract void initContainers();

	protected void initColumns() {
		setColumnNames(new String[COLUMN_COUNT]);
		// The icon column header is a single space, so it shows no visible title.
		getColumnNames()[INDEX_ICON_COLUMN] = " ";
		getColumnNames()[INDEX_CONTAINER_NAME_COLUMN] = getText("text.label.Container");
	}

	protected void initSortCriteriaData() {
		// Called from the base constructor, before this class's constructor body has set the
		// comparator.
		getSortCriteriaData().add("text.label.Container", "sort.by.container");
	}

	protected GenericClassContainer[] getContainers() {
		// initContainers() must store a non-null array with containers(...). Otherwise this
		// returns null and row access throws NullPointerException.
		if (containers() == null) {
			initContainers();
		}
		return containers();
	}
}
