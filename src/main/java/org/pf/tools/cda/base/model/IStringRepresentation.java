/*
 * Supplies a single line of text for an object; ClassPackage returns its package name.
 */
package org.pf.tools.cda.base.model;

/**
 * An object that can be shown as one line of text, e.g. in a one-column editor table.
 */
public interface IStringRepresentation {
	String getStringRepresentation();
}
