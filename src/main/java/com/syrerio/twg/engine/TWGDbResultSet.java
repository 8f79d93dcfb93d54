/*
 * Holds a query result as numbered rows plus column metadata, and converts it to and from a pair
 * of little-endian byte buffers: a row buffer with a 20-byte header, and a column buffer that
 * starts with a column count. A cursor walks the rows: next() advances nextNumber, and every typed
 * getter reads its column from the row at that position, so next() must be called before the first
 * getter. Columns can be found by upper-cased "table.column" name, by short name, or by integer
 * ID. Writing and length methods reset the cursor and run it past the last row.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class TWGDbResultSet implements Serializable {
  private static final int NUM_OF_COLUMNS = 0;
  /**
   * Byte offsets in the row-buffer header: header length at 0, an 8-byte query ID at 4, the column
   * count at 12 and the row count at 16, with rows starting at byte 20.
   */
  private static final int HDRLEN_OFF = 0;
  private static final int QUERY_ID = 4;
  private static final int SIZE = 12;
  private static final int NUM_OF_ROWS = 16;
  private static final int HDRLEN = 20;

  // Column metadata is stored in the columns hashtable both by name
  // and by ID, so it can be searched either way.
  //
  private Hashtable rows;
  /**
   * The same TWGDbQueryColumn can appear here three times, under its upper-cased "table.column"
   * key, its upper-cased short name and its Integer ID.
   */
  private Hashtable columns;
  /**
   * ID-keyed index of the same column objects; the int and Integer lookups use it in preference to
   * the hashtable whenever it is non-null.
   */
  private IntKeyTable cols;

  // these paramater are used to navigate the resultset
  //
  private int rowNumber   = 0;
  /**
   * Cursor: 0 means before the first row, because rows are keyed from 1; a value above rowNumber
   * means past the end.
   */
  private int nextNumber  = 0;
  private Long queryId = null;
  /**
   * Column count; it is raised by addColumnMetaData and then overwritten by the count stored in a
   * row buffer's header.
   */
  private int size = 0;
  /**
   * Both cache fields are transient, so after deserialization the ID is 0 rather than -1; getRow
   * stays correct because it also requires cached_row to be non-null.
   */
  private transient int cached_row_id = -1;
  private transient TWGDbRow cached_row = null;
  static final long serialVersionUID = -153919634150394137L;

  /*
  ** Constructor for TWGDbResultSet.
  */
  public TWGDbResultSet(Long qId) {
    queryId = qId;
    rows = new Hashtable();
    columns = new Hashtable();
    cols = new IntKeyTable();
  }

  /*
  ** Constructor for TWGDbResultSet.
  */
  public TWGDbResultSet(long qId) {
    queryId = new Long(qId);
    rows = new Hashtable();
    columns = new Hashtable();
    cols = new IntKeyTable();
  }

  /*
  ** Constructor for TWGDbResultSet.
  */
  public TWGDbResultSet() {
    rows = new Hashtable();
    columns = new Hashtable();
    cols = new IntKeyTable();
  }

  /*
  ** Constructor for TWGDbResultSet.
  */
  public TWGDbResultSet(byte[] rowBuf, byte[] columnBuf) throws TWGDbException {
    rows = new Hashtable();
    columns = new Hashtable();
    cols = new IntKeyTable();
    // Column metadata must be parsed before the rows, because the row parser needs the column
    // types.
    initParmsByBuf(rowBuf, columnBuf);
  }

  /*
  ** Constructor for TWGDbResultSet.
  */
  public TWGDbResultSet(Command cmd) throws TWGDbException {
    rows = new Hashtable();
    columns = new Hashtable();
    cols = new IntKeyTable();
    // Output parameter 0 is the row buffer and 1 the column buffer, the same order in which
    // setBufferParms(Command) adds them.
    initParmsByBuf(cmd.OutputParm(0), cmd.OutputParm(1));
  }

  /*
  ** Method getMyClassName
  */
  protected static String getMyClassName(Object objectVariable) {
    Class classObject = objectVariable.getClass();
    String myClassFullName = classObject.getName();
    // For "java.lang.Integer" the last dot is at index 9, so "Integer" is returned; a name with no
    // dot gives -1 and the whole name is returned.
    int stringIndex = myClassFullName.lastIndexOf(".");
    return myClassFullName.substring(stringIndex+1);
  }

  /*
  ** Method addRow
  */
  protected void addRow(TWGDbRow value) {
    // Rows are numbered 1, 2, 3… in insertion order; rowNumber is both the last key and the row
    // count.
    rowNumber++;
    Integer tempInteger = new Integer(rowNumber);
    rows.put(tempInteger, value);
    // next() may already have cached a null entry for this number, for example by stepping past
    // the end; that entry is dropped so getRow will find the new row.
    if (rowNumber == cached_row_id) {
      cached_row_id = -1;
      cached_row = null;
    }
  }

  /*
  ** Method addColumnMetaData
  */
  protected void addColumnMetaData(String table_column,
                                   int columnId,
                                   TWGDbQueryColumn columnMeta) {
    Integer columnIndex = new Integer(columnId);
    String table_column_upperC = table_column.toUpperCase();
    // Name keys are upper-cased, so lookups by name ignore case.
    columns.put(table_column_upperC,columnMeta);
    columns.put(columnIndex,columnMeta);
    if( cols != null )
    cols.InsertObject(columnId,columnMeta);
    // Counts one column per call, whatever the number of keys it is stored under.
    size++;
  }

  /*
  ** Method addColumnMetaData
  */
  protected void addColumnMetaData(String table_column,
                                   String columnName,
                                   int columnId,
                                   TWGDbQueryColumn columnMeta) {
    // Delegating here adds the "table.column" and ID keys and counts the column once; this
    // overload then adds the short-name key as well.
    addColumnMetaData(table_column, columnId, columnMeta);
    String columnName_upperC = columnName.toUpperCase();
    columns.put(columnName_upperC,columnMeta);
    if( cols != null )
    cols.InsertObject(columnId, columnMeta);
  }

  /*
  ** Method getMetaData
  */
  public TWGDbResultSetMetaData getMetaData() {
    // Passes the raw hashtable, with its repeated entries, together with the true column count.
    return new TWGDbResultSetMetaData(columns, size);
  }

  /*
  ** Method next
  */
  public boolean next() {
    // Advances before looking up, so from position 0 the first call lands on row 1.
    nextNumber++;
    Integer key = new Integer(nextNumber);
    TWGDbRow r = (TWGDbRow)rows.get(key);
    cached_row = r;
    cached_row_id = nextNumber;
    // Returns false once the position passes the last row; the position still advances, so a later
    // getter throws TWGDbNoMoreRowException.
    return ((r == null) ? false : true);
  }

  /*
  ** Method getColumnCount
  */
  public int getColumnCount() {
    return size;
  }

  /*
  ** Method getPosition
  */
  public int getPosition() {
    return nextNumber;
  }

  /*
  ** Method setPosition
  */
  public void setPosition(int rowNum) {
    // No range check; setPosition(0) followed by next() restarts from the first row.
    nextNumber = rowNum;
  }

  /*
  ** Method getNumOfRows
  */
  public int getNumOfRows() {
    return rowNumber;
  }

  /*
  ** Method getColumn
  */
  private TWGDbQueryColumn getColumn(String columnName) throws TWGDbColumnNotFoundException {
    // Keys are stored upper-case, so the name is upper-cased to match in any case.
    String columnName_upperC = columnName.toUpperCase();
    TWGDbQueryColumn col = (TWGDbQueryColumn)columns.get(columnName_upperC);
    if (col == null) {
      throw new TWGDbColumnNotFoundException("Column " +
          columnName + " not exist in the result set");
    }
    return col;
  }

  /*
  ** Method getColumn
  */
  private TWGDbQueryColumn getColumn(int columnIndex)
                        throws TWGDbColumnNotFoundException {
    // Looks in the ID index when it exists and otherwise uses the Integer key in the hashtable; a
    // missing ID throws rather than returning null.
    TWGDbQueryColumn col;

    // try to search it on the new table
    if( cols != null )    
    col = (TWGDbQueryColumn) cols.FindObject( columnIndex );
    else
    col = (TWGDbQueryColumn)columns.get(new Integer(columnIndex));

    if (col == null) {
      throw new TWGDbColumnNotFoundException("Column " +
          columnIndex + " not exist in the result set");
    }
    return col;
  }

  /*
  ** Method getColumn
  */
  private TWGDbQueryColumn getColumn(Integer columnIndex)
                        throws TWGDbColumnNotFoundException {
    TWGDbQueryColumn col;

    // try to search it on the new table
    if( cols != null )
    col = (TWGDbQueryColumn) cols.FindObject( columnIndex );
    else
    col = (TWGDbQueryColumn)columns.get(columnIndex);

    if (col == null) {
      throw new TWGDbColumnNotFoundException("Column " +
          columnIndex + " not exist in the result set");
    }
    return col;
  }

  /*
  ** Method getRow
  */
  public TWGDbRow getRow(int rowNumber) throws TWGDbNoMoreRowException {
    // Returns the row cached by next() or by an earlier getRow, so repeated getters on the same
    // row skip the hashtable lookup.
    if ((rowNumber == cached_row_id) &&
        (cached_row != null)) {
      return cached_row;
    }
    Integer keyNumber = new Integer(rowNumber);
    TWGDbRow r = (TWGDbRow)rows.get(keyNumber);
    if (r == null) {
      throw new TWGDbNoMoreRowException("No more row in the result set");
    }
    // A missing row throws before this point, so the cache only ever holds a real row.
    cached_row_id = rowNumber;
    cached_row = r;
    return r;
  }

  /*
  ** Method setQueryId
  */
  protected void setQueryId(Long qId) {
    queryId = qId;
  }

  /*
  ** Method setQueryId
  */
  protected void setQueryId(long qId) {
    queryId = new Long(qId);
  }

  /*
  ** Method getQueryId
  */
  public Long getQueryId() {
    return queryId;
  }

  /*
  ** Method getColumns
  */
  public Vect getColumns() {
    TWGDbQueryColumn queryColumn = null;
    Vect allColumns = new Vect();

    /* find the number of columns using the elements of the hash */
    Enumeration metaData = columns.elements();
    while (metaData.hasMoreElements()) {
      queryColumn = (TWGDbQueryColumn)metaData.nextElement();

      // each column is stored under several keys; keep it only once
      if( !allColumns.contains( queryColumn ) )
      allColumns.addElement( queryColumn );
    }
    return allColumns;
  }

  /*
  ** Method getColumnTypes
  */
  public int[] getColumnTypes() throws TWGDbException {
    int columnNumber = getColumnCount();
    TWGDbQueryColumn queryColumn = null;
    // Slot 0 is left unused so that types[i] is the type of column ID i; with 3 columns the array
    // has 4 entries, filled at 1..3.
    int [] types = new int[columnNumber + 1];
    for (int i=1; i<columnNumber + 1; i++) {
      // Assumes the IDs run 1..getColumnCount() without gaps; a missing ID throws
      // TWGDbColumnNotFoundException.
      queryColumn = getColumn(i);
      types[i] = queryColumn.getColumnType();
    }
    return types;
  }

  /*
  ** Method getString
  */
  public String getString(int columnIndex)
                        throws TWGDbNoMoreRowException {
    // Reads from the row under the cursor, which therefore has to be positioned by next() or
    // setPosition.
    TWGDbRow myRow = getRow(nextNumber);
    Object tempObject = myRow.getValueAt(columnIndex);
    // Uses the value's toString with surrounding whitespace removed, so it works for a value of
    // any type.
    return tempObject.toString().trim();
  }

  /*
  ** Method getString
  */
  public String getString(String columnToken)
                        throws TWGDbColumnNotFoundException,
                               TWGDbNoMoreRowException {
    int myColumnId = getColumnId(columnToken);
    return getString(myColumnId).trim();
  }

  /*
  ** Method getInt
  */
  public int getInt(int columnIndex)
                    throws TWGDbNoMoreRowException, TWGDbException {
    TWGDbRow myRow = getRow(nextNumber);
    Object tempObject = myRow.getValueAt(columnIndex);
    // Compares the simple class name, so both java.lang.Integer and java.lang.Short are accepted;
    // for example a Short value gives "SHORT" and is widened to int.
    String myClassName = getMyClassName(tempObject).toUpperCase();
    if (myClassName.equals("INTEGER")) {
      Integer tempInteger = (Integer)tempObject;
      return tempInteger.intValue();
    }
    if (myClassName.equals("SHORT")) {
      Short tempShort = (Short)tempObject;
      return tempShort.intValue();
    }
    // Any other value type, such as Long, is reported as a type mismatch.
    throw new TWGDbException(
       " type mismatch ! The column type is 'INTEGER'." +
       " You try to get '" + myClassName + "'");
  }

  /*
  ** Method getInt
  */
  public int getInt(String columnToken)
                    throws TWGDbColumnNotFoundException,
                           TWGDbNoMoreRowException,TWGDbException {
    int myColumnId = getColumnId(columnToken);
    return getInt(myColumnId);
  }

  /*
  ** Method getShort
  */
  public short getShort(int columnIndex)
                        throws TWGDbNoMoreRowException {
    TWGDbRow myRow = getRow(nextNumber);
    // Unlike getInt, this getter and the float, double and long getters below cast directly, so a
    // value of another type raises ClassCastException.
    Short tempShort = (Short)myRow.getValueAt(columnIndex);
    return tempShort.shortValue();
  }

  /*
  ** Method getShort
  */
  public short getShort(String columnToken)
                        throws TWGDbColumnNotFoundException,
                               TWGDbNoMoreRowException {
    int myColumnId = getColumnId(columnToken);
    return getShort(myColumnId);
  }

  /*
  ** Method getFloat
  */
  public float getFloat(int columnIndex)
                        throws TWGDbNoMoreRowException {
    TWGDbRow myRow = getRow(nextNumber);
    Float tempFloat = (Float)myRow.getValueAt(columnIndex);
    return tempFloat.floatValue();
  }

  /*
  ** Method getFloat
  */
  public float getFloat(String columnToken)
                        throws TWGDbColumnNotFoundException,
                               TWGDbNoMoreRowException {
    int myColumnId = getColumnId(columnToken);
    return getFloat(myColumnId);
  }

  /*
  ** Method getDouble
  */
  public double getDouble(int columnIndex)
                          throws TWGDbNoMoreRowException {
    TWGDbRow myRow = getRow(nextNumber);
    Double tempDouble = (Double)myRow.getValueAt(columnIndex);
    return tempDouble.doubleValue();
  }

  /*
  ** Method getDouble
  */
  public double getDouble(String columnToken)
                          throws TWGDbColumnNotFoundException,
                                 TWGDbNoMoreRowException {
    int myColumnId = getColumnId(columnToken);
    return getDouble(myColumnId);
  }

  /*
  ** Method getLong
  */
  public long getLong(int columnIndex)
                      throws TWGDbNoMoreRowException {
    TWGDbRow myRow = getRow(nextNumber);
    Long tempLong = (Long)myRow.getValueAt(columnIndex);
    return tempLong.longValue();
  }

  /*
  ** Method getLong
  */
  public long getLong(String columnToken)
                      throws TWGDbColumnNotFoundException,
                             TWGDbNoMoreRowException {
    int myColumnId = getColumnId(columnToken);
    return getLong(myColumnId);
  }

  /*
  ** Method getObject
  */
  public Object getObject(int columnIndex)
                          throws TWGDbNoMoreRowException {
    TWGDbRow myRow = getRow(nextNumber);
    return myRow.getValueAt(columnIndex);
  }

  /*
  ** Method getObject
  */
  public Object getObject(String columnToken)
                          throws TWGDbColumnNotFoundException,
                                 TWGDbNoMoreRowException {
    int myColumnId = getColumnId(columnToken);
    return getObject(myColumnId);
  }

  /*
  ** Method getColumnId
  */
  public int getColumnId(String columnToken)
                    throws TWGDbColumnNotFoundException {
    String columnToken_upperC = columnToken.toUpperCase();
    TWGDbQueryColumn tempColumn = getColumn(columnToken_upperC);
    return tempColumn.getColumnId();
  }

  /*
  ** Method initMetaDataByBuffer
  */
  private int initMetaDataByBuffer(byte[] columnBuf)
                                   throws TWGDbException {
    TWGDbQueryColumn queryColumn = null;
    String tableColumn = "";
    int off = 0;
    // The column buffer begins with a 4-byte column count, followed by one column record after
    // another.
    int n = IntelByteBuffer.ReadLONG(columnBuf, off);
    off += 4;    // n (number of columns)
    for (int i=0; i<n; i++) {
      queryColumn = new TWGDbQueryColumn(columnBuf, off);
      // Builds the "table.column" key under which the column is registered, along with its ID.
      tableColumn = queryColumn.getTableTokenName() +
                    "." + queryColumn.getColumnTokenName();
      addColumnMetaData(tableColumn,
                        queryColumn.getColumnId(),
                        queryColumn);
      // Each column record reports its own length, which gives the offset of the next record.
      off += queryColumn.getBufferLen();
    }
    return off;
  }

    /*
    ** Method setMetaDataBuffer
    */
    private int setMetaDataBuffer(byte[] columnBuf)
    throws TWGDbException {
        int off = 0;
        // The reader takes each column's ID from the record it parses, so the records can be
        // written in hashtable order and still be matched to their IDs.
        int size = getColumnCount();
        // The column count takes 4 bytes
        IntelByteBuffer.WriteLONG(columnBuf, size, off);
        off += 4;
        
        TWGDbQueryColumn queryColumn = null;
        Vect allColumns = getColumns();
        for (int i=0; i<allColumns.size(); i++) {
            queryColumn = (TWGDbQueryColumn)allColumns.elementAt(i);
            off = queryColumn.setBufferParms(columnBuf, off);
        }
        return off;
    }
  
    /*
    ** Method initParmsByBuf
    */
    private int initParmsByBuf(byte[] rowBuf, byte[] columnBuf)
  		            throws TWGDbException {
        initMetaDataByBuffer(columnBuf);
        int[] types = getColumnTypes();
        // Drops the unused slot 0, so the row parser gets a zero-based array; with 3 columns it
        // copies types[1..3] into indexes 0..2, and with no columns it copies nothing.
        int[] columnTypes = new int[types.length -1];
        System.arraycopy(types, 1, columnTypes, 0, columnTypes.length);
        
        // Only checks that the header is at least 20 bytes long; rows are then read from the fixed
        // offset 20.
        int hdrlen = IntelByteBuffer.ReadLONG(rowBuf, HDRLEN_OFF);
        if (hdrlen < HDRLEN) {
            throw new TWGDbException(" received header length " + hdrlen +
                                    " is less than " +
                                    " minimum requirement: " + HDRLEN);
        }
        
        // A stored ID of 0 leaves any query ID already set untouched.
        long query_id = IntelByteBuffer.ReadLong64(rowBuf, QUERY_ID);
        if (query_id != 0) {
            queryId = new Long(query_id);
        }
        size = IntelByteBuffer.ReadLONG(rowBuf, SIZE);
        
        int num_of_rows = IntelByteBuffer.ReadLONG(rowBuf, NUM_OF_ROWS);
        int off = HDRLEN;
        TWGDbRow row = null;
        TWGDbRowCache cache = new TWGDbRowCache();
        // Reads exactly the stored row count, each row advancing the offset by its own encoded
        // length; one TWGDbRowCache object is shared by every row parsed from this buffer.
        for (int j=0; j<num_of_rows; j++) {
            row = new TWGDbRow(rowBuf, off, columnTypes, cache);
            addRow(row);
            off += row.getBufferLen();
        }
        return off;
    }

    /*
    ** Method setBufferParms
    */
    protected void setBufferParms(byte[] rowBuf, byte[] columnBuf)
                                    throws TWGDbException {
        // Both buffers must already be large enough; setBufferParms(Command) sizes them with
        // getRowBufferLen and getMetaDataBufferLen.
        setMetaDataBuffer( columnBuf );
        int[] types = getColumnTypes();
        int[] columnTypes = new int[types.length -1];
        System.arraycopy(types, 1, columnTypes, 0, columnTypes.length);
    
        // Write the data in the Buffer.
        IntelByteBuffer.WriteLONG(rowBuf, HDRLEN, HDRLEN_OFF);
        // With no query ID the 8 bytes at offset 4 are left as they are, which in a new array is
        // zero, and the reader treats zero as "no ID".
        if (queryId != null) {
            IntelByteBuffer.WriteLong64(rowBuf, queryId.longValue(), QUERY_ID);
        }
        IntelByteBuffer.WriteLONG(rowBuf, size, SIZE);
        // The header row count is rowNumber, which matches the number of rows the loop below
        // writes, since the keys run 1..rowNumber.
        IntelByteBuffer.WriteLONG(rowBuf, rowNumber, NUM_OF_ROWS);
        System.out.println(" in result set write: number of rows is " + 
                                        rowNumber);
    
        int off = HDRLEN;
        TWGDbRow myRow = null;
        // Rewinds the cursor; when the loop ends the cursor sits after the last row, so any
        // earlier position is lost.
        setPosition(0);
        while(next()) {
            myRow = getRow(nextNumber);
            off = myRow.setBufferParms(rowBuf, off, columnTypes);
        }
    }

    /*
    ** Method setBufferParms
    */
    protected void setBufferParms(Command cmd)
                                    throws TWGDbException {
        // Each length is worked out by the same walk over rows and columns that the write
        // performs, so the arrays match exactly what is written.
        byte[] rowBuf = new byte[getRowBufferLen()];
        byte[] columnBuf = new byte[getMetaDataBufferLen()];
        setBufferParms(rowBuf, columnBuf);
        cmd.AddOutputParm(rowBuf);
        cmd.AddOutputParm(columnBuf);
    }

    /*
    ** Method getRowBufferLen
    */
    protected int getRowBufferLen()
                    throws TWGDbNoMoreRowException {
        // Starts with the 20-byte header and adds the encoded length of each row; this rewinds the
        // cursor and leaves it after the last row.
        int len = HDRLEN;
        TWGDbRow row = null;
        setPosition(0);
        while(next()) {
            row = getRow(nextNumber);
            len += row.getBufferLen();
        }
        return len;
    }

    /*
    ** Method getMetaDataBufferLen
    */
    protected int getMetaDataBufferLen()
                    throws TWGDbException {
        // Starts with the 4-byte column count; getColumns yields each column once, so a column
        // stored under several keys is only sized once.
        int len = 4;    // Number of columns
        TWGDbQueryColumn queryColumn = null;
        Vect allColumns = getColumns();
        for (int i=0; i<allColumns.size(); i++) {
            queryColumn = (TWGDbQueryColumn)allColumns.elementAt(i);
            len += queryColumn.getBufferLen();
        }
        return len;
    }
}
