// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import A.A.H;
import A.A.Y;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
 * A view of a graph: a Swing component that paints the graph under a zoom and a view point
 * (the world coordinate shown at the top-left corner) and passes the mouse events to its view
 * modes in the order they were added.
 */
public class P extends JComponent {
	private static final long serialVersionUID = 1L;

	private final HA graph;
	private double zoom = 1;
	private double viewX;
	private double viewY;
	private Rectangle worldRect = new Rectangle();
	private boolean gridMode;
	private int gridResolution = 10;
	private RB backgroundRenderer = new RB(this);
	private U graphRenderer = new U();
	private final List<LB> modes = new ArrayList<>();

	/**
	 * Creates a view on the graph and registers it with the graph.
	 */
	public P(HA graph) {
		this.graph = graph;
		graph.addView(this);
		setFocusable(true);
		setOpaque(true);
		MouseAdapter dispatcher = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				for (LB mode : modeList()) {
					mode.pressed(e);
				}
			}

			public void mouseReleased(MouseEvent e) {
				for (LB mode : modeList()) {
					mode.released(e);
				}
			}

			public void mouseClicked(MouseEvent e) {
				for (LB mode : modeList()) {
					mode.clicked(e);
				}
			}

			public void mouseDragged(MouseEvent e) {
				for (LB mode : modeList()) {
					mode.dragged(e);
				}
			}
		};
		addMouseListener(dispatcher);
		addMouseMotionListener(dispatcher);
		// Tips come from getToolTipText(MouseEvent), so the view stays registered.
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	/** @return the graph shown. */
	public HA getGraph2D() {
		return graph;
	}

	/** @return the component that paints the graph (this view). */
	public JComponent getCanvasComponent() {
		return this;
	}

	/** Appends a view mode. */
	public void addViewMode(LB mode) {
		modes.add(mode);
		mode.activate(this, null);
	}

	/** @return an iterator over the view modes, in the order they were added. */
	public Iterator<LB> getViewModes() {
		return modeList().iterator();
	}

	/** Sets the cursor of the view. */
	public void setViewCursor(Cursor cursor) {
		setCursor(cursor);
	}

	public void setGridMode(boolean on) {
		gridMode = on;
		repaint();
	}

	public void setGridResolution(int resolution) {
		gridResolution = Math.max(1, resolution);
		repaint();
	}

	public double getZoom() {
		return zoom;
	}

	/** Sets the zoom factor, keeping the centre of the view in place. */
	public void setZoom(double newZoom) {
		if (!(newZoom > 0) || Double.isInfinite(newZoom)) {
			return;
		}
		double cx = viewX + getWidth() / 2.0 / zoom;
		double cy = viewY + getHeight() / 2.0 / zoom;
		zoom = newZoom;
		viewX = cx - getWidth() / 2.0 / zoom;
		viewY = cy - getHeight() / 2.0 / zoom;
		repaint();
	}

	/** Sets the world area the view may be scrolled over (kept). */
	public void setWorldRect(int x, int y, int width, int height) {
		worldRect = new Rectangle(x, y, width, height);
	}

	/** @return the world coordinate at the top-left corner. */
	public Point getViewPoint() {
		return new Point((int) Math.round(viewX), (int) Math.round(viewY));
	}

	/** Scrolls so that the given world coordinate is at the top-left corner. */
	public void setViewPoint(int x, int y) {
		viewX = x;
		viewY = y;
		repaint();
	}

	/** Zooms (at most to 100 %) and scrolls so that the whole graph fits into the view. */
	public void fitContent() {
		Rectangle bounds = graph.ç();
		if (bounds.isEmpty()) {
			// Nodes added later are laid out from the origin, so show it near the top-left corner.
			zoom = 1;
			viewX = bounds.x - 20;
			viewY = bounds.y - 20;
		} else {
			zoomTo(new Rectangle2D.Double(bounds.x - 20, bounds.y - 20, bounds.width + 40, bounds.height + 40));
			zoom = Math.min(zoom, 1);
			viewX = bounds.getCenterX() - getWidth() / 2.0 / zoom;
			viewY = bounds.getCenterY() - getHeight() / 2.0 / zoom;
		}
		repaint();
	}

	/** Makes changes visible. */
	public void updateView() {
		repaint();
	}

	public RB getBackgroundRenderer() {
		return backgroundRenderer;
	}

	public void setBackgroundRenderer(RB renderer) {
		backgroundRenderer = renderer;
		repaint();
	}

	public U getGraph2DRenderer() {
		return graphRenderer;
	}

	public void setGraph2DRenderer(U renderer) {
		graphRenderer = renderer;
		repaint();
	}

	/** @return the visible area in world coordinates. */
	public Rectangle getVisibleRect() {
		return new Rectangle2D.Double(viewX, viewY, getWidth() / zoom, getHeight() / zoom).getBounds();
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		if (backgroundRenderer != null) {
			backgroundRenderer.paint(g2, 0, 0, getWidth(), getHeight());
		}
		double step = gridResolution * zoom;
		if (gridMode && step >= 8) {
			g2.setColor(new Color(0, 0, 0, 40));
			double x0 = (Math.ceil(viewX / gridResolution) * gridResolution - viewX) * zoom;
			double y0 = (Math.ceil(viewY / gridResolution) * gridResolution - viewY) * zoom;
			for (double x = x0; x < getWidth(); x += step) {
				for (double y = y0; y < getHeight(); y += step) {
					g2.fillRect((int) x, (int) y, 1, 1);
				}
			}
		}
		g2.scale(zoom, zoom);
		g2.translate(-viewX, -viewY);
		paintGraph(g2);
		for (LB mode : modeList()) {
			mode.paintOver(g2);
		}
		g2.dispose();
	}

	/** @return the tip of the first edit mode that has one for the element under the mouse. */
	public String getToolTipText(MouseEvent e) {
		for (LB mode : modeList()) {
			String tip = mode instanceof dA ? ((dA) mode).tipAt(e.getX(), e.getY()) : null;
			if (tip != null) {
				return tip;
			}
		}
		return null;
	}

	/** Paints the graph through the renderer, in world coordinates. */
	void paintGraph(Graphics2D g) {
		if (graphRenderer != null) {
			graphRenderer.paint(g, graph);
		}
	}

	private List<LB> modeList() {
		return new ArrayList<>(modes);
	}

	double toWorldX(int x) {
		return viewX + x / zoom;
	}

	double toWorldY(int y) {
		return viewY + y / zoom;
	}

	/** @return the value rounded to the grid if grid mode is on. */
	double snap(double value) {
		return gridMode ? Math.round(value / gridResolution) * (double) gridResolution : value;
	}

	/** @return the topmost node, else the nearest edge near the point (view coordinates), else null. */
	Object hit(int x, int y) {
		double wx = toWorldX(x);
		double wy = toWorldY(y);
		Y[] nodes = graph.ä();
		for (int n = nodes.length - 1; n >= 0; n--) {
			if (graph.f(nodes[n]).contains(wx, wy)) {
				return nodes[n];
			}
		}
		Object nearest = null;
		double best = 4 / zoom;
		for (H edge : graph.Ó()) {
			double distance = graph.X(edge).distance(wx, wy);
			if (distance <= best) {
				nearest = edge;
				best = distance;
			}
		}
		return nearest;
	}

	/** Zooms and scrolls so that the world rectangle fills the view. */
	void zoomTo(Rectangle2D area) {
		if (getWidth() > 0 && getHeight() > 0 && area.getWidth() > 0 && area.getHeight() > 0) {
			zoom = Math.min(getWidth() / area.getWidth(), getHeight() / area.getHeight());
		}
		viewX = area.getCenterX() - getWidth() / 2.0 / zoom;
		viewY = area.getCenterY() - getHeight() / 2.0 / zoom;
		repaint();
	}

	/** Scrolls by the given amount of view pixels. */
	void scrollBy(int dx, int dy) {
		viewX += dx / zoom;
		viewY += dy / zoom;
		repaint();
	}

	/** @return true while an edit mode of this view has a child mode. */
	boolean childActive() {
		for (LB mode : modeList()) {
			if (mode instanceof dA && ((dA) mode).hasChild()) {
				return true;
			}
		}
		return false;
	}
}
