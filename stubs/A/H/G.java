// Plain stand-in for the graph library, written for this program from its callers.
package A.H;

import A.I.HA;
import A.I.P;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes a graph to a stream in one file format. Image formats render the graph's current view.
 * The stream is left open for the caller to close.
 */
public abstract class G {
	protected G() {
	}

	/** @return the file extension, without a dot. */
	public abstract String C();

	/** Writes the graph to the stream. */
	public abstract void A(HA graph, OutputStream out) throws IOException;

	/**
	 * Renders the graph's current view (a whole-graph view if it has none) into an RGB image.
	 */
	protected static BufferedImage render(HA graph) {
		P view = graph.getCurrentView();
		if (view == null) {
			view = new P(graph);
			B config = new B();
			config.B(B.C);
			config.A(graph);
			config.A(view);
		}
		BufferedImage image = new BufferedImage(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		view.print(g);
		g.dispose();
		return image;
	}

	/** Writes the current view as an image through ImageIO in the named format. */
	protected static void writeImage(HA graph, String format, OutputStream out) throws IOException {
		if (!ImageIO.write(render(graph), format, out)) {
			throw new IOException("No image writer for " + format);
		}
	}
}
