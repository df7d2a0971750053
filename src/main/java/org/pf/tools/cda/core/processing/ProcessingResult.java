/*
 * Holds, in final fields, a search's found elements and optional extra data;
 * AsynchronousProcessing creates it once a search completes and hands it to the result handler.
 */
package org.pf.tools.cda.core.processing;

import java.util.Collection;

/**
 * The outcome of a finished processing: the collected elements and, depending on the processing,
 * further data (e.g. the groups of duplicate classes).
 */
public class ProcessingResult {
	private final Collection<?> collectedElements;
	private final Object otherData;

	/**
	 * @param collectedElements the found elements, never null
	 * @param otherData further data of the processing or null
	 */
	public ProcessingResult(Collection<?> collectedElements, Object otherData) {
		// The collection is stored as given, not copied, so later changes to it show through the
		// getter.
		this.collectedElements = collectedElements;
		this.otherData = otherData;
	}

	/** Returns the found elements. */
	public Collection<?> getCollectedElements() {
		return collectedElements;
	}

	/** Returns the further data of the processing, null if it has none. */
	public Object getOtherData() {
		return otherData;
	}
}
