// Plain stand-in for the graph library, written for this program from its callers.
package A.G.K;

import A.I.HA;

/**
 * Edge rerouter. Edges are drawn as straight lines between nodes, so there are no bends to reroute.
 */
public class G {
	public G() {
	}

	/** Reroutes all edges of the graph (nothing to do for straight edges). */
	public void B(HA graph) {
	}
}
