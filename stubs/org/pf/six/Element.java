package org.pf.six;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A simple XML element: a name, attributes (in insertion order), an optional text and child
 * elements.
 */
public class Element {
	private static final Element[] NONE = new Element[0];

	private final String name;
	private final String text;
	private final Map<String, String> attributes = new LinkedHashMap<>();
	private final List<Element> children = new ArrayList<>();

	public Element(String name) {
		this(name, null);
	}

	public Element(String name, String text) {
		this.name = name;
		this.text = text;
	}

	public String getName() {
		return name;
	}

	/** Returns the element's text, or null if it has none. */
	public String getText() {
		return text;
	}

	/** Returns the value of the named attribute, or null if it is absent. */
	public String getAttribute(String attrName) {
		return attributes.get(attrName);
	}

	public void setAttribute(String attrName, String value) {
		attributes.put(attrName, value);
	}

	/** Returns the attribute names in insertion order. */
	public String[] getAttributeNames() {
		return attributes.keySet().toArray(new String[0]);
	}

	public void addChild(Element child) {
		children.add(child);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/** Returns the direct children (an empty array if there are none). */
	public Element[] getChildren() {
		return children.toArray(NONE);
	}

	/** Returns the direct children with the given tag name. */
	public Element[] findChildren(String tagName) {
		return findChildren(tagName, null);
	}

	/**
	 * Returns the direct children with the given tag name that have all the given attribute
	 * values (a null map means no attribute condition).
	 */
	public Element[] findChildren(String tagName, Map<?, ?> attrValues) {
		List<Element> result = new ArrayList<>();
		for (Element each : children) {
			if (each.matches(tagName, attrValues))
				result.add(each);
		}
		return result.toArray(NONE);
	}

	/** Returns the elements below this one, at any depth, with the given tag name. */
	public Element[] findSubElements(String tagName) {
		return findSubElements(tagName, null);
	}

	/**
	 * Returns the elements below this one, at any depth (depth-first, in document order), with the
	 * given tag name and all the given attribute values.
	 */
	public Element[] findSubElements(String tagName, Map<?, ?> attrValues) {
		List<Element> result = new ArrayList<>();
		collectSubElements(tagName, attrValues, result);
		return result.toArray(NONE);
	}

	private void collectSubElements(String tagName, Map<?, ?> attrValues, List<Element> result) {
		for (Element each : children) {
			if (each.matches(tagName, attrValues))
				result.add(each);
			each.collectSubElements(tagName, attrValues, result);
		}
	}

	private boolean matches(String tagName, Map<?, ?> attrValues) {
		if (!name.equals(tagName))
			return false;
		if (attrValues != null) {
			for (Map.Entry<?, ?> each : attrValues.entrySet()) {
				if (!String.valueOf(each.getValue()).equals(attributes.get(String.valueOf(each.getKey()))))
					return false;
			}
		}
		return true;
	}
}
