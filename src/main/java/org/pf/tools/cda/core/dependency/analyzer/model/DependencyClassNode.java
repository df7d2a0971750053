/*
 * Wraps one class as the starting point of path searches. It holds no edges of its own, and
 * toString yields the class name.
 */
package org.pf.tools.cda.core.dependency.analyzer.model;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * The analyzed class as the root of the graph of direct class dependencies reached from it. The
 * graph is the workset model itself (each class's referred classes), which path tracking walks
 * from this node.
 */
public class DependencyClassNode {
	private final ClassInformation classInfo;

	public DependencyClassNode(ClassInformation classInfo) {
		this.classInfo = classInfo;
	}

	public ClassInformation getClassInfo() {
		return classInfo;
	}

	@Override
	public String toString() {
		return classInfo.getName();
	}
}
