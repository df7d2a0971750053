/*
 * Popup behavior for container graphs. The edge popup offers a submenu with two actions that show
 * class-level details of that container dependency, one as a table and one as a graph. initActions
 * registers both actions, each bound by method name to a handler taking a
 * ClassContainerDependency. The class also tells the generic popup which referred or referring
 * containers are not yet shown, leaving out containers flagged as not found.
 */
package org.pf.tools.cda.ui.graph.containers;

import A.A.H;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassContainerDependency;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode;

public class ContainerPopupMode extends AnalyzableElementPopupMode<ClassContainer> {
  // -- Konstanten

  protected static final String ACT_SHOW_CLASS_DETAILS_TABLE = "actShowClassDetailsTable";
  protected static final String ACT_SHOW_CLASS_DETAILS_GRAPH = "actShowClassDetailsGraph";

  public
  ContainerPopupMode(AnalyzableElementGraphManipulator<ClassContainer> graphManipulator,
                     ContainerGraphViewBuilder viewBuilder) {

    super(graphManipulator, viewBuilder);
    // Registers the two detail actions at construction, so their ids exist in the registry before
    // getEdgePopup builds items with them.
    initActions();
  }

  // -- Popup mit Optionen zur Anzeige des Klassendiagramms

  public JPopupMenu getEdgePopup(H edge) {
    // Reads the dependency from the edge's realizer; the cast requires each edge realizer here to
    // be an AnalyzableElementDependencyEdgeRealizer, such as ContainerDependencyEdgeRealizer.
    AnalyzableElementDependency dependency = ((AnalyzableElementDependencyEdgeRealizer)getGraph().X(edge)).getDependency();

    JPopupMenu menu = new JPopupMenu();
    JMenu subMenu = new JMenu(getText("action.label.ShowDetails"));

    // Both items carry the same dependency, matching the single ClassContainerDependency parameter
    // the actions were registered with.
    addMenuItemForAction(subMenu, ACT_SHOW_CLASS_DETAILS_TABLE, getText("action.label.ShowClassDetailsTable"), dependency);
    addMenuItemForAction(subMenu, ACT_SHOW_CLASS_DETAILS_GRAPH, getText("action.label.ShowClassDetailsGraph"), dependency);

    menu.add(subMenu);
    return menu;
  }

  // -- Implementation of AnalyzableElementPopupMode

  protected ClassContainer[] getNotYetVisibleDependencyObjects(ClassContainer objectInGraph) {
    final GenericClassContainer[] dependencies =
        objectInGraph.getDirectReferredContainers();
    // Null or empty referred containers return the shared empty array, so
    // reduceToThoseNotYetInGraph never reads length on null.
    if (coll().isNullOrEmpty(dependencies)) return ClassContainer.EMPTY_ARRAY;
    return reduceToThoseNotYetInGraph(dependencies);
  }

  protected ClassContainer[] getNotYetVisibleDependantObjects(ClassContainer objectInGraph) {

    final GenericClassContainer[] dependants =
    createFinder().findDependantsOfContainer(objectInGraph, "Container-Dependants", null, false);

    return reduceToThoseNotYetInGraph(dependants);
  }

  protected ClassContainer[] reduceToThoseNotYetInGraph(GenericClassContainer[] containers)
  {
    final List result = new ArrayList(containers.length);
    for (int i=0; i<containers.length; i++) {
      // Containers flagged as not found are skipped before the graph check, so they are never
      // offered as new nodes.
      if (containers[i].isNotFoundContainer()) continue;
      if (notYetInGraph((ClassContainer)containers[i])) result.add(containers[i]);
    }

    // Input order is kept; for example, A, B not found and C already shown yield just A.
    return ClassContainer.collectionToArray(result) ;
  }

  protected void initActions() {

    // The id, the handler method name and a one-element parameter list of ClassContainerDependency
    // must match the protected methods below, or the action has no method to call.
    DynamicAction action =
        new DynamicAction(ACT_SHOW_CLASS_DETAILS_TABLE,
        this, "showClassDependenciesInTable",
        new Class[] { ClassContainerDependency.class });

    getActionRegistry().registerAction(action);

    action =
        new DynamicAction(ACT_SHOW_CLASS_DETAILS_GRAPH,
        this, "showClassDependenciesInGraph",
        new Class[] { ClassContainerDependency.class });

    getActionRegistry().registerAction(action);
  }

  protected void showClassDependenciesInTable(ClassContainerDependency dependency) {

    // The table and graph handlers differ only in which global launcher receives the dependency.
    getGlobalActionHandler().launchContainerDetailsWindow(dependency);
  }

  protected void showClassDependenciesInGraph(ClassContainerDependency dependency) {

    getGlobalActionHandler().launchDetailsGraphWindow(dependency);
  }

}
