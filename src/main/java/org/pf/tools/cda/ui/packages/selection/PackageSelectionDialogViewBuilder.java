package org.pf.tools.cda.ui.packages.selection;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;

public class PackageSelectionDialogViewBuilder  extends InputDialogViewBuilder {

	
	public PackageSelectionDialogViewBuilder(PackageSelectionDialogController controller) {
		super(controller);
	}
	
	/**
     * Creates the dialogs input panel.
     * <p>
     * This implementation creates a panel holding the package table view.
     * 
     * @param initialNamespace
     * @return The created panel.
     */
    @Override
    protected JPanel createInputPanel(Object initialNamespace) {
    	// get the draw space from the derived class
    	Dimension drawSpace = getContentDimension();

    	// This is a 3x3 grid with 10px margins. The table sits in the centre cell (2,2) and grows
    	// to fill it.
    	FormLayout formLayout = new FormLayout("10px,fill:pref:grow,10px", "10px,fill:pref:grow,10px");
    	JPanel panel = new JPanel(formLayout);

    	/*
    	 * Now the contents panel in the center of the dialog
    	 */
    	panel.add(getMyController().getPackagesTableView(drawSpace), xy(2, 2));
        return panel;
    }

    @Override
    protected String getTitleTextId() {
    	return "window.title.PackageSelection";
    }

	/**
	 * @return The width of the dialog window.
	 */
	@Override
	protected int getDialogWindowWidth() {
		return 600;
	}
	
	/**
	 * @return The height of the dialog window.
	 */
	@Override
	protected int getDialogWindowHeight() {
		return 450;
	}
	
	/**
	 * @return The height of the table content panel.
	 */
	protected int getContentHeight() {
		// The window is 450 high, so the content panel is 450 - 100 = 350.
		return getDialogWindowHeight() - 100;
	}
	
	protected Dimension getContentDimension() {
    	// With a 600 by 450 window the table is drawn at 570 by 330 (350 - 20).
    	int contentWidth  = getDialogWindowWidth() - 30;
    	int contentHeight = getContentHeight() - 20;
    	
    	return new Dimension(contentWidth, contentHeight);
	}
	
	/*
	* Setters / Getters
	*/

	/**
	 * Convenience method to get typed access to the controller.
	 * 
	 * @return The typed controller.
	 */
	protected PackageSelectionDialogController getMyController() {
		// The constructor only accepts a PackageSelectionDialogController, so this cast holds.
		return (PackageSelectionDialogController)getController();
	}

	
}
