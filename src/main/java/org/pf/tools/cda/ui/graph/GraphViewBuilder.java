package org.pf.tools.cda.ui.graph;

import A.I.HA;
import A.I.P;
import A.I.TA;
import A.I.cA;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.print.PrinterJob;

import javax.swing.JDialog;
import javax.swing.JToolBar;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.Module;

/**
 * AbstractUIBuilder responsible for the building of the graph view.
 *
 * @see org.pf.tools.cda.ui.AbstractUIBuilder
 */
public abstract class GraphViewBuilder<C extends GraphViewController> extends AbstractUIBuilder {

    protected GraphViewBuilder(C controller) {
        super(controller);
    }

    /**
     * Causes the layout to get recalculated.
     */
    public void updateLayout() {
        myGraphController().updateLayout();
    }

    public abstract boolean canObjectBeAdded(IAnalyzableElement object);

    /**
     * Adds the save, print, zoom and layout buttons to the given toolbar.
     *
     * @param toolBar the JToolBar to add the buttons to.
     */
    public void addButtonsToToolBar(JToolBar toolBar) {
        toolBar.addSeparator();
        addSaveButtons(toolBar);
        addPrintButtons(toolBar);
        addZoomButtons(toolBar);
        toolBar.addSeparator();
        addLayoutButtons(toolBar);
    }

    /**
     * Prepares the given super title by attaching some view specific information.
     *
     * @param superTitle the super (e.g. window) title.
     * @return The extended title.
     */
    public String prepareTitle(String superTitle) {
        return superTitle;
    }

    protected abstract DefaultEditMode createEditMode(Graph2DManipulator graphManipulator);

    /**
     * Creates the GraphViewPanel to be shown to the user representing an object's dependencies.
     *
     * @return A newly instantiated GraphViewPanel.
     */
    protected GraphViewPanel createGraphViewPanel(Workset workset, Graph2DManipulator graphManipulator) {
        CDAGraphView result = createGraphView(workset, graphManipulator);
        // One column at least 200px wide and one row at least 100px high, both growing, plus a 2px
        // bottom row. The graph view fills cell (1,1).
        FormLayout layout = new FormLayout("fill:200px:grow", "fill:100px:grow,bottom:2px");
        GraphViewPanel panel = new GraphViewPanel(result);
        panel.setLayout(layout);
        panel.setSize(getWindowWidth(), getWindowHeight());
        panel.add(result, xy(1, 1));
        return panel;
    }

    /**
     * Creates the CDAGraphView displaying the graph of the given manipulator.
     *
     * @return A newly instantiated CDAGraphView.
     */
    protected CDAGraphView createGraphView(Workset workset, Graph2DManipulator graphManipulator) {
        CDAGraphView result = new CDAGraphView(workset, graphManipulator.getGraph());
        // Leaves room around the view inside the window. A 1000 x 700 window gives a 960 x 620
        // view.
        result.setSize(getWindowWidth() - 40, getWindowHeight() - 80);
        result.setGridMode(true);
        result.setGridResolution(Global.getGraphGridSize());
        Graph2DViewManipulator viewManipulator = new Graph2DViewManipulator(result);
        viewManipulator.setBackgroundColor(Color.LIGHT_GRAY);
        viewManipulator.activateBridgeCrossing();
        viewManipulator.activateDirectedEdgeDetection();
        // The edit mode is added before the auto-drag mode. Subclasses supply the edit mode
        // through createEditMode().
        result.addViewMode(createEditMode(graphManipulator));
        result.addViewMode(createAutoDragViewMode());
        // Runs last, so subclasses adjust a view that already has its grid, background and view
        // modes.
        customizeGraphView(result);
        return result;
    }

    /**
     * Gives subclasses the possibility to tune the graph display by overwriting this method.
     */
    protected void customizeGraphView(P graphView) {
    }

    protected JDialog createPrintPreviewDialog(P viewToBePrinted) {
        HA graph = viewToBePrinted.getGraph2D();
        // The preview uses its own view on the same graph and shares the on-screen renderer. The
        // white background below is therefore set on this view, not on the light gray on-screen
        // one.
        final P view = new P(graph);
        view.setGraph2DRenderer(viewToBePrinted.getGraph2DRenderer());
        graph.A(view);
        Graph2DViewManipulator manipulator = new Graph2DViewManipulator(view);
        manipulator.setBackgroundColor(Color.WHITE);
        cA printable = new cA(view);
        PrinterJob job = PrinterJob.getPrinterJob();
        // The on-screen view's visible rectangle is handed to the preview panel.
        Graph2DPrintPreviewPanel panel = new Graph2DPrintPreviewPanel(job, printable, viewToBePrinted.getVisibleRect());
        panel.setPreferredSize(new Dimension(getWindowWidth(), getWindowHeight()));
        // Modal dialog. setVisible blocks the caller until the dialog closes, and printPreview()
        // depends on that.
        JDialog dialog = new JDialog(myGraphController().getFrame(), Module.getText("window.title.0_PrintPreview", Global.getProgSignature()), true);
        dialog.setContentPane(panel);
        dialog.setResizable(true);
        dialog.pack();
        return dialog;
    }

    protected TA createAutoDragViewMode() {
        return new TA();
    }

    /**
     * Adds the save buttons to the given toolbar.
     */
    protected void addSaveButtons(JToolBar toolbar) {
        String[] actions = {GraphViewController.ACT_SAVE_IMAGE};
        addActionButtonsToToolBar(toolbar, actions);
    }

    /**
     * Adds the print buttons to the given toolbar.
     */
    protected void addPrintButtons(JToolBar toolbar) {
        String[] actions = {GraphViewController.ACT_PRINT_PREVIEW};
        addActionButtonsToToolBar(toolbar, actions);
    }

    /**
     * Adds the appropriate zoom buttons to the given toolbar which are supported by this graph view.
     *
     * @param toolbar where to add the zoom buttons.
     */
    protected void addZoomButtons(JToolBar toolbar) {
        // Only the zoom ids the controller reports as supported get buttons. Subclasses narrow
        // them by overriding getSupportedZoomActionIds().
        addActionButtonsToToolBar(toolbar, myGraphController().getSupportedZoomActionIds());
    }

    protected void addLayoutButtons(JToolBar toolbar) {
        addActionButtonsToToolBar(toolbar, myGraphController().getSupportedLayoutActionIds());
    }


    /**
     * @return The graph view's preferred width.
     */
    protected int getWindowWidth() {
        return Global.getWindowWidth();
    }

    /**
     * @return The graph view's preferred height.
     */
    protected int getWindowHeight() {
        return Global.getWindowHeight();
    }

    /**
     * @return Easy access to my GraphViewController instance.
     */
    protected C myGraphController() {
        // Unchecked cast. It holds only while the controller passed to the constructor is a C.
        return (C) getController();
    }
}
