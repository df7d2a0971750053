// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints the graph of a view: the whole graph or a given area, at a scale factor, spread over
 * as many pages as the scaled area needs (row by row).
 */
public class cA implements Printable {
	private final P view;
	private byte clipType = 1;
	private Rectangle area;
	private double scale = 1;
	private byte scalingMode = 1;
	private int columns = 1;
	private int rows = 1;

	public cA(P view) {
		this.view = view;
	}

	/** @return the number of page columns of the last printout. */
	public int J() {
		return columns;
	}

	/** @return the number of page rows of the last printout. */
	public int H() {
		return rows;
	}

	/** Sets the area printed in clip type 2, in world coordinates. */
	public void A(Rectangle area) {
		this.area = area;
	}

	/** Sets the clip type: 1 the whole graph, 2 the given area. */
	public void A(byte clipType) {
		this.clipType = clipType;
	}

	/** Sets the scale factor. */
	public void A(double scale) {
		if (scale > 0) {
			this.scale = scale;
		}
	}

	/** Sets the scaling mode (1 = use the given factor). */
	public void B(byte mode) {
		// Only stored in this stub; pageCount and print always scale by the given factor, so every
		// mode acts as 1 here, unlike the library, whose other modes fit the printout to the
		// pages.
		scalingMode = mode;
	}

	/** @return the world area to print. */
	private Rectangle2D clip() {
		if (clipType == 2 && area != null) {
			return area;
		}
		Rectangle bounds = view.getGraph2D().ç();
		return new Rectangle2D.Double(bounds.x - 10, bounds.y - 10, bounds.width + 20, bounds.height + 20);
	}

	/** @return the number of pages for the page format. */
	int pageCount(PageFormat format) {
		Rectangle2D clip = clip();
		columns = Math.max(1, (int) Math.ceil(clip.getWidth() * scale / format.getImageableWidth() - 1e-9));
		rows = Math.max(1, (int) Math.ceil(clip.getHeight() * scale / format.getImageableHeight() - 1e-9));
		return columns * rows;
	}

	public int print(Graphics graphics, PageFormat format, int pageIndex) {
		if (pageIndex >= pageCount(format)) {
			return NO_SUCH_PAGE;
		}
		Rectangle2D clip = clip();
		double pageWidth = format.getImageableWidth() / scale;
		double pageHeight = format.getImageableHeight() / scale;
		double x = clip.getX() + (pageIndex % columns) * pageWidth;
		double y = clip.getY() + (pageIndex / columns) * pageHeight;
		Graphics2D g = (Graphics2D) graphics.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.translate(format.getImageableX(), format.getImageableY());
		g.clip(new Rectangle2D.Double(0, 0, format.getImageableWidth(), format.getImageableHeight()));
		g.scale(scale, scale);
		g.translate(-x, -y);
		g.clip(new Rectangle2D.Double(x, y, Math.min(pageWidth, clip.getMaxX() - x), Math.min(pageHeight, clip.getMaxY() - y)));
		RB background = view.getBackgroundRenderer();
		if (background != null) {
			background.paint(g, x, y, pageWidth, pageHeight);
		}
		view.paintGraph(g);
		g.dispose();
		return PAGE_EXISTS;
	}
}
