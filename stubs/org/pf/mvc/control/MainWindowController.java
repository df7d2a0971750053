package org.pf.mvc.control;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * The controller of the program's main window. It registers the action that ends the program
 * ({@link #actIdTerminateProgram()}); that action and the close box both go through
 * {@link #handleWindowCloseRequest()}, and {@link #acceptWindowCloseRequest()} ends the program.
 * The subclass builds the frame in {@link #initView()}.
 */
public abstract class MainWindowController extends FrameController {
	private static final String ACT_TERMINATE_PROGRAM = "main.actTerminateProgram";

	public MainWindowController() {
		super();
	}

	/** The id of the action that ends the program. */
	public static String actIdTerminateProgram() {
		return ACT_TERMINATE_PROGRAM;
	}

	@Override
	protected void registerActions() {
		super.registerActions();
		registerAction(ACT_TERMINATE_PROGRAM, "handleWindowCloseRequest");
	}

	/** Closes the main window and ends the program. */
	@Override
	protected void acceptWindowCloseRequest() {
		super.acceptWindowCloseRequest();
		System.exit(0);
	}
}
