/*
 * Looks up the class file of one class along a configured class path, has the CFR library produce
 * its Java source, and prints that source through a TabbedPrintWriter while collecting its imports
 * in an ImportHandler. The entry method finds the first class path entry that holds the class.
 * runCfr then runs CFR on it, with the other entries as extra class path, and picks the class's
 * text out of what CFR hands back. print re-indents that text line by line. The class path is the
 * only state and must be set before use.
 */
package org.pf.tools.cda.decompiler.analyzer;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.benf.cfr.reader.api.CfrDriver;
import org.benf.cfr.reader.api.OutputSinkFactory;
import org.benf.cfr.reader.api.SinkReturns;

/**
 * Turns the class file of one class, read from a JAR/ZIP archive or a class folder of its class
 * path, into Java source text. The decompiling is done by the CFR library; the text is laid out by
 * a {@link TabbedPrintWriter}, and its imports are collected in an {@link ImportHandler}.
 * <p>
 * A nested class that is kept in an archive is shown within the source of its outermost class.
 */
public class Decompiler {
	/** The indentation per nesting level in the text CFR produces. */
	private static final int CFR_INDENT = 4;

	/**
	 * Empty until setClassPath is called, and with an empty path every lookup fails with an
	 * IOException; entries are searched in their order.
	 */
	private String[] classPath = new String[0];

	public Decompiler() {
		super();
	}

	/**
	 * Sets the class path: JAR/ZIP archives and class folders. The class is read from the first
	 * entry that holds it; the others only help to resolve the types it uses.
	 */
	public void setClassPath(String[] entries) {
		// Copies the array, so later changes by the caller don't alter the search; null means an
		// empty path.
		classPath = (entries == null) ? new String[0] : entries.clone();
	}

	/**
	 * Writes the Java source of the named class to the given writer.
	 *
	 * @param className the qualified class name, e.g. "com.foo.Bar" or "com.foo.Bar$Inner"
	 * @param out receives the source
	 * @param imports collects the imports of the source
	 * @param options further CFR options (name to value), or null
	 * @throws IOException when no class path entry holds a class file of the class, or when it
	 *           can't be read or decompiled
	 */
	public void decompile(String className, TabbedPrintWriter out, ImportHandler imports, Map<String, String> options)
			throws IOException {
		// Builds the entry path used both in folders and in archives, e.g. "com.foo.Bar$Inner"
		// gives "com/foo/Bar$Inner.class".
		String entryName = className.replace('.', '/') + ".class";
		for (int i = 0; i < classPath.length; i++) {
			File file = new File(classPath[i]);
			String source = null;
			// A folder entry counts only if the class file exists below it. CFR then gets just
			// that file, so no archive filter is needed.
			if (file.isDirectory() && new File(file, entryName).isFile()) {
				source = runCfr(className, new File(file, entryName).getPath(), null, i, options);
			} else if (file.isFile() && archiveContains(file, entryName)) {
				// For an archive, CFR gets the whole archive, narrowed by the filter to the class
				// and its outermost class.
				source = runCfr(className, file.getPath(), jarFilterFor(className), i, options);
			}
			// runCfr throws rather than return null, so a null source only means this entry did
			// not hold the class. A failure on an entry that holds the class ends the search
			// without trying later entries.
			if (source != null) {
				print(source, out, imports);
				return;
			}
		}
		// Reached when no entry held the class, which includes an empty class path.
		throw new IOException("No class file of " + className + " found in " + String.join(", ", classPath));
	}

	protected boolean archiveContains(File file, String entryName) {
		// Opens the archive for each lookup and closes it through try-with-resources.
		try (ZipFile zip = new ZipFile(file)) {
			return zip.getEntry(entryName) != null;
		} catch (IOException ex) {
			// Not an archive (e.g. an XML description of classes) or not readable.
			return false;
		}
	}

	/** Returns the CFR filter that selects the class or its outermost class from an archive. */
	protected String jarFilterFor(String className) {
		// Pattern.quote keeps dots and dollars literal. For "com.foo.Bar$Inner" the filter accepts
		// exactly "com.foo.Bar$Inner" or "com.foo.Bar"; for a top level class both alternatives
		// are the same name.
		return "^(" + Pattern.quote(className) + "|" + Pattern.quote(outermost(className)) + ")$";
	}

	protected String outermost(String className) {
		// Searches for '$' only after the last dot, so "com.foo.Bar$A$B" gives "com.foo.Bar". A
		// name that starts with '$' in the default package is kept whole, since the dollar must be
		// past index 0.
		int dollar = className.indexOf('$', className.lastIndexOf('.') + 1);
		return (dollar > 0) ? className.substring(0, dollar) : className;
	}

	/**
	 * Lets CFR decompile the given class file or archive and returns the source of the class (or of
	 * its outermost class).
	 */
	protected String runCfr(String className, String path, String jarFilter, int entryIndex, Map<String, String> options)
			throws IOException {
		Map<String, String> cfrOptions = new HashMap<>();
		// The caller's options are added last, so they can replace any of the entries set here.
		cfrOptions.put("showversion", "false");
		if (jarFilter != null) {
			cfrOptions.put("jarfilter", jarFilter);
		}
		StringBuilder others = new StringBuilder();
		// Joins every class path entry except the one being read, using the platform path
		// separator, so CFR can resolve the types it refers to. For example, entries a.jar, b.jar
		// and c.jar with index 1 give a.jar and c.jar.
		for (int i = 0; i < classPath.length; i++) {
			if (i != entryIndex) {
				others.append(others.length() > 0 ? File.pathSeparator : "").append(classPath[i]);
			}
		}
		if (others.length() > 0) {
			cfrOptions.put("extraclasspath", others.toString());
		}
		if (options != null) {
			cfrOptions.putAll(options);
		}
		// Keyed by the class name CFR reports; a later output for the same name replaces the
		// earlier one.
		Map<String, String> sources = new LinkedHashMap<>();
		StringBuilder problems = new StringBuilder();
		OutputSinkFactory sinks = new OutputSinkFactory() {
			public List<SinkClass> getSupportedSinks(SinkType type, Collection<SinkClass> available) {
				return Collections.singletonList(type == SinkType.JAVA ? SinkClass.DECOMPILED : SinkClass.STRING);
			}

			public <T> Sink<T> getSink(SinkType type, SinkClass sinkClass) {
				if (type == SinkType.JAVA) {
					return x -> sources.put(((SinkReturns.Decompiled) x).getClassName(), ((SinkReturns.Decompiled) x).getJava());
				}
				if (type == SinkType.EXCEPTION) {
					// Exception messages are only gathered here, to be added to the IOException if
					// no source turns up.
					return x -> problems.append('\n').append(x);
				}
				return x -> { /* progress and summary are not shown */ };
			}
		};
		try {
			new CfrDriver.Builder().withOptions(cfrOptions).withOutputSink(sinks).build().analyse(Collections.singletonList(path));
		} catch (RuntimeException | StackOverflowError ex) {
			// Runtime errors and stack overflows inside CFR become the declared IOException,
			// keeping the cause.
			throw new IOException("Decompiling " + className + " from " + path + " failed: " + ex, ex);
		}
		String simpleName = className.substring(className.lastIndexOf('.') + 1);
		// Looks up the name after the last dot, e.g. "Bar$Inner" for "com.foo.Bar$Inner". If that
		// is absent, the outermost class's simple name "Bar" is tried instead, since its source
		// holds the nested class.
		String source = sources.get(simpleName);
		if (source == null) {
			String outer = outermost(className);
			source = sources.get(outer.substring(outer.lastIndexOf('.') + 1));
		}
		if (source == null) {
			throw new IOException("Decompiling " + className + " from " + path + " gave no source." + problems);
		}
		return source;
	}

	/**
	 * Hands the source to the writer line by line with its nesting level, collecting the imports in
	 * the import handler; the writer prints them where the source had them.
	 */
	protected void print(String source, TabbedPrintWriter out, ImportHandler imports) throws IOException {
		// Trailing whitespace of the whole text is removed first, so no empty lines are printed at
		// the end; both LF and CRLF line ends split.
		String[] lines = source.stripTrailing().split("\r?\n");
		for (String line : lines) {
			// All imports are collected before anything is printed, so the full list exists when
			// the first import line is reached. Each name is the text between "import " and ";",
			// e.g. "static java.lang.Math.max".
			if (isImport(line) && imports != null) {
				imports.addImport(line.substring("import ".length(), line.length() - 1).trim());
			}
		}
		boolean importsPrinted = false;
		for (String line : lines) {
			if (isImport(line)) {
				if (!importsPrinted) {
					// printImports prints the writer's own ImportHandler, so the handler passed
					// here must be the same object for the collected names to appear. Later import
					// lines are dropped.
					out.printImports();
					importsPrinted = true;
				}
				continue;
			}
			String text = line.stripTrailing();
			int blanks = 0;
			// Only leading blanks count; a tab is treated as text.
			while (blanks < text.length() && text.charAt(blanks) == ' ') {
				blanks++;
			}
			// Every four blanks make one level, and the remainder stays in the text: ten blanks
			// give level 2 and a text that starts with two blanks.
			int level = blanks / CFR_INDENT;
			out.printLine(level, text.substring(level * CFR_INDENT));
		}
		out.flush();
		// PrintWriter swallows write errors, so checkError is the only way to learn of them. flush
		// comes first so that buffered text is included.
		if (out.checkError()) {
			throw new IOException("Writing the source failed");
		}
	}

	protected boolean isImport(String line) {
		// An indented line is never taken as an import.
		return line.startsWith("import ") && line.endsWith(";");
	}
}
