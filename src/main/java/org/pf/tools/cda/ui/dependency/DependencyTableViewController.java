/*
 * Controls the dependency result table and adds the action that traces a dependency path to one
 * referred class. The current model is not held here but read each time from the parent
 * DependencyViewController. registerActions binds the chain-tracking action key to
 * trackDependencyChain. That method builds a tracking spec, from the analyzed class to the chosen
 * class, and passes it on to the global track-dependency action.
 */
package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyClassNode;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.core.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.ui.table.AnalyzableElementTableViewController;
import org.pf.tools.cda.ui.table.TableViewBuilder;

public class DependencyTableViewController
        extends AnalyzableElementTableViewController {
    /**
     * Shared with the table builder, which uses this key to place the action into the popup menu.
     */
    protected static final String ACT_DEPENDENCY_CHAIN = "result-table.action.track.dependency.chain";
    
    @Override
    public boolean isCurrentElementClassInfo() {
        // Only a class-level result has a single analyzed class that can serve as the start of a
        // path.
        return getCurrentModel() instanceof ClassDependencyInfo;
    }

    @Override
    protected void initialize() {
        super.initialize();
    }
    
    @Override
    protected void registerActions() {
        super.registerActions();
        // Binds the action to a method given by name and parameter type, so renaming
        // trackDependencyChain or changing its parameter must be done here too.
        registerAction(ACT_DEPENDENCY_CHAIN, "trackDependencyChain", ClassInformation.class);
    }

    protected void trackDependencyChain(ClassInformation classInfo) {
        DependencyInfo model = getCurrentModel();
        // For any result other than a class-level one, nothing happens and no action is triggered.
        if (model instanceof ClassDependencyInfo) {
            DependencyClassNode sourceNode = ((ClassDependencyInfo) model).getAnalyzedClass();
            ClassDependencyPathTrackingSpec trackingSpec = new ClassDependencyPathTrackingSpec(sourceNode, classInfo);
            triggerAction(Global.actTrackDependency(), trackingSpec);
        }
    }
    
    protected Workset getWorkset() {
        return getCurrentModel().getWorkset();
    }

    protected DependencyInfo getCurrentModel() {
        // Asks the parent each time, so a model switched in the parent is seen at once.
        return getParent().getCurrentModel();
    }
    
    protected DependencyViewController getParent() {
        return (DependencyViewController) getParentController();
    }
    
    @Override
    protected TableViewBuilder createViewBuilder() {
        // Supplies the builder that adds the dependency-chain entry to the popup menu.
        return new DependencyTableViewBuilder(this);
    }
}
