package org.pf.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A point together with the component whose coordinates it is given in.
 */
public class ComponentPoint extends Point {
	private static final long serialVersionUID = 1L;

	private final transient Component component;

	/** Creates the point of the mouse event on its component. */
	public ComponentPoint(MouseEvent event) {
		super(event.getX(), event.getY());
		component = event.getComponent();
	}

	public Component getComponent() {
		return component;
	}
}
