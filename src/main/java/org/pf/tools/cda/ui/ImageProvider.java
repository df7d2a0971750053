/*
 * Loads the application's icons from an icons folder on the classpath and hands them out by fixed
 * ids. A single instance is created when the class is first used. Its constructor fills a map from
 * id to ImageIcon by calling registerIcon for every known id/file pair, and registerIcon goes
 * through createIcon and findFileOnClasspath. A file that cannot be found is logged and left out
 * of the map, so the matching getter returns null. The getIconFor overloads choose an icon from an
 * element's type and status flags. findIcon adds icons on demand under ids that are not known in
 * advance.
 */
package org.pf.tools.cda.ui;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.pf.application.ApplicationContext;
import org.pf.logging.Logger;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;

/**
 * Provides icons that come with the application itself.
 */
public class ImageProvider {
  /**
   * Prefix put in front of every file name before the class loader lookup. "blank.gif" is
   * therefore looked up as "icons/blank.gif", relative to the classpath root and with no leading
   * slash.
   */
  private static final String ICONS_DIR = "icons/";
  
  /** Known icon file names. */
  private static final String PROGRAM_ICON_FILE = "CDA.gif";
  private static final String OPEN_FOLDER_ICON_FILE = "tree_open.gif";
  private static final String CLOSED_FOLDER_ICON_FILE = "tree_closed.gif";
  private static final String WORKSET_ICON_FILE = "workset.gif";
  private static final String CONTAINER_ICON_FILE = "classpath_element.gif";
  private static final String UNRESOLVED_CONTAINER_ICON_FILE = "classpath_element_unresolved.gif";
  private static final String INVALID_CONTAINER_ICON_FILE = "invalid_classpath_element.gif";
  private static final String PACKAGE_ICON_FILE = "package.gif";
  private static final String UNRESOLVED_PACKAGE_ICON_FILE = "package_unresolved.gif";
  private static final String RESOLVED_CLASS_ICON_FILE = "class_resolved.gif";
  private static final String MAIN_CLASS_ICON_FILE = "class_resolved_main.gif";
  private static final String UNRESOLVED_CLASS_ICON_FILE = "class_unresolved.gif";
  private static final String RESOLVED_ANNOTATION_ICON_FILE = "annotation_resolved.gif";
  private static final String RESOLVED_ENUM_ICON_FILE = "enum_resolved.gif";
  private static final String CLASS_NOT_FOUND_ICON_FILE = "class_not_found.gif";
  private static final String INTERFACE_ICON_FILE = "interface_resolved.gif";
  private static final String EDIT_ICON_FILE = "pencil.gif";
  private static final String FIND_IN_TREE_ICON_FILE = "find_in_tree.gif";
  private static final String NEW_WORKSET_ICON_FILE = "new_enabled.gif";
  private static final String OPEN_WORKSET_ICON_FILE = "open.gif";
  private static final String SAVE_ENABLED_ICON_FILE = "save_enabled.gif";
  private static final String SAVE_DISABLED_ICON_FILE = "save_disabled.gif";
  private static final String CLASS_TYPE_ICON_FILE = "class_type.gif";
  private static final String INTERFACE_TYPE_ICON_FILE = "interface_type.gif";
  private static final String ENUM_TYPE_ICON_FILE = "enum_type.gif";
  private static final String ANNOTATION_TYPE_ICON_FILE = "annotation_type.gif";
  private static final String MAIN_WINDOW_ICON_FILE = "main_window.gif";
  private static final String COMPONENT_ICON_FILE = "component.gif";
  private static final String ARROW_RIGHT_ICON_FILE = "arrow_right.gif";
  private static final String OK_ICON_FILE = "ok.gif";
  private static final String BLANK_ICON_FILE = "blank.gif";
  
  /** Icon identifiers. */
  private static final String IMG_PROGRAM_ICON = "icon.program.window";
  private static final String IMG_OPEN_FOLDER_ICON = "icon.open.folder";
  private static final String IMG_CLOSED_FOLDER_ICON = "icon.closed.folder";
  private static final String IMG_WORKSET_ICON = "icon.workset.";
  private static final String IMG_CONTAINER_ICON = "icon.container";
  private static final String IMG_UNRESOLVED_CONTAINER_ICON = "icon.container.unresolved";
  private static final String IMG_INVALID_CONTAINER_ICON = "icon.container.invalid";
  private static final String IMG_PACKAGE_ICON = "icon.package.resolved";
  private static final String IMG_UNRESOLVED_PACKAGE_ICON = "icon.package.unresolved";
  private static final String IMG_RESOLVED_CLASS_ICON = "icon.class.resolved";
  private static final String IMG_UNRESOLVED_CLASS_ICON = "icon.class.unresolved";
  private static final String IMG_CLASS_NOT_FOUND_ICON = "icon.class.not.found";
  private static final String IMG_EDIT_ICON = "icon.edit";
  private static final String IMG_INTERFACE_ICON = "icon.interface.resolved";
  private static final String IMG_ANNOTATION_ICON = "icon.annotation.resolved";
  private static final String IMG_ENUM_ICON = "icon.enum.resolved";
  private static final String IMG_FIND_IN_TREE_ICON = "icon.find.this.file";
  private static final String IMG_NEW_WORKSET_ICON = "icon.new.workset";
  private static final String IMG_OPEN_WORKSET_ICON = "icon.open.workset";
  private static final String IMG_SAVE_ENABLED_ICON = "icon.save.enabled";
  private static final String IMG_SAVE_DISABLED_ICON = "icon.save.disabled";
  private static final String IMG_CLASS_TYPE_ICON = "icon.class.type";
  private static final String IMG_INTERFACE_TYPE_ICON = "icon.interface.type";
  private static final String IMG_ENUM_TYPE_ICON = "icon.enum.type";
  private static final String IMG_ANNOTATION_TYPE_ICON = "icon.annotation.type";
  private static final String IMG_MAIN_WINDOW_ICON = "icon.main.window";
  private static final String IMG_COMPONENT_ICON = "icon.software.component";
  private static final String IMG_ARROW_RIGHT_ICON = "icon.arrow.right";
  private static final String IMG_OK_ICON = "icon.ok";
  private static final String IMG_BLANK_ICON = "icon.blank";
  private static final String IMG_MAIN_CLASS_ICON = "icon.class.resolved.main";
  
  /** Single instance of the ImageProvider. */
  private static ImageProvider soleInstance = new ImageProvider();

  /**
   * Maps each icon id String to its loaded ImageIcon. The map is raw, so getIcon casts on the way
   * out. It only ever holds icons that were actually loaded.
   */
  private Map imageRegistry = null;
  
  protected Map getImageRegistry() {
    return imageRegistry;
  }

  protected void setImageRegistry(Map imageRegistry) {
    this.imageRegistry = imageRegistry;
  }

  /**
   * Returns the instance built during class initialization. Every caller shares the same registry,
   * including icons added later through findIcon.
   */
  public static ImageProvider instance() {
    return soleInstance;
  }

  /**
   * The registry must exist before initialize runs, because every registerIcon call writes into
   * it. If an icon file is missing at this point, the error is logged through
   * ApplicationContext.current(), so an application context is needed when the class is first
   * loaded.
   */
  private ImageProvider() {
    setImageRegistry(new HashMap(30));
    initialize();
  }

  /**
   * Each of these getters is a plain registry lookup. It returns null if the icon's file was
   * missing when initialize ran, because registerIcon does not store a null icon.
   */
  public ImageIcon getOpenFolderIcon() {
    return getIcon(IMG_OPEN_FOLDER_ICON);
  }

  public ImageIcon getClosedFolderIcon() {
    return getIcon(IMG_CLOSED_FOLDER_ICON);
  }
  
  public ImageIcon getWorksetIcon() {
    return getIcon(IMG_WORKSET_ICON);
  }
  
  public ImageIcon getComponentIcon() {
    return getIcon(IMG_COMPONENT_ICON);
  }
  
  public ImageIcon getContainerIcon() {
    return getIcon(IMG_CONTAINER_ICON);
  }
  
  public ImageIcon getUnresolvedContainerIcon() {
    return getIcon(IMG_UNRESOLVED_CONTAINER_ICON);
  }
  
  public ImageIcon getInvalidContainerIcon() {
    return getIcon(IMG_INVALID_CONTAINER_ICON);
  }
  
  public ImageIcon getPackageIcon() {
    return getIcon(IMG_PACKAGE_ICON);
  }
  
  public ImageIcon getUnresolvedPackageIcon() {
    return getIcon(IMG_UNRESOLVED_PACKAGE_ICON);
  }
  
  public ImageIcon getClassIcon() {
    return getIcon(IMG_RESOLVED_CLASS_ICON);
  }
  
  public ImageIcon getUnresolvedClassIcon() {
    return getIcon(IMG_UNRESOLVED_CLASS_ICON);
  }
  
  public ImageIcon getClassNotFoundIcon() {
    return getIcon(IMG_CLASS_NOT_FOUND_ICON);
  }
  
  public ImageIcon getClassTypeIcon() {
    return getIcon(IMG_CLASS_TYPE_ICON);
  }

  public ImageIcon getInterfaceTypeIcon() {
    return getIcon(IMG_INTERFACE_TYPE_ICON);
  }

  public ImageIcon getEnumTypeIcon() {
    return getIcon(IMG_ENUM_TYPE_ICON);
  }

  public ImageIcon getAnnotationTypeIcon() {
    return getIcon(IMG_ANNOTATION_TYPE_ICON);
  }

  public ImageIcon getMainWindowIcon() {
    return getIcon(IMG_MAIN_WINDOW_ICON);
  }

  public ImageIcon getInterfaceIcon() {
    return getIcon(IMG_INTERFACE_ICON);
  }
  
  public ImageIcon getEnumIcon() {
    return getIcon(IMG_ENUM_ICON);
  }
  
  public ImageIcon getAnnotationIcon() {
    return getIcon(IMG_ANNOTATION_ICON);
  }
  
  public ImageIcon getProgramIcon() {
    return getIcon(IMG_PROGRAM_ICON);
  }
  
  public ImageIcon getEditIcon() {
    return getIcon(IMG_EDIT_ICON);
  }
  
  public ImageIcon getFindInTreeIcon() {
    return getIcon(IMG_FIND_IN_TREE_ICON);
  }
  
  public ImageIcon getNewWorksetIcon() {
    return getIcon(IMG_NEW_WORKSET_ICON);
  }
  
  public ImageIcon getOpenWorksetIcon() {
    return getIcon(IMG_OPEN_WORKSET_ICON);
  }
  
  public ImageIcon getSaveEnabledIcon() {
    return getIcon(IMG_SAVE_ENABLED_ICON);
  }
  
  public ImageIcon getSaveDisabledIcon() {
    return getIcon(IMG_SAVE_DISABLED_ICON);
  }
  
  public ImageIcon getBlankIcon() {
    return getIcon(IMG_BLANK_ICON);
  }
  
  public ImageIcon getOkIcon() {
    return getIcon(IMG_OK_ICON);
  }
  
  public ImageIcon getArrowRightIcon() {
    return getIcon(IMG_ARROW_RIGHT_ICON);
  }
  
  public ImageIcon getResolvedMainClassIcon() {
    return getIcon(IMG_MAIN_CLASS_ICON);
  }
  
  /**
   * Returns an appropriate icon for the given IAnalyzableElement,
   * or null if there is none available.
   */ 
  public ImageIcon getIconFor(IAnalyzableElement element) {
    if (element instanceof ClassInformation) {
      return getIconFor((ClassInformation)element);
    }
    else if (element instanceof ClassPackage) {
      return getIconFor((ClassPackage)element);
    }
    else if (element instanceof GenericClassContainer) {
      return getIconFor((GenericClassContainer)element);
    }
    return null;
  }
  
  /**
   * Returns an appropriate icon for the given ClassInformation.
   */ 
  public ImageIcon getIconFor(ClassInformation information) {
    // Picks a kind-specific icon only for complete information. A complete class with a main
    // method gets the main-class icon. A complete class without one gets the plain class icon.
    // Complete interfaces, enums and annotations get their own icons.
    ImageIcon classIcon = null;
    if (information.isComplete()) {
      if (information.isClass()) {
        if (information.hasMainMethod()) {
          classIcon = getResolvedMainClassIcon();
        }
        else {
          classIcon = getClassIcon();
        }
      }
      else if (information.isInterface()) {
        classIcon = getInterfaceIcon();
      }
      else if (information.isEnum()) {
        classIcon = getEnumIcon();
      }
      else if (information.isAnnotation()) {
        classIcon = getAnnotationIcon();
      }
    }
    // Reached when the information is incomplete, when it is complete but none of the four kind
    // checks matched, or when the chosen icon failed to load and is null. In each of these cases
    // the not-found icon is used if the class was not found, and otherwise the unresolved-class
    // icon.
    if (classIcon == null) {
      if (information.isNotFound()) classIcon = getClassNotFoundIcon();
      else classIcon = getUnresolvedClassIcon();
    }
    return classIcon;
  }
  
  /**
   * Returns an appropriate icon for the given ClassPackage.
   */ 
  public ImageIcon getIconFor(ClassPackage cp) {
    ImageIcon packageIcon = null;
    // A package reported as not found shows the unresolved-package icon; every other package shows
    // the normal package icon.
    if (cp.notFound()) {
      packageIcon = getUnresolvedPackageIcon();
    }
    else {
      packageIcon = getPackageIcon();
    }
    return packageIcon;
  }
  
  /**
   * Returns an appropriate icon for the given GenericClassContainer.
   */ 
  public ImageIcon getIconFor(GenericClassContainer container) {
    ImageIcon containerIcon = null;
    // The checks run in priority order. A not-found container shows the unresolved icon even if it
    // is also a software component. A component shows the component icon whatever its validity.
    // Only the remaining containers are split into valid and invalid.
    if (container.isNotFoundContainer()) {
      containerIcon = getUnresolvedContainerIcon();
    }
    else if (container.isSoftwareComponent()) {
      containerIcon = getComponentIcon();
    }
    else if (container.isValid()) {
      containerIcon = getContainerIcon();
    }
    else {
      containerIcon = getInvalidContainerIcon();
    }
    return containerIcon;
  }
  
  /**
   * Looks up the icon by id. If it is not registered yet, the id is
   * taken as file name and the icon gets registered under it.
   */
  public ImageIcon findIcon(String iconID) {
    // A null id returns null directly, so it is never passed to the registry or the class loader.
    if (iconID == null) return null;
    ImageIcon icon = getIcon(iconID);
    if (icon == null) {
      // An unknown id is treated as a file name under the icons folder. For example,
      // findIcon("foo.gif") loads "icons/foo.gif" and caches it under "foo.gif". If that file is
      // missing, null is returned and nothing is cached, so each later call looks up and logs
      // again.
      icon = registerIcon(iconID, iconID);
    }
    return icon;
  }
  
  /**
   * Initializes the image registry with all known icons.
   */ 
  protected void initialize() {
    // Registers every id/file pair used by the getters above. A second registration under the same
    // id would replace the first in the map.
    registerIcon(IMG_PROGRAM_ICON, PROGRAM_ICON_FILE);
    registerIcon(IMG_OPEN_FOLDER_ICON, OPEN_FOLDER_ICON_FILE);
    registerIcon(IMG_CLOSED_FOLDER_ICON, CLOSED_FOLDER_ICON_FILE);
    registerIcon(IMG_WORKSET_ICON, WORKSET_ICON_FILE);
    registerIcon(IMG_CONTAINER_ICON, CONTAINER_ICON_FILE);
    registerIcon(IMG_UNRESOLVED_CONTAINER_ICON, UNRESOLVED_CONTAINER_ICON_FILE);
    registerIcon(IMG_INVALID_CONTAINER_ICON, INVALID_CONTAINER_ICON_FILE);
    registerIcon(IMG_PACKAGE_ICON, PACKAGE_ICON_FILE);
    registerIcon(IMG_UNRESOLVED_PACKAGE_ICON, UNRESOLVED_PACKAGE_ICON_FILE);
    registerIcon(IMG_UNRESOLVED_CLASS_ICON, UNRESOLVED_CLASS_ICON_FILE);
    registerIcon(IMG_RESOLVED_CLASS_ICON, RESOLVED_CLASS_ICON_FILE);
    registerIcon(IMG_CLASS_NOT_FOUND_ICON, CLASS_NOT_FOUND_ICON_FILE);
    registerIcon(IMG_INTERFACE_ICON, INTERFACE_ICON_FILE);
    registerIcon(IMG_EDIT_ICON, EDIT_ICON_FILE);
    registerIcon(IMG_FIND_IN_TREE_ICON, FIND_IN_TREE_ICON_FILE);
    registerIcon(IMG_NEW_WORKSET_ICON, NEW_WORKSET_ICON_FILE);
    registerIcon(IMG_OPEN_WORKSET_ICON, OPEN_WORKSET_ICON_FILE);
    registerIcon(IMG_SAVE_ENABLED_ICON, SAVE_ENABLED_ICON_FILE);
    registerIcon(IMG_SAVE_DISABLED_ICON, SAVE_DISABLED_ICON_FILE);
    registerIcon(IMG_CLASS_TYPE_ICON, CLASS_TYPE_ICON_FILE);
    registerIcon(IMG_INTERFACE_TYPE_ICON, INTERFACE_TYPE_ICON_FILE);
    registerIcon(IMG_ENUM_TYPE_ICON, ENUM_TYPE_ICON_FILE);
    registerIcon(IMG_ANNOTATION_TYPE_ICON, ANNOTATION_TYPE_ICON_FILE);
    registerIcon(IMG_MAIN_WINDOW_ICON, MAIN_WINDOW_ICON_FILE);
    registerIcon(IMG_COMPONENT_ICON, COMPONENT_ICON_FILE);
    registerIcon(IMG_ARROW_RIGHT_ICON, ARROW_RIGHT_ICON_FILE);
    registerIcon(IMG_OK_ICON, OK_ICON_FILE);
    registerIcon(IMG_BLANK_ICON, BLANK_ICON_FILE);
    registerIcon(IMG_MAIN_CLASS_ICON, MAIN_CLASS_ICON_FILE);
    registerIcon(IMG_ENUM_ICON, RESOLVED_ENUM_ICON_FILE);
    registerIcon(IMG_ANNOTATION_ICON, RESOLVED_ANNOTATION_ICON_FILE);
  }
  
  /**
   * Registers the icon stored in the specified file
   * with the specified id.  If the icon cannot be found
   * it will not be registered.
   */ 
  protected ImageIcon registerIcon(String iconID, String iconFileName) {
    // Only a successfully loaded icon is stored. The icon or null is also returned, so findIcon
    // can use it directly without a second lookup.
    ImageIcon icon = createIcon(iconFileName);
    if (icon != null) getImageRegistry().put(iconID, icon);
    return icon;
  }
  
  /**
   * Creates the icon stored in the specified file.
   */ 
  protected ImageIcon createIcon(String iconFileName) {
    // Returns null when the resource is missing, so registerIcon skips the id. Otherwise the
    // ImageIcon is built from the resource URL.
    URL fileURL = findFileOnClasspath(ICONS_DIR + iconFileName);
    if (fileURL == null) {
      return null;
    }
    return new ImageIcon(fileURL);
  }
  
  /**
   * Lookup an icon in the image registry by id.
   */
  private ImageIcon getIcon(String iconID) {
    // Returns null for an id that was never registered or whose file failed to load; it does not
    // try to load anything.
    return (ImageIcon)getImageRegistry().get(iconID);
  }
  
  /**
   * Searches the classpath for the specified file.
   * Returns the URL of the file if it is found, null otherwise.
   */
  protected URL findFileOnClasspath(String fileName) {
    URL fileURL = null;
    try {
      // The class loader that loaded ImageProvider is used, so icons must be reachable from that
      // loader's classpath.
      ClassLoader loader = getClass().getClassLoader();
      // getClassLoader may return null for classes on the bootstrap loader. That case is logged
      // and reported as not found instead of failing.
      if (loader == null) {
        getLogger().logError("Error in ImageProvider: No classloader found !");
        return null;
      }
      fileURL = loader.getResource(fileName);
      if (fileURL == null) {
        getLogger().logError(
          "Error in ImageProvider: " + 
          "Can't find file '" + fileName + "' in CLASSPATH !!!");
      }
    }
    catch (Exception e) {
      // Any exception during the lookup is logged and swallowed, so callers see a null URL instead
      // of an exception.
      getLogger().logError("Error in ImageProvider:", e);
    }
    return fileURL;
  }
  
  protected Logger getLogger() {
    // The logger is fetched from the current application context on every call, not cached.
    return ApplicationContext.current().getLogger();
  }  
}
