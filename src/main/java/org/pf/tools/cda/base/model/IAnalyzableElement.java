/*
 * Common contract of the levels of the dependency model, so that code can walk and compare the
 * workset, containers, packages and classes in the same way. refersTo answers direct dependencies
 * between two elements of the same level. The implementations in this package return false for an
 * argument of another type.
 */
package org.pf.tools.cda.base.model;

import org.calvero.odem.IExplorableElement;

/**
 * An element of a workset whose dependencies can be analysed: a workset, a container, a package or
 * a class.
 */
public interface IAnalyzableElement extends IExplorableElement {
	IAnalyzableElement[] EMPTY_BASE_ARRAY = new IAnalyzableElement[0];

	String getName();

	Workset getWorkset();

	/** Returns true if the dependencies of this element can be analysed. */
	boolean canBeAnalyzedForDependencies();

	AnalyzableElementType getAnalyzableElementType();

	/**
	 * Returns true if this element directly depends on the given element of the same kind (e.g. a
	 * class of this package refers to a class of the other package).
	 */
	boolean refersTo(IAnalyzableElement other);
}
