/*
 * Wizard dialog for editing graphics preferences, with a single page. initialize registers the
 * graph page controller under a fixed id. The view builder then asks this controller for that
 * page's view, and the lookup by id hands the stored preferences to the page. The page must
 * therefore be registered before the view is requested.
 */
package org.pf.tools.cda.ui.prefwizard;

import java.awt.Component;

import org.pf.tools.cda.ui.prefwizard.graph.GraphPreferencesPageController;
import org.pf.tools.cda.ui.prefwizard.graph.GraphicsPreferences;
import org.pf.tools.cda.ui.wizard.AWizardDialogController;
import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

public class PreferencesWizardController extends AWizardDialogController {
    /**
     * Key under which the graph page controller is registered and later looked up; both uses read
     * this constant.
     */
    private static final String CTRL_GRAPH_PREFERENCES = "ctrl.graph.preferences"; // NON-NLS

    private GraphicsPreferences preferences = null;

    protected GraphicsPreferences getPreferences() {
        return preferences;
    }

    protected void setPreferences(GraphicsPreferences preferences) {
        this.preferences = preferences;
    }

    public PreferencesWizardController(String id, GraphicsPreferences preferences) {
        super(id);
        setPreferences(preferences);
    }

    @Override
    protected boolean supportsSaveAction() {
        return false;
    }

    @Override
    protected void initialize() {
        super.initialize();

        addSubController(new GraphPreferencesPageController(CTRL_GRAPH_PREFERENCES));
    }

    @Override
    protected AWizardViewBuilder getWizardViewBuilder() {
        return new PreferencesWizardViewBuilder(this);
    }

    protected Component getGraphPreferencesView() {
        return getGraphPreferencesPageController().getView(getPreferences());
    }

    protected GraphPreferencesPageController getGraphPreferencesPageController() {
        return (GraphPreferencesPageController) getSubControllerById(CTRL_GRAPH_PREFERENCES);
    }
}
