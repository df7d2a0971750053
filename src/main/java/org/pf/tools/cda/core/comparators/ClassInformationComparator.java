/*
 * Sorts class rows by one of three names and uses the other two, in a fixed order, to break ties.
 */
package org.pf.tools.cda.core.comparators;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * Sorts classes by simple class name, package or container name (then by the other two).
 */
public class ClassInformationComparator extends AnalyzableElementComparator {
	private static final long serialVersionUID = 1L;

	public ClassInformationComparator() {
		super(SORT_BY_CLASSNAME);
	}

	@Override
	protected int compareByCriteria(Object o1, Object o2, String criteria) {
		ClassInformation c1 = (ClassInformation) o1;
		ClassInformation c2 = (ClassInformation) o2;
		int byClass = compareStrings(c1.getJustClassName(), c2.getJustClassName());
		int byPackage = compareStrings(c1.getPackageName(), c2.getPackageName());
		int byContainer = compareStrings(c1.getContainerName(), c2.getContainerName());
		// Package criteria: package, then simple name, then container; so a.B and a.C in one
		// package sort by B and C.
		if (SORT_BY_PACKAGE.equals(criteria))
			return byPackage != 0 ? byPackage : byClass != 0 ? byClass : byContainer;
		if (SORT_BY_CONTAINER.equals(criteria))
			return byContainer != 0 ? byContainer : byPackage != 0 ? byPackage : byClass;
		// The class name criteria, and any unknown one, falls back to simple name, then package,
		// then container.
		return byClass != 0 ? byClass : byPackage != 0 ? byPackage : byContainer;
	}
}
