package org.pf.tools.cda.ui.main;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.FrameController;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.SubWindowController;

/**
 * Dynamic menu logic: rebuild menu on demand.
 *
 * This class serves the role of a delegated controller and view at the same time.
 * As a controller, it must be connected to the main view controller.
 * As a view, it must be added to menu as MenuListener
 */
class DynamicMenuBuilder extends AbstractUIBuilder implements MenuListener {
	DynamicMenuBuilder(MainController ctl) {
		super(ctl);
	}

	/**
	 * Runs each time the menu opens. The menu is emptied first so entries are not repeated across
	 * openings.
	 */
	public void menuSelected(MenuEvent e) {
		int itemCount = 0;
		JMenu menu = (JMenu) e.getSource();
		menu.removeAll();

		//re-create list of opened sub-windows
		SubWindowController[] subwndCtls = getMyController().getSubWindowControllersForCurrentWorkset();
		if (!CU.isNullOrEmpty(subwndCtls)) {
			for (int i = 0; i < subwndCtls.length; i++) {
				SubWindowController ctl = subwndCtls[i];
				// Items are numbered from 1, and each carries its window's controller. The action
				// names controllerToFront on the main controller, which takes a FrameController.
				JMenuItem menuItem = createLabeledMenuItem(Integer.toString(i + 1) + ": " + ctl.getFrame().getTitle(),
						new DynamicAction("main.actWindowToFront", getMyController(),
								"controllerToFront", new Class[]{FrameController.class}), ctl);
				menuItem.setName("menuitem:window/" + ctl.getFrame().getTitle());
				menu.add(menuItem);
				itemCount++;
			}
			// The separator appears only when at least one window was listed.
			menu.addSeparator();
		}

		//add Close All item
		DynamicAction action = findAction("main.actCloseAllSubWindows");
		// Close All is left out when its action is not registered.
		if (action != null) {
			JMenuItem menuItem = createMenuItem(action, "action.label.CloseAllSubWindows");
			menuItem.setName("menuitem:window/");
			// Disabled when no sub-window item was added.
			menuItem.setEnabled(itemCount > 0);
			menu.add(menuItem);
		}
	}

	public void menuDeselected(MenuEvent e) {
	}

	public void menuCanceled(MenuEvent e) {
	}

	protected MainController getMyController() {
		return (MainController) getController();
	}
}
