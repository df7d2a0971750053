package org.pf.tools.cda.ui.graph;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JFrame;
import javax.swing.JToolBar;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;

/**
 * The view builder for the graph window of a single graph view (a graph that
 * visualizes a specific domain object or group of objects)
 * 
 */
public class GraphWindowBuilder extends AbstractUIBuilder {

	/**
	 * @param aController The controller this builder builds the view for.
	 */
	public GraphWindowBuilder(GraphWindowController aController) {
		super(aController);
	}

	/**
	 * Creates the frame for the graph window of a single graph view 
	 * (a graph that visualizes a specific domain object or group of objects)
	 * 
	 * @return A frame containing a tool bar and the graph view.
	 */
	public JFrame createGraphViewFrame() {
		// Only meaningful when debug output is on; otherwise it stays 0 and is never read.
		long buildTime = 0;
		JToolBar toolBar = createToolBar();
		GraphViewPanel panel = myController().getGraphViewPanel();

		// The frame and toolbar are built first, then the panel is laid out while it already sits
		// in the frame.
		JFrame frame = createFrameOn(panel, toolBar);
		String frameTitle = myController().getWindowTitle();
		frame.setTitle(getGraphViewBuilder().prepareTitle(frameTitle));

		if (Global.isDebugOn()) { 
			System.out.println("Before doGraphLayout()");
			buildTime = System.currentTimeMillis();
		}
		// The order matters: layout first, then fit the view to the final positions, then update
		// the display.
		panel.doGraphLayout();
		if (Global.isDebugOn()) { 
			System.out.println(
					"doGraphLayout() needed: "
							+ (System.currentTimeMillis() - buildTime)
							+ " ms");
			// Reset so the next figure covers fitContent alone. For example, 120 ms for the layout
			// and 30 ms for the fit are reported separately.
			buildTime = System.currentTimeMillis();
			System.out.println("Before fitContent()");
		}
		panel.fitContent();
		if (Global.isDebugOn()) { 
			System.out.println(
					"fitContent() needed: "
							+ (System.currentTimeMillis() - buildTime)
							+ " ms");
		}
		
		panel.updateView();
		
		return frame;
	}

	/**
	 * Creates the frame for the graph window of a single graph view 
	 * (a graph that visualizes a specific domain object or group of objects)
	 * 
	 * @param aPanel The graph view panel to add to the frame.
	 * 
	 * @param aToolBar The tool bar that should appear above the graph view 
	 * 		panel.
	 * 
	 * @return A frame containing the tool bar and the graph view.
	 */
	protected JFrame createFrameOn(GraphViewPanel aPanel, JToolBar aToolBar) {
		// One column at least 200px wide that grows. Rows: the toolbar at preferred height, the
		// graph area at least 100px that grows, and a 2px strip at the bottom.
		FormLayout layout = new FormLayout("fill:200px:grow", "pref,"
				+ "fill:100px:grow," + "bottom:2px");
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(layout);
		// The size is set before centering so the centering uses the final frame size.
		frame.setSize(getWindowWidth(), getWindowHeight());
		swing().centerFrame(frame);
		frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		// The graph view's buttons are added after the navigation and configuration buttons from
		// createToolBar.
		myController().getGraphViewBuilder().addButtonsToToolBar(aToolBar);
		// The toolbar goes in row 1 and the panel in row 2; the 2px row 3 stays empty.
		frame.getContentPane().add(aToolBar, xy(1, 1));
		frame.getContentPane().add(aPanel, xy(1, 2));
		return frame;
	}

	/**
	 * Creates a tool bar for the graph window with navigation and
	 * configuration buttons.
	 * 
	 * @return The tool bar for the graph window.
	 */
	protected JToolBar createToolBar() {
		JToolBar toolBar = createEmptyToolBar();
		addNavigationButtons(toolBar);
		addConfigurationButtons(toolBar);
		return toolBar;
	}

	/**
	 * Creates an empty, horizontal and non-floatable tool bar.
	 * 
	 * @return The tool bar for the graph window.
	 */
	protected JToolBar createEmptyToolBar() {
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		return toolBar;
	}

	/**
	 * Adds some standard buttons to switch between different windows.
	 * 
	 * @param aToolBar The tool bar to add the buttons to.
	 */
	protected void addNavigationButtons(JToolBar aToolBar) {
		// This id must match the one registered in GraphWindowController.registerActions.
		addActionButtonsToToolBar(aToolBar, new String[] {
				"sub-window.actGotoMainWindow", });
	}

	/**
	 * Adds some buttons to configure different aspects of the window or
	 * the application.
	 * 
	 * @param aToolBar The tool bar to add the buttons to.
	 */
	protected void addConfigurationButtons(JToolBar aToolBar) {
		addActionButtonsToToolBar(aToolBar, new String[] {
				GraphWindowController.ACT_EDIT_PREFERENCES, });
	}

	/**
	 * Returns the width of the window.
	 * 
	 * @return the width
	 */
	protected int getWindowWidth() {
		return Global.getWindowWidth();
	}

	/**
	 * Returns the height of the window.
	 * 
	 * @return the height
	 */
	protected int getWindowHeight() {
		return Global.getWindowHeight();
	}

	/**
	 * Returns the builder of this graph window's graph view.
	 * 
	 * @return The builder of this graph window's graph view.
	 */
	protected GraphViewBuilder getGraphViewBuilder() {
		return getGraphViewController().getGraphViewBuilder();
	}

	/**
	 * Returns the controller of this graph window's graph view.
	 * 
	 * @return The controller of this graph window's graph view.
	 */
	protected GraphViewController getGraphViewController() {
		return myController().getGraphViewController();
	}

	/**
	 * Shortcut for <code>(GraphWindowController) getController()</code>.
	 * 
	 * @return The controller as instance of 
	 * 			<code>GraphWindowController</code>
	 */
	protected GraphWindowController myController() {
		return (GraphWindowController) getController();
	}
}
