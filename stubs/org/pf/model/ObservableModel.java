package org.pf.model;

import java.io.Serializable;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * An observable model whose attributes are read and written by name.
 * <p>
 * By default an attribute "x" is read through a method getX(), isX() or x() and written through
 * setX(value), falling back to a field named x. Methods and fields may have any visibility and
 * may be declared in a superclass; primitive and wrapper types are converted. Subclasses may
 * override {@link #getAttributeValue(String)} and {@link #setAttributeValue(String, Object)}.
 * Every change made through setAttributeValue is passed to {@link #postAttributeChanged(String, Object)},
 * which notifies the observers with the attribute name as argument.
 */
public class ObservableModel extends Observable implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The observers again, because {@link Observable} cannot enumerate its own. */
	private transient List<Observer> observerList = new ArrayList<>();

	public ObservableModel() {
		super();
	}

	/**
	 * Returns the value of the named attribute.
	 *
	 * @throws NoSuchFieldException if there is neither a getter nor a field for it
	 */
	public Object getAttributeValue(String name) throws NoSuchFieldException {
		return readAttribute(this, name);
	}

	/**
	 * Sets the value of the named attribute and posts the change.
	 *
	 * @throws NoSuchFieldException if there is neither a setter nor a field for it
	 */
	public void setAttributeValue(String name, Object value) throws NoSuchFieldException {
		writeAttribute(this, name, value);
		postAttributeChanged(name, value);
	}

	/**
	 * Called after an attribute changed; notifies all observers with the attribute name.
	 */
	protected void postAttributeChanged(String attrName, Object value) {
		setChanged();
		notifyObservers(attrName);
	}

	@Override
	public synchronized void addObserver(Observer observer) {
		super.addObserver(observer);
		if (!observerList.contains(observer))
			observerList.add(observer);
	}

	@Override
	public synchronized void deleteObserver(Observer observer) {
		super.deleteObserver(observer);
		observerList.remove(observer);
	}

	@Override
	public synchronized void deleteObservers() {
		super.deleteObservers();
		observerList.clear();
	}

	/**
	 * Removes all observers that implement {@link IViewRelatedObserver}; others stay.
	 */
	public synchronized void deleteViewRelatedObservers() {
		for (Observer each : new ArrayList<>(observerList)) {
			if (each instanceof IViewRelatedObserver)
				deleteObserver(each);
		}
	}

	// ----- attribute access by reflection ----------------------------------

	/**
	 * Reads the named attribute of the given object (see the class comment for the rules).
	 */
	protected static Object readAttribute(Object target, String name) throws NoSuchFieldException {
		String suffix = capitalized(name);
		for (String methodName : new String[] { "get" + suffix, "is" + suffix, name }) {
			Method getter = findMethod(target.getClass(), methodName, false, null);
			if (getter != null)
				return invoke(getter, target);
		}
		try {
			return findField(target.getClass(), name).get(target);
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Writes the named attribute of the given object (see the class comment for the rules).
	 * A null value for a primitive field is ignored.
	 */
	protected static void writeAttribute(Object target, String name, Object value) throws NoSuchFieldException {
		Method setter = findMethod(target.getClass(), "set" + capitalized(name), true, value);
		if (setter != null) {
			invoke(setter, target, value);
			return;
		}
		Field field = findField(target.getClass(), name);
		if (value == null && field.getType().isPrimitive())
			return;
		try {
			field.set(target, value);
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private static String capitalized(String name) throws NoSuchFieldException {
		if (name == null || name.isEmpty())
			throw new NoSuchFieldException(String.valueOf(name));
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/**
	 * Finds an instance method with the given name in the type or its superclasses: a getter
	 * (no parameter, a result) or a setter (one parameter that accepts the value).
	 */
	private static Method findMethod(Class<?> type, String name, boolean setter, Object value) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method each : c.getDeclaredMethods()) {
				if (!each.getName().equals(name) || Modifier.isStatic(each.getModifiers()) || each.isBridge())
					continue;
				boolean fits = setter
						? each.getParameterCount() == 1 && accepts(each.getParameterTypes()[0], value)
						: each.getParameterCount() == 0 && each.getReturnType() != void.class;
				if (fits) {
					each.setAccessible(true);
					return each;
				}
			}
		}
		return null;
	}

	private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null && c != Object.class && c != Observable.class; c = c.getSuperclass()) {
			for (Field each : c.getDeclaredFields()) {
				if (each.getName().equals(name) && !Modifier.isStatic(each.getModifiers())) {
					each.setAccessible(true);
					return each;
				}
			}
		}
		throw new NoSuchFieldException(name + " in " + type.getName());
	}

	/** Tells whether a parameter of the given type takes the value (with unboxing). */
	private static boolean accepts(Class<?> parameterType, Object value) {
		if (value == null)
			return !parameterType.isPrimitive();
		return MethodType.methodType(parameterType).wrap().returnType().isInstance(value);
	}

	private static Object invoke(Method method, Object target, Object... args) {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException ex) {
			Throwable cause = ex.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new IllegalStateException(cause);
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
