/*
 * Drives the find dialog for a class, package or container. The dialog id chosen at construction
 * decides the kind, and the data model is the SearchSpecification the dialog edits. The view
 * builder asks this controller which kind it serves, to pick its texts.
 */
package org.pf.tools.cda.ui.main.tree;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;
import org.pf.tools.cda.ui.search.SearchSpecification;

public class SearchSpecDialogController extends InputDialogController
{
  protected static final String FIND_CLASS       = "FIND_CLASS_DIALOG";

  protected static final String FIND_PACKAGE     = "FIND_PACKAGE_DIALOG";

  protected static final String FIND_CONTAINER   = "FIND_CONTAINER_DIALOG";


  private SearchSpecification searchSpec = null;

  protected SearchSpecification getSearchSpec()
  {
    return searchSpec;
  }

  protected void setSearchSpec(SearchSpecification iSpec)
  {
    searchSpec = iSpec;
  }

  /**
   * super(iId) must run first, because initInput reads the id through getSearchType when it has to
   * create a default specification.
   */
  public SearchSpecDialogController(String iId,
                                    SearchSpecification iSpec)
  {
    super(iId);
    initInput(iSpec);
  }

  @Override
  public Object getDataModel()
  {
    return getSearchSpec();
  }

  public boolean isForContainer()
  {
    return getId().equals(FIND_CONTAINER);
  }

  public boolean isForPackage()
  {
    return getId().equals(FIND_PACKAGE);
  }
  
  public boolean isForClass()
  {
    return getId().equals(FIND_CLASS);
  }
  
  /**
   * Container takes precedence, then package; any other id, known or not, maps to class. Example:
   * FIND_PACKAGE_DIALOG gives TYPE_PACKAGE.
   */
  public int getSearchType()
  {
    return (isForContainer()) ? SearchSpecification.TYPE_CONTAINER : 
           ((isForPackage()) ? SearchSpecification.TYPE_PACKAGE :
             SearchSpecification.TYPE_CLASS);
  }
  
  protected void initInput(SearchSpecification iSpec)
  {
    SearchSpecification oSpec = null;

    oSpec = iSpec;
    // A given specification is used as is, without checking its type against the dialog id; only
    // null gets a fresh one of the id's type.
    if (oSpec == null)
    {
      oSpec = new SearchSpecification(getSearchType());
    }
    setSearchSpec(oSpec);
  }

  protected EditDialogViewBuilder getViewBuilder()
  {
    return new SearchSpecDialogViewBuilder(this);
  }


}
