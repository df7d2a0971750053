package org.pf.mvc.control;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.MouseActionHandler;
import org.pf.keyboard.Hotkey;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A controller that owns one view (a component, a frame or a dialog). The view is built
 * lazily by the hook {@link #initView()} the first time {@link #getView()} is called.
 * Setting the view attaches the controller's mouse handler to it.
 */
public abstract class ViewController extends Controller {
	private Component associatedView;
	private MouseActionHandler mouseActionHandler;

	public ViewController() {
		super();
	}

	public ViewController(String id) {
		super(id);
	}

	/** Returns the view, building it with {@link #initView()} if there is none yet. */
	public Component getView() {
		if (associatedView == null)
			initView();
		return associatedView;
	}

	protected Component getAssociatedView() {
		return associatedView;
	}

	/** Sets the view and moves the mouse handler from the old view to the new one. */
	protected void setAssociatedView(Component view) {
		if (associatedView != null && associatedView != view)
			unregisterMouseListener(associatedView);
		associatedView = view;
		if (view != null)
			registerMouseListener(view);
	}

	/** Hook that builds the view and sets it with {@link #setAssociatedView(Component)}. */
	protected void initView() {
	}

	/** Builds the views of all child view controllers. */
	protected void initAllSubViews() {
		for (Controller each : subControllersCopy()) {
			if (each instanceof ViewController)
				((ViewController) each).getView();
		}
	}

	// ------------------------------------------------------------------ mouse

	/** Returns the mouse handler, created on first use together with {@link #initMouseActions()}. */
	protected MouseActionHandler getMouseHandler() {
		if (mouseActionHandler == null) {
			mouseActionHandler = new MouseActionHandler();
			initMouseActions();
		}
		return mouseActionHandler;
	}

	/** Hook that assigns the actions of {@link #getMouseHandler()}. */
	protected void initMouseActions() {
	}

	/** Adds the mouse handler to the component unless it is there already. */
	protected void registerMouseListener(Component component) {
		MouseListener handler = getMouseHandler();
		if (handler != null && component != null
				&& !Arrays.asList(component.getMouseListeners()).contains(handler))
			component.addMouseListener(handler);
	}

	protected void unregisterMouseListener(Component component) {
		MouseListener handler = getMouseHandler();
		if (handler != null && component != null)
			component.removeMouseListener(handler);
	}

	// ------------------------------------------------------------------ hotkeys

	/** Binds the hotkey of every own action that has one on the view. */
	protected void registerHotkeysFromRegisteredActions() {
		for (DynamicAction each : ownActions()) {
			if (each.getHotkey() != null)
				registerHotkeyAction(each.getHotkey(), each);
		}
	}

	/** Binds the hotkey to the action anywhere in the view's window. */
	protected void registerHotkeyAction(Hotkey hotkey, DynamicAction action) {
		JComponent target = hotkeyTarget();
		if (target == null || hotkey == null || action == null)
			return;
		target.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(hotkey.getKeyStroke(), action.getId());
		target.getActionMap().put(action.getId(), action);
	}

	protected void removeHotkeyAction(Hotkey hotkey) {
		JComponent target = hotkeyTarget();
		if (target != null && hotkey != null)
			target.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(hotkey.getKeyStroke());
	}

	private JComponent hotkeyTarget() {
		Component view = getView();
		if (view instanceof RootPaneContainer)
			return ((RootPaneContainer) view).getRootPane();
		return view instanceof JComponent ? (JComponent) view : null;
	}

	// ------------------------------------------------------------------ window

	/** Shows the wait cursor on the window of the nearest frame controller above. */
	protected void beBusy() {
		FrameController frameController = frameControllerAbove();
		if (frameController != null)
			frameController.beBusy();
	}

	protected void beReady() {
		FrameController frameController = frameControllerAbove();
		if (frameController != null)
			frameController.beReady();
	}

	/** Returns the frame of the nearest frame controller, this one included, or null. */
	protected Frame getParentFrame() {
		for (Controller each = this; each != null; each = each.getParentController()) {
			if (each instanceof FrameController && ((FrameController) each).getFrame() != null)
				return ((FrameController) each).getFrame();
		}
		return null;
	}

	private FrameController frameControllerAbove() {
		for (Controller each = getParentController(); each != null; each = each.getParentController()) {
			if (each instanceof FrameController)
				return (FrameController) each;
		}
		return null;
	}
}
