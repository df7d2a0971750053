/*
 * Lays out the package-pattern editor as one growing column with the table in row 1. It also
 * defines the side buttons, each pairing an action id with a label text id.
 */
package org.pf.tools.cda.ui.comp.wizard.packages;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorViewBuilder;
import org.pf.util.NamedTextList;

/** View builder of a one column table editing package patterns. */
public class PackagePatternsEditorViewBuilder extends OneColumnTableEditorViewBuilder {

  /** Creates a new instance of class PackagePatternsEditorViewBuilder. */
  public PackagePatternsEditorViewBuilder(PackagePatternsEditorController aController) {
    super(aController);
  }

  
  @Override
  protected JPanel createContentPanel(Dimension aContentDim) {
    // Row 1 grows to take the table; row 3, after a 4dlu gap, is left empty here.
    FormLayout layout = new FormLayout("fill:pref:grow", "fill:pref:grow,4dlu,pref");
    JPanel contentPanel = new JPanel(layout);
    // The table is given a copy of the full content size.
    contentPanel.add(createTableView(new Dimension(aContentDim.width, aContentDim.height)),
        xy(1, 1));
    return contentPanel;
  
  }


  @Override
  protected NamedTextList getTableButtonDefinitions() {
    NamedTextList result = new NamedTextList();
    // ACT_ADD_PACKAGES is the id the controller registers for addPackagesFromList, which opens the
    // selection of not yet assigned packages.
    result.add(PackagePatternsEditorController.ACT_ADD_PACKAGES, "action.label.Add");
    result.add("action.edit.new.row", "action.label.New");
    result.add("action.edit.edit.row", "action.label.Edit");
    result.add("action.edit.delete.row", "action.label.Delete");
    result.add("-gap-", "-gap-");
    result.add("action.edit.move.up", "action.label.MoveUp");
    result.add("action.edit.move.down", "action.label.MoveDown");

    return result;
  }

}
