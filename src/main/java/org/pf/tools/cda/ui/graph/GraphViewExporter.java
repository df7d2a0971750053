package org.pf.tools.cda.ui.graph;

import A.H.G;
import A.I.HA;
import A.I.P;

import java.io.FileOutputStream;
import java.io.IOException;

import org.pf.file.FileUtil;

/**
 * Class responsible for the exporting of a graph view with respect to a given
 * GraphExportConfiguration.
 */
public class GraphViewExporter {

	/**
	 * Exports a graph view with respect to the given GraphExportConfiguration.
	 * @param configuration the GraphExportConfiguration which holds all necessary information.
	 * @param source the graph view holding the graph to export.
	 * @return A boolean value indicating if the graph export was successful.
	 */
	public boolean export(GraphExportConfiguration configuration, P source) {
		HA graph = source.getGraph2D();
		// Exports through a separate view on the same graph, set up from the configured clip mode
		// and the source view. Returns false when opening or writing the output file fails.
		P exportView = new P(graph);
		graph.A(exportView);
		YUtil.current().newViewPortConfigurator(configuration.getClipMode(), source).A(exportView);
		G handler = configuration.getIOHandler();
		try {
			FileOutputStream out = new FileOutputStream(configuration.getFileName());
			try {
				handler.A(exportView.getGraph2D(), out);
			} catch (IOException x) {
				x.printStackTrace();
				return false;
			} finally {
				// The stream is closed whether or not writing succeeded.
				fileUtil().close(out);
			}
			return true;
		} catch (IOException x) {
			x.printStackTrace();
			return false;
		} finally {
			// After the export, whether or not it succeeded, the call made above with the export
			// view is repeated with the source view.
			graph.A(source);
		}
	}
	
	protected FileUtil fileUtil() {
		return FileUtil.current();
	}
}
