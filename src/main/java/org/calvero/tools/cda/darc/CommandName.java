/*
 * Names the commands that can be run on the program from outside its user interface; each constant
 * carries the spelling that outside callers use.
 */
package org.calvero.tools.cda.darc;

/**
 * The names of the commands that can be run on the program from outside its user interface.
 * {@link #toString()} gives the external spelling of a name.
 */
public enum CommandName {
	/** Selects a workset, container, package or class in the tree. */
	SELECT_CURRENT("select-current");

	private final String externalName;

	private CommandName(String externalName) {
		this.externalName = externalName;
	}

	@Override
	public String toString() {
		return externalName;
	}
}
