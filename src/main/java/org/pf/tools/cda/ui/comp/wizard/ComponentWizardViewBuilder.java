package org.pf.tools.cda.ui.comp.wizard;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTabbedPane;

import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

/**
 * this class creates the wizard view needed for component definition.
 */
class ComponentWizardViewBuilder extends AWizardViewBuilder {

  /**
   * Creates a new instance of class {@link ComponentWizardViewBuilder}.
   * 
   * @param aController
   *          the a controller
   */
  public ComponentWizardViewBuilder(ComponentWizardController aController) {
    super(aController);
  }


  @Override
  protected String getTitleTextId() {
    return "window.title.ComponentWizard";
  }


  @Override
  protected JTabbedPane createTabbedPane() {
    // The same content size goes to the tabbed pane and to the package patterns view, so the table
    // fills its tab.
    Dimension contentDim = getContentDimension();
    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.setSize(contentDim);
    // General data is the first tab. Its view is cached by its controller, while the pattern view
    // reloads its table model on every call.
    tabbedPane.addTab(getText("text.label.WorksetGeneral"), getMyController().getEditGeneralView());

    Component view = getMyController().getPackagePatternsEditorView(contentDim);
    tabbedPane.addTab(getText("text.label.PackagePatterns"), view);

    return tabbedPane;
  }


  /**
   * Gets the my controller.
   * 
   * @return the my controller
   */
  protected ComponentWizardController getMyController() {
    // The cast holds because the constructor only accepts a ComponentWizardController.
    return (ComponentWizardController)getController();
  }

}
