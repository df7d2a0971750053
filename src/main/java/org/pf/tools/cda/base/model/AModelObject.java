/*
 * Base type of the workset model's elements: workset, container, package and class. Each element
 * gives its name, its workset, its depth and the number of elements below it. toString returns the
 * name, so lists and logs show elements by name.
 */
package org.pf.tools.cda.base.model;

import org.calvero.odem.IExplorableElement;

/**
 * The common superclass of all elements of the workset model (workset, containers, packages and
 * classes).
 */
public abstract class AModelObject implements IExplorableElement {
	public abstract String getName();

	public abstract Workset getWorkset();

	/** Returns true if this object can have dependencies to other objects. */
	public abstract boolean canHaveDependencies();

	/** Returns the number of this element and all elements below it (e.g. a container, its packages and classes). */
	public abstract int countAllElementsRecursivly();

	/** Returns the number of elements above this one (workset 0, container 1, package 2, class 3). */
	public abstract int getNumberOfAncestors();

	@Override
	public String toString() {
		// Used wherever the element is turned into text.
		return getName();
	}
}
