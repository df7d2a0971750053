/*
 * Opens the test plug-in's window on two classes of a sample workset, then finishes one plug-in
 * and then the other, and checks that only that plug-in's own window closes each time. Each
 * plug-in instance records itself under the element it built a frame for, so the test can reach
 * the plug-in behind a given window.
 */
package org.pf.tools.cda.ui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pf.tools.cda.TestProgram.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTree;

import org.calvero.odem.IExplorationModelObject;
import org.junit.After;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;

/**
 * A sub-window plug-in in the program as its start class builds it: its windows on two elements,
 * opened from the tree's popup menu, each close through their own plug-in (needs a display).
 */
public class SubWindowPluginTest {

	/** Shows an empty window titled with the element's name; remembers itself by that name. */
	public static class TestSubWindow extends ASubWindowPlugin {
		/**
		 * Static, so the test can reach instances the program created. Keys are the element's full
		 * name as createFrame sees it, so Circle is stored as sample.impl.Circle. A second window
		 * on the same element would replace the entry.
		 */
		static final Map<String, TestSubWindow> byElement = new HashMap<>();

		public String getPluginId() {
			return "test.subwindow";
		}

		public String getActionLabel(Locale locale) {
			return "Test window";
		}

		public String getActionToolTip(Locale locale) {
			return null;
		}

		public Icon getActionIcon() {
			return null;
		}

		public String getActionText(Locale locale, IExplorationModelObject element) {
			return "Test window";
		}

		public JFrame createFrame(AModelObject element) {
			byElement.put(element.getName(), this);
			return new JFrame("Test window " + element.getName());
		}

		/**
		 * Reports to the integration service that this plug-in's work is over; the test expects
		 * this to close only the frame this instance built.
		 */
		void finish() {
			getIntegrationService().executionFinished();
		}
	}

	@After
	public void closeProgram() throws Exception {
		closeWindows();
	}

	@Test
	public void eachWindowClosesThroughItsOwnPlugin() throws Exception {
		MainController main = start();
		open(main, TestWorksets.createWorkset("Windows", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		JTree tree = tree(main);
		Window circle = launch(tree, "Circle");
		Window cube = launch(tree, "Cube");
		// Finishing Circle's plug-in first, then checking both windows, shows that closing is tied
		// to the plug-in and not to whichever sub-window is open.
		run(() -> TestSubWindow.byElement.get("sample.impl.Circle").finish());
		assertFalse(get(circle::isShowing));
		assertTrue(get(cube::isShowing));
		run(() -> TestSubWindow.byElement.get("sample.impl.Cube").finish());
		assertFalse(get(cube::isShowing));
	}

	/** Opens the plug-in's window on the tree row of the text through the row's popup menu. */
	private static Window launch(JTree tree, String rowText) throws Exception {
		run(() -> {
			expandAll(tree);
			Rectangle bounds = tree.getPathBounds(row(tree, rowText::equals));
			// A right-button press with the popup-trigger flag set, one pixel inside the row's
			// bounds, stands in for a user's right click on that row.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, bounds.x + 1, bounds.y + 1, 1, true,
					MouseEvent.BUTTON3));
		});
		// Waits for the item to show before searching the same window again to click it.
		Window popup = awaitWindowWith("popup menu", c -> c instanceof JMenuItem && c.isShowing() && "Test window".equals(((JMenuItem) c).getText()));
		run(() -> ((JMenuItem) find(popup, c -> c instanceof JMenuItem && c.isShowing() && "Test window".equals(((JMenuItem) c).getText()))).doClick());
		// Frame titles end with the element's full name, so matching on a dot plus the short row
		// text, such as ".Circle", picks the right window.
		return awaitWindow(rowText + " window", w -> w instanceof JFrame && ((JFrame) w).getTitle().endsWith("." + rowText));
	}
}
