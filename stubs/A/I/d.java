// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import A.A.H;
import A.A.Y;

import javax.swing.JPopupMenu;

/**
 * Popup mode: supplies the context menus an edit mode shows for nodes and edges.
 */
public class d {
	public d() {
	}

	/** @return the menu for the node, or null for none. */
	public JPopupMenu getNodePopup(Y node) {
		return null;
	}

	/** @return the menu for the edge, or null for none. */
	public JPopupMenu getEdgePopup(H edge) {
		return null;
	}
}
