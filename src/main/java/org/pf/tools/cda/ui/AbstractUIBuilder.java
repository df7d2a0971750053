/*
 * Supplies widget factories to ViewBuilder subclasses: labels, headers, panels in BoxLayout or
 * JGoodies FormLayout, radio-button groups, menus, and buttons and menu items bound to
 * DynamicActions found by ID. Texts come from Module through getText, and fonts come from Global
 * settings. The connect methods wrap value holders and models in ModelAdaptors and register them
 * with the view given to setBuildView. That view must be set before any connect call or any radio
 * panel built with a model.
 */
package org.pf.tools.cda.ui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.logging.Logger;
import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.BooleanHolder;
import org.pf.model.valueholder.IntegerHolder;
import org.pf.model.valueholder.StringHolder;
import org.pf.mvc.control.ViewController;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.mvc.model.adaptor.IntegerModelAdaptor;
import org.pf.mvc.model.adaptor.ModelAdaptor;
import org.pf.mvc.model.adaptor.RadioButtonGroupModelAdaptor;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.mvc.view.IModelAdaptorRegisteringView;
import org.pf.mvc.viewbuilder.ViewBuilder;
import org.pf.swing.RadioButton;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.swing.SwingUtil;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.util.CollectionUtil;
import org.pf.util.NamedValueList;
import org.calvero.odem.IExplorableElement;

/**
 * Abstract base class for UI builders.
 */
public abstract class AbstractUIBuilder extends ViewBuilder
{
	protected static final StringUtil SU = StringUtil.current();
	protected static final CollectionUtil CU = CollectionUtil.current();
	/**
	 * Captures the look-and-feel label font when the class loads. getTextFont falls back to it.
	 */
	protected static final Font DEFAULT_FONT = new JLabel("Xx").getFont();
	protected static final Font DEFAULT_HEADER_FONT = new Font("Arial", Font.BOLD, 16);
	/**
	 * Zero is the left edge, and for TOP the top edge, on Swing's alignment scale that BoxLayout
	 * uses.
	 */
	protected static final float LEFT = 0f;
	protected static final float TOP = 0f;

	/**
	 * Shared by xy. JGoodies xy resets and returns this same object, so its result must be used at
	 * once, as in an add call, and not kept.
	 */
	private static final CellConstraints CELL_CONSTRAINTS = new CellConstraints();

	/**
	 * Receives every adaptor from addModelAdaptor. It is null until setBuildView is called, and
	 * addModelAdaptor dereferences it.
	 */
	private IModelAdaptorRegisteringView buildView = null;

	protected IModelAdaptorRegisteringView getBuildView()
	{
		return buildView;
	}

	protected void setBuildView(IModelAdaptorRegisteringView buildView)
	{
		this.buildView = buildView;
	}

	public AbstractUIBuilder(ViewController controller)
	{
		super(controller);
	}

	public void centerWindow(Window window, int xoffs, int yoffs)
	{
		swing().centerWindow(window, xoffs, yoffs);
	}

	public void centerWindow(final Window window)
	{
		swing().centerWindow(window);
	}

	/**
	 * IDs without a registered action are skipped, because createActionButton would return null
	 * for them. The buttons get no text and no data.
	 */
	protected void addActionButtonsToToolBar(JToolBar bar, String[] actionIDs)
	{
		for(int i = 0; i < actionIDs.length; i++)
		{
			if(findAction(actionIDs[i]) != null)
			{
				bar.add(createActionButton(actionIDs[i], null, null));
			}
		}
	}

	protected void addModelAdaptor(ModelAdaptor adaptor)
	{
		getBuildView().addModelAdaptor(adaptor);
	}

	/**
	 * Adds one entry per export plugin whose ID findExportAction maps to an action. Each entry is
	 * labeled with the plugin's text for the current locale and element, and carries the plugin ID
	 * as its value. When no entry is added, the menu is still returned but disabled.
	 */
	protected JMenu createSubMenuExportModel(IExplorableElement element)
	{
		DynamicAction action;
		int count = 0;
		JMenu exportModelMenu = createMenu("action.label.ExportModel", "menu:export_model");
		AModelExporterUIPlugin[] plugins = (AModelExporterUIPlugin[]) Global.getActionPluginRegistry()
			.getPluginsOfType(AModelExporterUIPlugin.class);

		if(plugins.length > 0)
		{
			for(int i = 0; i < plugins.length; i++)
			{
				action = findExportAction(plugins[i].getPluginId());
				if(action != null)
				{
					exportModelMenu.add(createLabeledMenuItem(plugins[i].getActionText(Global.getLocale(), element),
						action, plugins[i].getPluginId()));
					count++;
				}
			}
		}
		exportModelMenu.setEnabled(count > 0);
		return exportModelMenu;
	}

	/**
	 * Returns null here, so createSubMenuExportModel adds no entries unless this method is
	 * overridden.
	 */
	protected DynamicAction findExportAction(String actionID)
	{
		return null;
	}

	/**
	 * The component is placed inside a left- and top-aligned X-axis box panel.
	 */
	protected JComponent wrapLeft(JComponent component)
	{
		JPanel panel = createXBoxPanel();
		panel.add(component);
		return panel;
	}

	protected JLabel createHeader(String text)
	{
		JLabel header = new JLabel(text);
		header.setFont(DEFAULT_HEADER_FONT);
		return header;
	}

	protected JLabel createHeaderLabel(String labelID)
	{
		return createHeader(getText(labelID));
	}
	
	/**
	 * Three columns: a growing label column, an 8dlu gap and a fixed 75px icon column. They sit in
	 * one 66px row on a white background.
	 */
	protected JComponent createHeaderWithIcon(String labelID, ImageIcon icon)
	{
		CellConstraints cellConstraints = new CellConstraints();
		FormLayout layout = new FormLayout("fill:pref:grow, 8dlu, 75px", "66px");
		JPanel headerPanel = new JPanel(layout);
		headerPanel.setBackground(Color.WHITE);
		headerPanel.add(createHeaderLabel(labelID), cellConstraints.xy(1, 1));
		JLabel label = new JLabel(icon);
		headerPanel.add(label, cellConstraints.xy(3, 1));
		return headerPanel;
	}
	
	/**
	 * A blank ID yields a label holding a single space. Otherwise the resolved text gets ": "
	 * appended, for example "Name: ".
	 */
	protected JLabel createLabel(String labelID)
	{
		JLabel label;
	
		if(SU.isNullOrBlank(labelID))
		{
			label = createInfoText(" ");
		}
		else
		{
			label = createInfoText(getText(labelID) + ": ");
		}
		return label;
	}
	
	/**
	 * Factory method for create a new info text component.
	 * The text will be resolved from the resource bundle, by virtue of the
	 * specified key. If message arguments are specified, then
	 * {@link MessageFormat#format(String, Object[])} will be used to replace
	 * the message argument placeholders present in the resolved string with
	 * the corresponding message arguments.
	 */
	protected JLabel createText(String labelID, String... args)
	{
		// The resolved text is always treated as a MessageFormat pattern, even without args. So a
		// single quote in it starts quoting and is dropped unless it is doubled.
		return createInfoText(MessageFormat.format(getText(labelID), (Object[]) args));
	}
	
	protected JLabel createInfoText(String text)
	{
		JLabel label = new JLabel(text);
		label.setAlignmentX(LEFT);
		label.setFont(getTextFont());
		return label;
	}

	protected JLabel createMultilineText(String labelID)
	{
		String text = getText(labelID);
		JLabel info = new JLabel(text, JLabel.LEFT);
		// The font is one point smaller than the configured size, for example 9 with the default
		// of 10.
		info.setFont(new Font(getTextFontName(), Font.PLAIN, getTextFontSize() - 1));
		return info;
	
	}

	protected void connectRadioButton(ObservableModel model, String propertyName, RadioButtonGroupBox rbBox)
	{
		addModelAdaptor(RadioButtonGroupModelAdaptor.connect(model, propertyName, rbBox));
	}
	
	/**
	 * Connects the box to the model's property first, then lays it out beside its label.
	 */
	protected JPanel createRadioButtonPanel(ObservableModel model, String propertyName, String labelID, RadioButtonGroupBox rbBox)
	{
		connectRadioButton(model, propertyName, rbBox);
		return createRadioButtonPanel(labelID, rbBox);
	}
	
	protected JPanel createRadioButtonPanel(AbstractValueHolder holder, String labelID, RadioButtonGroupBox rbBox)
	{
		addModelAdaptor(RadioButtonGroupModelAdaptor.connectValueHolder(holder, rbBox));
		return createRadioButtonPanel(labelID, rbBox);
	}

	protected RadioButton createRadioButton(String labelID, Object value)
	{
		return new RadioButton(getText(labelID), value);
	}

	/**
	 * Example: 2 columns and 3 rows give columns "4dlu,pref,4dlu,pref,4dlu" and rows
	 * "pref,pref,pref". Content therefore sits in the even columns 2, 4 and so on, framed by gaps.
	 */
	protected RadioButtonGroupBox createRadioButtonGroupBox(int columnCount, int rowCount)
	{
		String gap = "4dlu";
		String columns;

		columns = gap;
		for(int i = 1; i <= columnCount; i++)
		{
			columns = columns + ",pref," + gap;
		}
		String rows = null;
		for(int i = 1; i <= rowCount; i++)
		{
			if(rows == null)
			{
				rows = "pref";
			}
			else
			{
				rows = rows + ",pref";
			}
		}
		FormLayout layout = new FormLayout(columns, rows);
		return new RadioButtonGroupBox(layout);
	}
	
	protected RadioButtonGroupBox createRadioButtonGroupBox(NamedValueList buttonList)
	{
		// Buttons go into columns 2, 4, 6 and onward, the pref columns between the gaps, all in
		// row 1.
		int x = 2;
		RadioButtonGroupBox rbBox = createRadioButtonGroupBox(buttonList.size(), 1);
		
		for(int i = 0; i < buttonList.size(); i++)
		{
			rbBox.add(createRadioButton(buttonList.nameAt(i), buttonList.valueAt(i)), xy(x, 1));
			x += 2;
		}
		return rbBox;
	}

	protected RadioButtonGroupBox createVerticalRadioButtonGroupBox(NamedValueList buttonList)
	{
		int y = 1;
		CellConstraints cellConstraints = new CellConstraints();
		RadioButtonGroupBox rbBox = createRadioButtonGroupBox(1, buttonList.size());
		
		for(int i = 0; i < buttonList.size(); i++)
		{
			// Column 2 is the only pref column, and each button gets its own row.
			rbBox.add(createRadioButton(buttonList.nameAt(i), buttonList.valueAt(i)), cellConstraints.xy(2, y));
			y++;
		}
		return rbBox;
	}
	
	protected JPanel createXBoxPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setAlignmentX(LEFT);
		panel.setAlignmentY(TOP);
		return panel;
	}

	protected JPanel createYBoxPanel()
	{
		return createYBoxPanel(null);
	}
	
	protected JPanel createYBoxPanel(String labelID)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setAlignmentX(LEFT);
		panel.setAlignmentY(TOP);
		if(labelID != null)
		{
			TitledBorder border = BorderFactory.createTitledBorder(getText(labelID));
			panel.setBorder(border);
		}
		return panel;
	}
	
	/**
	 * Example: rowCount 3 gives "top:pref,2dlu,top:pref,2dlu,top:pref,fill:pref:grow". Content
	 * rows are 1, 3 and 5, and a last growing row takes the spare height. A rowCount of 0 or 1
	 * gives a single content row.
	 */
	protected JPanel createBorderedYPanel(int rowCount, String labelID)
	{
		StringBuffer rows = new StringBuffer(100);
	
		rows.append("top:pref,");
		for(int i = 1; i < rowCount; i++)
		{
			rows.append("2dlu,top:pref,");
		}
		rows.append("fill:pref:grow");
		
		FormLayout layout = new FormLayout("left:pref:grow", rows.toString());
		JPanel panel = new JPanel(layout);
		if(labelID != null)
		{
			TitledBorder border = BorderFactory.createTitledBorder(getText(labelID));
			panel.setBorder(border);
		}
		return panel;
	}
	
	protected JMenuItem createMenuItem(DynamicAction action, String labelID)
	{
		return createLabeledMenuItem(getText(labelID), action);
	}
	
	/**
	 * The label is used as given, not looked up as a resource key.
	 */
	protected JMenuItem createLabeledMenuItem(String label, DynamicAction action)
	{
		return ActionTriggerFactory.createMenuItemWithHotkey(action, label);
	}
	
	protected JMenuItem createLabeledMenuItem(String label, DynamicAction action, Object value)
	{
		return ActionTriggerFactory.createMenuItemWithHotkey(action, label, value);
	}

	/**
	 * Each connect method wraps the holder and widget in an adaptor and registers it with the
	 * build view.
	 */
	protected void connectBoolean(BooleanHolder valueHolder, JCheckBox checkBox)
	{
		addModelAdaptor(BooleanModelAdaptor.connectBooleanHolder(valueHolder, checkBox));
	}

	protected void connectString(StringHolder valueHolder, JTextComponent textComponent)
	{
		addModelAdaptor(TextModelAdaptor.connectStringHolder(valueHolder, textComponent));
	}

	protected void connectInteger(IntegerHolder valueHolder, JTextComponent textComponent)
	{
		addModelAdaptor(IntegerModelAdaptor.connectIntegerHolder(valueHolder, textComponent));
	}

	protected CellConstraints xy(int x, int y)
	{
		return CELL_CONSTRAINTS.xy(x, y);
	}

	/**
	 * Without a configured font name, the default label font is used and the size setting is
	 * ignored. Otherwise the font is plain at the configured size, which defaults to 10.
	 */
	protected Font getTextFont()
	{
		Font font;
		String name = getTextFontName();
		
		if(name == null)
		{
			font = DEFAULT_FONT;
		}
		else
		{
			font = new Font(name, Font.PLAIN, getTextFontSize());
		}
		return font;
	}

	protected String getTextFontName()
	{
		// Returns null when no font is configured, which getTextFont treats as "use the default".
		return Global.getSetting("ui.info.view.text.font", null);
	}

	protected int getTextFontSize()
	{
		return Global.getIntSetting("ui.info.view.text.size", 10);
	}

	protected String getText(String key)
	{
		return Module.getText(key);
	}

	protected String getText(String key, String arg)
	{
		return Module.getText(key, arg);
	}

	protected ApplicationContext appContext()
	{
		return Global.appContext();
	}

	protected Logger getLogger()
	{
		return appContext().getLogger();
	}

	protected SwingUtil swing()
	{
		return SwingUtil.current();
	}

	/**
	 * Each list entry pairs a label ID with a RadioButtonGroupBox value; any other value type
	 * fails the cast. Example: two entries give rows "pref,pref", with labels in column 1 and
	 * boxes in column 3 after a 2dlu gap. An empty list still yields one empty row.
	 */
	protected JPanel createRadioButtonPanel(NamedValueList buttonList)
	{
		String rows = "pref";
		CellConstraints cc = new CellConstraints();
		
		for(int i = 2; i <= buttonList.size(); i++)
		{
			rows = rows + ",pref";
		}
		FormLayout layout = new FormLayout("left:pref, 2dlu, left:min", rows);
		JPanel panel = new JPanel(layout);
		
		for(int i = 0; i < buttonList.size(); i++)
		{
			RadioButtonGroupBox rbBox = (RadioButtonGroupBox) buttonList.valueAt(i);
			String labelID = buttonList.nameAt(i);
			panel.add(createLabel(labelID), cc.xy(1, i + 1));
			panel.add(rbBox, cc.xy(3, i + 1));
		}
		return panel;
	}

	/**
	 * Wraps one label and box as a single-entry list, so it shares the layout of the list version.
	 */
	private JPanel createRadioButtonPanel(String labelID, RadioButtonGroupBox rbBox)
	{
		NamedValueList list = new NamedValueList();
		list.add(labelID, rbBox);
		return createRadioButtonPanel(list);
	}

	protected JButton createActionButton(String actionID, String buttonText)
	{
		return createActionButton(actionID, buttonText, null);
	}

	/**
	 * Returns null when no action is registered under actionID, so callers must check before
	 * adding the button.
	 */
	protected JButton createActionButton(String actionID, String buttonText, Object actionData)
	{
		JButton button = null;
		DynamicAction action = findAction(actionID);
	
		if(action != null)
		{
			button = ActionTriggerFactory.createButton(action, buttonText, actionData);
		}
		return button;
	}
	
	protected JMenu createMenu(String textID)
	{
		return new JMenu(getText(textID));
	}

	protected JMenu createMenu(String textID, String name)
	{
		JMenu menu = createMenu(textID);
		// The component name, for example "menu:export_model", is set alongside the resolved text.
		menu.setName(name);
		return menu;
	}
}
