package org.pf.model.valueholder;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A value holder for a string.
 */
public class StringHolder extends AbstractValueHolder {
	private static final long serialVersionUID = 1L;

	public StringHolder() {
		super();
	}

	public StringHolder(String initialValue) {
		super(initialValue);
	}

	/** Returns the value as a string (null if there is none). */
	public String getValue() {
		Object value = value();
		return value == null ? null : value.toString();
	}

	public void setValue(String newValue) {
		value(newValue);
	}
}
