/*
 * Pairs the searched interface, as the starting element, with the implementor classes found for
 * it; the base result holds both.
 */
package org.pf.tools.cda.core.dependency.analyzer.model;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * The implementors found for an interface.
 */
public class FindImplementorsOfResult extends ClassesSearchResult<ClassInformation> {
	public FindImplementorsOfResult(ClassInformation interfaceInfo, ClassInformation[] implementors) {
		super(interfaceInfo, implementors);
	}
}
