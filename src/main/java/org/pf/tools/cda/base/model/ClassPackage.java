/*
 * Models one package of one container as an insertion-ordered map from name to class, which the
 * container fills as it registers classes. Package dependencies are derived from class references:
 * referredPackages collects the packages of every class that this package's classes refer to. The
 * result is cached only once the workset reports all dependencies resolved, so earlier calls
 * recompute it.
 */
package org.pf.tools.cda.base.model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A package of one container. The same package name in two containers gives two packages. The
 * default package has the name "".
 */
public class ClassPackage extends AModelObject
		implements IAnalyzableElement, IClassContainingElement, IStringRepresentation, Comparable<Object> {
	public static final ClassPackage[] EMPTY_ARRAY = new ClassPackage[0];

	private final GenericClassContainer container;
	private final String name;
	/**
	 * Keyed by qualified class name, guarded by this package's monitor and filled only through
	 * addClass.
	 */
	private final Map<String, ClassInformation> classes = new LinkedHashMap<>();
	/**
	 * Null until cached; volatile so a cached array written by one thread is seen by others
	 * without locking.
	 */
	private volatile ClassPackage[] referredPackages;

	ClassPackage(GenericClassContainer container, String name) {
		this.container = container;
		this.name = name;
	}

	public static ClassPackage[] collectionToArray(Collection<?> collection) {
		return collection.toArray(EMPTY_ARRAY);
	}

	/** Returns the dotted package name. */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public Workset getWorkset() {
		return container.getWorkset();
	}

	public GenericClassContainer getContainer() {
		return container;
	}

	public String getContainerName() {
		return container.getName();
	}

	/** Returns true for a package of classes that were not found in any container. */
	public boolean notFound() {
		return container.isNotFoundContainer();
	}

	synchronized ClassInformation findClass(String qualifiedName) {
		return classes.get(qualifiedName);
	}

	synchronized void addClass(ClassInformation info) {
		// A second class with the same name would replace the first. findOrCreateClass checks
		// findClass first, so that path never replaces one.
		classes.put(info.getClassName(), info);
	}

	public synchronized ClassInformation[] getClassInfos() {
		return classes.values().toArray(ClassInformation.EMPTY_ARRAY);
	}

	@Override
	public synchronized int getNumberOfContainedClasses() {
		return classes.size();
	}

	@Override
	public ClassFileVersion getRequiredClassFileVersion() {
		ClassFileVersion result = null;
		// max skips nulls, so classes of unknown version are ignored and an empty package gives
		// null.
		for (ClassInformation info : getClassInfos())
			result = ClassFileVersion.max(result, info.getClassFileVersion());
		return result;
	}

	/**
	 * Returns the packages holding classes that classes of this package refer to, without this
	 * package.
	 */
	public ClassPackage[] getDirectReferredPackages() {
		return referredPackages().clone();
	}

	private ClassPackage[] referredPackages() {
		ClassPackage[] result = referredPackages;
		// No lock is held while computing; the volatile write publishes the finished array.
		if (result == null) {
			Set<ClassPackage> found = new LinkedHashSet<>();
			for (ClassInformation info : getClassInfos()) {
				for (ClassInformation referred : info.getReferredClassesArray()) {
					// Self-references are left out, so a package never refers to itself.
					if (referred.getClassPackage() != this)
						found.add(referred.getClassPackage());
				}
			}
			result = found.toArray(EMPTY_ARRAY);
			// Caching before all dependencies are resolved would freeze an incomplete answer, so
			// until then each call recomputes.
			if (getWorkset().areAllDependenciesResolved())
				referredPackages = result;
		}
		return result;
	}

	@Override
	public boolean refersTo(IAnalyzableElement other) {
		// Returns false at once for the package itself, without scanning.
		if (!(other instanceof ClassPackage) || other == this)
			return false;
		for (ClassPackage each : referredPackages()) {
			if (each == other)
				return true;
		}
		return false;
	}

	@Override
	public boolean canBeAnalyzedForDependencies() {
		return !notFound();
	}

	@Override
	public AnalyzableElementType getAnalyzableElementType() {
		return AnalyzableElementType.PACKAGE;
	}

	@Override
	public boolean canHaveDependencies() {
		return true;
	}

	@Override
	public int countAllElementsRecursivly() {
		// One for the package itself plus one per class.
		return 1 + getNumberOfContainedClasses();
	}

	@Override
	public int getNumberOfAncestors() {
		return 2;
	}

	@Override
	public String getStringRepresentation() {
		return getName();
	}

	/** Compares by name, then by container name. */
	@Override
	public int compareTo(Object other) {
		ClassPackage pack = (ClassPackage) other;
		int result = getName().compareTo(pack.getName());
		// Ties break on the container name because the same package name can exist in several
		// containers.
		return result != 0 ? result : getContainerName().compareTo(pack.getContainerName());
	}
}
