/*
 * Table model listing the classes of a classes search result, sorted, with an optional display
 * filter applied.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.ui.table.AClassTableModel;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class ClassTableModel extends AClassTableModel {
    private static final long serialVersionUID = 1;

    private ClassesSearchResult<IAnalyzableElement> searchResult = null;
    
    protected ClassesSearchResult<IAnalyzableElement> getSearchResult() {
        return searchResult;
    }

    protected void setSearchResult(ClassesSearchResult<IAnalyzableElement> searchResult) {
        this.searchResult = searchResult;
    }

    public ClassTableModel(TableDisplayOptions options, ClassesSearchResult classesSearchResult) {
        super(classesSearchResult.getWorkset(), options);
        setSearchResult(classesSearchResult);
        // Runs after setSearchResult because it reads the stored search result to fill the rows.
        initVisibleClassNodes();
    }

    @Override
    protected void initVisibleClassNodes() {
        ClassInformation[] classes = null;

        // With the filter on, only classes accepted by the display filter are listed; otherwise
        // every found object is. The row count is then set to the array length, for example 12
        // sorted classes give 12 rows.
        if (isDisplayFilterOn()) {
            classes = getSearchResult().getAllClasses(getDisplayFilter());
        } else {
            classes = getSearchResult().getAllFoundObjects();
        }

        sort(classes);
        setVisibleClasses(classes);
        setRowCount(classes.length);
    }

}
