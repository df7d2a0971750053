/*
 * Answers reverse-reference questions over a workset. Every search funnels into findReferrers,
 * which scans the candidates once, reports progress, and either collects direct referrers of the
 * target or builds a reverse index that it then walks breadth-first from the target. The kind of
 * search is fixed only by the candidate array and by the function that gives each candidate's
 * forward edges: referred classes, directly referred packages or containers, or supertypes.
 * findWholeHierarchy joins an upward breadth-first walk over supertypes with a downward
 * findReferrers run. The class has no fields apart from its single instance.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.processing.IProgressMonitor;

/**
 * Searches over the whole workset: dependants, implementors, the type hierarchy of a class and the
 * classes a detector looks for.
 * <p>
 * The searches that take a monitor report one step per element of the workset (class, package or
 * container), counting from 1, with the element as info[0]. They return null as soon as the
 * monitor answers false; the monitor may be null. They neither start nor terminate the monitor.
 * The transitive searches build a reverse index once and walk it, so each costs one pass over the
 * references of the workset.
 */
public final class WorksetAnalyzer {
	private static final WorksetAnalyzer INSTANCE = new WorksetAnalyzer();

	private WorksetAnalyzer() {
	}

	public static WorksetAnalyzer instance() {
		return INSTANCE;
	}

	/**
	 * Returns the type hierarchy around the given class: all its supertypes (superclasses and
	 * interfaces, transitively) and all its subtypes (subclasses, implementors and sub-interfaces,
	 * transitively), without the class itself. Not-found supertypes are included.
	 */
	public ClassInformation[] findWholeHierarchy(ClassInformation classInfo) {
		// Identity sets compare classes by reference. The start class is seeded so that neither
		// walk can add it.
		Set<ClassInformation> seen = identitySet();
		seen.add(classInfo);
		List<ClassInformation> result = new ArrayList<>();
		int next = 0;
		// Breadth-first walk that uses result itself as the queue: next indexes the first
		// unprocessed entry, and current becomes null after the last one. Example: A extends B and
		// implements I, and B extends C; result grows to B, I, then C while B is processed.
		for (ClassInformation current = classInfo; current != null;
				current = next < result.size() ? result.get(next++) : null) {
			for (ClassInformation each : supertypes(current)) {
				if (seen.add(each)) {
					result.add(each);
				}
			}
		}
		ClassInformation[] classes = classInfo.getWorkset().getClassInfos();
		// Downward half: the transitive referrers along supertype edges are exactly the subtypes.
		// With no monitor this call is never cancelled and never returns null; entries that are
		// already in seen, for example through a cycle, are dropped.
		for (ClassInformation each : findReferrers(classInfo, classes, WorksetAnalyzer::supertypes, true, null)) {
			if (seen.add(each)) {
				result.add(each);
			}
		}
		return ClassInformation.collectionToArray(result);
	}

	/**
	 * Returns the classes of the workset that refer to the given class: directly, or if all is true,
	 * directly or through other classes. Null if cancelled.
	 */
	public List<ClassInformation> findDependants(ClassInformation classInfo, boolean all, IProgressMonitor monitor) {
		return findReferrers(classInfo, classInfo.getWorkset().getClassInfos(), ClassInformation::getReferredClassesArray,
				all, monitor);
	}

	/**
	 * Returns the packages of the workset holding a class that refers to a class of the given
	 * package: directly, or if all is true, transitively. Null if cancelled.
	 */
	public List<ClassPackage> findDependants(ClassPackage classPackage, boolean all, IProgressMonitor monitor) {
		List<ClassPackage> packages = new ArrayList<>();
		for (GenericClassContainer each : classPackage.getWorkset().getClassContainers()) {
			Collections.addAll(packages, each.getPackages());
		}
		// Packages are collected container by container, so progress counts over this flattened
		// list in that order.
		return findReferrers(classPackage, packages.toArray(ClassPackage.EMPTY_ARRAY), ClassPackage::getDirectReferredPackages,
				all, monitor);
	}

	/**
	 * Returns the containers of the workset holding a class that refers to a class of the given
	 * container: directly, or if all is true, transitively. Null if cancelled.
	 */
	public List<GenericClassContainer> findDependants(GenericClassContainer container, boolean all,
			IProgressMonitor monitor) {
		return findReferrers(container, container.getWorkset().getClassContainers(),
				GenericClassContainer::getDirectReferredContainers, all, monitor);
	}

	/**
	 * Returns the implementors of the given interface. Not all: the classes implementing it and the
	 * interfaces extending it directly. All: every subtype, i.e. also the subclasses of implementors,
	 * the sub-interfaces and their implementors. Null if cancelled.
	 */
	public List<ClassInformation> findImplementors(ClassInformation interfaceInfo, boolean all,
			IProgressMonitor monitor) {
		return findReferrers(interfaceInfo, interfaceInfo.getWorkset().getClassInfos(), WorksetAnalyzer::supertypes, all,
				monitor);
	}

	/**
	 * Passes every class of the workset to the detector. Returns false if cancelled.
	 */
	public boolean detectClasses(Workset workset, AClassesDetector detector, IProgressMonitor monitor) {
		ClassInformation[] classes = workset.getClassInfos();
		for (int i = 0; i < classes.length; i++) {
			// The count is reported before the class is inspected, so a refusal at step n leaves
			// classes 1 to n-1 inspected.
			if (monitor != null && !monitor.showProgress(i + 1, new Object[] { classes[i] })) {
				return false;
			}
			detector.inspect(classes[i]);
		}
		return true;
	}

	/**
	 * Returns the candidates that refer to the target, following the given "refers to" edges: only
	 * direct ones, or the transitive closure over "is referred by" (without the target).
	 */
	private static <T> List<T> findReferrers(T target, T[] candidates, Function<T, T[]> referred, boolean all,
			IProgressMonitor monitor) {
		// Keyed by identity, to match the reference comparisons used below.
		Map<T, List<T>> referrers = new IdentityHashMap<>();
		List<T> result = new ArrayList<>();
		for (int i = 0; i < candidates.length; i++) {
			T candidate = candidates[i];
			if (monitor != null && !monitor.showProgress(i + 1, new Object[] { candidate })) {
				return null;
			}
			for (T each : referred.apply(candidate)) {
				// Self-references are skipped, so a candidate never counts as its own referrer or
				// appears under itself in the index.
				if (each == candidate) {
					continue;
				}
				// In transitive mode nothing is decided during the scan; every edge is stored
				// reversed, because a candidate may reach the target only through one that comes
				// later in the array.
				if (all) {
					referrers.computeIfAbsent(each, k -> new ArrayList<>()).add(candidate);
				} else if (each == target) {
					result.add(candidate);
					// One matching edge is enough; the break keeps a candidate that lists the
					// target twice from being added twice.
					break;
				}
			}
		}
		if (all) {
			Set<T> seen = identitySet();
			seen.add(target);
			int next = 0;
			// The same result-as-queue walk as in findWholeHierarchy, this time over the reverse
			// index. Example: C refers to B and B to A, with target A; the index holds A:[B] and
			// B:[C], and result becomes B, then C. Seeding the target in seen keeps cycles from
			// adding it.
			for (T current = target; current != null; current = next < result.size() ? result.get(next++) : null) {
				for (T each : referrers.getOrDefault(current, Collections.emptyList())) {
					if (seen.add(each)) {
						result.add(each);
					}
				}
			}
		}
		return result;
	}

	/** Returns the superclass and the directly implemented or extended interfaces. */
	private static ClassInformation[] supertypes(ClassInformation info) {
		ClassInformation superClass = info.getSuperClass();
		// Interfaces and annotations keep their parents in the extended list and classes keep
		// theirs in the implemented list, so only one of the two is read.
		ClassInformation[] interfaces = info.isInterface() || info.isAnnotation() ? info.getDirectlyExtendedInterfaces()
				: info.getDirectlyImplementedInterfaces();
		// Without a superclass the interface array itself is returned, not a copy.
		if (superClass == null) {
			return interfaces;
		}
		ClassInformation[] result = new ClassInformation[interfaces.length + 1];
		result[0] = superClass;
		System.arraycopy(interfaces, 0, result, 1, interfaces.length);
		return result;
	}

	private static <T> Set<T> identitySet() {
		return Collections.newSetFromMap(new IdentityHashMap<>());
	}
}
