/*
 * Runs one analysis away from the Swing event thread and then hands the outcome back to it. The
 * constructor marks the thread as a daemon and registers the first handler, run calls analyze, and
 * one queued task then loops over the handlers. The handler list is copy-on-write, so another
 * thread can add handlers while the task iterates. A handler added after that loop has begun is
 * not called.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Runs a {@link MonitoredDependencyAnalyzer} on its own thread and then tells every registered
 * handler on the Swing event thread about the result, or about the cancellation. A failing
 * analysis counts as cancelled.
 */
public class DependencyAnalyzerThread extends Thread {
	private final MonitoredDependencyAnalyzer analyzer;

	private final List<IAnalysisResultHandler> handlers = new CopyOnWriteArrayList<IAnalysisResultHandler>();

	/**
	 * @param analyzer the analysis to run
	 * @param handler the first handler, may be null
	 */
	public DependencyAnalyzerThread(MonitoredDependencyAnalyzer analyzer, IAnalysisResultHandler handler) {
		super("Dependency analysis");
		// A daemon thread, so an analysis still running does not keep the JVM alive at exit.
		setDaemon(true);
		this.analyzer = analyzer;
		addResultHandler(handler);
	}

	/**
	 * Adds a handler; null and a handler already added are ignored.
	 */
	public void addResultHandler(IAnalysisResultHandler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	@Override
	public void run() {
		boolean completed = false;
		try {
			completed = analyzer.analyze();
		} catch (RuntimeException | Error ex) {
			ex.printStackTrace();
		}
		// The lambda needs an effectively final copy of the outcome; when analyze throws, this
		// copy stays false, so handlers see a cancellation.
		final boolean success = completed;
		SwingUtilities.invokeLater(() -> {
			for (IAnalysisResultHandler each : handlers) {
				if (success) {
					each.handleDependencyAnalysisResult(analyzer);
				} else {
					each.handleDependencyAnalysisCancellation(analyzer);
				}
			}
		});
	}
}
