// Plain stand-in for the graph library, written for this program from its callers.
package A.A;

/**
 * Cursor over a snapshot of edges, so edges may be removed while iterating.
 */
public class Z {
	private final H[] edges;
	private int index = 0;

	public Z(H[] edges) {
		this.edges = edges;
	}

	/** @return true while the cursor is on an element. */
	public boolean C() {
		return index < edges.length;
	}

	/** @return the current edge. */
	public H K() {
		return edges[index];
	}

	/** Moves to the next element. */
	public void B() {
		index++;
	}
}
