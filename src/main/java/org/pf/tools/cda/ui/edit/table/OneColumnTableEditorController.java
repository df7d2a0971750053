package org.pf.tools.cda.ui.edit.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Super controller class of all controllers for editing a text table with a list of elements, typically text descriptions, where each element
 * resides in one table column. 
 *
 */
public abstract class OneColumnTableEditorController extends TableEditorController implements ChangeListener {
    
  public OneColumnTableEditorController(String name) {
    super(name);
  }
  
  
  
  /**
   * The cast assumes the table model of this controller is a OneColumnTableEditorModel.
   */
  public OneColumnTableEditorModel getDefinitionTableModel()
  {
      return (OneColumnTableEditorModel)this.getTableModel();
  }
  

  /**
   * Every change event from the widget is forwarded to the parent as a model-changed event.
   */
  public void stateChanged(ChangeEvent e) {
    updateFromWidget();
  }

  protected void updateFromWidget() {
    notifyParent("event:model.changed");
  }

  
  protected OneColumnTableEditorModel getOneColumnTableModel()
  {
      return (OneColumnTableEditorModel)getTableModel();
  }
}
