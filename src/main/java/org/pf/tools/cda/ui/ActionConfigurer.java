/*
 * Stores visual settings per action, read from configuration elements, and applies them to
 * DynamicActions. addActionConfiguration parses an element's children into an ActionData holding
 * icons, tooltip and hotkey, then registers it. configureAction later looks that data up by the
 * action's ID and copies onto the action whatever was set. Configurations must therefore be added
 * before the actions they describe are configured.
 */
package org.pf.tools.cda.ui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.pf.gui.action.ActionVisualizationDecorator;
import org.pf.gui.action.DynamicAction;
import org.pf.keyboard.Hotkey;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.six.Element;
import org.pf.text.StringUtil;

public class ActionConfigurer implements IActionConfigurer
{
	protected static final String ACTION_TAG = "action";
	protected static final String HOTKEY_TAG = "hotkey";
	protected static final String ENABLED_ICON_TAG = "enabled-icon";
	protected static final String SELECTED_ICON_TAG = "selected-icon";
	protected static final String DISABLED_ICON_TAG = "disabled-icon";
	protected static final String QUICK_HELP_ID_TAG = "quick-help-id";
	protected static final String HOTKEY_PLACEHOLDER = "<hotkey>";
	protected static final String ATTR_ID = "id";
	protected static final String CONTEXT_SEPARATOR = ".";

	/**
	 * Keys are "context.actionID" and the plain "actionID"; registering the same key again
	 * replaces the earlier data.
	 */
	private Map actionRegistry = new HashMap();
	
	protected Map getActionRegistry()
	{
		return actionRegistry;
	}

	protected void setActionRegistry(Map actionRegistry)
	{
		this.actionRegistry = actionRegistry;
	}
	
	/**
	 * Returns false when no data matches, leaving the action unchanged.
	 */
	public boolean configureAction(DynamicAction action)
	{
		ActionData data = getActionDataFor(action);
		
		if(data != null)
		{
			data.assignToAction(action);
			return true;
		}
		return false;
	}

	public void addActionConfiguration(String context, Element config)
	{
		if(config == null)
		{
			return;
		}
		
		// Elements without an id, and elements whose data cannot be built, are ignored.
		String actionID = config.getAttribute(ATTR_ID);
		String contextActionID;
		
		if(!str().isNullOrBlank(actionID))
		{
			ActionData data = createActionDataFrom(config);
			if(data != null)
			{
				contextActionID = context + CONTEXT_SEPARATOR + actionID;
				getActionRegistry().put(contextActionID, data);
				// Each later context overwrites the plain key, so a lookup by plain ID gets the
				// configuration added last.
				getActionRegistry().put(actionID, data);
			}
		}
	}
	
	protected ActionData createActionDataFrom(Element config)
	{
		Element[] childs;
		String name, value, helpText = "";
		ActionData data;
		ImageIcon icon;
		
		if(!config.hasChildren())
		{
			// An element without children produces no data and therefore no registry entry.
			return null;
		}
		data = new ActionData();
		childs = config.getChildren();
		for(int i = 0; i < childs.length; i++)
		{
			value = childs[i].getText();
			
			// Children with blank text are skipped, so empty tags leave the defaults in place.
			if(str().isNullOrBlank(value))
			{
				continue;
			}
			name = childs[i].getName();
			if(ENABLED_ICON_TAG.equals(name))
			{
				// The enabled icon also serves as the rollover icon, just as the selected icon
				// below also serves as the rollover-selected icon.
				icon = getIconFromFile(value);
				data.getVisualDecorator().setEnabledIcon(icon);
				data.getVisualDecorator().setRolloverIcon(icon);
			}
			else if(SELECTED_ICON_TAG.equals(name))
			{
				icon = getIconFromFile(value);
				data.getVisualDecorator().setEnabledSelectedIcon(icon);
				data.getVisualDecorator().setRolloverSelectedIcon(icon);
			}
			else if(DISABLED_ICON_TAG.equals(name))
			{
				icon = getIconFromFile(value);
				data.getVisualDecorator().setDisabledIcon(icon);
			}
			else if(QUICK_HELP_ID_TAG.equals(name))
			{
				// The child text is a resource key, and its resolved text becomes the tooltip.
				helpText = getText(value);
				data.getVisualDecorator().setToolTipText(helpText);
			}
			else if(HOTKEY_TAG.equals(name))
			{
				data.hotkey = getHotkeyFor(value);
			}
		}
		
		// Post process quick-help
		if(helpText.indexOf(HOTKEY_PLACEHOLDER) >= 0)
		{
			if(data.hotkey == null)
			{
				helpText = str().replaceAll(helpText, HOTKEY_PLACEHOLDER, "");
			}
			else
			{
				helpText = str().replaceAll(helpText, HOTKEY_PLACEHOLDER, "[" + data.hotkey.toString() + "]");
			}
			data.getVisualDecorator().setToolTipText(helpText);
		}
		return data;
	}

	protected ActionData getActionDataFor(DynamicAction action)
	{
		// The action's ID as is, else without its first "prefix." (e.g. "table.actCopySelected"
		// finds the XML id "actCopySelected").
		ActionData data = (ActionData) getActionRegistry().get(action.getId());
		return data != null ? data : (ActionData) getActionRegistry().get(str().suffix(action.getId(), CONTEXT_SEPARATOR));
	}
	
	protected Hotkey getHotkeyFor(String spec)
	{
		return Hotkey.fromString(spec);
	}
	
	protected ImageIcon getIconFromFile(String imageFileName)
	{
		return ImageProvider.instance().findIcon(imageFileName);
	}
	
	protected String getText(String labelID)
	{
		return Module.getText(labelID);
	}

	protected StringUtil str()
	{
		return StringUtil.current();
	}
	
	protected static class ActionData
	{
		ActionVisualizationDecorator visualDecorator = null;
		Hotkey hotkey = null;
		
		/**
		 * Created lazily, so data holding only a hotkey keeps this null, and assignToAction then
		 * leaves the action's decorator untouched.
		 */
		ActionVisualizationDecorator getVisualDecorator()
		{
			if(visualDecorator == null)
			{
				visualDecorator = new ActionVisualizationDecorator();
			}
			return visualDecorator;
		}
		
		/**
		 * Applies only the parts that were configured, so existing values on the action are never
		 * overwritten with null.
		 */
		void assignToAction(DynamicAction action)
		{
			if(visualDecorator != null)
			{
				action.setVisualizationDecorator(visualDecorator);
			}
			if(hotkey != null)
			{
				action.setHotkey(hotkey);
			}
		}
	}
}
