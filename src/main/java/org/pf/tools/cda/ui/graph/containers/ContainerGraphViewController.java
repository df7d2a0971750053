/*
 * Controller for a class-container graph window. Its constructors hand the generic controller
 * either a single focus container with a mode, a container array, or a search result. It supplies
 * the action context ids and a view builder for containers.
 */
package org.pf.tools.cda.ui.graph.containers;

import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.util.CollectionUtil;
import org.pf.tools.cda.core.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.ui.graph.GraphMode;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;

public class ContainerGraphViewController extends AnalyzableElementGraphViewController<ClassContainer>
{
  private static final String CONTEXT_ID = "container-graph";
  /**
   * Returned by getActionContextIds: the general graph context first, then this view's own id.
   */
  private static final String[] ACTION_CONTEXT_IDS = new String[] {
    "graph",
    ContainerGraphViewController.CONTEXT_ID
  };

  private static final GraphMode[] SUPPORTED_GRAPH_MODES = new GraphMode[] {
    GraphMode.GM_STANDALONE,
    GraphMode.GM_DIRECT_DEPENDENCIES
  };
  
  /**
   * Only standalone and direct-dependency modes are listed, so any other GraphMode gives false.
   */
  public static boolean supportsGraphMode(GraphMode graphMode) {
    return CollectionUtil.instance().contains(SUPPORTED_GRAPH_MODES, graphMode);
  }
  
  public ContainerGraphViewController(String title, ClassContainer containerSet, GraphMode graphMode) {
    super(title, containerSet, graphMode);
  }

  public ContainerGraphViewController(String title, ClassContainer[] containerSet) {
    super(title, containerSet);
  }

  public
  ContainerGraphViewController(String title, ContainerSearchResult searchResult) {
    super(title, searchResult);
  }

  protected String[] getActionContextIds() {
    return ACTION_CONTEXT_IDS;
  }

  protected ContainerGraphViewBuilder newViewBuilder() {
    // The builder receives this controller and passes it on to the base builder.
    return new ContainerGraphViewBuilder(this);
  }

}
