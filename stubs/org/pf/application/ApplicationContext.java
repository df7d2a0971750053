package org.pf.application;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.pf.logging.Logger;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * The application-wide context: logger, texts per module, settings and global objects.
 * <p>
 * Text files are classpath resources named "&lt;baseName&gt;.ini" holding "key=value" lines
 * (read as UTF-8 with {@link Properties} syntax). Settings come from property resources loaded
 * with {@link #loadSettings(String)}; a system property of the same name overrides a setting.
 */
public class ApplicationContext {
	private static ApplicationContext current;

	private final Logger logger = new Logger();
	private final Map<String, Properties> texts = new HashMap<>();
	private final Properties settings = new Properties();
	private final Map<String, Object> globalObjects = new HashMap<>();

	/** Returns the context of the running program, created on first use. */
	public static synchronized ApplicationContext current() {
		if (current == null)
			current = new ApplicationContext();
		return current;
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * Loads the texts of the given module from the classpath resource "&lt;baseName&gt;.ini". Texts
	 * loaded earlier for the module stay unless the file redefines them.
	 */
	public void loadTextFromNLSiniFile(String moduleId, String baseName) {
		Properties props = texts.computeIfAbsent(moduleId, k -> new Properties());
		if (!load(baseName + ".ini", props))
			logger.logError("Text file not found: " + baseName + ".ini");
	}

	/** Returns the text of the given key in the given module, or the key itself if unknown. */
	public String getText(String moduleId, String key) {
		String text = lookup(moduleId, key);
		return text == null ? key : text;
	}

	/**
	 * Returns the text of the given key in the given module with the placeholders {0}, {1}, ...
	 * replaced by the arguments, or the key itself if unknown.
	 */
	public String getText(String moduleId, String key, Object[] args) {
		String text = lookup(moduleId, key);
		if (text == null)
			return key;
		return args == null ? text : MessageFormat.format(text, args);
	}

	/** Adds the settings of the given classpath resource (properties syntax), if it exists. */
	public boolean loadSettings(String resourceName) {
		return load(resourceName, settings);
	}

	/** Returns the setting of the given name, or null if not defined. */
	public String getSetting(String key) {
		return System.getProperty(key, settings.getProperty(key));
	}

	public Object getGlobalObject(String name) {
		synchronized (globalObjects) {
			return globalObjects.get(name);
		}
	}

	public void setGlobalObject(String name, Object value) {
		synchronized (globalObjects) {
			globalObjects.put(name, value);
		}
	}

	private String lookup(String moduleId, String key) {
		Properties props = texts.get(moduleId);
		return props == null ? null : props.getProperty(key);
	}

	private boolean load(String resourceName, Properties props) {
		try (InputStream in = ApplicationContext.class.getClassLoader().getResourceAsStream(resourceName)) {
			if (in == null)
				return false;
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			return true;
		} catch (IOException ex) {
			logger.logError("Cannot read " + resourceName, ex);
			return false;
		}
	}
}
