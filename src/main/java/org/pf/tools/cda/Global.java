/*
 * Holds values shared by the whole program as static state: program name and texts, settings,
 * handles of the main window, action ids, element ids and the plug-in registry. Setting lookups go
 * through getSetting, which asks the user's Preferences first and then the application context.
 * The application context loads the settings resource on its first use. The UI handles and action
 * ids stay null until the controller calls the setters, so their getters must not be used earlier.
 * Element ids number worksets in the order they are first asked for. The plug-in registry is built
 * lazily from a ServiceLoader and shared.
 */
package org.pf.tools.cda;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.WeakHashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JSplitPane;

import org.calvero.odem.IExplorationModelObject;
import org.pf.application.ApplicationContext;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.global.Preferences;
import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.IGlobalActionHandler;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;

/**
 * Application-wide values: program name, settings, handles of the user interface, action ids,
 * element ids and the plug-in registry.
 * <p>
 * Settings come from the resource "cda_settings.properties"; a system property of the same name
 * or a setting in the user's {@link Preferences} overrides them.
 */
public final class Global {
	/** The classpath resource holding the settings of the program. */
	public static final String SETTINGS_RESOURCE = "cda_settings.properties";

	private static final String PROG_NAME = "Workset Analyzer";
	private static final String PROG_VERSION = "1.0";

	/**
	 * Set on the first appContext call, before the load is tried, so a missing resource is
	 * reported once and not tried again.
	 */
	private static boolean settingsLoaded = false;
	private static JSplitPane mainSplitPane;
	private static IGlobalActionHandler globalActionHandler;
	private static String actGotoElementInTree;
	private static String actFindNamedClass;
	private static String actFindNamedPackage;
	private static String actFindNamedContainer;
	private static String actTrackDependency;
	/**
	 * Weak keys let a closed workset drop out once nothing else refers to it. Its number is not
	 * given out again, because lastWorksetNumber only grows.
	 */
	private static final WeakHashMap<Workset, Integer> worksetNumbers = new WeakHashMap<>();
	private static int lastWorksetNumber = 0;
	private static PluginRegistry pluginRegistry;

	// restrict instantiation
	private Global() {
	}

	// ------------------------------------------------------------------------------------------
	// Program
	// ------------------------------------------------------------------------------------------

	/** Returns the application context, with the program settings loaded. */
	public static synchronized ApplicationContext appContext() {
		// The check and the load run inside a synchronized method, so two threads cannot load the
		// settings twice.
		if (!settingsLoaded) {
			settingsLoaded = true;
			if (!ApplicationContext.current().loadSettings(SETTINGS_RESOURCE))
				ApplicationContext.current().getLogger().logWarning("Settings not found: " + SETTINGS_RESOURCE);
		}
		return ApplicationContext.current();
	}

	public static String getProgName() {
		return PROG_NAME;
	}

	/** Returns the name and version of the program. */
	public static String getProgSignature() {
		return PROG_NAME + " " + PROG_VERSION;
	}

	public static String getAboutInfoText() {
		return getProgSignature() + "\n\nAnalyses the dependencies between the classes, packages and containers\n"
				+ "(JAR files and class folders) of a workset.\n\nJava " + System.getProperty("java.version");
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}

	/** Returns true if the program runs in debug mode (setting "cda.debug"). */
	public static boolean isDebugOn() {
		return getBooleanSetting("cda.debug", false);
	}

	// ------------------------------------------------------------------------------------------
	// Settings
	// ------------------------------------------------------------------------------------------

	/**
	 * Returns the setting of the given key: the user's preference, else the program setting, else
	 * the default.
	 */
	public static String getSetting(String key, String defaultValue) {
		// A preference of the user wins even when the program setting has another value. The
		// program setting is asked only when the preference is null.
		String value = Preferences.instance().getSetting(key);
		if (value == null)
			value = appContext().getSetting(key);
		// A blank value counts as absent; other values are trimmed. For example, "  12 " gives
		// "12", and "   " gives the default.
		return value == null || value.isBlank() ? defaultValue : value.trim();
	}

	public static int getIntSetting(String key, int defaultValue) {
		try {
			// A value that is not an int, e.g. "wide", falls back to the default instead of
			// throwing.
			return Integer.parseInt(getSetting(key, String.valueOf(defaultValue)));
		} catch (NumberFormatException ex) {
			return defaultValue;
		}
	}

	public static boolean getBooleanSetting(String key, boolean defaultValue) {
		// Boolean.parseBoolean accepts only "true" in any case. Any other given value, e.g. "yes",
		// gives false even when the default is true.
		return Boolean.parseBoolean(getSetting(key, String.valueOf(defaultValue)));
	}

	public static int getWindowWidth() {
		return getIntSetting("ui.window.width", 1000);
	}

	public static int getWindowHeight() {
		return getIntSetting("ui.window.height", 750);
	}

	public static int getTreeViewWidth() {
		return getIntSetting("ui.tree.view.width", 300);
	}

	public static int getTableViewWidth() {
		return getIntSetting("ui.table.view.width", 700);
	}

	public static int getViewMargin() {
		return getIntSetting("ui.view.margin", 8);
	}

	public static int getWorksetWizardWidth() {
		return getIntSetting("ui.workset.wizard.width", 700);
	}

	public static int getWorksetWizardHeight() {
		return getIntSetting("ui.workset.wizard.height", 500);
	}

	public static int getGraphGridSize() {
		return getIntSetting("ui.graph.grid.size", 10);
	}

	public static int getGraphFontSize() {
		return getIntSetting("ui.graph.font.size", 12);
	}

	public static String getGraphFontName() {
		return getSetting("ui.graph.font.name", "Dialog");
	}

	public static boolean isSeparatePackageFromClassInGraphOn() {
		return getBooleanSetting("ui.graph.separate.package.from.class", true);
	}

	public static boolean isShowIconsForClassTypeInGraphOn() {
		return getBooleanSetting("ui.graph.show.icons.for.class.type", true);
	}

	public static boolean isTreeClassSortingOn() {
		return getBooleanSetting("ui.tree.sort.classes", true);
	}

	public static boolean isTreePackageSortingOn() {
		return getBooleanSetting("ui.tree.sort.packages", true);
	}

	public static boolean isTreeShowingContainerVersion() {
		return getBooleanSetting("ui.tree.show.container.version", false);
	}

	public static boolean isTreeShowingNumberOfClasses() {
		return getBooleanSetting("ui.tree.show.number.of.classes", true);
	}

	public static int getMaxTextLengthForContainerName() {
		return getIntSetting("ui.tree.max.container.name.length", 60);
	}

	public static int getMaxTextLengthForPackageName() {
		return getIntSetting("ui.tree.max.package.name.length", 50);
	}

	/**
	 * Returns the names of folders that hold compiled classes (e.g. "classes", "bin"); short
	 * container names keep them together with their parent folder.
	 */
	public static String[] getClassFolderFilter() {
		// Splits on commas together with the spaces around them; the value is already trimmed. For
		// example, "classes , bin" gives {"classes", "bin"}.
		return getSetting("ui.class.folder.names", "classes,bin").split("\\s*,\\s*");
	}

	public static boolean isDependencyDisplayFilterByDefaultOn() {
		return getBooleanSetting("ui.dependency.display.filter.default", true);
	}

	/** Returns the number of dependency paths that are shown without asking the user. */
	public static int getMaxDependencyPaths() {
		return getIntSetting("dependency.paths.max", 100);
	}

	public static String getCsvValueSeparator() {
		return getSetting("csv.value.separator", ";");
	}

	// ------------------------------------------------------------------------------------------
	// Handles of the user interface
	// ------------------------------------------------------------------------------------------

	public static JSplitPane getMainSplitPane() {
		return mainSplitPane;
	}

	public static void setMainSplitPane(JSplitPane splitPane) {
		mainSplitPane = splitPane;
	}

	public static IGlobalActionHandler getGlobalActionHandler() {
		return globalActionHandler;
	}

	public static void setGlobalActionHandler(IGlobalActionHandler handler) {
		globalActionHandler = handler;
	}

	// ------------------------------------------------------------------------------------------
	// Action ids published by the main controller
	// ------------------------------------------------------------------------------------------

	public static String actGotoElementInTree() {
		return actGotoElementInTree;
	}

	public static void setActGotoElementInTree(String actionId) {
		actGotoElementInTree = actionId;
	}

	public static String actFindNamedClass() {
		return actFindNamedClass;
	}

	public static void setActFindNamedClass(String actionId) {
		actFindNamedClass = actionId;
	}

	public static void setActFindNamedPackage(String actionId) {
		actFindNamedPackage = actionId;
	}

	public static void setActFindNamedContainer(String actionId) {
		actFindNamedContainer = actionId;
	}

	public static String actTrackDependency() {
		return actTrackDependency;
	}

	public static void setActTrackDependency(String actionId) {
		actTrackDependency = actionId;
	}

	/** Returns the id of the action that exports with the given exporter plug-in. */
	public static String createExporterActionId(String pluginId) {
		// For example, plug-in id "csv" gives "actExportModel:csv".
		return "actExportModel:" + pluginId;
	}

	// ------------------------------------------------------------------------------------------
	// Element ids
	// ------------------------------------------------------------------------------------------

	/**
	 * Returns an id of the element that is unique among all open worksets (which may share names)
	 * and stays the same while the element exists, e.g. "W2/P:/lib/a.jar!org.foo".
	 */
	public static String createElementId(IExplorationModelObject element) {
		// Elements outside the workset model have no workset, so only their name is used and their
		// ids are not numbered.
		if (!(element instanceof AModelObject))
			return element.getName();
		AModelObject object = (AModelObject) element;
		// The prefix "W" plus the workset number keeps elements apart when two open worksets share
		// names. A workset gives just "W2/", for example.
		StringBuilder id = new StringBuilder("W").append(worksetNumber(object.getWorkset())).append('/');
		if (object instanceof Workset)
			return id.toString();
		// Classes and packages add their container name and '!', because the same class or package
		// name can occur in several containers. Containers are marked "K:" and need nothing more,
		// since their name is already the container's.
		if (object instanceof ClassInformation)
			id.append("C:").append(((ClassInformation) object).getContainerName()).append('!');
		else if (object instanceof ClassPackage)
			id.append("P:").append(((ClassPackage) object).getContainerName()).append('!');
		else if (object instanceof GenericClassContainer)
			id.append("K:");
		return id.append(object.getName()).toString();
	}

	private static int worksetNumber(Workset workset) {
		synchronized (worksetNumbers) {
			// The first workset asked for gets 1, the next 2, and so on. A repeated call for the
			// same workset returns its stored number. The counter changes only inside this lock.
			return worksetNumbers.computeIfAbsent(workset, w -> ++lastWorksetNumber);
		}
	}

	// ------------------------------------------------------------------------------------------
	// Plug-ins
	// ------------------------------------------------------------------------------------------

	/** Returns the registry of the plug-ins found on the classpath. */
	public static synchronized PluginRegistry getActionPluginRegistry() {
		// Built on first use inside a synchronized method, so the classpath is scanned once and
		// every caller shares the same registry.
		if (pluginRegistry == null)
			pluginRegistry = new PluginRegistry();
		return pluginRegistry;
	}

	/** Returns the plug-ins of the given type. */
	public static IPluginActionInfo[] getRegisteredActionPlugins(Class<?> pluginType) {
		List<IPluginActionInfo> result = new ArrayList<>();
		// Returns the registered instances themselves, not new ones; compare
		// PluginRegistry.getPluginsOfType.
		for (IPluginActionInfo each : getActionPluginRegistry().plugins) {
			if (pluginType.isInstance(each))
				result.add(each);
		}
		return result.toArray(new IPluginActionInfo[0]);
	}

	/** Sets label, tool tip and icon of a plug-in's action from the plug-in. */
	public static void configurePluginAction(DynamicAction action, IPluginActionInfo actionInfo) {
		String label = actionInfo.getActionLabel(getLocale());
		// A plug-in without a label for the locale is shown by its id. Tool tip and icon are set
		// only when given, so existing values of the action stay otherwise.
		action.putValue(Action.NAME, label == null ? actionInfo.getPluginId() : label);
		String toolTip = actionInfo.getActionToolTip(getLocale());
		if (toolTip != null)
			action.putValue(Action.SHORT_DESCRIPTION, toolTip);
		Icon icon = actionInfo.getActionIcon();
		if (icon != null)
			action.putValue(Action.SMALL_ICON, icon);
	}

	/**
	 * The plug-ins found on the classpath as services of type {@link IPluginActionInfo}.
	 */
	public static final class PluginRegistry {
		private final List<IPluginActionInfo> plugins = new ArrayList<>();

		/**
		 * Built only through getActionPluginRegistry; the private constructor keeps a single
		 * registry.
		 */
		private PluginRegistry() {
			try {
				for (IPluginActionInfo each : ServiceLoader.load(IPluginActionInfo.class))
					plugins.add(each);
			} catch (ServiceConfigurationError ex) {
				// A broken service entry ends the scan. The plug-ins loaded before it stay
				// registered, and the error is logged instead of thrown.
				appContext().getLogger().logError("Cannot load the plug-ins", ex);
			}
		}

		/**
		 * Returns new instances of the plug-ins of the given type in an array of that component type,
		 * so each window launched with one gets a plug-in of its own.
		 */
		public Object[] getPluginsOfType(Class<?> type) {
			List<Object> result = new ArrayList<>();
			for (IPluginActionInfo each : plugins) {
				if (type.isInstance(each))
					result.add(newInstance(each));
			}
			// The array's runtime component type is the given type, so a caller can cast the
			// result to that type's array, e.g. to an array of an exporter interface.
			return result.toArray((Object[]) Array.newInstance(type, result.size()));
		}

		private static Object newInstance(IPluginActionInfo plugin) {
			try {
				// Each plug-in class needs a public no-argument constructor. If it has none, or
				// the constructor fails, getPluginsOfType throws IllegalStateException.
				return plugin.getClass().getConstructor().newInstance();
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
		}

		/** Returns the plug-in of the given id or null. */
		public Object getPlugin(String pluginId) {
			// Returns the shared registered instance; the first plug-in with an equal id wins.
			for (IPluginActionInfo each : plugins) {
				if (each.getPluginId().equals(pluginId))
					return each;
			}
			return null;
		}
	}
}
