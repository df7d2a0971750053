/*
 * Holds a workset's user settings and, apart from them, the content built from them. Settings
 * change through setters that mark the workset dirty and notify listeners. Initialisation code
 * adds content through addClassContainer, and lookups read it. The container array is replaced,
 * never changed in place, so readers loop over a stable snapshot without locking. The class index,
 * the class count and the components' package assignment are computed lazily and dropped by
 * contentChanged. Editing works on a copy whose settings updateFrom takes back, and it reports
 * whether the content must be rebuilt.
 */
package org.pf.tools.cda.base.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.calvero.odem.IExplorationContext;
import org.pf.bif.lifecycle.IReleasable;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.base.model.workset.VariablePool;
import org.pf.tools.cda.base.model.workset.Variables;

/**
 * A named classpath definition and, once initialised, the containers, packages and classes it
 * describes.
 * <p>
 * The user settings (name, variables, classpath parts, filters, components, container aliases and
 * third-party flags) are saved in a workset file. Every change of the dirty state fires a property
 * change event named "dirty".
 * <p>
 * The content is filled by the workset initialisation, usually on a worker thread: it adds the
 * containers ({@link #addClassContainer}), fills them
 * ({@link GenericClassContainer#findOrCreateClass}), sets the facts of each class
 * ({@link ClassInformation#setFacts}) and resolves the references
 * ({@link ClassInformation#resolveReferences()}), setting the state flags on the way.
 */
public class Workset extends AModelObject implements IAnalyzableElement, IClassContainingElement, IExplorationContext {
	/** The name of the "dirty" property. */
	public static final String PROPERTY_DIRTY = "dirty";

	/**
	 * Used as both the initial and the cleared value of containers; it is never written to, so one
	 * instance serves every workset.
	 */
	private static final GenericClassContainer[] NO_CONTAINERS = new GenericClassContainer[0];

	// user settings
	private String name;
	/**
	 * Null until the workset is read or saved; isNew depends on that.
	 */
	private String filename;
	private boolean autoReloadable = false;
	private boolean shortContainerNames = false;
	private Variables variables = new Variables();
	/**
	 * Set from outside and shared by reference, not copied, by copy(); it may be null until
	 * setGlobalVariables is called.
	 */
	private Variables globalVariables;
	/**
	 * Handed out live by getClasspathParts; copySettingsFrom refills this list rather than
	 * replacing it.
	 */
	private final List<ClasspathPartDefinition> classpathParts = new ArrayList<>();
	private StringFilterCollection viewFilters = new StringFilterCollection();
	private StringFilterCollection ignoreFilters = new StringFilterCollection();
	private final ComponentModel componentModel = new ComponentModel();
	/**
	 * Both this map and the set below are guarded by the workset's monitor, and their insertion
	 * order keeps the order in which names were first set.
	 */
	private final Map<String, String> containerAliases = new LinkedHashMap<>();
	private final Set<String> thirdPartyContainers = new LinkedHashSet<>();

	// state
	private boolean dirty = false;
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	// content
	private volatile GenericClassContainer[] containers = NO_CONTAINERS;
	/**
	 * Kept apart from containers, so lookups and counts over containers never include its
	 * placeholder classes.
	 */
	private final NotFoundContainer notFoundContainer = new NotFoundContainer(this);
	private volatile boolean containersInitialized = false;
	private volatile boolean dependenciesResolved = false;
	private volatile int resolvedClassesCounter = 0;
	private volatile long timeForClassResolving = 0;
	/**
	 * Name-to-class map built lazily by classIndex(); null means it must be rebuilt.
	 */
	private volatile Map<String, ClassInformation> classIndex;
	/**
	 * Incremented by contentChanged; classIndex() compares it before and after building to decide
	 * whether its result may be kept.
	 */
	private volatile int contentVersion;
	/**
	 * -1 means not counted yet; see getNumberOfContainedClasses.
	 */
	private volatile int classCount = -1;
	private volatile IClassInformationLoader classInformationLoader;
	/**
	 * Maps a section name to its key-value map; every access holds the workset lock.
	 */
	private final Map<String, Map<Object, Object>> cache = new HashMap<>();

	/**
	 * Starts without a filename, so isNew is true, and not dirty; the content is empty until
	 * initialisation adds containers.
	 */
	public Workset(String name) {
		this.name = name;
	}

	// ------------------------------------------------------------------------------------------
	// Name, file and dirty state
	// ------------------------------------------------------------------------------------------

	@Override
	public String getName() {
		return name;
	}

	public void setName(String newName) {
		// String.valueOf keeps a null argument from throwing; only a real change marks the workset
		// dirty.
		if (!String.valueOf(newName).equals(name)) {
			name = newName;
			beDirty();
		}
	}

	/** Returns the file the workset was read from or saved to, null for a new workset. */
	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		// Leaves the dirty state alone.
		this.filename = filename;
	}

	/** Returns true if the workset was never saved (it has no file). */
	public boolean isNew() {
		return filename == null;
	}

	public boolean isDirty() {
		return dirty;
	}

	/** Marks the workset as changed. */
	public void beDirty() {
		setDirty(true);
	}

	/** Marks the workset as unchanged, e.g. after it was saved or read. */
	public void resetDirty() {
		setDirty(false);
	}

	private void setDirty(boolean newState) {
		boolean oldState = dirty;
		dirty = newState;
		// The old state is read first so the event fires only on a real change: calling beDirty
		// twice fires one event, false to true.
		if (oldState != newState)
			changeSupport.firePropertyChange(PROPERTY_DIRTY, oldState, newState);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/** Returns true if the workset is opened again when the program starts. */
	public boolean isAutoReloadable() {
		return autoReloadable;
	}

	public void setAutoReloadable(boolean autoReloadable) {
		// Only a real change marks the workset dirty, here and in setShortContainerNames.
		if (this.autoReloadable != autoReloadable) {
			this.autoReloadable = autoReloadable;
			beDirty();
		}
	}

	public boolean getShortContainerNames() {
		return shortContainerNames;
	}

	public void setShortContainerNames(boolean shortContainerNames) {
		if (this.shortContainerNames != shortContainerNames) {
			this.shortContainerNames = shortContainerNames;
			beDirty();
		}
	}

	// ------------------------------------------------------------------------------------------
	// Variables and classpath
	// ------------------------------------------------------------------------------------------

	/** Returns the variables of the workset (the live list). */
	public Variables getVariables() {
		return variables;
	}

	/** Sets the variables shared by all worksets; they come after the workset's own ones. */
	public void setGlobalVariables(Variables globalVariables) {
		this.globalVariables = globalVariables;
	}

	/** Returns the workset variables followed by the global variables. */
	public VariablePool getVariablePool() {
		// Built anew on each call; globalVariables is passed as it is, null if it was never set.
		return new VariablePool(variables, globalVariables);
	}

	/** Returns the classpath parts in their order (the live list). */
	public List<ClasspathPartDefinition> getClasspathParts() {
		return classpathParts;
	}

	// ------------------------------------------------------------------------------------------
	// Filters
	// ------------------------------------------------------------------------------------------

	/** Returns the view filters: elements whose names match an active one are hidden. */
	public StringFilterCollection getViewFilters() {
		return viewFilters;
	}

	public void modifyViewFilters(StringFilterCollection filters) {
		// Replaces the whole collection, unlike addViewFilter, which changes the current one and
		// leaves the dirty state alone.
		viewFilters = filters;
		beDirty();
	}

	public void addViewFilter(StringFilter filter) {
		viewFilters.add(filter);
	}

	/** Returns the ignore filters: classes whose names match an active one are left out. */
	public StringFilterCollection getIgnoreFilters() {
		return ignoreFilters;
	}

	public void addIgnoreFilter(StringFilter filter) {
		ignoreFilters.add(filter);
	}

	/** Returns true if the given qualified class name matches an active ignore filter. */
	public boolean isIgnored(String className) {
		// resolveClassName consults this before any lookup.
		return ignoreFilters.matches(className);
	}

	// ------------------------------------------------------------------------------------------
	// Per-container user settings, keyed by container name
	// ------------------------------------------------------------------------------------------

	public synchronized String getContainerAlias(String containerName) {
		return containerAliases.get(containerName);
	}

	/** Sets the alias of the named container; null or blank removes it. */
	public void setContainerAlias(String containerName, String alias) {
		// Example: "  core " is stored as "core"; "" or "   " removes the alias.
		String newAlias = alias == null || alias.isBlank() ? null : alias.trim();
		String oldAlias;
		synchronized (this) {
			// Map.put and remove return the previous value, which gives the old alias without a
			// second lookup under the lock.
			oldAlias = newAlias == null ? containerAliases.remove(containerName)
					: containerAliases.put(containerName, newAlias);
		}
		// String.valueOf makes two nulls compare equal, so removing an absent alias does not mark
		// the workset dirty; beDirty runs after the lock is released, so listeners are called
		// without it.
		if (!String.valueOf(oldAlias).equals(String.valueOf(newAlias)))
			beDirty();
	}

	public synchronized boolean isThirdPartyContainer(String containerName) {
		return thirdPartyContainers.contains(containerName);
	}

	public void setThirdPartyContainer(String containerName, boolean isThirdParty) {
		boolean changed;
		synchronized (this) {
			// Set.add and remove return whether the set changed, so setting the same flag again
			// leaves the dirty state alone.
			changed = isThirdParty ? thirdPartyContainers.add(containerName) : thirdPartyContainers.remove(containerName);
		}
		if (changed)
			beDirty();
	}

	/** Returns the names of all containers with an alias or the third-party flag, sorted. */
	public synchronized String[] getContainerNamesWithSettings() {
		// The TreeSet sorts the names and merges a container that has both an alias and the flag
		// into one entry.
		Set<String> names = new TreeSet<>(containerAliases.keySet());
		names.addAll(thirdPartyContainers);
		return names.toArray(new String[0]);
	}

	// ------------------------------------------------------------------------------------------
	// Components
	// ------------------------------------------------------------------------------------------

	public ComponentModel getComponentModel() {
		return componentModel;
	}

	/** Returns the top-level components. */
	public SoftwareComponent[] getComponents() {
		return componentModel.getComponents();
	}

	// ------------------------------------------------------------------------------------------
	// Copy and update
	// ------------------------------------------------------------------------------------------

	/**
	 * Returns a copy of the user settings to be edited; it is not dirty and has no content. Changing
	 * the copy leaves this workset untouched.
	 */
	public Workset copy() {
		// The name given to the constructor is set again by copySettingsFrom along with the rest.
		Workset copy = new Workset(name);
		copy.copySettingsFrom(this);
		return copy;
	}

	private void copySettingsFrom(Workset other) {
		name = other.name;
		filename = other.filename;
		autoReloadable = other.autoReloadable;
		shortContainerNames = other.shortContainerNames;
		// Variables, classpath parts and filters are copied, so edits to the copy do not reach
		// this workset; globalVariables is shared by reference.
		variables = other.variables.copy();
		globalVariables = other.globalVariables;
		classpathParts.clear();
		for (ClasspathPartDefinition each : other.classpathParts)
			classpathParts.add(each.copy());
		viewFilters = other.viewFilters.copy();
		ignoreFilters = other.ignoreFilters.copy();
		// Locks other, then this, so both maps are read and written together; componentModel
		// copies under its own lock after these are released.
		synchronized (other) {
			synchronized (this) {
				containerAliases.clear();
				containerAliases.putAll(other.containerAliases);
				thirdPartyContainers.clear();
				thirdPartyContainers.addAll(other.thirdPartyContainers);
			}
		}
		// Components are copied for this workset and attached to this workset's model.
		componentModel.copyFrom(other.componentModel, this);
	}

	/**
	 * Takes over the settings of the given edited copy and marks this workset dirty. The dirty
	 * listeners are told even if the workset was dirty before, since its name or the way its
	 * containers are shown may have changed.
	 *
	 * @return true if the workset must be initialised again (classpath parts, variables or ignore
	 *         filters changed), false if its content stays valid
	 */
	public boolean updateFrom(Workset edited) {
		// Computed before copySettingsFrom, since afterwards both sides are equal; view filters,
		// name, aliases and components never force reinitialisation.
		boolean reinitialize = !variables.isSameAs(edited.variables) || !ignoreFilters.isSameAs(edited.ignoreFilters)
				|| classpathParts.size() != edited.classpathParts.size();
		// Parts are compared index by index, so reordering counts as a change: [a.jar, b.jar]
		// against [b.jar, a.jar] gives true.
		for (int i = 0; !reinitialize && i < classpathParts.size(); i++)
			reinitialize = !classpathParts.get(i).isSameAs(edited.classpathParts.get(i));
		copySettingsFrom(edited);
		boolean wasDirty = dirty;
		beDirty();
		// beDirty fires nothing when the workset was already dirty, so the event is fired here;
		// with null as the old value PropertyChangeSupport delivers it.
		if (wasDirty)
			changeSupport.firePropertyChange(PROPERTY_DIRTY, null, Boolean.TRUE);
		return reinitialize;
	}

	// ------------------------------------------------------------------------------------------
	// Content
	// ------------------------------------------------------------------------------------------

	/** Returns the containers of the classpath, without the not-found container. */
	public GenericClassContainer[] getClassContainers() {
		// A clone, so callers cannot change the workset's array.
		return containers.clone();
	}

	/** Returns the container holding the classes that were referred to but not found. */
	public GenericClassContainer getNotFoundClassesContainer() {
		return notFoundContainer;
	}

	/** Appends a container to the classpath containers (used by the initialisation). */
	public synchronized void addClassContainer(GenericClassContainer container) {
		// Example: with two containers the new array has length 3 and holds the new container at
		// index 2; it is filled completely before being published.
		GenericClassContainer[] newContainers = Arrays.copyOf(containers, containers.length + 1);
		newContainers[containers.length] = container;
		containers = newContainers;
		// Drops the class index, the class count and the component assignment, none of which know
		// the new container.
		contentChanged();
	}

	/** Returns the classpath container of the given name or null. */
	public GenericClassContainer findClassContainer(String containerName) {
		// Linear search in classpath order; the first container with that name wins, and the
		// not-found container is never returned.
		for (GenericClassContainer each : containers) {
			if (each.getName().equals(containerName))
				return each;
		}
		return null;
	}

	/**
	 * Removes all containers, packages, classes and cached values and resets the state flags, so the
	 * workset can be initialised again. The user settings stay.
	 */
	public void clearContent() {
		synchronized (this) {
			// The flags are reset under the same lock that addClassContainer and
			// incrementResolvedClassesCounter take.
			containers = NO_CONTAINERS;
			containersInitialized = false;
			dependenciesResolved = false;
			resolvedClassesCounter = 0;
			timeForClassResolving = 0;
		}
		// Placeholders go too, so after re-initialisation they are created again on first
		// reference.
		notFoundContainer.clearContent();
		contentChanged();
		// Done last, so values computed from the old content are released after that content is
		// gone.
		clearCache();
	}

	/** Frees the content and the cache; called when the workset is closed. */
	public void release() {
		clearContent();
	}

	/** Forgets everything computed from the content (called when classes are added). */
	void contentChanged() {
		// Because this can run without the workset lock, the new version tells a classIndex()
		// build in progress that it saw outdated content.
		contentVersion++;
		classIndex = null;
		classCount = -1;
		componentModel.invalidate();
	}

	public void setClassInformationLoader(IClassInformationLoader loader) {
		classInformationLoader = loader;
	}

	public IClassInformationLoader getClassInformationLoader() {
		return classInformationLoader;
	}

	/**
	 * Reads the field once and builds under the lock only when it is null.
	 */
	private Map<String, ClassInformation> classIndex() {
		Map<String, ClassInformation> index = classIndex;
		if (index == null) {
			synchronized (this) {
				int version = contentVersion;
				index = new HashMap<>();
				// Containers are walked in classpath order and putIfAbsent keeps the first class
				// of a name: with com.a.X in both the first and the second container, the index
				// maps it to the first.
				for (GenericClassContainer container : containers) {
					for (ClassInformation each : container.getClassInfos())
						index.putIfAbsent(each.getClassName(), each);
				}
				// an index built while classes were added may miss some: keep it only if complete
				if (version == contentVersion)
					classIndex = index;
			}
		}
		// An index that was not kept is still returned, so this caller gets an answer and the next
		// call builds again.
		return index;
	}

	/**
	 * Returns the class of the given qualified name from the first classpath container holding it,
	 * or null.
	 */
	public ClassInformation findClass(String className) {
		// Null when no classpath container holds the name; placeholders of the not-found container
		// are not in the index.
		return classIndex().get(className);
	}

	/**
	 * Returns the class a reference to the given qualified name resolves to: null if the name
	 * matches an active ignore filter, else the class of the first classpath container holding it,
	 * else the placeholder of the not-found container (created on first use).
	 */
	public ClassInformation resolveClassName(String className) {
		// Checked before the lookup, so an ignored name never gets a placeholder.
		if (isIgnored(className))
			return null;
		ClassInformation info = findClass(className);
		// Placeholders collect in the not-found container until clearContent.
		return info != null ? info : notFoundContainer.findOrCreateClass(className);
	}

	// ------------------------------------------------------------------------------------------
	// State of the initialisation
	// ------------------------------------------------------------------------------------------

	/** Returns true once all containers have been scanned. */
	public boolean areAllContainersInitialized() {
		return containersInitialized;
	}

	public void setContainersInitialized(boolean initialized) {
		// Once this is true, getNumberOfContainedClasses keeps its count.
		containersInitialized = initialized;
	}

	/** Returns true once the references of all classes have been resolved. */
	public boolean areAllDependenciesResolved() {
		return dependenciesResolved;
	}

	public void setDependenciesResolved(boolean resolved) {
		dependenciesResolved = resolved;
	}

	/** Returns the number of classes resolved so far. */
	public int getResolvedClassesCounter() {
		return resolvedClassesCounter;
	}

	/**
	 * Synchronized because ++ on a volatile field is a separate read and write that concurrent
	 * callers could interleave.
	 */
	public synchronized void incrementResolvedClassesCounter() {
		resolvedClassesCounter++;
	}

	/** Returns the time the resolving took, in milliseconds. */
	public long getTimeForClassResolving() {
		return timeForClassResolving;
	}

	public void setTimeForClassResolving(long millis) {
		timeForClassResolving = millis;
	}

	// ------------------------------------------------------------------------------------------
	// Counts
	// ------------------------------------------------------------------------------------------

	/** Returns the number of classes of the classpath containers. */
	@Override
	public int getNumberOfContainedClasses() {
		// A local copy, so a concurrent reset to -1 cannot make this return -1.
		int count = classCount;
		if (count < 0) {
			count = 0;
			for (GenericClassContainer each : containers)
				count += each.getNumberOfContainedClasses();
			// The count is cached only after scanning ends, since a number cached while containers
			// are still being filled would fall behind; contentChanged resets it to -1.
			if (containersInitialized)
				classCount = count;
		}
		return count;
	}

	/** Returns the number of packages of the classpath containers. */
	public int getNumberOfContainedPackages() {
		// Not cached; walks every container on each call.
		int count = 0;
		for (GenericClassContainer each : containers)
			count += each.getNumberOfContainedPackages();
		return count;
	}

	public int getNumberOfClassContainers() {
		return containers.length;
	}

	/** Returns the classes of all classpath containers. */
	@Override
	public ClassInformation[] getClassInfos() {
		// Sized by the class count to avoid regrowth; classes of the same name in different
		// containers are all returned, unlike with findClass.
		List<ClassInformation> result = new ArrayList<>(getNumberOfContainedClasses());
		for (GenericClassContainer each : containers)
			result.addAll(Arrays.asList(each.getClassInfos()));
		return result.toArray(ClassInformation.EMPTY_ARRAY);
	}

	@Override
	public ClassFileVersion getRequiredClassFileVersion() {
		// Starts from null, so a workset without containers yields null; each container's version
		// is folded in with max.
		ClassFileVersion result = null;
		for (GenericClassContainer each : containers)
			result = ClassFileVersion.max(result, each.getRequiredClassFileVersion());
		return result;
	}

	// ------------------------------------------------------------------------------------------
	// Cache
	// ------------------------------------------------------------------------------------------

	/** Returns the value stored under the key in the given section of the cache, or null. */
	public synchronized Object findInCache(String section, Object key) {
		// A missing section or key yields null, so a stored null cannot be told apart from a
		// missing key.
		Map<Object, Object> values = cache.get(section);
		return values == null ? null : values.get(key);
	}

	public synchronized void storeInCache(String section, Object key, Object value) {
		// A section is created on its first store.
		cache.computeIfAbsent(section, k -> new HashMap<>()).put(key, value);
	}

	/** Empties the cache, releasing values that are IReleasable. */
	public void clearCache() {
		// Values are collected and the maps cleared under the lock; release runs after the lock is
		// let go, so release code never runs while holding it.
		List<Object> values = new ArrayList<>();
		synchronized (this) {
			for (Map<Object, Object> each : cache.values())
				values.addAll(each.values());
			cache.clear();
		}
		for (Object each : values) {
			if (each instanceof IReleasable)
				((IReleasable) each).release();
		}
	}

	// ------------------------------------------------------------------------------------------
	// Model object
	// ------------------------------------------------------------------------------------------

	@Override
	public Workset getWorkset() {
		return this;
	}

	@Override
	public boolean canBeAnalyzedForDependencies() {
		// A workset takes no part in dependency analysis: it reports no dependencies and refers to
		// nothing.
		return false;
	}

	@Override
	public AnalyzableElementType getAnalyzableElementType() {
		return AnalyzableElementType.WORKSET;
	}

	@Override
	public boolean refersTo(IAnalyzableElement other) {
		return false;
	}

	@Override
	public boolean canHaveDependencies() {
		return false;
	}

	/** Returns the number of classpath containers, their packages and their classes. */
	@Override
	public int countAllElementsRecursivly() {
		// The 1 counts the workset itself: with 2 containers, 5 packages and 40 classes the result
		// is 48; the not-found container's classes are not counted.
		return 1 + getNumberOfClassContainers() + getNumberOfContainedPackages() + getNumberOfContainedClasses();
	}

	@Override
	public int getNumberOfAncestors() {
		// The workset is the root, so it has no ancestors.
		return 0;
	}

	// ------------------------------------------------------------------------------------------
	// The component model
	// ------------------------------------------------------------------------------------------

	/**
	 * The top-level software components of a workset and the assignment of the workset packages to
	 * them.
	 */
	public class ComponentModel implements IComponentHolder {
		/**
		 * Guarded by this model's monitor; getComponents hands out array snapshots.
		 */
		private final List<SoftwareComponent> components = new ArrayList<>();
		/**
		 * False means the package assignment must be computed again before use.
		 */
		private volatile boolean initialized = false;

		@Override
		public synchronized SoftwareComponent[] getComponents() {
			return components.toArray(new SoftwareComponent[0]);
		}

		@Override
		public void addComponent(SoftwareComponent component) {
			synchronized (this) {
				components.add(component);
			}
			// The parent is set outside the lock; invalidate makes the next ensureInitialized
			// compute the assignment again.
			component.setParentComponentHolder(this);
			invalidate();
		}

		@Override
		public void removeComponent(SoftwareComponent component) {
			synchronized (this) {
				components.remove(component);
			}
			invalidate();
		}

		/** Forgets the package assignment; it is computed again on next use. */
		void invalidate() {
			// Also called by Workset.contentChanged, so new containers lead to a fresh assignment.
			initialized = false;
		}

		/**
		 * The check is not under the lock, so two threads may both compute the assignment, one
		 * after the other under the lock.
		 */
		void ensureInitialized() {
			if (!initialized)
				initializePackages();
		}

		/**
		 * Assigns every package of the classpath containers to a component whose patterns match it,
		 * sub-components before their parent and components in their order.
		 *
		 * @return the packages assigned to no component (a new list)
		 */
		public synchronized List<ClassPackage> initializePackages() {
			Map<SoftwareComponent, List<ClassPackage>> assignment = new LinkedHashMap<>();
			// collect fills the map in post-order, so every sub-component comes before its parent.
			for (SoftwareComponent each : getComponents())
				collect(each, assignment);
			List<ClassPackage> rest = new ArrayList<>();
			for (GenericClassContainer container : containers) {
				// Only classpath containers are walked, so not-found placeholders get no
				// component.
				for (ClassPackage pack : container.getPackages()) {
					List<ClassPackage> target = rest;
					// The first match wins: a package matched by both a sub-component and its
					// parent goes to the sub-component, which comes earlier in the map; a package
					// matched by none goes to rest.
					for (Map.Entry<SoftwareComponent, List<ClassPackage>> entry : assignment.entrySet()) {
						if (entry.getKey().matchesPackage(pack.getName())) {
							target = entry.getValue();
							break;
						}
					}
					target.add(pack);
				}
			}
			// Every collected component gets its list, an empty one if nothing matched, replacing
			// any earlier assignment.
			for (Map.Entry<SoftwareComponent, List<ClassPackage>> entry : assignment.entrySet())
				entry.getKey().setAssignedPackages(entry.getValue());
			initialized = true;
			return new ArrayList<>(rest);
		}

		/** Adds the sub-components of the component, then the component (most specific first). */
		private void collect(SoftwareComponent component, Map<SoftwareComponent, List<ClassPackage>> assignment) {
			// Post-order: a component A with a sub-component B yields the order B, A.
			for (SoftwareComponent each : component.getComponents())
				collect(each, assignment);
			assignment.put(component, new ArrayList<>());
		}

		private void copyFrom(ComponentModel other, Workset workset) {
			List<SoftwareComponent> copies = new ArrayList<>();
			// Copies are made outside the lock from a snapshot of the other model's components,
			// then swapped in at once.
			for (SoftwareComponent each : other.getComponents()) {
				// copyFor is given the target workset, and the copy is attached to this model as
				// its parent.
				SoftwareComponent copy = each.copyFor(workset);
				copy.setParentComponentHolder(this);
				copies.add(copy);
			}
			synchronized (this) {
				components.clear();
				components.addAll(copies);
			}
			invalidate();
		}
	}
}
