package org.pf.tools.cda.ui.graph.pathtracker;

import org.pf.tools.cda.core.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.ui.graph.GraphViewController;

/**
 * Controller for the dependency path view.
 */
public class DependencyPathViewController extends GraphViewController<DependencyPathViewBuilder> {

	private static final String			CONTEXT_ID				= "graph-paths";

	/**
	 * Actions are looked up both in the general "graph" context and in the path-specific context.
	 */
	private static final String[]		ACTION_CONTEXT_IDS		= { "graph", CONTEXT_ID };

	/** The dependency paths. */
	private ClassDependencyPathsData	dependencyPaths			= null;

	/** The dependency paths. */
	protected ClassDependencyPathsData getDependencyPaths() {
		return this.dependencyPaths;
	}

	/** The dependency paths. */
	protected void setDependencyPaths(ClassDependencyPathsData paths) {
		this.dependencyPaths = paths;
	}

	/**
	 * Create the path view controller for the given data.
	 */
	public DependencyPathViewController(String context, ClassDependencyPathsData paths) {
		// The paths are stored only after the superclass constructor has run. Code reached from
		// super(context) sees getDependencyPaths() as null.
		super(context);
		setDependencyPaths(paths);
	}

	/** {@inheritDoc} */
	protected String[] getActionContextIds() {
		return ACTION_CONTEXT_IDS;
	}

	/** Builds the view for the dependency paths. */
	protected void initView() {
		// beReady() runs in finally, so the busy state ends even when building the view throws.
		try {
			beBusy();
			setAssociatedView(getViewBuilder().buildView(getWorkset(), getDependencyPaths()));
		}
		finally {
			beReady();
		}
	}

	/** Returns the view builder of this controller. */
	protected DependencyPathViewBuilder getViewBuilder() {
		return getGraphViewBuilder();
	}

	/**
	 * The new builder keeps this controller, and its prepareTitle() reads the paths back through
	 * it.
	 */
	protected DependencyPathViewBuilder newViewBuilder() {
		return new DependencyPathViewBuilder(this);
	}

}
