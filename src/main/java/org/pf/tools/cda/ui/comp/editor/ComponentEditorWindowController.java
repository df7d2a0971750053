package org.pf.tools.cda.ui.comp.editor;

import java.util.List;

import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.IComponentHolder;
import org.pf.tools.cda.base.model.SoftwareComponent;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.comp.wizard.ComponentWizardController;
import org.pf.tools.cda.ui.comp.wizard.SoftwareComponentDefinition;
import org.pf.tools.cda.ui.main.MainController;

/**
 * Controller for the component editor window.
 */
public class ComponentEditorWindowController extends SubWindowController {

    /**
     * An identifier for controllers in a pop-up window. All controllers used in the window of
     * the software component wizard or for any modal dialog should use this identifier.
     */
    private static final String MODAL_DIALOG = "modal.dialog.controller";
    //
    private ComponentTreeController compTreeController;
    /**
     * Cache of assignable Java packages for the represented candidate components.
     */
    private List<ClassPackage> notYetAssignedPackages = null;

    //
    // ++++++++++++++++++++++++++++++++ Properties +++++++++++++++++++++++++++++++++++++++++++
    /**
     * Controller for tree of associated components.
     */
    protected ComponentTreeController getCompTreeController() {
        return compTreeController;
    }
    public void setCompTreeController(ComponentTreeController controller) {
        compTreeController = controller;
    }

    /**
     * Cache containing all packages from the analyzed workset that have not yet been assigned
     * to any of the known candidate components.
     */
    protected List<ClassPackage> getNotYetAssignedPackages() {
        return notYetAssignedPackages;
    }
    protected void setNotYetAssignedPackages(List<ClassPackage> list) {
        notYetAssignedPackages = list;
    }

    //
    // ++++++++++++++++++++++++++++++++ Constructor/Initialization +++++++++++++++++++++++++++
    /**
     * Constructor.
     * @param parentContext the parent context for i18n texts and actions.
     * @param parentController the parent controller.
     * @param workset the analyzed workset.
     */
    public ComponentEditorWindowController(String parentContext, MainController parentController, Workset workset) {
        super(parentContext, parentController, workset);
    }

    //
    // ++++++++++++++++++++++++++++++++ Methods +++++++++++++++++++++++++++++++++++++++++++++++

    /**
     * Add a new sub component. Runs the wizard for creating a new component associated to
     * the given "holder".
     * @param holder a holder for associated software components.
     */
    protected void addNewComponent(IComponentHolder holder) {
        editComponentWithWizard(holder, null);
    }

    /**
     * Edit the specified candidate component. Runs the wizard for editing an existing component.
     * @param comp the desired candidate component.
     */
    protected void editComponent(SoftwareComponent comp) {
        editComponentWithWizard(comp.getParentComponentHolder(), comp);
    }

    /**
     * Delete the specified candidate component. Removes the given component from the analyzed workset.
     * @param comp the desired candidate component.
     */
    protected void deleteComponent(SoftwareComponent comp) {
        // Passing null refreshes the tree without selecting anything, since the deleted component
        // is gone.
        comp.getParentComponentHolder().removeComponent(comp);
        reflectChangesInTree(null);
    }

    /**
     * Edit the specified software component or create a new one under the given holder,
     * if the component is <code>null</code>.
     * @param holder a possible holder for (new) software components.
     * @param component the existing candidate component, maybe <code>null</code> to add a new component.
     */
    protected void editComponentWithWizard(IComponentHolder holder, SoftwareComponent component) {
        // The loop ends only when an apply step returns true. createNewComponentUnder and
        // acceptComponentChanges always do here, so the wizard runs once. An override returning
        // false reopens it on the same data model.
        boolean myChangesAreDoneAndCanceled = false;// loop condition
        SoftwareComponentDefinition dataModel = createComponentDefinitionOn(component);
        // The wizard receives the cached unassigned packages, which updateComponentModel refills
        // at start and after each change.
        ComponentWizardController wizard = new ComponentWizardController(MODAL_DIALOG, dataModel, getNotYetAssignedPackages());
        // The wizard is a sub-controller only while this method runs and is removed after the
        // loop.
        addSubController(wizard);
        while (!myChangesAreDoneAndCanceled) {
            wizard.start();
            // if the wizard was dismissed via cancel button, then do not change anything
            if (dataModel.isDirty()) {
                // Only the "actAccept" closing action applies the model. Any other closing action
                // discards it.
                if ("actAccept".equals(wizard.getClosingActionId())) {
                    if (component == null) {
                        // create a new component
                        myChangesAreDoneAndCanceled = createNewComponentUnder(holder, dataModel);
                    } else {
                        myChangesAreDoneAndCanceled = acceptComponentChanges(component, dataModel);
                    }
                } else {
                    // other wizard actions than "accept" may have modified the data model
                    myChangesAreDoneAndCanceled = true;
                }
            } else {
                myChangesAreDoneAndCanceled = true;
            }
        }
        removeSubController(wizard);
    }

    /**
     * Add a software component that matches the specified dataModel under the given component holder.
     * @param holder the parent component holder.
     * @param dataModel dataModel/parameter object for the new software component.
     * @return always <code>true</code>.
     */
    protected boolean createNewComponentUnder(IComponentHolder holder, SoftwareComponentDefinition dataModel) {
        SoftwareComponent newComp = createSoftwareComponent(dataModel);
        if (newComp != null) {
            holder.addComponent(newComp);
            reflectChangesInTree(newComp);
        }
        return true;
    }

    /**
     * Apply the data from the given parameter object to the specified candidate component.
     * @param component the modified software component.
     * @param dataModel parameter object with the desired values.
     * @return always <code>true</code>.
     */
    protected boolean acceptComponentChanges(SoftwareComponent component, SoftwareComponentDefinition dataModel) {
        dataModel.assignTo(component);
        reflectChangesInTree(component);
        return true;
    }

    /**
     * Notify the view since the data model has successfully changed.
     * @param newOrModifiedComponent maybe a newly added or modified candidate component.
     */
    protected void reflectChangesInTree(SoftwareComponent newOrModifiedComponent) {
        // Order matters: mark the workset dirty, rebuild the package cache, then update the tree
        // so it shows the new assignments.
        getWorkset().beDirty();
        updateComponentModel();// important to react on new packages and an invalid component model
        Workset modifiedWorkset = getWorkset();
        getCompTreeController().updateTreeDueToChangedModel(modifiedWorkset, newOrModifiedComponent);
    }

    /**
     * Create a new software component in the workset with the data taken from dataModel.
     * @param dataModel the dataModel or parameter object.
     * @return a new component.
     */
    protected SoftwareComponent createSoftwareComponent(SoftwareComponentDefinition dataModel) {
        // acceptComponentChanges also refreshes the tree, before this component is added to its
        // holder. createNewComponentUnder refreshes again after adding it.
        SoftwareComponent newComp = new SoftwareComponent(dataModel.getName(), getWorkset());
        acceptComponentChanges(newComp, dataModel);
        return newComp;
    }

    /**
     * Create a new component definition dataModel, that can be used to either set all attributes
     * of a new candidate component (<code>comp == null</code>) or to change all attributes of
     * a known candidate component.
     * @param comp the candidate component, maybe <code>null</code> for creating a new component.
     * @return a new parameter object for either adding a new or changing an existing candidate component.
     */
    protected SoftwareComponentDefinition createComponentDefinitionOn(SoftwareComponent comp) {
        SoftwareComponentDefinition result;
        if (comp == null) {
            // add new component to container
            //TODO: get String from resources
            result = new SoftwareComponentDefinition("New Component", getWorkset());
        } else {
            // edit existing container
            result = new SoftwareComponentDefinition(comp);
        }
        return result;
    }

    /**
     * Update the component model of the associated workset. Should be done, when the workset's
     * model was modified (at least new or modified packages).
     */
    protected void updateComponentModel() {
        // beReady runs in finally, so the busy state is cleared even if initializing the packages
        // throws.
        beBusy();
        try {
            List<ClassPackage> packageList = getWorkset().getComponentModel().initializePackages();
            setNotYetAssignedPackages(packageList);
        } finally {
            beReady();
        }
    }

    // ++++++++++++++++++++++++++++++++++ Controller stuff ++++++++++++++++++++++++++++++++++++
    //
    @Override
    protected void initialize() {
        // The tree controller must exist before the window builder asks for it when the view is
        // built.
        super.initialize();
        setCompTreeController(new ComponentTreeController());
        addSubController(getCompTreeController());
    }

    @Override
    protected void initView() {
        setFrame(new ComponentEditorWindowBuilder(this).buildView());
    }

    @Override
    protected void initBeforeStart() {
        super.initBeforeStart();
        // Fills the package cache before the tree is populated and before any wizard can use it.
        updateComponentModel();
        getCompTreeController().addWorksetToTree(getWorkset());
    }
}
