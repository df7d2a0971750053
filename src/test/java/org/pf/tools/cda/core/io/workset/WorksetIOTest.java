/*
 * Round-trips a workset through WorksetWriter and WorksetReader. Every persisted setting is set,
 * saved to a file in a per-test temporary folder, read back and compared. A truncated file must
 * fail with a WorksetReaderException whose message names the file.
 */
package org.pf.tools.cda.core.io.workset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pf.tools.cda.base.model.SoftwareComponent;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinitionType;

public class WorksetIOTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesAndReadsBackAllSettings() throws Exception {
		// A non-ASCII name with an ampersand and angle brackets tests escaping and encoding in the
		// saved XML.
		Workset workset = new Workset("Ä & <test>");
		workset.setAutoReloadable(true);
		workset.setShortContainerNames(true);
		workset.getVariables().add("LIB", "/opt/lib");
		workset.getClasspathParts().add(new ClasspathPartDefinition("${LIB}/*.jar", ClasspathPartDefinitionType.BINARIES));
		workset.getClasspathParts().add(new ClasspathPartDefinition("/models/*.odem", ClasspathPartDefinitionType.ODEM_XML));
		workset.addViewFilter(new StringFilter("java.*"));
		StringFilter ignore = new StringFilter("org.w3c.dom.*");
		// A switched-off filter, so the round trip also covers an inactive one.
		ignore.isActive(false);
		workset.addIgnoreFilter(ignore);
		// The alias and the third-party mark go to different paths, so the reads below also show
		// that neither setting leaks onto the other path.
		workset.setContainerAlias("/opt/lib/a.jar", "A");
		workset.setThirdPartyContainer("/opt/lib/b.jar", true);
		SoftwareComponent core = new SoftwareComponent("Core", workset);
		// A line break in the description must survive the file.
		core.setDescription("line 1\nline 2");
		core.setNamespacePatterns(new String[] { "org.foo.*", "org.bar" });
		workset.getComponentModel().addComponent(core);
		// A nested component checks that the whole hierarchy is saved, not only the top level.
		core.addComponent(new SoftwareComponent("Sub", workset));

		File file = new File(folder.getRoot(), "test.ws");
		new WorksetWriter().saveWorksetAs(workset, file.getPath());
		// Saving under a name adopts it as the workset's file and clears both the dirty and the
		// new state.
		assertEquals(file.getPath(), workset.getFilename());
		assertFalse(workset.isDirty() || workset.isNew());
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("workset.dtd"));

		Workset read = WorksetReader.readWorkset(file.getPath());
		assertFalse(read.isDirty() || read.isNew());
		assertEquals(workset.getName(), read.getName());
		assertTrue(read.isAutoReloadable() && read.getShortContainerNames());
		assertTrue(read.getVariables().isSameAs(workset.getVariables()));
		assertEquals(2, read.getClasspathParts().size());
		// Classpath parts are compared pairwise, so their order must survive as well.
		for (int i = 0; i < 2; i++)
			assertTrue(read.getClasspathParts().get(i).isSameAs(workset.getClasspathParts().get(i)));
		assertTrue(read.getViewFilters().isSameAs(workset.getViewFilters()));
		assertTrue(read.getIgnoreFilters().isSameAs(workset.getIgnoreFilters()));
		assertEquals("A", read.getContainerAlias("/opt/lib/a.jar"));
		assertNull(read.getContainerAlias("/opt/lib/b.jar"));
		assertTrue(read.isThirdPartyContainer("/opt/lib/b.jar"));
		assertFalse(read.isThirdPartyContainer("/opt/lib/a.jar"));
		SoftwareComponent[] components = read.getComponents();
		assertEquals(1, components.length);
		assertEquals("Core", components[0].getName());
		assertEquals("line 1\nline 2", components[0].getDescription());
		assertEquals(Arrays.asList("org.foo.*", "org.bar"), Arrays.asList(components[0].getNamespacePatterns()));
		assertEquals("Sub", components[0].getComponents()[0].getName());
		// The read top-level component hangs under the read component model.
		assertEquals(read.getComponentModel(), components[0].getParentComponentHolder());
	}

	@Test
	public void reportsMalformedFileWithItsName() throws Exception {
		File file = folder.newFile("broken.ws");
		// Elements that are opened but never closed make the XML malformed.
		Files.write(file.toPath(), "<?xml version=\"1.0\"?>\n<workset name=\"x\"><classpath>".getBytes(StandardCharsets.UTF_8));
		try {
			WorksetReader.readWorkset(file.getPath());
			// Reaching this line means the reader accepted the broken file.
			fail("no exception");
		} catch (WorksetReaderException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains(file.getPath()));
		}
	}
}
