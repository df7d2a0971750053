package org.pf.tools.cda.ui.graph;

import A.H.B;

import org.pf.tools.cda.ui.Module;

/**
 * An enumeration which associates a clip mode with a label.
 */
public class ClipMode {
    private static final int CLIP_TYPE_GRAPH              = 1;
    private static final int CLIP_TYPE_VIEW_AREA          = 2;

    /** Available clip modes. For print purposes and export purposes. */
    public static final ClipMode CLIP_MODE_GRAPH        = new ClipMode(CLIP_TYPE_GRAPH, Module.getText("text.label.print.whole.graph"));
    public static final ClipMode CLIP_MODE_VIEW_AREA    = new ClipMode(CLIP_TYPE_VIEW_AREA, Module.getText("text.label.print.visible.are"));

    /** Clip type specifying how the clip area should be determined. */
    private int clipType = 0;
    /** UI string which describes the clip mode to the user. */
    private String label = null;

    private ClipMode(int clipType, String label) {
        this.clipType = clipType;
        this.label = label;
    }

    /**
     * Any unknown clip type falls back to the view-area value here.
     */
    public byte getPrintClipType() {
        switch (clipType) {
            case CLIP_TYPE_GRAPH:
                return 1;
            case CLIP_TYPE_VIEW_AREA:
                return 2;
            default:
                return 2;
        }
    }

    public byte getViewPortClipType() {
        switch (clipType) {
            case CLIP_TYPE_GRAPH:
                return B.C;
            case CLIP_TYPE_VIEW_AREA:
                return B.M;
            default:
                // Unlike getPrintClipType, an unknown clip type falls back to the whole-graph
                // value here.
                return B.C;
        }
    }

    public String getLabel() {
        return label;
    }

    /**
     * The label doubles as the text shown by combo boxes that list clip modes.
     */
    public String toString() {
        return label;
    }
}
