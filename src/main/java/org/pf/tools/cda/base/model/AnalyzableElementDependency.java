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

	public Workset getWorkset() {
		return source.getWorkset();
	}

	/** Returns the text key of the kind of dependency (see the core texts). */
	public String getDependencyType() {
		return "dependency.type.uses";
	}

	/** Returns the class dependencies this dependency consists of. */
	public abstract ClassInformationDependency[] getClassDependencies();

	/**
	 * Returns the dependencies from the given classes to the classes of the given target.
	 */
	protected static ClassInformationDependency[] classDependencies(ClassInformation[] sourceClasses,
			IAnalyzableElement target) {
		List<ClassInformationDependency> result = new ArrayList<>();
		for (ClassInformation source : sourceClasses) {
			for (ClassInformation referred : source.getReferredClassesArray()) {
				if (referred.getClassPackage() == target || referred.getContainer() == target)
					result.add(new ClassInformationDependency(source, referred));
			}
		}
		return result.toArray(new ClassInformationDependency[0]);
	}

	@Override
	public String toString() {
		return source.getName() + " --> " + target.getName();
	}
}
