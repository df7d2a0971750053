/*
 * Builds the dependency details frame, with a non-floating toolbar above a scrolled panel that has
 * one dynamic slot for the table. The frame size comes from the global window settings, and the
 * title is taken from the window controller's table model. The panel is handed to the frame
 * through setTablePanel, and the window controller later places the table into "table.slot".
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.pf.swing.DynamicPanel;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.table.TableContainerWindow;

public class DependencyListWindowBuilder extends AbstractUIBuilder {

	public DependencyListWindowBuilder(DependencyListWindowController windowController) {
		super(windowController);
	}

	public JFrame buildView() 
	{
		// One column, two rows: the toolbar at its preferred height, and a table area that starts
		// at 100px and takes any extra height.
		FormLayout mainLayout = new FormLayout(
				"fill:200px:grow",
		"pref,fill:100px:grow"
		);
		TableContainerWindow frame = new TableContainerWindow(); 
		frame.getContentPane().setLayout(mainLayout);
		frame.setSize(getWindowWidth(),getWindowHeight());
		// Centering comes after setSize so the position is computed from the final size.
		swing().centerFrame(frame);
		frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		// The window controller's table model must be set before buildView runs, since its title
		// is inserted into this localized text.
		String title = getText("window.title.DependencyDetails_0", getMyController().getTableModel().getWindowTitle());
		frame.setTitle(title);
		frame.getContentPane().add(createToolBar(), xy(1,1));
		frame.getContentPane().add(buildComponents(frame), xy(1,2));
		return frame;
	}


	protected JComponent buildComponents(TableContainerWindow frame) 
	{
		CellConstraints cc = new CellConstraints();
		FormLayout componentLayout = new FormLayout(
				"4dlu, fill:pref:grow, 4dlu",
		"4dlu, fill:pref:grow, 4dlu"
		);

		DynamicPanel mainPanel = new DynamicPanel(componentLayout);

		// This slot name must match the one used by
		// DependencyListWindowController.updateTableView, or the table is never shown.
		mainPanel.addDynamicSlot ("table.slot",cc.xy(2,2));
		frame.setTablePanel(mainPanel);
		// The scroll pane lets a table larger than the window be scrolled.
		return  new JScrollPane(mainPanel);
	}

	protected JToolBar createToolBar()
	{
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		// The "sub-window" action is resolved through the shared context that the window
		// controller adds to its own.
		toolBar.add(createActionButton("sub-window.actGotoMainWindow",null,null));
		toolBar.add(createActionButton(DependencyListWindowController.ACT_SHOW_IN_GRAPH        ,null, null));
		return toolBar;
	}

	/**
	 * Same width as the table view so the columns fit, while the height is half the global window
	 * height.
	 */
	protected int getWindowWidth() { return DependencyListViewBuilder.getTableViewWidth(); }

	protected int getWindowHeight() { return Global.getWindowHeight() / 2; }

	protected DependencyListViewController getTableViewController() { return getMyController().getTableViewController(); }

	protected DependencyListWindowController getMyController() { return (DependencyListWindowController) getController(); }

}
