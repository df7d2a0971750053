package org.pf.tools.cda.core.processing;

/**
 * Is told when a runnable that works in the background has finished.
 */
public interface IRunnableTerminationListener {
	/**
	 * Called once when the runnable ends, normally or not.
	 *
	 * @param runnable the runnable that ended
	 * @param canceled true if it did not complete its work (canceled or failed)
	 */
	void runnableFinished(Runnable runnable, boolean canceled);
}
