/*
 * Builds the component editor frame, sized and centered from global settings and titled with the
 * controller's workset name. The content is a toolbar row above a horizontal split pane: the left
 * side is the component tree built by ComponentTreeViewBuilder for the controller's tree
 * controller, which is also handed the toolbar, and the right side is an empty panel.
 */
package org.pf.tools.cda.ui.comp.editor;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;

/**
 * Builder for the component editor window.
 */
public class ComponentEditorWindowBuilder extends AbstractUIBuilder {
	
	public ComponentEditorWindowBuilder(ComponentEditorWindowController control) {
		super(control);
	}
	
    public JFrame buildView() {
        JFrame frame = new JFrame();
        frame.setSize(getWindowWidth(), getWindowHeight());
        swing().centerFrame(frame);
        frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
        // The controller's workset must be set before building, since its name fills the title.
        frame.setTitle(getText("window.title.EditWorksetComponents_0", getMyController().getWorkset().getName()));
        buildComponents(frame);
        return frame;
    }
    
    protected void buildComponents(JFrame frame) {
        // One column of at least 200px that grows; row 1 holds the toolbar at preferred height and
        // row 2 the split pane, at least 100px high and taking the remaining space.
        FormLayout layout = new FormLayout(
                "fill:200px:grow",
                "pref,fill:100px:grow"
                );
        frame.getContentPane().setLayout(layout);

        JToolBar toolbar = createToolBar();
        frame.getContentPane().add(toolbar, xy(1,1));
        
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setName("compSplitPane");
        // An empty input map removes the split pane's default key bindings such as F6 and F8 while
        // focus is inside the tree.
        splitPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap());
        // The left pane starts at the globally configured tree view width in pixels.
        splitPane.setDividerLocation(getTreeViewWidth());
        splitPane.setDividerSize(3);
        splitPane.setLeftComponent(createComponentTreePanel(toolbar));
        splitPane.setRightComponent(createPackageListPanel());
        frame.getContentPane().add(splitPane, xy(1,2));
    }
    
    private JComponent createComponentTreePanel(JToolBar toolbar) {
    	// The window controller creates and registers this tree controller in its initialize step,
    	// so it exists when the view is built.
    	ComponentTreeController ctc = getMyController().getCompTreeController();
    	ComponentTreeViewBuilder coTree = new ComponentTreeViewBuilder(ctc);
    	return coTree.createTreeView(toolbar);
    }
    
    private JPanel createPackageListPanel() {
    	return new JPanel();
    }
    
    protected JToolBar createToolBar() {
        JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(createActionButton("sub-window.actGotoMainWindow", null, null));
        
        return toolBar;
    }

    protected ComponentEditorWindowController getMyController() {
    	// The cast holds because the constructor accepts only a ComponentEditorWindowController.
    	return (ComponentEditorWindowController)getController();
    }
    
    protected int getWindowWidth() {
        return Global.getWindowWidth();
    }

    protected int getWindowHeight() {
        return Global.getWindowHeight();
    }
    
    protected int getTreeViewWidth() {
        return Global.getTreeViewWidth();
    }
}
