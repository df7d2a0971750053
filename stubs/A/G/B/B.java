// Plain stand-in for the graph library, written for this program from its callers.
package A.G.B;

import A.A.H;
import A.A.Y;
import A.G.q;
import A.I.HA;
import A.I.t;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Layered layouter. Edges run from the dependent node (source) to the node it depends on
 * (target). Cycles are broken by reversing depth-first back edges, layers are assigned by
 * longest path, an edge spanning several layers gets a dummy node in each layer between, each
 * layer is ordered by a few barycentre sweeps, and nodes are placed on the layout grid, starting
 * at the origin, in one of four orientations. An edge bends where its dummies are, so it passes
 * between the nodes of the layers it crosses.
 */
public class B implements q {
	/** Key of the data provider that tells whether an edge is directed. */
	public static final Object Ц = "A.G.B.B.Ц";

	private byte orientation = 0;
	private int grid = 10;
	private boolean compaction = true;

	public B() {
	}

	/** Sets the orientation: 0 top to bottom, 1 left to right, 2 bottom to top, 3 right to left. */
	public void E(byte orientation) {
		this.orientation = orientation;
	}

	/** Sets the layout grid size, used as snapping unit and spacing base. */
	public void c(int gridSize) {
		grid = Math.max(1, gridSize);
	}

	/** Optional compaction switch; kept, the layout does not use it. */
	public void Â(boolean flag) {
		compaction = flag;
	}

	/**
	 * Lays out the graph in place.
	 */
	public void B(HA graph) {
		Y[] nodes = graph.ä();
		int n = nodes.length;
		if (n == 0) {
			return;
		}
		Map<Y, Integer> index = new IdentityHashMap<>();
		for (int v = 0; v < n; v++) {
			index.put(nodes[v], v);
		}
		List<List<Integer>> out = lists(n);
		for (H e : graph.Ó()) {
			int s = index.get(e.source());
			int d = index.get(e.target());
			if (s != d) {
				out.get(s).add(d);
			}
		}
		List<List<Integer>> succ = lists(n);
		List<List<Integer>> pred = lists(n);
		breakCycles(out, succ, pred);
		int[] nodeLayer = longestPathLayers(succ, pred);
		// Splits each edge spanning several layers into a chain through one dummy per layer between;
		// the chain is keyed by its upper and lower node and shared by both directions.
		List<Integer> layer = new ArrayList<>();
		for (int v = 0; v < n; v++) {
			layer.add(nodeLayer[v]);
		}
		List<List<Integer>> down = lists(n);
		List<List<Integer>> up = lists(n);
		Map<Long, int[]> chains = new HashMap<>();
		for (int v = 0; v < n; v++) {
			for (int w : succ.get(v)) {
				int span = nodeLayer[w] - nodeLayer[v];
				if (span == 1) {
					link(down, up, v, w);
				} else if (!chains.containsKey((long) v * n + w)) {
					int[] chain = new int[span - 1];
					int last = v;
					for (int k = 0; k < chain.length; k++) {
						chain[k] = layer.size();
						layer.add(nodeLayer[v] + k + 1);
						down.add(new ArrayList<>());
						up.add(new ArrayList<>());
						link(down, up, last, chain[k]);
						last = chain[k];
					}
					link(down, up, last, w);
					chains.put((long) v * n + w, chain);
				}
			}
		}
		List<List<Integer>> rows = new ArrayList<>();
		int[] pos = new int[layer.size()];
		for (int v = 0; v < layer.size(); v++) {
			while (rows.size() <= layer.get(v)) {
				rows.add(new ArrayList<>());
			}
			pos[v] = rows.get(layer.get(v)).size();
			rows.get(layer.get(v)).add(v);
		}
		order(rows, pos, down, up);
		double[][] dummyBends = place(graph, nodes, rows, layer.size());
		for (H e : graph.Ó()) {
			int s = index.get(e.source());
			int d = index.get(e.target());
			boolean sourceUpper = nodeLayer[s] < nodeLayer[d];
			int[] chain = s == d ? null : chains.get(sourceUpper ? (long) s * n + d : (long) d * n + s);
			double[] bends = new double[chain == null ? 0 : 4 * chain.length];
			for (int k = 0; chain != null && k < chain.length; k++) {
				double[] b = dummyBends[chain[sourceUpper ? k : chain.length - 1 - k]];
				System.arraycopy(b, sourceUpper ? 0 : 2, bends, 4 * k, 2);
				System.arraycopy(b, sourceUpper ? 2 : 0, bends, 4 * k + 2, 2);
			}
			graph.X(e).setBends(bends);
		}
	}

	private static void link(List<List<Integer>> down, List<List<Integer>> up, int v, int w) {
		down.get(v).add(w);
		up.get(w).add(v);
	}

	private static List<List<Integer>> lists(int n) {
		List<List<Integer>> result = new ArrayList<>(n);
		for (int v = 0; v < n; v++) {
			result.add(new ArrayList<>());
		}
		return result;
	}

	/** Iterative depth-first search; an edge to a node still on the stack is reversed. */
	private static void breakCycles(List<List<Integer>> out, List<List<Integer>> succ, List<List<Integer>> pred) {
		int n = out.size();
		byte[] state = new byte[n];
		int[] next = new int[n];
		int[] stack = new int[n];
		for (int root = 0; root < n; root++) {
			if (state[root] != 0) {
				continue;
			}
			int sp = 0;
			stack[sp++] = root;
			state[root] = 1;
			while (sp > 0) {
				int v = stack[sp - 1];
				if (next[v] < out.get(v).size()) {
					int w = out.get(v).get(next[v]++);
					int from = state[w] == 1 ? w : v;
					int to = state[w] == 1 ? v : w;
					succ.get(from).add(to);
					pred.get(to).add(from);
					if (state[w] == 0) {
						state[w] = 1;
						stack[sp++] = w;
					}
				} else {
					state[v] = 2;
					sp--;
				}
			}
		}
	}

	/** Topological order (Kahn); each node goes one layer below its deepest predecessor. */
	private static int[] longestPathLayers(List<List<Integer>> succ, List<List<Integer>> pred) {
		int n = succ.size();
		int[] layer = new int[n];
		int[] indegree = new int[n];
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		for (int v = 0; v < n; v++) {
			indegree[v] = pred.get(v).size();
			if (indegree[v] == 0) {
				queue.add(v);
			}
		}
		while (!queue.isEmpty()) {
			int v = queue.poll();
			for (int w : succ.get(v)) {
				layer[w] = Math.max(layer[w], layer[v] + 1);
				if (--indegree[w] == 0) {
					queue.add(w);
				}
			}
		}
		return layer;
	}

	/** Barycentre sweeps, alternately downwards (predecessors) and upwards (successors). */
	private static void order(List<List<Integer>> rows, int[] pos, List<List<Integer>> succ, List<List<Integer>> pred) {
		double[] key = new double[pos.length];
		for (int pass = 0; pass < 4; pass++) {
			boolean down = pass % 2 == 0;
			for (int k = 1; k < rows.size(); k++) {
				List<Integer> row = rows.get(down ? k : rows.size() - 1 - k);
				for (int v : row) {
					List<Integer> near = down ? pred.get(v) : succ.get(v);
					double sum = 0;
					for (int w : near) {
						sum += pos[w];
					}
					key[v] = near.isEmpty() ? pos[v] : sum / near.size();
				}
				row.sort(Comparator.comparingDouble(v -> key[v]));
				for (int p = 0; p < row.size(); p++) {
					pos[row.get(p)] = p;
				}
			}
		}
	}

	/**
	 * Assigns grid-snapped coordinates, layer by layer, and applies the orientation. A dummy takes
	 * no room but the gap; it gives two bends, where its layer's band begins and ends.
	 *
	 * @return the bends (x1, y1, x2, y2) of each dummy, indexed like the nodes; null for nodes.
	 */
	private double[][] place(HA graph, Y[] nodes, List<List<Integer>> rows, int count) {
		double[][] bends = new double[count][];
		boolean vertical = orientation == 0 || orientation == 2;
		boolean reversed = orientation == 2 || orientation == 3;
		double gap = Math.max(2 * grid, 20);
		double layerGap = Math.max(4 * grid, 50);
		int layers = rows.size();
		double[] rowBreadth = new double[layers];
		double[] rowDepth = new double[layers];
		double maxBreadth = 0;
		double totalDepth = 0;
		for (int k = 0; k < layers; k++) {
			for (int v : rows.get(k)) {
				if (v >= nodes.length) {
					rowBreadth[k] += gap;
					continue;
				}
				t r = graph.f(nodes[v]);
				rowBreadth[k] += (vertical ? r.getWidth() : r.getHeight()) + gap;
				rowDepth[k] = Math.max(rowDepth[k], vertical ? r.getHeight() : r.getWidth());
			}
			rowBreadth[k] -= gap;
			maxBreadth = Math.max(maxBreadth, rowBreadth[k]);
			totalDepth += rowDepth[k] + (k > 0 ? layerGap : 0);
		}
		double depthStart = 0;
		for (int k = 0; k < layers; k++) {
			double b = (maxBreadth - rowBreadth[k]) / 2;
			for (int v : rows.get(k)) {
				if (v >= nodes.length) {
					double d1 = reversed ? totalDepth - depthStart : depthStart;
					double d2 = reversed ? totalDepth - depthStart - rowDepth[k] : depthStart + rowDepth[k];
					bends[v] = vertical ? new double[] { b, d1, b, d2 } : new double[] { d1, b, d2, b };
					b += gap;
					continue;
				}
				t r = graph.f(nodes[v]);
				double breadth = vertical ? r.getWidth() : r.getHeight();
				double depth = vertical ? r.getHeight() : r.getWidth();
				double d = depthStart + (rowDepth[k] - depth) / 2;
				if (reversed) {
					d = totalDepth - d - depth;
				}
				double sb = snap(b);
				double sd = snap(d);
				r.setLocation(vertical ? sb : sd, vertical ? sd : sb);
				b += breadth + gap;
			}
			depthStart += rowDepth[k] + layerGap;
		}
		return bends;
	}

	private double snap(double value) {
		return Math.round(value / grid) * (double) grid;
	}
}
