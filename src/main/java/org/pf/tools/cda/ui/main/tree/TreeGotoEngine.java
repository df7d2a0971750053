/*
 * Finds the tree path of the node that shows a given analyzable element. It first locates the node
 * of the element's workset, then walks that workset's subtree until a node of the matching kind
 * holds the very same model object. The next node to visit comes from helper methods of
 * ATreeLookupEngine. The result is null when the workset node is absent, when the element is none
 * of the three supported kinds, or when no node matches.
 */
package org.pf.tools.cda.ui.main.tree;

import javax.swing.tree.TreePath;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.ClassTreeNode;
import org.pf.tools.cda.ui.tree.model.PackageTreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

public class TreeGotoEngine extends ATreeLookupEngine
{
  public TreeGotoEngine(RootTreeNode iRootNode)
  {
    super(iRootNode);
  }
  
  /**
   * The element type picks the search. ClassInformation is tested first, then ClassPackage, then
   * GenericClassContainer; any other type yields null.
   */
  public TreePath lookup(IAnalyzableElement iElement) 
  {
    WorksetTreeNode oWorksetNode = null;
    TreePath        oPath        = null;
    
    oWorksetNode = findWorksetTreeNode(iElement.getWorkset());
    if (oWorksetNode != null)
    {
      if (iElement instanceof ClassInformation) 
      {
        oPath = lookupClass(oWorksetNode, (ClassInformation) iElement);
      }
      else if (iElement instanceof ClassPackage) 
      {
        oPath = lookupPackage(oWorksetNode, (ClassPackage) iElement);
      }
      else if (iElement instanceof GenericClassContainer) 
      {
        oPath = lookupContainer(oWorksetNode, (GenericClassContainer) iElement);
      }
    }
    return oPath;
  }

  protected TreePath lookupClass(WorksetTreeNode iWorksetNode, ClassInformation iClass)
  {
    TreePath          oPath    = null;
    CDATreeNode       oChild   = null;
    ClassTreeNode     oNode    = null;
    
    // The walk starts at the workset's first child; a workset node without children gives null.
    oChild = (CDATreeNode) iWorksetNode.getFirstChild();
    if (oChild != null) 
    {
      // The loop ends as soon as a path is found or a helper returns null. A class node that does
      // not match moves on to the next class node, and any other node hands over to the
      // search-start helper.
      while ((oPath == null) && (oChild != null)) 
      {
        if (oChild.isClassNode()) 
        {
          oNode = (ClassTreeNode) oChild;
          // Identity comparison: a different ClassInformation object that merely describes the
          // same class does not match.
          if (iClass == oNode.getClassInfo())
          {
            // The path runs from the tree root down to the matched node.
            oPath = new TreePath(oNode.getPath());
          }
          else
          {
            oChild = determineNextClassNode(oChild);
          }
        }
        else
        {
            oChild = determineClassSearchStart(oChild);
        }
      }
    }
    
    return oPath;
  }

  protected TreePath lookupPackage(WorksetTreeNode iWorksetNode, ClassPackage iPackage)
  {
    TreePath          oPath    = null;
    CDATreeNode       oChild   = null;
    PackageTreeNode   oNode    = null;
    
    oChild = (CDATreeNode) iWorksetNode.getFirstChild();
    if (oChild != null) 
    {
      while ((oPath == null) && (oChild != null)) 
      {
        if (oChild.isPackageNode()) 
        {
          oNode = (PackageTreeNode) oChild;
          // Matching is by identity, as for classes; other node kinds are passed to
          // determinePackageSearchStart.
          if (oNode.getPackageInfo() == iPackage)
          {
            oPath = new TreePath(oNode.getPath());
          }
          else
          {
            oChild = determineNextPackageNode(oChild);
          }
        }
        else
        {
            oChild = determinePackageSearchStart(oChild);
        }
      }
    }
    return oPath;
  }

  protected TreePath lookupContainer(WorksetTreeNode iWorksetNode, GenericClassContainer iContainer)
  {
    TreePath           oPath    = null;
    CDATreeNode        oChild   = null;
    ClassContainerTreeNode   oNode    = null;
    
    oChild = (CDATreeNode) iWorksetNode.getFirstChild();
    if (oChild != null) 
    {
      while ((oPath == null) && (oChild != null)) 
      {
        if (oChild.isContainerNode())
        {
          oNode = (ClassContainerTreeNode) oChild;
          // Only the same container instance matches; the loop otherwise advances like the class
          // and package searches.
          if (oNode.getClassContainer() == iContainer)
          {
            oPath = new TreePath(oNode.getPath());
          }
          else
          {
            oChild = determineNextContainerNode(oChild);
          }
        }
        else
        {
          oChild = determineContainerSearchStart(oChild);
        }
      }
    }

    // Null here means no container node in this workset holds the given container.
    return oPath;
  }

}
