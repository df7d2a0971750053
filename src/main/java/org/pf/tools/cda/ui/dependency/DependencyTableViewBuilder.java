/*
 * Builds the table view for a dependency result and extends its right-click menu. It takes the
 * popup menu from the superclass and, only when the controller's current model is class-level,
 * appends a separator and an action that tracks the dependency chain to the chosen class.
 */
package org.pf.tools.cda.ui.dependency;

import javax.swing.JPopupMenu;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.table.AnalyzableElementTableViewBuilder;

class DependencyTableViewBuilder
        extends AnalyzableElementTableViewBuilder {

    protected DependencyTableViewBuilder(DependencyTableViewController controller) {
        super(controller);
    }
    
    @Override
    public JPopupMenu popupMenuOn(ClassInformation classInfo) {
        JPopupMenu result = super.popupMenuOn(classInfo);
        
        if (getMyController().isCurrentElementClassInfo()) {
            result.addSeparator();
            // The class name fills the first placeholder of the caption text; for example, a class
            // a.B gives a caption that names a.B.
            String caption = Module.getText("action.label.TrackToClass0", new String[] { classInfo.getClassName() });
            // Passes classInfo as the action argument, which the controller's trackDependencyChain
            // receives as its target class.
            appendActionToMenu(result, DependencyTableViewController.ACT_DEPENDENCY_CHAIN, caption, classInfo);
        }
        
        return result;
    }

    protected DependencyTableViewController getMyController() {
        return (DependencyTableViewController) getController();
    }
}
