package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.Vector;

/**
 * TWGDbIntegerColumnFilter represents a filter that deals with a 32-bit integer columns.
 */

public class TWGDbIntegerColumnFilter extends TWGDbColumnFilter
{

	private TWGIntegerArray values;

	// Serial version number *****************************************************
	static final long serialVersionUID = 251059654232082467L;

	// Constants  *****************************************************************
	
	private static final int DATA_TYPE_OFFSET = 0;
	private static final int VALUES_OFF_OFFSET = 4;
	private static final int HEADER_SIZE = 8;


	/** Constructor for TWGDbIntegerColumnFilter. **/
	public TWGDbIntegerColumnFilter(String columnFullName, String operation) throws TWGDbException
	{
		super(columnFullName, operation);
		values = new TWGIntegerArray();
	}

	/**
	 * Constructor for TWGDbIntegerColumnFilter. (with table and column name)
	 * values has no value but can add value using addColumnValue()
	 * @see #addColumnValue
	 */
	public TWGDbIntegerColumnFilter(String tableName, String columnName, String operation) throws TWGDbException
	{
		this(tableName + "." + columnName, operation);
	}

	/** Constructor for TWGDbIntegerColumnFilter. **/
	public TWGDbIntegerColumnFilter(String columnFullName, String operation, int[] column_values) throws TWGDbException
	{
		super(columnFullName, operation);

		values = new TWGIntegerArray(column_values);
		// A range operator (<, >, <=, >=) given more than one value throws a TWGDbException after
		// the object is already partly built.
		checkNumberOfValues();
	}

	/**
	 * Constructor for TWGDbIntegerColumnFilter. (with table and column name)
	 * values are set in creation process.
	 * Can add more value using addColumnValue()
	 * @see #addColumnValue
	 */
	public TWGDbIntegerColumnFilter(String tableName, String columnName, String operation, int[] column_values) throws TWGDbException
	{
		this(tableName+"."+columnName, operation, column_values);
	}

	/**
	 * Class constructor
	 * <P>
	 * Creates a copy of the object passed
	 **/
	public TWGDbIntegerColumnFilter(TWGDbIntegerColumnFilter copyColFilter)
	{
		super(copyColFilter);

		values = new TWGIntegerArray(copyColFilter.getValues());
	}

	/**
	 Protected Constructor for TWGDbIntegerColumnFilter, from Intel formatted memory (or disk) strings.
	 */
	protected TWGDbIntegerColumnFilter (byte[] buf, int offset, String version) throws TWGDbException
	{
		// The superclass data starts after the 8-byte header. The values are read from the
		// absolute offset stored at offset+4.
		super(buf, offset+HEADER_SIZE, version);
		try
			{
			values = new TWGIntegerArray ();
			values.readDataValue (buf, IntelByteBuffer.ReadLONG (buf, offset+VALUES_OFF_OFFSET));
			}
		catch (NullPointerException e)
			{
			String err = "Null pointer exception parsing column values from column filter parameters";
			TWGRas.error(2L, err, e);
			throw new TWGDbParameterException(err, e);
			}
	}

	/** Add a <code>columnValue</code> to <code>values</code>.
	 * this add function will throw an exception if the number of values of a filter with
	 * < or > or <= or >= is more than 1.
	 * @param column_value value to add
	 * @exception throw out an exception if the number of values for < or > or <= or >= is greater than 1
	 * @see #checkNumberOfValues()
	 */
	public void addColumnValue(int column_value) throws TWGDbException
	{
		// The value is appended before the check, so a rejected value stays in the array after the
		// exception.
		values.appendValue(column_value);
		checkNumberOfValues();
	}
	
	/* abstract ***********************************************************************************/

	/**
	 * Creates a copy of this TWGDbColumnFilter suitable for use as filter information
	 * 
	 * @param	loc		the locale indicating the language in which to provide
	 *					defaults, such as display text, if needed
	 **/
	protected TWGDbColumnFilter createFilterInfo(Locale loc) throws TWGDbException
	{
		TWGDbIntegerColumnFilter infoFilter = new TWGDbIntegerColumnFilter(this);
		// The info filter shares this filter's values.
		infoFilter.values = this.values;
		infoFilter.setFilterInfo(loc);
		
		return infoFilter;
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
	public int getValueAt (int column_index)
	{
		return values.getValueAt(column_index);
	}

	/**
	 * Returns the array containing all the integer values set for this
	 * filter.
	 */
	public int[] getValues()
	{
		return values.getValue();
	}

	/**
	 * Returns a vector containing all the integer values set for this
	 * filter as Object.
	 */
	public Vector getValuesAsObject()
	{
		Vector tempVector = new Vector();
		for(int i=0; i<values.getLength(); i++)
		{
			tempVector.addElement(new Integer(values.getValueAt(i)));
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
			throw new TWGDbException("multiple values with '>' or '<' operator");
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
		// Integer data type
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
		// Must stay equal to what setIntelByteBufferParms writes, because callers size the buffer
		// from it.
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
