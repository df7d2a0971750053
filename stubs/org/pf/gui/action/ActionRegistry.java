package org.pf.gui.action;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Keeps actions by their id; registering an id again replaces the earlier action.
 */
public class ActionRegistry {
	private final Map<String, DynamicAction> actions = new LinkedHashMap<>();

	public synchronized void registerAction(DynamicAction action) {
		actions.put(action.getId(), action);
	}

	/** Returns the action with the given id, or null. */
	public synchronized DynamicAction findAction(String id) {
		return actions.get(id);
	}

	/** Returns all actions in the order they were first registered. */
	public synchronized List<DynamicAction> getAllActions() {
		return new ArrayList<>(actions.values());
	}
}
