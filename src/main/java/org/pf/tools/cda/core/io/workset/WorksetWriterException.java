/*
 * Thrown by WorksetWriter's save methods for a missing file name, or wrapping the I/O or XML
 * failure.
 */
package org.pf.tools.cda.core.io.workset;

/**
 * Signals that a workset could not be written to its file.
 */
public class WorksetWriterException extends Exception {
	private static final long serialVersionUID = 1L;

	public WorksetWriterException(String message) {
		super(message);
	}

	public WorksetWriterException(String message, Throwable cause) {
		super(message, cause);
	}
}
