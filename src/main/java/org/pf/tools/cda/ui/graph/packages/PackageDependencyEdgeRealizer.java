/*
 * Draws one package-to-package dependency edge. It holds a ClassPackageDependency that is either
 * passed in or built from a source and a target package. The generic base reaches that model
 * through getDependency. useSpecificColor picks the line color by comparing the containers of the
 * two packages.
 */
package org.pf.tools.cda.ui.graph.packages;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.ClassPackageDependency;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;

public class PackageDependencyEdgeRealizer
    extends AnalyzableElementDependencyEdgeRealizer<ClassPackage> {
  // ---------------------------------------------------------------------------
  // Attributes
  // ---------------------------------------------------------------------------
  private ClassPackageDependency packageDependency = null;

  // ---------------------------------------------------------------------------
  // Interface Attributes
  // ---------------------------------------------------------------------------
  public ClassPackageDependency getPackageDependency() {
    return packageDependency;
  }

  protected void setPackageDependency(ClassPackageDependency packageDependency) {
    this.packageDependency = packageDependency;
  }

  // ---------------------------------------------------------------------------
  // Constructor
  // ---------------------------------------------------------------------------
  public PackageDependencyEdgeRealizer(ClassPackageDependency dependency) {
    setPackageDependency(dependency);
  }

  public PackageDependencyEdgeRealizer(ClassPackage source, ClassPackage target) {
    // Wraps the pair in a new dependency object, so both constructors end in the same kind of
    // stored state.
    setPackageDependency(new ClassPackageDependency(source, target));
  }

  // ---------------------------------------------------------------------------
  // Implementation Base Class AnalyzableElementDependencyEdgeRealizer
  // ---------------------------------------------------------------------------
  public ClassPackageDependency getDependency() {
    return getPackageDependency();
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------
  public void useSpecificColor() {
    // The containers are compared with equals: two packages in the same container get
    // SAME_CONTAINER_COLOR, and every other pair gets ALIEN_COLOR.
    if (getSource().getContainer().equals(getTarget().getContainer())) {
      setLineColor(SAME_CONTAINER_COLOR);
    } else {
      setLineColor(ALIEN_COLOR);
    }
  }

  // ---------------------------------------------------------------------------
  // Getter Implementation
  // ---------------------------------------------------------------------------
  protected ClassPackage getSource() {
    return getPackageDependency().getSource();
  }

  protected ClassPackage getTarget() {
    return getPackageDependency().getTarget();
  }
}
