/*
 * Binds an action to one event type fixed at construction. WorksetInitializer.fire compares that
 * type with each fired event and calls invoke only on a match. A RuntimeException thrown by invoke
 * is logged there, so later callbacks still run.
 */
package org.pf.tools.cda.core.init;

import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener;

/**
 * An action run by a {@link WorksetInitializer} when an initialization event of the given type
 * occurs. It runs on the Swing event dispatch thread, after the listeners of that event.
 */
public abstract class AWorksetInitializationEventCallback {
	private final IWorksetInitializationListener.EventType eventType;

	public AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType eventType) {
		this.eventType = eventType;
	}

	public IWorksetInitializationListener.EventType getEventType() {
		return eventType;
	}

	/**
	 * Runs the action for the workset being initialized.
	 */
	public abstract void invoke(Workset workset);
}
