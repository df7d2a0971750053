package org.pf.mvc.model.adaptor;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.pf.model.ObservableModel;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Binds a spinner's value to an attribute of the same kind (e.g. Integer to an int attribute).
 */
public class SpinnerModelAdaptor extends ModelAdaptor implements ChangeListener {
	private final JSpinner spinner;

	/** Binds the spinner to the named attribute of the model. */
	public static SpinnerModelAdaptor connect(ObservableModel model, String attributeName, JSpinner spinner) {
		return new SpinnerModelAdaptor(model, attributeName, spinner);
	}

	protected SpinnerModelAdaptor(ObservableModel model, String attributeName, JSpinner spinner) {
		super(model, attributeName);
		this.spinner = spinner;
		start();
		spinner.addChangeListener(this);
	}

	@Override
	protected void showValue(Object value) {
		if (value != null)
			spinner.setValue(value);
	}

	@Override
	protected void releaseView() {
		spinner.removeChangeListener(this);
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		viewChanged(spinner.getValue());
	}
}
