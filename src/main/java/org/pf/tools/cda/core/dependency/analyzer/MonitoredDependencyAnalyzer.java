/*
 * Template for a monitored analysis: analyze resets the counters, starts the optional monitor,
 * runs the subclass's doAnalyze, always terminates the monitor and then derives completion from
 * the canceled flag. Subclasses call worked once per element; it counts, forwards the count to the
 * monitor and latches cancellation. classesOf turns an element into the classes a subclass
 * iterates over.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.IClassContainingElement;
import org.pf.tools.cda.core.processing.IProgressMonitor;

/**
 * An analysis of one element that runs on a worker thread ({@link DependencyAnalyzerThread}) and
 * reports its progress to an optional monitor.
 * <p>
 * {@link #analyze()} starts the monitor, reports one absolute count per element worked on (with
 * the element as info[0]), stops as soon as the monitor answers false and always terminates the
 * monitor.
 */
public abstract class MonitoredDependencyAnalyzer {
	private final IAnalyzableElement analyzedElement;

	private IProgressMonitor progressMonitor = null;

	private int progress = 0;

	private volatile boolean canceled = false;

	protected MonitoredDependencyAnalyzer(IAnalyzableElement element) {
		this.analyzedElement = element;
	}

	public IAnalyzableElement getAnalyzedElement() {
		return analyzedElement;
	}

	/**
	 * Returns the maximum of the progress counts this analysis reports, known before it starts.
	 */
	public abstract int getNumberOfElementsToAnalyze();

	public void setProgressMonitor(IProgressMonitor monitor) {
		progressMonitor = monitor;
	}

	/**
	 * Runs the analysis on the calling thread.
	 *
	 * @return true if it completed, false if it was cancelled.
	 */
	public boolean analyze() {
		// Read once, so the monitor that is started is also the one terminated, even if
		// setProgressMonitor is called during the run.
		IProgressMonitor monitor = progressMonitor;
		// Resetting both fields lets the same analyzer run again; a second run counts from 1
		// again.
		canceled = false;
		progress = 0;
		if (monitor != null) {
			monitor.startProgressMonitor();
		}
		try {
			doAnalyze();
		} finally {
			// Runs also when doAnalyze throws; the exception then propagates and analyze returns
			// nothing.
			if (monitor != null) {
				monitor.terminateProgressMonitor();
			}
		}
		return !canceled;
	}

	/**
	 * Does the work. Calls {@link #worked(Object)} per element and returns as soon as it answers
	 * false; the result is then not needed.
	 */
	protected abstract void doAnalyze();

	/**
	 * Counts one element as worked on and reports it.
	 *
	 * @return false if the analysis is cancelled.
	 */
	protected boolean worked(Object current) {
		progress++;
		// The count rises even without a monitor. Once canceled, the monitor is no longer asked.
		// Example: the monitor refuses at count 3; calls 4 and 5 raise progress to 5 but report
		// nothing and return false.
		if (progressMonitor != null && !canceled && !progressMonitor.showProgress(progress, new Object[] { current })) {
			canceled = true;
		}
		return !canceled;
	}

	/**
	 * Returns the classes of the given element: the class itself, or the classes held by a
	 * workset, container or package.
	 */
	protected static ClassInformation[] classesOf(IAnalyzableElement element) {
		if (element instanceof ClassInformation) {
			return new ClassInformation[] { (ClassInformation) element };
		}
		if (element instanceof IClassContainingElement) {
			return ((IClassContainingElement) element).getClassInfos();
		}
		// Any other kind of element yields the shared empty array rather than null.
		return ClassInformation.EMPTY_ARRAY;
	}
}
