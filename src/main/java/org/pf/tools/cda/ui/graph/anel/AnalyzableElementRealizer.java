/*
 * Base node realizer that links a graph node to its analyzable element and uses the element's name
 * as tooltip. It keeps a start-node flag that the popup mode reads; beStartNode and beEndNode are
 * empty here, so the flag stays false unless a subclass sets it.
 */
package org.pf.tools.cda.ui.graph.anel;

import A.I.X;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.IAnalyzableElement;

public abstract class AnalyzableElementRealizer<TAnalyzableElement extends IAnalyzableElement> extends X {

	protected boolean isStartNode() {
		return isStartNode;
	}
	
	protected void setIsStartNode(boolean isStartNode) {
		this.isStartNode = isStartNode;
	}

	public void beStartNode() {
	}
	
	public void beEndNode() {
	}
	
	public String getToolTipText(){
		return getModel().getName();
	}

	public abstract TAnalyzableElement getModel();
	
	protected double getMargin() {
		return 8.0;
	}

	protected boolean useStereotypeRatherThanIcon(){
		return !Global.isShowIconsForClassTypeInGraphOn();
	}

	// -------------- private members -------------------------
	private boolean isStartNode = false;
}
