/*
 * Shows one DependencyInfo as a table inside a dependency window, rebuilding the table whenever
 * the observed DependencyTableDisplayOptions change. The view level in those options picks a
 * package, container or class table model, whose panel is placed into the view's TABLE_SLOT. An
 * ITablePresentation adapter lets other code change aggregation level, scope and sorting without
 * touching the options or comparator directly. A single filter editor sub-controller can be open
 * at a time, and closing it can refresh or switch on the display filter. Actions are registered by
 * name, and stop removes the toggle action's hotkey on disposal.
 */
package org.pf.tools.cda.ui.dependency;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.pf.gui.action.DynamicAction;
import org.pf.joi.Inspector;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.BooleanHolder;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.comparators.AnalyzableElementComparator;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyClassNode;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.core.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.table.AnalyzableElementTableModel;
import org.pf.tools.cda.ui.table.CDATableModel;
import org.pf.tools.cda.ui.table.ITablePresentation;
import org.pf.tools.cda.ui.wswizard.filter.FilterEditorWindowController;

public class DependencyViewController extends ViewController implements Observer {
  /**
   * Slot name under which the table panel is put into the DependencyInfoView; each rebuild
   * replaces the panel in this slot.
   */
  protected static final String TABLE_SLOT = "dependency.table.slot";

  private static final String CONTEXT_ID = "dependency";
  /**
   * Prefix shared by the action names below; CONTEXT_ID alone selects the action configurer.
   */
  private static final String CONTEXT = CONTEXT_ID+".";
  
  protected static final String ACT_TOGGLE_DISPLAY_FILTER = CONTEXT + "actToggleFilter";
  protected static final String ACT_EDIT_DISPLAY_FILTER = CONTEXT + "actEditDisplayFilter";

  private DependencyInfo currentModel;
  private DependencyTableDisplayOptions displayOptions;
  private DependencyTableViewController tableViewController;
  /**
   * Holds the open filter editor, or null when none is open; editDisplayFilter and
   * subControllerClosed rely on this null state.
   */
  private FilterEditorWindowController filterEditor;
  
  public DependencyViewController(final DependencyInfo currentModel) {
    super();
    this.filterEditor = null;
    // The model must be set before initView, which reads its name for the frame and builds the
    // first table from it.
    setCurrentModel(currentModel);
    initView();
  }
  
  public ITablePresentation getTablePresentation()
  {
    // Each call returns a new adapter, but every adapter reads the controller's current table and
    // options on use, so it stays valid after the table is rebuilt.
    return new ITablePresentation()
    {
      @Override
      public CDATableModel getTableModel()
      {
        return getCurrentTableModel();
      }
      
      @Override
      public JTable getJTable()
      {
        return getTableViewController().getJTable();
      }
      
      @Override
      public void setAggregationLevel(final AggregationLevel aggregationLevel)
      {
        // Any level other than PACKAGE or CONTAINER falls back to the class level.
        switch(aggregationLevel)
        {
          case PACKAGE:
            getDisplayOptions().setViewLevelPackage();
            break;
          case CONTAINER:
            getDisplayOptions().setViewLevelContainer();
            break;
          default:
            getDisplayOptions().setViewLevelClass();
            break;
        }
      }

      @Override
      public void setDependencyLevel(final DependencyLevel dependencyLevel)
      {
        final DependencyTableDisplayOptions options = getDisplayOptions();
        
        // DIRECT and INDIRECT map to the matching scopes; any other value shows all dependencies.
        switch(dependencyLevel)
        {
          case DIRECT:
            options.setDisplayScopeDirect();
            break;
          case INDIRECT:
            options.setDisplayScopeIndirect();
            break;
          default:
            options.setDisplayScopeAll();
            break;
        }
      }

      @Override
      public void setSortField(final SortField sortField)
      {
        // Only the comparator's criteria change here; whether rows are re-sorted is left to the
        // table model that owns the comparator.
        final AnalyzableElementComparator sortComparator = getSortComparator();
        
        switch(sortField)
        {
          case CONTAINER:
            sortComparator.setSortCriteriaToContainer();
            break;

          case PACKAGE:
            sortComparator.setSortCriteriaToPackage();
            break;
                
          default:
            sortComparator.setSortCriteriaToClass();
            break;
        }
      }

      @Override
      public void setSortOrder(final SortOrder sortOrder)
      {
        final AnalyzableElementComparator sortComparator = getSortComparator();
        
        // Only DESCENDING is handled explicitly; every other value sorts ascending.
        switch(sortOrder)
        {
          case DESCENDING:
            sortComparator.setSortOrderDescending();
            break;

          default:
            sortComparator.setSortOrderAscending();
            break;
        }
      }

      protected AnalyzableElementComparator getSortComparator()
      {
        // Casts the current table model, so it throws ClassCastException if the table holds a
        // model that is not an AnalyzableElementTableModel.
        return ((AnalyzableElementTableModel)getTableModel()).getSortComparator(); 
      }
    };
  }
  
  public CDATableModel getCurrentTableModel()
  {
    // Reads the model from the live JTable, so it always reflects the table built by the latest
    // updateDependenciesTableView.
    return (CDATableModel) getTableViewController().getJTable().getModel();
  }

  public DependencyInfoView getDependencyInfoView(){
    return (DependencyInfoView)getView();
  }
  
  public JTable getDependencyTableView(){
    return getTableViewController().getJTable();
  }
  
  @Override
  public void subControllerClosed(final Controller controller) {
    
    // Reacts only when the closing sub-controller is the filter editor this controller opened;
    // other sub-controllers just reach the superclass.
    if (controller == getFilterEditor())
    {
      // With the filter already on, the changed patterns must be pushed to the options so the
      // table is rebuilt with them.
      if (getDisplayOptions().isDisplayFilterOn())
      {
        getDisplayOptions().filterPatternsChanged();
      }
      else if (getFilterEditor().hasDataChanged())
      {
        // Activate display filter if initially off (and not cancelled)
        toggleDisplayFilter();
      }

      // Clearing the reference lets editDisplayFilter open a new editor next time instead of
      // bringing a closed one to front.
      setFilterEditor(null);
    }

    super.subControllerClosed(controller);
  }

  @Override
  public void update(final Observable obs, final Object arg) {
    /*
     * Display options changed 
     */
    if (obs == getDisplayOptions()) {
      // Any notification from the display options rebuilds the table; notifications from other
      // observables are ignored.
      updateDependenciesTableView();
    }
  }
  
  public void stop() {
    final DynamicAction action = findAction(ACT_TOGGLE_DISPLAY_FILTER);

    // The action may not be registered or may have no hotkey, so both are checked before removing.
    if (action != null && action.getHotkey() != null)
    {
      removeHotkeyAction(action.getHotkey());
    }
  }  

  @Override
  protected void initialize() {
    super.initialize();

    setDisplayOptions(new DependencyTableDisplayOptions());
    // The filter's initial state comes from the global default, and the controller observes the
    // options so later changes rebuild the table.
    getDisplayOptions().activateDisplayFilter(Global.isDependencyDisplayFilterByDefaultOn());
    getDisplayOptions().addObserver(this);
  }

  @Override
  protected void initBeforeStart() {
    super.initBeforeStart();
    // Hotkeys are bound only after the actions have been registered.
    registerHotkeysFromRegisteredActions();
  }  

  /**
   * updateDependenciesTableView reads getDisplayOptions, so the options must already exist when
   * this runs.
   */
  protected void initView(){
    // initialize table view controller
    setTableViewController(new DependencyTableViewController());
    // The table controller is added as a sub-controller before it builds the first table panel.
    addSubController(getTableViewController());
    
    // build the complete view
    setAssociatedView(getDependencyInfoViewBuilder().buildDependencyFrame(getCurrentModel().getName()));

    // initialize table view
    updateDependenciesTableView();
  }  
  
  @Override
  protected void registerActions(){
    super.registerActions();
    // Each action name is bound to the method of that name in this controller.
    registerAction(ACT_TOGGLE_DISPLAY_FILTER, "toggleDisplayFilter");
    registerAction(ACT_EDIT_DISPLAY_FILTER, "editDisplayFilter");
  }

  protected IActionConfigurer getActionConfigurer(){
    return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
  }  

  protected void localDispose() {
    stop();
  }  
  
  protected void toggleDisplayFilter()
  {
    final boolean displayFilterOn = getDisplayOptions().isDisplayFilterOn();
    // Writes the negated state into the boolean holder, so two calls restore the original state.
    getDisplayOptions().getApplyDisplayFiter().set(!displayFilterOn);
  }

  protected void editDisplayFilter()
  {
    // Only one editor may exist; a second request brings the existing one to front.
    if (getFilterEditor() == null)
    {
      final FilterEditorWindowController c = new FilterEditorWindowController(getWorkset());
      // Registering it as sub-controller before start ensures subControllerClosed is called for it
      // when it closes.
      addSubController(c);
      setFilterEditor(c);
      c.start();
    }
    else
    {
      // only one editor view allowed for this controller
      getFilterEditor().toFront();
    }
  }
  
  protected void findSelectedClassInTree(final ClassInformation element) {
    // Hands the class name to the global find action.
    triggerAction(Global.actFindNamedClass(), element.getClassName());
  }

  protected void trackDependencyChain(final ClassInformation elementToTrack) {
    final DependencyInfo di = getCurrentModel();

    // Tracking is only possible for a class-level model; for package or container models nothing
    // happens.
    if(di instanceof ClassDependencyInfo){
      final ClassDependencyInfo cdi = (ClassDependencyInfo)di;
      final DependencyClassNode classNode = cdi.getAnalyzedClass();
      // The spec pairs the analyzed class as start with the selected element as the target of the
      // path to track.
      final ClassDependencyPathTrackingSpec trackingSpec = new ClassDependencyPathTrackingSpec(classNode, elementToTrack); 
      triggerAction(Global.actTrackDependency(), trackingSpec);
    }
  }

  protected void inspectSelectedElement(final ClassInformation element) {
    Inspector.inspect("ClassInfo", element);
  }

  protected boolean isCurrentElementClassInfo() {
    // True only when the shown model describes a single analyzed class.
    return getCurrentModel() instanceof ClassDependencyInfo ? true : false;
  }

  protected void updateDependenciesTableView() {
    AnalyzableElementTableModel model = null;
    final DependencyInfo di = getCurrentModel();
    final DependencyTableDisplayOptions to = getDisplayOptions();

    // Removes every observer of the options and re-adds only this controller, so exactly one
    // update callback reaches it however often the table is rebuilt.
    to.deleteObservers();
    to.addObserver(this);
    
    // create TableModel
    if (to.isPackageLevelView()) {
      // Model choice example: package view gives PackageTableModel, container view gives
      // ContainerTableModel, and any other view level falls through to ClassTableModel.
      model = new PackageTableModel(di, to);
    }
    else if (to.isContainerLevelView()) {
      model = new ContainerTableModel(di, to);
    }
    
    if (model == null) {
      model = new ClassTableModel(di, to);
    }
    
    if (model != null) {
      // The table controller builds a new panel on the model, which then replaces the previous one
      // in the view slot.
      final JPanel tableView = getTableViewController().buildTableViewOn(model);
      getDependencyInfoView().setSlot(TABLE_SLOT, tableView);
    }
  }

  protected AbstractValueHolder getDependencyViewLevel() {
    return getDisplayOptions().getViewLevel();    
  }

  protected AbstractValueHolder getDisplayScope() {
    return getDisplayOptions().getDisplayScope();
  }
  
  protected BooleanHolder getApplyDisplayFiter()
  {
    return getDisplayOptions().getApplyDisplayFiter();
  }

  protected Workset getWorkset(){
    return getCurrentModel().getWorkset();
  }

  protected DependencyInfo getCurrentModel() {
    return currentModel;
  }

  protected void setCurrentModel(DependencyInfo currentModel) {
    this.currentModel = currentModel;
  }

  protected DependencyTableDisplayOptions getDisplayOptions() {
    return displayOptions;
  }

  protected void setDisplayOptions(DependencyTableDisplayOptions displayOptions) {
    this.displayOptions = displayOptions;
  }

  protected DependencyTableViewController getTableViewController() {
    return tableViewController;
  }

  protected void setTableViewController(DependencyTableViewController tableViewController) {
    this.tableViewController = tableViewController;
  }

  protected FilterEditorWindowController getFilterEditor()
  {
    return filterEditor;
  }

  protected void setFilterEditor(FilterEditorWindowController filterEditor)
  {
    this.filterEditor = filterEditor;
  }

  protected DependencyInfoViewBuilder getDependencyInfoViewBuilder(){
    // Creates a new builder on every call, bound to this controller.
    return new DependencyInfoViewBuilder(this);
  }
}
