package org.pf.tools.cda.ui.graph.anel;

import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.DependencyEdgeRealizer;

public abstract class AnalyzableElementDependencyEdgeRealizer<TAnalyzableElement extends IAnalyzableElement> extends DependencyEdgeRealizer {

	@Override
	public String getToolTipText() {
		// Reads as "<source> <needs> <target>", where the middle word is taken from the localized
		// module texts.
		return getSourceModel().getName() + " " + Module.getText("dependency.type.needs") + " " + getTargetModel().getName();
	}

	/**
	 * A subclass's dependency must hold elements of this realizer's element type at both ends, or
	 * callers of these getters fail later.
	 */
	public TAnalyzableElement getSourceModel() {
		return getDependency().getSourceElement();
	}

	public TAnalyzableElement getTargetModel() {
		return getDependency().getTargetElement();
	}

	public abstract AnalyzableElementDependency<TAnalyzableElement, TAnalyzableElement> getDependency();

}
