/*
 * Builds a SELECT over one or more tables described by TWGDatabaseTable metadata, runs it, and
 * loads the rows into either a TWGDbResultSet or a TWGDbQueryResult. The constructor takes the
 * select fields, an optional column filter, the sort fields and two flags from a TWGDbQueryParms.
 * createSQL resolves each field's table and column tokens to real names and fills parallel vectors
 * of names, types, lengths and table objects, one entry per result column. runQuery builds the SQL
 * on first use, borrows a pooled connection, adds an ORDER BY for format 1 and passes the JDBC
 * result to getResultSet. getResultSet reads each value by its recorded type, substitutes fixed
 * values for SQL NULL, can translate values through resource bundles, and adds the rows to the
 * chosen result, so the vectors must stay aligned with the result-set column order.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DoubleCache;
import com.syrerio.twg.libs.FloatCache;
import com.syrerio.twg.libs.IntegerCache;
import com.syrerio.twg.libs.LongCache;
import com.syrerio.twg.libs.ShortCache;
import com.syrerio.twg.libs.StringCache;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;
import java.util.Vector;

/**
 *
 * TWGDbQueryProcessor run TWG SQL queries
 *
 */
public class TWGDbQueryProcessor {

    /**
     * Name passed to TWGDatabase.getDatabase to find the database whose pooled connections run the
     * query.
     */
    private String databaseName = "";

    private String twgUser="";

    /**
     * TWGDbQueryField entries, each naming a table token and either a column token or "*"; their
     * order sets the column order of the SELECT and of every row read back.
     */
    private Vect selectFields = new Vect();

    /**
     * Optional filter; when set, the SQL text its table renders for it is ANDed into the WHERE
     * clause.
     */
    private TWGDbColumnFilter columnFilter=null;

    /**
     * TWGDbQueryField entries turned into an ORDER BY clause, which is applied only for query
     * format 1.
     */
    private Vect sortFields = new Vect();

    /**
     * When true, values in mapped columns are replaced by resource-bundle text for the caller's
     * locale.
     */
    private boolean translateValues = true;

    /**
     * When true the SELECT gets the DISTINCT keyword.
     */
    private boolean distinctRows = true;
    
    /**
     * Passed unchanged to TWGDbQueryResult.setColumnIds after a format-2 load; stays null unless
     * setColumnIds is called.
     */
    private int[] columnIds=null;

    /**
     * Generated SELECT text without any ORDER BY; an empty value makes runQuery call createSQL
     * first.
     */
    protected String sql = "";

    /**
     * Column tokens, one per result column; this vector and the real-name, type, length, full-name
     * and table-object vectors below are parallel, so index i describes JDBC column i+1.
     */
    protected Vect selectColumnNames = new Vect();

    /**
     * Database column names, entry for entry with selectColumnNames.
     */
    protected Vect selectRealColumnNames = new Vect();

    /**
     * Integer type codes per column; getResultSet picks the JDBC getter from these, not from the
     * driver's metadata.
     */
    protected Vect selectColumnTypes = new Vect();

    /**
     * Integer lengths per column, copied into each TWGDbQueryColumn.
     */
    protected Vect selectColumnLengths = new Vect();

    /**
     * Entries of the form tableToken.columnToken; getResultSet uses the text before the first dot
     * as the column's table name.
     */
    protected Vect selectFullColumnNames = new Vect();

    /**
     * Real table names without duplicates, in first-seen order; the first one anchors every join,
     * and the count decides how column metadata is recorded.
     */
    protected Vect tablesUsed = new Vect();

    /**
     * TWGDatabaseTable for each result column, repeated once per column when a field selects "*".
     */
    protected Vect queryTableObjects = new Vect();

    /**
     * Shared by all instances; parses DATE and timestamp text as GMT into milliseconds.
     */
    private static TWGDbISOTimeParse isoparse = new TWGDbISOTimeParse(TimeZone.getTimeZone("GMT"));

    // values stored for null TIMESTAMP / DATE columns
    private static long null_datetime = 0L;

    private static long null_date = 0L;


    /** create queryProcessValue helper class
     * @param query_parms TWGDbQueryParms object
     */
    public TWGDbQueryProcessor(TWGDbQueryParms query_parms) {
     	// Keeps the vectors and filter returned by query_parms as they are; no SQL is built here,
     	// only in createSQL, which runQuery calls on first use.
     	selectFields = query_parms.getSelectFieldsInVect();
	columnFilter = query_parms.getColumnFilter();
	sortFields = query_parms.getSortFieldsInVect();
	
	databaseName = query_parms.getDatabaseName();
	twgUser= query_parms.getUserId();
	distinctRows = query_parms.getDistinctRows();
	translateValues=query_parms.getTranslateValues();
    }

    /**
     * copy items of vector into vector
     *
     * @param fromVector source object
     * @param intoVector object copied vector into
     */
    public static void copyInto(Vector fromVector, Vector intoVector) {
    	// Appends every element of fromVector to the end of intoVector in order, keeping elements
    	// already there and keeping duplicates.
    	Object tempObject = null;
    	int i;
		for (i = 0; i < fromVector.size(); i++) {
 		    tempObject = fromVector.elementAt(i);
    	    intoVector.addElement(tempObject);
		}
	}


    /**
     * copy items of vector into vect
     *
     * @param fromVector source object
     * @param intoVector object copied vector into
     */
	public static void copyInto(Vector fromVector, Vect intoVector) {
		// Same as the Vector overload but the target is a Vect; createSQL uses it to expand "*"
		// selections into the parallel column vectors.
		Object tempObject = null;
    	int i;
		for (i = 0; i < fromVector.size(); i++) {
 		    tempObject = fromVector.elementAt(i);
    	    intoVector.addElement(tempObject);
		}
	}

	/**
     * get database name
     *
     * @return the name of the database used in query
     */
    public  String getDatabaseName() {
    	return databaseName;
    }

	/**
     * set database name
     *
     * @param dbName database name to use to run query
     */
    protected void setDatabaseName(String dbName) {
        // Later getDatabase and runQuery calls use the new name; SQL already built is not reset.
        databaseName=dbName;
    }

 /**
     * set managed object  ids
     *
     * @param columnNumbers int array of managed id numbers
     */
    protected void setColumnIds(int[] columnNumbers) {
        // The stored array is what a format-2 load hands to TWGDbQueryResult; it may stay null.
        columnIds=columnNumbers;
    }

    /**
     * get managed object  ids
     *
     * @return int array of managed id numbers
     */
    public int[] getColumnIds() {
        return columnIds;

    }

    /**
     * get TWGdatabase
     *
     * @return TWGdatabase object
     * @exception TWGDbException If there is a database error.
     */
    public TWGDatabase getDatabase() throws TWGDbException {
       // Looked up by name on each call, so runQuery uses whatever databaseName holds when it
       // runs.
       return  TWGDatabase.getDatabase(databaseName);
    }

    /**
     * get "select" fields for query
     *
     * @return vector of selected fields
     */
    public  Vect getSelectFields() {
        return selectFields;
    }

    /**
     * get column filter
     *
     * @return filter used to retrive rows
     */
    public TWGDbColumnFilter getColumnFilter() {
        return columnFilter;
    }

    protected void setColumnFilter(TWGDbColumnFilter columnFilter) {
        // Replacing the filter does not clear sql, so a query already built keeps its old WHERE
        // clause until createSQL runs again.
        this.columnFilter=columnFilter;
    }

    /**
     * get sort field names
     *
     * @return vector of fields used to sort transactions
     */
    public  Vect getSortFields() {
        return sortFields;
    }

    /**
     * get flag for distinct rows
     *
     * @return true if retrieve distince rows
     */
    public boolean getDistinctRows() {
    	return distinctRows;
    }

    /**
     * get flag for translate value
     *
     * @return true if retrieve value should be translated
     */
    public boolean getTranslateValue() {
    	return translateValues;
    }

    /**
     * get TWG userid
     *
     * @return user object to retrieve
     */
    public String getUserId() {
    	return twgUser;
    }

    /**
     * build SQL query
     *
     * @exception TWGDbException If there is a database error.
     */

    protected synchronized void createSQL() throws TWGDbException {
         String traceString =
         	"TWGDbQueryProcessor.createSQL";
	 // Clearing sql and every parallel vector first makes a repeat call rebuild from scratch
	 // instead of appending duplicate columns.
	 sql = "";
	 selectColumnNames.removeAllElements();
	 selectRealColumnNames.removeAllElements();
	 selectColumnTypes.removeAllElements();
	 selectColumnLengths.removeAllElements();
	 selectFullColumnNames.removeAllElements();
	 tablesUsed.removeAllElements();
	 queryTableObjects.removeAllElements();
     String err = "";
     String DISTINCTROW = "";
     int i = 0;
     String tempString = "";
     String tempString1 = "";

	  if (distinctRows) {
          DISTINCTROW = " DISTINCT ";
      }

	  	// For example, with distinctRows true this starts the text as "SELECT  DISTINCT " and the
	  	// select list is appended later.
	  	sql = new StringBuffer().append("SELECT ").append(DISTINCTROW).toString();
	  	String select = "";
		try {
 		    // Each select field adds its real table to tablesUsed at most once, plus one entry to
 		    // each parallel vector for a named column or one per table column for "*".
 		    for (i = 0; i < selectFields.size(); i++) {
  		    	TWGDbQueryField tempField = (TWGDbQueryField) selectFields.elementAt(i);
  		    	String tableToken = tempField.getTableTokenName();
  		    	
 		    	TWGDatabaseTable tempTableObject =  TWGDatabaseTable.getTable(tableToken);
 		    	
 		    	String tableName =  tempTableObject.getRealName();
 		    	
 		    	// Keeps one entry per table so the FROM list names each table once even when
 		    	// several columns come from it.
 		    	if (!tablesUsed.contains(tableName)) {
 		    		tablesUsed.addElement(tableName);
 		    	}
 		    	
 		    	String tempToken = tempField.getColumnTokenName();
 		    	// Trimmed so a padded " * " is still treated as all columns.
 		    	tempToken=tempToken.trim(); 
 		    	String realColumnName = "";
 		    	
 		    	if (!tempToken.equals("*")) {

 		    		// A named column adds exactly one entry to each of the six parallel vectors,
 		    		// keeping them the same length.
 		    		realColumnName =  tempTableObject.getRealColumnName(tempToken);
 		    		
 		    		selectColumnNames.addElement(tempToken);
   		    		selectRealColumnNames.addElement(realColumnName);
  		    	    
 		    		int columnType=tempTableObject.getColumnType(tempToken);
  		    		selectColumnTypes.addElement(new Integer(columnType));
  		    		
  		    		int tempLength=tempTableObject.getColumnLength(tempToken);  
  		    		Integer columnLength = new Integer(tempLength);
  		    				
   		    		selectColumnLengths.addElement(columnLength); 		    		
   		    		selectFullColumnNames.addElement(new StringBuffer().append(tableToken).append(".").append(tempToken).toString());
   		    		queryTableObjects.addElement(tempTableObject);
  		    			   		        		
  		    	} else {
  		    		
  		    		// "*" is written as table.* in the SELECT while the vectors receive the
  		    		// table's full column lists, so getResultSet depends on those lists being in
  		    		// the order the database returns columns for table.*.
  		    		realColumnName="*";
  		    		Vector tempVector =  tempTableObject.getTokenColumnNames();
  		    		copyInto(tempVector,selectColumnNames);

  		    		tempVector =  tempTableObject.getRealColumnNames();
  		    		copyInto(tempVector,selectRealColumnNames);

  		    		tempVector =  tempTableObject.getColumnTypes();
  		    		copyInto(tempVector,selectColumnTypes);
  		    		
  		    		tempVector =  tempTableObject.getColumnLengths();
		    		
  		    		copyInto(tempVector,selectColumnLengths);
  		    		
                    tempVector =  tempTableObject.getAllFullColumnNames();
  		    		copyInto(tempVector,selectFullColumnNames);
  		    		
  		    		// put in queryTableObjects, one object for each column.
  		    		for (int m = 1; m <= tempTableObject.getNumberOfColumns();m++) {
  		    			queryTableObjects.addElement(tempTableObject);  		    			
  		    		}

  		    	} 		    	
 		    	
 		    	// Every field except the last gets " , " after it; for real names TA.COL1 and TB.*
 		    	// the list becomes "TA.COL1 , TB.*  ".
 		    	if (i < selectFields.size() - 1) {
                    select = new StringBuffer().append(select).append(tableName).append(".").append(realColumnName).append(" , ").toString();
                }
		    	else {
			         select = new StringBuffer().append(select).append(tableName).append(".").append(realColumnName).append("  ").toString();
	            }		    	
	            
		    }		    
		    String tableField="";  
            String conditionField="";
            String whereCondition="";
            
            // With no select fields no table was recorded, so the query is rejected here instead
            // of producing a FROM with nothing after it.
            if (tablesUsed.size() == 0) {
            	throw new TWGDbInvalidQueryException ("The query has no tables to select from");
            }
             // join every further table to the first one on the managed object id
             for(i=0;i<tablesUsed.size(); i++) {
            	 String tempTable = (String)tablesUsed.elementAt(i);
                 // For tables [T1, T2, T3] this yields FROM T1 , T2 , T3 and the parenthesised
                 // conditions T1.MANAGED_OBJ_ID = T2.MANAGED_OBJ_ID AND T1.MANAGED_OBJ_ID =
                 // T3.MANAGED_OBJ_ID; a single table yields no condition.
                 if (i < tablesUsed.size() - 1) {
                     tableField = new StringBuffer().append(tableField).append(tempTable).append(" , ").toString();                     
                 }
                 else {
                     tableField = new StringBuffer().append(tableField).append(tempTable).toString();
                 }
                 if (i==0) {
                	 tempString1=(String)tablesUsed.elementAt(i);
                 }
                 else {
                	 tempString=(String)tablesUsed.elementAt(i);
                     if (i < tablesUsed.size() - 1) {
                         conditionField = new StringBuffer().append(conditionField).append(" ( ").append(tempString1).append(".").append("MANAGED_OBJ_ID").append(" = ").append(tempString).append(".").append("MANAGED_OBJ_ID").append(" ) ").append(" AND ").toString();                                                  
                     }
                     else {
                         conditionField = new StringBuffer().append(conditionField).append(" ( ").append(tempString1).append(".").append("MANAGED_OBJ_ID").append(" = ").append(tempString).append(".").append("MANAGED_OBJ_ID").append(" ) ").toString();                        
                     }
                 }
             }
             if (!conditionField.equals("")) {
                 whereCondition = new StringBuffer().append(" WHERE ").append(conditionField).toString();
             }        
             
		    String inClause = "";
		    
		    if (columnFilter != null) {
                // The filter's full name must contain a dot; only the part before the first dot is
                // used, as the token of the table that renders the filter as SQL.
                String tempColumnFullName=columnFilter.getColumnFullName();
                tempColumnFullName=tempColumnFullName.trim();
                int tempIndex=tempColumnFullName.indexOf(".");
                String tempTableTokenName=tempColumnFullName.substring(0,tempIndex).trim();
                TWGDatabaseTable  tempTableObject =  TWGDatabaseTable.getTable(tempTableTokenName);
		    	inClause = tempTableObject.getFilterSQL(columnFilter);
		    }
		    
		    // Join conditions and filter are combined with AND; a filter alone opens its own WHERE
		    // below, and with neither no WHERE is added.
		    if (!whereCondition.equals("") && !inClause.equals("")) {
		    	whereCondition = new StringBuffer().append(whereCondition).append(" AND ").append(inClause).toString();
		    }
		    
		    if (whereCondition.equals("") && !inClause.equals("")) {
		    	whereCondition = new StringBuffer().append(" WHERE ").append(inClause).toString();
		    }
		    
		    // No ORDER BY is added here; runQuery appends it only for format 1, so one stored sql
		    // serves both formats.
		    sql = new StringBuffer().append(sql).append(select).append(" FROM ").append(tableField).append(whereCondition).toString();
		    
		    TWGRas.debugH(2L,new StringBuffer().append(traceString).append(".sql=").append(sql).toString());
		    return;

    	} catch (TWGDbInvalidQueryException invalidQuery) {
		    // Invalid-query errors are logged and rewrapped with the trace prefix; any other
		    // TWGDbException is logged and rethrown unchanged.
		    err = new StringBuffer().append(traceString).append(": exception! ").append(invalidQuery.getMessage()).toString();
		    TWGRas.error(2L,err,invalidQuery);
		    throw new TWGDbException(err,invalidQuery);
        } catch (TWGDbException e) {
            TWGRas.error(2L,new StringBuffer().append(traceString).append(": exception!").toString(),e);
            throw e;
        }
   }

    /**
     * Get "order by sql string  clause.
     *
     * @return sql string  ORDER BY clause
     *
     * @exception TWGDbException If there is a database error.
     */
   private String getSortSQL() throws TWGDbException {


        // Resolves each sort field's tokens to real names as the select list does; no sort fields
        // give "", while sorting on TA.C1 then TA.C2 gives " ORDER BY TA.C1 , TA.C2 ".
        String sortFieldString="";

        for(int i=0;i<sortFields.size(); i++) {

            TWGDbQueryField sortField = (TWGDbQueryField)sortFields.elementAt(i);

            String tableToken= sortField.getTableTokenName().trim();

            TWGDatabaseTable tableObject = TWGDatabaseTable.getTable(tableToken);

            String tableRealName = tableObject.getRealName().trim();

            String columnToken    = sortField.getColumnTokenName().trim();
            String columnRealName = tableObject.getRealColumnName(columnToken).trim();


            if (i < sortFields.size() - 1) {
                sortFieldString = new StringBuffer().append(sortFieldString).append(tableRealName).append(".").append(columnRealName).append(" , ").toString();

            }
            else {
                 sortFieldString = new StringBuffer().append(sortFieldString).append(tableRealName).append(".").append(columnRealName).toString();

            }

        }

        if (!sortFieldString.equals("")) {
         		 return new StringBuffer().append(" ORDER BY ").append(sortFieldString).append(" ").toString();
        }
        return "";
   }

    /**
     * Run Query filling the result object for the query format with the data related to the query.
     *
     * @param trs TWGDbResultSet which a query result is pulled to
     * @param tqrs TWGDbQueryResult which a query result is pulled to, in common tabular format
     * @param queryFormat int query type indicates which query result to fill
     * @param locale Locale to retrive data for
     * @exception TWGDbException If there is a database error.
     * @exception TWGDbSQLException If there is an SQL error.
     */
    protected void runQuery(TWGDbResultSet  trs,TWGDbQueryResult  tqrs, int queryFormat, Locale locale) throws TWGDbSQLException, TWGDbException {
         String traceString = "TWGDbQueryProcessor.runQuery";
         TWGDbConnection conn = null;
         Statement stmt = null;
         ResultSet rs = null;

         // Looked up before the try, so a lookup failure propagates without the logging below.
         final TWGDatabase db = getDatabase();

		  // Built only once; later calls reuse sql, so field or filter changes after the first run
		  // are not seen unless createSQL runs again.
		  if (sql.equals("")) {
		  	createSQL();
          }
          try {
              // The pool lookup runs inside AccessController.doPrivileged; a TWGDbException from
              // getConnection arrives as a PrivilegedActionException and is unwrapped in the catch
              // below.
              conn = (TWGDbConnection)AccessController.doPrivileged(new PrivilegedExceptionAction() {
              public Object run() throws TWGDbException {
                  return( db.getConnection(1));
              }
            });
		   	stmt = conn.createStatement();

		   	// sort fields are only applied for the TWGDbResultSet format
			String querySql = sql;
			// Format 1 adds the ORDER BY to a local copy, leaving the stored sql unchanged for
			// format-2 runs.
			if  (queryFormat==1) {
                querySql = new StringBuffer().append(sql).append(getSortSQL()).toString();
            }

	   		if (TWGRas.isTraceDATABASE) {
		   	    TWGRas.debugH(2L,new StringBuffer().append(traceString).append(": sql = \"").append(querySql).append("\"").toString());
	   		}
	   		
	   		rs = stmt.executeQuery(querySql);
	   		getResultSet(rs,trs,tqrs, queryFormat, locale);
	   		
	   		// After a successful read rs is cleared, so the finally block closes only the
	   		// statement, which under JDBC also closes its current result set; on an exception rs
	   		// is still set and closed directly.
	   		rs = null;
   	    } catch (SQLException e) {
		    String err = new StringBuffer().append(traceString).append(": exception! ").append(sql).toString();
		    TWGRas.error(2L,err,e);
		    throw new TWGDbSQLException(err,e);
        } catch (PrivilegedActionException e) {
            TWGRas.error(2L,new StringBuffer().append(traceString).append(": exception! ").append(sql).toString(),e.getException());
            // run() declares only TWGDbException, so the wrapped exception is always of that type
            // and the cast holds.
            throw (TWGDbException)e.getException();
        } catch (TWGDbException e) {
            TWGRas.error(2L,new StringBuffer().append(traceString).append(": exception! ").append(sql).toString(),e);
            throw e;
	    } finally {
	        // Result set and statement are closed first; the nested finally returns the connection
	        // to the pool even when closing fails, and a close failure thrown here replaces any
	        // exception from the try block.
	        try {
		        if (rs != null) {
		            rs.close();
	            } 
	            if (stmt != null) {
		            stmt.close();
	            }
            } catch (SQLException e) {
                String err = new StringBuffer().append(traceString).append(": SQL error closing statement").toString();
		        TWGRas.error(2L,err,e);
		        throw new TWGDbSQLException(err,e);
		    } finally {
	            if (conn != null) {
	                try {
                    	db.returnConnection(conn);
                    } catch (TWGDbException e) {
                        TWGRas.error(2L,"TWGDbQueryProcessor",e);
                        throw e;
                    }
                }
            }
        }  
	}

    /**
     * Reads every row of rs into trs for format 1 or tqrs for format 2: first one TWGDbQueryColumn
     * per result column is built from the parallel vectors, then each value is converted by its
     * recorded type code.
     */
    private void getResultSet(ResultSet rs, TWGDbResultSet trs, TWGDbQueryResult tqrs, int queryFormat, Locale locale) throws TWGDbSQLException, TWGDbException {
        String traceString = "TWGDbQueryProcessor.getResultSet";
        String err = "";

		int numberOfTables = 0;

		Object columnValue = new Object();
        TWGDatabaseTable table = null;
		try {
		    ResultSetMetaData rsmd = rs.getMetaData();
		    // One table honours the query format when recording column metadata; more than one
		    // always records into trs, using the overload without the column token.
		    numberOfTables = tablesUsed.size();

		    // get column names.
		    int numberOfcolumns = rsmd.getColumnCount();
		    rsmd = null;

			// Sized one larger so it can be indexed by the 1-based JDBC column number used in the
			// row loop.
			boolean[] isMapped = new boolean[numberOfcolumns+1];

		    int i;
		    for (i = 0; i < numberOfcolumns; i++) {
	 		    String columnToken = (String)selectColumnNames.elementAt(i);
	 		    String realColumnName = (String)selectRealColumnNames.elementAt(i);
	 		    int columnType = ((Integer)selectColumnTypes.elementAt(i)).intValue();
	 		    int columnLength = ((Integer)selectColumnLengths.elementAt(i)).intValue();

	 		    String fullColumnName = (String)selectFullColumnNames.elementAt(i);
	 		    // The text before the first dot of the full name becomes the column's table name.
	 		    String tableName = fullColumnName.substring(0, fullColumnName.indexOf("."));
	 		    table = (TWGDatabaseTable)queryTableObjects.elementAt(i);
	 		    String displayColumnName =  table.getDisplayColumnName(columnToken, locale);
	 		    String tableDisplayName = table.getDisplayName(locale);

				// Flags, by column, whether the row loop tries a resource-bundle translation of
				// its value.
				isMapped[i+1]=table.isMappedColumn(columnToken);

	 		    if (numberOfTables == 1) {

	  		        TWGDbQueryColumn queryColumn = new TWGDbQueryColumn(realColumnName,displayColumnName,columnType,columnLength, columnToken, true, true, i + 1, tableName);
             	    queryColumn.setTableDisplayName(tableDisplayName);
             	    switch (queryFormat) {
    	             	case 1:
    	             	    trs.addColumnMetaData(fullColumnName, columnToken, i + 1, queryColumn);
    	 	                break;

    	             	case 2:
    	                    // Format 2 numbers columns from 0, while format 1 registers them by
    	                    // their 1-based JDBC position.
    	                    queryColumn.setColumnId(i);
    	 	                tqrs.addColumnMetaData(i, queryColumn);
						    break;

    	             	default:
	                        throw new TWGDbException ("query format incorrect");
				    }
    	 	    } else if (numberOfTables > 1) {
    	 	    	TWGDbQueryColumn queryColumn = new TWGDbQueryColumn(realColumnName,displayColumnName,columnType,columnLength, columnToken, true, true, i + 1, tableName);
             	    queryColumn.setTableDisplayName(tableDisplayName);
	     	 	    trs.addColumnMetaData(fullColumnName, i + 1, queryColumn);

    	 	    }
    	 	}

        	Timestamp tempTimestamp = null;
        	java.sql.Date tempDate = null;

            String tempDatetime="";
            String temp_date="";
            int MOID=0;

            // Each cache is created on the first value of its type and kept for the whole read, so
            // all rows go through the same instances.
            StringCache str_cache=null;
            IntegerCache int_cache=null;
            LongCache long_cache=null;
            ShortCache short_cache=null;
            FloatCache float_cache=null;
            DoubleCache double_cache=null;

		    // Each row gets a new TWGDbRow filled column by column, then added to the chosen
		    // result once all columns are read.
		    while (rs.next()) {
			    TWGDbRow row = new TWGDbRow();

		   	    for (i = 1; i <= numberOfcolumns; i++) {

			 	    int columnType = ((Integer)selectColumnTypes.elementAt(i - 1)).intValue();
			 	    switch (columnType) {

	  		 		    case Types.CHAR:
                        case Types.VARCHAR:

                            // Trailing spaces are removed before caching; a NULL is stored as the
                            // fixed one-character marker string below.
                            String tempString = rs.getString(i);
                            // cache string

                            if (str_cache==null) {
                                str_cache=new StringCache();
                            }

                            if (tempString != null) {

                                /* remove blank spaces */

                                columnValue = str_cache.getCachedValue(TWGDatabase.trimEndSpaces(tempString));

                            }
		 								   else {
								       		columnValue = str_cache.getCachedValue("\uffff");
		 							   }
		 					       break;

		            	    case Types.INTEGER:

		            	    	int tempInt = rs.getInt(i);

                                if(int_cache ==null) {
                                    int_cache = new IntegerCache();
                                 }

                            	// getInt returns 0 for NULL, so wasNull, which JDBC answers for
                            	// the last read, tells a real 0 from NULL; NULL becomes
                            	// Integer.MAX_VALUE.
                            	if (rs.wasNull()) {
								    columnValue = int_cache.getCachedValue(Integer.MAX_VALUE);
		 						} else {
								    columnValue = int_cache.getCachedValue(tempInt);
		  		 				}
		 		                break;

		 	                case Types.SMALLINT:
		 	                	short tempShort = rs.getShort(i);

		 	                    if(short_cache==null) {
                                    short_cache = new ShortCache();
                                 }

		 	                    // SMALLINT NULL becomes 32767, the largest short value.
		 	                    if (rs.wasNull()) {
								    columnValue = short_cache.getCachedValue((short) 32767);
		 						} else {
								    columnValue = short_cache.getCachedValue(tempShort);
		 						}
		 		                break;

		 	                case Types.REAL:

		 	                	float tempFloat = rs.getFloat(i);

                                if(float_cache==null) {
                                    float_cache= new FloatCache();
                                }

		 	                    // REAL NULL becomes Float.MAX_VALUE; the DOUBLE case below uses
		 	                    // Double.MAX_VALUE in the same way.
		 	                    if (rs.wasNull()) {
                                    columnValue = float_cache.getCachedValue(Float.MAX_VALUE);
		 						} else {
                                    columnValue = float_cache.getCachedValue(tempFloat);
		 						}
		 		                break;

		 	                case Types.DOUBLE:

		 	                	double tempDouble = rs.getDouble(i);

                                if(double_cache==null) {
                                    double_cache= new DoubleCache();
                                }

		 	                    if (rs.wasNull()) {
		 		                    columnValue = double_cache.getCachedValue(Double.MAX_VALUE);
		 		                } else {
		 			                columnValue = double_cache.getCachedValue(tempDouble);
		 		                }
		 		                break;

						   case Types.DATE:

							   tempDate = rs.getDate(i);

							   if(long_cache==null) {
                                   long_cache= new LongCache();
                               }

							   if (tempDate != null ) {

								    // java.sql.Date.toString gives yyyy-mm-dd, which the shared
								    // GMT parser turns into milliseconds; a ParseException is
								    // rewrapped as TWGDbException further down.
								    temp_date = tempDate.toString().trim();

                                	long dateLong = isoparse.parseUsingYYMMDD(temp_date).getTime();
		 				    		columnValue=long_cache.getCachedValue(dateLong);
                                }
                                else {
                                 	// NULL dates store null_date through the same long cache as
                                 	// real dates.
                                 	long dateLong = null_date;
		 					    	columnValue=long_cache.getCachedValue(dateLong);
                                }
                                break;

						   // timestamp column type code used by the table definitions
						   case 101:

						       tempTimestamp = rs.getTimestamp(i);

						       if(long_cache==null) {
                                    long_cache= new LongCache();
                                }

						       if (tempTimestamp != null) {

                               		// Timestamp.toString gives date, time and fractional seconds,
                               		// parsed here with the date-and-time pattern into
                               		// milliseconds.
                               		tempDatetime = tempTimestamp.toString().trim();

                               		long dateLong = isoparse.parseUsingYYMMDDHHMMSS(tempDatetime).getTime();
			                        columnValue=long_cache.getCachedValue(dateLong);
                                }
                                else {

                                	long dateLong = null_datetime;
		 				    		columnValue=long_cache.getCachedValue(dateLong);
                                }
		                        break;
		 				    default:
		 					    // Any other type code ends the whole read; rows already added to
		 					    // trs or tqrs stay there.
		 					    throw new TWGDbException("Invalid Column Data Type");
		           }

		           //translate the value.

				   if (translateValues && isMapped[i]) {

						if (str_cache==null) {
               				str_cache=new StringCache();
            			}

		 		        String columnToken = (String)selectColumnNames.elementAt(i-1);
		 		        table = (TWGDatabaseTable)queryTableObjects.elementAt(i-1);

     		 		    String tableClassName = TWGDatabaseTable.getMyClassName(table);

		 		        // The adjusted class name, not the raw one, goes into the bundle key.
		 		        tableClassName = table.userTableFixClassName(tableClassName);

						/* *************************************************************************************************** */
					    /* Create the resource bundle key for the current item and use it to look up the appropriate message.  */
    				    /* If it happens that we are missing the resource key, we won't substitute in another token.           */
					    /* *************************************************************************************************** */
	                    String columnValueKey = new StringBuffer().append("ColumnValue.").append(tableClassName).append(".").append(columnToken).append(".").append(columnValue).toString();

	                    /* *********************************************************************** */
		                /* ask the resource bundle for the property value in the specified locale  */
		                /* This may or may not be found, so we need to protect ourself in case it wasn't.  */
		                /* *********************************************************************** */
						try {
		                    // The key is ColumnValue.<class>.<token>.<value>, so class Foo, token
		                    // STATUS and value 2 give ColumnValue.Foo.STATUS.2; a found string
		                    // replaces the value and is cached as a string.
		                    columnValue = str_cache.getCachedValue(table.getBundleString(columnValueKey,locale));
                        }
						catch (java.util.MissingResourceException e) {
                        }

                        switch (queryFormat) {
             	         	case 1:
             	         		row.addColumnValue(columnValue);
    	                        break;

             	            case 2:
                                // skip first parameter in the row

                                if (i==1) {
                                   // In format 2 column 1 is not stored in the row but cast to
                                   // Integer as the row's id, so it must be an INTEGER column that
                                   // was not translated to text, otherwise the read ends with a
                                   // TWGDbException.
                                   MOID = ((Integer)columnValue).intValue();
                                }
                                else {

    	                            row.addColumnValue(columnValue);
                                }
                            break;

                         default:
                                throw new TWGDbException ("query format incorrect");
                        }
		        	}
				else {


                    // Untranslated values are placed exactly as in the translated branch: all
                    // columns for format 1, columns after the first for format 2.
                    switch (queryFormat) {
             	         	case 1:
             	         		row.addColumnValue(columnValue);
    	                        break;

             	            case 2:
                                // skip first parameter in the row

                                if (i==1) {
                                   MOID = ((Integer)columnValue).intValue();
                                }
                                else {

    	                            row.addColumnValue(columnValue);
                                }
                            break;

                         default:
                                throw new TWGDbException ("query format incorrect");
                        }
				}

			}  // end for, 1 through results.

			     // Format 2 keys the row by the id taken from its own first column.
			     switch (queryFormat) {
             	         	case 1:
             	         		trs.addRow(row);
    	                        break;

             	            case 2:
    	                        tqrs.addRow(MOID,row);
                                break;

                         default:
                                throw new TWGDbException ("query format incorrect");
             }

		    } // end while resultsSet

		    // set managed objects when doing TWGdbQueryResult
		    if (queryFormat==2) {
		        // Column ids are handed over only after every row has been added.
		        tqrs.setColumnIds(columnIds);
		    }
		    return;
	    }  catch (SQLException e) {
		    // SQLException becomes TWGDbSQLException; ParseException and any other exception, such
		    // as a failed cast, become TWGDbException, each logged with the trace prefix.
		    err = new StringBuffer().append(traceString).append(": exception!").append(e.getMessage()).toString();
		    TWGRas.error(2L,err,e);
		    throw new TWGDbSQLException(err,e);
        } catch (TWGDbException e) {
            err = new StringBuffer().append(traceString).append(": exception!").toString();
            TWGRas.error(2L,err,e);
            throw e;
        } catch (ParseException e) {
            err = new StringBuffer().append(traceString).append(": exception!").toString();
            TWGRas.error(2L,err,e);
            throw new TWGDbException(err,e);
		}
		catch (Exception e)
	    {
	    err = new StringBuffer().append(traceString).append(": exception!").toString();
            TWGRas.error(2L,err,e);
            throw new TWGDbException(err,e);
	    }
    }

    public String toString() {
        String out = null;

    	// Shows the column vectors from the last createSQL call, so they print empty before the
    	// first build.
    	out = new StringBuffer().append(" TWGDbQueryProcessor Object: \n").append(" \tdatabase name:       ").append(databaseName).append("\n").append(" \ttranslate value:     ").append(translateValues).append("\n").append(" \tselect token columns: ").append(selectFullColumnNames).append("\n").append(" \tselect real columns:  ").append(selectRealColumnNames).append("\n").append(" \tselect column types:  ").append(selectColumnTypes).append("\n").append(" \tselect column length: ").append(selectColumnLengths).append("\n").toString();

		return out;
	}

}
