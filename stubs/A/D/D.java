// Plain stand-in for the graph library, written for this program from its callers.
package A.D;

/**
 * Data provider: looks up a value per graph element. Callers override the lookup they need.
 */
public class D {
	public D() {
	}

	/** @return the value for the given element; null by default. */
	public Object get(Object o) {
		return null;
	}

	/** @return the boolean value for the given element; false by default. */
	public boolean getBool(Object o) {
		return false;
	}
}
