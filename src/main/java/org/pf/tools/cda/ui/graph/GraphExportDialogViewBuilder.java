package org.pf.tools.cda.ui.graph;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.ui.StandardView;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

/**
 * InputDialogViewBuilder responsible for the building of a dialog window
 * used to configure the properties of a graph export.
 *
 * @see org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder
 */
public class GraphExportDialogViewBuilder extends InputDialogViewBuilder {

	public GraphExportDialogViewBuilder(GraphExportDialogController controller) {
		super(controller);
	}

	/**
	 * @see InputDialogViewBuilder#createInputPanel(Object)
	 */
	protected JPanel createInputPanel(Object data) {
		GraphExportConfiguration configuration = (GraphExportConfiguration)data;
		CellConstraints cc = new CellConstraints();
		// Columns are a 10px margin, a growing content column, a 10px gap and a trailing column.
		// Rows are a 10px top margin, then three panels separated by 4dlu gaps. The panels go in
		// column 2, rows 2, 4 and 6.
		FormLayout layout =new FormLayout(
			"10px, fill:pref:grow, 10px, left:pref",
			"10px, top:pref, 4dlu, top:pref, 4dlu, top:pref"
		);
		StandardView panel = new StandardView(layout); 
		setBuildView(panel);
		panel.add(buildExportTypeSelectionPanel(configuration),cc.xy(2,2));
		panel.add(buildClipModeSelectionPanel(configuration),cc.xy(2,4));
		panel.add(buildFileNamePanel(configuration), cc.xy(2,6));
		return panel;
    }
	
	/**
	 * Builds a panel displaying the currently selected file name and a browse button.
	 * @param configuration the Object to present to the user.
	 * @return the built file name presentation panel.
	 */
	protected JPanel buildFileNamePanel(GraphExportConfiguration configuration) {
		CellConstraints cc = new CellConstraints();
		FormLayout layout = new FormLayout(
			"left:pref, 10px, fill:pref:grow, 10px, left:pref",
			"center:pref"
		);
		JPanel panel = new JPanel(layout);
		
		panel.add(createLabel("text.label.OutputFile"), cc.xy(1,1));
		JTextField textField = createInputTextField();
		// The controller's initView() gives focus to this text field when the dialog opens.
		setFocusComponent(textField);
		// Connects the field to the configuration's file name holder. browseFileSystem() sets the
		// same value.
		TextModelAdaptor.connectStringHolder(configuration.getFileNameHolder(), textField);
		panel.add(textField, cc.xy(3,1));
		// The button fires ACT_BROWSE_FILESYSTEM, which the controller registers for
		// browseFileSystem().
		panel.add(
			createActionButton( GraphExportDialogController.ACT_BROWSE_FILESYSTEM, 
			getText("action.label.BrowseFile") 	), cc.xy(5,1)
		);
		return panel;
	}

	/**
	 * Builds a panel holding a RadioButtonGroupBox with all available export handlers
	 * to select the one to use for export.
	 * @param configuration the Object to present to the user.
	 * @return the built export type selection panel.
	 */
	protected JPanel buildExportTypeSelectionPanel(GraphExportConfiguration configuration) {
		CellConstraints cc = new CellConstraints();
		JPanel panel = createBorderedYPanel(
			1,
			"text.label.SelectFileType"
		);
		RadioButtonGroupBox handlerChooser = createVerticalRadioButtonGroupBox( 
			getAvailableExportHandlers()
		);
		// The radio buttons are bound to the configuration's IO handler holder. getExportHandler()
		// returns the same holder.
		panel.add( 
			createRadioButtonPanel( 
				configuration.getIoHandlerHolder(), 
				null, 
				handlerChooser            
			),
			cc.xy(1,1)
		);
		return panel;
	}
	
	/**
	 * Builds a panel holding a RadioButtonGroupBox with all available ClipMode's
	 * to select the one to use for the export.
	 * @param configuration the Object to present to the user.
	 * @return the built clip mode selection panel.
	 */
	protected JPanel buildClipModeSelectionPanel(GraphExportConfiguration configuration) {
		CellConstraints cc = new CellConstraints();
		JPanel panel = createBorderedYPanel(
			1,
			"text.label.SelectClipMode"
		);
		RadioButtonGroupBox modeChooser = createVerticalRadioButtonGroupBox( 
			getAvailableClipModes()
		);
		panel.add( 
			createRadioButtonPanel( 
				configuration.getClipModeHolder(), 
				null, 
				modeChooser           
			),
			cc.xy(1,1)
		);
		return panel;
	}
	
	/**
	 * @return A NamedValueList of all available export handlers.
	 */
	protected NamedValueList getAvailableExportHandlers() {
		NamedValueList handlerList = new NamedValueList();
		handlerList.add(
			"text.label.FileType_JPG", GraphExportConfiguration.JPG_HANDLER
		);
		handlerList.add(
			"text.label.FileType_GIF", GraphExportConfiguration.GIF_HANDLER
		);
		// PNG and BMP are offered only when their handler constants are non-null. JPG, GIF and GML
		// are always added.
		if (GraphExportConfiguration.PNG_HANDLER != null) {
			handlerList.add(
				"text.label.FileType_PNG", GraphExportConfiguration.PNG_HANDLER
			);
		}
		if (GraphExportConfiguration.BMP_HANDLER != null) {
			handlerList.add(
				"text.label.FileType_BMP", GraphExportConfiguration.BMP_HANDLER
			);
		}
		handlerList.add(
			"text.label.FileType_GML", GraphExportConfiguration.GML_HANDLER
		);
		return handlerList;	
	}
	
	/**
	 * @return A NamedValueList of all available ClipModes.
	 */
	protected NamedValueList getAvailableClipModes() {
		NamedValueList modeList = new NamedValueList();
		modeList.add(ClipMode.CLIP_MODE_GRAPH.getLabel(), ClipMode.CLIP_MODE_GRAPH);
		modeList.add(ClipMode.CLIP_MODE_VIEW_AREA.getLabel(), ClipMode.CLIP_MODE_VIEW_AREA);
		return modeList;
	}
	
	protected int getDialogWindowWidth() {
		// Widens the inherited width by 1.8 and rounds the result. For example, 400 becomes 720.
		return Math.round(super.getDialogWindowWidth() * 1.8f);
	}
	
	protected int getDialogWindowHeight() {
		// Adds 100 per clip mode. With the two modes listed here: 160 + 2 * 100 = 360. Each call
		// builds a fresh mode list.
		return 160 + getAvailableClipModes().size() * 100;
	}
	
	protected String getTitleTextId() { return "window.title.GraphExportConfig"; }

	protected GraphExportDialogController getMyController() {
		return (GraphExportDialogController)getController();
	}
}
