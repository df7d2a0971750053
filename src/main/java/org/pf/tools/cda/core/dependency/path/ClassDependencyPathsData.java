/*
 * Keeps the paths found between two classes as an array fixed at construction.
 */
package org.pf.tools.cda.core.dependency.path;

import java.util.List;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * The dependency paths found from one class to another.
 */
public class ClassDependencyPathsData {
	private final ClassInformation fromClass;

	private final ClassInformation toClass;

	private final ClassDependencyPath[] paths;

	public ClassDependencyPathsData(ClassInformation fromClass, ClassInformation toClass, List<ClassDependencyPath> paths) {
		this.fromClass = fromClass;
		this.toClass = toClass;
		// Copies the list into an array, so later changes to the caller's list are not seen; a
		// null list throws here.
		this.paths = paths.toArray(new ClassDependencyPath[0]);
	}

	public ClassInformation getFromClass() {
		return fromClass;
	}

	public ClassInformation getToClass() {
		return toClass;
	}

	public int getNumberOfPaths() {
		return paths.length;
	}

	public ClassDependencyPath[] getPaths() {
		// Returns a clone so callers can't replace or reorder the stored paths; the path objects
		// themselves are shared.
		return paths.clone();
	}
}
