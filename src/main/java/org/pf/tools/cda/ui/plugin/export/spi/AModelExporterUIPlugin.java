package org.pf.tools.cda.ui.plugin.export.spi;

import java.awt.Frame;
import java.util.Locale;

import org.calvero.odem.IExplorableElement;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;
import org.pf.tools.cda.xpi.PluginConfiguration;

/**
 * Base of the plug-ins that export the selected element of the model. Each one is offered in the
 * export menus. When the user picks it, the host asks it for a configuration (e.g. the output
 * file) and then for the exporter that the host runs over the element and its contents. Plug-ins
 * are registered as services of type {@link IPluginActionInfo} and need a public no-argument
 * constructor.
 */
public abstract class AModelExporterUIPlugin implements IPluginActionInfo {

	/**
	 * Returns the label of the menu item for the given element (which may be null).
	 */
	public abstract String getActionText(Locale locale, IExplorableElement element);

	/**
	 * Asks the user for the settings of the export.
	 *
	 * @param parent the frame to open dialogs on
	 * @return the settings, or null if the user cancelled
	 */
	public abstract PluginConfiguration getConfiguration(Frame parent);

	/**
	 * Returns the exporter working with the given settings, or null to export nothing.
	 */
	public abstract AModelExporter createExporter(PluginConfiguration configuration);
}
