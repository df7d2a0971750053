package org.pf.text;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A pattern that matches whole strings, where '*' stands for any sequence of characters
 * (including none) and '?' for exactly one character. Matching may ignore case.
 */
public class StringPattern implements StringFilter {
	private String pattern;
	private boolean ignoreCase;

	/**
	 * Returns a new pattern.
	 */
	public static StringPattern create(String pattern, boolean ignoreCase) {
		return new StringPattern(pattern, ignoreCase);
	}

	public StringPattern(String pattern, boolean ignoreCase) {
		this.pattern = pattern;
		this.ignoreCase = ignoreCase;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public boolean getIgnoreCase() {
		return ignoreCase;
	}

	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	/**
	 * Returns true if the whole string matches this pattern. A null string or pattern never
	 * matches.
	 */
	@Override
	public boolean matches(String aString) {
		if (aString == null || pattern == null)
			return false;
		int p = 0;
		int s = 0;
		int star = -1;
		int mark = 0;
		while (s < aString.length()) {
			if (p < pattern.length() && pattern.charAt(p) == '*') {
				star = p++;
				mark = s;
			} else if (p < pattern.length() && (pattern.charAt(p) == '?' || same(pattern.charAt(p), aString.charAt(s)))) {
				p++;
				s++;
			} else if (star >= 0) {
				// Let the last '*' swallow one more character and retry from there.
				p = star + 1;
				s = ++mark;
			} else {
				return false;
			}
		}
		while (p < pattern.length() && pattern.charAt(p) == '*')
			p++;
		return p == pattern.length();
	}

	@Override
	public String toString() {
		return pattern;
	}

	private boolean same(char a, char b) {
		return a == b || (ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b)
				|| Character.toLowerCase(a) == Character.toLowerCase(b)));
	}
}
