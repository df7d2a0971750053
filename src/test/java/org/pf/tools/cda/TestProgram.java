/*
 * Every call that touches Swing goes through get, which runs the code on the event thread with
 * invokeAndWait and rethrows its failures on the caller's thread; run and await build on it. Code
 * that may show a modal dialog goes through later instead, so the caller keeps running and can
 * then find the dialog with awaitWindowWith and answer it. Components are found by a depth-first
 * search from a root, and buttons by the id of their DynamicAction. The preference file property
 * must be set before the program first reads preferences, which is why start calls preferences
 * first.
 */
package org.pf.tools.cda;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.global.Preferences;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.io.workset.WorksetWriter;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.main.tree.CDATreeView;

/**
 * Test helper: starts the program as its start class does ({@link Main#start()} on the event
 * thread, with the preferences in a temporary file so the user's stay untouched) and drives its
 * windows on the event thread. Waiting polls a condition on the event thread for at most 30
 * seconds; actions that open a modal dialog are run {@link #later(Step)}.
 */
public final class TestProgram {
	/**
	 * Bounds each await; polling every 50 ms, that is about 600 probes.
	 */
	private static final long TIMEOUT_MS = 30000;

	/** A piece of code run on the event thread. */
	public interface Step {
		/**
		 * Unlike Runnable, a step may throw checked exceptions.
		 */
		void run() throws Exception;
	}

	private TestProgram() {
	}

	/** Starts the program and returns its main controller. */
	public static MainController start() throws Exception {
		preferences();
		return get(Main::start);
	}

	/**
	 * Returns the preferences of the program, kept in a temporary file unless something in this
	 * JVM read them before.
	 */
	public static synchronized Preferences preferences() throws IOException {
		if (System.getProperty(Preferences.FILE_PROPERTY) == null) {
			File file = File.createTempFile("cda-prefs", ".properties");
			// The temporary file is deleted at once, so only its unique path is kept; deleteOnExit
			// removes whatever gets written there when the JVM ends.
			file.delete();
			file.deleteOnExit();
			System.setProperty(Preferences.FILE_PROPERTY, file.getPath());
		}
		return Preferences.instance();
	}

	/** Runs the code on the event thread and returns its result; its errors are thrown here. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Callable<T> code) throws Exception {
		// invokeAndWait cannot be called from the event thread itself, so code already on it runs
		// directly.
		if (SwingUtilities.isEventDispatchThread())
			return code.call();
		Object[] result = new Object[1];
		Throwable[] error = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = code.call();
			} catch (Throwable t) {
				error[0] = t;
			}
		});
		// Exceptions are rethrown unchanged, so failed assertions and checked exceptions look as
		// if the caller had thrown them.
		if (error[0] instanceof Exception)
			throw (Exception) error[0];
		if (error[0] != null)
			throw (Error) error[0];
		return (T) result[0];
	}

	/** Runs the code on the event thread and waits for it. */
	public static void run(Step code) throws Exception {
		get(() -> {
			code.run();
			return null;
		});
	}

	/** Runs the code later on the event thread, e.g. an action that opens a modal dialog. */
	public static void later(Step code) {
		// Returns without waiting, so the caller can go on and handle a modal dialog the code
		// opens.
		SwingUtilities.invokeLater(() -> {
			try {
				code.run();
			} catch (Exception ex) {
				// Checked exceptions are wrapped and surface on the event thread, not in the test.
				throw new IllegalStateException(ex);
			}
		});
	}

	/**
	 * Evaluates the probe on the event thread until it gives something else than null or false,
	 * and returns that.
	 *
	 * @throws AssertionError naming what was awaited, on timeout
	 */
	public static <T> T await(String what, Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			T value = get(probe);
			// Null and Boolean.FALSE both mean not yet; a Boolean probe therefore ends on TRUE,
			// and any other probe on its first non-null value.
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			// The deadline is checked after probing, so the probe runs once more after the
			// deadline before the timeout.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/** Waits for a showing window that contains a component fulfilling the condition. */
	public static Window awaitWindowWith(String what, Predicate<Component> condition) throws Exception {
		return awaitWindow(what, window -> find(window, condition) != null);
	}

	/** Waits for a showing window fulfilling the condition. */
	public static Window awaitWindow(String what, Predicate<Window> condition) throws Exception {
		return await(what, () -> {
			for (Window each : Window.getWindows()) {
				// getWindows also lists hidden and disposed windows, so only the showing ones are
				// tested.
				if (each.isShowing() && condition.test(each))
					return each;
			}
			return null;
		});
	}

	/** Returns the first component in the tree of the root (itself included) fulfilling the condition, or null. */
	public static Component find(Component root, Predicate<Component> condition) {
		// The search is pre-order: the root is tested before its children, and the first match in
		// child order wins.
		if (condition.test(root))
			return root;
		if (root instanceof Container) {
			for (Component each : ((Container) root).getComponents()) {
				Component found = find(each, condition);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Returns the first component of the type in the tree of the root, or null. */
	public static <T> T find(Component root, Class<T> type) {
		// A null search result stays null through the cast.
		return type.cast(find(root, type::isInstance));
	}

	private static AbstractButton button(Component root, String actionId) {
		// Only buttons backed by a DynamicAction with exactly this id match.
		return (AbstractButton) find(root, c -> c instanceof AbstractButton && ((AbstractButton) c).getAction() instanceof DynamicAction
				&& actionId.equals(((DynamicAction) ((AbstractButton) c).getAction()).getId()));
	}

	/** Clicks the button of the action later on the event thread (it may open a modal dialog). */
	public static void press(Component root, String actionId) throws Exception {
		// The lookup waits on the event thread, so a missing button fails here at once instead of
		// at a later await.
		AbstractButton button = get(() -> button(root, actionId));
		if (button == null)
			throw new AssertionError("no button of " + actionId);
		later(button::doClick);
	}

	/** Waits for a file chooser and chooses the file in it. */
	public static void chooseFile(File file) throws Exception {
		Window dialog = awaitWindowWith("file chooser", JFileChooser.class::isInstance);
		run(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			// approveSelection closes the chooser as if the user had accepted the selected file.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/**
	 * Expands every row of the tree and returns the texts of all rows (call on the event thread).
	 */
	public static List<String> expandAll(JTree tree) {
		List<String> rows = new ArrayList<>();
		// The row count is read on every pass, so rows added by expanding row i are visited and
		// expanded too, down to the deepest level.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
			rows.add(tree.getPathForRow(i).getLastPathComponent().toString());
		}
		return rows;
	}

	/** Returns the path of the first shown row whose text fulfils the condition, or null. */
	public static TreePath row(JTree tree, Predicate<String> text) {
		// Rows under collapsed nodes are not counted, so expand the tree first to reach nested
		// nodes.
		for (int i = 0; i < tree.getRowCount(); i++) {
			if (text.test(tree.getPathForRow(i).getLastPathComponent().toString()))
				return tree.getPathForRow(i);
		}
		return null;
	}

	/** Returns the workset tree of the main window. */
	public static JTree tree(MainController main) throws Exception {
		return get(() -> find(main.getFrame(), CDATreeView.class));
	}

	/**
	 * Opens the workset file through File &gt; Open and waits until the workset is in the tree with
	 * its dependencies resolved.
	 */
	public static Workset open(MainController main, File file) throws Exception {
		// Run later, because the Open action shows a modal file chooser that chooseFile answers.
		later(() -> main.findAction(MainController.ACT_OPEN_WORKSET).actionPerformed(null));
		chooseFile(file);
		return await("workset " + file + " opened", () -> {
			for (Workset each : main.getTreeController().getAllWorksets()) {
				// Absolute paths are compared, so a relative file still matches the workset's
				// stored filename.
				if (file.getAbsolutePath().equals(new File(each.getFilename()).getAbsolutePath())
						&& each.areAllDependenciesResolved())
					return each;
			}
			return null;
		});
	}

	/** Writes the workset to a new file in a temporary folder and opens it through File &gt; Open. */
	public static Workset open(MainController main, Workset workset) throws Exception {
		// A fresh temporary folder for each call keeps worksets of one run from overwriting each
		// other.
		File file = new File(Files.createTempDirectory("cda-ws").toFile(), "test.ws");
		new WorksetWriter().saveWorksetAs(workset, file.getPath());
		return open(main, file);
	}

	/** Closes every window of the program. */
	public static void closeWindows() throws Exception {
		run(() -> {
			for (Window each : Window.getWindows())
				each.dispose();
		});
	}
}
