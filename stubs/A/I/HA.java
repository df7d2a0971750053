// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import A.A.H;
import A.A.Y;
import A.A.Z;
import A.D.D;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A graph whose nodes and edges carry realizers (position, size, colours, labels). Realizers
 * are bound by reference. Every change repaints the views showing the graph.
 */
public class HA {
	private final Map<Y, t> nodes = new LinkedHashMap<>();
	private final Map<H, i> edges = new LinkedHashMap<>();
	private final Map<Y, List<H>> incident = new HashMap<>();
	private final Map<Object, D> providers = new HashMap<>();
	private final Set<P> views = Collections.newSetFromMap(new WeakHashMap<>());
	private P currentView;

	public HA() {
	}

	/** Creates a node with a default realizer. */
	public Y Ë() {
		return B(new X());
	}

	/** Creates a node bound to the given realizer instance. */
	public Y B(t realizer) {
		Y node = new Y(this);
		nodes.put(node, realizer);
		incident.put(node, new ArrayList<>());
		realizer.bindTo(node);
		changed();
		return node;
	}

	/** Binds the realizer to the node, replacing the previous one. */
	public void A(Y node, t realizer) {
		t old = nodes.put(node, realizer);
		if (old != null && old != realizer) {
			old.bindTo(null);
		}
		realizer.bindTo(node);
		changed();
	}

	/** @return all nodes in insertion order, as a fresh array. */
	public Y[] ä() {
		return nodes.keySet().toArray(new Y[0]);
	}

	/** @return all edges in insertion order, as a fresh array. */
	public H[] Ó() {
		return edges.keySet().toArray(new H[0]);
	}

	/** @return the realizer of the node. */
	public t f(Y node) {
		return nodes.get(node);
	}

	/** @return the realizer of the edge. */
	public i X(H edge) {
		return edges.get(edge);
	}

	/** Removes the node and any edges still attached to it. */
	public void B(Y node) {
		List<H> attached = incident.get(node);
		if (attached == null) {
			return;
		}
		for (H edge : attached.toArray(new H[0])) {
			H(edge);
		}
		incident.remove(node);
		t realizer = nodes.remove(node);
		realizer.bindTo(null);
		changed();
	}

	/** Removes the edge. */
	public void H(H edge) {
		i realizer = edges.remove(edge);
		if (realizer == null) {
			return;
		}
		incident.get(edge.source()).remove(edge);
		incident.get(edge.target()).remove(edge);
		realizer.bindTo(null);
		changed();
	}

	/** @return true if a directed edge source to target exists. */
	public boolean B(Y source, Y target) {
		List<H> attached = incident.get(source);
		if (attached != null) {
			for (H edge : attached) {
				if (edge.source() == source && edge.target() == target) {
					return true;
				}
			}
		}
		return false;
	}

	/** Creates a directed edge with a default realizer. */
	public H A(Y source, Y target) {
		return A(source, target, new k());
	}

	/** Creates a directed edge bound to the given realizer instance. */
	public H A(Y source, Y target, i realizer) {
		H edge = new H(this, source, target);
		edges.put(edge, realizer);
		incident.get(source).add(edge);
		if (target != source) {
			incident.get(target).add(edge);
		}
		realizer.bindTo(edge);
		changed();
		return edge;
	}

	/** Binds the realizer to the edge, replacing the previous one. */
	public void A(H edge, i realizer) {
		i old = edges.put(edge, realizer);
		if (old != null && old != realizer) {
			old.bindTo(null);
		}
		realizer.bindTo(edge);
		changed();
	}

	/** Registers a data provider under a key. */
	public void A(Object key, D provider) {
		providers.put(key, provider);
	}

	/** Makes the view the current one, which exporters and printers render. */
	public void A(P view) {
		currentView = view;
		views.add(view);
	}

	/** @return the current view, or null. */
	public P getCurrentView() {
		return currentView;
	}

	/** @return a cursor over a snapshot of the edges at the node, in and out. */
	public Z edgesAt(Y node) {
		List<H> attached = incident.get(node);
		return new Z(attached == null ? new H[0] : attached.toArray(new H[0]));
	}

	/** @return the bounding box of all nodes and edge bends in world coordinates; empty for an empty graph. */
	public Rectangle ç() {
		Rectangle2D box = null;
		for (t r : nodes.values()) {
			Rectangle2D b = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
			if (box == null) {
				box = b;
			} else {
				box.add(b);
			}
		}
		for (i r : edges.values()) {
			for (int k = 0; k + 1 < r.bends.length; k += 2) {
				box.add(r.bends[k], r.bends[k + 1]);
			}
		}
		return box == null ? new Rectangle() : box.getBounds();
	}

	/** Adds a view that shows this graph; the first one becomes current. */
	void addView(P view) {
		views.add(view);
		if (currentView == null) {
			currentView = view;
		}
	}

	/** Marks the element selected (a node or an edge) and all others unselected; null clears. */
	void select(Object element) {
		for (Map.Entry<Y, t> e : nodes.entrySet()) {
			e.getValue().select(e.getKey() == element);
		}
		for (Map.Entry<H, i> e : edges.entrySet()) {
			e.getValue().setSelected(e.getKey() == element);
		}
	}

	/** Repaints all views. */
	void changed() {
		for (P view : views.toArray(new P[0])) {
			view.repaint();
		}
	}
}
