package org.pf.joi;

import java.awt.Component;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Shows a value in the inspector as a component and as a string.
 */
public interface ObjectRenderer2 {
	Component inspectComponent(Object value);

	String inspectString(Object value);
}
