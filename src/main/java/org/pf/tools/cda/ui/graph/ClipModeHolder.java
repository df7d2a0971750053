package org.pf.tools.cda.ui.graph;

import org.pf.model.valueholder.ObjectHolder;

/**
 * Encapsulates a value holder for clip modes of a graph printer or exporter.
 */
public class ClipModeHolder extends ObjectHolder {
    private static final long serialVersionUID = 1L;

    public ClipModeHolder(ClipMode clipMode) {
        value(clipMode);
    }

    /**
     * Throws ClassCastException if a value other than a ClipMode was stored in this holder.
     */
    public ClipMode getClipMode() {
        return (ClipMode) value();
    }
}
