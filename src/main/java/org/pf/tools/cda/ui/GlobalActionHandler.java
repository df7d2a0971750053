/*
 * Forwards global UI requests to a MainController. Window launches, loading and closing worksets,
 * and the table presentation go to it directly. Search, selection, navigation and analysis go to
 * the tree controller that the MainController returns. The class keeps no state besides the
 * controller reference, which must be non-null before any call.
 */
package org.pf.tools.cda.ui;

import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.ClassContainerDependency;
import org.pf.tools.cda.base.model.ClassPackageDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.core.dependency.analyzer.IAnalysisResultHandler;
import org.pf.tools.cda.core.io.workset.WorksetReaderException;
import org.pf.tools.cda.ui.graph.GraphMode;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.main.tree.TreeController;
import org.pf.tools.cda.ui.search.SearchSpecification;
import org.pf.tools.cda.ui.table.ITablePresentation;

public class GlobalActionHandler implements IGlobalActionHandler
{
	private MainController mainController = null;

	public MainController getMainController()
	{
		return mainController;
	}

	public void setMainController(MainController mainController)
	{
		this.mainController = mainController;
	}
	
	public GlobalActionHandler(MainController mainController)
	{
		setMainController(mainController);
	}
	
	public DynamicAction findAction(String actionID)
	{
		return getMainController().findAction(actionID);
	}
	
	public void launchGraphViewOn(IAnalyzableElement element, GraphMode mode)
	{
		getMainController().launchGraphViewOn(element, mode);
	}

	public void launchContainerDetailsWindow(ClassContainerDependency contDp)
	{
		getMainController().launchContainerDetailsWindow(contDp);
	}

	public void launchDetailsGraphWindow(AnalyzableElementDependency dep)
	{
		getMainController().launchDetailsGraphWindow(dep);
	}

	public void launchPackageDetailsWindow(ClassPackageDependency pkgDp)
	{
		getMainController().launchPackageDetailsWindow(pkgDp);
	}

	public TreePath findElement(TreePath path, SearchSpecification specification)
	{
		return getTreeController().findElement(path, specification);
	}

	public TreePath findAndSelectElementByName(TreePath path, SearchSpecification specification)
	{
		return getTreeController().findAndSelectElementByName(path, specification);
	}

	public void gotoElement(IAnalyzableElement element)
	{
		getTreeController().gotoElement(element);
	}
	
	public AModelObject getSelectedModelObject()
	{
		return getTreeController().getSelectedModelObject();
	}
	
	public Workset getSelectedWorkset()
	{
		return getTreeController().getSelectedWorkset();
	}
	
	public TreePath getSelectedElementPath()
	{
		return getTreeController().getSelectedElementPath();
	}
	
	/**
	 * Passes on the tree controller's boolean result unchanged.
	 */
	public boolean analyzeAndShowDependencies(IAnalysisResultHandler handler)
	{
		return getTreeController().analyzeAndShowDependencies(handler);
	}

	public void decompileAndShowCode()
	{
		getTreeController().showDecompiledClassCode();
	}
	
	/**
	 * Reader failures reach the caller as WorksetReaderException.
	 */
	public Workset loadWorksetFromFile(String fileName) throws WorksetReaderException
	{
		return getMainController().loadWorksetFromFile(fileName);
	}

	public void closeWorkset(Workset workset)
	{
		getMainController().closeWorkset(workset);
	}
	
	public ITablePresentation getTablePresentation()
	{
		return getMainController().getTablePresentation();
	}
	
	/**
	 * Fetched on every call rather than cached, so after setMainController all tree requests
	 * follow the new controller.
	 */
	protected TreeController getTreeController()
	{
		return getMainController().getTreeController();
	}
}
