/*
 * Has no fields or behaviour of its own, only a no-argument constructor.
 */
package org.pf.tools.cda.xpi;

/**
 * The settings a plug-in asked its user for (e.g. an output file), handed back to the plug-in when
 * it creates its worker, e.g. an exporter.
 */
public class PluginConfiguration {

	public PluginConfiguration() {
		super();
	}
}
