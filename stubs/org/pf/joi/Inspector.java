package org.pf.joi;

import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A debugging window that lists the fields of an object (of its class and superclasses) or
 * the elements of an array, with their types and values. A value whose type has a renderer in the
 * resource {@value #RENDERERS_RESOURCE} (type name = renderer class name) is shown by that
 * renderer, its component below the table while its row is selected.
 */
public class Inspector {
	private static final String[] COLUMNS = { "Name", "Type", "Value" };
	private static final String RENDERERS_RESOURCE = "joi_renderers.properties";
	private static final Properties RENDERERS = new Properties();

	static {
		try (InputStream in = Inspector.class.getClassLoader().getResourceAsStream(RENDERERS_RESOURCE)) {
			if (in != null)
				RENDERERS.load(in);
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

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
			JPanel detail = new JPanel(new GridLayout(1, 0));
			table.getSelectionModel().addListSelectionListener(e -> {
				Object value = table.getSelectedRow() < 0 ? null : rows.get(table.getSelectedRow())[3];
				ObjectRenderer2 renderer = renderer(value);
				detail.removeAll();
				if (renderer != null)
					detail.add(renderer.inspectComponent(value));
				detail.revalidate();
				detail.repaint();
			});
			JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), detail);
			split.setResizeWeight(0.5);
			frame.getContentPane().add(split);
			frame.setSize(600, 600);
			frame.setLocationByPlatform(true);
			frame.setVisible(true);
		});
	}

	/** The row of a value; its fourth element, the value itself, is no column. */
	private static Object[] row(String name, Class<?> type, Object value) {
		ObjectRenderer2 renderer = renderer(value);
		return new Object[] { name, type.getSimpleName(), renderer == null ? text(value) : renderer.inspectString(value), value };
	}

	/** Returns a new renderer registered for the type of the value, or null. */
	private static ObjectRenderer2 renderer(Object value) {
		String name = value == null ? null : RENDERERS.getProperty(value.getClass().getName());
		try {
			return name == null ? null : (ObjectRenderer2) Class.forName(name).getConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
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
