package org.pf.mvc.model.adaptor;

import javax.swing.text.JTextComponent;

import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.IntegerHolder;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Binds a text component to an integer value; text that is no integer is not written.
 */
public class IntegerModelAdaptor extends TextModelAdaptor {

	/** Binds the text component to the holder's value. */
	public static IntegerModelAdaptor connectIntegerHolder(IntegerHolder holder, JTextComponent textComponent) {
		return new IntegerModelAdaptor(holder, textComponent);
	}

	protected IntegerModelAdaptor(IntegerHolder holder, JTextComponent textComponent) {
		super(holder, AbstractValueHolder.VALUE, textComponent);
	}

	@Override
	protected Object fromText(String text) {
		return Integer.valueOf(text.trim());
	}
}
