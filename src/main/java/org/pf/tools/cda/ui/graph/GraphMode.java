package org.pf.tools.cda.ui.graph;

/**
 * Enumeration describing the graph modes of a graph view.
 */
public enum GraphMode {
	/** 
	 * Standalone graph, no direct dependent objects. 
	 */
	GM_STANDALONE,
	/** 
	 * Graph allows to expand direct dependent objects.
	 * Dependencies between dependent objects are shown. 
	 */
	GM_DIRECT_DEPENDENCIES,
	/** 
	 * Graph allows to expand the containment hierarchy of dependent objects.
	 * Dependencies between dependent objects are shown. 
	 */
	GM_HIERARCHY
}
