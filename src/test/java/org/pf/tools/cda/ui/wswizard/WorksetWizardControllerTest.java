package org.pf.tools.cda.ui.wswizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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
		WorksetWizardController wizard = new WorksetWizardController("modal.dialog.controller", copy);

		CountDownLatch closed = start(wizard);
		press(wizardDialog(), "edit.dialog.action.cancel");
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		assertEquals("actCancel", wizard.getClosingActionId());
		assertFalse(copy.isDirty());

		closed = start(wizard);
		JDialog dialog = wizardDialog();
		SwingUtilities.invokeAndWait(() -> ((JTextField) find(dialog, c -> "name".equals(c.getName()))).setText("New"));
		// a classpath part through the input dialog of the classpath page
		DynamicAction addPart = wizard.getClasspathController().findAction("action.edit.new.row");
		SwingUtilities.invokeLater(() -> ((AbstractButton) find(dialog, c -> isButtonOf(c, addPart))).doClick());
		JDialog input = await(w -> w != dialog && find(w, c -> "classpath".equals(c.getName())) != null);
		SwingUtilities.invokeAndWait(() -> ((JTextField) find(input, c -> "classpath".equals(c.getName()))).setText("lib/a.jar"));
		press(input, "edit.dialog.action.accept");
		// switch the view filter off in the table of the filter page
		SwingUtilities.invokeAndWait(() -> {
			JTable filters = (JTable) find(wizard.getViewFilterController().getView(), c -> c instanceof JTable);
			filters.getModel().setValueAt(Boolean.FALSE, 0, 0);
		});
		press(dialog, "edit.dialog.action.accept");
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		assertEquals("actAccept", wizard.getClosingActionId());
		assertTrue(copy.isDirty());
		assertEquals("New", copy.getName());
		assertEquals("lib/a.jar", copy.getClasspathParts().get(0).getDefinition());
		assertFalse(copy.getViewFilters().getFilters()[0].isActive());
		assertEquals("Old", original.getName());
		assertTrue(original.getClasspathParts().isEmpty());
		assertTrue(original.getViewFilters().getFilters()[0].isActive());

		closed = start(wizard);
		press(wizardDialog(), "edit.dialog.action.save");
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		assertEquals("actSave", wizard.getClosingActionId());
	}

	private static CountDownLatch start(WorksetWizardController wizard) {
		CountDownLatch closed = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			wizard.start();
			closed.countDown();
		});
		return closed;
	}

	private static JDialog wizardDialog() throws InterruptedException {
		return await(w -> find(w, c -> "name".equals(c.getName())) != null);
	}

	/** Waits for a showing dialog that fulfils the condition. */
	private static JDialog await(Predicate<Window> condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window each : Window.getWindows()) {
				if (each instanceof JDialog && each.isShowing() && condition.test(each)) {
					return (JDialog) each;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("dialog not shown");
	}

	/** Clicks the enabled button of the action with the given id later on the event thread. */
	private static void press(Container dialog, String actionId) {
		SwingUtilities.invokeLater(() -> {
			AbstractButton button = (AbstractButton) find(dialog, c -> c instanceof AbstractButton
					&& ((AbstractButton) c).getAction() instanceof DynamicAction
					&& actionId.equals(((DynamicAction) ((AbstractButton) c).getAction()).getId()));
			assertTrue(actionId, button.isEnabled());
			button.doClick();
		});
	}

	private static boolean isButtonOf(Component component, DynamicAction action) {
		return component instanceof AbstractButton && ((AbstractButton) component).getAction() == action;
	}

	private static Component find(Component root, Predicate<Component> condition) {
		if (condition.test(root)) {
			return root;
		}
		if (root instanceof Container) {
			for (Component each : ((Container) root).getComponents()) {
				Component found = find(each, condition);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
