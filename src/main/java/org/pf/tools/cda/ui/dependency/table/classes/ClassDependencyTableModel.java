/*
 * Table model for the class-level dependencies held by one higher-level dependency. It has three
 * columns, the two given labels with an arrow column between them, and the same three labels
 * joined with an empty separator form the window title, for example "A --> B".
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import org.pf.text.StringUtil;
import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.ui.table.DependencyTableModel;

public class ClassDependencyTableModel extends DependencyTableModel 
{
	private static final long serialVersionUID = 1L;

	private String windowTitle;

	/**
	 * Left empty because the column names come from the constructor arguments through
	 * initColumnNames.
	 */
	@Override
	protected void initColumns() { }

	public ClassDependencyTableModel(AnalyzableElementDependency dependency, String column1, String column2) 
	{
		super(dependency);
		this.setDependencies(dependency.getClassDependencies());
		initColumnNames(column1, column2);
	}


	protected void initColumnNames(String column1, String column2) 
	{
		String[] columnNames = new String[]{column1, " --> " , column2 };
		windowTitle = StringUtil.current().asString(columnNames, "");
		setColumnNames(columnNames);
	}

	@Override
	public Object[] getAllVisibleObjects() 
	{
		return getDependencies();
	}

	@Override
	public String getWindowTitle() 
	{
		return windowTitle;
	}

}
