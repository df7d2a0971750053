// Plain stand-in for the graph library, written for this program from its callers.
package A.G;

/**
 * A layout algorithm with an orientation.
 */
public interface q extends w {
	/**
	 * Sets the orientation: 0 top to bottom, 1 left to right, 2 bottom to top, 3 right to left.
	 */
	void E(byte orientation);
}
