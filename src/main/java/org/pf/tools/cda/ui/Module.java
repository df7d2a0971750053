/*
 * Collects string constants for this package: text keys grouped by the prefixes action.label,
 * window.title, text.label, text.instruction, msg and help, plus action command names, cache
 * section names, menu component ids, window title prefixes and event names. initialize loads the
 * texts of the cda_swing_nls ini file into the current ApplicationContext under ID, and the
 * getText overloads read them back from that namespace. When a lookup under ID returns the key
 * unchanged, getText asks org.pf.tools.cda.core.Module for the same key, so keys defined only
 * there still resolve. Every returned text then passes through prepareText, which turns each "||"
 * into a line break.
 */
package org.pf.tools.cda.ui;

import org.pf.application.ApplicationContext;
import org.pf.text.StringUtil;

/**
 * Abstract with a private constructor, so no instance can be created and no subclass outside this
 * class can reach the constructor; the class is used only through its static members.
 */
public abstract class Module {

		// (1) TEXT -----------------------------------------------------------
	
	public static final String ID = "CDA_UI_SWING";

	/**
	 * Each action.label value is a key handed to getText, which resolves it first under ID and
	 * then in the core module. The value, not the constant name, is what must match an entry in
	 * one of those text sets, so changing a value without changing the matching text entry changes
	 * what getText finds.
	 */
	public static final String TXT_AL_YES = "action.label.Yes";
	public static final String TXT_AL_NO = "action.label.No";
	public static final String TXT_AL_FILE = "action.label.File";
	public static final String TXT_AL_EXPORT_MODEL = "action.label.ExportModel";
	public static final String TXT_AL_EXIT = "action.label.TerminateProgram";
	public static final String TXT_AL_WINDOW = "action.label.Window";
	public static final String TXT_AL_HELP = "action.label.Help";
	public static final String TXT_AL_ABOUT = "action.label.AboutInfo";
	
	/**
	 * Keys for workset file handling, the analysis action and the generic list-editing actions
	 * that follow.
	 */
	public static final String TXT_AL_OPEN = "action.label.Open";
	public static final String TXT_AL_OPEN_WORKSET = "action.label.OpenWorkset";
	public static final String TXT_AL_SAVE = "action.label.Save";
	public static final String TXT_AL_SAVE_AS = "action.label.SaveAs";
	public static final String TXT_AL_ANALYZE = "action.label.AnalyzeDependencies";
	public static final String TXT_AL_CLOSE = "action.label.Close";
	public static final String TXT_AL_EDIT_FILTER = "action.label.EditFilter";
	public static final String TXT_AL_NEW = "action.label.New";
	/**
	 * TXT_AL_NEW_ differs from TXT_AL_NEW only by the trailing underscore, and the same holds for
	 * the Add and Edit pairs below; each is its own key with its own text entry, so swapping them
	 * changes the returned text.
	 */
	public static final String TXT_AL_NEW_ = "action.label.New_";
	public static final String TXT_AL_ADD = "action.label.Add";
	public static final String TXT_AL_ADD_ = "action.label.Add_";
	public static final String TXT_AL_EDIT = "action.label.Edit";
	public static final String TXT_AL_EDIT_ = "action.label.Edit_";
	public static final String TXT_AL_EDIT_COMPONENTS = "action.label.EditComponents";
	public static final String TXT_AL_DELETE = "action.label.Delete";
	public static final String TXT_AL_REMOVE = "action.label.Remove";
	public static final String TXT_AL_ACCEPT = "action.label.Accept";
	public static final String TXT_AL_APPLY = "action.label.Apply";
	public static final String TXT_AL_OK = "action.label.Ok";
	public static final String TXT_AL_CANCEL = "action.label.Cancel";
	public static final String TXT_AL_REFRESH = "action.label.Refresh";
	public static final String TXT_AL_MOVE_UP = "action.label.MoveUp";
	public static final String TXT_AL_MOVE_DOWN = "action.label.MoveDown";
	public static final String TXT_AL_ACTIVATE_ALL = "action.label.ActivateAll";
	public static final String TXT_AL_DEACTIVATE_ALL = "action.label.DeactivateAll";
	
	/**
	 * These three keys end in _0 and are separate entries from TXT_AL_FIND_CLASS,
	 * TXT_AL_FIND_PACKAGE and TXT_AL_FIND_CONTAINER further down, which lack the suffix.
	 */
	public static final String TXT_AL_FIND_CLASS_0 = "action.label.FindClass_0";
	public static final String TXT_AL_FIND_PACKAGE_0 = "action.label.FindPackage_0";
	public static final String TXT_AL_FIND_CONTAINER_0 = "action.label.FindContainer_0";
	
	/**
	 * The values carry an extra .inTree segment that the constant names leave out; the text file
	 * must contain the full value, for example action.label.GotoClass_0.inTree.
	 */
	public static final String TXT_AL_GOTO_CLASS_0 = "action.label.GotoClass_0.inTree";
	public static final String TXT_AL_GOTO_PACKAGE_0 = "action.label.GotoPackage_0.inTree";
	public static final String TXT_AL_GOTO_CONTAINER_0 = "action.label.GotoContainer_0.inTree";
	public static final String TXT_AL_GOTO_ELEMENT_0 = "action.label.GotoElement_0.inTree";
	public static final String TXT_AL_SELECT_IN_TREE = "action.label.SelectInTree";
	
	/**
	 * The Find keys here are separate from the _0 variants above and from the window.title Find
	 * keys below, so the same search can have one text as an action label and another as a window
	 * title.
	 */
	public static final String TXT_AL_FIND_CLASS = "action.label.FindClass";
	public static final String TXT_AL_FIND_PACKAGE = "action.label.FindPackage";
	public static final String TXT_AL_FIND_CONTAINER = "action.label.FindContainer";
	public static final String TXT_AL_FIND_DIRECT_IMPLEMENTORS = "action.label.FindDirectImplementors";
	public static final String TXT_AL_FIND_ALL_IMPLEMENTORS = "action.label.FindAllImplementors";
	public static final String TXT_AL_FIND_DIRECT_DEPENDANTS = "action.label.FindDirectDependants";
	public static final String TXT_AL_FIND_ALL_DEPENDANTS = "action.label.FindAllDependants";
	/**
	 * Repeat-search and plain search labels share the action.label prefix with the other search
	 * keys but are looked up independently.
	 */
	public static final String TXT_AL_REPEAT_LAST_SEARCH = "action.label.RepeatLastSearch";
	public static final String TXT_AL_SEARCH = "action.label.Search";
	
	/**
	 * Keys for browsing files, folders and Eclipse projects, tracking, and copying to the
	 * clipboard.
	 */
	public static final String TXT_AL_BROWSE_FILE = "action.label.BrowseFile";
	public static final String TXT_AL_BROWSE_FOLDER = "action.label.BrowseFolder";
	public static final String TXT_AL_BROWSE_ECLIPSE_PROJECT = "action.label.BrowseEclipseProject";
	public static final String TXT_AL_TRACK_TO_CLASS_0 = "action.label.TrackToClass0";
	public static final String TXT_AL_COPY_TO_CLIPBOARD = "action.label.CopyToClipboard";
	
	/**
	 * Label key for closing all sub windows; the menu item id for the same entry is
	 * CI_MENUITEM_CLOSE_SUB_WINDOWS below.
	 */
	public static final String TXT_AL_CLOSE_SUB_WINDOWS = "action.label.CloseAllSubWindows";
	
	public static final String TXT_AL_DECOMPILE = "action.label.Decompile";
	
	/**
	 * Keys for opening or showing graph views on an element; the Open and Show dependency keys are
	 * distinct values.
	 */
	public static final String TXT_AL_OPEN_GRAPH_VIEW = "action.label.OpenGraphViewOnElement";
	public static final String TXT_AL_OPEN_GRAPH_DEPENDENCY_VIEW = "action.label.OpenGraphDependencyViewOnElement";
	public static final String TXT_AL_OPEN_GRAPH_HIERARCHY_VIEW = "action.label.OpenGraphHierarchyViewOnElement";
	public static final String TXT_AL_SHOW_GRAPH_DEPENDENCY_VIEW = "action.label.ShowGraphDependencyViewOnElement";
	
	/**
	 * The constant names say SHOW while the values say OpenDependencyGraphOn; getText matches the
	 * value.
	 */
	public static final String TXT_AL_SHOW_GRAPH_CONTAINED_CLASSES = "action.label.OpenDependencyGraphOnContainedClasses";
	public static final String TXT_AL_SHOW_GRAPH_CONTAINED_PACKAGES = "action.label.OpenDependencyGraphOnContainedPackages";
	public static final String TXT_AL_SHOW_GRAPH_CONTAINED_CONTAINERS = "action.label.OpenDependencyGraphOnContainedContainers";
	
	/**
	 * The value, action.label.FindDuplicateClasses or action.label.FindAllMainClasses, is what
	 * getText matches, not the constant name.
	 */
	public static final String TXT_AL_FUND_DUPLICATE_CLASSES  = "action.label.FindDuplicateClasses";
	public static final String TXT_AL_FUND_ALL_MAIN_CLASSES  = "action.label.FindAllMainClasses";
	
	/**
	 * Keys for removing an object from a view and for adding one to it; TXT_AL_ADD_0_TO_VIEW keeps
	 * the _0 in its value.
	 */
	public static final String TXT_AL_REMOVE_FROM_VIEW = "action.label.RemoveObjectFromView";
	public static final String TXT_AL_ADD_0_TO_VIEW = "action.label.Add_0_ToView";
	
	/**
	 * Keys for adding an element and its related elements to a view.
	 */
	public static final String TXT_AL_ADD_TO_VIEW = "action.label.AddToView";
	public static final String TXT_AL_ADD_DEPENDENCIES_TO_VIEW = "action.label.AddDependenciesToView";
	public static final String TXT_AL_ADD_DEPENDANTS_TO_VIEW = "action.label.AddDependantsToView";
	public static final String TXT_AL_ADD_IMPLEMENTORS_TO_VIEW = "action.label.AddImplementorsToView";
	
	/**
	 * TXT_AL_ALL and TXT_ALL further down both end in All but differ in prefix, action.label
	 * versus text.label, so they are separate entries.
	 */
	public static final String TXT_AL_ALL = "action.label.All";
	
	/**
	 * Keys for detail views and the display filter toggle.
	 */
	public static final String TXT_AL_SHOW_DETAILS = "action.label.ShowDetails";
	public static final String TXT_AL_SHOW_CLASS_DETAILS_TABLE = "action.label.ShowClassDetailsTable";
	public static final String TXT_AL_SHOW_CLASS_DETAILS_GRAPH = "action.label.ShowClassDetailsGraph";
	public static final String TXT_AL_DISPLAY_FILTER_ON = "action.label.EnableDisplayFilter";
	
	/**
	 * Keys for library marking, component editing and circular dependency detection.
	 */
	public static final String TXT_AL_THIRD_PARTY_LIB = "action.label.ThirdPartyLibrary";
	public static final String TXT_AL_ADD_NEW_COMPONENT = "action.label.AddNewComponent";
	public static final String TXT_AL_EDIT_COMPONENT = "action.label.EditComponent";
	public static final String TXT_AL_DELETE_COMPONENT = "action.label.DeleteComponent";
	public static final String TXT_AL_DETECT_CIRCULAR_CLASS_DEPENDENCIES = "action.label.DetectCircularClassdependencies";
	
	/**
	 * Keys for defining a variable and a container alias; the matching window titles are
	 * TXT_WT_VAR_EDITOR and TXT_WT_EDIT_CONTAINER_ALIAS.
	 */
	public static final String TXT_AL_DEFINE_VARIABLE = "action.label.DefineVariable";
	public static final String TXT_AL_DEFINE_CONTAINER_ALIAS = "action.label.DefineContainerAlias";
	
	/**
	 * window.title keys start here; like the action labels they are resolved under ID first, then
	 * in the core module.
	 */
	public static final String TXT_WT_OPEN_WORKSET = "window.title.OpenWorkset";
	public static final String TXT_WT_SAVE_WORKSET = "window.title.SaveWorksetAs";
	
	/**
	 * Filter and classpath part titles come in Edit and Enter pairs, each pair being two distinct
	 * keys.
	 */
	public static final String TXT_WT_EDIT_DISPLAY_FILTER = "window.title.EditDisplayFilter";
	public static final String TXT_WT_EDIT_IGNORE_FILTER = "window.title.EditIgnoreFilter";
	public static final String TXT_WT_EDIT_FILTER = "window.title.EditFilter";
	public static final String TXT_WT_ENTER_FILTER = "window.title.EnterFilter";
	public static final String TXT_WT_EDIT_CLASSPATH_PART = "window.title.EditClasspathPart";
	public static final String TXT_WT_ENTER_CLASSPATH_PART = "window.title.EnterClasspathPart";
	
	/**
	 * Wizard, component and variable editor titles.
	 */
	public static final String TXT_WT_WORKSET_WIZARD = "window.title.WorksetWizard";
	public static final String TXT_WT_EDIT_COMPONENTS_0 = "window.title.EditWorksetComponents_0";
	public static final String TXT_WT_VAR_EDITOR = "window.title.VariableEditor";

	/**
	 * Search window titles; these share the Find wording of TXT_AL_FIND_CLASS and its siblings but
	 * use the window.title prefix.
	 */
	public static final String TXT_WT_FIND_CLASS = "window.title.FindClass";
	public static final String TXT_WT_FIND_PACKAGE = "window.title.FindPackage";
	public static final String TXT_WT_FIND_CONTAINER = "window.title.FindContainer";
	
	/**
	 * Progress window titles for analysis and export.
	 */
	public static final String TXT_WT_ANALYZING = "window.title.AnalyzingDependencies";
	public static final String TXT_WT_EXPORTING_0 = "window.title.Exporting_0";
	
	/**
	 * Titles of the dialogs that start a search, separate from the result titles below that drop
	 * the Find prefix.
	 */
	public static final String TXT_WT_FIND_DIRECT_IMPL_0 = "window.title.FindDirectImplementorsOf_0";
	public static final String TXT_WT_FIND_ALL_IMPL_0 = "window.title.FindAllImplementorsOf_0";
	public static final String TXT_WT_FIND_MAIN_CLASSES = "window.title.FindAllMainClasses";
	
	/**
	 * Result window titles; TXT_WT_ALL_IMPL_OF_0 and TXT_WT_FIND_ALL_IMPL_0 are separate keys.
	 */
	public static final String TXT_WT_ALL_IMPL_OF_0 = "window.title.AllImplementorsOf_0";
	public static final String TXT_WT_DIRECT_IMPL_OF_0 = "window.title.DirectImplementorsOf_0";
	public static final String TXT_WT_DIRECT_DEPENDANTS_OF_0 = "window.title.DirectDependantsOf_0";
	public static final String TXT_WT_ALL_DEPENDANTS_OF_0 = "window.title.AllDependantsOf_0";
	public static final String TXT_WT_MAIN_CLASSES_IN_0 = "window.title.ListOfMainClassesIn_0";
	public static final String TXT_WT_DUPLICATE_CLASSES_IN_0 = "window.title.DuplicateClassesIn_0";
	
	/**
	 * Titles for dependency paths, print preview and graph export configuration.
	 */
	public static final String TXT_WT_PATHS_FROM_0_TO_1 = "window.title.PathsFrom_0_to_1";
	public static final String TXT_WT_0_PRINT_PREVIEW = "window.title.0_PrintPreview";
	public static final String TXT_WT_GRAPH_EXPORT_CONFIG = "window.title.GraphExportConfig";
	
	/**
	 * Diagram titles with _0 in the value; the three below without it are separate keys.
	 */
	public static final String TXT_WT_CLASS_DIAGRAM_0 = "window.title.ClassDiagram_0";
	public static final String TXT_WT_PACKAGE_DIAGRAM_0 = "window.title.PackageDiagram_0";
	public static final String TXT_WT_CONTAINER_DIAGRAM_0 = "window.title.ContainerDiagram_0";
	
	/**
	 * Diagram titles without the _0 suffix.
	 */
	public static final String TXT_WT_CLASS_DIAGRAM = "window.title.ClassDiagram";
	public static final String TXT_WT_PACKAGE_DIAGRAM = "window.title.PackageDiagram";
	public static final String TXT_WT_CONTAINER_DIAGRAM = "window.title.ContainerDiagram";
	
	/**
	 * Title key for the dependency details window.
	 */
	public static final String TXT_WT_DEPENDENCY_DETAILS_0 = "window.title.DependencyDetails_0";
	
	/**
	 * Titles for the lists of classes, packages and containers shown in a diagram.
	 */
	public static final String TXT_WT_CLASSES_OF_0 = "window.title.ClassesOfDiagram_0";
	public static final String TXT_WT_PACKAGES_OF_0 = "window.title.PackagesOfDiagram_0";
	public static final String TXT_WT_CONTAINERS_OF_0 = "window.title.ContainersOfDiagram_0";

	/**
	 * Title key for a wrong workset; the message key MSG_WRONG_WORKSET_0_FOR_DROP is separate.
	 */
	public static final String TXT_WT_WRONG_WORKSET_0 = "window.title.Wrong_workset_0";
	
	public static final String TXT_WT_COMPONENT_WIZARD = "window.title.ComponentWizard";
	
	/**
	 * Title key for a workset that is not ready; MSG_WORKSET_0_NOT_RESOLVED_1 below is a separate
	 * message key.
	 */
	public static final String TXT_WT_WORKSET_NOT_READY = "window.title.WorksetNotReady";
	
	/**
	 * Title for an exceeded path threshold; the related message key is MSG_TOO_MANY_DEP_PATHS.
	 */
	public static final String TXT_WT_DEP_PATHS_THRESHOLD_0_EXCEEDED = "window.title.DependencyPathsThreshold_0_Exceeded";
	
	/**
	 * Titles for options, package pattern editing and package selection.
	 */
	public static final String TXT_WT_OPTIONS = "window.title.Options";
	public static final String TXT_WT_EDIT_PACKAGE_PATTERN = "window.title.EditPackagePattern";
	public static final String TXT_WT_PACKAGE_SELECTION = "window.title.PackageSelection";
	
	/**
	 * Titles for the preferences wizard, circular dependencies and container alias editing.
	 */
	public static final String TXT_WT_PREFERENCES_WIZARD = "window.title.PreferencesWizard"; 
	public static final String TXT_WT_CIRCULAR_DEPENDENCIES = "window.title.CircularDependencies";
	public static final String TXT_WT_EDIT_CONTAINER_ALIAS = "window.title.EditContainerAlias";
	
	/**
	 * text.label keys start here: singular and plural element kinds, each plural a separate key.
	 */
	public static final String TXT_WORKSET = "text.label.Workset";
	public static final String TXT_PACKAGE = "text.label.Package";
	public static final String TXT_PACKAGES = "text.label.Packages";
	public static final String TXT_CLASS = "text.label.Class";
	public static final String TXT_CLASSES = "text.label.Classes";
	public static final String TXT_CONTAINER = "text.label.Container";
	public static final String TXT_CONTAINERS = "text.label.Containers";
	public static final String TXT_INTERFACE = "text.label.Interface";
	public static final String TXT_ENUM = "text.label.Enum";
	public static final String TXT_ANNOTATION = "text.label.Annotation";
	public static final String TXT_EXTENDS = "text.label.Extends";
	public static final String TXT_MODIFIERS = "text.label.Modifiers";
	public static final String TXT_IMPLEMENTS = "text.label.Implements";
	
	/**
	 * Combined class-or-interface label and classpath labels.
	 */
	public static final String TXT_CLASS_INTERFACE = "text.label.Class.Interface";
	public static final String TXT_CLASSPATH_ELEMENT = "text.label.ClasspathElement";
	public static final String TXT_CLASSPATH = "text.label.Classpath";
	
	/**
	 * General field labels; TXT_NA is one more text.label key.
	 */
	public static final String TXT_NAME = "text.label.Name";
	public static final String TXT_GRID_SIZE = "text.label.GridSize";
	public static final String TXT_FILENAME = "text.label.Filename";
	public static final String TXT_DESCRIPTION = "text.label.Description";
	public static final String TXT_TYPE = "text.label.Type";
	public static final String TXT_NA = "text.label.NA";

	
	/**
	 * Labels for number, find and dependencies; TXT_FIND is text.label.Find, distinct from every
	 * action.label Find key.
	 */
	public static final String TXT_NUMBER = "text.label.Number";
	public static final String TXT_FIND = "text.label.Find";
	public static final String TXT_DEPENDENCIES = "text.label.Dependencies";
	
	/**
	 * Sorting labels: field, order and the two directions.
	 */
	public static final String TXT_SORTING = "text.label.Sorting";
	public static final String TXT_SORT_ORDER = "text.label.SortOrder";
	public static final String TXT_SORT_FIELD = "text.label.SortField";
	public static final String TXT_ASCENDING = "text.label.Ascending";
	public static final String TXT_DESCENDING = "text.label.Descending";
	
	/**
	 * Display filter labels, separate from the action key TXT_AL_DISPLAY_FILTER_ON.
	 */
	public static final String TXT_DISPLAY_FILTER = "text.label.DisplayFilter";
	public static final String TXT_APPLY_FILTER = "text.label.ApplyFilter";
		
	/**
	 * Display scope labels; TXT_DIRECT_INDIRECT is its own key, not a join of TXT_DIRECT and
	 * TXT_INDIRECT.
	 */
	public static final String TXT_DISPLAY = "text.label.Display";
	public static final String TXT_DISPLAY_LEVEL = "text.label.DisplayLevel";
	public static final String TXT_DISPLAY_SCOPE = "text.label.DisplayScope";
	public static final String TXT_ALL = "text.label.All";
	public static final String TXT_DIRECT = "text.label.Direct";
	public static final String TXT_INDIRECT = "text.label.Indirect";
	public static final String TXT_DIRECT_INDIRECT = "text.label.DirectIndirect";
	
	/**
	 * Labels for error and row count.
	 */
	public static final String TXT_ERROR = "text.label.Error";
	public static final String TXT_ROW_COUNT = "text.label.RowCount";
		
	/**
	 * Labels for info, active state and filter pattern.
	 */
	public static final String TXT_INFO = "text.label.Info";
	public static final String TXT_ACTIVE = "text.label.Active";
	public static final String TXT_FILTER_PATTERN = "text.label.FilterPattern";
		
	/**
	 * Workset section labels for general data, variables, classpath, filter and ignore.
	 */
	public static final String TXT_WS_GENERAL = "text.label.WorksetGeneral";
	public static final String TXT_WS_VARIABLES = "text.label.WorksetVariables";
	public static final String TXT_WS_CLASSPATH = "text.label.WorksetClasspath";
	public static final String TXT_WS_FILTER = "text.label.WorksetFilter";
	public static final String TXT_WS_IGNORE = "text.label.WorksetIgnore";
	
	/**
	 * Labels for variable name, value and definition.
	 */
	public static final String TXT_VARIABLE_NAME = "text.label.VariableName";
	public static final String TXT_VARIABLE_VALUE = "text.label.VariableValue";
	public static final String TXT_VARIABLE_DEFINITION = "text.label.VariableDefinition";

	/**
	 * Labels for depends-on and case sensitivity.
	 */
	public static final String TXT_DEPENDS_ON = "text.label.DependsOn";
	
	public static final String TXT_CASE_SENSITIVE = "text.label.CaseSensitive"; 
	
	/**
	 * Constant names here drop the _0 that the values carry; getText matches the value, for
	 * example text.label.TotalNumberOfClasses_0.
	 */
	public static final String TXT_TOTAL_CLASSES = "text.label.TotalNumberOfClasses_0";
	public static final String TXT_ANALYZED_CLASSES = "text.label.AnalyzedClasses_0";
	public static final String TXT_TOTAL_PACKAGES = "text.label.TotalNumberOfPackages_0";
	public static final String TXT_ANALYZED_PACKAGES = "text.label.AnalyzedPackages_0";
	public static final String TXT_TOTAL_CONTAINERS = "text.label.TotalNumberOfContainers_0";
	public static final String TXT_ANALYZED_CONTAINERS = "text.label.AnalyzedContainers_0";
	
	public static final String TXT_INFO_OVERVIEW = "text.label.InfoOverview";
	public static final String TXT_INFO_DEPENDENCIES = "text.label.InfoDependencies"; 
	public static final String TXT_INFO_DECOMPILED = "text.label.InfoDecompiled";
	
	/**
	 * Labels for Java archives, Eclipse project classpath and file directory; TXT_JAVA_ARCHIVES
	 * and TXT_JAVA_ARCHIVE are separate keys.
	 */
	public static final String TXT_JAVA_ARCHIVES = "text.label.JavaArchives";
	
	public static final String TXT_ECLIPSE_PROJECT_CLASSPATH = "text.label.EclipseProjectClasspath";
	
	public static final String TXT_JAVA_ARCHIVE = "text.label.JavaArchive";
	
	public static final String TXT_FILE_DIRECTORY = "text.label.FileDirectory";
	
	/**
	 * Labels for ODEM XML files, unresolved entries and the manifest file.
	 */
	public static final String TXT_ODEM_XML_FILES = "text.label.OdemXmlFiles";
	public static final String TXT_UNRESOLVED = "text.label.Unresolved";
	public static final String TXT_MANIFEST_FILE = "text.label.ManifestFile";
	
	/**
	 * Export progress labels; their values end in _0.
	 */
	public static final String TXT_TOTAL_EXPORT_0 = "text.label.TotalNumberOfExportElements_0";
	public static final String TXT_EXPORTED_0 = "text.label.ExportedElements_0";
	
	/**
	 * Labels for auto load and short container names.
	 */
	public static final String TXT_AUTO_LOAD = "text.label.AutoLoad";
	public static final String TXT_SHORT_CONTAINER_NAMES = "text.label.ShortContainerNames";
	
	/**
	 * These print keys use dotted lower-case segments after text.label, unlike the CamelCase keys
	 * above; the text file must hold each value exactly as written.
	 */
	public static final String TXT_PRINT_WHOLE_GRAPH = "text.label.print.whole.graph";
	public static final String TXT_PRINT_VISIBLE_AREA = "text.label.print.visible.are";
	public static final String TXT_PRINT_SCALE_FACTOR = "text.label.print.scale.factor";
	
	/**
	 * Labels for file type, clip mode and output file.
	 */
	public static final String TXT_SELECT_FILE_TYPE = "text.label.SelectFileType";
	public static final String TXT_SELECT_CLIP_MODE = "text.label.SelectClipMode";
	public static final String TXT_OUTPUT_FILE = "text.label.OutputFile";
	
	/**
	 * Labels for class file version, minimum JVM, resolved classes, resolve duration and file
	 * size.
	 */
	public static final String TXT_CLASS_FILE_VERSION = "text.label.ClassFileVersion";
	public static final String TXT_MIN_REQ_JVM = "text.label.MinimumRequiredJVM";
	public static final String TXT_RESOLVED_CLASSES = "text.label.ResolvedClasses";
	public static final String TXT_RESOLVE_CLASSES_DURATION = "text.label.ResolveClassesDuration";
	public static final String TXT_FILE_SIZE = "text.label.FileSize";
	
	/**
	 * Labels for ignoring cycles by package, package branch, container or third party libraries,
	 * and for package patterns.
	 */
	public static final String TXT_IGNORE_CYCLES_IN_PACKAGE = "text.label.IgnoreCyclesInSamePackage";
	public static final String TXT_IGNORE_CYCLES_IN_PACKAGE_BRANCH = "text.label.IgnoreCyclesInSamePackageBranch";
	public static final String TXT_IGNORE_CYCLES_IN_CONTAINER = "text.label.IgnoreCyclesInSameContainer";
	public static final String TXT_IGNORE_CYCLES_TPL = "text.label.IgnoreCyclesInThirdPartyLibraries";
	public static final String TXT_PACKAGE_PATTERN = "text.label.PackagePattern";
	public static final String TXT_PACKAGE_PATTERNS = "text.label.PackagePatterns";
	
	/**
	 * Classpath part type labels in dotted lower-case form: binaries, odem_xml and the type label
	 * itself.
	 */
	public static final String TXT_CP_PART_BINARIES = "text.label.classpath.part.type.binaries";
	public static final String TXT_CP_PART_ODEM_XML = "text.label.classpath.part.type.odem_xml";
	public static final String TXT_CP_PART_TYPE = "text.label.classpath.part.type"; 
	
	/**
	 * Workset initializing label; the value ends in _0.
	 */
	public static final String TXT_INIT_WORKSET_0 = "text.label.initializing.workset_0";
	
	/**
	 * Labels for main class, graphics preferences, variable replacement and alias name.
	 */
	public static final String TXT_MAIN_CLASS = "text.label.main.class";
	
	public static final String TXT_PREF_GRAPH = "text.label.PreferencesGraphics";
	
	public static final String TXT_AUTO_REPLACE_VARS = "text.label.AutoReplaceVariables";
	public static final String TXT_ALIAS_NAME = "text.label.AliasName";
	
	/**
	 * Labels for the three workset initialization phases: container lookup, container scanning and
	 * dependency resolving.
	 */
	public static final String TXT_WS_INIT_CONTAINER_LOOKUP = "text.label.workset.init.container.lookup";
	public static final String TXT_WS_INIT_CONTAINER_SCANNING = "text.label.workset.init.container.scanning";
	public static final String TXT_WS_INIT_DEPENDENCY_RESOLVING = "text.label.workset.init.dependency.resolving";

	/**
	 * File type labels for five formats: JPG, GIF, PNG, BMP and GML.
	 */
	public static final String TXT_FILE_TYPE_JPG = "text.label.FileType_JPG";
	public static final String TXT_FILE_TYPE_GIF = "text.label.FileType_GIF";
	public static final String TXT_FILE_TYPE_PNG = "text.label.FileType_PNG";
	public static final String TXT_FILE_TYPE_BMP = "text.label.FileType_BMP";
	public static final String TXT_FILE_TYPE_GML = "text.label.FileType_GML";
	
	/**
	 * text.instruction keys for Enter and Edit prompts, each prompt a distinct key.
	 */
	public static final String TXT_ENTER_CLASSPATH_PART = "text.instruction.EnterClasspathPart";
	public static final String TXT_EDIT_CLASSPATH_PART = "text.instruction.EditClasspathPart";
	public static final String TXT_ENTER_FILTER_PATTERN = "text.instruction.EnterFilterPattern";
	public static final String TXT_EDIT_FILTER_PATTERN = "text.instruction.EditFilterPattern";
	public static final String TXT_ENTER_CLASS_PATTERN = "text.instruction.EnterClassPattern";
	public static final String TXT_ENTER_PACKAGE_PATTERN = "text.instruction.EnterPackagePattern";
	public static final String TXT_ENTER_CONTAINER_PATTERN = "text.instruction.EnterContainerPattern";
	public static final String TXT_ALIAS_FOR_CONTAINER_0 = "text.instruction.DefineAliasForContainer_0";

	/**
	 * msg keys start here; values containing _0 or _1 are looked up like all others.
	 */
	public static final String MSG_SEE_LOG = "msg.see_log";
	public static final String MSG_CLASS_0_NOT_FOUND = "msg.class_0_not_found";
	public static final String MSG_PACKAGE_0_NOT_FOUND = "msg.package_0_not_found";
	public static final String MSG_CONTAINER_0_NOT_FOUND = "msg.container_0_not_found";
	public static final String MSG_SCANNING_CONTAINER_0 = "msg.scanning_container_0";
	
	/**
	 * Messages for finding or going to elements in the tree.
	 */
	public static final String MSG_FIND_CLASS_IN_TREE = "msg.find_class_in_tree";
	public static final String MSG_GOTO_CLASS_IN_TREE = "msg.goto_class_in_tree";
	public static final String MSG_GOTO_PACKAGE_IN_TREE = "msg.goto_package_in_tree";
	public static final String MSG_GOTO_CONTAINER_IN_TREE = "msg.goto_container_in_tree";
	
	/**
	 * Messages about a wrong workset for a drop and an unresolved workset; the second value holds
	 * both _0 and _1.
	 */
	public static final String MSG_WRONG_WORKSET_0_FOR_DROP = "msg.wrong_workset_0_for_drop";
	public static final String MSG_WORKSET_0_NOT_RESOLVED_1 = "msg.workset_0_not_resolved_1";
	
	/**
	 * The constant name has no _0 but the value msg.too_many_dependency_paths_0 does.
	 */
	public static final String MSG_TOO_MANY_DEP_PATHS = "msg.too_many_dependency_paths_0";
	
	/**
	 * Help keys for the binary and ODEM forms of a classpath definition.
	 */
	public static final String HLP_CLASSPATH_DEFINITION_BIN = "help.classpath.definition.bin";
	public static final String HLP_CLASSPATH_DEFINITION_ODEM = "help.classpath.definition.odem"; 
	
	// (2) constants -----------------------------------------------------------
	
	public static final String ACT_ACCEPT = "actAccept";
	/**
	 * These act-prefixed command names are camel case rather than the dotted text-key form, so
	 * they are distinct from every key above.
	 */
	public static final String ACT_SAVE = "actSave";
	public static final String ACT_CANCEL = "actCancel";
	public static final String ACT_OK = "actOk";
	
		// cache sections:
	public static final String CS_DEPENDENCY_RESULTS = "cache.section.dependencies.result";
	/**
	 * Cache section names all begin with cache.section.; the value of CS_FILE_SELECTION ends in
	 * file.lookup.
	 */
	public static final String CS_INFO_VIEWS = "cache.section.info.views";
	public static final String CS_SEARCHING = "cache.section.searching";
	public static final String CS_FILE_SELECTION = "cache.section.file.lookup";
	public static final String CS_DECOMPILED_CODE = "cache.section.decompiled.code";

	/**
	 * Component ids in kind:path form; menubar and menu ids name a single part.
	 */
	public static final String CI_MENUBAR_MAIN =	"menubar:main";
	public static final String CI_MENU_FILE = 		"menu:file";
	public static final String CI_MENU_EXPORT_MODEL = "menu:export_model";
	public static final String CI_MENU_SEARCH = 	"menu:search";
	public static final String CI_MENU_DEBUG = 		"menu:debug";
	public static final String CI_MENU_WINDOW = 	"menu:window";
	public static final String CI_MENU_HELP = 		"menu:help";
	
	/**
	 * Menu item ids add a slash-separated path under their menu, for example
	 * menuitem:file/save_as.
	 */
	public static final String CI_MENUITEM_FILE_NEW = "menuitem:file/new";
	public static final String CI_MENUITEM_FILE_OPEN = "menuitem:file/open";
	public static final String CI_MENUITEM_FILE_SAVE = "menuitem:file/save";
	public static final String CI_MENUITEM_FILE_SAVE_AS = "menuitem:file/save_as";
	public static final String CI_MENUITEM_FILE_EXIT = "menuitem:file/exit";
	
	/**
	 * Search menu item ids, including repeat of the last search.
	 */
	public static final String CI_MENUITEM_SEARCH_FIND_CLASS = "menuitem:search/find_class";
	public static final String CI_MENUITEM_SEARCH_FIND_PACKAGE = "menuitem:search/find_package";
	public static final String CI_MENUITEM_SEARCH_FIND_CONTAINER = "menuitem:search/find_container";
	public static final String CI_MENUITEM_SEARCH_REPEAT = "menuitem:search/repeat_last_search";
	
	public static final String CI_MENUITEM_HELP_ABOUT = "menuitem:help/about";
	
	/**
	 * This value ends in a slash and is the leading part of the value of
	 * CI_MENUITEM_CLOSE_SUB_WINDOWS.
	 */
	public static final String CI_MENUITEM_WINDOW = "menuitem:window/";
	public static final String CI_MENUITEM_CLOSE_SUB_WINDOWS = "menuitem:window/close_all";
	
	/**
	 * Standard JAR manifest entry path, relative to the archive root with forward slashes as used
	 * for entries inside a JAR.
	 */
	public static final String MANIFEST_FILE_PATH = "META-INF/MANIFEST.MF";

	/**
	 * The trailing space is part of each value, so both prefixes are four characters long.
	 */
	public static final String GRAPH_WINDOW_PREFIX = "[G] ";
	public static final String TABLE_WINDOW_PREFIX = "[T] ";

	/**
	 * Component name of the split pane.
	 */
	public static final String VC_SPLIT_PANE = "compSplitPane"; 
	
	 	// events:
	public static final String EVENT_MODEL_CHANGED = "event:model.changed";
	/**
	 * Event names share the event: prefix with a dotted suffix.
	 */
	public static final String EVENT_ADD_VARIABLE = "event:add.variable.definition"; 
	
	// (4) INIT -----------------------------------------------------------------

	public static void initialize() {
		// Texts go into the namespace ID, the same one the getText overloads read, and come from
		// the source named cda_swing_nls.
		ApplicationContext.current().loadTextFromNLSiniFile(ID, "cda_swing_nls");
	}

	// (5) MISC -----------------------------------------------------------------
	
	public static String getText(String key, Object[] args) {
		// ApplicationContext resolves the key under ID and fills in the arguments.
		String result = ApplicationContext.current().getText(ID, key, args);
		// A result identical to the key counts as not found here, so the core module is asked with
		// the same key and arguments; a text whose content equals its own key is also sent there.
		if (result.equals(key))
			result = org.pf.tools.cda.core.Module.getText(key, args);
		// Texts from both sources pass through prepareText, so "||" in core texts becomes a line
		// break as well.
		return prepareText(result);
	}

	/**
	 * Wraps the single argument, so getText(TXT_WT_CLASS_DIAGRAM_0, "Foo") becomes
	 * getText(TXT_WT_CLASS_DIAGRAM_0, new Object[] { "Foo" }). An argument whose static type is
	 * Object[] selects the array overload at compile time instead of this one.
	 */
	public static String getText(String key, Object arg1) {
		return getText(key, new Object[] { arg1 });
	}

	/**
	 * Uses the argument-free lookups of ApplicationContext and the core module, with the same
	 * fallback rule as the array overload.
	 */
	public static String getText(String key) {
		String result = ApplicationContext.current().getText(ID, key);
		if (result.equals(key))
			result = org.pf.tools.cda.core.Module.getText(key);
		return prepareText(result);
	}

	private static String prepareText(String s) {
		// Each "||" becomes a newline, so "Line one||Line two" is returned as "Line one\nLine
		// two".
		return StringUtil.current().replaceAll(s, "||", "\n");
	}

	// restrict instantiation
	private Module() {
	}

}
