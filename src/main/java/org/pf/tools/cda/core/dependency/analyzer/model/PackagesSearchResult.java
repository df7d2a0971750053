package org.pf.tools.cda.core.dependency.analyzer.model;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.IAnalyzableElement;

/**
 * The packages found by a search.
 *
 * @param <I> the type of the element the search started from
 */
public class PackagesSearchResult<I extends IAnalyzableElement> extends ASearchResult<I, ClassPackage> {
	public PackagesSearchResult(I searchInitiator, ClassPackage[] foundPackages) {
		super(searchInitiator, foundPackages);
	}
}
