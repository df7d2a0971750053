package org.pf.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * An ordered collection of case-sensitive {@link StringPattern}s. A string matches the
 * collection if it matches any of its patterns.
 */
public class StringPatternCollection implements StringFilter {
	private final List<StringPattern> patterns = new ArrayList<>();

	public StringPatternCollection() {
	}

	/** Creates a collection holding the given pattern strings (null means none). */
	public StringPatternCollection(String[] patternStrings) {
		if (patternStrings != null) {
			for (String each : patternStrings)
				add(each);
		}
	}

	/** Adds a new case-sensitive pattern. */
	public void add(String pattern) {
		patterns.add(StringPattern.create(pattern, false));
	}

	/** Returns the pattern strings in the order they were added. */
	public String[] getPatternStrings() {
		String[] result = new String[patterns.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = patterns.get(i).getPattern();
		return result;
	}

	/** Returns true if the string matches at least one of the patterns. */
	@Override
	public boolean matches(String aString) {
		for (StringPattern each : patterns) {
			if (each.matches(aString))
				return true;
		}
		return false;
	}
}
