/*
 * Records a directed edge from one class to another and classifies it once, at construction, as
 * extends, implements or uses. kindOf tests the superclass first, then the interfaces an interface
 * extends, then those a class implements. The kind therefore depends on what the source's getters
 * return when the dependency is built.
 */
package org.pf.tools.cda.base.model;

/**
 * The direct dependency of one class on another: extends, implements or uses.
 */
public class ClassInformationDependency extends AnalyzableElementDependency<ClassInformation, ClassInformation> {
	private static final int USES = 0;
	private static final int EXTENDS = 1;
	private static final int IMPLEMENTS = 2;

	private final int kind;

	/** Creates the dependency and works out its kind from the two classes. */
	public ClassInformationDependency(ClassInformation source, ClassInformation target) {
		super(source, target);
		kind = kindOf(source, target);
	}

	private static int kindOf(ClassInformation source, ClassInformation target) {
		// For example, an interface whose extended interfaces hold the target gives EXTENDS, and a
		// class implementing the target gives IMPLEMENTS. A target found in none of these checks
		// gives USES.
		if (source.getSuperClass() == target)
			return EXTENDS;
		for (ClassInformation each : source.getDirectlyExtendedInterfaces()) {
			if (each == target)
				return EXTENDS;
		}
		for (ClassInformation each : source.getDirectlyImplementedInterfaces()) {
			if (each == target)
				return IMPLEMENTS;
		}
		return USES;
	}

	public ClassInformation getSource() {
		return getSourceElement();
	}

	public ClassInformation getTarget() {
		return getTargetElement();
	}

	public boolean isExtendsDependency() {
		return kind == EXTENDS;
	}

	public boolean isImplementsDependency() {
		return kind == IMPLEMENTS;
	}

	public boolean isInheritanceDependency() {
		return kind != USES;
	}

	@Override
	public String getDependencyType() {
		switch (kind) {
		case EXTENDS:
			return "dependency.type.extends";
		case IMPLEMENTS:
			return "dependency.type.implements";
		default:
			return "dependency.type.uses";
		}
	}

	@Override
	public ClassInformationDependency[] getClassDependencies() {
		return new ClassInformationDependency[] { this };
	}
}
