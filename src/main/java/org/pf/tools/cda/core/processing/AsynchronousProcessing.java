/*
 * Runs searches over the workset model on a daemon thread and passes the outcome to the Swing
 * event thread. Each public entry builds a Search closure, mostly through the package-private
 * factories, and hands it to start. start wraps the handler so that its calls are posted with
 * invokeLater, then runs process on a new thread. process drives the monitor around the search and
 * turns a null result or a runtime exception into a cancellation. Every search asks
 * WorksetAnalyzer.instance() for the analyzer when it runs.
 */
package org.pf.tools.cda.core.processing;

import java.util.List;

import javax.swing.SwingUtilities;

import org.pf.application.ApplicationContext;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.AClassesDetector;
import org.pf.tools.cda.core.dependency.analyzer.WorksetAnalyzer;

/**
 * Runs the searches over a workset in the background. Each method returns at once; the work runs
 * on a worker thread that drives the given monitor (start, absolute counts with the current
 * element as info[0], terminate) and stops as soon as the monitor answers false. The handler is
 * then told once, on the Swing event dispatch thread, of the result or of the cancellation, with
 * the given processing type echoed back.
 */
public final class AsynchronousProcessing {
	/**
	 * A search that reports its progress to the monitor (which may be null) and returns null when
	 * it was cancelled.
	 */
	interface Search {
		/**
		 * A null return makes process report a cancellation instead of a result.
		 */
		ProcessingResult run(IProgressMonitor monitor);
	}

	private AsynchronousProcessing() {
	}

	/**
	 * Passes every class of the workset to the detector. Progress is counted in classes.
	 */
	public static void findClassesInWorkset(String processingType, Workset workset, AClassesDetector detector,
			IProgressMonitor monitor, IElementsProcessingResultHandler handler) {
		// When detectClasses returns false the result is null; otherwise the detector's found
		// classes and extra data are read after the run and form the result.
		start(processingType, workset, monitor, handler, m -> analyzer().detectClasses(workset, detector, m)
				? new ProcessingResult(detector.getFoundClasses(), detector.getOtherData()) : null);
	}

	/**
	 * Finds the classes referring to the given class: directly, or if all is true, transitively.
	 * Progress is counted in classes.
	 */
	public static void findDependantsOfClass(ClassInformation classInfo, String processingType, IProgressMonitor monitor,
			boolean all, IElementsProcessingResultHandler handler) {
		start(processingType, classInfo, monitor, handler, dependantsOfClass(classInfo, all));
	}

	/**
	 * Finds the packages referring to the given package: directly, or if all is true, transitively.
	 * Progress is counted in packages.
	 */
	public static void findDependantsOfPackage(ClassPackage classPackage, String processingType, IProgressMonitor monitor,
			boolean all, IElementsProcessingResultHandler handler) {
		start(processingType, classPackage, monitor, handler, dependantsOfPackage(classPackage, all));
	}

	/**
	 * Finds the containers referring to the given container: directly, or if all is true,
	 * transitively. Progress is counted in containers.
	 */
	public static void findDependantsOfContainer(GenericClassContainer container, String processingType,
			IProgressMonitor monitor, boolean all, IElementsProcessingResultHandler handler) {
		start(processingType, container, monitor, handler, dependantsOfContainer(container, all));
	}

	/**
	 * Finds the implementors of the given interface: if direct is true the types naming it in their
	 * implements (extends) clause, else all its subtypes. Progress is counted in classes.
	 */
	public static void findImplementorsOfInterface(ClassInformation interfaceInfo, String processingType,
			IProgressMonitor monitor, boolean direct, IElementsProcessingResultHandler handler) {
		start(processingType, interfaceInfo, monitor, handler, implementorsOf(interfaceInfo, direct));
	}

	static Search dependantsOfClass(ClassInformation classInfo, boolean all) {
		// toResult maps a null list from the analyzer to a null result, which process reports as a
		// cancellation.
		return m -> toResult(analyzer().findDependants(classInfo, all, m));
	}

	static Search dependantsOfPackage(ClassPackage classPackage, boolean all) {
		return m -> toResult(analyzer().findDependants(classPackage, all, m));
	}

	static Search dependantsOfContainer(GenericClassContainer container, boolean all) {
		return m -> toResult(analyzer().findDependants(container, all, m));
	}

	static Search implementorsOf(ClassInformation interfaceInfo, boolean direct) {
		// The flag is inverted: direct true passes false to findImplementors, and direct false
		// passes true.
		return m -> toResult(analyzer().findImplementors(interfaceInfo, !direct, m));
	}

	/**
	 * Runs the search on the calling thread, following the progress protocol, and reports to the
	 * handler on the calling thread.
	 */
	static void process(String processingType, IAnalyzableElement element, IProgressMonitor monitor,
			IElementsProcessingResultHandler handler, Search search) {
		ProcessingResult result = null;
		if (monitor != null) {
			// Start is signalled before the search runs, even one that fails at once, and the
			// finally below always pairs it with termination.
			monitor.startProgressMonitor();
		}
		try {
			result = search.run(monitor);
		} catch (RuntimeException ex) {
			// A runtime exception is logged and leaves result null, so the handler hears of it as
			// a cancellation.
			ApplicationContext.current().getLogger().logError("Processing " + processingType + " of " + element.getName()
					+ " failed.", ex);
		} finally {
			if (monitor != null) {
				// Termination comes before the handler call, so the monitor is closed before any
				// outcome is passed on.
				monitor.terminateProgressMonitor();
			}
		}
		if (result == null) {
			handler.handleElementsProcessingCancellation(processingType, element);
		} else {
			handler.handleElementsProcessingResult(processingType, element, result);
		}
	}

	private static void start(String processingType, IAnalyzableElement element, IProgressMonitor monitor,
			IElementsProcessingResultHandler handler, Search search) {
		// This wrapper is what moves the handler calls onto the event dispatch thread; process
		// itself calls its handler on whatever thread runs it.
		IElementsProcessingResultHandler onEventThread = new IElementsProcessingResultHandler() {
			public void handleElementsProcessingResult(String type, IAnalyzableElement mainElement, ProcessingResult result) {
				SwingUtilities.invokeLater(() -> handler.handleElementsProcessingResult(type, mainElement, result));
			}

			public void handleElementsProcessingCancellation(String type, IAnalyzableElement mainElement) {
				SwingUtilities.invokeLater(() -> handler.handleElementsProcessingCancellation(type, mainElement));
			}
		};
		// The thread is named after the processing type and the element; element.getName() is
		// evaluated on the calling thread.
		Thread thread = new Thread(() -> process(processingType, element, monitor, onEventThread, search),
				processingType + " " + element.getName());
		// As a daemon thread, the worker does not keep the JVM alive if the application exits
		// during a search.
		thread.setDaemon(true);
		thread.start();
	}

	private static ProcessingResult toResult(List<?> found) {
		// An empty list still becomes a result with no elements, because only null means
		// cancellation; these searches never carry other data.
		return found == null ? null : new ProcessingResult(found, null);
	}

	private static WorksetAnalyzer analyzer() {
		return WorksetAnalyzer.instance();
	}
}
