/*
 * sampleDir builds the fixture once per JVM: it compiles the sample sources, then the extra
 * sources against those classes, and packs each class folder into a JAR. Tests then build worksets
 * over those JAR paths with createWorkset and, outside the GUI, initialize them through
 * initialize. That method blocks on a latch until the initializer reports resolved dependencies or
 * an abort. compile derives each source's file name from its package and first type so that javac
 * accepts public types, and jar can leave a package out, which leaves a referenced class missing
 * from the archive.
 */
package org.pf.tools.cda;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener.EventType;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.core.processing.IProgressMonitor;

/**
 * Test helper: compiles Java sources into a temporary folder, packs JARs and builds and
 * initializes worksets over them synchronously.
 * <p>
 * The sample ({@link #sampleDir()}) holds two archives:
 * <ul>
 * <li>{@link #SAMPLE_JAR} with manifest Main-Class sample.app.Main:
 * <ul>
 * <li>sample.api: interfaces Shape, Named, Solid (extends Shape), annotation Marker;</li>
 * <li>sample.impl: abstract class AbstractShape (implements Shape), Circle (extends AbstractShape,
 * implements Named, annotated with Marker, with a private static nested class Circle$Center),
 * Cube (implements Solid), enum Color;</li>
 * <li>sample.app.Main: the main class, refers to Circle, Cube, Color and to missing.Gone, which is
 * compiled but left off the classpath;</li>
 * <li>sample.cycle.A and sample.cycle.B refer to each other (a class cycle within a package);
 * B refers to sample.other.Helper, which refers to A (a cycle across packages).</li>
 * </ul></li>
 * <li>{@link #EXTRA_JAR}: extra.Plugin (implements sample.api.Shape) and a second
 * sample.impl.Color (a duplicate class).</li>
 * </ul>
 */
public final class TestWorksets {
	public static final String SAMPLE_JAR = "sample.jar";
	public static final String EXTRA_JAR = "extra.jar";
	public static final String MISSING_CLASS = "missing.Gone";
	public static final String MAIN_CLASS = "sample.app.Main";

	/**
	 * Upper bound for one workset initialization to finish.
	 */
	private static final long TIMEOUT_SECONDS = 60;

	/**
	 * Each string is one compilation unit that must begin with its package declaration; compile
	 * takes the file name from the first type keyword in it.
	 */
	private static final String[] SAMPLE_SOURCES = {
			"package sample.api; public interface Shape { double area(); }",
			"package sample.api; public interface Named { String name(); }",
			"package sample.api; public interface Solid extends Shape { double volume(); }",
			"package sample.api; import java.lang.annotation.*;"
					+ " @Retention(RetentionPolicy.RUNTIME) public @interface Marker { String value(); }",
			"package sample.impl; public abstract class AbstractShape implements sample.api.Shape {"
					+ " public String toString() { return getClass().getName() + area(); } }",
			"package sample.impl; @sample.api.Marker(\"round\") public final class Circle extends AbstractShape"
					+ " implements sample.api.Named { private final Center center = new Center(); double r = 1;"
					+ " public double area() { return Math.PI * r * r; } public String name() { return \"circle\"; }"
					+ " private static class Center { int x, y; } }",
			"package sample.impl; public class Cube implements sample.api.Solid {"
					+ " public double area() { return 6; } public double volume() { return 1; } }",
			"package sample.impl; public enum Color { RED, GREEN }",
			"package sample.app; public class Main { public static void main(String[] args) throws missing.Gone {"
					+ " System.out.println(new sample.impl.Circle() + \" \" + new sample.impl.Cube() + sample.impl.Color.RED); } }",
			"package sample.cycle; public class A { B b; }",
			"package sample.cycle; public class B { A a; sample.other.Helper helper; }",
			"package sample.other; public class Helper { sample.cycle.A a; }",
			"package missing; public class Gone extends Exception { }" };

	/**
	 * Compiled against the sample classes, since Plugin implements sample.api.Shape; its Color has
	 * the same qualified name as the sample one.
	 */
	private static final String[] EXTRA_SOURCES = {
			"package extra; public class Plugin implements sample.api.Shape { public double area() { return 0; } }",
			"package sample.impl; public enum Color { BLUE }" };

	/**
	 * Null until the first successful build; guarded by the class lock through sampleDir().
	 */
	private static File sampleDir;

	private TestWorksets() {
	}

	/**
	 * Returns the folder holding {@link #SAMPLE_JAR} and {@link #EXTRA_JAR}, built once per run.
	 */
	public static synchronized File sampleDir() throws IOException {
		if (sampleDir == null) {
			File dir = Files.createTempDirectory("cda-sample").toFile();
			dir.deleteOnExit();
			File classes = compile(new File(dir, "classes"), SAMPLE_SOURCES);
			// The extra sources are compiled second, with the sample class folder on their
			// classpath.
			File extra = compile(new File(dir, "extra-classes"), EXTRA_SOURCES, classes);
			// Gone is compiled so that Main compiles, but the missing/ prefix keeps it out of the
			// JAR, leaving an unresolved reference.
			jar(new File(dir, SAMPLE_JAR), classes, MAIN_CLASS, "missing/");
			jar(new File(dir, EXTRA_JAR), extra, null, null);
			// Set only after every step has succeeded, so a failed build is tried again on the
			// next call.
			sampleDir = dir;
		}
		return sampleDir;
	}

	/**
	 * Returns the path of a sample archive, with '/' separators.
	 */
	public static String samplePath(String jarName) throws IOException {
		// Backslashes become slashes, so on Windows the path has the same form as the strings the
		// tests expect.
		return new File(sampleDir(), jarName).getAbsolutePath().replace('\\', '/');
	}

	/**
	 * Returns a new, initialized workset over both sample archives.
	 */
	public static Workset sampleWorkset() throws Exception {
		return initialize(createWorkset("Sample", samplePath(SAMPLE_JAR), samplePath(EXTRA_JAR)));
	}

	/**
	 * Compiles the given sources (one compilation unit each) into the given folder.
	 */
	public static File compile(File outDir, String[] sources, File... classpath) throws IOException {
		outDir.mkdirs();
		List<JavaFileObject> units = new ArrayList<JavaFileObject>();
		for (String source : sources) {
			// Takes the name after the leading package keyword, e.g. sample.api from the Shape
			// source; if nothing matches, replaceAll returns the whole source.
			String pkg = source.replaceAll("(?s)^package ([\\w.]+);.*", "$1");
			// Lazily finds the first class, interface, enum or @interface keyword followed by a
			// name; the Marker source gives Marker, so its path is sample/api/Marker.
			String type = source.replaceAll("(?s).*?(?:class|interface|enum|@interface) (\\w+).*", "$1");
			String path = pkg.replace('.', '/') + "/" + type;
			// javac requires a public type to be in a file of its own name, hence the derived URI
			// path.
			units.add(new SimpleJavaFileObject(java.net.URI.create("string:///" + path + ".java"), JavaFileObject.Kind.SOURCE) {
				@Override
				public CharSequence getCharContent(boolean ignoreEncodingErrors) {
					return source;
				}
			});
		}
		// Release 17 fixes the class file level, whatever the JDK running the tests.
		List<String> options = new ArrayList<String>(List.of("-d", outDir.getPath(), "-nowarn", "--release", "17"));
		if (classpath.length > 0) {
			StringBuilder cp = new StringBuilder();
			for (File f : classpath) {
				// The parts are joined with the platform path separator; for the extra sources the
				// classpath is the sample class folder alone.
				cp.append(cp.length() > 0 ? File.pathSeparator : "").append(f.getPath());
			}
			options.add("-cp");
			options.add(cp.toString());
		}
		// Needs a JDK: on a runtime without javac this returns null.
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		// With a null writer and listener, compiler messages go to System.err; any error makes
		// call return false.
		if (!compiler.getTask(null, null, null, options, null, units).call()) {
			throw new IOException("compilation failed");
		}
		return outDir;
	}

	/**
	 * Packs the files of a folder into a JAR, with a manifest naming the main class if given, and
	 * leaving out the paths that start with the given prefix (if not null).
	 */
	public static File jar(File jarFile, File dir, String mainClass, String excludedPrefix) throws IOException {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		if (mainClass != null) {
			manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
		}
		Path root = dir.toPath();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile), manifest);
				Stream<Path> paths = Files.walk(root)) {
			// Sorted paths give a stable entry order; walk also yields the root and folders, which
			// the regular-file test skips, so no folder entries are written.
			for (Path path : (Iterable<Path>) paths.sorted()::iterator) {
				// E.g. classes/sample/api/Shape.class becomes sample/api/Shape.class, with '/' as
				// JAR entry names require.
				String name = root.relativize(path).toString().replace(File.separatorChar, '/');
				// With the prefix missing/, missing/Gone.class is skipped; a null prefix keeps
				// every file.
				if (Files.isRegularFile(path) && (excludedPrefix == null || !name.startsWith(excludedPrefix))) {
					out.putNextEntry(new JarEntry(name));
					Files.copy(path, out);
					out.closeEntry();
				}
			}
		}
		return jarFile;
	}

	/**
	 * Writes a text file (UTF-8).
	 */
	public static File write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return file;
	}

	/**
	 * Creates a workset whose classpath holds the given binary definitions.
	 */
	public static Workset createWorkset(String name, String... definitions) {
		Workset workset = new Workset(name);
		for (String definition : definitions) {
			// Every definition becomes a binaries classpath part, in the given order.
			workset.getClasspathParts().add(new ClasspathPartDefinition(definition, ClasspathPartDefinitionType.BINARIES));
		}
		return workset;
	}

	/**
	 * Initializes the workset and waits until its dependencies are resolved.
	 *
	 * @return the workset.
	 * @throws IllegalStateException if the initialization was aborted or took too long.
	 */
	public static Workset initialize(Workset workset) throws InterruptedException {
		return initialize(new WorksetInitializer(workset), null);
	}

	/**
	 * Starts the given initializer with the given progress monitor (may be null) and waits until
	 * its workset's dependencies are resolved.
	 */
	public static Workset initialize(WorksetInitializer initializer, IProgressMonitor monitor) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// Records which of the two final events arrived, to tell success from abort after the
		// wait.
		AtomicReference<EventType> last = new AtomicReference<EventType>();
		// Registered before the initialization starts, so an event fired during initializeWorkset
		// is not missed.
		initializer.addListener((type, ws) -> {
			// All other event types are ignored.
			if (type == EventType.POST_DEPENDENCY_RESOLVING || type == EventType.ABORTED) {
				last.set(type);
				done.countDown();
			}
		});
		initializer.initializeWorkset(monitor);
		// Fails on a timeout, where last is still null, and on ABORTED; the workset is returned
		// only after POST_DEPENDENCY_RESOLVING.
		if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS) || last.get() != EventType.POST_DEPENDENCY_RESOLVING) {
			throw new IllegalStateException("initialization of " + initializer.getWorkset().getName() + " failed: " + last.get());
		}
		return initializer.getWorkset();
	}
}
