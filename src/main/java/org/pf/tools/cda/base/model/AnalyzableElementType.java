/*
 * Lists the kinds of elements that can be analysed, from workset down to class.
 */
package org.pf.tools.cda.base.model;

/**
 * The kinds of analysable elements.
 */
public enum AnalyzableElementType {
	WORKSET, CONTAINER, PACKAGE, CLASS
}
