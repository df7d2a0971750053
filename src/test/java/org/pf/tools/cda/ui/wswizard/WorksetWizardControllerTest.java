/*
 * Runs the modal workset wizard three times on the same copy of a workset, closing it with cancel,
 * then accept, then save, and checks the closing action id each time. In the accept round it
 * changes the name field, adds a classpath part through the classpath page's new-row dialog and
 * switches the view filter off. It then checks that the copy holds all three changes while the
 * original keeps its own values.
 */
package org.pf.tools.cda.ui.wswizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pf.tools.cda.TestProgram.*;

import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilter;

/**
 * Drives the workset wizard on a copy of a workset as a user would (needs a display).
 */
public class WorksetWizardControllerTest {

	@Test
	public void editsTheCopyAndReportsTheClosingAction() throws Exception {
		Workset original = new Workset("Old");
		original.addViewFilter(new StringFilter("java.*"));
		Workset copy = original.copy();
		// The wizard edits only the copy passed here; the original is kept for comparison
		// afterwards.
		WorksetWizardController wizard = new WorksetWizardController("modal.dialog.controller", copy);

		CountDownLatch closed = start(wizard);
		press(wizardDialog(), "edit.dialog.action.cancel");
		// The latch opens only once start has returned, that is, after the modal dialog has
		// closed; the wait is bounded at ten seconds.
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		assertEquals("actCancel", wizard.getClosingActionId());
		// Cancelling leaves the copy without changes.
		assertFalse(copy.isDirty());

		closed = start(wizard);
		Window dialog = wizardDialog();
		run(() -> ((JTextField) find(dialog, c -> "name".equals(c.getName()))).setText("New"));
		// a classpath part through the input dialog of the classpath page
		DynamicAction addPart = wizard.getClasspathController().findAction("action.edit.new.row");
		// The button is found by the action it carries rather than by its label. It is clicked
		// with later because it opens a modal input dialog.
		later(((AbstractButton) find(dialog, c -> c instanceof AbstractButton && ((AbstractButton) c).getAction() == addPart))::doClick);
		Window input = awaitWindowWith("classpath part dialog", c -> "classpath".equals(c.getName()));
		run(() -> ((JTextField) find(input, c -> "classpath".equals(c.getName()))).setText("lib/a.jar"));
		press(input, "edit.dialog.action.accept");
		// switch the view filter off in the table of the filter page
		run(() -> find(wizard.getViewFilterController().getView(), JTable.class).getModel().setValueAt(Boolean.FALSE, 0, 0));
		press(dialog, "edit.dialog.action.accept");
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		assertEquals("actAccept", wizard.getClosingActionId());
		assertTrue(copy.isDirty());
		assertEquals("New", copy.getName());
		assertEquals("lib/a.jar", copy.getClasspathParts().get(0).getDefinition());
		assertFalse(copy.getViewFilters().getFilters()[0].isActive());
		assertEquals("Old", original.getName());
		assertTrue(original.getClasspathParts().isEmpty());
		// The original's filter is still on, so the copy's filter is a separate object.
		assertTrue(original.getViewFilters().getFilters()[0].isActive());

		closed = start(wizard);
		// Save also closes the wizard, with an action id of its own.
		press(wizardDialog(), "edit.dialog.action.save");
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		assertEquals("actSave", wizard.getClosingActionId());
	}

	/** Starts the modal wizard later on the event thread; the latch opens when it has closed. */
	private static CountDownLatch start(WorksetWizardController wizard) {
		CountDownLatch closed = new CountDownLatch(1);
		later(() -> {
			wizard.start();
			closed.countDown();
		});
		return closed;
	}

	private static Window wizardDialog() throws Exception {
		return awaitWindowWith("workset wizard", c -> "name".equals(c.getName()));
	}
}
