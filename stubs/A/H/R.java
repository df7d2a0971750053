// Plain stand-in for the graph library, written for this program from its callers.
package A.H;

import A.I.HA;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the graph as a JPG image.
 */
public class R extends G {
	public R() {
	}

	public String C() {
		return "jpg";
	}

	public void A(HA graph, OutputStream out) throws IOException {
		writeImage(graph, "jpg", out);
	}
}
