package org.calvero.odem;

/**
 * Small replacement of the exploration-model interfaces, written for this program from its callers.
 * Any object of the explored model: a workset, a container, a package or a class.
 */
public interface IExplorationModelObject {
	/** Returns the name of the object (e.g. the qualified class name). */
	String getName();
}
