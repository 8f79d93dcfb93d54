package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/**
 * This is the superclass for all column filters
 * <p>
 * A column filter defines the parameters need to do a comparison
 * operation.  These parameters include the column name, the operator,
 * and the column value assumed by the underlying table column type.
 * Note that it is possible to compare column values that assume different
 * data types.
 */

public abstract class TWGDbColumnFilter implements Serializable
{
	/**
	 * Each filter holds a table name, a column name and an operator; the display names, column
	 * type and GTLT flag stay at their defaults until setFilterInfo runs.
	 */
	private String table;
	private String column;
	private String operatorType;
	private int columnType = 0;
	private String tableDisplayName;
	private String columnDisplayName;
	private boolean allowsGTLT = false;
	
	// Offsets to data defined for the TWGDbColumnFilter
	private static final int TABLE_NAME_OFF_OFFSET  = 0;
	/**
	 * Serialized header layout: three 4-byte offsets at +0, +4 and +8, one each for table, column
	 * and operator, so HEADER_SIZE is 12 and the strings follow it.
	 */
	private static final int COLUMN_NAME_OFF_OFFSET = 4;
	private static final int OPERATOR_OFF_OFFSET    = 8;
	private static final int HEADER_SIZE            = 12;


	private static Vector standardOperators = new Vector();
	private static Vector GTLTOperators = new Vector();
	
	// Initialize the possible column operators
	static
	{
			// Only the operator tokens are used here, and those do not depend on locale, so the
			// default locale is fine; the localized text is ignored.
			TWGDbColumnOperators columnOps = new TWGDbColumnOperators(Locale.getDefault());
			standardOperators = columnOps.getStandardOperators();
			GTLTOperators = columnOps.getGTLTOperators();
	}
	

    static final long serialVersionUID = 130358645362549128L;
	/** 
	 * Constructor - this class is abstract; a particular column filter
	 * subclass must be created instead.
	 * <p>
	 * 
     * @param columnFullName fully qualified column name consisting of the tablename and column name,
     * i.e. Node.os
     * @param operatortype
	 * @exception TWGDbException if the name has no '.' or the operator is invalid
	 */
	public TWGDbColumnFilter (String columnFullName, String operatortype)
	                        throws TWGDbException
	{
		// Splits at the first '.', so "Node.os.x" gives table "Node" and column "os.x"; a name
		// with no dot is rejected.
		int index = columnFullName.indexOf(".");
		if (index == -1)
		{
			String err = "Format of columnFullName is: 'column_token_name.column_token_name'"; 
			throw new TWGDbException(err);
		}
		this.table  = columnFullName.substring(0, index);
		this.column = columnFullName.substring(index + 1 );		
	
		// Verify that the operator is valid.
		if (!checkOperator(operatortype))
		{
			throw new TWGDbException("Invalid operator: " + operatortype);
		}
		this.operatorType = operatortype;
		// The operator is checked before it is trimmed, so " =" fails checkOperator even though
		// the stored value would have been "=".
		operatorType = operatorType.trim();
	
	}
	

	/** 
	 * Constructor - this class is abstract; a particular column filter
	 * subclass must be created instead.
	 * <p>
	 * 
     * @param tablename name of the database table which contains the column 
     * @param columnname name of the column in the table
     * @param operatortype
	 * @exception TWGDbException if the operator is invalid
	 */
	public TWGDbColumnFilter (String tablename, String columnname, String operatortype)
                                   throws TWGDbException
    {
		// Builds "table.column" and goes through the one-argument form, so a table name containing
		// '.' is split at that dot instead.
		this(tablename + "." + columnname, operatortype);
  	}

 	/**
 	 * Copy Constructor
 	 * 
 	 * @param copyColFilter The ColumnFilter object being copied
 	 */
 	public TWGDbColumnFilter(TWGDbColumnFilter copyColFilter)
	{
		// The column type is copied along with the names, display names and GTLT flag.
		this.table               = copyColFilter.table;
		this.column              = copyColFilter.column;
		this.operatorType        = copyColFilter.operatorType;
		this.columnType          = copyColFilter.columnType;
		this.tableDisplayName    = copyColFilter.tableDisplayName;
		this.columnDisplayName   = copyColFilter.columnDisplayName;
		this.allowsGTLT          = copyColFilter.allowsGTLT;
 	}


     /**
      * Constructor used by the factory method to create a column filter from
      * a byte buffer.
      * <p>
      * This method parses the byte buffer and initializes the object.
      * 
      * @param buf An IWCI byte buffer that contains all the column filter
      * parameters
      * @param offset the offset into the byte buffer
      * @param version the buffer format version
      * @exception TWGDbParameterException If a parameter is missing or invalid.
      */
    protected TWGDbColumnFilter (byte[] buf, int offset, String version)
                                 throws TWGDbException 
    {
		try 
		{
 			int offset_to_string;

 			// Each header slot holds an offset into buf, not into the filter record, and the
 			// string is read from that offset.
 			offset_to_string = IntelByteBuffer.ReadLONG(buf, offset + TABLE_NAME_OFF_OFFSET); // Table name
 			this.table = IntelByteBuffer.ReadCompUnicode(buf, offset_to_string);
 			offset_to_string = IntelByteBuffer.ReadLONG(buf, offset + COLUMN_NAME_OFF_OFFSET); // Column name
 			this.column = IntelByteBuffer.ReadCompUnicode(buf, offset_to_string);
			
 			offset_to_string = IntelByteBuffer.ReadLONG(buf, offset + OPERATOR_OFF_OFFSET);    // Operator
 			// Unlike the public constructors, the operator read from the buffer is not checked
 			// against the known operators.
 			this.operatorType = IntelByteBuffer.ReadCompUnicode(buf, offset_to_string);
 		
		 }
		 catch (NullPointerException npe)
		 {
		 	// Only a NullPointerException, such as one from a null buf, is turned into a parameter
		 	// exception; index errors from a short buffer pass through unchanged.
		 	String errmsg = "Null pointer exception parsing column filter parameters";
		 	TWGRas.error(2L, errmsg, npe );
			throw (new TWGDbParameterException (errmsg, npe));
		 } // end try - catch


  	}

   /** 
    * Factory method for creating specific column filter objects.
    * 
    * The particular column filter is determined by the data type in the 
    * first 4 bytes of the buffer.  The table column value assumes the data type
    * of the TWGDbColumnFilter.
    * 
    * @param buf format parameters for a particular TWGDbColumnFilter
    * @param offset the offset into the parameter buffer
    * @param version the version of the parameter buffer
    * @return an TWGDbColumnFilter object.
    * @exception TWGDbException if the data type is unsupported or parsing fails
    */
   public static TWGDbColumnFilter create (byte[] buf, int offset, String version)
   							  throws TWGDbException
   {
   		// The first 4 bytes at offset, a little-endian long, choose the subclass; the same bytes
   		// also hold the table-name offset slot read by the constructor.
   		int data_type = IntelByteBuffer.ReadLONG(buf, offset);
   		TWGDbColumnFilter obj;
   		
		// Only these six type codes are accepted; any other value is logged and rejected.
		switch (data_type)
		{
			case 1:
				obj = new TWGDbStringColumnFilter(buf, offset, version);
				break;
			case 7:
				obj = new TWGDbShortColumnFilter(buf, offset, version);
				break;
			case 5:
				obj = new TWGDbIntegerColumnFilter(buf, offset, version);
				break;
			case 3:
				obj = new TWGDbLongColumnFilter(buf, offset, version);
				break;
			case 16:
				obj = new TWGDbFloatColumnFilter(buf, offset, version);
				break;
			case 14:
				obj = new TWGDbDoubleColumnFilter(buf, offset, version);
				break;
			default:
			{
				String errmsg;
				errmsg = "TWGDbColumnFilter.constructor: Unsupported data type = " + data_type;
	            TWGRas.error(2L, errmsg);
	            throw (new TWGDbException (errmsg));
	        }
        }
        
   		return obj;
   }


	/** 
	 * Used to create filters based on passed column name, values, and operator
	 * type.
	 * <p>
	 * 
     * @param loc Locale information
	 * @exception TWGDbException
	 */
	protected abstract TWGDbColumnFilter createFilterInfo(Locale loc)
			           					                  throws TWGDbException;

	
	/**
	 * Retrieve the size of the array used by the particular ColumnFilter to 
	 * hold the comparison values.
	 * 
	 * @return an int representing the size of the value array
	 */
	public abstract int getValueSize();

	/**
	 * Returns the operator to be used in the comparison.
	 * <p>
	 * 
	 * @return the operator that is used in the filter comparison query.
	 */
	public String getOperator()
	{
		return operatorType;
	}
	
	/**
	 * Set the operator to be used for the ColumnFilter comparison
	 * 
	 * @param op an operator define in TWGDBColumnOperators
	 * @exception TWGDbException
	 */
	public void setOperator(String op) throws TWGDbException
	{
		
		// Stores op exactly as passed, with no trimming, unlike the string constructor.
		if (!checkOperator(op))
		{
			throw new TWGDbException("Invalid operator: " + op);
		}
		this.operatorType = op;
	}
	
	
	/**
	 * Returns the fully qualified column name, i.e. "Node.os"
	 * <p>
	 * 
	 * @return the columnFullName
	 */
	public String getColumnFullName()
	{
		return table + '.' + column;
	}
	 
	/**
	 * Returns the name of the table
	 * <p>
	 * 
	 * @return the table
	 */
	public String getTableName()
	{
		return table;
	}

	/**
	 * Returns the table displayName
	 * <p>
	 * 
	 * @return the table display name
	 */
	public String getTableDisplayName()
	{
		return tableDisplayName;
	}

	/**
	 * Sets the display names, column type, and column greater than/less than
	 * flag instance variables.
	 * <p>
	 * 
     * @param loc The locale to use for this lookup
     * @exception TWGDbException cannot find the table or the column in the table
	 */
	protected void setFilterInfo(Locale loc)
	                      throws TWGDbException
   {
		// Must run before the display names, column type or allowsGTLT are read, or they keep
		// their null, 0 or false defaults.
		TWGDatabaseTable tb = TWGDatabaseTable.getTable(this.table);

		this.tableDisplayName = tb.getDisplayName(loc);
	    this.columnDisplayName = tb.getDisplayColumnName(this.column, loc);
	    TWGDbColumn col = tb.getColumn(this.column);
    	this.columnType = col.getColumnType();
		this.allowsGTLT = col.allowsGTLT();

	}
 
	/** 
	 * Returns whether or not the column allows GTLT as an operator
	 * <p>
	 * 
	 * @return the allowsGTLT
	 */
	public boolean allowsGTLT()
	{
		return allowsGTLT;
	}
	/**
	 * Returns the columnType
	 * <p>
	 * 
	 * @return the columnType
	 */
	public int getColumnType()
	{
		return columnType;
	}
	
	/**
	 * Get the column RAS name
	 * <p>
	 * 
	 * @return column
	 */
	public String getColumnName()
	{
		return column;
	}

	public String getColumnDisplayName()
	{
		return columnDisplayName;
	}

	/**
	 * Returns a vector containing the comparison values defined for the 
	 * ColumnFilter as java.lang.Objects.
	 * 
	 * @return a Vector filled with the comparison column values.
	 */
	public abstract Vector getValuesAsObject();

	/**
	 * Returns an identifier based on the JavaType that extends Object.
	 * 
	 * @return an identifier based on the JavaType (Integer, Short, Long, etc.).
	 */
	public abstract int getDataValueType();
	
	/**
	 * Verify that the table and column exist 
	 * <p>
	 *
	 * @return  boolean True - the column name is OK
	 *                  False- the column name is not OK
	 */
	protected boolean verify()
	{
		// Returns true only when both the table and the column resolve; a table lookup failure
		// returns false at once.
		boolean verify=false;
		TWGDatabaseTable table;

		// Get a pointer to the table object.
		try {
			table = TWGDatabaseTable.getTable(this.table);
			verify=true;
		}
		catch (TWGDbException e) {
			return verify;
		}

		// Get a pointer to the column object.
		try {
			table.getColumn(this.column);
		}
		catch (TWGDbException e) {
			verify = false;
		}
		return verify;
	}
	
    /**
	 * Verify the operator type is valid 
 	 * 
 	 * @param 	op operator to verify
	 * @return  True - the operator is OK, False - the operator is not OK
	 */
	protected boolean checkOperator(String op)
	{
		boolean verify=false;
		
		// Accepts only the exact tokens =, !=, >, >=, < and <=; the match is case-sensitive and
		// whitespace counts.
		if ((standardOperators.contains(op)) ||
			(GTLTOperators.contains(op)) )
				verify = true;
		return verify;
	}

   /** 
    * This method is responsible for setting the TWGDbColumnFilter specific 
    * parameters in the byte buffer for IAM.  An IAM specified format is used for
    * the buffer.
    * <p>
    * 
    * @param buf the byte Buffer
    * @param offset the offset into the byte buffer
    * @return the offset after the current set of parameters.
    * @exception TWGDbException if a parsing error occurs
    */	
    public int setIntelByteBufferParms (byte[] buf, int offset)
    							   throws TWGDbException
	{

		int next_offset = 0; 

		// Strings are written after the 12-byte header; each header slot gets the position where
		// its string starts.
		next_offset = offset + HEADER_SIZE;
		
		// The WriteLONG argument order (buf, value, position) stores the string's start offset
		// into the header slot.
		IntelByteBuffer.WriteLONG (buf, next_offset, offset + TABLE_NAME_OFF_OFFSET);
		next_offset = IntelByteBuffer.WriteCompUnicode(buf, table, next_offset);

		IntelByteBuffer.WriteLONG (buf, next_offset, offset + COLUMN_NAME_OFF_OFFSET);
		next_offset = IntelByteBuffer.WriteCompUnicode(buf, column, next_offset);
		
		IntelByteBuffer.WriteLONG (buf, next_offset, offset + OPERATOR_OFF_OFFSET);
		// Returns the end of the operator string, so callers can place the next record there.
		next_offset = IntelByteBuffer.WriteCompUnicode(buf, operatorType, next_offset);
		
		return next_offset;
	}
	
	/**
	* Return the space needed by all parameters in an intelByteBuffer
	* 
	* @return the length
	*/
	protected int getIntelByteBufferSize()
	{
		// Must match what setIntelByteBufferParms writes: 12 header bytes plus the three encoded
		// strings.
		int offset = 0;
		offset += HEADER_SIZE; 
		offset += IntelByteBuffer.GetCompUnicodeLength(table);
		offset += IntelByteBuffer.GetCompUnicodeLength(column);
		offset += IntelByteBuffer.GetCompUnicodeLength(operatorType);
		return offset;
	}
	
	public String toString()
	{
		String out = null;
		
		out = " TWGDbColumnFilter Object: \n" +

		 	  " \tColumn full Name:    " + table + '.' + column  + "\n" +
		 	  " \tOperator:            " + operatorType          + "\n" ;
		 	  
		out += " \tTable Column Type    " + columnType           + "\n" +
               " \tTable Display Name:  " + tableDisplayName     + "\n" +
		 	   " \tColumn Display Name: " + columnDisplayName    + "\n" +
		 	   " \tAllows GT, LT        " + allowsGTLT           + "\n" ;
		return out;
	}
	                     
}
