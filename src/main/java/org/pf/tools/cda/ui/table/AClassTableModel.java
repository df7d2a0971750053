/*
 * Table model base that shows one row per class in four columns: icon, package name, simple class
 * name and container name. Every row accessor reads a cached array through getAllVisibleClasses;
 * when that cache is null, the subclass's initVisibleClassNodes is called to fill it.
 * fireTableModelChanged nulls the cache before notifying listeners, so the next read rebuilds it.
 * The constructor installs a class comparator that the superclass observes, so a change of sort
 * criterion triggers the same refresh. Subclasses must store a non-null array through
 * setVisibleClasses, because getRowCount reads its length directly.
 */
package org.pf.tools.cda.ui.table;

import javax.swing.ImageIcon;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.comparators.ClassInformationComparator;

public abstract class AClassTableModel extends AnalyzableElementTableModel {

	private static final long serialVersionUID = 1L;

	//------------------------------------------------------------------------+
	// Constants.
	protected final static int INDEX_PACKAGE_NAME_COLUMN   = 1;
	/**
	 * Column 0 is the inherited INDEX_ICON_COLUMN. These indexes must stay below COLUMN_COUNT,
	 * because initColumns sizes the header array by it.
	 */
	protected final static int INDEX_CLASS_NAME_COLUMN     = 2;
	protected final static int INDEX_CONTAINER_NAME_COLUMN = 3;

	protected final static int COLUMN_COUNT = 4;


	//------------------------------------------------------------------------+
	// Instance variables.
	private ClassInformation[] visibleClasses = null;


	//------------------------------------------------------------------------+
	// Accessors.
	protected ClassInformation[] getVisibleClasses() {
		return visibleClasses;
	}
	/**
	 * Storing null marks the cache as stale, and visibleClasses() rebuilds it on the next access.
	 */
	protected void setVisibleClasses(ClassInformation[] visibleClasses) {
		this.visibleClasses = visibleClasses;
	}


	//------------------------------------------------------------------------+
	// Constructors.
	protected AClassTableModel(Workset workset, TableDisplayOptions tableDisplay) {
		super(workset, tableDisplay);
		// Going through setSortComparator registers this model as an observer of the comparator,
		// so sort changes reach update() and refresh the rows.
		setSortComparator(new ClassInformationComparator());
	}


	//------------------------------------------------------------------------+
	// TableModel interface.
	/**
	 * Returns a string representation of the value at the given table cell.
	 */
	public String getStringRepresentationOf(int rowIndex, int columnIndex) {

		// For the icon column the text form is the classification's toString, not the ImageIcon
		// that getValueAt returns. Other columns are handled by the superclass.
		if (columnIndex == INDEX_ICON_COLUMN)
			return getAllVisibleClasses()[rowIndex].getClassification().toString();
		else
			return super.getStringRepresentationOf(rowIndex, columnIndex);
	}

	/**
	 * Returns the object value at the given table cell.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {

		// rowIndex is not checked; an index at or past getRowCount() throws
		// ArrayIndexOutOfBoundsException.
		ClassInformation classInfo = getAllVisibleClasses()[rowIndex];

		switch (columnIndex) {
		case INDEX_ICON_COLUMN:
			return imageProvider().getIconFor(classInfo);
		case INDEX_PACKAGE_NAME_COLUMN:
			return classInfo.getPackageName();
		case INDEX_CLASS_NAME_COLUMN:
			return classInfo.getJustClassName();
		case INDEX_CONTAINER_NAME_COLUMN:
			return classInfo.getContainerName();
		default:
			return null; // may never happen
		}
	}

	/**
	 * Returns all objects at once.
	 */
	public Object[] getAllVisibleObjects() {
		return getAllVisibleClasses();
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
		// Reading the length fills the cache first when it is stale, so the count matches the rows
		// that getValueAt will serve.
		return getAllVisibleClasses().length;
	}


	//------------------------------------------------------------------------+
	// CDATableModel interface.
	/**
	 * Initializes the visible classes.
	 */
	protected abstract void initVisibleClassNodes();

	/**
	 * Notifies the model about changes in the model display data.
	 */
	public void fireTableModelChanged() {
		// The cache must be cleared before firing: listeners re-read rows during
		// fireTableDataChanged and would otherwise see the old array.
		setVisibleClasses(null);
		fireTableDataChanged();
	}


	//------------------------------------------------------------------------+
	// Local helpers.
	protected void initColumns() {
		// The header array is indexed by the column constants; headers are localized through
		// getText keys.
		setColumnNames(new String[COLUMN_COUNT]);
		getColumnNames()[INDEX_ICON_COLUMN] = getText("text.label.Type");
		getColumnNames()[INDEX_PACKAGE_NAME_COLUMN] = getText("text.label.Package");
		getColumnNames()[INDEX_CLASS_NAME_COLUMN] = getText("text.label.Class");
		getColumnNames()[INDEX_CONTAINER_NAME_COLUMN] = getText("text.label.Container");
	}

	protected void initSortCriteriaData() {
		// Each entry pairs a label key with a sort id. The superclass constructor calls this
		// before this class's constructor body runs, so it must not depend on state set there.
		getSortCriteriaData().add("text.label.Package",   "sort.by.package");
		getSortCriteriaData().add("text.label.Class",     "sort.by.classname");
		getSortCriteriaData().add("text.label.Container", "sort.by.container");
	}

	protected ClassInformation[] visibleClasses() {
		if (getVisibleClasses() == null)
			initVisibleClassNodes();

		return getVisibleClasses();
	}

	/**
	 * Every row accessor in this class goes through this method, so an override changes the rows
	 * everywhere at once.
	 */
	protected ClassInformation[] getAllVisibleClasses() {
		return visibleClasses();
	}
}
