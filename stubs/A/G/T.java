// Plain stand-in for the graph library, written for this program from its callers.
package A.G;

import A.I.HA;

/**
 * Layout morpher: computes a new layout for a graph with the given layouter.
 */
public class T {
	private final w layouter;

	public T(w layouter) {
		this.layouter = layouter;
	}

	/**
	 * Lays out the graph (the result is applied right away) and returns the animation towards it.
	 */
	public I è(HA graph) {
		layouter.B(graph);
		return new I();
	}
}
