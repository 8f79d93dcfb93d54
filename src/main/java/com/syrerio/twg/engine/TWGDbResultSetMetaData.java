package com.syrerio.twg.engine;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Read-only view of the column descriptors for a result set, looked up by column token or by
 * 1-based column number.
 */
public class TWGDbResultSetMetaData implements Serializable
{
	private Hashtable columns; 
	private int size = 0;
	static final long serialVersionUID =  -1386905925588330629L;

	/*
	 **	Constructor
	 **
	 **	The TWGDbQueryColumn objects are looked up in the hash table either
	 **	by upper-case column token names or by column id's (1, 2, 3 - ).
	 */
	protected TWGDbResultSetMetaData(Hashtable metaData, int mySize) {
		// A shallow clone: later changes to the builder's table do not change this view, but the
		// TWGDbQueryColumn objects are shared.
		columns = (Hashtable) metaData.clone(); 
		// The count is supplied by the caller and is not derived from the table, which holds both
		// name and number keys.
		size = mySize;
	}

	/*
	 **	A method to retrieve the number of cols in the result set.
	 */
	public int getColumnCount() {
		return size;

	}	
 
	/*
	 **	A private method to get the desired TWGDbQueryColumn
	 **  object.
	 */
	private TWGDbQueryColumn getColumn(String key) 
	throws TWGDbException {
		// Token lookups are case-insensitive only if the keys were stored in upper case. A null
		// key throws a NullPointerException here.
		String key_upperC = key.toUpperCase();
		if((TWGDbQueryColumn)columns.get(key_upperC) == null) {
			throw new TWGDbException("No value for the column " + key);
		}
		else 
			return (TWGDbQueryColumn)columns.get(key_upperC);
	}

	/*
	 **	A private method to get the desired TWGDbQueryColumn
	 **  object.
	 */
	private TWGDbQueryColumn getColumn(int columnNumber) 
	throws TWGDbException {
		Integer columnIndex = new Integer(columnNumber);
		// Keys are Integer objects; a missing entry raises TWGDbException instead of returning
		// null.
		if((TWGDbQueryColumn)columns.get(columnIndex) == null) {
			throw new TWGDbException("No value for the column " + columnIndex);
		}
		else 
			return (TWGDbQueryColumn)columns.get(columnIndex);
	}

	/*************************** Get methods *****************************/
	/*
	 **
	 **	Get methods that get information about a column in the result set.
	 **	These methods provide information based on a column token or
	 **	on a column number.
	 **
	 */

	/*
	 **	If a column token is supplied, get the table token name 
	 **	for the column token.
	 */
	public String getTableTokenName(String token) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(token);
		return tempColumn.getTableTokenName();
	}

	/*
	 **	If a column number is supplied, get the table token name 
	 **	for the column.
	 */
	public String getTableTokenName(int columnNumber) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnNumber);
		return tempColumn.getTableTokenName();
	}


	/*
	 **	If a column token is supplied, get the table 
	 **	display name for the column token.
	 */
	public String getTableDisplayName(String columnToken) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnToken);
		return tempColumn.getTableDisplayName();
	}


	/*
	 **	If a column number is supplied, get the table 
	 **	display name for the column.
	 */
	public String getTableDisplayName(int columnNumber) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnNumber);
		return tempColumn.getTableDisplayName();
	}

	/*
	 **	If a column token is supplied, get the column type 
	 **	for the column token.
	 */
	public int getColumnType(String token) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(token);
		return tempColumn.getColumnType();
	}

	/*
	 **	If a column number is supplied, get the column type 
	 **	for the column.
	 */
	public int getColumnType(int columnNumber) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnNumber);
		return tempColumn.getColumnType();
	}

	/*
	 **	If a column token is supplied, get the real column name 
	 **	for the column token.
	 */
	public String getRealColumnName(String token) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(token);
		return tempColumn.getRealColumnName();
	}
	/*
	 **	If a column number is supplied, get the real column name 
	 **	for the column.
	 */
	public String getRealColumnName(int columnNumber) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnNumber);
		return tempColumn.getRealColumnName();
	}

	/*
	 **	If a column token is supplied, get the display column name 
	 **	for the column token.
	 */
	public String getDisplayColumnName(String token) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(token);
		return tempColumn.getDisplayColumnName();
	}
	/*
	 **	If a column number is supplied, get the display column name 
	 **	for the column.
	 */
	public String getDisplayColumnName(int columnNumber) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnNumber);
		return tempColumn.getDisplayColumnName();
	}

	/*
	 **	If a column token is supplied, get the column length
	 **	for the column token.
	 */
	public Integer getColumnLength(String token) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(token);
		return tempColumn.getColumnLength();
	}



	/*
	 **	If a column number is supplied, get the column length
	 **	for the column.
	 */
	public Integer getColumnLength(int columnNumber) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnNumber);
		return tempColumn.getColumnLength();
	}

	/*
	 **	If a column token is supplied, get the column number for the
	 **	column.
	 */
	public int getColumnId(String token) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(token);
		return tempColumn.getColumnId();
	}


	/*
	 **	If a column number is supplied, get the column token name for the column.
	 */
	public String getColumnToken(int columnNumber) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnNumber);
		return tempColumn.getColumnTokenName();
	}

	/*
	 **	If a column token is supplied, test if the column is a FILTER column. 
	 **	If so return, true, else return false.
	 */
	public boolean isFilterColumn(String token) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(token);
		return tempColumn.isFilterColumn();
	}

	/*
	 **	If a column number is supplied, test if the column is a FILTER column. 
	 **	If so return, true, else return false.
	 */
	public boolean isFilterColumn(int columnNumber) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnNumber);
		return tempColumn.isFilterColumn();
	}


	/*
	 **	If a column token is supplied, test if the column is a 
	 **	MAPPED column. If so return, true, else return false.
	 */
	public boolean isMappedColumn(String token) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(token);
		return tempColumn.isMappedColumn();
	}


	/*
	 **	If a column number is supplied, test if the column is a 
	 **	MAPPED column. If so return, true, else return false.
	 */
	public boolean isMappedColumn(int columnNumber) 
	throws TWGDbException {
		TWGDbQueryColumn tempColumn = getColumn(columnNumber);
		return tempColumn.isMappedColumn();
	}



}
