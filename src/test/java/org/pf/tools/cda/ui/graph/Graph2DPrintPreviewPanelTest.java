package org.pf.tools.cda.ui.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JComboBox;

import org.junit.Test;

import A.I.cA;

public class Graph2DPrintPreviewPanelTest {
	@Test
	public void scaleFactorBoxRescalesThePrintout() throws Exception {
		CDAGraphView view = GraphViewExporterTest.laidOutClassGraph();
		cA printer = new cA(view);

		Graph2DPrintPreviewPanel panel = new Graph2DPrintPreviewPanel(PrinterJob.getPrinterJob(), printer,
				view.getVisibleRect());
		JComboBox scaleBox = findEditableComboBox(panel);
		assertNotNull(scaleBox);
		scaleBox.setSelectedItem("0.50");
		int small = printedWidth(printer);
		scaleBox.setSelectedItem("1.25");
		int large = printedWidth(printer);
		assertTrue(small + " / " + large, large > 2 * small);
	}

	/** @return the width of the part of page 1 that is not white. */
	private static int printedWidth(cA printer) {
		PageFormat format = new PageFormat();
		BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, page.getWidth(), page.getHeight());
		assertEquals(Printable.PAGE_EXISTS, printer.print(g, format, 0));
		g.dispose();
		int min = page.getWidth();
		int max = -1;
		for (int x = 0; x < page.getWidth(); x++) {
			for (int y = 0; y < page.getHeight(); y++) {
				if (page.getRGB(x, y) != Color.WHITE.getRGB()) {
					min = Math.min(min, x);
					max = Math.max(max, x);
				}
			}
		}
		return max - min + 1;
	}

	private static JComboBox findEditableComboBox(Container container) {
		for (Component each : container.getComponents()) {
			if (each instanceof JComboBox && ((JComboBox) each).isEditable()) {
				return (JComboBox) each;
			}
			if (each instanceof Container) {
				JComboBox found = findEditableComboBox((Container) each);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
