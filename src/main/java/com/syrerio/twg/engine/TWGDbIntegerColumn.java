package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Locale;

/**
 TWGDbIntegerColumn represents a column that contains 4-byte integers.
 The value Integer.MAX_VALUE serves as the NULL flag for this column and is
 never kept among its distinct values.
**/

public class TWGDbIntegerColumn extends TWGDbColumn implements Serializable
{
	// Variable values **********************************************************
	

	// the distinct values of this column
	private IntValueSet columnDistinctValues = new IntValueSet();
	
	/** NULL value.
		This value is treated as NULL and is not stored as a distinct value.
	*/
	public static final int NULL = Integer.MAX_VALUE;
	

	// Serial version number *****************************************************
	static final long serialVersionUID = 3616063699536206033L;


	// Constructors *************************************************************

	/**
	 * Class constructor
	 **/
	public TWGDbIntegerColumn(String realName, String tokenName)
	{
		// The last argument sets the NULL flag, Integer.MAX_VALUE, as the column's default value.
		super(realName, tokenName, Types.INTEGER, 0, new Integer(Integer.MAX_VALUE));
	}

	/**
	 * Class constructor
	 * <P>
	 * Creates a copy of the object passed
	 **/
	public TWGDbIntegerColumn(TWGDbIntegerColumn copyCol)
	{
		super(copyCol);

		// copy the distinct values so the two columns don't share them
		this.columnDistinctValues  = new IntValueSet(copyCol.columnDistinctValues);
	}


	// Overridden methods *******************************************************

	/**
	 * Creates a copy of this TWGDbColumn suitable for use as a filter column
	 * 
	 * @param	loc		the locale indicating the language in which to provide
	 *					defaults, such as display text, if needed
	 * @param	table	an optional table, null if not needed
	 **/
	protected TWGDbColumn createFilterColumn(Locale loc, TWGDatabaseTable table)
	{
		TWGDbIntegerColumn col = new TWGDbIntegerColumn(this);
		col.setDisplayName(loc, table);
		return col;
	}

	/**
	 * Returns the current distinct values of this column as an IntValueSet.
	 **/
	protected Serializable getDistinctValues(Locale loc, TWGDatabaseTable table)
	{
		return columnDistinctValues;
	}
	
	/**
	 * Replaces the current distinct values of this column.
	 * <P>
	 * The value passed must be an IntValueSet.
	 * The NULL value is removed from it.
	 **/
	protected void setDistinctValues(Object vals)
	{
		// A value that is not an IntValueSet throws ClassCastException.
		replaceDistinctValues((IntValueSet) vals);
	}
	
	/**
	 * Overrides replaceDistinctValues(ResultSet) in TWGDbColumn
	 * <BR>
	 * Initialize distinct values "cache" for this column based on result set
	 * passed in.
	 *
	 * @param 	rs		the result set to read
	 * @throws	TWGDbException	on error
	 **/
	protected void replaceDistinctValues(ResultSet rs) throws TWGDbException
	{
		IntValueSet newValues = new IntValueSet();
		try
		{
			// SQL NULL rows and rows holding the NULL value are skipped.
			while (rs.next())
			{
				int value = rs.getInt(1);
				if (!rs.wasNull() && value != NULL)
				{
					// load up a set in unsorted order and sort later
					newValues.unsortedInsertValue(value);
				}
			}
		}
		
		catch (SQLException e)
		{
			String err = "TWGDbIntegerColumn.replaceDistinctValues: SQL error reading result set";
			TWGRas.error(2L, err, e);
			
			throw new TWGDbSQLException(err, e);
		}
		
		// Support initialDistinctValues
		DataValue initialDistinctValues = getInitialDistinctValues();
		if(initialDistinctValues != null)
		{
			// Type 4 adds one integer and type 5 adds an array. The initial values are merged in
			// before the single sort below.
			switch (initialDistinctValues.getDataValueType())
			{
				case 4: // single integer
					newValues.InsertValue(((TWGInteger) initialDistinctValues).getValue());
					break;
				case 5: // integer array
					int[] values = ((TWGIntegerArray) initialDistinctValues).getValue();
					newValues.InsertArray(values, 0, values.length);
					break;
				default:
					// log and ignore invalid data type
					TWGRas.debug(2L, "TWGDbIntegerColumn - unsupported initial distinct value type");
			}
		} // end support initialDistinctValues
		
		newValues.sortValues();
		// The field is replaced only after a full, successful read, so an SQLException leaves the
		// previous set in place.
		this.columnDistinctValues = newValues;
	}

	/**
	 * Replaces the current distinct values with the values passed in,
	 * removing the NULL value from them.
	 */
	protected synchronized void replaceDistinctValues(IntValueSet newValues)
	{
		this.columnDistinctValues = newValues;
		this.columnDistinctValues.RemoveValue(Integer.MAX_VALUE);
	}

	/**
	 * Inserts a single distinct value into the set representing the
	 * distinct values for this column
	 *
	 * @param 	value	the distinct value to insert
	 * @throws	TWGDbException	on error
	 **/
	protected void insertDistinctValue(Object value) throws TWGDbException
	{
		// expecting a Number
		Number n = (Number)value;
		int tempInt = n.intValue();
		// insertion only if this is not the "NULL" flag
		if (tempInt != Integer.MAX_VALUE)
			columnDistinctValues.InsertValue(tempInt);
	}

	// Accessor methods **********************************************************
	
	/**
	 * Gets the distinct values for this column.  Will query the DB to get the
	 * distinct values if needed.
	 *
	 * @return values			the array of distinct values
	 **/
	public int[] getValues()
	{
		refreshDistinctIfNeeded(); // could be a long operation
		return columnDistinctValues.GetValues();
	}

	/**
	 * Sets the default value
	 *
	 * @param defaultValue	the value as an int
	 **/
	public void setDefaultValue(int defaultValue)
	{
		super.setDefaultValue(new Integer(defaultValue));
	}

	/**
	 * Sets the default value
	 *
	 * @param defaultValue	the value as a java.lang.Integer
	 **/
	public void setDefaultValue(java.lang.Integer defaultValue)
	{
		super.setDefaultValue(defaultValue);
	}
	
	/**
	 * Sets the distinct values for this column and turns off querying
	 * the DB for them, so from now on the distinct values for this column
	 * will have to be updated manually.
	 **/
	public void setDistinctValues(IntValueSet values)
	{
		// Turns off querying first, so the manual set is not overwritten by a later refresh.
		setQueryDistinctValues(false);
		replaceDistinctValues(values);
	}

	/**
	 * Sets the initial distinct values for this column.
	 *
	 * @param dv	the initial distinct values to add to the distinct values
	 *				for this column if query-able. Passed and maintained as
	 *				a DataValue of the appropriate type 
	 **/
	public void setInitialDistinctValues(TWGInteger dv)
	{
		super.setInitialDistinctValues(dv);
	}

	/**
	 * Sets the initial distinct values for this column.
	 *
	 * @param dv	the initial distinct values to add to the distinct values
	 *				for this column if query-able. Passed and maintained as
	 *				a DataValue of the appropriate type 
	 **/
	public void setInitialDistinctValues(TWGIntegerArray dv)
	{
		super.setInitialDistinctValues(dv);
	}



	// Debugging methods **********************************************/

	public String toString()
	{
		String out = null;
		
		out = super.toString() +
			"\n\tDistinct Values:  \n" +
			columnDistinctValues.toString(); 
		
		return out;
	}

}
