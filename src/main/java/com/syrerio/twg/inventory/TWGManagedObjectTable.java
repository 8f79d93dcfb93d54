/*
 * Defines the TWG_MANAGED_OBJECT table in the TWGSERVER database, holding one row per managed
 * object id. create() adds eight columns in order: the integer id, a 64-length LABEL, several
 * datetime columns, and a mapped STATE column. It then passes them with a unique single-column
 * key, an icon path and a resource bundle name to the inherited TWGInitTable. Name clashes
 * reported by that call are logged, and create() returns normally.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbDatetimeColumn;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

/**
 * Hardware Inventory : TWGManagedObjectTable.java
 *
 * Class TWGManagedObjectTable is the interface between inventory data stored in
 * a database table and software data model in the inventory library.
 */
public class TWGManagedObjectTable extends TWGDatabaseTable
{
	public static final String TABLE_NAME = "TWG_MANAGED_OBJECT";

	/**
	 * This is TABLE_NAME cut to 17 characters from 18. create() passes TABLE_NAME, not this
	 * constant, for both the real and token names.
	 */
	public static final String SHORT_TABLE_NAME = "TWG_MANAGED_OBJEC";

	// Column names
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String LABEL = "LABEL";
	public static final String DATE_CREATED = "DATE_CREATED";
	public static final String FIRST_ATTEMPT = "FIRST_ATTEMPT";
	public static final String LAST_ATTEMPT = "LAST_ATTEMPT";
	public static final String LAST_UPDATE = "LAST_UPDATE";
	public static final String STATE = "STATE";
	/**
	 * The constant name differs from its value: the stored column name is LAST_STAT_UPDT, and
	 * create() passes that same literal as the column's second argument.
	 */
	public static final String LAST_STATE_UPDATE = "LAST_STAT_UPDT";

	public static final String TABLE_VERSION = "1.0";
	/**
	 * Construct TWGManagedObjectTable and define column properties.
	 *
	 */
	public void create()
		throws TWGDbException
	{

		// Define database, table name, and table $TOKEN name
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		// The real and token names are the same, so a clash on either is reported by the catch
		// blocks below.
		String tableTokenName = TABLE_NAME;

		// Define columns
		TWGDbColumnData dbcoldata = new TWGDbColumnData();

		//   MANAGED_OBJ_ID
		TWGDbIntegerColumn c1 =
			new TWGDbIntegerColumn(
				TWGManagedObjectTable.MANAGED_OBJ_ID,
				"MANAGED_OBJ_ID");

		// Do not allow filtering on this column
		c1.setFilterColumn(false);
		dbcoldata.addColumn(c1);

		//   LABEL
		TWGDbColumn c2 = null;
		// c2 is typed as the base column class so it can hold the character and datetime
		// descriptors in turn. Each descriptor is added before c2 is reassigned.
		c2 = new TWGDbCharColumn(TWGManagedObjectTable.LABEL, "LABEL", 64);
		dbcoldata.addColumn(c2);
		//   DATE_CREATED
		c2 =
			new TWGDbDatetimeColumn(
				TWGManagedObjectTable.DATE_CREATED,
				"DATE_CREATED");
		// DATE_CREATED is the first of five datetime columns. The others are FIRST_ATTEMPT,
		// LAST_ATTEMPT, LAST_UPDATE and LAST_STAT_UPDT.
		dbcoldata.addColumn(c2);
		//   FIRST_ATTEMPT
		c2 =
			new TWGDbDatetimeColumn(
				TWGManagedObjectTable.FIRST_ATTEMPT,
				"FIRST_ATTEMPT");
		dbcoldata.addColumn(c2);
		//   LAST_ATTEMPT
		c2 =
			new TWGDbDatetimeColumn(
				TWGManagedObjectTable.LAST_ATTEMPT,
				"LAST_ATTEMPT");
		dbcoldata.addColumn(c2);
		//   LAST_UPDATE
		c2 =
			new TWGDbDatetimeColumn(
				TWGManagedObjectTable.LAST_UPDATE,
				"LAST_UPDATE");
		dbcoldata.addColumn(c2);
		//   STATE
		c2 = new TWGDbCharColumn(TWGManagedObjectTable.STATE, "STATE", 16);
		((TWGDbCharColumn) c2).setMappedColumn(true);
		// STATE is mapped like the type columns of the keyboard and drive tables, but it is given
		// no default value.
		dbcoldata.addColumn(c2);
		//   LAST_STATE_UPDATE
		c2 =
			new TWGDbDatetimeColumn(
				TWGManagedObjectTable.LAST_STATE_UPDATE,
				"LAST_STAT_UPDT");
		dbcoldata.addColumn(c2);

		// Define table row key
		TWGDbTableParms tbl_params = new TWGDbTableParms();
		// The key is the id alone, and it is flagged unique just below.
		tbl_params.setKey(TWGManagedObjectTable.MANAGED_OBJ_ID);
		tbl_params.setKeyUnique(true);

		tbl_params.setGraphicName(
			"com/syrerio/twg/inventory/images/database_group_s.gif");

		String tableBundle =
			"com.syrerio.twg.inventory.TWGInvTableResources";

		try
		{
			// Init table
			TWGInitTable(
				db,
				tableTokenName,
				tableName,
				dbcoldata,
				tbl_params,
				tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException t)
		{
			// The exception is logged through TWGRas.debug with 16L instead of being rethrown.
			TWGRas.debug(16L,
					  	 "Table Init failure: " + t.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException u)
		{
			// Other TWGDbException cases from TWGInitTable are not caught here and reach the
			// caller.
			TWGRas.debug(16L,
						 "Table Init failure: " + u.toString());
		}
	}

	/**
	 * Returns the Twg table version
	 * @return the version
	 */
	 public String getTableVersion() {
	 	// Returns the fixed "1.0" constant.
	 	return TABLE_VERSION;
	 }

}
