/*
 * Collects matches while classes are fed in one at a time: a subclass decides in inspect whether a
 * class is wanted and calls found, which appends it to the list that getFoundClasses returns.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import java.util.ArrayList;
import java.util.List;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * Looks at the classes of a workset one by one and collects those it is looking for. A new
 * detector is used for each search.
 */
public abstract class AClassesDetector {
	private final List<ClassInformation> foundClasses = new ArrayList<>();

	/**
	 * Looks at one class; calls {@link #found(ClassInformation)} if it is one of those searched.
	 */
	public abstract void inspect(ClassInformation info);

	/** Returns the classes found so far, in the order found. */
	public List<ClassInformation> getFoundClasses() {
		// The field itself is returned, so later calls of found show up in a list obtained
		// earlier.
		return foundClasses;
	}

	/** Returns further data of the search; null here. */
	public Object getOtherData() {
		return null;
	}

	protected void found(ClassInformation info) {
		foundClasses.add(info);
	}
}
