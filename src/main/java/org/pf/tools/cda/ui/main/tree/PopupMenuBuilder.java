/*
 * Builds the right-click popup menus for the tree's four node kinds: workset, class, package and
 * class container. Each create method starts a fresh JPopupMenu and appends actions by action key
 * and label key through the inherited addActionToMenu, with separators between groups. The order
 * of calls is the order the entries appear in. Helpers shared by several menus add common groups
 * such as analysis, dependant searches and circular-dependency detection. Export actions and
 * sub-window plugin actions are fetched from the controller, which getMyController casts to
 * TreeController, so those lookups expect a TreeController.
 */
package org.pf.tools.cda.ui.main.tree;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.ClassTreeNode;
import org.pf.tools.cda.ui.tree.model.PackageTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;
import org.calvero.odem.IExplorableElement;
import org.calvero.odem.IExplorationModelObject;

/**
 * Package-private builder used inside the main tree package; all node-specific menus are produced
 * by overriding the create methods of TreePopupMenuBuilder.
 */
class PopupMenuBuilder extends TreePopupMenuBuilder
{
  PopupMenuBuilder(ViewController iController)
  {
    super(iController);
  }

  /**
   * The workset menu groups entries as refresh, then workset editing, closing and saving, then
   * searches over the whole workset, then the graph view on contained containers. It ends with the
   * export submenu and any plugin items for the workset.
   */
  protected JPopupMenu createWorksetPopupMenu(WorksetTreeNode iNode)
  {
    JPopupMenu oMenu = null;

    oMenu = new JPopupMenu();
    // Refresh.
    addActionToMenu(oMenu, "tree.actRefresh",
        "action.label.Refresh");
    oMenu.addSeparator();
    // Edit workset properties.
    addActionToMenu(oMenu, "tree.actEditWorkset", 
      "action.label.Edit");
    // Edit workset components.
    addActionToMenu(oMenu, "tree.actEditWorksetComponents", 
      "action.label.EditComponents");
    // Close workset.
    addActionToMenu(oMenu, "tree.actCloseWorkset",
      "action.label.Close");
    // Save workset.
    addActionToMenu(oMenu, "tree.actSaveWorkset",
      "action.label.Save");
    // Save workset as.
    addActionToMenu(oMenu, "tree.actSaveWorksetAs",
        "action.label.SaveAs");
    oMenu.addSeparator();
    // Find duplicate classes.
    addActionToMenu(oMenu, "tree.actFindDuplicateClasses", 
      "action.label.FindDuplicateClasses");
    // Find all main classes.
    addActionToMenu(oMenu, "tree.actFindAllMainClasses", 
      "action.label.FindAllMainClasses");
    // Detect circular class dependencies.
    addDetectCircularClassDependenciesActionToPopupMenu(oMenu);
    oMenu.addSeparator();
    // Open graph based dependency view on all containers.
    addActionToMenu(oMenu, "tree.actOpenGraphViewOnChildren",
        "action.label.OpenDependencyGraphOnContainedContainers");

    addSubMenuExportToPopupMenu(oMenu, iNode.getWorkset());
    
    addActionPluginsToPopupMenu(oMenu, iNode.getWorkset()); 
            
    return oMenu;
  }

  /**
   * Unlike the package and container menus, the class menu adds implementor searches, and these
   * appear only when the node is an interface. Export and plugins are bound to the node's class
   * information.
   */
  protected JPopupMenu createClassPopupMenu(ClassTreeNode iNode)
  {
    JPopupMenu oMenu = null;

    oMenu = new JPopupMenu();
    // Analyze dependencies.
    addAnalyzeDependenciesActionToPopupMenu(oMenu);
    // Find dependants.
    addFindDependantsActionToPopupMenu(oMenu);
    // Find implementors.
    addFindImplementorsActionToPopupMenu(oMenu, iNode);
    // Detect circular class dependencies.
    addDetectCircularClassDependenciesActionToPopupMenu(oMenu);
    // Decompile class.
    addActionToMenu(oMenu, "tree.actDecompileClass",
        "action.label.Decompile");

    oMenu.addSeparator();
    // Open graph based dependency view.
    addActionToMenu(oMenu, "tree.actOpenGraphViewOnElement",
        "action.label.OpenGraphViewOnElement");
    // Open graph based dependency view on the selected element.
    addActionToMenu(oMenu, "tree.actOpenGraphDependencyViewOnElement",
        "action.label.OpenGraphDependencyViewOnElement");
    // Open graph hierarchy based dependency view on the selected element.
    addActionToMenu(oMenu, "tree.actOpenGraphHierarchyViewOnElement",
        "action.label.OpenGraphHierarchyViewOnElement");
    addSubMenuExportToPopupMenu(oMenu, iNode.getClassInfo());
    addActionPluginsToPopupMenu(oMenu, iNode.getClassInfo());        
    return oMenu;
  }

  /**
   * Follows the same layout as the class menu, but without implementor searches, and with an extra
   * graph view over the package's classes.
   */
  protected JPopupMenu createPackagePopupMenu(PackageTreeNode iNode)
  {
    JPopupMenu oMenu = null;

    oMenu = new JPopupMenu();
    // Analyze dependencies.
    addAnalyzeDependenciesActionToPopupMenu(oMenu);
    // Find dependants.
    addFindDependantsActionToPopupMenu(oMenu);
    // Detect circular class dependencies.
    addDetectCircularClassDependenciesActionToPopupMenu(oMenu);
    oMenu.addSeparator();
    // Open graph based dependency view.
    addActionToMenu(oMenu, "tree.actOpenGraphViewOnElement",
        "action.label.OpenGraphViewOnElement");
    // Open graph based dependency view on the selected element.
    addActionToMenu(oMenu, "tree.actOpenGraphDependencyViewOnElement",
    "action.label.OpenGraphDependencyViewOnElement");
    // Open graph based dependency view on all children (classes).
    addActionToMenu(oMenu, "tree.actOpenGraphViewOnChildren",
        "action.label.OpenDependencyGraphOnContainedClasses");
    addSubMenuExportToPopupMenu(oMenu, iNode.getPackageInfo());
    addActionPluginsToPopupMenu(oMenu, iNode.getPackageInfo());        
    return oMenu;
  }

  /**
   * The menu depends on the container: a not-found container skips all analysis, graph and export
   * entries. Only ClassContainer instances get the alias and third-party entries. Example: a
   * not-found ClassContainer gets alias, display-filter toggle, third-party toggle and plugins
   * only.
   */
  protected JPopupMenu createContainerPopupMenu(ClassContainerTreeNode iNode)
  {
    GenericClassContainer oContainer = null;
    JPopupMenu            oMenu      = null;

    oContainer = iNode.getClassContainer();

    oMenu = new JPopupMenu();
    if (!oContainer.isNotFoundContainer())
    {
      // Analyze dependencies.
      addAnalyzeDependenciesActionToPopupMenu(oMenu);
      // Find dependant containers.
      addFindDependantsActionToPopupMenu(oMenu);
      // Detect circular dependencies.
      addDetectCircularClassDependenciesActionToPopupMenu(oMenu);
      oMenu.addSeparator();
      // Open graph based dependency view.
      addActionToMenu(oMenu, "tree.actOpenGraphViewOnElement",
          "action.label.OpenGraphViewOnElement");
      // Open graph based dependency view on the selected element.
      addActionToMenu(oMenu, "tree.actOpenGraphDependencyViewOnElement",
      "action.label.OpenGraphDependencyViewOnElement");
      // Open graph based dependency view on all children (packages).
      addActionToMenu(oMenu, "tree.actOpenGraphViewOnChildren",
          "action.label.OpenDependencyGraphOnContainedPackages");
      addSubMenuExportToPopupMenu(oMenu, iNode.getClassContainer());
      // This separator divides the analysis entries from the alias and toggle entries below; it is
      // added only when those analysis entries exist.
      oMenu.addSeparator();
    }
    if (oContainer instanceof ClassContainer) 
    {
      addActionToMenu(oMenu, 
                      "tree.actDefineContainerAlias",
                      "action.label.DefineContainerAlias");
    }
    // The toggle's checked state is read from the node at build time, and the node is handed over
    // so the action can change that same node.
    addToggleActionToMenu(oMenu, "tree.actToggleViewFilter",
        "action.label.EnableDisplayFilter", iNode, iNode.isDisplayFilterEnabled());
    if (oContainer instanceof ClassContainer)
    {
      // The checkbox shows the container's current third-party flag when the menu is built.
      addToggleActionToMenu(oMenu, "tree.actToggleThirdPartyLibrary", 
                            "action.label.ThirdPartyLibrary", 
                            iNode, 
                            oContainer.isThirdPartyLibrary());
    }

    // Plugins are added for every container, including not-found ones.
    addActionPluginsToPopupMenu(oMenu, iNode.getClassContainer());
    return oMenu;
  }

  /**
   * Plain delegation, so export actions are owned by the tree controller and not by this builder.
   */
  protected DynamicAction findExportAction(String iName)
  {
    return getMyController().findExportAction(iName);
  }

  /**
   * Returns null when the controller has no action for the plugin id; addActionPluginsToPopupMenu
   * then skips that plugin.
   */
  protected DynamicAction findSubWindowPluginAction(String iPluginId)
  {
    return getMyController().findSubWindowPluginAction(iPluginId);
  }
  
  protected void addAnalyzeDependenciesActionToPopupMenu(JPopupMenu iMenu)
  {
    addActionToMenu(iMenu, "tree.actAnalyzeElement", 
      "action.label.AnalyzeDependencies");
  }
  
  protected void addDetectCircularClassDependenciesActionToPopupMenu(JPopupMenu iMenu)
  {
    addActionToMenu(iMenu, "tree.actDetectCircularDependencies", 
      "action.label.DetectCircularClassdependencies");
  }
  
  /**
   * For a non-interface class this adds nothing, so the class menu goes straight to
   * circular-dependency detection.
   */
  protected void addFindImplementorsActionToPopupMenu(JPopupMenu iMenu, ClassTreeNode iNode)
  {
    if (iNode.isInterface()) 
    {
      addActionToMenu(iMenu, "tree.actFindDirectImplementors", 
        "action.label.FindDirectImplementors");
      addActionToMenu(iMenu, "tree.actFindAllImplementors", 
        "action.label.FindAllImplementors");
    }
  }
  
  protected void addFindDependantsActionToPopupMenu(JPopupMenu iMenu)
  {
    addActionToMenu(iMenu, "tree.actFindDirectDependants", 
                    "action.label.FindDirectDependants");
    addActionToMenu(iMenu, "tree.actFindAllDependants", 
                    "action.label.FindAllDependants");
  }

  /**
   * Always adds a separator first, so the export submenu is set off from whatever entries precede
   * it.
   */
  protected void addSubMenuExportToPopupMenu(JPopupMenu iMenu, IExplorableElement iElement)
  {
    // Export ...
    iMenu.addSeparator();
    iMenu.add(createSubMenuExportModel(null));
  }
  
  
  
  /**
   * Adds one item for each registered ASubWindowPlugin that has a controller action for its id and
   * returns a non-null label for the current locale and selected object. Example: three plugins,
   * where the first has no action, the second returns a null label and the third returns a label;
   * this gives one separator and one item.
   */
  protected void addActionPluginsToPopupMenu(JPopupMenu iMenu, IExplorationModelObject iSelected)
  {
    int                    idx       = 0;
    int                    iAdded    = 0;
    ASubWindowPlugin[]     oPlugins  = null;
    DynamicAction          oAction   = null;
    JMenuItem              subItem   = null;
    String                 itemLabel = null;
    
    // add plugins specific selected element (class container, package, class)
    oPlugins = (ASubWindowPlugin[]) 
      Global.getActionPluginRegistry().getPluginsOfType(ASubWindowPlugin.class);
    // With an empty registry result nothing is added, not even a separator.
    if (oPlugins.length > 0) 
    {
      for (idx = 0; idx < oPlugins.length; ++idx)
      {
        oAction = findSubWindowPluginAction(oPlugins[idx].getPluginId());
        if (oAction != null)
        {
          // A null label is how a plugin declines the selected element, so the item is left out.
          itemLabel = oPlugins[idx].getActionText(Global.getLocale(), iSelected);
          if (itemLabel != null) 
          {
            // iAdded counts the items added so far, so the separator goes in once before the first
            // plugin item. A menu with no qualifying plugins gets no trailing separator.
            if (0 == iAdded) 
            {
              iMenu.addSeparator();
            }
            // The item carries both the shared action and the plugin, so one action can serve
            // several plugin entries.
            subItem = createLabeledMenuItem(itemLabel,
                                            oAction, 
                                            oPlugins[idx]);
            iMenu.add(subItem);
            ++iAdded;
          }
        } 
      }
    }
  }
  
  /**
   * Casts the inherited controller; this throws ClassCastException if the builder was given any
   * other ViewController.
   */
  protected TreeController getMyController()
  {
    return (TreeController) getController();
  }
}
