package org.pf.tools.cda.ui.edit.table;

import java.util.List;

import org.pf.tools.cda.base.model.IStringRepresentation;

/**
 * Super class table model for managing a table containing one column with a list of elements,
 * typically descriptions.
 * 
 *
 * @param <D> the element type to be managed by this table model.
 */
public abstract class OneColumnTableEditorModel<D extends IStringRepresentation> extends TableEditorModel 
{

  private static final long serialVersionUID = 1L;

  private static final int COLUMN_COUNT = 1;
  protected static final int INDEX_DEFINITION_COLUMN = 0;

  /**
   * Null until set. getRowCount treats null as zero rows, but the other accessors need a list.
   */
  private List<D> definitions = null;

  public List<D> getDefinitions() 
  {
    return definitions;
  }

  protected void setDefinitions(List<D> definitions) 
  {
    this.definitions = definitions;
  }

  
  /**
   * Create default table model with passed list of entities to manage.
   * 
   * @param   initialDefinitions    entities to be managed by table model to be created
   */
  public OneColumnTableEditorModel(List<D> initialDefinitions) 
  {
    setDefinitions(initialDefinitions);
  }  


  /**
   * Return the number of columns. 
   */
  public int getColumnCount() 
  {
    // Fixed at one column, the definition column at index 0.
    return COLUMN_COUNT; 
  }

  /**
   * Return the number of rows, i.e. the number of managed entities. 
   */
  public int getRowCount()
  {
    // no table list yet, return 0
    if (getDefinitions() == null) 
    {
      return 0;
    }
    
    return getDefinitions().size();
  }


  /**
   * Return the object to be displayed at the given cell.
   * 
   * @param   rowIndex    index of row to be used (0-based)
   * @param   columnIndex index of column to be used (0-based)
   */
  public Object getValueAt(int rowIndex, int columnIndex) 
  {
    // rowIndex must be within the list bounds. Any column other than 0 returns null.
    D definition = getDefinitions().get(rowIndex);
    switch (columnIndex)
    {
      case INDEX_DEFINITION_COLUMN:
        return definition.getStringRepresentation(); 
    }
    
    return null; 
  }


  /**
   * Set the object to be managed for the table at the given position, given
   * the passed value object. The object type must be <code>D</code>.
   * 
   * @param   rowIndex    index of row to be used (0-based)
   * @param   entity       entity to be set
   */
  public void setObjectAt (int rowIndex, Object entity) 
  {
    // Values that are not IStringRepresentation are ignored silently. The cast to D is unchecked
    // because of erasure.
    if (entity instanceof IStringRepresentation) 
    {
      getDefinitions().set(rowIndex, (D)entity);
    }
  }


  /**
   * Add the given definition and update the table respectively.
   * 
   * @param   definition    definition to be added
   */
  public void addDefinition (D definition) 
  {
    // The list must be non-null and modifiable. The full change event makes the table refresh.
    getDefinitions().add(definition);
    fireTableModelChanged();
  }


  /**
   * Remove the given definition, not updating the table again. The table might be inconsistent after
   * this method has been called and has to be updated from outside again.
   * 
   * @param   definition    definition to be removed
   */
  public void removeDefinitionSilent (D definition) 
  {
    // List.remove removes only the first element equal to the given one, and fires no event.
    getDefinitions().remove(definition);
  }


  /**
   * Return the ID of the text in the resource bundle to be used for the name of this column in the table.
   * The identifier has to be independent of the type of entity being managed.
   * 
   * @return  text resource ID of the column header
   */
  protected abstract String getColumnHeaderTextId();

  
  /**
   * By default, we have only one column, the one with the definitions.
   */
  protected void initColumns() 
  {
    // The names array is sized from COLUMN_COUNT. The header text is looked up by its resource ID.
    this.setColumnNames(new String[COLUMN_COUNT]);
    this.getColumnNames()[INDEX_DEFINITION_COLUMN] = this.getText(getColumnHeaderTextId());
  }

}
