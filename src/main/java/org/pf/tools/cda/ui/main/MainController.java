package org.pf.tools.cda.ui.main;

import java.awt.Rectangle;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.DynamicAction;
import org.pf.joi.Inspector;
import org.pf.keyboard.Hotkey;
import org.pf.logging.Logger;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.Controller;
import org.pf.mvc.control.MainWindowController;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.swing.SwingUtil;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.global.Preferences;
import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassContainerDependency;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.ClassPackageDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.base.util.FileUtil;
import org.pf.tools.cda.core.dependency.analyzer.CircularDependenciesDetector;
import org.pf.tools.cda.core.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.core.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.core.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.core.dependency.analyzer.model.DecompiledCode;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.core.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.core.dependency.path.ClassDependencyPathAnalyzer;
import org.pf.tools.cda.core.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.core.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.core.export.BackgroundExportRunnable;
import org.pf.tools.cda.core.init.AWorksetInitializationEventCallback;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.core.io.workset.WorksetReader;
import org.pf.tools.cda.core.io.workset.WorksetReaderException;
import org.pf.tools.cda.core.io.workset.WorksetWriter;
import org.pf.tools.cda.core.io.workset.WorksetWriterException;
import org.pf.tools.cda.core.processing.IRunnableTerminationListener;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.comp.editor.ComponentEditorWindowController;
import org.pf.tools.cda.ui.dependency.cycles.CircularDependenciesWindowController;
import org.pf.tools.cda.ui.dependency.table.classes.ClassDependencyTableModel;
import org.pf.tools.cda.ui.dependency.table.classes.DependencyListWindowController;
import org.pf.tools.cda.ui.graph.GraphMode;
import org.pf.tools.cda.ui.graph.GraphViewController;
import org.pf.tools.cda.ui.graph.GraphWindowController;
import org.pf.tools.cda.ui.graph.classes.ClassGraphViewController;
import org.pf.tools.cda.ui.graph.containers.ContainerGraphViewController;
import org.pf.tools.cda.ui.graph.packages.PackageGraphViewController;
import org.pf.tools.cda.ui.graph.pathtracker.DependencyPathViewController;
import org.pf.tools.cda.ui.info.InfoController;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;
import org.pf.tools.cda.ui.main.tree.TreeController;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.ui.plugin.support.ExtensionSubWindowController;
import org.pf.tools.cda.ui.search.SearchResultWindowController;
import org.pf.tools.cda.ui.table.ITablePresentation;
import org.pf.tools.cda.ui.wswizard.WorksetWizardController;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;
import org.pf.tools.cda.xpi.PluginConfiguration;
import org.pf.util.CollectionUtil;
import org.calvero.odem.IExplorationModelObject;

/**
 * Main controller of the class dependency analyzer.
 */
public class MainController extends MainWindowController implements IRunnableTerminationListener {
    /**
     * File pattern used to search for workset files.
     */
    private static final String WORKSET_FILE_PATTERN = "*.ws";

    /**
     * Id used for a modal dialog controller.
     */
    private static final String MODAL_DIALOG = "modal.dialog.controller";
    /**
     * File name of the DTD which defines the workset XML data format.
     */
    private static final String WORKSET_DTD_FILENAME = "workset.dtd";
    /**
     * Constant which identifies the context of this controller.
     */
    private static final String CONTEXT_ID = "main";
    /**
     * Constant which represents the context of this controller.
     */
    private static final String CONTEXT = CONTEXT_ID + ".";
    /**
     * Action-id for the action used to create a new workset.
     */
    public static final String ACT_NEW_WORKSET = CONTEXT + "actNewWorkset";
    /**
     * Action-id for the action used to open a workset file.
     */
    public static final String ACT_OPEN_WORKSET = CONTEXT + "actOpenWorkset";
    /**
     * Action id for the action used to close a workset.
     */
    public static final String ACT_CLOSE_WORKSET = CONTEXT + "actCloseWorkset";
    /**
     * Action-id for the action used to save a workset to file using the stored filename.
     */
    public static final String ACT_SAVE_WORKSET = CONTEXT + "actSaveWorkset";
    /**
     * Action-id for the action used to save a workset by asking the user for a filename.
     */
    public static final String ACT_SAVE_WORKSET_AS = CONTEXT + "actSaveWorksetAs";
    /**
     * Action-id for the action used to display information about the application.
     */
    public static final String ACT_SHOW_ABOUT = CONTEXT + "actShowAbout";
    /**
     * Action-id for the action used to find a class by its name in the workset tree.
     */
    public static final String ACT_FIND_CLASS = CONTEXT + "actFindClass";
    /**
     * Action-id for the action used to repeat the last search.
     */
    public static final String ACT_REPEAT_LAST_SEARCH = CONTEXT + "actRepeatLastSearch";
    /**
     * Action-id for the action used to find a package by its name in the workset tree.
     */
    public static final String ACT_FIND_PACKAGE = CONTEXT + "actFindPackage";
    /**
     * Action-id for the action used to find a class container by its name in the workset tree.
     */
    public static final String ACT_FIND_CONTAINER = CONTEXT + "actFindContainer";
    /**
     * Parametrized Action-id used to find a class by its name in the workset tree.
     */
    public static final String ACT_FIND_NAMED_CLASS = CONTEXT + "actFindNamedClass";
    /**
     * Parametrized Action-id used to find a package by its name in the workset tree.
     */
    public static final String ACT_FIND_NAMED_PACKAGE = CONTEXT + "actFindNamedPackage";
    /**
     * Parametrized Action-id used to find a class container by its name in the workset tree.
     */
    public static final String ACT_FIND_NAMED_CONTAINER = CONTEXT + "actFindNamedContainer";
    /**
     * Action-id for the action used to track dependency paths between two classes.
     */
    public static final String ACT_TRACK_DEPENDENCY = CONTEXT + "actTrackDependency";

    /**
     * Action-id for the Window menu entries.
     */
    public static final String ACT_WINDOW_TO_FRONT = CONTEXT + "actWindowToFront";
    /**
     * Action-id for the action used to close all sub windows.
     */
    public static final String ACT_CLOSE_ALL_SUB_WINDOWS = CONTEXT + "actCloseAllSubWindows";

    /**
     * Action-id for the action used to goto an analyzable element in the workset tree.
     */
    public static final String ACT_GOTO_ELEMENT = CONTEXT + "actGotoElement";
    /**
     * Action-id to trigger the window auto positioning function.
     */
    public static final String ACT_AUTO_WINDOW_POS = CONTEXT + "actAutoWindowPositioning";

    // Development and debugging actions
    /**
     * Action-id used to inspect the main controller used for debugging purposes.
     */
    public static final String ACT_INSPECT_MAIN_CONTROLLER = CONTEXT + "actInspectMainController";
    /**
     * Action-id used to inspect the current component which owns the focus, used for debugging purposes.
     */
    public static final String ACT_INSPECT_FOCUS_OWNER = CONTEXT + "actInspectFocusOwner";
    /**
     * Identifier used for the thread used to execute background export action.
     */
    private static final String BG_EXPORT_THREAD = "Export-Thread";

    /**
     * Id used to specify sub-controller for class dependency paths.
     */
    private static final String SCT_DEPENDENCY_PATHS = "classDependencyPaths";
    /**
     * Id used to specify sub-controller for class diagram window.
     */
    private static final String SCT_CLASS_DIAGRAM = "classDiagram";
    /**
     * Id used to specify sub-controller for package diagram window.
     */
    private static final String SCT_PACKAGE_DIAGRAM = "packageDiagram";
    /**
     * Id used to specify sub-controller for container diagram window.
     */
    private static final String SCT_CONTAINER_DIAGRAM = "containerDiagram";
    /**
     * Id used to specify sub-controller for classes diagram window.
     */
    private static final String SCT_CLASSES_DIAGRAM = "classesDiagram";
    /**
     * Id used to specify sub-controller for packages diagram window.
     */
    private static final String SCT_PACKAGES_DIAGRAM = "packagesDiagram";
    /**
     * Id used to specify sub-controller for containers diagram window.
     */
    private static final String SCT_CONTAINERS_DIAGRAM = "containersDiagram";
    /**
     * Id used to specify sub-controller for package details information window.
     */
    private static final String SCT_PACKAGE_DETAILS = "packageDetails";
    /**
     * Id used to specify sub-controller for container details information window.
     */
    private static final String SCT_CONTAINER_DETAILS = "containerDetails";
    /**
     * Id used to specify sub-controller for container details graph window.
     */
    private static final String SCT_CONTAINER_DETAILS_GRAPH = "containerDetailsGraph";
    /**
     * Id used to specify sub-controller for workset component editor window.
     */
    private static final String SCT_COMPONENT_EDITOR = "componentEditor";

    /**
     * Id used to specify sub-controller for class search results graph view.
     */
    private static final String SCT_CLASS_SEARCH_RESULT = "classSearchResultDiagram";
    /**
     * Id used to specify sub-controller for package search results graph view.
     */
    private static final String SCT_PACKAGE_SEARCH_RESULT = "packageSearchResultDiagram";
    /**
     * Id used to specify sub-controller for container search results graph view.
     */
    private static final String SCT_CONTAINER_SEARCH_RESULT = "containerSearchResultDiagram";

    /**
     * Id used to specify sub-controller for plug-in defined window controller.
     */
    private static final String SCT_PLUGIN_WINDOW = "pluggedInWindow";

    /**
     * Id used to specify sub-controller for the circular dependencies window.
     */
    private static final String SCT_CIRCULAR_DEPENDENCIES_BROWSER = "circularDependenciesBrowser";

    /**
     * The id of the default graph view.
     */
    private static final String DEFAULT_GRAPH_VIEW_ID = "DEFAULT_GRAPH_VIEW_ID";

    /**
     * Empty array of sub window controllers used as a convenience constant.
     */
    protected static final SubWindowController[] EMPTY_SUB_WINDOW_CONTROLLERS = new SubWindowController[0];

    /**
     * Controller used for the file dialogs.
     */
    private FileChooserDialogController fileDialogController;

    /**
     * The tree controller.
     */
    private TreeController treeController;
    /**
     * The info controller.
     */
    private InfoController infoController;

    /**
     * Text field used as status line.
     */
    private JTextField statusLine;

    /**
     * The sub window controllers.
     */
    private List subWindowControllers = new ArrayList();
    /**
     * The builder used to generate dynamic menus.
     */
    private DynamicMenuBuilder dynamicMenuBuilder;
    /**
     * Field used to remember the main windows last bounds (for auto positioning).
     */
    private Rectangle lastWindowBounds = null;

    /**
     * Returns the file dialog controller.
     *
     * @return <code>FileChooserDialogController</code> the file dialog controller.
     */
    protected FileChooserDialogController getFileDialogController() {
        return fileDialogController;
    }

    /**
     * Sets the file dialog controller.
     *
     * @param fileDialogController <code>FileChooserDialogController</code> the file dialog controller.
     */
    protected void setFileDialogController(FileChooserDialogController fileDialogController) {
        this.fileDialogController = fileDialogController;
    }

    /**
     * Returns <code>TreeController</code> the tree controller.
     *
     * @return <code>TreeController</code> the tree controller.
     */
    public TreeController getTreeController() {
        return treeController;
    }

    /**
     * Sets the tree controller.
     *
     * @param treeController <code>TreeController</code> the tree controller.
     */
    protected void setTreeController(TreeController treeController) {
        this.treeController = treeController;
    }

    /**
     * Returns the info controller.
     *
     * @return <code>InfoController</code> the info controller.
     */
    protected InfoController getInfoController() {
        return infoController;
    }

    /**
     * Sets the info controller.
     *
     * @param infoController <code>InfoController</code> the info controller.
     */
    protected void setInfoController(InfoController infoController) {
        this.infoController = infoController;
    }


    /**
     * Returns the status line component.
     * @return <code>JTextField</code> the status line component.
     */
    public JTextField getStatusLine() {
        return statusLine;
    }

    /**
     * Sets the status line component.
     * @param statusLine <code>JTextField</code> the status line component.
     */
    protected void setStatusLine(JTextField statusLine) {
        this.statusLine = statusLine;
    }

    /**
     * Returns the sub-window-controllers.
     * @return <code>List</code> of sub-window-controllers.
     */
    public List getSubWindowControllers() {
        return subWindowControllers;
    }

    /**
     * Sets the sub-window-controllers.
     * @param subWindowControllers <code>List</code> of sub-window-controllers.
     */
    protected void setSubWindowControllers(List subWindowControllers) {
        this.subWindowControllers = subWindowControllers;
    }

    /**
     * Return the dynamic menu builder.
     *
     * @return <code>DynamicMenuBuilder<code>  the dynamic menu builder.
     */
    protected DynamicMenuBuilder getDynamicMenuBuilder() {
        return dynamicMenuBuilder;
    }

    /**
     * Sets the dynamic menu builder.
     *
     * @param dynamicMenuBuilder <code>DynamicMenuBuilder<code> the dynamic menu builder.
     */
    protected void setDynamicMenuBuilder(DynamicMenuBuilder dynamicMenuBuilder) {
        this.dynamicMenuBuilder = dynamicMenuBuilder;
    }

    /**
     * Returns the last windows bounds, useful for the auto positioning function.
     *
     * @return <code>Rectangle</code> the last windows bounds (to remember), may be <code>
     * null</code>.
     */
    protected Rectangle getLastWindowBounds() {
        return lastWindowBounds;
    }

    /**
     * Sets the last windows bounds, useful for the auto positioning function.
     *
     * @param lastWindowBounds <code>Rectangle</code> the last windows bounds (to remember), may
     *                         be <code>null</code>.
     */
    protected void setLastWindowBounds(Rectangle lastWindowBounds) {
        this.lastWindowBounds = lastWindowBounds;
    }

    /**
     * Allows the user to edit the given workset by lauching the workset wizard.
     * @param workset <code>Workset</code> the workset to edit.
     */
    public void editWorkset(Workset workset) {
        editWorksetWithWizard(workset);
    }

    /**
     * Allows the user to close the given workset.
     * @param workset <code>Workset</code> the workset to close.
     */
    public void closeWorkset(Workset workset) {
        // The whole close sequence runs later on the event thread, so the caller returns at once
        // and the windows and the tree are changed on the thread that uses them. The order is
        // fixed: the windows are closed while the workset is still intact, then the workset is
        // released, then it is removed from the tree.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                closeSubWindowsForWorkset(workset);
                workset.release();
                getTreeController().removeWorkset(workset);
                // No workset is selected after removal, so both save actions are switched off.
                disableSaveWorkset();
                System.gc();
            }
        });
    }

    public void closeSubWindowsForWorkset(Workset workset) {
        // The loop runs over an array built beforehand rather than the live list. Each close() can
        // then remove its controller through subWindowClosed without disturbing the iteration.
        SubWindowController[]controllerArray = getSubWindowControllersForWorkset(workset);
        for (int i = 0; i < controllerArray.length; i++) {
            SubWindowController controller = controllerArray[i];
            controller.close();
        }
    }

    /**
     * Saves the given workset, optionally asking the user for a filename, and returns a boolean which indicates
     * whether the saving was successful.
     *
     * @param workset <code>Workset</code> the to be saved.
     * @param saveAs  <code>boolean</code> <code>true</code> for "Save As" dialog.
     * @return <code>boolean</code> <code>true</code> if the workset has been saved.
     */
    public boolean saveWorkset(Workset workset, boolean saveAs) {
        String fileName = null;
        if (saveAs) {
            // The two strings both have six characters, so each listed character (blank, slash,
            // backslash, colon, asterisk, question mark) pairs with an underscore. The result is
            // only a proposal that the user can still edit in the dialog.
            fileName = userSelectFileNameForSave(str().replaceEach(workset.getName(), " /\\:*?", "______"));
            // A null name means the dialog was cancelled. In that case nothing is written and the
            // save actions keep their state.
            if (fileName == null) {
                // User pressed cancel
                return false;
            }
        }
        WorksetWriter writer = new WorksetWriter();
        try {
            beBusy();
            // A plain save writes to the filename the workset already knows. Save As writes to the
            // chosen name, and the later calls read that name back through getFilename().
            if (saveAs) {
                writer.saveWorksetAs(workset, fileName);
            } else {
                writer.saveWorkset(workset);
            }
            // The enabled state is recomputed after a successful write, so Save follows the
            // workset's new saved state.
            enableSaveWorkset(workset, true);
            // The DTD is copied next to the workset file so the XML file has its data format
            // definition in the same directory.
            copyDTDIfNecessary(workset.getFilename());
            getWindow().repaint();
        } catch (WorksetWriterException e) {
            getLogger().logException(e);
            displayErrorDialog(e.getMessage());
            return false;
        } finally {
            beReady();
        }
        return true;
    }

    /**
     * Loads all worksets which are specified in the preferences as auto loadable worksets.
     */
    public void autoLoadWorksets() {
        String[] autoLoadWorksets = prefs().getAutoLoadWorksets();
        // Each configured workset is opened in the preference order, one after the other.
        for (int i = 0; i < autoLoadWorksets.length; i++) {
            openWorksetFile(autoLoadWorksets[i]);
        }
    }

    /**
     * Called by the tree controller when someone selects an element in the tree.
     *
     * @param element <code>Object</code> the selected element.
     */
    public void setSelectedElement(Object element) {
        // A workset passes only the second test below, which also shows its info. Any other
        // selection turns the save actions off.
        if (element instanceof IAnalyzableElement) {
            getInfoController().showInfoFor((IAnalyzableElement) element);
        }
        if (element instanceof Workset) {
            enableSaveWorkset((Workset) element, true);
            getInfoController().showInfoFor((Workset) element);
        } else {
            disableSaveWorkset();
        }
        // Any selection, of any kind, enables every export action; a null selection disables them
        // all.
        if (element == null) {
            setEnableStateOfExportActions(false);
        } else {
            setEnableStateOfExportActions(true);
        }
    }

    /**
     * Called by the tree controller when an element which could be changed is selected again. This happens for
     * instance for a selected workset when the workset is initially created.
     *
     * @param element <code>Object</code> the selected element to refresh the info tree presenter for.
     */
    public void refreshElement(Object element) {
        if (element instanceof Workset) {
            getInfoController().showInfoFor((Workset) element);
        }
    }

    /**
     * Causes the given dependency info to be displayed by the info controller.
     *
     * @param info <code>DependencyInfo</code> the dependency info to be displayed.
     */
    public void showDependencies(DependencyInfo info) {
        getInfoController().showDependencies(info);
    }

    /**
     * Causes the given decompiled code to be displayed by the info controller.
     *
     * @param code <code>DecompiledCode</code> the decompiled code to display.
     */
    public void showDecompiledCode(DecompiledCode code) {
        getInfoController().showDecompiledCode(code);
    }

    /**
     * Returns the table presentation for the currently selected analyzable element.
     *
     * @return <code>ITablePresentation</code> the table presentation for the currently selected
     *         analyzable element.
     */
    public ITablePresentation getTablePresentation() {
        AModelObject modelObject = getSelectedModelObject();
        // A table is offered only for analyzable elements that can have dependencies; all other
        // selections give null.
        if ((modelObject instanceof IAnalyzableElement) && modelObject.canHaveDependencies()) {
            return getInfoController().getTablePresentation((IAnalyzableElement) modelObject);
        } else {
            return null;
        }
    }


    /**
     * Is called whenever a subcontroller has finished it's task and is about to close.
     *
     * @param controller <code>Controller</code> the sub-controller which has finished it's task
     *                   and is about to close.
     */
    public void subControllerClosed(Controller controller) {
        // The wizard controller uses this id and is added and removed by editWorksetWithWizard
        // itself. The same controller is restarted inside that loop, so its close notification is
        // not passed on to the superclass.
        if (!MODAL_DIALOG.equals(controller.getId())) {
            super.subControllerClosed(controller);
        }
    }

    /**
     * Returns the sub controller id of the graph view controller on circular dependencies for the analyzed element.
     *
     * @param analyzedElement <code>IAnalyzableElement</code> the element to launch the graph view controller on circular
     *                        dependencies for, <code>null</code> not accepted.
     * @return <code>String</code> the id of the circular dependencies graph view controller.
     */
    public String getGraphViewOnCircularDependenciesControllerId(IAnalyzableElement analyzedElement) {
        return createSubControllerId(SCT_CIRCULAR_DEPENDENCIES_BROWSER, analyzedElement);
    }

    /**
     * Launches a graph view controller on the analyzed elements circular dependencies information.
     *
     * @param analyzer <code>CircularDependenciesDetector</code> the analyzer used to search for
     *                 circular dependencies.
     */
    public void launchGraphViewOnCircularDependencies(CircularDependenciesDetector analyzer) {
        String controllerId = getGraphViewOnCircularDependenciesControllerId(analyzer.getAnalyzedElement());
        if (!bringWindowToFront(controllerId)) {
            ClassGraphViewController graphViewController = new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID);
            // Dependency coloring is turned off for the cycle view.
            graphViewController.setSupportDependencyColoring(false);
            CircularDependenciesResult result = analyzer.getResult();
            GraphWindowController subwindowController = new CircularDependenciesWindowController(controllerId, this, 
                    result, graphViewController);
            subwindowController.setWindowTitle(getText("window.title.CircularDependencies"));
            launchSubWindowController(subwindowController);
        }
    }

    /**
     * Launches the search result window for the given search result.
     *
     * @param result <code>ASearchResult</code> the search result to display in a search result window, <code>
     *               null</code> not accepted.
     */
    public void launchSearchResultWindow(ASearchResult result) {
        launchSubWindowController(new SearchResultWindowController(this, result));
    }

    /**
     * Launches the component editor window for the given workset.
     *
     * @param workset <code>Workset</code> the workset to edit.
     */
    public void launchComponentEditorWindow(Workset workset) {
        // This id is built from the workset name, so two worksets with the same name share one
        // component editor window.
        String controllerId = SCT_COMPONENT_EDITOR + ":" + workset.getName();
        if (!bringWindowToFront(controllerId)) {
            launchSubWindowController(new ComponentEditorWindowController(controllerId, this, workset));
        }
    }

    /**
     * Launches a details information window for the given class package dependency.
     *
     * @param dependency <code>ClassPackageDependency</code> the class package dependency to lauch
     *                   the details information window for.
     */
    public void launchPackageDetailsWindow(ClassPackageDependency dependency) {
        String controllerId = createSubControllerId(SCT_PACKAGE_DETAILS, dependency.getSource(), dependency
                .getTarget());
        if (!bringWindowToFront(controllerId)) {
            ClassDependencyTableModel tableModel = new ClassDependencyTableModel(dependency, dependency.getSource()
                    .getName(), dependency.getTarget().getName());
            launchSubWindowController(new DependencyListWindowController(controllerId, this, dependency.getSource()
                    .getWorkset(), tableModel));
        }
    }

    /**
     * Launches a details information window for the given class container dependency.
     *
     * @param dependency <code>ClassContainerDependency</code> the class container dependency to lauch
     *                   the details information window for.
     */
    public void launchContainerDetailsWindow(ClassContainerDependency dependency) {
        String controllerId = createSubControllerId(SCT_CONTAINER_DETAILS, dependency.getSource(), dependency
                .getTarget());
        if (!bringWindowToFront(controllerId)) {
            ClassDependencyTableModel tableModel = new ClassDependencyTableModel(dependency, dependency.getSource()
                    .getName(), dependency.getTarget().getName());
            launchSubWindowController(new DependencyListWindowController(controllerId, this, dependency.getSource()
                    .getWorkset(), tableModel));
        }
    }

    /**
     * Launches a details graph view window for the given dependency which presents the class dependencies of the given
     * dependency.
     *
     * @param dependency <code>
     *                   AnalyzableElementDependency</code> the dependency to lauch the details
     *                   graph view window for.
     */
    public void launchDetailsGraphWindow(AnalyzableElementDependency dependency) {
        String controllerId = createSubControllerId(SCT_CONTAINER_DETAILS_GRAPH, dependency.getSourceElement(),
                dependency.getTargetElement());
        if (!bringWindowToFront(controllerId)) {
            ClassGraphViewController graphController = new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID,
                dependency.getClassDependencies());
            String windowTitle = getText("window.title.DependencyDetails_0",
                    dependency.getSourceElement().getName() + " --> " + dependency.getTargetElement().getName());
            launchSubWindowControllerOn(controllerId, dependency.getWorkset(), graphController, windowTitle);
        }
    }

    /**
     * Launches an appropriate graph view for the given element.
     *
     * @param element <code>IAnalyzableElement</code> the element to launch a graph view for.
     * @param mode    <code>GraphMode</code> the graph mode used to
     *                configure the graph views functionality.
     */
    public void launchGraphViewOn(IAnalyzableElement element, GraphMode mode) {
        if (element instanceof ClassInformation) {
            launchGraphViewOnClass((ClassInformation) element, mode);
        } else if (element instanceof ClassPackage) {
            launchGraphViewOnPackage((ClassPackage) element, mode);
        } else if (element instanceof ClassContainer) {
            launchGraphViewOnContainer((ClassContainer) element, mode);
        }
    }

    /**
     * Launches an appropriate graph view for the search result.
     *
     * @param result <code>ASearchResult</code> the search result to launch a graph view for.
     */
    public void launchGraphViewOnSearchResult(ASearchResult result) {
        if (result instanceof ClassesSearchResult) {
            launchGraphViewOnClassSearchResult((ClassesSearchResult) result);
        } else if (result instanceof PackagesSearchResult) {
            launchGraphViewOnPackageSearchResult((PackagesSearchResult) result);
        } else if (result instanceof ContainerSearchResult) {
            launchGraphViewOnContainerSearchResult((ContainerSearchResult) result);
        }
    }

    /**
     * Launches appropriate graph views for the children of the given object.
     *
     * @param object <code>AModelObject</code> the object to launch the graph views for.
     */
    public void launchGraphViewOnChildrenOf(AModelObject object) {
        if (object instanceof Workset) {
            launchGraphViewOnChildren((Workset) object);
        } else if (object instanceof ClassContainer) {
            launchGraphViewOnChildren((ClassContainer) object);
        } else if (object instanceof ClassPackage) {
            launchGraphViewOnChildren((ClassPackage) object);
        }
    }

    /**
     * Launches the sub window defined by the given plug-in for the given object or brings an already open one to
     * the front.
     *
     * @param plugin <code>ASubWindowPlugin</code> the plugin used to configure the window controller.
     * @param object <code>AModelObject</code> the object to launch the plugged in window for.
     */
    public void launchPluggedInSubWindow(ASubWindowPlugin plugin, AModelObject object) {
        // The plugin id is part of the prefix, so different plugins open separate windows on the
        // same object, while one plugin reuses its window.
        String controllerId = createSubControllerId(SCT_PLUGIN_WINDOW + ":" + plugin.getPluginId(), object);
        if (!bringWindowToFront(controllerId)) {
            launchSubWindowController(new ExtensionSubWindowController(controllerId, this, object, plugin));
        }
    }

    /**
     * Loads a workset from the given filename and adds it to the tree.
     * @param filename <code>String</code> name of the file from which to load the workset.
     * @return <code>Workset</code> the loaded workset or <code>null</code>.
     * @throws WorksetReaderException if the workset could not be read.
     */
    public Workset loadWorksetFromFile(String filename) throws WorksetReaderException {
        Workset workset = null;
        // A null filename, as from a cancelled open dialog, returns null without reading anything.
        if (filename != null) {
            beBusy();
            try {
                workset = WorksetReader.readWorkset(filename);
                if (workset != null) {
                    setGlobalVariables(workset);
                    // The workset is added to the tree as soon as its containers are looked up,
                    // before its dependencies are resolved.
                    AWorksetInitializationEventCallback postContainerLookupCallback = new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                        public void invoke(Workset workset) {
                            getTreeController().addWorksetToTree(workset);
                        }
                    };
                    // This callback does nothing when called; it is still passed along with the
                    // container lookup callback.
                    AWorksetInitializationEventCallback postDependencyResolvingCallback = new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_DEPENDENCY_RESOLVING) {
                        public void invoke(Workset workset) {
                        }
                    };
                    initWorkset(workset, new AWorksetInitializationEventCallback[] {
                        postContainerLookupCallback,
                        postDependencyResolvingCallback
                    });
                }
            } finally {
                // The busy state ends here while initialization may still be running under its
                // progress monitor.
                beReady();
            }
        }
        return workset;
    }

    /**
     * Unselects the tree nodes and selects the node for the given analyzable element. If the analyzable element
     * is a child element then the element is made visible by expanding all it's ancestor nodes.
     *
     * @param element <code>IAnalyzableElement</code> the analyzable element to goto.
     */
    public void gotoAnalyzableElement(IAnalyzableElement element) {
        getTreeController().gotoElement(element);
    }

    /**
     * Makes the window managed by the controller with the given id visible and brings the window to the front.
     * @param controllerId <code>String</code> the controller id of the controller which manages the window.
     * @return <code>boolean</code> true if the window was found and brought to front
     */
    public boolean bringWindowToFront(String controllerId) {
        SubWindowController controller = findSubWindowControllerById(controllerId);
        if (controller != null) {
            controllerToFront(controller);
            return true;
        }
        return false;
    }

    /**
     * Is called by sub-window controllers to notify the main controller that the window has been closed.
     * @param controller <code>SubWindowController</code> the sub-window controller which has been closed.
     */
    public void subWindowClosed(SubWindowController controller) {
        getSubWindowControllers().remove(controller);
    }

    // ----- Interface IRunnableTerminationListener -----

    /**
     * Is called when a runnable has been finished.
     *
     * @param runnable <code>Runnable</code> the runnable which is about to terminate.
     * @param canceled <code>boolean</code> specifies whether the runnable has been terminated by
     *                 a cancel request.
     */
    public void runnableFinished(Runnable runnable, boolean canceled) {
        beReady();
    }

    /**
     * Called from the application to start the main view which is responsible for the user interface.
     */
    protected void basicStart() {
        super.basicStart();
        getTreeController().start();
        getInfoController().start();
        showView();
    }

    /**
     * Creates and initializes all sub-controllers which belong to this controller.
     */
    protected void initialize() {
        // The tree and info controllers are created and added here, so they exist before
        // basicStart starts them and shows the view.
        super.initialize();
        setDynamicMenuBuilder(new DynamicMenuBuilder(this));
        setTreeController(new TreeController());
        addSubController(getTreeController());
        setInfoController(new InfoController());
        addSubController(getInfoController());
    }

    /**
     * Configures the given plug-in action with data from the given plug-in action data.
     *
     * @param action     <code>DynamicAction</code> the action to to configure.
     * @param actionInfo <code>IPluginActionInfo</code> an object which contains the information
     *                   required to configure the action.
     */
    protected void configurePluginAction(DynamicAction action, IPluginActionInfo actionInfo) {
        Global.configurePluginAction(action, actionInfo);
    }

    /**
     * Registers all navigation actions which can be used to exports selected elements into a special
     * format. The navigation action itself is not enabled per default and is enabled as soon as the
     * user selects an element in the left tree.
     */
    protected void registerExportActions() {
        IPluginActionInfo[] actionInfos = getExporterPlugins();
        for (int i = 0; i < actionInfos.length; i++) {
            // One action is registered per exporter plugin, keyed by its plugin id. Each starts
            // disabled and is switched on when something is selected in the tree.
            DynamicAction action =
                    registerAction(Global.createExporterActionId(actionInfos[i].getPluginId()), "exportSelectedElement", String.class);
            action.setEnabled(false);
            configurePluginAction(action, actionInfos[i]);
        }
    }

    /**
     * Registers all actions which are provided by this controller.
     */
    protected void registerActions() {
        super.registerActions();
        // The action ids are published through Global before registration, so other code can fire
        // them by id. The track dependency action below reads its id back from Global.
        Global.setActGotoElementInTree(ACT_GOTO_ELEMENT);
        // Actions with one String parameter
        Global.setActFindNamedClass(ACT_FIND_NAMED_CLASS);
        Global.setActFindNamedPackage(ACT_FIND_NAMED_PACKAGE);
        Global.setActFindNamedContainer(ACT_FIND_NAMED_CONTAINER);
        Global.setActTrackDependency(ACT_TRACK_DEPENDENCY);
        registerAction(ACT_NEW_WORKSET, "newWorkset");
        registerAction(ACT_OPEN_WORKSET, "openWorksetFile");
        registerAction(ACT_SAVE_WORKSET, "saveWorkset");
        registerAction(ACT_SAVE_WORKSET_AS, "saveWorksetAs");
        registerAction(ACT_SHOW_ABOUT, "displayAboutInfo");
        registerAction(ACT_FIND_CLASS, "findClassDialog");
        registerAction(ACT_FIND_PACKAGE, "findPackageDialog");
        registerAction(ACT_FIND_CONTAINER, "findContainerDialog");
        registerAction(ACT_REPEAT_LAST_SEARCH, "repeatLastSearch");
        registerAction(ACT_CLOSE_ALL_SUB_WINDOWS, "closeAllSubWindows");
        registerAction(ACT_AUTO_WINDOW_POS, "autoWindowPositioning");
        // Actions which use a given parameter to configure dynamic behaviour
        registerAction(ACT_FIND_NAMED_CLASS, "findNamedClassInTree", String.class);
        registerAction(ACT_FIND_NAMED_PACKAGE, "findNamedPackageInTree", String.class);
        registerAction(ACT_FIND_NAMED_CONTAINER, "findNamedContainerInTree", String.class);
        registerAction(ACT_GOTO_ELEMENT, "gotoAnalyzableElement", IAnalyzableElement.class);
        registerAction(Global.actTrackDependency(), "trackClassDependencyPaths", ClassDependencyPathTrackingSpec
                .class);
        registerExportActions();
        // Debugging and development
        if (Global.isDebugOn()) {
            registerAction(ACT_INSPECT_MAIN_CONTROLLER, "inspectMainController");
        }
        registerAction(ACT_INSPECT_FOCUS_OWNER, "inspectFocusOwner");
        // No workset is selected at start, so both save actions begin disabled.
        disableSaveWorkset();
    }

    /**
     * Returns the action configurer for the context which is managed by this controller.
     *
     * @return <code>IActionConfigurer</code> the action configurer for the context managed by this
     *         controller.
     */
    protected IActionConfigurer getActionConfigurer() {
        // Action ids in this controller all begin with "main.", the context passed here; for
        // example "main.actNewWorkset".
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
    }

    /**
     * Searches and returns the export action specified by the given actions id.
     *
     * @param actionPluginId <code>String</code> the id of the export actions action plug-in.
     * @return <code>DynamicAction</code> the export action identified by the given plug-in id.
     */
    protected DynamicAction findExportAction(String actionPluginId) {
        return findAction(Global.createExporterActionId(actionPluginId));
    }

    /**
     * Builds the main window.
     */
    protected void initView() {
        setFrame(new MainUIBuilder(this).buildView());
    }

    /**
     * Called before the controller is started. This method is used to register any hotkeys.
     */
    protected void initBeforeStart() {
        super.initBeforeStart();
        registerHotkeysFromRegisteredActions();
    }

    /**
     * Registers an Hotkey with each action which has an specified hotkey.
     */
    protected void registerHotkeysFromRegisteredActions() {
        DynamicAction action = findAction(ACT_INSPECT_FOCUS_OWNER);
        // The focus owner hotkey is bound before the superclass binds the hotkeys of the other
        // registered actions.
        registerHotkeyAction(Hotkey.fromString("Shift+Ctrl+Alt+F12"), action);
        super.registerHotkeysFromRegisteredActions();
    }

    /**
     * Launches the workset wizard used to create a new workset.
     */
    protected void newWorkset() {
        editWorksetWithWizard(null);
    }

    /**
     * Edit an existing or a new workset depending on the given workset by starting the wizard.
     *
     * @param originalWorkset the workset to edit, <code>null</code> to create a new workset.
     */
    protected void editWorksetWithWizard(Workset originalWorkset) {
        boolean done = false;
        Workset editedWorkset;
        if (originalWorkset == null) {
            editedWorkset = createNewWorkset();
            // A new workset gets the global variables from the preferences before the wizard sees
            // it, as a loaded workset does in loadWorksetFromFile.
            setGlobalVariables(editedWorkset);
        } else {
            // Edits go to a copy, so a cancelled wizard leaves the workset in the tree unchanged.
            // The changes are moved over later by updateWorksetFrom.
            editedWorkset = originalWorkset.copy();
        }
        WorksetWizardController wizardController = new WorksetWizardController(MODAL_DIALOG, editedWorkset);
        addSubController(wizardController);
        // The same wizard controller and the same edited copy are restarted until a handler
        // reports that editing is done. acceptWorksetChanges returns true; saveWorksetChanges
        // returns false when the workset was not saved, so the wizard opens again.
        while (!done) {
            wizardController.start();
            // An unchanged workset ends the loop whatever button closed the wizard, so nothing is
            // applied or saved.
            if (editedWorkset.isDirty()) {
                if ("actAccept".equals(wizardController.getClosingActionId())) {
                    done = acceptWorksetChanges(originalWorkset, editedWorkset);
                } else if ("actSave".equals(wizardController.getClosingActionId())) {
                    done = saveWorksetChanges(originalWorkset, editedWorkset);
                } else {
                    done = true;
                }
            } else {
                done = true;
            }
        }
        // The wizard is removed once editing ends, matching the addSubController before the loop.
        removeSubController(wizardController);
    }

    /**
     * Creates a new workset with default name and default view filters.
     *
     * @return <code>Workset</code> the created workset.
     */
    protected Workset createNewWorkset() {
        // Each of the six patterns becomes an active view filter and an inactive ignore filter.
        final String[] DEFAULT_FILTERS = {"java.*", "javax.*", "com.sun.*", "org.xml.sax*", "org.omg.*",
                "org.w3c.dom.*",};
        Workset workset = new Workset("New Workset");
        for (int i = 0; i < DEFAULT_FILTERS.length; i++) {
            addFilterToWorkset(workset, DEFAULT_FILTERS[i]);
        }
        return workset;
    }

    /**
     * Adds the given filter to the workset as active view filter and as inactive ignore filter.
     *
     * @param workset       <code>Workset</code> the workset to add the filter to.
     * @param filterPattern <code>String</code> the filter pattern of the filter to be added.
     */
    protected void addFilterToWorkset(Workset workset, String filterPattern) {
        StringFilter stringFilter = new StringFilter(filterPattern);
        workset.addViewFilter(stringFilter);
        // The ignore filter is a separate copy, so turning it off does not affect the view filter.
        StringFilter copy = (StringFilter) stringFilter.copy();
        copy.isActive(false);
        workset.addIgnoreFilter(copy);
    }

    /**
     * Asks the user to select a file and reads the selected file to generate a workset.
     */
    protected void openWorksetFile() {
        openWorksetFile(userSelectFileNameForRead());
    }

    /**
     * Opens the workset file specified by the given filename and creates a workset.
     *
     * @param filename <code>String</code> name of the file to open.
     */
    protected void openWorksetFile(String filename) {
        try {
            // Read errors are logged and shown in an error dialog, so for auto-loading one
            // unreadable file does not stop the remaining ones.
            loadWorksetFromFile(filename);
        }
        catch (WorksetReaderException e) {
            getLogger().logError(e.getMessage());
            displayErrorDialog(e.getMessage());
        }
    }

    /**
     * Lets the user select the a filename used to save a workset. If the user presses <code>Cancel</code> then
     * <code>null</code> is returned.
     *
     * @param proposedName <code>String</code> the filename to prose to the user, may be <code>null</code>.
     * @return <code>String</code> the filename selected by the user or <code>null</code>.
     */
    protected String userSelectFileNameForSave(String proposedName) {
        String fileName = null;
        // The pattern is set before every save, because the same dialog controller serves both
        // loading and saving.
        fileDialogController().setSearchPattern(WORKSET_FILE_PATTERN);
        if (proposedName != null) {
            fileDialogController().setProposedFileName(proposedName);
        }
        if (fileDialogController().selectForSave()) {
            fileName = fileDialogController().getFullFileName();
        }
        return fileName;
    }

    /**
     * Lets the user select a filename used to read a workset. If the user presses <code>Cancel</code> then
     * <code>null</code> is returned.
     *
     * @return <code>String</code> the name of the file to open or <code>null</code>.
     */
    protected String userSelectFileNameForRead() {
        String fileName = null;
        // The previous selection is cleared, so an open dialog starts without a preset filename.
        fileDialogController().clearFileSelection();
        if (fileDialogController().selectForLoad()) {
            fileName = fileDialogController().getFullFileName();
        }
        return fileName;
    }

    /**
     * Returns the file dialog controller used to select files.
     *
     * @return <code>FileChooserDialogController</code> the file dialog controller used to select files.
     */
    protected FileChooserDialogController fileDialogController() {
        // The dialog controller is created on first use. It is set up with the dialog titles, the
        // workset file pattern and the last workset directory from the preferences.
        if (getFileDialogController() == null) {
            setFileDialogController(new FileChooserDialogController(getFrame()));
            fileDialogController().setDialogTitles(getText("window.title.OpenWorkset"),
                    getText("window.title.SaveWorksetAs"));
            fileDialogController().setSearchPattern(WORKSET_FILE_PATTERN);
            fileDialogController().setDirectory(prefs().getLastWorksetDirectory());
        }
        return getFileDialogController();
    }

    /**
     * Save the current workset under it's known filename.
     */
    protected void saveWorkset() {
        saveWorkset(false);
    }

    /**
     * Save the current workset and ask the user for a new filename.
     */
    protected void saveWorksetAs() {
        saveWorkset(true);
    }

    /**
     * Saves the currently selected workset and reselects it in the tree. If there is no workset selected
     * then nothing happens.
     *
     * @param saveAs <code>boolean</code> if <code>true</code> then the user is asked for a new filename, otherwise the
     *               workset is saved using the known filename.
     */
    protected void saveWorkset(boolean saveAs) {
        Workset workset = getSelectedWorkset();
        // With no workset selected nothing is saved. After saving, the workset is selected again
        // in the tree.
        if (workset != null) {
            saveWorkset(workset, saveAs);
            getTreeController().selectWorksetAfterChanges(workset);
        }
    }

    /**
     * Lets the user track dependency paths between the start class and the end class configured in the class dependency
     * path tracking specification.
     *
     * @param pathTrackingSpec <code>ClassDependencyPathTrackingSpec</code> the class dependency
     *                         path tracking specification to use.
     */
    protected void trackClassDependencyPaths(ClassDependencyPathTrackingSpec pathTrackingSpec) {
        boolean ok = true;
        String controllerId = createSubControllerId(SCT_DEPENDENCY_PATHS, pathTrackingSpec.getStartClass(),
                pathTrackingSpec.getEndClass());
        if (!bringWindowToFront(controllerId)) {
            ClassDependencyPathAnalyzer pathAnalyzer =
                    new ClassDependencyPathAnalyzer(pathTrackingSpec.getStartClassNode());
            ClassDependencyPathsData pathsData;

            // The busy state is reset in finally, so a failing path search does not leave the busy
            // state set. The exception still propagates, and no window is opened.
            try {
                beBusy();
                pathsData = pathAnalyzer.findPathsTo(pathTrackingSpec.getEndClass());
            }
            finally {
                beReady();
            }
            // The user is asked only when the count is strictly above the limit. With a limit of
            // 100, 100 paths open directly and 101 paths trigger the question. The paths are
            // already computed at this point, so declining only skips the window.
            if (pathsData.getNumberOfPaths() > Global.getMaxDependencyPaths()) {
                ok = askUserWhetherToContinue(pathsData);
            }
            if (ok) {
                DependencyPathViewController graphViewController =
                        new DependencyPathViewController(DEFAULT_GRAPH_VIEW_ID, pathsData);
                // The window is tied to the workset of the start class, so it is found and closed
                // through that workset.
                launchSubWindowControllerOn(controllerId, pathTrackingSpec.getStartClass().getWorkset(), graphViewController);
            }
        }
    }

    /**
     * Asks the user whether to really continue the dependency path tracking. If this method returns <code>true</code>,
     * the tracking operation should continue.
     *
     * @param data <code>ClassDependencyPathsData</code> the path tracking data.
     * @return <code>boolean</code> <code>true</code> if the user decided to continue, <code>false</code> otherwise.
     */
    protected boolean askUserWhetherToContinue(ClassDependencyPathsData data) {
        String noAction = Module.getText("action.label.No");
        String noOfPaths = Integer.toString(data.getNumberOfPaths());
        String msg = Module.getText("msg.too_many_dependency_paths_0", new Object[] {noOfPaths});
        String title = Module.getText("window.title.DependencyPathsThreshold_0_Exceeded",
                Integer.toString(Global.getMaxDependencyPaths()));
        // "No" is also passed as the initial value, so it is the preselected button and a plain
        // Enter declines the tracking.
        int result =
                JOptionPane.showOptionDialog(getParentFrame(), msg, title, JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, new Object[] {Module.getText("action.label.Yes"), noAction},
                        noAction);
        // The dialog is given its own two option labels, so it returns the index of the chosen
        // label: 0 for "Yes", 1 for "No", and -1 if the dialog is closed without a choice.
        // YES_OPTION is 0, so only the "Yes" label continues. Closing the dialog and choosing "No"
        // are treated alike.
        return result == JOptionPane.YES_OPTION;
    }

    /**
     * Creates a sub controller id using the given prefix and the given arguments.
     *
     * @param prefix       <code>String</code> the prefix for the id.
     * @param searchResult <code>ASearchResult</code> the search result to use for id generation.
     * @return <code>String</code> the generated id.
     */
    protected String createSubControllerId(String prefix, ASearchResult searchResult) {
        // The ":SR:" marker keeps ids built from search results apart from ids built from model
        // elements with the same prefix.
        return prefix + ":SR:" + searchResult.getId();
    }

    /**
     * Creates a sub controller id using the given prefix and the given arguments.
     *
     * @param prefix <code>String</code> the prefix for the id.
     * @param object <code>IExplorationModelObject</code> the first model object.
     * @return <code>String</code> the generated id.
     */
    protected String createSubControllerId(String prefix, IExplorationModelObject object) {
        return prefix + ":" + Global.createElementId(object);
    }

    /**
     * Creates a sub controller id using the given prefix and the given arguments.
     *
     * @param prefix <code>String</code> the prefix for the id.
     * @param obj1   <code>IAnalyzableElement</code> the first element.
     * @param obj2   <code>IAnalyzableElement</code> the (optional) second element.
     * @return <code>String</code> the generated id.
     */
    protected String createSubControllerId(String prefix, IAnalyzableElement obj1, IAnalyzableElement obj2) {
        // For example, a prefix "packageDetails" with two elements gives
        // "packageDetails:<id1>/<id2>". Without a second element the "/" part is left out. The id
        // decides whether an open window is reused, so a different element order gives a different
        // window.
        String id = prefix + ":" + Global.createElementId(obj1);
        if (obj2 != null) {
            id += "/" + Global.createElementId(obj2);
        }
        return id;
    }

    /**
     * Exports the selected elements.
     *
     * @param actionPluginId <code>String</code> the action plug-in id of the export action.
     */
    protected void exportSelectedElement(String actionPluginId) {
        AModelObject selected = getSelectedModelObject();
        if (selected != null) {
            // The registry lookup by plugin id is cast to the exporter UI type, because only
            // exporter plugins are registered with this action method. Each null check ends the
            // export silently; for example, a null configuration means nothing is exported.
            AModelExporterUIPlugin plugin = (AModelExporterUIPlugin) Global.getActionPluginRegistry()
                    .getPlugin(actionPluginId);
            if (plugin != null) {
                PluginConfiguration config = plugin.getConfiguration(getFrame());
                if (config != null) {
                    AModelExporter modelExporter = plugin.createExporter(config);
                    if (modelExporter != null) {
                        // The total counts the element with everything below it plus its
                        // ancestors. For example, a package holding 40 elements under 2 ancestors
                        // gives 42. The progress dialog uses this total.
                        int numberOfElements = selected.countAllElementsRecursivly() + selected.getNumberOfAncestors();
                        ProgressCounterDialog counterDialog = new ProgressCounterDialog(getText("window.title.Exporting_0",
                                selected.getName()), "text.label.TotalNumberOfExportElements_0",
                                "text.label.ExportedElements_0", numberOfElements);
                        // The busy state set here is reset by runnableFinished, because this
                        // controller is passed to the runnable as its termination listener.
                        beBusy();
                        BackgroundExportRunnable runnable = new BackgroundExportRunnable(
                                selected, counterDialog, modelExporter, this);
                        // The export runs on its own named thread, so the window stays usable
                        // while the dialog counts progress.
                        new Thread(runnable, BG_EXPORT_THREAD).start();
                    }
                }
            }
        }
    }

//------------------------------------------------ Menu action commands -------------------------------------------------------------

    /**
     * Lets the user find a class by its name.
     */
    protected void findClassDialog() {
        getTreeController().findClassByName();
    }

    /**
     * Lets the user find a package by its name.
     */
    protected void findPackageDialog() {
        getTreeController().findPackageByName();
    }

    /**
     * Lets the user find a class container by its name.
     */
    protected void findContainerDialog() {
        getTreeController().findContainerByName();
    }

    /**
     * Repeats the last search which the user started.
     */
    protected void repeatLastSearch() {
        getTreeController().repeatLastSearch();
    }

    /**
     * Finds a class by given name in the workset tree.
     *
     * @param className <code>String</code> the name of the class to find.
     */
    protected void findNamedClassInTree(String className) {
        getTreeController().findClassNamed(className);
    }

    /**
     * Finds a package by given name in the workset tree.
     *
     * @param packageName <code>String</code> the accepted name of the package to find.
     */
    protected void findNamedPackageInTree(String packageName) {
        getTreeController().findPackageNamed(packageName);
    }

    /**
     * Finds a container by given name in the workset tree.
     *
     * @param containerName <code>String</code> the accepted name of the container to find.
     */
    protected void findNamedContainerInTree(String containerName) {
        getTreeController().findContainerNamed(containerName);
    }

    /**
     * Displays information about the program.
     */
    protected void displayAboutInfo() {
        // The busy state is reset before the modal dialog opens.
        beReady();
        JOptionPane.showMessageDialog(getWindow(), Global.getAboutInfoText(), Global.getProgName(),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Displays an error message with the given key and optional parameter. The given key is used to lookup the string
     * using the user interfaces string resource bundle, but the parameter is not part of the resource bundle and must
     * already be localized.
     *
     * @param errMsgKey <code>String</code> key of the error message to lookup the message from
     *                  the string resource.
     * @param errParam  optional error parameter, may be <code>null</code>.
     */
    protected void displayErrorDialog(String errMsgKey, Object[] errParam) {
        String errMsg = getText(errMsgKey);
        if (errParam != null) {
            // MessageFormat is applied only when parameters are given. Without them the text is
            // shown as it is, and braces or quotes in it are not interpreted.
            errMsg = MessageFormat.format(errMsg, errParam);
        }
        displayErrorDialog(errMsg);
    }

    /**
     * Displays an error message dialog with the given error message.
     *
     * @param errMsg <code>String</code> error message.
     */
    protected void displayErrorDialog(String errMsg) {
        JOptionPane.showMessageDialog(getWindow(), errMsg, getText("text.label.Error"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Initializes the given workset and adds a callback which is used to perform an action after the initialization.
     *
     * @param workset  <code>Workset</code> the workset to initialize.
     * @param callback <code>AWorksetInitializationEventCallback</code> the callback to be performed after the
     *                 initialization.
     */
    protected void initWorkset(Workset workset, AWorksetInitializationEventCallback callback) {
        initWorkset(workset, new AWorksetInitializationEventCallback[] {callback});
    }

    /**
     * Initializes the given workset.
     *
     * @param workset   <code>Workset</code> the workset to initialize.
     * @param callbacks <code>AWorksetInitializationEventCallback[]</code> array of callbacks to add.
     */
    protected void initWorkset(Workset workset, AWorksetInitializationEventCallback[] callbacks) {
        WorksetInitializer initializer = new WorksetInitializer(workset);
        // The tree controller is registered as a listener on every initializer, in addition to the
        // callbacks passed in.
        initializer.addListener(getTreeController());
        for (int i = 0; i < callbacks.length; i++) {
            initializer.addCallback(callbacks[i]);
        }
        new WorksetInitProgressMonitor(initializer).startInitialization();
    }

    /**
     * This method is used to accept changes to a new or to an existing workset. The method returns always
     * <code>true</code>.
     *
     * @param originalWorkset <code>Workset</code> the original workset which belongs to the application.
     * @param editedWorkset   <code>Workset</code> the edited workset which contains the changes.
     * @return always <code>true</code>.
     */
    protected boolean acceptWorksetChanges(final Workset originalWorkset, final Workset editedWorkset) {
        if (originalWorkset == null) {
            // A new workset enters the tree only through this callback, which runs after the
            // container lookup. It is selected there so the info view shows it.
            initWorkset(editedWorkset,
                    new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                        public void invoke(Workset workset) {
                            getTreeController().addWorksetToTree(editedWorkset);
                            getTreeController().selectWorksetAfterChanges(editedWorkset);
                        }
                    }
            );
        } else {
            // Windows on the original workset are closed before it is updated, so none of them
            // keeps showing the pre-edit state.
            closeSubWindowsForWorkset(originalWorkset);
            // A true result means the dependencies were not kept and the workset must be
            // initialized again. A false result leaves the workset as it is and only refreshes the
            // save actions so its changed state shows.
            if (updateWorksetFrom(originalWorkset, editedWorkset)) {
                initWorkset(originalWorkset,
                        new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                            public void invoke(Workset workset) {
                                getTreeController().selectWorksetAfterChanges(originalWorkset);
                            }
                        }
                );
            } else {
                enableSaveWorkset(originalWorkset, true);
            }
        }
        return true;
    }

    /**
     * Saves the edited workset.
     *
     * @param originalWorkset <code>Workset</code> the original workset which belongs to the application.
     * @param editedWorkset   <code>Workset</code> the edited workset which contains the changes.
     * @return <code>true</code> if the workset has been saved, so the wizard is done.
     */
    protected boolean saveWorksetChanges(final Workset originalWorkset, final Workset editedWorkset) {
        boolean saved;
        if (originalWorkset == null) {
            // Save As is forced for a new workset. If the user cancels or the writing fails, the
            // new workset is neither initialized nor added to the tree, and false is returned, so
            // the wizard opens again on it.
            saved = saveWorkset(editedWorkset, true);
            if (saved) {
                initWorkset(editedWorkset,
                        new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                            public void invoke(Workset workset) {
                                getTreeController().addWorksetToTree(editedWorkset);
                                getTreeController().selectWorksetAfterChanges(editedWorkset);
                            }
                        }
                );
            }
        } else {
            closeSubWindowsForWorkset(originalWorkset);
            if (updateWorksetFrom(originalWorkset, editedWorkset)) {
                // The workset is written before initialization starts, so the file holds the
                // edited state even while initialization is still running. A workset never saved
                // before asks for its file name.
                saved = saveWorkset(originalWorkset, originalWorkset.isNew());
                initWorkset(originalWorkset,
                        new AWorksetInitializationEventCallback(IWorksetInitializationListener.EventType.POST_CONTAINER_LOOKUP) {
                            public void invoke(Workset workset) {
                                getTreeController().selectWorksetAfterChanges(originalWorkset);
                            }
                        }
                );
            } else {
                // The workset is saved even when it needs no new initialization.
                saved = saveWorkset(originalWorkset, originalWorkset.isNew());
            }
        }
        return saved;
    }

    /**
     * Updates the original workset from the edited workset. True is returned if dependencies on the workset are not
     * maintained and the workset must be initialized. False is returned if dependencies on the workset have been kept.
     *
     * @param originalWorkset <code>Workset</code> the original workset to update.
     * @param editedWorkset   <code>Workset</code> the edited workset.
     * @return <code>boolean</code> true if dependencies are not maintained.
     */
    protected boolean updateWorksetFrom(Workset originalWorkset, Workset editedWorkset) {
        beBusy();
        try {
            return originalWorkset.updateFrom(editedWorkset);
        }
        finally {
            beReady();
        }
    }

    /**
     * Returns the workset which is currently selected in the tree or <code>null</code> if no workset is currently
     * selected.
     *
     * @return <code>Workset</code> the workset which currently selected in the tree or <code>null</code> if no workset
     * is currently selected.
     */
    protected Workset getSelectedWorkset() {
        // The tree controller exists only after initialize, so an earlier call returns null
        // instead of failing.
        if (getTreeController() != null) {
            return getTreeController().getSelectedWorkset();
        }
        return null;
    }

    /**
     * Returns the model object which is currently selected in the tree or <code>null</code> if no workset is currently
     * selected.
     *
     * @return <code>AModelObject</code> the model object which is currently selected in the tree or <code>null</code> if no workset is currently
     *         selected.
     */
    protected AModelObject getSelectedModelObject() {
        if (getTreeController() != null) {
            return getTreeController().getSelectedModelObject();
        }
        return null;
    }

    /**
     * Sets the enabled state of the <i>Save Workset</i> action dependent on the given workset. This action should be
     * disabled if the workset is null, the workset has never been saved, the workset is not dirty.
     *
     * @param workset <code>Workset</code> the workset to check the dirty state for.
     * @param enabled <code>boolean</code> the initial enabledstate.
     */
    protected void enableSaveWorkset(Workset workset, boolean enabled) {
        boolean saveWorksetEnable = enabled;
        if (workset != null) {
            // With a workset, Save is enabled only if the workset has a file (not new) and is
            // dirty. Without a workset, both actions simply follow the flag.
            saveWorksetEnable = enabled && !workset.isNew() && workset.isDirty();
        }
        setEnabledStateOfAction(ACT_SAVE_WORKSET, saveWorksetEnable);
        // Save As depends only on the flag, so a new or unchanged workset can still be saved under
        // a new name.
        setEnabledStateOfAction(ACT_SAVE_WORKSET_AS, enabled);
    }

    /**
     * Disables the save workset actions.
     */
    protected void disableSaveWorkset() {
        // Passing null with false switches off both Save and Save As.
        enableSaveWorkset(null, false);
    }

    /**
     * Sets the enable state of the export actions.
     *
     * @param enabled <code>boolean</code> specifies the enabled state of the export actions.
     */
    protected void setEnableStateOfExportActions(boolean enabled) {
        IPluginActionInfo[] actionInfos = getExporterPlugins();
        for (int i = 0; i < actionInfos.length; i++) {
            DynamicAction action = findExportAction(actionInfos[i].getPluginId());
            if (action != null) {
                action.setEnabled(enabled);
            }
        }
    }

    /**
     * Sends the given controller to front.
     *
     * @param controller <code>SubWindowController</code> the controller to send to front.
     */
    protected void controllerToFront(SubWindowController controller) {
        // The null check makes this safe to call with the result of a lookup that found nothing.
        if (controller != null) { // Just to make sure
            controller.toFront();
        }
    }

    /**
     * Moves the main window to the left edge of the desktop, narrowed to its tree part, or restores the
     * previously remembered bounds.
     */
    protected void autoWindowPositioning() {
        Rectangle newBounds;
        // The method toggles. The first call remembers the current bounds and shrinks the window.
        // The next call restores those bounds and clears them, so a third call shrinks again.
        if (getLastWindowBounds() == null) {
            Rectangle windowBounds = getWindow().getBounds();
            setLastWindowBounds(windowBounds);
            newBounds =
                    new Rectangle(0, windowBounds.y, windowBounds.width,
                            windowBounds.height);
            // If no split pane with that name is found, the window keeps its width and is only
            // moved to the left edge.
            JSplitPane splitter = (JSplitPane) SwingUtil.current().findComponent(getFrame(), "compSplitPane");
            if (splitter != null) {
                // Only the tree part stays visible: the width becomes the divider position plus 10
                // pixels. With the divider at 300 the window becomes 310 pixels wide, at x = 0,
                // with y and height unchanged.
                newBounds.width = splitter.getDividerLocation() + 10;
            }
        } else {
            newBounds = getLastWindowBounds();
            setLastWindowBounds(null);
        }
        getWindow().setBounds(newBounds);
        getWindow().repaint();
    }

    /**
     * Convenience method which uses <code>closeSubWindowsForWorkset(Workset)</code>.
     */
    protected void closeAllSubWindows() {
        // Only the windows of the selected workset are closed; with no selection nothing happens.
        Workset workset = getSelectedWorkset();
        if (workset != null) {
            closeSubWindowsForWorkset(workset);
        }
    }

    /**
     * Finds the sub window controller which is identified by the id.
     *
     * @param id <code>String</code> the id of the sub window controller to find.
     * @return <code>SubWindowController</code> the found sub window controller or <code>null</code>.
     */
    protected SubWindowController findSubWindowControllerById(String id) {
        Iterator iter = getSubWindowControllers().iterator();
        SubWindowController result = null;
        while (iter.hasNext()) {
            SubWindowController controller = (SubWindowController) iter.next();
            // The id must not be null. The first controller with that id is returned, so at most
            // one window per id is reached.
            if (id.equals(controller.getId())) {
                result = controller;
                break;
            }
        }
        return result;
    }

    /**
     * Opens the <i>Inspect Object</i> dialog.
     */
    protected void inspectMainController() {
        Inspector.inspect("MainController", this);
    }

    /**
     * Copies the workset DTD into the directory of the given workset file if necessary.
     *
     * @param worksetFilename <code>String</code> the filename of the workset which specifies the directory in which the
     *                        DTD is saved.
     */
    protected void copyDTDIfNecessary(String worksetFilename) {
        File worksetFile = new File(worksetFilename);
        fileUtil().copyFileIfNecessary(worksetFile.getParent(), WORKSET_DTD_FILENAME);
    }

    /**
     * Creates a class graph view controller and launches it in a new sub window.
     *
     * @param classInfo <code>ClassInformation</code> the class to lauch the graph view on.
     * @param mode      <code>GraphMode</code> the graph mode used to
     *                  configure the graph views functionality.
     */
    protected void launchGraphViewOnClass(ClassInformation classInfo, GraphMode mode) {
        // A mode the view controller does not support opens nothing and brings nothing to the
        // front.
        if (ClassGraphViewController.supportsGraphMode(mode)) {
            String controllerId = createSubControllerId(SCT_CLASS_DIAGRAM, classInfo);
            // check if the window is alive
            if (!bringWindowToFront(controllerId)) {
                ClassGraphViewController graphViewController = new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID,
                    classInfo, mode);
                launchSubWindowControllerOn(controllerId, classInfo.getWorkset(), graphViewController);
            }
        }
    }

    /**
     * Creates a package graph view controller and launches it in a new sub window.
     *
     * @param classPackage <code>ClassPackage</code> the package to lauch the graph view on.
     * @param mode         <code>GraphMode</code> the graph mode used
     *                     to configure the graph views functionality.
     */
    protected void launchGraphViewOnPackage(ClassPackage classPackage, GraphMode mode) {
        if (PackageGraphViewController.supportsGraphMode(mode)) {
            String controllerId = createSubControllerId(SCT_PACKAGE_DIAGRAM, classPackage);
            if (!bringWindowToFront(controllerId)) {
                PackageGraphViewController graphViewController = new PackageGraphViewController(DEFAULT_GRAPH_VIEW_ID,
                    classPackage, mode);
                launchSubWindowControllerOn(controllerId, classPackage.getWorkset(), graphViewController);
            }
        }
    }

    /**
     * Creates a container graph view controller and launches it in a new sub window.
     *
     * @param container <code>ClassContainer</code> the container to lauch the graph view on.
     * @param mode      <code>GraphMode</code> the graph mode used to
     *                  configure the graph views functionality.
     */
    protected void launchGraphViewOnContainer(ClassContainer container, GraphMode mode) {
        if (ContainerGraphViewController.supportsGraphMode(mode)) {
            String controllerId = createSubControllerId(SCT_CONTAINER_DIAGRAM, container);
            if (!bringWindowToFront(controllerId)) {
                ContainerGraphViewController graphViewController = new ContainerGraphViewController(DEFAULT_GRAPH_VIEW_ID,
                    container, mode);
                launchSubWindowControllerOn(controllerId, container.getWorkset(), graphViewController);
            }
        }
    }

    /**
     * Creates a class graph view controller and launches it in a new sub window.
     *
     * @param classesResult <code>ClassesSearchResult</code> contains the classes on which the graph view controller is
     *                      launched.
     */
    protected void launchGraphViewOnClassSearchResult(ClassesSearchResult classesResult) {
        String controllerId = createSubControllerId(SCT_CLASS_SEARCH_RESULT, classesResult);
        if (!bringWindowToFront(controllerId)) {
            ClassGraphViewController graphViewController = new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID,
                    classesResult);
            launchSubWindowControllerOn(controllerId, classesResult.getWorkset(), graphViewController, classesResult
                    .getTitle());
        }
    }

    /**
     * Creates a package graph view controller and launches it in a new sub window.
     *
     * @param packagesResult <code>PackagesSearchResult</code> contains the packages on which the graph view controller
     *                       is launched.
     */
    protected void launchGraphViewOnPackageSearchResult(PackagesSearchResult packagesResult) {
        String controllerId = createSubControllerId(SCT_PACKAGE_SEARCH_RESULT, packagesResult);
        if (!bringWindowToFront(controllerId)) {
            PackageGraphViewController graphViewController = new PackageGraphViewController(DEFAULT_GRAPH_VIEW_ID,
                    packagesResult);
            launchSubWindowControllerOn(controllerId, packagesResult.getWorkset(), graphViewController, packagesResult
                    .getTitle());
        }
    }

    /**
     * Creates a container graph view controller and launches it in a new sub window.
     *
     * @param containersResult <code>ContainerSearchResult</code> contains the containers on which the graph view
     *                         controller is launched.
     */
    protected void launchGraphViewOnContainerSearchResult(ContainerSearchResult containersResult) {
        // Find if we already have a window start controller
        String controllerId = createSubControllerId(SCT_CONTAINER_SEARCH_RESULT, containersResult);
        if (!bringWindowToFront(controllerId)) {
            ContainerGraphViewController graphViewController =
                    new ContainerGraphViewController(DEFAULT_GRAPH_VIEW_ID, containersResult);
            launchSubWindowControllerOn(controllerId, containersResult.getWorkset(), graphViewController,
                    containersResult
                            .getTitle());
        }
    }

    /**
     * Creates a class graph view controller on all classes in the package and launches it in a new sub window.
     *
     * @param classPackage <code>ClassPackage</code> the children of the package will be put inside the graph view.
     */
    protected void launchGraphViewOnChildren(ClassPackage classPackage) {
        ClassInformation[] classInfos = classPackage.getClassInfos();
        // A package without classes opens no diagram.
        if (!collUtil().isNullOrEmpty(classInfos)) {
            String controllerId = createSubControllerId(SCT_CLASSES_DIAGRAM, classPackage);
            if (!bringWindowToFront(controllerId)) {
                String title = getText("window.title.ClassesOfDiagram_0", classPackage.getName());
                ClassGraphViewController graphViewController =
                        new ClassGraphViewController(DEFAULT_GRAPH_VIEW_ID, classInfos);
                launchSubWindowControllerOn(controllerId, classPackage.getWorkset(), graphViewController, title);
            }
        }
    }

    /**
     * Creates a package graph view controller on all packages in the container and launches it in a new sub window.
     *
     * @param container <code>ClassContainer</code> the children of the container will be put inside the graph view.
     */
    protected void launchGraphViewOnChildren(ClassContainer container) {
        ClassPackage[] packages = container.getPackages();
        if (!collUtil().isNullOrEmpty(packages)) {
            String controllerId = createSubControllerId(SCT_PACKAGES_DIAGRAM, container);
            if (!bringWindowToFront(controllerId)) {
                String title = getText("window.title.PackagesOfDiagram_0", container.getName());
                PackageGraphViewController graphViewController =
                        new PackageGraphViewController(DEFAULT_GRAPH_VIEW_ID, packages);
                launchSubWindowControllerOn(controllerId, container.getWorkset(), graphViewController, title);
            }
        }
    }

    /**
     * Creates a container graph view controller on all containers in the workset and launches it in a new sub window.
     *
     * @param workset <code>Workset</code> the children of the workset will be put inside the graph view.
     */
    protected void launchGraphViewOnChildren(Workset workset) {
        // Only containers of the expected type are shown; if none are left, no window opens.
        ClassContainer[] containers = ClassContainer.filterCorrectType(workset.getClassContainers());
        if (!collUtil().isNullOrEmpty(containers)) {
            // This id is built from the workset name, so worksets with equal names share one
            // containers diagram.
            String controllerId = SCT_CONTAINERS_DIAGRAM + ":" + workset.getName();
            if (!bringWindowToFront(controllerId)) {
                String title = getText("window.title.ContainersOfDiagram_0", workset.getName());
                launchSubWindowControllerOn(controllerId, workset, new ContainerGraphViewController(
                        DEFAULT_GRAPH_VIEW_ID, containers),
                        title);
            }
        }
    }

    /**
     * Creates a graph sub window controller with the given id on the workset and launches it.
     *
     * @param id            <code>String</code> the id of the sub controller.
     * @param workset       <code>Workset</code> the workset to launch the sub controller on.
     * @param graphViewController <code>GraphViewController</code> the graph view controller to add to the sub
     *                      window controller.
     */
    protected void launchSubWindowControllerOn(String id, Workset workset, GraphViewController graphViewController) {
        launchSubWindowControllerOn(id, workset, graphViewController, null);
    }

    /**
     * Creates a graph sub window controller with the given id and window title on the workset and launches it.
     *
     * @param id              <code>String</code> the id of the sub controller.
     * @param workset         <code>Workset</code> the workset to launch the sub controller on.
     * @param graphViewController   <code>GraphViewController</code> the graph view controller to add to the
     *                        sub window controller.
     * @param windowTitle     <code>String</code> the title of the sub controllers view.
     */
    protected void launchSubWindowControllerOn(String id, Workset workset, GraphViewController graphViewController,
                                               String windowTitle) {
        GraphWindowController subWindowController = new GraphWindowController(id, this, workset, graphViewController);
        // The title may be null, as passed by the three-argument overload.
        subWindowController.setWindowTitle(windowTitle);
        launchSubWindowController(subWindowController);
    }

    /**
     * Starts the given sub window controller and adds it to the list of sub window controllers.
     *
     * @param subWindowController <code>SubWindowController</code> the sub window controller to add and to start.
     */
    protected void launchSubWindowController(SubWindowController subWindowController) {
        // Start sub window controller if no exception occurs
        try {
            // The view is requested before start so that a failure while building it is caught
            // here too.
            subWindowController.getView();
            subWindowController.start();
        }
        catch (RuntimeException e) {
            if (Global.isDebugOn()) {
                e.printStackTrace();
            }
            subWindowController.dispose();
            return;
        }
        // If no exception occurs then add sub window controller to sub controller list
        getSubWindowControllers().add(subWindowController);
    }

    /**
     * Accepts the window close request. Prepares the program exit and stores the preferences before the
     * application terminates.
     */
    protected void acceptWindowCloseRequest() {
        // The preferences are updated before they are stored, so the last directory and the
        // auto-load list reach the file.
        prepareProgramExit();
        savePreferences();
        System.out.println(Global.getProgSignature() + " ended.");
        System.out.flush();
        super.acceptWindowCloseRequest();
    }

    /**
     * Is called from <code>acceptWindowCloseRequest()</code> to perform additional actions before the system is
     * terminated.
     */
    protected void prepareProgramExit() {
        // This call may create the dialog controller if no dialog was ever shown, so a directory
        // is always available to store.
        prefs().setLastWorksetDirectory(fileDialogController().getDirectory());
        prefs().setAutoLoadWorksets(collectAutoReloadableWorksetFilenames());
    }

    /**
     * Stores the preferences to file.
     */
    protected void savePreferences() {
        beBusy();
        // The busy state is reset only if storing returns normally.
        prefs().store();
        beReady();
    }

    /**
     * Collects the filenames of all auto-reloadable worksets and returns an array of them.
     *
     * @return <code>String[]</code> array of auto-reloadable worksets.
     */
    protected String[] collectAutoReloadableWorksetFilenames() {
        Workset allWorksets[] = getTreeController().getAllWorksets();
        List filenamesList = new ArrayList(allWorksets.length);
        for (int i = 0; i < allWorksets.length; i++) {
            // Only worksets marked as auto-reloadable are stored; they are reopened by
            // autoLoadWorksets on the next start.
            if (allWorksets[i].isAutoReloadable()) {
                filenamesList.add(allWorksets[i].getFilename());
            }
        }
        return str().asStrings(filenamesList);
    }

    /**
     * Returns the sub controllers for the current selected workset.
     *
     * @return <code>SubWindowController[]</code> array of sub window controllers which have been opened for the
     * currently selected workset.
     */
    protected SubWindowController[] getSubWindowControllersForCurrentWorkset() {
        return getSubWindowControllersForWorkset(getSelectedWorkset());
    }

    /**
     * Returns all sub controllers which work on the given workset.
     *
     * @param selectedWorkset <code>Workset</code> the workset to query the sub-controllers that are working on that
     *                        workset.
     * @return <code>SubWindowController[]</code> array of sub window controllers which have been opened for the
     * given workset.
     */
    protected SubWindowController[] getSubWindowControllersForWorkset(Workset selectedWorkset) {
        // A null workset, for example when nothing is selected, yields the shared empty array
        // instead of a search.
        if (selectedWorkset == null) {
            return EMPTY_SUB_WINDOW_CONTROLLERS;
        }
        List allControllers = getSubWindowControllers();
        if (collUtil().isNullOrEmpty(allControllers)) {
            return EMPTY_SUB_WINDOW_CONTROLLERS;
        }
        List selectedControllersList = new ArrayList();
        Iterator controllerIter = allControllers.iterator();
        while (controllerIter.hasNext()) {
            SubWindowController controller = (SubWindowController) controllerIter.next();
            // Controllers are matched by equals on their workset. Controllers with no workset
            // never match a non-null workset.
            if (selectedWorkset.equals(controller.getWorkset())) {
                selectedControllersList.add(controller);
            }
        }
        return (SubWindowController[]) collUtil().toArray(selectedControllersList,
                SubWindowController.class);
    }

    /**
     * Inspects the current focus owner.
     */
    protected void inspectFocusOwner() {
        Inspector.inspect("Focus Owner", getWindow().getFocusOwner());
    }

    /**
     * Makes all globals specified by the preferences available for the current workset.
     *
     * @param workset <code>Workset</code> the workset to get the global variables in.
     */
    protected void setGlobalVariables(Workset workset) {
        workset.setGlobalVariables(org.pf.tools.cda.base.Module.getGlobalVariables());
    }

    /**
     * Retrieves and returns the action infos of all plug-ins which are plug-ins for model exporters.
     *
     * @return <code>IPluginActionInfo[]</code> the action infos of all plug-ins which are plug-ins
     *         for model exporters.
     */
    protected IPluginActionInfo[] getExporterPlugins() {
        return Global.getRegisteredActionPlugins(AModelExporterUIPlugin.class);
    }

    /**
     * Returns the preferences of the user interface.
     *
     * @return <code>Preferences</code> the preferences of the user interface.
     */
    protected Preferences prefs() {
        return Preferences.instance();
    }

    /**
     * Returns the localized text for the given key.
     *
     * @param key <code>String</code> the key to lookup a localized text.
     * @return <code>String</code> the localized text for the specified key.
     */
    protected String getText(String key) {
        return Module.getText(key);
    }

    /**
     * Returns the localized text for the given key, with a place-holder "{0}" replaced with some replacement.
     *
     * @param key         <code>String</code> the key of the localized text to lookup.
     * @param replacement <code>String</code> the replacement for the place-holder {0}.
     * @return <code>String</code> the localized text for the given key, with the place-holder replaced by the
     *         given replacement.
     */
    protected String getText(String key, String replacement) {
        // The replacement fills the "{0}" place-holder of the localized text.
        return Module.getText(key, new String[] {replacement});
    }

    /**
     * Returns the global object with the given name.
     *
     * @param name <code>String</code> the name of the global object to get.
     * @return <code>Object</code> the global object with the given name.
     */
    protected Object getGlobalObject(String name) {
        return ApplicationContext.current().getGlobalObject(name);
    }

    /**
     * Returns the application logger instance.
     *
     * @return <code>Logger</code> the logger instance.
     */
    protected Logger getLogger() {
        return ApplicationContext.current().getLogger();
    }

    /**
     * Returns the current collection utilities.
     *
     * @return <code>CollectionUtil</code> the current collection utilities.
     */
    protected CollectionUtil collUtil() {
        return CollectionUtil.current();
    }

    /**
     * Returns the file utility object.
     *
     * @return <code>FileUtil</code> the file utility.
     */
    protected FileUtil fileUtil() {
        return FileUtil.instance();
    }

    /**
     * Returns the namespace for string utilities.
     *
     * @return <code>StringUtil</code> the namespace for string utilities.
     */
    protected StringUtil str() {
        return StringUtil.current();
    }

}
