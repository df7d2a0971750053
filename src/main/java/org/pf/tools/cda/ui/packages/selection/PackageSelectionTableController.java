package org.pf.tools.cda.ui.packages.selection;

import java.util.List;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/**
 * This controller manages a table with the packages to select from.
 */
public class PackageSelectionTableController extends OneColumnTableEditorController {

    // the data model: the wrapped package selection model
	private PackageSelectionModel selectionModel = null;

	/*
     * Setters / Getters
     */

	/**
	 * @return Returns the selectionModel.
	 */
	protected PackageSelectionModel getSelectionModel() {
		return this.selectionModel;
	}

	/**
	 * @param selectionModel The selectionModel to set.
	 */
	protected void setSelectionModel(PackageSelectionModel selectionModel) {
		this.selectionModel = selectionModel;
	}
	
	/*
     * Methods
     */

	/**
	 * @param id id of the package table controller
	 */
	public PackageSelectionTableController(String id) {
		super(id);
	}

	/**
	 * This must run before the view is built. Each call replaces the table model, and
	 * selectionModel must not be null.
	 */
	public void workOnPackages(PackageSelectionModel selectionModel) {
		// set the model
		setSelectionModel(selectionModel);
		// create a table model containing the not yet assigned packages
		setTableModel(new PackageSelectionTableModel(selectionModel.getNotYetAssignedPackages()));
	}
	
	/**
	 * The selection is read from the table's current state, not from the model's selectedObjects.
	 */
	public List<ClassPackage> getSelectedPackages() {
		// get the selected packages out of the table
		return getSelectedObjects();
	}

	@Override
	protected TableEditorViewBuilder builder() {
		// The view builder returned here creates no table buttons.
		return new PackageSelectionTableViewBuilder(this);
	}

	
}
