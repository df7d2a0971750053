/*
 * Models a user-defined component as a container whose packages it does not own: the workset's
 * component model assigns them from the package patterns. Every change to the patterns or to the
 * sub-component list invalidates that model, and getPackages makes the model initialise again
 * before the assigned list is read. Components form a tree through their IComponentHolder parents.
 */
package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.List;

import org.pf.text.StringPatternCollection;
import org.pf.tools.cda.base.model.util.StringFilter;

/**
 * A logical component defined by the user: a name, a description, package patterns (e.g.
 * "org.foo.*", which also takes the package "org.foo") and sub-components. Its packages are the
 * workset packages the component model assigns to it ({@link Workset.ComponentModel}).
 */
public class SoftwareComponent extends GenericClassContainer implements IComponentHolder {
	private String description = "";
	/**
	 * Stored as a private copy, and getNamespacePatterns also returns a copy, so callers cannot
	 * change the patterns without invalidating the model.
	 */
	private String[] packagePatterns = new String[0];
	private final List<SoftwareComponent> components = new ArrayList<>();
	private IComponentHolder parent;
	private List<ClassPackage> assignedPackages = new ArrayList<>();

	public SoftwareComponent(String name, Workset workset) {
		super(workset, name);
	}

	public void setName(String name) {
		setNameInternal(name);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description == null ? "" : description;
	}

	/** Returns the package patterns. */
	public String[] getNamespacePatterns() {
		return packagePatterns.clone();
	}

	public void setPackagePatterns(StringPatternCollection patterns) {
		setNamespacePatterns(patterns == null ? null : patterns.getPatternStrings());
	}

	public void setNamespacePatterns(String[] patterns) {
		packagePatterns = patterns == null ? new String[0] : patterns.clone();
		// Package assignment depends on the patterns, so the component model must compute it
		// again.
		getWorkset().getComponentModel().invalidate();
	}

	/** Returns true if the given package name matches one of the package patterns. */
	public boolean matchesPackage(String packageName) {
		for (String each : packagePatterns) {
			// The second test appends a dot, which is what lets a pattern like "org.foo.*" take
			// the package "org.foo" itself. The first matching pattern wins.
			if (StringFilter.matches(each, packageName) || StringFilter.matches(each, packageName + "."))
				return true;
		}
		return false;
	}

	/** Returns the parent component or the component model of the workset. */
	public IComponentHolder getParentComponentHolder() {
		return parent;
	}

	void setParentComponentHolder(IComponentHolder holder) {
		parent = holder;
	}

	@Override
	public synchronized SoftwareComponent[] getComponents() {
		return components.toArray(new SoftwareComponent[0]);
	}

	@Override
	public void addComponent(SoftwareComponent component) {
		// Only the list change is locked; the parent link and the invalidation run outside the
		// monitor.
		synchronized (this) {
			components.add(component);
		}
		component.setParentComponentHolder(this);
		getWorkset().getComponentModel().invalidate();
	}

	@Override
	public void removeComponent(SoftwareComponent component) {
		synchronized (this) {
			components.remove(component);
		}
		getWorkset().getComponentModel().invalidate();
	}

	/**
	 * The list is kept as given, not copied; getPackages copies it out under the monitor.
	 */
	synchronized void setAssignedPackages(List<ClassPackage> packages) {
		assignedPackages = packages;
	}

	/** Returns the workset packages assigned to this component. */
	@Override
	public ClassPackage[] getPackages() {
		// Makes sure the model has assigned packages for the current patterns before they are
		// read. The package map inherited from GenericClassContainer is not used for components.
		getWorkset().getComponentModel().ensureInitialized();
		synchronized (this) {
			return assignedPackages.toArray(ClassPackage.EMPTY_ARRAY);
		}
	}

	@Override
	public int getNumberOfContainedPackages() {
		return getPackages().length;
	}

	@Override
	public int getNumberOfContainedClasses() {
		// Sums over the assigned packages, because the inherited class count only tracks classes
		// registered directly in this container.
		int count = 0;
		for (ClassPackage each : getPackages())
			count += each.getNumberOfContainedClasses();
		return count;
	}

	@Override
	public Classification getClassification() {
		return Classification.SOFTWARE_COMPONENT;
	}

	@Override
	public boolean isSoftwareComponent() {
		return true;
	}


	/** Returns a deep copy of this component and its sub-components for the given workset. */
	SoftwareComponent copyFor(Workset workset) {
		// Fields are written directly rather than through the setters, so no invalidate call
		// reaches the new workset's component model during the copy. The assigned packages are not
		// copied.
		SoftwareComponent copy = new SoftwareComponent(getName(), workset);
		copy.description = description;
		copy.packagePatterns = packagePatterns.clone();
		for (SoftwareComponent each : getComponents()) {
			SoftwareComponent child = each.copyFor(workset);
			copy.components.add(child);
			child.parent = copy;
		}
		return copy;
	}
}
