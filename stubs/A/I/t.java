// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import A.A.Y;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Node realizer: position (top-left), size, fill and line colour, line type and labels.
 * Works before it is bound to a node; once bound, changes repaint the graph's views.
 */
public class t {
	private double x;
	private double y;
	private double width = 30;
	private double height = 30;
	private Color fillColor = new Color(0xCC, 0xCC, 0xFF);
	private Color lineColor = Color.BLACK;
	private SA lineType = SA.J;
	private final List<GB> labels = new ArrayList<>();
	private Y node;
	private boolean selected;

	public t() {
	}

	/** @return the node this realizer is bound to, or null. */
	public Y getNode() {
		return node;
	}

	/** Sets width and height. */
	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
		changed();
	}

	/** Moves the top-left corner to the given world position. */
	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
		changed();
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public double getCenterX() {
		return x + width / 2;
	}

	public double getCenterY() {
		return y + height / 2;
	}

	public void setFillColor(Color color) {
		fillColor = color;
		changed();
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setLineColor(Color color) {
		lineColor = color;
		changed();
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineType(SA type) {
		lineType = type;
		changed();
	}

	/** @return the first label, created on demand. */
	public GB getLabel() {
		if (labels.isEmpty()) {
			labels.add(createNodeLabel());
		}
		return labels.get(0);
	}

	/** @return the label at the given index. */
	public GB getLabel(int index) {
		return labels.get(index);
	}

	/** @return the number of labels. */
	public int labelCount() {
		return labels.size();
	}

	/** Appends a further label. */
	public void addLabel(GB label) {
		labels.add(label);
		changed();
	}

	/** @return a new label that is not yet added. */
	public GB createNodeLabel() {
		return new GB();
	}

	void bindTo(Y node) {
		this.node = node;
	}

	void select(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			changed();
		}
	}

	boolean contains(double px, double py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	/** Paints the box and its labels, stacked top to bottom and centred. */
	void draw(Graphics2D g) {
		Rectangle2D box = new Rectangle2D.Double(x, y, width, height);
		if (fillColor != null) {
			g.setColor(fillColor);
			g.fill(box);
		}
		g.setColor(lineColor == null ? Color.BLACK : lineColor);
		g.setStroke(selected ? new BasicStroke(lineType.getLineWidth() + 2) : lineType);
		g.draw(box);
		double total = 0;
		for (GB label : labels) {
			total += label.X();
		}
		double top = y + (height - total) / 2;
		for (GB label : labels) {
			label.draw(g, x + width / 2, top);
			top += label.X();
		}
	}

	private void changed() {
		if (node != null) {
			node.H().changed();
		}
	}
}
