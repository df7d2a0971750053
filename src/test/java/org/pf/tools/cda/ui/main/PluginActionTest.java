package org.pf.tools.cda.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.calvero.odem.IExplorableElement;
import org.junit.Test;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.xpi.PluginConfiguration;

/**
 * The plug-in registry finds the test exporter registered in META-INF/services, and its item in the
 * main window's export menu runs it (needs a display).
 */
public class PluginActionTest {

	/** Records the frame it was asked to configure on; the user "cancels". */
	public static class TestExporter extends AModelExporterUIPlugin {
		Frame configuredOn;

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

		public PluginConfiguration getConfiguration(Frame parent) {
			configuredOn = parent;
			return null;
		}

		public AModelExporter createExporter(PluginConfiguration configuration) {
			return null;
		}
	}

	@Test
	public void exporterIsFoundAndRunFromTheExportMenu() throws Exception {
		// no sub-window plug-in on the classpath: empty arrays of the requested type
		assertEquals(0, ((ASubWindowPlugin[]) Global.getActionPluginRegistry().getPluginsOfType(ASubWindowPlugin.class)).length);
		assertEquals(0, Global.getRegisteredActionPlugins(ASubWindowPlugin.class).length);
		AModelExporterUIPlugin[] exporters = (AModelExporterUIPlugin[]) Global.getActionPluginRegistry()
				.getPluginsOfType(AModelExporterUIPlugin.class);
		assertEquals(1, exporters.length);
		TestExporter exporter = (TestExporter) exporters[0];

		SwingUtilities.invokeAndWait(() -> {
			MainController mainController = new MainController();
			JFrame frame = (JFrame) mainController.getView();
			Workset workset = new Workset("WS");
			// an empty workset whose containers are scanned, so that selecting it counts
			workset.setContainersInitialized(true);
			mainController.getTreeController().addWorksetToTree(workset);
			((JTree) find(frame.getContentPane(), JTree.class)).setSelectionRow(0);
			JMenuItem item = findItem(frame.getJMenuBar(), "Test export");
			item.doClick();
			assertSame(frame, exporter.configuredOn);
		});
	}

	private static Component find(Component root, Class<?> type) {
		if (type.isInstance(root)) {
			return root;
		}
		if (root instanceof Container) {
			for (Component each : ((Container) root).getComponents()) {
				Component found = find(each, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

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
