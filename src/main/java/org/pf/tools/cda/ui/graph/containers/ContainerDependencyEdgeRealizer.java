/*
 * Edge realizer for a dependency between two class containers. It holds one
 * ClassContainerDependency, set at construction, and returns it from getDependency, so generic
 * edge code can reach the model behind the edge.
 */
package org.pf.tools.cda.ui.graph.containers;

import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassContainerDependency;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;

public class ContainerDependencyEdgeRealizer extends AnalyzableElementDependencyEdgeRealizer<ClassContainer>
{
  private ClassContainerDependency containerDependency = null;

  protected ClassContainerDependency getContainerDependency() {
    return containerDependency;
  }

  protected void setContainerDependency(ClassContainerDependency containerDependency) {
    this.containerDependency = containerDependency;
  }

  // -- Konstruktor

  public
  ContainerDependencyEdgeRealizer(ClassContainerDependency containerDependency) {

    super();
    setContainerDependency(containerDependency);
  }

  public
  ContainerDependencyEdgeRealizer(ClassContainer container, ClassContainer referredContainer) {

    // Convenience form: the source container comes first and the referred container second,
    // wrapped into a new dependency object.
    this(new ClassContainerDependency(container, referredContainer));
  }

  // -- Accessoren

  @Override
  public
  ClassContainerDependency getDependency() {

    // Returns the stored dependency typed as ClassContainerDependency; it is null only if the
    // constructor was given null.
    return getContainerDependency();
  }

}
