package org.pf.mvc.viewbuilder;

import javax.swing.JComponent;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Base of the classes that build a controller's Swing components; finds the controller's
 * actions by id.
 */
public abstract class ViewBuilder {
	private final ViewController viewController;

	public ViewBuilder(ViewController controller) {
		viewController = controller;
	}

	protected ViewController getController() {
		return viewController;
	}

	/** Returns the controller's action with the given id (or a parent's), or null. */
	protected DynamicAction findAction(String actionId) {
		return getController().findAction(actionId);
	}

	/** Binds the hotkey of the action with the given id on the component while it has the focus. */
	protected void registerActionHotkeyOn(String actionId, JComponent component) {
		DynamicAction action = findAction(actionId);
		if (action != null && action.getHotkey() != null) {
			component.getInputMap(JComponent.WHEN_FOCUSED).put(action.getHotkey().getKeyStroke(), actionId);
			component.getActionMap().put(actionId, action);
		}
	}
}
