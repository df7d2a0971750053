/*
 * Builds the input panel of the cycle detection options dialog. It shows four checkboxes stacked
 * in one column, each tied through BooleanModelAdaptor to one flag of the options model. It also
 * sets the dialog's title text id and its 220 pixel height, and makes the accept button the
 * component that receives focus.
 */
package org.pf.tools.cda.ui.main.tree;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.tools.cda.ui.StandardView;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;

class CycleDetectionOptionsDialogViewBuilder extends InputDialogViewBuilder {

	CycleDetectionOptionsDialogViewBuilder(CycleDetectionOptionsDialogController controller) {
		super(controller);
	}

	@Override
	protected JPanel createInputPanel(Object dataModel) {
		StandardView panel = null;
		CycleDetectionOptions options = (CycleDetectionOptions) dataModel;
		// The check box panel sits at column 2, row 2, inside 10px margins.
		FormLayout layout = new FormLayout("10px, fill:pref:grow, 10px, left:pref",
				"10px, top:pref, 4dlu, top:pref");

		panel = new StandardView(layout);
		setBuildView(panel);
		panel.add(buildCheckBoxPanel(options), xy(2, 2));

		return panel;
	}

	protected JPanel buildCheckBoxPanel(CycleDetectionOptions options) {
		JPanel panel = null;
		JCheckBox cb = null;
		// Check boxes go on rows 1, 3, 5 and 7, with 4dlu gaps on the even rows.
		FormLayout layout = new FormLayout("5px, fill:pref:grow, 5px",
				"top:pref, 4dlu, top:pref, 4dlu, top:pref, 4dlu, top:pref");

		panel = new JPanel(layout);

		cb = new JCheckBox();
		cb.setText(getText("text.label.IgnoreCyclesInSamePackage"));
		// The string is the property name on the options model; it must stay equal to the matching
		// flag name in CycleDetectionOptions.
		BooleanModelAdaptor.connectBoolean(options, "ignoreCyclesInSamePackage", cb);
		panel.add(cb, xy(2, 1));

		cb = new JCheckBox();
		cb.setText(getText("text.label.IgnoreCyclesInSamePackageBranch"));
		BooleanModelAdaptor.connectBoolean(options, "ignoreCyclesInSamePackageBranch", cb);
		panel.add(cb, xy(2, 3));

		cb = new JCheckBox();
		cb.setText(getText("text.label.IgnoreCyclesInSameContainer"));
		BooleanModelAdaptor.connectBoolean(options, "ignoreCyclesInSameContainer", cb);
		panel.add(cb, xy(2, 5));

		cb = new JCheckBox();
		cb.setText(getText("text.label.IgnoreCyclesInThirdPartyLibraries"));
		// The label id speaks of third-party libraries while the bound property is
		// ignoreThirdPartyLibraries; the two names differ.
		BooleanModelAdaptor.connectBoolean(options, "ignoreThirdPartyLibraries", cb);
		panel.add(cb, xy(2, 7));

		return panel;
	}

	@Override
	protected void dialogCreationPostProcessing(JDialog dialog) {
		// The controller's initView reads this component to force the initial focus.
		setFocusComponent(acceptButton);
	}

	@Override
	protected String getTitleTextId() {
		return "window.title.Options";
	}

	@Override
	protected int getDialogWindowHeight() {
		return 220;
	}
}
