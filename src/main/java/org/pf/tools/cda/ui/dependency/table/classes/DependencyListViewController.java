/*
 * Controls the table that lists the class-to-class dependencies in a dependency details window. It
 * registers a goto-class action under the "details-table" context and copies selected dependency
 * rows to the clipboard as separator-joined text. It builds popups through
 * DependencyListViewBuilder: a single ClassInformationDependency gets goto entries, and a
 * multi-object popup gets only copy.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import javax.swing.JPopupMenu;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.swing.ComponentPoint;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformationDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.table.TableViewBuilder;
import org.pf.tools.cda.ui.table.TableViewController;

public class DependencyListViewController extends TableViewController 
{
	public static final	String CONTEXT_ID		= "details-table";
	public static final	String CONTEXT			= "details-table.";
	/**
	 * This id must match the one the view builder attaches to its goto menu items, or those items
	 * would trigger nothing.
	 */
	public static final String ACT_GOTO_CLASS	= CONTEXT + "actGotoClass";

	@Override
	public boolean isCurrentElementClassInfo()
	{
		return false;
	}

	@Override
	protected void registerActions() 
	{
		super.registerActions();
		// Binds the action to the handler method gotoSelectedElementInTree, declared with an
		// IAnalyzableElement argument.
		registerAction(ACT_GOTO_CLASS, "gotoSelectedElementInTree", IAnalyzableElement.class);
	}


	@Override
	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
	}

	@Override
	protected void copyObjectsToClipboard(Object[] objects) 
	{
		String s = Global.getCsvValueSeparator();
		StringBuffer buffer = new StringBuffer(500);
		for(int i=0; i < objects.length; i++)
		{
			// Each dependency becomes one line of the form source, localized type text, target,
			// joined by the CSV separator, and objects of other types are skipped.
			if (objects[i] instanceof ClassInformationDependency )
			{
				ClassInformationDependency dependency = (ClassInformationDependency) objects[i];
				buffer.append(dependency.getSource().getName());
				buffer.append(s);
				buffer.append(Module.getText(dependency.getDependencyType()));
				buffer.append(s);
				buffer.append(dependency.getTarget().getName());
				buffer.append("\n");
			}
		}
		// If no dependency row was selected, nothing is copied and the clipboard stays unchanged.
		if(buffer.length() > 0)
			copyTextToClipboard(buffer.toString());		
	}

	@Override
	protected void openPopupMenuOnObjects(ComponentPoint cp, Object[] objects) 
	{
		JPopupMenu menu = null;
		menu = getMyViewBuilder().popupMenuOn(objects);
		if(menu != null)
			menu.show(cp.getComponent(), cp.x, cp.y);
	}

	@Override
	protected TableViewBuilder createViewBuilder() 
	{
		return new DependencyListViewBuilder(this);
	}


	@Override
	protected void openPopupMenuOn(ComponentPoint cp, Object object) 
	{
		JPopupMenu menu = null;
		// An object that is not a ClassInformationDependency gets no menu, so right-clicking it
		// shows nothing.
		if(object instanceof ClassInformationDependency)
		{
			ClassInformationDependency dependency = (ClassInformationDependency) object;
			menu = getMyViewBuilder().popupMenuOn(dependency);
		}
		if(menu != null)
			menu.show(cp.getComponent(), cp.x, cp.y);
	}

	protected DependencyListViewBuilder getMyViewBuilder() { return (DependencyListViewBuilder) getViewBuilder(); }
}
