package org.pf.tools.cda.ui.graph;

import A.I.HA;
import A.I.P;

import org.pf.tools.cda.base.model.Workset;

/**
 * Subclass of the default view used inside of CDAs graphs which simply
 * encapsulates additional informations such as the workset that the graph
 * is based on.
 */
public class CDAGraphView extends P {
    /**
     * Serializable through the superclass.
     */
    private static final long serialVersionUID = 1L;

    /** The workset the content of this view is derived from. */
    private Workset workset = null;

    /**
     * Returns the workset the content of this view is derived from.
     *
     * @return the workset the content of this view is derived from.
     */
    public Workset getWorkset() {
        return workset;
    }

    /**
     * Sets the new workset for this view.
     *
     * @param workset the workset to put to this view.
     */
    protected void setWorkset(Workset workset) {
        this.workset = workset;
    }

    /**
     * Creates a new view with the given workset and graph.
     *
     * @param workset Workset carrying the context for this view.
     * @param graph graph model with which to create the view UI component.
     */
    public CDAGraphView(Workset workset, HA graph) {
        super(graph);
        // The workset is stored after the superclass constructor has run with the graph.
        setWorkset(workset);
    }
}
