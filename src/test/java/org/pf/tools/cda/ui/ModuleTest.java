/*
 * Loads the program's texts once, then checks that Module.getText returns a plain label, fills
 * numbered placeholders from an array or a single value, keeps a line break inside a text, and
 * returns an unknown key unchanged.
 */
package org.pf.tools.cda.ui;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModuleTest {
	@BeforeClass
	public static void loadTexts() {
		Module.initialize();
	}

	@Test
	public void resolvesTextsWithCoreFallbackArgumentsAndLineBreaks() {
		assertEquals("Open...", Module.getText("action.label.Open"));
		assertEquals("needs", Module.getText("dependency.type.needs"));
		assertEquals("Dependency paths from a.A to b.B",
				Module.getText("window.title.PathsFrom_0_to_1", new Object[] { "a.A", "b.B" }));
		assertEquals("The element belongs to workset W.\nIt cannot be added to this diagram.",
				Module.getText("msg.wrong_workset_0_for_drop", "W"));
		assertEquals("no.such.key", Module.getText("no.such.key"));
	}
}
