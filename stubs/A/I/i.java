// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import A.A.H;
import A.A.Y;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * Edge realizer: line colour, line type, target arrow, selection and bends. The edge is drawn
 * from the source centre through its bends to the target centre, clipped at both node borders;
 * each edge of a two-way pair (an edge both ways between two nodes) is moved to its own side.
 */
public class i {
	/** Distance by which each edge of a two-way pair is moved to its own side. */
	private static final double APART = 5;

	private Color lineColor = Color.BLACK;
	private SA lineType = SA.J;
	private C targetArrow = C.P;
	private boolean selected;
	private H edge;
	double[] bends = new double[0];

	public i() {
	}

	/** @return a plain copy of the given realizer. */
	public i createCopy(i source) {
		i copy = new k();
		copy.lineColor = source.lineColor;
		copy.lineType = source.lineType;
		copy.targetArrow = source.targetArrow;
		return copy;
	}

	/** @return the edge this realizer is bound to, or null. */
	public H getEdge() {
		return edge;
	}

	public C getTargetArrow() {
		return targetArrow;
	}

	public void setTargetArrow(C arrow) {
		targetArrow = arrow;
		repaint();
	}

	public void setLineType(SA type) {
		lineType = type;
		repaint();
	}

	public void setLineColor(Color color) {
		lineColor = color;
		repaint();
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setSelected(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			repaint();
		}
	}

	/** Repaints the views showing this edge; nothing while unbound. */
	public void repaint() {
		if (edge != null) {
			edge.a().changed();
		}
	}

	void bindTo(H edge) {
		this.edge = edge;
	}

	/**
	 * Sets the bends the edge runs through, from source to target (set by the layouter).
	 *
	 * @param xy the world coordinates x1, y1, x2, y2, ...; none for a straight edge.
	 */
	public void setBends(double... xy) {
		bends = xy.clone();
		repaint();
	}

	/**
	 * @return the drawn polyline as x, y pairs: source centre, bends, target centre, with the end
	 *         points moved to the node borders and, for a two-way pair, each segment moved aside;
	 *         null if a node covers its neighbouring point.
	 */
	private double[] points() {
		HA graph = edge.a();
		t s = graph.f(edge.source());
		t d = graph.f(edge.target());
		double[] p = new double[bends.length + 4];
		p[0] = s.getCenterX();
		p[1] = s.getCenterY();
		System.arraycopy(bends, 0, p, 2, bends.length);
		p[p.length - 2] = d.getCenterX();
		p[p.length - 1] = d.getCenterY();
		if (s != d && graph.B(edge.target(), edge.source())) {
			p = apart(p);
		}
		return clip(p, 0, 2, s) && clip(p, p.length - 2, p.length - 4, d) ? p : null;
	}

	/**
	 * @return the polyline with each segment moved by APART to its left (seen from its start), so
	 *         the edge of the opposite direction lies on the other side.
	 */
	private static double[] apart(double[] p) {
		double[] q = new double[2 * p.length - 4];
		for (int k = 0; k + 3 < p.length; k += 2) {
			double dx = p[k + 2] - p[k];
			double dy = p[k + 3] - p[k + 1];
			double f = APART / Math.max(Math.hypot(dx, dy), 1e-9);
			q[2 * k] = p[k] + dy * f;
			q[2 * k + 1] = p[k + 1] - dx * f;
			q[2 * k + 2] = p[k + 2] + dy * f;
			q[2 * k + 3] = p[k + 3] - dx * f;
		}
		return q;
	}

	/**
	 * Moves the end point at index e (a point within r) towards the point at index o, onto the
	 * border of r.
	 *
	 * @return false if the point at index o lies within r.
	 */
	private static boolean clip(double[] p, int e, int o, t r) {
		double dx = p[o] - p[e];
		double dy = p[o + 1] - p[e + 1];
		double len = Math.hypot(dx, dy);
		if (len == 0) {
			return false;
		}
		double b = border(r, p[e], p[e + 1], dx / len, dy / len);
		if (b >= len) {
			return false;
		}
		p[e] += dx / len * b;
		p[e + 1] += dy / len * b;
		return true;
	}

	/** Distance from the point (px, py) within r to the border of r along the unit vector (ux, uy). */
	private static double border(t r, double px, double py, double ux, double uy) {
		double tx = ux == 0 ? Double.MAX_VALUE : ((ux > 0 ? r.getX() + r.getWidth() : r.getX()) - px) / ux;
		double ty = uy == 0 ? Double.MAX_VALUE : ((uy > 0 ? r.getY() + r.getHeight() : r.getY()) - py) / uy;
		return Math.min(tx, ty);
	}

	/** @return the distance of the point from the drawn edge. */
	double distance(double px, double py) {
		double[] p = points();
		double result = Double.MAX_VALUE;
		for (int k = 0; p != null && k + 3 < p.length; k += 2) {
			result = Math.min(result, Line2D.ptSegDist(p[k], p[k + 1], p[k + 2], p[k + 3], px, py));
		}
		return result;
	}

	/** Paints the edge with its arrow; a self loop is drawn as a small circle at the corner. */
	void draw(Graphics2D g) {
		Color color = lineColor == null ? Color.BLACK : lineColor;
		g.setColor(color);
		g.setStroke(selected ? new BasicStroke(lineType.getLineWidth() + 2) : lineType);
		if (edge.source() == edge.target()) {
			Y node = edge.source();
			t r = edge.a().f(node);
			g.draw(new Ellipse2D.Double(r.getX() + r.getWidth() - 8, r.getY() - 8, 16, 16));
			return;
		}
		double[] p = points();
		if (p == null) {
			return;
		}
		Path2D line = new Path2D.Double();
		line.moveTo(p[0], p[1]);
		for (int k = 2; k < p.length; k += 2) {
			line.lineTo(p[k], p[k + 1]);
		}
		g.draw(line);
		int n = p.length;
		double len = Math.hypot(p[n - 2] - p[n - 4], p[n - 1] - p[n - 3]);
		targetArrow.draw(g, p[n - 2], p[n - 1], (p[n - 2] - p[n - 4]) / len, (p[n - 1] - p[n - 3]) / len, color);
	}
}
