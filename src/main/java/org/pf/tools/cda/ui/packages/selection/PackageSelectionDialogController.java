package org.pf.tools.cda.ui.packages.selection;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/**
 * This controller manages a table with the packages that are
 * not yet assigned to a package container.
 */
public class PackageSelectionDialogController extends InputDialogController {

	/**
	 * Id of the table sub controller. initialize() and getPackageTableController() must use the
	 * same value.
	 */
	private final static String CTRL_PACKAGE_TABLE = "ctrl.package.table";
	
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
	 * @param titleTextId id of the dialog title in the resource file
	 * @param existingPackages the packages to offer for selection
	 */
	public PackageSelectionDialogController(String titleTextId, List<ClassPackage> existingPackages) {
		// The package list is handed to the selection model as it is, without copying.
		super(titleTextId);

		// the dialog needs a package selection model
		setSelectionModel(new PackageSelectionModel(existingPackages));
	}

	// run initial setup code
	@Override
	protected void initialize() {
		// The table sub controller exists only after this has run. Anything that uses
		// getPackageTableController() depends on it.
		super.initialize();
		
		// the controller for the packages table
		addSubController(new PackageSelectionTableController(CTRL_PACKAGE_TABLE));
	}
	
	/**
	 * The cast fails if some other controller is registered under the same id.
	 */
	protected PackageSelectionTableController getPackageTableController() {
		return (PackageSelectionTableController)getSubControllerById(CTRL_PACKAGE_TABLE);
	}

	/**
	 * Method which will be called to create the package table panel.
	 * 
	 * @param drawSpace The <code>Dimension</code> of the draw area.
	 * @return A component displaying the packages table.
	 */
	protected Component getPackagesTableView(Dimension drawSpace) {
		// set the model
		getPackageTableController().workOnPackages(getSelectionModel());
		// create the view to work on the packages
		return getPackageTableController().getView(drawSpace);
	}
	
	/*
     * Getters / Setters
     */

    @Override
    public Object getDataModel() {
        // Callers read the accepted packages from this model via getSelectedObjects().
        return getSelectionModel();
    }
    
    
    /**
     * The selection is copied into the data model before the dialog accepts, so the model is
     * complete by the time accept is processed.
     */
    @Override
    protected void executeAccept() {
        // first assign the selected rows to the data model
        List<ClassPackage> selectedPackages = getPackageTableController().getSelectedPackages();
        // This replaces any earlier selection instead of adding to it.
        getSelectionModel().setSelectedObjects(selectedPackages);
        // then accept the dialog
    	super.executeAccept();
    }


	protected EditDialogViewBuilder getViewBuilder() {
		return new PackageSelectionDialogViewBuilder(this);
	}

	
}
