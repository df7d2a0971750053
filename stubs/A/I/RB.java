// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Background renderer: fills the view with a colour.
 */
public class RB {
	private final P view;
	private Color color = Color.WHITE;

	public RB(P view) {
		this.view = view;
	}

	/** Sets the background colour. */
	public void A(Color color) {
		this.color = color;
		if (view != null) {
			view.repaint();
		}
	}

	/** @return the background colour. */
	public Color B() {
		return color;
	}

	void paint(Graphics2D g, double x, double y, double width, double height) {
		if (color != null) {
			g.setColor(color);
			g.fill(new Rectangle2D.Double(x, y, width, height));
		}
	}
}
