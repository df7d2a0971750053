/*
 * Sorts containers by name with nulls first, whatever criteria is set; the descending order comes
 * from the base class.
 */
package org.pf.tools.cda.core.comparators;

import org.pf.tools.cda.base.model.GenericClassContainer;

/**
 * Sorts containers by name.
 */
public class ClassContainerComparator extends AnalyzableElementComparator {
	private static final long serialVersionUID = 1L;

	public ClassContainerComparator() {
		super(SORT_BY_CONTAINER);
	}

	@Override
	protected int compareByCriteria(Object o1, Object o2, String criteria) {
		// Both elements must be containers, or the cast fails with a ClassCastException.
		return compareStrings(((GenericClassContainer) o1).getName(), ((GenericClassContainer) o2).getName());
	}
}
