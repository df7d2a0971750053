/*
 * Builds the table view for circular dependencies, with a popup that offers only a row copy item
 * and a horizontal scrollbar shown when needed.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.pf.tools.cda.ui.table.TableViewBuilder;

public class CircularDependenciesTableViewBuilder extends TableViewBuilder {
  public CircularDependenciesTableViewBuilder(CircularDependencyTableViewController tvCtrl) {
    super(tvCtrl);
  }

  /**
   * The selected elements are not used; the menu is the same for any selection.
   */
  public JPopupMenu popupMenuOn(Object[] selectedElements) {
    JPopupMenu result = new JPopupMenu();

    // append row copy menu item
    appendMenuItemCopy(result);

    return result;
  }
  
  @Override
  protected int horizontalScrollPolicy(){
    return JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
  }  
}
