package org.pf.tools.cda.ui.comp.wizard.packages;

import org.pf.model.ObservableModel;
import org.pf.tools.cda.base.model.IStringRepresentation;

/** Definition of a package pattern. */
class PackagePatternDefinition extends ObservableModel implements IStringRepresentation {

  /**
   * Property name the input dialog binds its field to. It must match the
   * getPackagePattern/setPackagePattern accessors.
   */
  static final String ATTR_NAME_PATTERN = "packagePattern";


  private String packagePattern = null;


  /**
   * Gets the package pattern.
   * 
   * @return the package pattern
   */
  protected String getPackagePattern() {
    return packagePattern;
  }


  /**
   * Sets the package pattern.
   * 
   * @param aPackagePattern
   *          the new package pattern
   */
  protected void setPackagePattern(String aPackagePattern) {
    packagePattern = aPackagePattern;
  }



  /**
   * Creates a new instance of class {@link PackagePatternDefinition}.
   * 
   */
  public PackagePatternDefinition() {
    super();
  }



  /**
   * Creates a new instance of class {@link PackagePatternDefinition}.
   * 
   * @param aPattern
   *          the a pattern
   */
  public PackagePatternDefinition(String aPattern) {
    super();
    setPackagePattern(aPattern);
  }


  @Override
  public String getStringRepresentation() {
    // Text shown for this row; null while no pattern is set.
    return getPackagePattern();
  }


  /**
   * Checks if is valid.
   * 
   * @return true, if is valid
   */
  public boolean isValid() {
    if (getPackagePattern() == null) return false;
    setPackagePattern(getPackagePattern().trim());
    // Valid only if non-blank. It trims the stored pattern as a side effect, so " org.* " is kept
    // as "org.*".
    return getPackagePattern().length() > 0;
  }

}
