/*
 * Supplies right-click menus and expansion candidates for the package graph. The constructor
 * registers two dynamic actions for the edge menu items. They lead to showClassDependenciesInTable
 * and showClassDependenciesInGraph, which pass the edge's dependency to the global action handler.
 * Both the dependency lookup and the dependant lookup go through reduceToThoseNotYetInGraph. That
 * method drops packages hidden by the workset's view filters and packages already shown.
 */
package org.pf.tools.cda.ui.graph.packages;

import A.A.H;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.ClassPackageDependency;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode;

public class PackagePopupMode
    extends AnalyzableElementPopupMode<ClassPackage> {
  // ---------------------------------------------------------------------------
  // Constants
  // ---------------------------------------------------------------------------
  protected static final String ACT_SHOW_CLASS_DETAILS_TABLE = "actShowClassDetailsTable"; //$NON-NLS-1$
  protected static final String ACT_SHOW_CLASS_DETAILS_GRAPH = "actShowClassDetailsGraph"; //$NON-NLS-1$

  // ---------------------------------------------------------------------------
  // Constructor
  // ---------------------------------------------------------------------------
  public PackagePopupMode(AnalyzableElementGraphManipulator<ClassPackage> graphManipulator, PackageGraphViewBuilder viewBuilder) {
    super(graphManipulator, viewBuilder);
    initActions();
  }

  // ---------------------------------------------------------------------------
  // Base Class Implementation
  // ---------------------------------------------------------------------------
  public JPopupMenu getEdgePopup(H edge) {
    // The edge's realizer is cast to the dependency edge realizer to read its dependency, which
    // each menu item then carries as its action argument.
    AnalyzableElementDependency dep = ((AnalyzableElementDependencyEdgeRealizer) getGraph().X(edge)).getDependency();
    JPopupMenu result = new JPopupMenu();
    JMenu menu = new JMenu(getText("action.label.ShowDetails")); //$NON-NLS-1$
    addMenuItemForAction(menu, ACT_SHOW_CLASS_DETAILS_TABLE, getText("action.label.ShowClassDetailsTable"), dep); //$NON-NLS-1$
    addMenuItemForAction(menu, ACT_SHOW_CLASS_DETAILS_GRAPH, getText("action.label.ShowClassDetailsGraph"), dep); //$NON-NLS-1$
    result.add(menu);
    return result;
  }

  protected ClassPackage[] getNotYetVisibleDependencyObjects(ClassPackage model) {
    ClassPackage[] dependencies = model.getDirectReferredPackages();
    // When this check succeeds, the shared empty array is returned without any filtering.
    if (coll().isNullOrEmpty(dependencies)) {
      return ClassPackage.EMPTY_ARRAY;
    }
    return reduceToThoseNotYetInGraph(dependencies, model.getWorkset());
  }

  protected ClassPackage[] getNotYetVisibleDependantObjects(ClassPackage model) {
    // Dependants are obtained by a finder search rather than read from the package, then filtered
    // the same way as dependencies.
    ClassPackage[] dependants = createFinder().findDependantsOfPackage(
        model, "Package-Dependants", null, false); //$NON-NLS-1$
    return reduceToThoseNotYetInGraph(dependants, model.getWorkset());
  }

  protected ClassPackage[] reduceToThoseNotYetInGraph(ClassPackage[] cps, Workset workset) {
    StringFilterCollection viewFilters = workset.getViewFilters();
    // Input order is kept. A package survives only if its name matches no view filter and it is
    // not yet in the graph. For example, of three packages where one is filtered and one is
    // already shown, one is returned.
    List list = new ArrayList(cps.length);
    for (int i = 0; i < cps.length; i++) {
      if ((viewFilters.matches(cps[i].getName()) == false) && notYetInGraph(cps[i])) {
        list.add(cps[i]);
      }
    }
    return ClassPackage.collectionToArray(list);
  }

  protected void initActions() {
    DynamicAction action;
    // These method names and the ClassPackageDependency parameter type must stay in step with
    // showClassDependenciesInTable and showClassDependenciesInGraph below.
    action = new DynamicAction(ACT_SHOW_CLASS_DETAILS_TABLE, this, "showClassDependenciesInTable", new Class[]{ClassPackageDependency.class}); //$NON-NLS-1$
    getActionRegistry().registerAction(action);
    action = new DynamicAction(ACT_SHOW_CLASS_DETAILS_GRAPH, this, "showClassDependenciesInGraph", new Class[]{ClassPackageDependency.class}); //$NON-NLS-1$
    getActionRegistry().registerAction(action);
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------
  protected void showClassDependenciesInTable(ClassPackageDependency dependency) {
    // The dependency comes from the edge menu item built in getEdgePopup.
    getGlobalActionHandler().launchPackageDetailsWindow(dependency);
  }

  protected void showClassDependenciesInGraph(ClassPackageDependency dependency) {
    getGlobalActionHandler().launchDetailsGraphWindow(dependency);
  }
}
