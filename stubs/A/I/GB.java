// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

/**
 * A node label: text with font name, size and style, and an optional icon left of the text.
 * Measured with real font metrics, independent of any screen.
 */
public class GB {
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
	private static final double PAD = 2;
	private static final double ICON_GAP = 3;

	private String text = "";
	private String fontName = Font.DIALOG;
	private int fontSize = 12;
	private int fontStyle = Font.PLAIN;
	private Icon icon;
	private byte placement;

	public GB() {
	}

	/** Sets the placement of the label in its node (kept; labels are stacked top to bottom). */
	public void F(byte placement) {
		this.placement = placement;
	}

	/** Sets the text. */
	public void B(String text) {
		this.text = text == null ? "" : text;
	}

	/** Sets the font size. */
	public void B(int size) {
		fontSize = Math.max(1, size);
	}

	/** Sets the font name. */
	public void A(String name) {
		if (name != null) {
			fontName = name;
		}
	}

	/** Sets the font style (Font.PLAIN, BOLD, ITALIC). */
	public void A(int style) {
		fontStyle = style;
	}

	/** Sets the icon drawn left of the text (may be null). */
	public void A(Icon icon) {
		this.icon = icon;
	}

	/** @return the text. */
	public String getText() {
		return text;
	}

	/** @return the height of the label including icon and padding. */
	public double X() {
		double textHeight = text.isEmpty() ? 0 : metrics().getHeight();
		double height = Math.max(textHeight, icon == null ? 0 : icon.getIconHeight());
		return height > 0 ? height + 2 * PAD : 0;
	}

	/** @return the width of the label including icon and padding. */
	public double i() {
		double width = textWidth();
		if (icon != null) {
			width += icon.getIconWidth() + (width > 0 ? ICON_GAP : 0);
		}
		return width > 0 ? width + 2 * PAD : 0;
	}

	private Font font() {
		return new Font(fontName, fontStyle, fontSize);
	}

	private LineMetrics metrics() {
		return font().getLineMetrics(text, FRC);
	}

	private double textWidth() {
		if (text.isEmpty()) {
			return 0;
		}
		Rectangle2D bounds = font().getStringBounds(text, FRC);
		return bounds.getWidth();
	}

	/** Draws the label centred on centerX, with its top at top. */
	void draw(Graphics2D g, double centerX, double top) {
		double height = X();
		double x = centerX - i() / 2 + PAD;
		if (icon != null) {
			int iy = (int) Math.round(top + (height - icon.getIconHeight()) / 2);
			icon.paintIcon(null, g, (int) Math.round(x), iy);
			x += icon.getIconWidth() + ICON_GAP;
		}
		if (!text.isEmpty()) {
			LineMetrics lm = metrics();
			g.setFont(font());
			float baseline = (float) (top + (height - lm.getHeight()) / 2 + lm.getAscent());
			g.drawString(text, (float) x, baseline);
		}
	}
}
