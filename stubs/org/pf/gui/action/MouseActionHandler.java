package org.pf.gui.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A mouse listener that performs one action on the popup trigger (right click) and another on
 * a left double click, each with the mouse event as argument.
 */
public class MouseActionHandler extends MouseAdapter {
	private DynamicAction rightButtonSingleClickAction;
	private DynamicAction leftButtonDoubleClickAction;

	public void setRightButtonSingleClickAction(DynamicAction action) {
		rightButtonSingleClickAction = action;
	}

	public void setLeftButtonDoubleClickAction(DynamicAction action) {
		leftButtonDoubleClickAction = action;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		popupTrigger(event);
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		popupTrigger(event);
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (leftButtonDoubleClickAction != null && SwingUtilities.isLeftMouseButton(event)
				&& event.getClickCount() == 2)
			leftButtonDoubleClickAction.perform(new Object[] { event });
	}

	// Platforms report the popup trigger on press or on release.
	private void popupTrigger(MouseEvent event) {
		if (rightButtonSingleClickAction != null && event.isPopupTrigger())
			rightButtonSingleClickAction.perform(new Object[] { event });
	}
}
