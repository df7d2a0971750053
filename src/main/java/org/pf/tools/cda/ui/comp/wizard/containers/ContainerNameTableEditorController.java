package org.pf.tools.cda.ui.comp.wizard.containers;

import org.pf.tools.cda.ui.comp.wizard.SoftwareComponentDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/** Controller of a one column table editing container names. */
public class ContainerNameTableEditorController extends OneColumnTableEditorController {

  /**
   * Action id shared with the view builder's button list and bound to a handler in
   * registerActions.
   */
  static final String ACT_ADD_CONTAINERS = "action.edit.add.containers";


  private SoftwareComponentDefinition swComponent = null;

  /**
   * Gets the sw component.
   * 
   * @return the sw component
   */
  protected SoftwareComponentDefinition getSwComponent() {
    return swComponent;
  }


  /**
   * Sets the sw component.
   * 
   * @param aComponent
   *          the new sw component
   */
  protected void setSwComponent(SoftwareComponentDefinition aComponent) {
    swComponent = aComponent;
  }

  /**
   * Creates a new instance of class {@link ContainerNameTableEditorController}.
   * 
   * @param anId
   *          the id of the controller
   */
  public ContainerNameTableEditorController(String anId) {
    super(anId);
  }

  @Override
  protected void registerActions() {
    super.registerActions();
    // The second argument names the handler method below and must change together with that
    // method's name.
    registerAction(ACT_ADD_CONTAINERS, "addContainerNamesFromList");
  }

  protected void addContainerNamesFromList() {

  }

  @Override
  protected TableEditorViewBuilder builder() {
    // A new builder is created on every call.
    return new ContainerNameTableEditorViewBuilder(this);
  }

}
