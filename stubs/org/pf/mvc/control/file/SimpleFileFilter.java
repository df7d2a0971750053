package org.pf.mvc.control.file;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A file chooser filter that accepts directories and the files whose name matches a pattern
 * with the wildcards '*' and '?' (e.g. "*.jar"), or an exact name (e.g. ".classpath").
 * Case does not matter.
 */
public class SimpleFileFilter extends FileFilter {
	private final String description;
	private final Pattern pattern;
	private final boolean forHiddenFiles;

	public SimpleFileFilter(String description, String filePattern) {
		this.description = description;
		forHiddenFiles = filePattern.startsWith(".");
		StringBuilder regex = new StringBuilder();
		for (char each : filePattern.toLowerCase(Locale.ROOT).toCharArray()) {
			if (each == '*')
				regex.append(".*");
			else if (each == '?')
				regex.append('.');
			else
				regex.append(Pattern.quote(String.valueOf(each)));
		}
		pattern = Pattern.compile(regex.toString());
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || pattern.matcher(file.getName().toLowerCase(Locale.ROOT)).matches();
	}

	/** Returns true if the pattern names hidden files (it starts with a dot, e.g. ".classpath"). */
	public boolean isForHiddenFiles() {
		return forHiddenFiles;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
