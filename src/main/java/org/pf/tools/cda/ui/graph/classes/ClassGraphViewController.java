package org.pf.tools.cda.ui.graph.classes;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassInformationDependency;
import org.pf.tools.cda.base.util.CollectionUtil;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.GraphMode;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;

/**
 * Controller for class diagrams. It owns the dependency coloring and inheritance-only filter state
 * and the actions that toggle them.
 */
public class ClassGraphViewController extends AnalyzableElementGraphViewController<ClassInformation> {
	
    
	private static final String         CONTEXT_ID                  = "class-graph";
	/**
	 * Action keys are prefixed with the context id and a dot, e.g.
	 * "class-graph.actDependencyColoring".
	 */
	private static final String         CONTEXT                     = CONTEXT_ID + '.';
	
	protected static final String       ACT_TOGGLE_DEPENDENCY_COLORING = CONTEXT + "actDependencyColoring";
	protected static final String 		ACT_TOGGLE_INHERITANCE_FILTER  = CONTEXT + "actInheritanceFiltering";
	
	/**
	 * Actions are looked up in the shared "graph" context as well as in this one.
	 */
	private static final String[] 		ACTION_CONTEXT_IDS  = { "graph", CONTEXT_ID };
    
	/**
	 * Graph modes a class diagram can be opened in, as checked by supportsGraphMode.
	 */
	private static final GraphMode[]    SUPPORTED_GRAPH_MODES   = { 
		GraphMode.GM_STANDALONE, GraphMode.GM_DIRECT_DEPENDENCIES, 
		GraphMode.GM_HIERARCHY 
	};
	
	
	/**
	 * True while edges use the single default color. The toggle state is its negation.
	 */
	private boolean						usingDefaultColoring 	= true;
	private boolean 					onlyInheritanceDependencies = false;
	private boolean 					supportDependencyColoring   = true;
	
	
    
    // get/set
	
	/** Controlles whether it is possible to make the dependencies visible ( in 
	 * diagrams of type "dependencies" ) by using different colors or only by 
	 * using different arrow-heads.
	 * @param newDependencyColoringSupport if it should be possible to use different colors
	 */
	public void setSupportDependencyColoring(final boolean newDependencyColoringSupport) {
		supportDependencyColoring = newDependencyColoringSupport;
	}
	
	/** @return whether it is possible to make the dependencies visible ( in diagrams of 
	 * type "dependencies" ) by using different colors or only by using different arrow-heads
	 */
	public boolean getSupportDependencyColoring() {
		return supportDependencyColoring;
	}
	
	
    public static boolean supportsGraphMode(final GraphMode newGraphMode) {
        return CollectionUtil.instance().contains(SUPPORTED_GRAPH_MODES, newGraphMode);
    }
	

    public ClassGraphViewController(final String newTitle) {
        super(newTitle);
    }
    
    public ClassGraphViewController(final String newTitle, final ClassInformation ciFocus, 
                                    final GraphMode newGraphMode) {
        super(newTitle, ciFocus, newGraphMode);
        // Opening in hierarchy mode starts with the inheritance-only filter on. Other modes and
        // the other constructors leave it off.
        setOnlyInheritanceDependencies(newGraphMode == GraphMode.GM_HIERARCHY);
    }
    
    public ClassGraphViewController(final String newTitle, final ClassInformation[] classInfoArray) {
        super(newTitle, classInfoArray);
    }
    
	public ClassGraphViewController(final String newTitle, final ClassInformationDependency[] aeDependencyArray) {
		super(newTitle, aeDependencyArray);
	}
	
	public ClassGraphViewController(final String newTitle, final ClassesSearchResult cssResult) {
		super(newTitle, cssResult);
	}

	
	protected void registerActions() {
		super.registerActions();
		// The coloring toggle exists only when coloring is supported. Each toggle's initial state
		// must match what its handler returns: multiple colors on, and all dependencies shown.
		if (getSupportDependencyColoring()) {
			registerAction(ACT_TOGGLE_DEPENDENCY_COLORING, "toggleDependencyColoring").
				beToggleStateAction(! usingDefaultColoring);
		}
		registerAction(ACT_TOGGLE_INHERITANCE_FILTER, "toggleInheritanceFiltering").
			beToggleStateAction(! isOnlyInheritanceDependencies());
	}
	
    
	protected boolean toggleDependencyColoring() {
		// Returns the new toggle state, which is true when multiple colors are in use.
		if (usingDefaultColoring) {
			getGraphManipulator().changeEdgesToMultipleColors();
			usingDefaultColoring = false;
		} else {
			getGraphManipulator().changeEdgesToDefaultColor();
			usingDefaultColoring = true;
		}
		return ! usingDefaultColoring;
	}

	
    protected boolean toggleInheritanceFiltering() {
    	final AnalyzableElementGraphManipulator<ClassInformation> aegm = getElementGraphManipulator();
		// After either branch the graph is redrawn and laid out again, so the visible edges match
		// the new filter.
		if (isOnlyInheritanceDependencies()) {
			setOnlyInheritanceDependencies(false);
			aegm.clearDependencyFilter();
		} else {
			aegm.setDependencyFilter(new InheritanceOnlyFilter());
			setOnlyInheritanceDependencies(true);
		}
		aegm.redrawAll();
		updateLayout();
		// Returns true when all dependencies are shown, the same sense as the initial state given
		// in registerActions.
		return ! isOnlyInheritanceDependencies();
    }
    
  
	protected String[] getActionContextIds() {
		return ACTION_CONTEXT_IDS;
	}
	
    
    protected ClassGraphViewBuilder getViewBuilder() {
        return (ClassGraphViewBuilder)getGraphViewBuilder();
    }

    
    protected ClassGraphViewBuilder newViewBuilder() {
        return new ClassGraphViewBuilder(this);
    }


    /** @return whether only dependencies, representing inheritance (extends/implements) should be
     * visible in the current graph
     */
	protected boolean isOnlyInheritanceDependencies() {
		return onlyInheritanceDependencies;
	}
	
	/** controlles whether only dependencies that represent a inheritance (extends/implements)
	 * relationship should be visible or instead all dependencies
	 * @param newOnlyInheritanceDependencies flag indicating how dependencies should be filtered.
	 */
	protected void setOnlyInheritanceDependencies(final boolean newOnlyInheritanceDependencies) {
		onlyInheritanceDependencies = newOnlyInheritanceDependencies;
	}
	
}
