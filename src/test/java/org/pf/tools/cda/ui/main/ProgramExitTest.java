/*
 * Checks which worksets the program records for loading at its next start when it prepares to
 * exit. Of three worksets, only the one opened from a file and marked auto-reloadable may end up
 * in that list. Each test starts its own program.
 */
package org.pf.tools.cda.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.pf.tools.cda.TestProgram.*;

import org.junit.After;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.Workset;

/**
 * The preferences the program keeps at its exit (needs a display).
 */
public class ProgramExitTest {

	@After
	public void closeProgram() throws Exception {
		closeWindows();
		// programs started later in this run open no workset at their start
		preferences().setAutoLoadWorksets(new String[0]);
	}

	@Test
	public void worksetsToLoadAtStartAreTheSavedOnesMarkedSo() throws Exception {
		MainController main = start();
		Workset saved = TestWorksets.createWorkset("Saved", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR));
		saved.setAutoReloadable(true);
		saved = open(main, saved);
		open(main, TestWorksets.createWorkset("Not marked", TestWorksets.samplePath(TestWorksets.EXTRA_JAR)));
		Workset neverSaved = TestWorksets.createWorkset("Never saved", TestWorksets.samplePath(TestWorksets.EXTRA_JAR));
		neverSaved.setAutoReloadable(true);
		// Accepted as a new workset with no earlier one, so it has never been written to a file;
		// though it is marked, its name must not enter the list.
		run(() -> main.acceptWorksetChanges(null, neverSaved));
		await("new workset initialized", neverSaved::areAllDependenciesResolved);

		run(main::prepareProgramExit);
		// The opened workset without the mark is left out too, so the list holds exactly one file
		// name.
		assertArrayEquals(new String[] { saved.getFilename() }, preferences().getAutoLoadWorksets());
	}
}
