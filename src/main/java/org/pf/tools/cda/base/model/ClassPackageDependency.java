/*
 * Records a directed edge from one package to another and exposes the generic source and target
 * elements through package-typed getters.
 */
package org.pf.tools.cda.base.model;

/**
 * The direct dependency of one package on another.
 */
public class ClassPackageDependency extends AnalyzableElementDependency<ClassPackage, ClassPackage> {
	public ClassPackageDependency(ClassPackage source, ClassPackage target) {
		super(source, target);
	}

	public ClassPackage getSource() {
		return getSourceElement();
	}

	public ClassPackage getTarget() {
		return getTargetElement();
	}
}
