package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.ui.table.AnalyzableElementTableViewController;
import org.pf.tools.cda.ui.table.TableViewBuilder;

/**
 * Controller for a <code>JTable</code> based GUI element to display search results.
 */
public class SearchResultTableViewController extends AnalyzableElementTableViewController {
    /**
     * This controller always reports that the current element is not a class info.
     */
    @Override
    public boolean isCurrentElementClassInfo() {
        return false;
    }

	@Override
	protected TableViewBuilder createViewBuilder() {
		return new SearchResultTableViewBuilder(this);
	}
}
