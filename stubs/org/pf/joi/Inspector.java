package org.pf.joi;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A debugging window that lists the fields of an object (of its class and superclasses) or
 * the elements of an array, with their types and values.
 */
public class Inspector {
	private static final String[] COLUMNS = { "Name", "Type", "Value" };

	public static void inspect(Object object) {
		inspect(object == null ? "null" : object.getClass().getName(), object);
	}

	/** Opens a window with the given title showing the object. */
	public static void inspect(String title, Object object) {
		List<Object[]> rows = new ArrayList<>();
		if (object != null && object.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(object); i++)
				rows.add(row("[" + i + "]", object.getClass().getComponentType(), Array.get(object, i)));
		} else if (object != null) {
			for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers()))
						rows.add(row(field.getName(), field.getType(), valueOf(field, object)));
				}
			}
		}
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Inspect: " + title + " = " + text(object));
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			JTable table = new JTable(rows.toArray(new Object[0][]), COLUMNS);
			table.setDefaultEditor(Object.class, null);
			frame.getContentPane().add(new JScrollPane(table));
			frame.setSize(600, 400);
			frame.setLocationByPlatform(true);
			frame.setVisible(true);
		});
	}

	private static Object[] row(String name, Class<?> type, Object value) {
		return new Object[] { name, type.getSimpleName(), text(value) };
	}

	private static Object valueOf(Field field, Object object) {
		try {
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException | RuntimeException ex) {
			return "<not accessible>";
		}
	}

	private static String text(Object value) {
		try {
			return String.valueOf(value);
		} catch (RuntimeException ex) {
			return value.getClass().getName() + " (" + ex + ")";
		}
	}
}
