/*
 * Defines a database table holding cluster details per managed object: the cluster name, major and
 * minor version, build number, vendor and CSD strings. create() assembles the column set and key
 * parameters, then registers the table in the TWGSERVER database through TWGInitTable, retrying
 * with a numbered name when the name is already taken. getTableVersion reports the schema version
 * of this definition.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;

public class MSCSClusterInfoTable extends TWGDatabaseTable
  {
  /**
   * Base for both the real and the token table name; create() may append a counter if either is
   * already taken.
   */
  public final static String TABLE_NAME = "MSCS_CLUS_INFO";

  // column names
  public final static String MANAGED_OBJ_ID = "MANAGED_OBJ_ID" ;
  public final static String MSCS_NAME = "MSCS_NAME" ;
  public final static String MSCS_MAJ_VER = "MSCS_MAJ_VER" ;
  public final static String MSCS_MIN_VER = "MSCS_MIN_VER" ;
  public final static String MSCS_BUILD = "MSCS_BUILD" ;
  public final static String MSCS_VENDOR = "MSCS_VENDOR" ;
  public final static String MSCS_CSD = "MSCS_CSD" ;

  // Must be increased when the schema changes
  public final static String TABLE_VERSION = "1.0";

  /**
   * Builds the columns and table parameters, then registers the table; name clashes are retried,
   * while any other TWGDbException from TWGInitTable leaves the method.
   */
  public void create() throws TWGDbException
    {
    String db = "TWGSERVER" ;
    String tableName = TABLE_NAME ;
    String tableTokenName = TABLE_NAME ;

      //*******************************************
      // Begin Column Definitions
      //*******************************************

    TWGDbColumnData column_data = new TWGDbColumnData() ;
    TWGDbColumn column = null ;
    TWGDbIntegerColumn intColumn = null;
  
    // Integer column holding the managed object's ID; setFilterColumn(false) is applied to this
    // column only.
    intColumn = new TWGDbIntegerColumn( MANAGED_OBJ_ID, MANAGED_OBJ_ID );
    intColumn.setFilterColumn( false );
    column_data.addColumn( intColumn );

    // Text columns are 64 wide and default to an empty string; the version and build columns below
    // are integers with no default set.
    column = new TWGDbCharColumn( MSCS_NAME, MSCS_NAME, 64 );
    column.setDefaultValue( "" );
    column_data.addColumn( column );

    intColumn = new TWGDbIntegerColumn( MSCS_MAJ_VER, MSCS_MAJ_VER );
    column_data.addColumn( intColumn );

    intColumn = new TWGDbIntegerColumn( MSCS_MIN_VER, MSCS_MIN_VER );
    column_data.addColumn( intColumn );

    intColumn = new TWGDbIntegerColumn( MSCS_BUILD, MSCS_BUILD );
    column_data.addColumn( intColumn );

    column = new TWGDbCharColumn( MSCS_VENDOR, MSCS_VENDOR, 64 );
    column.setDefaultValue( "" );
    column_data.addColumn( column );

    column = new TWGDbCharColumn( MSCS_CSD, MSCS_CSD, 64 );
    column.setDefaultValue( "" );
    column_data.addColumn( column );

      //*******************************************
      // Begin Table Definition
      //*******************************************
    TWGDbTableParms parms = new TWGDbTableParms() ;
    // MANAGED_OBJ_ID is the unique key, so each managed object has at most one row.
    parms.setKey( MANAGED_OBJ_ID );
    parms.setKeyUnique( true );
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif") ;

    String tableBundle = "com.syrerio.twg.mscs.MSCSNLS" ;

    boolean tableNegotiationComplete = false ;
    int i = 1 ;

    // The base names are kept so each retry appends the counter to the original name rather than
    // to the previous attempt: MSCS_CLUS_INFO, then MSCS_CLUS_INFO1, then MSCS_CLUS_INFO2.
    String saveTableName = tableName ;
    String saveTableTokenName = tableTokenName ;

    // on a name clash, retry with a numeric suffix
    while ( !tableNegotiationComplete )
      {
      // Both clash exceptions rename the two names together, keeping token and real names equal;
      // there is no retry limit, and the loop ends only when TWGInitTable returns.
      try
        {
        TWGInitTable( db, tableTokenName, tableName, column_data, parms, tableBundle ) ;
        tableNegotiationComplete = true ;
        }
      catch ( TWGDbRealTableNameNotUniqueException e )
        {
        tableName = saveTableName + String.valueOf( i ) ;
        tableTokenName = saveTableTokenName + String.valueOf( i ) ;
        i++ ;
        }
      catch ( TWGDbTokenTableNameNotUniqueException e )
        {
        tableName = saveTableName + String.valueOf( i ) ;
        tableTokenName = saveTableTokenName + String.valueOf( i ) ;
        i++ ;
        }
      } // end - while ( !tableNegotiationComplete )
    }

  /**
   * Returns TABLE_VERSION unchanged.
   */
  public String getTableVersion()
    {
    return TABLE_VERSION ;
    }
  } // end - class MSCSClusterInfoTable
