/*
 * Wraps a wildcard pattern with an on/off switch; matching delegates to StringPattern and succeeds
 * only while the switch is on. copy and isSameAs work on the pattern and the state, which
 * StringFilterCollection uses to copy and compare whole lists.
 */
package org.pf.tools.cda.base.model.util;

import org.pf.text.StringPattern;

/**
 * A name pattern that can be switched on and off, e.g. "java.*" or "org.xml.sax*". A '*' stands
 * for any sequence of characters, a '?' for exactly one. Only an active filter matches.
 */
public class StringFilter implements org.pf.text.StringFilter {
	private String pattern;
	private boolean active = true;

	/** Creates an active filter with the given pattern. */
	public StringFilter(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public boolean isActive() {
		return active;
	}

	/** Switches the filter on or off. */
	public void isActive(boolean active) {
		this.active = active;
	}

	/** Returns true if the filter is active and its pattern matches the given name. */
	@Override
	public boolean matches(String name) {
		// An inactive filter returns false without building a pattern.
		return active && matches(pattern, name);
	}

	/** Returns a copy of this filter. */
	public Object copy() {
		StringFilter copy = new StringFilter(pattern);
		copy.active = active;
		return copy;
	}

	/** Returns true if both filters have the same pattern and state. */
	public boolean isSameAs(StringFilter other) {
		// String.valueOf lets two null patterns compare equal.
		return active == other.active && String.valueOf(pattern).equals(String.valueOf(other.pattern));
	}

	/**
	 * Returns true if the given text matches the given pattern, in which '*' stands for any sequence
	 * of characters and '?' for one character.
	 */
	public static boolean matches(String pattern, String text) {
		// A new StringPattern is built on each call, so every match parses the pattern again.
		return StringPattern.create(pattern, false).matches(text);
	}

	@Override
	public String toString() {
		return pattern;
	}
}
