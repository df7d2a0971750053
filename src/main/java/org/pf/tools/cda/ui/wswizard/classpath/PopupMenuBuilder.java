/*
 * Builds the context menu for text fields in the classpath editor, with one entry that triggers
 * the controller's define-variable action.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.ui.AbstractMenuBuilder;

class PopupMenuBuilder extends AbstractMenuBuilder {

  public PopupMenuBuilder(ViewController controller) {
    super(controller);
  }


  protected JPopupMenu createTextFieldPopupMenu(JTextField textField) {
    JPopupMenu popupMenu = new JPopupMenu();
    addActionToMenu(popupMenu, "classpath.editor.action.define.variable", "action.label.DefineVariable");
    return popupMenu;
  }

}
