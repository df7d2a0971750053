// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/**
 * Arrow head drawn at the target end of an edge.
 */
public final class C {
	/** Standard filled arrow head. */
	public static final C V = new C(10, 4, false);
	/** Hollow white triangle (inheritance mark). */
	public static final C O = new C(13, 7, true);
	/** No arrow. */
	public static final C P = new C(0, 0, false);

	private final double length;
	private final double halfWidth;
	private final boolean hollow;

	private C(double length, double halfWidth, boolean hollow) {
		this.length = length;
		this.halfWidth = halfWidth;
		this.hollow = hollow;
	}

	/** Draws the head with its tip at (x, y), pointing along the unit vector (dx, dy). */
	void draw(Graphics2D g, double x, double y, double dx, double dy, Color color) {
		if (length == 0) {
			return;
		}
		double bx = x - dx * length;
		double by = y - dy * length;
		Path2D head = new Path2D.Double();
		head.moveTo(x, y);
		head.lineTo(bx - dy * halfWidth, by + dx * halfWidth);
		head.lineTo(bx + dy * halfWidth, by - dx * halfWidth);
		head.closePath();
		g.setColor(hollow ? Color.WHITE : color);
		g.fill(head);
		g.setColor(color);
		g.setStroke(new BasicStroke(1f));
		g.draw(head);
	}
}
