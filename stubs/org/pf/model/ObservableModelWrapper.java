package org.pf.model;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Makes the attributes of any object observable: attributes are read and written on the wrapped
 * object with the rules of {@link ObservableModel}, and changes are posted by this wrapper.
 */
public class ObservableModelWrapper extends ObservableModel {
	private static final long serialVersionUID = 1L;

	private final Object model;

	public ObservableModelWrapper(Object model) {
		this.model = model;
	}

	/** Returns the wrapped object. */
	protected Object getModel() {
		return model;
	}

	@Override
	public Object getAttributeValue(String name) throws NoSuchFieldException {
		return readAttribute(getModel(), name);
	}

	@Override
	public void setAttributeValue(String name, Object value) throws NoSuchFieldException {
		writeAttribute(getModel(), name, value);
		postAttributeChanged(name, value);
	}
}
