package org.pf.tools.cda.ui.comp.wizard;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.ui.comp.wizard.packages.PackagePatternsEditorController;
import org.pf.tools.cda.ui.wizard.AWizardDialogController;
import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

/**
 * Dialog controller of the component wizard. It edits one SoftwareComponentDefinition on two tabs,
 * general data and package patterns, and offers packages not yet assigned to any component.
 */
public class ComponentWizardController extends AWizardDialogController {

  /**
   * Sub controllers are registered under these ids in initialize() and looked up by them in the
   * getters below. Both places must use the same constants.
   */
  private static final String CTRL_GENERAL_DATA_EDIT = "ctrl.general.data.edit";
  private static final String CTRL_PACKAGE_PATTERNS_EDIT = "ctrl.package.patterns.edit";


  private SoftwareComponentDefinition swComponent = null;

  private List<ClassPackage> notYetAssignedPackages = null;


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
   * Gets the not yet assigned packages.
   * 
   * @return the not yet assigned packages
   */
  protected List<ClassPackage> getNotYetAssignedPackages() {
    return notYetAssignedPackages;
  }


  /**
   * Sets the not yet assigned packages.
   * 
   * @param someClassPackages
   *          the new not yet assigned packages
   */
  protected void setNotYetAssignedPackages(List<ClassPackage> someClassPackages) {
    notYetAssignedPackages = someClassPackages;
  }


  /**
   * Creates a new instance of class {@link ComponentWizardController}.
   * 
   * @param anId
   *          the id of the controller
   * @param aSwComponent
   *          the component definition to edit
   * @param someNotYetAssignedPackages
   *          the packages not yet assigned to any component
   */
  public ComponentWizardController(String anId, SoftwareComponentDefinition aSwComponent,
      List<ClassPackage> someNotYetAssignedPackages) {
    super(anId);
    setSwComponent(aSwComponent);
    setNotYetAssignedPackages(someNotYetAssignedPackages);
  }


  /**
   * Do the actual initialization of the dialog contents.
   */
  @Override
  protected void initialize() {
    super.initialize();
    // Both sub controllers must be added before any view is built, because the view getters look
    // them up by id.
    addSubController(new ComponentGeneralDataController(CTRL_GENERAL_DATA_EDIT));
    addSubController(new PackagePatternsEditorController(CTRL_PACKAGE_PATTERNS_EDIT));
  }


  /**
   * Gets the package patterns editor view.
   * 
   * @return the package patterns editor view
   */
  protected Component getPackagePatternsEditorView(Dimension aContentDimension) {
    PackagePatternsEditorController c = getPackagePatternsEditorController();
    // Called each time the tab view is requested. The editor copies the package list, so packages
    // it removes stay in this controller's list.
    c.workOnDefinitions(getSwComponent(), getNotYetAssignedPackages());
    return c.getView(aContentDimension);
  }


  @Override
  protected AWizardViewBuilder getWizardViewBuilder() {
    return new ComponentWizardViewBuilder(this);
  }


  @Override
  protected void modelChanged() {
    // Marks the definition dirty before the base class handles the change.
    getSwComponent().isDirty(true);
    super.modelChanged();
  }


  @Override
  protected boolean supportsSaveAction() {
    return false;
  }


  protected Component getEditGeneralView() {
    return getGeneralDataController().getView(getSwComponent());
  }


  protected ComponentGeneralDataController getGeneralDataController() {
    // Throws ClassCastException if a controller of another type was registered under this id.
    return (ComponentGeneralDataController)getSubControllerById(CTRL_GENERAL_DATA_EDIT);
  }

  protected PackagePatternsEditorController getPackagePatternsEditorController() {
    return (PackagePatternsEditorController)getSubControllerById(CTRL_PACKAGE_PATTERNS_EDIT);
  }

}
