package org.pf.tools.cda.ui.graph;

import A.A.H;
import A.A.Y;
import A.I.HA;
import A.I.dA;
import A.I.i;
import A.I.t;

import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

/**
 * Creates a standard behavior for yFiles that suits the requirements of the CDA project.
 */
public class DefaultEditMode extends dA {
    /**
     * Constructor that uses the default settings for editing.
     */
    public DefaultEditMode() {
        showNodeTips(true);
        showEdgeTips(true);

        // Users can look at the graph and resize nodes, but cannot change its structure or node
        // content.
        allowNodeCreation(false);
        allowEdgeCreation(false);
        allowBendCreation(false);
        allowMoveLabels(false);
        allowNodeEditing(false);

        allowResizeNodes(true);
    }

    /**
     * This mode extends the standard tool tip mechanism to show a realizer specific tool tip.
     */
    protected String getNodeTip(Y node) {
        // Assumes every node in the graph uses an AnalyzableElementRealizer. Any other realizer
        // throws ClassCastException.
        return ((AnalyzableElementRealizer) getRealizer(node)).getToolTipText();
    }

    /**
     * This mode extends the standard tool tip mechanism to show a realizer specific tool tip.
     */
    protected String getEdgeTip(H edge) {
        // Assumes every edge in the graph uses a DependencyEdgeRealizer.
        return ((DependencyEdgeRealizer) getRealizer(edge)).getToolTipText();
    }

    protected HA getGraph(Y node) {
        return node.H();
    }

    protected t getRealizer(Y node) {
        return getGraph(node).f(node);
    }

    protected HA getGraph(H edge) {
        return edge.a();
    }

    protected i getRealizer(H edge) {
        return getGraph(edge).X(edge);
    }
}
