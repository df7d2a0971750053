/*
 * Drives each AsynchronousProcessing search against the shared sample workset: dependants of a
 * class, package or container, implementors of an interface, and workset-wide detectors. Every
 * test hands run a Starter lambda that launches the search with a RecordingMonitor and a fresh
 * Handler. run waits for the handler's latch, drains the Swing event queue, and then checks the
 * report's type, element and thread and that the monitor was terminated once. find adds the checks
 * for a search that must finish, and cancellation makes the monitor refuse its first step. Results
 * are compared as sorted name@container strings, so the order of collection does not matter.
 */
package org.pf.tools.cda.core.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.ClassDuplicatesDetector;
import org.pf.tools.cda.core.dependency.analyzer.MainClassDetector;
import org.pf.tools.cda.core.dependency.analyzer.WorksetAnalyzer;

/**
 * Runs the searches over the sample workset of {@link TestWorksets} and checks the progress
 * protocol and the report to the handler.
 */
public class AsynchronousProcessingTest {
	/**
	 * Built once in setUp and shared by every test in the class.
	 */
	private static Workset workset;
	/**
	 * The two jar containers, found by path and used to build the expected name@container strings.
	 */
	private static GenericClassContainer sampleJar;
	private static GenericClassContainer extraJar;

	@BeforeClass
	public static void setUp() throws Exception {
		workset = TestWorksets.sampleWorkset();
		sampleJar = workset.findClassContainer(TestWorksets.samplePath(TestWorksets.SAMPLE_JAR));
		extraJar = workset.findClassContainer(TestWorksets.samplePath(TestWorksets.EXTRA_JAR));
	}

	/** Records the single report and the thread it came on. */
	static class Handler implements IElementsProcessingResultHandler {
		/**
		 * Starts at 1 and is opened by the first report; run waits on it, and report asserts it is
		 * still 1 so that a second report is caught.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		String type;
		IAnalyzableElement element;
		ProcessingResult result;
		boolean cancelled;
		/**
		 * Recorded in report so that run can check the handler was called on the Swing event
		 * dispatch thread.
		 */
		boolean onEventThread;

		public void handleElementsProcessingResult(String processingType, IAnalyzableElement mainElement, ProcessingResult r) {
			report(processingType, mainElement);
			// Set only after report has opened the latch; run's invokeAndWait on the event thread
			// is what guarantees this assignment is done before the test reads it.
			result = r;
		}

		public void handleElementsProcessingCancellation(String processingType, IAnalyzableElement mainElement) {
			report(processingType, mainElement);
			// Set after the latch opens, like result, and made visible to the test the same way.
			cancelled = true;
		}

		private void report(String processingType, IAnalyzableElement mainElement) {
			// Fails if this handler already had a report, because the latch is created at 1 and
			// counted down once per report.
			assertEquals(1, done.getCount());
			type = processingType;
			element = mainElement;
			onEventThread = SwingUtilities.isEventDispatchThread();
			done.countDown();
		}
	}

	/** Starts a search with the given monitor and handler. */
	interface Starter {
		void start(IProgressMonitor monitor, IElementsProcessingResultHandler handler);
	}

	/**
	 * Starts the search, blocks until the handler reports, and then checks what every search must
	 * satisfy, whether it finished or was cancelled.
	 */
	private static Handler run(IAnalyzableElement element, String type, RecordingMonitor monitor,
			Starter starter) throws Exception {
		Handler handler = new Handler();
		starter.start(monitor, handler);
		// Twenty seconds bounds a search that never reports, so a lost report fails here instead
		// of hanging the test.
		assertTrue(handler.done.await(20, TimeUnit.SECONDS));
		// An empty task queued behind the report; once it returns, the handler method that ran on
		// the event thread is complete, including the result or cancelled assignment made after
		// the latch opened.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(type, handler.type);
		assertSame(element, handler.element);
		assertTrue(handler.onEventThread);
		// terminateProgressMonitor must be called exactly once, on both the finishing path and the
		// cancelled path.
		assertEquals(1, monitor.terminations);
		return handler;
	}

	/** Runs a search that must finish, with one progress step per element up to the maximum. */
	private static ProcessingResult find(IAnalyzableElement element, String type, int max, Starter starter) throws Exception {
		// cancelAt 0 means showProgress never answers false, so the search always runs to its end.
		RecordingMonitor monitor = new RecordingMonitor(max, 0);
		Handler handler = run(element, type, monitor, starter);
		assertFalse(handler.cancelled);
		// Counts must rise strictly and stay within max, so a finished search must end on max
		// itself: with max 12 the last call is showProgress(12, ...).
		assertEquals(max, monitor.last);
		return handler.result;
	}

	/**
	 * Classes and packages become name@container and containers their bare name; anything else is
	 * cast to GenericClassContainer. The TreeSet makes comparisons ignore order and merges
	 * duplicates.
	 */
	private static Set<String> names(Collection<?> elements) {
		Set<String> names = new TreeSet<>();
		for (Object each : elements) {
			if (each instanceof ClassInformation) {
				names.add(((ClassInformation) each).getName() + "@" + ((ClassInformation) each).getContainerName());
			} else if (each instanceof ClassPackage) {
				names.add(((ClassPackage) each).getName() + "@" + ((ClassPackage) each).getContainerName());
			} else {
				names.add(((GenericClassContainer) each).getName());
			}
		}
		return names;
	}

	/**
	 * Produces the same name@container form as names for one container: expected(sampleJar, "a.B")
	 * gives "a.B@" followed by the jar's name.
	 */
	private static Set<String> expected(GenericClassContainer container, String... names) {
		Set<String> result = new TreeSet<>();
		for (String each : names) {
			result.add(each + "@" + container.getName());
		}
		return result;
	}

	@Test
	public void dependantsOfClass() throws Exception {
		ClassInformation helper = workset.findClass("sample.other.Helper");
		int max = workset.getNumberOfContainedClasses();
		// false asks for direct dependants only; the true variant below also finds sample.cycle.A,
		// which depends on Helper only indirectly.
		ProcessingResult direct = find(helper, "direct", max, (m, h) ->
				AsynchronousProcessing.findDependantsOfClass(helper, "direct", m, false, h));
		assertEquals(expected(sampleJar, "sample.cycle.B"), names(direct.getCollectedElements()));
		ProcessingResult all = find(helper, "all", max, (m, h) ->
				AsynchronousProcessing.findDependantsOfClass(helper, "all", m, true, h));
		assertEquals(expected(sampleJar, "sample.cycle.A", "sample.cycle.B"), names(all.getCollectedElements()));
	}

	@Test
	public void dependantsOfPackageAndContainer() throws Exception {
		ClassPackage api = sampleJar.findOrCreatePackage("sample.api");
		// Package searches take one progress step per package, so their maximum is the package
		// count, not the class count.
		int max = workset.getNumberOfContainedPackages();
		ProcessingResult direct = find(api, "p", max, (m, h) ->
				AsynchronousProcessing.findDependantsOfPackage(api, "p", m, false, h));
		Set<String> expected = expected(sampleJar, "sample.impl");
		// Direct dependants span both jars: the package extra in extraJar also uses sample.api.
		expected.addAll(expected(extraJar, "extra"));
		assertEquals(expected, names(direct.getCollectedElements()));
		ProcessingResult all = find(api, "p", max, (m, h) ->
				AsynchronousProcessing.findDependantsOfPackage(api, "p", m, true, h));
		// With true the set grows by the indirect dependant sample.app, and the direct ones stay
		// in it.
		expected.addAll(expected(sampleJar, "sample.app"));
		assertEquals(expected, names(all.getCollectedElements()));

		// Container searches step once per container, and only extraJar depends on sampleJar.
		int containers = workset.getNumberOfClassContainers();
		ProcessingResult c = find(sampleJar, "c", containers, (m, h) ->
				AsynchronousProcessing.findDependantsOfContainer(sampleJar, "c", m, false, h));
		// Copied into an ArrayList so that List.equals applies; order is not an issue because
		// exactly one container is expected.
		assertEquals(List.of(extraJar), new ArrayList<>(c.getCollectedElements()));
	}

	@Test
	public void implementors() throws Exception {
		ClassInformation shape = workset.findClass("sample.api.Shape");
		int max = workset.getNumberOfContainedClasses();
		// Here the boolean works the other way round from the dependants searches: true yields
		// only direct implementors, and false below adds Circle and Cube, which reach Shape only
		// through other types.
		ProcessingResult direct = find(shape, "d", max, (m, h) ->
				AsynchronousProcessing.findImplementorsOfInterface(shape, "d", m, true, h));
		Set<String> expected = expected(sampleJar, "sample.impl.AbstractShape", "sample.api.Solid");
		expected.addAll(expected(extraJar, "extra.Plugin"));
		assertEquals(expected, names(direct.getCollectedElements()));
		ProcessingResult all = find(shape, "a", max, (m, h) ->
				AsynchronousProcessing.findImplementorsOfInterface(shape, "a", m, false, h));
		expected.addAll(expected(sampleJar, "sample.impl.Circle", "sample.impl.Cube"));
		assertEquals(expected, names(all.getCollectedElements()));
	}

	@Test
	public void mainClassesAndDuplicates() throws Exception {
		int max = workset.getNumberOfContainedClasses();
		// For workset-wide searches the workset itself is the main element, and the detector
		// passed in decides which classes are collected.
		ProcessingResult main = find(workset, "main", max, (m, h) ->
				AsynchronousProcessing.findClassesInWorkset("main", workset, new MainClassDetector(), m, h));
		assertEquals(expected(sampleJar, TestWorksets.MAIN_CLASS), names(main.getCollectedElements()));

		ProcessingResult dup = find(workset, "dup", max, (m, h) ->
				AsynchronousProcessing.findClassesInWorkset("dup", workset, new ClassDuplicatesDetector(), m, h));
		// The duplicates detector reports through getOtherData as a map from class name to the
		// classes with that name; here that is one entry holding the copy from each jar.
		Map<?, ?> map = (Map<?, ?>) dup.getOtherData();
		assertEquals(Set.of("sample.impl.Color"), map.keySet());
		Set<String> expected = expected(sampleJar, "sample.impl.Color");
		expected.addAll(expected(extraJar, "sample.impl.Color"));
		assertEquals(expected, names((Collection<?>) map.get("sample.impl.Color")));
	}

	@Test
	public void cancellation() throws Exception {
		ClassInformation helper = workset.findClass("sample.other.Helper");
		// cancelAt 1 makes the very first showProgress call answer false.
		RecordingMonitor monitor = new RecordingMonitor(workset.getNumberOfContainedClasses(), 1);
		Handler handler = run(helper, "all", monitor, (m, h) ->
				AsynchronousProcessing.findDependantsOfClass(helper, "all", m, true, h));
		assertTrue(handler.cancelled);
		// A cancelled search reports through handleElementsProcessingCancellation, so result stays
		// null and last stays at the single step shown.
		assertNull(handler.result);
		assertEquals(1, monitor.last);
	}

	@Test
	public void waitingAndHierarchy() {
		ClassInformation helper = workset.findClass("sample.other.Helper");
		// The waiting handler returns the found classes directly to the caller, here with 5000 as
		// its argument and a null monitor.
		ClassInformation[] found = new WaitingIElementsProcessingResultHandler(5000)
				.findDependantsOfClass(helper, "Class-Dependants", null, false);
		assertEquals(expected(sampleJar, "sample.cycle.B"), names(List.of(found)));
		// With -1 as the argument the same search gives an empty array instead of the dependants.
		assertEquals(0, new WaitingIElementsProcessingResultHandler(-1)
				.findDependantsOfClass(helper, "Class-Dependants", null, false).length);

		WorksetAnalyzer analyzer = WorksetAnalyzer.instance();
		// Hierarchies are filtered through complete, so only classes reporting isComplete take
		// part in the comparison.
		assertEquals(expected(sampleJar, "sample.impl.AbstractShape", "sample.api.Shape", "sample.api.Named"),
				names(complete(analyzer.findWholeHierarchy(workset.findClass("sample.impl.Circle")))));
		assertEquals(expected(sampleJar, "sample.api.Shape", "sample.impl.Cube"),
				names(complete(analyzer.findWholeHierarchy(workset.findClass("sample.api.Solid")))));
	}

	/** Returns the complete classes, as the class graph keeps them. */
	private static List<ClassInformation> complete(ClassInformation[] classes) {
		List<ClassInformation> result = new ArrayList<>();
		for (ClassInformation each : classes) {
			if (each.isComplete()) {
				result.add(each);
			}
		}
		return result;
	}
}
