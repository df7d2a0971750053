package org.pf.tools.cda.ui.comp.wizard.packages;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;

import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

/** Input of a package pattern. */
class PackagePatternsInputDialogViewBuilder extends InputDialogViewBuilder {

  /**
   * Creates a new instance of class {@link PackagePatternsInputDialogViewBuilder}.
   * 
   * @param aController
   *          the a controller
   */
  public PackagePatternsInputDialogViewBuilder(PackagePatternsInputDialogController aController) {
    super(aController);
  }


  @Override
  protected JPanel createInputPanel(Object aDataModel) {
    // A stretching content column and a left-aligned fourth column between 10px margins. The
    // instruction sits in row 2 and the input panel in row 4.
    FormLayout gl = new FormLayout("10px, fill:pref:grow, 10px, left:pref",
        "10px, top:pref, 4dlu, top:pref");
    JPanel content = new JPanel(gl);

    content.add(createLabel("text.instruction.EnterPackagePattern"), xy(2, 2));
    // The cast holds because this dialog's data model is always a PackagePatternDefinition.
    content.add(buildDataPanel((PackagePatternDefinition)aDataModel), xy(2, 4));

    return content;
  }


  /**
   * Builds the data panel.
   * 
   * @param aDataModel
   *          the package pattern to edit
   * @return the JPanel
   */
  protected JPanel buildDataPanel(PackagePatternDefinition aDataModel) {
    NamedValueList attributes = new NamedValueList();
    // Maps the label text id to the property "packagePattern", which must match the definition's
    // accessors.
    attributes.add("text.label.PackagePattern", PackagePatternDefinition.ATTR_NAME_PATTERN);

    return buildDataPanel(attributes, aDataModel);
  }


  @Override
  protected String getTitleTextId() {
    return "window.title.EditPackagePattern";
  }


  @Override
  protected int getDialogWindowWidth() {
    // Fixed dialog size in pixels: 600 wide and, below, 130 high.
    return 600;
  }


  @Override
  protected int getDialogWindowHeight() {
    return 130;
  }
}
