package org.pf.tools.cda.ui.wswizard.variables;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedText;
import org.pf.util.NamedTextList;

/**
 * The visual dialog component to edit the dialog text.
 */
public class VariableEditDialogViewBuilder extends InputDialogViewBuilder<NamedText> {


    /*****  Methods  *****/

    public VariableEditDialogViewBuilder(VariableEditDialogController controller) {

        super(controller);
    }


    /******  Implementation for InputDialogViewBuilder  *******/

    protected JPanel createInputPanel(NamedText inputDataModel) {

        return buildDataPanel(inputDataModel);
    }


    /*****  Implementation  *****/

    protected JPanel buildDataPanel(NamedText variable) {

        // The wrapper lets each text field read and write the variable through the attribute
        // names.
        ObservableModel observableModel = new ObservableVariable(variable);

        NamedTextList attributeDialogDescription = new NamedTextList();

        // In each entry the name is the label text id and the text is the attribute name. The
        // order of the entries sets the row order.
        attributeDialogDescription.add("text.label.VariableName", ObservableVariable.ATTR_NAME_NAME);
        attributeDialogDescription.add("text.label.VariableValue", ObservableVariable.ATTR_NAME_VALUE);

        return buildDataPanel("text.label.VariableDefinition", attributeDialogDescription, observableModel);
    }


    protected JPanel buildDataPanel(String headingPatternText, NamedTextList labelsAndAttributeNames, ObservableModel observableModel) {

        CellConstraints cellConstraints = new CellConstraints();

        // Create layout for the panel about the label columns
        // and the data position
        FormLayout layout = new FormLayout(
                // Columns
                "8dlu, left:pref:grow",
                // Rows
                "8dlu, pref, 4dlu, pref");

        // Create panel for the variable definition
        JPanel panel = new JPanel(layout);

        // ---------------------------------------------------------
        // Split panel in two parts - one for the heading the other
        // for the property fields.
        // Add the heading label to the panel
        panel.add(createHeaderLabel(headingPatternText), cellConstraints.xy(2, 2));

        // ---------------------------------------------------------
        // Create a sub panel for the input fields

        // Create layout for the panel about the rows
        String rowSpecs = "";

        for (int i = 0; i < labelsAndAttributeNames.size(); i++) {
            // Each entry adds a field row and a 2dlu gap. The trailing "pref" closes the list, so
            // 2 entries give "pref, 2dlu,pref, 2dlu,pref", which is 5 rows.
            rowSpecs += "pref, 2dlu,";
        }

        rowSpecs += "pref";

        // Create final layout for the panel
        layout = new FormLayout(
                // Columns
                "left:pref, 2dlu, "+(getDialogWindowWidth()-150)+"px:grow",
                // Rows
                rowSpecs);

        PanelBuilder propPanelBuilder = new PanelBuilder(layout);

        // Starting at 3 and stepping by 2 puts n entries on rows 3, 5, up to 2n+1, which is the
        // last row spec. Row 1 stays empty and the gap rows are skipped.
        int nextRow = 3;

        // Iterate over the property list and create the content
        for (int i = 0; i < labelsAndAttributeNames.size(); i++) {
            // Add the name  and text for the properties
            propPanelBuilder.add(createLabel(labelsAndAttributeNames.nameAt(i)), cellConstraints.xy(1, nextRow));

            JTextField textField = createInputTextField();

            // Connect the text fields with the observable model object.
            TextModelAdaptor.connectString(observableModel,
                                           labelsAndAttributeNames.textAt(i),
                                           textField);
            propPanelBuilder.add(textField, cellConstraints.xy(3, nextRow));
            nextRow += 2;
        }
        // Add panel with the property fields
        panel.add(propPanelBuilder.getPanel(), cellConstraints.xy(2, 4));

        // Return the configured panel
        return panel;
    }


    protected JTextField createInputTextField() {

        JTextField field = new JTextField();
        field.setEditable(true);
        field.setFont(getTextFont());

        return field;
    }


    protected String getTitleTextId() {

        return "window.title.VariableEditor";
    }


    protected int getDialogWindowWidth() {

        // This width also sets the width of the input field column.
        return 550;
    }


    protected int getDialogWindowHeight() {

        return 180;
    }


}
