/*
 * Copies resources from the class path into folders through one shared instance; problems are
 * logged by the current application context's logger instead of being thrown.
 */
package org.pf.tools.cda.base.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.pf.application.ApplicationContext;

/**
 * File helpers of the program.
 */
public class FileUtil {
	private static final FileUtil SOLE = new FileUtil();

	public static FileUtil instance() {
		return SOLE;
	}

	/**
	 * Copies the classpath resource of the given name (e.g. "workset.dtd") into the target folder
	 * unless a file of that name is there already. A null folder means the current folder. A failure
	 * is only logged.
	 */
	public void copyFileIfNecessary(String targetDirectory, String fileName) {
		File target = new File(targetDirectory == null ? "." : targetDirectory, fileName);
		// An existing file is never overwritten, whatever its content.
		if (target.exists())
			return;
		// The resource is looked up by the plain file name through this class's loader, and
		// try-with-resources closes the stream after the copy.
		try (InputStream in = FileUtil.class.getClassLoader().getResourceAsStream(fileName)) {
			if (in == null) {
				logger().logError("Resource not found: " + fileName);
				return;
			}
			Files.copy(in, target.toPath());
		} catch (IOException ex) {
			logger().logError("Cannot copy " + fileName + " to " + target.getParent(), ex);
		}
	}

	private static org.pf.logging.Logger logger() {
		return ApplicationContext.current().getLogger();
	}
}
