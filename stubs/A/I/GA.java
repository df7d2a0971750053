// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

import A.G.I;

/**
 * Plays a layout animation on a view. The layout is already applied, so playing shows the result.
 */
public class GA {
	private final P view;

	/**
	 * The animation argument is ignored in this stub, unlike a real animation player, which steps
	 * through the animation's frames over time; here playing only repaints the view.
	 */
	public GA(P view, I animation) {
		this.view = view;
	}

	/** Plays the animation; returns when done. */
	public void I() {
		view.updateView();
	}
}
