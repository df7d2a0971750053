package org.pf.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A panel that shows one exchangeable component (by default filling it).
 */
public class DynamicPanelSlot extends JPanel {
	private static final long serialVersionUID = 1L;

	public DynamicPanelSlot() {
		super(new BorderLayout());
	}

	/** Shows exactly the given panel in this slot; null leaves it empty. */
	public void setPanel(JPanel panel) {
		setContent(panel);
	}

	/** Returns the panel shown in this slot, or null. */
	public JPanel getPanel() {
		if (getComponentCount() > 0 && getComponent(0) instanceof JPanel)
			return (JPanel) getComponent(0);
		return null;
	}

	/** Replaces the slot's content by the given component (null: empty) and relayouts it. */
	void setContent(Component component) {
		removeAll();
		if (component != null)
			add(component);
		revalidate();
		repaint();
	}
}
