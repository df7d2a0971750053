package org.pf.file;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * File helpers, reached through {@link #current()}.
 */
public class FileUtil {
	private static final FileUtil SOLE = new FileUtil();

	public static FileUtil current() {
		return SOLE;
	}

	/**
	 * Returns the file name with every backslash turned into a slash (null stays null).
	 */
	public String standardize(String filename) {
		return filename == null ? null : filename.replace('\\', '/');
	}

	/** Closes the stream, ignoring null and any exception. */
	public void close(OutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ignored) {
				// Nothing sensible to do; the caller only wants the stream gone.
			}
		}
	}
}
