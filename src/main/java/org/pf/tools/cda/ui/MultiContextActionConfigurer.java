/*
 * Combines several action configurers behind one IActionConfigurer. An action is offered to each
 * in list order until one reports that it configured it. The list is copied into an array once, at
 * construction.
 */
package org.pf.tools.cda.ui;

import java.util.List;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.action.IActionConfigurer;

public class MultiContextActionConfigurer implements IActionConfigurer {
  
  private IActionConfigurer[] actionConfigurers = null;
  
  protected IActionConfigurer[] getActionConfigurers() {
    return actionConfigurers;
  }

  protected void setActionConfigurers(IActionConfigurer[] actionConfigurers) {
    this.actionConfigurers = actionConfigurers;
  }

  public MultiContextActionConfigurer(List actionConfigurerList) {
    init(actionConfigurerList);
  }

  /**
   * @see IActionConfigurer#configureAction(DynamicAction)
   */
  public boolean configureAction(DynamicAction action) {
    // The first configurer returning true wins, and later ones never see the action. With no
    // configurers, the result is false.
    for (int i = 0; i < actionConfigurers.length; i++) {
      if (actionConfigurers[i].configureAction(action)) return true;
    }
    return false;
  }
  
  /**
   * Prepares the array of IActionConfigurer's from the given List.
   */
  protected void init(List actionConfigurerList) {
    IActionConfigurer[] configurers = null;
    // A null list becomes an empty array, so configureAction returns false instead of failing.
    if (actionConfigurerList == null) configurers = new IActionConfigurer[0];
    else {
      configurers = new IActionConfigurer[actionConfigurerList.size()];
      for (int i = 0; i < configurers.length; i++) {
        // Each element must be an IActionConfigurer, or the cast throws ClassCastException during
        // construction.
        configurers[i] = (IActionConfigurer)actionConfigurerList.get(i); 
      }
    }
    setActionConfigurers(configurers);
  }

}
