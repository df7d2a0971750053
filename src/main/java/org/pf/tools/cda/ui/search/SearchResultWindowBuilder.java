/*
 * Builds the search result frame: a toolbar row above a scrollable panel with a named slot, where
 * the controller later places the result table. Size, centring, icon and title are set here.
 */
package org.pf.tools.cda.ui.search;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.pf.swing.DynamicPanel;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.table.TableContainerWindow;

/**
 * <code>JFrame</code> builder for the search result window.
 */
public class SearchResultWindowBuilder extends AbstractUIBuilder {

	public SearchResultWindowBuilder(SearchResultWindowController controller) {
		super(controller);
	}

	public TableContainerWindow buildView() {
		TableContainerWindow win;

		// There is one growing column; row 1 holds the toolbar at preferred height and row 2 holds
		// the table area, at least 100px high and growing.
		FormLayout formLayout = new FormLayout("fill:200px:grow", // NON-NLS
				"pref,fill:100px:grow"); // NON-NLS
		win = new TableContainerWindow();
		win.getContentPane().setLayout(formLayout);
		win.setSize(getWindowWidth(), getWindowHeight());
		swing().centerFrame(win);
		win.setIconImage(ImageProvider.instance().getProgramIcon().getImage());

		String title = getMyController().getSearchResult().getTitle();
		String winTitle;
		// A result without a title falls back to the program signature; otherwise the title is
		// prefixed with "[T] ".
		if (title == null) {
		    winTitle = Global.getProgSignature();
		} else {
		    winTitle =  "[T] " + title;
		}
		
		win.setTitle(winTitle);
		win.getContentPane().add(createToolBar(), xy(1, 1));
		win.getContentPane().add(buildComponents(win), xy(1, 2));

		return win;
	}

	protected JComponent buildComponents(TableContainerWindow win) {
		FormLayout layout;

		layout = new FormLayout("4dlu, fill:pref:grow, 4dlu", // NON-NLS
				"4dlu, fill:pref:grow, 4dlu"); // NON-NLS

		DynamicPanel panel = new DynamicPanel(layout);
		// The slot name must match the one the controller uses in updateTableView to insert the
		// table panel.
		panel.addDynamicSlot("table.slot", xy(2, 2));
		win.setTablePanel(panel);
		return new JScrollPane(panel);
	}

	protected JToolBar createToolBar() {
		JToolBar toolBar;
		JButton button;

		toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		button = createActionButton("sub-window.actGotoMainWindow", null, null);
		toolBar.add(button);

		button = createActionButton(SearchResultWindowController.ACT_SHOW_IN_GRAPH, null, null);
		// The controller registers this action only when the search result supports a graph view;
		// the null check lets the toolbar leave the button out.
		if (button != null) {
		    toolBar.add(button);
		}

		return toolBar;
	}

	protected int getWindowWidth() {
		return Global.getTableViewWidth() + 40;
	}

	protected int getWindowHeight() {
		// Half the global window height with integer division, so 701 gives 350.
		return Global.getWindowHeight() / 2 ;
	}

	protected SearchResultWindowController getMyController() {
		return (SearchResultWindowController) getController();
	}

}
