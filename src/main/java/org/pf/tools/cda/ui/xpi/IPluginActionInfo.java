package org.pf.tools.cda.ui.xpi;

import java.util.Locale;

import javax.swing.Icon;

/**
 * What the program needs to know of a plug-in to offer it as an action: its id and how the action
 * looks. Plug-ins are found on the classpath as services of this type (java.util.ServiceLoader).
 */
public interface IPluginActionInfo {
	/** Returns the unique id of the plug-in. */
	String getPluginId();

	/** Returns the label of the plug-in's action. */
	String getActionLabel(Locale locale);

	/** Returns the tool tip of the plug-in's action or null. */
	String getActionToolTip(Locale locale);

	/** Returns the icon of the plug-in's action or null. */
	Icon getActionIcon();
}
