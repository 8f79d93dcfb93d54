package com.syrerio.twg.engine;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Filter-related description of one database table for a given locale: display text, graphic,
 * filter phrases and optionally its filter columns indexed by token name.
 */
public class TWGFilterFactoryTableInfo implements Serializable
{

	// serial version for Serializable
	static final long serialVersionUID = 5194487309319141692L;

	private String tokenName;
	private String displayName;
	private String graphicName;

	/**
	 * Stays an empty vector when column info is not requested, so getColumnInfo() never returns
	 * null in that case.
	 */
	private Vector columns = new Vector();
	/**
	 * Lookup index over the same columns; it is filled only by setFilterColumnInfo and is empty
	 * otherwise.
	 */
	private Hashtable columnsByTokenName = new Hashtable();

	private boolean multipleRowsPerMO;
	private String factoryId;

	private String allTrue;
	private String anyTrue;
	private String allTrueForSameRow;
	private String eachTrueForAtLeastOneRow;

	/*-----------------------------------------------------------------------*/
	/* constructor - use the database table to get internationalized short name */
	/*               and the graphic to display.   Builds a list of available */
	/*               column/table.column that may be used in a filter for    */
	/*               this display class.                                     */
	/*-----------------------------------------------------------------------*/
	public TWGFilterFactoryTableInfo(String token, TWGDatabaseTable table,
		Locale loc, boolean doColumnInfo) throws TWGDbException
	{

		//set the token and the displayName
		tokenName = token;
		// All localized strings are resolved once at construction for the given locale; later
		// locale changes need a new instance.
		displayName = table.getDisplayName(loc);

		//get the graphic name
		graphicName = table.getGraphicName();

		// determine whether or not there may be multiple rows for a ManagedObject
		int keySize = table.getKey().size();

		// A key of two or more columns means one managed object can map to several rows; a key of
		// zero or one column yields false.
		if (keySize > 1) {
			// we have a table with 2 or more table keys, so multiple rows possible
			multipleRowsPerMO = true;
		} else {
			// we have a table with only 1 table key, so multiple rows not possible
			multipleRowsPerMO = false;
		}

		// get the translations for the filter description phrases
		allTrue = table.getAllTrue(loc);
		anyTrue = table.getAnyTrue(loc);
		allTrueForSameRow = table.getAllTrueForSame(loc);
		eachTrueForAtLeastOneRow = table.getEachTrueForAtLeastOne(loc);


		// if required, set the filter column information for the table
		// this must be the last bit of initialization in the constructor
		if (doColumnInfo)
		{
			// Runs last so every other field is set before the column lookup, which may throw
			// TWGDbException and abort construction.
			setFilterColumnInfo(loc, table);
		}
	} // end constructor


	/*-----------------------------------------------------------------------*/
	/* setFilterColumnInfo - set filter column info for the table             */
	/*-----------------------------------------------------------------------*/
	private void setFilterColumnInfo(Locale loc, TWGDatabaseTable table) throws TWGDbException
	{
		// Replaces the default empty vector with the table's vector as returned, without copying.
		columns = table.getFilterColumns(loc);

		//Add columns to the columnsByTokenName hashtable
		for (Enumeration e = columns.elements(); e.hasMoreElements();)
		{
			TWGDbColumn column = (TWGDbColumn)e.nextElement();
			// Columns sharing a token column name overwrite one another in the index, so the last
			// one wins, while the vector still holds all of them.
			columnsByTokenName.put(column.getTokenColumnName(), column);
		}
	} // end setFilterColumnInfo


	/*-----------------------------------------------------------------------*/
	/* getTokenName   - return the table token name                           */
	/*-----------------------------------------------------------------------*/
	public String getTokenName()
	{
		return tokenName;
	}


	/*-----------------------------------------------------------------------*/
	/* getDisplayName   - return the internationalized table display name     */
	/*-----------------------------------------------------------------------*/
	public String getDisplayName()
	{
		return displayName;
	}


	/*-----------------------------------------------------------------------*/
	/* getGraphicName   - return the graphic name                             */
	/*-----------------------------------------------------------------------*/
	public String getGraphicName()
	{
		return graphicName;
	}


	/*-----------------------------------------------------------------------*/
	/* getFactoryId   - return the factory Id associated with this table      */
	/*-----------------------------------------------------------------------*/
	public String getFactoryId()
	{
		return factoryId;
	}


	/*-----------------------------------------------------------------------*/
	/* setFactoryId - set the factory Id associated with this table           */
	/*-----------------------------------------------------------------------*/
	protected void setFactoryId(String id)
	{
		// Not set by the constructor; stays null until called from this package or a subclass.
		factoryId = id;
	}


	/*-----------------------------------------------------------------------*/
	/* getColumnInfo   - return the vector of TWGDbColumn objects             */
	/*-----------------------------------------------------------------------*/
	public Vector getColumnInfo()
	{
		// Returns the live vector; it is empty when the constructor was called with doColumnInfo
		// false.
		return columns;
	}


	public TWGDbColumn getColumnInfo(String token)
	{
		// Returns null for an unknown token or when column info was never loaded.
		return (TWGDbColumn)columnsByTokenName.get(token);
	}


	/*-----------------------------------------------------------------------*/
	/* getAllTrue   - return the internationalized "all true" translation     */
	/*-----------------------------------------------------------------------*/
	public String getAllTrue()
	{
		return allTrue;
	}


	/*-----------------------------------------------------------------------*/
	/* getAnyTrue   - return the internationalized "any true" translation     */
	/*-----------------------------------------------------------------------*/
	public String getAnyTrue()
	{
		return anyTrue;
	}


	/*-----------------------------------------------------------------------*/
	/* getAllTrueForSameRow   - return the internationalized "all true for same row" */
	/*                          translation                                  */
	/*-----------------------------------------------------------------------*/
	public String getAllTrueForSameRow()
	{
		return allTrueForSameRow;
	}


	/*-----------------------------------------------------------------------*/
	/* getEachTrueForAtLeastOneRow   - return the internationalized "each true for at */
	/*                            least one row" translation                 */
	/*-----------------------------------------------------------------------*/
	public String getEachTrueForAtLeastOneRow()
	{
		return eachTrueForAtLeastOneRow;
	}


	/*-----------------------------------------------------------------------*/
	/* hasMultipleRowsPerMO: return true if table has multiple rows per Managed Object */
	/*-----------------------------------------------------------------------*/
	public boolean hasMultipleRowsPerMO()
	{
		return multipleRowsPerMO;
	}


	public String toString()
	{
		// declare and initialize object
		String out = null;


		out = " TWGFilterFactoryTableInfo Object: \n" +
			" \tTable Token Name:         " + tokenName + '\n' +
			" \tDisplay Name:             " + displayName + '\n' +
			" \tIcon Graphic Name:        " + graphicName + '\n' +
			" \tMultiple Rows per MO:     " + multipleRowsPerMO + '\n' +
			" \tFactory Id:               " + factoryId + '\n' +
			" \tAll true:                 " + allTrue + '\n' +
			" \tAny true:                 " + anyTrue + '\n' +
			" \tAll true for same:        " + allTrueForSameRow + '\n' +
			" \tEach true:                " + eachTrueForAtLeastOneRow + '\n' +
			" \tColumns:                " + '\n' + columns.toString();


		return out;
	}
}
