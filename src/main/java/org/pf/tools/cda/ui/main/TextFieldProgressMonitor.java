package org.pf.tools.cda.ui.main;

import java.text.MessageFormat;

import javax.swing.JTextField;

import org.pf.tools.cda.core.processing.IProgressMonitor;

/**
 * Implementation of progress monitor to show progress in a text field.
 */
public class TextFieldProgressMonitor implements IProgressMonitor {
	/**
	 * The text field to display messages in.
	 */
	private JTextField textField;

	protected JTextField getTextField() {
		return textField;
	}

	protected void setTextField(JTextField value) {
		this.textField = value;
	}

	/**
	 * Formatter object to format messages which will
	 * be displayed to the user.
	 */
	private MessageFormat message = null;

	protected MessageFormat getMessage() {
		return message;
	}

	protected void setMessage(MessageFormat value) {
		this.message = value;
	}

	/**
	 * Maximum reachable value.
	 */
	private int maximum = 0;

	/**
	 * Ctor.
	 *
	 * @param field		 the text field to display messages in
	 * @param msgPattern pattern for the message
	 * @param maximum	  maximum value to reach at the end of the operation
	 */
	public TextFieldProgressMonitor(JTextField field, String msgPattern, int maximum) {
		setTextField(field);
		setMessage(new MessageFormat(msgPattern));
		// maximum must not be 0, or showProgress divides by zero.
		this.maximum = maximum;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean showProgress(int progress, Object[] args) {
		String msg;
		// Integer percent, truncated: progress 45 of maximum 200 gives 22. progress * 100
		// overflows int for progress above about 21 million.
		int percent = progress * 100 / this.maximum;
		// Reached only after setMessage(null), since the constructor always sets a formatter.
		// Without a formatter, the first argument replaces the percent when args are given.
		if (getMessage() == null) {
			if (isNullOrEmpty(args)) {
				msg = Integer.toString(percent);
			} else {
				msg = args[0].toString();
			}
		} else {
			// The percent becomes argument {0}, shifting the caller's args to {1} onward. args
			// must not be null in this branch.
			Object[] msgArgs = new Object[args.length + 1];
			msgArgs[0] = Integer.toString(percent);
			System.arraycopy(args, 0, msgArgs, 1, args.length);
			msg = getMessage().format(msgArgs);
		}
		setText(msg);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void startProgressMonitor() {
		// The field is cleared both at start and at termination.
		setText("");
	}

	/**
	 * {@inheritDoc}
	 */
	public void terminateProgressMonitor() {
		setText("");
	}

	protected void setText(String msg) {
		getTextField().setText(msg);
	}

	protected boolean isNullOrEmpty(Object[] args) {
		return args == null || args.length == 0;
	}
}
