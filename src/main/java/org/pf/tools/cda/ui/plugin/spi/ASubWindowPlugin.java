/*
 * Defines what a sub-window plug-in supplies, its menu text and its frame, and holds the host
 * services handed to it, which subclasses read through the protected getter.
 */
package org.pf.tools.cda.ui.plugin.spi;

import java.util.Locale;

import javax.swing.JFrame;

import org.calvero.odem.IExplorationModelObject;
import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;
import org.pf.tools.cda.xpi.IIntegrationService;

/**
 * Base of the plug-ins that show an element of the model in a window of their own. A plug-in is
 * offered in the tree's popup menu for every element it returns an action text for. The host
 * hands it an {@link IIntegrationService} (the workset and a way to close the window) before it
 * asks for the frame, and disposes the plug-in when the window closes. Plug-ins are registered as
 * services of type {@link IPluginActionInfo} and need a public no-argument constructor.
 */
public abstract class ASubWindowPlugin implements IPluginActionInfo {

	/**
	 * Null until the host calls setIntegrationService; createFrame can use it only because the
	 * host sets it before asking for the frame.
	 */
	private IIntegrationService integrationService;

	/**
	 * Returns the label of the popup menu item for the given element, or null if the plug-in is
	 * not offered for it.
	 */
	public abstract String getActionText(Locale locale, IExplorationModelObject element);

	/**
	 * Creates the window showing the given element.
	 */
	public abstract JFrame createFrame(AModelObject element) throws Exception;

	/** Releases what the plug-in holds when its window closed. Does nothing here. */
	public void dispose() {
		// nothing to release by default
	}

	/**
	 * Replaces any earlier service; the last one set is what getIntegrationService returns.
	 */
	public void setIntegrationService(IIntegrationService service) {
		integrationService = service;
	}

	/** Returns the host services of the window the plug-in runs in. */
	protected IIntegrationService getIntegrationService() {
		// Returns null when called before the host supplied a service.
		return integrationService;
	}
}
