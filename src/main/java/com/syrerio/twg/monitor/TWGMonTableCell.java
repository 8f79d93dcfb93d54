package com.syrerio.twg.monitor;

//**********************************************************************
//*
//*     Class Definition
//*
//**********************************************************************
/**
 * 
 * This class encapsulates the data for a physical position in a table.<br>
 * 
 * A column ID holds the data about the column and used by the sub-system(s).<br>
 * 
 * A row ID holds the data about the row and used by the sub-system(s).<br>
 */
public class TWGMonTableCell
{
	// data members

	private Object columnId = null;

	/**
	 * Both ids are opaque to this class; only the sub-system that created the cell knows their
	 * types, and either may be null.
	 */
	private Object rowId = null;

	/**
	 * Constructor
	 */
	public TWGMonTableCell(Object rId, Object cId)
	{

		// Argument order is row then column, the reverse of the field order, so callers must pass
		// rId first.
		columnId = cId;
		rowId = rId;
	}

	public Object getColumnId()
	{
		return columnId;
	}

	public Object getRowId()
	{
		return rowId;
	}

	public String toString()
	{
		// Null ids print as "null" through StringBuffer.append rather than failing.
		return new StringBuffer().append(" cell location - rowId:").append(rowId).append(" columnId =").append(columnId).toString();
	}

} // close: public class TWGMonTableCell extends Object
