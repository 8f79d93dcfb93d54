package com.syrerio.twg.engine;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This class is the inventory database table maintained for the native OS
 * Targets of Interest.
 * 
 */
public class TWGNativeManagedObjectTable extends TWGDatabaseTable{

	/**
	 * The short name matches the full name; the name used for creation may still get a numeric
	 * suffix in create().
	 */
	public static final String TABLE_NAME       = "TWG_NATIVE_MO";
	public static final String SHORT_TABLE_NAME = "TWG_NATIVE_MO";

	// column names
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String MO_TYPE        = "MO_TYPE";
	public static final String MO_VERSION     = "MO_VERSION";
	public static final String MO_DATE        = "MO_DATE";
	public static final String MO_UNIQUE_ID   = "MO_UNIQUE_ID";
	public static final String MO_CODELEVEL   = "MO_CODELEVEL";
	public static final String MO_ARCHTYPE    = "MO_ARCHTYPE";

	// This is the table version.  Increment this with every change.
	public static final String TABLE_VERSION = "1.0";

	/**
	 * Defines the columns and the unique key, then registers the table, renaming it until its name
	 * is accepted.
	 */
	public void create()
	throws TWGDbException
	{

		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		String tableTokenName = TABLE_NAME;

		// now create the columns and the table
		TWGDbColumn intColumn, column;
		TWGDbColumnData column_data = new TWGDbColumnData();

		// MANAGED_OBJ_ID is the unique key set below, and it is excluded from filtering.
		intColumn = new TWGDbIntegerColumn(TWGNativeManagedObjectTable.MANAGED_OBJ_ID,
				TWGNativeManagedObjectTable.MANAGED_OBJ_ID);
		((TWGDbIntegerColumn)intColumn).setFilterColumn(false);
		column_data.addColumn(intColumn);

		column = new TWGDbCharColumn(TWGNativeManagedObjectTable.MO_TYPE,
				TWGNativeManagedObjectTable.MO_TYPE, 16);
		column.setDefaultValue("");
		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(TWGNativeManagedObjectTable.MO_VERSION,
				TWGNativeManagedObjectTable.MO_VERSION, 8);
		column.setDefaultValue("");
		column_data.addColumn(column);

		column = new TWGDbDateColumn(MO_DATE,MO_DATE);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(MO_UNIQUE_ID, MO_UNIQUE_ID, 16);
		column.setDefaultValue("");
		column_data.addColumn(column);

		intColumn = new TWGDbIntegerColumn(TWGNativeManagedObjectTable.MO_CODELEVEL,
				TWGNativeManagedObjectTable.MO_CODELEVEL);
		column_data.addColumn(intColumn);

		column = new TWGDbCharColumn(TWGNativeManagedObjectTable.MO_ARCHTYPE,
				TWGNativeManagedObjectTable.MO_ARCHTYPE, 64);
		column.setDefaultValue("");
		column_data.addColumn(column);

		TWGDbTableParms parms = new TWGDbTableParms();
		parms.setKey(TWGNativeManagedObjectTable.MANAGED_OBJ_ID);
		parms.setKeyUnique(true);
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

		String tableBundle = "com.syrerio.twg.engine.NativeEngineNLS";

		String saveTableName, saveTableTokenName;
		// The base names are kept so each retry appends one number to the original name, giving
		// TWG_NATIVE_MO1, TWG_NATIVE_MO2 and so on, instead of TWG_NATIVE_MO12.
		saveTableName = tableName;
		saveTableTokenName = tableTokenName;

		// special algorithm to support initializing
		// the database table
		// we loop if an exception is thrown because the table name is not unique
		// and retry with a numbered name
		boolean tableNegotiationComplete = false;
		int i = 1;
		// Only the two name-not-unique exceptions are retried; any other TWGDbException leaves the
		// method. The loop has no upper bound.
		while ( !tableNegotiationComplete )
		{
			try
			{
				// set the short table name
				setShortTableName(TWGNativeManagedObjectTable.SHORT_TABLE_NAME);

				TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
				tableNegotiationComplete = true;
			}
			catch (TWGDbRealTableNameNotUniqueException e)
			{
				tableName = saveTableName + String.valueOf(i);
				tableTokenName = saveTableTokenName + String.valueOf(i);
				i++;
			}
			catch (TWGDbTokenTableNameNotUniqueException e)
			{
				tableName = saveTableName + String.valueOf(i);
				tableTokenName = saveTableTokenName + String.valueOf(i);
				i++;
			}   	  
		}    	
	}

	public String getTableVersion()
	{
		return TABLE_VERSION;
	}

	/**
	 * Provides the BundleString for the id
	 *
	 * @param id
	 * @param loc
	 */
	public String getBundleString(String id, Locale loc)
	 		throws MissingResourceException
	{
		boolean found = false;
		// The table is read as key/value pairs, so i advances by 2; an id with no entry is passed
		// through unchanged.
		for (int i=0; !found && i<id_to_nls.length; i+=2) {
			if (id_to_nls[i].equals(id)) {
				id = id_to_nls[i+1];
				found = true;
			}
		}
		return super.getBundleString(id, loc);
	}

	/**
	 * The first entry is the ID passed to getBundleString() and the second
	 * one is the bundle key to use instead.
	 */
	private static String id_to_nls[] = {
			"TableName.TWGNativeManagedObjectTable", "nativemof.name",
			"ColumnName.TWGNativeManagedObjectTable.MANAGED_OBJ_ID", "nativemof.name",
			"ColumnName.TWGNativeManagedObjectTable.MO_TYPE", "attrib.lbl.agt_type",
			"ColumnName.TWGNativeManagedObjectTable.MO_VERSION", "attrib.lbl.agt_version",
			"ColumnName.TWGNativeManagedObjectTable.MO_DATE", "attrib.lbl.agt_date",
			"ColumnName.TWGNativeManagedObjectTable.MO_UNIQUE_ID", "attrib.lbl.unique_id",
			"ColumnValue.TWGNativeManagedObjectTable.MO_TYPE.Director_Agent", "attrib.agenttype.agent",
			"ColumnValue.TWGNativeManagedObjectTable.MO_TYPE.Director_Server", "attrib.agenttype.server",
			"ColumnValue.TWGNativeManagedObjectTable.MO_TYPE.Agentless", "attrib.agenttype.agentless",
			"ColumnValue.TWGNativeManagedObjectTable.MO_TYPE.Core_Services", "attrib.agenttype.core",
			"ColumnName.TWGNativeManagedObjectTable.MO_CODELEVEL", "attrib.lbl.agent_level",
			"ColumnName.TWGNativeManagedObjectTable.MO_ARCHTYPE", "attrib.lbl.arch_type"
	};
}
