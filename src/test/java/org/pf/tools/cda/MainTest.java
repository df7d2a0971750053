/*
 * Each test starts the program through TestProgram, works its windows on the event thread as a
 * user would, and checks what appears in the frame, tree, info panel and dialogs. Worksets come
 * from TestWorksets: they are either written to a temporary file and opened through File > Open,
 * or built in the wizard. Actions that show a modal dialog are triggered later, so the test thread
 * stays free to find and answer the dialog; everything else is run and waited for.
 */
package org.pf.tools.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.pf.tools.cda.TestProgram.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.io.workset.WorksetWriter;
import org.pf.tools.cda.ui.GlobalActionHandler;
import org.pf.tools.cda.ui.dependency.DependencyInfoView;
import org.pf.tools.cda.ui.graph.CDAGraphView;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.main.tree.CDATreeView;

import A.A.Y;
import A.I.HA;

/**
 * The program as its start class builds it: the main window, the worksets loaded at start, a
 * workset over a JAR created in the wizard, saved, closed and opened again, and a class of it in
 * the info panel, the dependency analysis and a class graph (needs a display).
 */
public class MainTest {

	@After
	public void closeProgram() throws Exception {
		// Disposing every window stops frames or dialogs left by a failed test from being found by
		// the next test's window searches.
		closeWindows();
	}

	@Test
	public void startShowsTheMainWindowAndRegistersTheGlobalActionHandler() throws Exception {
		MainController main = start();
		run(() -> {
			JFrame frame = main.getFrame();
			assertTrue(frame.isShowing());
			assertEquals(Global.getProgSignature(), frame.getTitle());
			assertNotNull(find(Global.getMainSplitPane().getLeftComponent(), CDATreeView.class));
			assertNotNull(Global.getMainSplitPane().getRightComponent());
			assertSame(frame, SwingUtilities.getWindowAncestor(Global.getMainSplitPane()));
			JMenuBar menus = frame.getJMenuBar();
			List<String> names = new ArrayList<>();
			for (int i = 0; i < menus.getMenuCount(); i++)
				names.add(menus.getMenu(i).getName());
			// Menus are compared by component name in bar order, so renaming or reordering a menu
			// breaks this check.
			assertEquals(List.of("menu:file", "menu:search", "menu:window", "menu:help"), names);
			JMenuItem newItem = menus.getMenu(0).getItem(0);
			// The first item of the File menu must carry the new-workset action object itself.
			assertSame(main.findAction(MainController.ACT_NEW_WORKSET), newItem.getAction());
			// nothing selected yet: nothing to save
			assertFalse(main.findAction(MainController.ACT_SAVE_WORKSET_AS).isEnabled());
			assertSame(main, ((GlobalActionHandler) Global.getGlobalActionHandler()).getMainController());
		});
	}

	@Test
	public void startReportsAnUnreadableWorksetToLoadAndLoadsTheOthers() throws Exception {
		// Only the good file is written; the missing path in the same folder never exists.
		File good = new File(Files.createTempDirectory("cda-ws").toFile(), "good.ws");
		new WorksetWriter().saveWorksetAs(TestWorksets.createWorkset("Good", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)),
				good.getPath());
		String missing = new File(good.getParentFile(), "missing.ws").getPath();
		// Missing comes first, so its failure must not stop the good workset after it from
		// loading.
		preferences().setAutoLoadWorksets(new String[] { missing, good.getPath() });
		try {
			AtomicReference<MainController> started = new AtomicReference<>();
			// Started later because the error dialog is modal: the test thread must stay free to
			// find and close it, and started is set only once start returns.
			later(() -> started.set(Main.start()));
			Window error = awaitWindowWith("error dialog", JOptionPane.class::isInstance);
			run(() -> {
				JOptionPane pane = find(error, JOptionPane.class);
				assertTrue(pane.getMessage().toString().contains(missing));
				// Clicks the pane's first button, which closes the dialog and lets start finish.
				find(pane, JButton.class).doClick();
			});
			MainController main = await("program started", started::get);
			// Waits for exactly one workset with resolved dependencies, which shows the missing
			// one was skipped.
			Workset loaded = await("good workset loaded", () -> main.getTreeController().getAllWorksets().length == 1
					&& main.getTreeController().getAllWorksets()[0].areAllDependenciesResolved()
							? main.getTreeController().getAllWorksets()[0] : null);
			assertEquals("Good", loaded.getName());
		} finally {
			// Preferences live in one file for the whole JVM, so the list is emptied for the tests
			// that start the program afterwards.
			preferences().setAutoLoadWorksets(new String[0]);
		}
	}

	@Test
	public void worksetCreatedInTheWizardIsSavedClosedAndOpenedAgain() throws Exception {
		MainController main = start();
		File file = new File(Files.createTempDirectory("cda-ws").toFile(), "shapes.ws");

		// File > New: name and classpath in the wizard, then Save as the file
		later(() -> main.findAction(MainController.ACT_NEW_WORKSET).actionPerformed(null));
		// The wizard is recognised by its component named name, the workset name field.
		Window wizard = awaitWindowWith("workset wizard", c -> "name".equals(c.getName()));
		run(() -> ((JTextField) find(wizard, c -> "name".equals(c.getName()))).setText("Shapes"));
		// Tab index 2 is the classpath page in the wizard's tab order; its new-row button opens
		// the dialog for one classpath part.
		press(get(() -> find(wizard, JTabbedPane.class).getComponentAt(2)), "action.edit.new.row");
		Window input = awaitWindowWith("classpath part dialog", c -> "classpath".equals(c.getName()));
		run(() -> ((JTextField) find(input, c -> "classpath".equals(c.getName())))
				.setText(TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		press(input, "edit.dialog.action.accept");
		// Save asks for a file, which chooseFile answers; the workset then appears in the tree.
		press(wizard, "edit.dialog.action.save");
		chooseFile(file);
		Workset created = await("new workset in the tree", () -> main.getTreeController().getAllWorksets().length == 1
				? main.getTreeController().getAllWorksets()[0] : null);
		assertTrue(file.isFile());
		// Saving also writes workset.dtd beside the workset file.
		assertTrue(new File(file.getParentFile(), "workset.dtd").isFile());

		// the tree's Close action, then File > Open
		JTree tree = tree(main);
		// Row 0 is the only workset; selecting it makes it the target of the tree's Close action,
		// which runs only after initialization has finished.
		run(() -> tree.setSelectionRow(0));
		await("workset initialized", created::areAllDependenciesResolved);
		run(() -> main.getTreeController().findAction("tree.actCloseWorkset").actionPerformed(null));
		await("workset closed", () -> main.getTreeController().getAllWorksets().length == 0);
		open(main, file);
		List<String> rows = get(() -> expandAll(tree));
		assertEquals("Shapes", rows.get(0));
		// The JAR holds 13 classes: 4 in sample.api, 5 in sample.impl counting Circle$Center, then
		// Main, cycle.A, cycle.B and other.Helper; missing.Gone was left out of it.
		assertTrue(rows.toString(), rows.get(1).endsWith("sample.jar (13 Classes)"));
		assertTrue(rows.toString(), rows.containsAll(List.of("sample.api (4 Classes)", "sample.impl (5 Classes)", "Circle", "Cube")));
	}

	@Test
	public void classShowsItsOverviewDependenciesAndClassGraph() throws Exception {
		MainController main = start();
		open(main, TestWorksets.createWorkset("Shapes", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		JTree tree = tree(main);
		run(() -> {
			expandAll(tree);
			// The tree is expanded first because row only looks at visible rows, and Circle sits
			// under container and package rows.
			tree.setSelectionPath(row(tree, "Circle"::equals));
		});
		List<String> fields = get(() -> texts(Global.getMainSplitPane().getRightComponent()));
		// The info fields show Circle's name, package, superclass, interface and workset.
		assertTrue(fields.toString(), fields.containsAll(List.of("Circle", "sample.impl", "sample.impl.AbstractShape", "sample.api.Named", "Shapes")));

		// the tree's dependency analysis shows the dependencies in a table
		run(() -> main.getTreeController().findAction("tree.actAnalyzeElement").actionPerformed(null));
		// Waits until the right side holds a DependencyInfoView whose table has rows.
		JTable table = await("dependency table", () -> {
			Component view = find(Global.getMainSplitPane().getRightComponent(), DependencyInfoView.class);
			JTable found = view == null ? null : find(view, JTable.class);
			return found != null && found.getRowCount() > 0 ? found : null;
		});
		List<String> dependencies = get(() -> {
			List<String> result = new ArrayList<>();
			for (int i = 0; i < table.getRowCount(); i++)
				result.add(table.getValueAt(i, 1) + "." + table.getValueAt(i, 2));
			return result;
		});
		assertTrue(dependencies.toString(), dependencies.containsAll(List.of("sample.impl.AbstractShape", "sample.api.Named", "sample.api.Marker")));

		// the tree's class graph of its dependencies shows them as nodes
		run(() -> main.getTreeController().findAction("tree.actOpenGraphDependencyViewOnElement").actionPerformed(null));
		Window graphWindow = awaitWindowWith("class graph", CDAGraphView.class::isInstance);
		Set<String> nodes = get(() -> {
			HA graph = find(graphWindow, CDAGraphView.class).getGraph2D();
			Set<String> names = new HashSet<>();
			for (Y node : graph.ä())
				names.add(((AnalyzableElementRealizer<?>) graph.f(node)).getModel().getName());
			return names;
		});
		// Only Circle and the types it refers to directly are nodes; Shape, reached only through
		// AbstractShape, is not in the set, and neither is any java type.
		assertEquals(Set.of("sample.impl.Circle", "sample.impl.AbstractShape", "sample.impl.Circle$Center", "sample.api.Named",
				"sample.api.Marker"), nodes);
	}

	@Test
	public void interfaceOverviewShowsNoSuperclass() throws Exception {
		MainController main = start();
		open(main, TestWorksets.createWorkset("Shapes", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		JTree tree = tree(main);
		run(() -> {
			expandAll(tree);
			tree.setSelectionPath(row(tree, "Shape"::equals));
		});
		List<String> fields = get(() -> texts(Global.getMainSplitPane().getRightComponent()));
		// Shape is an interface, so no java.lang.Object superclass field is shown.
		assertTrue(fields.toString(), fields.contains("Shape") && !fields.contains("java.lang.Object"));
	}

	private static List<String> texts(Component root) {
		List<String> texts = new ArrayList<>();
		// The predicate never matches, so find walks the whole component tree, and the only thing
		// that counts is collecting the texts on the way.
		find(root, c -> {
			if (c instanceof JTextComponent && c.isShowing())
				texts.add(((JTextComponent) c).getText());
			return false;
		});
		return texts;
	}
}
