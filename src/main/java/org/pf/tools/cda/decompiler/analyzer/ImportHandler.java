/*
 * Keeps the import names of one source in first-seen order without repeats, so the printer can
 * write them as a single list.
 */
package org.pf.tools.cda.decompiler.analyzer;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the types a decompiled class imports, so that its body can name them by their simple
 * names and a {@link TabbedPrintWriter} can print them as one import list.
 */
public class ImportHandler {
	/** The imported names in the order they were added, each only once. */
	private final Set<String> imports = new LinkedHashSet<>();

	public ImportHandler() {
		super();
	}

	/**
	 * Adds an imported name, e.g. "java.util.List", "java.io.*" or "static java.lang.Math.max".
	 */
	public void addImport(String name) {
		// Adding a name that is already present changes neither the set nor its order.
		imports.add(name);
	}

	/**
	 * Returns the imported names in the order they were added.
	 */
	public String[] getImports() {
		// Returns a new array on each call, so changing it leaves the handler untouched.
		return imports.toArray(new String[0]);
	}
}
