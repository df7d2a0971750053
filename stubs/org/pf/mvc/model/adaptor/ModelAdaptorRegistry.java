package org.pf.mvc.model.adaptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Collects model adaptors so that they can be released together.
 */
public class ModelAdaptorRegistry {
	private final List<ModelAdaptor> adaptors = new ArrayList<>();

	public ModelAdaptorRegistry() {
	}

	public void addModelAdaptor(ModelAdaptor adaptor) {
		if (adaptor != null)
			adaptors.add(adaptor);
	}

	/** Releases all registered adaptors and forgets them. */
	public void release() {
		for (ModelAdaptor each : adaptors)
			each.release();
		adaptors.clear();
	}
}
