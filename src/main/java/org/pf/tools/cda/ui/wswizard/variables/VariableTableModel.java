/*
 * Presents a NamedTextList of variable definitions as a two-column table. Each row is one
 * NamedText at the same list position: column 0 shows its name and column 1 its text. The add and
 * remove methods change the list first and then fire a full data-changed event, so attached tables
 * reread every row.
 */
package org.pf.tools.cda.ui.wswizard.variables;

import java.util.Collection;

import org.pf.tools.cda.ui.edit.table.TableEditorModel;
import org.pf.util.NamedText;
import org.pf.util.NamedTextList;

/**
 * Table model for a list of variable definitions.
 */
public class VariableTableModel extends TableEditorModel {

    private static final long serialVersionUID = 1L;

    /** Number of columns for the table */
    private static final int COLUMN_COUNT = 2;

    /** Column indices of the variable name and the variable value */
    private static final int VAR_NAME_COLUMN   = 0;
    private static final int VAR_VALUE_COLUMN  = 1;

    /** The variable definitions list. */
    private NamedTextList varDefinitions = null;


    protected NamedTextList getVarDefinitions() {
        return this.varDefinitions;
    }

    protected void setVarDefinitions(NamedTextList varDefinitions) {
        this.varDefinitions = varDefinitions;
    }


    /*---- Methods ----*/
    public VariableTableModel(NamedTextList variableDefinitions) {

        setVarDefinitions(variableDefinitions);
    }


    /******  TableModel implementation  *******/

    public int getColumnCount() {

        return COLUMN_COUNT;
    }


    public int getRowCount() {

        // A null list is treated as empty, giving zero rows.
        if (getVarDefinitions() == null) {
            return 0;
        } else {
            // Number of rows is equal to the number of variable definitions
            return getVarDefinitions().size();
        }
    }


    /**
     * Returns the NamedText objects themselves, in the same order as the rows.
     */
    public Object[] getAllVisibleObjects() {

        return getVarDefinitions().namedTextArray();
    }


    public Object getValueAt(int rowIndex, int columnIndex) {

        // The row index is used directly as the list position. A column index other than 0 or 1
        // falls through to null.
        NamedText variableDef = getVarDefinitions().namedTextAt(rowIndex);
        switch (columnIndex) {
            case VAR_NAME_COLUMN:
                return variableDef.name();

            case VAR_VALUE_COLUMN:
                return variableDef.text();
        }
        return null;
    }


    /**
     * Replaces the whole definition at that row. mdo must be a NamedText, or the cast throws
     * ClassCastException.
     */
    public void setObjectAt(int rowIndex, Object mdo) {

        getVarDefinitions().setNamedTextAt(rowIndex, (NamedText)mdo);
    }


    /******  TableEditorModel implementation  *******/

    protected void initColumns() {

        // The headers use the same index constants as getValueAt, so each header sits above its
        // matching cells.
        setColumnNames(new String[COLUMN_COUNT]);
        getColumnNames()[VAR_NAME_COLUMN]   = getText("text.label.VariableName");
        getColumnNames()[VAR_VALUE_COLUMN]  = getText("text.label.VariableValue");
    }


    protected void addVariable(NamedText newVariable) {

        getVarDefinitions().add(newVariable);

        // A full data-changed event is fired because the row count changes.
        fireTableDataChanged();
    }


    protected void removeVariable(NamedText variable) {

        getVarDefinitions().remove(variable);

        fireTableDataChanged();
    }

    protected void removeVariables(Collection variables) {

        // Drops every list entry contained in the collection and then fires a single event for the
        // whole batch.
        getVarDefinitions().removeAll(variables);

        fireTableDataChanged();
    }

}
