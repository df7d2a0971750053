/*
 * Offers linear searches in arrays through one shared instance; a null array never contains
 * anything.
 */
package org.pf.tools.cda.base.util;

/**
 * Collection and array helpers of the program.
 */
public class CollectionUtil {
	private static final CollectionUtil SOLE = new CollectionUtil();

	public static CollectionUtil instance() {
		return SOLE;
	}

	/** Returns true if the array holds an element equal to the given object. */
	public boolean contains(Object[] array, Object object) {
		if (array != null) {
			for (Object each : array) {
				// A null element matches only a null object; otherwise the element's equals
				// decides.
				if (each == null ? object == null : each.equals(object))
					return true;
			}
		}
		return false;
	}

	/** Returns true if the array holds the given object itself. */
	public boolean containsIdentical(Object[] array, Object object) {
		if (array != null) {
			for (Object each : array) {
				if (each == object)
					return true;
			}
		}
		return false;
	}
}
