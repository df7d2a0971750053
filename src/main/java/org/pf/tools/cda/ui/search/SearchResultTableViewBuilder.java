/*
 * Table view builder for search results that adds nothing to its parent's behaviour.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.ui.table.AnalyzableElementTableViewBuilder;

public class SearchResultTableViewBuilder extends AnalyzableElementTableViewBuilder {

	public SearchResultTableViewBuilder(SearchResultTableViewController controller) {
		super(controller);
	}

}
