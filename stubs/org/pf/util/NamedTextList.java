package org.pf.util;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * An ordered list of {@link NamedText} elements.
 */
public class NamedTextList extends NamedValueList<NamedText> {
	private static final long serialVersionUID = 1L;

	public NamedTextList() {
	}

	/** Appends a new element with the given name and text. */
	public void add(String name, String text) {
		add(new NamedText(name, text));
	}

	public String textAt(int index) {
		return get(index).text();
	}

	public NamedText namedTextAt(int index) {
		return get(index);
	}

	public void setNamedTextAt(int index, NamedText namedText) {
		set(index, namedText);
	}

	/** Returns all elements as an array, in list order. */
	public NamedText[] namedTextArray() {
		return toArray(new NamedText[0]);
	}
}
