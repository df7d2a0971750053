/*
 * Works in two phases. add is called once per definition and feeds each expanded file through
 * addFile, which picks its kind or follows an IDE project file; getLocations then returns what was
 * collected. Names are normalized absolute paths, so the same file reached through different
 * spellings or several definitions is kept once, at its first position. Failures never throw: an
 * unexpandable part or an unreadable project file becomes a MISSING location.
 */
package org.pf.tools.cda.core.init;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.pf.text.StringPattern;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Expands classpath part definitions into container locations. A definition may hold several
 * parts separated by ';' or the platform path separator. Each part may use variables
 * (expanded by the given expander), a wildcard in its last segment (e.g. "lib/*.jar",
 * "models/*.odem"), or name an IDE project's ".classpath" file, which stands for the project's
 * output folders and library archives.
 */
final class ClasspathResolver {

	/** The kinds of container locations. */
	enum Kind {
		/**
		 * MISSING marks anything unusable: nonexistent paths, definitions that failed to expand
		 * and unreadable project files.
		 */
		ARCHIVE, FOLDER, ODEM, MISSING
	}

	/** A container location: its name (absolute path with '/'), file and kind. */
	static final class Location {
		final String name;
		final File file;
		final Kind kind;

		Location(String name, File file, Kind kind) {
			this.name = name;
			this.file = file;
			this.kind = kind;
		}
	}

	/** Expands variable references in a definition. */
	interface Expander {
		String expand(String text) throws Exception;
	}

	private static final String IDE_CLASSPATH_FILE = ".classpath";

	private final Expander expander;
	/** Found locations by name, so that each location is used once, first one wins. */
	private final Map<String, Location> locations = new LinkedHashMap<String, Location>();

	ClasspathResolver(Expander expander) {
		this.expander = expander;
	}

	/**
	 * Adds the locations of the given definition.
	 *
	 * @param odem true for a definition of ODEM XML files.
	 */
	void add(String definition, boolean odem) {
		if (definition == null) {
			return;
		}
		for (String part : definition.split(";|" + Pattern.quote(File.pathSeparator))) {
			part = part.trim();
			if (part.isEmpty()) {
				continue;
			}
			String path;
			try {
				// Backslashes become '/' after expansion, so variable values may use either
				// separator.
				path = expander.expand(part).replace('\\', '/');
			} catch (Exception ex) {
				// The raw part is kept as the name, not normalized, so two failing parts are
				// merged only when their text is the same.
				add(new Location(part, new File(part), Kind.MISSING));
				continue;
			}
			for (File file : expandWildcard(new File(path))) {
				addFile(file, odem);
			}
		}
	}

	/** Returns the locations found so far, in classpath order. */
	List<Location> getLocations() {
		return new ArrayList<Location>(locations.values());
	}

	private void addFile(File file, boolean odem) {
		Kind kind;
		// Order matters: a folder wins over everything, a path that is neither folder nor file is
		// MISSING, and only existing files reach the ODEM and project checks.
		if (file.isDirectory()) {
			kind = Kind.FOLDER;
		} else if (!file.isFile()) {
			kind = Kind.MISSING;
		} else if (odem || file.getName().toLowerCase().endsWith(".odem")) {
			kind = Kind.ODEM;
		} else if (file.getName().equals(IDE_CLASSPATH_FILE)) {
			addIdeProject(file);
			return;
		} else {
			kind = Kind.ARCHIVE;
		}
		add(new Location(nameOf(file), file, kind));
	}

	private void add(Location location) {
		// putIfAbsent keeps the first location of a name and its place in the LinkedHashMap order.
		locations.putIfAbsent(location.name, location);
	}

	/**
	 * Adds the output folders (kind="output", and "output" attributes of source entries) and the
	 * library archives or folders (kind="lib") of an IDE project's ".classpath" file. Relative
	 * paths are relative to the project folder; absolute ones that don't exist are taken as
	 * relative to the folder holding the project (the workspace).
	 */
	private void addIdeProject(File classpathFile) {
		File project = classpathFile.getAbsoluteFile().getParentFile();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Turns off loading of any external DTD the file names.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			NodeList entries = factory.newDocumentBuilder().parse(classpathFile).getElementsByTagName("classpathentry");
			for (int i = 0; i < entries.getLength(); i++) {
				Element entry = (Element) entries.item(i);
				String kind = entry.getAttribute("kind");
				String path = null;
				// Only output and lib entries and the output attribute of src entries are used. An
				// absent attribute reads as the empty string and is skipped below.
				if ("output".equals(kind) || "lib".equals(kind)) {
					path = entry.getAttribute("path");
				} else if ("src".equals(kind)) {
					path = entry.getAttribute("output");
				}
				if (path != null && !path.isEmpty()) {
					File file = new File(path);
					// "bin" becomes <project>/bin, while an absolute "/other/lib" that doesn't
					// exist becomes <workspace>/other/lib.
					if (!file.isAbsolute()) {
						file = new File(project, path);
					} else if (!file.exists() && project.getParentFile() != null) {
						file = new File(project.getParentFile(), path);
					}
					// Entries go through addFile, so a lib folder becomes a FOLDER and a missing
					// output folder becomes MISSING.
					addFile(file, false);
				}
			}
		} catch (Exception ex) {
			// Locations added before the failure stay, and the project file itself is added as
			// MISSING.
			add(new Location(nameOf(classpathFile), classpathFile, Kind.MISSING));
		}
	}

	/**
	 * Expands a wildcard ('*', '?') in the last segment of the path into the matching files,
	 * sorted by name. A path without a wildcard is returned as it is.
	 */
	private static List<File> expandWildcard(File file) {
		String pattern = file.getName();
		if (pattern.indexOf('*') < 0 && pattern.indexOf('?') < 0) {
			// Returned even when it doesn't exist, so addFile can record it as MISSING.
			return List.of(file);
		}
		StringPattern matcher = StringPattern.create(pattern, false);
		File dir = file.getAbsoluteFile().getParentFile();
		// listFiles gives null when the parent is not a folder, so a wildcard under a missing
		// folder adds no location at all, not even a MISSING one.
		File[] found = dir == null ? null : dir.listFiles(f -> matcher.matches(f.getName()));
		if (found == null) {
			return List.of();
		}
		Arrays.sort(found);
		return Arrays.asList(found);
	}

	/** Returns the absolute, normalized path of the file with '/' separators. */
	static String nameOf(File file) {
		// Normalizing drops "." and ".." segments, so "lib/../a.jar" and "a.jar" get one name and
		// are merged.
		return file.toPath().toAbsolutePath().normalize().toString().replace('\\', '/');
	}
}
