/*
 * Holds one path as an array and hands out clones of it; the array given to the constructor is
 * stored itself, not copied.
 */
package org.pf.tools.cda.core.dependency.path;

/**
 * A chain of direct class dependencies: each element refers directly to the next one.
 */
public class ClassDependencyPath {
	private final ClassDependencyPathElement[] pathElements;

	public ClassDependencyPath(ClassDependencyPathElement[] pathElements) {
		this.pathElements = pathElements;
	}

	/** Returns the elements from the start class to the end class. */
	public ClassDependencyPathElement[] getPathElements() {
		return pathElements.clone();
	}
}
