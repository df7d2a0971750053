/*
 * Lays out the window for editing a workset's view filters. The filter table editor's view goes
 * into a padded panel, above Apply and Cancel buttons bound to the dialog's accept and cancel
 * actions. The window takes the workset wizard's size from Global, and the embedded editor's size
 * is derived from it.
 */
package org.pf.tools.cda.ui.wswizard.filter;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;

public class FilterEditorWindowBuilder extends InputDialogViewBuilder {

  public FilterEditorWindowBuilder(FilterEditorWindowController controller) {
    super(controller);
  }

  @Override
  protected JPanel createInputPanel(Object inputData) {
    // set content view up
    CellConstraints cc = new CellConstraints();
    FormLayout layout = new FormLayout("10px,pref:grow,10px", "10px, fill:pref:grow,5px");
    JPanel mainPanel = new JPanel(layout);
    // The editor controller must be set before the view is built; its view is requested at the
    // content dimension computed below.
    mainPanel.add(myController().getEditorController().getView(getContentDimension()), cc.xy(2, 2));
    return mainPanel;
  }

  @Override
  protected JPanel createButtons() {
    CellConstraints cc = new CellConstraints();
    // Columns 2 and 4 hold the two buttons, each at least 80px wide, with 10px before and between
    // them.
    FormLayout layout = new FormLayout("10px,fill:max(80px;pref),10px,fill:max(80px;pref),pref", "top:pref");
    JPanel buttonPanel = new JPanel(layout);
    // create individual buttons
    buttonPanel.add(findAction("edit.dialog.action.accept").createButton(getText("action.label.Apply")), cc.xy(2, 1));
    buttonPanel.add(findAction("edit.dialog.action.cancel").createButton(getText("action.label.Cancel")), cc.xy(4, 1));
    // make button-panel wrap (not stretch)
    FormLayout outerLayout = new FormLayout("left:pref,fill:pref:grow", "top:pref,fill:pref:grow");
    JPanel myPanel = new JPanel(outerLayout);
    myPanel.add(buttonPanel, cc.xy(1, 1));
    return myPanel;
  }

  ///////////////////////////////////////////////////////////////////////////
  // #region implement/override methods in base class
  // --------------------------------------------------------------------------------------------------------------------------

  @Override
  protected String getTitleTextId() {
    return "window.title.EditDisplayFilter";
  }

  @Override
  protected int getDialogWindowWidth() {
    return Global.getWorksetWizardWidth();
  }

  @Override
  protected int getDialogWindowHeight() {
    return Global.getWorksetWizardHeight();
  }

  protected int getContentHeight() {
    // Net effect: window height minus 60. For a 600px window, 600 - 100 = 500, then 500 + 40 =
    // 540.
    int mainTabPaneContentHeight = getDialogWindowHeight() - 100;
    return mainTabPaneContentHeight + 40;
  }

  protected Dimension getContentDimension() {
    // For an 800 x 600 window this gives 800 - 30 = 770 wide and 540 - 20 = 520 high.
    return new Dimension(getDialogWindowWidth() - 30, getContentHeight() - 20);
  }

  
  // #endregion
  ///////////////////////////////////////////////////////////////////////////

  protected FilterEditorWindowController myController() {
    return (FilterEditorWindowController) getController();
  }

}
