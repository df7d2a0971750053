/*
 * Builds popup-menu entries from action IDs. The label-ID variants resolve their text through
 * getText, and the text variants look the action up with findAction. Every path ends in the
 * overload that takes a DynamicAction, which creates the item and adds it to the menu.
 */
package org.pf.tools.cda.ui;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;

public abstract class AbstractMenuBuilder extends AbstractUIBuilder
{
	protected AbstractMenuBuilder(ViewController controller)
	{
		super(controller);
	}

	protected void addActionToMenu(JPopupMenu menu, String actionID,
			String labelID)
	{
		appendActionToMenu(menu, actionID, getText(labelID));
	}
	
	protected void addActionToMenu(JPopupMenu menu, String actionID,
			String labelID, Object value)
	{
		appendActionToMenu(menu, actionID, getText(labelID), value);
	}

	/**
	 * labelID is a resource key. The value reaches the item only when it is non-null.
	 */
	protected void addToggleActionToMenu(JPopupMenu menu, String actionID,
			String labelID, Object value, boolean selected)
	{
		appendToggleActionToMenu(menu, actionID, getText(labelID), value, selected);
	}

	protected void appendActionToMenu(JPopupMenu menu, String actionID, String text)
	{
		appendActionToMenu(menu, actionID, text, null);
	}

	protected void appendActionToMenu(JPopupMenu menu, String actionID,
			String text, Object value)
	{
		DynamicAction action = findAction(actionID);
		appendActionToMenu(menu, action, text, value);
	}
	
	protected void appendToggleActionToMenu(JPopupMenu menu, String actionID,
			String text, Object value, boolean selected)
	{
		DynamicAction action = findAction(actionID);
		if(action != null)
		{
			// The toggle state is set on the action before the menu item is created from it.
			action.beToggleStateAction(selected);
		}
		appendActionToMenu(menu, action, text, value);
	}
	
	protected void appendActionToMenu(JPopupMenu menu, DynamicAction action,
			String text, Object value)
	{
		// An ID with no registered action is skipped silently, so the menu just lacks that entry.
		if(action != null)
		{
			JMenuItem item;
			// A null value selects the overload without item data, so null itself can never be
			// passed on as data.
			if(value == null)
			{
				item = createLabeledMenuItem(text, action);
			}
			else
			{
				item = createLabeledMenuItem(text, action, value);
			}
			menu.add(item);
		}
	}
}
