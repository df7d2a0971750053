/*
 * Lays out the dependency list table and builds its popup menus for a
 * DependencyListViewController. Column widths come from the global window width. A single
 * dependency gets a menu with copy plus goto entries for its two classes, while an array of rows
 * gets only the copy item.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import javax.swing.JPopupMenu;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassInformationDependency;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.table.CDATableModel;
import org.pf.tools.cda.ui.table.TableViewBuilder;

public class DependencyListViewBuilder extends TableViewBuilder 
{

	static int getTableViewWidth()
	{
		// The extra 10 pixels also set the width of the window that hosts this table, through
		// DependencyListWindowBuilder.getWindowWidth.
		return Global.getWindowWidth() + 10;
	}

	public DependencyListViewBuilder(DependencyListViewController tableController) 
	{
		super(tableController);
	}

	protected int[] calculateColumnWidths(CDATableModel model) 
	{
		int iconWidth = 80;
		// The two label columns share what remains after the 80-pixel icon column and a 42-pixel
		// margin. For a global width of 1000 the view is 1010 wide, and each label gets (1010 - 80
		// - 42) / 2 = 444; integer division drops any odd pixel.
		int labelWidth = (getTableViewWidth() - iconWidth - 42 ) / 2;
		return new int[]{ labelWidth,iconWidth, labelWidth };
	}

	protected JPopupMenu popupMenuOn(Object[] object) 
	{
		JPopupMenu result = new JPopupMenu();
		appendMenuItemCopy(result);
		return result;
	}

	/**
	 * @param dependency the selected dependency
	 * @return menu for the given dependency
	 */
	protected JPopupMenu popupMenuOn(ClassInformationDependency dependency) {
		JPopupMenu menu = new JPopupMenu();
		appendMenuItemCopy(menu);
		menu.addSeparator();
		// The separator splits copy from navigation, and there is one goto entry each for source
		// and target, in that order.
		appendGotoAction(menu, dependency.getSource());
		appendGotoAction(menu, dependency.getTarget());
		return menu;
	}

	protected void appendGotoAction(JPopupMenu menu, ClassInformation classInformation) {
		String gotoText = Module.getText("action.label.GotoClass_0.inTree", new String[]{classInformation.getClassName()});
		// The id is "details-table.actGotoClass", the same as the controller's ACT_GOTO_CLASS, and
		// the class is passed as the action's argument.
		appendActionToMenu(menu, myController().CONTEXT_ID + ".actGotoClass" , gotoText, classInformation);
	}

	protected DependencyListViewController myController() {
		return (DependencyListViewController) getController();
	}
}
