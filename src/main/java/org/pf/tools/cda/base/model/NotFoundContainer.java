/*
 * Collects a placeholder for each referenced class found in no classpath container. Its
 * isNotFoundContainer answer is what makes its packages and classes report "not found" and keeps
 * them out of dependency analysis.
 */
package org.pf.tools.cda.base.model;

/**
 * The container of a workset that holds a placeholder for every class that is referred to but
 * found in no container of the classpath. Its packages and classes are marked "not found".
 */
public class NotFoundContainer extends GenericClassContainer {
	/** The name of the container as shown in the tree. */
	public static final String NAME = "Classes not found";

	NotFoundContainer(Workset workset) {
		super(workset, NAME);
	}

	@Override
	public Classification getClassification() {
		return Classification.NOT_FOUND;
	}

	@Override
	public boolean isNotFoundContainer() {
		return true;
	}

	@Override
	public boolean canBeAnalyzedForDependencies() {
		return false;
	}
}
