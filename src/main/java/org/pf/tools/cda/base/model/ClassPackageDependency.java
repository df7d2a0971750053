package org.pf.tools.cda.base.model;

/**
 * The direct dependency of one package on another.
 */
public class ClassPackageDependency extends AnalyzableElementDependency<ClassPackage, ClassPackage> {
	private ClassInformationDependency[] classDependencies;

	public ClassPackageDependency(ClassPackage source, ClassPackage target) {
		super(source, target);
	}

	public ClassPackage getSource() {
		return getSourceElement();
	}

	public ClassPackage getTarget() {
		return getTargetElement();
	}

	/** Returns the dependencies from classes of the source package to classes of the target package. */
	@Override
	public synchronized ClassInformationDependency[] getClassDependencies() {
		if (classDependencies == null)
			classDependencies = classDependencies(getSource().getClassInfos(), getTarget());
		return classDependencies.clone();
	}
}
