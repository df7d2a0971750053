package org.pf.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * An ordered list of name/value pairs; names may repeat.
 */
public class NamedValueList<T extends NamedValueList.NamedValue> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	/**
	 * One name/value pair of a {@link NamedValueList}.
	 */
	public static class NamedValue implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private Object value;

		public NamedValue(String name, Object value) {
			this.name = name;
			this.value = value;
		}

		public String name() {
			return name;
		}

		public void name(String newName) {
			name = newName;
		}

		public Object value() {
			return value;
		}

		protected void value(Object newValue) {
			value = newValue;
		}
	}

	public NamedValueList() {
	}

	/** Appends a new pair. */
	@SuppressWarnings("unchecked")
	public void add(String name, Object value) {
		add((T) new NamedValue(name, value));
	}

	/** Returns the name of the pair at the given index. */
	public String nameAt(int index) {
		return get(index).name();
	}

	/** Returns the value of the pair at the given index. */
	public Object valueAt(int index) {
		return get(index).value();
	}
}
