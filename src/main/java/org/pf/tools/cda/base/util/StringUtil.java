/*
 * Adds path and display-string helpers to the inherited string helpers, shared through one
 * instance.
 */
package org.pf.tools.cda.base.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String helpers of the program, in addition to the general ones.
 */
public class StringUtil extends org.pf.text.StringUtil {
	private static final StringUtil SOLE = new StringUtil();

	public static StringUtil instance() {
		return SOLE;
	}

	/**
	 * Returns the path with the given file name extension (without dot). An existing extension of
	 * the file name is replaced if replaceExisting is true, else the extension is appended.
	 */
	public String setFileNameExtension(String path, String extension, boolean replaceExisting) {
		if (path == null)
			return null;
		int dot = path.lastIndexOf('.');
		int separator = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		// The existing extension is cut only if its dot lies inside the file name and is not its
		// first character: "lib/a.jar" gives "lib/a", while "dir.x/file" and ".profile" stay
		// whole.
		String base = replaceExisting && dot > separator + 1 ? path.substring(0, dot) : path;
		// A null or empty extension returns the base, so with replaceExisting it just strips the
		// extension.
		return extension == null || extension.isEmpty() ? base : base + "." + extension;
	}

	/**
	 * Shortens the text to about maxLength characters by replacing whole parts (between the
	 * separators) with the ellipsis. With keepStart the first part and the end are kept, e.g.
	 * "/home/.../lib/a.jar"; otherwise the start is replaced, e.g. "*.model.util".
	 */
	public String reduceStringLength(String text, int maxLength, String separator, String ellipsis,
			boolean keepStart) {
		if (text == null || text.length() <= maxLength)
			return text;
		List<String> parts = new ArrayList<>(List.of(text.split(Pattern.quote(separator), -1)));
		String head = "";
		if (keepStart) {
			head = parts.remove(0);
			if (head.isEmpty() && parts.size() > 1)
				head = separator + parts.remove(0);
		}
		int originalSize = parts.size();
		// Drops parts from the front until the text fits, always keeping the last part:
		// "org.pf.tools.cda.model.util" with limit 15, separator "." and ellipsis "*" loses org,
		// pf, tools and cda and gives "*.model.util" (12 characters). The result can stay longer
		// than maxLength.
		while (parts.size() > 1 && (head + ellipsis + separator + String.join(separator, parts)).length() > maxLength)
			parts.remove(0);
		// If no part was removed, e.g. because there is only a single part, the text is returned
		// unchanged.
		if (parts.size() == originalSize)
			return text;
		return head + ellipsis + separator + String.join(separator, parts);
	}
}
