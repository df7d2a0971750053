/*
 * Builds the Swing panel for a dependency result. It uses a JGoodies FormLayout with a single
 * growing content column between 4dlu margins. From top to bottom the panel holds a header, a
 * "depends on" label, an options strip and a dynamic slot that later takes the table. The options
 * strip pairs a display box with a filter box. The display box holds two radio groups, one for
 * view level and one for scope, each tied to a value held by the DependencyViewController. The
 * filter box holds a checkbox tied to the apply-filter flag and a button for the edit-filter
 * action.
 */
package org.pf.tools.cda.ui.dependency;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.util.NamedTextList;

class DependencyInfoViewBuilder 
        extends AbstractUIBuilder {
    
    protected DependencyInfoViewBuilder(DependencyViewController controller) {
        super(controller);
    }
    
    public DependencyInfoView buildDependencyFrame(String title) {
        CellConstraints cc = new CellConstraints();
        // Content sits in column 2 and in rows 2, 4, 6 and 8; the odd rows and columns are 4dlu
        // gaps. Only row 8, the table slot, grows vertically.
        FormLayout layout = new FormLayout(
            "4dlu, fill:pref:grow, 4dlu",   // columns
            "4dlu, top:min, 4dlu, top:min, 4dlu, top:min, 4dlu, fill:pref:grow, 4dlu"); // rows
        
        DependencyInfoView view = new DependencyInfoView(layout);
        // Registers the new view as the build target before the components are added.
        setBuildView(view);
        
        view.add(createHeader(title), cc.xy(2, 2));
        view.add(createLabel(getText("text.label.DependsOn")), cc.xy(2, 4));
        view.add(createViewOptionsPanel(), cc.xy(2, 6));
        // The slot name is the key under which the table view is put in later; it must match
        // wherever that slot is filled.
        view.addDynamicSlot("dependency.table.slot", cc.xy(2, 8));
        return view;
    }
    
    /**
     * Variant header with the dependencies caption and a colon before the title, and the options
     * panel under it, padded left and right by the global view margin.
     */
    protected JPanel createHeadPanel(String title) {
        JPanel panel = createYBoxPanel();
        panel.setBorder(new EmptyBorder(0, Global.getViewMargin(), 0, Global.getViewMargin()));
        panel.add(wrapLeft(createHeader(getText("text.label.Dependencies") + ": " + title)));
        panel.add(createViewOptionsPanel());
        return panel;
    }

    protected JPanel createViewOptionsPanel() {
        CellConstraints cc = new CellConstraints();
        // Two left-aligned columns, display options then filter, separated by a 2dlu gap and
        // followed by a 4dlu trailing gap.
        FormLayout layout = new FormLayout("left:pref, 2dlu, left:pref, 4dlu", "fill:pref:grow");
        JPanel panel = new JPanel(layout);
        panel.add(createDisplayOptionsPanel(), cc.xy(1, 1));
        panel.add(createFilterPanel(), cc.xy(3, 1));
        return panel;
    }
    
    protected JPanel createDisplayOptionsPanel() {
        CellConstraints cc = new CellConstraints();
        JPanel panel = createBorderedYPanel(2, "text.label.Display");
        panel.add(createViewLevelSelectionPanel(), cc.xy(1, 1));
        panel.add(createDisplayScopePanel(), cc.xy(1, 3));
        return panel;
    }
    
    protected JComponent createViewLevelSelectionPanel() {
        RadioButtonGroupBox rbGroup = createRadioButtonGroupBox(getViewLevelData());
        // The radio group edits the controller's view-level value, so a selection changes the
        // controller's state directly.
        return createRadioButtonPanel(getMyController().getDependencyViewLevel(), "text.label.DisplayLevel", rbGroup);
    }
    
    protected JComponent createDisplayScopePanel() {
        RadioButtonGroupBox rbGroup = createRadioButtonGroupBox(getScopeData());
        // The choices come from getScopeData, whose direct and indirect values are the constants
        // that DependencyTableDisplayOptions tests.
        return createRadioButtonPanel(getMyController().getDisplayScope(), "text.label.Dependencies", rbGroup);
    }

    protected JComponent createFilterPanel() {
        CellConstraints cc = new CellConstraints();
        JPanel panel = createBorderedYPanel(2, "text.label.DisplayFilter");
        panel.add(createDisplayFilterPanel(), cc.xy(1, 1));
        panel.add(createFilterEditPanel(), cc.xy(1, 3));
        return panel;
    }
    
    protected JComponent createDisplayFilterPanel() {
        JPanel panel = createXBoxPanel();
        JCheckBox chkApply = new JCheckBox();
        DependencyViewController controller = getMyController(); 
        // Keeps the checkbox and the controller's apply-filter flag in sync; the table models
        // switch to the filtered queries while the flag is on.
        connectBoolean(controller.getApplyDisplayFiter(), 
                       chkApply);
        panel.add(chkApply);
        panel.add(createText("text.label.ApplyFilter"));
        return panel;
    }
    
    protected JComponent createFilterEditPanel() {
        JPanel panel = createXBoxPanel();
        // The button is made from an action found by name, so that name must match an action
        // registered by the controller.
        JButton button = findAction("dependency.actEditDisplayFilter").createButton(getText("action.label.EditFilter"));
        button.setFont(getTextFont());
        panel.add(button);
        return panel;
    }

    /**
     * Each entry pairs a text key for the label with the value stored when that radio button is
     * chosen.
     */
    protected NamedTextList getViewLevelData() {
        NamedTextList result = new NamedTextList();
        result.add("text.label.Classes", "view.classes");
        result.add("text.label.Packages", "view.packages");
        result.add("text.label.Containers", "view.containers");
        return result;
    }
    
    protected NamedTextList getScopeData() {
        NamedTextList result = new NamedTextList();
        // The display options treat every value other than direct or indirect as all.
        result.add("text.label.All", "scope.all");
        result.add("text.label.Direct", DependencyTableDisplayOptions.OPT_SCOPE_DIRECT);
        result.add("text.label.Indirect", DependencyTableDisplayOptions.OPT_SCOPE_INDIRECT);
        return result;
    }
    
    protected DependencyViewController getMyController() {
        return (DependencyViewController) getController();
    }
}
