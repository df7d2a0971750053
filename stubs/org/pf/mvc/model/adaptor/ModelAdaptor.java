package org.pf.mvc.model.adaptor;

import java.util.Observable;

import javax.swing.SwingUtilities;

import org.pf.application.ApplicationContext;
import org.pf.model.IViewRelatedObserver;
import org.pf.model.ObservableModel;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Binds one attribute of an {@link ObservableModel} (or the value of a value holder) to a Swing
 * component in both directions. The component shows the attribute's value whenever the model
 * posts a change of it (or an unspecified change); user input in the component is written to the
 * model at once. A guard keeps the two directions from feeding each other.
 */
public abstract class ModelAdaptor implements IViewRelatedObserver {
	private ObservableModel model;
	private final String attributeName;
	/** True while this adaptor writes to the model or to the component. */
	private boolean busy = false;

	protected ModelAdaptor(ObservableModel model, String attributeName) {
		this.model = model;
		this.attributeName = attributeName;
	}

	/**
	 * Shows the model's current value and starts observing the model; subclasses call this at the
	 * end of their constructor.
	 */
	protected void start() {
		refreshView();
		model.addObserver(this);
	}

	/** Refreshes the component when the model posts a change of this attribute (or of anything). */
	@Override
	public void update(Observable observable, Object arg) {
		if (busy || !(arg == null || attributeName.equals(arg)))
			return;
		if (SwingUtilities.isEventDispatchThread())
			refreshView();
		else
			SwingUtilities.invokeLater(this::refreshView);
	}

	/** Shows the model's current value in the component. */
	protected void refreshView() {
		if (model == null)
			return;
		Object value;
		try {
			value = model.getAttributeValue(attributeName);
		} catch (NoSuchFieldException ex) {
			logMissingAttribute(ex);
			return;
		}
		busy = true;
		try {
			showValue(value);
		} finally {
			busy = false;
		}
	}

	/**
	 * Writes a value entered in the component into the model (ignored while this adaptor itself
	 * updates the component).
	 */
	protected void viewChanged(Object value) {
		if (busy || model == null)
			return;
		busy = true;
		try {
			model.setAttributeValue(attributeName, value);
		} catch (NoSuchFieldException ex) {
			logMissingAttribute(ex);
		} finally {
			busy = false;
		}
	}

	/** Shows the given model value in the component. */
	protected abstract void showValue(Object value);

	/** Stops listening to the component. */
	protected abstract void releaseView();

	/** Detaches this adaptor from the model and from the component. */
	public void release() {
		if (model != null) {
			model.deleteObserver(this);
			model = null;
			releaseView();
		}
	}

	private void logMissingAttribute(NoSuchFieldException ex) {
		ApplicationContext.current().getLogger().logError("Model " + model.getClass().getName()
				+ " has no attribute '" + attributeName + "'", ex);
	}
}
