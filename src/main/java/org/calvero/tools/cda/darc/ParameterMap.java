/*
 * Holds a command's parameters or its result as ordered String pairs, and tells whether a result
 * reports an error.
 */
package org.calvero.tools.cda.darc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named String values in the order they were put: the parameters of a command or its result. A
 * result is an error once its "result-code" is "ERROR".
 */
public class ParameterMap implements IParameterMap {
	/**
	 * A LinkedHashMap keeps the first insertion order. Putting an existing key again replaces its
	 * value but keeps its position, so toString lists keys in the order they first appeared.
	 */
	private final Map<String, String> values = new LinkedHashMap<>();

	public ParameterMap() {
		super();
	}

	public String get(String key) {
		return values.get(key);
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	/** Puts all values of the other map into this one. */
	public void putAll(ParameterMap other) {
		values.putAll(other.values);
	}

	/** Returns true if the "result-code" is "ERROR". */
	public boolean isError() {
		// The comparison is exact and case-sensitive, so "error" or a missing "result-code" both
		// count as no error.
		return "ERROR".equals(values.get("result-code"));
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
