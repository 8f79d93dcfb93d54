/*
 * Declares the schema of the UMS_SRLOGICALDRIVE table, one row per logical drive, and registers it
 * through the inherited TWGInitTable. create() adds seven columns, including an integer DataSpace
 * and a datetime InstallDate. It makes the object id, logical drive id and controller id a unique
 * three-column key, then registers everything in one call. ArrayID and RAIDLevel are stored but
 * are not part of the key. Registration name clashes are logged and otherwise ignored.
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

public class RAID_Logical_DrivesTable extends TWGDatabaseTable
{

	public  static final String TABLE_NAME = "UMS_SRLOGICALDRIVE";
	public  static final String TABLE_VERSION = "1.0";
    /**
     * Column-name constants, each passed as both arguments of its column constructor in create().
     */
    public  static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    public  static final String LogicalDriveID = "LogicalDriveID";
    public  static final String ControllerID = "ControllerID";
    public	static final String ArrayID = "ArrayID";
    public	static final String RAIDLevel = "RAIDLevel";
    public static final  String DataSpace = "DataSpace";
    public static final  String InstallDate = "InstallDate";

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

	  // The object id is excluded from filtering and leads the key.
	  intColumn = new TWGDbIntegerColumn (MANAGED_OBJ_ID, MANAGED_OBJ_ID);
	  intColumn.setFilterColumn(false);
	  column_data.addColumn(intColumn);

	  column = new TWGDbCharColumn(LogicalDriveID, LogicalDriveID, 64);
	  column_data.addColumn(column);

	  column = new TWGDbCharColumn(ControllerID, ControllerID, 64);
	  column_data.addColumn(column);

	  column = new TWGDbCharColumn(ArrayID, ArrayID, 64);
	  column_data.addColumn(column);

	  // RAIDLevel is the only character column with size 32. The other ids use 64.
	  column = new TWGDbCharColumn(RAIDLevel, RAIDLevel, 32);
	  column_data.addColumn(column);

	  // DataSpace is numeric, so it is built as an integer column.
	  intColumn = new TWGDbIntegerColumn (DataSpace, DataSpace);
	  column_data.addColumn(intColumn);

	  // The datetime column is assigned to the general TWGDbColumn variable, since only addColumn
	  // is called on it.
	  column = new TWGDbDatetimeColumn(InstallDate, InstallDate);
	  column_data.addColumn(column);

	  TWGDbTableParms parms = new TWGDbTableParms();
	  // The key is three columns. Two logical drives on the same object and controller need
	  // distinct LogicalDriveID values, whatever their ArrayID.
	  parms.setKey(MANAGED_OBJ_ID + "," + LogicalDriveID + ","  + 
						 ControllerID  );

	  parms.setKeyUnique(true);
	  parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
	  String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
	  try {
			TWGInitTable (db, tableTokenName, tableName, column_data,
			parms, tableBundle );
	  	}
	  	catch (TWGDbRealTableNameNotUniqueException e) {
	  		// A clash on the real or token table name is logged at debug level 16, and create()
	  		// still returns normally.
	  		TWGRas.debug(16L, "Table Init failure: "
	  										+ e.toString()); 
	  	}
		catch (TWGDbTokenTableNameNotUniqueException e) {
			TWGRas.debug(16L, "Table Init failure: "
	  										+ e.toString()); 
		}
	}
    /**
     * @return the version of this table
     */
    public String getTableVersion()
    {
         // Returns the constant "1.0".
         return TABLE_VERSION;
    }

};
