// Plain stand-in for the graph library, written for this program from its callers.
package A.H;

import A.A.Y;
import A.I.GB;
import A.I.HA;
import A.I.t;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Writes the graph as GML text (UTF-8): nodes with label and geometry, directed edges.
 */
public class H extends G {
	public H() {
	}

	public String C() {
		return "gml";
	}

	public void A(HA graph, OutputStream out) throws IOException {
		Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		Map<Y, Integer> ids = new IdentityHashMap<>();
		w.write("graph [\n\tdirected 1\n");
		for (Y node : graph.ä()) {
			int id = ids.size();
			ids.put(node, id);
			t r = graph.f(node);
			StringBuilder label = new StringBuilder();
			for (int n = 0; n < r.labelCount(); n++) {
				GB part = r.getLabel(n);
				if (!part.getText().isEmpty()) {
					label.append(label.length() > 0 ? " " : "").append(part.getText());
				}
			}
			w.write("\tnode [\n\t\tid " + id + "\n\t\tlabel " + quote(label.toString()) + "\n");
			w.write("\t\tgraphics [\n\t\t\tx " + r.getCenterX() + "\n\t\t\ty " + r.getCenterY()
					+ "\n\t\t\tw " + r.getWidth() + "\n\t\t\th " + r.getHeight()
					+ "\n\t\t\ttype \"rectangle\"\n\t\t\tfill " + quote(hex(r.getFillColor()))
					+ "\n\t\t\toutline " + quote(hex(r.getLineColor())) + "\n\t\t]\n\t]\n");
		}
		for (A.A.H edge : graph.Ó()) {
			w.write("\tedge [\n\t\tsource " + ids.get(edge.source()) + "\n\t\ttarget " + ids.get(edge.target())
					+ "\n\t\tgraphics [\n\t\t\tfill " + quote(hex(graph.X(edge).getLineColor())) + "\n\t\t]\n\t]\n");
		}
		w.write("]\n");
		w.flush();
	}

	private static String hex(Color color) {
		return color == null ? "#000000" : String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}

	private static String quote(String text) {
		return "\"" + text.replace("&", "&amp;").replace("\"", "&quot;") + "\"";
	}
}
