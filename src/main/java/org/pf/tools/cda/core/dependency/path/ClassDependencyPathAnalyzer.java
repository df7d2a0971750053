/*
 * Works in two phases per call. distancesTo explores forward from the start, caching each class's
 * referred classes, then walks the reversed edges from the end to give every class its least
 * distance to the end. findPathsTo then calls collectPaths once per length, starting at the
 * shortest distance, and each depth-first pass uses those distances to prune classes that cannot
 * reach the end within what is left. The step counter is an instance field shared by all length
 * passes of one call, so MAX_STEPS limits the whole call.
 */
package org.pf.tools.cda.core.dependency.path;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyClassNode;

/**
 * Finds the simple paths (no class twice) along direct class dependencies from a start class to an
 * end class. It runs synchronously on the caller's thread and is therefore bounded: the paths are
 * collected by length, shortest first (a depth-first search per length that only enters classes
 * from which the end can still be reached within that length), and the search stops after
 * {@link #MAX_PATHS} paths or {@link #MAX_STEPS} steps. The caller sees the count and may decline
 * to show them.
 */
public class ClassDependencyPathAnalyzer {
	/** The most paths one search collects. */
	public static final int MAX_PATHS = 10000;

	/**
	 * The most search steps; in a large cycle-rich region a search can run into an exponential
	 * number of dead ends, so it stops there with the (shortest) paths found so far.
	 */
	private static final int MAX_STEPS = 50000000;

	/**
	 * Reset on each findPathsTo, so one analyzer can run several searches one after another.
	 */
	private int steps;

	private final DependencyClassNode startNode;

	/**
	 * @param start the node of the class the paths start at
	 */
	public ClassDependencyPathAnalyzer(DependencyClassNode start) {
		this.startNode = start;
	}

	/**
	 * Returns the paths from the start class to the given class, shortest first, each ordered from
	 * start to end; none if the end is the start or not reachable.
	 */
	public ClassDependencyPathsData findPathsTo(ClassInformation end) {
		ClassInformation start = startNode.getClassInfo();
		Map<ClassInformation, ClassInformation[]> successors = new HashMap<ClassInformation, ClassInformation[]>();
		// successors is filled as a side effect and reused by the depth-first passes, so
		// getReferredClassesArray is called at most once per class per call.
		Map<ClassInformation, Integer> distance = distancesTo(start, end, successors);
		List<ClassDependencyPath> paths = new ArrayList<ClassDependencyPath>();
		steps = 0;
		// A start without a distance cannot reach the end; start == end gives an empty result even
		// when cycles through the start exist.
		if (start != end && distance.containsKey(start)) {
			// A simple path holds only classes that have a distance, excluding the end, so its
			// number of dependencies stays below distance.size(), and longer lengths cannot add
			// paths. Example: distances {S:2, A:1, E:0} try only length 2.
			for (int length = distance.get(start); length < distance.size() && paths.size() < MAX_PATHS
					&& steps < MAX_STEPS; length++) {
				collectPaths(start, end, length, successors, distance, paths);
			}
		}
		return new ClassDependencyPathsData(start, end, paths);
	}

	/**
	 * Adds the paths with the given number of dependencies (iterative depth-first search).
	 */
	private void collectPaths(ClassInformation start, ClassInformation end, int length,
			Map<ClassInformation, ClassInformation[]> successors, Map<ClassInformation, Integer> distance,
			List<ClassDependencyPath> paths) {
		List<ClassInformation> path = new ArrayList<ClassInformation>();
		Set<ClassInformation> onPath = new HashSet<ClassInformation>();
		List<Iterator<ClassInformation>> pending = new ArrayList<Iterator<ClassInformation>>();
		path.add(start);
		onPath.add(start);
		pending.add(Arrays.asList(successors.get(start)).iterator());
		// steps++ runs only when the earlier conditions hold; because it is a post-increment,
		// exactly MAX_STEPS steps can run before the check fails.
		while (!pending.isEmpty() && paths.size() < MAX_PATHS && steps++ < MAX_STEPS) {
			Iterator<ClassInformation> next = pending.get(pending.size() - 1);
			// An exhausted iterator means every child of the top class was tried; popping it
			// together with its class lets other branches use that class again.
			if (!next.hasNext()) {
				pending.remove(pending.size() - 1);
				onPath.remove(path.remove(path.size() - 1));
				continue;
			}
			ClassInformation child = next.next();
			Integer rest = distance.get(child);
			// The end is never pushed, so no path passes through it. A path is recorded only when
			// its class count equals length, so each pass adds only its own paths and none twice.
			if (child == end) {
				if (path.size() == length) {
					paths.add(toPath(path, end));
				}
			} else if (rest != null && path.size() + rest <= length && onPath.add(child)) {
				// Reached only when the child has a distance, path.size() + rest is within length,
				// and it is not already on the path. Example: with length 3, path [S, A] and rest
				// 2 give 4, so the child is skipped; onPath.add is tested last, so a rejected
				// child is never marked.
				path.add(child);
				pending.add(Arrays.asList(successors.get(child)).iterator());
			}
		}
	}

	/**
	 * Walks the classes reachable from the start (recording their referred classes) and returns,
	 * for those from which the end can be reached, the least number of dependencies to it.
	 */
	private static Map<ClassInformation, Integer> distancesTo(ClassInformation start, ClassInformation end,
			Map<ClassInformation, ClassInformation[]> successors) {
		Map<ClassInformation, List<ClassInformation>> predecessors = new HashMap<ClassInformation, List<ClassInformation>>();
		Deque<ClassInformation> todo = new ArrayDeque<ClassInformation>();
		todo.add(start);
		// The start is seeded before the loop, so every polled class already has its successors.
		successors.put(start, start.getReferredClassesArray());
		while (!todo.isEmpty()) {
			ClassInformation current = todo.poll();
			for (ClassInformation each : successors.get(current)) {
				// Every edge among the reachable classes is recorded reversed, duplicates
				// included; a duplicate only costs extra turns in the backward walk.
				predecessors.computeIfAbsent(each, k -> new ArrayList<ClassInformation>()).add(current);
				if (!successors.containsKey(each)) {
					successors.put(each, each.getReferredClassesArray());
					todo.add(each);
				}
			}
		}
		Map<ClassInformation, Integer> result = new HashMap<ClassInformation, Integer>();
		// An end not reachable from the start has no successors entry, which leaves the map empty.
		if (successors.containsKey(end)) {
			result.put(end, 0);
			todo.add(end);
		}
		while (!todo.isEmpty()) {
			ClassInformation current = todo.poll();
			for (ClassInformation each : predecessors.getOrDefault(current, List.of())) {
				if (!result.containsKey(each)) {
					// Breadth-first order over the reversed edges means the first distance
					// assigned to a class is the least one.
					result.put(each, result.get(current) + 1);
					todo.add(each);
				}
			}
		}
		return result;
	}

	private static ClassDependencyPath toPath(List<ClassInformation> classes, ClassInformation end) {
		// The end is kept out of path during the search, so it is appended here as the last
		// element.
		ClassDependencyPathElement[] elements = new ClassDependencyPathElement[classes.size() + 1];
		for (int i = 0; i < classes.size(); i++) {
			elements[i] = new ClassDependencyPathElement(classes.get(i));
		}
		elements[classes.size()] = new ClassDependencyPathElement(end);
		return new ClassDependencyPath(elements);
	}
}
