/*
 * Base table controller that tracks the row objects currently selected and exposes hooks to
 * subclasses. As a ListSelectionListener it rebuilds the selection list from the table model on
 * every event, then calls nothingSelected or somethingSelected. initialize creates a mouse handler
 * bound to the optional double-click action, and initBeforeStart attaches it to the table view, so
 * setTableView must already have been called by then. The move actions shift the first selected
 * object in the model and reselect it at its new row.
 */
package org.pf.tools.cda.ui.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.MouseActionHandler;
import org.pf.mvc.control.ViewController;
import org.pf.util.CollectionUtil;

/**
 * A generic controller for CDA tables.
 */
public abstract class AbstractTableController extends ViewController
		implements ListSelectionListener {

	//------------------------------------------------------------------------+
	// Instance variables.
	private EditableTableModel tableModel  = null;
	private JTable tableView               = null;
	/**
	 * Null when nothing is selected; otherwise the selected row objects in ascending row order.
	 */
	private List selectedObjects           = null;
	private MouseActionHandler mouseHandler;


	//------------------------------------------------------------------------+
	// Accessors.
	protected EditableTableModel getTableModel() {
		return tableModel;
	}
	protected void setTableModel(EditableTableModel tableModel) {
		this.tableModel = tableModel;
	}

	protected JTable getTableView() {
		return tableView;
	}
	protected void setTableView(JTable tableView) {
		this.tableView = tableView;
	}

	protected List getSelectedObjects() {
		return selectedObjects;
	}
	protected void setSelectedObjects(List selectedObjects) {
		this.selectedObjects = selectedObjects;
	}

	protected MouseActionHandler getMouseHandler() {
		return mouseHandler;
	}
	protected void setMouseHandler(MouseActionHandler mouseHandler) {
		this.mouseHandler = mouseHandler;
	}


	//------------------------------------------------------------------------+
	// Constructors.
	protected AbstractTableController() {
		super();
		// Starts with no selection, so getSelectedObjects() is null until the first selection
		// event.
		setSelectedObjects(null);
	}

	protected AbstractTableController(String name) {
		super(name);
		setSelectedObjects(null);
	}


	//------------------------------------------------------------------------+
	// ListSelectionListener interface.
	public void valueChanged(ListSelectionEvent evt) {
		// The source must be a ListSelectionModel, so this listener has to be registered on a
		// selection model; any other source fails the cast.
		ListSelectionModel model = (ListSelectionModel)evt.getSource();

		// Determine, which elements are selected:
		if (model.isSelectionEmpty()) {
			setSelectedObjects(null);
			nothingSelected();

		} else {
			// A new list is made for each event, so a list fetched earlier is not changed
			// afterwards.
			setSelectedObjects(new ArrayList());

			// Iterate over all selected lines and retrieve the selected elements:
			int toRow = getTableModel().getRowCount();
			// Every row is tested. For example, with rows 1 and 3 selected in a five-row table,
			// indexes 0 to 4 are checked and the list becomes the objects of rows 1 and 3.
			for (int i = 0; i < toRow; i++) {
				if (model.isSelectedIndex(i)) {
					getSelectedObjects().add(getTableModel().getObjectAt(i));
				}
			}
			// Called only after the list is complete, so subclasses see the full selection.
			somethingSelected();
		}
	}


	//------------------------------------------------------------------------+
	// Local helpers.
	protected void executeActionMoveUp() {
		moveSelectedElement(true);
	}

	protected void executeActionMoveDown() {
		moveSelectedElement(false);
	}

	protected void moveSelectedElement(boolean up) {
		// Only the first selected object moves. A selection must exist here, because the list is
		// null when nothing is selected.
		Object selectedElement = getSelectedObjects().get(0);
		if (up) {
			getTableModel().moveUpElement(selectedElement);
		} else {
			getTableModel().moveDownElement(selectedElement);
		}
		// The parent is notified before the row is reselected, so it reacts to the model change
		// first.
		notifyParent("event:model.changed");
		// The object is looked up again because the move changed its row; a negative result means
		// it was not found and nothing is selected.
		int selectedRow = getTableModel().indexOf(selectedElement);
		if (selectedRow >= 0) {
			// addRowSelectionInterval adds to the table's current selection instead of replacing
			// it.
			getTableView().addRowSelectionInterval(selectedRow, selectedRow);
		}
	}

	/**
	 * Notifies the GUI that there is no element selected.
	 */
	protected void nothingSelected() {
		// default implementation does nothing.
	}

	/**
	 * Notifies the GUI that there are elements selected.
	 */
	protected void somethingSelected() {
		// default implementation does nothing.
	}

	/**
	 * Returns the action id for the double click action.<br>
	 * Returns null if the left button is not to be bound.
	 */
	protected String doubleClickActionID() {
		// default implementation returns null.
		return null;
	}

	protected void initialize() {
		super.initialize();
		// initMouseHandler runs after the superclass initialization; the handler it creates is
		// attached to the table only later, in initBeforeStart.
		initMouseHandler();
	}

	protected void initBeforeStart() {
		super.initBeforeStart();
		// Needs the table view set beforehand, for example by
		// AbstractTableViewBuilder.createTablePanelOn.
		getTableView().addMouseListener(getMouseHandler());
	}

	protected void initMouseHandler() {
		setMouseHandler(new MouseActionHandler());
		// A null id, or an id that findAction cannot resolve, leaves the handler without a
		// double-click action.
		String leftButtonActionID = doubleClickActionID();
		if (leftButtonActionID != null) {
			DynamicAction currentAction = findAction(leftButtonActionID);
			if (currentAction != null) {
				getMouseHandler().setLeftButtonDoubleClickAction(currentAction);
			}
		}
	}


	//------------------------------------------------------------------------+
	// Local utility access.
	protected CollectionUtil coll() {
		return CollectionUtil.current();
	}
}
