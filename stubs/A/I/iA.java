// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

/**
 * Bridge calculator setting for edge crossings (kept; edges are drawn without bridges).
 */
public class iA {
	private short mode;

	public iA() {
	}

	/** Sets the crossing mode. */
	public void C(short mode) {
		// Only stored in this stub; nothing reads the mode.
		this.mode = mode;
	}
}
