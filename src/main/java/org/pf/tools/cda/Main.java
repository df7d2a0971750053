/*
 * Starts the program on the Swing event dispatch thread. The texts are initialised first, then the
 * main controller is built. Its action handler is published through Global before the controller
 * starts, and after the window is up the worksets marked for auto-loading are reopened.
 */
package org.pf.tools.cda;

import javax.swing.SwingUtilities;

import org.pf.tools.cda.ui.GlobalActionHandler;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.main.MainController;

/**
 * Starts the program: loads the texts, creates the main controller and registers its global
 * action handler, shows the main window and reopens the worksets marked to be loaded at start.
 * Settings, preferences and plug-ins are loaded on first use.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		// invokeAndWait blocks until start has finished on the event thread. An exception thrown
		// there reaches main wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(Main::start);
	}

	/** Starts the program on the event dispatch thread and returns its main controller. */
	public static MainController start() {
		Module.initialize();
		MainController mainController = new MainController();
		// The handler is published before mainController.start() runs, so anything started there
		// that reads Global.getGlobalActionHandler() finds it set.
		Global.setGlobalActionHandler(new GlobalActionHandler(mainController));
		mainController.start();
		// Runs after start, so the reopened worksets load into a window that already exists.
		mainController.autoLoadWorksets();
		return mainController;
	}
}
