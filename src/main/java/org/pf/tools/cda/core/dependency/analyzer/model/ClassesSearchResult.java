/*
 * Class search result with two display switches, both settable after construction: qualified names
 * in a flat list instead of packages, and whether a graph view is offered.
 */
package org.pf.tools.cda.core.dependency.analyzer.model;

import java.util.ArrayList;
import java.util.List;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.util.StringFilterCollection;

/**
 * The classes found by a search.
 *
 * @param <I> the type of the element the search started from
 */
public class ClassesSearchResult<I extends IAnalyzableElement> extends ASearchResult<I, ClassInformation> {
	private boolean ignorePackages = false;
	/**
	 * True by default, like the base class, until setSupportsGraphView turns it off.
	 */
	private boolean supportsGraphView = true;

	public ClassesSearchResult(I searchInitiator, ClassInformation[] foundClasses) {
		super(searchInitiator, foundClasses);
	}

	/**
	 * Returns the found classes whose qualified name matches none of the active filters.
	 */
	public ClassInformation[] getAllClasses(StringFilterCollection displayFilter) {
		// Filters a fresh copy from getAllFoundObjects and keeps the found order. Unlike the
		// filtered getters of DependencyInfo, this one calls the filter directly, so it needs a
		// non-null filter collection.
		List<ClassInformation> result = new ArrayList<>();
		for (ClassInformation each : getAllFoundObjects()) {
			if (!displayFilter.matches(each.getClassName())) {
				result.add(each);
			}
		}
		return ClassInformation.collectionToArray(result);
	}

	/** Returns true if the classes are to be shown with qualified names instead of packages. */
	public boolean ignorePackages() {
		return ignorePackages;
	}

	public void setIgnorePackages(boolean ignorePackages) {
		this.ignorePackages = ignorePackages;
	}

	@Override
	public boolean supportsGraphView() {
		return supportsGraphView;
	}

	public void setSupportsGraphView(boolean supportsGraphView) {
		this.supportsGraphView = supportsGraphView;
	}
}
