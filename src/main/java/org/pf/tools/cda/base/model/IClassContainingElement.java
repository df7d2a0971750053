/*
 * Common view of elements that hold classes: their class count, the highest class file version
 * among them and a fresh array of the classes.
 */
package org.pf.tools.cda.base.model;

/**
 * An element that holds classes: a workset, a container or a package.
 */
public interface IClassContainingElement {
	int getNumberOfContainedClasses();

	/**
	 * Returns the highest class file version of the contained classes or null if none is known.
	 */
	ClassFileVersion getRequiredClassFileVersion();

	/** Returns all contained classes (a new array). */
	ClassInformation[] getClassInfos();
}
