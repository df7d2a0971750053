/*
 * Lists, as table rows, the packages that one DependencyInfo refers to, chosen by the display
 * scope and by whether the display filter is on. The constructor stores the dependency info and
 * then fills and sorts the package array, which also fixes the row count.
 */
package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.ui.table.APackageTableModel;

class PackageTableModel extends APackageTableModel {
  private static final long serialVersionUID = 1L;

  private DependencyInfo dependencyInfo = null;
  
  protected DependencyInfo getDependencyInfo() {
    return dependencyInfo;
  }

  protected void setDependencyInfo(final DependencyInfo dependencyInfo) {
    this.dependencyInfo = dependencyInfo;
  }

  public PackageTableModel(final DependencyInfo di, final DependencyTableDisplayOptions tdo) {
    super(di.getWorkset(), tdo);
    
    // Must precede initPackages, because the package lookup reads this field.
    setDependencyInfo(di);
    
    initPackages();
  }

  @Override
  protected void initPackages() {
    packages(referredPackagesFromDependencyInfo());
    // The row count equals the number of packages found, so an empty result yields an empty table.
    setRowCount(packages().length);

    sort(packages());
  }

  protected ClassPackage[] referredPackagesFromDependencyInfo() {

    // Six cases: filter on or off, each with direct, indirect or, for any other scope, all
    // referred packages; with the filter on, the current display filter is passed to the lookup.
    if (isDisplayFilterOn())
    {
      if(getDisplayOptions().isDirectReferredClassesOnlyScope())
      {
        return getDependencyInfo().getDirectlyReferredPackages(getDisplayFilter());
      }
      else if(getDisplayOptions().isIndirectReferredClassesOnlyScope())
      {
        return getDependencyInfo().getIndirectlyReferredPackages(getDisplayFilter());
      }
      else
      {
        return getDependencyInfo().getAllReferredPackages(getDisplayFilter());
      }
    }
    else
    {
      if(getDisplayOptions().isDirectReferredClassesOnlyScope())
      {
        return getDependencyInfo().getDirectlyReferredPackages();
      }
      else if(getDisplayOptions().isIndirectReferredClassesOnlyScope())
      {
        return getDependencyInfo().getIndirectlyReferredPackages();
      }
      else
      {
        return getDependencyInfo().getAllReferredPackages();
      }
    }
  }

  protected DependencyTableDisplayOptions getDisplayOptions() {
    // Casts the options given to the superclass; the constructor only accepts
    // DependencyTableDisplayOptions, so the cast holds for options passed there.
    return (DependencyTableDisplayOptions)getTableDisplayOptions();
  }
}
