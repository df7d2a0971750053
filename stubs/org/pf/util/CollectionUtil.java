package org.pf.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.pf.bif.filter.IObjectFilter;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Helpers for arrays and collections, reached through {@link #current()}.
 */
public class CollectionUtil {
	private static final CollectionUtil SOLE = new CollectionUtil();

	public static CollectionUtil current() {
		return SOLE;
	}

	public boolean isNullOrEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public boolean isNullOrEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * Returns the elements in an array whose component type is the most specific class that all
	 * (non-null) elements are instances of. An empty collection gives an Object[0].
	 */
	public Object[] toArray(Collection<?> collection) {
		Class<?> type = null;
		for (Object each : collection) {
			if (each == null)
				continue;
			if (type == null)
				type = each.getClass();
			while (!type.isInstance(each))
				type = type.getSuperclass();
		}
		return toArray(collection, type == null ? Object.class : type);
	}

	/**
	 * Returns the elements in an array of the given component type.
	 */
	public Object[] toArray(Collection<?> collection, Class<?> elementType) {
		Object[] result = (Object[]) Array.newInstance(elementType, collection.size());
		return collection.toArray(result);
	}

	/**
	 * Returns a new array of the same component type holding those elements that the filter
	 * matches, in their order.
	 */
	public Object[] copy(Object[] array, IObjectFilter filter) {
		List<Object> selected = new ArrayList<>();
		for (Object each : array) {
			if (filter.matches(each))
				selected.add(each);
		}
		return toArray(selected, array.getClass().getComponentType());
	}

	/** Returns the remaining elements of the enumeration in a new list. */
	public List<Object> asList(Enumeration<?> enumeration) {
		return new ArrayList<>(Collections.list(enumeration));
	}
}
