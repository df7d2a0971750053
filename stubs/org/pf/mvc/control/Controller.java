package org.pf.mvc.control;

import java.util.ArrayList;
import java.util.List;

import org.pf.bif.callback.IObjectProcessor;
import org.pf.gui.action.ActionRegistry;
import org.pf.gui.action.DynamicAction;
import org.pf.mvc.action.IActionConfigurer;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Base of all controllers: an id, a parent, sub-controllers and the actions this controller
 * registered.
 * <p>
 * Life cycle: the constructor runs {@link #initialize()}. The actions are registered through
 * {@link #registerActions()} on the first access to them, so that it sees the state the subclass
 * constructors set. {@link #start()} runs {@link #initBeforeStart()} and then
 * {@link #basicStart()}. Children report upward with {@link #notifyParent(String, Object)}.
 */
public abstract class Controller {
	private final String id;
	private Controller parentController;
	private final List<Controller> subControllers = new ArrayList<>();
	private final ActionRegistry actionRegistry = new ActionRegistry();
	private boolean actionsRegistered;

	public Controller() {
		this(null);
	}

	public Controller(String id) {
		this.id = id;
		initialize();
	}

	public String getId() {
		return id;
	}

	public Controller getParentController() {
		return parentController;
	}

	public void setParentController(Controller parent) {
		parentController = parent;
	}

	/** Adds the controller as a child of this one and makes this one its parent. */
	public void addSubController(Controller controller) {
		synchronized (subControllers) {
			if (!subControllers.contains(controller))
				subControllers.add(controller);
		}
		controller.setParentController(this);
	}

	/** Removes the child; a controller that is no child is ignored. */
	public void removeSubController(Controller controller) {
		synchronized (subControllers) {
			subControllers.remove(controller);
		}
	}

	/** Returns the child with the given id, or null. */
	public Controller getSubControllerById(String controllerId) {
		for (Controller each : subControllersCopy()) {
			if (controllerId == null ? each.getId() == null : controllerId.equals(each.getId()))
				return each;
		}
		return null;
	}

	/** Starts every child. */
	protected void startAllSubController() {
		for (Controller each : subControllersCopy())
			each.start();
	}

	/** Runs {@link #initBeforeStart()} and {@link #basicStart()}; may be called again. */
	public void start() {
		initBeforeStart();
		basicStart();
	}

	/** Hook called by the constructor. Overrides call super first. */
	protected void initialize() {
	}

	/** Runs {@link #registerActions()} once, on the first access to this controller's actions. */
	private void ensureActionsRegistered() {
		if (!actionsRegistered) {
			actionsRegistered = true;
			registerActions();
		}
	}

	/** Hook for {@link #registerAction(String, String)} calls. */
	protected void registerActions() {
	}

	/** Hook: the configurer every registered action is passed to, or null. */
	protected IActionConfigurer getActionConfigurer() {
		return null;
	}

	protected void initBeforeStart() {
	}

	protected void basicStart() {
	}

	/** Called when a child's window or dialog closed; removes the child. */
	public void subControllerClosed(Controller controller) {
		removeSubController(controller);
	}

	/** Handles an event sent by a child; by default passes it to the own parent. */
	public void handleEvent(ControllerEvent event, Controller source) {
		if (getParentController() != null)
			getParentController().handleEvent(event, source);
	}

	protected void notifyParent(String eventId) {
		notifyParent(eventId, null);
	}

	protected void notifyParent(String eventId, Object parameter) {
		if (getParentController() != null)
			getParentController().handleEvent(new ControllerEvent(eventId, parameter), this);
	}

	/** Releases the children and then this controller. */
	public void dispose() {
		for (Controller each : subControllersCopy())
			each.dispose();
		localDispose();
	}

	/** Hook called by {@link #dispose()}. */
	protected void localDispose() {
	}

	// ------------------------------------------------------------------ actions

	protected DynamicAction registerAction(String actionId, String methodName) {
		return registerAction(actionId, new DynamicAction(actionId, this, methodName, new Class[0]));
	}

	protected DynamicAction registerAction(String actionId, String methodName, Class paramType) {
		return registerAction(actionId, new DynamicAction(actionId, this, methodName, new Class[] { paramType }));
	}

	private DynamicAction registerAction(String actionId, DynamicAction action) {
		ensureActionsRegistered();
		IActionConfigurer configurer = getActionConfigurer();
		if (configurer != null)
			configurer.configureAction(action);
		actionRegistry.registerAction(action);
		return action;
	}

	/** Returns the action with the given id, looked up here and then in the parents, or null. */
	public DynamicAction findAction(String actionId) {
		ensureActionsRegistered();
		DynamicAction action = actionRegistry.findAction(actionId);
		if (action == null && getParentController() != null)
			return getParentController().findAction(actionId);
		return action;
	}

	/** Performs the action with the given id (found here or in a parent) with the argument. */
	protected void triggerAction(String actionId, Object argument) {
		DynamicAction action = findAction(actionId);
		if (action != null)
			action.perform(new Object[] { argument });
	}

	protected void enableAction(String actionId) {
		setEnabledStateOfAction(actionId, true);
	}

	protected void disableAction(String actionId) {
		setEnabledStateOfAction(actionId, false);
	}

	protected void setEnabledStateOfAction(String actionId, boolean enabled) {
		DynamicAction action = findAction(actionId);
		if (action != null)
			action.setEnabled(enabled);
	}

	// ------------------------------------------------------------------ dialogs

	/**
	 * Runs the modal dialog as a child of this controller. If the user accepted it, calls the
	 * method of this controller named callbackMethodName with the dialog's data model.
	 */
	protected void launchModalDialog(EditDialogController dialog, String callbackMethodName) {
		addSubController(dialog);
		try {
			dialog.start();
			if (dialog.wasAccepted()) {
				Object model = dialog.getDataModel();
				Class<?> type = model == null ? Object.class : model.getClass();
				new DynamicAction(callbackMethodName, this, callbackMethodName, new Class[] { type })
					.perform(new Object[] { model });
			}
		} finally {
			removeSubController(dialog);
		}
	}

	/**
	 * Runs the modal dialog as a child of this controller. Each time the user accepts it, the
	 * processor gets the dialog's data model; if it returns false the dialog is shown again.
	 */
	@SuppressWarnings("unchecked")
	protected void launchModalEditDialog(EditDialogController dialog, IObjectProcessor processor) {
		addSubController(dialog);
		try {
			do {
				dialog.start();
			} while (dialog.wasAccepted() && !processor.processObject(dialog.getDataModel()));
		} finally {
			removeSubController(dialog);
		}
	}

	// ------------------------------------------------------------------ internal

	/** The own actions in the order of registration. */
	List<DynamicAction> ownActions() {
		ensureActionsRegistered();
		return actionRegistry.getAllActions();
	}

	/** A copy of the children, safe to iterate while children are added or removed. */
	List<Controller> subControllersCopy() {
		synchronized (subControllers) {
			return new ArrayList<>(subControllers);
		}
	}
}
