/*
 * Declares the callback through which a workset reports the phases of its initialisation; each
 * phase comes as a PRE, STARTED and POST event.
 */
package org.pf.tools.cda.base.model.workset;

import org.pf.tools.cda.base.model.Workset;

/**
 * Gets the events of a workset initialisation, in the order of the constants of {@link EventType}
 * (or ABORTED after a cancel or failure).
 */
public interface IWorksetInitializationListener {
	/**
	 * The steps of a workset initialisation.
	 */
	enum EventType {
		PRE_CONTAINER_LOOKUP, CONTAINER_LOOKUP_STARTED, POST_CONTAINER_LOOKUP,
		PRE_CONTAINER_SCANNING, CONTAINER_SCANNING_STARTED, POST_CONTAINER_SCANNING,
		PRE_DEPENDENCY_RESOLVING, DEPENDENCY_RESOLVING_STARTED, POST_DEPENDENCY_RESOLVING,
		ABORTED
	}

	/**
	 * Receives each event together with the workset that is being initialised.
	 */
	void initializationEvent(EventType type, Workset workset);
}
