package org.pf.bif.filter;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Decides whether an object passes a filter.
 */
public interface IObjectFilter {
	/**
	 * Returns true if the given object passes this filter.
	 */
	boolean matches(Object object);
}
