/*
 * Builds ClassGraphViewController instances without a window and reads the selected state of their
 * toggle actions. A plain controller starts with dependency coloring off and the inheritance
 * filter action selected. The hierarchy-mode constructor starts with that filter action
 * unselected. Turning coloring support off removes the coloring action from the controller
 * altogether.
 */
package org.pf.tools.cda.ui.graph.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.swing.Action;

import org.junit.Test;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.ui.graph.GraphMode;

/**
 * The toggle actions of a class graph start in the state the controller was built with.
 */
public class ClassGraphViewControllerTest {
	@Test
	public void coloringToggleStartsOffAndFilterToggleShowsAllDependencies() {
		ClassGraphViewController controller = new ClassGraphViewController("graph");
		DynamicAction coloring = controller.findAction(ClassGraphViewController.ACT_TOGGLE_DEPENDENCY_COLORING);
		assertNotNull(coloring);
		// getValue returns an Object, so the state is compared with Boolean constants.
		assertEquals(Boolean.FALSE, coloring.getValue(Action.SELECTED_KEY));
		assertEquals(Boolean.TRUE,
				controller.findAction(ClassGraphViewController.ACT_TOGGLE_INHERITANCE_FILTER).getValue(Action.SELECTED_KEY));
	}

	@Test
	public void hierarchyGraphStartsWithTheInheritanceFilterOn() throws Exception {
		ClassGraphViewController controller = new ClassGraphViewController("graph",
				TestWorksets.sampleWorkset().findClass("sample.impl.Circle"), GraphMode.GM_HIERARCHY);
		assertEquals(Boolean.FALSE,
				controller.findAction(ClassGraphViewController.ACT_TOGGLE_INHERITANCE_FILTER).getValue(Action.SELECTED_KEY));
	}

	@Test
	public void coloringToggleIsLeftOutWhenColoringIsNotSupported() {
		// as for the graph of the circular dependencies window
		ClassGraphViewController controller = new ClassGraphViewController("graph");
		// Once support is switched off, findAction returns null for the coloring action, so any
		// code looking it up has to handle null.
		controller.setSupportDependencyColoring(false);
		assertNull(controller.findAction(ClassGraphViewController.ACT_TOGGLE_DEPENDENCY_COLORING));
	}
}
