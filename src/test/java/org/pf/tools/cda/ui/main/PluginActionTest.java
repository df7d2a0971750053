/*
 * Starts the whole program twice, once with plug-in lookup blinded and once normally, and checks
 * the export menu built from the plug-in registry. TestExporter is the plug-in named in the
 * services file: it records the frame it is configured on and the names of the elements it
 * exports, and sets finished at the end. Global keeps the registry in a static field, so the first
 * test clears it both before and after start; that way the hiding class loader decides what is
 * found, and later tests look for plug-ins again.
 */
package org.pf.tools.cda.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.pf.tools.cda.TestProgram.*;

import java.awt.Frame;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.calvero.odem.IExplorableElement;
import org.calvero.odem.IExplorationContext;
import org.junit.After;
import org.junit.Test;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.xpi.PluginConfiguration;

/**
 * Plug-ins in the program as its start class builds it: without one the export menu is disabled;
 * the test exporter registered in META-INF/services gets an item there that exports the selected
 * workset (needs a display).
 */
public class PluginActionTest {

	/** Records the frame it was asked to configure on and the names of the elements it exported. */
	public static class TestExporter extends AModelExporterUIPlugin {
		/**
		 * Written during the click and read in the same event-thread task, so it needs no
		 * volatile.
		 */
		Frame configuredOn;
		/**
		 * A CopyOnWriteArrayList, so the test thread can read names added by another thread.
		 */
		final List<String> exported = new CopyOnWriteArrayList<>();
		/**
		 * Set by finishExport and polled by the test thread, hence volatile.
		 */
		volatile boolean finished;

		public String getPluginId() {
			return "test.exporter";
		}

		public String getActionLabel(Locale locale) {
			return "Test export";
		}

		public String getActionToolTip(Locale locale) {
			return null;
		}

		public Icon getActionIcon() {
			return null;
		}

		public String getActionText(Locale locale, IExplorableElement element) {
			return "Test export";
		}

		/**
		 * Records the parent frame; an empty PluginConfiguration is all createExporter needs here.
		 */
		public PluginConfiguration getConfiguration(Frame parent) {
			configuredOn = parent;
			return new PluginConfiguration();
		}

		public AModelExporter createExporter(PluginConfiguration configuration) {
			return new AModelExporter() {
				public void startExport(IExplorationContext context) {
				}

				public void exportElement(IExplorableElement element) {
					exported.add(element.getName());
				}

				public void finishExport() {
					finished = true;
				}
			};
		}
	}

	@After
	public void closeProgram() throws Exception {
		closeWindows();
	}

	@Test
	public void withoutPluginsTheExportMenuIsDisabledAndEmpty() throws Exception {
		// the program finds no plug-in when the service files are hidden from it
		ClassLoader hiding = new ClassLoader(getClass().getClassLoader()) {
			@Override
			public Enumeration<URL> getResources(String name) throws IOException {
				return name.startsWith("META-INF/services/") ? Collections.emptyEnumeration() : super.getResources(name);
			}
		};
		// Saved so that the finally block can put it back even if start fails.
		ClassLoader old = get(() -> Thread.currentThread().getContextClassLoader());
		MainController main;
		try {
			// Cleared first, so that start has to look for plug-ins again, this time through the
			// hiding loader.
			resetPluginRegistry();
			run(() -> Thread.currentThread().setContextClassLoader(hiding));
			main = start();
		} finally {
			run(() -> Thread.currentThread().setContextClassLoader(old));
			// Cleared again once the original loader is back, so the next test finds the exporter.
			resetPluginRegistry();
		}
		run(() -> {
			JMenu export = (JMenu) find(main.getFrame().getJMenuBar().getMenu(0).getPopupMenu(),
					c -> "menu:export_model".equals(c.getName()));
			assertFalse(export.isEnabled());
			assertEquals(0, export.getItemCount());
		});
	}

	@Test
	public void exporterIsFoundAndRunFromTheExportMenu() throws Exception {
		MainController main = start();
		// The registry creates the plug-in instance, so the test reaches it by its id and casts it
		// to read what it recorded.
		TestExporter exporter = (TestExporter) Global.getActionPluginRegistry().getPlugin("test.exporter");
		JMenuItem item = get(() -> findItem(main.getFrame().getJMenuBar(), "Test export"));
		// The item stays disabled until a workset element is selected.
		assertFalse(get(item::isEnabled));
		open(main, TestWorksets.createWorkset("Export", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		run(() -> {
			// Row 0 is the workset itself; selecting it enables the item, and the click configures
			// the exporter on the main frame.
			tree(main).setSelectionRow(0);
			assertTrue(item.isEnabled());
			item.doClick();
			assertSame(main.getFrame(), exporter.configuredOn);
		});
		await("export finished", () -> exporter.finished);
		// The workset is exported first, under its name; its packages and classes follow in an
		// order not fixed here, hence containsAll.
		assertEquals("Export", exporter.exported.get(0));
		assertTrue(exporter.exported.toString(), exporter.exported.containsAll(List.of("sample.api", "sample.impl.Circle")));
	}

	/** Makes the program look for its plug-ins again when it next needs them. */
	private static void resetPluginRegistry() throws Exception {
		// Depends on the field keeping this name; if it is renamed, getDeclaredField throws
		// NoSuchFieldException.
		Field registry = Global.class.getDeclaredField("pluginRegistry");
		registry.setAccessible(true);
		registry.set(null, null);
	}

	/**
	 * Depth-first search of the menu tree for a plain item with the given text; menus are
	 * descended into but never returned, and null means no match.
	 */
	private static JMenuItem findItem(MenuElement menu, String text) {
		if (menu instanceof JMenuItem && !(menu instanceof JMenu) && text.equals(((JMenuItem) menu).getText())) {
			return (JMenuItem) menu;
		}
		for (MenuElement each : menu.getSubElements()) {
			JMenuItem found = findItem(each, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
