package org.pf.textx;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Signals that placeholders in a text could not be replaced (e.g. an unknown variable).
 */
public class TextReplacementException extends Exception {
	private static final long serialVersionUID = 1L;

	public TextReplacementException(String message) {
		super(message);
	}

}
