package org.pf.tools.cda.ui.info;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.pf.application.ApplicationContext;
import org.pf.file.FileUtil;
import org.pf.logging.Logger;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.swing.DynamicPanelSlot;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.model.DecompiledCode;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.dependency.DependencyViewController;
import org.pf.tools.cda.ui.info.decompiled.DecompiledViewController;
import org.pf.tools.cda.ui.table.ITablePresentation;

public class InfoController extends AInfoViewController {

	/**
	 * Key passed to UserInterfaceConfigurer to fetch the action configuration of this controller.
	 */
	private static final String CONTEXT_ID = "info";

    protected static final String ACT_ANALYZE_DEPENDENCIES = "actInvokeDependencyAnalysis";
    protected static final String ACT_DECOMPILE_CLASS = "actInvokeDecompileClass";

    /**
     * The DependencyViewController currently started as a sub-controller. Only showCacheEntry
     * replaces it, and only when the entry being shown has a dependency controller of its own.
     */
    private DependencyViewController dependencyController;
    private IAnalyzableElement analyzableElement = null;
    /**
     * Workset of whatever was shown last. showInfoFor(Workset) sets it directly, while the element
     * paths take it from the element.
     */
    private Workset workset = null;

    protected DependencyViewController getDependencyController() {
		return dependencyController;
	}
	protected void setDependencyController(DependencyViewController dependencyController) {
		this.dependencyController = dependencyController;
	}

	protected IAnalyzableElement getAnalyzableElement() {
        return analyzableElement;
    }
    protected void setAnalyzableElement(IAnalyzableElement analyzableElement) {
        this.analyzableElement = analyzableElement;
    }

    protected Workset getWorkset() {
        return workset;
    }
    protected void setWorkset(Workset workset) {
        this.workset = workset;
    }

    /**
     * Shows information about the given workset.
     * @param workset the workset to be shown
     */
    public void showInfoFor(Workset workset) {
        // The workset overview is built anew on every call and is not cached, unlike element
        // views.
        setWorkset(workset);
        JPanel infoPanel = getOverviewViewBuilder().buildOverviewPanel(workset);
        getPanelContainer().setPanel(infoPanel);
    }

    /**
     * Shows information about the given analyzable element.
     * @param analyzableElement The element to be shown.
     */
    public void showInfoFor(IAnalyzableElement analyzableElement) {
        setAnalyzableElement(analyzableElement);
        // The element must not be null here, because getWorkset is called on it before
        // getFromCache's null check.
        setWorkset(analyzableElement.getWorkset());
    	// On a cache miss the view is built and stored, so the second visit to the same element
    	// shows the same panel with its filled tabs intact.
    	InfoViewCacheEntry cacheEntry = getFromCache(analyzableElement);
    	if (cacheEntry == null) {
    		cacheEntry = putInfoViewToCache( analyzableElement, createInfoViewFor(analyzableElement));
    	}
    	showCacheEntry( cacheEntry );
    }

    public void showDependencies(DependencyInfo dependencyInfo) {
        // Nothing is displayed if the analyzed element has no cached entry yet; see
        // showDependenciesView.
        setAnalyzableElement(dependencyInfo.getAnalyzedElement());
        showDependenciesView(dependencyInfo);
    }

    public void showDecompiledCode(DecompiledCode decompiledCode) {
        setAnalyzableElement(decompiledCode.getClassInfo());
        showDecompiledView(decompiledCode);
    }

    public DynamicPanelSlot getPanelContainer() {
        // The cast relies on the associated view being the DynamicPanelSlot that initialize
        // installs through setPanelContainer.
        return (DynamicPanelSlot)getAssociatedView();
    }

    /**
     * Returns the table view, that currently shows the given
     * presentable elements.
     * @param forElement the presentable elements to be shown
     * @return the table view showing the presentable element, or null if not showing
     */
    public JTable getVisibleTableView(IAnalyzableElement forElement) {
    	// Only the dependency tab has a table. The result is null when the element was never shown
    	// (no cache entry) or another tab is selected.
    	InfoViewCacheEntry cacheEntry = getFromCache(forElement);
    	if (cacheEntry == null) return null;
    	AnalyzableElementInfoView infoView = cacheEntry.getInfoView();
    	if (infoView.isDependencyTabSelected()) {
    		return cacheEntry.getDependencyViewController().getDependencyTableView();
    	}
    	return null;
    }

    public ITablePresentation getTablePresentation(IAnalyzableElement forElement) {
    	// Same lookup as getVisibleTableView, returning the dependency table's presentation
    	// instead of the table itself.
    	InfoViewCacheEntry cacheEntry = getFromCache(forElement);
    	if (cacheEntry == null) return null;
    	AnalyzableElementInfoView infoView = cacheEntry.getInfoView();
    	if (infoView.isDependencyTabSelected()) {
    		return cacheEntry.getDependencyViewController().getTablePresentation();
    	}
    	return null;
    }

    protected void initialize() {
    	super.initialize();
        // The container must exist before any show call, since every show method ends in
        // getPanelContainer().setPanel.
        setPanelContainer(getInfoViewBuilder().createInfoContainerPanel());
    }

    protected void registerActions() {
        super.registerActions();
        // The second arguments match the names of the protected methods below, so keep them in
        // step when renaming those methods.
        registerAction(ACT_ANALYZE_DEPENDENCIES, "analyzeAndShowDependenciesOfCurrentElement");
        registerAction(ACT_DECOMPILE_CLASS, "decompileAndShowCode");
    }

    protected IActionConfigurer getActionConfigurer() {
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
    }

    protected void initBeforeStart() {
    	super.initBeforeStart();
    }

    protected AnalyzableElementInfoView createInfoViewFor(IAnalyzableElement forElement) {
    	return getInfoViewBuilder().buildInfoViewFor(forElement);
    }

    /**
     * The previous dependency controller is stopped and detached before the entry's own controller
     * is added and started. Showing the same entry twice therefore stops, removes, re-adds and
     * restarts the same controller. If the new entry has no dependency controller, the field keeps
     * the stopped one. The panel is swapped last.
     */
    protected void showCacheEntry(InfoViewCacheEntry cacheEntry) {
    	if (getDependencyController() != null) {
    		getDependencyController().stop();
    		removeSubController(getDependencyController());
    	}
    	if (cacheEntry.hasDependencyController()) {
    		setDependencyController(cacheEntry.getDependencyViewController());
       		addSubController(getDependencyController());
       		getDependencyController().start();
    	}
    	getPanelContainer().setPanel(cacheEntry.getInfoView());
    }

    protected void showDependenciesView(DependencyInfo dependencyInfo) {
        IAnalyzableElement element = dependencyInfo.getAnalyzedElement();
        if (element != null) {
            setWorkset(element.getWorkset());
            InfoViewCacheEntry cacheEntry = getFromCache(element);
            if (cacheEntry != null) {
                AnalyzableElementInfoView infoView = cacheEntry.getInfoView();
                // The controller is created once per cached entry. A second analysis of the same
                // element reuses the first controller and leaves the new dependencyInfo unused.
                if (cacheEntry.hasDependencyController() == false) {
                    DependencyViewController controller = new DependencyViewController(dependencyInfo);
                    infoView.setDependencyView(controller.getDependencyInfoView());
                    cacheEntry.setDependencyViewController(controller);
                }
                showCacheEntry(cacheEntry);
                // The tab is selected after showCacheEntry, so the view is already placed in the
                // container.
                infoView.selectDependencyTab();
            }
        }
    }

    protected void showDecompiledView(DecompiledCode decompiledCode) {
        ClassInformation element = decompiledCode.getClassInfo();
        if (element != null) {
            setWorkset(element.getWorkset());
            InfoViewCacheEntry cacheEntry = getFromCache(element);
            if (cacheEntry != null) {
                AnalyzableElementInfoView infoView = cacheEntry.getInfoView();
                if (cacheEntry.hasDecompiledController() == false) {
                    DecompiledViewController controller = new DecompiledViewController(decompiledCode);
                    infoView.setDecompiledView(controller.getDecompiledCodeView());
                    cacheEntry.setDecompiledViewController(controller);
                }
                showCacheEntry(cacheEntry);
                infoView.selectDecompiledTab();
            }
        }
    }

    protected void analyzeAndShowDependenciesOfCurrentElement() {
        // Target of ACT_ANALYZE_DEPENDENCIES; the global action handler does the analysis.
        Global.getGlobalActionHandler().analyzeAndShowDependencies(null);
    }

    protected void decompileAndShowCode() {
        Global.getGlobalActionHandler().decompileAndShowCode();
    }

    /**
     * Returns null for a null element instead of failing. Otherwise the lookup goes through the
     * element's own workset.
     */
    protected InfoViewCacheEntry getFromCache(IAnalyzableElement element) {
    	InfoViewCacheEntry cacheEntry = null;
    	if (element != null) {
        	Workset workset = element.getWorkset();
        	cacheEntry = (InfoViewCacheEntry) workset.findInCache("cache.section.info.views", element);
    	}
    	return cacheEntry;
    }

    protected InfoViewCacheEntry putInfoViewToCache(IAnalyzableElement element, AnalyzableElementInfoView infoView) {
    	// New entries start with no sub-controllers and are stored under the same section key that
    	// getFromCache reads; the two strings must stay identical.
    	InfoViewCacheEntry cacheEntry = new InfoViewCacheEntry(infoView);
    	element.getWorkset().storeInCache("cache.section.info.views", element, cacheEntry);
    	return cacheEntry;
    }

    protected void setPanelContainer(DynamicPanelSlot container) {
        setAssociatedView(container);
    }

    protected InfoViewBuilder getInfoViewBuilder() {
        // A new builder is created on each call, bound to this controller.
        return new InfoViewBuilder(this);
    }

    protected OverviewInfoViewBuilder getOverviewViewBuilder() {
        return new OverviewInfoViewBuilder(this);
    }

    protected Logger getLogger() {
        return ApplicationContext.current().getLogger();
    }
    protected FileUtil fileUtil() {
    	return FileUtil.current();
    }
}
