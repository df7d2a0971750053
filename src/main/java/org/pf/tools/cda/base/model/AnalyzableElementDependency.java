/*
 * Describes a direct dependency from a source element to a target element. From the classes it
 * contains, it can work out the class-to-class dependencies behind it. The list is computed on
 * first request and kept. Subclasses fix the element types and may change the dependency type key.
 */
package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The direct dependency of a source element on a target element of the same kind.
 *
 * @param <S> the type of the source element
 * @param <T> the type of the target element
 */
public abstract class AnalyzableElementDependency<S extends IAnalyzableElement, T extends IAnalyzableElement> {
	private final S source;
	private final T target;
	/**
	 * Null until getClassDependencies first runs; after that it holds the cached result.
	 */
	private ClassInformationDependency[] classDependencies;

	protected AnalyzableElementDependency(S source, T target) {
		this.source = source;
		this.target = target;
	}

	public S getSourceElement() {
		return source;
	}

	public T getTargetElement() {
		return target;
	}

	/**
	 * The source and target are taken to share one workset, so the source decides.
	 */
	public Workset getWorkset() {
		return source.getWorkset();
	}

	/** Returns the text key of the kind of dependency (see the core texts). */
	public String getDependencyType() {
		// Subclasses may return another key; this one is the default.
		return "dependency.type.uses";
	}

	/**
	 * Returns the class dependencies this dependency consists of: those from the classes of the
	 * source (a package or container) to the classes of the target. Computed once.
	 */
	public synchronized ClassInformationDependency[] getClassDependencies() {
		// Built once and then cached. The method is synchronized, so two threads do not build it
		// twice.
		if (classDependencies == null) {
			List<ClassInformationDependency> result = new ArrayList<>();
			// The source must implement IClassContainingElement, otherwise the cast throws
			// ClassCastException. Containers and packages are the sources meant here.
			for (ClassInformation each : ((IClassContainingElement) source).getClassInfos()) {
				for (ClassInformation referred : each.getReferredClassesArray()) {
					// The checks compare identity, so a referred class counts only when its own
					// package or container object is the target. For example, source package p
					// with class A referring to class B of target package q gives one dependency A
					// to B.
					if (referred.getClassPackage() == target || referred.getContainer() == target)
						result.add(new ClassInformationDependency(each, referred));
				}
			}
			classDependencies = result.toArray(new ClassInformationDependency[0]);
		}
		// Returns a copy, so callers cannot change the cached array.
		return classDependencies.clone();
	}

	@Override
	public String toString() {
		return source.getName() + " --> " + target.getName();
	}
}
