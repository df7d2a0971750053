package org.pf.tools.cda.ui.main;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.main.tree.TreeController;
import org.pf.tools.cda.ui.main.tree.TreeViewBuilder;

/**
 * Main window UI builder.
 */
public class MainUIBuilder extends AbstractUIBuilder {
	public MainUIBuilder(ViewController ctl) {
		super(ctl);
	}

	/**
	 * @return application main frame
	 */
	public JFrame buildView() {
		//this call is here since it must be done before frame is created
		initLookAndFeel();

		//create the frame and populate it
		JFrame frame = new JFrame();
		// Size is set before centering, so the frame is centered by its final size.
		frame.setSize(getWindowWidth(), getWindowHeight());
		swing().centerFrame(frame);
		frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		frame.setTitle(Global.getProgSignature());

		buildComponents(frame);
		return frame;
	}

	protected void buildComponents(JFrame frame) {
		// Three rows: the toolbar at its preferred height, the content taking all spare height (at
		// least 100px), and a 20px status bar aligned to the bottom.
		FormLayout frame_layout = new FormLayout(
				"fill:200px:grow", //col 1: window content
				"pref," + 		   //row 1: toolbar
						"fill:100px:grow," + //row 2: base window content
						"bottom:20px");  //row 3: status bar
		frame.getContentPane().setLayout(frame_layout);

		//1. Create a menu bar
		frame.setJMenuBar(createMenuBar());

		//2. Add tool bar
		JToolBar toolBar = createToolBar();
		frame.getContentPane().add(toolBar, xy(1, 1));

		//3. Create split pane
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setName("compSplitPane");
		splitPane.setInputMap(JSplitPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap()); // disable key bindings for split pane components
		// The initial tree pane width comes from the global settings.
		splitPane.setDividerLocation(getTreeViewWidth());
		splitPane.setDividerSize(3);
		splitPane.setLeftComponent(createTreePanel(toolBar));
		splitPane.setRightComponent(getInfoPanel());
		Global.setMainSplitPane(splitPane);
		frame.getContentPane().add(splitPane, xy(1, 2));

		//4. Create status bar
		getMyController().setStatusLine(createStatusLine());
		frame.getContentPane().add(getMyController().getStatusLine(), xy(1, 3));
	}

	/**
	 * Create main tool bar.
	 *
	 * @return built and initialized toolbar
	 */
	protected JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		// The toolbar stays fixed in place; rollover highlights the button under the mouse.
		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		toolBar.add(createActionButton("main.actNewWorkset",
				null, null)); //New Workset
		toolBar.add(createActionButton("main.actOpenWorkset",
				null, null)); //Open Workset
		toolBar.add(createActionButton("main.actSaveWorkset",
				null, null)); //Save Workset
		toolBar.add(createActionButton("main.actSaveWorksetAs",
				null, null)); //Save Workset As

		return toolBar;
	}

	/**
	 * Create main menu bar.
	 *
	 * @return built and initialized menu bar
	 */
	protected JMenuBar createMenuBar() {
		JMenuItem menuItem = null;
		JMenu menu = null;

		JMenuBar mbar = new JMenuBar();
		// Component names are fixed identifiers, independent of the localized labels.
		mbar.setName("menubar:main");

		//1. File menu
		menu = createMenu("action.label.File", "menu:file");
		mbar.add(menu);

		// New Workset menu item
		menuItem = createMenuItem(
				findAction("main.actNewWorkset"), "action.label.New_");
		menuItem.setName("menuitem:file/new");
		menu.add(menuItem);

		// Open Workset menu item
		menuItem = createMenuItem(
				findAction("main.actOpenWorkset"), "action.label.Open");
		menuItem.setName("menuitem:file/open");
		menu.add(menuItem);

		// Save Workset menu item
		menuItem = createMenuItem(
				findAction("main.actSaveWorkset"), "action.label.Save");
		menuItem.setName("menuitem:file/save");
		menu.add(menuItem);

		// Save Workset As menu item
		menuItem = createMenuItem(
				findAction("main.actSaveWorksetAs"), "action.label.SaveAs");
		menuItem.setName("menuitem:file/save_as");
		menu.add(menuItem);

		menu.addSeparator();

		// Export Model to Text menu item
		JMenu submenu = createSubMenuExportModel(null);
		menu.add(submenu);

		menu.addSeparator();

		// Exit menu item
		menuItem = createMenuItem(
				findAction(MainController.actIdTerminateProgram()), "action.label.TerminateProgram");
		menuItem.setName("menuitem:file/exit");
		menu.add(menuItem);

		//2. <Search> menu
		mbar.add(createSearchSubMenu());

		//3. Debug menu (optional)
		if (Global.isDebugOn()) {
			menu = createMenu("Debug", "menu:debug");
			mbar.add(menu);
			menu.add(createMenuItem(findAction("main.actInspectMainController"),
					"Inspect MainController"));
		}

		//N-1. <Window> menu
		menu = createMenu("action.label.Window", "menu:window");
		// Created empty here; its contents are rebuilt from the open sub-windows each time the
		// menu opens.
		menu.addMenuListener(getMyController().getDynamicMenuBuilder());
		mbar.add(menu);

		//N. Help menu
		menu = createMenu("action.label.Help", "menu:help");
		mbar.add(menu);

		// About menu item
		menuItem = createMenuItem(
				findAction("main.actShowAbout"), "action.label.AboutInfo");
		menuItem.setName("menuitem:help/about");
		menu.add(menuItem);

		return mbar;
	}

	/**
	 * Build Search menu.
	 *
	 * @return built submenu
	 */
	protected JMenu createSearchSubMenu() {
		JMenu menu = createMenu("action.label.Search", "menu:search");
		JMenuItem menuItem = createMenuItem(
				findAction("main.actFindClass"), "action.label.FindClass");
		menuItem.setName("menuitem:search/find_class");
		menu.add(menuItem);

		menuItem = createMenuItem(findAction("main.actFindPackage"), "action.label.FindPackage");
		menuItem.setName("menuitem:search/find_package");
		menu.add(menuItem);

		menuItem = createMenuItem(findAction("main.actFindContainer"), "action.label.FindContainer");
		menuItem.setName("menuitem:search/find_container");
		menu.add(menuItem);

		menu.addSeparator();

		menuItem = createMenuItem(findAction("main.actRepeatLastSearch"),
				"action.label.RepeatLastSearch");
		menuItem.setName("menuitem:search/repeat_last_search");
		menu.add(menuItem);
		return menu;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DynamicAction findExportAction(String exportType) {
		return getMyController().findExportAction(exportType);
	}

	/**
	 * Create main tree panel.
	 *
	 * @param toolBar tool bar representing tree explorer operations
	 * @return built and initialized tree view panel
	 */
	protected JComponent createTreePanel(JToolBar toolBar) {
		TreeController treeCtl = getMyController().getTreeController();
		return new TreeViewBuilder(treeCtl).createTreeView(toolBar);
	}

	/**
	 * Create main window status line.
	 *
	 * @return text field to display messages on
	 */
	protected JTextField createStatusLine() {
		JTextField ctl = new JTextField();
		ctl.setEditable(false);
		return ctl;
	}

	/**
	 * @return information view panel
	 */
	protected JPanel getInfoPanel() {
		return getMyController().getInfoController().getPanelContainer();
	}

	protected MainController getMyController() {
		return (MainController) getController();
	}

	protected int getWindowWidth() {
		return Global.getWindowWidth();
	}

	protected int getWindowHeight() {
		return Global.getWindowHeight();
	}

	protected int getTreeViewWidth() {
		return Global.getTreeViewWidth();
	}

	/**
	 * Switch Java Swing to the configured look and feel.
	 *
	 * Note: must be called before any frame is created, since once frame
	 * is created the L&F classes may no longer be changed.
	 */
	protected void initLookAndFeel() {
		//1. Detect by name
		String lfClass = appContext().getSetting("ui.look.and.feel.name");
		lfClass = detectLookAndFeelByName(lfClass);

		//2. If not detected yet - detect by class
		if (SU.isNullOrBlank(lfClass)) {
			//1. Read the look and feel setting from the configuration
			lfClass = appContext().getSetting("ui.look.and.feel.class");
		}

		//3. Apply L&F class
		getLogger().logDebug("L&F=" + lfClass);
		// With neither setting present, the system L&F is used.
		if (lfClass == null) {
			swing().setSystemLookAndFeel();
		} else {
			try {
				// Any exception here, such as an unknown class, is logged and falls back to the
				// system L&F.
				UIManager.setLookAndFeel(lfClass);
			} catch (Exception e) {
				getLogger().logWarning("Failed to work with L&F class '" + lfClass + "'", e);
				//set system L&F
				swing().setSystemLookAndFeel();
			}
		}

		//turn decorators off everywhere
		JDialog.setDefaultLookAndFeelDecorated(false);
		JFrame.setDefaultLookAndFeelDecorated(false);
	}

	protected String detectLookAndFeelByName(String name) {
		// The name is trimmed and matched case-insensitively against installed L&F names, and the
		// first match wins. Returns null for a blank name or when nothing matches.
		if (SU.notNullOrBlank(name)) {
			name = name.trim();
			UIManager.LookAndFeelInfo[] lfList = UIManager.getInstalledLookAndFeels();
			for (UIManager.LookAndFeelInfo lf : lfList) {
				if (name.equalsIgnoreCase(lf.getName())) {
					return lf.getClassName();
				}
			}
		}
		return null;
	}
}
