/*
 * Builds the Swing view for class graphs on top of the generic element view builder. It adds the
 * controller's coloring and inheritance-filter toggle buttons after a separator, and it hands the
 * view a transfer handler limited to the class-information flavor. The graph is filled with either
 * a class's referred classes or its whole hierarchy, skipping incomplete classes. When the
 * manipulator is created it reads the controller's inheritance-only flag, so a graph opened in
 * hierarchy mode starts filtered. The edit mode carries a ClassPopupMode wired to the same
 * manipulator and to this builder.
 */
package org.pf.tools.cda.ui.graph.classes;

import A.I.HA;
import A.I.P;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JToolBar;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.core.dependency.analyzer.WorksetAnalyzer;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.LocalTransferHandler;

public class ClassGraphViewBuilder extends AnalyzableElementGraphViewBuilder<ClassInformation> {
	
	
	/**
	 * Only the class-information flavor is passed to the view's LocalTransferHandler.
	 */
	protected static final DataFlavor[] CLASS_INFORMATION_FLAVOR_ARRAY = 
		new DataFlavor[] {AnalyzableElementTransferable.CLASS_INFORMATION};
	
	
    public ClassGraphViewBuilder(final ClassGraphViewController cgvc) {
        super(cgvc);
    }

    
    /**
     * The superclass buttons come first, then a separator, then the two class-graph toggles.
     */
    public void addButtonsToToolBar(final JToolBar jToolBar) {
    	super.addButtonsToToolBar(jToolBar);
        jToolBar.addSeparator();
        addLocalButtons(jToolBar);
    }
    
    
    protected void customizeGraphView(final P g2dView) {
        g2dView.setTransferHandler(new LocalTransferHandler(this, CLASS_INFORMATION_FLAVOR_ARRAY));
    }
    
    
    protected String getDefaultWindowTitle() {
        return Module.getText("window.title.ClassDiagram");
    }
    /**
     * The class name fills the argument slot of the localized title text.
     */
    protected String getWindowTitle(final ClassInformation classInfo) {
        return Module.getText("window.title.ClassDiagram_0", classInfo.getName());	
    }
    
    
	/**
	 * These keys must match those ClassGraphViewController registers. The controller registers the
	 * coloring action only when getSupportDependencyColoring is true.
	 */
	protected void addLocalButtons(JToolBar jToolBar) {
		String[] actionsKeys = { 
			ClassGraphViewController.ACT_TOGGLE_DEPENDENCY_COLORING,
			ClassGraphViewController.ACT_TOGGLE_INHERITANCE_FILTER
		};
		addActionButtonsToToolBar(jToolBar, actionsKeys);
	}
	
	
    protected boolean refersTo(final ClassInformation ci1, final ClassInformation ci2) {
        return ci1.refersTo(ci2);
    }
    
    
    protected void addDirectDependenciesToGraph(final
                                                AnalyzableElementGraphManipulator<ClassInformation> aegm,
                                                final ClassInformation ci) {
        addClassesToGraph(aegm, ci.getReferredClassesArray());
    }
    
    protected void addHierarchyDependenciesToGraph(final
                                                   AnalyzableElementGraphManipulator<ClassInformation> aegm,
                                                   final ClassInformation ci) {
        // Uses the whole hierarchy found by WorksetAnalyzer rather than direct references, which
        // is the graph mode the controller pairs with inheritance-only filtering.
        addClassesToGraph(aegm, 
                          WorksetAnalyzer.instance().findWholeHierarchy(ci));
    }
    
    /**
     * Classes whose isComplete is false are left out, and the array order is kept. An empty array
     * adds nothing.
     */
    protected void addClassesToGraph(final AnalyzableElementGraphManipulator<ClassInformation> aegm,
                                     final ClassInformation[] ciArray) {
        for (int i = 0; i < ciArray.length; i++) {
        	if (ciArray[i].isComplete()) {
        		aegm.addObjectToGraph(ciArray[i]);
        	}
        }
    }
    
    
    protected DefaultEditMode createEditMode(final Graph2DManipulator aegm) {
        ClassInfoEditMode classEm = new ClassInfoEditMode();
        // The cast assumes the manipulator given here is an AnalyzableElementGraphManipulator. The
        // popup mode also gets this builder.
        classEm.setPopupMode(
                new ClassPopupMode((AnalyzableElementGraphManipulator)aegm, this));
        return classEm;
    }
    
    protected AnalyzableElementGraphManipulator<ClassInformation>
	                 createGraphManipulator(final HA newGraph) {
        final ClassGraphManipulator cgm = new ClassGraphManipulator(newGraph);
        
        // show only inheritance edges if the controller asks for it
        if (myController().isOnlyInheritanceDependencies()) {
        	cgm.setDependencyFilter(new InheritanceOnlyFilter());
        }
        return cgm;
    }
    
    /**
     * The cast holds because the only constructor takes a ClassGraphViewController.
     */
    protected ClassGraphViewController myController() {
    	return (ClassGraphViewController)getController();
    }
    
}
