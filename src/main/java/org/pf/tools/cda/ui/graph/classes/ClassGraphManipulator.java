/*
 * Binds the generic element graph manipulator to ClassInformation by supplying a typed array
 * factory, so the arrays it builds are ClassInformation[].
 */
package org.pf.tools.cda.ui.graph.classes;

import A.I.HA;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.ui.graph.AnalyzableElementGraphManipulator;

public class ClassGraphManipulator extends AnalyzableElementGraphManipulator<ClassInformation> {
	

    public ClassGraphManipulator(final HA newGraph) {
        super(newGraph);
    }
    
    
    protected ClassInformation[] createModelArray(int iSize) {
    	return new ClassInformation[iSize];
    }
    
}
