/*
 * Base class for every holder of packages in a workset. It keeps an ordered map from package name
 * to ClassPackage and a running class count, all guarded by the container's monitor.
 * findOrCreateClass is the registration path: it splits the qualified name, creates the package
 * and the class on first sight and tells the workset its content changed. Container dependencies
 * are derived from the referred classes of all contained classes and cached once the workset has
 * resolved all dependencies. The property methods return the defaults of a plain, valid container,
 * and subclasses override them.
 */
package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The common superclass of everything that holds packages: a JAR or class folder of the classpath
 * ({@link ClassContainer}), a {@link SoftwareComponent} and the container of the classes not found.
 * <p>
 * A container holds exactly one {@link ClassPackage} per package name and exactly one
 * {@link ClassInformation} per qualified class name. The content is guarded by the container
 * itself, so it may be filled on a worker thread while the user interface reads it.
 */
public abstract class GenericClassContainer extends AModelObject
		implements IAnalyzableElement, IClassContainingElement, Comparable<Object> {

	/**
	 * The kinds of containers.
	 */
	public enum Classification {
		JAVA_ARCHIVE("Java archive"), FILESYSTEM_FOLDER("Folder"), UNRESOLVED("Unresolved"), NOT_FOUND("Not found"),
		SOFTWARE_COMPONENT("Component");

		private final String text;

		Classification(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	private final Workset workset;
	/**
	 * Not final, so that setNameInternal can rename the container.
	 */
	private String name;
	private final Map<String, ClassPackage> packages = new LinkedHashMap<>();
	/**
	 * Counts the classes added through findOrCreateClass, so reading the count needs no walk over
	 * the packages. Only clearContent resets it.
	 */
	private int classCount = 0;
	/**
	 * Null until cached; volatile so a cached array is published to other threads without locking.
	 */
	private volatile GenericClassContainer[] referredContainers;

	protected GenericClassContainer(Workset workset, String name) {
		this.workset = workset;
		this.name = name;
	}

	/** Returns an array of runtime type GenericClassContainer[] with the elements of the collection. */
	public static GenericClassContainer[] collectionToArray(Collection<?> collection) {
		// A typed array is passed, so the result has runtime type GenericClassContainer[]. An
		// element of another type throws ArrayStoreException.
		return collection.toArray(new GenericClassContainer[0]);
	}

	/** Returns the full path of the container with '/' as separator. */
	@Override
	public String getName() {
		return name;
	}

	protected void setNameInternal(String newName) {
		name = newName;
	}

	@Override
	public Workset getWorkset() {
		return workset;
	}

	public abstract Classification getClassification();

	// ------------------------------------------------------------------------------------------
	// Content, also used by the workset initialisation
	// ------------------------------------------------------------------------------------------

	/** Returns the package of the given name in this container, created if it does not exist yet. */
	public synchronized ClassPackage findOrCreatePackage(String packageName) {
		ClassPackage pack = packages.get(packageName);
		if (pack == null) {
			pack = new ClassPackage(this, packageName);
			packages.put(packageName, pack);
		}
		return pack;
	}

	/**
	 * Returns the class of the given qualified name (e.g. "a.b.C$D") in this container, created
	 * together with its package if it does not exist yet.
	 */
	public synchronized ClassInformation findOrCreateClass(String qualifiedName) {
		// The package name is everything before the last dot: "a.b.C$D" gives the package "a.b",
		// and a name without a dot goes to the default package "".
		int index = qualifiedName.lastIndexOf('.');
		ClassPackage pack = findOrCreatePackage(index < 0 ? "" : qualifiedName.substring(0, index));
		// The lock order is container, then package, because the package's findClass and addClass
		// are synchronised as well.
		ClassInformation info = pack.findClass(qualifiedName);
		if (info == null) {
			info = new ClassInformation(pack, qualifiedName);
			pack.addClass(info);
			classCount++;
			// Adding a placeholder to the not-found container does not report a content change to
			// the workset.
			if (!isNotFoundContainer())
				workset.contentChanged();
		}
		return info;
	}

	/** Returns the class of the given qualified name in this container or null. */
	public synchronized ClassInformation findClass(String qualifiedName) {
		int index = qualifiedName.lastIndexOf('.');
		// Uses the same split as findOrCreateClass but never creates a missing package.
		ClassPackage pack = packages.get(index < 0 ? "" : qualifiedName.substring(0, index));
		return pack == null ? null : pack.findClass(qualifiedName);
	}

	/** Removes all packages and classes. */
	protected synchronized void clearContent() {
		packages.clear();
		classCount = 0;
		// The cached referred containers are dropped too, since they were derived from the cleared
		// classes.
		referredContainers = null;
	}

	public synchronized ClassPackage[] getPackages() {
		return packages.values().toArray(ClassPackage.EMPTY_ARRAY);
	}

	@Override
	public ClassInformation[] getClassInfos() {
		// The count only sets the initial capacity. Packages and classes are read as separate
		// snapshots, so each package's monitor is held only while it copies its own classes.
		List<ClassInformation> result = new ArrayList<>(getNumberOfContainedClasses());
		for (ClassPackage pack : getPackages()) {
			for (ClassInformation info : pack.getClassInfos())
				result.add(info);
		}
		return result.toArray(ClassInformation.EMPTY_ARRAY);
	}

	@Override
	public synchronized int getNumberOfContainedClasses() {
		return classCount;
	}

	public synchronized int getNumberOfContainedPackages() {
		return packages.size();
	}

	@Override
	public ClassFileVersion getRequiredClassFileVersion() {
		ClassFileVersion result = null;
		// max ignores nulls, so packages of unknown version are skipped and an empty container
		// gives null.
		for (ClassPackage pack : getPackages())
			result = ClassFileVersion.max(result, pack.getRequiredClassFileVersion());
		return result;
	}

	// ------------------------------------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------------------------------------

	public boolean isNotFoundContainer() {
		return false;
	}

	public boolean isSoftwareComponent() {
		return false;
	}

	/** Returns true if the container exists and could be read. */
	public boolean isValid() {
		return true;
	}

	/** Returns true if the user marked this container as a third-party library. */
	public boolean isThirdPartyLibrary() {
		return false;
	}

	/** Returns the alias the user gave this container or null. */
	public String getAlias() {
		return null;
	}

	/** Returns true if the tree shows short container names. */
	public boolean isShortContainerNamesOn() {
		return workset.getShortContainerNames();
	}

	/**
	 * Returns a short label: the alias if one is set, otherwise the last part of the path. Trailing
	 * path parts named like one of the given class folder names (e.g. "classes", "bin") are kept
	 * together with the part before them, e.g. "project/bin".
	 */
	public String displayString(String[] classFolderNames) {
		String alias = getAlias();
		if (alias != null)
			return alias;
		// Example: "work/project/bin" with the class folder names {"bin"} splits into three parts.
		// "bin" matches, so start moves back to "project" and the result is "project/bin".
		// "lib/a.jar" gives just "a.jar".
		String[] parts = getName().split("/");
		int start = parts.length - 1;
		// start > 0 stops the walk at the first part, so a path made only of class folder names
		// still keeps its first part.
		while (start > 0 && isClassFolderName(parts[start], classFolderNames))
			start--;
		StringBuilder buffer = new StringBuilder();
		// Math.max covers an empty split, such as a name of only "/", where start is -1.
		for (int i = Math.max(start, 0); i < parts.length; i++) {
			if (buffer.length() > 0)
				buffer.append('/');
			buffer.append(parts[i]);
		}
		// An empty buffer falls back to the full name.
		return buffer.length() == 0 ? getName() : buffer.toString();
	}

	private boolean isClassFolderName(String part, String[] classFolderNames) {
		if (classFolderNames != null) {
			for (String each : classFolderNames) {
				// Matching ignores case, so "BIN" matches "bin" as well; a null list matches
				// nothing.
				if (each.equalsIgnoreCase(part))
					return true;
			}
		}
		return false;
	}

	/** Returns true if a version of the container is known. */
	public boolean hasVersion() {
		return getVersion() != null;
	}

	/** Returns the version of the container or null. */
	public String getVersion() {
		return null;
	}

	// ------------------------------------------------------------------------------------------
	// Dependencies
	// ------------------------------------------------------------------------------------------

	/**
	 * Returns the containers holding classes that classes of this container refer to, without this
	 * container.
	 */
	public GenericClassContainer[] getDirectReferredContainers() {
		return referredContainers().clone();
	}

	private GenericClassContainer[] referredContainers() {
		// The volatile field is read once, so the check and the return use the same array.
		GenericClassContainer[] result = referredContainers;
		if (result == null) {
			Set<GenericClassContainer> found = new LinkedHashSet<>();
			for (ClassInformation info : getClassInfos()) {
				for (ClassInformation referred : info.getReferredClassesArray()) {
					GenericClassContainer container = referred.getContainer();
					// Self-references are left out. A reference to a placeholder brings the
					// not-found container into the result.
					if (container != this)
						found.add(container);
				}
			}
			result = found.toArray(new GenericClassContainer[0]);
			// Cached only once the workset reports all dependencies resolved; until then every
			// call recomputes from the current references.
			if (workset.areAllDependenciesResolved())
				referredContainers = result;
		}
		return result;
	}

	@Override
	public boolean refersTo(IAnalyzableElement other) {
		if (!(other instanceof GenericClassContainer) || other == this)
			return false;
		for (GenericClassContainer each : referredContainers()) {
			if (each == other)
				return true;
		}
		return false;
	}

	@Override
	public boolean canBeAnalyzedForDependencies() {
		return true;
	}

	@Override
	public AnalyzableElementType getAnalyzableElementType() {
		return AnalyzableElementType.CONTAINER;
	}

	@Override
	public boolean canHaveDependencies() {
		return true;
	}

	@Override
	public int countAllElementsRecursivly() {
		// For example, a container with 3 packages and 10 classes counts 14.
		return 1 + getNumberOfContainedPackages() + getNumberOfContainedClasses();
	}

	@Override
	public int getNumberOfAncestors() {
		// Only the workset sits above a container.
		return 1;
	}

	/** Compares by name. */
	@Override
	public int compareTo(Object other) {
		// Compares by name only, with no tie-breaker, so two containers with the same path compare
		// equal.
		return getName().compareTo(((GenericClassContainer) other).getName());
	}
}
