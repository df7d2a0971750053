package org.pf.mvc.model.adaptor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.BooleanHolder;
import org.pf.util.Bool;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Binds a check box to a boolean attribute (Boolean or boolean).
 */
public class BooleanModelAdaptor extends ModelAdaptor implements ItemListener {
	private final JCheckBox checkBox;

	/** Binds the check box to the named boolean attribute of the model. */
	public static BooleanModelAdaptor connectBoolean(ObservableModel model, String attributeName, JCheckBox checkBox) {
		return new BooleanModelAdaptor(model, attributeName, checkBox);
	}

	/** Binds the check box to the holder's value. */
	public static BooleanModelAdaptor connectBooleanHolder(BooleanHolder holder, JCheckBox checkBox) {
		return new BooleanModelAdaptor(holder, AbstractValueHolder.VALUE, checkBox);
	}

	protected BooleanModelAdaptor(ObservableModel model, String attributeName, JCheckBox checkBox) {
		super(model, attributeName);
		this.checkBox = checkBox;
		start();
		checkBox.addItemListener(this);
	}

	@Override
	protected void showValue(Object value) {
		checkBox.setSelected(Bool.isTrue(value));
	}

	@Override
	protected void releaseView() {
		checkBox.removeItemListener(this);
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		viewChanged(Boolean.valueOf(checkBox.isSelected()));
	}
}
