/*
 * Checks what DependencyAnalyzer finds for a class and for a container of the shared sample
 * workset: directly, indirectly and all referred classes, packages and containers, with and
 * without name filters. It also runs the analyzer through DependencyAnalyzerThread with a
 * cancelling monitor, and checks that the handler hears of the cancellation on the Swing event
 * thread. names and find reduce the returned arrays to sets of names or pick out one instance.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.core.processing.RecordingMonitor;

public class DependencyAnalyzerTest {
	private static Workset sample;

	@BeforeClass
	public static void initializeSample() throws Exception {
		sample = TestWorksets.sampleWorkset();
	}

	@Test
	public void classDependenciesAtEachScope() {
		ClassInformation main = sample.findClass(TestWorksets.MAIN_CLASS);
		DependencyAnalyzer analyzer = new DependencyAnalyzer(main);
		// The 0 never cancels; Main's analysis takes more than one progress call and ends with
		// exactly one termination.
		RecordingMonitor monitor = new RecordingMonitor(analyzer.getNumberOfElementsToAnalyze(), 0);
		analyzer.setProgressMonitor(monitor);
		assertTrue(analyzer.analyze());
		assertEquals(1, monitor.terminations);
		assertTrue(monitor.calls > 1);

		DependencyInfo info = analyzer.getResult();
		assertTrue(info instanceof ClassDependencyInfo);
		assertSame(main, ((ClassDependencyInfo) info).getAnalyzedClass().getClassInfo());
		assertSame(main, info.getAnalyzedElement());
		assertEquals(TestWorksets.MAIN_CLASS, info.getName());

		Set<String> direct = names(info.getDirectlyReferredClasses());
		assertTrue(direct.containsAll(List.of("sample.impl.Circle", "sample.impl.Cube", "sample.impl.Color", TestWorksets.MISSING_CLASS)));
		// The analyzed class is not listed as its own dependency, and AbstractShape is expected
		// only among the indirect ones.
		assertFalse(direct.contains("sample.impl.AbstractShape") || direct.contains(TestWorksets.MAIN_CLASS));
		Set<String> indirect = names(info.getIndirectlyReferredClasses());
		assertTrue(indirect.containsAll(List.of("sample.impl.AbstractShape", "sample.api.Shape", "sample.api.Solid", "sample.api.Named")));
		assertFalse(indirect.contains("sample.impl.Circle"));
		Set<String> all = names(info.getAllReferredClasses());
		// Since all contains both sets and its size is their sum, the direct and indirect names
		// are disjoint and all is exactly their union.
		assertEquals(direct.size() + indirect.size(), all.size());
		assertTrue(all.containsAll(direct) && all.containsAll(indirect));
		// the resolved instances, not copies
		assertSame(sample.findClass("sample.impl.Circle"), find(info.getDirectlyReferredClasses(), "sample.impl.Circle"));

		Set<String> directPackages = names(info.getDirectlyReferredPackages());
		// missing is the package of the class that could not be found, and it still counts as a
		// referred package.
		assertTrue(directPackages.containsAll(List.of("sample.impl", "missing")));
		assertTrue(names(info.getIndirectlyReferredPackages()).contains("sample.api"));
		assertFalse(names(info.getIndirectlyReferredPackages()).contains("sample.impl"));
		assertEquals(names(info.getAllReferredPackages()).size(), directPackages.size() + info.getIndirectlyReferredPackages().length);

		// classes of the own and of the not-found container; extra.jar is not needed
		assertEquals(Set.of(sample.findClass("sample.impl.Circle").getContainer(), sample.getNotFoundClassesContainer()),
				new HashSet<>(Arrays.asList(info.getAllReferredContainers())));
		// No container is reached only indirectly.
		assertEquals(0, info.getIndirectlyReferredContainers().length);

		StringFilterCollection filter = new StringFilterCollection();
		filter.add(new StringFilter("java.*"));
		// Makes sure the filter has something to remove; the loop then requires every name to be
		// kept exactly when it does not start with java., and uses the name as the failure
		// message.
		assertTrue(all.contains("java.lang.Object"));
		Set<String> filtered = names(info.getAllReferredClasses(filter));
		for (String each : all) {
			assertEquals(each, !each.startsWith("java."), filtered.contains(each));
		}
	}

	@Test
	public void containerDependencies() throws Exception {
		GenericClassContainer extra = sample.findClassContainer(TestWorksets.samplePath(TestWorksets.EXTRA_JAR));
		DependencyAnalyzer analyzer = new DependencyAnalyzer(extra);
		assertTrue(analyzer.analyze());
		DependencyInfo info = analyzer.getResult();
		assertTrue(names(info.getDirectlyReferredClasses()).contains("sample.api.Shape"));
		// Classes inside the analyzed jar are not counted as its dependencies, and the jar itself
		// is not among its referred containers.
		assertFalse(names(info.getAllReferredClasses()).contains("extra.Plugin"));
		List<GenericClassContainer> containers = Arrays.asList(info.getDirectlyReferredContainers());
		assertTrue(containers.contains(sample.findClass("sample.api.Shape").getContainer()));
		assertFalse(containers.contains(extra));
		StringFilterCollection filter = new StringFilterCollection();
		// The pattern matches the not-found container by its name, so filtering removes it from
		// the list.
		filter.add(new StringFilter("*not found*"));
		assertFalse(Arrays.asList(info.getDirectlyReferredContainers(filter)).contains(sample.getNotFoundClassesContainer()));
	}

	@Test
	public void cancelledAnalysisReportsCancellationOnTheEventThread() throws Exception {
		DependencyAnalyzer analyzer = new DependencyAnalyzer(sample.findClass(TestWorksets.MAIN_CLASS));
		// This monitor cancels at its first progress call.
		RecordingMonitor monitor = new RecordingMonitor(analyzer.getNumberOfElementsToAnalyze(), 1);
		analyzer.setProgressMonitor(monitor);
		List<String> calls = new ArrayList<String>();
		CountDownLatch done = new CountDownLatch(1);
		IAnalysisResultHandler handler = new IAnalysisResultHandler() {
			@Override
			public void handleDependencyAnalysisResult(MonitoredDependencyAnalyzer a) {
				calls.add("result");
				done.countDown();
			}

			@Override
			public void handleDependencyAnalysisCancellation(MonitoredDependencyAnalyzer a) {
				// A call off the EDT, or for another analyzer, is recorded as wrong, so the list
				// comparison catches it.
				calls.add(SwingUtilities.isEventDispatchThread() && a == analyzer ? "cancel" : "wrong");
				done.countDown();
			}
		};
		DependencyAnalyzerThread thread = new DependencyAnalyzerThread(analyzer, handler);
		// The handler is passed to the constructor and added again next to a null; the single
		// expected entry shows that neither causes an extra notification.
		thread.addResultHandler(null);
		thread.addResultHandler(handler);
		thread.start();
		assertTrue(done.await(30, TimeUnit.SECONDS));
		// Drains events already queued on the EDT, so a late duplicate notification would be in
		// calls before the check runs.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(List.of("cancel"), calls);
		assertEquals(1, monitor.calls);
		assertEquals(1, monitor.terminations);
		// A cancelled analysis leaves no result.
		assertNull(analyzer.getResult());
	}

	/**
	 * Collects names into a set, so equal names from different elements count once.
	 */
	static Set<String> names(IAnalyzableElement[] elements) {
		Set<String> result = new HashSet<String>();
		for (IAnalyzableElement each : elements) {
			result.add(each.getName());
		}
		return result;
	}

	/**
	 * Returns the first class with that name, or null.
	 */
	private static ClassInformation find(ClassInformation[] classes, String name) {
		for (ClassInformation each : classes) {
			if (each.getName().equals(name)) {
				return each;
			}
		}
		return null;
	}
}
