package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Locale;

/**
 * This class is an object that represents a column of a table.
 * There is an abstract TWGDbColumn class and specific classes for
 * each specific Java type.
 * The columns are stored by the TWGDbColumnData as part of a table
 * definition.
 *
 */
public abstract class TWGDbColumn implements java.io.Serializable {

  /**
   * Fixed serial version so serialized columns stay compatible with the stored form; tableName and
   * refreshtime are transient, so a deserialized column has a null table name and a zero refresh
   * time until they are set again.
   */
  static final long serialVersionUID = -7313887974523828556L;

  private String realColumnName; //Name of the column   (Column)
  private String tokenColumnName; // Column token.
  private int columnType = 0; // Type of the column.
  private int columnLength = 0;   /*Maximum length of the column object is this column is of
                                        type Char or Varchar, otherwise it is zero */

  private Object columnDefaultValue; // This variable holds default value for the filters.
  private boolean filterColumn = true; /* indicates if a column can be used to filter data
                                           or not. */
  private boolean mappedColumn = false;
  private boolean allowsGTLT = true; /* Indicates if a column allows GT and LT
                                          operations */
  private int keyNum = 0; //To keep the order of keys
  private int columnId = 0;
  private String displayName = null;
  private boolean queryForDistinctValues = true;// should we be able to query a distinct value for a column

  /**
   * Distinct values are refetched at most once per 60000 ms per column; the check in
   * refreshDistinctIfNeeded compares elapsed milliseconds against this.
   */
  private static final long DISTINCT_CACHE_TIME = 60 * 1000; //60 second cache
  /**
   * Static, so once a query returns code 1 the on-demand refresh is switched off for every column
   * in this JVM, not only the one that asked.
   */
  private static boolean refreshOnDemand = true;
  private transient long refreshtime;				// time of the last distinct values refresh
  // shared ServiceNode, created on first use
  private static ServiceNode serviceNode;	// used to refresh distinct column values

  /**
   * Lazily creates one ServiceNode shared by all columns; there is no synchronization, so two
   * threads arriving together may each create one.
   */
  private static ServiceNode getServiceNode() throws ServiceNodeException {
      if ( serviceNode == null )
      {
	  serviceNode = new ServiceNode();
      }
      return serviceNode;
  }
  /** 
   * Returns the table this column belongs to, looked up by the stored
   * table name in the TWGSERVER database.
   */    
  protected TWGDatabaseTable getTable() throws com.syrerio.twg.engine.TWGDbException
  {
  	TWGDatabase main_db;
  	main_db = TWGDatabase.getDatabase("TWGSERVER");
  	return main_db.getTable(tableName);
  }
  
  /** This method is used to setting the table name when it is not present
   */
  public void setTableName(String tablename)
  {
  	tableName = tablename;
  }
  private transient String tableName;
  
  /**
   * This constructor takes the real column name, the token column
   * name and the column type as arguments.
   * @param rCName The real name  of the column.
   * @param tCName Token column name.
   */
  protected TWGDbColumn(String rCName, String tCName, int colType, Object defaultValue)
  {
    // Only this constructor upper-cases the real name; the length-taking constructor stores it as
    // given, so lookups by real name should not rely on case.
    realColumnName = rCName.toUpperCase();
    tokenColumnName = tCName;
    columnType = colType;
    columnDefaultValue = defaultValue;
    displayName = realColumnName;
    shortColumnName = null;
    // Starts as an empty meta type rather than null, so getMetaType never returns null unless
    // setMetaType is given null.
    columnMetaType = new String();
  }

  /**
   * This constructor takes the real column name, the token column
   * name the column type and the length of the column as arguments.
   * @param rCName The real name  of the column.
   * @param tCName Token column name.
   */
  protected TWGDbColumn(String rCName, String tCName, int colType, int length, Object defaultValue)
  {
    realColumnName = rCName;
    tokenColumnName = tCName;
    columnType = colType;
    columnLength = length;
    columnDefaultValue = defaultValue;
    displayName = realColumnName;
    shortColumnName = null;
    columnMetaType = new String();
  }

   /**
   * Copy Constructor
   */
  protected TWGDbColumn(TWGDbColumn copyCol)
  {
    // The transient tableName and refreshtime and the distinct-value state are not copied, so a
    // copy refreshes on first use and needs setTableName before an on-demand refresh.
    realColumnName = copyCol.realColumnName;
    tokenColumnName = copyCol.tokenColumnName;
    columnType = copyCol.columnType;
    columnLength = copyCol.columnLength;
    columnDefaultValue = copyCol.columnDefaultValue;
    filterColumn = copyCol.filterColumn;
    mappedColumn = copyCol.mappedColumn;
    allowsGTLT = copyCol.allowsGTLT;
    keyNum = copyCol.keyNum;
    columnId = copyCol.columnId;
    displayName = copyCol.displayName;
    queryForDistinctValues = copyCol.queryForDistinctValues;
    shortColumnName = copyCol.shortColumnName;
    columnMetaType = copyCol.columnMetaType;
  }

  /* Creates and returns a new filter column.
   */
  protected abstract TWGDbColumn createFilterColumn(Locale locale, TWGDatabaseTable table);

  /**
   * Sets mapped attribute for a column.
   * @param mapped true if the Column object should be treats as the
   * mapped columns object.
   */
  protected void setMappedColumn(boolean mapped)
  {
    mappedColumn = mapped;
  }


 /**
   * This function returns true if this column
   * is set as mapped.
   * @return true if setMapped was called.
   */
  public boolean isMappedColumn()
  {
    return mappedColumn;
  }

  /**
   * Sets filter attribute for a column
   * @param filter boolean value.
   */
  public void setFilterColumn(boolean filter)
  {
    filterColumn = filter;
  }

 /**
   * This function returns true if this column
   * could be used to filter data.
   * @return true if this is a filter column.
   */
  public boolean isFilterColumn()
  {
    return filterColumn;
  }

 /**
   * This function sets the GT, LT definition
   * allong the column.
   * @param gtlt boolean value.
   */
  public void setAllowsGTLT(boolean gtlt)
  {
    allowsGTLT = gtlt;
  }

 /**
   * Returns true if the GT/LT option(s) should be
   * given in the filter dialog along with the EQual option.
   * @return gtlt
   */
  public boolean allowsGTLT()
  {
    return allowsGTLT;
  }

 /**
   * This function inserts a  distinct value to
   * the columns distinct values container object.
   * @param value The  object to be inserted as distinct value.
   */
  protected abstract void insertDistinctValue(Object value) throws TWGDbException;

  private String shortColumnName; // used when the real column name is longer than columnNameLength
  /**
   * This function will return the real column name for this column.
   * @return real_column_name The real column name of the
   * column.
   */
  public String getRealColumnName()
  {
    // The short name is used only when the real name exceeds columnNameLength and a short name was
    // set, and it is cut to that limit; with the default 30, a 35-character real name and a
    // 33-character short name return the first 30 characters of the short name.
    String columnName = realColumnName;
    if (columnName.length() > columnNameLength && shortColumnName != null) {
        if (shortColumnName.length() <= columnNameLength)
            columnName = shortColumnName;
        else
            columnName = shortColumnName.substring(0,columnNameLength);
    }
    return columnName;
  }
  /**
   * Static limit shared by all columns; changing it alters what getRealColumnName returns for
   * every column, including SQL built from it.
   */
  private static int columnNameLength = 30;
  public static void setColumnNameLength(int columnLength) { columnNameLength = columnLength; }

  public void setShortColumnName(String shortColumnName) { this.shortColumnName = shortColumnName; }
/**
   * This function will return the token column name for this column.
   * @return token_column_name The token column name of the
   * column.
   */
  public String getTokenColumnName()
  {
    return(tokenColumnName);
  }

 /**
   * This function returns the column displayName.
   *
   */
  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * This function alters the Display name for this column.
   * @param loc The java.util.Locale object which defines the
   *            locale for which we want the column display name.
   * @param table The table object to which this column belongs
   */
  protected void setDisplayName(Locale loc, TWGDatabaseTable table)
  {
    try {
      // On failure the previous display name (initially the real name) is kept and only an error
      // is logged.
      displayName = table.getDisplayColumnName(tokenColumnName,loc);
    } catch (TWGDbException ex) {
      String err = "TWGDbColumn.setDisplayName: Error setting display name for column "
                   + getRealColumnName();
      TWGRas.error(2L,err,ex);
    }
  }

  /**
   * This function will return the column type of the column object.
   * @return columnType An integer indicating the column type.
   */
  public int getColumnType()
  {
    return columnType;
  }

  /**
   * This function will return the column length of
   * type char/varchar, 0 if the type is not char/varachar
   * @return The column length
   */
  public Integer getColumnlength()
  {
    return new Integer(columnLength);
  }
  /**
   * This function will set the column length of
   * char/varchar or any other types.
   * @param columnLength character or varchar columnlength.
   */
  public void setColumnLength(Integer columnLength)
  {
    // Null is stored as 0, the value used for columns that are not char or varchar.
    this.columnLength = (columnLength != null ? columnLength.intValue() : 0);
  }
  /**
   * This function will return the keyNum of the column object.
   * @return The keynumber of "this" column.
   */
  public Integer getKeyNum()
  {
    return (new Integer( keyNum));
  }
    /**
   * This function will set the keyNum of column object.
   * @param keyNum The keyNumber of this column.
   */
  protected  void setKeyNum(int keyNum)
  {
    this.keyNum = keyNum;
  }

  /**
   * This function will set the column id  of the column object.
   * used by getColumnId method.
   * @param column_id Each column has a unique id.
   */
  protected void setColumnId(int column_id)
  {
    columnId = column_id;
  }

  /**
   * This function returns the column id that is assigned to this
   * column object.
   * @return the column id of the column.
   */
  public int getColumnId()
  {
    return columnId;
  }
  /**
   * Sets  the default value for the column
   * @param defaultValue The value to be set as the default value.
   */
  public void setDefaultValue(Object defaultValue)
  {
    columnDefaultValue = defaultValue;
  }

	private String columnMetaType;
	public String getMetaType() {	return columnMetaType; }
	public void setMetaType(String metaType) { columnMetaType = metaType; }
  /**
   * This method gets  the default value for the column
   */
  public Object getColumnDefaultValue ()
  {
    return columnDefaultValue;
  }
  /**
   * This function replaces the distinct values with the input values.
   * @param values The new distinct values to be set.
   */
  protected abstract void setDistinctValues(Object values);

  protected void refreshDistinctIfNeeded() {
    TWGRas.entry(2L, "TWGDbColumn.refreshDistinctIfNeeded");
      
    if (!refreshOnDemand) {
          return;
    }
    
    // First call after construction or deserialization always refreshes, since refreshtime starts
    // at 0.
    long curtime = (new java.util.Date()).getTime();
    if (curtime - refreshtime > DISTINCT_CACHE_TIME) {
          TWGRas.entryExit(2L, "TWGDbColumn.refreshDistinctIfNeeded - refreshing");
          // The timestamp is set before the query, so a failed query is not retried until the
          // cache time has passed again.
          refreshtime = curtime;
      Exception excp = null;
      try {
            // Sends the real (possibly shortened) column name, the table name and the default
            // locale to TWGDbQuery and waits up to 90000 ms for a reply.
            Command queryCmd = new Command(131082L);
            queryCmd.SetDestinationAddress("TWGDbQuery");
            queryCmd.SetTimeOut(90000);	// 90 seconds
            queryCmd.AddObjectAsInputParm(getRealColumnName());
            queryCmd.AddObjectAsInputParm(tableName);
            queryCmd.AddObjectAsInputParm(Locale.getDefault());
        getServiceNode().SendCommand(queryCmd);
        // Only return code 0 replaces the distinct values, with the first output parameter; any
        // code other than 0 or 1 is logged as an error and the old values are kept.
        if (queryCmd.ReturnCode() == 0L) {
                    this.setDistinctValues(queryCmd.GetObjectFromOutputParm(0));
            } else if (queryCmd.ReturnCode() == 1L) {
          // return code 1 turns off all further on-demand refreshes
          refreshOnDemand = false;
      } else {
              throw new TWGDbException("Error getting distinct values: "
                                            + Command.ReturnCodeToString(queryCmd.ReturnCode()));
            }
      }
      catch(ServiceNodeException ex) { excp = ex; }
          catch(InterruptedException ex) { excp = ex; }
      catch(NotSerializableException ex) { excp = ex; }
          catch(ObjectStreamException ex) { excp = ex; }
      catch(ClassNotFoundException ex) { excp = ex; }
      catch(TWGDbException ex) { excp = ex; }
        // Every failure is caught and logged here, so callers never see an exception and simply
        // keep the existing distinct values.
        if (excp!=null)
      {
          TWGRas.error(2L, "Error getting distinct values: " + excp);
          TWGRas.error(2L, "Error getting distinct values: ", excp);
      }
    }
    
    TWGRas.exit(2L, "TWGDbColumn.refreshDistinctIfNeeded");
  }

 /**
   * Refresh the distinct names for this column based
   * on the underlying table.
   * @param tableName the name of the table for this column.
   * @param conn the connection to the database.
   */
  protected void refreshDistinctValues(String tableName,TWGDbConnection conn) throws TWGDbException
  {

  	TWGRas.entry(2L, "TWGDbColumn.refreshDistinctValues");
    java.sql.ResultSet rs = null;
    java.sql.Statement stmt = null;
    // Also records the table name so later on-demand refreshes have one to send.
    this.tableName = tableName;
    	
    if (queryForDistinctValues) // determine whether values should be refreshed
    {
    	TWGRas.entry(2L, "TWGDbColumn.refreshDistinctValues query for distinct values");
	  	// Selects every row of the column, not DISTINCT; removing duplicates is left to the
	  	// subclass's replaceDistinctValues.
	  	String sql = "SELECT " + getRealColumnName() + " FROM " + tableName;
  	
	  	try
    	{
    		stmt = conn.createStatement();
   			rs   = stmt.executeQuery(sql);
   			TWGRas.debug(2L, "call replace distinct values." );
   			// The base version does nothing, so for a subclass that does not override it the query
   			// runs but no values change.
   			replaceDistinctValues(rs);
      	}
      	catch (java.sql.SQLException exp)
      	{
      		String err = "TWGDbColumn.refreshDistinctValues: SQL Error refreshing " + getRealColumnName()
      					 + " for table " + tableName + "\n SQL:" + sql;
      		TWGRas.error(2L,err,exp);
      		// The SQL error is logged and rethrown wrapped; the finally block still closes the
      		// result set before the statement.
      		throw new TWGDbSQLException(err,exp);
      	} finally {
         	try {
            	// A close failure is only logged, so it never hides the exception rethrown above.
            	if (rs != null) rs.close();
              	if (stmt != null) stmt.close();
            } catch (java.sql.SQLException exp){ TWGRas.error(2L,"Error cleaning up statement or result set"); }
         }	
    }
  	TWGRas.exit(2L, "TWGDbColumn.refreshDistinctValues");
  }
  
   /**
   * return a Vector of the distinct values for this column or the
   * equivalent structure for the given column type
   * @param loc Locale for ordering of the distinct elements
   * @param tb TWGDatabaseTable object of this column
   * @return java.io.Serializable a Vector cast to a Serializable
   */
  protected abstract java.io.Serializable
  getDistinctValues(Locale loc, TWGDatabaseTable tb);

   /**
   * Replace the names list within the derived class container object  with the input ResultSet
   * @param rs ResultSet of distinct values for this column.
   * @exception TWGDbException if database access problems occur.
   */
  protected void replaceDistinctValues(java.sql.ResultSet rs) throws TWGDbException {
  	// do nothing, derived class containers will handle this
  }

     /** set whether distinct values should be refreshed for this column
     * @param queryDistinct boolean indicating whether distinct values should be refreshed
     */
    protected void setQueryDistinctValues(boolean queryDistinct) 
    { queryForDistinctValues = queryDistinct; }
    public boolean queryDistinctValues()
    { return queryForDistinctValues; }

	// saved copy of the distinct values
    private DataValue initialDistinctValues = null;
    protected void setInitialDistinctValues(DataValue dv)  
    { initialDistinctValues = dv; }
    public DataValue getInitialDistinctValues()
    { return initialDistinctValues; }

	/**
	 * Off by default; the base compareTo and getMatchingMoids below return false and an empty set,
	 * so subclasses that enable this are expected to override them.
	 */
	private boolean filterProcessing = false;
	public boolean implementsFilterProcessing() { return filterProcessing; }
	public void setFilterProcessing(boolean processing) { filterProcessing = processing;}

	// default implementations; subclasses may override to process filtered values
	public boolean compareTo(DataValue compareTo, TWGDbColumnFilter columnFilter)
	{ return false; }
	public IntValueSet getMatchingMoids(TWGFilterConstraint filterConstraint, TWGDbConnection conn, IntValueSet moids)
	{ return new IntValueSet(); }

  /**
   * Returns the content of the column object.
   */
  public String toString()
  {
    String out = null;

    out =  " TWGDbColumn Object: \n"
		+ " \tReal Column Name:      "+realColumnName+"\n"
		+ " \tReal Column Name()     "+getRealColumnName()+"\n"
		+ " \tToken Column Name:     "+tokenColumnName+"\n"
        + " \tColumn Type:           "+columnType+"\n"
        + " \tColumn Length:         "+columnLength+"\n"
        + " \tDefault Value:         "+columnDefaultValue+"\n"
        + " \tFilter Column:         "+filterColumn+"\n"
        + " \tAllows GT, LT:         "+allowsGTLT+"\n"
        + " \tMapped Column:         "+mappedColumn+"\n"
        + " \tRefresh Distinct:      "+queryForDistinctValues +"\n"
        + " \tKey Number:            "+keyNum+"\n"
        + " \tColumn Id:             "+columnId+"\n"
		+ " \tColumn display name    "+displayName+"\n" 
		+ " \tqueryForDistinctValues "+queryForDistinctValues;
	// Returns a multi-line dump for logging; queryForDistinctValues appears twice under two
	// labels.
	return out;
  }
}
