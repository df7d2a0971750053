/*
 * Table model base that lists packages in three columns: icon, package name and container name.
 * getPackages calls the subclass's initPackages to fill the cached array when it is null.
 * fireTableModelChanged nulls the cache and then notifies Swing listeners, so each change leads to
 * a rebuild on the next read. The constructor installs a package comparator that the superclass
 * observes, so sort changes refresh the table the same way.
 */
package org.pf.tools.cda.ui.table;

import javax.swing.ImageIcon;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.comparators.ClassPackageComparator;

public abstract class APackageTableModel extends AnalyzableElementTableModel {

	private static final long serialVersionUID = 1L;

	//------------------------------------------------------------------------+
	// Constants.
	protected final static int INDEX_PACKAGE_NAME_COLUMN   = 1;
	protected final static int INDEX_CONTAINER_NAME_COLUMN = 2;

	/**
	 * Must equal the number of column constants including the inherited icon column 0, here 3,
	 * because initColumns sizes the header array by it.
	 */
	protected final static int COLUMN_COUNT = 3;


	//------------------------------------------------------------------------+
	// Instance variables.
	private ClassPackage[] packages = null;


	//------------------------------------------------------------------------+
	// Accessors.
	protected ClassPackage[] packages() {
		return packages;
	}
	/**
	 * Null means stale; getPackages() then calls initPackages() again.
	 */
	protected void packages(ClassPackage[] packages) {
		this.packages = packages;
	}


	//------------------------------------------------------------------------+
	// Constructors
	public APackageTableModel(Workset workset, TableDisplayOptions tableDisplay) {
		super(workset, tableDisplay);
		// Registered through the setter so that comparator changes notify this model's update().
		setSortComparator(new ClassPackageComparator());
	}


	//------------------------------------------------------------------------+
	// TableModel interface
	/**
	 * Returns a string representation of the value at the given table cell.
	 */
	public String getStringRepresentationOf(int rowIndex, int columnIndex) {

		// Every row is a package, so the icon cell's text is a fixed word with no per-row lookup.
		if (columnIndex == INDEX_ICON_COLUMN)
			return "package";
		else
			return super.getStringRepresentationOf(rowIndex, columnIndex);
	}

	/**
	 * Returns the object value at the given table cell.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {

		// An out-of-range rowIndex throws ArrayIndexOutOfBoundsException; the switch is never
		// reached.
		ClassPackage pkg = getPackages()[rowIndex];

		switch (columnIndex) {
		case INDEX_ICON_COLUMN:
			return imageProvider().getIconFor(pkg);
		case INDEX_PACKAGE_NAME_COLUMN:
			return pkg.getName();
		case INDEX_CONTAINER_NAME_COLUMN:
			return pkg.getContainerName();
		default:
			return null; // may never happen
		}
	}

	/**
	 * Returns all objects at once.
	 */
	public Object[] getAllVisibleObjects() {
		// Returns the same cached array that backs the rows, in its current order.
		return getPackages();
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
		// Triggers lazy initialization when the cache is stale.
		return getPackages().length;
	}


	//------------------------------------------------------------------------+
	// CDATableModel interface.
	/**
	 * Notifies the model about changes in the model display data.
	 */
	public void fireTableModelChanged() {
		// Clearing comes first so that listeners reacting to the event read rebuilt data.
		packages(null);
		fireTableDataChanged();
	}


	//------------------------------------------------------------------------+
	// Local helpers.
	protected abstract void initPackages();

	protected void initColumns() {
		setColumnNames(new String[COLUMN_COUNT]);
		getColumnNames()[INDEX_ICON_COLUMN] = " ";
		getColumnNames()[INDEX_PACKAGE_NAME_COLUMN] = getText("text.label.Package");
		getColumnNames()[INDEX_CONTAINER_NAME_COLUMN] = getText("text.label.Container");
	}

	protected void initSortCriteriaData() {
		// Called once from the superclass constructor, before this class's constructor body.
		getSortCriteriaData().add("text.label.Package",   "sort.by.package");
		getSortCriteriaData().add("text.label.Container", "sort.by.container");
	}

	/**
	 * initPackages must leave a non-null array via packages(...); otherwise this returns null and
	 * getRowCount fails.
	 */
	protected ClassPackage[] getPackages() {
		if (packages() == null) {
			initPackages();
		}
		return packages();
	}
}
