/*
 * Base controller for table editors that registers add, edit, delete and optional
 * move-up/move-down actions and keeps their enabled state in step with the selection. getView
 * builds the view once through the subclass-supplied builder and reuses it afterwards.
 * registerActions starts every action except add as disabled, and the nothingSelected and
 * somethingSelected hooks switch them on and off. supportsElementMoving decides whether the move
 * actions exist at all, so registration, the selection hooks and the view builder's button list
 * all depend on it giving the same answer.
 */
package org.pf.tools.cda.ui.edit.table;

import java.awt.Component;
import java.awt.Dimension;

import org.pf.application.ApplicationContext;
import org.pf.text.StringUtil;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.table.AbstractTableController;

/**
 * Super controller class of all controllers for editing a table with a list of a certain element. 
 *
 */
public abstract class TableEditorController extends AbstractTableController 
{
    // Actions    
    public static final String ACT_NEW_ROW    = "action.edit.new.row";
    /**
     * These IDs are also the button keys in TableEditorViewBuilder's button list, which ties each
     * button to the action registered here.
     */
    public static final String ACT_EDIT_ROW   = "action.edit.edit.row";
    public static final String ACT_DELETE_ROW = "action.edit.delete.row";
    public static final String ACT_MOVE_UP    = "action.edit.move.up";
    public static final String ACT_MOVE_DOWN  = "action.edit.move.down";

    
    
    public TableEditorController()
    {
        super();
    }
    
    public TableEditorController(String name) 
    {
        super(name);
    }
    
    public Component getView(Dimension dim) 
    {
      // The view is built only on the first call; later calls return the cached view even if dim
      // differs.
      if (getAssociatedView() == null) 
      {
        setAssociatedView(builder().buildTableEditorView(dim));
      }
      
      return getView();
    }    

    
    
    /**
     * Supplies the view builder; getView calls it only while no view exists yet.
     */
    protected abstract TableEditorViewBuilder builder();
    
    
    /**
     * Empty hooks for subclasses. registerActions binds them by method name, so that name and the
     * string passed there must stay equal.
     */
    protected void executeActionNew()
    {
    }
    
    protected void executeActionEdit()
    {
    }
    
    protected void executeActionDelete()
    {
    }
    
    @Override
    protected void registerActions()
    {
        super.registerActions();
        
        registerAction(ACT_NEW_ROW   , "executeActionNew"   );
        registerAction(ACT_EDIT_ROW  , "executeActionEdit"  );
        registerAction(ACT_DELETE_ROW, "executeActionDelete");
        
        // Nothing is selected yet, so edit and delete start disabled while add stays enabled.
        findAction(ACT_EDIT_ROW  ).setEnabled(false);
        findAction(ACT_DELETE_ROW).setEnabled(false);
        
        // The move actions are registered only when supported, which is why every later findAction
        // on them sits behind the same check.
        if (this.supportsElementMoving())
        {
            registerAction(ACT_MOVE_UP, "executeActionMoveUp");
            registerAction(ACT_MOVE_DOWN, "executeActionMoveDown");
            findAction(ACT_MOVE_UP).setEnabled(false);
            findAction(ACT_MOVE_DOWN).setEnabled(false);
        }
    }
    
    @Override
    protected String doubleClickActionID()
    {
        // A double-click on a row fires the edit action.
        return ACT_EDIT_ROW;
    }
    
    @Override
    protected void nothingSelected()
    {
        super.nothingSelected();
        findAction(ACT_EDIT_ROW  ).setEnabled(false);
        findAction(ACT_DELETE_ROW).setEnabled(false);
        if (this.supportsElementMoving())
        {
            findAction(ACT_MOVE_UP).setEnabled(false);
            findAction(ACT_MOVE_DOWN).setEnabled(false);
        }
    }
    
    @Override
    protected void somethingSelected()
    {
        super.somethingSelected();
        
        // Edit and move need a single target, so they are enabled only for exactly one selected
        // row, while delete accepts any non-empty selection. For example, with 3 rows selected,
        // edit and both moves are disabled and delete is enabled.
        boolean exactlyOneRowSelected = this.getSelectedObjects().size() == 1;
        findAction(ACT_EDIT_ROW  ).setEnabled(exactlyOneRowSelected);
        findAction(ACT_DELETE_ROW).setEnabled(true                  );
        if (this.supportsElementMoving())
        {
            findAction(ACT_MOVE_UP).setEnabled(exactlyOneRowSelected);
            findAction(ACT_MOVE_DOWN).setEnabled(exactlyOneRowSelected);
        }
    }
    
    
    protected Object getSelectedObject() 
    {
        // A null or empty selection yields null. With several rows selected, the first entry of
        // the selection list is returned.
        if (getSelectedObjects() == null || getSelectedObjects().isEmpty()) 
        {
          return null;
        }
        
        return getSelectedObjects().get(0);
    }

    
    
    
    /**
     * Return true if the table supports moving elements up or down within the list of elements.
     * By default, <code>true</code> is returned, meaning that moving within a list of elements is
     * supported.
     * Override in subclasses to change the behavior.
     * 
     * @return    true iff table elements can be moved within the list.
     */
    protected boolean supportsElementMoving()
    {
        // Read by registerActions, both selection hooks and the view builder's button list. An
        // override should return a constant so that all of them agree.
        return true;
    }
    
    
    protected String getText(String id) 
    {
      // Resolves a text resource ID through the module's shared texts.
      return Module.getText(id);
    }

    
    protected ApplicationContext getAppContext() 
    {
      return ApplicationContext.current();
    }

    protected StringUtil str() 
    {
      return StringUtil.current();
    }

    
    
}
