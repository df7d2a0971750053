/*
 * Table model listing the packages found by a package search, sorted once on construction.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.ui.table.APackageTableModel;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class PackageTableModel extends APackageTableModel {
    private static final long serialVersionUID = 1;

    private PackagesSearchResult<IAnalyzableElement> searchResult = null;
    
    protected PackagesSearchResult<IAnalyzableElement> getSearchResult() {
        return searchResult;
    }

    protected void setSearchResult(PackagesSearchResult<IAnalyzableElement> searchResult) {
        this.searchResult = searchResult;
    }

    public PackageTableModel(Workset workset, TableDisplayOptions options, PackagesSearchResult packagesSearchResult) {
        super(workset, options);
        setSearchResult(packagesSearchResult);
        // Must follow setSearchResult, since initPackages reads the stored result.
        initPackages();
    }

    @Override
    protected void initPackages() {
        // All found packages are shown with no display filter. After sorting they are stored as
        // the table's packages and the row count is set to their number, so an empty result gives
        // an empty table.
        ClassPackage[] packages = getSearchResult().getAllFoundObjects();

        sort(packages);
        packages(packages);
        setRowCount(packages.length);
    }

}
