// Plain stand-in for the graph library, written for this program from its callers.
package A.H;

import A.I.HA;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes the graph as an image through a given ImageIO writer (PNG, BMP, ...).
 */
public class A_2 extends G {
	private final ImageWriter writer;

	public A_2(ImageWriter writer) {
		this.writer = writer;
	}

	/** @return the writer's first file suffix. */
	public String C() {
		return writer.getOriginatingProvider().getFileSuffixes()[0];
	}

	public void A(HA graph, OutputStream out) throws IOException {
		synchronized (writer) {
			ImageOutputStream stream = ImageIO.createImageOutputStream(out);
			if (stream == null) {
				throw new IOException("No image output stream");
			}
			try {
				writer.setOutput(stream);
				writer.write(render(graph));
			} finally {
				// Closing flushes the cache; the underlying stream stays open.
				stream.close();
				writer.reset();
			}
		}
	}
}
