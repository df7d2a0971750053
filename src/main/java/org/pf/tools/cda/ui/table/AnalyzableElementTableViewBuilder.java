package org.pf.tools.cda.ui.table;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.core.comparators.AnalyzableElementComparator;
import org.pf.tools.cda.ui.Module;
import org.pf.util.NamedTextList;
import org.pf.util.NamedValueList;

/**
 * Base for views over class, package and container elements. It adds popup menus with "go to in
 * tree" actions, sort controls and a row count below the table.
 */
public abstract class AnalyzableElementTableViewBuilder extends TableViewBuilder {
	
	protected AnalyzableElementTableViewBuilder(AnalyzableElementTableViewController tableViewController) {
		// The controller must be an AnalyzableElementTableViewController because myController()
		// casts to that type.
		super(tableViewController);
	}
	
	
	/**
	 * Returns a popup menu for the class information <code>classInfoObject</code>.
	 * 
	 * @param classInfoObject the class information object
	 * @return the popup menu
	 */
	public JPopupMenu popupMenuOn(ClassInformation classInfoObject) {
		// The menu order is copy, separator, then go to class, package and container, widening
		// from the element to what holds it.
		JPopupMenu popupMenu = new JPopupMenu();

		// copy selection
		appendMenuItemCopy(popupMenu);
		
		popupMenu.addSeparator();
		
		// goto class
		String gotoText = Module.getText("action.label.GotoClass_0.inTree", new String[] { classInfoObject.getClassName() });
		appendActionToMenu(popupMenu, myController().ACT_GOTO_CLASS, gotoText, classInfoObject);
		
		// goto package
		gotoText = Module.getText("action.label.GotoPackage_0.inTree", new String[] { classInfoObject.getClassPackage().getName() });
		appendActionToMenu(popupMenu, myController().ACT_GOTO_PACKAGE, gotoText, classInfoObject.getClassPackage());
		
		// goto container
		gotoText = Module.getText("action.label.GotoContainer_0.inTree", new String[] { classInfoObject.getContainer().getName() });
		appendActionToMenu(popupMenu, myController().ACT_GOTO_CONTAINER, gotoText, classInfoObject.getContainer());
		
		// if in debug mode => append inspection code
        if (myController().isCurrentElementClassInfo() && Global.isDebugOn()) {
        	popupMenu.addSeparator();
        	String inspectText = "Inspect " + classInfoObject.getClassName();   
        	appendActionToMenu(popupMenu, myController().ACT_INSPECT_SELECTED_ELEMENT, inspectText, classInfoObject);
        }
		
		return popupMenu;
	}
	
	/**
	 * Returns a popup menu for the class package <code>classPackage</code>.
	 * 
	 * @param classPackage the class package
	 * @return the popup menu
	 */
	public JPopupMenu popupMenuOn(ClassPackage classPackage) {
		JPopupMenu popupMenu = new JPopupMenu();

		// copy selection
		appendMenuItemCopy(popupMenu);
		
		popupMenu.addSeparator();
		
		// goto package
		String gotoText = Module.getText("action.label.GotoPackage_0.inTree", new String[] { classPackage.getName() });
		appendActionToMenu(popupMenu, myController().ACT_GOTO_PACKAGE, gotoText, classPackage);
		
		// goto container
		gotoText = Module.getText("action.label.GotoContainer_0.inTree", new String[] { classPackage.getContainer().getName() });
		appendActionToMenu(popupMenu, myController().ACT_GOTO_CONTAINER, gotoText, classPackage.getContainer());
		
		return popupMenu;
	}

	/**
	 * Returns a popup menu for the class container <code>classContainer</code>.
	 * 
	 * @param classContainer the class container
	 * @return the popup menu
	 */
	public JPopupMenu popupMenuOn(GenericClassContainer classContainer) {
		JPopupMenu popupMenu = new JPopupMenu();

		// copy selection
		appendMenuItemCopy(popupMenu);
		
		popupMenu.addSeparator();
		
		// goto container
		String gotoText = Module.getText("action.label.GotoContainer_0.inTree", new String[] { classContainer.getName() });
		appendActionToMenu(popupMenu, myController().ACT_GOTO_CONTAINER, gotoText, classContainer);
		
		return popupMenu;
	}

	/**
	 * Returns a popup menu for the heterogenous object array <code>objectArr</code>.
	 * 
	 * @param objectArr the object array
	 * @return the popup menu
	 */
	public JPopupMenu popupMenuOn(Object[] objectArr) {
		// A multiple selection can mix classes, packages and containers, so only the copy item is
		// offered.
		JPopupMenu popupMenu = new JPopupMenu();

		// copy selection
		appendMenuItemCopy(popupMenu);
		
		return popupMenu;
	}
	
	@Override
	protected JComponent createComponentBelowTable(CDATableModel tableModel) {
		// Stays null for models that are not AnalyzableElementTableModel, so no options panel
		// appears below the table.
		JComponent componentBelowTable = null;
		
		if (tableModel instanceof AnalyzableElementTableModel) {
			componentBelowTable = createOptionsPanel((AnalyzableElementTableModel)tableModel);
		}
		
		return componentBelowTable;
	}
	
	/**
	 * Creates the options panel
	 * 
	 * @param tableModel the table model
	 * @return the created options panel
	 */
	protected JComponent createOptionsPanel(AnalyzableElementTableModel tableModel) {
		CellConstraints cc = new CellConstraints();
		
		// Column 1 holds the sort options and column 3 the row count info. Column 2 is a fixed 4px
		// gap between them.
		String layoutColumns = "left:min, 4px, left:min";
		String layoutRows = "fill:min";
		FormLayout formLayout = new FormLayout(layoutColumns, layoutRows);

		JPanel optionsPanel = new JPanel(formLayout);
		optionsPanel.add(createSortOptionsPanel(tableModel), cc.xy(1, 1));
		optionsPanel.add(createRowCountInfo(tableModel), cc.xy(3, 1));
				
		return optionsPanel;
	}

	/**
	 * Builds the panel for buttons regarding Sorting (Sort by Class/Package/Container; Sort order: Ascending/Descending).
	 * 
	 * @return the panel
	 */
	protected JComponent createSortOptionsPanel(AnalyzableElementTableModel tableModel) {
		NamedValueList sortPanelItems = new NamedValueList();
		// Sort order is always offered. Sort field is offered only when the model supports sort
		// criteria.
		sortPanelItems.add("text.label.SortOrder", sortOrderButtonGroup(tableModel));
		
		if (tableModel.supportsSortCriteria()) {
			// sortCriteriaButtonGroup returns null when the model has no criteria data, and that
			// null is passed to add as is.
			sortPanelItems.add("text.label.SortField", sortCriteriaButtonGroup(tableModel));
		}
		
		JPanel sortPanel = createRadioButtonPanel(sortPanelItems);
		sortPanel.setBorder(new TitledBorder(getText("text.label.Sorting")));
		
		return sortPanel;
	}

	/**
	 * Returns the 'Sort order' button group.
	 * @return the 'Sort order' button group
	 */
	protected RadioButtonGroupBox sortOrderButtonGroup(AnalyzableElementTableModel tableModel) {
		CellConstraints cc = new CellConstraints();

		RadioButtonGroupBox buttonGroup = createRadioButtonGroupBox(2, 1);
		buttonGroup.add(createRadioButton("text.label.Ascending", "sort.ascending"), cc.xy(2, 1));
		buttonGroup.add(createRadioButton("text.label.Descending", "sort.descending"), cc.xy(4, 1));
		
		AnalyzableElementComparator sortComparator = tableModel.getSortComparator();
		// "sortOrder" names the comparator property this group is bound to, so it must match that
		// property's name.
		connectRadioButton(sortComparator, "sortOrder", buttonGroup);
		
		return buttonGroup;
	}	

	/**
	 * Returns the 'Sort field' button group.
	 * @return the 'Sort field' button group
	 */
	protected RadioButtonGroupBox sortCriteriaButtonGroup(AnalyzableElementTableModel tableModel) {
		// Without criteria data no group can be built, and null is returned.
		NamedTextList sortCriteriaList = tableModel.getSortCriteriaData();
		if (sortCriteriaList == null) {
			return null;
		}
		
		RadioButtonGroupBox buttonGroup = createRadioButtonGroupBox(sortCriteriaList);
		AnalyzableElementComparator sortComparator = tableModel.getSortComparator();
		// "sortCriteria" must match the comparator property that holds the selected sort field.
		connectRadioButton(sortComparator, "sortCriteria", buttonGroup);
		
		return buttonGroup;
	}
	
	/**
	 * Creates simple information about the row count.
	 * 
	 * @param tableModel the table model
	 * @return the created panel
	 */
	protected JComponent createRowCountInfo(AnalyzableElementTableModel tableModel) {
		CellConstraints cc = new CellConstraints();
		
		// Layout: label in column 1, a 2dlu gap, the count field at a fixed 100dlu in column 3,
		// then a trailing 2dlu gap.
		String layoutColumns = "left:pref, 2dlu, fill:100dlu, 2dlu";
		String layoutRows = "center:min";
		FormLayout formLayout = new FormLayout(layoutColumns, layoutRows);

		JPanel infoPanel = new JPanel(formLayout);
		infoPanel.setBorder(new TitledBorder(getText("text.label.Info")));
		
		JTextField rowCountField = new JTextField();
		// Read-only because the field only mirrors the model's row count holder.
		rowCountField.setEditable(false);
		connectInteger(tableModel.getRowCountHolder(), rowCountField);
		
		infoPanel.add(createLabel("text.label.RowCount"), cc.xy(1, 1));
		infoPanel.add(rowCountField, cc.xy(3, 1));
				
		return infoPanel;
	}
	
	/**
	 * Provides access to the view controller casted to <code>AnalyzableElementTableViewController</code>.
	 * 
	 * @return the view controller casted to <code>AnalyzableElementTableViewController</code>
	 */
	protected AnalyzableElementTableViewController myController() {
		// Holds because the constructor accepts only an AnalyzableElementTableViewController.
		return (AnalyzableElementTableViewController)getTableViewController();
	}

}
