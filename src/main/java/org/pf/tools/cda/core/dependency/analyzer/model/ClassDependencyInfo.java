/*
 * Adds to the general dependency result the node of the analyzed class, from which path searches
 * start; that class also becomes the base's analyzed element.
 */
package org.pf.tools.cda.core.dependency.analyzer.model;

import java.util.Collection;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * The dependency analysis result of a single class. Its root node is the start of dependency path
 * tracking.
 */
public class ClassDependencyInfo extends DependencyInfo {
	private final DependencyClassNode analyzedClass;

	/**
	 * @param analyzedClass the node of the analyzed class
	 * @param direct the classes the class refers to directly
	 * @param all the directly and indirectly referred classes
	 */
	public ClassDependencyInfo(DependencyClassNode analyzedClass, Collection<ClassInformation> direct,
			Collection<ClassInformation> all) {
		// The analyzed element is taken from the node, so the two always name the same class.
		super(analyzedClass.getClassInfo(), direct, all);
		this.analyzedClass = analyzedClass;
	}

	/** Returns the node of the analyzed class, where path tracking starts. */
	public DependencyClassNode getAnalyzedClass() {
		return analyzedClass;
	}
}
