/*
 * Tells a workset how to read a classpath part: as compiled binaries or as an XML model.
 */
package org.pf.tools.cda.base.model.workset;

/**
 * The kinds of classpath parts: compiled classes (archives, folders, wildcards, IDE-project
 * ".classpath" files) or model descriptions in XML files.
 */
public enum ClasspathPartDefinitionType {
	BINARIES, ODEM_XML
}
