/*
 * A DynamicPanelSlot that can show its panel in a JGoodies FormLayout. With a FormLayout, each
 * panel goes into the first cell; otherwise the inherited setPanel is used.
 */
package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import org.pf.swing.DynamicPanelSlot;

public class PanelSlot extends DynamicPanelSlot {

	private static final long serialVersionUID = 1L;

	/**
	 * Default CellConstraints place a component at cell 1,1, matching the one-cell layout built by
	 * InfoViewBuilder.
	 */
	private static final CellConstraints singleCell = new CellConstraints();

	private boolean hasFormLayout = false;

    public PanelSlot() {
       super();
    }

    public PanelSlot(LayoutManager layout) {
    	super();
    	setLayout(layout);
    	// Only this constructor sets the flag, so a slot made with no arguments always uses the
    	// inherited setPanel.
    	hasFormLayout = (layout instanceof FormLayout);
    }

	public void setPanel(JPanel panel) {
		if (hasFormLayout) {
			setPanel(panel, singleCell);
		} else {
			super.setPanel(panel);
		}
	}

	public void setPanel(JPanel panel, Object constraints) {
		// The slot is hidden while its children are swapped and shown again afterwards; a null
		// panel leaves it empty.
		removeAll();
        setVisible(false);
        if (panel != null ) add(panel, constraints);
        setVisible(true);
	}


}
