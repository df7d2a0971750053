/*
 * Gives table sorters a shared frame. Subclasses compare two elements in ascending order by a
 * criteria string, and compare applies the current sort order by negating that result. Both
 * settings are observable attributes whose changes are posted to observers, so a view can re-sort
 * when it is notified.
 */
package org.pf.tools.cda.core.comparators;

import java.util.Comparator;

import org.pf.model.ObservableModel;

/**
 * Sorts the rows of an element table. The observable attributes "sortOrder"
 * ("sort.ascending"/"sort.descending") and "sortCriteria" ("sort.by.package", "sort.by.classname",
 * "sort.by.container") choose how; a change notifies the observers.
 */
public abstract class AnalyzableElementComparator extends ObservableModel implements Comparator<Object> {
	private static final long serialVersionUID = 1L;

	public static final String SORT_ASCENDING = "sort.ascending";
	public static final String SORT_DESCENDING = "sort.descending";
	public static final String SORT_BY_PACKAGE = "sort.by.package";
	public static final String SORT_BY_CLASSNAME = "sort.by.classname";
	public static final String SORT_BY_CONTAINER = "sort.by.container";

	private String sortOrder = SORT_ASCENDING;
	private String sortCriteria;

	protected AnalyzableElementComparator(String defaultCriteria) {
		sortCriteria = defaultCriteria;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		// A null or unchanged value is ignored, so observers are notified only of real changes.
		if (sortOrder != null && !sortOrder.equals(this.sortOrder)) {
			this.sortOrder = sortOrder;
			postAttributeChanged("sortOrder", sortOrder);
		}
	}

	public String getSortCriteria() {
		return sortCriteria;
	}

	public void setSortCriteria(String sortCriteria) {
		if (sortCriteria != null && !sortCriteria.equals(this.sortCriteria)) {
			this.sortCriteria = sortCriteria;
			postAttributeChanged("sortCriteria", sortCriteria);
		}
	}

	public void setSortOrderAscending() {
		setSortOrder(SORT_ASCENDING);
	}

	public void setSortOrderDescending() {
		setSortOrder(SORT_DESCENDING);
	}

	public void setSortCriteriaToClass() {
		setSortCriteria(SORT_BY_CLASSNAME);
	}

	public void setSortCriteriaToPackage() {
		setSortCriteria(SORT_BY_PACKAGE);
	}

	public void setSortCriteriaToContainer() {
		setSortCriteria(SORT_BY_CONTAINER);
	}

	public boolean isAscending() {
		// Any order other than SORT_DESCENDING, even an unknown string, sorts ascending.
		return !SORT_DESCENDING.equals(sortOrder);
	}

	@Override
	public int compare(Object o1, Object o2) {
		int result = compareByCriteria(o1, o2, sortCriteria);
		// Negating also moves nulls, which compareStrings puts first, to the end in descending
		// order.
		return isAscending() ? result : -result;
	}

	/** Compares the two elements by the given criteria, ascending. */
	protected abstract int compareByCriteria(Object o1, Object o2, String criteria);

	/** Compares the strings, nulls first. */
	protected static int compareStrings(String s1, String s2) {
		if (s1 == null || s2 == null)
			return s1 == null ? (s2 == null ? 0 : -1) : 1;
		return s1.compareTo(s2);
	}
}
