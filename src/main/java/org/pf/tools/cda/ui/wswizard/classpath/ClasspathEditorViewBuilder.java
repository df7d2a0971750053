/*
 * Builds the classpath editor view: a one-column table of classpath entries stacked above a
 * checkbox bound to the workset's shortContainerNames property. The workset comes from the
 * controller, so workOnDefinitions must have set it before the content panel is built.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.pf.model.ObservableModelWrapper;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorViewBuilder;

/**
 * Puts a checkbox into the table view.
 * 
 */
public class ClasspathEditorViewBuilder extends OneColumnTableEditorViewBuilder {

	/**
	 * The controller is mandatory.
	 * 
	 * @param controller
	 *            The controller to use for view construction.
	 */
	public ClasspathEditorViewBuilder(ClasspathEditorController controller) {
		super(controller);
	}

	@Override
	protected JPanel createContentPanel(Dimension dim) {
		// One column that fills the width; rows are the growing table, a 4dlu gap, then the
		// checkbox at preferred height.
		FormLayout panelLayout = new FormLayout("fill:pref:grow", "fill:pref:grow,4dlu,pref");
		JPanel framePanel = new JPanel(panelLayout);
		JCheckBox optionsPanel = createOptionsPanel();
		// The table gets the given size minus the checkbox's current height.
		framePanel.add(createTableView(new Dimension(dim.width, dim.height - optionsPanel.getHeight())), xy(1, 1));
		framePanel.add(optionsPanel, xy(1, 3));
		return framePanel;
	}

	protected JCheckBox createOptionsPanel() {
		Workset workset = getMyController().getWorkset();
		JCheckBox shortContainerNamesCB = new JCheckBox();
		shortContainerNamesCB.setText(getText("text.label.ShortContainerNames"));
		ObservableModelWrapper modelWrapper = new ObservableModelWrapper(workset);
		// Two-way binding between the checkbox state and the workset's shortContainerNames value,
		// through an observable wrapper.
		BooleanModelAdaptor.connectBoolean(modelWrapper, "shortContainerNames", shortContainerNamesCB);
		// Lets the controller react to every toggle.
		shortContainerNamesCB.addChangeListener(getMyController());
		return shortContainerNamesCB;
	}

	@Override
	protected ClasspathEditorController getMyController() {
		return (ClasspathEditorController) getController();
	}
}
