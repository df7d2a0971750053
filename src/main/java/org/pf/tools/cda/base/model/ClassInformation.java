/*
 * Models one class of a container: the facts read from its class file and the classes it refers
 * to. The lifecycle is registration by name, then setFacts, then resolveReferences, which turns
 * the stored names into ClassInformation objects through the workset and then drops the names.
 * Getters call resolveIfPossible, so a class filled in before all containers were scanned is
 * resolved lazily on its first read. The access flags and two state bits share one int, and all
 * mutable state is guarded by the instance's monitor.
 */
package org.pf.tools.cda.base.model;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A class (or interface, enum, annotation) of a container. The workset initialisation first
 * registers it by name, then sets its facts from the class file ({@link #setFacts}) and finally
 * resolves the names it refers to ({@link #resolveReferences()}). A class referred to but found in
 * no container is a placeholder in the workset's not-found container.
 */
public class ClassInformation extends AModelObject implements IAnalyzableElement, Comparable<Object> {
	public static final ClassInformation[] EMPTY_ARRAY = new ClassInformation[0];

	/**
	 * The kinds of classes.
	 */
	public enum Classification {
		CLASS("Class"), INTERFACE("Interface"), ENUM("Enum"), ANNOTATION("Annotation"), UNKNOWN("Unknown"),
		NOT_FOUND("Not found");

		private final String text;

		Classification(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Access flag bits of the class file format. The format requires ACC_INTERFACE to be set
	 * whenever ACC_ANNOTATION is.
	 */
	private static final int ACC_INTERFACE = 0x0200;
	private static final int ACC_ANNOTATION = 0x2000;
	private static final int ACC_ENUM = 0x4000;
	// state bits above the 16 bits of the access flags
	private static final int COMPLETE = 1 << 16;
	private static final int MAIN_METHOD = 1 << 17;

	private final ClassPackage classPackage;
	private final String name;
	/**
	 * The low 16 bits hold the access flags, bit 16 holds COMPLETE and bit 17 holds MAIN_METHOD.
	 * For example, flags 0x0021 with a main method give 0x30021.
	 */
	private int flags;
	private ClassFileVersion version;
	/**
	 * -1 marks an unknown size, and getFileSize turns any negative value into null.
	 */
	private long fileSize = -1;
	// the names set from the class file, dropped once resolved
	private String superClassName;
	private String[] interfaceNames;
	/**
	 * A null referredNames means there is nothing to resolve: it is null before setFacts and again
	 * after resolveReferences.
	 */
	private String[] referredNames;
	// the resolved classes
	private ClassInformation superClass;
	/**
	 * These start as the shared empty array, so the array getters never return null, even before
	 * resolution.
	 */
	private ClassInformation[] interfaces = EMPTY_ARRAY;
	private ClassInformation[] referred = EMPTY_ARRAY;

	/**
	 * Package-private: instances come from GenericClassContainer.findOrCreateClass, which also
	 * adds them to their package.
	 */
	ClassInformation(ClassPackage classPackage, String qualifiedName) {
		this.classPackage = classPackage;
		this.name = qualifiedName;
	}

	public static ClassInformation[] collectionToArray(Collection<?> collection) {
		// toArray throws ArrayStoreException if an element is not a ClassInformation.
		return collection.toArray(EMPTY_ARRAY);
	}

	// ------------------------------------------------------------------------------------------
	// Set by the workset initialisation
	// ------------------------------------------------------------------------------------------

	/**
	 * Sets the facts read from the class file and marks the class complete. The names are qualified
	 * dotted class names; null or an empty array stand for none.
	 *
	 * @param accessFlags the access flags of the class file (the ones of the InnerClasses attribute
	 *          for a nested class)
	 * @param superClassName the superclass, null for none
	 * @param interfaceNames the directly implemented (class) or extended (interface) interfaces
	 * @param classFileVersion the class file version, null if unknown
	 * @param hasMainMethod true if the class has "public static void main(String[])"
	 * @param classFileSize the size of the class file in bytes, negative if unknown
	 * @param referredClassNames all classes the class refers to (may include the superclass and the
	 *          interfaces, the class itself and duplicates; they are left out when resolving)
	 */
	public synchronized void setFacts(int accessFlags, String superClassName, String[] interfaceNames,
			ClassFileVersion classFileVersion, boolean hasMainMethod, long classFileSize, String[] referredClassNames) {
		// The mask keeps only the 16 access flag bits, so a caller's higher bits cannot collide
		// with COMPLETE or MAIN_METHOD. Any earlier state bits are replaced, not merged.
		this.flags = (accessFlags & 0xFFFF) | COMPLETE | (hasMainMethod ? MAIN_METHOD : 0);
		this.superClassName = superClassName;
		// Null arrays become empty ones, so referredNames is non-null afterwards, and that is what
		// makes resolveReferences run.
		this.interfaceNames = interfaceNames == null ? new String[0] : interfaceNames;
		this.referredNames = referredClassNames == null ? new String[0] : referredClassNames;
		this.version = classFileVersion;
		this.fileSize = classFileSize;
		// Earlier resolved results are cleared, so a class whose facts are set again is resolved
		// afresh from the new names.
		this.superClass = null;
		this.interfaces = EMPTY_ARRAY;
		this.referred = EMPTY_ARRAY;
	}

	/**
	 * Resolves the names set by {@link #setFacts} to the classes of the workset
	 * ({@link Workset#resolveClassName(String)}): the first container of the classpath holding a
	 * name wins, a name found nowhere becomes a not-found placeholder and a name matching an active
	 * ignore filter is left out. Does nothing if there is nothing to resolve.
	 */
	public synchronized void resolveReferences() {
		// Null means either that setFacts was never called or that the names are already resolved,
		// so repeated calls do nothing.
		if (referredNames == null)
			return;
		Workset workset = getWorkset();
		// The superclass and the interfaces are resolved before the other references, so they can
		// seed the referred set.
		superClass = superClassName == null ? null : workset.resolveClassName(superClassName);
		interfaces = resolveAll(workset, interfaceNames, null);
		// Seeding the ordered set puts the superclass and the interfaces first in referred and
		// collapses any duplicates of them in referredNames. As a result, referred always includes
		// them, even when the referred names leave them out.
		Set<ClassInformation> found = new LinkedHashSet<>();
		if (superClass != null)
			found.add(superClass);
		found.addAll(Arrays.asList(interfaces));
		referred = resolveAll(workset, referredNames, found);
		// Dropping the names frees them and turns later calls into no-ops.
		superClassName = null;
		interfaceNames = null;
		referredNames = null;
	}

	private ClassInformation[] resolveAll(Workset workset, String[] names, Set<ClassInformation> found) {
		// When found is given, it is filled in place and becomes the result, so the caller's set
		// is changed.
		Set<ClassInformation> result = found == null ? new LinkedHashSet<>() : found;
		for (String each : names) {
			// Null entries and the class's own name are skipped before the lookup. After the
			// lookup, a null result and a resolution back to this same object are left out as
			// well.
			if (each != null && !each.equals(name)) {
				ClassInformation info = workset.resolveClassName(each);
				if (info != null && info != this)
					result.add(info);
			}
		}
		// Returns the shared EMPTY_ARRAY rather than a new empty array when nothing was resolved.
		return result.isEmpty() ? EMPTY_ARRAY : result.toArray(EMPTY_ARRAY);
	}

	/**
	 * Makes sure the references are resolved once the containers of the workset are scanned, so a
	 * class read early answers with resolved classes.
	 */
	private void resolveIfPossible() {
		// Resolution waits until all containers are initialised, so the first-container-wins
		// lookup sees every container; until then the getters return the unresolved defaults.
		// Every caller already holds this object's monitor, which resolveReferences takes again
		// reentrantly.
		if (referredNames != null && getWorkset().areAllContainersInitialized())
			resolveReferences();
	}

	/**
	 * Reads the class file through the workset's loader if the class is not complete yet (a class
	 * that was only registered by name).
	 */
	public void loadIfNecessary() {
		// Placeholders are never loaded. This first check avoids taking the monitor at all for a
		// class that is already complete.
		if (isComplete() || isNotFound())
			return;
		IClassInformationLoader loader = getWorkset().getClassInformationLoader();
		if (loader != null) {
			synchronized (this) {
				// Checked again under the monitor, so when two threads race here the class file is
				// read only once.
				if (!isComplete())
					loader.loadClassInformation(this);
			}
		}
	}

	// ------------------------------------------------------------------------------------------
	// Names and owners
	// ------------------------------------------------------------------------------------------

	/** Returns the qualified class name. */
	@Override
	public String getName() {
		return name;
	}

	/** Returns the qualified class name. */
	public String getClassName() {
		return name;
	}

	/** Returns the name without the package, e.g. "Map$Entry" for "java.util.Map$Entry". */
	public String getJustClassName() {
		// lastIndexOf gives -1 for a class in the default package, so the whole name is returned.
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public String getPackageName() {
		return classPackage.getName();
	}

	public String getContainerName() {
		return classPackage.getContainerName();
	}

	public ClassPackage getClassPackage() {
		return classPackage;
	}

	public GenericClassContainer getContainer() {
		return classPackage.getContainer();
	}

	@Override
	public Workset getWorkset() {
		return classPackage.getWorkset();
	}

	// ------------------------------------------------------------------------------------------
	// State, kind and modifiers
	// ------------------------------------------------------------------------------------------

	/** Returns true once the class file has been read. */
	public synchronized boolean isComplete() {
		return (flags & COMPLETE) != 0;
	}

	/** Returns true if the class is referred to but was not found in any container. */
	public boolean isNotFound() {
		return classPackage.notFound();
	}

	private synchronized boolean hasFlag(int flag) {
		// COMPLETE is required as well, so every flag query answers false for a class known only
		// by name. When flag holds several bits, any one of them is enough.
		return (flags & COMPLETE) != 0 && (flags & flag) != 0;
	}

	public boolean isInterface() {
		// Annotation class files also carry ACC_INTERFACE, so annotations are excluded here.
		return hasFlag(ACC_INTERFACE) && !isAnnotation();
	}

	public boolean isAnnotation() {
		return hasFlag(ACC_ANNOTATION);
	}

	public boolean isEnum() {
		return hasFlag(ACC_ENUM);
	}

	public boolean isClass() {
		// An incomplete class is neither a class nor an interface, since both answers need
		// COMPLETE.
		return isComplete() && !hasFlag(ACC_INTERFACE | ACC_ANNOTATION | ACC_ENUM);
	}

	public boolean isAbstract() {
		return hasFlag(Modifier.ABSTRACT);
	}

	public boolean hasMainMethod() {
		return hasFlag(MAIN_METHOD);
	}

	/** Returns the modifiers as source text, e.g. "public abstract"; "" if unknown. */
	public String getModifierString() {
		// An incomplete class, including every placeholder, gives "" because its flags are
		// unknown.
		if (!isComplete())
			return "";
		int modifiers;
		synchronized (this) {
			// The mask also drops class-file-only bits such as ACC_SUPER (0x0020), which
			// Modifier.toString would otherwise print as "synchronized".
			modifiers = flags & (Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE | Modifier.STATIC
					| Modifier.FINAL | Modifier.ABSTRACT);
		}
		// ACC_ABSTRACT is dropped for every kind other than a plain class, enums included. For
		// example, interface flags 0x0601 mask to 0x0401, become 0x0001 and print "public".
		if (!isClass())
			modifiers &= ~Modifier.ABSTRACT;
		return Modifier.toString(modifiers);
	}

	public Classification getClassification() {
		// Placeholders are never complete, so NOT_FOUND must be tested before UNKNOWN.
		if (isNotFound())
			return Classification.NOT_FOUND;
		if (!isComplete())
			return Classification.UNKNOWN;
		if (isAnnotation())
			return Classification.ANNOTATION;
		if (isInterface())
			return Classification.INTERFACE;
		return isEnum() ? Classification.ENUM : Classification.CLASS;
	}

	/** Returns the stereotype shown in graphs, e.g. "&lt;&lt;interface&gt;&gt;". */
	public String getStereotype() {
		// The enum text is lower-cased, so NOT_FOUND gives "<<not found>>".
		return "<<" + getClassification().toString().toLowerCase() + ">>";
	}

	/** Returns the class file version or null if unknown. */
	public synchronized ClassFileVersion getClassFileVersion() {
		return version;
	}

	/** Returns the size of the class file in bytes (a Long) or null if unknown. */
	public synchronized Object getFileSize() {
		// Boxed so that an unknown size shows as null instead of -1.
		return fileSize < 0 ? null : Long.valueOf(fileSize);
	}

	// ------------------------------------------------------------------------------------------
	// Hierarchy and references
	// ------------------------------------------------------------------------------------------

	public synchronized ClassInformation getSuperClass() {
		resolveIfPossible();
		return superClass;
	}

	/** An interface (or annotation) has none, though its class file names java.lang.Object. */
	public boolean hasSuperClass() {
		return getSuperClass() != null && !hasFlag(ACC_INTERFACE);
	}

	private synchronized ClassInformation[] getInterfaces() {
		resolveIfPossible();
		return interfaces;
	}

	/** Returns the interfaces a class implements directly (empty for an interface). */
	public ClassInformation[] getDirectlyImplementedInterfaces() {
		// Both implemented and extended interfaces are stored in one array, and the kind decides
		// which getter returns them. The clone keeps callers from changing the resolved array.
		return isInterface() || isAnnotation() ? EMPTY_ARRAY : getInterfaces().clone();
	}

	public boolean hasImplementedInterfaces() {
		return getDirectlyImplementedInterfaces().length > 0;
	}

	/** Returns the interfaces an interface extends directly (empty for a class). */
	public ClassInformation[] getDirectlyExtendedInterfaces() {
		return isInterface() || isAnnotation() ? getInterfaces().clone() : EMPTY_ARRAY;
	}

	public boolean hasExtendedInterfaces() {
		return getDirectlyExtendedInterfaces().length > 0;
	}

	/** Returns the classes this class refers to directly. */
	public synchronized ClassInformation[] getReferredClassesArray() {
		resolveIfPossible();
		// Cloned so callers cannot change the resolved array.
		return referred.clone();
	}

	/** Returns true if the given element is a class this class refers to directly. */
	@Override
	public boolean refersTo(IAnalyzableElement other) {
		if (!(other instanceof ClassInformation))
			return false;
		// The monitor keeps referred stable while it is scanned. Matching is by identity, because
		// each class is a single object in its container.
		synchronized (this) {
			resolveIfPossible();
			for (ClassInformation each : referred) {
				if (each == other)
					return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------------------------------
	// Model object
	// ------------------------------------------------------------------------------------------

	@Override
	public boolean canBeAnalyzedForDependencies() {
		// Placeholders have no class file, so they have no references of their own to analyse.
		return !isNotFound();
	}

	@Override
	public AnalyzableElementType getAnalyzableElementType() {
		return AnalyzableElementType.CLASS;
	}

	@Override
	public boolean canHaveDependencies() {
		return true;
	}

	@Override
	public int countAllElementsRecursivly() {
		return 1;
	}

	@Override
	public int getNumberOfAncestors() {
		// A package, a container and a workset sit above a class.
		return 3;
	}

	/** Compares by qualified name, then by container name. */
	@Override
	public int compareTo(Object other) {
		// The argument must be a ClassInformation, or the cast throws ClassCastException. The
		// container name breaks ties because the same class name can occur in several containers.
		ClassInformation info = (ClassInformation) other;
		int result = name.compareTo(info.name);
		return result != 0 ? result : getContainerName().compareTo(info.getContainerName());
	}
}
