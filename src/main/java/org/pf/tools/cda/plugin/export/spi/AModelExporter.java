package org.pf.tools.cda.plugin.export.spi;

import java.io.IOException;

import org.calvero.odem.IExplorableElement;
import org.calvero.odem.IExplorationContext;

/**
 * Exports elements of the model, e.g. to a file. An exporter plug-in creates it from its
 * configuration; the host then calls {@link #startExport}, {@link #exportElement} once per element
 * in containment order (ancestors first, each element before the elements it contains), and
 * finally {@link #finishExport}, or {@link #abortExport} when the export is canceled or fails.
 */
public abstract class AModelExporter {
	/**
	 * Called once before the first element.
	 *
	 * @param context the workset the exported elements belong to
	 */
	public abstract void startExport(IExplorationContext context) throws IOException;

	/**
	 * Called once for each exported element.
	 */
	public abstract void exportElement(IExplorableElement element) throws IOException;

	/**
	 * Called once after the last element when all elements were exported.
	 */
	public abstract void finishExport() throws IOException;

	/**
	 * Called instead of {@link #finishExport()} when the export is canceled or fails. Does nothing
	 * here.
	 */
	public void abortExport() {
		// nothing to clean up by default
	}
}
