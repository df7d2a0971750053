// Plain stand-in for the graph library, written for this program from its callers.
package A.H;

import A.I.HA;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the graph as a GIF image.
 */
public class C extends G {
	public C() {
	}

	public String C() {
		return "gif";
	}

	public void A(HA graph, OutputStream out) throws IOException {
		writeImage(graph, "gif", out);
	}
}
