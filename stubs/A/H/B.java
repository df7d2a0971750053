// Plain stand-in for the graph library, written for this program from its callers.
package A.H;

import A.I.HA;
import A.I.P;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * View-port configurator: sets up a view to show either the whole graph or the area another
 * view shows.
 */
public class B {
	/** Clip to the whole graph. */
	public static final byte C = 1;
	/** Clip to the visible area of a view. */
	public static final byte M = 2;

	private static final int MARGIN = 10;

	private byte clipType = C;
	private HA graph;
	private P source;

	public B() {
	}

	/** Sets the clip type, C or M. */
	public void B(byte clipType) {
		this.clipType = clipType;
	}

	/** Sets the view whose visible area is copied (clip type M). */
	public void B(P source) {
		this.source = source;
	}

	/** Sets the graph whose bounds are shown (clip type C). */
	public void A(HA graph) {
		this.graph = graph;
	}

	/** Configures the target view: size, zoom and view point. */
	public void A(P target) {
		if (clipType == M && source != null) {
			target.setSize(source.getWidth(), source.getHeight());
			target.setZoom(source.getZoom());
			Point point = source.getViewPoint();
			target.setViewPoint(point.x, point.y);
		} else {
			Rectangle bounds = (graph != null ? graph : target.getGraph2D()).ç();
			target.setSize(bounds.width + 2 * MARGIN, bounds.height + 2 * MARGIN);
			target.setZoom(1);
			target.setViewPoint(bounds.x - MARGIN, bounds.y - MARGIN);
		}
	}
}
