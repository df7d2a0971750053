/*
 * Works in two phases over direct class references. First, the element's own classes give the
 * direct set; then a breadth-first walk from those classes gives everything reachable. Own classes
 * are kept out of both sets, so the walk never re-enters the element, and each class is queued at
 * most once. A false answer from worked leaves the result null.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyClassNode;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;

/**
 * Finds the classes a class, package or container refers to directly and, through them,
 * indirectly (the transitive closure along the direct class dependencies, computed iteratively).
 * The element's own classes are never among the referred ones. Reports one progress step per class
 * whose references are followed, so the counts stay within the number of classes of the workset.
 */
public class DependencyAnalyzer extends MonitoredDependencyAnalyzer {
	private DependencyInfo result = null;

	/**
	 * @param element the class, package or container to analyze
	 */
	public DependencyAnalyzer(IAnalyzableElement element) {
		super(element);
	}

	/**
	 * Returns the number of classes of the workset, the most classes the analysis can visit.
	 */
	@Override
	public int getNumberOfElementsToAnalyze() {
		return getAnalyzedElement().getWorkset().getNumberOfContainedClasses();
	}

	/**
	 * Returns the result of a completed run, a {@link ClassDependencyInfo} for a class; null before,
	 * after a cancel or a failure.
	 */
	public DependencyInfo getResult() {
		return result;
	}

	@Override
	protected void doAnalyze() {
		result = null;
		IAnalyzableElement element = getAnalyzedElement();
		ClassInformation[] own = classesOf(element);
		// The set gives quick membership tests for own classes, while the array keeps the
		// iteration order.
		Set<ClassInformation> ownSet = new HashSet<ClassInformation>(Arrays.asList(own));
		// Linked sets keep first-seen order and drop repeated references.
		Set<ClassInformation> direct = new LinkedHashSet<ClassInformation>();
		for (ClassInformation each : own) {
			if (!worked(each)) {
				return;
			}
			for (ClassInformation referred : each.getReferredClassesArray()) {
				if (!ownSet.contains(referred)) {
					direct.add(referred);
				}
			}
		}
		// all starts as a copy of direct, so direct classes are never queued twice; e.g. for A ->
		// B -> C, direct is {B} and all becomes {B, C}.
		Set<ClassInformation> all = new LinkedHashSet<ClassInformation>(direct);
		Deque<ClassInformation> todo = new ArrayDeque<ClassInformation>(direct);
		while (!todo.isEmpty()) {
			ClassInformation current = todo.poll();
			// placeholders of classes not found refer to nothing
			if (current.isNotFound()) {
				continue;
			}
			if (!worked(current)) {
				return;
			}
			for (ClassInformation referred : current.getReferredClassesArray()) {
				if (!ownSet.contains(referred) && all.add(referred)) {
					todo.add(referred);
				}
			}
		}
		// Only a class gets the class-specific result, with the class wrapped as a node; packages
		// and containers get the general one.
		if (element instanceof ClassInformation) {
			result = new ClassDependencyInfo(new DependencyClassNode((ClassInformation) element), direct, all);
		} else {
			result = new DependencyInfo(element, direct, all);
		}
	}
}
