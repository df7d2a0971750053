/*
 * Base for commands that act on the running program's user interface. A subclass implements
 * execute, reads its parameters from the IParameterMap and writes its outcome into the
 * ParameterMap result. The helpers reach the global action handler and StringUtil.
 * ElementIdentifier turns a model element into the named parts "workset", "container", "package"
 * and "class", which a command can copy into its result.
 */
package org.calvero.tools.cda.ui.darc;

import org.calvero.tools.cda.darc.IParameterMap;
import org.calvero.tools.cda.darc.ParameterMap;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.AModelObject;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.ui.IGlobalActionHandler;

/**
 * A command that works on the user interface of the running program, e.g. selects an element in the
 * tree, and reports its outcome in a result map.
 */
public abstract class AGenericCommand {
	/**
	 * Runs the command.
	 *
	 * @param params the parameters of the command
	 * @param result receives the outcome, e.g. "result-code" ("OK" or "ERROR")
	 */
	public abstract void execute(IParameterMap params, ParameterMap result);

	/** Returns the action handler of the running program. */
	protected IGlobalActionHandler getActionHandler() {
		return Global.getGlobalActionHandler();
	}

	protected StringUtil str() {
		return StringUtil.current();
	}

	/** Returns the identifier of the given element (which may be null). */
	protected ElementIdentifier asElementIdentifier(AModelObject element) {
		// A null element gives an identifier with no names, so asParameterMap then returns an
		// empty map.
		return new ElementIdentifier(element);
	}

	/**
	 * Names a model element by the names of its workset, container, package and class, under the
	 * parameter names "workset", "container", "package" and "class", as far as they apply.
	 */
	public static class ElementIdentifier {
		private final ParameterMap names = new ParameterMap();

		public ElementIdentifier(AModelObject element) {
			if (element == null) {
				return;
			}
			// Every non-null element gets its workset name. The checks below add only the parts
			// that lie above or at the element's own level, so a workset gets only "workset".
			names.put("workset", element.getWorkset().getName());
			// Example: class Bar in package org.foo of container /lib/a.jar gives workset,
			// container "/lib/a.jar", package "org.foo" and class "Bar". A package gives workset,
			// container and package; a container gives workset and container.
			if (element instanceof ClassInformation) {
				ClassInformation info = (ClassInformation) element;
				names.put("container", info.getContainer().getName());
				names.put("package", info.getPackageName());
				names.put("class", info.getClassName());
			} else if (element instanceof ClassPackage) {
				names.put("container", ((ClassPackage) element).getContainer().getName());
				names.put("package", element.getName());
			} else if (element instanceof GenericClassContainer) {
				names.put("container", element.getName());
			}
		}

		/** Returns the names as a parameter map. */
		public ParameterMap asParameterMap() {
			// Returns a new map on each call, so a caller that adds result values to it leaves
			// this identifier unchanged.
			ParameterMap copy = new ParameterMap();
			copy.putAll(names);
			return copy;
		}
	}
}
