/*
 * Handles drops of analyzable elements onto an element graph view. importData takes the first
 * payload its import flavors yield, and when the builder accepts the element and it belongs to the
 * view's workset, adds it through a manipulator created on the view's graph and relayouts; an
 * element from another workset produces an information dialog instead.
 */
package org.pf.tools.cda.ui.graph.anel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferHandler;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.CDAGraphView;
import org.pf.tools.cda.ui.graph.GraphManipulatorFactory;

public class LocalTransferHandler extends AnalyzableElementTransferHandler {

	private static final long serialVersionUID = 1L;

	private AnalyzableElementGraphViewBuilder viewBuilder = null;

	protected AnalyzableElementGraphViewBuilder getViewBuilder() {
		return viewBuilder;
	}

	protected void setViewBuilder(AnalyzableElementGraphViewBuilder viewBuilder) {
		this.viewBuilder = viewBuilder;
	}

	public LocalTransferHandler(AnalyzableElementGraphViewBuilder viewBuilder, DataFlavor[] flavors){
		super(flavors);
		setViewBuilder(viewBuilder);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean importData(JComponent comp, Transferable t) {
		if (!(comp instanceof CDAGraphView)){
			return false;
		}

		CDAGraphView graphView = (CDAGraphView)comp;
		Object importedObject = this.getTransferData(t);
		if (importedObject instanceof IAnalyzableElement){
			IAnalyzableElement analyzableElement = (IAnalyzableElement)importedObject;
			if (getViewBuilder().canObjectBeAdded(analyzableElement)){
				if (graphView.getWorkset().equals(analyzableElement.getWorkset())){
					// allowed only for the same workset
					AnalyzableElementGraphManipulator elementGraphManipulator = GraphManipulatorFactory.instance().createOn(analyzableElement, graphView.getGraph2D());
					if (!elementGraphManipulator.isElementInGraph(analyzableElement)) {
						elementGraphManipulator.addObjectToGraph(analyzableElement);
						getViewBuilder().updateLayout();
					} 
				}else {
					displayObjectFromWrongWorkset(graphView, analyzableElement.getWorkset().getName());
				}
			}
		}
		return false;
	}

	protected void displayObjectFromWrongWorkset(CDAGraphView graphView, String worksetForWhichElementToAdd){
		JOptionPane.showMessageDialog(graphView, Module.getText("msg.wrong_workset_0_for_drop", worksetForWhichElementToAdd), Module.getText("window.title.Wrong_workset_0", graphView.getWorkset().getName()), JOptionPane.INFORMATION_MESSAGE);
	}

	protected Object getTransferData(Transferable t){
		// Flavors are tried in order and the first non-null result wins; a flavor that throws ends
		// the search with null, so later flavors are not tried. With flavors A and B, A yielding
		// null and B an element, the element is returned.
		DataFlavor[] flavors = getImportFlavors();
		for (int i = 0; i < flavors.length; i++){
			try {
				Object object = t.getTransferData(flavors[i]);
				if (object != null){
					return object;
				}
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	

}
