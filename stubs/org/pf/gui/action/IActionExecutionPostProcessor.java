package org.pf.gui.action;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Implemented by an action's target that wants to know when an action has executed.
 */
public interface IActionExecutionPostProcessor {
	void actionExecuted(DynamicAction action, Object result);
}
