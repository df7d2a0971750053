package org.pf.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.UIManager;

import org.pf.application.ApplicationContext;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Swing helpers, reached through {@link #current()}.
 */
public class SwingUtil {
	private static final SwingUtil SOLE = new SwingUtil();

	public static SwingUtil current() {
		return SOLE;
	}

	/** Places the window in the middle of the usable screen area. */
	public void centerWindow(Window window) {
		centerWindow(window, 0, 0);
	}

	/** Places the window in the middle of the usable screen area, moved by the given offsets. */
	public void centerWindow(Window window, int xOffset, int yOffset) {
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int x = screen.x + (screen.width - window.getWidth()) / 2 + xOffset;
		int y = screen.y + (screen.height - window.getHeight()) / 2 + yOffset;
		window.setLocation(Math.max(screen.x, x), Math.max(screen.y, y));
	}

	/** Centers the frame with its current size. */
	public void centerFrame(Frame frame) {
		centerWindow(frame);
	}

	/** Gives the frame the size and centers it. */
	public void centerFrame(Frame frame, int width, int height) {
		frame.setSize(width, height);
		centerWindow(frame);
	}

	/** Switches to the platform's look and feel; a failure is logged and ignored. */
	public void setSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ApplicationContext.current().getLogger().logWarning("Cannot set the system look and feel", ex);
		}
	}

	/**
	 * Returns the first component (depth-first, the root included) with the given name, or null.
	 */
	public Component findComponent(Container root, String name) {
		return findComponent(root, Component.class, name);
	}

	/**
	 * Returns the first component (depth-first, the root included) of the given type with the
	 * given name, or null.
	 */
	public Component findComponent(Container root, Class<?> type, String name) {
		if (root == null)
			return null;
		if (type.isInstance(root) && name.equals(root.getName()))
			return root;
		for (Component child : root.getComponents()) {
			Component found = child instanceof Container
					? findComponent((Container) child, type, name)
					: (type.isInstance(child) && name.equals(child.getName()) ? child : null);
			if (found != null)
				return found;
		}
		return null;
	}
}
