package org.pf.swing;

import javax.swing.JRadioButton;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A radio button that carries the value it stands for.
 */
public class RadioButton extends JRadioButton {
	private static final long serialVersionUID = 1L;

	private final transient Object value;

	public RadioButton(String text, Object value) {
		super(text);
		this.value = value;
	}

	/** Returns the value this button stands for. */
	public Object getValue() {
		return value;
	}
}
