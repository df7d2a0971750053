/*
 * Drives three collaborators on whatever thread runs it. The monitor frames the run with start and
 * terminate. The exporter gets a start, one call per element, and then either finish or abort. The
 * listener gets a final canceled flag. One counter numbers the elements across ancestors and
 * content, so the monitor sees a single growing sequence. The walk exports the ancestors first and
 * then recurses depth first over contentOf.
 */
package org.pf.tools.cda.core.export;

import java.util.ArrayList;
import java.util.List;

import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.processing.IProgressMonitor;
import org.pf.tools.cda.core.processing.IRunnableTerminationListener;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;

/**
 * Exports a model element in the background: first its ancestors (workset, container, package),
 * then the element and everything it contains (workset → containers → packages → classes). Each
 * element is reported to the progress monitor with its name before it is handed to the exporter;
 * the export stops when the monitor asks to cancel. At the end the monitor is terminated and the
 * listener is told, in every case.
 */
public class BackgroundExportRunnable implements Runnable {
	private final AModelObject selected;

	private final IProgressMonitor monitor;

	private final AModelExporter exporter;

	private final IRunnableTerminationListener listener;

	/**
	 * Numbers the reported elements from 1 within a run. For a class with all three ancestors, the
	 * workset, container and package get 1, 2 and 3, and the class itself gets 4.
	 */
	private int counter = 0;

	/**
	 * @param selected the element to export
	 * @param monitor shows the progress and can cancel the export
	 * @param exporter receives the elements
	 * @param listener is told when the export has ended
	 */
	public BackgroundExportRunnable(AModelObject selected, IProgressMonitor monitor, AModelExporter exporter,
			IRunnableTerminationListener listener) {
		this.selected = selected;
		this.monitor = monitor;
		this.exporter = exporter;
		this.listener = listener;
	}

	public void run() {
		// Starts true so that every way out except a full completion, an exception included,
		// reports canceled to the listener.
		boolean canceled = true;
		try {
			monitor.startProgressMonitor();
			// The exporter is started with the workset of the selected element, whatever kind the
			// element is.
			exporter.startExport(selected.getWorkset());
			boolean completed = true;
			for (AModelObject ancestor : ancestorsOf(selected)) {
				if (!export(ancestor)) {
					completed = false;
					break;
				}
			}
			// Short-circuits: once an ancestor was canceled, the selected element is not exported
			// at all.
			completed = completed && exportWithContent(selected);
			if (completed) {
				exporter.finishExport();
				canceled = false;
			} else {
				exporter.abortExport();
			}
		} catch (Exception ex) {
			// Any exception from the monitor or the exporter aborts the export, and canceled stays
			// true.
			ex.printStackTrace();
			exporter.abortExport();
		} finally {
			// The nested finally makes sure the listener hears of the end even if terminating the
			// monitor throws.
			try {
				monitor.terminateProgressMonitor();
			} finally {
				listener.runnableFinished(this, canceled);
			}
		}
	}

	/**
	 * Reports the element to the monitor and, unless that cancels, hands it to the exporter.
	 *
	 * @return false if the export was canceled
	 */
	protected boolean export(AModelObject element) throws Exception {
		counter++;
		// Only the element name is passed as info. A false return stops before the exporter sees
		// the element, but the counter has still advanced.
		if (!monitor.showProgress(counter, new Object[] { element.getName() })) {
			return false;
		}
		exporter.exportElement(element);
		return true;
	}

	/**
	 * Exports the element, then the elements it contains, depth first.
	 *
	 * @return false if the export was canceled
	 */
	protected boolean exportWithContent(AModelObject element) throws Exception {
		if (!export(element)) {
			return false;
		}
		for (AModelObject child : contentOf(element)) {
			// A cancel deep in the tree returns false up through every level, so no later sibling
			// is exported.
			if (!exportWithContent(child)) {
				return false;
			}
		}
		return true;
	}

	/** Returns the ancestors of the element, outermost first. */
	protected List<AModelObject> ancestorsOf(AModelObject element) {
		List<AModelObject> ancestors = new ArrayList<>();
		if (element instanceof ClassInformation) {
			ClassInformation info = (ClassInformation) element;
			ancestors.add(info.getWorkset());
			ancestors.add(info.getContainer());
			ancestors.add(info.getClassPackage());
		} else if (element instanceof ClassPackage) {
			ancestors.add(element.getWorkset());
			ancestors.add(((ClassPackage) element).getContainer());
		} else if (element instanceof GenericClassContainer) {
			ancestors.add(element.getWorkset());
		}
		// Ancestors an element lacks come back as null and are dropped here, so no null ancestor
		// reaches the exporter.
		ancestors.removeIf(each -> each == null);
		return ancestors;
	}

	/** Returns the elements the element directly contains. */
	protected AModelObject[] contentOf(AModelObject element) {
		if (element instanceof Workset) {
			return ((Workset) element).getClassContainers();
		}
		if (element instanceof GenericClassContainer) {
			return ((GenericClassContainer) element).getPackages();
		}
		if (element instanceof ClassPackage) {
			return ((ClassPackage) element).getClassInfos();
		}
		// Classes and any other kind of element have no content, which ends the recursion.
		return new AModelObject[0];
	}
}
