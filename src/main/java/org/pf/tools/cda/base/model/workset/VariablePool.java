/*
 * Resolves and inserts "${NAME}" references in classpath paths. The constructor flattens the given
 * lists into one ordered list, so getValue scans it from the front and the first entry of a name
 * wins. replace expands references recursively, expanding values in turn. fillInVariables goes the
 * other way and turns a leading directory of a path back into a reference.
 */
package org.pf.tools.cda.base.model.workset;

import java.util.ArrayList;
import java.util.List;

import org.pf.textx.TextReplacementException;
import org.pf.util.NamedText;

/**
 * The variables a classpath definition can refer to as "${NAME}": the ones of the workset, then
 * the global ones. A value may itself refer to other variables.
 */
public class VariablePool {
	/**
	 * Deepest chain of values referring to other values that replace follows; a longer chain ends
	 * in an exception, and a circular one always does.
	 */
	private static final int MAX_DEPTH = 10;

	private final List<NamedText> variables = new ArrayList<>();

	/** Creates a pool of the given lists; the first one defining a name wins. Null lists are skipped. */
	public VariablePool(Variables... lists) {
		for (Variables list : lists) {
			if (list != null)
				variables.addAll(list);
		}
	}

	/** Returns the value of the given variable or null. */
	public String getValue(String name) {
		for (NamedText each : variables) {
			if (each.name().equals(name))
				return each.text();
		}
		return null;
	}

	/**
	 * Replaces every "${NAME}" in the text by the value of the variable.
	 *
	 * @throws TextReplacementException if a variable is unknown or the references are circular
	 */
	public String replace(String text) throws TextReplacementException {
		return replace(text, 0);
	}

	/**
	 * Copies the text between references and appends each looked-up value after expanding it one
	 * level deeper; e.g. with A="${B}/x" and B="/opt", "${A}/y" gives "/opt/x/y".
	 */
	private String replace(String text, int depth) throws TextReplacementException {
		if (text == null || !text.contains("${"))
			return text;
		if (depth > MAX_DEPTH)
			throw new TextReplacementException("Variable references nest too deep (circular?) in: " + text);
		StringBuilder result = new StringBuilder();
		int start = 0;
		int index;
		while ((index = text.indexOf("${", start)) >= 0) {
			int end = text.indexOf('}', index + 2);
			if (end < 0)
				throw new TextReplacementException("Missing '}' after '${' in: " + text);
			String name = text.substring(index + 2, end);
			String value = getValue(name);
			if (value == null)
				throw new TextReplacementException("Unknown variable '" + name + "' in: " + text);
			result.append(text, start, index).append(replace(value, depth + 1));
			start = end + 1;
		}
		return result.append(text.substring(start)).toString();
	}

	/**
	 * Replaces the start of the given path by a reference to the variable whose value is the longest
	 * leading part of the path (whole directories only), e.g. "/opt/lib/a.jar" becomes
	 * "${LIB}/a.jar" if LIB is "/opt/lib". A path no value fits is returned unchanged.
	 */
	public String fillInVariables(String path) {
		if (path == null)
			return null;
		String normalized = path.replace('\\', '/');
		NamedText best = null;
		String bestValue = "";
		for (NamedText each : variables) {
			// Paths and values are compared with '/' separators and without a trailing '/', so a
			// value "C:\lib\" fits "C:/lib/a.jar"; the returned remainder also uses '/'.
			String value = each.text() == null ? "" : each.text().replace('\\', '/');
			if (value.endsWith("/"))
				value = value.substring(0, value.length() - 1);
			// Only a strictly longer value can replace the best so far, and it must end at a
			// directory boundary: "/opt/lib" fits "/opt/lib/a.jar" but not "/opt/library/a.jar".
			if (value.length() > bestValue.length() && normalized.startsWith(value)
					&& (normalized.length() == value.length() || normalized.charAt(value.length()) == '/')) {
				best = each;
				bestValue = value;
			}
		}
		return best == null ? path : "${" + best.name() + "}" + normalized.substring(bestValue.length());
	}
}
