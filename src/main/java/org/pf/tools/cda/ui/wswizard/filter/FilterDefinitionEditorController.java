package org.pf.tools.cda.ui.wswizard.filter;

import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.ui.edit.table.TableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/**
 * Edits a StringFilterCollection as a table. Every change is reported to the parent controller as
 * "event:model.changed".
 */
public class FilterDefinitionEditorController extends TableEditorController implements TableModelListener {

  private final static String MODAL_DIALOG = "filter.editor.dialog";
  public final static String ACT_ACTIVATE_ALL   = "action.edit.activate.all";
  public final static String ACT_DEACTIVATE_ALL = "action.edit.deactivate.all";

  public FilterDefinitionEditorController() {
    super();
  }

  public FilterDefinitionEditorController(String dialogId) {
    super(dialogId);
  }

  public FilterDefinitionEditorController(StringFilterCollection patterns) {
    super();
    workOnPatterns(patterns);
  }

  /**
   * Specifies the patterns to work on. All changes are applied to the given {@link StringFilterCollection}.
   * 
   * @param patterns {@link StringFilterCollection} that contains the patterns to work on.
   */
  public void workOnPatterns(StringFilterCollection patterns) {
    // Each call replaces the table model. This controller listens to the new model so cell edits
    // reach the parent, and the all-buttons follow its row count.
    setTableModel(new FilterPatternTableModel(patterns));
    getTableModel().addTableModelListener(this);
    updateActivationButtons();
  }

  ///////////////////////////////////////////////////////////////////////////
  // #region MONITOR TABLE MODEL CHANGES

  @Override
  public void tableChanged(TableModelEvent event) {
    // table model notifies changes -> changes to models need to be saved
    notifyParent("event:model.changed");
  }

  // #endregion
  ///////////////////////////////////////////////////////////////////////////

  
  @Override
  protected void initialize() {
    super.initialize();
    // nothing to initialize yet
  }

  @Override
  protected void registerActions() {
    super.registerActions();
    registerAction(ACT_ACTIVATE_ALL,       "executeActionActivateAll");
    registerAction(ACT_DEACTIVATE_ALL,     "executeActionDeactivateAll");
  }
  
  @Override
  protected void initBeforeStart() {
    super.initBeforeStart();
  }

  
  ///////////////////////////////////////////////////////////////////////////
  // #region INSERT / NEW
  
  @Override
  protected void executeActionNew() {
    // show modal dialog and accept/reject new filter pattern
    FilterInputDialogController inputDialog = new FilterInputDialogController(MODAL_DIALOG, null);
    // The callback is looked up by its name at runtime, so renaming acceptNewFilterDefinition
    // breaks this without a compile error.
    launchModalDialog(inputDialog, "acceptNewFilterDefinition");
  }

  /**
   * Callback method to handle new filter definitions that have been entered into the modal dialog.
   * This method is invoked by means of reflection.
   * 
   * @param newFilterData user input that has been entered for a new filter definition.
   */
  protected void acceptNewFilterDefinition(FilterDefinitionData newFilterData) {
    // Null or blank input adds no filter and raises no change event.
    if (newFilterData.isValid()) {
      // this is a new definition item 
      StringFilter newFilter = new StringFilter(newFilterData.getPattern());
      // add new filter pattern to table model
      getFilterTableModel().addFilter(newFilter);
      updateActivationButtons();
      // notify ... data changed
      notifyParent("event:model.changed");
    }
  }

  // #endregion

  ///////////////////////////////////////////////////////////////////////////
  // #region EDIT 
  
  @Override
  protected void executeActionEdit() {
    // get selected item (filter pattern)
    StringFilter selectedFilter = (StringFilter) getSelectedObject();
    // show dialog with current filter data
    FilterDefinitionData inputData = new FilterDefinitionData(selectedFilter.getPattern());
    // The dialog edits a new data object holding only the pattern text, so cancelling leaves the
    // selected filter untouched.
    FilterInputDialogController inputDialog = new FilterInputDialogController(MODAL_DIALOG, inputData);
    launchModalDialog(inputDialog, "acceptEditFilterDefinition");
  }
  
  /**
   * Callback method to handle modified filter definitions that have been entered into the modal dialog.
   * This method is invoked by means of reflection.
   * 
   * @param editedFilterData user input that has been entered for the edited filter definition.
   */
  protected void acceptEditFilterDefinition(FilterDefinitionData editedFilterData) {
    // Relies on the selection still being the row opened for editing. The filter is changed in
    // place, so the table is told afterwards to refresh.
    if (editedFilterData.isValid()) {
      // get selected item (filter pattern)
      StringFilter selectedFilter = (StringFilter) getSelectedObject();
      // apply changes to current filter item and notify table model
      selectedFilter.setPattern(editedFilterData.getPattern());
      // notify ...
      notifyParent("event:model.changed");
      getTableModel().fireTableModelChanged();
    }
  }

  // #endregion

  ///////////////////////////////////////////////////////////////////////////
  // #region DELETE 
  
  @Override
  protected void executeActionDelete() {
    // remove all currently selected filter patterns from the underlying table model
    for (StringFilter selectedFilter : (List<StringFilter>)getSelectedObjects()) {
      // Rows are removed through removeFilterSilent, and the table is refreshed once after the
      // loop.
      getFilterTableModel().removeFilterSilent(selectedFilter);
    }
    // Deleting the last row disables both all-buttons.
    updateActivationButtons();
    // notify ...
    notifyParent("event:model.changed");
    getTableModel().fireTableModelChanged();
  }
  
  // #endregion

  ///////////////////////////////////////////////////////////////////////////
  // #region ACTIVATE /DEACTIVATE all
  
  protected void executeActionActivateAll() {
    // The row count does not change, so the activation buttons need no update.
    getFilterTableModel().activateAll();
  }

  protected void executeActionDeactivateAll() {
    getFilterTableModel().deactivateAll();
  }

  // #endregion
  
  ///////////////////////////////////////////////////////////////////////////

  protected void updateActivationButtons() {
    DynamicAction activateAllAction   = findAction(ACT_ACTIVATE_ALL);
    DynamicAction deactivateAllAction = findAction(ACT_DEACTIVATE_ALL);
    // Both all-actions are enabled only while the table has at least one row. findAction must
    // return both actions here.
    boolean enable = getFilterTableModel().getRowCount() > 0;
    activateAllAction.setEnabled(enable);
    deactivateAllAction.setEnabled(enable);
  }
  
  protected StringFilterCollection getViewFilters() {
    // Returns the collection the table model works on, which the window controller applies to the
    // workset on accept.
    return getFilterTableModel().getFilterPatterns();
  }

  
  protected FilterPatternTableModel getFilterTableModel() {
    return (FilterPatternTableModel) getTableModel();
  }

  
  ///////////////////////////////////////////////////////////////////////////
  // #region for TableEditorController

  @Override
  protected TableEditorViewBuilder builder() {
    return new FilterDefinitionEditorBuilder(this);
  }

  // #endregion

  ///////////////////////////////////////////////////////////////////////////
}
