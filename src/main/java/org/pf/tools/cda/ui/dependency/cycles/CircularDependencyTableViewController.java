/*
 * Shows the result of a circular dependency analysis in a table and passes each row selection
 * change on to registered listeners. The constructor wraps the result in a
 * CircularDependencyTableModel, and initView builds the table from that model through the builder
 * made by createViewBuilder. Popups for one row and for several rows both go through the same
 * builder's popupMenuOn. Copy writes each selected cycle as its first and last class names, joined
 * by the CSV separator.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pf.swing.ComponentPoint;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.core.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.ui.table.TableViewBuilder;
import org.pf.tools.cda.ui.table.TableViewController;

/**
 * <p>Controller that handles a table view of circular dependencies.</p>
 */
public class CircularDependencyTableViewController extends TableViewController {

	private CircularDependencyTableModel tableModel;
	/**
	 * Every event given to selectionChanged reaches these listeners in the order they were added,
	 * and a listener added twice is called twice.
	 */
	private List<ListSelectionListener> selectionChangeListeners = new ArrayList<ListSelectionListener>();

	protected CircularDependencyTableModel getTableModel() { return tableModel; }
	protected void setTableModel(CircularDependencyTableModel tableModel) { this.tableModel = tableModel; }


	@Override
	public boolean isCurrentElementClassInfo()
	{
		return false;
	}

	/**
	 * <p>Create a new table view for the given circular dependencies.</p>
	 * @param data the circular dependencies to show
	 */
	public CircularDependencyTableViewController(CircularDependenciesResult data)
	{
		super();
		// The model is created inside the constructor, so getTableModel is already set when
		// initView later builds the table from it.
		initTableModel(data);
	}

	/**
	 * @param selectionChangeListener Listener to be informed when the selection changes.
	 */
	public void addSelectionChangedListener(ListSelectionListener selectionChangeListener) {
		// Null listeners are dropped here so selectionChanged can call each entry without a check.
		if(selectionChangeListener != null)
			selectionChangeListeners.add(selectionChangeListener);
	}

	protected void initTableModel(CircularDependenciesResult data) { setTableModel(new CircularDependencyTableModel(data)); }


	protected void selectFirstRow()
	{
		getJTable().grabFocus();
		// The table must have at least one row, because JTable rejects index 0 when the table is
		// empty.
		getJTable().setRowSelectionInterval(0,0);
	}

	@Override
	protected TableViewBuilder createViewBuilder() {
		return new CircularDependenciesTableViewBuilder(this);
	}

	protected void initView() 
	{ 
		buildTableViewOn(getTableModel());
	}

	@Override
	protected void selectionChanged(ListSelectionEvent e)
	{
		for(ListSelectionListener l : selectionChangeListeners)
			l.valueChanged(e);
	}

	@Override
	protected void copyObjectsToClipboard(Object[] objects) {
		String s = Global.getCsvValueSeparator();
		StringBuffer buffer = new StringBuffer(500);
		for(int i=0; i < objects.length; i++)
		{
			// Other kinds of objects are skipped. Each array is one cycle path, and only its ends
			// are written, so a path [A, B, C] with separator ";" becomes the line "A;C".
			if (objects[i] instanceof ClassInformation[] )
			{

				ClassInformation[] circularDependency = (ClassInformation[]) objects[i];
				ClassInformation clazz1 = circularDependency[0];
				ClassInformation clazz2 = circularDependency[circularDependency.length - 1];
				buffer.append(clazz1.getJustClassName());
				buffer.append(s);
				buffer.append(clazz2.getJustClassName());
				buffer.append("\n");
			}
		}
		// If no selected object was a cycle array, nothing is copied and the clipboard keeps its
		// earlier content.
		if(buffer.length() > 0)
			copyTextToClipboard(buffer.toString());		
	}

	@Override
	protected void openPopupMenuOn(ComponentPoint cp, Object object) 
	{
		// Wrapping the single object lets one array-based builder method serve both single and
		// multiple selections.
		openPopupMenuOnObjects(cp, new Object[]{object});
	}

	@Override
	protected void openPopupMenuOnObjects(ComponentPoint cp, Object[] objects) {
		JPopupMenu menu = null;
		menu = getMyViewBuilder().popupMenuOn(objects);
		// A null menu means the builder offers nothing for these objects, so no popup opens; the
		// coordinates are relative to the component in cp.
		if(menu != null)
			menu.show(cp.getComponent(), cp.x, cp.y);
	}

	/**
	 * The cast holds only while createViewBuilder returns a CircularDependenciesTableViewBuilder.
	 */
	protected CircularDependenciesTableViewBuilder getMyViewBuilder() { return (CircularDependenciesTableViewBuilder) getViewBuilder(); }
}
