/*
 * Builds graph views whose nodes are analyzable elements. Each buildView overload gets a
 * manipulator from createGraph, fills it with a start element and its neighbours, a list of
 * elements or dependency pairs, then passes it with the workset to createGraphViewPanel. The last
 * manipulator created stays in a field for the controller and popup code. Subclasses supply
 * titles, the reference test for edges and the concrete manipulator.
 */
package org.pf.tools.cda.ui.graph.anel;

import A.A.Y;
import A.I.HA;

import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.CDAGraphView;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.GraphViewBuilder;
import org.pf.tools.cda.ui.graph.GraphViewPanel;
import org.pf.tools.cda.ui.graph.RealizerFactory;

public abstract class AnalyzableElementGraphViewBuilder<TAnalyzableElement extends IAnalyzableElement> extends GraphViewBuilder<AnalyzableElementGraphViewController> {

	/**
	 * Prefixed with "[G] " in the element-based buildView and returned by prepareTitle when no
	 * title is passed; stays null until that buildView runs.
	 */
	private String windowTitle = null;
	private AnalyzableElementGraphManipulator<TAnalyzableElement> elementGraphManipulator;
	
	public AnalyzableElementGraphViewBuilder(AnalyzableElementGraphViewController controller){
		super(controller);
	}
	
	/**
	 * A non-null start element wins: its graph is built first and any dependants are added to it,
	 * and only without one are the dependants used to create the graph. If the subclass titles the
	 * start element "Foo", the stored title becomes "[G] Foo"; without a start element the default
	 * title is used.
	 */
	public GraphViewPanel buildView(Workset workset, TAnalyzableElement elementToDisplayDependenciesOn, TAnalyzableElement[] dependantsOfElement){
		AnalyzableElementGraphManipulator<TAnalyzableElement> elementGraphManipulator = null;
		String windowTitle = null;
		if (elementToDisplayDependenciesOn != null){
			elementGraphManipulator = createGraph(elementToDisplayDependenciesOn);
			windowTitle = getWindowTitle(elementToDisplayDependenciesOn);
		}
		if (elementGraphManipulator == null){
			elementGraphManipulator = createGraph(dependantsOfElement);
		} else if (dependantsOfElement != null){
			elementGraphManipulator.addObjectsToGraph(dependantsOfElement);
		}
		if (windowTitle == null) {
			windowTitle = getDefaultWindowTitle();
		}
		this.windowTitle = "[G] " + windowTitle;
		return createGraphViewPanel(workset, elementGraphManipulator);
	}

	/**
	 * Dependency pairs give a graph with no start node, and the stored window title is left
	 * untouched.
	 */
	public GraphViewPanel buildView(Workset workset, AnalyzableElementDependency[] dependencyPairs) {
		AnalyzableElementGraphManipulator<TAnalyzableElement> elementGraphManipulator = createGraph();
		elementGraphManipulator.addDependenciesToGraph(dependencyPairs);
		return createGraphViewPanel(workset, elementGraphManipulator);
	}
	
	public GraphViewPanel buildView(Workset workset) {
		return createGraphViewPanel(workset, createGraph());
	}

	@Override
	public String prepareTitle(String title) {
		if (title == null) {	
			return windowTitle;
		} else {
			return "[G] " + title;
		}
	}
	
	@Override
	public boolean canObjectBeAdded(IAnalyzableElement analyzableElement){
		return true;
	}
	
	public AnalyzableElementGraphManipulator<TAnalyzableElement> getElementGraphManipulator() {
		return elementGraphManipulator;
	}
	
	protected abstract String getDefaultWindowTitle();
	protected abstract String getWindowTitle(TAnalyzableElement nodeObject);
	protected abstract boolean refersTo(TAnalyzableElement a, TAnalyzableElement b);	
	protected abstract AnalyzableElementGraphManipulator<TAnalyzableElement> createGraphManipulator(HA graph);
	
	@Override
	protected CDAGraphView createGraphView(Workset workset, Graph2DManipulator elementGraphManipulator){
		CDAGraphView graphView = super.createGraphView(workset, elementGraphManipulator);
		graphView.addViewMode(createEditMode(elementGraphManipulator));
		return graphView;
	}
	
	/**
	 * The start element gets its own node and a realizer marked as start node, which keeps the
	 * popup from offering to remove it. The controller's initial mode then picks which hook adds
	 * neighbours; standalone or any other mode leaves the single node.
	 */
	protected AnalyzableElementGraphManipulator<TAnalyzableElement> createGraph(TAnalyzableElement nodeObject){
		AnalyzableElementGraphManipulator<TAnalyzableElement> graph = createGraph();
		Y node = graph.createNode();
		AnalyzableElementRealizer<TAnalyzableElement> realizer = getRealizerFactory().newRealizerOn(nodeObject);
		realizer.beStartNode();
		graph.getGraph().A(node, realizer);
		switch (myGraphController().getInitialGraphMode()){
		case GM_DIRECT_DEPENDENCIES:
			addDirectDependenciesToGraph(graph, nodeObject);
			break;
		case GM_HIERARCHY:
			addHierarchyDependenciesToGraph(graph, nodeObject);
			break;
		case GM_STANDALONE:
		default:
			break;
		}
		return graph;
	}

	protected void addDirectDependenciesToGraph(AnalyzableElementGraphManipulator<TAnalyzableElement> graph, TAnalyzableElement nodeObject){
	}
	
	protected void addHierarchyDependenciesToGraph(AnalyzableElementGraphManipulator<TAnalyzableElement> graph, TAnalyzableElement nodeObject){
	}
	
	protected AnalyzableElementGraphManipulator<TAnalyzableElement> createGraph(TAnalyzableElement[] dependantsOfElement){
		AnalyzableElementGraphManipulator<TAnalyzableElement> graph = createGraph();
		graph.addObjectsToGraph(dependantsOfElement);
		return graph;
	}
	
	protected AnalyzableElementGraphManipulator<TAnalyzableElement> createGraph(){
		return getOrCreateGraphManipulator(new HA());
	}
	
	/**
	 * Reuses the stored manipulator only when it already wraps this exact graph instance,
	 * otherwise a new one replaces it in the field. Since createGraph() passes a fresh graph each
	 * time, each build ends with a new stored manipulator.
	 */
	protected AnalyzableElementGraphManipulator<TAnalyzableElement> getOrCreateGraphManipulator(HA graph){
		if (getElementGraphManipulator() == null){
			setElementGraphManipulator(createGraphManipulator(graph));
		} else {
			if (getElementGraphManipulator().getGraph() != graph){
				setElementGraphManipulator(createGraphManipulator(graph));
			}
		}
		return getElementGraphManipulator();
	}
	
	/**
	 * Checks both directions independently, so two elements referring to each other get one edge
	 * each way; the node itself is skipped. Every other node's realizer must be an
	 * AnalyzableElementRealizer, since its model is read through that cast.
	 */
	protected void addEdgesToOtherNodes(HA graph, Y node, TAnalyzableElement nodeObject) {
		Y[] nodes = graph.ä();
		for (int nodeIndex = 0; nodeIndex < nodes.length; nodeIndex++) {
			if (nodes[nodeIndex] != node) {
				IAnalyzableElement nodeModel = ((AnalyzableElementRealizer<?>) graph.f(nodes[nodeIndex])).getModel();
				if (refersTo(nodeObject, (TAnalyzableElement)nodeModel) && !graph.B(node, nodes[nodeIndex])) {
					@SuppressWarnings("rawtypes")
					AnalyzableElementDependencyEdgeRealizer edgeRealizer = getRealizerFactory().newRealizerOn(
							nodeObject, nodeModel);
					graph.A(node, nodes[nodeIndex], edgeRealizer);
				}
				if (refersTo((TAnalyzableElement)nodeModel, nodeObject) && !graph.B(nodes[nodeIndex], node)) {
					@SuppressWarnings("rawtypes")
					AnalyzableElementDependencyEdgeRealizer edgeRealizer = getRealizerFactory().newRealizerOn(
							nodeModel, nodeObject);
					graph.A(nodes[nodeIndex], node, edgeRealizer);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected AnalyzableElementGraphViewController graphViewController(){
		return (AnalyzableElementGraphViewController)getController();
	}
	
	protected void setElementGraphManipulator(AnalyzableElementGraphManipulator<TAnalyzableElement> elementGraphManipulator) {
		this.elementGraphManipulator = elementGraphManipulator;
	}
	
	protected RealizerFactory getRealizerFactory(){
		return RealizerFactory.instance();
	}
	
}
