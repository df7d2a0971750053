// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

/**
 * Concrete edge realizer drawing a straight line.
 */
public class k extends i {
	public k() {
	}
}
