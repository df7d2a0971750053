/*
 * Checked exception thrown by WorksetReader.readWorkset; the cause form wraps the parser or I/O
 * exception, and the message-only form is used for a missing file.
 */
package org.pf.tools.cda.core.io.workset;

/**
 * Signals that a workset file could not be read. The message names the file and the problem and
 * is shown to the user as it is.
 */
public class WorksetReaderException extends Exception {
	private static final long serialVersionUID = 1L;

	public WorksetReaderException(String message) {
		super(message);
	}

	public WorksetReaderException(String message, Throwable cause) {
		super(message, cause);
	}
}
