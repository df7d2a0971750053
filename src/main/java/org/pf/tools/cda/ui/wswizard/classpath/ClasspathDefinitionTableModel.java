package org.pf.tools.cda.ui.wswizard.classpath;

import java.util.List;

import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorModel;

/**
 * The model manages classpath (definition) entries of a {@link Workset}. That
 * allows the controller to deal only with editing operations.
 */
public class ClasspathDefinitionTableModel extends OneColumnTableEditorModel<ClasspathPartDefinition> {
	private static final long serialVersionUID = 1L;

	/**
	 * Expects a list of classpath part definitions to manage within a table.
	 * 
	 * @param definitions
	 *            A list of classpath definitions to manage (shared with
	 *            Workset).
	 */
	public ClasspathDefinitionTableModel(List<ClasspathPartDefinition> definitions) {
		// Per the parameter doc the list is shared with the Workset, so adding or removing through
		// this model changes the workset's classpath parts.
		super(definitions);
	}

	@Override
	public Object[] getAllVisibleObjects() {
		// Every managed definition is visible; no filtering happens here.
		return ClasspathPartDefinition.collectionToArray(getDefinitions());
	}

	@Override
	protected String getColumnHeaderTextId() {
		return "text.label.ClasspathElement";
	}
}
