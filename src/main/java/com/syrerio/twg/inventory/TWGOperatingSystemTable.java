/*
 * Defines the TWG_OPERATING_SYSTEM table, one row per operating system recorded for a managed
 * object, and registers it through the inherited TWGInitTable in create(). The public constants
 * serve both as column names and as the stored values for the name, type and primary columns.
 * create() fills a TWGDbColumnData with the columns one by one, builds TWGDbTableParms with a
 * unique two-column key, and then calls TWGInitTable. Only the two name-uniqueness exceptions are
 * caught here; any other TWGDbException reaches the caller.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbDateColumn;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

public class TWGOperatingSystemTable extends TWGDatabaseTable 
{
	/**
	 * Used as both the token name and the real table name in create().
	 */
	static final public String TABLE_NAME						= "TWG_OPERATING_SYSTEM";
	static final public String SHORT_TABLE_NAME				= "TWG_OPERATING_SYS";
	static final public String MANAGED_OBJ_ID 	= "MANAGED_OBJ_ID";       
	static final public String OP_SYS_INDEX   			     = "OP_SYS_INDEX";       
	static final public String OP_SYS_NAME				   = "OP_SYS_NAME";
	static final public String OP_SYS_TYPE				   = "OP_SYS_TYPE";
	static final public String OP_SYS_VERSION   	  = "OP_SYS_VERSION";
	static final public String OP_SYS_PRIMARY       = "OP_SYS_PRIMARY";
	static final public String OP_SYS_REVISION      = "OP_SYS_REVISION";
	static final public String OP_SYS_PRODUCT_ID    = "OP_SYS_PRODUCT_ID";
	static final public String OP_SYS_MIN_VER       = "OP_SYS_MIN_VER";
	static final public String OP_SYS_MAJ_VER       = "OP_SYS_MAJ_VER";
	static final public String OP_SYS_INS_DATE      = "OP_SYS_INS_DATE";
	static final public String OP_SYS_REG_ORG       = "OP_SYS_REG_ORG";
	static final public String OP_SYS_REG_OWN       = "OP_SYS_REG_OWN";
	static final public String OP_SYS_VARIANT       = "OP_SYS_VARIANT";
	
	/**
	 * Values for OP_SYS_PRIMARY; create() makes TRUE the column default, and both values fit its
	 * 20-character width.
	 */
	static final public String OP_SYS_PRIMARY_TRUE  = "TRUE";
	static final public String OP_SYS_PRIMARY_FALSE = "FALSE";
	
	/**
	 * Values for OP_SYS_NAME; UNKNOWN is the column default set in create(), and the longest
	 * values here, at seven characters, fit the 64-character column.
	 */
	static final public String OP_SYS_NAME_OTHER    = "OTHER";
	static final public String OP_SYS_NAME_UNKNOWN  = "UNKNOWN";
	static final public String OP_SYS_NAME_WIN31    = "WIN31";
	static final public String OP_SYS_NAME_WIN95    = "WIN95";
	static final public String OP_SYS_NAME_WIN98    = "WIN98";
	static final public String OP_SYS_NAME_WINNT    = "WINNT";
	static final public String OP_SYS_NAME_NETWARE  = "NETWARE";
	static final public String OP_SYS_NAME_OS2      = "OS2";
	static final public String OP_SYS_NAME_OS400    = "OS400";
	static final public String OP_SYS_NAME_WIN2000  = "WIN2000";
	static final public String OP_SYS_NAME_WINME    = "WINME";
	static final public String OP_SYS_NAME_WINXP    = "WINXP";
	static final public String OP_SYS_NAME_WIN2003  = "WIN2003";
	
	
	/**
	 * Values for OP_SYS_TYPE; UNKNOWN is its default in create(), and the longest values,
	 * WINDOWS_9X and WINDOWS_NT at ten characters, fit the 64-character column.
	 */
	static final public String OP_SYS_TYPE_OTHER    = "OTHER";  // This is the same as the OP_SYS_NAME_OTHER
	static final public String OP_SYS_TYPE_UNKNOWN  = "UNKNOWN"; // This is the same as the OP_SYS_NAME_UNKNOWN
	static final public String OP_SYS_TYPE_DOS      = "DOS";  
	static final public String OP_SYS_TYPE_WINDOWS  = "WINDOWS";
	static final public String OP_SYS_TYPE_WINDOWS_9X = "WINDOWS_9X";
	static final public String OP_SYS_TYPE_WINDOWS_NT  = "WINDOWS_NT";
	static final public String OP_SYS_TYPE_AIX         = "AIX";  
	static final public String OP_SYS_TYPE_SOLARIS     = "SOLARIS";  
	static final public String OP_SYS_TYPE_NETWARE     = "NETWARE";  
	static final public String OP_SYS_TYPE_HPUX        = "HPUX";  
	static final public String OP_SYS_TYPE_SUNOS       = "SUNOS";  
	static final public String OP_SYS_TYPE_SCOUNIX     = "SCOUNIX";  
	static final public String OP_SYS_TYPE_UNIXWARE    = "UNIXWARE";  
	static final public String OP_SYS_TYPE_LINUX       = "LINUX";  
	static final public String OP_SYS_TYPE_VINES       = "VINES";  
	static final public String OP_SYS_TYPE_MAC         = "MAC";  
	static final public String OP_SYS_TYPE_JAVAOS      = "JAVAOS";  
	static final public String OP_SYS_TYPE_OS400       = "OS400";  
	static final public String OP_SYS_TYPE_OS2         = "OS2";  
	static final public String OP_SYS_TYPE_VMS         = "VMS";  
	static final public String OP_SYS_TYPE_NEXTSTEP    = "NEXTSTEP";  
	static final public String OP_SYS_TYPE_MVS         = "MVS";	
	static final public String OP_SYS_TYPE_VM          = "VM";	

	/**
	 * Returned unchanged by getTableVersion().
	 */
	static final public String TABLE_VERSION  = "1.0";


	// We need to override this method to perform table creation
	public void create() throws TWGDbException
  {
  	// Database name, passed as the first argument of TWGInitTable.
  	String db = "TWGSERVER";
  	String tableName = TABLE_NAME;
  	// The token name and the real table name are the same string, TABLE_NAME.
  	String tableTokenName = TABLE_NAME;
  	String tableBundle = null;
  	TWGDbColumnData column_data = null;
  	TWGDbTableParms column_parms = null;
  	TWGDbColumn column;
  	TWGDbIntegerColumn intColumn;
  	

  	// now add the columns we want in the table
  	column_data = new TWGDbColumnData();
		// MANAGED_OBJ_ID is the only column here marked as not a filter column, and it is the
		// first half of the key set below.
		intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);
		// OP_SYS_INDEX is the second half of the key.
		intColumn = new TWGDbIntegerColumn(OP_SYS_INDEX, OP_SYS_INDEX);
		column_data.addColumn(intColumn);
		column = new TWGDbCharColumn(OP_SYS_NAME, OP_SYS_NAME, 64);
		// The default is one of the name values declared above; column is typed as TWGDbColumn, so
		// it is cast back to the TWGDbCharColumn it holds to set the mapped flag.
		column.setDefaultValue(OP_SYS_NAME_UNKNOWN);
 		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(OP_SYS_TYPE, OP_SYS_TYPE, 64);
		column.setDefaultValue(OP_SYS_TYPE_UNKNOWN);
 		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(OP_SYS_VERSION, OP_SYS_VERSION, 64);
		column_data.addColumn(column);
		// Width 20 holds TRUE or FALSE, and TRUE is the default.
		column = new TWGDbCharColumn(OP_SYS_PRIMARY, OP_SYS_PRIMARY, 20);
		column.setDefaultValue(OP_SYS_PRIMARY_TRUE);
 		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(OP_SYS_REVISION, OP_SYS_REVISION, 32);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(OP_SYS_PRODUCT_ID, OP_SYS_PRODUCT_ID, 32);
		column_data.addColumn(column);
		// Major and minor version are stored as integers, alongside the free-text OP_SYS_VERSION
		// column above.
		column = new TWGDbIntegerColumn(OP_SYS_MAJ_VER, OP_SYS_MAJ_VER);
		column_data.addColumn(column);
		column = new TWGDbIntegerColumn(OP_SYS_MIN_VER, OP_SYS_MIN_VER);
		column_data.addColumn(column);
		// Install date is the only date column in this table.
		column = new TWGDbDateColumn(OP_SYS_INS_DATE, OP_SYS_INS_DATE);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(OP_SYS_REG_ORG, OP_SYS_REG_ORG, 64);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(OP_SYS_REG_OWN, OP_SYS_REG_OWN, 64);
		column_data.addColumn(column);
		// This 8-character column is flagged as mapped, like name, type and primary, but no
		// default value is set for it.
		column = new TWGDbCharColumn(OP_SYS_VARIANT, OP_SYS_VARIANT, 8);
 		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);
		
		column_parms = new TWGDbTableParms();
		// The key string comes out as MANAGED_OBJ_ID,OP_SYS_INDEX, the two column names joined by
		// a comma.
		column_parms.setKey(MANAGED_OBJ_ID + "," + OP_SYS_INDEX); //Allows multiple operating systems on one machine.
  	// With the key unique, two rows may share a MANAGED_OBJ_ID only if their OP_SYS_INDEX differs.
  	column_parms.setKeyUnique(true);
		column_parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
  	tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

  	try 
  	{
  		// Any TWGDbException other than the two caught below propagates out of create().
  		TWGInitTable(db,tableTokenName,tableName,column_data,column_parms,tableBundle);
  	} catch (TWGDbRealTableNameNotUniqueException e) 
  	{
  		// The failure is only logged, so create() returns normally and the caller sees no
  		// exception.
  		TWGRas.debug(16L,"Table Init failure: "  + e.toString());
  	} catch (TWGDbTokenTableNameNotUniqueException e) 
  	{
  		TWGRas.debug(16L,"Table Init failure: "  + e.toString());
  	}

  }

	/**
	 * Returns the fixed TABLE_VERSION string, 1.0.
	 */
	public String getTableVersion()
	{
		return TABLE_VERSION;
	}
}
