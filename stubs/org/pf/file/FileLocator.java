package org.pf.file;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Gives access to the content of a file given by a URL (a plain file or an entry in an archive).
 */
public class FileLocator {
	private final URL url;

	/** Returns a locator for the given URL. */
	public static FileLocator create(URL url) {
		return new FileLocator(url);
	}

	protected FileLocator(URL url) {
		this.url = url;
	}

	/** Opens a new stream on the file's content; the caller must close it. */
	public InputStream getInputStream() throws IOException {
		return url.openStream();
	}
}
