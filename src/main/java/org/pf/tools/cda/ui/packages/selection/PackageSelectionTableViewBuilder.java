/*
 * Builds the package table view for the selection dialog's table controller, reusing the
 * one-column table editor view and overriding only the button definitions so that no table buttons
 * appear.
 */
package org.pf.tools.cda.ui.packages.selection;

import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorViewBuilder;
import org.pf.util.NamedTextList;

public class PackageSelectionTableViewBuilder  extends OneColumnTableEditorViewBuilder {


	public PackageSelectionTableViewBuilder(PackageSelectionTableController controller) {
		super(controller);
	}
    
    /**
     * Overridden to create no table buttons at all. 
     * @return <code>null</code>.
     */
    @Override
    protected NamedTextList getTableButtonDefinitions() {
        return null;
    }

}
