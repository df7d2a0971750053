/*
 * Builds the input dialog for one classpath part. It has an instruction line, a form with the
 * part-type radio buttons, the classpath text field, a help text and the auto-replace checkbox,
 * and a column of browse buttons. Widgets are bound to properties of the ClasspathDefinitionData
 * model. An observer on that model reacts to "type" notifications: it switches the Eclipse-project
 * browse action on or off and swaps the help text. The help label must exist before updateHelpText
 * runs, so it is created inside buildDataPanel ahead of that call.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.util.Observable;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.pf.gui.action.DynamicAction;
import org.pf.model.IViewRelatedObserver;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.ui.StandardView;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

public class ClasspathInputDialogViewBuilder extends InputDialogViewBuilder<ClasspathDefinitionData> {

  private JLabel helpTextLabel; 
  
  public ClasspathInputDialogViewBuilder(ClasspathInputDialogController controller) {
    super(controller);
  }

  
  @Override
  protected JPanel createInputPanel(ClasspathDefinitionData ccData) {
    FormLayout layout = new FormLayout("10px, fill:pref:grow, 10px, left:pref", "10px, top:pref, 4dlu, top:pref");
    StandardView inputPanel = new StandardView(layout);
    // The new panel is registered as build view before any child component of the dialog is
    // created.
    setBuildView(inputPanel);
    // The controller's edit mode picks the instruction text; the same mode picks the field label
    // in buildDataPanel.
    String instruction_text_id = getMyController().isEditMode() ? "text.instruction.EditClasspathPart" : "text.instruction.EnterClasspathPart"; 
    JLabel instLabel = createLabel(instruction_text_id);
    inputPanel.add(instLabel, xy(2, 2));
    JPanel dataPanel = buildDataPanel(ccData);
    inputPanel.add(dataPanel, xy(2, 4));
    // add "Browse..." button(s)
    inputPanel.add(createBrowseButtons(), xy(4, 4));
    // The observer only handles later "type" changes, so the next call sets the starting enabled
    // state from the current type.
    installVisibilityHandler(ccData);
    updateActionVisibility(ccData);
    return inputPanel;
  }
  
  protected JPanel buildDataPanel(ClasspathDefinitionData ccData) {
    final String text_id_label = getMyController().isEditMode() ? "text.label.ClasspathElement" : "text.label.Classpath";
    NamedValueList nvList = new NamedValueList();
    // radio-button (part type selection)
    nvList.add("text.label.classpath.part.type", createTypeSelectionRadioButton(ccData));
    // classpath definition (text input)
    nvList.add(text_id_label, "classpath");
    // Starts empty and is stored in a field so updateHelpText can replace its text whenever the
    // type changes; updateHelpText would fail on a null label if it ran first.
    helpTextLabel = createMultilineText("");
    nvList.add("", helpTextLabel);
    // checkbox for auto variable replacement
    nvList.add("", createAutoVarReplaceCheckBox(ccData));
    // create grid-panel (size = 2 x 4[lines])
    JPanel gridPanel = buildDataPanel(nvList, ccData);
    // get classpath definition input field (to assign focus to it)
    Component classpathInputField = swing().findComponent(gridPanel, "classpath");
    // If no component named "classpath" exists, findComponent's result fails this check and no
    // focus component is set.
    if (classpathInputField instanceof JComponent) {
      setFocusComponent((JComponent) classpathInputField);
    }
    updateHelpText(ccData);
    return gridPanel;
  }
  
  protected JCheckBox createAutoVarReplaceCheckBox(ClasspathDefinitionData ccData) {
    JCheckBox autoVarReplaceCheckBox = new JCheckBox();
    autoVarReplaceCheckBox.setText(getText("text.label.AutoReplaceVariables"));
    // Binds the checkbox to the model's "autoVariableReplacement" property; the controller also
    // receives its change events.
    BooleanModelAdaptor.connectBoolean(ccData, "autoVariableReplacement", autoVarReplaceCheckBox);
    autoVarReplaceCheckBox.addChangeListener(getMyController());
    return autoVarReplaceCheckBox;
  }


  protected RadioButtonGroupBox createTypeSelectionRadioButton(ClasspathDefinitionData ccData) {
    NamedValueList nvList = new NamedValueList();
    nvList.add("text.label.classpath.part.type.binaries", ClasspathPartDefinitionType.BINARIES);
    nvList.add("text.label.classpath.part.type.odem_xml", ClasspathPartDefinitionType.ODEM_XML);
    RadioButtonGroupBox radioBox = createRadioButtonGroupBox(nvList);
    // Binds the selection to the model's "type" property, whose notifications drive the observer
    // installed by installVisibilityHandler.
    connectRadioButton(ccData, "type", radioBox);
    return radioBox;
  }
  
  protected JPanel createBrowseButtons() {
    // One column at least 80px wide, holding three buttons separated by 10px gaps.
    FormLayout layout = new FormLayout("fill:max(80px;pref)", "top:pref,10px,top:pref,10px,top:pref");
    JPanel panel = new JPanel(layout);
    DynamicAction selectArchiveAction = findAction("classpath.editor.action.choose.archive");
    panel.add(selectArchiveAction.createButton(getText("action.label.BrowseFile")), xy(1, 1));
    DynamicAction selectDirAction = findAction("classpath.editor.action.choose.directory");
    panel.add(selectDirAction.createButton(getText("action.label.BrowseFolder")), xy(1, 3));
    DynamicAction selectProjectAction = findAction("classpath.editor.action.choose.eclipse.project");
    panel.add(selectProjectAction.createButton(getText("action.label.BrowseEclipseProject")), xy(1, 5));
    // add panel to prevent stretch
    FormLayout outerLayout = new FormLayout("left:pref", "top:pref,fill:pref:grow");
    JPanel gridPanel = new JPanel(outerLayout);
    gridPanel.add(panel, xy(1, 1));
    return gridPanel;
  }

  protected void installVisibilityHandler(final ClasspathDefinitionData ccData) {
    // observe model to update visibility of browse buttons
    ccData.addObserver(new IViewRelatedObserver() {
      @Override
      public void update(Observable obsverable, Object argument) {
          // Notifications from other observables or with any other argument are ignored.
          if ((obsverable == ccData) && ("type".equals(argument))) {
            updateActionVisibility(ccData);
            updateHelpText(ccData);
          }
      }
    }); 
  }

  /**
   * Changes the enabled state, not the visibility: the Eclipse project action is disabled for
   * ODEM_XML and enabled for every other type. If the action is not registered, nothing happens.
   */
  protected void updateActionVisibility(ClasspathDefinitionData ccData) {
    // visibility of "Browse Eclipse Project" button depends on selected type (binaries or odem.xml)
    DynamicAction action = findAction("classpath.editor.action.choose.eclipse.project");
    if (action != null) {
      if (ccData.getType() == ClasspathPartDefinitionType.ODEM_XML) {
        action.setEnabled(false);
      } else {
        action.setEnabled(true);
      }
    }
  }
  
  protected void updateHelpText(ClasspathDefinitionData ccData) {
    String helpTextID;
    // The type must not be null, because a switch on a null enum throws NullPointerException.
    // Every type other than ODEM_XML, BINARIES included, gets the binaries help text.
    switch (ccData.getType()) {
    case ODEM_XML:
      helpTextID = "help.classpath.definition.odem";
      break;
    default:
      helpTextID = "help.classpath.definition.bin";
    }
    helpTextLabel.setText(getText(helpTextID));
  }

  
  @Override
  protected String getTitleTextId() {
    // The title is the same in edit mode and entry mode.
    return "window.title.EditClasspathPart";
  }

  @Override
  protected int getDialogWindowWidth() {
    return 780;
  }

  @Override
  protected int getDialogWindowHeight() {
    return 240;
  }

  protected ClasspathInputDialogController getMyController() {
    // The cast holds because the only constructor accepts a ClasspathInputDialogController.
    return (ClasspathInputDialogController) getController();
  }

}
