/*
 * Shares one running program among all its tests: it is started once before them and closed after
 * the last, and the program and its tree sit in static fields. Each test builds or opens a sample
 * workset under its own name. It changes the workset the way the wizard does, through
 * acceptWorksetChanges or saveWorksetChanges. It then checks the save actions, the painted row
 * text, the status line or the file on disk. Because the program is shared, distinct names keep
 * row lookups by text from hitting a workset left by another test.
 */
package org.pf.tools.cda.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pf.tools.cda.TestProgram.*;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.Workset;

/**
 * Accepting and saving worksets from the wizard: the save actions and the label of the selected
 * workset follow its state, a workset never saved asks for its file, and a save that fails is
 * reported and leaves the wizard's work undone (needs a display).
 */
public class WorksetSaveActionsTest {
	private static MainController main;
	private static JTree tree;

	@BeforeClass
	public static void startProgram() throws Exception {
		main = start();
		tree = tree(main);
	}

	@AfterClass
	public static void closeProgram() throws Exception {
		closeWindows();
	}

	@Test
	public void newWorksetAcceptedInTheWizardIsSelectedAndCanBeSavedAs() throws Exception {
		Workset created = TestWorksets.createWorkset("Created", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR));
		created.beDirty();
		run(() -> {
			// With the selection cleared first, the later check proves that accepting the new
			// workset is what selects it.
			tree.clearSelection();
			main.acceptWorksetChanges(null, created);
		});
		// Polled, because the selection and the action state need not be in place when
		// acceptWorksetChanges returns.
		await("Save as of the new workset", () -> main.getTreeController().getSelectedWorkset() == created
				&& main.findAction(MainController.ACT_SAVE_WORKSET_AS).isEnabled());
		run(() -> {
			assertTrue(created.areAllDependenciesResolved());
			// A workset never written has no file to save to, so only Save as is on.
			assertFalse(main.findAction(MainController.ACT_SAVE_WORKSET).isEnabled());
		});
	}

	@Test
	public void changesInTheWizardEnableSaveAndShowTheNewName() throws Exception {
		Workset saved = open(main, TestWorksets.createWorkset("Saved", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		TreePath path = get(() -> row(tree, "Saved"::equals));
		run(() -> {
			tree.setSelectionPath(path);
			// Right after opening, the workset has no changes, so both the main save action and
			// the tree's own save action are off.
			assertFalse(main.findAction(MainController.ACT_SAVE_WORKSET).isEnabled());
			assertFalse(main.getTreeController().findAction("tree.actSaveWorkset").isEnabled());
		});
		rename(saved, "Saved and renamed");
		run(() -> {
			assertTrue(main.findAction(MainController.ACT_SAVE_WORKSET).isEnabled());
			assertTrue(main.getTreeController().findAction("tree.actSaveWorkset").isEnabled());
			// The trailing asterisk marks unsaved changes. shownText would add "(cut)" if the row
			// were still sized for the old, shorter name.
			assertEquals("Saved and renamed*", shownText(path));
		});
		// a second change while the workset is dirty already
		rename(saved, "Saved and renamed again");
		// The row must be measured again on this second change too, not only when the workset
		// first turns dirty.
		run(() -> assertEquals("Saved and renamed again*", shownText(path)));
	}

	@Test
	public void savingChangesOfANeverSavedWorksetAsksForItsFile() throws Exception {
		Workset created = TestWorksets.createWorkset("Unsaved", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR));
		created.beDirty();
		run(() -> main.acceptWorksetChanges(null, created));
		await("new workset initialized", created::areAllDependenciesResolved);
		// The edit goes to a copy, as in the wizard. The original is the workset that must end up
		// saved and clean.
		Workset edited = created.copy();
		edited.setName("Unsaved renamed");
		// Started with later, because this save opens a file chooser and would not return until
		// chooseFile answers it.
		later(() -> main.saveWorksetChanges(created, edited));
		File file = new File(Files.createTempDirectory("cda-ws").toFile(), "unsaved.ws");
		chooseFile(file);
		await("workset saved", () -> !created.isDirty());
		// Both paths are made absolute, so the same file written in two ways still compares equal.
		assertEquals(file.getAbsolutePath(), new File(created.getFilename()).getAbsolutePath());
		assertTrue(file.isFile());
	}

	@Test
	public void savingChangesThatCannotBeWrittenShowsTheErrorAndIsNotDone() throws Exception {
		Workset workset = open(main, TestWorksets.createWorkset("Unwritable", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		// a folder in place of the workset's file
		File file = new File(workset.getFilename());
		// A folder with the file's name makes writing fail. The assert also stops the test early
		// if the swap itself did not work.
		assertTrue(file.delete() && file.mkdir());
		Workset edited = workset.copy();
		edited.setName("Unwritable renamed");
		// A one-element array lets the lambda hand back the result; null means saveWorksetChanges
		// has not returned yet, since it waits while the error dialog is open.
		Boolean[] done = new Boolean[1];
		later(() -> done[0] = main.saveWorksetChanges(workset, edited));
		Window error = awaitWindow("error message", w -> w instanceof Dialog && "Error".equals(((Dialog) w).getTitle()));
		run(error::dispose);
		await("save finished", () -> done[0] != null);
		assertFalse(done[0]);
		// The failed save leaves the workset dirty, so its changes are kept.
		assertTrue(workset.isDirty());
	}

	@Test
	public void savedWorksetStaysSelected() throws Exception {
		Workset workset = open(main, TestWorksets.createWorkset("Kept", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		run(() -> tree.setSelectionPath(row(tree, "Kept"::equals)));
		rename(workset, "Kept selected");
		run(() -> {
			// The action is called directly with a null event, so the checks in the same block see
			// the state after the save.
			main.findAction(MainController.ACT_SAVE_WORKSET).actionPerformed(null);
			assertFalse(workset.isDirty());
			assertEquals("Kept selected", main.getStatusLine().getText());
			assertTrue(main.findAction(MainController.ACT_SAVE_WORKSET_AS).isEnabled());
		});
	}

	@Test
	public void saveAsGivesANameWithADotTheExtension() throws Exception {
		open(main, TestWorksets.createWorkset("v1.2 release", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR)));
		run(() -> tree.setSelectionPath(row(tree, "v1.2 release"::equals)));
		later(() -> main.findAction(MainController.ACT_SAVE_WORKSET_AS).actionPerformed(null));
		File dir = Files.createTempDirectory("cda-ws").toFile();
		// The chosen name has no extension, and its only dot is part of the version in the name.
		// The file must still get .ws appended, rather than ".2_release" being taken as its
		// extension.
		chooseFile(new File(dir, "v1.2_release"));
		await("workset saved", () -> new File(dir, "v1.2_release.ws").isFile());
	}

	/** Accepts a copy of the workset with the new name, as the wizard does. */
	private static void rename(Workset workset, String name) throws Exception {
		Workset edited = workset.copy();
		edited.setName(name);
		run(() -> main.acceptWorksetChanges(workset, edited));
	}

	/** Returns the text the tree paints for the row, marked "(cut)" if the row has too little room for it. */
	private static String shownText(TreePath path) {
		Object node = path.getLastPathComponent();
		// Rendered as selected, matching the row selected in the tests that use this.
		JLabel label = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, true,
				tree.isExpanded(path), false, tree.getRowForPath(path), false);
		Rectangle bounds = tree.getPathBounds(path);
		// For example, a row 120 pixels wide and a label that wants 140 give "(cut) " plus the
		// text. This catches a row whose width was not updated after its text grew.
		return bounds.width >= label.getPreferredSize().width ? label.getText() : "(cut) " + label.getText();
	}
}
