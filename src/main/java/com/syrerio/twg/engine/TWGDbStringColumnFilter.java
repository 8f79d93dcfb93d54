package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGCharacterEncoding;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/*
	Instance of this class represents the following structure in Intel-ByteBuffer

	STRUCT {
		LONG data_type;		Data type of values
		LONG values_off;	Offset to values structure
		TWGDbColumnFilter data
		values
	} [Variable Sized];
 */


/**
	This class is used to filter data based on it's column name table
	name and operator name using string values.
*/


public class TWGDbStringColumnFilter extends TWGDbColumnFilter implements Serializable{

	private TWGStringArray values;
	/**
	 * Set only by createFilterInfo and null on any other instance. getDisplayValues and
	 * getDisplayValueAt need a filter produced there.
	 */
	private TWGStringArray displayValues;
	static final long serialVersionUID = 4962616743413587406L;

	private static final int DATA_TYPE_OFFSET = 0;
	private static final int VALUES_OFF_OFFSET = 4;
	/**
	 * The data type and values offset come before the base filter data, which therefore starts 8
	 * bytes into the structure.
	 */
	private static final int HEADER_SIZE = 8;


	/**
		Class constructor for an instance of TWGDbStringColumnFilter
		@param columnFullName the fully qualified column name. 
		@param operation the SQL operator used; i.e., "<", ">", "like", "", "=", etc.
		@throws TWGDbException if error occurs
		@see TWGStringArray
	 */
	public TWGDbStringColumnFilter (String columnFullName, String operation)
		throws TWGDbException {
		super (columnFullName, operation);
		values = new TWGStringArray();
	}


	/**
		Class constructor for an instance of TWGDbStringColumnFilter
		@param tableName the name of the database table on which the field is located.
		@param columnName the name of the field in the table.
		@param operation the SQL operator used; i.e., "<", ">", "like", "", "=", etc.
		@throws TWGDbException if error occurs
		@see TWGStringArray
	 */
	public TWGDbStringColumnFilter (String tableName, String columnName, String operation)
		throws TWGDbException {
                this ((new StringBuffer()).append(tableName).append(".")
                    .append(columnName).toString(), operation);
	}


	/**
		Class contructor with TWGStringArray value passed in.
		@param columnFullName the fully qualified column name. 
		@param operation the SQL operator used; i.e., "<", ">", "like", "", "=", etc.
		@param column_values an array of column values.
		@throws TWGDbException if error occurs
		@see TWGStringArray
	 */
	public TWGDbStringColumnFilter (String columnFullName, String operation, String [] column_values)
		throws TWGDbException {

		super(columnFullName, operation);

		// Every value is checked before any is stored. A null array fails with
		// NullPointerException on its length.
		for (int i = 0; i < column_values.length; i++)
			if (column_values[i]== null)
				throw new TWGDbException ("column value is null");

		values = new TWGStringArray (column_values);
		// Runs after the values are stored: range operators accept at most one value.
		checkNumberOfValues();
	}


	/**
		Class contructor with TWGStringArray value passed in.
		@param tableName the database table nameof which the filter is created.
		@param columnName the column name
		@param operation the SQL operator used; i.e., "<", ">", "like", "", "=", etc.
		@param column_values an array of column values
		@throws TWGDbException if error occurs
		@see TWGStringArray
	 */
	public TWGDbStringColumnFilter (String tableName, String columnName, String operation, String [] column_values)
		throws TWGDbException {
          this ((new StringBuffer()).append(tableName).append(".")
              .append(columnName).toString(), operation, column_values);
	}


	/** 
		Copy constructor
		@param copyColFilter instance of TWGDbStringColumnFilter.
	*/
	public TWGDbStringColumnFilter (TWGDbStringColumnFilter copyColFilter) {
		super (copyColFilter);
		// displayValues is not copied and starts null.
		values = new TWGStringArray (copyColFilter.getValues());
	}


	/**
		Creates the column filter from the data packet structure received.
		@param data packet that holds the data in LONG-Intel format.
		@param offset offset of the filter structure in the packet
		@param version version of the transmission data

	 */
	protected TWGDbStringColumnFilter (byte[] data, int offset, String version)
		throws TWGDbException {
		// The base class reads its part 8 bytes in, after this class's own two LONGs.
		super (data, offset + HEADER_SIZE, version);

		try {

			// The values offset read at offset+4 is a position in the whole packet, not relative
			// to offset.
			values = new TWGStringArray ();

			/* Get the data value vector.  This vector returns one or more vectors
			containing all data values in the proper places */

			values.readDataValue (data, IntelByteBuffer.ReadLONG (data, offset + VALUES_OFF_OFFSET));

		} catch (java.lang.NullPointerException e) {
			String err = "Null pointer exception parsing column values from column filter parameters";
			TWGRas.error (2L, err, e);
			throw new TWGDbParameterException (err, e);
		}

	}

	/**
		Create an instance of TWGDbColumnFilter that contains informational data
		about the column filter
		@param loc the locale to use for the information
		@return an instance of TWGDbColumnFilter containing the info
		@throws TWGDbException if an error occurs
	 */
	protected TWGDbColumnFilter createFilterInfo (java.util.Locale loc)
		throws TWGDbException {

		// The copy has its own copy of this filter's values; its displayValues is set below.
		TWGDbStringColumnFilter infoFilter = new TWGDbStringColumnFilter (this);

		TWGDatabaseTable tb = TWGDatabaseTable.getTable(getTableName());

		/* Are the values maps to other values */
		if (tb.isMappedColumn(getColumnName())) {
			// Mapped columns get a display string looked up for each stored value in the given
			// locale. Unmapped columns show the raw values.
			infoFilter.displayValues = new TWGStringArray (tb.getDisplayValues(getColumnName(), 
																								getValues(), loc));
		} else {
			/* Same values of the info filter */
			infoFilter.displayValues = values;
		}


		infoFilter.setFilterInfo (loc);
		return (TWGDbColumnFilter)infoFilter;
	}

	/**
		Method to add a column value to the TWGDbStringColumnFilter
		@param column_value a column value. If the column value is null
		an exception is thrown.
		@throws TWGDbException if column value is null
	*/
	public void addColumnValue (String column_value) throws TWGDbException {
		if (column_value == null)
			throw new TWGDbException ("column value is null");

		values.appendValue (column_value);
		checkNumberOfValues();
	}

	/**
		Method to obtain the number of data values stored in the
		TWGDbStringColumnFilter
		@return the number of data values in the TWGDbStringColumnFilter
	*/

	public int getValueSize () {
		return values.getLength ();
	}

	/**
		Method to get the value from the TWGDbStringColumnFilter at the 
		specified column index.
		@param column_index the column number from which to get the value
		@return the value retrieved
	*/

	public String getValueAt (int column_index) {
		return values.getValueAt (column_index);
	}

	/**
		Method to get the values fromthe TWGDbStringColumnFilter.
		@return the values from the TWGDbStringColumnFilter
	*/

	public String[] getValues () {
		return values.getValue ();
	}

	/**
		Method to get the display values from the TWGDbStringColumnFilter.
		These values may be different from the database 'values' returned by
		getValues().
		@return an array of display values
	 */
	public String[] getDisplayValues () {
		return displayValues.getValue ();
	}

	/**
		Method to get the display value from the 
		TWGDbStringColumnFilter at the specified column index.
		@param index index of column to return the display value of.
		@return the display value for the specified column index
	 */
	public String getDisplayValueAt (int index) {
		return displayValues.getValueAt(index);
	}

	/**
		Method to get the values as quoted SQL string literals, with
		embedded single quotes doubled.
		@return this column filter's values
	*/

	public java.util.Vector getValuesAsObject () {

		TWGRas.entry (2L, "TWGDbStringColumnFilter:getValuesAsObjectTWGDatabase - Entry");
		java.util.Vector tempVector = new java.util.Vector();

		int idx = 0, fromIdx = 0, tempOffset = 0;

		for (int i =0; i<values.getLength(); i++) {
			String tempValue = values.getValueAt(i);
			String tempUnEncodedValue = tempValue;

			// Conversion happens before quoting, so quotes produced by the conversion are doubled
			// too.
			if (TWGDatabase.allowConvertingToTWGEncoding && 
					TWGCharacterEncoding.needsToBeEncoded(tempUnEncodedValue))
			{

				tempValue = TWGDatabase.getConvertedStatement(tempUnEncodedValue);
				TWGRas.debug (2L,"TWGDbStringColumnFilter.getValuesAsObject - " 
					+ "call getConvertedStatement before encode: " + tempUnEncodedValue 
					+ " after encode: " + tempValue);
			}

			StringBuffer tempBuffer = new StringBuffer(tempValue);

			// idx starts at 0 so the search runs at least once. It scans the unmodified tempValue,
			// and tempOffset shifts each insert by the quotes already added. For example, O'Brien
			// becomes O''Brien.
			while (idx != -1) {

				idx = tempValue.indexOf("'", fromIdx);

				if (idx != -1) {
					tempBuffer.insert(idx+tempOffset, "'");
					tempOffset++;
					fromIdx = idx+1;
				}
			}

			// Each value is wrapped as two spaces, a quote, the escaped text, a quote and a space.
			// For example, O'Brien yields "  'O''Brien' ".
			tempValue =  new StringBuffer().append("  '").append(tempBuffer.toString()).append("' ").toString();
			tempVector.addElement((Object)new String(tempValue));
			// The counters are declared outside the loop, so they are reset per value. Otherwise
			// idx stays -1 and the next value is never scanned.
			idx=0;
			fromIdx = 0;
			tempOffset = 0;

		}

		TWGRas.exit (2L, "TWGDbStringColumnFilter:getValuesAsObjectTWGDatabase - Exit");
		return tempVector;
	}



	/**
		Method to get the data value type of the TWGDbStringColumnFilter values.
		@return the data type value.
	*/

	public int getDataValueType () {
		return (values.getDataValueType ());
	}

	/**
		Method to check the number of values in the TWGDbStringColumnFilter.  If 
		the column filter has more the 1 value and an operator type of '>', '<',
		'>=' or '<=' then the method throws an error.
        */

	private void checkNumberOfValues () throws TWGDbException {

		String tempOperatorType = getOperator ();
		// Range operators compare against a single bound, so more than one value is rejected. "=",
		// "like" and others accept any count.
		if ((tempOperatorType.equals (">") || tempOperatorType.equals ("<") ||
				 tempOperatorType.equals ("<=") || tempOperatorType.equals (">=")) && 
				values.getLength () > 1) {
			throw new TWGDbException ("multiple values with \'>\' or \'<\' perator");
		}
	}


	/**
		sets the data string column filter info into the structure
		@param data packet that holds the data in LONG-INTEL format.
		@param offset offset of the filter structure in the packet
		@return offset of next free place in data packet
		@throws TWGDbException
	 */

	public int setIntelByteBufferParms(byte[] data, int offset)
		throws TWGDbException {


		// Write order follows the layout: the type goes at +0 and the base filter data from +8.
		// The values offset at +4 is filled once the end of the base data is known.
		IntelByteBuffer.WriteLONG(data,getDataValueType(),offset + DATA_TYPE_OFFSET);
		/* Fill in the table, column, and operator data */
		int next_offset = super.setIntelByteBufferParms (data, offset + HEADER_SIZE);
		/* Fill in the offset to values */
		IntelByteBuffer.WriteLONG (data, next_offset, offset + VALUES_OFF_OFFSET);

		/* Fill in the value data */
		next_offset = values.writeDataValue (data, next_offset); 

		// Returns the first free byte after the values, for the next structure in the packet.
		return (next_offset);
	}

	/**
		Method to compute the number of bytes needed for this class if 
		it were writen to Intel LONG buffer form.
		@return the number of bytes needed 
	 */
	protected int getIntelByteBufferSize() {

		// Must stay in step with setIntelByteBufferParms: 8 header bytes, the value data and the
		// base filter data.
		int offset = HEADER_SIZE;
		offset += values.writeDataValueLength(); 
		offset += super.getIntelByteBufferSize();
		return offset;
	}


	/** Prints out a representation of the column filter */
	public String toString() {

		String out = null;
		// getValuesAsObject logs entry and exit, so each toString call adds trace entries and
		// shows the values in quoted form.
		out = new StringBuffer().append(super.toString())
			.append("  \tvalues:            ").append(getValuesAsObject()).toString();

		if (displayValues != null) {
			out = new StringBuffer().append(out).append("  \tDisplay Values:            ")
							.append(displayValues.toString()).toString();
		}

		return out;


	}

}
