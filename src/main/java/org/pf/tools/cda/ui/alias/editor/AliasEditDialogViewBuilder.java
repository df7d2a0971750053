/*
 * Builds the alias edit dialog's content, with an instruction text naming the container above a
 * small form whose single text field is connected to the model's aliasName property. It also
 * supplies the window title text id and a fixed window size.
 */
package org.pf.tools.cda.ui.alias.editor;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;

public class AliasEditDialogViewBuilder extends InputDialogViewBuilder<AliasDefinitionDataModel> {
	public AliasEditDialogViewBuilder(AliasEditDialogController control) {
		super(control);
	}
	
	protected JPanel createInputPanel(AliasDefinitionDataModel dataModel) {
		CellConstraints cc = new CellConstraints();
	    // Columns are a 10px margin, a growing content column, a 10px gap and a preferred-width
	    // column; rows are a 10px margin, the instruction at row 2, a 4dlu gap and the data panel
	    // at row 4.
	    FormLayout layout = new FormLayout(
                "10px, fill:pref:grow, 10px, left:pref",
                "10px, top:pref, 4dlu, top:pref");
	    JPanel panel = new JPanel(layout);
	    // The container's full name is passed as the argument of the instruction text.
	    panel.add(createText("text.instruction.DefineAliasForContainer_0", dataModel.getFullName()), cc.xy(2,2));
	    panel.add(buildDataPanel(dataModel), cc.xy(2,4));
	    return panel;
	}
	
	protected JPanel buildDataPanel(AliasDefinitionDataModel dataModel) {
		CellConstraints cc = new CellConstraints();
		String colSpecs = "left:pref, 2dlu, fill:pref:grow";
		// Of the five rows only row 3 is filled, holding the label in column 1 and the field in
		// column 3.
		String rowSpecs = "pref, 2dlu, pref, 2dlu, pref";
		FormLayout layout = new FormLayout(colSpecs, rowSpecs);
	    PanelBuilder builder = new PanelBuilder(layout);
	    
	    builder.add(createLabel("text.label.AliasName"), cc.xy(1, 3));
	    JTextField aliasField = createInputTextField();
	    // Connects the field to the model's aliasName property; this builder reads no value back
	    // itself.
	    TextModelAdaptor.connectString(dataModel, "aliasName", aliasField);
	    builder.add(aliasField, cc.xy(3, 3));
	    
	    return builder.getPanel();
	}
	
	protected String getTitleTextId() {
		return "window.title.EditContainerAlias";
	}
	
    protected int getDialogWindowWidth() {
        // Fixed dialog size of 650 by 180, whatever the content needs.
        return 650;
    }

	protected int getDialogWindowHeight() {
        return 180;
    }
}
