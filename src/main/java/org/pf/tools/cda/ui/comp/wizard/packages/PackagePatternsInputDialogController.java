package org.pf.tools.cda.ui.comp.wizard.packages;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/** Dialog to input a package pattern. */
public class PackagePatternsInputDialogController extends InputDialogController {

  /**
   * The definition the dialog edits. The editor passes a copy or a new instance and reads it back
   * on accept.
   */
  private PackagePatternDefinition input = null;


  /**
   * Gets the input.
   * 
   * @return the input
   */
  protected PackagePatternDefinition getInput() {
    return input;
  }


  /**
   * Sets the input.
   * 
   * @param aInput
   *          the new input
   */
  protected void setInput(PackagePatternDefinition aInput) {
    input = aInput;
  }


  /**
   * Creates a new instance of class {@link PackagePatternsInputDialogController}.
   * 
   * @param anId
   *          the id of the controller
   * @param aDefinition
   *          the package pattern to edit
   */
  public PackagePatternsInputDialogController(String anId, PackagePatternDefinition aDefinition) {
    super(anId);
    setInput(aDefinition);
  }


  @Override
  public Object getDataModel() {
    // Returned as the data model, which the view builder casts to PackagePatternDefinition.
    return getInput();
  }


  protected EditDialogViewBuilder getViewBuilder() {
    // A new builder is created on every call.
    return new PackagePatternsInputDialogViewBuilder(this);
  }

}
