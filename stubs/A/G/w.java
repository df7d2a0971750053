// Plain stand-in for the graph library, written for this program from its callers.
package A.G;

import A.I.HA;

/**
 * A layout algorithm that rearranges a graph in place.
 */
public interface w {
	/** Lays out the given graph. */
	void B(HA graph);
}
