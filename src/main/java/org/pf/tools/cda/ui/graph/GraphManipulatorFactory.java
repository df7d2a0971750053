package org.pf.tools.cda.ui.graph;

import A.I.HA;

import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.classes.ClassGraphManipulator;
import org.pf.tools.cda.ui.graph.containers.ClassContainerGraphManipulator;
import org.pf.tools.cda.ui.graph.packages.ClassPackageGraphManipulator;

/**
 * Factory for the creation of suitable AnalyzableElementGraphManipulator instances
 * for a given IAnalyzableElement.
 */
public class GraphManipulatorFactory {
	/**
	 * Created eagerly when the class loads. instance() always returns this one object.
	 */
	private static GraphManipulatorFactory soleInstance = new GraphManipulatorFactory();
	/**
	 * @return The one and only instance of this singleton class.
	 */
	public static GraphManipulatorFactory instance() { return soleInstance; }	
	/** Hidden constructor to prevent instantiation. */
	private GraphManipulatorFactory() {}

	/**
	 * @param analyzableElement the IAnalyzableElement to create the manipulator for.
	 * @param graph the graph to associate to the AnalyzableElementGraphManipulator to create.
	 * @return A new AnalyzableElementGraphManipulator suitable for the given element.
	 */
	public AnalyzableElementGraphManipulator createOn(IAnalyzableElement analyzableElement, HA graph) {
		AnalyzableElementGraphManipulator result;
		// The types are checked in this order. An element matching more than one type gets the
		// first manipulator listed.
		if (analyzableElement instanceof ClassInformation) {
			result = new ClassGraphManipulator(graph);
		} else if (analyzableElement instanceof ClassPackage) {
			result = new ClassPackageGraphManipulator(graph);
		} else if (analyzableElement instanceof ClassContainer) {
			result = new ClassContainerGraphManipulator(graph);
		} else {
			// A null element also lands here. getClass() then throws NullPointerException instead
			// of this exception.
			throw new IllegalArgumentException(
				"Type of IAnalyzableElement not yet supported: " 
				+ analyzableElement.getClass().getName()
			);
		}
		return result;
	}
}
