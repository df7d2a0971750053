/*
 * Declares the operations that UI actions call back into the application for. These cover finding
 * actions by id, opening graph and dependency detail windows, and searching and selecting elements
 * in the tree. They also cover reading the current selection, loading and closing worksets, and
 * starting an analysis.
 */
package org.pf.tools.cda.ui;

import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.ClassContainerDependency;
import org.pf.tools.cda.base.model.ClassPackageDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.IAnalysisResultHandler;
import org.pf.tools.cda.core.io.workset.WorksetReaderException;
import org.pf.tools.cda.ui.graph.GraphMode;
import org.pf.tools.cda.ui.search.SearchSpecification;
import org.pf.tools.cda.ui.table.ITablePresentation;

/**
 * Interface with global methods that are needed by actions.
 */
public interface IGlobalActionHandler {
  public DynamicAction findAction(String actionId);
  public void launchGraphViewOn(IAnalyzableElement element, GraphMode mode);
  public void launchContainerDetailsWindow(ClassContainerDependency dependency);
  public void launchDetailsGraphWindow(AnalyzableElementDependency dependency);
  public void launchPackageDetailsWindow(ClassPackageDependency dependency);
  /**
   * Both search methods take a start path and a SearchSpecification and return a TreePath; the
   * second one also selects what it finds.
   */
  public TreePath findElement(TreePath startPath, SearchSpecification spec);
  public TreePath findAndSelectElementByName(TreePath startPath, SearchSpecification spec);
  public void gotoElement(IAnalyzableElement element);
  public Workset getSelectedWorkset();
  public AModelObject getSelectedModelObject();
  public TreePath getSelectedElementPath();
  /**
   * Callers must handle WorksetReaderException when the named file cannot be read as a workset.
   */
  public Workset loadWorksetFromFile(String fileName) throws WorksetReaderException;
  public void closeWorkset(Workset workset);
  /**
   * The analysis is passed the IAnalysisResultHandler given here, and the boolean outcome is
   * returned to the caller.
   */
  public boolean analyzeAndShowDependencies(IAnalysisResultHandler resultHandler);
  public void decompileAndShowCode();
  public ITablePresentation getTablePresentation();
}
