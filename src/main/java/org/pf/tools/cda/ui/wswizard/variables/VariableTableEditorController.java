package org.pf.tools.cda.ui.wswizard.variables;

import java.util.List;

import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ControllerEvent;
import org.pf.tools.cda.base.model.workset.Variables;
import org.pf.tools.cda.ui.edit.table.TableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;
import org.pf.util.NamedText;

/**
 * Controller to edit the variable definitions for a work set.
 * The result can be used to replace variables by values.
 */
public class VariableTableEditorController extends TableEditorController {

    /** Id for the variable editor dialog */
    private static final String MODAL_DIALOG       = "variable.editor.dialog";


    /*****  Methods  *****/

    public VariableTableEditorController(String titleTextId) {

        super(titleTextId);
    }


    public void workOnVariables(Variables variableDefinitions) {

        setTableModel(new VariableTableModel(variableDefinitions));
    }


    /*****  ControllerEventHandler implementation  *****/

    public void handleEvent(ControllerEvent event, Controller caller) {

        // Check for add variable event
        if ("event:add.variable.definition".equals(event.getId())) {

            // A parameter that is not a NamedText is ignored. The event is still consumed and is
            // not passed to the superclass.
            if (event.getParameter() instanceof NamedText) {
                addNewVariable((NamedText)event.getParameter());
            }
            return;
        }

        // Let default table editor class handle the event
        super.handleEvent(event, caller);
    }


    /*****  TableEditorController implementation  *****/

    protected TableEditorViewBuilder builder() {

        return new VariableTableEditorViewBuilder(this);
    }


    protected void executeActionDelete() {

        // A null or empty selection does nothing and sends no notification.
        List objectsToDelete = getSelectedObjects();
        if (objectsToDelete != null && !objectsToDelete.isEmpty()) {

            getVariableTableModel().removeVariables(objectsToDelete);

            // Inform parent about model change
            notifyParent("event:model.changed");
        }
    }


    protected void executeActionEdit() {

        // The dialog works on a copy. A cancelled or invalid edit therefore leaves the row
        // untouched, and the original changes only after the dialog is accepted and the copy
        // passes validation.
        NamedText variable = (NamedText)getSelectedObject();

        // Open a dialog and ask for the variable and its definition text
        // The dialog has to work on a copy of the variable definition
        NamedText copy = variable.copy();

        VariableEditDialogController variableDialog = new VariableEditDialogController(MODAL_DIALOG, copy);

        addSubController(variableDialog);

        try {
            variableDialog.start();
            if (variableDialog.wasAccepted() && isValidVariableDefinition(copy)) {
                // modify model
                variable.name(copy.name());
                variable.text(copy.text());

                // update UI

                // Inform parent about model change by the event transfer
                notifyParent("event:model.changed");
                // The whole table is refreshed because the edited row's cells changed without a
                // model event.
                getTableModel().fireTableModelChanged();
            }
        } finally {
            // The sub controller is removed even if the dialog throws.
            removeSubController(variableDialog);
        }

    }


    protected void executeActionNew() {

        // The new variable starts empty. Accepting the dialog without filling in both fields adds
        // nothing.
        NamedText newVar = new NamedText("", "");

        VariableEditDialogController variableDialog = new VariableEditDialogController(MODAL_DIALOG, newVar);

        addSubController(variableDialog);

        try {
            variableDialog.start();
            if (variableDialog.wasAccepted() && isValidVariableDefinition(newVar)) {
                addNewVariable(newVar);
            }
        } finally {
            removeSubController(variableDialog);
        }
    }


    protected void addNewVariable(NamedText newVariable) {

        // Validation runs again here because variables arriving through handleEvent were not
        // checked before. An invalid variable is dropped without notifying the parent.
        if (isValidVariableDefinition(newVariable)) {

            getVariableTableModel().addVariable(newVariable);

            // Inform parent about model change
            notifyParent("event:model.changed");
        }
    }


    protected boolean isValidVariableDefinition(NamedText variableDef) {

        // Both name and text must be non-empty. A value of only whitespace still counts as
        // non-empty.
        if ((variableDef.name().length() != 0) && variableDef.text().length() != 0){
            return true;
        } else {
            return false;
        }
    }


    /*****  TableEditorController implementation  *****/

    protected boolean supportsElementMoving() {

        return true;
    }


    /*****  Implementation  *****/

    protected VariableTableModel getVariableTableModel() {

        return (VariableTableModel)getTableModel();
    }


}
