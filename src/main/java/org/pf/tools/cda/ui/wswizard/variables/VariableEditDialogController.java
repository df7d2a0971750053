package org.pf.tools.cda.ui.wswizard.variables;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;
import org.pf.util.NamedText;

/**
 * Controller for Dialog to edit the name of a variable and the text assigned
 * to this variable.
 */
public class VariableEditDialogController extends InputDialogController {


    /** The variable to edit */
    private NamedText variableDefinition = null;


    protected NamedText getVariableDefinition() {

        return this.variableDefinition;
    }


    protected void setVariableDefinition(NamedText variable) {

        this.variableDefinition = variable;
    }


    /*****  Methods  *****/

    public VariableEditDialogController(String titleTextId, NamedText variable) {

        super(titleTextId);
        // The dialog edits this object in place. The edit action in this package passes a copy, so
        // a cancelled dialog leaves the original unchanged.
        setVariableDefinition(variable);
    }


    /*****  DialogController implementation  *****/

    public Object getDataModel() {

        // The model used by the dialog is the variable definition
        return getVariableDefinition();
    }


    /*****  InputDialogController implementation  *****/

    protected EditDialogViewBuilder getViewBuilder() {

        // A new builder is created for each call.
        return new VariableEditDialogViewBuilder(this);
    }

}
