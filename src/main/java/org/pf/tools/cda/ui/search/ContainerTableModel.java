/*
 * Table model listing the containers found by a container search, sorted once on construction.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.ui.table.AContainerTableModel;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class ContainerTableModel extends AContainerTableModel {
    private static final long serialVersionUID = 1;

    private ContainerSearchResult<IAnalyzableElement> searchResult = null;
    
    protected ContainerSearchResult<IAnalyzableElement> getSearchResult() {
        return searchResult;
    }

    protected void setSearchResult(ContainerSearchResult<IAnalyzableElement> searchResult) {
        this.searchResult = searchResult;
    }

    public ContainerTableModel(Workset workset, TableDisplayOptions options,
            ContainerSearchResult containerSearchResult) {
        super(workset, options);
        setSearchResult(containerSearchResult);
        // Must follow setSearchResult, since initContainers reads the stored result.
        initContainers();
    }

    @Override
    protected void initContainers() {
        GenericClassContainer[] containers = null;

        // Unlike the class table, no display filter is checked here, so every found container is
        // listed. The sorted array is stored as the table's containers and the row count matches
        // its length; for example, 3 containers give 3 rows.
        containers = getSearchResult().getAllFoundObjects();

        sort(containers);
        containers(containers);
        setRowCount(containers.length);
    }

}
