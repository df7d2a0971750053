// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Drag mode that scrolls the view when the mouse is dragged from an empty spot.
 */
public class TA extends LB {
	private int lastX;
	private int lastY;
	private boolean active;

	public TA() {
	}

	void pressed(MouseEvent e) {
		active = SwingUtilities.isLeftMouseButton(e) && !e.isPopupTrigger() && !view().childActive()
				&& view().hit(e.getX(), e.getY()) == null;
		lastX = e.getX();
		lastY = e.getY();
	}

	void dragged(MouseEvent e) {
		if (active) {
			view().scrollBy(lastX - e.getX(), lastY - e.getY());
			lastX = e.getX();
			lastY = e.getY();
		}
	}

	void released(MouseEvent e) {
		active = false;
	}
}
