/*
 * Shows a list of dependency cycles in a table and draws the selected cycle in a graph view above
 * it. The constructor stores the cycle result and creates the table sub-controller, which reports
 * selection changes back to valueChanged. That callback reads the selected cycle and passes it to
 * showCircularDependencyInGraph, which redraws the graph and colors the cycle's edges. start
 * selects the first row when the result has cycles.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import A.I.SA;

import java.awt.Color;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.core.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.GraphManipulatorFactory;
import org.pf.tools.cda.ui.graph.GraphWindowBuilder;
import org.pf.tools.cda.ui.graph.GraphWindowController;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;
import org.pf.tools.cda.ui.main.MainController;

public class CircularDependenciesWindowController extends GraphWindowController<AnalyzableElementGraphViewController>
  implements ListSelectionListener
{
  private CircularDependenciesResult dependenciesResult = null;
  private CircularDependencyTableViewController tableViewController = null;
  
  protected CircularDependenciesResult getDependenciesResult()
  {
    return dependenciesResult;
  }

  protected void setDependenciesResult(CircularDependenciesResult dependenciesResult)
  {
    this.dependenciesResult = dependenciesResult;
  }
  
  protected CircularDependencyTableViewController getTableViewController()
  {
    return tableViewController;
  }

  protected void setTableViewController(CircularDependencyTableViewController tableViewController)
  {
    this.tableViewController = tableViewController;
  }

  public CircularDependenciesWindowController(final String text, final MainController mnCtrl, final CircularDependenciesResult dependenciesResult, final AnalyzableElementGraphViewController graphViewController)
  {
    // The result must not be null, since its workset is read before anything else.
    super(text, mnCtrl, dependenciesResult.getWorkset(), graphViewController);
    
    setDependenciesResult(dependenciesResult);
    
    // The result is set first because the table sub-controller is built from it.
    initializeSubController();
  }  
  
  
  @Override
  public void valueChanged(final ListSelectionEvent e)
  {
    final ListSelectionModel selectionModel = (ListSelectionModel)e.getSource();
    IAnalyzableElement[] circle = null;

    // An empty selection maps to an empty array, which clears the graph.
    if (selectionModel.isSelectionEmpty())
    {
      circle = IAnalyzableElement.EMPTY_BASE_ARRAY;
    }
    else
    {
      // Only the lowest selected row is used; with several rows selected, the topmost cycle is
      // shown.
      final int index = selectionModel.getMinSelectionIndex();
      circle = getDependenciesResult().getCycleAt(index);
    }
    
    showCircularDependencyInGraph(circle);
  }
  protected void initializeSubController()
  {
    final CircularDependencyTableViewController tableViewController = new CircularDependencyTableViewController(getDependenciesResult());
    // This controller listens to the table's selection so every change redraws the graph.
    tableViewController.addSelectionChangedListener(this);
    
    setTableViewController(tableViewController);
    addSubController(tableViewController);
  }
  
  @Override
  public void start()
  {
    super.start();

    // With no cycles, no row is selected and the graph stays as built.
    if (!getDependenciesResult().isEmpty())
    {
      getTableViewController().selectFirstRow();
    }
  }
  
  /**
   * Displays the given circular dependency in the graph view.
   * 
   * @param circle
   *        an array containing all nodes forming the circular dependency cycle.
   */
  protected void showCircularDependencyInGraph(final IAnalyzableElement[] circle){
    if (circle.length == 0)
    {
      // clear the graph
      new Graph2DManipulator(getGraphView().getGraph2D()).removeAll();
    }
    else
    {
      // The manipulator is created for the type of the first cycle element, and the graph is
      // cleared before the cycle is added.
      final AnalyzableElementGraphManipulator manipulator = GraphManipulatorFactory.instance().createOn(circle[0], getGraphView().getGraph2D());

      // clear the graph
      manipulator.removeAll();
      
      // add elements
      manipulator.addObjectsToGraphWithStartEnd(circle);

      // color the edges red
      for (int i = 1; i <= circle.length; i++)
      {
        // Walks each consecutive pair and closes the ring: for a cycle of 3, the pairs are (0,1),
        // (1,2) and (2,0), where i equal to the length wraps the second index to 0.
        final int firstIndex = i - 1;
        final int secondIndex = i < circle.length ?  i: 0;
        
        final AnalyzableElementDependencyEdgeRealizer realizer = manipulator.findEdgeRealizerInGraph(circle[firstIndex], circle[secondIndex]);
        
        // A pair with no edge in the graph yields null and is skipped.
        if (realizer != null)
        {
          realizer.setLineColor(Color.RED);
          realizer.setLineType(SA.I);
        }
      }
      
      // The layout is recomputed only after all edges have been colored.
      elementGraphViewBuilder().updateLayout();
    }
  }

  @Override
  protected GraphWindowBuilder newWindowBuilder()
  {
    return new CircularDependenciesWindowBuilder(this);
  }
  
  protected AnalyzableElementGraphViewBuilder elementGraphViewBuilder()
  {
    return (AnalyzableElementGraphViewBuilder)getGraphViewBuilder();
  }  
}
