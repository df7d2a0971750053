package org.pf.tools.cda.ui.table;

import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.ui.Module;

/**
 * Table of the detailed dependencies behind one high-level dependency, showing source, dependency
 * type and target as three columns.
 */
public abstract class DependencyTableModel extends CDATableModel {

	private static final long serialVersionUID = 1L;

	// columns
    private static final int COL_SOURCE 		= 0;
    private static final int COL_DEPENDENCY_TYPE= 1;
    private static final int COL_TARGET			= 2;

	// the high-level dependency
    private AnalyzableElementDependency highLevelDependency = null;
    
	// the list of dependencies that correspond to the actual high-level dependency
	private AnalyzableElementDependency[] dependencies = null;
	
	public AnalyzableElementDependency getHighLevelDependency() {
		return highLevelDependency;
	}
	protected void setHighLevelDependency(AnalyzableElementDependency highLevelDependency) {
		this.highLevelDependency = highLevelDependency;
	}

	public AnalyzableElementDependency[] getDependencies() {
		return dependencies;
	}
	protected void setDependencies(AnalyzableElementDependency[] dependencies) {
		this.dependencies = dependencies;
	}

	/**
	 * The constructor of <code>DependencyTableModel</code>.
	 * 
	 * @param highLevelDependency the high-level Dependency
	 */
	protected DependencyTableModel(AnalyzableElementDependency highLevelDependency) {
		// The dependencies array stays null until setDependencies is called. getRowCount and
		// getValueAt need it set first.
		setHighLevelDependency(highLevelDependency);
	}
	
	/**
	 * Returns the row count.
	 */
	@Override
	public int getRowCount() {
		return getDependencies().length;
	}
	
	/**
	 * Returns the cell value at row <code>rowNum</code> and column <code>colNum</code>.
	 * 
	 * @param rowNum the row index
	 * @param colNum the column index
	 * @return the cell value, or null for an unknown column
	 */
	@Override
	public Object getValueAt(int rowNum, int colNum) {
		AnalyzableElementDependency analyzableElementDependency = getDependencies()[rowNum];
		Object result = null;
	
		// Any column other than 0, 1 or 2 yields null.
		switch (colNum) {
		
	        case COL_SOURCE:
	            result = analyzableElementDependency.getSourceElement().getName();
	            break;
	
	        case COL_DEPENDENCY_TYPE:
	            // The dependency type is used as a resource key and shown as localized text.
	            result = Module.getText(analyzableElementDependency.getDependencyType());
	            break;
	            
	        case COL_TARGET:
	        	result = analyzableElementDependency.getTargetElement().getName();
	        	break;
	    }
		
		return result;
	}

	/**
	 * Returns the string representing the title of the dependency analysis window.
	 * This method is meant to be overridden by the concrete descendants.
	 * 
	 * @return the title
	 */
	public String getWindowTitle() {
		return "Dependency Table";
	}
	
	
}
