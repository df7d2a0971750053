package org.pf.tools.cda.core.processing;

import org.pf.tools.cda.base.model.IAnalyzableElement;

/**
 * Receives the outcome of a processing started through {@link AsynchronousProcessing}: exactly one
 * of the two methods is called once, on the Swing event dispatch thread.
 */
public interface IElementsProcessingResultHandler {
	/**
	 * Called when the processing has finished.
	 *
	 * @param processingType the type given when the processing was started
	 * @param mainElement the element the processing was started for
	 * @param result the found elements and further data
	 */
	void handleElementsProcessingResult(String processingType, IAnalyzableElement mainElement, ProcessingResult result);

	/**
	 * Called when the processing was cancelled (or failed).
	 *
	 * @param processingType the type given when the processing was started
	 * @param mainElement the element the processing was started for
	 */
	void handleElementsProcessingCancellation(String processingType, IAnalyzableElement mainElement);
}
