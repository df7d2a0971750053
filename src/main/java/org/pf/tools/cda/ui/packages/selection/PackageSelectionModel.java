/*
 * Holds the data of the package selection dialog: the packages offered for selection, set once
 * through the package-private constructor, and the packages the user chose, which the dialog
 * controller stores from the table's selected rows when the dialog is accepted.
 */
package org.pf.tools.cda.ui.packages.selection;

import java.util.List;

import org.pf.tools.cda.base.model.ClassPackage;

/**
 * Data container for the package selection dialog.
 */
public class PackageSelectionModel {

	// not yet assigned packages
	private List<ClassPackage> notYetAssignedPackages = null;

	// the selected packages
	private List<ClassPackage> selectedObjects;

	/*
	 * Getters / Setters
	 */

	public List<ClassPackage> getNotYetAssignedPackages() {
		return this.notYetAssignedPackages;
	}

	protected void setNotYetAssignedPackages(
			List<ClassPackage> notYetAssignedPackages) {
		this.notYetAssignedPackages = notYetAssignedPackages;
	}

	/**
	 * Returns null unless setSelectedObjects has run, which the dialog controller does only in
	 * executeAccept.
	 */
	public List<ClassPackage> getSelectedObjects() {
		return this.selectedObjects;
	}

	protected void setSelectedObjects(List<ClassPackage> selectedObjects) {
		this.selectedObjects = selectedObjects;
	}


	/*
	 * Methods
	 */

    PackageSelectionModel(List<ClassPackage> notYetAssignedPackages) {
        setNotYetAssignedPackages(notYetAssignedPackages);
    }

    
}
