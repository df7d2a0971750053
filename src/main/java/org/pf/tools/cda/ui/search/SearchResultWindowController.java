/*
 * Sub-window that shows one search result as a table and can hand the result to a graph view. The
 * constructor stores the result and registers the graph action only if the result supports it.
 * initialize creates display options with the default filter state and observes them. initView
 * adds the table sub-controller, builds the frame and fills the table, and every later change to
 * the display options rebuilds the table model through update.
 */
package org.pf.tools.cda.ui.search;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.core.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.core.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.table.AnalyzableElementTableModel;
import org.pf.tools.cda.ui.table.TableContainerSubWindowController;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class SearchResultWindowController extends TableContainerSubWindowController implements Observer {
	private static final String CONTEXT_ID = "search"; // NON-NLS
	private static final String CONTEXT_PREFIX = CONTEXT_ID + "."; // NON-NLS

	// Actions
	protected static final String ACT_SHOW_IN_GRAPH = CONTEXT_PREFIX + "actShowAsGraph"; // NON-NLS

	/**
	 * Action contexts passed to the action configurer: this window's own search actions plus the
	 * shared sub-window ones, such as the toolbar's back-to-main-window button.
	 */
	private static final String[] CONTEXT_IDS = {
	    CONTEXT_ID,
	    "sub-window"}; // NON-NLS

	private ASearchResult searchResult = null;

	private TableDisplayOptions displayOptions;

	private SearchResultTableViewController tableViewController;

	protected ASearchResult getSearchResult() {
		return searchResult;
	}

	protected void setSearchResult(ASearchResult searchResult) {
		this.searchResult = searchResult;
	}

	protected TableDisplayOptions getDisplayOptions() {
		return displayOptions;
	}

	protected void setDisplayOptions(TableDisplayOptions displayOptions) {
		this.displayOptions = displayOptions;
	}

	protected SearchResultTableViewController getTableViewController() {
		return tableViewController;
	}

	protected void setTableViewController(SearchResultTableViewController tableViewController) {
		this.tableViewController = tableViewController;
	}

	public SearchResultWindowController(MainController parent, ASearchResult searchResult) {
		super(searchResult.getId(), parent, searchResult.getWorkset());
		setSearchResult(searchResult);
		// Runs after setSearchResult because the decision to register the graph action reads the
		// result.
		registerActionsAfterInit();
	}

    @Override
    public void update(Observable observable, Object arg) {
		// Only notifications from the current display options trigger a rebuild; any other
		// observable is ignored.
		if (observable == getDisplayOptions()) {
		    updateTableView();
		}
	}

	@Override
    protected void initialize() {
		super.initialize();
		setDisplayOptions(new TableDisplayOptions());
		getDisplayOptions().activateDisplayFilter(Global.isDependencyDisplayFilterByDefaultOn());
		getDisplayOptions().addObserver(this);
	}

    protected void initView() {
        setTableViewController(new SearchResultTableViewController());
        addSubController(getTableViewController());
		// The table view controller must be added before updateTableView, which uses it to build
		// the table panel for the frame's slot.
		setFrame(getSearchResultViewBuilder().buildView());
		updateTableView();
	}

	protected void updateTableView() {
		AnalyzableElementTableModel tableModel = null;
        Workset workset = getWorkset();
		TableDisplayOptions options = getDisplayOptions();
		
		// Clears every observer from the options and re-adds this controller, so repeated rebuilds
		// do not leave extra registrations behind.
		options.deleteObservers();
		options.addObserver(this);
		
		// The table model follows the concrete result type, and class results that ignore packages
		// get the table without a package column. Any other type leaves tableModel null, and the
		// slot keeps its current content.
		if (getSearchResult() instanceof PackagesSearchResult) {
			tableModel = new PackageTableModel(workset, options, (PackagesSearchResult) getSearchResult());
		} else if (getSearchResult() instanceof ContainerSearchResult) {
			tableModel = new ContainerTableModel(workset, options, (ContainerSearchResult)getSearchResult());
		} else if (getSearchResult() instanceof ClassesSearchResult) {
		    ClassesSearchResult result;
		    
		    result = (ClassesSearchResult)getSearchResult();
		    if (result.ignorePackages()) {
                tableModel = new ClassesTableModelWithoutPackages(options, result);
            } else {
                tableModel = new ClassTableModel(options, result);
            }
		}
		
		if (tableModel != null) {
            JPanel panel = getTableViewController().buildTableViewOn(tableModel);
            getTableArea().setSlot("table.slot", panel);
		}
	}

    protected void launchGraphViewOnSearchResult() {
	    getMainController().launchGraphViewOnSearchResult(getSearchResult());
	}
	
	protected void registerActionsAfterInit() {
	    if (getSearchResult().supportsGraphView()) {
	        // The method name is passed as a string, so renaming launchGraphViewOnSearchResult
	        // requires changing it here too.
	        registerAction(ACT_SHOW_IN_GRAPH, "launchGraphViewOnSearchResult"); // NON-NLS
	    }
	}
	
    @Override
    protected IActionConfigurer getActionConfigurer() {
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_IDS);
    }

	protected SearchResultWindowBuilder getSearchResultViewBuilder() {
		return new SearchResultWindowBuilder(this);
	}

}
