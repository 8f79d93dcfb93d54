/*
 * Holds the settings of a database query (database name, select and sort columns, one optional
 * column filter, display strings and flags) and converts them to and from a byte buffer through
 * IntelByteBuffer. Callers build an instance with a constructor and setters, then call
 * setIntelByteBufferParms, which sizes the buffer with getQueryParmBufLen, writes a fixed header
 * of offsets and flags followed by a data area of compressed Unicode strings, and attaches it to a
 * Command. The byte-array constructor reverses this through initParmsByBuf. The protected helpers
 * group the select fields, sort fields and filter by table token name.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TWGDbQueryParms implements Serializable {

  /**
   * Fixed value so that Java serialization keeps accepting streams written by this class while the
   * value stays the same.
   */
  static final long serialVersionUID = 3465668820425755577L;

  // query parms
  private static final int PREC_PARMS_HDRLEN_OFF = 0; // header length
  /**
   * Header slots: each LONG holds the byte offset of a string, or of the filter, in the data area
   * after the header, and 0 there means absent; the USHORT slots hold 0 or 1 flags.
   */
  private static final int PREC_PARMS_DATABASENAME_OFF = 4; // LONG
  private static final int PREC_PARMS_IDSTRING_OFF = 8; // LONG
  private static final int PREC_PARMS_QUERYDISPLAYNAME_OFF = 12; // LONG
  private static final int PREC_PARMS_QUERYGRAPHIC_OFF = 16; // LONG
  private static final int PREC_PARMS_USERID_OFF = 20; // LONG
  private static final int PREC_PARMS_COLUMNFILTER_OFF = 24; // LONG
  private static final int PREC_PARMS_SELECTFIELDS_OFF = 28; // LONG
  private static final int PREC_PARMS_SORTFIELDS = 32; // LONG
  private static final int PREC_PARMS_RESOURCEBUNDLENAME_OFF = 36; // LONG
  private static final int PREC_PARMS_RESOURCEBUNDLEKEY_OFF = 40; // LONG
  private static final int PREC_PARMS_ISDEFAULTQUERY = 44; // USHORT
  private static final int PREC_PARMS_DISTINCTROWS = 46; // USHORT
  private static final int PREC_PARMS_SAVEDQUERY = 48; // USHORT
  private static final int PREC_PARMS_TRANSLATEVALUES = 50; // USHORT
  private static final int PREC_PARMS_QUERYFORMAT = 52; // SHORT
  private static final int PREC_PARMS_DBVERSION_OFF = 54; // LONG
  private static final int PREC_PARMS_GROUPNAME_OFF = 58; // LONG

/**
 * 62 is the end of the group name slot (58 + 4); a header of 58 up to 61 bytes is still decoded,
 * only without the group name.
 */
private static final int PREC_PARMS_HDRLEN = 0x0000003e;
  private static final int PREC_PARMS_HDRLEN_001 = 0x0000003a;


  private String databaseName = "";
  /**
   * The four booleans start true, and initParmsByBuf only ever clears them, so a decoded flag is
   * true unless its slot reads 0.
   */
  private boolean isDefaultQuery = true; // default value is true
  private String id_string = "";
  private String queryDisplayName = "";
  private String queryGraphic = "";
  private String userId = "";
  /**
   * One optional filter; null means no where clause and leaves the filter slot at 0 in the written
   * buffer.
   */
  private TWGDbColumnFilter whereCondition = null;
  /**
   * Holds only TWGDbQueryField elements: addSelectField turns strings into fields and rejects
   * every other type.
   */
  private Vector selectFields = new Vector();
  private Vector sortFields = new Vector();
  private boolean distinctRows = true;
  private boolean savedQuery = true;
  private boolean translateValues = true;
  private String resourceBundleName = "";
  private String resourceBundleKey = "";
  private int queryFormat = 1; // default format
  /**
   * Passed to TWGDbColumnFilter.create when decoding, so it must be read before the filter.
   */
  private String dbVersion = "1.0";
  private String group_name = "InventoryQuery";




  /**
   * Constructor
   *
   * @param select_field String - the database select field:
   *                      table_name.column_name
   * @param database_name String - the name of the database
   * @exception com.syrerio.twg.engine.TWGDbException when the select field is
   *                                                 not in the expected format
   */
  public TWGDbQueryParms(String select_field, String database_name)
      throws TWGDbException {
    addSelectField(select_field);
    this.databaseName = database_name;
  }


  /**
   * Constructor, specify default TWGSERVER database.
   *
   * @param select_field String - the database select field:
   *                      table_name.column_name
   * @exception com.syrerio.twg.engine.TWGDbException when the select field is
   *                                                 not in the expected format
   */
  public TWGDbQueryParms(String select_field)
      throws TWGDbException {
    this(select_field, "TWGSERVER");
  }

  /**
   * Constructor
   *
   * @param select_fields Vector - vector of TWGDbQueryField or String objects
   * @param database_name String - the name of the database
   * @exception com.syrerio.twg.engine.TWGDbException when the Vector is not composed of
   *                                                 String or TWGDbQueryField
   */
  public TWGDbQueryParms(Vector select_fields, String database_name)
      throws TWGDbException {
    setSelectFields(select_fields);
    this.databaseName = database_name;
  }

  /**
   * Constructor
   *
   *
   * @param select_fields Vect - vector of TWGDbQueryField objects
   * @param database_name String - the name of the database
   * @exception com.syrerio.twg.engine.TWGDbException when a select field is invalid
   */
  public TWGDbQueryParms(Vect select_fields, String database_name)
      throws TWGDbException {
    Vector selectFlds = new Vector();
    TWGDbQueryField queryField = null;

    // Each element is cast to TWGDbQueryField, so any other element type fails here with
    // ClassCastException rather than with the TWGDbException that addSelectField raises.
    for (int i = 0; i < select_fields.size(); i++) {
      queryField = (TWGDbQueryField) select_fields.elementAt(i);
      selectFlds.addElement(queryField);
    }

    this.setSelectFields(selectFlds);
    this.databaseName = database_name;
  }


  /**
   * Constructor, specify default TWGSERVER database.
   *
   * @param select_fields Vector - vector of TWGDbQueryField or String objects
   * @exception com.syrerio.twg.engine.TWGDbException when the Vector is not composed of
   *                                                 String or TWGDbQueryField
   */
  public TWGDbQueryParms(Vector select_fields)
      throws TWGDbException {
    this(select_fields, "TWGSERVER");
  }


  /**
  * Constructor
  *
  * @param select_fields String[] - the database select fields: table_name.column_name
  * @param database_name String - the name of the database
  */
  public TWGDbQueryParms(String select_fields[], String database_name)
      throws TWGDbException {
    this.setSelectFields(select_fields);
    this.databaseName = database_name;
  }

  /**
   * Constructor, specify default TWGSERVER database.
   *
   * @param select_fields String[] - the database select fields: table_name.column_name
   */
  public TWGDbQueryParms(String select_fields[])
      throws TWGDbException {
    this(select_fields, "TWGSERVER");
  }

  protected TWGDbQueryParms(byte[] buf)
      throws TWGDbException {
    // Rebuilds all state from a buffer in the layout produced by getBufferParms; throws when the
    // header is too short or the database name or select fields are missing.
    initParmsByBuf(buf);
  }

  /**
   * Distinct table token names in order of first appearance; for A.x, B.*, A.y the result is [A,
   * B].
   */
  protected Vect getListTableTokens() {
    Vect tokens = new Vect();
    for (int i = 0; i < selectFields.size(); i++) {
      TWGDbQueryField queryField = (TWGDbQueryField) selectFields.elementAt(i);
      String tableToken = queryField.getTableTokenName();
      if (!tokens.contains(tableToken)) {
        tokens.addElement(tableToken);
      }
    }
    return tokens;
  }

  /**
   * Adds to fields every select field of tableName and maps its columns to ids. queryColumnIds is
   * the flat id list for all select fields, where a '*' field covers every column of its table;
   * unitNum tracks the 1-based position in that list. Slot 0 of the result is never filled, and
   * tail slots left over stay 0.
   */
  protected int[] getFieldsByTable(String tableName, Vect queryColumnIds, Vector fields)
      throws TWGDbException {
    TWGDatabaseTable tableObject = TWGDatabaseTable.getTable(tableName);
    int[] realColumnIds = new int[queryColumnIds.size() + 1];

    int numOfColumns = 0;
    int unitNum = 0, j = 1;

    // search all the columns which belong to this table
    for (int i = 0; i < selectFields.size(); i++) {
      TWGDbQueryField queryField = (TWGDbQueryField) selectFields.elementAt(i);
      String tableToken = queryField.getTableTokenName();
      String columnToken = queryField.getColumnTokenName();

      // A named column takes one position; a '*' of another table skips all of that table's
      // columns, while a '*' of tableName is advanced in the branch below.
      if (!columnToken.equals("*")) {
        unitNum++;
      }
      else {
        if (!tableToken.equals(tableName)) {
          tableObject = TWGDatabaseTable.getTable(tableToken);
          numOfColumns = tableObject.getNumberOfColumns();
          unitNum += numOfColumns;
        }
      }

      // Example for tableName A with fields A.x, B.* (B has 3 columns), A.y and ids
      // [10,20,21,22,11]: A.x sets unitNum 1 and slot 1 = 10; B.* moves unitNum to 4; A.y sets
      // unitNum 5 and slot 2 = 11, giving [0,10,11,0,0,0].
      if (tableToken.equals(tableName)) {
        fields.addElement(queryField);
        if (!columnToken.equals("*")) {
          realColumnIds[j] = ( (Integer) queryColumnIds.
                              elementAt(unitNum - 1)).intValue();
          j++;
        }
        else {
          tableObject = TWGDatabaseTable.getTable(tableToken);
          numOfColumns = tableObject.getNumberOfColumns();
          // Steps through this table's columns; the last pass does not increment, leaving unitNum
          // on the table's final column so the next field continues right after it.
          unitNum++;

          for (int l = 0; l < numOfColumns; l++) {
            realColumnIds[j] = ( (Integer) queryColumnIds.
                                elementAt(unitNum - 1)).intValue();
            j++;
            if (l < numOfColumns - 1) {
              unitNum++;
            }
          }
        }
      }//generate Vector of select fields
    }//generate the realColumnParms;

    return realColumnIds;
  }


  /**
   * Sort fields whose table token equals tableName, in their original sort order.
   */
  protected Vector getSortFieldsByTable(String tableName) {
    Vector fields = new Vector();

    for (int i = 0; i < sortFields.size(); i++) {
      TWGDbQueryField queryField = (TWGDbQueryField) sortFields.elementAt(i);
      String tableToken = queryField.getTableTokenName();
      if (tableToken.equals(tableName)) {
        fields.addElement(queryField);
      }
    }
    return fields;
  }

  /**
   * Only a filter whose table name equals tableName is returned; any other table, or an unset
   * filter, gets null, so at most one table receives the filter.
   */
  protected TWGDbColumnFilter getColumnFilterByTable(String tableName) {
    if (whereCondition != null) {
      String table_name = whereCondition.getTableName();
      if (table_name.equals(tableName)) {
        return whereCondition;
      }
      else {
        return null;
      }
    }
    else {
      return whereCondition;
    }
  }

  /**
   * Set the desired format for the output of the query.
   *
   * @param queryFormat int - constant indicating the desired query output
   * format.
   */
  public void setFormat(int queryFormat) {
    this.queryFormat = queryFormat;
  }

  /**
   * Null is ignored and the previous value kept; setIdString, setQueryDisplayName, setGraphic and
   * the resource bundle setters follow the same rule, while setGroupName and changeDatabaseName do
   * not.
   */
  protected void setUserId(String userId) {
    if (userId != null) {
      this.userId = userId;
    }
  }

  public void setIdString(String id_string) {
    if (id_string != null) {
      this.id_string = id_string;
    }
  }

  public void setQueryDisplayName(String queryDisplayName) {
    if (queryDisplayName != null) {
      this.queryDisplayName = queryDisplayName;
    }
  }

  /**
   * Accepts null, unlike the other string setters; getGroupName maps null back to InventoryQuery.
   */
  public void setGroupName(String groupName) {
    this.group_name = groupName;
  }

  public void changeDatabaseName(String dbName) {
    this.databaseName = dbName;
  }

  public void setDefault(boolean isDefaultQuery) {
    this.isDefaultQuery = isDefaultQuery;
  }

  public void setGraphic(String queryGraphic) {
    if (queryGraphic != null) {
      this.queryGraphic = queryGraphic;
    }
  }

  /**
   * Set a database where clause for the query.
   *
   * @param columnFilter TWGDbColumnFilter - the column filter to be applied
   *  to the database column being queried.
   */
  public void setColumnFilter(TWGDbColumnFilter columnFilter) {
    this.whereCondition = columnFilter;
  }

  /**
   * Setup a sort parameter for the query.  The sort fields will be sorted in the
   * order of the vector passed in.
   *
   * @param sort_fields Vector - fields to sort on
   */
  public void setSortField(Vector sort_fields) {
    // Delegates to TWGDbQueryProcessor.copyInto with this object's sort vector as the target.
    TWGDbQueryProcessor.copyInto(sort_fields, this.sortFields);
  }

  /**
   * Setup a sort parameter for the query.  The sort fields will be sorted in the
   * order of the vector passed in.
   *
   * @param sort_fields Vect - fields to sort on
   */
  public void setSortField(Vect sort_fields) {
    // Repackages the Vect as a Vector, casting every element to TWGDbQueryField, then uses the
    // Vector overload.
    Vector sortFlds = new Vector();
    TWGDbQueryField queryField = null;

    for (int i = 0; i < sort_fields.size(); i++) {
      queryField = (TWGDbQueryField) sort_fields.elementAt(i);
      sortFlds.addElement(queryField);
    }

    this.setSortField(sortFlds);
  }

  /**
   * Setup a single field sort paramter for the query.
   *
   * @param sort_field String - field to sort on.
   * @exception TWGDbException when the name of the field is invalid.
   */
  public void setSortField(String sort_field)
      throws TWGDbException {
    // Appends one field instead of replacing the list. The split is at the first dot, so 'T.a.b'
    // gives table 'T' and column 'a.b'; a name without a dot throws.
    int tempIndex = sort_field.indexOf(".");
    if (tempIndex == -1) {
      String err = "Invalid sort field: ";
      err += sort_field;
      err += ". ";
      err += "Format must be: 'table_token_name.column_token_name'";
      throw new TWGDbException(err);
    }
    String tableName = sort_field.substring(0, tempIndex);
    String columnName = sort_field.substring(tempIndex + 1);
    TWGDbQueryField tempQueryField = new TWGDbQueryField(tableName, columnName);

    this.sortFields.addElement(tempQueryField);
  }

  public void setSavedQuery(boolean savedQuery) {
    this.savedQuery = savedQuery;
  }

  public void setTranslateValues(boolean translateValues) {
    this.translateValues = translateValues; 
  }

  public void setResourceBundleName(String resourceBundleName) {
    if (resourceBundleName != null) {
      this.resourceBundleName = resourceBundleName;
    }
  }

  public void setResourceBundleKey(String key) {
    if (key != null) {
      this.resourceBundleKey = key;
    }
  }

  public void setRowDistinct(boolean distinctRows) {
    this.distinctRows = distinctRows;
  }
  /**
   * Retrieve the query format for the query.
   *
   * @return int - the format to be used.
   */
  public int getFormat() {
    return this.queryFormat;
  }

  public String getDatabaseName() {
    return this.databaseName;
  }

  public boolean getDefault() {
    return this.isDefaultQuery;
  }

  public String getIdString() {
    return this.id_string;
  }

  public String getQueryDisplayName() {
    return this.queryDisplayName;
  }

  public String getGroupName() {
    if (group_name == null) {
      return "InventoryQuery";
    }
    return this.group_name;
  }

  public String getQueryGraphic() {
    return this.queryGraphic;
  }

  protected String getUserId() {
    return this.userId;
  }

  /**
   * Retrieve the Database WHERE condition used for the query.
   *
   * @return TWGDbColumnFilter - the column filter, or null if none is set.
   */
  public TWGDbColumnFilter getColumnFilter() {
    return whereCondition;
  }

  /**
   * Retrieve the vector of query selected fields as TWGDbQueryField objects.
   *
   * @return Vect - the vector of selected fields.
   */
  public Vect getSelectFieldsInVect() {
    // Builds a new Vect holding the same field objects, so adding or removing entries in it leaves
    // this query's list unchanged.
    TWGDbQueryField queryField = null;
    Vect selectFlds = new Vect();

    for (int i = 0; i < selectFields.size(); i++) {
      queryField = (TWGDbQueryField) selectFields.elementAt(i);
      selectFlds.addElement(queryField);
    }

    return selectFlds;

  }
  /**
   * Returns the internal Vector itself; changes the caller makes to it change this query.
   */
  public Vector getSelectFields() {
    return selectFields;
  }

  /**
   * Retrieve the vector of query sort fields as TWGDbQueryField objects.
   *
   * @return Vect - the vector of sort fields.
   */
  public Vect getSortFieldsInVect() {
    TWGDbQueryField queryField = null;
    Vect sortFlds = new Vect();

    for (int i = 0; i < sortFields.size(); i++) {
      queryField = (TWGDbQueryField) sortFields.elementAt(i);
      sortFlds.addElement(queryField);
    }

    return sortFlds;
  }

  /**
   * Returns the internal Vector itself, as getSelectFields does.
   */
  public Vector getSortFields() {
    return sortFields;
  }

  public boolean getDistinctRows() {
    return distinctRows;
  }

  public boolean getSavedQuery() {
    return savedQuery;
  }
  public boolean getTranslateValues() {
    return translateValues;
  }
  public String getResourceBundleName() {
    return resourceBundleName;
  }

  public String getResourceBundleKey() {
    return resourceBundleKey;
  }

  public void setSelectFields(Vector select_fields)
      throws TWGDbException {
    // Clears first, so if a later element is rejected the list keeps only the elements added
    // before it.
    selectFields.removeAllElements();
    this.addSelectFields(select_fields);
  }


  public void setSelectFields(Vect select_fields)
      throws TWGDbException {
    selectFields.removeAllElements();
    this.addSelectFields(select_fields);
  }

  public void setSelectFields(String[] select_fields)
      throws TWGDbException {
    selectFields.removeAllElements();
    this.addSelectFields(select_fields);
  }

  public void addSelectFields(Vector select_fields)
      throws TWGDbException {
    for (int i = 0; i < select_fields.size(); i++) {
      this.addSelectField(select_fields.elementAt(i));
    }
  }

  public void addSelectFields(Vect select_fields)
      throws TWGDbException {
    for (int i = 0; i < select_fields.size(); i++) {
      this.addSelectField(select_fields.elementAt(i));
    }
  }

  public void addSelectFields(String[] select_fields)
      throws TWGDbException {
    for (int i = 0; i < select_fields.length; i++) {
      this.addSelectField(select_fields[i]);
    }
  }

  /**
   * Strings are split at the first dot, 'T.col' becoming table T and column col; the same parsing
   * as setSortField(String).
   */
  private void addSelectField(Object select_field)
      throws TWGDbException {

    if (select_field instanceof TWGDbQueryField == true) {
      selectFields.addElement(select_field);
    }
    else if (select_field instanceof String == true) {
      int tempIndex = ( (String) select_field).indexOf(".");
      if (tempIndex == -1) {
        String err = "Invalid select field element: ";
        err += select_field;
        err += ". ";
        err += "Format must be: 'table_token_name.column_token_name'";
        throw new TWGDbException(err);
      }
      String tableName = ( (String) select_field).substring(0, tempIndex);
      String columnName = ( (String) select_field).substring(tempIndex + 1);
      TWGDbQueryField queryField = new TWGDbQueryField(tableName, columnName);
      selectFields.addElement(queryField);
    }
    else
      throw new TWGDbException(
          "Select fields must be String or TWGDbQueryField");
  }

  /**
   * Joins the fields as table.column with ':' between them and no trailing separator, for example
   * 'A.x:B.*'; empty when there are no fields. initParmsByBuf splits this same form.
   */
  private String getSelectString() {
    String fieldString = "";

    for (int i = 0; i < selectFields.size(); i++) {
      TWGDbQueryField selectFld = (TWGDbQueryField) selectFields.elementAt(i);
      String tableTokenName = selectFld.getTableTokenName();
      String columnTokenName = selectFld.getColumnTokenName();
      fieldString += tableTokenName;
      fieldString += ".";
      fieldString += columnTokenName;
      if (i < selectFields.size() - 1) {
        fieldString += ":";
      }
    }

    return fieldString;
  }

  private void initParmsByBuf(byte[] queryParmsBuf)
      throws TWGDbException {
    boolean readGroupName = true;
    // The header length picks the layout: 62 or more reads every slot, 58 to 61 reads all but the
    // group name, and less than 58 is rejected.
    int hdrlen = IntelByteBuffer.ReadLONG(queryParmsBuf, PREC_PARMS_HDRLEN_OFF);
    if (hdrlen < PREC_PARMS_HDRLEN) {
      if (hdrlen < PREC_PARMS_HDRLEN_001) {
        throw new TWGDbException(" received header length " + hdrlen +
                                 " is less than " +
                                 " minimum requirement: " + PREC_PARMS_HDRLEN);
      }
      else {
        readGroupName = false;
      }
    }
    int off = IntelByteBuffer.ReadLONG(queryParmsBuf, PREC_PARMS_DATABASENAME_OFF);
    // A zero database name offset rejects the buffer; all other fields are read only inside this
    // branch.
    if (off != 0) {
      databaseName = IntelByteBuffer.ReadCompUnicode(queryParmsBuf, off);
      off = IntelByteBuffer.ReadLONG(queryParmsBuf, PREC_PARMS_IDSTRING_OFF);
      if (off != 0) {
        id_string = IntelByteBuffer.ReadCompUnicode(queryParmsBuf, off);
      }
      off = IntelByteBuffer.ReadLONG(queryParmsBuf,
                                     PREC_PARMS_QUERYDISPLAYNAME_OFF);
      if (off != 0) {
        queryDisplayName = IntelByteBuffer.ReadCompUnicode(queryParmsBuf, off);
      }
      off = IntelByteBuffer.ReadLONG(queryParmsBuf, PREC_PARMS_QUERYGRAPHIC_OFF);
      if (off != 0) {
        queryGraphic = IntelByteBuffer.ReadCompUnicode(queryParmsBuf, off);
      }

      // dbVersion is read before the filter because TWGDbColumnFilter.create parses the filter
      // according to it.
      off = IntelByteBuffer.ReadLONG(queryParmsBuf, PREC_PARMS_DBVERSION_OFF);
      if (off != 0) {
        dbVersion = IntelByteBuffer.ReadCompUnicode(queryParmsBuf, off);
      }

      off = IntelByteBuffer.ReadLONG(queryParmsBuf, PREC_PARMS_COLUMNFILTER_OFF);
      if (off != 0) {
        whereCondition = TWGDbColumnFilter.create(queryParmsBuf, off, dbVersion);
      }
      off = IntelByteBuffer.ReadLONG(queryParmsBuf,
                                     PREC_PARMS_SELECTFIELDS_OFF);
      // process select fields string
      if (off != 0) {
        String select_fields = IntelByteBuffer.ReadCompUnicode(queryParmsBuf,
            off);
        // Each ':'-separated token is split at its first dot and both parts trimmed; 'A.x : B.y'
        // gives fields (A, x) and (B, y).
        StringTokenizer tokens = new StringTokenizer(select_fields, ":");
        String fieldString = "";

        while (tokens.hasMoreTokens()) {
          fieldString = tokens.nextToken();
          int pos = fieldString.indexOf(".");
          String tableTokenName = fieldString.substring(0, pos).trim();
          String columnTokenName = fieldString.substring(pos + 1).trim();
          TWGDbQueryField queryField = new TWGDbQueryField(tableTokenName,
              columnTokenName);
          selectFields.addElement(queryField);
        }

        // Bundle name, key, flags, format and group name are read only when select fields are
        // present; otherwise the else branch throws.
        off = IntelByteBuffer.ReadLONG(queryParmsBuf, PREC_PARMS_RESOURCEBUNDLENAME_OFF);
        if (off != 0) {
          resourceBundleName = IntelByteBuffer.ReadCompUnicode(queryParmsBuf, off);
        }

        off = IntelByteBuffer.ReadLONG(queryParmsBuf, PREC_PARMS_RESOURCEBUNDLEKEY_OFF);
        if (off != 0) {
          resourceBundleKey = IntelByteBuffer.ReadCompUnicode(queryParmsBuf, off);
        }

        // Only 0 clears a flag; any other value leaves its initial true.
        if (IntelByteBuffer.ReadUSHORT(queryParmsBuf, PREC_PARMS_ISDEFAULTQUERY) ==
            0) {
          isDefaultQuery = false;
        }

        if (IntelByteBuffer.ReadUSHORT(queryParmsBuf, PREC_PARMS_DISTINCTROWS) ==
            0) {
          distinctRows = false;
        }
        if (IntelByteBuffer.ReadUSHORT(queryParmsBuf, PREC_PARMS_SAVEDQUERY) ==
            0) {
          savedQuery = false;
        }
        if (IntelByteBuffer.ReadUSHORT(queryParmsBuf, PREC_PARMS_TRANSLATEVALUES) ==
            0) {
          translateValues = false;
        }
        queryFormat = IntelByteBuffer.ReadSHORT(queryParmsBuf, PREC_PARMS_QUERYFORMAT);
        // only formats 1 and 2 are accepted, anything else falls back to 1
        if (queryFormat != 1 &&
            queryFormat != 2) {
          queryFormat = 1;
        }
        // False for a 58 to 61 byte header, leaving group_name at its default.
        if (readGroupName) {
          off = IntelByteBuffer.ReadLONG(queryParmsBuf, PREC_PARMS_GROUPNAME_OFF);
          if (off != 0) {
            group_name = IntelByteBuffer.ReadCompUnicode(queryParmsBuf, off);
          }
        }
      }
      else {
        throw new TWGDbException(
            " There is no selected field for the query!");
      }
    }
    else {
      throw new TWGDbException(
          " There is no database name specified for the query!");
    }
  }

  public void setIntelByteBufferParms(Command cmd)
      throws TWGDbException {
    // Builds the complete parameter buffer and attaches it to cmd as one input parameter.
    byte[] buf = this.getBufferParms();
    cmd.AddInputParm(buf);
  }

  private byte[] getBufferParms()
      throws TWGDbException {
    // Sized exactly by getQueryParmBufLen; each string written below must also be counted there,
    // or the writes run past the end of the array.
    byte buf[] = new byte[this.getQueryParmBufLen()];
    getBufferParms(buf);
    return buf;
  }

  private int getBufferParms(byte[] buf)
      throws TWGDbException {
    int booleanValue = 1;

    String fieldString = getSelectString();

    // Pre-fills bytes 44 to 61 (the flag, format, dbVersion and group name slots) with 0x01; every
    // one of them is overwritten further down.
    for (int i = PREC_PARMS_ISDEFAULTQUERY; i < PREC_PARMS_HDRLEN; i++ ) {
      buf[i] = (byte) 0x01;
    }

    // The header length and the database name offset are both 62, since the name is the first
    // string after the header.
    IntelByteBuffer.WriteLONG(buf, PREC_PARMS_HDRLEN, PREC_PARMS_HDRLEN_OFF);
    IntelByteBuffer.WriteLONG(buf, PREC_PARMS_HDRLEN, PREC_PARMS_DATABASENAME_OFF);
    // Each WriteCompUnicode returns the offset just past the string; the next step records that
    // offset in the following slot and then writes its string there.
    int off = IntelByteBuffer.WriteCompUnicode(buf, databaseName, PREC_PARMS_HDRLEN);

    IntelByteBuffer.WriteLONG(buf, off, PREC_PARMS_IDSTRING_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, id_string, off);

    IntelByteBuffer.WriteLONG(buf, off, PREC_PARMS_QUERYDISPLAYNAME_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, queryDisplayName, off);

    IntelByteBuffer.WriteLONG(buf, off, PREC_PARMS_QUERYGRAPHIC_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, queryGraphic, off);

    // Without a filter its slot keeps the 0 from array allocation, which initParmsByBuf reads as
    // no filter.
    if (whereCondition != null) {
      IntelByteBuffer.WriteLONG(buf, off, PREC_PARMS_COLUMNFILTER_OFF);
      off = whereCondition.setIntelByteBufferParms(buf, off);
    }

    IntelByteBuffer.WriteLONG(buf, off, PREC_PARMS_SELECTFIELDS_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, fieldString, off);

    IntelByteBuffer.WriteLONG(buf, off, PREC_PARMS_RESOURCEBUNDLENAME_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, resourceBundleName, off);

    IntelByteBuffer.WriteLONG(buf, off, PREC_PARMS_RESOURCEBUNDLEKEY_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, resourceBundleKey, off);

    // Each flag is written as 0 or 1 into its 2-byte slot.
    if (!isDefaultQuery) {
      booleanValue = 0;
    }
    else {
      booleanValue = 1;
    }
    IntelByteBuffer.WriteSHORT(buf, booleanValue, PREC_PARMS_ISDEFAULTQUERY);


    if (!distinctRows) {
      booleanValue = 0;
    }
    else {
      booleanValue = 1;
    }
    IntelByteBuffer.WriteSHORT(buf, booleanValue, PREC_PARMS_DISTINCTROWS);


    if (!savedQuery) {
      booleanValue = 0;
    }
    else {
      booleanValue = 1;
    }
    IntelByteBuffer.WriteSHORT(buf, booleanValue, PREC_PARMS_SAVEDQUERY);

    if (!translateValues) {
      booleanValue = 0;
    }
    else {
      booleanValue = 1;
    }
    IntelByteBuffer.WriteSHORT(buf, booleanValue, PREC_PARMS_TRANSLATEVALUES);

    IntelByteBuffer.WriteSHORT(buf, queryFormat, PREC_PARMS_QUERYFORMAT);

    // dbVersion and group name are written last in the data area, after the resource bundle
    // strings.
    IntelByteBuffer.WriteLONG(buf, off, PREC_PARMS_DBVERSION_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, dbVersion, off);

    IntelByteBuffer.WriteLONG(buf, off, PREC_PARMS_GROUPNAME_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, group_name, off);

    // The end offset, equal to the buffer length when getQueryParmBufLen counted every write.
    return off;
  }

  /**
   * Header size plus the compressed Unicode length of each written string plus the filter's own
   * size; sort fields and the user id are not written, so they add nothing.
   */
  public int getQueryParmBufLen() {
    int len = PREC_PARMS_HDRLEN;
    len += IntelByteBuffer.GetCompUnicodeLength(databaseName);
    len += IntelByteBuffer.GetCompUnicodeLength(id_string);
    len += IntelByteBuffer.GetCompUnicodeLength(queryDisplayName);
    len += IntelByteBuffer.GetCompUnicodeLength(queryGraphic);
    len += IntelByteBuffer.GetCompUnicodeLength(getSelectString());
    len += IntelByteBuffer.GetCompUnicodeLength(resourceBundleName);
    len += IntelByteBuffer.GetCompUnicodeLength(resourceBundleKey);
    len += IntelByteBuffer.GetCompUnicodeLength(dbVersion);
    len += IntelByteBuffer.GetCompUnicodeLength(group_name);

    if (whereCondition != null) {
      len += whereCondition.getIntelByteBufferSize();
    }
    return len;
  }

  /**
   * Also lists the user id and sort fields, which the byte buffer does not carry.
   */
  public String toString() {
    String out = null;

    out = " TWGDbQueryParms Object: \n" +
        " \tDatabase Name:            " + databaseName + "\n" +
        " \tQuery display name:       " + queryDisplayName + "\n" +
        " \tIcon Graphic Name:        " + queryGraphic + "\n" +
        " \tId String:                " + id_string + "\n" +
        " \tUser id:                  " + userId + "\n" +
        " \tDefault query:            " + isDefaultQuery + "\n" +
        " \tDistinct rows:            " + distinctRows + "\n" +
        " \tSaved query:              " + savedQuery + "\n" +
        " \tTranslate values:         " + translateValues + "\n" +
        " \tResource Bundle Name:     " + resourceBundleName + "\n" +
        " \tResource Bundle Key:      " + resourceBundleKey + "\n" +
        " \tWhere condition (filter): " + whereCondition + "\n" +
        " \tSelect Fields:          \n" + selectFields + "\n" +
        " \tSort Fields:            \n" + sortFields + "\n" +
        " \tQuery format:             " + queryFormat + "\n" +
        " \tGroup Name:               " + group_name + "\n";
    return out;
  }

}
