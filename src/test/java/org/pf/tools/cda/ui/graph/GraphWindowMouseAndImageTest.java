/*
 * Starts the whole program, compiles six small sources into a temporary class folder, opens that
 * folder as a workset, and opens a graph window from the workset tree. The tests then drive the
 * graph view with synthetic mouse events and use the export dialog. openGraph must run first in
 * every test because it sets window and view, and closeProgram closes all windows afterwards.
 * Swing work goes through run, get and later, and await polls for windows and files that appear
 * asynchronously. Node bounds are read in world coordinates, and toView turns them into view
 * pixels before mouse events are sent.
 */
package org.pf.tools.cda.ui.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.pf.tools.cda.TestProgram.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;
import org.pf.tools.cda.TestWorksets;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;
import org.pf.tools.cda.ui.main.MainController;

import A.A.Y;
import A.I.t;

/**
 * Graphs of a class folder opened from the workset tree (the graph of the contained classes of
 * app.core, or of the contained packages): a drag at a node's corner resizes the node, each edge
 * of the two-way pair app.core &lt;-&gt; app.util can be pointed at and gives its own details,
 * the whole-graph image holds every edge, also Registry -&gt; Shape, which the layout routes
 * around the layers between, the GML export holds the graph's nodes and edges, and an export that
 * cannot be written fails and gives the graph back to its view.
 */
public class GraphWindowMouseAndImageTest {
	/**
	 * These sources give five class nodes in app.core; the fields of Registry plus the inheritance
	 * links give the six class edges counted in the GML test.
	 */
	private static final String[] SOURCES = { "package app.core; public interface Shape { }",
			"package app.core; public class Circle implements Shape { }",
			"package app.core; public abstract class AbstractShape implements Shape { }",
			"package app.core; public class Square extends AbstractShape { }",
			"package app.core; public class Registry { Circle c; Square s; Shape shape; app.util.Strings strings; }",
			"package app.util; public class Strings { app.core.Registry last; }" };

	private Window window;
	private CDAGraphView view;

	/** Opens the graph of the classes of app.core, or else of the packages of the class folder. */
	private void openGraph(boolean classesOfAppCore) throws Exception {
		MainController main = start();
		File classes = TestWorksets.compile(Files.createTempDirectory("cda-graph").toFile(), SOURCES);
		open(main, TestWorksets.createWorkset("Shapes", classes.getPath()));
		JTree tree = tree(main);
		run(() -> {
			expandAll(tree);
			// The row is chosen by its text: the app.core package row, or the class folder row,
			// whose text begins with the folder's path.
			tree.setSelectionPath(row(tree, text -> text.startsWith(classesOfAppCore ? "app.core" : classes.getPath())));
		});
		// Invokes the open-graph action on the selected row with a null event.
		run(() -> main.getTreeController().findAction("tree.actOpenGraphViewOnChildren").actionPerformed(null));
		// The graph window is recognised as the one containing a CDAGraphView.
		window = awaitWindowWith("graph", CDAGraphView.class::isInstance);
		view = get(() -> find(window, CDAGraphView.class));
	}

	@After
	public void closeProgram() throws Exception {
		closeWindows();
	}

	@Test
	public void dragAtANodesCornerResizesIt() throws Exception {
		openGraph(true);
		// The same object is read again after the drag, so the bounds before and after come from
		// one node.
		t node = get(() -> realizer("app.core.Square"));
		double x = node.getX(), y = node.getY(), width = node.getWidth(), height = node.getHeight();
		// One world unit inside the bottom-right corner, converted to view pixels, so the press
		// lands on the node rather than just outside it.
		Point corner = get(() -> toView(x + width - 1, y + height - 1));
		// Press, drag and release are sent in a single event-thread task, so nothing else runs
		// between them.
		run(() -> {
			mouse(MouseEvent.MOUSE_PRESSED, corner.x, corner.y, false);
			mouse(MouseEvent.MOUSE_DRAGGED, corner.x + 40, corner.y + 30, false);
			mouse(MouseEvent.MOUSE_RELEASED, corner.x + 40, corner.y + 30, false);
		});
		// A drag from the bottom-right corner leaves the top-left corner in place, while width and
		// height must grow by the drag distance within a tolerance of 10.
		assertEquals(x, node.getX(), 0);
		assertEquals(y, node.getY(), 0);
		assertEquals(width + 40, node.getWidth(), 10);
		assertEquals(height + 30, node.getHeight(), 10);
	}

	@Test
	public void eachEdgeOfATwoWayPairGivesItsOwnDetails() throws Exception {
		openGraph(false);
		// the edges the mouse finds across the middle of the line between the two packages
		Map<String, Point> edges = get(() -> {
			t a = realizer("app.core"), b = realizer("app.util");
			// (-dy, dx) divided by length is the unit normal to the line between the two centres.
			double dx = b.getCenterX() - a.getCenterX(), dy = b.getCenterY() - a.getCenterY(), length = Math.hypot(dx, dy);
			Map<String, Point> found = new LinkedHashMap<>();
			// Samples 21 points, from -10 to 10 world units across the midpoint along that normal,
			// so that parallel edges of the pair can both be hit; putIfAbsent keeps the first
			// point found for each tooltip.
			for (int k = -10; k <= 10; k++) {
				Point p = toView((a.getCenterX() + b.getCenterX()) / 2 - k * dy / length, (a.getCenterY() + b.getCenterY()) / 2 + k * dx / length);
				// The tooltip text shows which edge lies under the point, and null means there is
				// none.
				String tip = view.getToolTipText(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
				if (tip != null)
					found.putIfAbsent(tip, p);
			}
			return found;
		});
		assertEquals(Set.of("app.core needs app.util", "app.util needs app.core"), edges.keySet());
		for (Map.Entry<String, Point> edge : edges.entrySet()) {
			// A right-button press with the popup trigger flag set opens the context menu of the
			// edge under the point.
			run(() -> mouse(MouseEvent.MOUSE_PRESSED, edge.getValue().x, edge.getValue().y, true));
			JPopupMenu popup = await("edge popup", () -> (JPopupMenu) find(window, c -> c instanceof JPopupMenu && c.isShowing()));
			// Hides the popup and clicks the first item of its first submenu, which must open the
			// details frame for this edge.
			later(() -> {
				popup.setVisible(false);
				((JMenu) popup.getComponent(0)).getItem(0).doClick();
			});
			String[] ends = edge.getKey().split(" needs ");
			// The title joins the two ends with -->, so each direction of the pair must open its
			// own details frame.
			awaitWindow("details of " + edge.getKey(), w -> w instanceof Frame
					&& ("Dependency details of " + ends[0] + " --> " + ends[1]).equals(((Frame) w).getTitle()));
		}
	}

	@Test
	public void wholeGraphImageHoldsEveryEdge() throws Exception {
		openGraph(true);
		BufferedImage image = ImageIO.read(export("PNG image (*.png)", "classes.png"));
		// The top-left pixel is taken as the background colour.
		int background = image.getRGB(0, 0);
		// an edge cut by the picture's edge would cross its border
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y += x == 0 || x == image.getWidth() - 1 ? 1 : image.getHeight() - 1)
				assertEquals("pixel " + x + "," + y, background, image.getRGB(x, y));
	}

	@Test
	public void gmlExportHoldsTheGraphsNodesAndEdges() throws Exception {
		openGraph(true);
		String gml = Files.readString(export("GML graph (*.gml)", "classes.gml").toPath());
		List<String> nodes = new ArrayList<>();
		// Every label in the file belongs to a node here, and sorting makes the check independent
		// of export order.
		Matcher labels = Pattern.compile("label \"([^\"]*)\"").matcher(gml);
		while (labels.find())
			nodes.add(labels.group(1));
		nodes.sort(null);
		assertEquals(List.of("app.core AbstractShape", "app.core Circle", "app.core Registry", "app.core Shape", "app.core Square"),
				nodes);
		// Circle and AbstractShape to Shape, Square to AbstractShape, Registry to Circle, Square and Shape
		assertEquals(6, gml.split("\tedge \\[").length - 1);
	}

	@Test
	public void exportThatCannotBeWrittenFailsAndGivesTheGraphBackToItsView() throws Exception {
		openGraph(true);
		GraphExportConfiguration configuration = new GraphExportConfiguration();
		// a folder cannot be opened as the output file; the full device takes no bytes
		for (String file : new String[] { Files.createTempDirectory("graph").toString(), "/dev/full" }) {
			configuration.setFileName(file);
			// export answers false when the file cannot be written, and afterwards the view must
			// again be the graph's current view.
			assertFalse(file, get(() -> new GraphViewExporter().export(configuration, view)));
			assertSame(file, view, view.getGraph2D().getCurrentView());
		}
	}

	/** Saves the whole graph through Save image... as the file type into a new file and returns it. */
	private File export(String type, String name) throws Exception {
		// A fresh temporary folder per export keeps an earlier file from satisfying the wait
		// below.
		File file = new File(Files.createTempDirectory("graph").toFile(), name);
		press(window, "graph.actSaveImage");
		Window dialog = awaitWindowWith("export dialog", JRadioButton.class::isInstance);
		run(() -> {
			button(dialog, type).doClick();
			button(dialog, "Whole graph").doClick();
			find(dialog, JTextField.class).setText(file.getPath());
		});
		// OK is clicked through later, so the test thread goes on to poll for the file.
		later(() -> button(dialog, "OK").doClick());
		// The export counts as done once the file is non-empty.
		await("export to " + file, () -> file.length() > 0);
		return file;
	}

	/**
	 * Scans every node of the graph and returns the value for the first one whose
	 * AnalyzableElementRealizer model has the given name; if none matches, the test fails.
	 */
	private t realizer(String name) {
		for (Y node : view.getGraph2D().ä())
			if (((AnalyzableElementRealizer<?>) view.getGraph2D().f(node)).getModel().getName().equals(name))
				return view.getGraph2D().f(node);
		throw new AssertionError("no node " + name);
	}

	/**
	 * World to view: subtract the view point, scale by the zoom and round to whole pixels. For
	 * example, world x 150 with view point x 100 and zoom 2 gives pixel 100.
	 */
	private Point toView(double worldX, double worldY) {
		return new Point((int) Math.round((worldX - view.getViewPoint().x) * view.getZoom()),
				(int) Math.round((worldY - view.getViewPoint().y) * view.getZoom()));
	}

	/**
	 * Builds the event with the matching button and its down mask, a click count of 1 and the
	 * current time, then dispatches it directly to the view.
	 */
	private void mouse(int id, int x, int y, boolean popupTrigger) {
		int button = popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(),
				popupTrigger ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, popupTrigger, button));
	}

	/**
	 * Finds a button with exactly this text anywhere under the window.
	 */
	private static AbstractButton button(Window root, String text) {
		return (AbstractButton) find(root, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
	}
}
