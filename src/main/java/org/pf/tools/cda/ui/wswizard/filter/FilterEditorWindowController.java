package org.pf.tools.cda.ui.wswizard.filter;

import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ControllerEvent;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/**
 * UI interaction for editing the view filters of a workset.
 * 
 */
public class FilterEditorWindowController extends InputDialogController {
  
  /**
   * The class name serves as the dialog id.
   */
  private static final String DIALOG_ID = FilterEditorWindowController.class.getName();
  
  private Workset workset;
  
  private FilterDefinitionEditorController editorController;

  private boolean hasDataChanged = false;
  
  protected Workset getWorkset() {
    return workset;
  }

  protected void setWorkset(Workset workset) {
    this.workset = workset;
  }

  protected FilterDefinitionEditorController getEditorController() {
    return editorController;
  }

  protected void setEditorController(FilterDefinitionEditorController pfec) {
    this.editorController = pfec;
  }

  public boolean hasDataChanged() {
    return hasDataChanged;
  }

  protected void hasDataChanged(boolean hasDataChanged) {
    this.hasDataChanged = hasDataChanged;
  }
  
  public FilterEditorWindowController(Workset workset) {
    super(DIALOG_ID);
    setWorkset(workset);
    // The sub-controller must exist before initView, because the view builder asks it for the
    // table view.
    initSubController();
    initView();
    getEditorController().start();
  }

  @Override
  public void handleEvent(ControllerEvent event, Controller localController) {
    // Edits in the table only enable Accept. All other events go to the base class.
    if ("event:model.changed".equals(event.getId())) {
      worksetChanged();
    } else {
      super.handleEvent(event, localController);
    }
  }

  protected void initSubController() {
    // workset obtains current view settings
    // - copy all view settings to avoid any modifications before a user explicitly accepts or cancels 
    StringFilterCollection patterns = getWorkset().getViewFilters().copy();
    FilterDefinitionEditorController fdec = new FilterDefinitionEditorController(patterns); 
    setEditorController(fdec);
    addSubController(fdec);
  }
  
  
  ///////////////////////////////////////////////////////////////////////////
  // #region implement ActionExecutor
  // --------------------------------------------------------------------------------------------------------------------------

  @Override
  protected void registerActions() {
    super.registerActions();
    // accept stays disabled until the filters have been modified
    disableAction("edit.dialog.action.accept");
  }

  @Override
  protected void executeAccept() {
    // apply view filter settings on current workset
    getWorkset().modifyViewFilters(getEditorController().getViewFilters());
    hasDataChanged(true);
    super.executeAccept();
  }
  
  
  // #endregion
  ///////////////////////////////////////////////////////////////////////////
  
  protected void worksetChanged() {
    enableAction("edit.dialog.action.accept");
  }
  
  ///////////////////////////////////////////////////////////////////////////
  // #region Implementation of abstract methods in base class
  // --------------------------------------------------------------------------------------------------------------------------

  @Override
  public Object getDataModel() {
    // The input panel does not read a data model. It shows the sub-controller's view instead.
    return null;
  }

  // @return new instance of specific view implementation (this->getBuildView)
  protected EditDialogViewBuilder getViewBuilder() {
    return new FilterEditorWindowBuilder(this);
  }

  // #endregion
  ///////////////////////////////////////////////////////////////////////////
}
