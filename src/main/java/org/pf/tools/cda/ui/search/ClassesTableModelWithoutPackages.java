/*
 * Variant of the class search table with four columns (type icon, class name, container and file
 * size) and no package column.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class ClassesTableModelWithoutPackages extends ClassTableModel {
    private static final long serialVersionUID = 1;

    /**
     * These are local column indexes. The inherited icon column index must differ from 1 to 3
     * because all four are case labels in one switch, and the column name array has L_COLUMN_COUNT
     * slots.
     */
    protected static final int L_INDEX_CLASS_NAME_COLUMN = 1;
    protected static final int L_INDEX_CONTAINER_NAME_COLUMN = 2;
    protected static final int L_INDEX_FILE_SIZE = 3;

    private static final int L_COLUMN_COUNT = 4;

    public ClassesTableModelWithoutPackages(TableDisplayOptions options, ClassesSearchResult classesSearchResult) {
        super(options, classesSearchResult);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // rowIndex indexes the sorted visible classes set up by the parent's
        // initVisibleClassNodes, so column 3 of row 0 gives the first class's file size; an
        // unknown column yields null.
        ClassInformation info = getAllVisibleClasses()[rowIndex];
        Object retObj = null;

        switch (columnIndex) {
        case INDEX_ICON_COLUMN:
            retObj = imageProvider().getIconFor(info);
            break;
        case L_INDEX_CLASS_NAME_COLUMN:
            retObj = info.getName();
            break;
        case L_INDEX_CONTAINER_NAME_COLUMN:
            retObj = info.getContainerName();
            break;
        case L_INDEX_FILE_SIZE:
            retObj = info.getFileSize();
            break;
        }

        return retObj;
    }

    @Override
    protected void initColumns() {
        setColumnNames(new String[L_COLUMN_COUNT]);

        getColumnNames()[INDEX_ICON_COLUMN] = getText("text.label.Type");
        getColumnNames()[L_INDEX_CLASS_NAME_COLUMN] = getText("text.label.Class");
        getColumnNames()[L_INDEX_CONTAINER_NAME_COLUMN] = getText("text.label.Container");
        getColumnNames()[L_INDEX_FILE_SIZE] = getText("text.label.FileSize");
    }

    @Override
    protected void initSortCriteriaData() {
        // Only class name and container are offered as sort criteria; file size is not.
        getSortCriteriaData().add("text.label.Class", "sort.by.classname");
        getSortCriteriaData().add("text.label.Container", "sort.by.container");
    }
}
