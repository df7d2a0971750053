package org.pf.mvc.model.adaptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import org.pf.model.valueholder.AbstractValueHolder;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Binds the selected item of a combo box to a value holder. For an editable box a typed text
 * becomes the value once it is committed (Enter or leaving the field).
 */
public class PickListModelAdaptor extends ModelAdaptor implements ActionListener {
	private final JComboBox<?> comboBox;

	/** Binds the combo box to the holder's value. */
	public static PickListModelAdaptor connectValueHolder(AbstractValueHolder holder, JComboBox<?> comboBox) {
		return new PickListModelAdaptor(holder, comboBox);
	}

	protected PickListModelAdaptor(AbstractValueHolder holder, JComboBox<?> comboBox) {
		super(holder, AbstractValueHolder.VALUE);
		this.comboBox = comboBox;
		start();
		comboBox.addActionListener(this);
	}

	@Override
	protected void showValue(Object value) {
		comboBox.setSelectedItem(value);
	}

	@Override
	protected void releaseView() {
		comboBox.removeActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		viewChanged(comboBox.getSelectedItem());
	}
}
