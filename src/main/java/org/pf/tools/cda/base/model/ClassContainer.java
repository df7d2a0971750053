/*
 * Models one classpath entry of a workset together with what its manifest says. The container name
 * is the normalised path. The workset keeps the third-party flag and the alias, stored under that
 * name. setManifestContent takes the Main-Class and a version from the manifest text. getVersion
 * prefers the manifest version and otherwise reads one from an archive's file name. getMainClass
 * looks the Main-Class up in this container first and then in the whole workset.
 */
package org.pf.tools.cda.base.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A container of the classpath: a JAR/ZIP archive, a class folder or a model read from an XML
 * file. A classpath part that does not exist is a container with {@link Classification#UNRESOLVED}
 * that is not valid.
 */
public class ClassContainer extends GenericClassContainer {
	public static final ClassContainer[] EMPTY_ARRAY = new ClassContainer[0];

	/**
	 * Matches a hyphen, a version made of digits and dot-separated parts, and then the extension
	 * at the end. For example, "/lib/commons-io-2.11.0.jar" gives "2.11.0", and "lib-1.2.jar"
	 * gives "1.2".
	 */
	private static final Pattern VERSION_IN_FILE_NAME = Pattern.compile("-(\\d+(\\.\\w+)*)\\.[a-zA-Z]+$");

	private final Classification classification;
	/**
	 * True until setValid(false) marks a container as missing or unreadable.
	 */
	private boolean valid = true;
	private String manifestContent;
	private String mainClassName;
	private String manifestVersion;

	/**
	 * Creates a container of the given workset. The name is the full path of the archive or folder;
	 * '\' is turned into '/'.
	 */
	public ClassContainer(Workset workset, String name, Classification classification) {
		// For example, "C:\lib\a.jar" becomes "C:/lib/a.jar". The workset settings below are keyed
		// by this name.
		super(workset, name.replace('\\', '/'));
		this.classification = classification;
	}

	public static ClassContainer[] collectionToArray(Collection<?> collection) {
		// Every element must be a ClassContainer, otherwise toArray throws ArrayStoreException.
		return collection.toArray(EMPTY_ARRAY);
	}

	/** Returns the elements of the given array that are ClassContainers. */
	public static ClassContainer[] filterCorrectType(GenericClassContainer[] containers) {
		List<ClassContainer> result = new ArrayList<>();
		// Other GenericClassContainer subclasses are dropped; the order of the rest is kept.
		for (GenericClassContainer each : containers) {
			if (each instanceof ClassContainer)
				result.add((ClassContainer) each);
		}
		return result.toArray(EMPTY_ARRAY);
	}

	@Override
	public Classification getClassification() {
		return classification;
	}

	@Override
	public boolean isValid() {
		return valid;
	}

	/** Marks the container as (not) existing and readable. */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	@Override
	public boolean isThirdPartyLibrary() {
		// The flag lives in the workset under the container name, not in this object.
		return getWorkset().isThirdPartyContainer(getName());
	}

	@Override
	public String getAlias() {
		return getWorkset().getContainerAlias(getName());
	}

	/** Marks this container as third-party library (a user setting of the workset). */
	public void changeThirdPartyFlag(boolean isThirdParty) {
		getWorkset().setThirdPartyContainer(getName(), isThirdParty);
	}

	/** Sets the alias of this container (a user setting of the workset); null or blank removes it. */
	public void changeAlias(String alias) {
		getWorkset().setContainerAlias(getName(), alias);
	}

	// ------------------------------------------------------------------------------------------
	// Manifest
	// ------------------------------------------------------------------------------------------

	/** Returns the text of the manifest file (META-INF/MANIFEST.MF) or null. */
	public String getManifestContent() {
		return manifestContent;
	}

	/**
	 * Sets the text of the manifest file and takes the main class and the version from it.
	 */
	public void setManifestContent(String content) {
		manifestContent = content;
		// The derived values are reset first, so a new manifest without Main-Class or version does
		// not keep the old ones.
		mainClassName = null;
		manifestVersion = null;
		if (content == null || content.isBlank())
			return;
		try {
			// Parsed from the stored text as UTF-8 bytes. A manifest that fails to parse keeps its
			// text, but has no main class or version.
			Manifest manifest = new Manifest(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
			Attributes attributes = manifest.getMainAttributes();
			String main = attributes.getValue(Attributes.Name.MAIN_CLASS);
			// A blank Main-Class counts as none. For example, "org/foo/App" becomes "org.foo.App".
			if (main != null && !main.isBlank())
				mainClassName = main.trim().replace('/', '.');
			// Implementation-Version wins; Specification-Version is used only when it is missing.
			manifestVersion = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
			if (manifestVersion == null)
				manifestVersion = attributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
		} catch (IOException | IllegalArgumentException ex) {
			// a damaged manifest is only shown as text
		}
	}

	public boolean hasMainClass() {
		return getMainClass() != null;
	}

	/**
	 * Returns the Main-Class of the manifest: the class of this container, else the one the workset
	 * resolves the name to; null if there is none.
	 */
	public ClassInformation getMainClass() {
		if (mainClassName == null)
			return null;
		// A class of this container is preferred over one of the same name elsewhere in the
		// workset.
		ClassInformation info = findClass(mainClassName);
		return info != null ? info : getWorkset().findClass(mainClassName);
	}

	/** Returns the version from the manifest or from the file name (e.g. "lib-1.2.jar"), or null. */
	@Override
	public String getVersion() {
		// A manifest version is trimmed, and then always beats a version in the file name.
		if (manifestVersion != null)
			return manifestVersion.trim();
		// Only archives read a version from their file name; class folders and other kinds without
		// a manifest version give null.
		if (classification == Classification.JAVA_ARCHIVE) {
			Matcher matcher = VERSION_IN_FILE_NAME.matcher(getName());
			if (matcher.find())
				return matcher.group(1);
		}
		return null;
	}
}
