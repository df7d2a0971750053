/*
 * Gives all worksets one shared set of global variables, taken from the user's preferences on
 * first request and kept from then on.
 */
package org.pf.tools.cda.base;

import org.pf.tools.cda.base.global.Preferences;
import org.pf.tools.cda.base.model.workset.Variables;

/**
 * Access to what the base layer shares between all worksets.
 */
public abstract class Module {
	private static Variables globalVariables;

	/**
	 * Returns the variables every workset's classpath may refer to (the global variables of the
	 * preferences), read once.
	 */
	public static synchronized Variables getGlobalVariables() {
		// Read only once, so global variables changed in the Preferences later are not seen until
		// the program restarts.
		if (globalVariables == null)
			globalVariables = Preferences.instance().getGlobalVariables();
		return globalVariables;
	}

	// restrict instantiation
	private Module() {
	}
}
