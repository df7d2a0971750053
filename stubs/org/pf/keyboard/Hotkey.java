package org.pf.keyboard;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.Map;

import javax.swing.KeyStroke;

import org.pf.application.ApplicationContext;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A key combination such as "Ctrl+C" or "Shift+Ctrl+Alt+F12": modifiers (Shift, Ctrl, Alt,
 * Meta) and one key joined by '+'. The key is a single character or the name of a
 * {@link KeyEvent} VK_ constant without the prefix (F12, DELETE, PAGE_UP, ...; Del, Ins, Esc,
 * PgUp, PgDn, Return and Backspace are understood too). Case does not matter.
 */
public class Hotkey {
	private static final Map<String, String> KEY_ALIASES = Map.of("DEL", "DELETE", "INS", "INSERT", "ESC",
			"ESCAPE", "PGUP", "PAGE_UP", "PGDN", "PAGE_DOWN", "RETURN", "ENTER", "BACKSPACE", "BACK_SPACE");

	private final KeyStroke keyStroke;
	private final String text;

	private Hotkey(KeyStroke keyStroke, String text) {
		this.keyStroke = keyStroke;
		this.text = text;
	}

	/** Returns the hotkey the text describes, or null (and a logged warning) if it describes none. */
	public static Hotkey fromString(String spec) {
		String[] parts = spec == null ? new String[0] : spec.trim().split("\\s*\\+\\s*");
		int modifiers = 0;
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < parts.length - 1; i++) {
			String modifier = parts[i].toUpperCase(Locale.ROOT);
			if (modifier.equals("SHIFT")) {
				modifiers |= InputEvent.SHIFT_DOWN_MASK;
				text.append("Shift+");
			} else if (modifier.equals("CTRL") || modifier.equals("CONTROL")) {
				modifiers |= InputEvent.CTRL_DOWN_MASK;
				text.append("Ctrl+");
			} else if (modifier.equals("ALT")) {
				modifiers |= InputEvent.ALT_DOWN_MASK;
				text.append("Alt+");
			} else if (modifier.equals("META")) {
				modifiers |= InputEvent.META_DOWN_MASK;
				text.append("Meta+");
			} else {
				return invalid(spec);
			}
		}
		String key = parts.length == 0 ? "" : parts[parts.length - 1];
		int keyCode = keyCodeOf(key);
		if (keyCode == KeyEvent.VK_UNDEFINED)
			return invalid(spec);
		text.append(key.length() == 1 ? key.toUpperCase(Locale.ROOT) : key);
		return new Hotkey(KeyStroke.getKeyStroke(keyCode, modifiers), text.toString());
	}

	public KeyStroke getKeyStroke() {
		return keyStroke;
	}

	/** The readable form, e.g. "Ctrl+C". */
	@Override
	public String toString() {
		return text;
	}

	private static int keyCodeOf(String key) {
		if (key.length() == 1)
			return KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(key.charAt(0)));
		String name = key.toUpperCase(Locale.ROOT);
		try {
			return KeyEvent.class.getField("VK_" + KEY_ALIASES.getOrDefault(name, name)).getInt(null);
		} catch (ReflectiveOperationException | RuntimeException ex) {
			return KeyEvent.VK_UNDEFINED;
		}
	}

	private static Hotkey invalid(String spec) {
		ApplicationContext.current().getLogger().logWarning("Not a hotkey: " + spec);
		return null;
	}
}
