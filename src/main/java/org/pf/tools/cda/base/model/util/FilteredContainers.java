/*
 * Collects the containers of an array that are instances of a given class once, at construction,
 * keeping array order, and iterates over them; later changes to the array are not seen.
 */
package org.pf.tools.cda.base.model.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pf.tools.cda.base.model.GenericClassContainer;

/**
 * The containers of an array that are instances of a given type, e.g. only the ClassContainers.
 */
public class FilteredContainers implements Iterable<GenericClassContainer> {
	private final List<GenericClassContainer> containers = new ArrayList<>();

	public FilteredContainers(GenericClassContainer[] containers, Class<?> type) {
		for (GenericClassContainer each : containers) {
			if (type.isInstance(each))
				this.containers.add(each);
		}
	}

	@Override
	public Iterator<GenericClassContainer> iterator() {
		return containers.iterator();
	}
}
