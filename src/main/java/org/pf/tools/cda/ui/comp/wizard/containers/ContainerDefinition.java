package org.pf.tools.cda.ui.comp.wizard.containers;

import org.pf.model.ObservableModel;
import org.pf.tools.cda.base.model.IStringRepresentation;

/** Definition of a single container. */
class ContainerDefinition extends ObservableModel implements IStringRepresentation {

  private String containerBaseName = null;


  /**
   * Gets the container base name.
   * 
   * @return the container base name
   */
  protected String getContainerBaseName() {
    return containerBaseName;
  }


  /**
   * Sets the container base name.
   * 
   * @param aContainerBaseName
   *          the new container base name
   */
  protected void setContainerBaseName(String aContainerBaseName) {
    containerBaseName = aContainerBaseName;
  }

  /**
   * Creates a new instance of class {@link ContainerDefinition}.
   * 
   */
  public ContainerDefinition() {
    super();
  }

  /**
   * Creates a new instance of class {@link ContainerDefinition}.
   * 
   * @param aBaseName
   *          the container base name.
   */
  public ContainerDefinition(String aBaseName) {
    super();
    setContainerBaseName(aBaseName);
  }



  /**
   * Valid only with a non-blank name. As a side effect the stored name is trimmed, so "  core " is
   * kept as "core".
   */
  public boolean isValid() {
    if (getContainerBaseName() == null) return false;
    setContainerBaseName(getContainerBaseName().trim());
    return getContainerBaseName().length() > 0;
  }


  @Override
  public String getStringRepresentation() {
    // Null while no name has been set.
    return getContainerBaseName();
  }


}
