package org.pf.model.valueholder;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A value holder for a boolean.
 */
public class BooleanHolder extends AbstractValueHolder {
	private static final long serialVersionUID = 1L;

	public BooleanHolder(boolean initialValue) {
		super(Boolean.valueOf(initialValue));
	}

	public boolean isTrue() {
		return Boolean.TRUE.equals(value());
	}

	public void setValue(boolean newValue) {
		value(Boolean.valueOf(newValue));
	}

	public void set(boolean newValue) {
		setValue(newValue);
	}
}
