package org.pf.tools.cda.ui.graph;

import A.G.B.B;
import A.G.I;
import A.G.K.G;
import A.G.T;
import A.G.q;
import A.G.w;
import A.I.GA;

import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.pf.tools.cda.Global;

/**
 * Panel around a CDAGraphView. The layouter is created lazily by layouter(), so getLayouter() can
 * return null while layouter() returns the default one.
 */
public class GraphViewPanel extends JPanel {

	/**
	 * Eindeutige ID für die Java-Serialisierung.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Die von diesem Panel benutzte <code>{@link CDAGraphView}</code>.
	 */
	private CDAGraphView graphView = null;
	
	/**
	 * Der von diesem Panel benutzte Layouter oder
	 * <code>null</code>.
	 */
	private q layouter = null;
	
	/**
	 * @return Die von diesem Panel benutzte <code>{@link CDAGraphView}</code>.
	 */
	public CDAGraphView getGraphView() {
		return graphView;
	}

	/**
	 * Setzt die von diesem Panel benutzte <code>{@link CDAGraphView}</code>.
	 * 
	 * @param theGraphView Die neue <code>{@link CDAGraphView}</code>
	 */
	protected void setGraphView(CDAGraphView theGraphView) {
		this.graphView = theGraphView;
	}
	
	/**
	 * @return Der von diesem Panel benutzte Layouter 
	 * bzw. <code>null</code>, falls noch keiner gesetzt wurde.
	 */
	protected q getLayouter() {
		return layouter;
	}
	
	/**
	 * Setzt den Layouter des Panels.
	 * 
	 * @param theLayouter der neue Layouter.
	 */
	public void setLayouter(q theLayouter) {
		this.layouter = theLayouter;
	}

	/**
	 * Erzeugt ein neues <code>GraphViewPanel</code>.
	 * 
	 * @param theGraphView Die <code>{@link CDAGraphView}</code>, 
	 * die das <code>GraphViewPanel</code> zur Visualisierung benutzt.
	 */
	public GraphViewPanel(final CDAGraphView theGraphView) {
		super();
		setGraphView(theGraphView);
	}
	
	/**
	 * Zeichnet den Graphen neu.
	 *
	 */
	public void redraw() {
		morphGraphLayout();
	}

	/**
	 * Ordnet den aktuell durch die <code>{@link CDAGraphView}</code> 
	 * visualisierten Graph mit einer Morph-Animation neu an.
	 * 
	 * @param theLayoutDescriptor Das Layout, mit dem der Graph neu 
	 * angeordnet wird.
	 * 
	 * @see #layouter()
	 */
	public void morphGraphLayout(final w theLayoutDescriptor) {
		final CDAGraphView view   = getGraphView();
		final JComponent   pane   = view.getCanvasComponent();
		// The cursor shown before the call is kept so the finally block can restore it, even if
		// the layout or its animation throws.
		final Cursor       cursor = pane.getCursor();
		
		try {
			pane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			final T morpher = new T(theLayoutDescriptor);
			
			final I ani = morpher.è(view.getGraph2D());
			final GA player = new GA(view, ani);
			player.I();
		}
		finally {
			// Runs on both normal and exceptional exit, so the wait cursor never stays on the
			// canvas.
			pane.setCursor(cursor);
		}
	}
	
	/**
	 * Ordnet den aktuell durch die <code>{@link CDAGraphView}</code> 
	 * visualisierten Graph mit dem Layouter des Panels und einer 
	 * Morph-Animation neu an.
	 * 
	 * @see #morphGraphLayout(w)
	 */
	public void morphGraphLayout() {
		// Goes through layouter() rather than the field, so the first call creates the default
		// layouter.
		morphGraphLayout(layouter());
	}

	/**
	 * Führt ein Layout des aktuell durch die <code>{@link CDAGraphView}</code> 
	 * visualisierten Graph durch.
	 * Hierbei wird kein Morphing benutzt. 
	 * 
	 * @see #morphGraphLayout(w)
	 */	
	public void doGraphLayout() {
		// Applied directly to the graph with no animation. Uses layouter(), so this also creates
		// the default layouter if none was set.
		layouter().B(getGraphView().getGraph2D());
	}
	
	/**
	 * Führt alle Kanten des durch die <code>{@link CDAGraphView}</code> 
	 * visualisierten Graphen neu und macht diese Änderungen in der 
	 * Anzeige sichtbar.
	 *
	 */
	public void rerouteAllEdges() {
		final G rerouter = new G();
		final CDAGraphView       graphView = getGraphView();
		rerouter.B(graphView.getGraph2D());
		// Rerouting alone does not repaint; updateView makes the new edge paths visible.
		graphView.updateView();
	}	

	/**
	 * Setzt die Orientierung des Layouters, so daß die Knoten 
	 * horizontal bzw. vertikal angeordnet werden.
	 * 
	 * @param layoutOrientation Die neue Ausrichtung.
	 */
	public void setLayoutOrientation(final byte layoutOrientation) {
		layouter().E(layoutOrientation);
	}	

	/**
	 * Passt die Anzeige der <code>{@link CDAGraphView}</code> an den 
	 * Inhalt des Graphen an.
	 *
	 */
	public void fitContent() {
		getGraphView().fitContent();
	}
	
	/**
	 * Macht am aktuell durch die <code>{@link CDAGraphView}</code> 
	 * visualisierten Graph durchgeführte Modifikationen sichtbar und 
	 * bewirkt einen Update der <code>{@link CDAGraphView}</code>. 
	 *
	 */
	public void updateView() {
		getGraphView().updateView();
	}
	
	/**
	 * Setzt die Gittergröße der Anzeige und, falls möglich, des Layouters.
	 * 
	 * @param theGridSize Die neue Gittergröße.
	 */
	public void changeGridSize(final int theGridSize) {
		getGraphView().setGridResolution(theGridSize);
		// The view's grid resolution always changes, but only a layouter of type B gets the new
		// size. Any other layouter keeps its own setting.
		if (layouter() instanceof B) {
			((B)layouter()).c(theGridSize);
		}
	}
	
	/**
	 * Erzeugt den Standard-Layouter.
	 * 
	 * @param theGridSize Die vom neuen Layouter zu benutzende 
	 * 					  Layoutgrid-Größe
	 * 
	 * @return Der Standard-Layouter des Panels.
	 */
	protected q createDefaultLayouter(final int theGridSize) {
		final B defaultLayouter = new B();
		defaultLayouter.E((byte) 2);
		defaultLayouter.c(theGridSize);
		defaultLayouter.Â(false);
		return defaultLayouter;
	}

	/**
	 * Liefert den Layouter des Panels zurück - und 
	 * erzeugt einen über <code>{@link #createDefaultLayouter(int)}</code>, 
	 * falls noch keiner erzeugt wurde.
	 * 
	 * @return Der Layouter des Panels.
	 */
	protected q layouter() {
		// The grid size is read from Global only once, at creation. Later changes reach the
		// layouter only through changeGridSize.
		if (getLayouter() == null) {
			setLayouter(createDefaultLayouter(Global.getGraphGridSize()));
		}
		return getLayouter();
	}
}
