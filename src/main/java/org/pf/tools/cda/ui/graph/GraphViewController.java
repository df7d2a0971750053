package org.pf.tools.cda.ui.graph;

import A.I.HA;
import A.I.LB;
import A.I.P;
import A.I.dA;
import A.I.u;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.JDialog;

import org.pf.file.FileUtil;
import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.IActionExecutionPostProcessor;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.util.StringUtil;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;

/**
 * Base controller of a graph view panel. It registers the save, print, zoom, layout and scroll
 * actions, and requests focus for the graph view after each action.
 */
public abstract class GraphViewController<B extends GraphViewBuilder> extends ViewController implements IActionExecutionPostProcessor {
    // IDENTIFIERS
    protected static final String GRAPH_CONTEXT_ID = "graph";
    private static final String CONTEXT = GRAPH_CONTEXT_ID + ".";

    // ACTIONS
    public static final String ACT_SAVE_IMAGE = CONTEXT + "actSaveImage";
    public static final String ACT_PRINT_PREVIEW = CONTEXT + "actPrintPreview";
    public static final String ACT_ZOOM_100 = CONTEXT + "actZoom100Percent";
    public static final String ACT_ZOOM_IN = CONTEXT + "actZoomIn";
    public static final String ACT_ZOOM_OUT = CONTEXT + "actZoomOut";
    public static final String ACT_ZOOM_FIT = CONTEXT + "actZoomFit";
    public static final String ACT_ZOOM_SELECT = CONTEXT + "actZoomSelect";

    public static final String ACT_AUTO_LAYOUT = CONTEXT + "actAutoLayout";
    public static final String ACT_LEFT_TO_RIGHT_LAYOUT = CONTEXT + "actLeftToRightLayout";
    public static final String ACT_RIGHT_TO_LEFT_LAYOUT = CONTEXT + "actRightToLeftLayout";
    public static final String ACT_BOTTOM_TO_TOP_LAYOUT = CONTEXT + "actBottomToTopLayout";
    public static final String ACT_TOP_TO_BOTTOM_LAYOUT = CONTEXT + "actTopToBottomLayout";
    public static final String ACT_SCROLL_LEFT = CONTEXT + "actScrollLeft";
    public static final String ACT_SCROLL_RIGHT = CONTEXT + "actScrollRight";
    public static final String ACT_SCROLL_UP = CONTEXT + "actScrollUp";
    public static final String ACT_SCROLL_DOWN = CONTEXT + "actScrollDown";

    public static final String ACT_REROUTE_EDGES = CONTEXT + "actRerouteEdges";

    /**
     * registerZoomAction registers only the ids listed here. Subclasses narrow the set by
     * overriding getSupportedZoomActionIds().
     */
    private static final String[] ZOOM_ACTIONS = new String[]{
            ACT_ZOOM_IN, ACT_ZOOM_OUT, ACT_ZOOM_100, ACT_ZOOM_FIT, ACT_ZOOM_SELECT
    };

    /**
     * registerLayoutAction follows the same rule. ACT_REROUTE_EDGES is not in this list, so it is
     * registered only if a subclass returns it.
     */
    private static final String[] LAYOUT_ACTIONS = new String[]{
            ACT_AUTO_LAYOUT, ACT_BOTTOM_TO_TOP_LAYOUT, ACT_TOP_TO_BOTTOM_LAYOUT, ACT_LEFT_TO_RIGHT_LAYOUT, ACT_RIGHT_TO_LEFT_LAYOUT,
    };

    /**
     * Key under which the last export configuration is cached in the workset. The next export
     * dialog starts from those settings.
     */
    private static final String EXPORT_CONFIG = "GraphExportConfiguration";

    private B graphViewBuilder = null;

    public GraphViewController(String controllerId) {
        super(controllerId);
    }

    public void updateLayout() {
        autoLayout();
    }

    /**
     * Forces the graph view to have the focus.
     *
     * @see org.pf.gui.action.IActionExecutionPostProcessor#actionExecuted(org.pf.gui.action.DynamicAction, java.lang.Object)
     */
    public void actionExecuted(DynamicAction action, Object result) {
        // Focus is requested only when the view lacks it.
        if (!getGraphView().hasFocus()) {
            getGraphView().requestFocusInWindow();
        }
    }

    protected abstract B newViewBuilder();

    protected void registerActions() {
        super.registerActions();
        registerAction(ACT_SAVE_IMAGE, "saveGraphImageToFile");
        registerAction(ACT_PRINT_PREVIEW, "printPreview");
        registerZoomAction(ACT_ZOOM_100, "zoom100");
        registerZoomAction(ACT_ZOOM_IN, "zoomIn");
        registerZoomAction(ACT_ZOOM_OUT, "zoomOut");
        registerZoomAction(ACT_ZOOM_FIT, "zoomFit");
        registerZoomAction(ACT_ZOOM_SELECT, "zoomSelectArea");
        registerLayoutAction(ACT_AUTO_LAYOUT, "autoLayout");
        registerLayoutAction(ACT_LEFT_TO_RIGHT_LAYOUT, "layoutLeftToRight");
        registerLayoutAction(ACT_RIGHT_TO_LEFT_LAYOUT, "layoutRightToLeft");
        registerLayoutAction(ACT_BOTTOM_TO_TOP_LAYOUT, "layoutBottomToTop");
        registerLayoutAction(ACT_TOP_TO_BOTTOM_LAYOUT, "layoutTopToBottom");
        registerLayoutAction(ACT_REROUTE_EDGES, "rerouteAllEdges");
        registerAction(ACT_SCROLL_LEFT, "scrollLeft");
        registerAction(ACT_SCROLL_RIGHT, "scrollRight");
        registerAction(ACT_SCROLL_UP, "scrollUp");
        registerAction(ACT_SCROLL_DOWN, "scrollDown");
    }

    /**
     * Lets the user handle the graph view and adds hotkeys for
     * the registered actions.
     *
     * @see org.pf.mvc.control.AbstractController#basicStart()
     */
    protected void basicStart() {
        // Called for its effect before hotkeys are registered. Its result is discarded.
        getView();
        registerHotkeysFromRegisteredActions();
        super.basicStart();
    }

    /**
     * Automatically layouts the generated graph.
     */
    protected void autoLayout() {
        GraphViewPanel viewPanel = getGraphViewPanel();
        // beReady() runs in finally, so a failing layout still clears the busy state.
        beBusy();
        try {
            viewPanel.morphGraphLayout();
        } finally {
            beReady();
        }
    }

    protected void layoutLeftToRight() {
        getGraphViewPanel().setLayoutOrientation((byte) 1);
        autoLayout();
    }

    protected void layoutRightToLeft() {
        getGraphViewPanel().setLayoutOrientation((byte) 3);
        autoLayout();
    }

    protected void layoutTopToBottom() {
        getGraphViewPanel().setLayoutOrientation((byte) 0);
        autoLayout();
    }

    protected void layoutBottomToTop() {
        getGraphViewPanel().setLayoutOrientation((byte) 2);
        autoLayout();
    }

    protected void rerouteAllEdges() {
        getGraphViewPanel().rerouteAllEdges();
    }


    protected void zoomIn() {
        zoom(10d);
    }

    protected void zoomFit() {
        P view = getGraphView();
        view.fitContent();
        view.updateView();
    }

    protected void zoomSelectArea() {
        Iterator viewModes = getGraphView().getViewModes();
        while (viewModes.hasNext()) {
            LB mode = (LB) viewModes.next();
            // Only view modes that are dA instances get the setChild call. The crosshair cursor is
            // set regardless.
            if (mode instanceof dA) {
                ((dA) mode).setChild(new u(), null, null);
            }
        }
        getGraphView().setViewCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    }

    protected void zoomOut() {
        zoom(-10d);
    }

    protected void zoom100() {
        zoom(0d);
    }

    /**
     * A nonzero percentage scales the current zoom. +10 turns 1.0 into 1.1, and -10 turns 1.1 into
     * 0.99, so zooming in and back out does not return exactly to the start. Zero resets the zoom
     * to 1.
     */
    protected void zoom(double zoomInPercent) {
        P view = getGraphView();
        if (zoomInPercent == 0d) {
            view.setZoom(1d);
        } else {
            view.setZoom(view.getZoom() * (1 + zoomInPercent / 100d));
        }
        Rectangle rect = view.getGraph2D().ç();
        // Pads the rectangle by 20 on every side. For example, (50, 50, 300, 200) becomes (30, 30,
        // 340, 240).
        view.setWorldRect(rect.x - 20, rect.y - 20, rect.width + 40, rect.height + 40);
        view.updateView();
    }

    /**
     * Executed on the corresponding registered action.
     */
    protected void printPreview() {
        P view = getGraphView();
        HA graph = view.getGraph2D();
        JDialog dlg = getGraphViewBuilder().createPrintPreviewDialog(view);
        dlg.setVisible(true);
        // The dialog is modal, so this line runs only after the preview closes.
        // createPrintPreviewDialog made the same call with the preview view; this repeats it with
        // the on-screen view.
        graph.A(view);
    }

    /**
     * Executed on the corresponding registered action.
     */
    protected void saveGraphImageToFile() {
        // The dialog edits the result of copy(), not the cached object. The cache is replaced only
        // in exportGraphToFile(). When nothing is cached yet, a fresh configuration is used.
        GraphExportConfiguration originalConfig = (GraphExportConfiguration) getWorkset().findInCache(
                "cache.section.file.lookup",
                EXPORT_CONFIG);
        GraphExportConfiguration config;
        if (originalConfig == null) {
            config = new GraphExportConfiguration();
        } else {
            config = originalConfig.copy();
        }
        GraphExportDialogController controller = new GraphExportDialogController("GraphFileExport", config);
        // The method name exportGraphToFile is passed as a string. Renaming that method requires
        // changing this literal.
        launchModalDialog(controller, "exportGraphToFile");
    }

    /**
     * Just exports the graph contents represented by the given GraphExportConfiguration.
     *
     * @param configuration the GraphExportConfiguration containing all information about
     *                      the file to write to and how to translate the graph contents.
     */
    protected void exportGraphToFile(GraphExportConfiguration configuration) {
        configuration.disconnectFromUI();
        // Cached before the export runs, so the settings are kept even when writing fails.
        getWorkset().storeInCache("cache.section.file.lookup", EXPORT_CONFIG, configuration);
        try {
            // The cursor shows "busy" while the export runs.
            beBusy();
            GraphViewExporter exporter = new GraphViewExporter();
            exporter.export(configuration, getGraphView());
        } finally {
            beReady();
        }
    }

    /**
     * Scrolls the graph view contents to the left.
     */
    protected void scrollLeft() {
        // Each scroll step moves the view point by 10. A negative amount moves left or up.
        scroll(-10, true);
    }

    /**
     * Scrolls the graph view contents to the right.
     */
    protected void scrollRight() {
        scroll(10, true);
    }

    /**
     * Scrolls the graph view contents upwards.
     */
    protected void scrollUp() {
        scroll(-10, false);
    }

    /**
     * Scrolls the graph view contents downwards.
     */
    protected void scrollDown() {
        scroll(10, false);
    }

    /**
     * Scrolls the graph view contents by the given amount.
     *
     * @param scrollAmount the amount to scroll the graph contents.
     * @param horizontally if true, the view point is changed horizontally (i.e. to the left or to the right).
     */
    protected void scroll(int scrollAmount, boolean horizontally) {
        P view = getGraphView();
        Point p = view.getViewPoint();
        if (horizontally) {
            view.setViewPoint(p.x + scrollAmount, p.y);
        } else {
            view.setViewPoint(p.x, p.y + scrollAmount);
        }
        view.updateView();
    }

    /**
     * @return A new instance of the Graph2DManipulator associated to the graph
     *         this controller works on.
     */
    protected Graph2DManipulator getGraphManipulator() {
        // Returns a new manipulator on every call. Nothing is kept between calls.
        return new Graph2DManipulator(getGraphView().getGraph2D());
    }

    /**
     * @return The graph view managed by this controller.
     */
    protected P getGraphView() {
        return getGraphViewPanel().getGraphView();
    }

    /**
     * @return The GraphViewPanel to be controlled by this controller.
     */
    protected GraphViewPanel getGraphViewPanel() {
        return (GraphViewPanel) getAssociatedView();
    }

    /**
     * @return The ids of all zoom actions supported by this graph view.
     */
    protected String[] getSupportedZoomActionIds() {
        return ZOOM_ACTIONS;
    }

    /**
     * @return The ids of all layout actions supported by this graph view.
     */
    protected String[] getSupportedLayoutActionIds() {
        return LAYOUT_ACTIONS;
    }

    protected void registerZoomAction(String actionId, String methodName) {
        // Unsupported actions are never registered, so no method is bound to them.
        if (str().contains(getSupportedZoomActionIds(), actionId)) {
            registerAction(actionId, methodName);
        }
    }

    protected void registerLayoutAction(String actionId, String methodName) {
        if (str().contains(getSupportedLayoutActionIds(), actionId)) {
            registerAction(actionId, methodName);
        }
    }

    protected B getGraphViewBuilder() {
        if (graphViewBuilder == null) {
            graphViewBuilder = newViewBuilder();
        }
        return graphViewBuilder;
    }

    /**
     * @return The IActionConfigurer used by the UserInterfaceConfigurer
     *         for the action configuration of this controller.
     */
    protected IActionConfigurer getActionConfigurer() {
        // Actions are configured under the "graph" context id. Subclasses change the ids by
        // overriding getActionContextIds().
        return UserInterfaceConfigurer.instance().getActionConfigurer(getActionContextIds());
    }

    /**
     * @return The context ids to use for the configuration.
     * @see org.pf.mvc.action.IActionConfigurer
     */
    protected String[] getActionContextIds() {
        return new String[]{GRAPH_CONTEXT_ID};
    }

    /**
     * @return The Frame of the window controller.
     */
    protected Frame getFrame() {
        return getWindowController().getFrame();
    }

    /**
     * @return The Workset instance of the window controller.
     */
    protected Workset getWorkset() {
        return getWindowController().getWorkset();
    }

    /**
     * @return The GraphWindowController which is the parent of this controller.
     */
    protected GraphWindowController getWindowController() {
        // The cast holds only while the parent controller is a GraphWindowController. getFrame()
        // and getWorkset() depend on it.
        return (GraphWindowController) getParentController();
    }

    protected FileUtil fileUtil() {
        return FileUtil.current();
    }

    protected StringUtil str() {
        return StringUtil.instance();
    }
}
