/*
 * Manages the main tree of worksets: it adds and removes workset nodes, reacts to selection,
 * expansion and workset property changes, and binds tree action ids to the methods that carry them
 * out. Long jobs run in the background with a progress dialog and report back through the handler
 * methods here. These jobs are dependency analysis, cycle detection and the searches for
 * dependants, implementors, duplicate classes and main classes. The handlers either cache a result
 * in the workset or open a result window identified by a search id, which later requests use to
 * raise that window. Search specifications live in each workset's cache, and the one stored most
 * recently is reused by repeat search. Before any action listed in
 * ACTIONS_DEPENDING_ON_RESOLVED_WORKSET runs, actionAboutToBeExecuted stops it while the selected
 * workset still has unresolved dependencies.
 */
package org.pf.tools.cda.ui.main.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import org.pf.bif.callback.IObjectProcessor;
import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.IActionExecutionPreProcessor;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.core.dependency.analyzer.CircularDependenciesDetector;
import org.pf.tools.cda.core.dependency.analyzer.ClassDuplicatesDetector;
import org.pf.tools.cda.core.dependency.analyzer.DependencyAnalyzer;
import org.pf.tools.cda.core.dependency.analyzer.DependencyAnalyzerThread;
import org.pf.tools.cda.core.dependency.analyzer.IAnalysisResultHandler;
import org.pf.tools.cda.core.dependency.analyzer.MainClassDetector;
import org.pf.tools.cda.core.dependency.analyzer.MonitoredDependencyAnalyzer;
import org.pf.tools.cda.core.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.core.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.core.dependency.analyzer.model.DecompiledCode;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.core.dependency.analyzer.model.FindImplementorsOfResult;
import org.pf.tools.cda.core.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.core.processing.AsynchronousProcessing;
import org.pf.tools.cda.core.processing.IElementsProcessingResultHandler;
import org.pf.tools.cda.core.processing.ProcessingResult;
import org.pf.tools.cda.decompiler.analyzer.Decompiler;
import org.pf.tools.cda.decompiler.analyzer.ImportHandler;
import org.pf.tools.cda.decompiler.analyzer.TabbedPrintWriter;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.alias.editor.AliasDefinitionDataModel;
import org.pf.tools.cda.ui.alias.editor.AliasEditDialogController;
import org.pf.tools.cda.ui.graph.GraphMode;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.ui.search.SearchSpecification;
import org.pf.tools.cda.ui.tree.CDATreeController;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;

/**
 * Controller for the main tree.
 */
public class TreeController extends CDATreeController implements TreeWillExpandListener, IAnalysisResultHandler,
        IWorksetInitializationListener, IElementsProcessingResultHandler, IActionExecutionPreProcessor,
        PropertyChangeListener {
    // *********
    // * Admin *
    // *********
    private static final String CONTEXT_ID = "tree";

    /**
     * Prefix for every action id below, so "actEditWorkset" becomes "tree.actEditWorkset". The
     * same prefix is put in front of exporter action ids in createExporterActionId, while
     * CONTEXT_ID alone selects the action configurer.
     */
    private static final String CONTEXT = CONTEXT_ID + ".";

    // *************
    // * Constants *
    // *************
    protected static final String ACT_EDIT_WORKSET = CONTEXT + "actEditWorkset";

    protected static final String ACT_CLOSE_WORKSET = CONTEXT + "actCloseWorkset";

    protected static final String ACT_EDIT_WORKSET_COMPONENTS = CONTEXT + "actEditWorksetComponents";

    protected static final String ACT_ANALYZE_ELEMENT = CONTEXT + "actAnalyzeElement";

    protected static final String ACT_DECOMPILE_CLASS = CONTEXT + "actDecompileClass";

    protected static final String ACT_FIND_CLASS = CONTEXT + "actFindClass";

    protected static final String ACT_REPEAT_LAST_SEARCH = CONTEXT + "actRepeatLastSearch";

    protected static final String ACT_FIND_PACKAGE = CONTEXT + "actFindPackage";

    protected static final String ACT_SAVE_WORKSET = CONTEXT + "actSaveWorkset";

    protected static final String ACT_SAVE_WORKSET_AS = CONTEXT + "actSaveWorksetAs";

    protected static final String ACT_NAVIGATE_BACKWARD = CONTEXT + "actBackNavigation";

    protected static final String ACT_NAVIGATE_FORWARD = CONTEXT + "actForwardNavigation";

    protected static final String ACT_OPEN_GRAPH_VIEW = CONTEXT + "actOpenGraphViewOnElement";

    protected static final String ACT_OPEN_CHILDREN_GRAPH_VIEW = CONTEXT + "actOpenGraphViewOnChildren";

    protected static final String ACT_OPEN_GRAPH_DEPENDENCY_VIEW = CONTEXT + "actOpenGraphDependencyViewOnElement";

    protected static final String ACT_OPEN_GRAPH_HIERARCHY_VIEW = CONTEXT + "actOpenGraphHierarchyViewOnElement";

    protected static final String ACT_FIND_DIRECT_IMPLEMENTORS = CONTEXT + "actFindDirectImplementors";

    protected static final String ACT_FIND_ALL_IMPLEMENTORS = CONTEXT + "actFindAllImplementors";

    protected static final String ACT_FIND_DIRECT_DEPENDANTS = CONTEXT + "actFindDirectDependants";

    protected static final String ACT_FIND_ALL_DEPENDANTS = CONTEXT + "actFindAllDependants";

    protected static final String ACT_FIND_DUPLICATE_CLASSES = CONTEXT + "actFindDuplicateClasses";

    protected static final String ACT_FIND_ALL_MAIN_CLASSES = CONTEXT + "actFindAllMainClasses";

    protected static final String ACT_TOGGLE_VIEW_FILTER = CONTEXT + "actToggleViewFilter";

    protected static final String ACT_REFRESH_SELECTED_ELEMENT = CONTEXT + "actRefresh";

    /**
     * Ends with a dash because createSubWindowPluginActionId appends a plugin id to it. For
     * example, a plugin id "metrics" gives the action id "tree.actLaunchSubWindow-metrics".
     */
    protected static final String ACT_LAUNCH_SUB_WINDOW = CONTEXT + "actLaunchSubWindow-";

    protected static final String ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES = CONTEXT + "actDetectCircularDependencies";

    protected static final String ACT_TOGGLE_THIRD_PARTY_MARKER = CONTEXT + "actToggleThirdPartyLibrary";

    protected static final String ACT_DEFINE_CONTAINER_ALIAS = CONTEXT + "actDefineContainerAlias";

    /**
     * Ids that actionAboutToBeExecuted checks before running. While the selected workset has not
     * resolved all its dependencies, these actions are refused with a message; actions not in this
     * list run regardless of the workset state.
     */
    protected static final String[] ACTIONS_DEPENDING_ON_RESOLVED_WORKSET = { ACT_ANALYZE_ELEMENT,
            ACT_OPEN_GRAPH_VIEW, ACT_OPEN_CHILDREN_GRAPH_VIEW, ACT_OPEN_GRAPH_DEPENDENCY_VIEW,
            ACT_OPEN_GRAPH_HIERARCHY_VIEW, ACT_FIND_DIRECT_IMPLEMENTORS, ACT_FIND_ALL_IMPLEMENTORS,
            ACT_FIND_DIRECT_DEPENDANTS, ACT_FIND_ALL_DEPENDANTS, ACT_FIND_DUPLICATE_CLASSES,
            ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES, ACT_EDIT_WORKSET_COMPONENTS, ACT_FIND_ALL_MAIN_CLASSES };

    /**
     * Keys under which search specifications are kept in the selected workset's
     * "cache.section.searching" section. Each store through setSearchSpec also writes the
     * last-search key, so that key holds the most recently stored spec of any type.
     */
    private static final String CK_CLASS_SEARCH_SPEC = "class.search.specification";

    private static final String CK_PACKAGE_SEARCH_SPEC = "package.search.specification";

    private static final String CK_CONTAINER_SEARCH_SPEC = "container.search.specification";

    private static final String CK_LAST_SEARCH_SPEC = "last.search.specification";

    /**
     * Processing types handed to AsynchronousProcessing and returned in
     * handleElementsProcessingResult, where they choose the result type and window title. Each
     * also forms the front part of the search id built by createSearchId.
     */
    private static final String PT_FIND_ALL_IMPLEMENTORS = "findImplementorsOfInterface";

    private static final String PT_FIND_DIRECT_IMPLEMENTORS = "findDirectImplementorsOfInterface";

    private static final String PT_FIND_DIRECT_DEPENDANTS = "findDirectDependants";

    private static final String PT_FIND_ALL_DEPENDANTS = "findAllDependants";

    private static final String PT_FIND_DUPLICATE_CLASSES = "findDuplicateClasses";

    private static final String PT_FIND_ALL_MAIN_CLASSES = "findAllMainClasses";

    /**
     * Controller id given to the short-lived cycle detection options dialog and the alias edit
     * dialog.
     */
    private static final String TEMP_DIALOG = "TemporaryDialog";

    /**
     * Formats the resolved percentage with up to three integer digits and at most one fractional
     * digit, dropping a trailing zero. For example, 37.5 prints as "37.5", 50.0 as "50" and 33.333
     * as "33.3".
     */
    private static final DecimalFormat DEC_FORMATTER = new DecimalFormat("###.#");

    // *************
    // * Variables *
    // *************

    private int lastDividerLocation;

    // ***********
    // * Getters *
    // ***********
    public int getLastDividerLocation() {
        // Divider position of the main split pane, saved by analyzeCurrentElement just before an
        // analysis starts. handleResultOfAnalyzer moves the divider back to it once the result for
        // a still-selected element is shown.
        return lastDividerLocation;
    }

    // ***********
    // * Setters *
    // ***********
    protected void setLastDividerLocation(final int lastDividerLocation) {
        this.lastDividerLocation = lastDividerLocation;
    }

    // *****************
    // * Public Access *
    // *****************
    public void addWorksetToTree(final Workset workset) {
        // A null workset is ignored. The new node goes under the root, and the root path is
        // expanded so the added workset row is visible. The listener registered afterwards routes
        // the workset's "dirty" changes to propertyChange.
        if (workset != null) {
            WorksetTreeNode node = new WorksetTreeNode(workset);
            getRootTreeNode().addNewSubNode(node);
            TreePath path = new TreePath(getRootTreeNode());
            getTreeView().expandPath(path);

            workset.addPropertyChangeListener(this);
        }
    }

    public void removeWorkset(final Workset workset) {
        // Nothing happens when the workset has no node. Otherwise the listener added in
        // addWorksetToTree is removed, the node leaves the model, the selection is cleared, and
        // only then is the node released and the navigation actions updated.
        WorksetTreeNode node = findWorksetTreeNode(workset);
        if (node != null) {
            workset.removePropertyChangeListener(this);
            getTreeModel().removeNodeFromParent(node);
            setSelectedElementPath(null);
            node.release();
            updateNavigationActions(node);
        }
    }

    public void selectWorksetAfterChanges(final Workset workset) {
        // Acts only when the workset is found under the root. The node is collapsed and reset, and
        // its navigation and workset actions are brought up to date. The tree then gets a fresh
        // model built from the root node before the same path is selected again.
        TreePath path = getRootTreeNode().pathToUserObject(workset);
        if (path != null) {
            unselect();
            getTreeView().collapsePath(path);

            WorksetTreeNode node = (WorksetTreeNode) path.getLastPathComponent();
            node.reset();
            updateNavigationActions(node);
            enableWorksetActions(workset);

            getTreeView().setModel(getRootTreeNode().newTreeModel());
            getTreeView().setSelectionPath(path);

        }
    }

    public Workset getSelectedWorkset() {
        // Null when nothing is selected or when the selected path holds no workset node, for
        // example when only the root is selected.
        return getWorksetFromPath(getSelectedElementPath());
    }

    public AModelObject getSelectedModelObject() {
        return (AModelObject) getSelectedObject();
    }

    @Override
    public void treeWillCollapse(final TreeExpansionEvent event) throws ExpandVetoException {
    }

    /**
     * Is called before a node is expanded. This is used to make sure the containers of a workset have been scanned.
     * 
     * @param event
     * @throws ExpandVetoException
     */
    @Override
    public void treeWillExpand(final TreeExpansionEvent event) throws ExpandVetoException {
        // Expansion of a node other than a workset, or of a workset whose containers are all
        // initialized, is not vetoed here.
        CDATreeNode node = (CDATreeNode) event.getPath().getLastPathComponent();
        if (node.isWorksetNode()) {
            WorksetTreeNode wn = (WorksetTreeNode) node;

            // While the containers are still being scanned, the expansion is vetoed. The busy
            // state is set and the node records the wish, so that POST_CONTAINER_SCANNING in
            // initializationEvent later expands it, clears the flag and calls beReady.
            if (!wn.areAllContainersInitialized()) {
                beBusy();
                wn.wantsToExpand(true);
                throw new ExpandVetoException(event, "Containers of workset not yet fully scanned.");
            }
        }

        // Reached for every expansion that was not vetoed; the returned value is discarded.
        node.hasChildren();
    }

    /**
     * Is called when another node in the tree is selected.
     * 
     * @param node
     */
    @Override
    protected void postSelectionChangedProcessing(final TreeSelectionEvent event, final CDATreeNode node) {
        // The selection counts as cleared when the event removes its path. The status line is
        // emptied and the main controller gets no selected element.
        boolean bCleared = !event.isAddedPath();

        if (bCleared) {
            getStatusLine().setText("");
            getMainController().setSelectedElement(null);
        } else {
            // Only an added path reaches here. The status line shows the element's name even for a
            // workset whose containers are still being scanned.
            CDATreeNode treeNode = getSelectedTreeNode();
            if (treeNode != null) {
                AModelObject obj = (AModelObject) treeNode.getUserObject();
                getStatusLine().setText(obj.getName());

                // A workset whose containers are not yet scanned stops here. Its selection
                // history, navigation actions, main controller selection and workset actions are
                // not updated for it.
                if (treeNode.isWorksetNode() && !((WorksetTreeNode) treeNode).areAllContainersInitialized()) {
                    return;
                }

                WorksetTreeNode wn = treeNode.getWorksetNode();
                // Each workset node keeps its own selection history, which gotoSelection walks and
                // updateNavigationActions reads to enable back and forward.
                wn.rememberSelection(treeNode);
                updateNavigationActions(wn);

                // A selected class is loaded before the main controller is told about it.
                loadClassFileIfNecessary(obj);
                getMainController().setSelectedElement(obj);

                // Workset actions stay enabled only while a workset itself is selected. Selecting
                // any element inside a workset disables them.
                if (obj instanceof Workset) {
                    worksetSelected((Workset) obj);
                } else {
                    disableWorksetActions();
                }
            }
        }
    }

    public void repeatLastSearch() {
        // Runs the spec last stored for the selected workset, starting from the currently selected
        // path, which after a hit is the found element. Nothing happens without a selected workset
        // or without a stored last spec.
        Workset workset = getSelectedWorkset();
        if (workset != null) {
            SearchSpecification spec = getLastSearchSpec();
            if (spec != null) {
                findElementByName(getSelectedElementPath(), spec);
            }
        }
    }

    /**
     * Looks up the given element in the tree and selects it.
     * 
     * @param el
     */
    public void gotoElement(final IAnalyzableElement el) {
        TreePath newPath = null;

        // The busy state is cleared in finally, so an exception from the lookup does not leave it
        // set. The main window comes to front and the path is selected only when a path was found.
        beBusy();
        try {
            newPath = new TreeGotoEngine(getRootTreeNode()).lookup(el);
        } finally {
            beReady();
        }

        if (newPath != null) {
            getMainController().toFront();
            select(newPath);
        }
    }

    public void findClassByName() {
        if (getSelectedWorkset() != null) {
            // The dialog works on a copy, so the cached class spec changes only when
            // acceptNewClassSearchSpec is called back by name with the dialog's result.
            SearchSpecification spec = getFindClassSpec().copy();
            SearchSpecDialogController dialogController = new SearchSpecDialogController("FIND_CLASS_DIALOG", spec);
            launchModalDialog(dialogController, "acceptNewClassSearchSpec");
        }
    }

    public void findPackageByName() {
        if (getSelectedWorkset() != null) {
            // Same as for classes, with the package spec and acceptNewPackageSearchSpec as
            // callback.
            SearchSpecification spec = getFindPackageSpec().copy();
            SearchSpecDialogController dialogController = new SearchSpecDialogController("FIND_PACKAGE_DIALOG", spec);
            launchModalDialog(dialogController, "acceptNewPackageSearchSpec");
        }
    }

    public void findContainerByName() {
        if (getSelectedWorkset() != null) {
            // Same as for classes, with the container spec and acceptNewContainerSearchSpec as
            // callback.
            SearchSpecification spec = getFindContainerSpec().copy();
            SearchSpecDialogController dialogController = new SearchSpecDialogController("FIND_CONTAINER_DIALOG", spec);
            launchModalDialog(dialogController, "acceptNewContainerSearchSpec");
        }
    }

    public void findClassNamed(final String name) {
        // The new spec is stored in the selected workset's cache and read back through
        // getFindClassSpec for the search. The search starts at determineCurrentRoot, which is the
        // selected workset's node. A null name does nothing.
        if (name != null) {
            setFindClassSpec(SearchSpecification.newClassSearch(name, true));
            findElementByName(new TreePath(determineCurrentRoot()), getFindClassSpec());
        }
    }

    public void findPackageNamed(final String name) {
        // Same as findClassNamed, for a package search stored under the package key.
        if (name != null) {
            setFindPackageSpec(SearchSpecification.newPackageSearch(name, true));
            findElementByName(new TreePath(determineCurrentRoot()), getFindPackageSpec());
        }
    }

    public void findContainerNamed(final String name) {
        // Same as findClassNamed, for a container search stored under the container key.
        if (name != null) {
            setFindContainerSpec(SearchSpecification.newContainerSearch(name, true));
            findElementByName(new TreePath(determineCurrentRoot()), getFindContainerSpec());
        }
    }

    public TreePath findElement(final TreePath startPath, final SearchSpecification spec) {
        // Returns the next match after startPath as found by TreeSearchEngine, or null if there is
        // none. The busy state is cleared in finally even when the search fails.
        beBusy();
        try {
            TreeSearchEngine engine = new TreeSearchEngine(getRootTreeNode());
            return engine.findNext(startPath, spec);
        } finally {
            beReady();
        }
    }

    public Workset[] getAllWorksets() {
        // Worksets come in the order of the root's workset nodes; the array is empty when no
        // workset is open.
        WorksetTreeNode[] nodes = getRootTreeNode().getWorksetNodes();
        Workset[] worksets = new Workset[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            worksets[i] = nodes[i].getWorkset();
        }

        return worksets;
    }

    public TreePath findAndSelectElementByName(final TreePath startPath, final SearchSpecification spec) {
        // Selects the match and returns its path; null means nothing was found and the selection
        // was left as it was.
        TreePath path = findElement(startPath, spec);
        if (path == null) {
            return null;
        }
        select(path);
        return path;
    }

    public boolean analyzeAndShowDependencies(final IAnalysisResultHandler analyzeHandler) {
        DependencyInfo info;
        // Returns true only when a background analysis was started. Its result then reaches
        // handleResultOfAnalyzer, which caches it, shows it if the element is still selected and
        // clears the busy state. A cached result is shown at once and returns false, as does a
        // null element or one that cannot be analyzed.
        IAnalyzableElement el = getSelectedAnalyzableElement();
        if (el != null && el.canBeAnalyzedForDependencies()) {
            Workset workset = getSelectedWorkset();
            // Results are cached per workset under the analyzed element, so a second request for
            // the same element is answered from the cache without a new analysis.
            info = (DependencyInfo) workset.findInCache("cache.section.dependencies.result", el);
            if (info == null) {
                beBusy();
                analyzeCurrentElement(workset, el, analyzeHandler);
                return true;
            } else {
                showDependencies(info);
            }
        }
        return false;
    }

    public void showDecompiledClassCode() {
        IAnalyzableElement el = getSelectedAnalyzableElement();
        // Only classes get a code view. The code is cached per workset under the class. A null
        // result is neither cached nor shown, so the next request tries again.
        if (el instanceof ClassInformation) {
            ClassInformation info = (ClassInformation) el;
            Workset workset = getSelectedWorkset();
            DecompiledCode code = (DecompiledCode) workset.findInCache("cache.section.decompiled.code", info);
            if (code == null) {
                code = decompileClass(info);
                if (code != null) {
                    workset.storeInCache("cache.section.decompiled.code", info, code);
                }
            }
            if (code != null) {
                getMainController().showDecompiledCode(code);
            }
        }
    }

    public boolean actionAboutToBeExecuted(final DynamicAction action, final Object... args) {
        // ****
        // * Check if invoked action needs a resolved workset to work upon
        if (str().contains(ACTIONS_DEPENDING_ON_RESOLVED_WORKSET, action.getId())) {
            Workset workset = getSelectedWorkset();
            if (workset != null) {
                if (!workset.areAllDependenciesResolved()) {
                    displayWorksetNotResolved(workset);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles asynchronously processed analysis results for all sort of containers.
     */
    @Override
    public void handleElementsProcessingResult(final String processingType, final IAnalyzableElement mainElement,
            final ProcessingResult result) {
        // The first matching type wins, so the order of the checks matters if a type falls into
        // more than one branch. An element of none of these types is dropped without opening a
        // window.
        if (mainElement instanceof ClassInformation) {
            handleClassProcessingResult((ClassInformation) mainElement, processingType, result);
        } else if (mainElement instanceof ClassPackage) {
            handlePackageProcessingResult((ClassPackage) mainElement, processingType, result);
        } else if (mainElement instanceof GenericClassContainer) {
            handleContainerProcessingResult((GenericClassContainer) mainElement, processingType, result);
        } else if (mainElement instanceof Workset) {
            handleWorksetProcessingResult((Workset) mainElement, processingType, result);
        }
    }

    public void handleElementsProcessingCancellation(final String processingType,
            final IAnalyzableElement analyzableElement) {
        // Only clears the busy state; no result window is opened for a cancelled run.
        beReady();
    }

    /**
     * Handles events while preparing a workset.
     */
    @Override
    public void initializationEvent(final EventType event, final Workset workset) {
        switch (event) {
        // Finishes an expansion vetoed in treeWillExpand. The busy state set there is cleared, and
        // the path is expanded only if the node still wants to expand, after which the flag is
        // reset.
        case POST_CONTAINER_SCANNING:
            beReady();
            WorksetTreeNode node = findWorksetTreeNode(workset);
            if (node.wantsToExpand()) {
                TreePath p = new TreePath(node.getPath());
                getTreeView().expandPath(p);
                node.wantsToExpand(false);
            }
            break;

        case POST_DEPENDENCY_RESOLVING:
            // A workset selected while it was initialized (e.g. a new one) skipped the selection
            // handling; now that it is ready, its actions and info follow the selection.
            if (getSelectedObject() == workset) {
                worksetSelected(workset);
                getMainController().setSelectedElement(workset);
            }
            break;

        }
    }

    /**
     * Handles the analysis result of the selected element.
     * 
     * @see org.pf.tools.cda.core.dependency.analyzer.IAnalysisResultHandler#handleDependencyAnalysisResult(org.pf.tools.cda.core.dependency.analyzer.MonitoredDependencyAnalyzer)
     */
    @Override
    public void handleDependencyAnalysisResult(final MonitoredDependencyAnalyzer analyzer) {
        // DependencyAnalyzer results are cached and shown, while cycle detector results open a
        // graph view; other analyzer types are ignored.
        if (analyzer instanceof DependencyAnalyzer) {
            handleResultOfAnalyzer((DependencyAnalyzer) analyzer);
        } else if (analyzer instanceof CircularDependenciesDetector) {
            handleResultOfAnalyzer((CircularDependenciesDetector) analyzer);
        }
    }

    public void handleDependencyAnalysisCancellation(final MonitoredDependencyAnalyzer analyzer) {
        // Cancelling an analysis only clears the busy state set by analyzeAndShowDependencies;
        // nothing is cached or shown.
        beReady();
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        if (event.getSource() instanceof Workset) {
            // The rows of the workset and its containers are measured and drawn again, so the
            // labels show the new dirty state and settings (name, short names); a selected
            // workset also gets its save actions in line with that state.
            if ("dirty".equals(event.getPropertyName())) {
                Workset workset = (Workset) event.getSource();
                WorksetTreeNode node = findWorksetTreeNode(workset);
                if (node != null) {
                    // Every child index is reported, for example three containers give [0, 1, 2].
                    // This way each container row is redrawn, followed by the workset row itself.
                    int[] containerIndices = new int[node.getChildCount()];
                    for (int i = 0; i < containerIndices.length; i++) {
                        containerIndices[i] = i;
                    }
                    getTreeModel().nodesChanged(node, containerIndices);
                    getTreeModel().nodeChanged(node);
                }
                if (getSelectedObject() == workset) {
                    worksetSelected(workset);
                    getMainController().setSelectedElement(workset);
                }
            }
        }
    }

    // ******************
    // * Helper Methods *
    // ******************


    /**
     * Sets up a new result window. Is used to handle the result of an asynchronous processing.
     * 
     * @param processingType
     * @param analyzableElement
     * @param result
     * @param titleKey
     */
    protected void launchResultWindow(final String processingType, final IAnalyzableElement analyzableElement,
            final ASearchResult result, final String titleKey) {
        // A null result opens nothing. The window id is the same search id that the find methods
        // pass to bringWindowToFront, so asking again for the same search raises this window
        // instead of starting a new run.
        if (result != null) {
            result.setTitle(getText(titleKey, analyzableElement.getName()));
            String uniqueId = createSearchId(processingType, analyzableElement);
            result.setId(uniqueId);
            getMainController().launchSearchResultWindow(result);
        }
    }

    /**
     * Prepares a result window to display containers to a container. This method is invoked after an asynchronous
     * processing has finished.
     * 
     * @param container
     * @param findType
     * @param result
     */
    protected void handleContainerProcessingResult(final GenericClassContainer container, final String findType,
            final ProcessingResult result) {
        GenericClassContainer[] containerList = GenericClassContainer.collectionToArray(result.getCollectedElements());

        String key;
        // Any processing type other than direct dependants is titled as all dependants.
        if (PT_FIND_DIRECT_DEPENDANTS.equals(findType)) {
            key = "window.title.DirectDependantsOf_0";
        } else {
            key = "window.title.AllDependantsOf_0";
        }
        ASearchResult searchResult = new ContainerSearchResult(container, containerList);
        launchResultWindow(findType, container, searchResult, key);
    }

    /**
     * Prepares a result window to display packages to a package. This method is invoked after an asynchronous
     * processing has finished.
     * 
     * @param classPackage
     * @param findType
     * @param result
     */
    protected void handlePackageProcessingResult(final ClassPackage classPackage, final String findType,
            final ProcessingResult result) {
        ClassPackage[] packageList = ClassPackage.collectionToArray(result.getCollectedElements());

        String key;
        // Any processing type other than direct dependants is titled as all dependants.
        if (PT_FIND_DIRECT_DEPENDANTS.equals(findType)) {
            key = "window.title.DirectDependantsOf_0";
        } else {
            key = "window.title.AllDependantsOf_0";
        }
        ASearchResult searchResult = new PackagesSearchResult(classPackage, packageList);
        launchResultWindow(findType, classPackage, searchResult, key);
    }

    /**
     * Prepares a result window to display classes to a class. This method is invoked after an asynchronous processing
     * has finished.
     * 
     * @param classInformation
     * @param findType
     * @param result
     */
    protected void handleClassProcessingResult(final ClassInformation classInformation, final String findType,
            final ProcessingResult result) {
        String key = null;
        ASearchResult searchResult = null;
        ClassInformation[] classList = ClassInformation.collectionToArray(result.getCollectedElements());
        if (PT_FIND_ALL_IMPLEMENTORS.equals(findType) || PT_FIND_DIRECT_IMPLEMENTORS.equals(findType)) {
            if (PT_FIND_ALL_IMPLEMENTORS.equals(findType)) {
                key = "window.title.AllImplementorsOf_0";
            } else {
                key = "window.title.DirectImplementorsOf_0";
            }
            searchResult = new FindImplementorsOfResult(classInformation, classList);
        } else if (PT_FIND_DIRECT_DEPENDANTS.equals(findType) || PT_FIND_ALL_DEPENDANTS.equals(findType)) {
            if (PT_FIND_DIRECT_DEPENDANTS.equals(findType)) {
                key = "window.title.DirectDependantsOf_0";
            } else {
                key = "window.title.AllDependantsOf_0";
            }
            searchResult = new ClassesSearchResult(classInformation, classList);
        }
        // For processing types other than implementors or dependants, both key and searchResult
        // stay null, and launchResultWindow then opens nothing.
        launchResultWindow(findType, classInformation, searchResult, key);
    }

    /**
     * Prepares a result window to display classes to a workset. This method is invoked after an asynchronous processing
     * has finished.
     * 
     * @param workset
     * @param findType
     * @param result
     */
    protected void handleWorksetProcessingResult(final Workset workset, final String findType, final ProcessingResult result) {
        if (PT_FIND_DUPLICATE_CLASSES.equals(findType)) {
            String key = "window.title.DuplicateClassesIn_0";

            // The duplicates arrive as a map in the result's other data. All its value collections
            // are flattened into one list, with an initial capacity of twice the number of map
            // entries, and this list fills the window.
            Map duplicateMap = (Map) result.getOtherData();
            List list = new ArrayList(duplicateMap.size() * 2);

            Collection[] collections = (Collection[]) duplicateMap.values().toArray(new Collection[0]);
            for (Collection collection : collections) {
                list.addAll(collection);
            }

            ClassInformation[] classList = ClassInformation.collectionToArray(list);

            ClassesSearchResult searchResult = new ClassesSearchResult(workset, classList);
            // The list is flagged to offer no graph view and to ignore packages.
            searchResult.setSupportsGraphView(false);
            searchResult.setIgnorePackages(true);

            launchResultWindow(findType, workset, searchResult, key);
        } else if (PT_FIND_ALL_MAIN_CLASSES.equals(findType)) {
            // Main classes come as the collected elements rather than other data. Any processing
            // type other than these two opens nothing.
            String key = "window.title.ListOfMainClassesIn_0";
            ClassInformation[] classList = ClassInformation.collectionToArray(result.getCollectedElements());

            ClassesSearchResult searchResult = new ClassesSearchResult(workset, classList);
            searchResult.setSupportsGraphView(false);
            launchResultWindow(findType, workset, searchResult, key);
        }

    }

    /**
     * Creates a decompiled code object for the passed class information object.
     * 
     * @param info
     * @return DecompiledCode
     */
    protected DecompiledCode decompileClass(final ClassInformation info) {
        DecompiledCode code = null;
        // Returns null unless the class lives in a ClassContainer. That container's name is the
        // only class path entry given for producing the text.
        GenericClassContainer container = info.getContainer();
        if (container instanceof ClassContainer) {
            String jarName = container.getName();
            Decompiler decompiler = new Decompiler();
            decompiler.setClassPath(new String[] { jarName });

            try {
                // Output goes to an in-memory writer with a 200 column line width, blanks instead
                // of tabs, indent size 1 and tab width 2. The collected text then becomes the
                // formatted code of the returned object.
                StringWriter sw = new StringWriter(1000);

                ImportHandler importHandler = new ImportHandler();
                TabbedPrintWriter writer = new TabbedPrintWriter(sw, importHandler, false);
                writer.setLineWidth(200);
                writer.setUseBlanksForTabs(true);
                writer.setIndentsize(1);
                writer.setTabWidth(2);

                decompiler.decompile(info.getName(), writer, importHandler, null);
                code = new DecompiledCode(info);
                code.setFormattedCode(sw.toString());
            } catch (IOException e) {
                // On an IOException the trace is printed and null is returned, so the caller
                // neither caches nor shows anything.
                e.printStackTrace();
            }
        }
        return code;
    }

    protected CDATreeNode determineCurrentRoot() {
        // Returns the workset node that contains the selection, or the root node when nothing is
        // selected or the path has no workset node. Searches by name and selection navigation
        // start from it.
        CDATreeNode top = getRootTreeNode();
        TreePath path = getSelectedElementPath();
        if (path != null) {
            WorksetTreeNode wn = getWorksetNodeFromPath(path);
            if (wn != null) {
                top = wn;
            }
        }
        return top;
    }

    protected void showDependencies() {
        // Bound to the analyze action. No extra result handler is passed, and the boolean result
        // is ignored.
        analyzeAndShowDependencies(null);
    }

    protected void showDependencies(final DependencyInfo result) {
        getMainController().showDependencies(result);
    }

    protected void refreshSelectedElement() {
        // Nothing happens without a selected model object.
        AModelObject el = getSelectedModelObject();
        if (el != null) {
            getMainController().refreshElement(el);
        }
    }

    protected void handleResultOfAnalyzer(final CircularDependenciesDetector analyzer) {
        // Opens a graph view for the detected cycles; nothing is cached for this analyzer type.
        getMainController().launchGraphViewOnCircularDependencies(analyzer);
    }

    protected void handleResultOfAnalyzer(final DependencyAnalyzer analyzer) {
        IAnalyzableElement mainElement = analyzer.getAnalyzedElement();
        DependencyInfo result = analyzer.getResult();
        // A null result is not cached, but it is still passed on to the main controller when the
        // element is selected.
        if (result != null) {
            mainElement.getWorkset().storeInCache("cache.section.dependencies.result", mainElement, result);
        }

        // The selection may have changed while the analysis ran. Only a still-selected element is
        // shown, and only then does the divider return to where analyzeCurrentElement saved it.
        if (mainElement == getSelectedAnalyzableElement()) {
            showDependencies(result);
            Global.getMainSplitPane().setDividerLocation(getLastDividerLocation());
        }

        // The busy state is cleared in every case, matching the beBusy call in
        // analyzeAndShowDependencies.
        getMainController().beReady();
    }

    protected void analyzeWith(final MonitoredDependencyAnalyzer analyzer, final IAnalysisResultHandler analyzeHandler) {
        // ****
        // * Host the analysis in a monitored thread.
        int counter = analyzer.getNumberOfElementsToAnalyze();
        ProgressCounterDialog monitor = new ProgressCounterDialog("window.title.AnalyzingDependencies",
                "text.label.TotalNumberOfClasses_0", "text.label.AnalyzedClasses_0", counter);
        analyzer.setProgressMonitor(monitor);

        DependencyAnalyzerThread daTask = new DependencyAnalyzerThread(analyzer, this);
        daTask.addResultHandler(analyzeHandler);
        daTask.start();
    }

    /**
     * Remembers the divider location and starts the dependency analysis of the given element.
     */
    protected void analyzeCurrentElement(final Workset workset, final IAnalyzableElement mainElement,
            final IAnalysisResultHandler analyzeHandler) {
        // The divider position is saved before the analysis starts, so handleResultOfAnalyzer can
        // restore it after showing the result.
        setLastDividerLocation(Global.getMainSplitPane().getDividerLocation());
        analyzeWith(new DependencyAnalyzer(mainElement), analyzeHandler);
    }

    protected void detectCircularDependencies() {
        IAnalyzableElement el = getSelectedAnalyzableElement();

        // If a cycle window for this element is already open, it is brought to front instead of
        // starting again. Otherwise the options dialog is shown, and nothing runs unless it was
        // accepted.
        if (el != null) {
            String ctrlId = getMainController().getGraphViewOnCircularDependenciesControllerId(el);
            if (!getMainController().bringWindowToFront(ctrlId)) {
                CycleDetectionOptions options = new CycleDetectionOptions();
                // Third party libraries are not ignored when a third party container itself is analyzed
                if (el instanceof ClassContainer) {
                    ClassContainer cc = (ClassContainer) el;
                    if (cc.isThirdPartyLibrary()) {
                        options.setIgnoreThirdPartyLibraries(false);
                    }
                }

                CycleDetectionOptionsDialogController ctrl = new CycleDetectionOptionsDialogController(TEMP_DIALOG, options);
                // wasAccepted is read right after start(), and the detector then copies each
                // option from the options object the dialog worked on.
                ctrl.start();
                if (ctrl.wasAccepted()) {
                    CircularDependenciesDetector detector = new CircularDependenciesDetector(el);
                    detector.setIgnoreCyclesInSamePackage(options.ignoreCyclesInSamePackage());
                    detector.setIgnoreCyclesInSamePackageBranch(options.ignoreCyclesInSamePackageBranch());
                    detector.setIgnoreCyclesInSameContainer(options.ignoreCyclesInSameContainer());
                    detector.setIgnoreThirdPartyLibraries(options.ignoreThirdPartyLibraries());

                    // No extra handler is passed; the result reaches
                    // handleDependencyAnalysisResult and opens a graph view.
                    analyzeWith(detector, null);
                }
            }
        }
    }

    protected void acceptNewClassSearchSpec(final SearchSpecification spec) {
        // Called back with the dialog's result; null is ignored. An invalid spec is still stored
        // but not run. Storing also makes it the last spec, so repeatLastSearch runs exactly this
        // spec from the current selection.
        if (spec != null) {
            setFindClassSpec(spec);
            if (spec.isValid()) {
                repeatLastSearch();
            }
        }
    }

    protected void acceptNewPackageSearchSpec(final SearchSpecification spec) {
        // Same as acceptNewClassSearchSpec, storing under the package key.
        if (spec != null) {
            setFindPackageSpec(spec);
            if (spec.isValid()) {
                repeatLastSearch();
            }
        }
    }

    protected void acceptNewContainerSearchSpec(final SearchSpecification spec) {
        // Same as acceptNewClassSearchSpec, storing under the container key.
        if (spec != null) {
            setFindContainerSpec(spec);
            if (spec.isValid()) {
                repeatLastSearch();
            }
        }
    }

    protected void openGraphViewOnSelectedElement() {
        openGraphViewOnSelectedElement(GraphMode.GM_STANDALONE);
    }

    protected void openGraphDependenciesViewOnSelectedElement() {
        openGraphViewOnSelectedElement(GraphMode.GM_DIRECT_DEPENDENCIES);
    }

    protected void openGraphHierarchyViewOnSelectedElement() {
        openGraphViewOnSelectedElement(GraphMode.GM_HIERARCHY);
    }

    protected void openGraphViewOnSelectedElement(final GraphMode graphMode) {
        // The three public wrappers above differ only in the graph mode they pass. Nothing opens
        // for a selection that is not analyzable.
        IAnalyzableElement el = getSelectedAnalyzableElement();
        if (el != null) {
            getMainController().launchGraphViewOn(el, graphMode);
        }
    }

    protected void openGraphViewOnChildrenOfSelectedElement() {
        // Uses any selected model object, not only analyzable ones.
        AModelObject el = getSelectedModelObject();
        if (el != null) {
            getMainController().launchGraphViewOnChildrenOf(el);
        }
    }

    protected void launchPluggedInSubWindow(final ASubWindowPlugin plugin) {
        // Called through the per-plugin action, which supplies the plugin. Nothing opens without a
        // selected model object.
        AModelObject el = getSelectedModelObject();
        if (el != null) {
            getMainController().launchPluggedInSubWindow(plugin, el);
        }
    }

    protected void findDuplicateClasses() {
        Workset workset = getSelectedWorkset();

        if (workset != null) {
            // An open result window for the same workset is raised instead of scanning again.
            // Otherwise all classes of the workset are checked in the background, with progress
            // counted against its class count and the result sent to this controller.
            String searchId = createSearchId(PT_FIND_DUPLICATE_CLASSES, workset);

            if (!getMainController().bringWindowToFront(searchId)) {
                int numberOfClasses = workset.getNumberOfContainedClasses();
                ProgressCounterDialog progressMonitor = new ProgressCounterDialog(getText("window.title.DuplicateClassesIn_0",
                        workset.getName()), "text.label.TotalNumberOfClasses_0", "text.label.AnalyzedClasses_0",
                        numberOfClasses);

                AsynchronousProcessing.findClassesInWorkset(PT_FIND_DUPLICATE_CLASSES, workset,
                        new ClassDuplicatesDetector(), progressMonitor, this);
            }
        }
    }

    protected void findAllMainClasses() {
        Workset workset = getSelectedWorkset();

        if (workset != null) {
            // Same flow as findDuplicateClasses, using MainClassDetector and the main class
            // processing type.
            String searchId = createSearchId(PT_FIND_ALL_MAIN_CLASSES, workset);

            if (!getMainController().bringWindowToFront(searchId)) {
                int numberOfClasses = workset.getNumberOfContainedClasses();
                ProgressCounterDialog progressMonitor = new ProgressCounterDialog(getText("window.title.FindAllMainClasses",
                        workset.getName()), "text.label.TotalNumberOfClasses_0", "text.label.AnalyzedClasses_0",
                        numberOfClasses);

                AsynchronousProcessing.findClassesInWorkset(PT_FIND_ALL_MAIN_CLASSES, workset, new MainClassDetector(),
                        progressMonitor, this);
            }
        }
    }

    protected void findDirectDependantsOf() {
        findDependantsOf(false);
    }

    protected void findAllDependantsOf() {
        findDependantsOf(true);
    }

    protected void findDependantsOf(final boolean full) {
        // The full flag selects all dependants instead of direct ones. For example, full set to
        // true on a class uses PT_FIND_ALL_DEPENDANTS and a search id of "findAllDependants:" plus
        // the element id. A selection that is not analyzable is ignored.
        AModelObject el = getSelectedModelObject();
        if (!(el instanceof IAnalyzableElement)) {
            return;
        }

        IAnalyzableElement mainElement = (IAnalyzableElement) el;

        String key;
        String processingType;
        if (full) {
            key = "window.title.AllDependantsOf_0";
            processingType = PT_FIND_ALL_DEPENDANTS;
        } else {
            key = "window.title.DirectDependantsOf_0";
            processingType = PT_FIND_DIRECT_DEPENDANTS;
        }
        String searchId = createSearchId(processingType, mainElement);

        // An analyzable element that is none of these three types starts no search.
        if (!getMainController().bringWindowToFront(searchId)) {
            if (mainElement instanceof ClassInformation) {
                findDependantsOf((ClassInformation) mainElement, processingType, key, full);
            } else if (el instanceof ClassPackage) {
                findDependantsOf((ClassPackage) mainElement, processingType, key, full);
            } else if (el instanceof GenericClassContainer) {
                findDependantsOf((GenericClassContainer) mainElement, processingType, key, full);
            }
        }
    }

    protected void findDependantsOf(final ClassInformation classInfo, final String processingType, final String key,
            final boolean full) {
        // Progress for a class is counted against the number of classes in the workset.
        int numberOfClasses = classInfo.getWorkset().getNumberOfContainedClasses();
        ProgressCounterDialog progressMonitor = new ProgressCounterDialog(getText(key, classInfo.getName()),
                "text.label.TotalNumberOfClasses_0", "text.label.AnalyzedClasses_0", numberOfClasses);
        AsynchronousProcessing.findDependantsOfClass(classInfo, processingType, progressMonitor, full, this);
    }

    protected void findDependantsOf(final ClassPackage classPackage, final String processingType, final String key,
            final boolean full) {
        // Progress for a package is counted against the number of packages in the workset.
        int numberOfPackages = classPackage.getWorkset().getNumberOfContainedPackages();
        ProgressCounterDialog progressMonitor = new ProgressCounterDialog(getText(key, classPackage.getName()),
                "text.label.TotalNumberOfPackages_0", "text.label.AnalyzedPackages_0", numberOfPackages);
        AsynchronousProcessing.findDependantsOfPackage(classPackage, processingType, progressMonitor, full, this);
    }

    protected void findDependantsOf(final GenericClassContainer container, final String processingType, final String key,
            final boolean full) {
        // Progress for a container is counted against the number of class containers in the
        // workset.
        int numberOfContainer = container.getWorkset().getNumberOfClassContainers();
        ProgressCounterDialog progressMonitor = new ProgressCounterDialog(getText(key, container.getName()),
                "text.label.TotalNumberOfContainers_0", "text.label.AnalyzedContainers_0", numberOfContainer);
        AsynchronousProcessing.findDependantsOfContainer(container, processingType, progressMonitor, full, this);
    }

    protected void findImplementorsOf(final boolean direct) {
        // Only interfaces are searched; other classes and other elements do nothing. The direct
        // flag picks the processing type, and an open window with the same search id is raised
        // instead of searching again.
        AModelObject el = getSelectedModelObject();

        if (el instanceof ClassInformation) {
            ClassInformation classInfo = (ClassInformation) el;
            if (classInfo.isInterface()) {
                if (direct) {
                    String searchId = createSearchId(PT_FIND_DIRECT_IMPLEMENTORS, classInfo);
                    if (!getMainController().bringWindowToFront(searchId)) {
                        findDirectImplementorsOfInterface(classInfo);
                    }
                } else {
                    String searchId = createSearchId(PT_FIND_ALL_IMPLEMENTORS, classInfo);
                    if (!getMainController().bringWindowToFront(searchId)) {
                        findAllImplementorsOfInterface(classInfo);
                    }
                }
            }
        }
    }

    protected void findDirectImplementorsOf() {
        findImplementorsOf(true);
    }

    protected void findAllImplementorsOf() {
        findImplementorsOf(false);
    }

    protected void findDirectImplementorsOfInterface(final ClassInformation classInfo) {
        int numberOfClasses = classInfo.getWorkset().getNumberOfContainedClasses();
        ProgressCounterDialog progressMonitor = new ProgressCounterDialog(getText(
                "window.title.FindDirectImplementorsOf_0", classInfo.getName()), "text.label.TotalNumberOfClasses_0",
                "text.label.AnalyzedClasses_0", numberOfClasses);
        // The boolean passed to AsynchronousProcessing is true here for direct implementors and
        // false in findAllImplementorsOfInterface.
        AsynchronousProcessing.findImplementorsOfInterface(classInfo, PT_FIND_DIRECT_IMPLEMENTORS, progressMonitor, true, this);
    }

    protected void findAllImplementorsOfInterface(final ClassInformation classInfo) {
        int numberOfClasses = classInfo.getWorkset().getNumberOfContainedClasses();
        ProgressCounterDialog progressMonitor = new ProgressCounterDialog(getText("window.title.FindAllImplementorsOf_0",
                classInfo.getName()), "text.label.TotalNumberOfClasses_0", "text.label.AnalyzedClasses_0",
                numberOfClasses);
        AsynchronousProcessing.findImplementorsOfInterface(classInfo, PT_FIND_ALL_IMPLEMENTORS, progressMonitor, false, this);
    }

    protected void editWorksetComponents() {
        // Acts only when a workset node itself is selected, not an element inside it.
        CDATreeNode node = getSelectedTreeNode();
        if (node instanceof WorksetTreeNode) {
            WorksetTreeNode wn = (WorksetTreeNode) node;
            getMainController().launchComponentEditorWindow(wn.getWorkset());
        }
    }

    protected void toggleDisplayFiltering(final ClassContainerTreeNode node) {
        // An expanded node is collapsed before the filter flips and the structure change is
        // reported, then expanded again. This way the node keeps its open state while its children
        // are rebuilt.
        TreePath path = new TreePath(node.getPath());
        boolean expanded = getTreeView().isExpanded(path);
        if (expanded) {
            getTreeView().collapsePath(path);
        }

        node.toggleDisplayFilterEnabled();
        getTreeModel().nodeStructureChanged(node);

        if (expanded) {
            getTreeView().expandPath(path);
        }
    }

    protected void toggleThirdPartyLibraryMarker(final ClassContainerTreeNode node) {
        // Only a ClassContainer flips its third party flag; other container types are left
        // unchanged.
        if (node.getClassContainer() instanceof ClassContainer) {
            ClassContainer classContainer = (ClassContainer) node.getClassContainer();
            classContainer.changeThirdPartyFlag(!classContainer.isThirdPartyLibrary());
        }
    }

    protected void defineContainerAlias() {
        AModelObject el = getSelectedModelObject();

        if (el instanceof ClassContainer) {
            final ClassContainer container = (ClassContainer) el;

            IObjectProcessor processor = new IObjectProcessor<AliasDefinitionDataModel>() {
                @Override
                public boolean processObject(final AliasDefinitionDataModel dataModel) {
                    // A blank or null alias leaves the current alias unchanged. Otherwise the
                    // alias is stored trimmed and the container's row is drawn again with it.
                    // Returning true lets the dialog close either way.
                    if (str().notNullOrBlank(dataModel.getAliasName())) {
                        container.changeAlias(dataModel.getAliasName().trim());
                        getTreeModel().nodeChanged(getSelectedTreeNode());
                    }
                    return true;
                }
            };

            // The dialog starts with the container's name and current alias, and the processor
            // above applies the edited alias when the dialog finishes.
            AliasDefinitionDataModel model = new AliasDefinitionDataModel(container.getName(), container.getAlias());
            launchModalEditDialog(new AliasEditDialogController(TEMP_DIALOG, model), processor);
        }
    }

    /**
     * Makes sure the class defining the selected node is loaded.
     * 
     * @param obj
     */
    protected void loadClassFileIfNecessary(final Object obj) {
        if (obj instanceof ClassInformation) {
            ClassInformation info = (ClassInformation) obj;
            info.loadIfNecessary();
        }
    }

    // ***************
    // * Action Code *
    // ***************
    protected void editWorkset() {
        // Passes the selected workset, which is null when nothing inside a workset is selected.
        getMainController().editWorkset(getSelectedWorkset());
    }

    protected void closeWorkset() {
        // Passes the selected workset, which is null when nothing inside a workset is selected.
        getMainController().closeWorkset(getSelectedWorkset());
    }

    protected void saveWorkset() {
        saveSelectedWorkset(false);
    }

    protected void saveWorksetAs() {
        saveSelectedWorkset(true);
    }

    protected void saveSelectedWorkset(final boolean saveAs) {
        Workset workset = getSelectedWorkset();
        if (workset != null) {
            // After saving, worksetSelected recomputes the save action, since saving can change
            // whether the workset is new or dirty.
            getMainController().saveWorkset(workset, saveAs);
            worksetSelected(workset);
        }
    }

    /**
     * Triggers the exporter action associated with the passed in plug in id.
     */
    protected void exportSelectedElement(final String exporterPluginId) {
        // Receives the plugin id as the argument of the action registered in registerExportActions
        // and passes it on to the triggered action.
        triggerAction(Global.createExporterActionId(exporterPluginId), exporterPluginId);
    }

    // ****************************
    // * Methods related to Search*
    // ****************************

    protected void findElementByName(final TreePath startPath, final SearchSpecification spec) {
        // Shows a not-found message when no match is found after startPath.
        if (findAndSelectElementByName(startPath, spec) == null) {
            displayElementNotFound(spec);
        }
    }

    protected void select(final TreePath path) {
        if (path != null) {
            // Clearing first leaves exactly this path selected, then the tree scrolls to show it.
            // A null path does nothing.
            getTreeView().clearSelection();

            getTreeView().addSelectionPath(path);
            getTreeView().scrollPathToVisible(path);
        }
    }

    protected WorksetTreeNode findWorksetTreeNode(final Workset workset) {
        // Compares worksets by identity and casts every root child to a workset node. Returns null
        // when no node matches.
        int cnt = getRootTreeNode().getChildCount();
        for (int i = 0; i < cnt; i++) {
            WorksetTreeNode wtn = (WorksetTreeNode) getRootTreeNode().getChildAt(i);
            if (workset == wtn.getWorkset()) {
                return wtn;
            }
        }
        return null;
    }

    protected void gotoSelection(final boolean backward) {
        // Moves through the history kept by the workset node of the current selection. With no
        // selected workset, determineCurrentRoot gives the root, which is not a workset node, so
        // nothing happens; an empty history step also selects nothing.
        CDATreeNode current = determineCurrentRoot();
        if (current != null) {
            CDATreeNode node;
            if (current.isWorksetNode()) {
                WorksetTreeNode wn = (WorksetTreeNode) current;
                if (backward) {
                    node = wn.getPreviouslySelectedNode();
                } else {
                    node = wn.getNextSelectedNode();
                }
                if (node != null) {
                    select(new TreePath(node.getPath()));
                }
            }
        }
    }

    protected void gotoPreviousSelection() {
        gotoSelection(true);
    }

    protected void gotoNextSelection() {
        gotoSelection(false);
    }

    protected void unselect() {
        // Without a selection there is nothing to remove.
        if (getSelectedElementPath() != null) {
            getTreeView().removeSelectionPath(getSelectedElementPath());
        }
    }

    protected IAnalyzableElement getSelectedAnalyzableElement() {
        // Null when nothing is selected or when the selected object is not analyzable.
        AModelObject el = getSelectedModelObject();
        if (el instanceof IAnalyzableElement) {
            return (IAnalyzableElement) el;
        }
        return null;
    }

    protected Workset getWorksetFromPath(final TreePath path) {
        WorksetTreeNode wn = getWorksetNodeFromPath(path);
        if (wn != null) {
            return wn.getWorkset();
        }
        return null;
    }

    protected WorksetTreeNode getWorksetNodeFromPath(final TreePath path) {
        if (path != null) {
            // Walks the path from the root downward and returns the first workset node. A path
            // holding only the root returns null.
            Object[] objs = path.getPath();
            for (int i = 0; i < objs.length; i++) {
                CDATreeNode wn = (CDATreeNode) objs[i];
                if (wn.isWorksetNode()) {
                    return (WorksetTreeNode) wn;
                }
            }
        }
        return null;
    }

    /**
     * Is called when the selected node does not exist. Outputs a message box.
     */
    protected void displayElementNotFound(final SearchSpecification searchSpecification) {
        // The class, package and container types match the default specs built in getFindClassSpec,
        // getFindPackageSpec and getFindContainerSpec. Any other type shows no message.
        switch (searchSpecification.getSearchType()) {
        case SearchSpecification.TYPE_CLASS:
            displayElementNotFound(searchSpecification.getPattern(),
                    "msg.class_0_not_found", "window.title.FindClass");
            break;
        case SearchSpecification.TYPE_PACKAGE:
            displayElementNotFound(searchSpecification.getPattern(),
                    "msg.package_0_not_found", "window.title.FindPackage");
            break;
        case SearchSpecification.TYPE_CONTAINER:
            displayElementNotFound(searchSpecification.getPattern(),
                    "msg.container_0_not_found", "window.title.FindContainer");
            break;
        }
    }

    protected void displayElementNotFound(final String notFoundPattern, final String messageKey, final String titleKey) {
        // The pattern fills the first placeholder of the message.
        JOptionPane.showMessageDialog(getParentFrame(), getText(messageKey, new Object[] { notFoundPattern }),
                getText(titleKey), JOptionPane.INFORMATION_MESSAGE);
    }

    protected void displayWorksetNotResolved(final Workset workset) {
        // For example, 150 of 400 classes resolved gives 37.5, shown as "37.5 %". The workset name
        // and this string fill the message's two placeholders.
        double percentage = 100.0 * workset.getResolvedClassesCounter() / workset.getNumberOfContainedClasses();
        String percentageStr = DEC_FORMATTER.format(percentage) + " %";

        JOptionPane.showMessageDialog(getParentFrame(),
                getText("msg.workset_0_not_resolved_1", new Object[] { workset.getName(), percentageStr }),
                getText("window.title.WorksetNotReady"), JOptionPane.INFORMATION_MESSAGE);
    }

    protected void configurePluginAction(final DynamicAction action, final IPluginActionInfo actionInfo) {
        Global.configurePluginAction(action, actionInfo);
    }

    protected void registerExportActions() {
        // Registers one action per exporter plugin. Its id is "tree." plus Global's exporter id,
        // and its method receives the plugin id as a String.
        IPluginActionInfo[] exporters = Global.getRegisteredActionPlugins(AModelExporterUIPlugin.class);
        for (int i = 0; i < exporters.length; i++) {
            DynamicAction action = registerAction(createExporterActionId(exporters[i].getPluginId()), "exportSelectedElement",
                    String.class);
            configurePluginAction(action, exporters[i]);
        }
    }

    protected void registerPluginSubWindowActions() {
        // Registers one action per sub window plugin under the dash-suffixed id; the action passes
        // an ASubWindowPlugin to launchPluggedInSubWindow.
        IPluginActionInfo[] subWindowPlugins = Global.getRegisteredActionPlugins(ASubWindowPlugin.class);
        for (int i = 0; i < subWindowPlugins.length; i++) {
            DynamicAction action = registerAction(createSubWindowPluginActionId(subWindowPlugins[i].getPluginId()),
                    "launchPluggedInSubWindow", ASubWindowPlugin.class);
            configurePluginAction(action, subWindowPlugins[i]);
        }
    }

    @Override
    protected void registerActions() {
        // Each id is bound to the method of the given name on this controller. The two toggle
        // actions take the clicked ClassContainerTreeNode as their argument.
        super.registerActions();

        // ****
        // * Custom Actions (defined in implementing class)
        registerAction(ACT_EDIT_WORKSET, "editWorkset");
        registerAction(ACT_CLOSE_WORKSET, "closeWorkset");
        registerAction(ACT_EDIT_WORKSET_COMPONENTS, "editWorksetComponents");
        registerAction(ACT_ANALYZE_ELEMENT, "showDependencies");
        registerAction(ACT_DECOMPILE_CLASS, "showDecompiledClassCode");
        registerAction(ACT_SAVE_WORKSET, "saveWorkset");
        registerAction(ACT_SAVE_WORKSET_AS, "saveWorksetAs");
        registerAction(ACT_FIND_CLASS, "findClassByName");
        registerAction(ACT_REPEAT_LAST_SEARCH, "repeatLastSearch");
        registerAction(ACT_FIND_PACKAGE, "findPackageByName");
        registerAction(ACT_FIND_ALL_IMPLEMENTORS, "findAllImplementorsOf");
        registerAction(ACT_FIND_DIRECT_IMPLEMENTORS, "findDirectImplementorsOf");
        registerAction(ACT_FIND_DIRECT_DEPENDANTS, "findDirectDependantsOf");
        registerAction(ACT_FIND_ALL_DEPENDANTS, "findAllDependantsOf");
        registerAction(ACT_FIND_DUPLICATE_CLASSES, "findDuplicateClasses");
        registerAction(ACT_FIND_ALL_MAIN_CLASSES, "findAllMainClasses");
        registerAction(ACT_REFRESH_SELECTED_ELEMENT, "refreshSelectedElement");

        registerAction(ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES, "detectCircularDependencies");
        registerAction(ACT_OPEN_GRAPH_VIEW, "openGraphViewOnSelectedElement");
        registerAction(ACT_OPEN_GRAPH_DEPENDENCY_VIEW, "openGraphDependenciesViewOnSelectedElement");
        registerAction(ACT_OPEN_GRAPH_HIERARCHY_VIEW, "openGraphHierarchyViewOnSelectedElement");
        registerAction(ACT_OPEN_CHILDREN_GRAPH_VIEW, "openGraphViewOnChildrenOfSelectedElement");

        registerAction(ACT_DEFINE_CONTAINER_ALIAS, "defineContainerAlias");

        registerAction(ACT_TOGGLE_VIEW_FILTER, "toggleDisplayFiltering", ClassContainerTreeNode.class);
        registerAction(ACT_TOGGLE_THIRD_PARTY_MARKER, "toggleThirdPartyLibraryMarker", ClassContainerTreeNode.class);

        // Navigation starts disabled; updateNavigationActions enables a direction once a workset
        // node's history allows that step.
        registerAction(ACT_NAVIGATE_FORWARD, "gotoNextSelection").setEnabled(false);
        registerAction(ACT_NAVIGATE_BACKWARD, "gotoPreviousSelection").setEnabled(false);
        registerExportActions();
        registerPluginSubWindowActions();
    }

    protected IActionConfigurer getActionConfigurer() {
        // Action settings are taken for the "tree" context.
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
    }

    protected String createSubWindowPluginActionId(final String pluginId) {
        return ACT_LAUNCH_SUB_WINDOW + pluginId;
    }

    protected String createExporterActionId(final String pluginId) {
        return CONTEXT + Global.createExporterActionId(pluginId);
    }

    protected DynamicAction findExportAction(final String pluginId) {
        return findAction(createExporterActionId(pluginId));
    }

    protected DynamicAction findSubWindowPluginAction(final String pluginId) {
        return findAction(createSubWindowPluginActionId(pluginId));
    }

    // ***********************
    // * Initialization *
    // ***********************
    @Override
    protected void initialize() {
        super.initialize();

        // A fresh, empty root; worksets are added under it by addWorksetToTree.
        RootTreeNode rtn = new RootTreeNode();
        setRootTreeNode(rtn);
    }

    @Override
    protected void initBeforeStart() {
        super.initBeforeStart();
        // Hotkeys are taken from the actions registered by this point.
        registerHotkeysFromRegisteredActions();
    }

    // *****************
    // * Event Methods *
    // *****************
    protected void worksetSelected(final Workset workset) {
        enableWorksetActions(workset);
    }

    protected void updateSaveWorksetAction(final Workset workset) {
        // Plain save needs a workset that is dirty and not new; a new workset can only be saved
        // through save-as. No workset disables it.
        if (workset == null) {
            setEnabledStateOfAction(ACT_SAVE_WORKSET, false);
        } else {
            setEnabledStateOfAction(ACT_SAVE_WORKSET, !workset.isNew() && workset.isDirty());
        }
    }

    protected void enableWorksetActions(final Workset workset) {
        // Edit, close and save-as are always enabled for a workset; save depends on its state.
        enableAction(ACT_EDIT_WORKSET);
        enableAction(ACT_CLOSE_WORKSET);
        enableAction(ACT_SAVE_WORKSET_AS);
        updateSaveWorksetAction(workset);
    }

    protected void disableWorksetActions() {
        // Disables all four workset actions, including save.
        disableAction(ACT_EDIT_WORKSET);
        disableAction(ACT_CLOSE_WORKSET);
        disableAction(ACT_SAVE_WORKSET);
        disableAction(ACT_SAVE_WORKSET_AS);
    }

    protected void updateNavigationActions(final WorksetTreeNode node) {
        // Each direction is enabled only while the node's history allows that step.
        if (node.canNavigateBack()) {
            enableAction(ACT_NAVIGATE_BACKWARD);
        } else {
            disableAction(ACT_NAVIGATE_BACKWARD);
        }
        if (node.canNavigateForward()) {
            enableAction(ACT_NAVIGATE_FORWARD);
        } else {
            disableAction(ACT_NAVIGATE_FORWARD);
        }
    }

    @Override
    protected TreePopupMenuBuilder popupMenuBuilder() {
        // Built once on first use and reused afterwards.
        if (getPopupMenuBuilder() == null) {
            setPopupMenuBuilder(new PopupMenuBuilder(this));
        }
        return getPopupMenuBuilder();
    }

    // *****************
    // * Helper Method *
    // *****************
    protected SearchSpecification getFindClassSpec() {
        return getSearchSpec(CK_CLASS_SEARCH_SPEC, SearchSpecification.TYPE_CLASS);
    }

    protected SearchSpecification getFindPackageSpec() {
        return getSearchSpec(CK_PACKAGE_SEARCH_SPEC, SearchSpecification.TYPE_PACKAGE);
    }

    protected SearchSpecification getFindContainerSpec() {
        return getSearchSpec(CK_CONTAINER_SEARCH_SPEC, SearchSpecification.TYPE_CONTAINER);
    }

    protected SearchSpecification getLastSearchSpec() {
        return getSearchSpec(CK_LAST_SEARCH_SPEC, SearchSpecification.TYPE_UNKNOWN);
    }

    protected SearchSpecification getSearchSpec(final String cacheKey, final int defaultSpecType) {
        // Returns null without a selected workset. A missing class, package or container spec is
        // created with that type and stored, which also makes it the last spec. For example, the
        // first find-class on a workset stores a new class spec under both its own key and the
        // last key.
        Workset workset = getSelectedWorkset();
        if (workset != null) {
            SearchSpecification spec = (SearchSpecification) workset.findInCache("cache.section.searching", cacheKey);
            // An unknown type means no search is defined, so no default specification is created
            if (spec == null && defaultSpecType != SearchSpecification.TYPE_UNKNOWN) {
                spec = new SearchSpecification(defaultSpecType);
                setSearchSpec(workset, spec, cacheKey);
            }
            return spec;
        }
        return null;
    }

    protected void setFindClassSpec(final SearchSpecification spec) {
        setSearchSpec(spec, CK_CLASS_SEARCH_SPEC);
    }

    protected void setFindPackageSpec(final SearchSpecification spec) {
        setSearchSpec(spec, CK_PACKAGE_SEARCH_SPEC);
    }

    protected void setFindContainerSpec(final SearchSpecification spec) {
        setSearchSpec(spec, CK_CONTAINER_SEARCH_SPEC);
    }

    protected void setSearchSpec(final SearchSpecification spec, final String cacheKey) {
        setSearchSpec(getSelectedWorkset(), spec, cacheKey);
    }

    protected void setSearchSpec(final Workset workset, final SearchSpecification spec, final String cacheKey) {
        // Nothing is stored if either the spec or the workset is null. Every store also overwrites
        // the last spec.
        if (spec != null && workset != null) {
            workset.storeInCache("cache.section.searching", cacheKey, spec);
            workset.storeInCache("cache.section.searching", CK_LAST_SEARCH_SPEC, spec);
        }
    }

    protected String createSearchId(final String searchType, final IAnalyzableElement analyzableElement) {
        // For example, "findDuplicateClasses:" followed by the element id from Global.
        // launchResultWindow sets the same id on the result window, which lets bringWindowToFront
        // find it.
        return searchType + ":" + Global.createElementId(analyzableElement);
    }

    protected JTextField getStatusLine() {
        // The status line belongs to the main controller; selection changes write the element name
        // into it.
        return getMainController().getStatusLine();
    }

    @Override
    protected void beBusy() {
        // Delegated to the main controller, including the calls made from the tree base class.
        getMainController().beBusy();
    }

    @Override
    protected void beReady() {
        // Delegated to the main controller, so any beReady here clears the state set through
        // beBusy.
        getMainController().beReady();
    }
}
