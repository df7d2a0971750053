// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingUtilities;

/**
 * Child mode that zooms the view to a rectangle dragged with the mouse, then finishes. Any
 * other button cancels it.
 */
public class u extends LB {
	private double startX;
	private double startY;
	private Rectangle2D area;

	public u() {
	}

	void pressed(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			area = null;
			finish();
			return;
		}
		startX = view().toWorldX(e.getX());
		startY = view().toWorldY(e.getY());
		area = new Rectangle2D.Double(startX, startY, 0, 0);
	}

	void dragged(MouseEvent e) {
		if (area != null) {
			area.setFrameFromDiagonal(startX, startY, view().toWorldX(e.getX()), view().toWorldY(e.getY()));
			view().repaint();
		}
	}

	void released(MouseEvent e) {
		// The area of the last drag is used, so several such modes zoom to the same rectangle.
		if (area != null) {
			double zoom = view().getZoom();
			if (area.getWidth() * zoom > 3 && area.getHeight() * zoom > 3) {
				view().zoomTo(area);
			}
			area = null;
		}
		finish();
	}

	void paintOver(Graphics2D g) {
		if (area != null) {
			g.setColor(Color.BLUE);
			g.setStroke(new BasicStroke((float) (1 / view().getZoom())));
			g.draw(area);
		}
	}
}
