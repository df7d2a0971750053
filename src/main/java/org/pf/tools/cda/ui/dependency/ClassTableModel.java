/*
 * Fills a table with the classes that a dependency analysis result refers to. The constructor
 * stores the DependencyInfo and then calls initVisibleClassNodes, which reads it. That method
 * chooses one of six queries: whether the display filter is on decides between filtered and
 * unfiltered calls, and the scope option picks direct, indirect or all referred classes. The
 * chosen array is sorted, stored as the visible classes and sets the row count.
 */
package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.ui.table.AClassTableModel;

class ClassTableModel extends AClassTableModel {
    private static final long serialVersionUID = 1L;

    private DependencyInfo dependencyInfo = null;
    
    protected DependencyInfo getDependencyInfo() {
        return dependencyInfo;
    }
    protected void setDependencyInfo(DependencyInfo dependencyInfo) {
        this.dependencyInfo = dependencyInfo;
    }
    
    protected ClassTableModel(DependencyInfo dependencyInfo, DependencyTableDisplayOptions options) {
        // The workset handed to the superclass comes from the dependency info, so a null
        // dependencyInfo fails here, before anything is stored.
        super(dependencyInfo.getWorkset(), options);
        setDependencyInfo(dependencyInfo);
        // Must follow setDependencyInfo, because initVisibleClassNodes reads the dependency info
        // through getDependencyInfo.
        initVisibleClassNodes();
    }
    
    @Override
    protected void initVisibleClassNodes() {
        ClassInformation[] referredClasses = null;
        if (isDisplayFilterOn()) {
            // Direct scope is checked first, then indirect; any other scope value, including the
            // all entry, falls through to the all query.
            if (getDisplayOptions().isDirectReferredClassesOnlyScope()) {
                referredClasses = getDependencyInfo().getDirectlyReferredClasses(getDisplayFilter());
            } else if (getDisplayOptions().isIndirectReferredClassesOnlyScope()) {
                referredClasses = getDependencyInfo().getIndirectlyReferredClasses(getDisplayFilter());
            } else {
                referredClasses = getDependencyInfo().getAllReferredClasses(getDisplayFilter());
            }
        } else {
            if (getDisplayOptions().isDirectReferredClassesOnlyScope()) {
                referredClasses = getDependencyInfo().getDirectlyReferredClasses();
            } else if (getDisplayOptions().isIndirectReferredClassesOnlyScope()) {
                referredClasses = getDependencyInfo().getIndirectlyReferredClasses();
            } else {
                referredClasses = getDependencyInfo().getAllReferredClasses();
            }
        }
        // The row count comes from the array length, so an empty result gives a table with zero
        // rows.
        sort(referredClasses);
        setVisibleClasses(referredClasses); 
        setRowCount(referredClasses.length);
    }
    
    protected DependencyTableDisplayOptions getDisplayOptions() {
        return (DependencyTableDisplayOptions) getTableDisplayOptions();
    }
}
