package org.pf.tools.cda.ui.graph;

import A.I.P;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.prefwizard.PreferencesWizardController;
import org.pf.tools.cda.ui.prefwizard.graph.GraphicsPreferences;

/**
 * A generic controller for the graph window of a graph view that visualizes 
 * a view-specific part of a domain object model. This controller works
 * closely together with a <code>GraphViewController</code>.
 * 
 * @param <GVC> 
 * 			The class of the graph view controller that belongs to this graph
 * 			window.
 * 
 */
public class GraphWindowController<GVC extends GraphViewController> extends SubWindowController {
	
	/**
	 * The action context id of graph windows.
	 */
	protected static final String GRAPH_WIN_CONTEXT_ID = "graph-window";

	/** A part of the id for choosing the right action context */
	private static final String CONTEXT = GRAPH_WIN_CONTEXT_ID + ".";
	
	/**
	 * Resolves to "graph-window.actEditPreferences"; the builder uses the same constant for its
	 * button.
	 */
	public static final String ACT_EDIT_PREFERENCES
			= CONTEXT + "actEditPreferences" ;
	
	private static final String MODAL_DIALOG = "modal.dialog.controller";
	
	/**
	 * The builder responsible for providing the graph window view.
	 */
	private GraphWindowBuilder graphWindowBuilder = null;
	
	/**
	 * The controller for the graph view part of this graph window. 
	 */
	private GVC graphViewController = null;
	
	/**
	 * The user visible title of this graph window. 
	 */
	private String windowTitle = null;

	/**
	 * @return The user visible title of this graph window. 
	 */
	public String getWindowTitle()
	{
		return this.windowTitle;
	}

	/**
	 * @param windowTitle 
	 * 			The user visible title of this graph window. 
	 */
	public void setWindowTitle(final String windowTitle)
	{
		this.windowTitle = windowTitle;
	}

	/**
	 * Creates a new graph window controller with the specified id, parent
	 * controller and item set to use.
	 * 
	 * @param anId The id used to reference this controller.
	 * @param aParentController The parent controller for this controller.
	 * @param aWorkset The item set to use.
	 * @param aGraphViewController 
	 * 			the controller for the graph view part of this graph window.
	 */
	public GraphWindowController(String anId, MainController aParentController,
			Workset aWorkset, final GVC aGraphViewController) {
		super(anId, aParentController, aWorkset);
		setGraphViewController(aGraphViewController);
		// As a sub controller it is started by startAllSubController in initBeforeStart.
		addSubController(aGraphViewController);
	}

	/**
	 * Provides access to the builder of this graph window's graph view.
	 *  
	 * @return The graph view builder.
	 */
	public GraphViewBuilder<GVC> getGraphViewBuilder() {
		return getGraphViewController().getGraphViewBuilder();
	}

	// -------------------------------- Actions
	/**
	 * Registers the internal action methods to actions. 
	 */
	@Override
	protected void registerActions() {
		super.registerActions();
		// Each action id maps to a method name given as a string. Renaming gotoMainWindow or
		// editPreferences must be matched here.
		registerAction("sub-window.actGotoMainWindow", "gotoMainWindow");
		registerAction(ACT_EDIT_PREFERENCES, "editPreferences");
	}

	// --------------------------------- Initialization
	/**
	 * Performs the common initialization and starts all sub controllers.
	 */
	@Override
	protected void initBeforeStart() {
		super.initBeforeStart();
		startAllSubController();
	}

	// --------------------------------- Startup

	/**
	 * First creates the view and then performs the <code>start()</code> 
	 * aspects common amongst all graph window controllers by calling 
	 * <code>super.basicStart();</code>.
	 * Afterwards, the focus is explicitly set to the graph view.
	 */
	@Override
	protected void basicStart() {
		// The result is unused. The call ensures the view exists before hotkeys are registered and
		// super.basicStart() runs.
		getView();
		registerHotkeysFromRegisteredActions();
		super.basicStart();
		// we want the focus to be on the graph view and not on some button
		getGraphView().requestFocusInWindow();
	}

	/**
	 * Initializes all sub views and creates the frame of the graph window.
	 */
	protected void initView() {
		// Sub views must exist first, because createGraphViewFrame takes the graph view panel from
		// the controller and lays it out.
		initAllSubViews();
		setFrame(getGraphWindowBuilder().createGraphViewFrame());
	}

	/**
	 * Brings the main window to the foreground.
	 */
	@Override
	protected void gotoMainWindow() {
		getMainController().toFront();
	}

	/**
	 * Configures the preferences using a {@link PreferencesWizardController}.
	 * If the preferences were changed and the user pressed the accept action,
	 * the changes are stored globally, the grid size is set for the graph 
	 * view and the graph is redrawn.
	 */
	protected void editPreferences() {
		boolean done = false;
		boolean needRedraw = false;
		
		GraphicsPreferences lPref = new GraphicsPreferences();
		
		PreferencesWizardController lPrefWiz = 
							new PreferencesWizardController(MODAL_DIALOG, lPref);
		addSubController(lPrefWiz);
		// Every branch sets done, so the wizard is started exactly once per call.
		while (! done) {
			lPrefWiz.start();
			if (lPref.isDirty()) {
				// Preferences are stored only if they changed and the wizard closed with
				// "actAccept". Any other outcome discards the changes.
				if ("actAccept".equals(lPrefWiz.getClosingActionId())) {
					lPref.storeToGlobalPreferences();
					// The grid size is read back from Global after storing, so the panel gets the
					// value just saved.
					getGraphViewPanel().changeGridSize(Global.getGraphGridSize());
					needRedraw = true;
					done = true;
				} else {
					done = true;
				}
			} else {
				done = true;
			}
		}
		// The wizard is detached before the redraw, and whether or not anything was accepted.
		removeSubController(lPrefWiz);
		if (needRedraw) {
			// The redraw uses the layouter whose grid size was just updated.
			getGraphViewPanel().redraw();
		}
	}

	// -------------------------------- Graph view access
	/**
	 * Returns the current graph view.
	 * 
	 * @return The graph view for the current graph.
	 */
	protected P getGraphView() {
		return getGraphViewPanel().getGraphView();
	}
	
	/**
	 * @return this graph window's graph view panel.
	 */
	protected GraphViewPanel getGraphViewPanel() {
		return getGraphViewController().getGraphViewPanel();
	}

	// ------------------------------------ GraphWindowBuilder handling
	/**
	 * @return the graph window builder of this controller.
	 */
	protected GraphWindowBuilder getGraphWindowBuilder() {
		// Created on first access; subclasses supply another builder by overriding
		// newWindowBuilder.
		if (graphWindowBuilder == null)
			graphWindowBuilder = newWindowBuilder();
		return graphWindowBuilder;
	}

	/**
	 * Creates a new instance of the window builder for this controller.
	 * 
	 * @return a new View Builder.
	 */
	protected GraphWindowBuilder newWindowBuilder() {
		return new GraphWindowBuilder(this);
	}

	// ----------------------------------------- Action Configurer handling
	/**
	 * @return The action configurer of this controller. 
	 */
	@Override
	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(
				getActionContextIds());
	}

	/**
	 * @return The identifiers of the action contexts to use.
	 */
	protected String[] getActionContextIds() {
		// Context ids are given in this order: "graph-window" first, then "sub-window".
		return new String[] { GRAPH_WIN_CONTEXT_ID, "sub-window" };
	}

	/**
	 * @return the controller for the graph view part of this graph window.
	 */
	protected GVC getGraphViewController() {
		return this.graphViewController;
	}

	/**
	 * @param graphViewController
	 *            the controller for the graph view part of this graph window.
	 */
	protected void setGraphViewController(final GVC graphViewController) {
		this.graphViewController = graphViewController;
	}
}
