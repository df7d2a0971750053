/*
 * Checks that CircularDependenciesDetector reports closed reference cycles, and that each of its
 * four ignore switches drops exactly the expected ones. A one-time setup builds the sample workset
 * and a second workset with two generated cycles. detect runs a freshly configured detector and
 * checks its progress calls and the result's workset. cycles renders each cycle rotated to its
 * smallest name, so assertions don't depend on where the detector entered a cycle. The worksets
 * are shared static state, so a test that changes one restores it afterwards.
 */
package org.pf.tools.cda.core.dependency.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.core.processing.RecordingMonitor;

public class CircularDependenciesDetectorTest {
	/**
	 * Two separate cycles: X and Y sit in p and its sub-package p.sub, while M and N sit in the
	 * unrelated packages q and z; index 3 is reused below to compile N on its own.
	 */
	private static final String[] SOURCES = {
			"package p; public class X { p.sub.Y y; }",
			"package p.sub; public class Y { p.X x; }",
			"package q; public class M { z.N n; }",
			"package z; public class N { q.M m; }" };

	private static Workset sample;
	private static Workset branches;
	private static String secondJar;

	/**
	 * Besides the sample, a workset with the cycles X-Y (packages p and p.sub, one container) and
	 * M-N (packages q and z, in one.jar and two.jar).
	 */
	@BeforeClass
	public static void initializeWorksets() throws Exception {
		sample = TestWorksets.sampleWorkset();
		File dir = Files.createTempDirectory("cda-cycles").toFile();
		File all = TestWorksets.compile(new File(dir, "all"), SOURCES);
		File onlyN = TestWorksets.compile(new File(dir, "n"), new String[] { SOURCES[3] }, all);
		File one = TestWorksets.jar(new File(dir, "one.jar"), all, null, "z/");
		File two = TestWorksets.jar(new File(dir, "two.jar"), onlyN, null, null);
		// Normalized to forward slashes, the form container names take, because this path serves
		// as the key for the third-party mark.
		secondJar = two.getAbsolutePath().replace('\\', '/');
		branches = TestWorksets.initialize(TestWorksets.createWorkset("Cycles", one.getAbsolutePath(), secondJar));
	}

	@Test
	public void findsCyclesOfDirectDependencies() {
		CircularDependenciesResult result = detect(sample, false, false, false, false);
		List<String> cycles = cycles(result);
		assertTrue(cycles.toString(), cycles.contains("[sample.cycle.A, sample.cycle.B]"));
		assertTrue(cycles.toString(), cycles.contains("[sample.cycle.A, sample.cycle.B, sample.other.Helper]"));
		assertEquals(result.numberOfCycles(), result.getDependencyPaths().size());
		// Every reported cycle must be closed: each class refers to the next, and the modulo wraps
		// the last back to the first, so in a cycle of 3 index 2 is checked against index 0.
		for (ClassInformation[] cycle : result.getDependencyPaths()) {
			assertTrue(cycle.length > 1);
			for (int i = 0; i < cycle.length; i++) {
				assertTrue(cycle[i].refersTo(cycle[(i + 1) % cycle.length]));
			}
		}
		// only the cycles through the analyzed class
		assertEquals(List.of("[sample.cycle.A, sample.cycle.B, sample.other.Helper]"),
				cycles(detect(sample.findClass("sample.other.Helper"), false, false, false, false)));
	}

	@Test
	public void ignoresCyclesInSamePackage() {
		// A and B share the package sample.cycle, so their cycle is dropped, while the cycle
		// through sample.other.Helper spans two packages and stays.
		List<String> cycles = cycles(detect(sample, true, false, false, false));
		assertFalse(cycles.contains("[sample.cycle.A, sample.cycle.B]"));
		assertTrue(cycles.contains("[sample.cycle.A, sample.cycle.B, sample.other.Helper]"));
	}

	@Test
	public void ignoresCyclesInSamePackageBranch() {
		// With only the same-package switch, p and p.sub count as different packages and both
		// cycles remain; adding the branch switch treats p.sub as part of p's branch, so only the
		// q-z cycle survives.
		assertEquals(List.of("[p.X, p.sub.Y]", "[q.M, z.N]"), cycles(detect(branches, true, false, false, false)));
		assertEquals(List.of("[q.M, z.N]"), cycles(detect(branches, true, true, false, false)));
	}

	@Test
	public void ignoresCyclesInSameContainer() {
		// X and Y both lie in one.jar, so their cycle is ignored, while M-N spans both jars;
		// started from p.X alone, nothing is left.
		assertEquals(List.of("[q.M, z.N]"), cycles(detect(branches, false, false, true, false)));
		assertTrue(detect(branches.findClass("p.X"), false, false, true, false).isEmpty());
	}

	@Test
	public void leavesOutThirdPartyLibraries() {
		// N lives in the jar marked here, so the switch leaves out its cycle with M, while the
		// mark alone removes nothing; the finally block undoes the mark for the other tests.
		branches.setThirdPartyContainer(secondJar, true);
		try {
			assertEquals(List.of("[p.X, p.sub.Y]"), cycles(detect(branches, false, false, false, true)));
			assertEquals(2, detect(branches, false, false, false, false).numberOfCycles());
		} finally {
			branches.setThirdPartyContainer(secondJar, false);
		}
	}

	@Test
	public void cancelStopsAndTerminates() {
		CircularDependenciesDetector detector = new CircularDependenciesDetector(sample);
		// The second argument is the progress call that cancels, as the asserts show: analyze
		// returns false after exactly two calls, and the monitor is still terminated once.
		RecordingMonitor monitor = new RecordingMonitor(detector.getNumberOfElementsToAnalyze(), 2);
		detector.setProgressMonitor(monitor);
		assertFalse(detector.analyze());
		assertEquals(2, monitor.calls);
		assertEquals(1, monitor.terminations);
	}

	/**
	 * Builds a new detector on each call, so no switch carries over between calls. It asserts one
	 * progress call per element to analyze, and that the result belongs to the analyzed element's
	 * workset, whether that element is the workset itself or one of its classes.
	 */
	private static CircularDependenciesResult detect(IAnalyzableElement element, boolean samePackage, boolean branch,
			boolean container, boolean thirdParty) {
		CircularDependenciesDetector detector = new CircularDependenciesDetector(element);
		detector.setIgnoreCyclesInSamePackage(samePackage);
		detector.setIgnoreCyclesInSamePackageBranch(branch);
		detector.setIgnoreCyclesInSameContainer(container);
		detector.setIgnoreThirdPartyLibraries(thirdParty);
		RecordingMonitor monitor = new RecordingMonitor(detector.getNumberOfElementsToAnalyze(), 0);
		detector.setProgressMonitor(monitor);
		assertTrue(detector.analyze());
		assertEquals(detector.getNumberOfElementsToAnalyze(), monitor.calls);
		assertNotNull(detector.getResult());
		assertEquals(element.getWorkset(), detector.getResult().getWorkset());
		return detector.getResult();
	}

	/** Returns the cycles as texts, each rotated to start with its smallest class name. */
	private static List<String> cycles(CircularDependenciesResult result) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < result.numberOfCycles(); i++) {
			ClassInformation[] cycle = result.getCycleAt(i);
			// Finds the position of the smallest name, and the strict comparison keeps the earlier
			// one on ties; for [sample.cycle.B, sample.other.Helper, sample.cycle.A] first becomes
			// 2, giving [sample.cycle.A, sample.cycle.B, sample.other.Helper].
			int first = 0;
			for (int j = 1; j < cycle.length; j++) {
				if (cycle[j].getName().compareTo(cycle[first].getName()) < 0) {
					first = j;
				}
			}
			List<String> names = new ArrayList<String>();
			for (int j = 0; j < cycle.length; j++) {
				names.add(cycle[(first + j) % cycle.length].getName());
			}
			texts.add(names.toString());
		}
		return texts;
	}
}
