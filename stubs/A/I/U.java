// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import A.A.H;
import A.A.Y;

import java.awt.Graphics2D;

/**
 * Graph renderer: paints edges, then nodes, in world coordinates. Keeps no per-view state,
 * so views may share it.
 */
public class U {
	private iA bridgeCalculator;

	public U() {
	}

	/** Installs the bridge calculator. */
	public void A(iA calculator) {
		// The paint method never reads the calculator in this stub, so edges get no bridges,
		// unlike the library.
		bridgeCalculator = calculator;
	}

	void paint(Graphics2D g, HA graph) {
		for (H edge : graph.Ó()) {
			graph.X(edge).draw(g);
		}
		for (Y node : graph.ä()) {
			graph.f(node).draw(g);
		}
	}
}
