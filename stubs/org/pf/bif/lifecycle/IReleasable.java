package org.pf.bif.lifecycle;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * An object that holds resources or references which must be given up when it is no longer used.
 */
public interface IReleasable {
	/**
	 * Releases all resources and references held by this object.
	 */
	void release();
}
