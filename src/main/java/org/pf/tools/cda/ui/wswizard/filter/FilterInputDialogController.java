/*
 * Controls the dialog for adding or editing one filter pattern. A null input means a new pattern:
 * an empty FilterDefinitionData is created and edit mode is cleared. Otherwise the given object is
 * edited and returned as the data model. The view builder reads the edit mode to choose its title
 * and instruction.
 */
package org.pf.tools.cda.ui.wswizard.filter;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

public class FilterInputDialogController extends InputDialogController {

  /**
   * Starts true and is only cleared by initInput, when no input is given.
   */
  private boolean               isEditMode = true;
  private FilterDefinitionData  input      = null;

  protected boolean isEditMode() {
    return isEditMode;
  }

  protected void setIsEditMode(boolean isEditMode) {
    this.isEditMode = isEditMode;
  }

  protected FilterDefinitionData getInput() {
    return input;
  }

  protected void setInput(FilterDefinitionData input) {
    this.input = input;
  }

  public FilterInputDialogController(String dialogId, FilterDefinitionData input) {
    super(dialogId);
    initInput(input);
  }

  ///////////////////////////////////////////////////////////////////////////
  // #region abstract declaration - implementation
  // --------------------------------------------------------------------------------------------------------------------------

  @Override
  public Object getDataModel() {
    // The object returned here is the one the view binds to, so the input's pattern holds the
    // user's entries.
    return getInput();
  }

  @Override
  protected void registerActions() {
    super.registerActions();
  }

  protected EditDialogViewBuilder getViewBuilder() {
    return new FilterInputDialogViewBuilder(this);
  }

  // #endregion
  ///////////////////////////////////////////////////////////////////////////

  protected void initInput(FilterDefinitionData input) {
    FilterDefinitionData inputData = input;
    // FilterDefinitionEditorController passes null for a new filter and prefilled data for an
    // edit.
    if (inputData == null) {
      inputData = new FilterDefinitionData();
      setIsEditMode(false);
    }
    setInput(inputData);
  }
}
