package org.pf.text;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Decides whether a string passes a filter.
 */
public interface StringFilter {
	/**
	 * Returns true if the given string matches this filter.
	 */
	boolean matches(String aString);
}
