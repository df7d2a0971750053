package org.pf.tools.cda.ui.wswizard.filter;

import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.ui.edit.table.TableEditorModel;
import org.pf.util.Bool;

/**
 * Holds the table model for the filter pattern data.
 * Table model for the filter pattern data.
 * This is a table with two columns.
 * The first column holds a checkbox (to active or deactivate the pattern) the
 * second column contains the pattern itself.
 */
public class FilterPatternTableModel extends TableEditorModel {

    private static final long serialVersionUID = 1L;

    /** Number of columns for the table */
    private static final int COLUMN_COUNT = 2;

    /** Column index of the active/deactive checkbox */
    protected static final int INDEX_ACTIVE_COLUMN = 0;
    /** Column index of the pattern string */
    protected static final int INDEX_PATTERN_COLUMN = 1;

    /** The filter pattern list to work on. */
    private StringFilterCollection filterPatterns = null;


    protected StringFilterCollection getFilterPatterns() {
        return this.filterPatterns;
    }

    protected void setFilterPatterns(StringFilterCollection filterPatterns) {
        this.filterPatterns = filterPatterns;
    }


    /*---- Methods ----*/

    public FilterPatternTableModel(StringFilterCollection filterCollection) {

        setFilterPatterns(filterCollection);
    }


    /******  TableModel implementation  *******/

    public int getColumnCount() {

        return COLUMN_COUNT;
    }


    public Class getColumnClass(int columnIndex) {

        // Define column class for the is active column
        // to a boolean class (checkbox)
        if (columnIndex == INDEX_ACTIVE_COLUMN) {
            // Reporting Boolean for this column makes JTable render and edit it as a checkbox, so
            // getValueAt must return a Boolean here.
            return Boolean.class;
        } else {
            // Use default column class for the pattern column
            return super.getColumnClass(columnIndex);
        }
    }


    public int getRowCount() {

        // A null pattern collection is shown as an empty table rather than failing.
        if (getFilterPatterns() == null) {
            return 0;
        } else {
            // Number of rows is equal to the number of filter patterns
            return getFilterPatterns().size();
        }
    }


    public Object[] getAllVisibleObjects() {

        return getFilterPatterns().getFilters();
    }


    public Object getValueAt(int rowIndex, int columnIndex) {

        // The row index is used directly as a position in the getFilters() array, so that array's
        // order is the row order.
        StringFilter filter = getFilterPatterns().getFilters()[rowIndex];
        switch (columnIndex) {
            case INDEX_ACTIVE_COLUMN :
                // Return a boolean object for the checkbox
                return Bool.toBoolean(filter.isActive());

            case INDEX_PATTERN_COLUMN:
                // Return the pattern itself
                return filter.getPattern();
        }
        // Any column index other than the two known ones yields null.
        return null;
    }


    public boolean isCellEditable(int rowIndex, int columnIndex) {

        // Only the checkbox can be edited in the table. The pattern text is read-only here, so
        // setValueAt handles just the active column.
        if (columnIndex == INDEX_ACTIVE_COLUMN) {
            return true;
        } else {
            return false;
        }
    }


    public void setValueAt(Object newValue, int rowIndex, int columnIndex) {

        StringFilter filter = getFilterPatterns().getFilters()[rowIndex];

        switch (columnIndex) {

        case INDEX_ACTIVE_COLUMN :
            // Update the active/deactive state of the filter pattern
            filter.isActive(Bool.isTrue(newValue));

            // Only this one cell is reported, because the row count does not change.
            fireTableCellUpdated(rowIndex, columnIndex);
            break;
        }
    }


    public void setObjectAt(int rowIndex, Object mdo) {

        getFilterPatterns().setFilterAt(rowIndex, (StringFilter)mdo);
    }


    public void activateAll() {

        setAllFiltersActive(true);
    }


    public void deactivateAll() {

        setAllFiltersActive(false);
    }


    /******  TableEditorModel implementation  *******/

    protected void initColumns() {

        // The array is sized COLUMN_COUNT, so the column indices must stay within 0 and 1.
        setColumnNames(new String[COLUMN_COUNT]);
        getColumnNames()[INDEX_ACTIVE_COLUMN]  = getText("text.label.Active");
        getColumnNames()[INDEX_PATTERN_COLUMN] = getText("text.label.FilterPattern");
    }


    protected void addFilter(StringFilter filter) {

        getFilterPatterns().add(filter);

        // A whole-table event is fired because the row count has changed.
        fireTableModelChanged();
    }


    protected void removeFilter(StringFilter filter) {

        removeFilterSilent(filter);

        fireTableModelChanged();
    }


    /**
     * No event is fired here. Callers that remove several filters must fire a table change
     * afterwards, or the view keeps showing stale rows.
     */
    protected void removeFilterSilent(StringFilter filter) {

        getFilterPatterns().remove(filter);
    }


    private void setAllFiltersActive(boolean newActiveState) {

        // Iterate over all filter patterns
        StringFilter[] filters = getFilterPatterns().getFilters();

        for (int i = 0; i < filters.length; i++) {

            // Each row is notified on its own, so n filters produce n cell events.
            filters[i].isActive(newActiveState);
            // Notify listeners about the new values
            fireTableCellUpdated(i, INDEX_ACTIVE_COLUMN);
        }
    }


}
