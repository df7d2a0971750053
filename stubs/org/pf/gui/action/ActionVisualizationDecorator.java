package org.pf.gui.action;

import javax.swing.Icon;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * The icons and the tool tip the buttons of an action show.
 */
public class ActionVisualizationDecorator {
	private Icon enabledIcon;
	private Icon rolloverIcon;
	private Icon enabledSelectedIcon;
	private Icon rolloverSelectedIcon;
	private Icon disabledIcon;
	private String toolTipText;

	public Icon getEnabledIcon() {
		return enabledIcon;
	}

	public void setEnabledIcon(Icon icon) {
		enabledIcon = icon;
	}

	public Icon getRolloverIcon() {
		return rolloverIcon;
	}

	public void setRolloverIcon(Icon icon) {
		rolloverIcon = icon;
	}

	public Icon getEnabledSelectedIcon() {
		return enabledSelectedIcon;
	}

	public void setEnabledSelectedIcon(Icon icon) {
		enabledSelectedIcon = icon;
	}

	public Icon getRolloverSelectedIcon() {
		return rolloverSelectedIcon;
	}

	public void setRolloverSelectedIcon(Icon icon) {
		rolloverSelectedIcon = icon;
	}

	public Icon getDisabledIcon() {
		return disabledIcon;
	}

	public void setDisabledIcon(Icon icon) {
		disabledIcon = icon;
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public void setToolTipText(String text) {
		toolTipText = text;
	}
}
