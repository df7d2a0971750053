package org.pf.tools.cda.decompiler.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.Workset;

public class DecompilerTest {
	/** Decompiles like TreeController.decompileClass, with the given indentation settings. */
	private String decompile(String classPath, String className, boolean blanks, int indentSize, ImportHandler imports)
			throws IOException {
		Decompiler decompiler = new Decompiler();
		decompiler.setClassPath(new String[] { classPath });
		StringWriter sw = new StringWriter(1000);
		TabbedPrintWriter writer = new TabbedPrintWriter(sw, imports, false);
		// A wide line width keeps the expected lines of Circle from being wrapped.
		writer.setLineWidth(200);
		writer.setUseBlanksForTabs(blanks);
		writer.setIndentsize(indentSize);
		// Each indent level is indentSize tabs, and with blanks each tab becomes two blanks:
		// indent size 1 gives two blanks before a method and four before its body, while indent
		// size 2 without blanks gives two and four tab characters.
		writer.setTabWidth(2);
		decompiler.decompile(className, writer, imports, null);
		return sw.toString();
	}

	/**
	 * Walks every container, package and class of the workset and returns the first class whose
	 * getClassName matches; the AssertionError makes a missing class fail the test.
	 */
	private ClassInformation findClass(Workset workset, String className) {
		for (GenericClassContainer container : workset.getClassContainers()) {
			for (ClassPackage pack : container.getPackages()) {
				for (ClassInformation info : pack.getClassInfos()) {
					if (info.getClassName().equals(className)) {
						return info;
					}
				}
			}
		}
		throw new AssertionError(className + " not in workset");
	}

	@Test
	public void decompilesClassOfJarContainer() throws Exception {
		ClassInformation circle = findClass(TestWorksets.sampleWorkset(), "sample.impl.Circle");
		ImportHandler imports = new ImportHandler();
		// The container's name serves as the class path, so the jar is read from the path the
		// workset holds.
		String code = decompile(circle.getContainer().getName(), circle.getName(), true, 1, imports);
		assertTrue(code, code.contains("package sample.impl;"));
		assertTrue(code, code.contains("\npublic final class Circle\n"));
		assertTrue(code, code.contains("\n  public double area() {\n    return Math.PI * this.r * this.r;\n  }\n"));
		assertTrue(code, code.contains("\n  private static class Center {"));
		// The import of sample.api.Named must appear both in the handler's list and as an import
		// line in the text.
		assertTrue(Arrays.asList(imports.getImports()).contains("sample.api.Named"));
		assertTrue(code, code.contains("\nimport sample.api.Named;\n"));
	}

	@Test
	public void appliesIndentSettings() throws Exception {
		String code = decompile(TestWorksets.samplePath(TestWorksets.SAMPLE_JAR), "sample.impl.Circle", false, 2,
				new ImportHandler());
		assertTrue(code, code.contains("\n\t\tpublic double area() {\n\t\t\t\treturn Math.PI"));
	}

	@Test
	public void nestedClassShowsItsOuterClass() throws Exception {
		// Asking for the nested class by its binary name yields the outer class's source, with the
		// nested class inside it.
		String code = decompile(TestWorksets.samplePath(TestWorksets.SAMPLE_JAR), "sample.impl.Circle$Center", true, 1,
				new ImportHandler());
		assertTrue(code, code.contains("public final class Circle"));
		assertTrue(code, code.contains("private static class Center"));
	}

	@Test
	public void refusesContainerWithoutClassFiles() throws Exception {
		// A container with no class files: the class cannot be found there, and the IOException's
		// message must name it.
		File xml = TestWorksets.write(new File(TestWorksets.sampleDir(), "described.xml"), "<odem/>");
		try {
			decompile(xml.getPath(), "sample.impl.Circle", true, 1, new ImportHandler());
			fail("no exception");
		} catch (IOException expected) {
			assertTrue(expected.getMessage().contains("sample.impl.Circle"));
		}
	}

	@Test
	public void wrapsLongLinesAtBlanks() {
		StringWriter sw = new StringWriter();
		TabbedPrintWriter writer = new TabbedPrintWriter(sw, null, false);
		writer.setLineWidth(20);
		writer.setUseBlanksForTabs(true);
		writer.setTabWidth(2);
		// At width 20 with a two-blank indent, "  int value = first" takes 19 characters, so the
		// rest wraps with a six-blank indent. The blanks inside the string literal are not used as
		// break points, and " second;" no longer fits after the "+".
		writer.printLine(1, "int value = first + \"a b c\" + second;");
		writer.flush();
		// Lines end with the platform separator, so the expected text is built with it.
		String nl = System.lineSeparator();
		assertEquals("  int value = first" + nl + "      + \"a b c\" +" + nl + "      second;" + nl, sw.toString());
	}
}
