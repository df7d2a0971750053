/*
 * Builds an integer-indexed class graph shared through the fields nodes, packageNames, containers,
 * successors and component, then searches it. buildGraph and components must run before a
 * CycleSearch is created, because its arrays are sized from nodes and it reads successors and
 * component. Each run overwrites these fields.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.IClassContainingElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.model.CircularDependenciesResult;

/**
 * Finds cycles of direct class dependencies that pass through the classes of a workset, container,
 * package or class. The cycles may leave the element; they run over all classes of the workset
 * (without those of third-party containers if wished).
 * <p>
 * The strongly connected components of the class graph are computed first. Then, for every class
 * of the element in a non-trivial component that the options do not drop as a whole, the shortest
 * elementary cycle through it is searched that the options do not drop. So there is at most one
 * cycle per class, de-duplicated, and a large workset still ends. Options:
 * <ul>
 * <li>same package: drop cycles whose classes all lie in one package (by name);</li>
 * <li>same package branch: drop cycles whose packages all lie on one branch of the package tree, i.e.
 * of any two of them one is the other or a sub-package of it (a.b, a.b.c);</li>
 * <li>same container: drop cycles whose classes all lie in one container;</li>
 * <li>third-party libraries: leave out the classes of third-party containers.</li>
 * </ul>
 * One progress step is reported per class of the element.
 */
public class CircularDependenciesDetector extends MonitoredDependencyAnalyzer {
	/**
	 * Bits of a search state. PACKAGE_BIT serves both package options, and with two bits a state
	 * fits in node * 4 + bits.
	 */
	private static final int PACKAGE_BIT = 1;
	private static final int CONTAINER_BIT = 2;

	private boolean ignoreCyclesInSamePackage = true;
	private boolean ignoreCyclesInSamePackageBranch = true;
	private boolean ignoreCyclesInSameContainer = false;
	private boolean ignoreThirdPartyLibraries = true;

	private CircularDependenciesResult result = null;

	// the class graph of one run
	private ClassInformation[] nodes;
	private String[] packageNames;
	private GenericClassContainer[] containers;
	private int[][] successors;
	private int[] component;

	/**
	 * @param element the workset, container, package or class whose cycles are wanted
	 */
	public CircularDependenciesDetector(IAnalyzableElement element) {
		super(element);
	}

	public void setIgnoreCyclesInSamePackage(boolean ignore) {
		ignoreCyclesInSamePackage = ignore;
	}

	public void setIgnoreCyclesInSamePackageBranch(boolean ignore) {
		ignoreCyclesInSamePackageBranch = ignore;
	}

	public void setIgnoreCyclesInSameContainer(boolean ignore) {
		ignoreCyclesInSameContainer = ignore;
	}

	public void setIgnoreThirdPartyLibraries(boolean ignore) {
		ignoreThirdPartyLibraries = ignore;
	}

	/**
	 * Returns the number of classes of the analyzed element.
	 */
	@Override
	public int getNumberOfElementsToAnalyze() {
		IAnalyzableElement element = getAnalyzedElement();
		if (element instanceof IClassContainingElement) {
			return ((IClassContainingElement) element).getNumberOfContainedClasses();
		}
		return element instanceof ClassInformation ? 1 : 0;
	}

	/**
	 * Returns the cycles found by a completed run; null before, after a cancel or a failure.
	 */
	public CircularDependenciesResult getResult() {
		return result;
	}

	@Override
	protected void doAnalyze() {
		result = null;
		Workset workset = getAnalyzedElement().getWorkset();
		// buildGraph fills the graph fields and returns the node number of each class; classes
		// left out of the graph have no number.
		Map<ClassInformation, Integer> indexOf = buildGraph(workset);
		component = components(successors);
		// Counts the nodes in each component; component numbers are below nodes.length, so that
		// many slots suffice.
		int[] componentSize = new int[nodes.length];
		for (int each : component) {
			componentSize[each]++;
		}
		int[][] members = new int[nodes.length][];
		for (int i = 0; i < nodes.length; i++) {
			int c = component[i];
			if (members[c] == null) {
				members[c] = new int[componentSize[c]];
			}
			// Fills each member array from its end by counting the size down; e.g. nodes 0 and 3
			// in component 1 give members[1] = {3, 0}.
			members[c][--componentSize[c]] = i;
		}
		// a component the options would drop as a whole holds no wanted cycle
		Boolean[] searched = new Boolean[nodes.length];
		CycleSearch search = new CycleSearch();
		Set<String> found = new HashSet<String>();
		List<ClassInformation[]> cycles = new ArrayList<ClassInformation[]>();
		for (ClassInformation each : classesOf(getAnalyzedElement())) {
			// A false answer from worked stops the run and leaves result null.
			if (!worked(each)) {
				return;
			}
			Integer start = indexOf.get(each);
			// A third-party class left out of the graph has no number and so no cycle.
			if (start == null) {
				continue;
			}
			int c = component[start];
			// Decided once per component. A single node cannot lie on a cycle, since
			// self-references were dropped, and a cycle's packages and containers are a subset of
			// its component's.
			if (searched[c] == null) {
				searched[c] = members[c].length > 1 && isWanted(members[c]);
			}
			if (!searched[c]) {
				continue;
			}
			int[] cycle = search.shortestCycle(start);
			// Different start classes can find the same cycle rotated, e.g. [2, 7] from 2 and [7,
			// 2] from 7; key makes them count once.
			if (cycle != null && isWanted(cycle) && found.add(key(cycle))) {
				ClassInformation[] classes = new ClassInformation[cycle.length];
				for (int i = 0; i < cycle.length; i++) {
					classes[i] = nodes[cycle[i]];
				}
				cycles.add(classes);
			}
		}
		result = new CircularDependenciesResult(workset, cycles);
	}

	/**
	 * Numbers the classes of the workset (leaving out third-party ones if wished) and records the
	 * classes each one refers to.
	 *
	 * @return the number of each class
	 */
	private Map<ClassInformation, Integer> buildGraph(Workset workset) {
		List<ClassInformation> list = new ArrayList<ClassInformation>();
		for (ClassInformation each : workset.getClassInfos()) {
			// With the option on, third-party classes are absent from the graph, so cycles passing
			// through them are not found either.
			if (!(ignoreThirdPartyLibraries && each.getContainer().isThirdPartyLibrary())) {
				list.add(each);
			}
		}
		nodes = list.toArray(ClassInformation.EMPTY_ARRAY);
		Map<ClassInformation, Integer> indexOf = new HashMap<ClassInformation, Integer>();
		packageNames = new String[nodes.length];
		containers = new GenericClassContainer[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			indexOf.put(nodes[i], i);
			packageNames[i] = nodes[i].getPackageName();
			containers[i] = nodes[i].getContainer();
		}
		successors = new int[nodes.length][];
		for (int i = 0; i < nodes.length; i++) {
			ClassInformation[] referred = nodes[i].getReferredClassesArray();
			int[] targets = new int[referred.length];
			int count = 0;
			for (ClassInformation each : referred) {
				Integer target = indexOf.get(each);
				// Drops references to classes outside the graph and to the class itself, so a node
				// alone in its component never has a cycle.
				if (target != null && target != i) {
					targets[count++] = target;
				}
			}
			successors[i] = Arrays.copyOf(targets, count);
		}
		return indexOf;
	}

	/**
	 * Returns the strongly connected component of each node (iterative Tarjan).
	 */
	private static int[] components(int[][] successors) {
		int n = successors.length;
		int[] index = new int[n];
		int[] low = new int[n];
		int[] result = new int[n];
		// nextEdge[u] counts the successors of u already looked at, so u resumes where it left off
		// when the walk returns to it.
		int[] nextEdge = new int[n];
		// stack holds visited nodes not yet assigned a component; calls replaces the recursion
		// stack, so deep graphs cannot overflow the Java stack.
		int[] stack = new int[n];
		int[] calls = new int[n];
		boolean[] onStack = new boolean[n];
		Arrays.fill(index, -1);
		int counter = 0;
		int componentCount = 0;
		int sp = 0;
		for (int root = 0; root < n; root++) {
			if (index[root] >= 0) {
				continue;
			}
			int csp = 0;
			calls[csp++] = root;
			index[root] = low[root] = counter++;
			stack[sp++] = root;
			onStack[root] = true;
			while (csp > 0) {
				// Looks at the node on top of the call stack: either it still has an edge to
				// follow or it is finished.
				int u = calls[csp - 1];
				if (nextEdge[u] < successors[u].length) {
					int v = successors[u][nextEdge[u]++];
					// An unvisited successor is numbered and pushed on both stacks, as a recursive
					// call would do.
					if (index[v] < 0) {
						index[v] = low[v] = counter++;
						stack[sp++] = v;
						onStack[v] = true;
						calls[csp++] = v;
					} else if (onStack[v]) {
						// A successor still on the stack lies in the current component, so its
						// index can lower u's low link.
						low[u] = Math.min(low[u], index[v]);
					}
				} else {
					// u is finished, and its low link passes to its caller as on return from
					// recursion.
					csp--;
					if (csp > 0) {
						int parent = calls[csp - 1];
						low[parent] = Math.min(low[parent], low[u]);
					}
					// u is the root of a component: nodes are popped down to u and get the next
					// component number.
					if (low[u] == index[u]) {
						int w;
						do {
							w = stack[--sp];
							onStack[w] = false;
							result[w] = componentCount;
						} while (w != u);
						componentCount++;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Breadth-first search for the shortest cycle through a class that the options keep. A state is
	 * a class plus the bits of the options the path so far already satisfies (it has left the
	 * start's package, package branch or container), so the first return to the start with all
	 * bits set is the shortest such cycle.
	 */
	private class CycleSearch {
		/**
		 * Arrays indexed by state, allocated once for all searches; mark holds the round in which
		 * a state was reached, and since round is at least 1 when read, incrementing it clears all
		 * marks without refilling.
		 */
		private final int[] mark = new int[nodes.length * 4];
		private final int[] parent = new int[nodes.length * 4];
		private final int[] queue = new int[nodes.length * 4];
		private int round = 0;

		/**
		 * Returns the cycle [start, ..., last], or null if there is none or the shortest one passes
		 * a class twice.
		 */
		int[] shortestCycle(int start) {
			round++;
			// Bits a path must have collected: PACKAGE_BIT if either package option is on,
			// CONTAINER_BIT if the container option is on; with all options off any cycle
			// qualifies.
			int wanted = (ignoreCyclesInSamePackage || ignoreCyclesInSamePackageBranch ? PACKAGE_BIT : 0)
					| (ignoreCyclesInSameContainer ? CONTAINER_BIT : 0);
			int head = 0;
			int tail = 0;
			queue[tail++] = start * 4;
			mark[start * 4] = round;
			parent[start * 4] = -1;
			while (head < tail) {
				int state = queue[head++];
				int u = state / 4;
				int bits = state % 4;
				for (int v : successors[u]) {
					if (component[v] != component[start]) {
						continue;
					}
					if (v == start) {
						// A return with fewer bits would be a cycle the options drop, so the
						// search goes on to longer paths.
						if (bits == wanted) {
							return path(state);
						}
						continue;
					}
					// Bits only grow along a path: with start in a.b and the branch option on, a
					// step to a.c sets PACKAGE_BIT, and every later state keeps it.
					int next = v * 4 + (bits | escapes(v, start));
					if (mark[next] != round) {
						mark[next] = round;
						parent[next] = state;
						queue[tail++] = next;
					}
				}
			}
			return null;
		}

		private int[] path(int last) {
			List<Integer> reversed = new ArrayList<Integer>();
			for (int state = last; state >= 0; state = parent[state]) {
				reversed.add(state / 4);
			}
			int[] result = new int[reversed.size()];
			Set<Integer> seen = new HashSet<Integer>();
			for (int i = 0; i < result.length; i++) {
				result[i] = reversed.get(result.length - 1 - i);
				// a class visited twice (with other option bits) gives no elementary cycle
				if (!seen.add(result[i])) {
					return null;
				}
			}
			return result;
		}
	}

	/**
	 * Returns the option bits a class satisfies relative to the start class of a cycle.
	 */
	private int escapes(int node, int start) {
		int bits = 0;
		// The branch option replaces the plain package test: against start a.b, a.b.c gives no bit
		// but a.c does.
		if (ignoreCyclesInSamePackageBranch) {
			if (!onOneBranch(packageNames[node], packageNames[start])) {
				bits |= PACKAGE_BIT;
			}
		} else if (ignoreCyclesInSamePackage && !packageNames[node].equals(packageNames[start])) {
			bits |= PACKAGE_BIT;
		}
		if (ignoreCyclesInSameContainer && containers[node] != containers[start]) {
			bits |= CONTAINER_BIT;
		}
		return bits;
	}

	/**
	 * Returns true if the options keep a cycle over the given classes.
	 */
	private boolean isWanted(int[] cycle) {
		Set<String> packages = new HashSet<String>();
		Set<GenericClassContainer> owners = new HashSet<GenericClassContainer>();
		for (int each : cycle) {
			packages.add(packageNames[each]);
			owners.add(containers[each]);
		}
		if (ignoreCyclesInSamePackage && packages.size() == 1) {
			return false;
		}
		if (ignoreCyclesInSameContainer && owners.size() == 1) {
			return false;
		}
		if (ignoreCyclesInSamePackageBranch) {
			String[] sorted = packages.toArray(new String[0]);
			// Sorted by length, a package comes before its sub-packages, so all packages lie on
			// one branch exactly when each is a sub-package of the one before; e.g. {a, a.b,
			// a.b.c} is dropped and {a.b, a.c} is kept.
			Arrays.sort(sorted, (a, b) -> a.length() - b.length());
			for (int i = 1; i < sorted.length; i++) {
				if (!isSubPackage(sorted[i], sorted[i - 1])) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	private static boolean onOneBranch(String a, String b) {
		return a.equals(b) || isSubPackage(a, b) || isSubPackage(b, a);
	}

	private static boolean isSubPackage(String sub, String parent) {
		// The parent name plus a dot must prefix the name, so a.bc is no sub-package of a.b; an
		// empty parent name never matches.
		return !parent.isEmpty() && sub.startsWith(parent + ".");
	}

	/**
	 * Returns a key equal for all rotations of a cycle.
	 */
	private static String key(int[] cycle) {
		// The key starts at the smallest node number, which occurs once in an elementary cycle;
		// e.g. [5, 2, 7] and [7, 5, 2] both give "2,7,5,".
		int first = 0;
		for (int i = 1; i < cycle.length; i++) {
			if (cycle[i] < cycle[first]) {
				first = i;
			}
		}
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < cycle.length; i++) {
			result.append(cycle[(first + i) % cycle.length]).append(',');
		}
		return result.toString();
	}
}
