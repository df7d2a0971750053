package org.pf.tools.cda.ui.graph;

import A.I.P;
import A.I.RB;
import A.I.U;
import A.I.iA;

import java.awt.Color;

/**
 * Extends generic graph2D manipulator with operations on the view if needed.
 */
public class Graph2DViewManipulator extends Graph2DManipulator {
    /** View whose graph is manipulated by this manipulator. */
    private P view = null;

    /** Background renderer of the graph view for this manipulator. */
    private RB bgRenderer = null;

    /**
     * Creates a manipulator on the given view. Simply provides several layers of abstraction
     * on top of the view and the graph.
     *
     * @param view the view with the graph to manipulate.
     */
    public Graph2DViewManipulator(P view) {
        super(view.getGraph2D());
        this.view = view;
    }

    /**
     * Changes the color of the graph background.
     *
     * @param color Color to set as new color of the background.
     */
    public void setBackgroundColor(Color color) {
        getBgRenderer().A(color);
    }

    /**
     * Returns the background color of the main view.
     *
     * @return the background color of the main view.
     */
    public Color getBackgroundColor() {
        return getBgRenderer().B();

    }

    /**
     * Returns the background renderer of the graph view bridged
     * with this manipulator instance. Usually such a renderer is used
     * to modify background details such as color, fill patterns or some
     * other kind of "paper-look".
     *
     * @return a renderer that can control the background of the parent view for this manipulator.
     */
    public RB getBgRenderer() {
        if (null == bgRenderer) {
            // An existing RB renderer on the view is reused so its current settings are kept.
            // Otherwise a new one is created for the view.
            if (view.getBackgroundRenderer() instanceof RB) {
                bgRenderer = view.getBackgroundRenderer();
            } else {
                bgRenderer = new RB(view);
            }
            // Runs only on the first call. A renderer installed on the view later is not picked
            // up, because the cached one is returned.
            view.setBackgroundRenderer(bgRenderer);
        }
        // Never null once this method has run.
        return bgRenderer;
    }

    /**
     * Activates bridge crossing of edges. This is achieved by installing a new
     * bridge calculator on the graph2d renderer of the view.
     */
    public void activateBridgeCrossing() {
        // Each call installs a fresh bridge calculator.
        U renderer = view.getGraph2DRenderer();
        iA bridgeCalculator = new iA();
        bridgeCalculator.C((short) 2);
        renderer.A(bridgeCalculator);
    }

}
