/*
 * Callers open one reader per container, ask for the class names, read the bytes of each needed
 * class file by its relative path and then close it. Closing matters only for archives, since a
 * folder holds no open handle. The same read method serves class files and the manifest, and class
 * names come only from file paths, never from file contents.
 */
package org.pf.tools.cda.core.init;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Opens a JAR/ZIP archive or a class folder, lists its class files and reads their bytes and the
 * manifest. Entries under META-INF (multi-release versions included), module-info and
 * package-info are skipped.
 */
final class ContainerReader implements Closeable {
	private static final String CLASS_SUFFIX = ".class";
	private static final String MANIFEST = "META-INF/MANIFEST.MF";

	private final File file;
	private final ZipFile zip;

	/**
	 * Opens the given archive or folder.
	 *
	 * @throws IOException if it can't be opened.
	 */
	ContainerReader(File file) throws IOException {
		this.file = file;
		// Anything that is not a folder is opened as a ZIP, so a missing or non-ZIP file fails
		// here with an IOException.
		this.zip = file.isDirectory() ? null : new ZipFile(file);
	}

	/**
	 * Returns the qualified names of the classes of the container, derived from the paths of their
	 * class files ("a/b/C$D.class" is "a.b.C$D"), in path order for folders and archive order for
	 * archives.
	 */
	List<String> classNames() throws IOException {
		List<String> result = new ArrayList<String>();
		if (zip != null) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (!entry.isDirectory()) {
					addEntry(result, entry.getName());
				}
			}
		} else {
			Path root = file.toPath();
			try (Stream<Path> paths = Files.walk(root)) {
				// Sorted so that folder listings come in a fixed path order; the try block closes
				// the walk stream.
				for (Path path : (Iterable<Path>) paths.sorted()::iterator) {
					if (Files.isRegularFile(path)) {
						// Made relative to the root and given '/' separators, so folder paths
						// match the form of archive entry names.
						addEntry(result, root.relativize(path).toString().replace(File.separatorChar, '/'));
					}
				}
			}
		}
		return result;
	}

	private static void addEntry(List<String> result, String path) {
		// The prefix check is case-sensitive and applies to archive and folder paths alike.
		if (!path.endsWith(CLASS_SUFFIX) || path.startsWith("META-INF/")) {
			return;
		}
		String simple = path.substring(path.lastIndexOf('/') + 1);
		if (simple.equals("module-info.class") || simple.equals("package-info.class")) {
			return;
		}
		// "a/b/C$D.class" loses its 6-character suffix and becomes "a.b.C$D".
		result.add(path.substring(0, path.length() - CLASS_SUFFIX.length()).replace('/', '.'));
	}

	/**
	 * Returns the bytes of the file at the given path within the container, or null if there is
	 * none.
	 */
	byte[] read(String path) throws IOException {
		if (zip != null) {
			// Archive paths must use '/', as WorksetInitializer.readClass builds them.
			ZipEntry entry = zip.getEntry(path);
			if (entry == null) {
				return null;
			}
			try (InputStream in = zip.getInputStream(entry)) {
				return in.readAllBytes();
			}
		}
		// A folder path is resolved under the folder; a missing file or a directory both give
		// null.
		File f = new File(file, path);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	/**
	 * Returns the text of META-INF/MANIFEST.MF, or null if there is none.
	 */
	String manifestContent() throws IOException {
		byte[] bytes = read(MANIFEST);
		// Decoded whole as UTF-8; parsing the manifest entries is left to the container.
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	@Override
	public void close() throws IOException {
		if (zip != null) {
			zip.close();
		}
	}
}
