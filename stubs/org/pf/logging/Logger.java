package org.pf.logging;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A logger that writes to the standard error stream.
 */
public class Logger {
	private boolean debug = Boolean.getBoolean("cda.debug");

	public void logError(String message) {
		log("ERROR", message, null);
	}

	public void logError(String message, Throwable ex) {
		log("ERROR", message, ex);
	}

	public void logException(Throwable ex) {
		log("ERROR", String.valueOf(ex), ex);
	}

	public void logWarning(String message) {
		log("WARNING", message, null);
	}

	public void logWarning(String message, Throwable ex) {
		log("WARNING", message, ex);
	}

	public void logInfo(String message) {
		log("INFO", message, null);
	}

	public void logDebug(String message) {
		if (debug)
			log("DEBUG", message, null);
	}

	protected void log(String level, String message, Throwable ex) {
		System.err.println("*** " + level + ": " + message);
		if (ex != null)
			ex.printStackTrace();
	}
}
