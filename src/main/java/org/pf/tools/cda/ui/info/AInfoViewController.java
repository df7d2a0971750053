/*
 * Base controller for info panels that registers three go-to-in-tree actions, one for each of
 * class, package and container. Each one names a handler method here that forwards its element to
 * the global go-to-element action. findClassInTree passes only the class name to the global
 * find-named-class action.
 */
package org.pf.tools.cda.ui.info;

import javax.swing.ImageIcon;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.ui.ImageProvider;

/**
 * Abstract base controller for info views/panels.
 */
public abstract class AInfoViewController extends	ViewController {

	protected static final String	ACT_GOTO_THIS_CLASS_IN_TREE		= "actGotoThisClassInTree";
	protected static final String	ACT_GOTO_THIS_PACKAGE_IN_TREE	= "actGotoThisPackageInTree";
	protected static final String	ACT_GOTO_THIS_CONTAINER_IN_TREE	= "actGotoThisContainerInTree";

	protected DynamicAction registerActionWithIcon(String actionId, String methodName, Class elementType, ImageIcon icon) {
		DynamicAction	result	= null;

		// The icon is applied only when registration returns an action and an icon is given. A
		// null result is passed back unchanged.
		result = registerAction(actionId, methodName, elementType);
		if (result != null && icon != null) {
			result.setIcon(icon);
		}
		return result;
	}

	protected void registerActions() {
		super.registerActions();
		// All three actions share the same find-in-tree icon and differ only in id, method name and
		// element type.
		registerActionWithIcon(ACT_GOTO_THIS_CLASS_IN_TREE, "gotoClassInTree", ClassInformation.class, ImageProvider.instance().getFindInTreeIcon());
		registerActionWithIcon(ACT_GOTO_THIS_PACKAGE_IN_TREE, "gotoPackageInTree", ClassPackage.class, ImageProvider.instance().getFindInTreeIcon());
		registerActionWithIcon(ACT_GOTO_THIS_CONTAINER_IN_TREE, "gotoContainerInTree", GenericClassContainer.class, ImageProvider.instance().getFindInTreeIcon());
	}

	protected void findClassInTree(ClassInformation ci) {
		// Unlike the goto handlers, this passes the class name string rather than the
		// ClassInformation itself.
		triggerAction(Global.actFindNamedClass(), ci.getClassName());
	}

	protected void gotoClassInTree(ClassInformation ci) {
		triggerAction(Global.actGotoElementInTree(), ci);
	}

	protected void gotoPackageInTree(ClassPackage cp) {
		triggerAction(Global.actGotoElementInTree(), cp);
	}

	protected void gotoContainerInTree(GenericClassContainer container) {
		triggerAction(Global.actGotoElementInTree(), container);
	}
}
