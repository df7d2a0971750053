/*
 * Holds a class file version as a major and a minor number. Instances are interned in a concurrent
 * map, so equal versions share one object and can be compared with ==. Callers get instances only
 * through valueOf. Versions are ordered by major, then by minor, and getMinimumJVMVersion maps the
 * major number to a Java release label.
 */
package org.pf.tools.cda.base.model;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The version (major.minor) of a class file. Instances are shared: use {@link #valueOf(int, int)}.
 */
public final class ClassFileVersion implements Comparable<ClassFileVersion> {
	/**
	 * Keyed by major and minor packed into one int. computeIfAbsent gives concurrent callers
	 * asking for the same key the same instance.
	 */
	private static final ConcurrentHashMap<Integer, ClassFileVersion> VERSIONS = new ConcurrentHashMap<>();

	private final int major;
	private final int minor;

	private ClassFileVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	/** Returns the shared instance of the given version. */
	public static ClassFileVersion valueOf(int major, int minor) {
		// Major goes into the upper 16 bits and minor into the lower 16, e.g. 52.0 gives the key
		// 52 << 16 = 3407872.
		return VERSIONS.computeIfAbsent((major << 16) | (minor & 0xFFFF), k -> new ClassFileVersion(major, minor));
	}

	/** Returns the higher of the two versions; either may be null. */
	public static ClassFileVersion max(ClassFileVersion v1, ClassFileVersion v2) {
		if (v1 == null)
			return v2;
		if (v2 == null)
			return v1;
		return v1.compareTo(v2) >= 0 ? v1 : v2;
	}

	/** Returns the version as "major.minor", e.g. "52.0". */
	public String asString() {
		return major + "." + minor;
	}

	/**
	 * Returns the lowest Java version that can run the class, e.g. "1.4" for 48 or "8" for 52.
	 */
	public Object getMinimumJVMVersion() {
		// Any major below 45 has no mapping and gives "?".
		if (major < 45)
			return "?";
		// Majors 45 to 48 give "1.1" to "1.4". From 49 on, major minus 44 gives "5", "6" and so
		// on, up to "8" for 52.
		if (major <= 48)
			return "1." + Math.max(1, major - 44);
		return String.valueOf(major - 44);
	}

	@Override
	public int compareTo(ClassFileVersion other) {
		return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
	}

	@Override
	public String toString() {
		return asString();
	}
}
