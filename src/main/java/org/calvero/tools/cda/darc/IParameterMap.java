package org.calvero.tools.cda.darc;

/**
 * Read access to the named parameters of a command.
 */
public interface IParameterMap {
	/**
	 * Returns the value of the named parameter (a String), or null if it is not given.
	 */
	Object get(String key);
}
