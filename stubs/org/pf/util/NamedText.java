package org.pf.util;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A name with a text value (e.g. a variable definition). Equality is identity.
 */
public class NamedText extends NamedValueList.NamedValue {
	private static final long serialVersionUID = 1L;

	public NamedText(String name, String text) {
		super(name, text);
	}

	public String text() {
		return (String) value();
	}

	public void text(String newText) {
		value(newText);
	}

	/** Returns a new object with the same name and text. */
	public NamedText copy() {
		return new NamedText(name(), text());
	}
}
