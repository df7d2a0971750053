package org.pf.tools.cda.base.model;

/**
 * The direct dependency of one container on another.
 */
public class ClassContainerDependency extends AnalyzableElementDependency<ClassContainer, ClassContainer> {
	private ClassInformationDependency[] classDependencies;

	public ClassContainerDependency(ClassContainer source, ClassContainer referred) {
		super(source, referred);
	}

	public ClassContainer getSource() {
		return getSourceElement();
	}

	public ClassContainer getTarget() {
		return getTargetElement();
	}

	/** Returns the dependencies from classes of the source container to classes of the target container. */
	@Override
	public synchronized ClassInformationDependency[] getClassDependencies() {
		if (classDependencies == null)
			classDependencies = classDependencies(getSource().getClassInfos(), getTarget());
		return classDependencies.clone();
	}
}
