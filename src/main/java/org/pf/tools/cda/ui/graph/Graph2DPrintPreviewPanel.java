package org.pf.tools.cda.ui.graph;

import A.I.VA;
import A.I.cA;

import java.awt.Rectangle;
import java.awt.print.PrinterJob;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.pf.model.valueholder.StringHolder;
import org.pf.mvc.model.adaptor.PickListModelAdaptor;
import org.pf.tools.cda.ui.Module;

/**
 * Special print preview panel for cda which offers combo boxes to select the
 * clip mode and the scaling factor.
 */
public class Graph2DPrintPreviewPanel extends VA implements Observer {
    private static final long serialVersionUID = 1L;

    /** What contents of the graph should be printed. A print preview shows a selector box for this. */
    protected static final ClipMode[] CLIP_MODE_ITEMS = new ClipMode[] {
        ClipMode.CLIP_MODE_GRAPH,
        ClipMode.CLIP_MODE_VIEW_AREA
    };
    
    /** Scaling factors offered in the print preview. */
    protected static final String[] SCALING_FACTORS = new String[] {
        "0.50", "0.55", "0.60", "0.65", "0.70", "0.75", "0.80", "0.85",
        "0.90", "0.95", "1.00", "1.05", "1.10", "1.15", "1.20", "1.25"
    };
    
    protected static final String DEFAULT_SCALE_FACTOR_STR = "0.75";
    /**
     * Must agree with DEFAULT_SCALE_FACTOR_STR. The printer starts with the double value while the
     * combo box starts with the string.
     */
    protected static final double DEFAULT_SCALE_FACTOR = 0.75;
    protected static final double MIN_SCALE_FACTOR = 0.1;
    protected static final double MAX_SCALE_FACTOR = 2.5;
    
    /** Optional set value that specifies how much of the content shall be printed to page. */
    private Rectangle visibleArea;
    
    /** Reference to the printer that is used inside this panel. */
    private cA printer;    

    /** Holds the information what should be printed to the page. */
    private ClipModeHolder clipModeHolder;
    private ScaleFactorHolder scaleFactorHolder;

    /**
     * Creates a graph print preview panel with the given print job realization
     * and visible selected area (if any).
     *
     * @param pjob the printer job to preview.
     * @param printer the printer rendering the graph.
     * @param visibleArea the visible area of the graph, used for the view area clip mode.
     */
    public Graph2DPrintPreviewPanel(PrinterJob pjob, cA printer, Rectangle visibleArea) {
        super(pjob, printer, printer.J(), printer.J() * printer.H(), pjob
                .defaultPage());
        this.printer = printer;
        setVisibleArea(visibleArea);
        setPages(0, 2, 12);
        // Must run last, because it uses the printer field set above. It also creates the holders
        // that update and updateScaling depend on.
        initUIElements();
    }
    
    /**
     * Processes update calls from the value holders which are connected to the
     * UI selection boxes.
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update(Observable theChangedElement, Object newValue) {
        // Scale changes do not come through here. ScaleFactorHolder reacts to them itself in
        // postAttributeChanged.
        if (theChangedElement == clipModeHolder) {
            updateClipMode();
        }
    }
    
    /**
     * Updates what should be printed. Determines the current clip mode and feeds that data
     * to the printer.
     */
    protected void updateClipMode() {
        // The visible area is passed to the printer only in view-area mode, and before the clip
        // type is set. Switching back to whole-graph mode leaves the last area on the printer.
        if (clipModeHolder.getValue() == ClipMode.CLIP_MODE_VIEW_AREA) {
            printer.A(getVisibleArea());
        }
        printer.A(clipModeHolder.getClipMode().getPrintClipType());
        repaint();
    }
    
    protected void updateScaling() {
        // Invalid text in the editable box falls back to DEFAULT_SCALE_FACTOR rather than
        // throwing.
        printer.A(scaleFactorHolder.getScaleFactor());
        repaint();
    }
    
    /**
     * Returns the visible area of the graphs, if any.
     * In some cases, only the selected portion of the graph
     * is to be printed and exported.
     *
     * @return the visibleArea
     */
    protected Rectangle getVisibleArea() {
        return visibleArea;
    }

    /**
     * Sets the visible area for this panel.
     * @param visibleArea the visibleArea to set
     */
    protected void setVisibleArea(Rectangle visibleArea) {
        this.visibleArea = visibleArea;
    }

    /**
     * Adds controls to the panel before the WYSIWYG print preview panel content is displayed.
     */
    protected void initUIElements() {
        // Matches the initial CLIP_MODE_GRAPH selection, whose getPrintClipType is 1, so the
        // printer and the combo box start in step.
        printer.A((byte) 1);

        // add clip mode holder to UI
        this.clipModeHolder = new ClipModeHolder(ClipMode.CLIP_MODE_GRAPH);
        // Registered before the combo box is connected, so selections made from the box reach
        // update.
        this.clipModeHolder.addObserver(this);
        JComboBox clipModeList = new JComboBox(CLIP_MODE_ITEMS);
        PickListModelAdaptor.connectValueHolder(clipModeHolder, clipModeList);
        addControlComponent(clipModeList);
        
        // initial scaling and scale factor label
        printer.B((byte) 1);
        printer.A(DEFAULT_SCALE_FACTOR);
        addControlComponent(new JLabel(Module.getText("text.label.print.scale.factor")));
        
        // add scaling holder to UI
        this.scaleFactorHolder = new ScaleFactorHolder(DEFAULT_SCALE_FACTOR_STR);
        JComboBox scalingFactorList = new JComboBox(SCALING_FACTORS);
        // Editable, so users may type factors that are not in SCALING_FACTORS.
        scalingFactorList.setEditable(true);
        PickListModelAdaptor.connectValueHolder(scaleFactorHolder, scalingFactorList);
        addControlComponent(scalingFactorList);
    }
    
    /**
     * An inner, non-static class so that it can call the panel's updateScaling.
     */
    class ScaleFactorHolder extends StringHolder {
        private static final long serialVersionUID = 1L;

        ScaleFactorHolder(String initial) {
            value(initial);
        }

        double getScaleFactor() {
            double result;
            
            String str = getValue();
            try {
                // Any failure falls back to 0.75. This includes null, a NumberFormatException for
                // text such as "abc", or a comma decimal such as "1,25". A number is kept within
                // the minimum and maximum scale factor.
                result = Math.max(MIN_SCALE_FACTOR, Math.min(MAX_SCALE_FACTOR, Double.parseDouble(str)));
            } catch (Exception e) {
                result = DEFAULT_SCALE_FACTOR;
            }

            return result;
        }
        
        protected void postAttributeChanged(String attribute, Object oldValue) {
            // Observers are notified first, then the printer is rescaled and the panel repainted.
            super.postAttributeChanged(attribute, oldValue);
            updateScaling();
        }
    }
}
