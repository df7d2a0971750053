package org.pf.model.valueholder;

import java.util.Objects;

import org.pf.model.ObservableModel;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * An observable model holding a single value, offered as the attribute {@link #VALUE}.
 * A change of the value is posted to the observers with
 * {@link #postAttributeChanged(String, Object)}, passing the old value.
 */
public abstract class AbstractValueHolder extends ObservableModel {
	private static final long serialVersionUID = 1L;

	/** Name of the attribute that holds the value. */
	public static final String VALUE = "value";

	private Object value;

	protected AbstractValueHolder() {
		this(null);
	}

	protected AbstractValueHolder(Object initialValue) {
		value = initialValue;
	}

	public Object value() {
		return value;
	}

	/**
	 * Sets the value; the change is posted only if the value differs from the old one and the
	 * holder has observers (so a subclass may set its initial value in its constructor).
	 */
	public void value(Object newValue) {
		Object oldValue = value;
		value = newValue;
		if (!Objects.equals(oldValue, newValue) && countObservers() > 0)
			postAttributeChanged(VALUE, oldValue);
	}

	@Override
	public Object getAttributeValue(String name) throws NoSuchFieldException {
		return VALUE.equals(name) ? value() : super.getAttributeValue(name);
	}

	@Override
	public void setAttributeValue(String name, Object newValue) throws NoSuchFieldException {
		if (VALUE.equals(name))
			value(newValue);
		else
			super.setAttributeValue(name, newValue);
	}
}
