/*
 * Controls the dialog that edits a graph export configuration, which is passed to the constructor
 * and returned as the data model. The view builder is created on first request and then reused.
 * initView reads the builder field directly, so it relies on getViewBuilder having been called
 * before it. The browse action opens a file chooser and writes the chosen path back into the
 * configuration.
 */
package org.pf.tools.cda.ui.graph;

import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.swing.FocusEnforcer;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/**
 * InputDialogController responsible for the controlling of a dialog window
 * used to configure the properties of a graph export.
 *
 * @see org.pf.tools.cda.ui.input.dialog.InputDialogController
 */
public class GraphExportDialogController extends InputDialogController {
	// IDENTIFIERS
	private static final String DIALOG_CONTEXT_ID = "graph-export";
	/**
	 * Prefix for action ids, so the browse action id becomes "graph-export.actBrowseFileSystem".
	 */
	private static final String CONTEXT = DIALOG_CONTEXT_ID + ".";
	// ACTIONS
	public static final String ACT_BROWSE_FILESYSTEM = CONTEXT + "actBrowseFileSystem"; 

	private GraphExportDialogViewBuilder myViewBuilder;
	private GraphExportConfiguration exportConfig = null;
	
	protected GraphExportConfiguration getExportConfig() { return exportConfig; }
	protected void setExportConfig(GraphExportConfiguration exportConfig) { this.exportConfig = exportConfig; }
	
	public GraphExportDialogController(String controllerId, GraphExportConfiguration exportConfig) {
		super(controllerId);
		setExportConfig(exportConfig);
	}
	
	/**
	 * @return The GraphExportConfiguration this controller works on.
	 */
	public Object getDataModel() { return getExportConfig(); }

	/* (non-Javadoc)
	 * @see org.pf.mvc.control.AbstractController#initView()
	 */
	protected void initView() {
		super.initView();
		// The focus component is the output file text field, which the builder sets while building
		// the file name panel.
		FocusEnforcer.enforceFocusOn(myViewBuilder.getFocusComponent());
	}
	
	protected void registerActions() {
		super.registerActions();
		// The view builder's browse button uses this same id, which links it to browseFileSystem.
		registerAction( ACT_BROWSE_FILESYSTEM, "browseFileSystem" );
	}
	
	protected void browseFileSystem() {
		FileChooserDialogController browser = new FileChooserDialogController(getParentFrame());
		// The chooser starts from the currently configured file name.
		browser.setDirectory(getExportConfig().getFileName());
		// The filter is "*." followed by the value of the selected handler's C().
		browser.setSearchPattern("*." + getExportConfig().getIOHandler().C());
		// The file name changes only when a file is confirmed; cancelling leaves the configuration
		// untouched.
		if (browser.selectForLoad()) {
			getExportConfig().setFileName(browser.getFullFileName());
		}
	}
	
	
	/**
	 * @return An AbstractValueHolder wrapping the currently selected export handler.
	 */
	protected AbstractValueHolder getExportHandler() {
		return getExportConfig().getIoHandlerHolder();
	}
	
	protected EditDialogViewBuilder getViewBuilder() {
		if( myViewBuilder == null ) {
			myViewBuilder = new GraphExportDialogViewBuilder(this);
		}
		return myViewBuilder;			
		
	}
}
