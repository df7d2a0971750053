/*
 * Builds the filter-pattern input dialog. It holds an instruction line above a form of label and
 * text-field pairs. Each field is named after a model property and bound to it through
 * TextModelAdaptor, so typing updates the FilterDefinitionData directly. Edit mode, taken from the
 * controller, picks the instruction and the title.
 */
package org.pf.tools.cda.ui.wswizard.filter;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedTextList;

public class FilterInputDialogViewBuilder extends InputDialogViewBuilder {

  public FilterInputDialogViewBuilder(FilterInputDialogController controller) {
    super(controller);
  }


  @Override
  protected JPanel createInputPanel(Object dataModel) {
    // layout
    CellConstraints cc = new CellConstraints();
    FormLayout layout = new FormLayout("10px, fill:pref:grow, 10px, left:pref", "10px, top:pref, 4dlu, top:pref");
    // main panel
    JPanel contentPanel = new JPanel(layout);
    String instruction_text_id = getMyController().isEditMode() ? "text.instruction.EditFilterPattern" : "text.instruction.EnterFilterPattern"; 
    JLabel instLabel = createLabel(instruction_text_id);
    contentPanel.add(instLabel, cc.xy(2, 2));
    // The cast holds because the controller's data model is its FilterDefinitionData input.
    JPanel dataPanel = buildDataPanel((FilterDefinitionData) dataModel);
    contentPanel.add(dataPanel, cc.xy(2, 4));
    return contentPanel;
  }

  protected JPanel buildDataPanel(FilterDefinitionData dataModel) {
    final String text_id_label = "text.label.FilterPattern";
    NamedTextList nvList = new NamedTextList();
    // filter definition (text input)
    nvList.add(text_id_label, FilterDefinitionData.ATTR_FILTER_PATTERN);
    // create grid-panel (size = 2 x n[lines])
    return buildDataPanel(nvList, dataModel);
  }

  /**
   * Each name in the list becomes a label and each text becomes the property bound to the field
   * beside it.
   */
  protected JPanel buildDataPanel(NamedTextList nvList, ObservableModel dataModel) {
    CellConstraints cc = new CellConstraints();
    // calculate row spec
    String rowSpec = "";
    for (int iRow = 0; iRow < nvList.size(); iRow++) {
      // For n entries the spec has 2n + 1 rows: one "pref, 2dlu," pair per entry plus a closing
      // "pref". For n = 1 that is "pref, 2dlu,pref".
      rowSpec += "pref, 2dlu,";
    }
    rowSpec += "pref";
    FormLayout layout = new FormLayout("left:pref, 2dlu, fill:pref:grow", rowSpec);
    PanelBuilder pb = new PanelBuilder(layout);
    // Placement starts at row 3 and steps by 2, so the first row and gap stay empty and the last
    // entry lands on row 2n + 1, the final row. For n = 2 the rows are 3 and 5.
    int iRow = 3;
    for (int i = 0; i < nvList.size(); i++) {
      pb.add(createLabel(nvList.nameAt(i)), cc.xy(1, iRow));
      JTextField input = createInputTextField();
      // Naming the field after its property lets code look it up by that name.
      input.setName(nvList.textAt(i));
      TextModelAdaptor.connectString(dataModel, nvList.textAt(i), input);
      pb.add(input, cc.xy(3, iRow));
      iRow = iRow + 2;
    }
    return pb.getPanel();
  }

  @Override
  protected JTextField createInputTextField() {
    final JTextField textField = new JTextField();
    // Uses the builder's text font, and the field is always editable here.
    textField.setEditable(true);
    textField.setFont(getTextFont());
    return textField;
  }

  @Override
  protected String getTitleTextId() {
    // Edit mode comes from the controller, which clears it only when the dialog starts without
    // input.
    if (getMyController().isEditMode()) {
      return "window.title.EditFilter";
    } else {
      return "window.title.EnterFilter";
    }
  }


  @Override
  protected int getDialogWindowWidth() {
    return 500;
  }
  
  @Override
  protected int getDialogWindowHeight() {
    return 140;
  }
  
  
  protected FilterInputDialogController getMyController() {
    return (FilterInputDialogController) getController();
  }

}
