/*
 * Carries its source and the list of column ids to listeners told that detail column values were
 * updated.
 */
package com.syrerio.twg.console;

import java.util.EventObject;
import java.util.List;

public class DetailsTreeTableEvent extends EventObject
{
	public DetailsTreeTableEvent(Object source, List columnIdList)
	{
		super(source);
		this.columnIdList = columnIdList;
	}


	/**
	 * @return the list of column ids
	 */
	public List getColumnIdList()
	{
		return columnIdList;
	}


	private List columnIdList = null;
}
