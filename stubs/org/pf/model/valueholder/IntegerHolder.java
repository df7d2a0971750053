package org.pf.model.valueholder;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A value holder for an int.
 */
public class IntegerHolder extends AbstractValueHolder {
	private static final long serialVersionUID = 1L;

	public IntegerHolder(int initialValue) {
		super(Integer.valueOf(initialValue));
	}

	public void set(int newValue) {
		value(Integer.valueOf(newValue));
	}
}
