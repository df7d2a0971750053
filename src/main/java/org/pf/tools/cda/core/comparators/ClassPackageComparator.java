/*
 * Sorts package rows by package name or by container name, each breaking ties with the other; any
 * criteria other than container sorts by package first.
 */
package org.pf.tools.cda.core.comparators;

import org.pf.tools.cda.base.model.ClassPackage;

/**
 * Sorts packages by package name or container name (then by the other).
 */
public class ClassPackageComparator extends AnalyzableElementComparator {
	private static final long serialVersionUID = 1L;

	public ClassPackageComparator() {
		super(SORT_BY_PACKAGE);
	}

	@Override
	protected int compareByCriteria(Object o1, Object o2, String criteria) {
		ClassPackage p1 = (ClassPackage) o1;
		ClassPackage p2 = (ClassPackage) o2;
		int byPackage = compareStrings(p1.getName(), p2.getName());
		int byContainer = compareStrings(p1.getContainerName(), p2.getContainerName());
		// E.g. by container, package "a" in "x.jar" and package "b" in "w.jar" sort with "b"
		// first.
		if (SORT_BY_CONTAINER.equals(criteria))
			return byContainer != 0 ? byContainer : byPackage;
		return byPackage != 0 ? byPackage : byContainer;
	}
}
