package org.pf.tools.cda.ui.table;

import javax.swing.JTable;

/**
 * Nested enums in an interface are implicitly public and static, so they are referred to as
 * ITablePresentation.SortOrder and so on.
 */
public interface ITablePresentation {

	// various presentation enums
	enum AggregationLevel	{ CLASS, PACKAGE, CONTAINER };
	enum DependencyLevel	{ ALL, DIRECT, INDIRECT };
	enum SortOrder			{ ASCENDING, DESCENDING };
	enum SortField			{ CLASS, PACKAGE, CONTAINER };
	
	/**
	 * Returns the table model on which this presentation is based.
	 * @return the table model
	 */
	CDATableModel getTableModel();
	
	/**
	 * Returns the JTable instance this view relates to.
	 * @return the UI JTable
	 */
	JTable getJTable();
	
	void setAggregationLevel(AggregationLevel al);
	void setDependencyLevel(DependencyLevel dl);
	void setSortOrder(SortOrder order);
	void setSortField(SortField field);
}
