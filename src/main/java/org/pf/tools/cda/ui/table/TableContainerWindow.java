package org.pf.tools.cda.ui.table;

import javax.swing.JFrame;

import org.pf.swing.DynamicPanel;

/**
 * Frame that only holds the table panel. Callers set the panel before the controller asks for it.
 */
public class TableContainerWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	// the main content panel
	private DynamicPanel tablePanel = null;

	/**
	 * Returns the table panel (the main content panel).
	 * 
	 * @return the table panel
	 */
	public DynamicPanel getTablePanel() {
		return tablePanel;
	}
	
	/**
	 * Sets the table panel (the main content panel).
	 * 
	 * @param tablePanel the table panel
	 */
	public void setTablePanel(DynamicPanel tablePanel) {
		// The panel is only stored here. Adding it to the frame's content is up to the caller.
		this.tablePanel = tablePanel;
	}

	
}
