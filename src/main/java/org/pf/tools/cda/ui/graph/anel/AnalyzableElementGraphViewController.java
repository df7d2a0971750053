/*
 * Holds the inputs for one element graph window and turns them into a view. Each constructor
 * stores one kind of input: a start element with an initial graph mode, an array of elements,
 * dependency pairs, or a search result that supplies both a start element and found elements.
 * initView then passes whatever is set to the matching buildView overload of the builder and
 * installs the resulting panel.
 */
package org.pf.tools.cda.ui.graph.anel;

import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.core.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.GraphMode;
import org.pf.tools.cda.ui.graph.GraphViewController;
import org.pf.tools.cda.ui.graph.GraphViewPanel;

public abstract class AnalyzableElementGraphViewController<TAnalyzableElement extends IAnalyzableElement> extends GraphViewController<AnalyzableElementGraphViewBuilder> {

	// -------------- protected API -------------------------------------------
	protected TAnalyzableElement getAnalyzableElement(){
		return analyzableElement;
	}

	protected TAnalyzableElement[] getAnalyzableElements(){
		return analyzableElements;
	}
	
	protected void setAnalyzableElements(TAnalyzableElement[] analyzableElements){
		this.analyzableElements = analyzableElements;
	}
	
	protected AnalyzableElementDependency[] getDependencyPairs() {
		return dependencyPairs;
	}
	
	protected void setDependencyPairs(AnalyzableElementDependency[] dependencyPairs) {
		this.dependencyPairs = dependencyPairs;
	}
	
	/**
	 * Read by the builder when it creates the start element's graph; only the start-element
	 * constructor or the setter changes it from GM_STANDALONE.
	 */
	public GraphMode getInitialGraphMode() {
		return initialGraphMode;
	}

	protected void setInitialGraphMode(GraphMode initialGraphMode) {
		this.initialGraphMode = initialGraphMode;
	}	
	protected AnalyzableElementGraphViewController(String windowTitle){
		super(windowTitle);
	}
	
	protected AnalyzableElementGraphViewController(String windowTitle, TAnalyzableElement elementToDisplayDependenciesOn, GraphMode graphMode) {
		super(windowTitle);
		setAnalyzableElement(elementToDisplayDependenciesOn);
		setInitialGraphMode(graphMode);
	}

	protected AnalyzableElementGraphViewController(String windowTitle, TAnalyzableElement[] dependantsOfElement){
		super(windowTitle);
		setAnalyzableElements(dependantsOfElement);
	}

	protected AnalyzableElementGraphViewController(String windowTitle, AnalyzableElementDependency[] dependencyPairs) {
		super(windowTitle);
		setDependencyPairs(dependencyPairs);
	}

	/**
	 * Sets both fields, so initView later builds the initiator as start node and adds every found
	 * object to the same graph.
	 */
	protected AnalyzableElementGraphViewController(String windowTitle, ASearchResult<TAnalyzableElement, TAnalyzableElement> searchResult) {
		super(windowTitle);
		setAnalyzableElement(searchResult.getSearchInitiator());
		setAnalyzableElements(searchResult.getAllFoundObjects());
	}
	
	/**
	 * Dependency pairs take precedence over any elements, and with neither a start element nor an
	 * element array an empty graph is built. beReady sits in finally so the busy state ends even
	 * when building throws.
	 */
	protected void initView() {
		try {
			beBusy();
			GraphViewPanel view = null;
			if (getDependencyPairs() == null) {
				if (getAnalyzableElement() == null && getAnalyzableElements() == null){
					view = getAnalyzableElementViewBuilder().buildView(getWorkset());
				} else {
					view = getAnalyzableElementViewBuilder().buildView(getWorkset(), getAnalyzableElement(), getAnalyzableElements());
				}
			} else {
				view = getAnalyzableElementViewBuilder().buildView(getWorkset(), getDependencyPairs());
			}
			setAssociatedView(view);
		} finally {
			beReady();
		}
	}
	
	@SuppressWarnings("unchecked")
	protected AnalyzableElementGraphViewBuilder<TAnalyzableElement> getAnalyzableElementViewBuilder() {
		// The unchecked cast assumes the builder attached to this controller is an element graph
		// builder of the same element type.
		return (AnalyzableElementGraphViewBuilder<TAnalyzableElement>) getGraphViewBuilder();
	}	
	
	/**
	 * Delegates to the builder, so it returns null until the builder has created a graph.
	 */
	protected AnalyzableElementGraphManipulator<TAnalyzableElement> getElementGraphManipulator() {
		return getAnalyzableElementViewBuilder().getElementGraphManipulator();
	}
	
	// -------------- private members -----------------------------------------
	private TAnalyzableElement analyzableElement = null;
	private TAnalyzableElement[] analyzableElements = null;
	private AnalyzableElementDependency[] dependencyPairs = null;
	private GraphMode initialGraphMode = GraphMode.GM_STANDALONE;

	// -------------- private API ---------------------------------------------
	private void setAnalyzableElement(TAnalyzableElement analyzableElement){
		this.analyzableElement = analyzableElement;
	}
}
