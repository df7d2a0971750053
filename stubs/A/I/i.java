// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import A.A.H;
import A.A.Y;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

/**
 * Edge realizer: line colour, line type, target arrow and selection. The edge is drawn as a
 * straight line between the node centres, clipped at both node borders.
 */
public class i {
	private Color lineColor = Color.BLACK;
	private SA lineType = SA.J;
	private C targetArrow = C.P;
	private boolean selected;
	private H edge;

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

	/** @return the visible segment, clipped at the node borders, or null if the nodes overlap. */
	private Line2D segment() {
		HA graph = edge.a();
		t s = graph.f(edge.source());
		t d = graph.f(edge.target());
		double dx = d.getCenterX() - s.getCenterX();
		double dy = d.getCenterY() - s.getCenterY();
		double len = Math.hypot(dx, dy);
		if (len == 0) {
			return null;
		}
		double ux = dx / len;
		double uy = dy / len;
		double from = border(s, ux, uy);
		double to = len - border(d, ux, uy);
		if (to <= from) {
			return null;
		}
		return new Line2D.Double(s.getCenterX() + ux * from, s.getCenterY() + uy * from,
				s.getCenterX() + ux * to, s.getCenterY() + uy * to);
	}

	/** Distance from the centre of r to its border along the unit vector (ux, uy). */
	private static double border(t r, double ux, double uy) {
		double tx = ux == 0 ? Double.MAX_VALUE : r.getWidth() / 2 / Math.abs(ux);
		double ty = uy == 0 ? Double.MAX_VALUE : r.getHeight() / 2 / Math.abs(uy);
		return Math.min(tx, ty);
	}

	/** @return the distance of the point from the drawn edge. */
	double distance(double px, double py) {
		Line2D line = segment();
		return line == null ? Double.MAX_VALUE : line.ptSegDist(px, py);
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
		Line2D line = segment();
		if (line == null) {
			return;
		}
		g.draw(line);
		double len = line.getP1().distance(line.getP2());
		targetArrow.draw(g, line.getX2(), line.getY2(), (line.getX2() - line.getX1()) / len,
				(line.getY2() - line.getY1()) / len, color);
	}
}
