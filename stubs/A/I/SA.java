// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import java.awt.BasicStroke;

/**
 * Line type: the stroke used for node borders and edges.
 */
public final class SA extends BasicStroke {
	/** Normal solid line. */
	public static final SA J = new SA(1f, null);
	/** Dashed line. */
	public static final SA P = new SA(1f, new float[] {6f, 4f});
	/** Thick solid line. */
	public static final SA I = new SA(3f, null);

	private SA(float width, float[] dash) {
		super(width, CAP_BUTT, JOIN_MITER, 10f, dash, 0f);
	}
}
