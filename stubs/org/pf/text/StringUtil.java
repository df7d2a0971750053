package org.pf.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Common string helpers, reached through {@link #current()}.
 */
public class StringUtil {
	private static final StringUtil SOLE = new StringUtil();

	public static StringUtil current() {
		return SOLE;
	}

	public boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public boolean isNullOrBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public boolean notNullOrBlank(String s) {
		return !isNullOrBlank(s);
	}

	/** Replaces every occurrence of oldSubStr in text by newSubStr. */
	public String replaceAll(String text, String oldSubStr, String newSubStr) {
		return text == null ? null : text.replace(oldSubStr, newSubStr);
	}

	/**
	 * Replaces each character of text that occurs in oldChars by the character at the same
	 * position in newChars.
	 */
	public String replaceEach(String text, String oldChars, String newChars) {
		if (text == null)
			return null;
		StringBuilder buffer = new StringBuilder(text);
		for (int i = 0; i < buffer.length(); i++) {
			int index = oldChars.indexOf(buffer.charAt(i));
			if (index >= 0)
				buffer.setCharAt(i, newChars.charAt(index));
		}
		return buffer.toString();
	}

	/** Returns the part of text before the first separator, or the whole text if it has none. */
	public String prefix(String text, String separator) {
		int index = text.indexOf(separator);
		return index < 0 ? text : text.substring(0, index);
	}

	/** Returns the part of text after the first separator, or "" if it has none. */
	public String suffix(String text, String separator) {
		int index = text.indexOf(separator);
		return index < 0 ? "" : text.substring(index + separator.length());
	}

	/** Splits text at each separator, leaving out empty parts. */
	public String[] parts(String text, String separator) {
		List<String> result = new ArrayList<>();
		if (text != null && !text.isEmpty()) {
			int start = 0;
			int index;
			while ((index = text.indexOf(separator, start)) >= 0) {
				if (index > start)
					result.add(text.substring(start, index));
				start = index + separator.length();
			}
			if (start < text.length())
				result.add(text.substring(start));
		}
		return result.toArray(new String[0]);
	}

	/** Joins the strings with the separator between them. */
	public String asString(String[] strings, String separator) {
		return strings == null ? "" : String.join(separator, strings);
	}

	/** Returns the string representations of the collection's elements (null stays null). */
	public String[] asStrings(Collection<?> collection) {
		String[] result = new String[collection.size()];
		int i = 0;
		for (Object each : collection)
			result[i++] = each == null ? null : each.toString();
		return result;
	}

	public boolean contains(String[] strings, String s) {
		if (strings != null) {
			for (String each : strings) {
				if (each == null ? s == null : each.equals(s))
					return true;
			}
		}
		return false;
	}

	/** Returns the class name without its package, e.g. "String" for "java.lang.String". */
	public String getUnqualifiedClassName(String className) {
		return className.substring(className.lastIndexOf('.') + 1);
	}
}
