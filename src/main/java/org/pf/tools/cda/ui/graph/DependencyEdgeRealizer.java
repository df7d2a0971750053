package org.pf.tools.cda.ui.graph;

import A.I.C;
import A.I.SA;
import A.I.k;

import java.awt.Color;

/**
 * Base realizer for dependency edges which provides the default arrow,
 * line type and color.
 */
public abstract class DependencyEdgeRealizer extends k {
    /** Standard type that is used to associate with established dependencies. */
    protected static final String NEEDS = "dependency.type.needs";

    /** Default color when an element has not been colored  */
    protected static final Color DEFAULT_COLOR = Color.BLACK;

    /** Color to indicate that an element resides in the same package. */
    protected static final Color SAME_PACKAGE_COLOR = new Color(0, 128, 0);

    /** Color which indicates that an element resides in the same container. */
    protected static final Color SAME_CONTAINER_COLOR = Color.BLUE;

    /** Color scheme that shows that a class resides on another container. */
    protected static final Color ALIEN_COLOR = Color.RED;

    /**
     * Creates a new dependency realizer initialized with the default settings.
     */
    public DependencyEdgeRealizer() {
        // initDefaults is overridable and runs before subclass field initializers. An override
        // must not depend on subclass fields.
        this.initDefaults();
    }

    /**
     * Switches the coloring of this edge to the "use a color that matches the dependency" mode.
     */
    public void useSpecificColor() {
        // do nothing
    }

    /**
     * Switches the coloring of this edge to the "use a default color that is demanded by the graph" mode.
     */
    public void useDefaultColor() {
        // modify default realizer behavior
        setLineColor(DEFAULT_COLOR);
    }

    /**
     * Returns a string representation of this edge. Will be called every time a mouse over does
     * occur.
     *
     * @return the tool tip text of this edge.
     */
    public abstract String getToolTipText();

    /*
     * Initialize the edge's default settings.
     */
    protected void initDefaults() {
        // target arrow defines how the nodes relate
        setTargetArrow(C.V);
        // line type should show dependencies
        setLineType(SA.J);
        // everything set. Now provide a color so that we can actually see it.
        setLineColor(DEFAULT_COLOR);
    }

}
