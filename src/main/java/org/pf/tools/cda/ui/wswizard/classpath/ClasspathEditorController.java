package org.pf.tools.cda.ui.wswizard.classpath;

import java.io.File;
import java.util.List;

import org.pf.mvc.control.EditDialogController;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.textx.TextReplacementException;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/**
 * The controller decorates the table model with interaction methods. The
 * controller special thing is that it opens a dialog to edit one of the items
 * in the table (list) so it edits also non table model elements (Workset).
 * 
 */
public class ClasspathEditorController extends OneColumnTableEditorController {
	private static final String MODAL_DIALOG = "classpath.editor.dialog";
	/**
	 * Kept as an application-wide global object, so the last used directory outlives this
	 * controller and is reused by later dialogs.
	 */
	private static final String GLOBAL_DIR_CACHE_KEY = MODAL_DIALOG + ".DirName";
	private FileChooserDialogController fileDialogController = null;
	private Workset workset = null;

	protected FileChooserDialogController getFileDialogController() {
		return fileDialogController;
	}

	protected void setFileDialogController(FileChooserDialogController fileDialogController) {
		this.fileDialogController = fileDialogController;
	}

	protected Workset getWorkset() {
		return workset;
	}

	protected void setWorkset(Workset workset) {
		this.workset = workset;
	}

	/**
	 * Call workOnDefinitions(...) to provide the model.
	 * 
	 * @param id
	 *            An id used for viewbuilder and model.
	 */
	public ClasspathEditorController(String id) {
		super(id);
	}

	/**
	 * Must be called before the view or any action is used. getWorkset() stays null until then,
	 * and both the options checkbox and directory lookup need it.
	 */
	public void workOnDefinitions(Workset workset) {
		setWorkset(workset);
		ClasspathDefinitionTableModel model = new ClasspathDefinitionTableModel(workset.getClasspathParts());
		setTableModel(model);
	}

	/**
	 * Removes all {@link ClasspathPartDefinition} objects from the table and
	 * from <b>the work set</b> silently to avoid multiple refreshs.
	 */
	@Override
	protected void executeActionDelete() {
		// Silent removal sends no event per item. The single notification and refresh below cover
		// the whole selection.
		List<ClasspathPartDefinition> classpathParts = (List<ClasspathPartDefinition>) getSelectedObjects();
		for (ClasspathPartDefinition part : classpathParts) {
			getDefinitionTableModel().removeDefinitionSilent(part);
		}
		notifyParent("event:model.changed");
		getTableModel().fireTableModelChanged();
	}

	/**
	 * We reuse the internal data instance of the classpath definition dialog to
	 * edit the classpath parts data. The {@link ClasspathPartDefinition}
	 * instance is never edited directly.
	 */
	@Override
	protected void executeActionEdit() {
		ClasspathPartDefinition classpathPart = (ClasspathPartDefinition) getSelectedObject();
		// The dialog edits a copy, so the definition changes only after an accepted, valid result
		// in acceptEditClasspathDefinition().
		ClasspathDefinitionData dialogData = new ClasspathDefinitionData();
		updateFrom(dialogData, classpathPart);

		ClasspathInputDialogController dialogCtrl = new ClasspathInputDialogController(MODAL_DIALOG, dialogData);
		// Only a single selection...
		fileDialogController().setMultiSelectionEnabled(false);
		// ...to improve lookup.
		initDirectoryFromDefinition(classpathPart.getDefinition());
		dialogCtrl.setFileDialogController(fileDialogController());

		// The callback is given by method name; renaming acceptEditClasspathDefinition breaks
		// editing silently.
		openModalDialog(dialogCtrl, "acceptEditClasspathDefinition");
	}

	/**
	 * Updates the original classpath part definition object with the values
	 * contained in the dialog if all values are valid (see
	 * {@link ClasspathDefinitionData#isValid()}).
	 * 
	 * @param dialogData
	 *            Dialog data as input
	 */
	protected void acceptEditClasspathDefinition(ClasspathDefinitionData dialogData) {
		if (dialogData.isValid()) {
			// Reads the selection again, so the selection must not change while the modal dialog
			// is open.
			updateFrom((ClasspathPartDefinition) getSelectedObject(), dialogData);
			notifyParent("event:model.changed");
			getTableModel().fireTableModelChanged();
		}
	}

	@Override
	protected void executeActionNew() {
		// Null data makes the dialog create its own data and switch out of edit mode.
		ClasspathInputDialogController dialogCtrl = new ClasspathInputDialogController(MODAL_DIALOG, null);
		// Use a file dialog to select paths, allows multiselection.
		fileDialogController().setMultiSelectionEnabled(true);
		dialogCtrl.setFileDialogController(fileDialogController());

		openModalDialog(dialogCtrl, "acceptNewClasspathDefinition");
	}

	protected void openModalDialog(EditDialogController dialogCtrl, String callbackMethodName) {
		launchModalDialog(dialogCtrl, callbackMethodName);

		// Runs after the modal dialog returns, so the cache holds the directory last visited in
		// the chooser.
		cacheCurrentDirName();
	}

	/**
	 * Adds a new classpath part definition instance to this workset only if all
	 * dialog values are valid (see {@link ClasspathDefinitionData#isValid()}).
	 * In case of multiple definitions, the separator is used to split and
	 * create new instances for each single classpath part definition.
	 * 
	 * @param dialogData
	 *            Dialog data
	 */
	protected void acceptNewClasspathDefinition(ClasspathDefinitionData dialogData) {
		if (dialogData.isValid()) {
			// Each part becomes its own definition with the same type, e.g. "a.jar:b.jar" with ":"
			// gives two definitions.
			String[] definitions = dialogData.getParts();

			if (definitions.length > 0) {

				for (int i = 0; i < definitions.length; i++) {
					ClasspathPartDefinition definition = new ClasspathPartDefinition(definitions[i], dialogData.getType());
					getDefinitionTableModel().addDefinition(definition);
				}

				notifyParent("event:model.changed");
				getTableModel().fireTableModelChanged();
			}
		}
	}

	@Override
	protected TableEditorViewBuilder builder() {
		return new ClasspathEditorViewBuilder(this);
	}

	/**
	 * Created lazily once and reused for every dialog, so the chooser keeps its directory between
	 * dialogs.
	 */
	protected FileChooserDialogController fileDialogController() {
		if (getFileDialogController() == null) {
			initFileDialogController();
		}

		return getFileDialogController();
	}

	protected void initFileDialogController() {
		FileChooserDialogController fileDialogController = new FileChooserDialogController(getParentFrame());
		fileDialogController.setMultiSelectionEnabled(true);
		String cachedDirName = getDirNameFromCache();
		// Nothing is cached on first use; the chooser then keeps its default directory.
		if (cachedDirName != null) {
			fileDialogController.setDirectory(cachedDirName);
		}
		setFileDialogController(fileDialogController);
	}

	/**
	 * Points the chooser at the definition's directory after resolving variables. For a file such
	 * as "/opt/lib/x.jar" its parent "/opt/lib" is used. If neither exists as a directory, the
	 * chooser is left unchanged.
	 */
	protected void initDirectoryFromDefinition(String classpathPartDefinition) {
		if (str().isNullOrBlank(classpathPartDefinition)) {
			// Nothing to do.
			return;
		}

		String actualDirectoryString = "";

		try {
			// Try to resolve possible variables.
			actualDirectoryString = getWorkset().getVariablePool().replace(classpathPartDefinition);
		} catch (TextReplacementException e) {
			// Cannot use the definition
			return;
		}

		File definedClasspathFile = new File(actualDirectoryString);

		// A missing path also falls back to its parent. getParentFile() can be null for a
		// single-segment path, hence the null check below.
		if (!definedClasspathFile.exists() || !definedClasspathFile.isDirectory()) {
			// Could be a file or a jar - try to use the parent.
			definedClasspathFile = definedClasspathFile.getParentFile();
		}
		if (definedClasspathFile != null && definedClasspathFile.exists() && definedClasspathFile.isDirectory()) {
			// Now we have an existing directory - use it.
			actualDirectoryString = definedClasspathFile.getAbsolutePath();
			fileDialogController().setDirectory(actualDirectoryString);
		}
	}

	protected String getDirNameFromCache() {
		return (String) getAppContext().getGlobalObject(GLOBAL_DIR_CACHE_KEY);
	}

	protected void putDirNameToCache(String dirName) {
		getAppContext().setGlobalObject(GLOBAL_DIR_CACHE_KEY, dirName);

	}

	protected void cacheCurrentDirName() {
		putDirNameToCache(fileDialogController().getDirectory());
	}

	/**
	 * Updates a classpath part definition object with the dialog data.
	 * 
	 * @param pathPartDef
	 *            Target object.
	 * @param dialogData
	 *            Source object.
	 */
	protected void updateFrom(ClasspathPartDefinition pathPartDef, ClasspathDefinitionData dialogData) {
		// Overloads differ only in argument order, which decides the copy direction. Only
		// definition and type are copied.
		pathPartDef.setDefinition(dialogData.getPart());
		pathPartDef.setType(dialogData.getType());
	}

	/**
	 * Updates the dialog data instance with a classpath part definition values.
	 * 
	 * @param dialogData
	 *            Target object.
	 * @param pathPartDef
	 *            Source object.
	 */
	protected void updateFrom(ClasspathDefinitionData dialogData, ClasspathPartDefinition pathPartDef) {
		dialogData.setPart(pathPartDef.getDefinition());
		dialogData.setType(pathPartDef.getType());
	}
}
