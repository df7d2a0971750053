/*
 * Opens a sample workset with one view filter and double-clicks the first row of two table
 * editors. The first is the classpath table on the wizard's third tab; the second is the display
 * filter table of the dependency view for class Circle. Each time it waits for an edit dialog
 * whose text field holds that row's value, either the jar path or "java.*", and cancels it.
 */
package org.pf.tools.cda.ui.table;

import static org.pf.tools.cda.TestProgram.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.AfterClass;
import org.junit.Test;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dependency.DependencyInfoView;
import org.pf.tools.cda.ui.main.MainController;

/**
 * A double click on a row of a table editor edits the row, in the workset wizard and in the
 * display filter editor of the running program (needs a display).
 */
public class TableDoubleClickTest {

	@AfterClass
	public static void closeProgram() throws Exception {
		closeWindows();
	}

	@Test
	public void doubleClickOnARowOpensItsEditDialog() throws Exception {
		MainController main = start();
		Workset workset = TestWorksets.createWorkset("Clicked", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR));
		// The filter gives the display filter table a first row to click.
		workset.addViewFilter(new StringFilter("java.*"));
		open(main, workset);
		JTree tree = tree(main);

		// the classpath page of the wizard
		run(() -> tree.setSelectionRow(0));
		later(() -> main.getTreeController().findAction("tree.actEditWorkset").actionPerformed(null));
		Window wizard = awaitWindowWith("workset wizard", c -> "name".equals(c.getName()));
		// Tab index 2 holds the classpath table, whose first row is the sample jar's path.
		doubleClickFirstRow(get(() -> find(find(wizard, JTabbedPane.class).getComponentAt(2), JTable.class)));
		awaitEditField(TestWorksets.samplePath(TestWorksets.SAMPLE_JAR));
		// Cancelled, so the workset stays unchanged for the second part.
		press(wizard, "edit.dialog.action.cancel");

		// the display filter editor of the dependencies tab
		run(() -> {
			expandAll(tree);
			tree.setSelectionPath(row(tree, "Circle"::equals));
			// Analyzing Circle puts a DependencyInfoView on the right side of the main split pane,
			// which the wait below looks for.
			main.getTreeController().findAction("tree.actAnalyzeElement").actionPerformed(null);
		});
		Component view = await("dependencies", () -> find(Global.getMainSplitPane().getRightComponent(), DependencyInfoView.class));
		press(view, "dependency.actEditDisplayFilter");
		Window editor = awaitWindow("filter editor",
				w -> w instanceof Dialog && Module.getText("window.title.EditDisplayFilter").equals(((Dialog) w).getTitle()));
		doubleClickFirstRow(get(() -> find(editor, JTable.class)));
		awaitEditField("java.*");
	}

	/** Selects the first row, as the first click does, and sends the double click. */
	private static void doubleClickFirstRow(JTable table) throws Exception {
		Rectangle cell = get(() -> {
			table.setRowSelectionInterval(0, 0);
			// The last column's cell, with its spacing, gives a point inside the row; the event
			// lands two pixels in from its corner.
			return table.getCellRect(0, table.getColumnCount() - 1, true);
		});
		// A single CLICKED event with a click count of 2 is what a double-click listener sees. It
		// is sent with later because it opens a modal dialog.
		later(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, 2, false,
				MouseEvent.BUTTON1)));
	}

	/** Waits for the edit dialog showing the text in a field and cancels it. */
	private static void awaitEditField(String text) throws Exception {
		Window dialog = awaitWindowWith("edit dialog of " + text, c -> c instanceof JTextField && text.equals(((JTextField) c).getText()));
		press(dialog, "edit.dialog.action.cancel");
	}
}
