// Plain stand-in for the graph library, written for this program from its callers.
package A.A;

import A.I.HA;

/**
 * A directed edge from a source node to a target node. Created only by its graph.
 */
public class H {
	private final HA graph;
	private final Y source;
	private final Y target;

	/**
	 * Creates an edge of the given graph (called by the graph).
	 */
	public H(HA graph, Y source, Y target) {
		this.graph = graph;
		this.source = source;
		this.target = target;
	}

	/**
	 * @return the graph this edge belongs to.
	 */
	public HA a() {
		return graph;
	}

	/** @return the node the edge starts at. */
	public Y source() {
		return source;
	}

	/** @return the node the edge points to. */
	public Y target() {
		return target;
	}
}
