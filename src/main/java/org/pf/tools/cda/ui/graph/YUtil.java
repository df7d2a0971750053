package org.pf.tools.cda.ui.graph;

import A.H.B;
import A.I.P;

/**
 * Helper for working with classes of the graph library.
 * 
 */
public class YUtil
{
	/** The only instance of the Util. */
	private static YUtil soleInstance = new YUtil();
	
	/**
	 * Provides access to the Util instance.
	 * 
	 * @return The Util instance.
	 */
	public static YUtil current() {
		return soleInstance;
	}

	/**
	 * Creates a new YUtil. Private constructor to prevent 
	 * instantiation by others.
	 */
	private YUtil() {
		super();
	}

	/**
	 * Creates a view port configurator for the given clip mode that clips
	 * either to the graph or to the view.
	 * 
	 * @param clipMode The clip mode to use.
	 * @param view The graph view to configure the view port for.
	 * @return The new view port configurator.
	 */
	public B newViewPortConfigurator(
			final ClipMode clipMode, final P view
		) 
	{
		// A new configurator is created on each call; nothing is cached.
		final B vpc = new B();
		vpc.B(clipMode.getViewPortClipType());
		// getViewPortClipType is read twice and must return the same value both times. Only one of
		// graph or view is handed on, chosen by that value.
		if (clipMode.getViewPortClipType() == B.C) {
			vpc.A(view.getGraph2D());
		} else {
			vpc.B(view);
		}
		return vpc;
	}

}
