/*
 * Builds the preferences wizard window: a title key and a tabbed pane holding one tab for the
 * graph page.
 */
package org.pf.tools.cda.ui.prefwizard;

import java.awt.Component;

import javax.swing.JTabbedPane;

import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

public class PreferencesWizardViewBuilder extends AWizardViewBuilder {

    public PreferencesWizardViewBuilder(PreferencesWizardController controller) {
        super(controller);
    }

    @Override
    protected String getTitleTextId() {
        return "window.title.PreferencesWizard"; // NON-NLS
    }

    @Override
    protected JTabbedPane createTabbedPane() {
        JTabbedPane tabPane;

        tabPane = new JTabbedPane();

        // The controller returns the graph page's view built on its preferences, and the page
        // caches that view, so repeated builds reuse the same component.
        Component pane = getMyController().getGraphPreferencesView();
        tabPane.addTab(getText("text.label.PreferencesGraphics"), pane);

        return tabPane;
    }

    protected PreferencesWizardController getMyController() {
        return (PreferencesWizardController) getController();
    }

}
