/*
 * Lays out two fields in a form grid, binds them to workset properties through model adaptors, and
 * hooks the page controller to their changes.
 */
package org.pf.tools.cda.ui.wswizard;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import org.pf.model.ObservableModelWrapper;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.AbstractUIBuilder;

/**
 * Builds the general page of the workset wizard: the name field and the auto load check box, both
 * bound to the workset and reporting their edits to the page controller.
 */
class WorksetGeneralDataViewBuilder extends AbstractUIBuilder {

	WorksetGeneralDataViewBuilder(WorksetGeneralDataController controller) {
		super(controller);
	}

	protected JPanel buildView(Workset workset) {
		// Columns are margin, label, gap, growing field and margin; rows are margin, name, gap,
		// check box, filler and margin. The name field therefore sits at (4, 2) and the check box
		// at (4, 4).
		JPanel view = new JPanel(new FormLayout("10px,pref,2dlu,fill:pref:grow,10px",
				"10px,pref,4dlu,pref,fill:pref:grow,10px"));
		// One wrapper serves both adaptors, which address the workset's properties by the names
		// "name" and "autoReloadable".
		ObservableModelWrapper model = new ObservableModelWrapper(workset);

		JTextField nameField = new JTextField();
		nameField.setName("name");
		TextModelAdaptor.connectString(model, "name", nameField);
		// Added after binding, so filling in the current name is no change.
		nameField.getDocument().addDocumentListener(getMyController());
		view.add(createLabel("text.label.Name"), xy(2, 2));
		view.add(nameField, xy(4, 2));

		JCheckBox autoLoad = new JCheckBox(getText("text.label.AutoLoad"));
		autoLoad.setName("autoReloadable");
		// Like the name field, the check box is bound before its listener is added.
		BooleanModelAdaptor.connectBoolean(model, "autoReloadable", autoLoad);
		// An item listener, since a change listener would also hear rollovers.
		autoLoad.addItemListener(event -> getMyController().stateChanged(new ChangeEvent(autoLoad)));
		view.add(autoLoad, xy(4, 4));
		return view;
	}

	/**
	 * The cast relies on the constructor accepting only a WorksetGeneralDataController.
	 */
	protected WorksetGeneralDataController getMyController() {
		return (WorksetGeneralDataController) getController();
	}
}
