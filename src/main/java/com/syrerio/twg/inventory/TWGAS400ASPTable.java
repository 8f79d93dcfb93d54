/*
 * Defines the TWG_AS400_ASP table in the TWGSERVER database. Its columns are named for disk unit
 * counts, capacities, and overflow and compression settings. create lists thirteen integer columns
 * and five character columns; each character column is marked as mapped and given a short name
 * from the SHORT_ constants. Rows are keyed on the managed object id plus RESOURCE_INDEX. The
 * column list, key, icon path and an AS/400 resource bundle go to the inherited TWGInitTable in
 * one call, and name-clash exceptions from it are logged rather than thrown.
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

/**
 * Table object containing ASP information for a AS/400
 */
public class TWGAS400ASPTable extends TWGDatabaseTable
{
	//
	// class constants
	//
	public static final String TABLE_NAME = "TWG_AS400_ASP";
	/**
	 * A shorter form of TABLE_NAME; create itself passes the full name literal.
	 */
	public static final String SHORT_TABLE_NAME = "TWG_AS400_AP";
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String RESOURCE_INDEX = "RESOURCE_INDEX";
	public static final String ASP_NUMBER = "ASP_NUMBER";
	/**
	 * The ASP_ prefix appears only in the constant names. Stored column names such as
	 * "NUMBER_DISK_UNITS" drop it, while ASP_NUMBER keeps it in its value.
	 */
	public static final String ASP_NUMBER_DISK_UNITS = "NUMBER_DISK_UNITS";
	public static final String ASP_CAPACITY_TOTAL = "CAPACITY_TOTAL";
	public static final String ASP_CAPACITY_TOTAL_AVAILABLE = "CAPACITY_TOTAL_AVAILABLE";
	public static final String ASP_CAPACITY_PROTECTED = "CAPACITY_PROTECTED";
	public static final String ASP_CAPACITY_PROTECTED_AVAIL = "CAPACITY_PROTECTED_AVAIL";
	public static final String ASP_CAPACITY_UNPROTECTED = "CAPACITY_UNPROTECTED";
	public static final String ASP_CAPACITY_UNPROTECTED_AVAIL = "CAPACITY_UNPROTECTED_AVAIL";
	public static final String ASP_SYSTEM_STORAGE = "SYSTEM_STORAGE";
	public static final String ASP_TYPE = "TYPE";
    /**
     * Each SHORT_ column constant pairs with the column whose constant it shortens and is attached
     * in create through setShortColumnName. For example, "END_IMMEDIATE_CONTROL" (21 characters)
     * becomes "END_IMMED_CONT" (14). All five short column names are 15 characters or fewer.
     */
    public static final String SHORT_ASP_TYPE = "TYP";
	public static final String ASP_OVERFLOW_STORAGE = "OVERFLOW_STORAGE";
	public static final String ASP_OVERFLOW_RECOVERY = "OVERFLOW_RECOVERY";
    public static final String SHORT_ASP_OVERFLOW_RECOVERY = "OVERFLOW_REC";
	public static final String ASP_END_IMMEDIATE_CONTROL = "END_IMMEDIATE_CONTROL";
    public static final String SHORT_ASP_END_IMMED_CONTROL = "END_IMMED_CONT";
	public static final String ASP_COMPRESSION_RECOV_POLICY = "COMPRESSION_RECOV_POLICY";
    public static final String SHORT_ASP_COMPRESS_RECOV_POLCY = "COMP_RECOV_PLCY";
	public static final String ASP_COMPRESSED_DISK_UNITS = "COMPRESSED_DISK_UNITS";
    public static final String SHORT_ASP_COMPRESSED_DISK_UNITS = "COMP_DISK_UNITS";
	public static final String ASP_NUMBER_MULTIPLE_CONN_DISKS = "NUMBER_MULTIPLE_CONN_DISKS";
	/**
	 * From here down, each constant extends a column constant's name with a value suffix. For
	 * example, ASP_TYPE_SYSTEM holds "SYSTEM" and sits beside the ASP_TYPE column.
	 */
	public static final String ASP_OVERFLOW_RECOVERY_SUCCESSFUL = "RECOVERY_SUCCESSFUL";
	public static final String ASP_OVERFLOW_RECOVERY_RECOVERY_FAILED = "RECOVERY_FAILED";
	public static final String ASP_OVERFLOW_RECOVERY_RECOVERY_CANCELLED = "RECOVERY_CANCELLED";
	public static final String ASP_END_IMMEDIATE_CONTROL_CONTINUE = "CONTROL_CONTINUE";
	public static final String ASP_END_IMMEDIATE_CONTROL_END = "CONTROL_END";
	public static final String ASP_COMPRESSION_RECOVERY_POLICY_POST_MESSAGE = "POST_MESSAGE";
	public static final String ASP_COMPRESSION_RECOVERY_POLICY_IMMEDIATE = "IMMEDIATE";
	public static final String ASP_COMPRESSION_RECOVERY_POLICY_USER_ACTION_REQ = "USER_ACTION_REQ";
	public static final String ASP_COMPRESSED_DISK_UNITS_NONE = "NONE";
	public static final String ASP_COMPRESSED_DISK_UNITS_SOME = "SOME";
	public static final String ASP_COMPRESSED_DISK_UNITS_ALL = "ALL";
	public static final String ASP_TYPE_SYSTEM = "SYSTEM";
	public static final String ASP_TYPE_USER_NO_LIB = "USER_NO_LIB";
	public static final String ASP_TYPE_USER_WITH_LIB = "USER_WITH_LIB";

	/**
	 * Returned unchanged by getTableVersion.
	 */
	public static final String TABLE_VERSION = "1.0";


    /**
	 * Creates the table.
	 *
	 * @exception TWGDbException
	 *
	 */
	public void create() throws TWGDbException
	{
		final String db = "TWGSERVER";
		final String tableName = "TWG_AS400_ASP";
		final String tableTokenName = "TWG_AS400_ASP";

		// create the column data definition object
		TWGDbColumnData column_data = new TWGDbColumnData();
		TWGDbColumn column;
		// setFilterColumn(false) is called only on the MANAGED_OBJ_ID object. RESOURCE_INDEX and
		// ASP_NUMBER are new objects assigned to the same variable and keep the column class's
		// default for that setting.
		TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(RESOURCE_INDEX, RESOURCE_INDEX);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(ASP_NUMBER, ASP_NUMBER);
		column_data.addColumn(intColumn);

		//Create the rest of the columns
		intColumn = new TWGDbIntegerColumn(ASP_NUMBER_DISK_UNITS, ASP_NUMBER_DISK_UNITS);
		column_data.addColumn(intColumn);
		// The capacity columns are added in total, protected, unprotected order, each figure
		// followed by its available counterpart. Together with the disk unit count and system
		// storage, that makes eight consecutive integer columns.
		intColumn = new TWGDbIntegerColumn(ASP_CAPACITY_TOTAL, ASP_CAPACITY_TOTAL);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(ASP_CAPACITY_TOTAL_AVAILABLE, ASP_CAPACITY_TOTAL_AVAILABLE);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(ASP_CAPACITY_PROTECTED, ASP_CAPACITY_PROTECTED);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(ASP_CAPACITY_PROTECTED_AVAIL, ASP_CAPACITY_PROTECTED_AVAIL);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(ASP_CAPACITY_UNPROTECTED, ASP_CAPACITY_UNPROTECTED);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(ASP_CAPACITY_UNPROTECTED_AVAIL, ASP_CAPACITY_UNPROTECTED_AVAIL);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(ASP_SYSTEM_STORAGE, ASP_SYSTEM_STORAGE);
		column_data.addColumn(intColumn);

		// Every character column in this table goes through the same steps before addColumn. It is
		// marked mapped through a TWGDbCharColumn cast, because column is declared as TWGDbColumn,
		// and then given its short name. ASP_TYPE gets size 100.
		column = new TWGDbCharColumn(ASP_TYPE, ASP_TYPE, 100);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column.setShortColumnName(SHORT_ASP_TYPE);
		column_data.addColumn(column);

		intColumn = new TWGDbIntegerColumn(ASP_OVERFLOW_STORAGE, ASP_OVERFLOW_STORAGE);
		column_data.addColumn(intColumn);
		// The remaining mapped columns get sizes 150, 32, 240 and 10 in the order added.
		// OVERFLOW_STORAGE, added just before them, stays an integer column.
		column = new TWGDbCharColumn(ASP_OVERFLOW_RECOVERY, ASP_OVERFLOW_RECOVERY, 150);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column.setShortColumnName(SHORT_ASP_OVERFLOW_RECOVERY);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(ASP_END_IMMEDIATE_CONTROL, ASP_END_IMMEDIATE_CONTROL, 32);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column.setShortColumnName(SHORT_ASP_END_IMMED_CONTROL);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(ASP_COMPRESSION_RECOV_POLICY, ASP_COMPRESSION_RECOV_POLICY, 240);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column.setShortColumnName(SHORT_ASP_COMPRESS_RECOV_POLCY);
		column_data.addColumn(column);
		column = new TWGDbCharColumn(ASP_COMPRESSED_DISK_UNITS, ASP_COMPRESSED_DISK_UNITS, 10);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column.setShortColumnName(SHORT_ASP_COMPRESSED_DISK_UNITS);
		column_data.addColumn(column);
		// NUMBER_MULTIPLE_CONN_DISKS is the last of 18 columns: 13 integer and 5 mapped character
		// columns.
		intColumn = new TWGDbIntegerColumn(ASP_NUMBER_MULTIPLE_CONN_DISKS, ASP_NUMBER_MULTIPLE_CONN_DISKS);
		column_data.addColumn(intColumn);

		// set up the table parameters
		TWGDbTableParms parms = new TWGDbTableParms();
		// The key string is "MANAGED_OBJ_ID,RESOURCE_INDEX", marked unique as a pair. ASP_NUMBER
		// is not part of it.
		parms.setKey(MANAGED_OBJ_ID + "," + RESOURCE_INDEX);
		parms.setKeyUnique(true);

		String graphicName="com/syrerio/twg/inventory/images/database_group_s.gif";
    	parms.setGraphicName(graphicName);

		// This table uses the TWGInvAS400Resources bundle, while the serial number, system board
		// and slot tables pass TWGInvTableResources.
		String tableBundle = "com.syrerio.twg.inventory.TWGInvAS400Resources";

		try
		{
			/**
			 * Create the table
			 */
			TWGInitTable(db, tableTokenName, tableName,
						 column_data, parms, tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException e)
		{
			// For either name-clash exception the failure is only logged and create returns
			// normally. Any other TWGDbException from TWGInitTable propagates to the caller.
			TWGRas.debug(16L,
						 "Table Init failure: " + e.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException e)
		{
			TWGRas.debug(16L,
						 "Table Init failure: " + e.toString());
		}
	}

	/**
	 * Reports the fixed TABLE_VERSION string, "1.0".
	 */
	public String
	getTableVersion()
	{
		return TABLE_VERSION;
	}
}
