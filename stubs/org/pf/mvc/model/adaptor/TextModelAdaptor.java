package org.pf.mvc.model.adaptor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.StringHolder;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Binds a text component (text field or area) to a string attribute; every edit is written to
 * the model immediately.
 */
public class TextModelAdaptor extends ModelAdaptor implements DocumentListener {
	private final JTextComponent textComponent;

	/** Binds the text component to the named string attribute of the model. */
	public static TextModelAdaptor connectString(ObservableModel model, String attributeName,
			JTextComponent textComponent) {
		return new TextModelAdaptor(model, attributeName, textComponent);
	}

	/** Binds the text component to the holder's value. */
	public static TextModelAdaptor connectStringHolder(StringHolder holder, JTextComponent textComponent) {
		return new TextModelAdaptor(holder, AbstractValueHolder.VALUE, textComponent);
	}

	protected TextModelAdaptor(ObservableModel model, String attributeName, JTextComponent textComponent) {
		super(model, attributeName);
		this.textComponent = textComponent;
		start();
		textComponent.getDocument().addDocumentListener(this);
	}

	/** Returns the text that shows the model value (null shows as empty text). */
	protected String toText(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * Returns the model value for the text.
	 *
	 * @throws IllegalArgumentException if the text stands for no valid value (nothing is written)
	 */
	protected Object fromText(String text) {
		return text;
	}

	@Override
	protected void showValue(Object value) {
		String text = toText(value);
		if (!text.equals(textComponent.getText()))
			textComponent.setText(text);
	}

	@Override
	protected void releaseView() {
		textComponent.getDocument().removeDocumentListener(this);
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		textChanged();
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		textChanged();
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		// Attribute changes only; the text is the same.
	}

	private void textChanged() {
		Object value;
		try {
			value = fromText(textComponent.getText());
		} catch (IllegalArgumentException ex) {
			return;
		}
		viewChanged(value);
	}
}
