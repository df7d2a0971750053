/*
 * Edits a software component's package patterns as rows of a one-column table, and
 * workOnDefinitions must run before any action. It stores the definition, copies the unassigned
 * packages and turns each pattern string into a PackagePatternDefinition row. The new, edit and
 * add-from-list actions open modal dialogs whose results come back to the accept methods named in
 * each launch call. Every accepted change and every delete goes through postChangeProcessing,
 * which rebuilds the definition's patterns from the rows, notifies the parent and refreshes the
 * table.
 */
package org.pf.tools.cda.ui.comp.wizard.packages;

import java.util.ArrayList;
import java.util.List;

import org.pf.text.StringPatternCollection;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.ui.comp.wizard.SoftwareComponentDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;
import org.pf.tools.cda.ui.packages.selection.PackageSelectionDialogController;
import org.pf.tools.cda.ui.packages.selection.PackageSelectionModel;

/** Controller of a one column table editing package patterns. */
public class PackagePatternsEditorController extends OneColumnTableEditorController {


  /**
   * This id is shared by the new and edit pattern input dialogs.
   */
  private static final String MODAL_DIALOG = "package.patterns.editor.dialog";
  /**
   * This action id is registered in registerActions and used for the Add button by the view
   * builder.
   */
  static final String ACT_ADD_PACKAGES = "action.edit.add.packages";


  private SoftwareComponentDefinition swComponent = null;

  /**
   * Gets the sw component.
   * 
   * @return the sw component
   */
  protected SoftwareComponentDefinition getSwComponent() {
    return swComponent;
  }


  /**
   * Sets the sw component.
   * 
   * @param aComponent
   *          the new sw component
   */
  protected void setSwComponent(SoftwareComponentDefinition aComponent) {
    swComponent = aComponent;
  }


  private List<ClassPackage> notYetAssignedPackages = null;


  /**
   * Gets the not yet assigned packages.
   * 
   * @return the not yet assigned packages
   */
  protected List<ClassPackage> getNotYetAssignedPackages() {
    return notYetAssignedPackages;
  }


  /**
   * Sets the not yet assigned packages.
   * 
   * @param someClassPackages
   *          the new not yet assigned packages
   */
  protected void setNotYetAssignedPackages(List<ClassPackage> someClassPackages) {
    notYetAssignedPackages = someClassPackages;
  }


  /**
   * Creates a new instance of class {@link PackagePatternsEditorController}.
   * 
   * @param anId
   */
  public PackagePatternsEditorController(String anId) {
    super(anId);
  }


  /**
   * Work on definitions.
   * 
   * @param aSwComponent
   *          the a sw component
   * @param someNotYetAssignedPackages 
   */
  public void workOnDefinitions(SoftwareComponentDefinition aSwComponent, 
      List<ClassPackage> someNotYetAssignedPackages) {
    setSwComponent(aSwComponent);
    // The list is copied, so removing packages in acceptSelectedPackages leaves the caller's list
    // unchanged; a null list makes the ArrayList constructor throw NullPointerException.
    setNotYetAssignedPackages(new ArrayList<ClassPackage>(someNotYetAssignedPackages));
    List<PackagePatternDefinition> defs = createDefinitions(aSwComponent.getPackagePatterns());
    setTableModel(new PackagePatternsTableModel(defs));
  }


  @Override
  protected TableEditorViewBuilder builder() {
    return new PackagePatternsEditorViewBuilder(this);
  }

  
  @Override
  @SuppressWarnings("unchecked")
  protected void executeActionDelete() {
    // Each selected row is removed with the silent call, then a single postChangeProcessing syncs
    // the component and fires one table change.
    for (PackagePatternDefinition definition : (List<PackagePatternDefinition>)getSelectedObjects()) {
      getDefinitionTableModel().removeDefinitionSilent(definition);
    }
    postChangeProcessing();
  }

  
  @Override
  protected void executeActionEdit() {
    PackagePatternDefinition pattern = (PackagePatternDefinition)getSelectedObject();
    // The dialog works on a copy, so the selected row changes only when
    // acceptEditPackagePatternDefinition writes the text back.
    PackagePatternDefinition cloned = new PackagePatternDefinition(pattern.getPackagePattern());
    launchModalDialog(new PackagePatternsInputDialogController(MODAL_DIALOG, cloned),
        "acceptEditPackagePatternDefinition");
  }

  
  protected void acceptEditPackagePatternDefinition(PackagePatternDefinition aEditedPattern) {
    // isValid trims the text and rejects null or blank input. For example, "  org.foo.*  " is
    // stored as "org.foo.*", while "   " leaves the row unchanged.
    if (aEditedPattern.isValid()) {
      ((PackagePatternDefinition)getSelectedObject()).setPackagePattern(
          aEditedPattern.getPackagePattern());
      postChangeProcessing();
    }
  }

  
  @Override
  protected void executeActionNew() {
    // The dialog starts from an empty definition, which is appended only if it passes isValid.
    launchModalDialog(new PackagePatternsInputDialogController(MODAL_DIALOG,
        new PackagePatternDefinition()), "acceptNewPackagePatternDefinition");
  }

  
  protected void acceptNewPackagePatternDefinition(PackagePatternDefinition aNewPattern) {
    if (aNewPattern.isValid()){
      getDefinitionTableModel().addDefinition(aNewPattern);
      postChangeProcessing();
    }
  }

  
  protected void addPackagesFromList() {
    // The dialog offers only packages still present in this controller's copy of the unassigned
    // list.
    launchModalDialog(new PackageSelectionDialogController("dummy", getNotYetAssignedPackages()),
        "acceptSelectedPackages");
  }


  protected void acceptSelectedPackages(PackageSelectionModel aModel) {
    // When nothing was selected, the method returns without changing the table or notifying
    // anyone.
    if (coll().isNullOrEmpty(aModel.getSelectedObjects())) return;
    for (ClassPackage cp : aModel.getSelectedObjects()) {
      getDefinitionTableModel().addDefinition(new PackagePatternDefinition(cp.getName()));
      // Each chosen package becomes a pattern equal to its name and is removed from the list, so a
      // later Add dialog no longer offers it.
      getNotYetAssignedPackages().remove(cp);
    }
    postChangeProcessing();
  }


  /**
   * The component's patterns are replaced before the parent is notified, so the handler of that
   * event already sees the new patterns.
   */
  protected void postChangeProcessing() {
    updateComponentPatterns();
    notifyParent("event:model.changed");
    getTableModel().fireTableModelChanged();
  }

  
  /**
   * The collection is rebuilt from all rows in table order; with no rows the component gets an
   * empty collection.
   */
  protected void updateComponentPatterns() {
    StringPatternCollection patterns = createStringPatternCollection(
        getOneColumnTableModel().getDefinitions());
    getSwComponent().setPackagePatterns(patterns);
  }


  @Override
  protected void registerActions() {
    super.registerActions();
    registerAction(ACT_ADD_PACKAGES, "addPackagesFromList");
  }

  
  private StringPatternCollection createStringPatternCollection(
      List<PackagePatternDefinition> someDefinitions) {
    StringPatternCollection result = new StringPatternCollection();
    for (PackagePatternDefinition pd : someDefinitions)
      result.add(pd.getPackagePattern());
    return result;
  }

  
  private List<PackagePatternDefinition> createDefinitions(StringPatternCollection someDefinitions) {
    List<PackagePatternDefinition> defs = new ArrayList<PackagePatternDefinition>();
    // Each pattern string becomes one row, keeping the collection's order.
    String[] patterns = someDefinitions.getPatternStrings();
    for (int ii = 0; ii < patterns.length; ii++) {
      defs.add(new PackagePatternDefinition(patterns[ii]));
    }
    return defs;
  }

}
