/*
 * Builds a graph view from the paths in ClassDependencyPathsData. buildView has createGraph make
 * one node for each distinct class name and one edge for each distinct ordered class pair, then
 * hands the resulting Graph2DManipulator to the inherited panel creation. Overlapping paths are
 * merged through maps keyed by class name and by makeID. The title comes from the owning
 * DependencyPathViewController, and node popups come from DependencyPathPopupMode.
 */
package org.pf.tools.cda.ui.graph.pathtracker;

import A.A.H;
import A.A.Y;
import A.D.D;
import A.I.HA;

import java.util.HashMap;
import java.util.Map;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.path.ClassDependencyPath;
import org.pf.tools.cda.core.dependency.path.ClassDependencyPathElement;
import org.pf.tools.cda.core.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.CDAGraphView;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.GraphViewBuilder;
import org.pf.tools.cda.ui.graph.GraphViewPanel;
import org.pf.tools.cda.ui.graph.classes.ClassDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassInfoEditMode;
import org.pf.tools.cda.ui.graph.classes.ClassInformationRealizer;

/**
 * Builder for dependency path view.
 */
public class DependencyPathViewBuilder extends GraphViewBuilder {

	public DependencyPathViewBuilder(DependencyPathViewController controller) {
		super(controller);
	}

	/**
	 * Build the dependency path view from the paths specified in the given
	 * paths data.
	 */
	public GraphViewPanel buildView(Workset ws, ClassDependencyPathsData paths) {
		// startTime is set only when debug is on, and the elapsed time is printed only under the
		// same check, so its zero default never reaches the output.
		long startTime = 0;
		Graph2DManipulator graphManipulator = null;

		if (Global.isDebugOn()) {
			System.out.println("Before createGraph()");
			startTime = System.currentTimeMillis();
		}
		graphManipulator = createGraph(paths);
		if (Global.isDebugOn()) {
			System.out.println("createGraph() needed: " + (System.currentTimeMillis() - startTime) + " ms");
		}

		return createGraphViewPanel(ws, graphManipulator);
	}

	/** {@inheritDoc} */
	public String prepareTitle(String title) {
		ClassDependencyPathsData	dependencyData	= myController().getDependencyPaths();

		// The controller's path data must supply both a from class and a to class, because
		// placeholder 0 takes the source class name and placeholder 1 takes the target class name.
		return Module.getText("window.title.PathsFrom_0_to_1", new String[] { dependencyData.getFromClass().getName(), dependencyData.getToClass().getName() });
	}

	/** {@inheritDoc} */
	public boolean canObjectBeAdded(IAnalyzableElement ae) {
		// Always false, so the graph holds only the classes built from the paths.
		return false;
	}

	/** {@inheritDoc} */
	protected CDAGraphView createGraphView(Workset ws, Graph2DManipulator graphManipulator) {
		CDAGraphView	view	= null;

		view = super.createGraphView(ws, graphManipulator);

		// Create the data provider for the type of dependency between the classes.
		D	depProvider	= new D() {
			public Object get(Object obj) {
				return ((ClassDependencyEdgeRealizer)graphManipulator.getGraph().X((H)obj)).getDependencyType();
			}
		};
		graphManipulator.getGraph().A(A.G.H.Ѿ, depProvider);

		return view;
	}

	/**
	 * Create the graph manipulator with the nodes and edges for the given dependency paths data.
	 */
	protected Graph2DManipulator createGraph(ClassDependencyPathsData paths) {
		Map								addedNodes				= null;
		Map								addedEdges				= null;
		int								nodeCount				= 0;
		int								edgeCount				= 0;
		ClassDependencyPath[]			pp						= null;
		HA								graphModel				= null;
		Y								previousNode			= null;
		Y								currentNode				= null;
		Y								n						= null;
		H								e						= null;
		ClassInformationRealizer		nodeRealizer			= null;
		ClassDependencyPathElement[]	pathElements			= null;
		ClassDependencyPathElement		currentElement			= null;
		ClassDependencyPathElement		previousElement			= null;
		ClassDependencyEdgeRealizer		edgeRealizer			= null;
		String							id						= null;

		// Both maps exist only for this call. addedNodes maps a class name to its node, and
		// addedEdges maps a makeID key to its edge realizer, so a class or directed pair shared by
		// many paths appears only once.
		addedNodes	= new HashMap();
		addedEdges	= new HashMap();

		pp			= paths.getPaths();
		graphModel	= new HA();

		if (Global.isDebugOn()) {
			System.out.println("Paths: " + pp.length);
		}
		// Example: the paths A,B,C and A,D,C give the nodes A, B, C and D (4 nodes) and the edges
		// A->B, B->C, A->D and D->C (4 edges); repeating the path A,B,C adds nothing.
		for (int pathIndex = 0; pathIndex < pp.length; pathIndex++) {
			// The reset keeps the last node of one path from being joined to the first node of the
			// next path.
			previousNode	= null;
			currentNode		= null;
			n				= null;

			previousElement	= null;
			currentElement	= null;

			pathElements	= pp[pathIndex].getPathElements();
			if (Global.isDebugOn()) {
				System.out.println("Elements in path " + pathIndex + ": " + pathElements.length);
			}
			for (int elemIndex = 0; elemIndex < pathElements.length; elemIndex++) {
				n = (Y)addedNodes.get(pathElements[elemIndex].getNameOfClass());
				if (n == null) {
					// Node not present - add it.
					if (Global.isDebugOn()) {
						nodeCount++;
					}
					nodeRealizer = new ClassInformationRealizer(pathElements[elemIndex].getClassInfo());

					n = graphModel.B(nodeRealizer);
					addedNodes.put(pathElements[elemIndex].getNameOfClass(), n);
					// Flags are set only when the node is created, so a class first seen mid-path
					// gets no flag from a later path where it comes first or last. A path with a
					// single element marks its one node as both start and end.
					if (elemIndex == 0) {
						// Node where path begins.
						nodeRealizer.beStartNode();
					}
					if (elemIndex == pathElements.length - 1) {
						// Node where path leads to.
						nodeRealizer.beEndNode();
					}
				}
				currentNode		= n;
				currentElement	= pathElements[elemIndex];
				// The first element of each path has no predecessor, so only elements from index 1
				// on can produce an edge.
				if (previousNode != null) {
					// At least two nodes - add edge, if not present yet..
					id			= makeID(previousElement, currentElement);
					edgeRealizer = (ClassDependencyEdgeRealizer)addedEdges.get(id);
					if (edgeRealizer == null) {
						if (Global.isDebugOn()) {
							edgeCount++;
						}
						// The arguments go previous first, then current, in the same order as
						// makeID, so the pairs A,B and B,A get distinct keys and two separate
						// edges.
						e = graphModel.A(previousNode, currentNode);

						edgeRealizer = new ClassDependencyEdgeRealizer(previousElement.getClassInfo(), currentElement.getClassInfo());

						graphModel.A(e, edgeRealizer);
						addedEdges.put(id, edgeRealizer);
					}
				}
				previousNode	= currentNode;
				previousElement	= currentElement;
			}
		}
		if (Global.isDebugOn()) {
			System.out.println("Created " + nodeCount + " nodes and " + edgeCount + " edges.");
		}

		return new Graph2DManipulator(graphModel);
	}

	/**
	 * Create a unique ID for the edge between two elements in the path.
	 */
	protected String makeID(ClassDependencyPathElement e1, ClassDependencyPathElement e2) {
		// The key depends on order: elements for x.A then x.B give "x.A->x.B", which differs from
		// "x.B->x.A".
		return e1.getNameOfClass() + "->" + e2.getNameOfClass();
	}

	/**
	 * Select edges in the current graph that are part of the given path and
	 * are listed in the map.
	 */
	protected void selectPath(ClassDependencyPath path, Map edgeRealizers) {
		ClassDependencyEdgeRealizer			edgeRealizer		= null;
		ClassDependencyPathElement			previousElement		= null;
		ClassDependencyPathElement			currentElement		= null;
		String								id					= null;
		ClassDependencyPathElement[]		elements			= null;

		// Only pairs whose makeID key is found in edgeRealizers are selected, and missing pairs
		// are skipped without notice. A path with fewer than two elements selects nothing.
		elements = path.getPathElements();
		for (int i = 0; i < elements.length; i++) {
			currentElement = elements[i];
			if (previousElement != null) {
				id			= makeID(previousElement, currentElement);
				edgeRealizer = (ClassDependencyEdgeRealizer)edgeRealizers.get(id);
				if (edgeRealizer != null) {
					edgeRealizer.setSelected(true);
				}
			}
			previousElement = currentElement;
		}
	}

	/** {@inheritDoc} */
	protected DefaultEditMode createEditMode(Graph2DManipulator graphManipulator) {
		ClassInfoEditMode		edit	= null;

		edit	= new ClassInfoEditMode();
		// The path-specific popup mode gives nodes only the entries for opening the graph view on
		// the element and for going to the element.
		edit.setPopupMode(new DependencyPathPopupMode(graphManipulator));


		return edit;
	}

	/** Returns the controller as dependency path view controller. */
	protected DependencyPathViewController myController() {
		// The only constructor takes a DependencyPathViewController, and this cast depends on
		// that.
		return (DependencyPathViewController)getController();
	}

}
