/*
 * Dependency filter for class graphs that matches only inheritance dependencies, as reported by
 * ClassInformationDependency.isInheritanceDependency. It is set on the graph manipulator when
 * inheritance-only filtering is on.
 */
package org.pf.tools.cda.ui.graph.classes;

import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassInformationDependency;
import org.pf.tools.cda.base.model.util.IAnalyzableElementDependencyFilter;

/** 
 * A filter to filter out those dependencies not representing inheritance relationships.
 */
public class InheritanceOnlyFilter 
      implements IAnalyzableElementDependencyFilter<ClassInformation> {

    public InheritanceOnlyFilter() {
    }
    
    
	/**
	 * Any dependency that is not a ClassInformationDependency, including null, fails the
	 * instanceof check and never matches.
	 */
	public boolean matches(final AnalyzableElementDependency<ClassInformation, ClassInformation> depInfo) {
		if (depInfo instanceof ClassInformationDependency) {
			return ((ClassInformationDependency)depInfo).isInheritanceDependency();
		} else {
			return false;
		}
	}
	
}
