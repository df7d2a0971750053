// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

/**
 * Base of the view modes, which receive the mouse events of their view in the order they
 * were added.
 */
public abstract class LB {
	private P view;
	private dA parent;

	protected LB() {
	}

	void activate(P view, dA parent) {
		this.view = view;
		this.parent = parent;
	}

	P view() {
		return view;
	}

	/** Ends a child mode and hands control back to its parent. */
	void finish() {
		if (parent != null) {
			parent.childDone(this);
		}
	}

	void pressed(MouseEvent e) {
	}

	void released(MouseEvent e) {
	}

	void clicked(MouseEvent e) {
	}

	void dragged(MouseEvent e) {
	}

	/** Paints feedback over the graph, in world coordinates. */
	void paintOver(Graphics2D g) {
	}
}
