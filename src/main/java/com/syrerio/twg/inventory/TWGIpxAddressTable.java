/*
 * Defines the TWG_IPX_ADDRESS table in the TWGSERVER database. create() builds three column
 * descriptors in order and keys rows on the managed object id plus the IPX index. It then passes
 * the columns, the key settings, an icon path and a resource bundle name to the inherited
 * TWGInitTable. The definition is built only when create() runs, and a name clash reported by
 * TWGInitTable is logged rather than rethrown.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTCPIPColumn;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

/**
* Hardware Inventory : TWGIpxAddressTable.java
*
* Class TWGIpxAddressTable is the interface between inventory data stored in
* a database table and software data model in the inventory library.
*/
public class TWGIpxAddressTable extends TWGDatabaseTable {

    public static final String TABLE_NAME = "TWG_IPX_ADDRESS";

	// Column names
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String IPX_INDEX = "IPX_INDEX";
	public static final String IPX_ADDRESS = "IPX_ADDRESS";

    public static final String TABLE_VERSION = "1.0";

    /**
	 * Construct TWGIpxAddressTable and define column properties.
	 *
	 */
	public void create() throws TWGDbException {
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		// The real table name and the token name are the same string, so TWGInitTable gets
		// TWG_IPX_ADDRESS for both. The two catch blocks below handle a clash on either of these
		// names.
		String tableTokenName = tableName;
		TWGDbColumnData dbcoldata = new TWGDbColumnData();

		// Define columns
		TWGDbIntegerColumn c1 = new TWGDbIntegerColumn(TWGIpxAddressTable.MANAGED_OBJ_ID, "MANAGED_OBJ_ID");
		// Only MANAGED_OBJ_ID is marked as not a filter column. IPX_INDEX and IPX_ADDRESS keep
		// whatever their column class sets by default.
		c1.setFilterColumn(false);
		dbcoldata.addColumn(c1);

		c1 = new TWGDbIntegerColumn(TWGIpxAddressTable.IPX_INDEX, "IPX_INDEX");
		dbcoldata.addColumn(c1);

		TWGDbColumn c2 = null;
		c2 = new TWGDbTCPIPColumn(TWGIpxAddressTable.IPX_ADDRESS, "IPX_ADDRESS", 32);
		dbcoldata.addColumn(c2);


		// Define table row key
		TWGDbTableParms tbl_params = new TWGDbTableParms();
		
		// The key is one comma-joined string, here "MANAGED_OBJ_ID,IPX_INDEX". With the key
		// flagged unique, the pair identifies a row, so one managed object id can appear on
		// several rows that differ by IPX_INDEX.
		tbl_params.setKey(TWGIpxAddressTable.MANAGED_OBJ_ID+","+TWGIpxAddressTable.IPX_INDEX);
		tbl_params.setKeyUnique(true);

		tbl_params.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try {
			TWGInitTable(db, tableTokenName, tableName, dbcoldata, tbl_params, tableBundle);
		} catch (TWGDbRealTableNameNotUniqueException t) {
			// Either name-clash exception is only logged through TWGRas.debug with 16L, and
			// create() then returns normally. Any other TWGDbException from TWGInitTable is not
			// caught and leaves create().
			TWGRas.debug(16L, "Table Init failure: "+ t.toString());
		} catch (TWGDbTokenTableNameNotUniqueException u) {
			TWGRas.debug(16L, "Table Init failure: "+ u.toString());
		}

	} // create()



	/**
	 * Returns the Twg table version
	 * @return the version
	 */
	public String getTableVersion() {
		return TABLE_VERSION;
	}

}
