package org.pf.tools.cda.ui;

import java.awt.event.WindowEvent;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.FrameController;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.main.MainController;

/**
 * SubWindowController represents a MainController subwindow.
 */
public abstract class SubWindowController extends FrameController {

  public static final String SUB_WINDOW_CONTEXT_ID = "sub-window";
  
  /**
   * Gives ids such as "sub-window.actGotoMainWindow".
   */
  private static final String SUB_WINDOW_CONTEXT_PREFIX = SUB_WINDOW_CONTEXT_ID + ".";
  /**
   * Action ID constants for acting on the SubWindow itself.
   */
  public static final String ACT_GOTO_MAIN_WINDOW = SUB_WINDOW_CONTEXT_PREFIX + "actGotoMainWindow";

  /**
   * The workset analyzed in this window.
   */
  private Workset workset;
  public Workset getWorkset() {
    return workset;
  }
  protected void setWorkset(Workset workset) {
    this.workset = workset;
  }
  
  public SubWindowController(String name, MainController parentFrame, Workset workset) {
    super(name);
    // The parent must be a MainController, because getMainController casts it back.
    setParentController(parentFrame);
    setWorkset(workset);
  }
  
  /**
   * Notifies the main controller that this window has been closed.
   */
  public void windowClosed(WindowEvent event) {
    // The main controller is notified first, then the inherited close handling runs.
    getMainController().subWindowClosed(this);
    super.windowClosed(event);
  }

  public void close() {
    // Goes through the same path as a user close request, so windowClosed still notifies the main
    // controller.
    handleWindowCloseRequest();
  }
  
  public MainController getMainController() {
    // Throws ClassCastException if the parent was later replaced by something other than a
    // MainController.
    return (MainController)getParentController();
  }
  
  /**
   * Brings the main window to the front.
   */
  protected void gotoMainWindow() {
    MainController main = getMainController();
    main.toFront();
  }

  protected void registerActions() {
    super.registerActions();
    // The handler is named as the string "gotoMainWindow", so renaming that method is not caught
    // by the compiler.
    registerAction(ACT_GOTO_MAIN_WINDOW, "gotoMainWindow");
  }

  protected IActionConfigurer getActionConfigurer() {
    // All sub-windows share the configurer of the "sub-window" context.
    return UserInterfaceConfigurer.instance().getActionConfigurer(SUB_WINDOW_CONTEXT_ID);
  }

}
