/*
 * Builds the package diagram window on top of the generic analyzable-element view builder. It adds
 * a dependency-coloring toggle to the toolbar and installs a drag-and-drop handler limited to
 * class-package transfers. It also supplies window titles and creates the package-specific
 * manipulator, edit mode and popup mode. When direct dependencies are added, packages whose names
 * match the workset's view filters are left out. myController casts the controller back to the
 * PackageGraphViewController the constructor receives.
 */
package org.pf.tools.cda.ui.graph.packages;

import A.I.HA;
import A.I.P;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JToolBar;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.LocalTransferHandler;

public class PackageGraphViewBuilder
    extends AnalyzableElementGraphViewBuilder<ClassPackage> {
  // ---------------------------------------------------------------------------
  // Constants
  // ---------------------------------------------------------------------------
  protected static final DataFlavor[] CLASS_PACKAGE_FLAVOR_ARRAY =
      {AnalyzableElementTransferable.CLASS_PACKAGE};

  // ---------------------------------------------------------------------------
  // Constructor
  // ---------------------------------------------------------------------------
  public PackageGraphViewBuilder(PackageGraphViewController controller) {
    super(controller);
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------
  public void addButtonsToToolBar(JToolBar toolbar) {
    // Base buttons come first, then a separator, then the package-only toggle, which fixes their
    // order on the toolbar.
    super.addButtonsToToolBar(toolbar);

    toolbar.addSeparator();
    addLocalButtons(toolbar);
  }

  protected void customizeGraphView(P view) {
    view.setTransferHandler(new LocalTransferHandler(this, CLASS_PACKAGE_FLAVOR_ARRAY));
  }

  protected String getDefaultWindowTitle() {
    return Module.getText("window.title.PackageDiagram"); //$NON-NLS-1$
  }

  protected String getWindowTitle(ClassPackage cp) {
    return Module.getText("window.title.PackageDiagram_0", cp.getName()); //$NON-NLS-1$
  }

  protected void addLocalButtons(JToolBar toolbar) {
    // Only the action id is passed here; PackageGraphViewController.registerActions registers that
    // id against toggleDependencyColoring.
    addActionButtonsToToolBar(toolbar, new String[]{
      PackageGraphViewController.ACT_TOGGLE_DEPENDENCY_COLORING
    }
    );
  }

  // ---------------------------------------------------------------------------
  // Implementation Base Class
  // ---------------------------------------------------------------------------
  protected boolean refersTo(ClassPackage cp, ClassPackage other) {
    return cp.refersTo(other);
  }

  protected void addDirectDependenciesToGraph(AnalyzableElementGraphManipulator<ClassPackage> graphManipulator, ClassPackage cp) {
    // A view filter match means the package is hidden, so only referred packages whose names match
    // no filter are added to the graph.
    StringFilterCollection viewFilters = cp.getWorkset().getViewFilters();
    ClassPackage[] dependents = cp.getDirectReferredPackages();
    for (int i = 0; i < dependents.length; i++) {
      if (viewFilters.matches(dependents[i].getName()) == false) {
        graphManipulator.addObjectToGraph(dependents[i]);
      }
    }
  }

  protected DefaultEditMode createEditMode(Graph2DManipulator manipulator) {
    // The cast assumes a package-typed manipulator like the one createGraphManipulator returns.
    // The popup mode uses that manipulator and this builder for its menus.
    ClassPackageEditMode result = new ClassPackageEditMode();

    result.setPopupMode(new PackagePopupMode((AnalyzableElementGraphManipulator<ClassPackage>) manipulator, this));
    return result;
  }

  protected AnalyzableElementGraphManipulator<ClassPackage> createGraphManipulator(HA graph) {
    return new ClassPackageGraphManipulator(graph);
  }

  // ---------------------------------------------------------------------------
  // Convenience Implementation
  // ---------------------------------------------------------------------------
  protected PackageGraphViewController myController() {
    // The constructor only accepts a PackageGraphViewController, which is what this cast relies
    // on.
    return (PackageGraphViewController) getController();
  }
}
