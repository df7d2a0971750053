package org.calvero.tools.cda.ui.darc.commands;

import javax.swing.tree.TreePath;

import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.ui.search.SearchSpecification;
import org.calvero.tools.cda.darc.CommandName;
import org.calvero.tools.cda.darc.IParameterMap;
import org.calvero.tools.cda.darc.ParameterMap;
import org.calvero.tools.cda.ui.darc.AGenericCommand;

/**
 * Darc command for selecting the current element (workset, container, package or class).
 */
public class SelectCurrent extends AGenericCommand {

    private static final String THIS_CMD = CommandName.SELECT_CURRENT.toString();

    /*
     * (non-Javadoc)
     * 
     * @see org.calvero.tools.cda.ui.darc.AGenericCommand#execute(org.calvero.tools.cda.darc.IParameterMap, org.calvero.tools.cda.darc.ParameterMap)
     */
    @Override
    public void execute(IParameterMap params, ParameterMap result) {
        TreePath path;
        // The steps run in this order because each one searches within the path returned by the
        // step before, so a given class is looked up inside the workset, container or package
        // found earlier. A step whose parameter is absent passes the previous path through
        // unchanged.
        path = selectWorkset(null, params, result);
        // Each step has already written its error details into result, so returning here keeps
        // that failing step's error code and stops later steps from searching in a null scope.
        if (result.isError()) {
            return;
        }
        path = selectContainer(path, params, result);
        if (result.isError()) {
            return;
        }
        path = selectPackage(path, params, result);
        if (result.isError()) {
            return;
        }
        path = selectClass(path, params, result);
        if (result.isError()) {
            return;
        }
        // A null path here means none of the four parameters was given. Every step then passed the
        // initial null through, so there is nothing to report as selected.
        if (path == null) {
            result.put("result-code", "ERROR");
            result.put("error-code", "SE0002");
            result.put("error-message", "No (valid) parameter specified for command: " + THIS_CMD);
            result.put("command-name", THIS_CMD);
        } else {
            // The find and goto calls change the selection as a side effect, so the selected model
            // object is the element the last executed step found.
            AModelObject selected = getActionHandler().getSelectedModelObject();
            result.put("result-code", "OK");
            result.putAll(asElementIdentifier(selected).asParameterMap());
        }
    }

    /**
     * @param basePath , the path to the element within which the workset will be searched. <code>null</code> for a global search.
     * @param params , which may contain a workset name
     * @param result , the result parameter map which may contain error details
     * @return the path to the workset or the incoming base path if the params did not contain a workset name.
     */
    protected TreePath selectWorkset(TreePath basePath, IParameterMap params, ParameterMap result) {
        TreePath path = null;
        String workName = (String)params.get("workset");
        if (str().isNullOrBlank(workName)) {
            return basePath; // use the base path item.
        }
        // "." stands for the workset of the current selection. The lookup then runs by name with
        // no base path, as for any other workset name.
        if (".".equalsIgnoreCase(workName)) {
            workName = getActionHandler().getSelectedWorkset().getName();
        }
        path = selectWorkset(workName);
        if (path == null) {
            result.put("result-code", "ERROR");
            result.put("error-code", "SE0003");
            result.put("error-message", "Workset not found. Workset name: " + workName);
            result.put("workset", workName);
        }
        return path;
    }

    /**
     * @param basePath , the path to the element within which the container will be searched.
     * @param params , which may contain a container name
     * @param result , the result parameter map which may contain error details
     * @return the path to the container or the incoming base element if the params did not contain a container name.
     */
    protected TreePath selectContainer(TreePath basePath, IParameterMap params, ParameterMap result) {
        TreePath path = null;
        String name = (String)params.get("container");
        if (str().isNullOrBlank(name)) {
            return basePath; // use the base path item.
        }
        // For "." the base path is ignored and the container is taken from the current selection.
        // If the selection is a workset or nothing at all, path stays null and SE0004 is reported
        // with the name ".".
        if (".".equalsIgnoreCase(name)) {
            AModelObject selected = getActionHandler().getSelectedModelObject();
            if (selected instanceof ClassInformation) {
                ClassInformation clazz = (ClassInformation)selected;
                getActionHandler().gotoElement(clazz.getContainer());
                path = getActionHandler().getSelectedElementPath();
            } else if (selected instanceof ClassPackage) {
                ClassPackage pack = (ClassPackage)selected;
                getActionHandler().gotoElement(pack.getContainer());
                path = getActionHandler().getSelectedElementPath();
            } else if (selected instanceof GenericClassContainer) {
                path = getActionHandler().getSelectedElementPath();
            }
        } else {
            path = selectContainer(basePath, name);
        }
        if (path == null) {
            result.put("result-code", "ERROR");
            result.put("error-code", "SE0004");
            result.put("error-message", "Container not found. Container name: " + name);
            result.put("container", name);
        }
        return path;
    }

    /**
     * @param basePath , the path to the element within which the package will be searched.
     * @param params , which may contain a package name
     * @param result , the result parameter map which may contain error details
     * @return the path to the package or the incoming base element if the params did not contain a package name.
     */
    protected TreePath selectPackage(TreePath basePath, IParameterMap params, ParameterMap result) {
        TreePath path = null;
        String name = (String)params.get("package");
        if (str().isNullOrBlank(name)) {
            return basePath; // use the base path item.
        }
        // If the current selection is a container, a workset or nothing, no package can be
        // derived, so SE0005 follows.
        if (".".equalsIgnoreCase(name)) {
            AModelObject selected = getActionHandler().getSelectedModelObject();
            if (selected instanceof ClassInformation) {
                ClassInformation clazz = (ClassInformation)selected;
                getActionHandler().gotoElement(clazz.getClassPackage());
                path = getActionHandler().getSelectedElementPath();
            } else if (selected instanceof ClassPackage) {
                path = getActionHandler().getSelectedElementPath();
            }
        } else {
            path = selectPackage(basePath, name);
        }
        if (path == null) {
            result.put("result-code", "ERROR");
            result.put("error-code", "SE0005");
            result.put("error-message", "Package not found. Package name: " + name);
            result.put("package", name);
        }
        return path;
    }

    /**
     * @param basePath , the path to the element within which the class will be searched.
     * @param params , which may contain a class name
     * @param result , the result parameter map which may contain error details
     * @return the path to the class or the incoming base element if the params did not contain a class name.
     */
    protected TreePath selectClass(TreePath basePath, IParameterMap params, ParameterMap result) {
        TreePath path = null;
        TreePath baseOrWorksetPath = basePath;
        String className = (String)params.get("class");
        if (str().isNullOrBlank(className)) {
            return basePath; // use the base path item.
        }
        String candidate = className;
        // add * wildcard in front of the class name (if not already present)
        if (!candidate.startsWith("*")) {
            if (baseOrWorksetPath == null) {
                AModelObject selected = getActionHandler().getSelectedModelObject();
                // With nothing selected, the base stays null and the class search is global.
                if (selected != null) {
                    Workset ws = selected.getWorkset();
                    getActionHandler().gotoElement(ws);
                    baseOrWorksetPath = getActionHandler().getSelectedElementPath();
                }
            }
            candidate = "*" + candidate;
        }
        path = selectClass(baseOrWorksetPath, candidate);
        if (path == null) {
            result.put("result-code", "ERROR");
            result.put("error-code", "SE0006");
            // The message reports the name as given, not the "*"-prefixed pattern that was
            // actually searched.
            result.put("error-message", "Class not found. Class name: " + className);
            result.put("class", className);
        }
        return path;
    }

    /**
     * @param name , a workset name
     * @return the path to the workset
     */
    protected TreePath selectWorkset(String name) {
        // Only the workset search passes true here. The other searches pass false.
        SearchSpecification spec = SearchSpecification.newWorksetSearch(name, true);
        return getActionHandler().findAndSelectElementByName(null, spec);
    }

    /**
     * @param basePath , the path to the element within which the container will be searched.
     * @param name , a container name
     * @return the path to the container
     */
    protected TreePath selectContainer(TreePath basePath, String name) {
        SearchSpecification spec = SearchSpecification.newContainerSearch(name, false);
        return getActionHandler().findAndSelectElementByName(basePath, spec);
    }

    /**
     * @param basePath , the path to the element within which the package will be searched.
     * @param name , a package name
     * @return the path to the package
     */
    protected TreePath selectPackage(TreePath basePath, String name) {
        SearchSpecification spec = SearchSpecification.newPackageSearch(name, false);
        return getActionHandler().findAndSelectElementByName(basePath, spec);
    }

    /**
     * @param basePath , the path to the element within which the class will be searched.
     * @param name , a class name pattern
     * @return the path to the class
     */
    protected TreePath selectClass(TreePath basePath, String name) {
        SearchSpecification spec = SearchSpecification.newClassSearch(name, false);
        return getActionHandler().findAndSelectElementByName(basePath, spec);
    }
}
