/*
 * Keeps the user's preferences in one Properties object behind a lazily created shared instance.
 * The file is read once, when that instance is built. Every getter and setter works on the
 * in-memory properties only, and nothing reaches the disk until store() is called. Every accessor
 * is synchronized, so the properties can be shared between threads. Each kind of value lives under
 * its own key prefix.
 */
package org.pf.tools.cda.base.global;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.pf.application.ApplicationContext;
import org.pf.tools.cda.base.model.workset.Variables;

/**
 * The preferences of the user: the worksets to open at start, the last workset folder, the
 * "auto-insert variables" option, setting overrides and the global variables. They are kept in the
 * properties file "preferences.properties" in the folder ".workset-analyzer" of the user's home; the
 * system property "cda.preferences.file" may name another file. The file is read on first use and
 * written by {@link #store()}; a missing file gives the defaults.
 */
public class Preferences {
	/** The system property that may name the preferences file. */
	public static final String FILE_PROPERTY = "cda.preferences.file";

	/**
	 * Followed by 1, 2, 3, ..., e.g. "autoload.workset.1", with no gaps.
	 */
	private static final String AUTO_LOAD = "autoload.workset.";
	private static final String LAST_DIRECTORY = "last.workset.directory";
	private static final String AUTO_INSERT_VARIABLES = "auto.insert.variables";
	/**
	 * Followed by the program setting key, e.g. "setting.ui.graph.grid.size".
	 */
	private static final String SETTING = "setting.";
	/**
	 * Followed by the variable name, e.g. "variable.LIB".
	 */
	private static final String VARIABLE = "variable.";

	private static Preferences current;

	private final File file;
	private final Properties properties = new Properties();

	/** Returns the preferences, read from the file on first use. */
	public static synchronized Preferences instance() {
		if (current == null)
			current = new Preferences(preferencesFile());
		return current;
	}

	private static File preferencesFile() {
		String name = System.getProperty(FILE_PROPERTY);
		// A blank property value is ignored and the default file in the home folder is used.
		if (name != null && !name.isBlank())
			return new File(name);
		return new File(new File(System.getProperty("user.home"), ".workset-analyzer"), "preferences.properties");
	}

	protected Preferences(File file) {
		this.file = file;
		// A missing file leaves the properties empty, so every getter returns its default.
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				properties.load(reader);
			} catch (IOException | IllegalArgumentException ex) {
				// A file that cannot be read or holds a bad escape is only logged, so the program
				// still starts.
				logger().logError("Cannot read the preferences file " + file, ex);
			}
		}
	}

	/** Writes the preferences to their file; a failure is only logged. */
	public synchronized void store() {
		try {
			// getAbsoluteFile makes sure a bare file name still has a parent folder to create.
			File folder = file.getAbsoluteFile().getParentFile();
			if (folder != null)
				Files.createDirectories(folder.toPath());
			try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
				properties.store(writer, "Preferences of the Workset Analyzer");
			}
		} catch (IOException | RuntimeException ex) {
			logger().logError("Cannot write the preferences file " + file, ex);
		}
	}

	/** Returns the files of the worksets to open at start. */
	public synchronized String[] getAutoLoadWorksets() {
		List<String> result = new ArrayList<>();
		// Reads keys from 1 upwards and stops at the first missing number. For example, keys 1, 2
		// and 4 give only the first two files.
		for (int i = 1; properties.containsKey(AUTO_LOAD + i); i++)
			result.add(properties.getProperty(AUTO_LOAD + i));
		return result.toArray(new String[0]);
	}

	/**
	 * Sets the files of the worksets to open at start; null entries (worksets never saved) are left
	 * out.
	 */
	public synchronized void setAutoLoadWorksets(String[] filenames) {
		// Removes the old entries from 1 upwards until one is missing, before the new list is
		// written.
		for (int i = 1; properties.remove(AUTO_LOAD + i) != null; i++) {
			// removes the old list
		}
		if (filenames != null) {
			int count = 0;
			for (String each : filenames) {
				// Null entries are skipped and the count keeps the numbers without gaps. For
				// example, {"a", null, "b"} gives 1=a and 2=b. A null array just clears the list.
				if (each != null)
					properties.setProperty(AUTO_LOAD + (++count), each);
			}
		}
	}

	/** Returns the folder the workset file dialogs start in, or null. */
	public synchronized String getLastWorksetDirectory() {
		return properties.getProperty(LAST_DIRECTORY);
	}

	public synchronized void setLastWorksetDirectory(String directory) {
		set(LAST_DIRECTORY, directory);
	}

	/** Returns true if chosen classpath paths are turned into variable references automatically. */
	public synchronized boolean getAutoInsertVariablesIntoClasspath() {
		// With no stored value the option is off. Any stored text other than "true" in any case
		// also counts as off.
		return Boolean.parseBoolean(properties.getProperty(AUTO_INSERT_VARIABLES, "false"));
	}

	public synchronized void setAutoInsertVariablesIntoClasspath(boolean autoInsert) {
		properties.setProperty(AUTO_INSERT_VARIABLES, String.valueOf(autoInsert));
	}

	/** Returns the user's value of a program setting (e.g. "ui.graph.grid.size") or null. */
	public synchronized String getSetting(String key) {
		return properties.getProperty(SETTING + key);
	}

	/** Overrides a program setting; null removes the override. */
	public synchronized void setSetting(String key, String value) {
		set(SETTING + key, value);
	}

	/**
	 * Returns the global variables, sorted by name. They are the entries "variable.NAME=value" of the
	 * file.
	 */
	public synchronized Variables getGlobalVariables() {
		Variables variables = new Variables();
		// The TreeSet walks the keys in sorted order, which is why the variables come back sorted
		// by name.
		for (String key : new TreeSet<>(properties.stringPropertyNames())) {
			if (key.startsWith(VARIABLE))
				variables.add(key.substring(VARIABLE.length()), properties.getProperty(key).replace('\\', '/'));
		}
		return variables;
	}

	private void set(String key, String value) {
		// A null value removes the key, so the default applies again on the next read.
		if (value == null)
			properties.remove(key);
		else
			properties.setProperty(key, value);
	}

	private static org.pf.logging.Logger logger() {
		return ApplicationContext.current().getLogger();
	}
}
