/*
 * Editable copy of the graph grid size that is loaded from the global settings on construction and
 * written back on request; any posted attribute change marks it dirty.
 */
package org.pf.tools.cda.ui.prefwizard.graph;

import org.pf.model.ObservableModel;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.global.Preferences;

public class GraphicsPreferences extends ObservableModel {
	public static final String ATTR_GRID_SIZE = "gridSize"; // NON-NLS

	private boolean isDirty = false;

	private int gridSize = 0;

	public boolean isDirty() {
		return isDirty;
	}

	public void setIsDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	protected int getGridSize() {
		return gridSize;
	}

	protected void setGridSize(int gridSize) {
		this.gridSize = gridSize;
	}

	public GraphicsPreferences() {
		initFromCurrentSettings();
	}

	public void storeToGlobalPreferences() {
		// The setting is written only when the value differs from the current global grid size, so
		// an unchanged size leaves the preferences untouched; the dirty flag is not reset here.
		if (getGridSize() != Global.getGraphGridSize()) {
			getPreferences().setSetting("ui.graph.grid.size", Integer.toString(getGridSize()));
		}
	}

    @Override
	protected void postAttributeChanged(String attrName, Object value) {
		setIsDirty(true);
		super.postAttributeChanged(attrName, value);
	}

	protected void initFromCurrentSettings() {
		setGridSize(Global.getGraphGridSize());
	}

	protected Preferences getPreferences() {
		return Preferences.instance();
	}

}
