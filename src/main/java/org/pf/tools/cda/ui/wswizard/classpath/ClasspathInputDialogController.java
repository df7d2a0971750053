package org.pf.tools.cda.ui.wswizard.classpath;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.mvc.control.file.SimpleFileFilter;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.swing.FocusEnforcer;
import org.pf.swing.SwingUtil;
import org.pf.text.StringUtil;
import org.pf.textx.TextReplacementException;
import org.pf.tools.cda.base.global.Preferences;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.base.model.workset.VariablePool;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;
import org.pf.tools.cda.ui.wswizard.variables.VariableEditDialogController;
import org.pf.util.NamedText;

/**
 * Provides input data for adding a classpath definition to a workset. Data in
 * complex classpath definitions can be separated by a path separator string,
 * see {@link File#pathSeparator}.
 * 
 */
public class ClasspathInputDialogController extends InputDialogController implements ChangeListener {
	private static final String CONTEXT_ID = "cpdef-dialog";
	private static final String CONTEXT = CONTEXT_ID + ".";

	/**
	 * A action id for opening the a popup menu (context menu)
	 */
	protected static final String ACT_POPUP_MENU = CONTEXT + "popupContextMenu";

	protected static final String ACT_DEFINE_VARIABLE = "classpath.editor.action.define.variable";
	protected static final String ACT_CP_CHOOSE_ARCHIVE = "classpath.editor.action.choose.archive";
	protected static final String ACT_CP_CHOOSE_DIR = "classpath.editor.action.choose.directory";
	protected static final String ACT_CP_CHOOSE_ECLIPSE_PROJECT = "classpath.editor.action.choose.eclipse.project";

	private static final String ALL_ODEM_FILES_PATTERN = "*.odem";
	private static final String ALL_JAR_FILES_PATTERN = "*.jar";

	private static final String MODAL_VAR_DIALOG = "classpath.editor.variable.editor.dialog";

	private ClasspathInputDialogViewBuilder myViewBuilder = null;
	private ClasspathDefinitionData input = null;
	private FileChooserDialogController fileDialogController = null;
	/**
	 * Indicates if the dialog was started to edit an existing classpath
	 * definition part or to create a new one.
	 */
	private boolean isEditMode = true;

	protected ClasspathDefinitionData getInput() {
		return input;
	}

	protected void setInput(ClasspathDefinitionData input) {
		this.input = input;
	}

	protected FileChooserDialogController getFileDialogController() {
		return fileDialogController;
	}

	protected void setFileDialogController(FileChooserDialogController fileDialogController) {
		this.fileDialogController = fileDialogController;
	}

	protected boolean isEditMode() {
		return isEditMode;
	}

	protected void setIsEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}

	/**
	 * Creates the dialog controller.
	 * 
	 * @param id
	 *            The dialog id.
	 * @param dialogData
	 *            Data to be modified by the dialog.
	 */
	public ClasspathInputDialogController(String id, ClasspathDefinitionData dialogData) {
		super(id);
		initInput(dialogData);
	}

	@Override
	public Object getDataModel() {
		return getInput();
	}

	/**
	 * Listen for change events originated from the preferences checkbox value.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		// Only a real change rewrites the field in the new mode and stores the preference, so
		// later dialogs start with this choice.
		if (prefs().getAutoInsertVariablesIntoClasspath() != getInput().getAutoVariableReplacement()) {
			// If the checkbox value differs from the stored pref value, we have
			// to adopt the change.
			updateClasspathTextFieldValue();
			prefs().setAutoInsertVariablesIntoClasspath(getInput().getAutoVariableReplacement());
		}
	}

	/**
	 * Sets special focus component.
	 */
	@Override
	protected void initView() {
		super.initView();
		FocusEnforcer.enforceFocusOn(myViewBuilder.getFocusComponent());
		/*
		 * The dialog has to handle MouseEvents for showing a popup menu.
		 */
		JTextField classpathField = getTextField("classpath");
		// Added after super.initView(), since the text field exists only once the view is built.
		classpathField.addMouseListener(getMouseHandler());
	}

	protected void initMouseActions() {
		// Resolved by method name and parameter types; the target must keep this exact signature.
		DynamicAction action = new DynamicAction(ACT_POPUP_MENU, this, "openPopupMenuOnElement", new Class[] { MouseEvent.class });
		getMouseHandler().setRightButtonSingleClickAction(action);
	}

	/**
	 * Opens a popup menu in response to a right mouse button triggered mouse
	 * event.
	 * 
	 * @param mouseEvent
	 *            Triggered UI event.
	 */
	protected void openPopupMenuOnElement(MouseEvent mouseEvent) {
		// Right mouse button clicked
		JTextField classpathEditor = getTextField("classpath");

		if (classpathEditor == mouseEvent.getSource()) {
			JTextField sourceField = (JTextField) mouseEvent.getSource();
			if (sourceField.getSelectedText() == null) {
				// Do not create a popup without any data to be useful.
				return;
			}
			JPopupMenu popupMenu = popupMenuBuilder().createTextFieldPopupMenu(sourceField);
			if (popupMenu != null) {
				popupMenu.show(sourceField, mouseEvent.getX(), mouseEvent.getY());
			}
		}
	}

	protected boolean preAccept() {
		// Done on both accept and cancel, so late UI events no longer write into the input data,
		// which in edit mode is the caller's copy.
		disconnectFromUI();
		return true;
	}

	protected boolean preCancel() {
		disconnectFromUI();
		return true;
	}

	@Override
	protected void registerActions() {
		super.registerActions();

		// Action ids map to method names; renaming a target method breaks its action.
		registerAction(ACT_DEFINE_VARIABLE, "defineVariableFromSelection");
		registerAction(ACT_CP_CHOOSE_ARCHIVE, "chooseFile");
		registerAction(ACT_CP_CHOOSE_DIR, "chooseFolder");
		registerAction(ACT_CP_CHOOSE_ECLIPSE_PROJECT, "chooseEclipseClasspathFile");
	}

	protected EditDialogViewBuilder getViewBuilder() {
		if (myViewBuilder == null) {
			myViewBuilder = new ClasspathInputDialogViewBuilder(this);
		}
		return myViewBuilder;
	}

	protected void chooseFile() {
		SimpleFileFilter fileFilter = null;
		switch (getInput().getType()) {
		case ODEM_XML:
			fileFilter = new SimpleFileFilter(getText("text.label.OdemXmlFiles"), ALL_ODEM_FILES_PATTERN);
			break;
		case BINARIES:
		default:
			fileFilter = new SimpleFileFilter(getText("text.label.JavaArchives"), ALL_JAR_FILES_PATTERN);
		}
		chooseFilesOrFolders(true, fileFilter);
	}

	protected void chooseEclipseClasspathFile() {
		// An exact file name, unlike the wildcard patterns.
		chooseFilesOrFolders(true, new SimpleFileFilter(getText("text.label.EclipseProjectClasspath"), ".classpath"));
	}

	protected void chooseFolder() {
		// No file filter required.
		chooseFilesOrFolders(false, null);

		if (getInput().getType() == ClasspathPartDefinitionType.ODEM_XML) {
			// Convenience: append the ODEM file pattern
			String classpathValue = getClasspathTextFieldValue();
			if (new File(classpathValue).isDirectory()) {
				// Only directories.
				setClasspathTextFieldValue(classpathValue + "/" + ALL_ODEM_FILES_PATTERN);
			}
		}
	}

	/**
	 * The file dialog controller must have been set by the parent before any choose action runs.
	 */
	protected void chooseFilesOrFolders(boolean chooseFiles, FileFilter pattern) {
		FileChooserDialogController fileDialogController = getFileDialogController();

		if (pattern == null) {
			fileDialogController.resetFileFilters();
		} else {
			fileDialogController.setFileFilter(pattern);
		}
		if (chooseFiles) {
			fileDialogController.allowOnlyFileSelection();
		} else {
			fileDialogController.allowOnlyDirectorySelection();
		}
		// Clears the previous selection so it is not taken over into this one.
		fileDialogController.clearFileSelection();
		if (fileDialogController.selectForLoad()) {
			if (fileDialogController.isMultiSelectionEnabled()) {
				// Set the new value from the selection
				String[] fullFileNames = fileDialogController.getFullFileNames();

				if (fullFileNames != null) {
					setClasspathTextFieldValue(str().asString(fullFileNames, getInput().getSeparator()));
				}
			} else {
				setClasspathTextFieldValue(fileDialogController.getFullFileName());
			}
		}
	}

	protected void defineVariableFromSelection() {

		JTextField classpathEditorField = getTextField("classpath");
		String fieldSelection = classpathEditorField.getSelectedText();

		if (fieldSelection != null) {
			// To avoid problems always use slashes.
			fieldSelection = fieldSelection.replace('\\', '/');
			openVariableDefinitionDialog(fieldSelection);
		}
	}

	protected void openVariableDefinitionDialog(String variableContent) {
		// The name stays empty; the user supplies it in the variable dialog.
		NamedText newVariable = new NamedText("", variableContent);
		VariableEditDialogController variDialog = new VariableEditDialogController(MODAL_VAR_DIALOG, newVariable);
		// Registered only while the variable dialog runs; the finally block removes it even on
		// exceptions.
		addSubController(variDialog);
		try {
			variDialog.start();
			if (variDialog.wasAccepted()) {
				/*
				 * Variables are handled as parent or application wide data. Any
				 * definition change may affect a lot of other dialogs
				 */
				notifyParent("event:add.variable.definition", newVariable);

				// Reprocesses the field so the new variable can replace its value in the text.
				if (getInput().getAutoVariableReplacement()) {
					updateClasspathTextFieldValue();
				}
			}
		} finally {
			removeSubController(variDialog);
		}
	}

	protected String getTextFieldValue(String fieldId) {
		JTextField field = getTextField(fieldId);
		if (field != null) {
			return field.getText();
		}
		return null;
	}

	protected void setTextField(String fieldId, String value) {
		JTextField field = getTextField(fieldId);
		if (field != null) {
			field.setText(value);
		}
	}

	protected JTextField getTextField(String fieldId) {
		return (JTextField) SwingUtil.current().findComponent(getDialog(), JTextField.class, fieldId);
	}

	protected String getClasspathTextFieldValue() {
		return getTextFieldValue("classpath");
	}

	protected void setClasspathTextFieldValue(String textFieldValue) {

		// Use only the standard slashes
		String replaced = textFieldValue.replace('\\', '/');
		String adoptedFieldValue = null;

		if (getInput().getAutoVariableReplacement()) {
			// Replace the directory values with variables
			adoptedFieldValue = injectVariables(replaced);
		} else {
			// Inject values for the variables
			adoptedFieldValue = removeVariables(replaced);
		}
		setTextField("classpath", adoptedFieldValue);
	}

	protected void updateClasspathTextFieldValue() {
		setClasspathTextFieldValue(getClasspathTextFieldValue());
	}

	protected String injectVariables(String directoryPath) {
		return getWorkset().getVariablePool().fillInVariables(directoryPath);
	}

	protected String removeVariables(String variableUsingPath) {
		VariablePool variablePool = getWorkset().getVariablePool();
		String removedVariables = variableUsingPath;
		try {
			// On a replacement failure the text stays as it was.
			removedVariables = variablePool.replace(variableUsingPath);
		} catch (TextReplacementException e) {
			// Keep the path unchanged.
			e.printStackTrace();
		}
		return removedVariables;
	}

	protected ClasspathEditorController getClasspathEditorController() {
		// The parent must be a ClasspathEditorController; getWorkset() depends on this cast.
		return (ClasspathEditorController) getParentController();
	}

	protected Workset getWorkset() {
		return getClasspathEditorController().getWorkset();
	}

	protected void disconnectFromUI() {
		// Prevent modifications in definition data based on UI values.
		getInput().deleteViewRelatedObservers();
	}

	/**
	 * Initializes the dialog and the UI values.
	 * 
	 * @param dialogData
	 *            The input for the dialog.
	 */
	protected void initInput(ClasspathDefinitionData dialogData) {
		ClasspathDefinitionData useDialogData = dialogData;
		if (useDialogData == null) {
			useDialogData = new ClasspathDefinitionData();
			setIsEditMode(false);
		}
		// The preference always wins over any value already held by the passed data.
		useDialogData.setAutoVariableReplacement(prefs().getAutoInsertVariablesIntoClasspath());
		setInput(useDialogData);
	}

	protected PopupMenuBuilder popupMenuBuilder() {
		// A new builder is created on every call.
		return new PopupMenuBuilder(this);
	}

	protected String getText(String key) {
		return Module.getText(key);
	}

	protected Preferences prefs() {
		return Preferences.instance();
	}

	protected ApplicationContext appContext() {
		return ApplicationContext.current();
	}

	protected StringUtil str() {
		return StringUtil.current();
	}
}
