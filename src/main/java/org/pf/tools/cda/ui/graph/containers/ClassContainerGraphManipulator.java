/*
 * Graph manipulator for class-container nodes: it passes the graph to the generic base and
 * supplies a factory for typed ClassContainer arrays.
 */
package org.pf.tools.cda.ui.graph.containers;

import A.I.HA;

import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;

public class ClassContainerGraphManipulator extends AnalyzableElementGraphManipulator<ClassContainer> {

  public ClassContainerGraphManipulator(HA graph) {
    super(graph);
  }

  /**
   * The generic base cannot create arrays of its element type on its own, so it asks for them here
   * by length.
   */
  protected ClassContainer[] createModelArray(int length) {
    return new ClassContainer[length];
  }
}
