package org.pf.tools.cda.core.processing;

/**
 * Receives the progress of a long running operation, usually from a worker thread.
 * <p>
 * Protocol: {@link #startProgressMonitor()} comes before the first {@link #showProgress(int, Object[])},
 * {@link #terminateProgressMonitor()} always comes at the end. The work stops as soon as
 * showProgress returns false.
 */
public interface IProgressMonitor {
	/**
	 * Called once before any progress is reported.
	 */
	public void startProgressMonitor();

	/**
	 * Reports progress.
	 *
	 * @param progress the absolute progress count.
	 * @param info data about the current step; info[0] is a displayable object such as the
	 *            element being processed.
	 * @return false if the work should be cancelled.
	 */
	public boolean showProgress(int progress, Object[] info);

	/**
	 * Called once when the work has ended, whether it finished or was cancelled.
	 */
	public void terminateProgressMonitor();
}
