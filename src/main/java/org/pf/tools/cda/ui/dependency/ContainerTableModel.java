/*
 * Fills a table with the class containers that a dependency analysis result refers to, using the
 * same rules as the class table. The constructor stores the DependencyInfo before initContainers
 * runs, because the query reads it. referredContainersFromDependencyInfo picks the query: the
 * filter flag chooses filtered or unfiltered calls, and the scope picks direct, indirect or all.
 * initContainers stores the result, sets the row count and sorts the stored array.
 */
package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.ui.table.AContainerTableModel;

class ContainerTableModel extends AContainerTableModel {
    private static final long serialVersionUID = 1L;

    private DependencyInfo dependencyInfo = null;
    
    protected DependencyInfo getDependencyInfo() {
        return dependencyInfo;
    }
    protected void setDependencyInfo(DependencyInfo dependencyInfo) {
        this.dependencyInfo = dependencyInfo;
    }

    public ContainerTableModel(DependencyInfo dependencyInfo, DependencyTableDisplayOptions options) {
        super(dependencyInfo.getWorkset(), options);
        setDependencyInfo(dependencyInfo);
        // Runs only after setDependencyInfo, since the container query below dereferences the
        // stored dependency info.
        initContainers();
    }
    
    @Override
    protected void initContainers() {
        GenericClassContainer[] referredContainers = referredContainersFromDependencyInfo();
        containers(referredContainers);
        // The row count uses only the array length, so sorting afterwards does not change it.
        setRowCount(containers().length);
        sort(containers());
    }
    
    /**
     * Uses early returns: direct scope wins, then indirect, and every other scope value gets all
     * referred containers.
     */
    protected GenericClassContainer[] referredContainersFromDependencyInfo() {
        if (isDisplayFilterOn()) {
            if (getDisplayOptions().isDirectReferredClassesOnlyScope()) {
                return getDependencyInfo().getDirectlyReferredContainers(getDisplayFilter());
            } 
            if (getDisplayOptions().isIndirectReferredClassesOnlyScope()) {
                return getDependencyInfo().getIndirectlyReferredContainers(getDisplayFilter());
            }
            return getDependencyInfo().getAllReferredContainers(getDisplayFilter());
        } 
        if (getDisplayOptions().isDirectReferredClassesOnlyScope()) {
            return getDependencyInfo().getDirectlyReferredContainers();
        } 
        if (getDisplayOptions().isIndirectReferredClassesOnlyScope()) {
            return getDependencyInfo().getIndirectlyReferredContainers();
        }
        return getDependencyInfo().getAllReferredContainers();
    }
    
    protected DependencyTableDisplayOptions getDisplayOptions() {
        return (DependencyTableDisplayOptions) getTableDisplayOptions();
    }
}
