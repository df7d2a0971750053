/*
 * Standard table view used to show a dependency result; it adds nothing of its own.
 */
package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.ui.table.StandardTableView;

public class DependencyTableView
        extends StandardTableView {
    private static final long serialVersionUID = 1L;
    
    protected DependencyTableView() {
        super();
    }
}
