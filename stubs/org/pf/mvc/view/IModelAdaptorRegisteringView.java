package org.pf.mvc.view;

import org.pf.mvc.model.adaptor.ModelAdaptor;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A view that keeps the model adaptors it was built with, so that they can be released with it.
 */
public interface IModelAdaptorRegisteringView {
	void addModelAdaptor(ModelAdaptor adaptor);
}
