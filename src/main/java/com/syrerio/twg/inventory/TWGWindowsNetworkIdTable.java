package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

/**
 * This class represents the TWGWinNetId inventory table.
 */
public class TWGWindowsNetworkIdTable extends TWGDatabaseTable
{

	/** Windows network ID table */
	public static final String TABLE_NAME             =  "TWG_WINDOWS_NETWORK_ID";
	/**
	 * The shorter name is not passed to TWGInitTable in create(); the table is set up under
	 * TABLE_NAME for both real and token names.
	 */
	public static final String SHORT_TABLE_NAME       =  "TWG_WINDOW_NET_ID";

	/**
	 * This is an internal sequence number used by the 
	 * database for this system.
	 */
	public static final String MANAGED_OBJ_ID          =  "MANAGED_OBJ_ID";

	/**
	 * The NetBIOS name for this system according to the registry
	 */
	public static final String COMPUTER_NAME           =  "COMPUTER_NAME";

	/**
     * The user name.
     */
	public static final String USERNAME                =  "USERNAME";

	/**
	 * The registry domain name.
	 */
	public static final String DOMAIN                  =  "DOMAIN";

	/**
	 * The registry workgroup name.
	 */
	public static final String WORKGROUP               =  "WORKGROUP";

	/**
	 * The registry owner's name.
	 * Note:  This is usually different than the account username
	 */
	public static final String REG_OWNER               =  "REG_OWNER";

	/**
	 * The registry organization name.
	 */
	public static final String REG_ORGANIZATION        =  "REG_ORGANIZATION";

	/**
	 * The registry product ID.
	 */
	public static final String REG_PRODUCT_ID          =  "REG_PRODUCT_ID";

	/**
	 * The version of this table.
	 */
	public static final String TABLE_VERSION           =  "1.0";

	//---------------------------------------------------------
	//  Public methods
	//---------------------------------------------------------
	/**
	 * Main function to create this table.
	 * 
	 * @exception - thrown if table was unable to be created.
	 */
	public void create() throws TWGDbException
	{
		//---------------------------------------------------------
		//  STEP 1 - Create a TWGDbColumnData object to hold the
		//		objects to be defined.
		//---------------------------------------------------------
		String db             = "TWGSERVER";
		String tableName      = TABLE_NAME;
		String tableTokenName = TABLE_NAME;
		TWGDbColumnData column_data = new TWGDbColumnData();
		TWGDbColumn column = null;
		TWGDbIntegerColumn intColumn = null;
		//---------------------------------------------------------
		//  STEP 2 - Add the columns to the column_data
		//           using proper Column types.
		//---------------------------------------------------------
		
		intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);      
		// The key holds an internal sequence number, so it is kept out of filtering.
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);
		// MANAGED_OBJ_ID handled above.
		// Add the columns for the object
        column = new TWGDbCharColumn(COMPUTER_NAME, COMPUTER_NAME, 16);
        column_data.addColumn(column);    
        
        column = new TWGDbCharColumn(USERNAME, USERNAME, 16);
        column_data.addColumn(column);    

        column = new TWGDbCharColumn(DOMAIN, DOMAIN, 16);
        column_data.addColumn(column);    

        column = new TWGDbCharColumn(WORKGROUP, WORKGROUP, 16);
        column_data.addColumn(column);    

        column = new TWGDbCharColumn(REG_OWNER, REG_OWNER, 80);
        column_data.addColumn(column);    

        column = new TWGDbCharColumn(REG_ORGANIZATION, REG_ORGANIZATION, 80);
        column_data.addColumn(column);    

        column = new TWGDbCharColumn(REG_PRODUCT_ID, REG_PRODUCT_ID, 40);
        column_data.addColumn(column);    

        
		//---------------------------------------------------------
		//  STEP 3 - Create the TWGDbTableParms object and give it the info.
		//---------------------------------------------------------
		TWGDbTableParms parms = new TWGDbTableParms();
		// A unique key on the object ID alone allows only one network ID row per system.
		parms.setKey(MANAGED_OBJ_ID);
		parms.setKeyUnique(true);
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

		//---------------------------------------------------------
		//  STEP 4 - add the table to the system
		//---------------------------------------------------------
		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
		try
		{
			// Only the name clash exceptions are caught; other database failures reach the caller.
			TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException e)
		{
			// A name clash is logged at debug level and create() still returns normally.
			TWGRas.debug(16L,
					(new StringBuffer()).append("Table Init failure: ")
					.append(e.toString())
					.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException e)
		{
			TWGRas.debug(16L,
					(new StringBuffer()).append("Table Init failure: ")
					.append(e.toString())
					.toString());
		}
	}

	/**
	 * Returns the version of this table.
	 */
	public String getTableVersion()
	{
		// Raise this version whenever a column is added, dropped or resized.
		return TABLE_VERSION;
	}
}
