package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;

/**
 * This class represents an ODBC Column
 */
public class TWGDbQueryColumn implements Serializable {
	// hold ODBC parms
	private String realColumnName = ""; // database field name
	private String displayColumnName = ""; // default display name
	private int columnType = 0; // database column type
	/**
	 * Holds an Integer rather than an int; getColumnLength returns this object.
	 */
	private Integer columnLength = new Integer(0); // database column length
	private boolean filterColumn = true; //display to end-user?
	private boolean mappedColumn = false; // mapped to agents?
	private int columnId; // Column ordering
	private String tableTokenName = ""; // table token name
	private String columnTokenName = ""; // database column token name
	private String tableDisplayName = "display Name"; // table display name
	private String version = "1.0"; // TWGDbQueryColumn version

	// offset definitions for serialization
	private static final int HDRLEN_OFF = 0;
	private static final int COLUMN_ID = 4;
	private static final int COLUMN_TYPE = 8;
	private static final int COLUMN_LEN = 12;
	private static final int FILTER_COLUMN = 16;
	private static final int MAPPED_COLUMN = 18;
	private static final int TABLE_TOKEN_OFF =	20;
	private static final int COLUMN_TOKEN_OFF = 24;
	private static final int TBL_DISPLAYNAME_OFF = 28;
	private static final int REAL_COLNAME_OFF = 32; 
	private static final int COL_DISPLAYNAME_OFF = 36;
	private static final int VERSION_OFF = 40;
	private static final int HDRLEN = 44;
	
	static final long serialVersionUID = -773936611502435261L;

	/**
	 * DbColumn constructor
	 */
	public TWGDbQueryColumn(String realName, String displayColName, int colType,
			int colLength, String colTokenName) {
		this.realColumnName = realName;
		this.displayColumnName = displayColName;
		this.columnType = colType;
		this.columnLength = new Integer(colLength);
		this.columnTokenName = colTokenName;

		return;
	}

	/**
	 * DbColumn constructor
	 */
	public TWGDbQueryColumn(String realName, String displayColName, int colType,
			int colLength, String colTokenName, boolean filterColumn,
			boolean mappedColumn, int colIndex, String tableTokenName) {
		this(realName, displayColName, colType, colLength, colTokenName);

		this.setFilterColumn(filterColumn);
		this.setMappedColumn(mappedColumn);
		this.setColumnId(colIndex);
		this.setTableToken(tableTokenName);

		return;
	}

	/**
	 * Constructor, create a new instance of this object based on the contents of the
	 * input parameter
	 * 
	 * @param buf contains serialized data for this object
	 * @param offset start of this object's data in the buffer
	 * 
	 * @exception TWGDbException, error unserializing buffer
	 */

	public TWGDbQueryColumn(byte [] buf, int offset) throws TWGDbException
	{
		// initialize this objects parms based on the contents of the buffer
		initParmsByBuf(buf, offset);

  		return;
	}
	
	/**
	 * The Mapped status. If the column has json mapping for agents
	 * 
	 * @param boolean mapped
	 */
	public void setMappedColumn(boolean mapped) {
		this.mappedColumn = mapped;
	}

	/**
	 * The Mapped status. If the column has json mapping for agents
	 * 
	 * @return boolean mapped
	 */
	public boolean isMappedColumn() {
		return this.mappedColumn;
	}

	/**
	 * The Filter status. If the column should be displayed to the end-user
	 * 
	 * @param boolean filter
	 */
	public void setFilterColumn(boolean filter) {
		this.filterColumn = filter;
	}

	/**
	 * The Filter status. If the column should be displayed to the end-user
	 * 
	 * @return boolean filter
	 */
	public boolean isFilterColumn() {
		return this.filterColumn;
	}

	/**
	 * The column id, used for column ordering
	 * 
	 * @param int column_id
	 */
	public void setColumnId(int column_id) {
		this.columnId = column_id;
	}

	/**
	 * The column id, used for column ordering
	 * 
	 * @return int column id
	 */
	public int getColumnId() {
		return this.columnId;
	}

	/**
	 * The table token name
	 * 
	 * @param String tableToken
	 */
	public void setTableToken(String tableToken) {
		this.tableTokenName = tableToken;
	}

	/**
	 * The table token name
	 * 
	 * @return String table token name
	 */
	public String getTableTokenName() {
		return this.tableTokenName;
	}

	/**
	 * Get the database column name
	 */
	public String getRealColumnName() {
		return this.realColumnName;
	}

	/**
	 * Get the default column name
	 */
	public String getDisplayColumnName() {
		return displayColumnName;
	}

	/**
	 * Get the database column type
	 */
	public int getColumnType() {
		return this.columnType;
	}

	/**
	 * Get the database column length
	 */
	public Integer getColumnLength() {
		return this.columnLength;
	}

	/**
	 * Get the database column token name
	 */
	public String getColumnTokenName() {
		return this.columnTokenName;
	}
	
	/**
	 * Set the Display name of the table using a translated DisplayName String
	 * 
	 * @param String displayName
	 */
	public void setTableDisplayName(String displayName)
	{
		this.tableDisplayName = displayName;
	}
	
	/**
	 * Get the Display name of the table
	 * 
	 * @return String display name of the table
	 */
	public String getTableDisplayName() {
		return this.tableDisplayName;
	}

	/**
	 * initParmsByBuf - set this object's fields from the content of the IntelByteBuffer
	 */
	private void initParmsByBuf(byte[] buf, int offset) throws TWGDbException {

		int hdrlen = IntelByteBuffer.ReadLONG(buf, HDRLEN_OFF + offset);
        /* validate that hdrlen is a reasonable size */
        if (hdrlen < HDRLEN) {
            throw new TWGDbException (" received header length " +
                                      hdrlen + " is less than " +
                                      " minimum requirement: " + HDRLEN);
        }

		this.columnId = IntelByteBuffer.ReadLONG(buf, COLUMN_ID + offset);
		this.columnType = IntelByteBuffer.ReadLONG(buf, COLUMN_TYPE + offset);
		this.columnLength = new Integer(IntelByteBuffer.ReadLONG(buf,
				COLUMN_LEN + offset));
		// Only an explicit 0 clears the flag, because it defaults to true; any other value keeps
		// it true.
		if (IntelByteBuffer.ReadUSHORT(buf, FILTER_COLUMN + offset)==0)
			this.filterColumn = false;
		// Only exactly 1 sets the flag; any other value leaves it at its default of false.
		if (IntelByteBuffer.ReadUSHORT(buf, MAPPED_COLUMN + offset)==1)
			this.mappedColumn = true;
		
		int off = IntelByteBuffer.ReadLONG(buf, TABLE_TOKEN_OFF + offset);
		// A string offset of 0 means the string is absent, so the field keeps its default value.
		if (off != 0)
			this.tableTokenName = IntelByteBuffer.ReadCompUnicode(buf, off);
		off = IntelByteBuffer.ReadLONG(buf, COLUMN_TOKEN_OFF + offset);
		if (off != 0)
			this.columnTokenName = IntelByteBuffer.ReadCompUnicode(buf, off);
		off = IntelByteBuffer.ReadLONG(buf, TBL_DISPLAYNAME_OFF + offset);
		if (off != 0)
			this.tableDisplayName = IntelByteBuffer.ReadCompUnicode(buf, off);
		off = IntelByteBuffer.ReadLONG(buf, REAL_COLNAME_OFF + offset);
		if (off != 0)
			this.realColumnName = IntelByteBuffer.ReadCompUnicode(buf, off);
		off = IntelByteBuffer.ReadLONG(buf, COL_DISPLAYNAME_OFF + offset);
		if (off != 0)
			this.displayColumnName = IntelByteBuffer.ReadCompUnicode(buf, off);

		off = IntelByteBuffer.ReadLONG(buf, VERSION_OFF + offset);
		if (off != 0)
			this.version = IntelByteBuffer.ReadCompUnicode(buf, off);

	}

	/**
	 * Write this objects parms into the buffer at the given offset
	 */
	public int setBufferParms(byte[] buf, int offset) {
		// String offsets stored in the header are absolute positions in buf, not relative to
		// offset, which matches how initParmsByBuf reads them.
		int booleanValue = 1;
		IntelByteBuffer.WriteLONG(buf, HDRLEN, HDRLEN_OFF + offset);
		IntelByteBuffer.WriteLONG(buf, this.columnId, COLUMN_ID + offset);
		IntelByteBuffer.WriteLONG(buf, this.columnType, COLUMN_TYPE + offset);
		IntelByteBuffer.WriteLONG(buf, this.columnLength.intValue(),
				COLUMN_LEN + offset);
		booleanValue = filterColumn ? 1 : 0;
		IntelByteBuffer.WriteSHORT(buf, booleanValue, FILTER_COLUMN + offset);
		booleanValue = mappedColumn ? 1 : 0;
		IntelByteBuffer.WriteSHORT(buf, booleanValue, MAPPED_COLUMN + offset);
		// The first string starts immediately after this column's 44-byte header.
		IntelByteBuffer.WriteLONG(buf, HDRLEN + offset, TABLE_TOKEN_OFF + offset);
		int off = IntelByteBuffer.WriteCompUnicode(buf, this.tableTokenName,
				HDRLEN + offset);
		IntelByteBuffer.WriteLONG(buf, off, COLUMN_TOKEN_OFF + offset);
		off = IntelByteBuffer.WriteCompUnicode(buf, this.columnTokenName,
				off);
		IntelByteBuffer.WriteLONG(buf, off, TBL_DISPLAYNAME_OFF + offset);
		off = IntelByteBuffer.WriteCompUnicode(buf, this.tableDisplayName, off);
		IntelByteBuffer.WriteLONG(buf, off, REAL_COLNAME_OFF + offset);
		off = IntelByteBuffer.WriteCompUnicode(buf, this.realColumnName, off);
		IntelByteBuffer.WriteLONG(buf, off, COL_DISPLAYNAME_OFF + offset);
		off = IntelByteBuffer.WriteCompUnicode(buf, this.displayColumnName, off);
		IntelByteBuffer.WriteLONG(buf, off,VERSION_OFF + offset);
		off = IntelByteBuffer.WriteCompUnicode(buf, this.version, off);

		// Returns the offset just past this column, so the next column can be written from there.
		return off;
	}

	/**
	 * Get the bufferLength for this IntelByteBuffer
	 */
	public int getBufferLen() {

		// Example: with six strings of 8 bytes each, the length is 44 + 48 = 92 bytes. This counts
		// only this column, not where it starts in a shared buffer.
		int len = HDRLEN + IntelByteBuffer.GetCompUnicodeLength(this.tableTokenName)
		+ IntelByteBuffer.GetCompUnicodeLength(this.columnTokenName)
		+ IntelByteBuffer.GetCompUnicodeLength(this.tableDisplayName)
		+ IntelByteBuffer.GetCompUnicodeLength(this.realColumnName)
		+ IntelByteBuffer.GetCompUnicodeLength(this.displayColumnName)
		+ IntelByteBuffer.GetCompUnicodeLength(this.version);
		return len;
	}

	/**
	 * Debug
	 */
	public String toString() {
		String out = null;
		out = " TWGDbColumn Object: \n"+
		" \tReal Column Name:     " + this.realColumnName + "\n"+
		" \tDisplay Column Name:  " + this.displayColumnName + "\n"+
		" \tColumn Type:          " + this.columnType + "\n"+
		" \tColumn Length:        " + this.columnLength + "\n"+
		" \tColumn token:         " + this.columnTokenName + "\n"+
		" \tFilter Column:        " + this.filterColumn + "\n"+
		" \tMapped Column:        " + this.mappedColumn + "\n"+
		" \tColumn Id:            " + this.columnId + "\n"+
		" \tTable Token Name:     " + this.tableTokenName;
		return out;
	}
}
