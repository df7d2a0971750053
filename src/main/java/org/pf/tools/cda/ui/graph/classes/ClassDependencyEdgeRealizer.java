/*
 * Draws one class-to-class dependency as a graph edge, backed by a ClassInformationDependency that
 * supplies both end classes and the dependency type. The constructors store the dependency before
 * calling init, because init, the tooltip and the coloring all read through it. Extends and
 * implements edges get their own target arrow, and implements edges also get their own line type.
 * The edge color is chosen by comparing the two ends' packages first and their containers second.
 */
package org.pf.tools.cda.ui.graph.classes;

import A.I.C;
import A.I.SA;
import A.I.i;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassInformationDependency;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;

public class ClassDependencyEdgeRealizer extends AnalyzableElementDependencyEdgeRealizer<ClassInformation> {
	
	
	/**
	 * Set by the constructor before init runs. getSource, getTarget and getDependencyType all
	 * dereference it, so it must not be null.
	 */
	private ClassInformationDependency 	classDependency	= null;
    
    
	  // get/set
    protected ClassInformationDependency getClassDependency() {
    	return classDependency;
    }
    protected void setClassDependency(final ClassInformationDependency newClassDependency) {
    	classDependency = newClassDependency;
    }
    
	  
    
    
    public ClassDependencyEdgeRealizer(final ClassInformationDependency newClassDependency) {
        setClassDependency(newClassDependency);
        init();
    }
	  
	  
    /**
     * Builds a fresh dependency from the two classes, so its type is whatever
     * ClassInformationDependency derives for that pair.
     */
    public ClassDependencyEdgeRealizer(final ClassInformation ciSource, final ClassInformation ciTarget) {
        this(new ClassInformationDependency(ciSource, ciTarget));
    }
    
    
    /**
     * The copy is rebuilt from er's source and target, not from its dependency object, so the
     * two-argument constructor derives the dependency type again. A realizer of any other type is
     * copied by the superclass.
     */
    public i createCopy(i er) {
    	if (er instanceof ClassDependencyEdgeRealizer) {
    		final ClassDependencyEdgeRealizer edr = (ClassDependencyEdgeRealizer)er;
    		return new ClassDependencyEdgeRealizer(edr.getSource(), edr.getTarget());
    	}
    	return super.createCopy(er);
    }
    
    
    /**
     * Joins the source name, the localized text for the dependency type and the target name,
     * separated by single spaces.
     */
    public String getToolTipText() {
        StringBuffer sb = new StringBuffer(100);
        sb.append(getSource().getName()); sb.append(" ");
        sb.append(Module.getText(getDependencyType())); sb.append(" ");
        sb.append(getTarget().getName());
        return sb.toString();
    }
    
    
    public String getDependencyType() {
        return getClassDependency().getDependencyType();
    }
    
    public ClassInformationDependency getDependency() {
        return getClassDependency();
    }
    
    
    /**
     * The package check returns early, so two classes in one package get SAME_PACKAGE_COLOR even
     * though they also share a container. Otherwise, a shared container gives
     * SAME_CONTAINER_COLOR, and anything else gives ALIEN_COLOR.
     */
    public void useSpecificColor() {
    	if (getSource().getClassPackage().equals(getTarget().getClassPackage())) {
    		setLineColor(SAME_PACKAGE_COLOR);
    		return;
    	}
    	if (getSource().getContainer().equals(getTarget().getContainer())) {
    		setLineColor(SAME_CONTAINER_COLOR);
    	} else {
    		setLineColor(ALIEN_COLOR);
    	}
    }
    
    
    /**
     * Extends and implements dependencies share the same target arrow, and only implements also
     * changes the line type. All other dependency types keep the superclass defaults.
     */
    protected void init() {
    	if (getClassDependency().isExtendsDependency()) {
    		setTargetArrow(C.O);
    	} else if (getClassDependency().isImplementsDependency()) {
    		setTargetArrow(C.O);
    		setLineType(SA.P);
    	}
    }
	  
    
    protected ClassInformation getSource() {
    	return getClassDependency().getSource();
    }
    protected ClassInformation getTarget() {
    	return getClassDependency().getTarget();
    }
	
	  
}
