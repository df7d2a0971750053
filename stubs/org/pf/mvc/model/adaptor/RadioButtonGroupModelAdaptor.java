package org.pf.mvc.model.adaptor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.swing.RadioButton;
import org.pf.swing.RadioButtonGroupBox;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Binds the radio buttons of a {@link RadioButtonGroupBox} to an attribute: the selected button's
 * value is the attribute's value (compared with equals). The buttons must be in the box before
 * it is connected.
 */
public class RadioButtonGroupModelAdaptor extends ModelAdaptor implements ItemListener {
	private final RadioButtonGroupBox box;

	/** Binds the box to the named attribute of the model. */
	public static RadioButtonGroupModelAdaptor connect(ObservableModel model, String attributeName,
			RadioButtonGroupBox box) {
		return new RadioButtonGroupModelAdaptor(model, attributeName, box);
	}

	/** Binds the box to the holder's value. */
	public static RadioButtonGroupModelAdaptor connectValueHolder(AbstractValueHolder holder, RadioButtonGroupBox box) {
		return new RadioButtonGroupModelAdaptor(holder, AbstractValueHolder.VALUE, box);
	}

	protected RadioButtonGroupModelAdaptor(ObservableModel model, String attributeName, RadioButtonGroupBox box) {
		super(model, attributeName);
		this.box = box;
		start();
		for (RadioButton each : box.getRadioButtons())
			each.addItemListener(this);
	}

	@Override
	protected void showValue(Object value) {
		box.selectValue(value);
	}

	@Override
	protected void releaseView() {
		for (RadioButton each : box.getRadioButtons())
			each.removeItemListener(this);
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED)
			viewChanged(((RadioButton) event.getItem()).getValue());
	}
}
