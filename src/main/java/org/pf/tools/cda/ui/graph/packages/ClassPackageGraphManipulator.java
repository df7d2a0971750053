/*
 * Specializes the generic analyzable-element graph manipulator for ClassPackage models. It passes
 * the given graph object straight to the base constructor and supplies the typed array factory.
 */
package org.pf.tools.cda.ui.graph.packages;

import A.I.HA;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;

public class ClassPackageGraphManipulator
    extends AnalyzableElementGraphManipulator<ClassPackage> {
  // ---------------------------------------------------------------------------
  // Constructor
  // ---------------------------------------------------------------------------
  public ClassPackageGraphManipulator(HA graph) {
    super(graph);
  }

  // ---------------------------------------------------------------------------
  // Interface
  // ---------------------------------------------------------------------------
  protected ClassPackage[] createModelArray(int size) {
    // Java cannot create a ClassPackage[] from a generic type parameter, so this subclass builds
    // the typed array itself.
    return new ClassPackage[size];
  }
}
