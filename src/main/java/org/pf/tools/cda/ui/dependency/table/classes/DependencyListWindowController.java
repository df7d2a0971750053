/*
 * Controls a sub-window that lists the dependencies of one table model and can open them as a
 * graph. The constructor stores the model and registers the show-as-graph action. initView then
 * creates the table view controller, builds the frame, and fills the table slot, in that order,
 * because updateTableView needs both the view controller and the frame's table area.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import javax.swing.JPanel;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.table.DependencyTableModel;
import org.pf.tools.cda.ui.table.TableContainerSubWindowController;

public class DependencyListWindowController extends TableContainerSubWindowController 
{
	private static final String CONTEXT_ID		= "dependency-table";
	private static final String CONTEXT_PREFIX      = CONTEXT_ID + ".";
	protected static final String ACT_SHOW_IN_GRAPH = CONTEXT_PREFIX + "actShowAsGraph";
	/**
	 * Actions are configured from this window's own context and from the shared "sub-window"
	 * context, which backs the toolbar's go-to-main-window button.
	 */
	private static final String[] CONTEXT_IDS	= new String[] {CONTEXT_ID, "sub-window"};

	/*--------------------------------------
	 * Model
	 */
	private DependencyTableModel tableModel = null;

	protected DependencyTableModel getTableModel() { return tableModel; }
	protected void setTableModel(DependencyTableModel value) { this.tableModel = value; }


	/**
	 * View
	 */
	private DependencyListViewController tableViewController = null;
	protected DependencyListViewController getTableViewController() { return tableViewController; }
	protected void setTableViewController(DependencyListViewController value) { this.tableViewController = value; }

	public DependencyListWindowController(String title, MainController mainController,	Workset workset, DependencyTableModel model) 
	{
		super(title, mainController, workset);
		// The model is stored before initView runs, because the window builder reads its title
		// when it builds the frame.
		setTableModel(model);
		registerActionsAfterInit();
	}

	protected void launchGraphViewOnDependencies() 
	{
		AnalyzableElementDependency dependency = getTableModel().getHighLevelDependency();
		// A model without a high-level dependency makes the graph action do nothing.
		if(dependency != null)
			getMainController().launchDetailsGraphWindow(dependency);
	}

	protected void initView() 
	{
		setTableViewController(new DependencyListViewController());
		addSubController(getTableViewController());
		// The frame has to exist before updateTableView, which looks up the frame's table area.
		setFrame(newDependencyListWindowBuilder().buildView());		
		updateTableView();
	}

	protected void updateTableView() 
	{
		JPanel tablePanel = getTableViewController().buildTableViewOn(getTableModel());
		// "table.slot" is the slot that DependencyListWindowBuilder.buildComponents declares, and
		// the freshly built table panel replaces the slot's content.
		getTableArea().setSlot("table.slot", tablePanel);
	}

	protected void registerActionsAfterInit() {
		registerAction(ACT_SHOW_IN_GRAPH, "launchGraphViewOnDependencies");
	}

	@Override
	protected IActionConfigurer getActionConfigurer() 
	{
		return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_IDS);
	}

	protected DependencyListWindowBuilder newDependencyListWindowBuilder() 
	{
		return new DependencyListWindowBuilder(this);
	}

}
