/*
 * Read-only holder for the cycles found in one workset: the list is copied on construction and
 * handed out either one cycle at a time or as an unmodifiable view.
 */
package org.pf.tools.cda.core.dependency.analyzer.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.Workset;

/**
 * The class cycles found for an element. A cycle [c0, ..., cn-1] is a non-empty sequence in which
 * each class refers directly to the next one and the last one refers to the first.
 */
public class CircularDependenciesResult {
	private final Workset workset;

	private final List<ClassInformation[]> cycles;

	/**
	 * @param workset the workset of the analyzed element
	 * @param cycles the cycles, in the order to show them
	 */
	public CircularDependenciesResult(Workset workset, List<ClassInformation[]> cycles) {
		this.workset = workset;
		// Copying keeps later changes to the caller's list out, but the cycle arrays themselves
		// are shared.
		this.cycles = new ArrayList<ClassInformation[]>(cycles);
	}

	public Workset getWorkset() {
		return workset;
	}

	public boolean isEmpty() {
		return cycles.isEmpty();
	}

	public int numberOfCycles() {
		return cycles.size();
	}

	/** Returns the cycle of the given index (0 based). */
	public ClassInformation[] getCycleAt(int index) {
		// Cloned so a caller cannot reorder a stored cycle; an index outside 0 to
		// numberOfCycles()-1 throws IndexOutOfBoundsException.
		return cycles.get(index).clone();
	}

	/** Returns all cycles in the order of {@link #getCycleAt(int)}. */
	public Collection<ClassInformation[]> getDependencyPaths() {
		// The view blocks adding and removing cycles but hands out the stored arrays without
		// cloning.
		return Collections.unmodifiableList(cycles);
	}
}
