package org.pf.tools.cda.ui.dependency.cycles;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.GraphViewPanel;
import org.pf.tools.cda.ui.graph.GraphWindowBuilder;
import org.pf.tools.cda.ui.table.StandardTableView;

/**
 * Creates a frame presenting the graph view on the top and a table
 * view below the graph view.
 */
public class CircularDependenciesWindowBuilder extends GraphWindowBuilder {
  private final static int TABLE_HEADER_HEGHT = 20;
  private final static int TABLE_SECTION_HEIGHT = 200;
  
  public CircularDependenciesWindowBuilder(final CircularDependenciesWindowController ctrl) {
    super(ctrl);
  }

  @Override
  protected JFrame createFrameOn(final GraphViewPanel graphViewPanel, final JToolBar toolBar) {
    // One column, two rows. The toolbar takes its preferred height and the split pane fills the
    // rest, at least 100 px.
    final FormLayout frameLayout = new FormLayout(
        "fill:200px:grow", // cols
        "pref,fill:100px:grow"); // rows

    final JFrame result = new JFrame();
    final int wWidth = getWindowWidth();
    final int wHeight = getWindowHeight();
    
    result.getContentPane().setLayout(frameLayout);
    
    result.setSize(wWidth, wHeight);
    swing().centerFrame(result);
    result.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
    
    /*
     * Add the toolbar buttons to the toolbar
     */
    myController().getGraphViewBuilder().addButtonsToToolBar(toolBar);

    /*
     * Create a panel which will contain the path selection table 
     */
    final JPanel selectionPanel = createSelectionPanel(wWidth - 10);
    
    /*
     * Put the graph view and the selection panel into a split view
     */
    final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    // disable modification via keyboard
    splitPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap());      
    // Reserves 200 px for the table plus 20 px for its header. A 700 px high window puts the
    // divider at 480.
    splitPane.setDividerLocation(wHeight - TABLE_SECTION_HEIGHT - TABLE_HEADER_HEGHT);
    splitPane.setDividerSize(3);
    splitPane.setTopComponent(graphViewPanel);
    splitPane.setBottomComponent(selectionPanel);
    
    // create the contents of the whole frame
    result.getContentPane().add(toolBar, xy(1,1));
    result.getContentPane().add(splitPane, xy(1,2));
    
    return result;    
  }
  
  /**
   * Creates a panel with a StandardTableView to select
   * circular references.
   * 
   * @param sectionWidth
   *        the maximal width of the panel
   * 
   * @return the panel
   */
  protected JPanel createSelectionPanel(final int sectionWidth){
    // Relies on the table controller created in the window controller's constructor, before this
    // frame is built.
    final StandardTableView tableView = myCtrl().getTableViewController().getTableView();
    
    tableView.recalculateColumnWidths(sectionWidth);  
    
    final FormLayout panelLayout = new FormLayout(
        "fill:200px:grow", // cols
        "fill:80px:grow"); // rows
    
    final JPanel result = new JPanel(panelLayout);
    
    result.add(tableView, xy(1,1));
    
    return result;
  }
  
  protected CircularDependenciesWindowController myCtrl(){
    return (CircularDependenciesWindowController)myController();
  }
}
