package org.pf.gui.action;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.pf.application.ApplicationContext;
import org.pf.keyboard.Hotkey;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * A Swing action with an id that calls a method of its target object by name.
 * <p>
 * The method is looked up on the first execution in the target's class and its superclasses,
 * whatever its visibility: first with exactly the given parameter types, else with the same
 * number of parameters whose types are assignable to or from the given ones. A method with one
 * parameter gets the first argument (an array stays one argument); a method without parameters
 * ignores the arguments. A disabled action does nothing. A target implementing
 * {@link IActionExecutionPreProcessor} may veto each execution, one implementing
 * {@link IActionExecutionPostProcessor} is told of the result. A toggle action takes its new
 * state from a Boolean result, else it flips.
 */
@SuppressWarnings("serial")
public class DynamicAction extends AbstractAction {
	/** Client property of a trigger component holding the value passed to the method. */
	static final String VALUE_PROPERTY = "DynamicAction.value";

	private final String id;
	private final Object target;
	private final String methodName;
	private final Class<?>[] paramTypes;
	private transient Method method;
	private boolean resolved;
	private boolean toggle;
	private Hotkey hotkey;
	private ActionVisualizationDecorator decorator;

	public DynamicAction(String id, Object target, String methodName, Class[] paramTypes) {
		this.id = id;
		this.target = target;
		this.methodName = methodName;
		this.paramTypes = paramTypes == null ? new Class<?>[0] : paramTypes;
	}

	public String getId() {
		return id;
	}

	/** Makes this a toggle action with the given state. */
	public void beToggleStateAction(boolean selected) {
		toggle = true;
		putValue(SELECTED_KEY, selected);
	}

	boolean isToggleStateAction() {
		return toggle;
	}

	boolean isSelected() {
		return Boolean.TRUE.equals(getValue(SELECTED_KEY));
	}

	public Hotkey getHotkey() {
		return hotkey;
	}

	/** Sets the hotkey; menu items of this action show it as accelerator. */
	public void setHotkey(Hotkey newHotkey) {
		hotkey = newHotkey;
		putValue(ACCELERATOR_KEY, newHotkey == null ? null : newHotkey.getKeyStroke());
	}

	ActionVisualizationDecorator getVisualizationDecorator() {
		return decorator;
	}

	public void setVisualizationDecorator(ActionVisualizationDecorator newDecorator) {
		decorator = newDecorator;
	}

	public void setIcon(Icon icon) {
		putValue(SMALL_ICON, icon);
	}

	/** Returns a button with the given text that triggers this action. */
	public JButton createButton(String text) {
		return ActionTriggerFactory.createButton(this, text, null);
	}

	/** Sets the state; off the event thread the listeners are told later on that thread. */
	@Override
	public void setEnabled(boolean newValue) {
		if (SwingUtilities.isEventDispatchThread()) {
			super.setEnabled(newValue);
		} else {
			boolean oldValue = enabled;
			enabled = newValue;
			SwingUtilities.invokeLater(() -> firePropertyChange("enabled", oldValue, newValue));
		}
	}

	/** Executes the action with the given arguments and returns the method's result. */
	public Object perform(Object[] args) {
		return execute(args, true);
	}

	/** Executes the action with the value attached to the trigger component, if any. */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event == null ? null : event.getSource();
		Object value = source instanceof JComponent ? ((JComponent) source).getClientProperty(VALUE_PROPERTY) : null;
		// These components have already flipped the toggle state themselves.
		boolean selfToggling = source instanceof JToggleButton || source instanceof JCheckBoxMenuItem
				|| source instanceof JRadioButtonMenuItem;
		execute(value == null ? new Object[0] : new Object[] { value }, !selfToggling);
	}

	private Object execute(Object[] args, boolean flipToggle) {
		Object[] actualArgs = args == null ? new Object[0] : args;
		if (!isEnabled())
			return null;
		if (target instanceof IActionExecutionPreProcessor
				&& !((IActionExecutionPreProcessor) target).actionAboutToBeExecuted(this, actualArgs))
			return null;
		Method targetMethod = getMethod();
		if (targetMethod == null)
			return null;
		Object result;
		try {
			Object[] callArgs = targetMethod.getParameterCount() == 0 ? new Object[0]
					: new Object[] { actualArgs.length > 0 ? actualArgs[0] : null };
			result = targetMethod.invoke(target, callArgs);
		} catch (InvocationTargetException ex) {
			logError("Action " + id + " failed", ex.getCause());
			return null;
		} catch (IllegalAccessException | IllegalArgumentException ex) {
			logError("Action " + id + " cannot call " + targetMethod, ex);
			return null;
		}
		if (toggle)
			putValue(SELECTED_KEY, result instanceof Boolean ? (Boolean) result : flipToggle != isSelected());
		if (target instanceof IActionExecutionPostProcessor)
			((IActionExecutionPostProcessor) target).actionExecuted(this, result);
		return result;
	}

	private synchronized Method getMethod() {
		if (!resolved) {
			resolved = true;
			method = target == null ? null : findMethod(target.getClass());
			if (method == null)
				logError("Action " + id + ": no method " + methodName + Arrays.toString(paramTypes) + " in "
						+ (target == null ? "null" : target.getClass().getName()), null);
			else
				method.setAccessible(true);
		}
		return method;
	}

	private Method findMethod(Class<?> type) {
		for (Class<?> each = type; each != null; each = each.getSuperclass()) {
			for (Method candidate : each.getDeclaredMethods()) {
				if (isCandidate(candidate) && Arrays.equals(candidate.getParameterTypes(), paramTypes))
					return candidate;
			}
		}
		for (Class<?> each = type; each != null; each = each.getSuperclass()) {
			for (Method candidate : each.getDeclaredMethods()) {
				if (isCandidate(candidate) && isAssignableEitherWay(candidate.getParameterTypes()))
					return candidate;
			}
		}
		return null;
	}

	private boolean isCandidate(Method candidate) {
		return candidate.getName().equals(methodName) && !candidate.isBridge() && !candidate.isSynthetic()
				&& candidate.getParameterCount() == paramTypes.length;
	}

	private boolean isAssignableEitherWay(Class<?>[] declared) {
		for (int i = 0; i < declared.length; i++) {
			if (!declared[i].isAssignableFrom(paramTypes[i]) && !paramTypes[i].isAssignableFrom(declared[i]))
				return false;
		}
		return true;
	}

	private static void logError(String message, Throwable ex) {
		ApplicationContext.current().getLogger().logError(message, ex);
	}
}
