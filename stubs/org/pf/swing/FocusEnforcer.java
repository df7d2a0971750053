package org.pf.swing;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.SwingUtilities;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Gives a component the keyboard focus once it is shown (e.g. when its dialog opens).
 */
public final class FocusEnforcer implements HierarchyListener {
	private final Component component;

	private FocusEnforcer(Component component) {
		this.component = component;
	}

	/**
	 * Requests the focus for the component as soon as it is showing (right away if it already
	 * is). Does nothing for null.
	 */
	public static void enforceFocusOn(Component component) {
		if (component == null)
			return;
		if (component.isShowing())
			SwingUtilities.invokeLater(component::requestFocusInWindow);
		else
			component.addHierarchyListener(new FocusEnforcer(component));
	}

	@Override
	public void hierarchyChanged(HierarchyEvent event) {
		if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && component.isShowing()) {
			component.removeHierarchyListener(this);
			// Later, so that the window's own initial focus setting does not win.
			SwingUtilities.invokeLater(component::requestFocusInWindow);
		}
	}
}
