package org.pf.swing;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A panel whose {@link RadioButton}s form one button group: at most one of them is selected.
 */
public class RadioButtonGroupBox extends JPanel {
	private static final long serialVersionUID = 1L;

	private final ButtonGroup group = new ButtonGroup();
	private final List<RadioButton> buttons = new ArrayList<>();

	public RadioButtonGroupBox(LayoutManager layout) {
		super(layout);
	}

	/** Returns the radio buttons in the order they were added. */
	public RadioButton[] getRadioButtons() {
		return buttons.toArray(new RadioButton[0]);
	}

	/**
	 * Selects the first button whose value equals the given value; clears the selection if there
	 * is none.
	 */
	public void selectValue(Object value) {
		for (RadioButton each : buttons) {
			if (Objects.equals(each.getValue(), value)) {
				each.setSelected(true);
				return;
			}
		}
		group.clearSelection();
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		super.addImpl(comp, constraints, index);
		if (comp instanceof RadioButton) {
			group.add((RadioButton) comp);
			buttons.add((RadioButton) comp);
		}
	}
}
