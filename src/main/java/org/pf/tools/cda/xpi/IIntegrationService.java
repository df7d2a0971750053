package org.pf.tools.cda.xpi;

import org.calvero.odem.IExplorationContext;

/**
 * The services the host offers to a plug-in that runs in its own window.
 */
public interface IIntegrationService {
	/**
	 * Returns the context (the workset) the plug-in explores.
	 */
	IExplorationContext getExplorationContext();

	/**
	 * Tells the host that the plug-in has finished, so that its window can be closed.
	 */
	void executionFinished();
}
