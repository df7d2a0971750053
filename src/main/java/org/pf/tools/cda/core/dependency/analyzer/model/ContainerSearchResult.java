/*
 * Search result whose finds are class containers; it fixes only the found type, so the returned
 * arrays are GenericClassContainer arrays.
 */
package org.pf.tools.cda.core.dependency.analyzer.model;

import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;

/**
 * The containers found by a search.
 *
 * @param <I> the type of the element the search started from
 */
public class ContainerSearchResult<I extends IAnalyzableElement> extends ASearchResult<I, GenericClassContainer> {
	public ContainerSearchResult(I searchInitiator, GenericClassContainer[] foundContainers) {
		super(searchInitiator, foundContainers);
	}
}
