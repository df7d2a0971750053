package org.pf.file;

import java.net.URL;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Finds files.
 */
public final class FileFinder {
	private FileFinder() {
	}

	/**
	 * Returns the URL of the named resource on the classpath, or null if there is none.
	 * A leading slash is ignored.
	 */
	public static URL locateFileOnClasspath(String filename) {
		String name = filename.startsWith("/") ? filename.substring(1) : filename;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL url = loader == null ? null : loader.getResource(name);
		return url != null ? url : FileFinder.class.getClassLoader().getResource(name);
	}
}
