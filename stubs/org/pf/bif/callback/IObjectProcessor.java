package org.pf.bif.callback;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Callback that processes one object.
 */
public interface IObjectProcessor<T> {
	/**
	 * Processes the given object and returns whether the processing succeeded.
	 */
	boolean processObject(T object);
}
