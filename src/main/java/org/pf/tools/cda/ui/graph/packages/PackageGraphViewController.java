/*
 * Controls a package dependency graph window. It declares which graph modes package diagrams
 * support and creates the PackageGraphViewBuilder. It also adds one toggle action that switches
 * edge coloring between a default color and multiple colors. The toggle state lives in
 * usingDefaultColoring. registerActions reads it for the toggle's initial look, and
 * toggleDependencyColoring flips it after each call to the graph manipulator.
 */
package org.pf.tools.cda.ui.graph.packages;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.util.CollectionUtil;
import org.pf.tools.cda.core.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.ui.graph.GraphMode;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;

public class PackageGraphViewController
    extends AnalyzableElementGraphViewController<ClassPackage> {
  // ---------------------------------------------------------------------------
  // Constants
  // ---------------------------------------------------------------------------
  private static final String CONTEXT_ID = "package-graph"; //$NON-NLS-1$
  /**
   * Prefix for this context's action ids, so the toggle id becomes
   * "package-graph.actDependencyColoring".
   */
  private static final String CONTEXT = CONTEXT_ID + '.';

  protected static final String ACT_TOGGLE_DEPENDENCY_COLORING = CONTEXT + "actDependencyColoring"; //$NON-NLS-1$


  /**
   * Action contexts this controller reports: the shared "graph" context plus its own.
   */
  private static final String[] ACTION_CONTEXT_IDS = {
    "graph", //$NON-NLS-1$
    CONTEXT_ID
  };

  /**
   * Package diagrams offer only the standalone and direct-dependency modes; supportsGraphMode
   * checks requested modes against this list.
   */
  private static final GraphMode SUPPORTED_GRAPH_MODES[] = {
    GraphMode.GM_STANDALONE,
    GraphMode.GM_DIRECT_DEPENDENCIES,
  };

  // MUST fit the initial look of the toggle-action used in registerActions()
  private boolean usingDefaultColoring = true;

  // ---------------------------------------------------------------------------
  // Static Interface
  // ---------------------------------------------------------------------------
  public static boolean supportsGraphMode(GraphMode requestedMode) {
    return CollectionUtil.instance().contains(SUPPORTED_GRAPH_MODES, requestedMode);
  }

  // ---------------------------------------------------------------------------
  // Constructor
  // ---------------------------------------------------------------------------
  public PackageGraphViewController(String analyzerName, ClassPackage cp, GraphMode graphMode) {
    super(analyzerName, cp, graphMode);
  }

  public PackageGraphViewController(String analyzerName, ClassPackage[] cps) {
    super(analyzerName, cps);
  }

  public PackageGraphViewController(String analyzerName, PackagesSearchResult result) {
    super(analyzerName, result);
  }

  // ---------------------------------------------------------------------------
  // Interface
  // ---------------------------------------------------------------------------
  protected void registerActions() {
    super.registerActions();
    // The initial toggle state is the inverse of usingDefaultColoring, so the toggle starts
    // unselected while default coloring is on. The string names the toggleDependencyColoring
    // method below.
    registerAction(ACT_TOGGLE_DEPENDENCY_COLORING, "toggleDependencyColoring").
      beToggleStateAction(!usingDefaultColoring);
  }

  protected boolean toggleDependencyColoring() {
    // Each call switches the manipulator's edge colors and then the flag. It returns the new
    // toggle state, which is true right after switching to multiple colors.
    if (usingDefaultColoring) {
      getGraphManipulator().changeEdgesToMultipleColors();
      usingDefaultColoring = false;
    } else {
      getGraphManipulator().changeEdgesToDefaultColor();
      usingDefaultColoring = true;
    }
    return !usingDefaultColoring;
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------
  protected String[] getActionContextIds() {
    return ACTION_CONTEXT_IDS;
  }

  protected PackageGraphViewBuilder getViewBuilder() {
    // The cast holds when the builder in use is the one newViewBuilder returns.
    return (PackageGraphViewBuilder) getGraphViewBuilder();
  }

  // ---------------------------------------------------------------------------
  // Convenience Implementation
  // ---------------------------------------------------------------------------
  protected PackageGraphViewBuilder newViewBuilder() {
    return new PackageGraphViewBuilder(this);
  }
}
