package org.pf.tools.cda.ui.table;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.pf.joi.Inspector;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.swing.ComponentPoint;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;

/**
 * Controller for result tables of analyzable elements. It maps popup menu actions to tree
 * navigation and copies selections to the clipboard as separated text.
 */
public abstract class AnalyzableElementTableViewController extends TableViewController {

	public static final String CONTEXT_ID						= "result-table";
	public static final String CONTEXT							= CONTEXT_ID + ".";
	
	// Actions
	public static final String ACT_GOTO_CLASS					= CONTEXT + "actGotoClass";
	public static final String ACT_GOTO_PACKAGE					= CONTEXT + "actGotoPackage";
	public static final String ACT_GOTO_CONTAINER				= CONTEXT + "actGotoContainer";
	public static final String ACT_GOTO_SELECTED_CLASS			= CONTEXT + "actGotoSelectedClass";
	public static final String ACT_GOTO_SELECTED_PACKAGE		= CONTEXT + "actGotoSelectedPackage";
	public static final String ACT_GOTO_SELECTED_CONTAINER		= CONTEXT + "actGotoSelectedContainer";
	public static final String ACT_INSPECT_SELECTED_ELEMENT		= CONTEXT + "action.inspect.selected.element";
	
	@Override
	protected void registerActions() {
		super.registerActions();
		
		// All three go-to actions share one handler. The element passed with the menu item (class,
		// package or container) decides the target node.
		registerAction(ACT_GOTO_CLASS, "gotoSelectedElementInTree", IAnalyzableElement.class);
		registerAction(ACT_GOTO_PACKAGE, "gotoSelectedElementInTree", IAnalyzableElement.class);
		registerAction(ACT_GOTO_CONTAINER, "gotoSelectedElementInTree", IAnalyzableElement.class);
		registerAction(ACT_GOTO_SELECTED_CLASS, "gotoSelectedClassInTree");
		
		// Must match the debug check in the view builder, which adds the inspect item only under
		// the same condition.
		if (Global.isDebugOn()) {
			registerAction(ACT_INSPECT_SELECTED_ELEMENT, "inspectSelectedElement", ClassInformation.class);
		}
	}

	/**
	 * Returns the action configurer.
	 * @return action configurer
	 */
	@Override
	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
	}
	
	/**
	 * Goes to the tree node that represents the class selected by the user.
	 */
	protected void gotoSelectedClassInTree() {
		JTable table = getJTable();
		int[] selRowsArr = table.getSelectedRows();
		
		// Only the first selected row is used. Nothing happens when no row is selected or that row
		// is not a class.
		if (selRowsArr.length > 0) {
			AnalyzableElementTableModel myTableModel = (AnalyzableElementTableModel)table.getModel();
			Object selElement = myTableModel.getObjectAt(selRowsArr[0]);
			
			if (selElement instanceof ClassInformation) {
				gotoSelectedElementInTree((ClassInformation)selElement);
			}
		}
	}
	
	/**
	 * Opens the popup menu matching the kind of the given target object.
	 * @param position the current mouse position
	 * @param target the target object
	 */
	@Override
	protected void openPopupMenuOn(ComponentPoint position, Object target) {
		JPopupMenu popupMenu = null;
		
		// The popup menu depends on the kind of target
		if (target instanceof ClassInformation) {
			popupMenu = getMyViewBuilder().popupMenuOn((ClassInformation)target);
		}
		else if (target instanceof ClassPackage) {
			popupMenu = getMyViewBuilder().popupMenuOn((ClassPackage)target);
		}
		else if (target instanceof GenericClassContainer) {
			popupMenu = getMyViewBuilder().popupMenuOn((GenericClassContainer)target);
		}
		
		if (popupMenu != null) {
			popupMenu.show(position.getComponent(), position.x, position.y);
		}
	}

	/**
	 * Opens the popup menu based on the array of objects that are selected by user (multiple selection).
	 * 
	 * @param position the event source position
	 * @param selectedObjects the selected objects
	 */
	@Override
	protected void openPopupMenuOnObjects(ComponentPoint position, Object[] selectedObjects) {
		JPopupMenu popupMenu = null;
		
		popupMenu = getMyViewBuilder().popupMenuOn(selectedObjects);
		
		if (popupMenu != null) {
			popupMenu.show(position.getComponent(), position.x, position.y);
		}
	}
	
	/**
	 * Provides copying of the given object array to the clipboard.
	 * 
	 * @param selObjects the array of objects
	 */
	@Override
	protected void copyObjectsToClipboard(Object[] selObjects) {
		boolean isFirst;
		// One line per selected object. Fields are joined by the configured separator in the order
		// package, class, container. For a class with separator ";":
		// packageName;justClassName;containerName.
		String csvValSeparator = Global.getCsvValueSeparator();
		StringBuffer transferString = new StringBuffer(500);
		
		for (int idx = 0; idx < selObjects.length; idx++) {
			ClassInformation classInfo = null;
			ClassPackage classPackage = null;
			GenericClassContainer classContainer = null;
			
			Object currElement = selObjects[idx];
			// A class implies its package and container, and a package implies its container. A
			// container alone yields just its name.
			if (currElement instanceof ClassInformation) {
				classInfo = (ClassInformation)currElement;
				classPackage = classInfo.getClassPackage();
				classContainer = classPackage.getContainer();
			}
			else if (currElement instanceof ClassPackage) {
				classPackage = (ClassPackage)currElement;
				classContainer = classPackage.getContainer();
			}
			else if (currElement instanceof GenericClassContainer) {
				classContainer = (GenericClassContainer)currElement;
			}

			// Reset for each object so that no line starts with a separator.
			isFirst = true;
			
			if (classPackage != null) {
				if (!isFirst) {
					transferString.append(csvValSeparator);
				}

				transferString.append(classPackage.getName());
				isFirst = false;
			}
			
			if (classInfo != null) {
				if (!isFirst) {
					transferString.append(csvValSeparator);
				}

				transferString.append(classInfo.getJustClassName());
				isFirst = false;
			}
			
			if (classContainer != null) {
				if (!isFirst) {
					transferString.append(csvValSeparator);
				}
				transferString.append(classContainer.getName());
				isFirst = false;
			}
			
			// An object of none of the three types still adds an empty line.
			transferString.append("\n");
		}
		
		// An empty selection leaves the buffer empty, and the clipboard is then left untouched.
		if (transferString.length() > 0) {
			copyTextToClipboard(transferString.toString());
		}
	}
	

	/**
	 * Performs meta data inspection on the selected <code>AnalyzableElement</code>.
	 */
	protected void inspectSelectedElement(ClassInformation classFileInfo) {
		Inspector.inspect("ClassInfo", classFileInfo); 
	}	
	
	/**
	 * Returns the view builder casted to <code>AnalyzableElementTableViewBuilder</code>.
	 * 
	 * @return the view builder casted to <code>AnalyzableElementTableViewBuilder</code>
	 */
	protected AnalyzableElementTableViewBuilder getMyViewBuilder() {
		return (AnalyzableElementTableViewBuilder)getViewBuilder();
	}
	
}
