package org.pf.util;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Helpers for boolean values.
 */
public final class Bool {
	private Bool() {
	}

	/** Returns the Boolean constant for the given flag. */
	public static Boolean toBoolean(boolean flag) {
		return Boolean.valueOf(flag);
	}

	/**
	 * Returns true if the object is Boolean.TRUE or a string that equals "true" ignoring case.
	 */
	public static boolean isTrue(Object object) {
		if (object instanceof Boolean)
			return ((Boolean) object).booleanValue();
		return object instanceof String && Boolean.parseBoolean((String) object);
	}
}
