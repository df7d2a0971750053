package org.pf.tools.cda.core.dependency.analyzer;

/**
 * Receives the end of an analysis run by a {@link DependencyAnalyzerThread}; called on the Swing
 * event thread.
 */
public interface IAnalysisResultHandler {
	/**
	 * The analysis completed; its result is available from the analyzer.
	 */
	public void handleDependencyAnalysisResult(MonitoredDependencyAnalyzer analyzer);

	/**
	 * The analysis was cancelled (or failed) and has no result.
	 */
	public void handleDependencyAnalysisCancellation(MonitoredDependencyAnalyzer analyzer);
}
