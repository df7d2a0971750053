/*
 * Pairs a search's starting element with its finds, plus an id and title that can be changed for
 * display. getAllFoundObjects clones the stored array, so callers may change what they receive.
 * The constructor keeps the given array itself, so later changes the caller makes to that array
 * show through. Subclasses fix the found element type and may override supportsGraphView.
 */
package org.pf.tools.cda.core.dependency.analyzer.model;

import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;

/**
 * The elements found by a search, together with the element the search started from. Id and title
 * are set by the user interface for the window showing the result.
 *
 * @param <I> the type of the element the search started from
 * @param <F> the type of the found elements
 */
public abstract class ASearchResult<I extends IAnalyzableElement, F extends IAnalyzableElement> {
	private final I searchInitiator;
	private final F[] foundObjects;
	private String id;
	private String title;

	/**
	 * @param searchInitiator the element the search started from
	 * @param foundObjects the found elements; the array's runtime type is kept
	 */
	protected ASearchResult(I searchInitiator, F[] foundObjects) {
		this.searchInitiator = searchInitiator;
		this.foundObjects = foundObjects;
	}

	/** Returns the element the search started from. */
	public I getSearchInitiator() {
		return searchInitiator;
	}

	/** Returns the found elements (a new array of the concrete element type). */
	public F[] getAllFoundObjects() {
		// The clone keeps the runtime component type, so a ClassInformation[] comes back, not an
		// Object[].
		return foundObjects.clone();
	}

	/** Returns the workset of the element the search started from. */
	public Workset getWorkset() {
		return searchInitiator.getWorkset();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** Returns the title of the result or null. */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Returns true if the result can be shown as a graph. */
	public boolean supportsGraphView() {
		return true;
	}
}
