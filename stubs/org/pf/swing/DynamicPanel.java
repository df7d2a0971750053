package org.pf.swing;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A panel with named slots whose content can be replaced in place.
 */
public class DynamicPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final Map<String, DynamicPanelSlot> slots = new HashMap<>();

	public DynamicPanel() {
		super();
	}

	public DynamicPanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * Adds an empty slot with the given name, placed with the given layout constraints.
	 */
	public void addDynamicSlot(String name, Object constraints) {
		DynamicPanelSlot slot = new DynamicPanelSlot();
		add(slot, constraints);
		slots.put(name, slot);
	}

	/**
	 * Shows the component in the named slot, replacing what was there (null empties the slot).
	 *
	 * @throws IllegalArgumentException if there is no slot with that name
	 */
	public void setSlot(String name, Component component) {
		DynamicPanelSlot slot = slots.get(name);
		if (slot == null)
			throw new IllegalArgumentException("No slot named " + name);
		slot.setContent(component);
	}
}
