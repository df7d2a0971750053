/*
 * Lays out the find dialog: an instruction label above a data panel of labeled text fields plus a
 * case-sensitivity checkbox. Each input is bound by property name to the SearchSpecification
 * through model adaptors. Instruction and title texts are chosen from the controller's dialog
 * kind.
 */
package org.pf.tools.cda.ui.main.tree;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.tools.cda.ui.search.SearchSpecification;
import org.pf.util.NamedTextList;

public class SearchSpecDialogViewBuilder extends InputDialogViewBuilder<SearchSpecification>
{
  public SearchSpecDialogViewBuilder(SearchSpecDialogController iController)
  {
    super(iController);
  }

  protected JPanel createInputPanel(SearchSpecification iDataModel)
  {
    CellConstraints     cc         = new CellConstraints();
    FormLayout          layout     = null;
    JPanel              oPanel     = null;

    // Rows: top margin, instruction in row 2, a gap, data panel in row 4; content sits in column 2
    // between the 10px margins.
    layout = new FormLayout("10px, fill:pref:grow, 10px, left:pref",
        "10px, top:pref, 4dlu, top:pref");
    oPanel = new JPanel(layout);
    oPanel.add(createLabel(getInstructionTextId()), cc.xy(2, 2));
    oPanel.add(buildDataPanel(iDataModel), cc.xy(2, 4));
    return oPanel;
  }
  
  protected JPanel buildDataPanel(SearchSpecification iDataModel)
  {
    NamedTextList oTexts = null;
    
    oTexts = new NamedTextList();
    // Each entry pairs a label key with a model property name; "pattern" is the property the text
    // field is bound to.
    oTexts.add("text.label.Find", "pattern");
    return buildDataPanel(oTexts, iDataModel);
  }

  protected JPanel buildDataPanel(NamedTextList iTexts, ObservableModel iDataModel)
  {
    CellConstraints     cc         = new CellConstraints();
    FormLayout          layout     = null;
    PanelBuilder        builder    = null;
    JTextField          oTextField = null;
    JCheckBox           oCheckBox  = null;
    String              sRows      = "";
    int                 idx        = 0;
    int                 iRow       = 0;

    // Each entry adds a row and a gap, then a final row, gap and row follow. With one entry the
    // spec is "pref, 2dlu,pref, 2dlu, pref", which gives five rows.
    for (idx = 0; idx < iTexts.size(); ++idx)
    {
      sRows += "pref, 2dlu,";
    }
    sRows += "pref, 2dlu, pref";
    layout = new FormLayout("left:pref, 2dlu, fill:pref:grow", sRows);
    builder = new PanelBuilder(layout);

    // Entries start at row 3 and use every second row. With n entries they sit in rows 3 to 2n+1
    // and the checkbox in row 2n+3; for n = 1 that is row 3 and row 5.
    iRow = 3;
    for (idx = 0; idx < iTexts.size(); ++idx)
    {
      builder.add(createLabel(iTexts.nameAt(idx)), cc.xy(1, iRow));
      oTextField = createInputTextField();
      // The field is named after the property it is bound to.
      oTextField.setName(iTexts.textAt(idx));
      TextModelAdaptor.connectString(iDataModel, iTexts.textAt(idx), oTextField);
      builder.add(oTextField, cc.xy(3, iRow));
      iRow += 2;
    }
    
    oCheckBox = new JCheckBox(getText("text.label.CaseSensitive"));
    // The checkbox edits the model's "matchCase" property directly.
    BooleanModelAdaptor.connectBoolean(iDataModel, "matchCase", oCheckBox);
    builder.add(oCheckBox, cc.xy(3, iRow));
    
    return builder.getPanel();
  }
  
  /**
   * Uses the same precedence as the controller's getSearchType: container, then package, else
   * class.
   */
  protected String getInstructionTextId()
  {
    return (getMyController().isForContainer()) ? 
              "text.instruction.EnterContainerPattern" :
                ((getMyController().isForPackage()) ? 
                "text.instruction.EnterPackagePattern" : "text.instruction.EnterClassPattern");
  }

  @Override
  protected String getTitleTextId()
  {
      return (getMyController().isForContainer()) ? 
                "window.title.FindContainer" :
                  ((getMyController().isForPackage()) ? 
                  "window.title.FindPackage" : "window.title.FindClass");
  }

  @Override
  protected int getDialogWindowWidth()
  {
    return 750; 
  }

  @Override
  protected int getDialogWindowHeight()
  {
    return 180;
  }

  protected SearchSpecDialogController getMyController()
  {
    return (SearchSpecDialogController) getController();
  }

}
