package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * TWGDbLongColumnFilter represents a filter that deals with a 64-bit Long columns.
 */

public class TWGDbLongColumnFilter extends TWGDbColumnFilter
                                                         implements Serializable 
{

	private TWGLongArray values;
	/**
	 * Looked up lazily on the first getValuesAsObject call and cached after that.
	 */
	private TWGDatabase database;
   
	// Serial version number *****************************************************
	static final long serialVersionUID = -3324066371305336756L;

	// Constants  *****************************************************************
	
	private static final int DATA_TYPE_OFFSET = 0;
	private static final int VALUES_OFF_OFFSET = 4;
	private static final int HEADER_SIZE = 8;

	/** Constructor for TWGDbLongColumnFilter. **/
	public TWGDbLongColumnFilter(String columnFullName, String operation) throws TWGDbException
	{
		super(columnFullName, operation);
		values = new TWGLongArray();
	}	

	/**
	 * Constructor for TWGDbLongColumnFilter. (with table and column name)
	 * values has no value but can add value using addColumnValue()
	 * @see #addColumnValue
	 */
	public TWGDbLongColumnFilter(String tableName, String columnName, String operation) throws TWGDbException
	{
		this(tableName + "." + columnName, operation);
	}

	/** Constructor for TWGDbLongColumnFilter. **/
	public TWGDbLongColumnFilter(String columnFullName, String operation, long[] column_values) throws TWGDbException
	{
		super(columnFullName, operation);

		values = new TWGLongArray(column_values);
		checkNumberOfValues();
	}

	/**
	 * Constructor for TWGDbLongColumnFilter. (with table and column name)
	 * values are set in creation process.
	 * Can add more value using addColumnValue()
	 * @see #addColumnValue
	 */
	public TWGDbLongColumnFilter(String tableName, String columnName, String operation, long[] column_values) throws TWGDbException
	{
		this(tableName+"."+columnName, operation, column_values);
	}

	/**
	 * Class constructor
	 * <P>
	 * Creates a copy of the object passed
	 **/
	public TWGDbLongColumnFilter(TWGDbLongColumnFilter copyColFilter)
	{
		super(copyColFilter);

		values = new TWGLongArray(copyColFilter.getValues());
	}

	/**
	 Protected Constructor for TWGDbLongColumnFilter, from Intel formatted memory (or disk) strings.
	 */
	protected TWGDbLongColumnFilter (byte[] buf, int offset, String version) throws TWGDbException
	{
		// The superclass data starts after the 8-byte header. The values are read from the
		// absolute offset stored at offset+4.
		super(buf, offset+HEADER_SIZE, version);
		try
			{
			values = new TWGLongArray ();
			values.readDataValue (buf, IntelByteBuffer.ReadLONG (buf, offset+VALUES_OFF_OFFSET));
			}
		catch (NullPointerException e)
			{
			String err = "Null pointer exception parsing column values from column filter parameters";
			TWGRas.error(2L, err, e);
			throw new TWGDbParameterException(err, e);
			}
	}

	/**
	 * Creates a copy of this TWGDbColumnFilter suitable for use as filter information
	 * 
	 * @param	loc		the locale indicating the language in which to provide
	 *					defaults, such as display text, if needed
	 **/
	protected TWGDbColumnFilter createFilterInfo(Locale loc) throws TWGDbException
	{
		TWGDbLongColumnFilter infoFilter = new TWGDbLongColumnFilter(this);
		infoFilter.values = this.values;
		infoFilter.setFilterInfo(loc);
		
		return infoFilter;
	}



	/** Add a <code>columnValue</code> to <code>values</code>.
	 * this add function will throw an exception if the number of values of a filter with
	 * < or > or <= or >= is more than 1.
	 * @param column_value value to add
	 * @exception throw out an exception if the number of values for < or > or <= or >= is greater than 1
	 * @see #checkNumberOfValues()
	 */
	public void addColumnValue(long column_value) throws TWGDbException
	{
		// The value is appended before the check, so a rejected value stays in the array after the
		// exception.
		values.appendValue(column_value);
		checkNumberOfValues();
	}

	/**
	 * Get the number of values in the filter.
	 */
	public int getValueSize ()
	{
		return values.getLength();
	}
	
	/**
	 * Get the value stored in values at index column_index
	 * @param column_index index
	 * @return value of array for the index
	 */
	public long getValueAt (int column_index)
	{
		return values.getValueAt(column_index);
	}

	/**
	 * Returns the array containing all the long values set for this
	 * filter.
	 */
	public long[] getValues()
	{
		return values.getValue();
	}

	/**
	 * Returns a vector containing all the long values set for this
	 * filter as Object, formatted as dates for date and datetime columns.
	 */
	public Vector getValuesAsObject()
	{
		Vector tempVector = new Vector();
		int columnType = 0;

	    // If the lookup fails, database stays null, and a date or datetime column then throws
	    // NullPointerException in the loop.
	    if(database == null)
	    {
	        try {
					database = TWGDatabase.getDatabase("TWGSERVER");
			  } catch(TWGDbException tdbx) {
     		      System.out.println("Could not access database: " + tdbx);
	        }
		  }

		try{
 		 	  String tableTokenName = this.getTableName();
     		  String columnTokenName =  this.getColumnName();
     		  TWGDatabaseTable tableObject = TWGDatabaseTable.getTable(tableTokenName);
     		  // A failed table lookup sets columnType to 0, so every value comes back as a raw
     		  // Long.
     		  columnType = tableObject.getColumnType(columnTokenName);
     	 }catch(TWGDbException e){
				System.out.println(e.getMessage());
				e.printStackTrace();
				columnType = 0;
     	 }

		for(int i=0; i<values.getLength(); i++)
		{
			// Each value is read as milliseconds since the epoch. For example, 0 becomes
			// 1970-01-01 GMT.
			Date tempDate = new Date(values.getValueAt(i));
			switch(columnType){
				// 91 and 101 are the column-type codes treated here as date and datetime. Any
				// other code prints a message for every value.
				case 91: // date column
		  			String dateString = TWGDbDates.toGMTDateString(tempDate);
		            tempVector.addElement(database.formatDateValue(dateString));
		            break;
				case 101: // datetime column
		  			String dateString2 = TWGDbDates.toGMTDatetimeString(tempDate);
		            tempVector.addElement(database.formatDatetimeValue(dateString2));
		            break;
		        default:
		            System.out.println("The column type incorrect!!!");
		            tempVector.addElement(new Long(values.getValueAt(i)));
		            break;
			}
		}
		return tempVector;
	}

	/* abstract method implementation *****************************************************/

	/**
	 * Get the dataValueType
	 */
	public int getDataValueType()
	{
		return values.getDataValueType();
	}

	/**
	 * Check the number of values if the operator is one of < or <= or > or >=.
	 * These operators allow only one value.
	 * @exception	TWGDbException	thrown when one of these operators has
	 *								more than one value
	 */
	private void checkNumberOfValues() throws TWGDbException
	{
		// check the number of values if op require only one values
		String tempOperatorType = getOperator();
		if ((tempOperatorType.equals("<") 
			|| tempOperatorType.equals(">")
			|| tempOperatorType.equals("<=")
			|| tempOperatorType.equals(">="))
			&& values.getLength() > 1)
			throw new TWGDbException("multiple values with '>' or '<' perator");
	}


	/** Sets the byte[] routing information for a persistent or user session filter,
		using the currently defined parameters.
		@param	buf		the array in which to return the data
		@param	offset	the offset into the data of the buffer
		@return			the offset following the last data element added
		@throw TWGDbException	on error
	 **/
	public int setIntelByteBufferParms(byte[] buf, int offset) throws TWGDbException
	{
		// Long data type
		IntelByteBuffer.WriteLONG(buf, getDataValueType(), offset + DATA_TYPE_OFFSET);
		
		// update the running offset for the next data stored, after our header and our super's
		int next_offset = super.setIntelByteBufferParms (buf, offset + HEADER_SIZE);
		
		// store the offset of the values in the header
		IntelByteBuffer.WriteLONG(buf, next_offset, offset + VALUES_OFF_OFFSET);

		// write the values
		next_offset = values.writeDataValue(buf, next_offset);
		
		return next_offset;
	}


	/** Gets the IntelByteBuffer size of this filter, in bytes,
		without user-specified parameters.
	 **/
	protected int getIntelByteBufferSize()
	{
		int offset = HEADER_SIZE; // 4 bytes for type, 4 bytes for values offset
		offset += values.writeDataValueLength();
		offset += super.getIntelByteBufferSize();
		
		return offset;
	}


	// Debugging methods **********************************************/

	public String toString ()
	{
		String out = null;

		out = super.toString() +
			"  \tvalues:            " + getValuesAsObject();

		return out;
	}

}
