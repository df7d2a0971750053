/*
 * Runs the dependency and implementor searches of AsynchronousProcessing on the calling thread and
 * turns the collected elements into typed arrays. Each find method calls run, which wraps the
 * caller's monitor in one that also watches a deadline and passes this object as the result
 * handler. The handler callbacks store their outcome in found, and the find method converts it
 * right after run returns. One call must finish before the next starts, since all of them share
 * found.
 */
package org.pf.tools.cda.core.processing;

import java.util.Collection;
import java.util.Collections;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;

/**
 * Synchronous variants of the searches of {@link AsynchronousProcessing}, for callers that need
 * the answer at once (e.g. while a popup menu is built on the event dispatch thread). The search
 * runs on the calling thread and is given up when it takes longer than the timeout; the result then
 * is empty. The monitor may be null. The result reaches this object through the handler interface.
 */
public class WaitingIElementsProcessingResultHandler implements IElementsProcessingResultHandler {
	/**
	 * Feeds the deadline of each run, so the same limit applies to every search made through this
	 * object.
	 */
	private final long timeoutMillis;
	/**
	 * Starts empty, and each handler callback replaces it; nothing else resets it.
	 */
	private Collection<?> found = Collections.emptyList();

	/**
	 * @param timeoutMillis the time a search may take, in milliseconds
	 */
	public WaitingIElementsProcessingResultHandler(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	/**
	 * Returns the classes referring to the given class (all: transitively), empty on timeout.
	 */
	public ClassInformation[] findDependantsOfClass(ClassInformation classInfo, String processingType,
			IProgressMonitor monitor, boolean all) {
		run(processingType, classInfo, monitor, AsynchronousProcessing.dependantsOfClass(classInfo, all));
		// Converts whatever the handler callbacks left in found while process ran into an array of
		// classes.
		return ClassInformation.collectionToArray(found);
	}

	/**
	 * Returns the implementors of the given interface (direct: only those naming it), empty on
	 * timeout.
	 */
	public ClassInformation[] findImplementorsOfInterface(ClassInformation interfaceInfo, String processingType,
			IProgressMonitor monitor, boolean direct) {
		run(processingType, interfaceInfo, monitor, AsynchronousProcessing.implementorsOf(interfaceInfo, direct));
		return ClassInformation.collectionToArray(found);
	}

	/**
	 * Returns the packages referring to the given package (all: transitively), empty on timeout.
	 */
	public ClassPackage[] findDependantsOfPackage(ClassPackage classPackage, String processingType,
			IProgressMonitor monitor, boolean all) {
		run(processingType, classPackage, monitor, AsynchronousProcessing.dependantsOfPackage(classPackage, all));
		return ClassPackage.collectionToArray(found);
	}

	/**
	 * Returns the containers referring to the given container (all: transitively), empty on timeout.
	 */
	public GenericClassContainer[] findDependantsOfContainer(GenericClassContainer container, String processingType,
			IProgressMonitor monitor, boolean all) {
		run(processingType, container, monitor, AsynchronousProcessing.dependantsOfContainer(container, all));
		return GenericClassContainer.collectionToArray(found);
	}

	@Override
	public void handleElementsProcessingResult(String processingType, IAnalyzableElement mainElement,
			ProcessingResult result) {
		// Replaces the previous result as a whole; the processing type and main element are not
		// checked.
		found = result.getCollectedElements();
	}

	@Override
	public void handleElementsProcessingCancellation(String processingType, IAnalyzableElement mainElement) {
		// A cancellation empties found, so the find method that started the search returns an
		// empty array.
		found = Collections.emptyList();
	}

	private void run(String processingType, IAnalyzableElement element, IProgressMonitor monitor,
			AsynchronousProcessing.Search search) {
		// The deadline is fixed before the search starts. With a timeout of 2000 and a start at
		// time t, every progress report after t + 2000 is answered with false.
		long deadline = System.currentTimeMillis() + timeoutMillis;
		IProgressMonitor limited = new IProgressMonitor() {
			public void startProgressMonitor() {
				// The caller may pass no monitor, and then start and terminate do nothing.
				if (monitor != null) {
					monitor.startProgressMonitor();
				}
			}

			public boolean showProgress(int progress, Object[] info) {
				// Checks the deadline first, so once it has passed the caller's monitor is no
				// longer asked. Before that, the caller's answer counts, and with no monitor the
				// answer is true.
				return System.currentTimeMillis() <= deadline && (monitor == null || monitor.showProgress(progress, info));
			}

			public void terminateProgressMonitor() {
				if (monitor != null) {
					monitor.terminateProgressMonitor();
				}
			}
		};
		// Hands over the limited monitor and this object as handler, so the outcome arrives
		// through the two handler methods above.
		AsynchronousProcessing.process(processingType, element, limited, this, search);
	}
}
