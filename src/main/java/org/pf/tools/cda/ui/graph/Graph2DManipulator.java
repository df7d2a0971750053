package org.pf.tools.cda.ui.graph;

import A.A.H;
import A.A.Y;
import A.A.Z;
import A.D.D;
import A.G.B.B;
import A.I.C;
import A.I.HA;

/**
 * Basic super class used to manipulate a graph. Provides methods to create nodes, change the
 * coloring of edges and remove all elements from the Graph2D.
 */
public class Graph2DManipulator {
    private final HA graph;

    /**
     * Creates a manipulator on the given graph. Simply provides several layers of abstraction
     * on top of the graph.
     *
     * @param graph the graph to manipulate.
     */
    public Graph2DManipulator(HA graph) {
        this.graph = graph;
    }

    /**
     * Returns the graph, to display the data captured in the view.
     *
     * @return the graph, to display the data captured in the view.
     */
    public HA getGraph() {
        return graph;
    }

    /**
     * Creates a new node inside the graph and returns it.
     *
     * @return newly created node.
     */
    public Y createNode() {
        return getGraph().Ë();
    }

    /**
     * Switches all edges to their dependency specific colors.
     */
    public void changeEdgesToMultipleColors() {
        // false selects useSpecificColor on each edge, true selects useDefaultColor.
        changeEdgeColoring(false);
    }

    /**
     * Modifies all edges to make them colored with the default color.
     */
    public void changeEdgesToDefaultColor() {
        changeEdgeColoring(true);
    }

    /**
     * Registers a data provider on the graph which treats every edge as directed
     * whose target arrow is not {@code C.P}.
     */
    public void activateDirectedEdgeDetection() {
        D dp = new D() {
            // The check runs on every query, so changes to an edge's target arrow after
            // registration are still seen.
            public boolean getBool(Object o) {
                H edge = (H) o;
                return edge.a().X(edge).getTargetArrow() != C.P;
            }
        };
        getGraph().A(B.Ц, dp);
    }

    /**
     * Removes all nodes and their edges from the graph.
     */
    public void removeAll() {
        Y[] nodes = getGraph().ä();
        // A null node array is treated as an empty graph.
        if (null != nodes) {
            for (int i = 0; i < nodes.length; i++) {
                Z iter = nodes[i].I();
                while (iter.C()) {
                    H edge = iter.K();
                    getGraph().H(edge);
                    iter.B();
                }
                getGraph().B(nodes[i]);
            }
        }
    }

    /**
     * Changes the color scheme to use the custom color scheme or
     * the default color.
     *
     * @param toDefaultColor true to use the default color, false for the specific colors.
     */
    protected void changeEdgeColoring(boolean toDefaultColor) {
        // update all existing edges
        H[] edges = getGraph().Ó();
        for (int i = 0; i < edges.length; i++) {
            // Every edge must use a DependencyEdgeRealizer, or the cast throws.
            DependencyEdgeRealizer edgeRealizer = (DependencyEdgeRealizer) getGraph().X(edges[i]);
            if (toDefaultColor) {
                edgeRealizer.useDefaultColor();
            } else {
                edgeRealizer.useSpecificColor();
            }
            // Each edge is repainted right after its color changes, so the view shows the new
            // colors without a separate refresh.
            edgeRealizer.repaint();
        }
    }
}
