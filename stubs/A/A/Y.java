// Plain stand-in for the graph library, written for this program from its callers.
package A.A;

import A.I.HA;

/**
 * A node. Created only by its graph.
 */
public class Y {
	private final HA graph;

	/**
	 * Creates a node of the given graph (called by the graph).
	 */
	public Y(HA graph) {
		this.graph = graph;
	}

	/**
	 * @return the graph this node belongs to.
	 */
	public HA H() {
		return graph;
	}

	/**
	 * @return a snapshot cursor over all incoming and outgoing edges of this node.
	 */
	public Z I() {
		return graph.edgesAt(this);
	}
}
