/*
 * Holds one ordered list of variables and offers a deep copy and an order-sensitive comparison of
 * two such lists.
 */
package org.pf.tools.cda.base.model.workset;

import org.pf.util.NamedText;
import org.pf.util.NamedTextList;

/**
 * A list of variables (name and value); values use '/' as path separator.
 */
public class Variables extends NamedTextList {
	private static final long serialVersionUID = 1L;

	/** Returns a copy holding copies of the variables. */
	public Variables copy() {
		Variables copy = new Variables();
		for (NamedText each : this)
			copy.add(each.copy());
		return copy;
	}

	/** Returns true if both lists hold the same names and values in the same order. */
	public boolean isSameAs(Variables other) {
		if (size() != other.size())
			return false;
		for (int i = 0; i < size(); i++) {
			// Values are compared through String.valueOf, so two null values count as equal; names
			// must match exactly and at the same position.
			if (!namedTextAt(i).name().equals(other.namedTextAt(i).name())
					|| !String.valueOf(textAt(i)).equals(String.valueOf(other.textAt(i))))
				return false;
		}
		return true;
	}
}
