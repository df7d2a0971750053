/*
 * Supplies the class-specific lists for the node popup menu of the class graph. Each list of
 * referred classes, dependants or implementors passes through reduceToThoseNotYetInGraph, so the
 * menus offer only complete classes that are absent from the graph. Interfaces additionally get a
 * submenu for adding their implementors.
 */
package org.pf.tools.cda.ui.graph.classes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode;

public class ClassPopupMode extends AnalyzableElementPopupMode<ClassInformation> {

    public ClassPopupMode(final AnalyzableElementGraphManipulator<ClassInformation> aegm,
                               final ClassGraphViewBuilder cgvb) {
        super(aegm, cgvb);
    }
    
    
	protected void addElementTypeSpecificSubMenus(final JPopupMenu jPopupMenu, 
			                                      final ClassInformation classInfo) {
		if (classInfo.isInterface()) {
			addSubMenuForAddingElements(jPopupMenu, "action.label.AddImplementorsToView",
									    getNotYetVisibleImplementors(classInfo));
		}
	}
	
	
	protected ClassInformation[] getNotYetVisibleDependencyObjects(final ClassInformation classInfo) {
		return reduceToThoseNotYetInGraph(classInfo.getReferredClassesArray());
	}	
	
	
	protected ClassInformation[] getNotYetVisibleDependantObjects(final ClassInformation classInfo) {
		// Dependants are found by the finder's search, unlike dependencies, which come straight
		// from the class's referred classes.
		return reduceToThoseNotYetInGraph(createFinder().findDependantsOfClass(classInfo, 
																   "Class-Dependants", 
															       null, false));
	}
	
	protected ClassInformation[] getNotYetVisibleImplementors(final ClassInformation classInfo) {
		// Only interfaces reach here, through addElementTypeSpecificSubMenus; the last finder
		// argument is true, unlike the dependants search.
		return reduceToThoseNotYetInGraph(createFinder().findImplementorsOfInterface(classInfo,
																		 "Implementors-Of",
																		 null, true));
	}	
	

	/**
	 * Drops incomplete classes and classes already in the graph while keeping the input order. An
	 * empty result returns the shared EMPTY_ARRAY constant instead of allocating a new array.
	 */
	protected ClassInformation[] reduceToThoseNotYetInGraph(final ClassInformation[] ciArray) {
		final List<ClassInformation> classList = new ArrayList<ClassInformation>(ciArray.length);
		
		for (int i = 0; i < ciArray.length; i++) {
			if (ciArray[i].isComplete()) {
				if (notYetInGraph(ciArray[i])) {
					classList.add(ciArray[i]);
				}
			}
		}
		
		if (classList.isEmpty()) {
			return ClassInformation.EMPTY_ARRAY;
		} else {
			return ClassInformation.collectionToArray(classList);
		}
	}
	

}
