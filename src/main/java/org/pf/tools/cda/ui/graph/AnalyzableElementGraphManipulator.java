package org.pf.tools.cda.ui.graph;

import A.A.H;
import A.A.Y;
import A.A.Z;
import A.I.HA;

import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.util.IAnalyzableElementDependencyFilter;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

/**
 * Abstract basic super class used to populate a graph with analyzable elements.
 * Is provided with methods to add elements and their dependencies to the Graph2D
 * and remove them from there.
 * <strong>Use</strong>: Derive, implement {@link #createModelArray(int)} to create
 * temporary arrays used to capture elements from the graph, and add custom methods
 * for populating graphs.
 */
public abstract class AnalyzableElementGraphManipulator<TAnalyzableElement extends IAnalyzableElement> extends Graph2DManipulator {
    /**
     * Indicates the start node kind of a newly added element inside a graph.
     */
    public static final int START_NODE = 1;

    /**
     * Indicates any node.
     */
    public static final int ANY_NODE = 2;

    /**
     * Indicates the end node kind of a newly added element inside a graph.
     */
    public static final int END_NODE = 3;

    /**
     * Never null after construction, because setDependencyFilter swaps a null argument for an
     * allow-all filter. addEdgeFor relies on this and calls matches without a null check.
     */
    private IAnalyzableElementDependencyFilter<TAnalyzableElement> dependencyFilter;

    /**
     * Creates a manipulator on the given graph. Simply provides several layers of abstraction
     * on top of the graph.
     *
     * @param graph the graph to show the elements on.
     */
    public AnalyzableElementGraphManipulator(HA graph) {
        super(graph);
        // Installs the allow-all filter before any edge is added. A subclass override of
        // createAllDependenciesFilter runs here, before the subclass's own field initializers and
        // constructor body.
        clearDependencyFilter();
    }

    /**
     * Adds all given elements to the graph.
     *
     * @param elements Elements to add.
     */
    public void addObjectsToGraph(TAnalyzableElement[] elements) {
        for (int i = 0; i < elements.length; i++) {
            addObjectToGraph(elements[i]);
        }
    }

    /**
     * Adds the given elements to the graph and uses the first one it receives as the
     * start element on the graph, and the last one as the ending node.
     *
     * @param elements Elements to add and configure for layouting.
     */
    public void addObjectsToGraphWithStartEnd(TAnalyzableElement[] elements) {
        addObjectsToGraph(elements);
        // Requires at least one element. With a single element, that element becomes both the
        // start node and the end node.
        AnalyzableElementRealizer realizer = findElementRealizerInGraph(elements[0]);
        if (realizer != null) {
            realizer.beStartNode();
        }
        realizer = findElementRealizerInGraph(elements[elements.length - 1]);
        if (realizer != null) {
            realizer.beEndNode();
        }
    }

    /**
     * Adds a new node to the graph and connects it automatically to all other
     * nodes existing in the graph (if there are any left connections).
     *
     * @param element Element to add. The matching node is then created automatically including layout.
     */
    public void addObjectToGraph(TAnalyzableElement element) {
        addObjectToGraph(element, ANY_NODE);
    }

    /**
     * Adds a new node to the graph and connects it automatically to all other
     * nodes existing in the graph (if there are any left connections), marking it
     * according to the given node position.
     *
     * @param element Element to add. The matching node is then created automatically including layout.
     * @param nodePosition indicates the position of the node within the graph, may be START_NODE, ANY_NODE, or END_NODE.
     */
    public void addObjectToGraph(TAnalyzableElement element, int nodePosition) {
        // create new node for the class
        AnalyzableElementRealizer realizer = getRealizerFactory().newRealizerOn(element);
        // Any other value, including ANY_NODE, leaves the realizer unmarked.
        switch (nodePosition) {
            case START_NODE:
                realizer.beStartNode();
                break;
            case END_NODE:
                realizer.beEndNode();
                break;
        }
        // connect nodes with all known dependencies
        Y newNode = getGraph().B(realizer);
        // Edges are created only after the node is in the graph, so both directions to every node
        // already present can be checked. Elements added later create their own edges back to this
        // node.
        addEdgesToOtherNodes(newNode, element);
    }

    /**
     * Each dependency only ensures that both of its elements have nodes. Edges come from refersTo
     * in addEdgesToOtherNodes, not from the dependency object.
     */
    public void addDependenciesToGraph(AnalyzableElementDependency[] dependencys) {
        for (int i = 0; i < dependencys.length; i++) {
            addDependencyToGraph(dependencys[i]);
        }
    }

    public void addDependencyToGraph(AnalyzableElementDependency<TAnalyzableElement, TAnalyzableElement> dependency) {
        IAnalyzableElement sourceElement = dependency.getSourceElement();
        // A source that already has a node keeps its current marking. Only a newly added source is
        // marked as a start node.
        if (null == findNodeInGraph((TAnalyzableElement) sourceElement)) {
            addObjectToGraph((TAnalyzableElement) sourceElement, START_NODE);
        }
        IAnalyzableElement targetElement = dependency.getTargetElement();
        if (null == findNodeInGraph((TAnalyzableElement) targetElement)) {
            // The target is added unmarked. If the source and target are the same element, the
            // second lookup finds the node just created and adds nothing.
            addObjectToGraph((TAnalyzableElement) targetElement);
        }
    }

    /**
     * Returns the node for the given element on this graph manipulator.
     * <br/>
     * (CAUTION: O(n) - operation!).
     *
     * @param element the element to find the node for.
     * @return null, if no such node exists, else the node.
     */
    public Y findNodeInGraph(TAnalyzableElement element) {
        AnalyzableElementRealizer realizer = findElementRealizerInGraph(element);
        if (null == realizer) {
            return null;
        }
        return realizer.getNode();
    }

    /**
     * Returns the realizer for the given element on this graph manipulator.
     * <br/>
     * (CAUTION: O(n) - operation!).
     *
     * @param element the element to find the realizer for.
     * @return null, if no such realizer exists, else the realizer.
     */
    public AnalyzableElementRealizer findElementRealizerInGraph(TAnalyzableElement element) {
        Y[] nodes = getGraph().ä();
        for (int i = 0; i < nodes.length; i++) {
            AnalyzableElementRealizer realizer = (AnalyzableElementRealizer) getGraph().f(nodes[i]);
            // Matches by identity (==), not equals. The first node whose model is this very
            // instance wins. Every node realizer must be an AnalyzableElementRealizer or the cast
            // throws.
            if (realizer.getModel() == element) {
                return realizer;
            }
        }
        return null;
    }

    /**
     * Returns the relationship edge for the given elements on this graph
     * manipulator.<br/>
     * (CAUTION: O(n) - operation!).
     *
     * @param sourceElement the source element of the searched connection.
     * @param targetElement the target element of the searched connection.
     * @return Null, if no such edge exists, else the edge.
     */
    public H findEdgeInGraph(TAnalyzableElement sourceElement, TAnalyzableElement targetElement) {
        AnalyzableElementDependencyEdgeRealizer realizer = findEdgeRealizerInGraph(sourceElement, targetElement);
        if (null == realizer) {
            return null;
        }
        return realizer.getEdge();
    }

    /**
     * Edge direction matters: (a, b) does not find an edge from b to a. Both elements are compared
     * by identity. Returns null when no edge matches.
     */
    public AnalyzableElementDependencyEdgeRealizer findEdgeRealizerInGraph(TAnalyzableElement sourceElement,
                                                                      TAnalyzableElement targetElement) {
        H[] edges = getGraph().Ó();
        for (int i = 0; i < edges.length; i++) {
            AnalyzableElementDependencyEdgeRealizer realizer = (AnalyzableElementDependencyEdgeRealizer) getGraph()
                    .X(edges[i]);
            AnalyzableElementDependency dependency = realizer.getDependency();
            if ((dependency.getSourceElement() == sourceElement) && (dependency.getTargetElement() == targetElement)) {
                return realizer;
            }
        }

        return null;
    }

    /**
     * Returns true if a node for the given element does exist already.
     *
     * @param element the element to look for.
     * @return true if it exists on this graph, else false.
     */
    public boolean isElementInGraph(TAnalyzableElement element) {
        return null != findNodeInGraph(element);
    }

    /**
     * Removes the matching node from the graph and also removes its edges.
     *
     * @param element the element for which the node should be removed.
     */
    public void removeElementFromGraph(TAnalyzableElement element) {
        // Does nothing when the element has no node.
        Y node = findNodeInGraph(element);
        if (null != node) {
            Z iter = node.I();
            while (iter.C()) {
                H edge = iter.K();
                getGraph().H(edge);
                iter.B();
            }
            // The node is removed only after its edges have been removed in the loop above.
            getGraph().B(node);
        }
    }

    /**
     * Reads the model of all nodes in the graph and then redraws the graph with the
     * current criteria.
     */
    public void redrawAll() {
        // Elements must be collected before removeAll, because afterwards the graph holds no nodes
        // to read them from.
        IAnalyzableElement[] elements = collectElementsFromGraph();
        removeAll();
        // Nodes are re-added as ANY_NODE, so start and end markings are not restored. Edges are
        // rebuilt through the current dependency filter.
        addObjectsToGraph((TAnalyzableElement[]) elements);
    }

    /**
     * Clears the used dependency filter so that all dependencies will match.
     */
    public void clearDependencyFilter() {
        setDependencyFilter(null);
    }

    /**
     * Returns the dependency filter of this graph manipulator.
     *
     * @return dependency filter of this graph manipulator.
     */
    public IAnalyzableElementDependencyFilter<TAnalyzableElement> getDependencyFilter() {
        return dependencyFilter;
    }

    /**
     * Sets a new filter for dependencies to be shown in the graph.
     *
     * @param dependencyFilter set a new filter for dependencies to be shown in the graph.
     *            If {@code null} is given, then an "allow-all" filter is created and used instead.
     */
    public void setDependencyFilter(IAnalyzableElementDependencyFilter<TAnalyzableElement> dependencyFilter) {
        // Passing null is the same as calling clearDependencyFilter.
        if (null == dependencyFilter) {
            this.dependencyFilter = createAllDependenciesFilter();
        } else {
            this.dependencyFilter = dependencyFilter;
        }
    }

    /**
     * Creates a new generic array of the given size.
     *
     * @param size size of the array to create.
     * @return new array of the given generic type and size.
     */
    protected abstract TAnalyzableElement[] createModelArray(int size);


    /**
     * Creates edges for all dependencies between the new node and the other nodes in the graph.
     *
     * @param newNode Node to create new dependency edges for.
     * @param nodeElement Element to create associations to.
     */
    protected void addEdgesToOtherNodes(Y newNode, TAnalyzableElement nodeElement) {
        Y[] nodes = getGraph().ä();
        for (int i = 0; i < nodes.length; i++) {
            // Skips the new node itself, so an element that refers to itself gets no self-loop
            // edge here.
            if (nodes[i] != newNode) {
                // determine source and target elements of edge
                IAnalyzableElement anotherNodeElement = getElementFromNode(nodes[i]);
                // Both directions are checked separately. Two elements that refer to each other
                // get two edges, one per direction.
                if (nodeElement.refersTo(anotherNodeElement)) {
                    if (!getGraph().B(newNode, nodes[i])) {
                        // Even when this branch is reached, addEdgeFor may still add nothing if
                        // the dependency filter rejects the dependency.
                        addEdgeFor(nodeElement, (TAnalyzableElement) anotherNodeElement, newNode, nodes[i]);
                    }
                }
                if (anotherNodeElement.refersTo(nodeElement)) {
                    if (!getGraph().B(nodes[i], newNode)) {
                        addEdgeFor((TAnalyzableElement) anotherNodeElement, nodeElement, nodes[i], newNode);
                    }
                }
            }
        }
    }

    /**
     * Adds an edge between two nodes in the graph, if the dependency filter matches.
     *
     * @param sourceElement the source element of the relationship.
     * @param targetElement the target element of the relationship.
     * @param sourceNode source node of relationship.
     * @param targetNode target node of relationship.
     */
    protected void addEdgeFor(TAnalyzableElement sourceElement, TAnalyzableElement targetElement, Y sourceNode, Y targetNode) {
        AnalyzableElementDependencyEdgeRealizer realizer;
        realizer = getRealizerFactory().newRealizerOn(sourceElement, targetElement);
        AnalyzableElementDependency dependency = realizer.getDependency();
        // A realizer is created for every candidate dependency but is used only when the filter
        // accepts it.
        if (getDependencyFilter().matches(dependency)) {
            getGraph().A(sourceNode, targetNode, realizer);
        }
    }

    /**
     * Creates a new default filter which allows all dependencies.
     *
     * @return a new default filter which allows all dependencies.
     */
    protected IAnalyzableElementDependencyFilter<TAnalyzableElement> createAllDependenciesFilter() {
        return new IAnalyzableElementDependencyFilter<TAnalyzableElement>() {
            public boolean matches(AnalyzableElementDependency<TAnalyzableElement, TAnalyzableElement> dependency) {
                return true;
            }
        };
    }

    /**
     * Assumes the node's realizer is an AnalyzableElementRealizer. The unchecked cast to
     * TAnalyzableElement is not verified at run time.
     */
    protected TAnalyzableElement getElementFromNode(Y node) {
        AnalyzableElementRealizer realizer = (AnalyzableElementRealizer) getGraph().f(node);
        return (TAnalyzableElement) realizer.getModel();
    }

    /**
     * Assembles all elements currently shown on the graph
     * to the returned array.
     *
     * @return the elements of all nodes in the graph.
     */
    protected TAnalyzableElement[] collectElementsFromGraph() {
        Y[] nodes = getGraph().ä();
        // Generic arrays cannot be created directly in Java. createModelArray supplies an array of
        // the real element type, so the cast on return holds.
        IAnalyzableElement[] elements = createModelArray(nodes.length);
        for (int i = 0; i < nodes.length; i++) {
            elements[i] = getElementFromNode(nodes[i]);
        }
        return (TAnalyzableElement[]) elements;
    }

    /**
     * Every manipulator shares the single factory instance. Subclasses may override this to supply
     * another factory.
     */
    protected RealizerFactory getRealizerFactory() {
        return RealizerFactory.instance();
    }
}
