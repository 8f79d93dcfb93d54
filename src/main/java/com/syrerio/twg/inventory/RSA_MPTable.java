/*
 * Declares the schema of the RSA_MP table, holding rows of network settings keyed by object id and
 * an integer MPNode, and registers it through the inherited TWGInitTable. create() builds an
 * integer object id, an integer node number and five character columns for type, IP address,
 * subnet mask, gateway and hostname. It makes the first two a unique key and registers the table
 * with the TWGInvTicResources bundle. Name-clash exceptions from registration are logged rather
 * than thrown.
 */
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

public class RSA_MPTable extends TWGDatabaseTable
{

	public static final String TABLE_NAME = "RSA_MP";
	public static final String TABLE_VERSION = "1.0";

	/**
	 * Column names, each also passed as the second argument of its column constructor.
	 */
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String MPNode = "MPNode";
	public static final String MPType = "MPType";
	public static final String MPIPAddress = "MPIPAddress";
	public static final String MPSubnetMask = "MPSubnetMask";
	public static final String MPGatewayIP = "MPGatewayIP";
	public static final String MPHostname = "MPHostname";

	/**
	 * Creates a table.
	 * @throws TWGDbException
	 */
	public void create() throws TWGDbException
	{
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		String tableTokenName =  TABLE_NAME;
		TWGDbColumnData column_data = new TWGDbColumnData();
		TWGDbColumn column;
		TWGDbIntegerColumn intColumn;

		// The object id is excluded from filtering and forms the key with MPNode.
		intColumn = new TWGDbIntegerColumn (MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		intColumn.setFilterColumn(false);
      	column_data.addColumn(intColumn);

      	// MPNode is an integer column, unlike the character id columns used as keys in the RAID
      	// tables.
      	intColumn = new TWGDbIntegerColumn (MPNode, MPNode);
		column_data.addColumn(intColumn);

		// Type and hostname get size 128, and the three address columns get 64.
		column = new TWGDbCharColumn(MPType, MPType, 128);
		column_data.addColumn(column);
	
		column = new TWGDbCharColumn(MPIPAddress, MPIPAddress, 64);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(MPSubnetMask, MPSubnetMask, 64);
		column_data.addColumn(column);

        column = new TWGDbCharColumn(MPGatewayIP, MPGatewayIP, 64);
		column_data.addColumn(column);

        column = new TWGDbCharColumn(MPHostname, MPHostname, 128);
		column_data.addColumn(column);

		TWGDbTableParms parms = new TWGDbTableParms();
		// Two-column unique key: one object can hold several rows only if their MPNode values
		// differ, for example nodes 1 and 2.
		parms.setKey(MANAGED_OBJ_ID + "," + MPNode);

		parms.setKeyUnique(true);
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
		// This table names the TWGInvTicResources bundle, not the TWGInvTableResources bundle the
		// RAID tables use.
		String tableBundle = "com.syrerio.twg.inventory.TWGInvTicResources";
		try {
			TWGInitTable (db, tableTokenName, tableName, column_data, parms, tableBundle );
		}
		catch (TWGDbRealTableNameNotUniqueException e) {
			// Both name-not-unique cases are logged at debug level 16 and swallowed. Other
			// database exceptions propagate.
			TWGRas.debug(16L, "Table Init failure: " + e.toString()); 
		}
		catch (TWGDbTokenTableNameNotUniqueException e) {
			TWGRas.debug(16L, "Table Init failure: " + e.toString());
		}
	}

	/**
	 * @return the version of this table
	 */
	public String getTableVersion()
	{
		// Returns "1.0".
		return TABLE_VERSION;
	}

};
