package org.pf.tools.cda.ui.comp.wizard;

import org.pf.text.StringPatternCollection;
import org.pf.tools.cda.base.model.SoftwareComponent;
import org.pf.tools.cda.base.model.Workset;

/**
 * Editable copy of a component's name, description and package patterns. The component itself
 * changes only through assignTo.
 */
public class SoftwareComponentDefinition {

  private Workset workset = null;

  private String name = null;

  private String description = null;

  /**
   * Starts as an empty collection, so it is non-null until a caller sets null.
   */
  private StringPatternCollection packagePatterns = new StringPatternCollection();

  /**
   * Set by the wizard controller on any model change; nothing in this class resets it.
   */
  private boolean isDirty = false;


  protected Workset getWorkset() {
    return workset;
  }


  protected void setWorkset(Workset aWorkset) {
    workset = aWorkset;
  }



  /**
   * Gets the name.
   * 
   * @return the name
   */
  public String getName() {
    return name;
  }


  /**
   * Sets the name.
   * 
   * @param aName
   *          the new name
   */
  protected void setName(String aName) {
    name = aName;
  }


  /**
   * Gets the description.
   * 
   * @return the description
   */
  public String getDescription() {
    return description;
  }


  /**
   * Sets the description.
   * 
   * @param aDescription
   *          the new description
   */
  public void setDescription(String aDescription) {
    description = aDescription;
  }


  /**
   * Gets the package patterns.
   * 
   * @return the package patterns
   */
  public StringPatternCollection getPackagePatterns() {
    return packagePatterns;
  }


  /**
   * Sets the package patterns.
   * 
   * @param aPackagePatterns
   *          the new package patterns
   */
  public void setPackagePatterns(StringPatternCollection aPackagePatterns) {
    packagePatterns = aPackagePatterns;
  }


  public boolean isDirty() {
    return isDirty;
  }


  /**
   * Setter form of isDirty. It is protected, so only classes in this package can mark the
   * definition.
   */
  protected void isDirty(boolean aDirtyFlag) {
    isDirty = aDirtyFlag;
  }



  /**
   * Creates a new instance of class {@link SoftwareComponentDefinition}.
   * 
   * @param aName
   *          the a name
   * @param aWorkset
   *          the workset
   */
  public SoftwareComponentDefinition(String aName, Workset aWorkset) {
    super();
    setName(aName);
    setWorkset(aWorkset);
  }


  /**
   * Creates a new instance of class {@link SoftwareComponentDefinition}.
   * 
   * @param aSwComponent
   *          the a sw component
   */
  public SoftwareComponentDefinition(SoftwareComponent aSwComponent) {
    // Name and workset come from the component here; description and patterns are copied by
    // initFrom.
    this(aSwComponent.getName(), aSwComponent.getWorkset());
    initFrom(aSwComponent);
  }


  /**
   * Assign to.
   * 
   * @param aSoftwareComponent
   *          the a software component
   */
  public void assignTo(SoftwareComponent aSoftwareComponent) {
    aSoftwareComponent.setName(getName());
    aSoftwareComponent.setDescription(getDescription());
    // Overwrites name, description and patterns on the component. The workset is never written
    // back.
    aSoftwareComponent.setPackagePatterns(getPackagePatterns());
  }


  /**
   * Inits the from.
   * 
   * @param aSwComponent
   *          the a sw component
   */
  protected void initFrom(SoftwareComponent aSwComponent) {
    setDescription(aSwComponent.getDescription());
    setPackagePatterns(new StringPatternCollection(aSwComponent.getNamespacePatterns()));
  }

}
