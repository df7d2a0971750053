package org.pf.model.valueholder;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A value holder for any object.
 */
public class ObjectHolder extends AbstractValueHolder {
	private static final long serialVersionUID = 1L;

	public ObjectHolder() {
		super();
	}

	public Object getValue() {
		return value();
	}

	public void setValue(Object newValue) {
		value(newValue);
	}
}
