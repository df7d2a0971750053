package org.pf.tools.cda.ui.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.Workset;

import A.I.HA;

public class GraphViewExporterTest {
	@Test
	public void exportsALaidOutClassGraphAsPngAndGml() throws Exception {
		CDAGraphView view = laidOutClassGraph();
		GraphExportConfiguration config = new GraphExportConfiguration();
		File dir = Files.createTempDirectory("graph").toFile();
		config.getIoHandlerHolder().setValue(GraphExportConfiguration.PNG_HANDLER);
		config.setFileName(new File(dir, "classes.png").getPath());
		assertTrue(new GraphViewExporter().export(config, view));
		assertNotNull(ImageIO.read(new File(config.getFileName())));

		config.getIoHandlerHolder().setValue(GraphExportConfiguration.GML_HANDLER);
		config.setFileName(new File(dir, "classes.gml").getPath());
		assertTrue(new GraphViewExporter().export(config, view));
		String gml = new String(Files.readAllBytes(new File(config.getFileName()).toPath()), StandardCharsets.UTF_8);
		assertEquals(3, count(gml, "\tnode ["));
		// Circle extends AbstractShape, which implements Shape
		assertEquals(2, count(gml, "\tedge ["));
		assertTrue(gml.contains("Circle"));
		// laid out: each class on a place of its own
		Set<String> places = new HashSet<>();
		Matcher m = Pattern.compile("x (\\S+)\\s+y (\\S+)").matcher(gml);
		while (m.find())
			places.add(m.group(1) + "/" + m.group(2));
		assertEquals(3, places.size());
	}

	/** Returns a view on a laid out graph of the sample classes Circle, AbstractShape and Shape. */
	static CDAGraphView laidOutClassGraph() throws Exception {
		Workset workset = TestWorksets.sampleWorkset();
		ClassInformation[] classes = { workset.findClass("sample.impl.Circle"),
				workset.findClass("sample.impl.AbstractShape"), workset.findClass("sample.api.Shape") };
		HA graph = new HA();
		GraphManipulatorFactory.instance().createOn(classes[0], graph).addObjectsToGraph(classes);
		CDAGraphView view = new CDAGraphView(workset, graph);
		view.setSize(800, 600);
		new GraphViewPanel(view).doGraphLayout();
		return view;
	}

	private static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}
}
