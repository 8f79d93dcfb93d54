package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGDoubleArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class defines a filter of values in a TWGCommand database table column.
 * 
 * This is a subclass of TWGDbColumnFilter and it inherits most properties and
 * methods from the parent class.
 */

public class TWGDbDoubleColumnFilter extends TWGDbColumnFilter implements
		Serializable {

	/**
	 * A column filter holding one or more double comparison values; it can be streamed to and from
	 * an Intel byte buffer.
	 */
	private TWGDoubleArray values;

	static final long serialVersionUID = 7524893358481987950L;

	// Values used in referencing the standard byte buffer
	// data. This is the coordinated offset block at the
	// beginning of the data stream.
	private static final int DATA_TYPE_OFFSET = 0;
	/**
	 * Header layout: a 4-byte data type at offset 0, then a 4-byte offset to the values at 4, 8
	 * bytes in all, followed by the parent's parameters.
	 */
	private static final int VALUES_OFF_OFFSET = 4;
	private static final int HEADER_SIZE = 8;

	/**
	 * Creates a new instance of the TWGDbDoubleColumnFilter class.
	 * 
	 * @param columnFullName
	 *            Name of the column to filter
	 * @param operation
	 *            Operator/comparison(e.g. <, <=, ==, >, >=, !=) value
	 * @exception TWGDbException
	 *                if Invalid exception type
	 */
	public TWGDbDoubleColumnFilter(String columnFullName, String operation)
			throws TWGDbException {
		super(columnFullName, operation);
		this.values = new TWGDoubleArray();
	}

	/**
	 * Creates a new instance of the TWGDbDoubleColumnFilter class.
	 * 
	 * @param tableName
	 *            Name of the table to filter
	 * @param columnName
	 *            Name of the column to filter
	 * @param operation
	 *            Operator value, such as <, <=, ==, >, >=, !=
	 * @exception TWGDbException
	 *                if Invalid exception type
	 */
	public TWGDbDoubleColumnFilter(String tableName, String columnName,
			String operation) throws TWGDbException {
		this(tableName + "." + columnName, operation); //$NON-NLS-2$//$NON-NLS-1$
	}

	/**
	 * Creates a new instance of the TWGDbDoubleColumnFilter class.
	 * 
	 * @param columnFullName
	 *            Name of the column to filter
	 * @param operation
	 *            Operator/comparison(e.g. <, <=, ==, >, >=, !=) value
	 * @param column_values
	 *            Values
	 * @exception TWGDbException
	 *                if Invalid exception type
	 */
	public TWGDbDoubleColumnFilter(String columnFullName, String operation,
			double[] column_values) throws TWGDbException {
		super(columnFullName, operation);
		this.values = new TWGDoubleArray(column_values);
		// Checked after the values are set, so that a range operator given several values is
		// rejected at construction.
		checkNumberOfValues();
	}

	/**
	 * Creates a new instance of the TWGDbDoubleColumnFilter class.
	 * 
	 * @param tableName
	 *            Name of the table to filter
	 * @param columnName
	 *            Name of the column to filter
	 * @param operation
	 *            Operator value, such as <, <=, ==, >, >=, !=
	 * @param columnValues
	 *            An array of numeric values
	 * @exception TWGDbException
	 *                if Invalid exception type
	 */
	public TWGDbDoubleColumnFilter(String tableName, String columnName,
			String operation, double[] columnValues) throws TWGDbException {
		this(tableName + "." + columnName, operation, columnValues); //$NON-NLS-2$//$NON-NLS-1$
	}

	/**
	 * Creates a new instance of the TWGDbDoubleColumnFilter class as a copy of
	 * an input filter column.
	 */
	public TWGDbDoubleColumnFilter(TWGDbDoubleColumnFilter copyColFilter) {
		super(copyColFilter);
		this.values = new TWGDoubleArray(copyColFilter.getValues());
	}

	/**
	 * Protected constructor that parses the filter from the standard
	 * transmission buffer
	 */
	protected TWGDbDoubleColumnFilter(byte[] buf, int offset, String version)
			throws TWGDbException {

		// First parse the header.. This will contain the offset
		// to our data value

		super(buf, offset + HEADER_SIZE, version);

		int index;

		try {

			this.values = new TWGDoubleArray();

			// The values offset read here is absolute within buf, as written by
			// setIntelByteBufferParms.
			index = IntelByteBuffer.ReadLONG(buf, offset + VALUES_OFF_OFFSET);

			this.values.readDataValue(buf, index);
		} catch (NullPointerException e) {
			String err = "Null pointer exception parsing column values from column filter parameters"; // $NON-NLS-1$
			TWGRas.error(2L, err, e);
			// A null or short buffer is turned into a parameter exception for callers.
			throw new TWGDbParameterException(err, e);
		}
	}

	/**
	 * Create a column filter value object that can be used for displaying the
	 * filter. The object is not serializable.
	 * 
	 * @return The filter information created, if the routine added any
	 */
	protected TWGDbColumnFilter createFilterInfo(Locale loc)
			throws TWGDbException {
		TWGDbDoubleColumnFilter infoFilter = new TWGDbDoubleColumnFilter(this);
		infoFilter.values = this.values;
		infoFilter.setFilterInfo(loc);
		return infoFilter;
	}

	/**
	 * Add a filter value to the column
	 * 
	 * @param column_value
	 *            Criterion value to add
	 * @exception TWGDbException
	 *                if Invalid exception type
	 */
	public void addColumnValue(double column_value) throws TWGDbException {
		this.values.appendValue(column_value);
		// Checked after appending, so the rejected value stays in the array when the exception is
		// thrown.
		checkNumberOfValues();
	}

	/**
	 * @return size of Values array
	 */
	public int getValueSize() {
		return this.values.getLength();
	}

	/**
	 * Return an element value
	 * 
	 * @return The value at the specified index
	 */
	public double getValueAt(int column_index) {
		return this.values.getValueAt(column_index);
	}

	/**
	 * @return Returns the values.
	 */
	public double[] getValues() {
		return this.values.getValue();
	}

	/**
	 * @return Returns the values as a Vector of objects.
	 */
	public Vector getValuesAsObject() {
		Vector tempVector = new Vector();
		for (int i = 0; i < this.values.getLength(); i++)
			tempVector.addElement(new Double(this.values.getValueAt(i)));

		return tempVector;
	}

	/**
	 * @see com.syrerio.twg.libs.DataValue#getDataValueType()
	 */
	public int getDataValueType() {
		return this.values.getDataValueType();
	}

	/**
	 * Sanity check that makes sure at most one value is being used when the
	 * operator is "<", ">", "<=" or ">=".
	 */
	private void checkNumberOfValues() throws TWGDbException {
		String tempOperatorType = getOperator();
		// Range comparisons take at most one value; "==" and "!=" may take several.
		if ((tempOperatorType.equals("<")
				|| tempOperatorType.equals(">")
				|| tempOperatorType
						.equals("<=") || tempOperatorType
				.equals(">="))
				&& this.values.getLength() > 1)
			throw new TWGDbException(
					"multiple values with '>' or '<' perator"); //$NON-NLS-1$
	}

	/**
	 * Returns size of the required Intel byte buffer to stream data to an
	 * external source.
	 * 
	 * @return Size of the Intel flavored byte buffer
	 */
	protected int getIntelByteBufferSize() {
		int offset = HEADER_SIZE;
		offset += this.values.writeDataValueLength();
		// Total size is the 8-byte header plus the values plus the parent's parameters.
		offset += super.getIntelByteBufferSize();
		return offset;
	}

	/**
	 * Writes the filter header, parameters and values into an Intel byte
	 * buffer.
	 * 
	 * @return The offset following the written data
	 */
	public int setIntelByteBufferParms(byte[] buf, int offset)
			throws TWGDbException {

		IntelByteBuffer.WriteLONG(buf, getDataValueType(), offset
				+ DATA_TYPE_OFFSET);

		// The parent writes just after the header; the values follow wherever the parent stops,
		// and that position goes in the header.
		int next_offset = super.setIntelByteBufferParms(buf, offset
				+ HEADER_SIZE);

		IntelByteBuffer.WriteLONG(buf, next_offset, offset
				+ VALUES_OFF_OFFSET);

		next_offset = this.values.writeDataValue(buf, next_offset);

		return next_offset;

	}

	/**
	 * Returns a string representation of this object
	 * 
	 * @return a string representation of this object
	 */
	public String toString() {
		String out = null;
		out = super.toString() + "  \tvalues:             " // $NON-NLS-2$
				+ getValuesAsObject();
		return out;
	}

}
