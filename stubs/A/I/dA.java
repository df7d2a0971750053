// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import A.A.H;
import A.A.Y;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Edit mode: a click selects, a drag moves a node (where resizing is allowed, a drag that starts
 * within a few pixels of a node's border resizes it instead, the opposite side or corner staying),
 * a popup trigger shows the popup mode's menu (once per mouse event), and the view asks the tip
 * hooks for the element under the mouse. A child mode, while set, receives the mouse events instead.
 */
public class dA extends LB {
	private boolean nodeTips;
	private boolean edgeTips;
	private boolean nodeCreation;
	private boolean edgeCreation;
	private boolean bendCreation;
	private boolean moveLabels;
	private boolean nodeEditing;
	private boolean resizeNodes;
	private d popupMode;
	private LB child;
	private t draggedNode;
	private double dragOffsetX;
	private double dragOffsetY;
	private boolean resizeX;
	private boolean resizeY;
	private double fixedX;
	private double fixedY;

	public dA() {
	}

	public void showNodeTips(boolean show) {
		nodeTips = show;
	}

	public void showEdgeTips(boolean show) {
		edgeTips = show;
	}

	/**
	 * Only stored in this stub, and so are the edge, bend, label and editing flags below; no
	 * press, drag or click reads them, so a click on empty space never creates a node, unlike the
	 * library's edit mode, where these flags switch creation and editing on.
	 */
	public void allowNodeCreation(boolean allow) {
		nodeCreation = allow;
	}

	public void allowEdgeCreation(boolean allow) {
		edgeCreation = allow;
	}

	public void allowBendCreation(boolean allow) {
		bendCreation = allow;
	}

	public void allowMoveLabels(boolean allow) {
		moveLabels = allow;
	}

	public void allowNodeEditing(boolean allow) {
		nodeEditing = allow;
	}

	public void allowResizeNodes(boolean allow) {
		resizeNodes = allow;
	}

	/** Sets the popup mode asked for context menus. */
	public void setPopupMode(d mode) {
		popupMode = mode;
	}

	/**
	 * Installs a child mode that gets the mouse events until it finishes.
	 *
	 * @param mode the child mode.
	 * @param pressEvent the press that started it, or null.
	 * @param lastEvent the latest event, or null.
	 */
	public void setChild(LB mode, MouseEvent pressEvent, MouseEvent lastEvent) {
		child = mode;
		mode.activate(view(), this);
	}

	/** @return the tool tip for the node, or null. */
	protected String getNodeTip(Y node) {
		return null;
	}

	/** @return the tool tip for the edge, or null. */
	protected String getEdgeTip(H edge) {
		return null;
	}

	boolean hasChild() {
		return child != null;
	}

	void childDone(LB mode) {
		if (child == mode) {
			child = null;
			view().setViewCursor(Cursor.getDefaultCursor());
			view().repaint();
		}
	}

	void pressed(MouseEvent e) {
		if (child != null) {
			child.pressed(e);
		} else if (!popup(e) && SwingUtilities.isLeftMouseButton(e)) {
			Object hit = view().hit(e.getX(), e.getY());
			if (hit instanceof Y) {
				draggedNode = view().getGraph2D().f((Y) hit);
				dragOffsetX = view().toWorldX(e.getX()) - draggedNode.getX();
				dragOffsetY = view().toWorldY(e.getY()) - draggedNode.getY();
				double near = 4 / view().getZoom();
				resizeX = resizeNodes && (dragOffsetX <= near || dragOffsetX >= draggedNode.getWidth() - near);
				resizeY = resizeNodes && (dragOffsetY <= near || dragOffsetY >= draggedNode.getHeight() - near);
				fixedX = dragOffsetX <= near ? draggedNode.getX() + draggedNode.getWidth() : draggedNode.getX();
				fixedY = dragOffsetY <= near ? draggedNode.getY() + draggedNode.getHeight() : draggedNode.getY();
			}
		}
	}

	void released(MouseEvent e) {
		if (child != null) {
			child.released(e);
		} else {
			popup(e);
			draggedNode = null;
		}
	}

	void clicked(MouseEvent e) {
		if (child == null && SwingUtilities.isLeftMouseButton(e)) {
			view().getGraph2D().select(view().hit(e.getX(), e.getY()));
		}
	}

	/** @return the tip the hooks give for the element at the point (view coordinates), or null. */
	String tipAt(int x, int y) {
		if (child != null) {
			return null;
		}
		Object hit = view().hit(x, y);
		if (hit instanceof Y && nodeTips) {
			return getNodeTip((Y) hit);
		} else if (hit instanceof H && edgeTips) {
			return getEdgeTip((H) hit);
		}
		return null;
	}

	void dragged(MouseEvent e) {
		if (child != null) {
			child.dragged(e);
		} else if (draggedNode != null && (resizeX || resizeY)) {
			double x = view().snap(view().toWorldX(e.getX()));
			double y = view().snap(view().toWorldY(e.getY()));
			draggedNode.setSize(resizeX ? Math.abs(x - fixedX) : draggedNode.getWidth(),
					resizeY ? Math.abs(y - fixedY) : draggedNode.getHeight());
			draggedNode.setLocation(resizeX ? Math.min(x, fixedX) : draggedNode.getX(),
					resizeY ? Math.min(y, fixedY) : draggedNode.getY());
		} else if (draggedNode != null) {
			draggedNode.setLocation(view().snap(view().toWorldX(e.getX()) - dragOffsetX),
					view().snap(view().toWorldY(e.getY()) - dragOffsetY));
		}
	}

	void paintOver(Graphics2D g) {
		if (child != null) {
			child.paintOver(g);
		}
	}

	/** Shows the popup for the element under a popup trigger; at most one popup per event. */
	private boolean popup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return false;
		}
		if (e.isConsumed() || popupMode == null) {
			return true;
		}
		Object hit = view().hit(e.getX(), e.getY());
		JPopupMenu menu = null;
		if (hit instanceof Y) {
			menu = popupMode.getNodePopup((Y) hit);
		} else if (hit instanceof H) {
			menu = popupMode.getEdgePopup((H) hit);
		}
		if (menu != null) {
			menu.show(view(), e.getX(), e.getY());
			e.consume();
		}
		return true;
	}
}
