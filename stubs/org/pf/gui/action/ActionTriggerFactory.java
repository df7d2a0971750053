package org.pf.gui.action;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Makes buttons and menu items that trigger a {@link DynamicAction}, optionally with a value
 * that is passed to the action's method. They follow the action's enabled state; menu items
 * show its hotkey, buttons the icons and tool tip of its decorator, and both show the state
 * of a toggle action.
 */
public class ActionTriggerFactory {
	public static JMenuItem createMenuItemWithHotkey(DynamicAction action, String label) {
		return createMenuItemWithHotkey(action, label, null);
	}

	public static JMenuItem createMenuItemWithHotkey(DynamicAction action, String label, Object value) {
		JMenuItem item = action.isToggleStateAction() ? new JCheckBoxMenuItem() : new JMenuItem();
		item.setAction(action);
		item.setText(label);
		item.putClientProperty(DynamicAction.VALUE_PROPERTY, value);
		return item;
	}

	/** Returns a button with the given text (null for an icon-only button). */
	public static JButton createButton(DynamicAction action, String text, Object value) {
		JButton button = new JButton();
		button.setAction(action);
		button.setText(text);
		button.putClientProperty(DynamicAction.VALUE_PROPERTY, value);
		ActionVisualizationDecorator decorator = action.getVisualizationDecorator();
		if (decorator != null) {
			if (decorator.getEnabledIcon() != null)
				button.setIcon(decorator.getEnabledIcon());
			button.setRolloverIcon(decorator.getRolloverIcon());
			button.setSelectedIcon(decorator.getEnabledSelectedIcon());
			button.setRolloverSelectedIcon(decorator.getRolloverSelectedIcon());
			button.setDisabledIcon(decorator.getDisabledIcon());
			button.setToolTipText(decorator.getToolTipText());
		}
		if (action.isToggleStateAction()) {
			// A JButton does not follow the selected state of its action by itself.
			button.setSelected(action.isSelected());
			action.addPropertyChangeListener(event -> {
				if (Action.SELECTED_KEY.equals(event.getPropertyName()))
					button.setSelected(action.isSelected());
			});
		}
		return button;
	}
}
