/*
 * Starts the program once for the class, opens the two worksets, and drives SelectCurrent through
 * a parameter map built from name/value pairs. Each test checks both the result map and which tree
 * row ends up selected. Both tests share the static controller and tree, so each one sets the
 * selection or workset it relies on instead of depending on the order the tests run in.
 */
package org.calvero.tools.cda.ui.darc.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.pf.tools.cda.TestProgram.*;

import javax.swing.JTree;

import org.calvero.tools.cda.darc.ParameterMap;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.ui.main.MainController;

/**
 * The DARC command SelectCurrent run on the running program, with two worksets open: "Sample"
 * over the sample JAR and "Extra" over the extra JAR (needs a display).
 */
public class SelectCurrentTest {
	private static MainController main;
	private static JTree tree;

	@BeforeClass
	public static void openWorksets() throws Exception {
		main = start();
		open(main, TestWorksets.createWorkset("Sample", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		open(main, TestWorksets.createWorkset("Extra", TestWorksets.samplePath(TestWorksets.EXTRA_JAR)));
		tree = tree(main);
	}

	@AfterClass
	public static void closeProgram() throws Exception {
		closeWindows();
	}

	@Test
	public void selectsAClassByItsNamesAndStopsAtAnUnknownWorkset() throws Exception {
		String jar = TestWorksets.samplePath(TestWorksets.SAMPLE_JAR);
		// Every level is named, so the result echoes each of them, with the class turned into its
		// qualified name sample.impl.Cube.
		ParameterMap result = select("workset", "Sample", "container", jar, "package", "sample.impl", "class", "Cube");
		assertEquals("{result-code=OK, workset=Sample, container=" + jar + ", package=sample.impl, class=sample.impl.Cube}",
				result.toString());
		assertEquals("Cube", get(() -> tree.getSelectionPath().getLastPathComponent().toString()));

		// An unknown workset yields an error and no class in the result, and it leaves the earlier
		// selection Cube in place.
		result = select("workset", "Nowhere", "class", "Circle");
		assertEquals("ERROR", result.get("result-code"));
		assertEquals("SE0003", result.get("error-code"));
		assertNull(result.get("class"));
		assertEquals("Cube", get(() -> tree.getSelectionPath().getLastPathComponent().toString()));
	}

	@Test
	public void classAloneIsLookedForInTheSelectedWorkset() throws Exception {
		run(() -> tree.setSelectionRow(0)); // "Sample"
		// Plugin is only in extra.jar, so looking it up in Sample fails, and the class name as
		// given is echoed back.
		ParameterMap result = select("class", "Plugin");
		assertEquals("ERROR", result.get("result-code"));
		assertEquals("SE0006", result.get("error-code"));
		assertEquals("Plugin", result.get("class"));

		// Naming only the workset switches the current workset, so the next lookup by class alone
		// finds extra.Plugin.
		select("workset", "Extra");
		result = select("class", "Plugin");
		assertEquals("OK", result.get("result-code"));
		assertEquals("Extra", result.get("workset"));
		assertEquals("extra.Plugin", result.get("class"));
	}

	/** Runs the command on the event thread with the given names and values, and returns its result. */
	private static ParameterMap select(String... namesAndValues) throws Exception {
		ParameterMap params = new ParameterMap();
		// Names and values alternate, so an odd count throws ArrayIndexOutOfBoundsException on the
		// last name.
		for (int i = 0; i < namesAndValues.length; i += 2)
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		ParameterMap result = new ParameterMap();
		run(() -> new SelectCurrent().execute(params, result));
		return result;
	}
}
