/*
 * Pairs the node a path search starts from with the class it must reach; both are fixed at
 * construction.
 */
package org.pf.tools.cda.core.dependency.path;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyClassNode;

/**
 * A request to track the dependency paths from an analyzed class to one of the classes it depends
 * on.
 */
public class ClassDependencyPathTrackingSpec {
	private final DependencyClassNode startClassNode;

	private final ClassInformation endClass;

	/**
	 * @param start the node of the class the paths start at
	 * @param end the class the paths lead to
	 */
	public ClassDependencyPathTrackingSpec(DependencyClassNode start, ClassInformation end) {
		this.startClassNode = start;
		this.endClass = end;
	}

	public DependencyClassNode getStartClassNode() {
		return startClassNode;
	}

	/**
	 * Read from the start node on each call rather than stored, so a null start node fails here.
	 */
	public ClassInformation getStartClass() {
		return startClassNode.getClassInfo();
	}

	public ClassInformation getEndClass() {
		return endClass;
	}
}
