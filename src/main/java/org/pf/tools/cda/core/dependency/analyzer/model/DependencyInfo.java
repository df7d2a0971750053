/*
 * Computes every scope once in the constructor and afterwards only hands out copies. The classes
 * are split first: indirect is all minus direct. Owners are then gathered in two passes into the
 * same ordered sets, first from the direct classes and then from the indirect ones. The snapshots
 * taken after each pass give the direct and the all scopes, and indirect owners are their
 * difference. Filtering happens on each getter call, not at construction.
 */
package org.pf.tools.cda.core.dependency.analyzer.model;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilterCollection;

/**
 * The result of a dependency analysis of one element: the classes it refers to directly, indirectly
 * (only through other classes) and all of them, and the packages and containers owning those
 * classes at the same three scopes. Indirect packages (containers) are those owning an indirectly
 * referred class but no directly referred one. The analyzed element itself never appears.
 * <p>
 * Every getter returns a new array; the variants with a filter collection leave out the elements
 * whose name matches one of its active filters.
 */
public class DependencyInfo {
	private final IAnalyzableElement analyzedElement;

	private final ClassInformation[] directClasses;
	private final ClassInformation[] indirectClasses;
	private final ClassInformation[] allClasses;

	private final ClassPackage[] directPackages;
	private final ClassPackage[] indirectPackages;
	private final ClassPackage[] allPackages;

	private final GenericClassContainer[] directContainers;
	private final GenericClassContainer[] indirectContainers;
	private final GenericClassContainer[] allContainers;

	/**
	 * @param element the analyzed element
	 * @param direct the classes the element refers to directly
	 * @param all the directly and indirectly referred classes (a superset of direct)
	 */
	public DependencyInfo(IAnalyzableElement element, Collection<ClassInformation> direct,
			Collection<ClassInformation> all) {
		analyzedElement = element;
		// A LinkedHashSet keeps the order of all and drops duplicates; removeAll compares by
		// equals. Example: direct {B} and all {B, C, D} give indirect [C, D].
		Set<ClassInformation> indirect = new LinkedHashSet<ClassInformation>(all);
		indirect.removeAll(direct);
		directClasses = direct.toArray(ClassInformation.EMPTY_ARRAY);
		indirectClasses = indirect.toArray(ClassInformation.EMPTY_ARRAY);
		// Taken from the collection as passed, so unlike indirect it keeps any duplicates the
		// caller supplies.
		allClasses = all.toArray(ClassInformation.EMPTY_ARRAY);

		Set<ClassPackage> packs = new LinkedHashSet<ClassPackage>();
		Set<GenericClassContainer> conts = new LinkedHashSet<GenericClassContainer>();
		// First pass: owners of the direct classes only.
		owners(directClasses, packs, conts);
		directPackages = packs.toArray(ClassPackage.EMPTY_ARRAY);
		directContainers = conts.toArray(new GenericClassContainer[0]);
		// Second pass into the same sets, which then hold the owners of all referred classes, with
		// the direct owners still first. Passing the indirect classes rather than all of them
		// avoids visiting the direct classes again.
		owners(indirectClasses, packs, conts);
		allPackages = packs.toArray(ClassPackage.EMPTY_ARRAY);
		allContainers = conts.toArray(new GenericClassContainer[0]);
		// A package that owns both a direct and an indirect class counts as direct only. Example:
		// direct B in p1, indirect C in p1 and D in p2 give direct [p1], all [p1, p2] and indirect
		// [p2].
		indirectPackages = minus(allPackages, directPackages);
		indirectContainers = minus(allContainers, directContainers);
	}

	private void owners(ClassInformation[] classes, Set<ClassPackage> packs, Set<GenericClassContainer> conts) {
		for (ClassInformation each : classes) {
			// Leaves out the analyzed element when it is itself a package or container, compared
			// by reference, so analyzing p never lists p; when a class is analyzed, nothing is
			// skipped.
			if (each.getClassPackage() != analyzedElement) {
				packs.add(each.getClassPackage());
			}
			if (each.getContainer() != analyzedElement) {
				conts.add(each.getContainer());
			}
		}
	}

	private static <T> T[] minus(T[] all, T[] removed) {
		// The result keeps the order of all; removeAll compares by equals.
		Set<T> result = new LinkedHashSet<T>(List.of(all));
		result.removeAll(List.of(removed));
		// copyOf(all, 0) gives an empty array of the same runtime type, which toArray uses to type
		// the result.
		return result.toArray(Arrays.copyOf(all, 0));
	}

	/**
	 * Returns a copy of the array without the elements whose name matches the filters.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends IAnalyzableElement> T[] filtered(T[] elements, StringFilterCollection filter) {
		// A null filter keeps every element, so the filtered getters then return the same as the
		// plain ones.
		List<T> result = new ArrayList<T>(elements.length);
		for (T each : elements) {
			if (filter == null || !filter.matches(each.getName())) {
				result.add(each);
			}
		}
		// The array is built from the input's component type because T is erased; without this the
		// result would be an Object[] and the cast would fail at the caller.
		return result.toArray((T[]) Array.newInstance(elements.getClass().getComponentType(), result.size()));
	}

	public IAnalyzableElement getAnalyzedElement() {
		return analyzedElement;
	}

	public Workset getWorkset() {
		return analyzedElement.getWorkset();
	}

	/** Returns the name of the analyzed element. */
	public String getName() {
		return analyzedElement.getName();
	}

	public ClassInformation[] getDirectlyReferredClasses() {
		return directClasses.clone();
	}

	public ClassInformation[] getDirectlyReferredClasses(StringFilterCollection displayFilter) {
		return filtered(directClasses, displayFilter);
	}

	public ClassInformation[] getIndirectlyReferredClasses() {
		return indirectClasses.clone();
	}

	public ClassInformation[] getIndirectlyReferredClasses(StringFilterCollection displayFilter) {
		return filtered(indirectClasses, displayFilter);
	}

	public ClassInformation[] getAllReferredClasses() {
		return allClasses.clone();
	}

	public ClassInformation[] getAllReferredClasses(StringFilterCollection displayFilter) {
		return filtered(allClasses, displayFilter);
	}

	public ClassPackage[] getDirectlyReferredPackages() {
		return directPackages.clone();
	}

	public ClassPackage[] getDirectlyReferredPackages(StringFilterCollection displayFilter) {
		return filtered(directPackages, displayFilter);
	}

	public ClassPackage[] getIndirectlyReferredPackages() {
		return indirectPackages.clone();
	}

	public ClassPackage[] getIndirectlyReferredPackages(StringFilterCollection displayFilter) {
		return filtered(indirectPackages, displayFilter);
	}

	public ClassPackage[] getAllReferredPackages() {
		return allPackages.clone();
	}

	public ClassPackage[] getAllReferredPackages(StringFilterCollection displayFilter) {
		return filtered(allPackages, displayFilter);
	}

	public GenericClassContainer[] getDirectlyReferredContainers() {
		return directContainers.clone();
	}

	public GenericClassContainer[] getDirectlyReferredContainers(StringFilterCollection displayFilter) {
		return filtered(directContainers, displayFilter);
	}

	public GenericClassContainer[] getIndirectlyReferredContainers() {
		return indirectContainers.clone();
	}

	public GenericClassContainer[] getIndirectlyReferredContainers(StringFilterCollection displayFilter) {
		return filtered(indirectContainers, displayFilter);
	}

	public GenericClassContainer[] getAllReferredContainers() {
		return allContainers.clone();
	}

	public GenericClassContainer[] getAllReferredContainers(StringFilterCollection displayFilter) {
		return filtered(allContainers, displayFilter);
	}
}
