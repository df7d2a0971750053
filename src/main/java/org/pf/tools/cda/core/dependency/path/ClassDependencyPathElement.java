/*
 * Wraps one ClassInformation as a step on a path. The name and the string form are both read from
 * it on each call, so a null class info fails only when one of them is asked for.
 */
package org.pf.tools.cda.core.dependency.path;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * One class on a dependency path.
 */
public class ClassDependencyPathElement {
	private final ClassInformation classInfo;

	public ClassDependencyPathElement(ClassInformation classInfo) {
		this.classInfo = classInfo;
	}

	public ClassInformation getClassInfo() {
		return classInfo;
	}

	/** Returns the qualified name of the class. */
	public String getNameOfClass() {
		return classInfo.getClassName();
	}

	@Override
	public String toString() {
		return getNameOfClass();
	}
}
