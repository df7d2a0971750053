package org.pf.tools.cda.ui.packages.selection;

import java.util.List;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorModel;
import org.pf.util.CollectionUtil;

public class PackageSelectionTableModel  extends OneColumnTableEditorModel<ClassPackage> {
	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	public PackageSelectionTableModel(List<ClassPackage> packages) {
		super(packages);
	}

    @Override
    public Object[] getAllVisibleObjects() {
        // Every package in the definitions is shown, in list order, with no filtering.
        return CollectionUtil.current().toArray(getDefinitions());
    }

    /**
     * The package table shall get a header.
     * @return The text id of the column header.
     */
    @Override
    protected String getColumnHeaderTextId() {
    	// Text id of the single column header.
    	return "text.label.Package";
    }

}
