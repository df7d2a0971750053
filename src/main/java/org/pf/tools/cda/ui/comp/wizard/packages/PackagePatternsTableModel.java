package org.pf.tools.cda.ui.comp.wizard.packages;

import java.util.List;

import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorModel;
import org.pf.util.CollectionUtil;

/** Table model of the package patterns editor. */
public class PackagePatternsTableModel
    extends
      OneColumnTableEditorModel<PackagePatternDefinition>  {

  private static final long serialVersionUID = 1L;


  /**
   * Creates a new instance of class {@link PackagePatternsTableModel}.
   * 
   * @param aDefinitions
   *          the definitions
   */
  public PackagePatternsTableModel(List<PackagePatternDefinition> aDefinitions) {
    super(aDefinitions);
  }


  @Override
  public Object[] getAllVisibleObjects() {
    // Every definition is visible, in list order; none are filtered out.
    return CollectionUtil.current().toArray(getDefinitions());
  }


  @Override
  protected String getColumnHeaderTextId() {
    // Uses the same text id as the input dialog's field label.
    return "text.label.PackagePattern";
  }

}
