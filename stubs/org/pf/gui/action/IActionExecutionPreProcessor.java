package org.pf.gui.action;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Implemented by an action's target that wants to check each execution beforehand.
 */
public interface IActionExecutionPreProcessor {
	/** Returns false to stop the action from executing. */
	boolean actionAboutToBeExecuted(DynamicAction action, Object... args);
}
