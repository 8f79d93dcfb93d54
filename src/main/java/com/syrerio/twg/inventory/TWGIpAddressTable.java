/*
 * Defines the TWG_IP_ADDRESS table in the TWGSERVER database, holding IP settings for managed
 * objects. The create method builds the column list and table parameters and hands them to
 * TWGInitTable, and getTableVersion reports "1.0". The unique composite key on MANAGED_OBJ_ID and
 * IP_INDEX lets one object hold several address rows, told apart by index. Table and column names
 * are translated through the TWGInvTableResources bundle.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTCPIPColumn;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

public class TWGIpAddressTable extends TWGDatabaseTable {

    public static final String TABLE_NAME = "TWG_IP_ADDRESS";
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    public static final String IP_INDEX = "IP_INDEX";
    public static final String IP_ADDRESS = "IP_ADDRESS";
    public static final String IP_HOSTNAME = "IP_HOSTNAME";
    public static final String IP_DOMAIN = "IP_DOMAIN";
    public static final String SUBNET_MASK = "SUBNET_MASK";
    public static final String NAMESERVER1 = "NAMESERVER1";
    public static final String NAMESERVER2 = "NAMESERVER2";
    public static final String DEFAULT_GATEWAY = "DEFAULT_GATEWAY";
    public static final String TABLE_VERSION = "1.0";

    /**
     * @see TWGDatabaseTable#create
     */
    public void create() throws TWGDbException {
	// The database to operate on
	String db = "TWGSERVER";

	// Table and Column names
	String tableName = TABLE_NAME;
	// The token name and the real table name are the same string; TWGInitTable receives both.
	String tableTokenName = TABLE_NAME;

	// Get the table definition (columns)
	TWGDbColumnData column_data = new TWGDbColumnData();
	// Each column gets the same string for both of its name arguments; the managed object ID is
	// hidden from filters, while the other columns keep their default filter setting.
	TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
	intColumn.setFilterColumn(false); // not visible in filters
	column_data.addColumn(intColumn);
	intColumn = new TWGDbIntegerColumn(IP_INDEX, IP_INDEX);
	column_data.addColumn(intColumn);
	// Address, mask, name server and gateway use the TCP/IP column type with width 16, while host
	// name and domain are character columns of 255.
	TWGDbColumn column = new TWGDbTCPIPColumn(IP_ADDRESS, IP_ADDRESS, 16);
	column_data.addColumn(column);
	column = new TWGDbCharColumn(IP_HOSTNAME, IP_HOSTNAME,255);
	column_data.addColumn(column);
	column = new TWGDbCharColumn(IP_DOMAIN, IP_DOMAIN,255);
	column_data.addColumn(column);
	column = new TWGDbTCPIPColumn(SUBNET_MASK, SUBNET_MASK,16);
	column_data.addColumn(column);
	column = new TWGDbTCPIPColumn(NAMESERVER1, NAMESERVER1,16);
	column_data.addColumn(column);
	column = new TWGDbTCPIPColumn(NAMESERVER2, NAMESERVER2,16);
	column_data.addColumn(column);
	column = new TWGDbTCPIPColumn(DEFAULT_GATEWAY, DEFAULT_GATEWAY,16);
	column_data.addColumn(column);
	// Get the table parms (key, unique, etc)
	TWGDbTableParms parms = new TWGDbTableParms();
	// The key is a comma-separated list of column names; marking it unique means each pair of
	// object ID and index may appear only once.
	parms.setKey(MANAGED_OBJ_ID + "," + IP_INDEX);
	parms.setKeyUnique(true);
	parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

	// Table bundle (Resource bundle which contains the
	// NLS translation for the table and column names.)
	String tableBundle="com.syrerio.twg.inventory.TWGInvTableResources";
		// Setup the table
	try {
	    // A name-not-unique failure, for either the real or the token name, is logged at debug
	    // level and swallowed, so create returns normally; any other TWGDbException from
	    // TWGInitTable reaches the caller.
	    TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
	} catch (TWGDbRealTableNameNotUniqueException e) {
	    TWGRas.debug(16L, "Table Init failure: " + e.toString());
	} catch (TWGDbTokenTableNameNotUniqueException e) {
	    TWGRas.debug(16L, "Table Init failure: " + e.toString());
	}
    }

    /**
     * @see TWGDatabaseTable#getTableVersion
     */
    public String getTableVersion() {
	return TABLE_VERSION;
    }
}
