// Plain stand-in for the graph library, written for this program from its callers.
package A.G;

/**
 * A layout animation. The morpher applies the layout at once, so there is nothing left to play.
 */
public class I {
	I() {
	}
}
