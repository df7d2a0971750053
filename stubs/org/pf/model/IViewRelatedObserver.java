package org.pf.model;

import java.util.Observer;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Marks an observer that belongs to a view (e.g. a model adaptor), so that a model can drop all
 * of them at once with {@link ObservableModel#deleteViewRelatedObservers()}.
 */
public interface IViewRelatedObserver extends Observer {
}
