/*
 * Base builder for table screens. createContentPanel delegates to the subclass's createTableView.
 * Subclasses can use createTablePanelOn to wrap a JTable in a scroll pane; that method also hands
 * the table to the controller, which needs it before attaching its mouse handler. createButtons
 * builds a vertical column of action buttons from a NamedTextList of action ids and label keys,
 * where an entry named GAP_DEFINITION adds vertical space instead of a button.
 */
package org.pf.tools.cda.ui.table;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.util.NamedTextList;

@SuppressWarnings("serial")
public abstract class AbstractTableViewBuilder<C extends AbstractTableController> extends AbstractUIBuilder {

	//------------------------------------------------------------------------+
	// Constants.
	public final static String GAP_DEFINITION = "-gap-";

	/**
	 * Subtracted in calculateTableWidth to leave room for the button column.
	 */
	protected static final int BUTTONS_FULL_WIDTH = 100;

	protected static final int ROW_COUNT_WIDTH  = 80;
	protected static final int ROW_COUNT_HEIGHT = 30;

	protected static final int SCROLL_BAR_WIDTH = 20;


	//------------------------------------------------------------------------+
	// Constructors.
	public AbstractTableViewBuilder(ViewController parentController) {
		super(parentController);
	}

	
	//------------------------------------------------------------------------+
	// Abstract methods.
	protected abstract JPanel createTableView(Dimension tabSize);
	
	
	//------------------------------------------------------------------------+
	// AbstractUIBuilder interface.
	protected JPanel createContentPanel(Dimension preferredContentSize) {
		return createTableView(preferredContentSize);
	}
	
	
	//------------------------------------------------------------------------+
	// Local helpers.
	protected JPanel createTablePanelOn(JTable table) {
		// This must happen before the controller's initBeforeStart, which attaches the mouse
		// listener to this table.
		getTableController().setTableView(table);

		// Both scroll bars are always shown, which matches the fixed SCROLL_BAR_WIDTH allowance in
		// calculateTableWidth.
		JScrollPane scrollPane = new JScrollPane(
				table,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		
		// One cell that grows in both directions, with an 80px minimum height.
		FormLayout formLayout = new FormLayout(
				 "fill:pref:grow",
				 "fill:80px:grow");
		
		JPanel panel = new JPanel(formLayout);
	
		panel.add(scrollPane, xy(1,1));
		
		return panel;
	}

	/**
	 * The default returns null, which gives an empty button panel.
	 */
	protected NamedTextList getTableButtonDefinitions() {
		return null;
	}

	protected JPanel createButtons() {
		return createButtons(getTableButtonDefinitions());
	}

	protected JPanel createButtons(NamedTextList buttonDefinitions) {
		
		// A null or empty definition list gives an empty panel that still fills its cell.
		if (CU.isNullOrEmpty(buttonDefinitions)) {
			// Empty button panel:
			FormLayout formLayout = new FormLayout(
			        "fill:pref:grow", 
			        "fill:pref:grow");

			return new JPanel(formLayout);
			
		} else {

			// Panel with buttons:
			StringBuffer rowStr = new StringBuffer(120);
			// A 20dlu top margin takes layout row 1, so the first button row is row 2.
			rowStr.append("20dlu, ");

			// Create the predefined amount of rows.
			for (int rowIdx = 0; rowIdx < buttonDefinitions.size(); rowIdx++) {
				// Each definition reserves a pref row plus a spacer: 4dlu for a normal entry,
				// 20dlu for a gap entry.
				rowStr.append("pref, ");
				if (GAP_DEFINITION.equals(buttonDefinitions.nameAt(rowIdx))) {
					rowStr.append("20dlu, ");
				} else {
					rowStr.append("4dlu, ");
				}
			}

			// The trailing pref row and the growing row take any leftover height, so the buttons
			// stay at the top.
			rowStr.append("pref, fill:pref:grow");

			FormLayout formLayout = new FormLayout(
			        "fill:max(80px;pref)",
					rowStr.toString());

			JPanel buttonPanel = new JPanel(formLayout);

			// Trace for [A, gap, B]: A goes to row 2 and the counter becomes 4; the gap moves it
			// to 6, leaving row 4 and the 20dlu row 5 empty; B goes to row 6.
			int buttonRow = 2;

			// Add the predefined buttons:
			for (int buttonIdx = 0; buttonIdx < buttonDefinitions.size(); buttonIdx++) {
				if (GAP_DEFINITION.equals(buttonDefinitions.nameAt(buttonIdx))) {
					buttonRow = buttonRow + 2;
				} else {
					// When an action id cannot be resolved, no button is added and the row counter
					// does not advance, so the next button moves up.
					DynamicAction action = findAction(buttonDefinitions.nameAt(buttonIdx));
					if (action != null) {
						buttonPanel.add(
								action.createButton(getText(buttonDefinitions.textAt(buttonIdx))),
								xy(1, buttonRow));
						buttonRow = buttonRow + 2;
					}
				}
			} // for (int buttonIdx ...

			// Create the "decorator panel" around the button panel:
			FormLayout buttonLayout = new FormLayout(
			        "left:pref,fill:pref:grow",
			        "top:pref,fill:pref:grow");
			// The outer layout keeps the button column at preferred size in the top-left corner;
			// extra space goes to the growing column and row.
			JPanel panel = new JPanel(buttonLayout);
			panel.add(buttonPanel, xy(1,1));

			return panel;
		}
	}

	/**
	 * Example: a dialog 800 wide gives 800 − 10 − 20 − 100 = 670 for the table.
	 */
	protected int calculateTableWidth(Dimension dialogSize) {
		return dialogSize.width - 
			   10 - 
		       SCROLL_BAR_WIDTH - 
		       BUTTONS_FULL_WIDTH;
	}

	protected C getTableController() {
		// Unchecked cast; it relies on the controller given to this builder being of type C.
		return (C)getController();
	}
}
