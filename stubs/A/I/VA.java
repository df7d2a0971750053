// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Print preview: a row of controls with a Print button above the pages, drawn afresh by the
 * printable on every paint.
 */
public class VA extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final int GAP = 12;

	private final PrinterJob job;
	private final cA printable;
	private final PageFormat format;
	private final JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private int firstPage = 0;
	private int pageColumns;
	private int maxPages;

	/**
	 * @param job the job that prints.
	 * @param printable what is previewed and printed.
	 * @param columns the number of page columns shown.
	 * @param pages the maximum number of pages shown.
	 * @param format the page format.
	 */
	public VA(PrinterJob job, cA printable, int columns, int pages, PageFormat format) {
		super(new BorderLayout());
		this.job = job;
		this.printable = printable;
		this.format = format;
		this.pageColumns = Math.max(1, columns);
		this.maxPages = Math.max(1, pages);
		JButton print = new JButton("Print...");
		print.addActionListener(e -> startPrinting());
		controls.add(print);
		add(controls, BorderLayout.NORTH);
		JComponent canvas = new JComponent() {
			private static final long serialVersionUID = 1L;

			protected void paintComponent(Graphics g) {
				paintPages((Graphics2D) g, getWidth(), getHeight());
			}
		};
		add(canvas, BorderLayout.CENTER);
	}

	/** Adds a component to the control row. */
	public void addControlComponent(JComponent component) {
		controls.add(component);
		controls.revalidate();
	}

	/**
	 * Sets which pages are shown.
	 *
	 * @param first index of the first page shown.
	 * @param columns number of page columns.
	 * @param max maximum number of pages shown.
	 */
	public void setPages(int first, int columns, int max) {
		firstPage = Math.max(0, first);
		pageColumns = Math.max(1, columns);
		maxPages = Math.max(1, max);
		repaint();
	}

	private void paintPages(Graphics2D g, int width, int height) {
		g.setColor(Color.GRAY);
		g.fillRect(0, 0, width, height);
		int count = Math.min(maxPages, printable.pageCount(format) - firstPage);
		if (count <= 0) {
			return;
		}
		int cols = Math.min(pageColumns, count);
		int rowCount = (count + cols - 1) / cols;
		double pw = format.getWidth();
		double ph = format.getHeight();
		double s = Math.min((width - GAP * (cols + 1)) / (cols * pw), (height - GAP * (rowCount + 1)) / (rowCount * ph));
		if (s <= 0) {
			return;
		}
		for (int n = 0; n < count; n++) {
			Graphics2D page = (Graphics2D) g.create();
			page.translate(GAP + (n % cols) * (pw * s + GAP), GAP + (n / cols) * (ph * s + GAP));
			page.scale(s, s);
			page.setColor(Color.WHITE);
			page.fill(new Rectangle2D.Double(0, 0, pw, ph));
			page.clip(new Rectangle2D.Double(0, 0, pw, ph));
			try {
				printable.print(page, format, firstPage + n);
			} catch (RuntimeException x) {
				x.printStackTrace();
			}
			page.dispose();
		}
	}

	private void startPrinting() {
		job.setPrintable(printable, format);
		try {
			if (job.printDialog()) {
				job.print();
			}
		} catch (PrinterException x) {
			JOptionPane.showMessageDialog(this, x.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
		}
	}
}
