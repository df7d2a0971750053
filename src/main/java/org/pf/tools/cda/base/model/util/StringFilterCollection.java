/*
 * Keeps its filters in a list guarded by the collection's monitor, and each method works under
 * that lock. getFilters and copy hand out snapshots, so callers can loop over them without the
 * lock. A name matches when any filter matches, checked in list order.
 */
package org.pf.tools.cda.base.model.util;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of {@link StringFilter}s. A name matches the collection if it matches one of
 * its active filters. Used as view filters (matching elements are hidden) and ignore filters
 * (matching classes are left out of the analysis).
 */
public class StringFilterCollection implements org.pf.text.StringFilter {
	private final List<StringFilter> filters = new ArrayList<>();

	/** Returns true if some active filter matches the given name. */
	@Override
	public synchronized boolean matches(String name) {
		// Stops at the first match; an empty collection matches nothing, so matchesNone is true
		// for every name.
		for (StringFilter each : filters) {
			if (each.matches(name))
				return true;
		}
		return false;
	}

	/** Returns true if no active filter matches the given name. */
	public boolean matchesNone(String name) {
		return !matches(name);
	}

	public synchronized int size() {
		return filters.size();
	}

	/** Returns the filters in their order. */
	public synchronized StringFilter[] getFilters() {
		return filters.toArray(new StringFilter[0]);
	}

	public synchronized void setFilterAt(int index, StringFilter filter) {
		filters.set(index, filter);
	}

	public synchronized void add(StringFilter filter) {
		filters.add(filter);
	}

	/**
	 * StringFilter does not override equals, so removal is by identity: a different filter with
	 * the same pattern stays.
	 */
	public synchronized void remove(StringFilter filter) {
		filters.remove(filter);
	}

	/** Returns a copy holding copies of the filters. */
	public synchronized StringFilterCollection copy() {
		StringFilterCollection copy = new StringFilterCollection();
		for (StringFilter each : filters)
			copy.filters.add((StringFilter) each.copy());
		return copy;
	}

	/** Returns true if both collections hold the same patterns with the same states in the same order. */
	public boolean isSameAs(StringFilterCollection other) {
		// Each side is snapshotted under its own lock, so the two locks are never held together.
		StringFilter[] mine = getFilters();
		StringFilter[] others = other.getFilters();
		if (mine.length != others.length)
			return false;
		for (int i = 0; i < mine.length; i++) {
			if (!mine[i].isSameAs(others[i]))
				return false;
		}
		return true;
	}
}
