package org.pf.tools.cda.ui.edit.table;

import org.pf.tools.cda.ui.table.EditableTableModel;

/**
 * Super class for all table editor models.
 * 
 *
 */
public abstract class TableEditorModel extends EditableTableModel
{

    /**
     * Fixed serialization id; keep it unless the serialized form changes.
     */
    private static final long serialVersionUID = 1L;

}
