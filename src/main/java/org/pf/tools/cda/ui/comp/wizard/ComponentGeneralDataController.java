package org.pf.tools.cda.ui.comp.wizard;

import java.awt.Component;

import org.pf.tools.cda.ui.wizard.AWizardPageController;

/**
 * Wizard page controller for a component's name and description. Its view builder also registers
 * it as document listener on both text fields.
 */
public class ComponentGeneralDataController extends AWizardPageController {

  /**
   * Creates a new instance of class {@link ComponentGeneralDataController}.
   * 
   * @param aId
   *          the id
   */
  public ComponentGeneralDataController(String aId) {
    super(aId);
  }


  /**
   * Gets the edit general view, creating it on first access.
   * 
   * @param aDefinition
   *          the definition
   * @return the edit general view
   */
  protected Component getView(SoftwareComponentDefinition aDefinition) {
    // Built once and cached; later calls return the cached view and ignore aDefinition.
    if (getAssociatedView() == null) setAssociatedView(createView(aDefinition));
    return getAssociatedView();
  }

  /**
   * Creates the view.
   * 
   * @param aDefinition
   *          the definition
   * @return the view
   */
  protected Component createView(SoftwareComponentDefinition aDefinition) {
    ComponentGeneralDataViewBuilder builder = new ComponentGeneralDataViewBuilder(this);
    return builder.buildView(aDefinition);
  }


}
