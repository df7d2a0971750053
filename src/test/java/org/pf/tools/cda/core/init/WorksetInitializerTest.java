/*
 * Checks WorksetInitializer end to end: what it reads from the sample archives, and the order of
 * events, callbacks and progress steps during a run. It also checks how classpath parts expand
 * into containers, including variables, wildcards, an Eclipse .classpath file and an ODEM XML
 * file, and that cancelling ends with ABORTED. Worksets come from TestWorksets; cls looks classes
 * up in the shared sample, and packageNames returns sorted package names.
 */
package org.pf.tools.cda.core.init;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.GenericClassContainer.Classification;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener.EventType;
import org.pf.tools.cda.core.processing.IProgressMonitor;

public class WorksetInitializerTest {
	private static Workset sample;

	@BeforeClass
	public static void initializeSample() throws Exception {
		sample = TestWorksets.sampleWorkset();
	}

	@Test
	public void readsContainersPackagesClassesAndReferences() throws Exception {
		GenericClassContainer[] containers = sample.getClassContainers();
		assertEquals(2, containers.length);
		ClassContainer jar = (ClassContainer) containers[0];
		assertEquals(TestWorksets.samplePath(TestWorksets.SAMPLE_JAR), jar.getName());
		assertSame(Classification.JAVA_ARCHIVE, jar.getClassification());
		assertEquals(Arrays.asList("sample.api", "sample.app", "sample.cycle", "sample.impl", "sample.other"), packageNames(jar));
		assertSame(sample.findClass(TestWorksets.MAIN_CLASS), jar.getMainClass());
		// Initialization completes both phases, and every contained class gets resolved.
		assertTrue(sample.areAllContainersInitialized() && sample.areAllDependenciesResolved());
		assertEquals(sample.getNumberOfContainedClasses(), sample.getResolvedClassesCounter());

		assertTrue(cls("sample.api.Shape").isInterface());
		assertTrue(cls("sample.api.Marker").isAnnotation());
		assertTrue(cls("sample.impl.Color").isEnum());
		ClassInformation circle = cls("sample.impl.Circle");
		assertTrue(circle.isClass() && circle.isComplete());
		assertEquals("public final", circle.getModifierString());
		// Nested classes carry a $ in their name and have their own modifiers, here private
		// static.
		assertEquals("private static", cls("sample.impl.Circle$Center").getModifierString());
		assertTrue(cls("sample.impl.AbstractShape").isAbstract());
		assertEquals("61.0", circle.getClassFileVersion().asString());

		assertSame(cls("sample.impl.AbstractShape"), circle.getSuperClass());
		assertArrayEquals(new Object[] { cls("sample.api.Named") }, circle.getDirectlyImplementedInterfaces());
		assertArrayEquals(new Object[] { cls("sample.api.Shape") }, cls("sample.api.Solid").getDirectlyExtendedInterfaces());
		assertTrue(circle.refersTo(cls("sample.api.Marker")));
		assertTrue(circle.refersTo(cls("sample.impl.Circle$Center")));
		assertTrue(cls("sample.cycle.B").refersTo(cls("sample.other.Helper")));

		ClassInformation main = cls(TestWorksets.MAIN_CLASS);
		assertTrue(main.hasMainMethod());
		assertTrue(main.refersTo(circle));
		// A name with no class behind it resolves to a placeholder marked not found, which is kept
		// in the workset's not-found container; Main's reference points to that placeholder.
		ClassInformation gone = sample.resolveClassName(TestWorksets.MISSING_CLASS);
		assertTrue(gone.isNotFound() && main.refersTo(gone));
		assertSame(sample.getNotFoundClassesContainer(), gone.getContainer());

		// the duplicate of the second archive is kept, references go to the first one
		ClassInformation otherColor = containers[1].findClass("sample.impl.Color");
		assertNotSame(cls("sample.impl.Color"), otherColor);
		assertTrue(main.refersTo(cls("sample.impl.Color")) && !main.refersTo(otherColor));
		// References also cross containers.
		assertTrue(cls("extra.Plugin").refersTo(cls("sample.api.Shape")));
	}

	@Test
	public void deliversEventsInOrderOnEventThreadWithProgressPerElement() throws Exception {
		// A fresh workset is used, so every event of its run is observed.
		Workset workset = TestWorksets.createWorkset("Events", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR),
				TestWorksets.samplePath(TestWorksets.EXTRA_JAR));
		WorksetInitializer initializer = new WorksetInitializer(workset);
		List<Object> log = new ArrayList<Object>();
		// Records the event type only when it is delivered on the EDT; otherwise the marker off
		// EDT spoils the comparison below.
		initializer.addListener((type, ws) -> log.add(SwingUtilities.isEventDispatchThread() ? type : "off EDT"));
		// Runs after the container lookup and logs how many containers were found, 2 here.
		initializer.addCallback(new AWorksetInitializationEventCallback(EventType.POST_CONTAINER_LOOKUP) {
			public void invoke(Workset ws) {
				log.add("callback " + ws.getNumberOfClassContainers());
			}
		});
		// calls[0] counts starts; the other slots count progress steps by phase: before scanning
		// has started, during scanning, and after dependency resolving has started. The phase is
		// read from the events already logged.
		int[] calls = new int[4];
		CountDownLatch done = new CountDownLatch(1);
		IProgressMonitor monitor = new IProgressMonitor() {
			public void startProgressMonitor() {
				calls[0]++;
			}

			public boolean showProgress(int progress, Object[] info) {
				int step = log.contains(EventType.DEPENDENCY_RESOLVING_STARTED) ? 3
						: log.contains(EventType.CONTAINER_SCANNING_STARTED) ? 2 : 1;
				// In the first phase, each step reports a container.
				assertTrue(step > 1 || info[0] instanceof GenericClassContainer);
				calls[step]++;
				return true;
			}

			public void terminateProgressMonitor() {
				done.countDown();
			}
		};
		TestWorksets.initialize(initializer, monitor);
		assertTrue(done.await(10, TimeUnit.SECONDS));

		// Every event type fires once, in declaration order, except ABORTED; the callback entry
		// sits at index 3, after the first three events.
		List<Object> expected = new ArrayList<Object>(Arrays.asList(EventType.values()));
		expected.remove(EventType.ABORTED);
		expected.add(3, "callback 2");
		assertEquals(expected, log);
		// One start, one step per container during both lookup and scanning, and one step per
		// class while resolving.
		assertArrayEquals(new int[] { 1, 2, 2, workset.getNumberOfContainedClasses() }, calls);
	}

	@Test
	public void expandsVariablesWildcardsProjectFilesAndOdemFiles() throws Exception {
		File dir = Files.createTempDirectory("cda-cp").toFile();
		File project = new File(dir, "project");
		// The temp directory gets a copy of extra.jar and a project folder with an empty bin
		// output and a lib.jar. It also gets a .classpath naming src, bin and lib.jar, and an ODEM
		// model of one container with three types.
		Files.copy(new File(TestWorksets.sampleDir(), TestWorksets.EXTRA_JAR).toPath(), new File(dir, "extra.jar").toPath());
		new File(project, "bin").mkdirs();
		TestWorksets.jar(new File(project, "lib.jar"), new File(TestWorksets.sampleDir(), "extra-classes"), null, "sample/");
		TestWorksets.write(new File(project, ".classpath"), "<classpath><classpathentry kind=\"src\" path=\"src\"/>"
				+ "<classpathentry kind=\"output\" path=\"bin\"/><classpathentry kind=\"lib\" path=\"lib.jar\"/></classpath>");
		TestWorksets.write(new File(dir, "model.odem"), "<odem><context name=\"m\"><container name=\"m/app.jar\" classification=\"jar\">"
				+ "<namespace name=\"m\"><type name=\"m.App\" classification=\"class\" visibility=\"public\" isAbstract=\"no\" isFinal=\"yes\">"
				+ "<dependencies><depends-on name=\"m.Base\" classification=\"extends\"/><depends-on name=\"m.Api\" classification=\"implements\"/>"
				+ "<depends-on name=\"x.Gone\" classification=\"uses\"/></dependencies></type>"
				+ "<type name=\"m.Base\" classification=\"class\" visibility=\"public\" isAbstract=\"yes\"/>"
				+ "<type name=\"m.Api\" classification=\"interface\" visibility=\"public\"/></namespace></container></context></odem>");

		// The variable is added after the parts that use it and still applies, because the parts
		// are expanded only when the workset is initialized.
		Workset workset = TestWorksets.createWorkset("Parts", "${LIB}/*.jar", dir + "/project/.classpath", dir + "/nothing.jar");
		workset.getVariables().add("LIB", dir.getPath());
		workset.getClasspathParts().add(new ClasspathPartDefinition("${LIB}/*.odem", ClasspathPartDefinitionType.ODEM_XML));
		TestWorksets.initialize(workset);

		String root = dir.getAbsolutePath().replace('\\', '/');
		List<String> names = new ArrayList<String>();
		for (GenericClassContainer container : workset.getClassContainers()) {
			names.add(container.getName());
		}
		assertEquals(Arrays.asList(root + "/extra.jar", root + "/project/bin", root + "/project/lib.jar", root + "/nothing.jar", "m/app.jar"), names);
		// A missing file gives an invalid container instead of a failure.
		assertFalse(workset.getClassContainers()[3].isValid());
		assertTrue(workset.getClassContainers()[4] instanceof ClassContainer);
		ClassInformation app = workset.findClass("m.App");
		// The ODEM attributes map onto the model: isFinal yes gives final, extends gives the
		// superclass, implements gives the interface, and a uses dependency on an undefined type
		// gives a not-found class.
		assertTrue(app.isClass() && !app.isAbstract() && workset.findClass("m.Base").isAbstract());
		assertEquals("public final", app.getModifierString());
		assertSame(workset.findClass("m.Base"), app.getSuperClass());
		assertArrayEquals(new Object[] { workset.findClass("m.Api") }, app.getDirectlyImplementedInterfaces());
		assertTrue(app.refersTo(workset.resolveClassName("x.Gone")) && workset.resolveClassName("x.Gone").isNotFound());
	}

	@Test
	public void cancelEndsWithAborted() throws Exception {
		Workset workset = TestWorksets.createWorkset("Cancel", TestWorksets.samplePath(TestWorksets.SAMPLE_JAR));
		WorksetInitializer initializer = new WorksetInitializer(workset);
		CountDownLatch aborted = new CountDownLatch(1);
		// Cancels from inside the listener as soon as scanning starts; the latch then waits for
		// ABORTED.
		initializer.addListener((type, ws) -> {
			if (type == EventType.CONTAINER_SCANNING_STARTED) {
				initializer.cancel();
			} else if (type == EventType.ABORTED) {
				aborted.countDown();
			}
		});
		// Runs without a progress monitor.
		initializer.initializeWorkset(null);
		assertTrue(aborted.await(30, TimeUnit.SECONDS));
		// A cancelled run leaves the workset neither initialized nor resolved.
		assertFalse(workset.areAllContainersInitialized() || workset.areAllDependenciesResolved());
	}

	private static ClassInformation cls(String name) {
		return sample.findClass(name);
	}

	private static List<String> packageNames(GenericClassContainer container) {
		List<String> names = new ArrayList<String>();
		for (var pack : container.getPackages()) {
			names.add(pack.getName());
		}
		// Sorted in natural order, so the comparison doesn't depend on the order in which the
		// container returns its packages.
		names.sort(null);
		return names;
	}
}
