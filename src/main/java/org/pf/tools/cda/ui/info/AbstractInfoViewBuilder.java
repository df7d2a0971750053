package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.GenericClassContainer;
import org.pf.tools.cda.base.model.IAnalyzableElement;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.util.NamedValueList;

/**
 * Abstract base builder for info views/panels.
 */
abstract public class AbstractInfoViewBuilder extends	AbstractUIBuilder {

	protected AbstractInfoViewBuilder(AInfoViewController controller) {
		super(controller);
	}

	/**
	 * Build and return (panel) component showing an overview of the attributes
	 * of the element.
	 * 
	 * @param title		A title for the overview panel.
	 * @param valueList A name-value list of the attributes to be displayed
	 * 					in the panel. Each value is rendered by the component
	 * 					returned from createJComponentFor().
	 */
	protected JPanel buildOverviewPanel(String title, NamedValueList valueList) {
		return buildOverviewPanel(title, null, valueList);
	}

	/**
	 * Build and return (panel) component showing an overview of the attributes
	 * of the element.
	 * 
	 * @param title		A title for the overview panel.
	 * @param titleIcon An icon to be displayed alongside the title.
	 * @param valueList A name-value list of the attributes to be displayed
	 * 					in the panel. Each value is rendered by the component
	 * 					returned from createJComponentFor().
	 */
	protected JPanel buildOverviewPanel(String title, ImageIcon titleIcon, NamedValueList valueList) {
		JPanel			result			= null;
		FormLayout		layout			= null;
		PanelBuilder	pBuilder		= null;
		FormLayout		pLayout			= null;
		String			rowLayout		= "";
		String			columnLayout	= "";
		JComponent		c				= null;
		// Value rows start at 3, because inner row 1 is an empty pref row and row 2 a 2dlu gap.
		// For example, two values give rows "pref, 2dlu,pref, 2dlu,pref, 4dlu" and land on rows 3
		// and 5.
		int				row				= 3;

		// Create outer layout for this panel...
		layout = new FormLayout("8dlu, fill:pref:grow, 8dlu", "8dlu, pref, 4dlu, pref");
		result = new JPanel(layout);
		if (titleIcon == null) {
			result.add(createHeaderLabel(title), xy(2, 2));
		}
		else {
			result.add(createHeaderWithIcon(title, titleIcon), xy(2, 2));
		}

		// Prepare row layout
		for (int i = 0; i < valueList.size(); i++) {
			rowLayout	+= "pref, 2dlu,";
		}
		rowLayout	+= "pref, 4dlu";
		columnLayout	= "left:pref, 2dlu, fill:30dlu:grow";

		pLayout		= new FormLayout(columnLayout, rowLayout);
		pBuilder	= new PanelBuilder(pLayout);

		for (int i = 0; i < valueList.size(); i++) {
			// The name label is added even when no component can be made for the value, which
			// leaves that value cell empty.
			pBuilder.add(createLabel(valueList.nameAt(i)), xy(1, row));
			c = createJComponentFor(valueList.valueAt(i));
			if (c != null) {
				pBuilder.add(c, xy(3, row));
			}
			row += 2;
		}
		result.add(pBuilder.getPanel(), xy(2, 4));

		return result;
	}

	/**
	 * Create and return a JComponent containing the info value o if possible.<p>
	 * Strings are shown in a text field, JComponents are used directly and
	 * classes, packages and containers get a text field with a find button.
	 * For any other value null is returned.
	 */
	protected JComponent createJComponentFor(Object o) {
		JComponent	c	= null;

		// The checks run in this order, so a value matching several types gets the component of
		// the first match.
		if (o instanceof String) {
			c = createInfoTextField((String)o);
		}
		else if (o instanceof JComponent) {
			// The component is used as is, not copied. A Swing component has only one parent, so
			// adding it to a second panel removes it from the first.
			c = (JComponent)o;
		}
		else if (o instanceof ClassInformation) {
			c = createTextFieldWithFindButton((ClassInformation)o);
		}
		else if (o instanceof ClassPackage) {
			c = createTextFieldWithFindButton((ClassPackage)o);
		}
		else if (o instanceof GenericClassContainer) {
			c = createTextFieldWithFindButton((GenericClassContainer)o);
		}

		return c;
	}

	/**
	 * Create a text field to display the given info text.
	 */
	protected JTextField createInfoTextField(String info) {
		JTextField result = new JTextField(info);
			result.setEditable(false);
			result.setFont(getTextFont());
		return result;
	}

	/**
	 * Create a component with a text field and a button to find the element.
	 */
	protected JPanel createTextFieldWithFindButton(String actionId, String tooltipKey, String text, IAnalyzableElement ae) {
		JPanel				result		= null;
		JButton				button		= null;

		// Create the panel, containing a text field and a button to find the element
		// in the tree.
		result	= new JPanel(new FormLayout("fill:pref:grow, 4dlu, 20px", "pref"));
			result.add(createInfoTextField(text), xy(1, 1));
			button	= createActionButton(actionId, null, ae);
			button.setToolTipText(getText(tooltipKey));
			result.add(button, xy(3, 1));

		return result;
	}

	/**
	 * Returns a component with a text field and a button to find the class in the
	 * tree.
	 */
	protected JPanel createTextFieldWithFindButton(ClassInformation ci) {
		return createTextFieldWithFindButton(AInfoViewController.ACT_GOTO_THIS_CLASS_IN_TREE, "msg.goto_class_in_tree", ci.getClassName(), ci);
	}

	/**
	 * Returns a component with a text field and a button to find the package in the
	 * tree.
	 */
	protected JPanel createTextFieldWithFindButton(ClassPackage cp) {
		return createTextFieldWithFindButton(AInfoViewController.ACT_GOTO_THIS_PACKAGE_IN_TREE, "msg.goto_package_in_tree", cp.getName(), cp);
	}

	/**
	 * Returns a component with a text field and a button to find the container in the
	 * tree.
	 */
	protected JPanel createTextFieldWithFindButton(GenericClassContainer container) {
		return createTextFieldWithFindButton(AInfoViewController.ACT_GOTO_THIS_CONTAINER_IN_TREE, "msg.goto_container_in_tree", container.getName(), container);
	}

	/**
	 * Return the view controller of the info view.
	 */
	protected AInfoViewController getInfoViewController() {
		return (AInfoViewController)getController();
	}

	/**
	 * Returns an icon with the class type symbol.
	 */
	protected ImageIcon getClassTypeIcon(ClassInformation ci) {
		ImageIcon	classTypeIcon	= null;

		// Null is returned for incomplete class info or for a kind other than the four checked.
		// buildOverviewPanel() accepts a null icon and then shows the title without one.
		if (ci.isComplete()) {
			if (ci.isClass()) {
				classTypeIcon = ImageProvider.instance().getClassTypeIcon();
			}
			else if (ci.isInterface()) {
				classTypeIcon	= ImageProvider.instance().getInterfaceTypeIcon();
			}
			else if (ci.isEnum()) {
				classTypeIcon = ImageProvider.instance().getEnumTypeIcon();
			}
			else if (ci.isAnnotation()) {
				classTypeIcon = ImageProvider.instance().getAnnotationTypeIcon();
			}
		}

		return classTypeIcon;
	}
}
