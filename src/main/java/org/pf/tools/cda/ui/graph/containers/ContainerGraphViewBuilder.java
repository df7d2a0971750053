/*
 * Builds the graph window for class containers by filling in the container-specific hooks of the
 * generic view builder: window titles, the view's transfer handler, the test whether one container
 * refers to another, and how direct dependencies are added. Its factory methods supply the edit
 * mode, whose popup is tied to the graph manipulator and this builder, and a manipulator for
 * container nodes. The controller passed in goes straight to the base class.
 */
package org.pf.tools.cda.ui.graph.containers;

import A.I.HA;
import A.I.P;

import java.awt.datatransfer.DataFlavor;
import java.util.Iterator;

import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.util.FilteredContainers;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.LocalTransferHandler;

public class ContainerGraphViewBuilder extends AnalyzableElementGraphViewBuilder<ClassContainer>
{
  /**
   * The single flavor handed to the view's transfer handler in customizeGraphView.
   */
  protected static final DataFlavor[] CLASS_CONTAINER_FLAVOR_ARRAY = new DataFlavor[] {
    AnalyzableElementTransferable.CLASS_CONTAINER
  };

  public ContainerGraphViewBuilder(ContainerGraphViewController controller) {
    super(controller);
  }

  protected void customizeGraphView(P view) {

    view.setTransferHandler(new LocalTransferHandler(this, CLASS_CONTAINER_FLAVOR_ARRAY));
  }

  protected String getDefaultWindowTitle() {
    return Module.getText("window.title.ContainerDiagram");
  }

  protected String getWindowTitle(ClassContainer focusObject) {

    // The focus container's name fills the placeholder of the localized title text.
    return Module.getText("window.title.ContainerDiagram_0", focusObject.getName());
  }

  protected boolean refersTo(ClassContainer container, ClassContainer refereeCandidate) {
    // The container must be a GenericClassContainer; otherwise the cast throws ClassCastException.
    return ((GenericClassContainer) container).refersTo(refereeCandidate);
  }

  protected void addDirectDependenciesToGraph(AnalyzableElementGraphManipulator<ClassContainer> graphManipulator, ClassContainer focusObject) {

    final GenericClassContainer[] containers =
        focusObject.getDirectReferredContainers();

    // Only what FilteredContainers yields for ClassContainer, taken from the direct referred
    // containers, is added to the graph. Each element goes in through the manipulator. The raw
    // iterator makes the cast below necessary.
    final Iterator filteredElementIterator =
        new FilteredContainers(containers, ClassContainer.class).iterator();

    while (filteredElementIterator.hasNext()) {
      ClassContainer currentContainer = (ClassContainer)filteredElementIterator.next();
      graphManipulator.addObjectToGraph(currentContainer);
    }
  }

  // -- Factory-Methoden

  protected DefaultEditMode createEditMode(Graph2DManipulator graphManipulator) {

    ClassContainerEditMode result = new ClassContainerEditMode();
    // The popup gets the manipulator, cast to the analyzable-element form, and this builder; a
    // manipulator of another type would fail the cast.
    result.setPopupMode(new ContainerPopupMode((AnalyzableElementGraphManipulator) graphManipulator, this));
    return result;
  }

  protected AnalyzableElementGraphManipulator<ClassContainer> createGraphManipulator(HA graph) {
    return new ClassContainerGraphManipulator(graph);
  }

}
