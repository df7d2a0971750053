package org.pf.mvc.action;

import org.pf.gui.action.DynamicAction;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Gives a registered action its icons, tool tip and hotkey.
 */
public interface IActionConfigurer {
	/** Configures the action and returns true if there was data for its id. */
	boolean configureAction(DynamicAction action);
}
