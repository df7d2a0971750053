/*
 * A predicate over dependencies whose source and target have the same element type; true keeps the
 * dependency.
 */
package org.pf.tools.cda.base.model.util;

import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;

/**
 * Decides which dependencies between elements of the same kind are kept, e.g. in a graph.
 *
 * @param <T> the type of the elements
 */
public interface IAnalyzableElementDependencyFilter<T extends IAnalyzableElement> {
	boolean matches(AnalyzableElementDependency<T, T> dependency);
}
