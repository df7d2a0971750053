/*
 * Lays out a table editor as a one-row form, with the table content in a growing middle column and
 * the action buttons to its right. It also defines the button list, mapping each controller action
 * ID to a label text ID. The move buttons appear only when the controller supports element moving.
 */
package org.pf.tools.cda.ui.edit.table;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.pf.tools.cda.ui.table.AbstractTableViewBuilder;
import org.pf.util.NamedTextList;

/**
 * Super builder of all views for editing a table with a list of a certain element.
 * 
 * 
 */
public abstract class TableEditorViewBuilder extends AbstractTableViewBuilder<TableEditorController>
{

    protected TableEditorViewBuilder(TableEditorController controller) 
    {
        super(controller);
    }

    public JPanel buildTableEditorView (Dimension dim) 
    {
        CellConstraints cc = new CellConstraints();
        
          // create the view itself
        FormLayout layout = new FormLayout("left:pref,5px,fill:pref:grow,5px,pref,5px",  // columns
                                           "fill:pref:grow"                              // rows
                                           );

        JPanel panel = new JPanel(layout);
        // Column 3 grows to take any extra width for the table, and column 5 is sized to the
        // buttons. Columns 2, 4 and 6 are 5px gaps, and column 1 holds nothing.
        panel.add (createContentPanel(dim),        cc.xy(3, 1));
        panel.add (createButtons(),                cc.xy(5, 1));
        
        return panel;
    }    

    
    
    
    @Override
    protected NamedTextList getTableButtonDefinitions()
    {
        NamedTextList list = new NamedTextList();
        
        list.add(TableEditorController.ACT_NEW_ROW   , "action.label.Add"   );
        list.add(TableEditorController.ACT_EDIT_ROW  , "action.label.Edit"  );
        list.add(TableEditorController.ACT_DELETE_ROW, "action.label.Remove");
        // This pair is not a controller action ID; it sits between the remove button and the move
        // buttons in the list.
        list.add ("-gap-", "-gap-");
        // Must agree with the controller's registerActions, which registers the move actions only
        // under this same condition.
        if (this.getTableController().supportsElementMoving())
        {
            list.add(TableEditorController.ACT_MOVE_UP, "action.label.MoveUp");
            list.add(TableEditorController.ACT_MOVE_DOWN, "action.label.MoveDown");
        }

        return list;
    }
}
