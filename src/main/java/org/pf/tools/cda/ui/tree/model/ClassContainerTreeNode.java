package org.pf.tools.cda.ui.tree.model;

import java.util.Arrays;

import org.pf.bif.filter.IObjectFilter;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.util.CollectionUtil;

/**
 * Tree node class for class containers.
 */
public class ClassContainerTreeNode extends GenericContainerTreeNode {
  private static final long serialVersionUID = 1L;

  // determines if the display filters of the workset are respected for this node
  private boolean displayFilterEnabled = false;

  // -----
  // Getters + Setters
  
  /**
   * @return whether to display only particular packages
   */
  protected boolean getDisplayFilterEnabled() {
    return displayFilterEnabled;
  }

  /**
   * @param displayFilterEnabled display only particular packages?
   */
  protected void setDisplayFilterEnabled(boolean displayFilterEnabled) {
    this.displayFilterEnabled = displayFilterEnabled;
  }

  /**
   * Constructor.
   * @param classContainer the class container for this node
   */
  public ClassContainerTreeNode(GenericClassContainer classContainer) {
    super(classContainer);
    // Starts with only a proxy child, so packages are computed on the first hasChildren call
    // rather than in the constructor.
    initChildren();
  }

  /**
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#toString()
   */
  public String toString() {
    int maxContainerNameLength = Global.getMaxTextLengthForContainerName();
    String name;
    if (getClassContainer().isShortContainerNamesOn()) {
      // display the short version of the container name
      name = getClassContainer().displayString(Global.getClassFolderFilter());
    } else {
      name = getName();
      // Only full names are shortened. The start is kept and the cut part is marked with "/...".
      if (name.length() > maxContainerNameLength) {
        // reduce the length if it is too long...
        name = reduceStringLength(name, maxContainerNameLength, "/", "/...", true);
      }
    }
    if (Global.isTreeShowingContainerVersion() && getClassContainer().hasVersion()) {
      name += " [v" + getClassContainer().getVersion() + "]";
    }
    if (Global.isTreeShowingNumberOfClasses()) {
      name = createClassCountInfo(getClassContainer().getNumberOfContainedClasses(), name);
    }
    return name;
  }

  /**
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#getToolTipText()
   */
  public String getToolTipText() {
    return getName();
  }

  /**
   * Removes all sub nodes and adds a proxy node which will - if accessed - recalculate
   * the list of children.
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#reset()
   */
  public void reset() {
    // An invalid container keeps its current children, so a newly built one has none.
    if (isValid()) {
      // These changes bypass the tree model, so an already displayed tree shows them only after
      // the model is reloaded.
      removeAllChildren();
      add(new ProxyChildNode());      
    }
  }

  /**
   * Checks if a proxy node is the first sub node. If yes, the children are computed.
   * @return true if there is a non-proxy subnode of this node
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#hasChildren()
   */
  public boolean hasChildren() {
    // The first call replaces the proxy. A container without packages therefore reports false from
    // then on, and the computation is not repeated.
    if (hasProxyChild()) {
      calculateChildren();
    }
    return getChildCount() > 0;
  }

  /**
   * @return display filter enabled?
   */
  public boolean isDisplayFilterEnabled() {
    return getDisplayFilterEnabled();
  }

  /**
   * (De-)activates the display filters for this node.
   * @return the current (new) settings
   */
  public boolean toggleDisplayFilterEnabled() {
    // Discards the computed packages; the next hasChildren call rebuilds them with the new
    // setting.
    setDisplayFilterEnabled(!isDisplayFilterEnabled());
    reset();
    return isDisplayFilterEnabled();
  }

  /**
   * @return true if this node has a proxy sub node
   */
  public boolean hasProxyChild() {
    if (getChildCount() == 0) {
      return false;
    }
    // Only the first child is checked, because after reset the proxy is the sole child.
    return ((CDATreeNode) getChildAt(0)).isProxyNode();
  }

  /**
   * Initializes the sub nodes.
   */
  protected void initChildren() {
    reset();
  }

  /**
   * Filters a list of packages via the workset's view filters and removes
   * all packages whose names match any of these filters.
   * 
   * @param packages the list of packages
   * @return the filtered list of packages (may be a subset of the packages parameter)
   */
  protected ClassPackage[] filterPackages(ClassPackage[] packages) {
    // A null or empty array is returned unchanged.
    if (coll().isNullOrEmpty(packages)) {
      return packages;
    }
    // Requires this node to hang below a workset node.
    final StringFilterCollection filters = getWorksetNode().getWorkset().getViewFilters();
    IObjectFilter filter = new IObjectFilter() { 
      public boolean matches(Object o) {
        // Keeps a package only if its name matches none of the view filters.
        return filters.matchesNone(((ClassPackage) o).getName());
      }
    };
    return (ClassPackage[]) coll().copy(packages, filter);
  }
  
  /**
   * Retrieves the list of child nodes.
   * @return true if the set of child nodes is non-empty
   */
  protected boolean calculateChildren() {
    // Removing the proxy first means that even with nothing to add, the node ends up empty and is
    // not computed again.
    removeAllChildren();
    ClassPackage[] packages = getClassContainer().getPackages();
    if (isDisplayFilterEnabled()) {
      // display-filters are enabled -> do not show every package
      packages = filterPackages(packages);
    }
    // return if there are no subnodes to add
    if (coll().isNullOrEmpty(packages)) {
      return false;
    }
    if (Global.isTreePackageSortingOn()) {
      // sort the packages if this option is enabled
      Arrays.sort(packages);
    }
    for (int i = 0; i < packages.length; i++) {
      // Each package node builds its class nodes right away.
      add(new PackageTreeNode(packages[i]));
    }
    return true;
  }

  /**
   * Utility method for accessing the default collection utility instance.
   * @see org.pf.tools.cda.ui.tree.model.CDATreeNode#coll()
   */
  protected CollectionUtil coll() {
    return CollectionUtil.current();
  }
}
