/*
 * Binds the generic dependency to containers on both ends. getSource and getTarget return the
 * source and target already typed as ClassContainer.
 */
package org.pf.tools.cda.base.model;

/**
 * The direct dependency of one container on another.
 */
public class ClassContainerDependency extends AnalyzableElementDependency<ClassContainer, ClassContainer> {
	public ClassContainerDependency(ClassContainer source, ClassContainer referred) {
		super(source, referred);
	}

	public ClassContainer getSource() {
		return getSourceElement();
	}

	public ClassContainer getTarget() {
		return getTargetElement();
	}
}
