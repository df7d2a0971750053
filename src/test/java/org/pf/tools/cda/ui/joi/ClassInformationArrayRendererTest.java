/*
 * Starts the program with the cda.debug property set, opens the sample jar, inspects the Circle
 * class from the tree, and selects its interfaces field in the inspector. The renderer must then
 * show a table whose Package column lists the single interface, sample.api and Named. closeProgram
 * clears the property, so later tests start without debug mode.
 */
package org.pf.tools.cda.ui.joi;

import static org.junit.Assert.assertEquals;
import static org.pf.tools.cda.TestProgram.*;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;

/**
 * The debug inspector of the program as its start class builds it in debug mode shows a
 * ClassInformation[] of an inspected class by its renderer (needs a display).
 */
public class ClassInformationArrayRendererTest {

	@After
	public void closeProgram() throws Exception {
		System.clearProperty("cda.debug");
		closeWindows();
	}

	@Test
	public void inspectedClassShowsItsInterfacesAsTable() throws Exception {
		// Set before start, because the start class decides on debug mode while it builds the
		// program.
		System.setProperty("cda.debug", "true");
		MainController main = start();
		open(main, TestWorksets.createWorkset("Inspect", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		JTree tree = tree(main);
		run(() -> {
			expandAll(tree);
			tree.setSelectionPath(row(tree, "Circle"::equals));
			main.getTreeController().findAction(TreePopupMenuBuilder.ACT_INSPECT_ELEMENT).actionPerformed(null);
		});
		Window inspector = awaitWindow("inspector", w -> w instanceof JFrame && ((JFrame) w).getTitle().startsWith("Inspect: "));
		run(() -> {
			JTable fields = find(inspector, JTable.class);
			for (int i = 0; i < fields.getRowCount(); i++) {
				// Selecting the row of the interfaces field is what brings up its value's
				// renderer.
				if ("interfaces".equals(fields.getValueAt(i, 0)))
					fields.setRowSelectionInterval(i, i);
			}
		});
		// The renderer's table is told apart from the fields table by the name of its first
		// column.
		JTable interfaces = await("renderer's table", () -> (JTable) find(inspector, c -> c instanceof JTable && c.isShowing()
				&& "Package".equals(((JTable) c).getColumnName(0))));
		run(() -> {
			assertEquals(1, interfaces.getRowCount());
			assertEquals("sample.api", interfaces.getValueAt(0, 0));
			assertEquals("Named", interfaces.getValueAt(0, 1));
		});
	}
}
