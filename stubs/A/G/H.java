// Plain stand-in for the graph library, written for this program from its callers.
package A.G;

/**
 * Holder of the data-provider key for the dependency type of an edge.
 */
public class H {
	/** Key of the provider that gives the dependency type per edge. */
	public static final Object Ѿ = "A.G.H.Ѿ";

	private H() {
	}
}
