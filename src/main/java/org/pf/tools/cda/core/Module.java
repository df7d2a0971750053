/*
 * Gives the core's texts under the ID "CDA_CORE", loading them into the current application
 * context once, on the first call of either getText.
 */
package org.pf.tools.cda.core;

import org.pf.application.ApplicationContext;

/**
 * Holds the texts of the core, such as the names of the dependency types. Its texts are loaded
 * from the file "cda_core_nls" on first use. An unknown key is returned unchanged.
 */
public abstract class Module {
	public static final String ID = "CDA_CORE";

	private static boolean initialized = false;

	public static String getText(String key) {
		return appContext().getText(ID, key);
	}

	public static String getText(String key, Object[] args) {
		return appContext().getText(ID, key, args);
	}

	/**
	 * Synchronized so that concurrent first calls check and set the flag one at a time and load
	 * the texts only once.
	 */
	private static synchronized ApplicationContext appContext() {
		if (!initialized) {
			initialized = true;
			ApplicationContext.current().loadTextFromNLSiniFile(ID, "cda_core_nls");
		}
		return ApplicationContext.current();
	}

	// restrict instantiation
	private Module() {
	}
}
