/*
 * Checks that ClassDependencyPathAnalyzer lists every simple reference path between two classes.
 * Main is analyzed first with DependencyAnalyzer. Its class node and the target Shape go into a
 * ClassDependencyPathTrackingSpec, and the path analyzer walks from the spec's start node to the
 * end class.
 */
package org.pf.tools.cda.core.dependency.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.DependencyAnalyzer;
import org.pf.tools.cda.core.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.core.dependency.analyzer.model.DependencyClassNode;

public class ClassDependencyPathAnalyzerTest {
	private static Workset sample;

	@BeforeClass
	public static void initializeSample() throws Exception {
		sample = TestWorksets.sampleWorkset();
	}

	@Test
	public void findsAllSimplePathsFromStartToEnd() {
		ClassInformation main = sample.findClass(TestWorksets.MAIN_CLASS);
		ClassInformation shape = sample.findClass("sample.api.Shape");
		DependencyAnalyzer analyzer = new DependencyAnalyzer(main);
		// Running analyze builds the analyzed-class node that the spec uses as the start of the
		// search.
		analyzer.analyze();
		ClassDependencyPathTrackingSpec spec = new ClassDependencyPathTrackingSpec(
				((ClassDependencyInfo) analyzer.getResult()).getAnalyzedClass(), shape);
		assertSame(main, spec.getStartClass());

		ClassDependencyPathsData data = new ClassDependencyPathAnalyzer(spec.getStartClassNode()).findPathsTo(spec.getEndClass());
		assertSame(main, data.getFromClass());
		assertSame(shape, data.getToClass());
		List<String> paths = new ArrayList<String>();
		for (ClassDependencyPath path : data.getPaths()) {
			ClassDependencyPathElement[] elements = path.getPathElements();
			// Consecutive elements must be linked by a direct reference.
			for (int i = 1; i < elements.length; i++) {
				assertTrue(elements[i - 1].getClassInfo().refersTo(elements[i].getClassInfo()));
			}
			List<String> names = new ArrayList<String>();
			for (ClassDependencyPathElement each : elements) {
				names.add(each.getNameOfClass());
			}
			paths.add(names.toString());
		}
		// The paths are sorted because their order is not asserted.
		assertEquals(List.of("[sample.app.Main, sample.impl.Circle, sample.impl.AbstractShape, sample.api.Shape]",
				"[sample.app.Main, sample.impl.Cube, sample.api.Solid, sample.api.Shape]"), paths.stream().sorted().toList());
		assertEquals(2, data.getNumberOfPaths());

		// across the class cycle: only simple paths
		ClassDependencyPathsData cycle = new ClassDependencyPathAnalyzer(new DependencyClassNode(sample.findClass("sample.cycle.A")))
				.findPathsTo(sample.findClass("sample.other.Helper"));
		// The start node is built straight from A, without a prior analysis; the single path of
		// three elements is A, B, Helper, with no extra trip around the A-B cycle.
		assertEquals(1, cycle.getNumberOfPaths());
		assertEquals(3, cycle.getPaths()[0].getPathElements().length);
		// An unreachable target yields an empty result, not an error.
		assertEquals(0, new ClassDependencyPathAnalyzer(spec.getStartClassNode()).findPathsTo(sample.findClass("extra.Plugin")).getNumberOfPaths());
	}
}
