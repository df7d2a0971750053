/*
 * Wizard page controller for graph preferences that builds its view on the first request and
 * caches it.
 */
package org.pf.tools.cda.ui.prefwizard.graph;

import java.awt.Component;

import org.pf.tools.cda.ui.wizard.AWizardPageController;

public class GraphPreferencesPageController extends AWizardPageController {

	public GraphPreferencesPageController(String id) {
		super(id);
	}

	public Component getView(GraphicsPreferences preferences) {
		// Later calls return the cached view and ignore the preferences passed in.
		if (getAssociatedView() == null) {
			setAssociatedView(createView(preferences));
		}
		return getAssociatedView();
	}

	protected Component createView(GraphicsPreferences preferences) {
		return new GraphPreferencesPageViewBuilder(this).buildView(preferences);
	}
}
