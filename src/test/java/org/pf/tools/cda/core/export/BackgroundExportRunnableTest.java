/*
 * Checks how BackgroundExportRunnable walks a model element: first its ancestors from the workset
 * down, then its content. It reports one progress step per element and stops when the monitor
 * refuses a step. Recorder plays both exporter and monitor and logs every call in order. run
 * executes the runnable on the calling thread and returns the cancel flag handed to its completion
 * callback.
 */
package org.pf.tools.cda.core.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.calvero.odem.IExplorableElement;
import org.calvero.odem.IExplorationContext;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.processing.IProgressMonitor;
import org.pf.tools.cda.plugin.export.spi.AModelExporter;

public class BackgroundExportRunnableTest {
	/** Records everything the runnable does, and cancels at the given progress call (0: never). */
	private static class Recorder extends AModelExporter implements IProgressMonitor {
		final List<String> calls = new ArrayList<>();
		final List<Object> exported = new ArrayList<>();
		/**
		 * Progress steps are counted from 1, so 0 never matches and never cancels.
		 */
		final int cancelAt;
		Object context;

		Recorder(int cancelAt) {
			this.cancelAt = cancelAt;
		}

		public void startExport(IExplorationContext ctx) {
			context = ctx;
			calls.add("start");
		}

		public void exportElement(IExplorableElement element) {
			exported.add(element);
		}

		public void finishExport() {
			calls.add("finish");
		}

		public void abortExport() {
			calls.add("abort");
		}

		public void startProgressMonitor() {
			calls.add("monitor");
		}

		public boolean showProgress(int progress, Object[] info) {
			// Logged as the step and info[0], which the expected entries compare with each
			// element's name.
			calls.add(progress + ":" + info[0]);
			return progress != cancelAt;
		}

		public void terminateProgressMonitor() {
			calls.add("terminate");
		}
	}

	private ClassPackage samplePackage(Workset workset, String name) throws Exception {
		for (GenericClassContainer container : workset.getClassContainers()) {
			if (container.getName().endsWith(TestWorksets.SAMPLE_JAR)) {
				for (ClassPackage pack : container.getPackages()) {
					if (pack.getName().equals(name)) {
						return pack;
					}
				}
			}
		}
		throw new AssertionError(name);
	}

	private Boolean run(AModelObject selected, Recorder recorder) {
		// Stays null if the completion callback never fires, so comparing it with Boolean.FALSE or
		// Boolean.TRUE also proves that the callback ran.
		Boolean[] canceled = new Boolean[1];
		BackgroundExportRunnable runnable = new BackgroundExportRunnable(selected, recorder, recorder, (r, c) -> canceled[0] = c);
		runnable.run();
		return canceled[0];
	}

	@Test
	public void exportsAncestorsThenContentInOrder() throws Exception {
		Workset workset = TestWorksets.sampleWorkset();
		ClassPackage pack = samplePackage(workset, "sample.cycle");
		Recorder recorder = new Recorder(0);
		assertEquals(Boolean.FALSE, run(pack, recorder));

		// The workset, the sample jar and the package come first, then the package's classes; the
		// 5 pins sample.cycle to two classes.
		List<Object> expected = new ArrayList<>(Arrays.asList(workset, pack.getContainer(), pack));
		expected.addAll(Arrays.asList(pack.getClassInfos()));
		assertEquals(5, expected.size());
		assertEquals(expected, recorder.exported);
		assertSame(workset, recorder.context);
		List<String> calls = new ArrayList<>(Arrays.asList("monitor", "start"));
		// One numbered step per exported element falls between start and finish, and terminate
		// comes last.
		for (int i = 0; i < expected.size(); i++) {
			calls.add((i + 1) + ":" + ((AModelObject) expected.get(i)).getName());
		}
		calls.addAll(Arrays.asList("finish", "terminate"));
		assertEquals(calls, recorder.calls);
	}

	@Test
	public void cancelStopsTheExport() throws Exception {
		Workset workset = TestWorksets.sampleWorkset();
		Recorder recorder = new Recorder(3);
		assertEquals(Boolean.TRUE, run(workset, recorder));

		// Refusing step 3 stops the run before the package is exported, so only the workset and
		// the container get through; abort replaces finish, and terminate still follows.
		assertEquals(2, recorder.exported.size());
		assertSame(workset, recorder.exported.get(0));
		assertEquals(Arrays.asList("monitor", "start", "1:Sample", "2:" + workset.getClassContainers()[0].getName(),
				"3:" + workset.getClassContainers()[0].getPackages()[0].getName(), "abort", "terminate"), recorder.calls);
	}
}
