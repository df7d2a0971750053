package org.pf.tools.cda.xpi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings a plug-in asked its user for (e.g. an output file), handed back to the plug-in when
 * it creates its worker, e.g. an exporter. Keys and values are the plug-in's choice.
 */
public class PluginConfiguration {
	private final Map<String, String> settings = new LinkedHashMap<>();

	public PluginConfiguration() {
		super();
	}

	/** Returns the value of the named setting, or null if it is not set. */
	public String get(String key) {
		return settings.get(key);
	}

	/** Sets the named setting; a null value removes it. */
	public void put(String key, String value) {
		if (value == null) {
			settings.remove(key);
		} else {
			settings.put(key, value);
		}
	}
}
