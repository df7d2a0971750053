/*
 * Opens one workset of the sample jar, expands the whole tree and shares it among all tests; row 0
 * is the workset and row 1 its container. The tests set a container alias through its dialog and
 * add a component through the component editor's popup menus. They also read tool tips and painted
 * row text straight from the tree and its renderer. The dialogs are modal, so they are opened with
 * later, found by title or new-window checks, and their closing is awaited.
 */
package org.pf.tools.cda.ui.main.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.pf.tools.cda.TestProgram.*;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.main.MainController;

/**
 * The workset tree of the running program: container aliases, tool tips and the component editor
 * (needs a display).
 */
public class WorksetTreeTest {
	private static MainController main;
	private static JTree tree;
	private static Workset workset;

	@BeforeClass
	public static void openWorkset() throws Exception {
		main = start();
		Workset created = TestWorksets.createWorkset("Tree", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR));
		// Short names make the container row show less than its full path, which the tool tip test
		// checks against.
		created.setShortContainerNames(true);
		workset = open(main, created);
		tree = tree(main);
		run(() -> expandAll(tree));
	}

	@AfterClass
	public static void closeProgram() throws Exception {
		closeWindows();
	}

	@Test
	public void clearedSelectionLeavesNoSelectedWorkset() throws Exception {
		run(() -> {
			// Selecting row 1 first gives clearSelection something to remove, so the nulls come
			// from clearing and not from a tree where nothing was selected.
			tree.setSelectionPath(tree.getPathForRow(1));
			tree.clearSelection();
			assertNull(main.getTreeController().getSelectedElementPath());
			assertNull(main.getTreeController().getSelectedWorkset());
		});
	}

	@Test
	public void aliasFromTheDialogIsShownForTheContainer() throws Exception {
		TreePath workset = get(() -> tree.getPathForRow(0));
		TreePath container = get(() -> tree.getPathForRow(1));
		run(() -> tree.setSelectionPath(container));
		JTextField field = editAlias();
		// The container starts without an alias, so the field is empty.
		assertEquals("", get(field::getText));
		// The spaces around the text are dropped, so the row shows "Shapes library" followed by
		// its class count.
		run(() -> field.setText(" Shapes library "));
		press(field.getRootPane(), "edit.dialog.action.accept");
		awaitDialogsClosed();
		// the row shows the alias (and the workset row its dirty mark) in full
		assertEquals("Shapes library (13 Classes)", get(() -> shownText(container)));
		assertEquals(workset.getLastPathComponent().toString(), get(() -> shownText(workset)));

		// the dialog starts with the alias; a blank alias keeps it
		JTextField again = editAlias();
		assertEquals("Shapes library", get(again::getText));
		run(() -> again.setText(" "));
		press(again.getRootPane(), "edit.dialog.action.accept");
		awaitDialogsClosed();
		assertEquals("Shapes library (13 Classes)", get(() -> container.getLastPathComponent().toString()));

		// a new alias on the workset, which is dirty already, shows in full at once
		JTextField longer = editAlias();
		run(() -> longer.setText("Shapes and solids library"));
		press(longer.getRootPane(), "edit.dialog.action.accept");
		awaitDialogsClosed();
		// Without "(cut)", this proves the row was laid out again for the longer text, although
		// the workset's dirty state did not change.
		assertEquals("Shapes and solids library (13 Classes)", get(() -> shownText(container)));
	}

	@Test
	public void componentAddedInTheComponentEditorMarksTheWorksetDirty() throws Exception {
		// Row 0 is the workset; its popup opens the component editor, and row 0 of that editor's
		// own tree offers the item for a new component.
		Window editor = popup(tree, 0, "Edit components...");
		JTree components = get(() -> find(editor, JTree.class));
		Window wizard = popup(components, 0, "Add new component...");
		run(() -> find(wizard, JTextField.class).setText("Shapes"));
		press(wizard, "edit.dialog.action.accept");
		await("component added", () -> workset.getComponentModel().getComponents().length == 1);
		// The model held no component before, so exactly one with the entered name must now be
		// there.
		assertEquals("Shapes", workset.getComponentModel().getComponents()[0].getName());
		assertTrue(workset.isDirty());
	}

	/** Clicks the item of the row's popup menu and returns the window it opens. */
	private static Window popup(JTree inTree, int row, String item) throws Exception {
		run(() -> {
			// Row bounds are used because callers pass a row number. The press lands one pixel
			// inside that row.
			Rectangle bounds = inTree.getRowBounds(row);
			inTree.dispatchEvent(new MouseEvent(inTree, MouseEvent.MOUSE_PRESSED, 0, 0, bounds.x + 1, bounds.y + 1, 1, true,
					MouseEvent.BUTTON3));
		});
		Window menu = awaitWindowWith(item, c -> c instanceof JMenuItem && c.isShowing() && item.equals(((JMenuItem) c).getText()));
		// Windows that exist before the click are recorded, so the wait below can pick out the one
		// the item opens.
		List<Window> before = get(() -> Arrays.asList(Window.getWindows()));
		// Clicked with later, because the item opens a modal window and the click would not return
		// until that window closes.
		later(((JMenuItem) find(menu, c -> c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())))::doClick);
		// JWindow is excluded because Swing may show a popup menu in one, so a menu is not
		// mistaken for the opened window.
		return awaitWindow("window of " + item, w -> !before.contains(w) && !(w instanceof JWindow));
	}

	@Test
	public void toolTipsNameTheNodeUnderTheMouse() throws Exception {
		run(() -> {
			// The tree must be registered with the shared ToolTipManager, or Swing would never
			// show its tool tips whatever getToolTipText returns.
			assertTrue(Arrays.asList(tree.getMouseListeners()).contains(ToolTipManager.sharedInstance()));
			// the container row shows a short name, its tool tip the full one
			assertEquals(TestWorksets.samplePath(TestWorksets.SAMPLE_JAR), toolTipAt(tree.getRowBounds(1)));
			// The package row's text starts with "sample.api " and goes on after the space; its
			// tool tip is the bare name.
			TreePath api = row(tree, text -> text.startsWith("sample.api "));
			assertEquals("sample.api", toolTipAt(tree.getPathBounds(api)));
			Rectangle last = tree.getRowBounds(tree.getRowCount() - 1);
			// A point three row heights below the last row hits no node, so there is no tool tip.
			assertNull(toolTipAt(new Rectangle(last.x, last.y + 3 * last.height, 1, 1)));
		});
	}

	private static String toolTipAt(Rectangle bounds) {
		// The casts drop the fraction of the centre; for example, bounds at x 10 with width 45
		// give x 32.
		return tree.getToolTipText(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, (int) bounds.getCenterX(),
				(int) bounds.getCenterY(), 0, false));
	}

	/** Runs the tree's alias action and returns the alias field of its dialog. */
	private static JTextField editAlias() throws Exception {
		// Run with later, because the alias dialog is modal and would block this call until it is
		// closed.
		later(() -> main.getTreeController().findAction("tree.actDefineContainerAlias").actionPerformed(null));
		Window dialog = awaitWindow("alias dialog",
				w -> w instanceof Dialog && Module.getText("window.title.EditContainerAlias").equals(((Dialog) w).getTitle()));
		return get(() -> find(dialog, JTextField.class));
	}

	private static void awaitDialogsClosed() throws Exception {
		// Waits until no dialog of any kind is showing, so the next step starts with no modal
		// window open.
		await("alias dialog closed", () -> Arrays.stream(Window.getWindows())
				.noneMatch(w -> w.isShowing() && w instanceof Dialog));
	}

	/** Returns the text the tree paints for the row, marked "(cut)" if the row has too little room for it. */
	private static String shownText(TreePath path) {
		Object node = path.getLastPathComponent();
		// Rendered unselected and expanded. The comparison below gives, for example, "(cut) Shapes
		// library (13 Classes)" if the row was still laid out for a shorter text.
		JLabel label = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true, false,
				tree.getRowForPath(path), false);
		Rectangle bounds = tree.getPathBounds(path);
		return bounds.width >= label.getPreferredSize().width ? label.getText() : "(cut) " + label.getText();
	}
}
