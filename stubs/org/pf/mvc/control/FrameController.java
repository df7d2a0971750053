package org.pf.mvc.control;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A view controller whose view is a frame. The close box goes through
 * {@link #handleWindowCloseRequest()}; when the frame has closed, the parent is told with
 * {@link Controller#subControllerClosed(Controller)} and this controller is disposed.
 */
public abstract class FrameController extends ViewController implements WindowListener {
	private JFrame frame;

	public FrameController() {
		super();
	}

	public FrameController(String id) {
		super(id);
	}

	public JFrame getFrame() {
		return frame;
	}

	/** Sets the frame as this controller's view; closing it is left to this controller. */
	protected void setFrame(JFrame newFrame) {
		frame = newFrame;
		setAssociatedView(newFrame);
		if (newFrame != null) {
			newFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			if (!Arrays.asList(newFrame.getWindowListeners()).contains(this))
				newFrame.addWindowListener(this);
		}
	}

	protected Window getWindow() {
		return frame;
	}

	/** Builds the frame if necessary and shows it. */
	@Override
	protected void basicStart() {
		getView();
		showView();
	}

	protected void showView() {
		if (frame != null && !frame.isVisible())
			frame.setVisible(true);
	}

	/** Brings the frame to the front, restoring it if it is iconified. */
	public void toFront() {
		if (frame == null)
			return;
		if ((frame.getExtendedState() & Frame.ICONIFIED) != 0)
			frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
		frame.setVisible(true);
		frame.toFront();
	}

	/** Called by the close box or by code that wants the window closed. */
	protected void handleWindowCloseRequest() {
		acceptWindowCloseRequest();
	}

	/** Closes the frame. Overrides that add work call super last. */
	protected void acceptWindowCloseRequest() {
		if (frame == null)
			return;
		boolean wasDisplayable = frame.isDisplayable();
		frame.dispose();
		// A frame that was never shown fires no windowClosed event.
		if (!wasDisplayable)
			windowClosed(new WindowEvent(frame, WindowEvent.WINDOW_CLOSED));
	}

	public void beBusy() {
		if (getWindow() != null)
			getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void beReady() {
		if (getWindow() != null)
			getWindow().setCursor(Cursor.getDefaultCursor());
	}

	@Override
	public void dispose() {
		super.dispose();
		if (frame != null)
			frame.dispose();
	}

	// ------------------------------------------------------------------ WindowListener

	public void windowClosing(WindowEvent event) {
		handleWindowCloseRequest();
	}

	/** Tells the parent that this controller's window has closed, then releases it. */
	public void windowClosed(WindowEvent event) {
		if (getParentController() != null)
			getParentController().subControllerClosed(this);
		dispose();
	}

	public void windowOpened(WindowEvent event) {
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowActivated(WindowEvent event) {
	}

	public void windowDeactivated(WindowEvent event) {
	}
}
