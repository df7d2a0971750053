package org.pf.tools.cda.ui.table;

import org.pf.swing.DynamicPanel;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.main.MainController;

/**
 * Controller for sub-windows that show a table inside a TableContainerWindow.
 */
public abstract class TableContainerSubWindowController extends SubWindowController {

	public static final String TABLE_SLOT				= "table.slot";
	
	protected TableContainerSubWindowController(String contextID, MainController mainController, Workset workset) {
		super(contextID, mainController, workset);
	}
	
	/**
	 * Returns the sub-window bound to this view controller casted to table container window.
	 * @return the sub-window
	 */
	protected TableContainerWindow getResultWindow() {
		// The view bound to this controller must be a TableContainerWindow, otherwise this cast
		// throws ClassCastException.
		return (TableContainerWindow)getView();
	}
	
	/**
	 * Gets the table area in the table container window.
	 * @return the table area
	 */
	protected DynamicPanel getTableArea() {
		// null until setTablePanel has been called on the window.
		return getResultWindow().getTablePanel();
	}
	
}
