package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/** A TWGDbQueryReply object encapsulates data returned from the Database Daemon */
public class TWGDbQueryReply  implements Serializable {
  /*  this is "C like" offsets within a byte buffer */
  private static final int HDRLEN_OFF	   = 0;
  /**
   * The 64-bit query id occupies bytes 4 through 11, so the next field starts at 12.
   */
  private static final int QUERYID         = 4;
  /**
   * The three flags and the format are 16-bit values; every offset from 20 on holds a 32-bit
   * offset into the same buffer, and zero there means the field is absent.
   */
  private static final int ISDEFAULTQUERY  = 12;
  private static final int SAVEDQUERY      = 14;
  private static final int IS_TRANSLATION  = 16;
  private static final int QUERY_FORMAT    = 18;
  private static final int QUERY_DISPLAY_NAME_OFF   = 20;
  private static final int IDSTRING_OFF    = 24;
  private static final int USERID_OFF      = 28;
  private static final int QUERYGRAPHIC_OFF= 32;
  private static final int TABLES_USED_OFF = 36;
  private static final int COLUMN_TOKENS_OFF= 40;
  private static final int REAL_COLUMN_NAMES_OFF= 44;
  private static final int COLUMN_TYPES_OFF= 48;
  private static final int COLUMN_LENGTH_OFF= 52;
  private static final int FULL_COLUMN_NAMES_OFF= 56;
  private static final int COLUMN_DISPLAY_NAMES_OFF= 60;
  private static final int COLUMN_FILTER_OFF= 64;
  /**
   * The group name slot is the last header field, at 68 to 71, which is why HDRLEN is 72.
   */
  private static final int GROUP_NAME_OFF= 68;
   
  /**
   * A header of 68 bytes ends just before the group name slot; such buffers are still accepted but
   * keep the default group name.
   */
  private static final int HDRLEN_001 = 68;
  /**
   * Strings and lists are written after this many bytes, so adding a header field means raising
   * this value and the writer's first data offset together.
   */
  private static final int HDRLEN  = 72;
  
  private long queryId                  ;
  private String queryDisplayName       = "";
  private String id_string              = "";
  private Vector tablesUsed             = new Vector();
  private Vector columnTokenNames       = new Vector();
  private Vector realColumnNames        = new Vector();
  private Vector columnTypes            = new Vector();
  private Vector columnLengths          = new Vector();
  private Vector fullColumnNames        = new Vector();
  private Vector columnDisplayNames     = new Vector();
  private String userId                 = "";
  private String queryGraphic           = "";
  private boolean isDefaultQuery          =   true;
  private boolean isSave                  =   true;
  private boolean isTranslation           =   true;
  /* query format: 1 or 2, anything else is read back as 1 */
  private int     queryFormat             =    1;
  /**
   * Null means no filter is written and the column filter offset is left at zero.
   */
  private TWGDbColumnFilter columnFilter = null;
  /**
   * Default group used when a buffer is too short to carry one or a null is stored.
   */
  private String groupName = "InventoryQuery";
  static final long serialVersionUID = -8507913814353494365L;

  //TWGDbQueryReply Constructor
  public TWGDbQueryReply(long qid, 
			 String id_string,
			 String queryDisplayName,
			 Vector tablesUsed, 
			 Vector columnTokenNames,
			 Vector realColumnNames,
			 Vector columnTypes, 
			 Vector columnLengths, 
			 Vector fullColumnNames, 
			 Vector columnDisplayNames,
			 String userId, 
			 String queryGraphic, 
			 boolean isDefaultQuery,
			 boolean isSave,
			 boolean isTranslation,
			 int queryFormat,
			 TWGDbColumnFilter column_filter){
    this.queryId            = qid;
    this.queryDisplayName   = queryDisplayName;
    this.id_string          = id_string;
    // The lists are cloned so later changes by the caller do not alter this reply; the elements
    // themselves are shared, and a null list throws here.
    this.tablesUsed         = (Vector) tablesUsed.clone();
    this.columnTokenNames   = (Vector) columnTokenNames.clone();
    this.realColumnNames    = (Vector) realColumnNames.clone();    
    this.columnTypes        = (Vector) columnTypes.clone();
    this.columnLengths      = (Vector) columnLengths.clone();
    this.fullColumnNames    = (Vector) fullColumnNames.clone(); 
    this.columnDisplayNames = (Vector) columnDisplayNames.clone();
    this.userId             = userId;
    this.queryGraphic       = queryGraphic;
    this.isDefaultQuery     = isDefaultQuery;
    this.isSave             = isSave;
    this.isTranslation      = isTranslation;
    this.queryFormat        = queryFormat;
    this.columnFilter       = column_filter;
    this.groupName = "InventoryQuery";
  }

  /**
   *  Creates a TWGDbQueryReply Object
   *    @param long: the query Id;
   *    @param String: the id String
   *    @param String: the query display name
   *    @param Vector: a list of tables used
   *    @param Vector: a list of column tokens
   *    @param Vector: a list of column real name
   *    @param Vector: a list of column types
   *    @param Vector: a list of column lengths
   *    @param Vector: a list of full column names
   *    @param Vector: a list of column display names
   *    @param String: user Id of this query
   *    @param String: the query graphic
   *    @param boolean: the default query flag
   *    @param boolean: the saved query flag
   *    @param boolean: the translation flag
   *    @param int:     the query format
   *    @param TWGDbColumnFilter: the column filter
   *    @param String:  the group name
   */
  public TWGDbQueryReply(long qid, 
			 String id_string,
			 String queryDisplayName,
			 Vector tablesUsed, 
			 Vector columnTokenNames,
			 Vector realColumnNames,
			 Vector columnTypes, 
			 Vector columnLengths, 
			 Vector fullColumnNames, 
			 Vector columnDisplayNames,
			 String userId, 
			 String queryGraphic, 
			 boolean isDefaultQuery,
			 boolean isSave,
			 boolean isTranslation,
			 int queryFormat,
			 TWGDbColumnFilter column_filter,
			 String groupName){
    this.queryId            = qid;
    this.queryDisplayName   = queryDisplayName;
    this.id_string          = id_string;
    this.tablesUsed         = (Vector) tablesUsed.clone();
    this.columnTokenNames   = (Vector) columnTokenNames.clone();
    this.realColumnNames    = (Vector) realColumnNames.clone();    
    this.columnTypes        = (Vector) columnTypes.clone();
    this.columnLengths      = (Vector) columnLengths.clone();
    this.fullColumnNames    = (Vector) fullColumnNames.clone(); 
    this.columnDisplayNames = (Vector) columnDisplayNames.clone();
    this.userId             = userId;
    this.queryGraphic       = queryGraphic;
    this.isDefaultQuery     = isDefaultQuery;
    this.isSave             = isSave;
    this.isTranslation      = isTranslation;
    this.queryFormat        = queryFormat;
    this.columnFilter       = column_filter;
    this.groupName = groupName;
  }

  /**
   *  Framework Constructor. Create an DbQueryReply Object
   * @param byte[]: the byte buffer contains all db attributes
   */
  public TWGDbQueryReply(byte[] buf) throws TWGDbException{   
    // Fields not present in the buffer keep their initializer values, so an absent group name
    // stays "InventoryQuery".
    initParmsByBuf(buf);
  }

  /**
   *  returns the query id
   *  @return long: query id
   */
  public long getQueryId(){
    // For a buffer-built reply this stays 0 when the buffer carries id 0.
    return queryId;
  } 

  /**
   *  returns the id string
   *  @return String: id string
   */
  public String getIdString(){
    return id_string;
  }

  /**
   *  returns the user id
   *  @return String: user id
   */
  public String getUserId(){
    return userId;
  }

  /**
   *  returns the query graphic
   *  @return String: query graphic
   */
  public String getQueryGraphic(){
    return queryGraphic;
  }

  /**
   *  returns the query display name
   *  @return String: query display name
   */
  public String getQueryDisplayName(){
    return queryDisplayName;
  }

  /** 
   *  set the query display name
   *  @param String: new query display name
   */
  public void setQueryDisplayName(String name) {
    this.queryDisplayName = name;
  }

  /**
   *  returns the default query flag
   *  @return boolean: default query flag
   */
  public boolean getDefault(){
    return isDefaultQuery;
  }

  /**
   *  returns the isSave flag
   *  @return boolean: isSave
   */
  public boolean getSave() {
    return isSave;
  }

  /**
   *  returns the isTranslation flag
   *  @return boolean: isTranslation
   */
  public boolean getTranslation() {
    return isTranslation;
  }

  /**
   *  returns the tables used
   *  @return Vector: tables used
   */
  public Vector getTablesUsed(){
    // The live list is returned, so changes by the caller alter what setBufferParms writes.
    return tablesUsed;
  }

  /**
   *  returns the column token names
   *  @return Vector: column token names
   */
  public Vector getColumnTokenNames(){
    return columnTokenNames;
  }

  /**
   *  returns the real columnn names
   *  @return Vector: real column names
   */
  public Vector getColumnRealNames(){
    return realColumnNames;
  }

  /**
   *  returns the column types
   *  @return Integer: column types in Vector
   */
  public Vector getColumnTypes(){
    return columnTypes;
  }

  /**
   *  returns the column lengths
   *  @return Integer: column lengths in Vector
   */
  public Vector getColumnLengths(){
    return columnLengths;
  }

  /**
   *  returns the qualified column names
   *  @return Vector: qualified column names
   */
  public Vector getFullColumnNames(){
    return fullColumnNames;
  }

  /**
   *  returns the display column names
   *  @return Vector: display column names
   */
  public Vector getColumnDisplayNames(){
    return columnDisplayNames;
  }
  
  /**
   *  returns this query format
   *  @return int: this query format
   */
  public int getQueryFormat() {
    return queryFormat;
  }

  /**
   *  returns the query group
   *  @return String: the group of this query
   */
  public String getGroupName() {
    // A null can only enter through the second constructor; it is mapped to the default here, but
    // getBufLen and setBufferParms still use the field directly.
    if (groupName == null)
      return "InventoryQuery";
    return groupName;
  }

  /**
   *  returns the column filter
   *  @return TWGDbColumnFilter: the column filter
   */
  public TWGDbColumnFilter getColumnFilter() {
    return columnFilter;
  }


  /**
   *  get parameters from a input byte buffer
   *  @param byte[]: an byte buffer contains all db attributes
   */
  private void  initParmsByBuf(byte[] buf)
    throws TWGDbException {
    String localString = "";
    boolean readGroupName = true;

    // Length check: below 68 is rejected, 68 to 71 means no group name, 72 or more reads
    // everything.
    int hdrlen = IntelByteBuffer.ReadLONG(buf, HDRLEN_OFF);
    if (hdrlen < HDRLEN) {
      if (hdrlen < HDRLEN_001) {
        throw new TWGDbException(" received header length " + hdrlen +
                                 " is less than " + " minimum requirement: " +
                                 HDRLEN);
      }
      readGroupName = false;
    }

    long query_id = IntelByteBuffer.ReadLong64(buf, QUERYID);
    
    // A zero id is left unchanged, which for this constructor keeps the field at its default of 0.
    if (query_id != 0)
      queryId = query_id;
    
    if (IntelByteBuffer.ReadUSHORT(buf, ISDEFAULTQUERY) == 0)
      isDefaultQuery = false;
    else 
      isDefaultQuery = true;
    if (IntelByteBuffer.ReadUSHORT(buf, SAVEDQUERY) == 0)
      isSave = false;
    else 
      isSave = true;
    if (IntelByteBuffer.ReadUSHORT(buf, IS_TRANSLATION) == 0)
      isTranslation = false;
    else 
      isTranslation = true;
    // Read as a signed short; values other than 1 or 2, negatives included, fall back to 1.
    queryFormat = (int)IntelByteBuffer.ReadSHORT(buf, QUERY_FORMAT);
    if ((queryFormat != 1) && (queryFormat != 2))
      queryFormat = 1;
    
    // A zero offset skips the field and keeps the "" default.
    int off = IntelByteBuffer.ReadLONG(buf, QUERY_DISPLAY_NAME_OFF);
    if (off != 0)
      queryDisplayName = IntelByteBuffer.ReadCompUnicode(buf, off);
    
    off = IntelByteBuffer.ReadLONG(buf, IDSTRING_OFF);
    if (off != 0)
      id_string = IntelByteBuffer.ReadCompUnicode(buf, off);
    
    off = IntelByteBuffer.ReadLONG(buf, USERID_OFF);
    if (off != 0)
      userId = IntelByteBuffer.ReadCompUnicode(buf, off);
    
    off = IntelByteBuffer.ReadLONG(buf, QUERYGRAPHIC_OFF);
    if (off != 0)
      queryGraphic = IntelByteBuffer.ReadCompUnicode(buf, off);
    
    off = IntelByteBuffer.ReadLONG(buf, TABLES_USED_OFF);
    if (off != 0)
      localString = IntelByteBuffer.ReadCompUnicode(buf, off);
    else
      localString = "";
    // An absent list gives an empty string, which adds no elements.
    this.restoreVector(localString, tablesUsed);
    
    off = IntelByteBuffer.ReadLONG(buf, COLUMN_TOKENS_OFF);
    if (off != 0)
      localString = IntelByteBuffer.ReadCompUnicode(buf, off);
    else
      localString = "";
    this.restoreVector(localString, columnTokenNames);
    
    off = IntelByteBuffer.ReadLONG(buf, REAL_COLUMN_NAMES_OFF);
    if (off != 0)
      localString = IntelByteBuffer.ReadCompUnicode(buf, off);
    else
      localString = "";
    this.restoreVector(localString, realColumnNames);
    
    int N = 0;
    int localInt = 0;
    off = IntelByteBuffer.ReadLONG(buf, COLUMN_TYPES_OFF);
    if (off != 0) {
      // Integer lists are stored as a 32-bit count at the offset, followed by that many 32-bit
      // values; for example, 3 types take 4 + 3*4 = 16 bytes.
      N = IntelByteBuffer.ReadLONG(buf, off);
      off += 4;
      for (int i = 0; i < N; i ++) {
	localInt = IntelByteBuffer.ReadLONG(buf, off);
	columnTypes.addElement(new Integer(localInt));
	off += 4;
      }
    }
    
    
    off = IntelByteBuffer.ReadLONG(buf, COLUMN_LENGTH_OFF);
    if (off != 0) {
      N = IntelByteBuffer.ReadLONG(buf, off);
      off += 4;
      for (int i = 0; i < N; i ++) {
	localInt = IntelByteBuffer.ReadLONG(buf, off);
	columnLengths.addElement(new Integer(localInt));
	off += 4;
      }
    }
    
    off = IntelByteBuffer.ReadLONG(buf, FULL_COLUMN_NAMES_OFF);
    if (off != 0)
      localString = IntelByteBuffer.ReadCompUnicode(buf, off);
    else
      localString = "";
    this.restoreVector(localString, fullColumnNames);
    
    off = IntelByteBuffer.ReadLONG(buf, COLUMN_DISPLAY_NAMES_OFF);
    if (off != 0)
      localString = IntelByteBuffer.ReadCompUnicode(buf, off);
    else
      localString = "";
    this.restoreVector(localString, columnDisplayNames);
    
    off = IntelByteBuffer.ReadLONG(buf, COLUMN_FILTER_OFF);
    if (off != 0) {
      // The filter is decoded with the fixed version string "1.2".
      columnFilter = TWGDbColumnFilter.create(buf, off, "1.2");
    }
    if (readGroupName) {
      off = IntelByteBuffer.ReadLONG(buf, GROUP_NAME_OFF);
      if (off != 0)
        groupName = IntelByteBuffer.ReadCompUnicode(buf, off);
    }
    else
      groupName = "InventoryQuery";
  }
  
   
  /**
   * Put the all parameters into a byte buff, then add this buffer into a Command output parameter
   * @param Command: the command which will get the output byte buffer
   */
  protected void setBufferParms(Command cmd)
    throws TWGDbException  {    
    int booleanValue  = 1;
    String tempString = "";
    
    // The buffer is sized first, so every field written below must also be counted in getBufLen,
    // or the writes would overrun the array.
    byte[] buf = new byte[this.getBufLen()];
    
    // The header always claims the full 72-byte length, so readers expect a group name.
    IntelByteBuffer.WriteLONG( buf, HDRLEN, 0);
    
    IntelByteBuffer.WriteLong64( buf, queryId, QUERYID);
    if (!isDefaultQuery)
      booleanValue = 0;
    else
      booleanValue = 1;
    IntelByteBuffer.WriteSHORT( buf, booleanValue, ISDEFAULTQUERY);
    if (!isSave)
      booleanValue = 0;
    else
      booleanValue = 1;
    IntelByteBuffer.WriteSHORT( buf, booleanValue, SAVEDQUERY);
    if (!isTranslation)
      booleanValue = 0;
    else
      booleanValue = 1;
    IntelByteBuffer.WriteSHORT( buf, booleanValue, IS_TRANSLATION);
    IntelByteBuffer.WriteSHORT( buf, queryFormat, QUERY_FORMAT);
    
    IntelByteBuffer.WriteLONG( buf, HDRLEN, QUERY_DISPLAY_NAME_OFF);
    // Each write returns the next free offset, so the order here fixes where each string lands;
    // the offset slot is filled in before its string is written.
    int off = IntelByteBuffer.WriteCompUnicode( buf, queryDisplayName, HDRLEN);
    
    IntelByteBuffer.WriteLONG( buf, off, IDSTRING_OFF);
    off = IntelByteBuffer.WriteCompUnicode( buf, id_string, off);
    
    IntelByteBuffer.WriteLONG( buf, off, USERID_OFF);
    off = IntelByteBuffer.WriteCompUnicode( buf, userId, off);
    
    IntelByteBuffer.WriteLONG( buf, off, QUERYGRAPHIC_OFF);
    off = IntelByteBuffer.WriteCompUnicode( buf, queryGraphic, off);
    
    // Empty lists leave their offset slot at zero, which the reader turns back into an empty list.
    if (tablesUsed.size() > 0) {
      IntelByteBuffer.WriteLONG( buf, off, TABLES_USED_OFF);
      off = IntelByteBuffer.WriteCompUnicode( buf, this.getStringElements(tablesUsed), off);
    }
    
    if (columnTokenNames.size() > 0) {
      IntelByteBuffer.WriteLONG( buf, off, COLUMN_TOKENS_OFF);
      off = IntelByteBuffer.WriteCompUnicode( buf, this.getStringElements(columnTokenNames), off);
    }
    
    if (realColumnNames.size() > 0) {
      IntelByteBuffer.WriteLONG( buf, off, REAL_COLUMN_NAMES_OFF);
      off = IntelByteBuffer.WriteCompUnicode( buf, this.getStringElements(realColumnNames), off);
    }
    
    if (columnTypes.size() > 0) {
      IntelByteBuffer.WriteLONG( buf, off, COLUMN_TYPES_OFF);
      // The count goes first, then each value; a non-Integer element throws ClassCastException.
      off = IntelByteBuffer.WriteLONG( buf, columnTypes.size(), off);
      /* now, we know we have Integer objects */      
      for (int i = 0; i < columnTypes.size(); i ++) {
	Integer tempInteger = (Integer ) columnTypes.elementAt(i);
	off = IntelByteBuffer.WriteLONG(buf, tempInteger.intValue(), off);
      }
    }
    
    if (columnLengths.size() > 0) {
      IntelByteBuffer.WriteLONG( buf, off, COLUMN_LENGTH_OFF);
      off = IntelByteBuffer.WriteLONG( buf, columnLengths.size(), off);
      /* now, we know we have Integer objects */      
      for (int i = 0; i < columnLengths.size(); i ++) {
	Integer tempInteger = (Integer ) columnLengths.elementAt(i);
	off = IntelByteBuffer.WriteLONG(buf, tempInteger.intValue(), off);
      }
    }
    
    if (fullColumnNames.size() > 0) {
      IntelByteBuffer.WriteLONG( buf, off, FULL_COLUMN_NAMES_OFF);
      off = IntelByteBuffer.WriteCompUnicode( buf, this.getStringElements(fullColumnNames), off);
    }
    
    if (columnDisplayNames.size() > 0) {
      IntelByteBuffer.WriteLONG( buf, off, COLUMN_DISPLAY_NAMES_OFF);
      off = IntelByteBuffer.WriteCompUnicode( buf, this.getStringElements(columnDisplayNames), off);
    }    

    if (columnFilter != null) {
      IntelByteBuffer.WriteLONG(buf, off, COLUMN_FILTER_OFF);
      off = columnFilter.setIntelByteBufferParms(buf, off);
    }        
    
    // Group name is always written last, after the optional filter; a null groupName is handed to
    // WriteCompUnicode unchanged.
    IntelByteBuffer.WriteLONG(buf, off, GROUP_NAME_OFF);
    off = IntelByteBuffer.WriteCompUnicode(buf, groupName, off);
    
    cmd.AddOutputParm(buf);
  }
  
  /**
   *  return the byte buffer length for an Intelbuffer object
   *  @return int: total length for this object 
   */
  protected int getBufLen() 
    throws TWGDbException {
    // The total is the 72-byte header plus the length of every variable field setBufferParms
    // writes, counted under the same emptiness tests.
    int len = HDRLEN;
    
    len += IntelByteBuffer.GetCompUnicodeLength(queryDisplayName);
    len += IntelByteBuffer.GetCompUnicodeLength(id_string); 
    len += IntelByteBuffer.GetCompUnicodeLength(userId);
    len += IntelByteBuffer.GetCompUnicodeLength(queryGraphic);
    len += IntelByteBuffer.GetCompUnicodeLength(groupName);

    if (tablesUsed.size() > 0) {
      len += IntelByteBuffer.GetCompUnicodeLength(this.getStringElements(tablesUsed));       
    }
    
    if (columnTokenNames.size() > 0) {
      len += IntelByteBuffer.GetCompUnicodeLength(this.getStringElements(columnTokenNames));      
    }
    
    if (realColumnNames.size() > 0) {
      len += IntelByteBuffer.GetCompUnicodeLength(this.getStringElements(realColumnNames));
    }
    if (fullColumnNames.size() > 0) {
      len += IntelByteBuffer.GetCompUnicodeLength(this.getStringElements(fullColumnNames));      
    }
    
    if (columnDisplayNames.size() > 0) {
      len += IntelByteBuffer.GetCompUnicodeLength(this.getStringElements(columnDisplayNames));      
    }
    
    if (columnTypes.size() > 0) {
      // Each integer list takes a 4-byte count plus 4 bytes per element; for example, 5 lengths
      // add 24 bytes.
      len += 4;
      /* now, we know we have Integer objects */      
      for (int i = 0; i < columnTypes.size(); i ++) 
        len += 4;
    }
    
    if (columnLengths.size() > 0) {
      len += 4;
      /* now, we know we have Integer objects */      
      for (int i = 0; i < columnLengths.size(); i ++)  
        len += 4;
    }
    if (columnFilter != null) {
      len += columnFilter.getIntelByteBufferSize();
    }
    
    return (len);
  }
  
  /** 
   * Get elements strings from a Vector object and seperates them by ':'
   *  @param Vector: the vector contains 0 or more String objects to be concatenated
   *  @return String: a composite String
   *  @exception TWGDbException
   */
  private String getStringElements(Vector elements) 
    throws TWGDbException {
    // Joins with ':' between elements, so ["A","B"] gives "A:B"; an element that itself contains
    // ':' splits into extra elements when read back.
    String tempString = "";

    if (elements.size() > 0) {
      for (int i = 0; i < elements.size(); i ++) {
	Object tempObject= elements.elementAt(i);
	// Non-String elements are rejected with TWGDbException before any partial result is returned.
	if (!(tempObject instanceof String))
	  throw new TWGDbException("Elements in the Vector must be String!");
	
	tempString += (String) tempObject;
	if (i < (elements.size()-1))
	  tempString += ":";	
      }
    }

    return tempString;
  }

  /**
   *  Get a String which is composed by 0 or more String objects and :'s, seperate them into the Vector object
   *  @param String: the input String
   *  @param Vector: receives each String element
   */
  private void restoreVector(String stringFields, Vector elements) {
    String localString = "";
    // StringTokenizer skips empty tokens, so "" or "A::B" lose empty elements and the list can
    // come back shorter than it was written.
    StringTokenizer tokens = new StringTokenizer(stringFields, ":");
    while (tokens.hasMoreTokens()) {
      localString = tokens.nextToken();
      // Elements are appended, not replaced, so this relies on the target list starting empty.
      elements.addElement(localString);
    }
  }

  /**
   * get print information of this object for debug purpose.
   * @return String: the String information of this object
   */
  public String toString() {
    String out = null;
    
    out = " TWGDbQueryReply Object: \n" ;
    out += "\tquery id :               " + queryId + "\n";
    out += "\tqueryDisplayName:        " + queryDisplayName + "\n";
    out += "\tid string:               " + id_string + "\n";
    out += "\ttables Used:             " + tablesUsed + "\n";
    out += "\tcolumn token names:      " + columnTokenNames + "\n";
    out += "\treal column names :      " + realColumnNames +  "\n";
    out += "\tcolumn types:            " + columnTypes + "\n";
    out += "\tcolumn lengths:          " + columnLengths + "\n";
    out += "\tqualified column names:  " + fullColumnNames + "\n";
    out += "\tcolumn display names:    " + columnDisplayNames + "\n";
    out += "\tquery graphic:           " + queryGraphic + "\n";
    out += "\tdefault query:           " + isDefaultQuery + "\n";
    out += "\tis save :                " + isSave + "\n";
    out += "\tis translation:          " + isTranslation + "\n";
    out += "\tquery format:            " + queryFormat + "\n";
    out += "\tcolumn filter:           " + columnFilter + "\n";
    out += "\tgroup name:              " + groupName + "\n";
    
    return(out);
  }
}
