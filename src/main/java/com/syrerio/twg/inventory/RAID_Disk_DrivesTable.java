/*
 * Declares the schema of the UMS_SRDISKDRIVES table, one row per disk drive, and registers it
 * through the inherited TWGInitTable. create() builds ten columns in a fixed order, sets a unique
 * composite key over the object id and the device, channel and controller ids, and passes these
 * with display settings in one call. The column-name constants double as the names a caller uses
 * to refer to columns. Name clashes reported during registration are logged and swallowed, while
 * any other TWGDbException reaches the caller.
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
 * This class provides methods to create an instance of the Raid Disk
 * Drives table.  Use create() method to instantiate a table.
 */
public class RAID_Disk_DrivesTable extends TWGDatabaseTable
{

	public  static final String TABLE_NAME = "UMS_SRDISKDRIVES";		/* The Table Name.  */
	public  static final String TABLE_VERSION = "1.0";	
   	/**
   	 * Each column-name constant is passed as both the first and the second constructor argument of
   	 * its column in create(), so renaming one changes both.
   	 */
   	public  static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID"; 
   	public  static final String DeviceID = "DeviceID"; 
   	public  static final String ChannelID = "ChannelID";
   	public  static final String ControllerID = "ControllerID";
	public  static final String Firmware = "Firmware";
	public  static final String I_Capacity = "I_Capacity";
	public  static final String I_Manufacturer = "I_Manufacturer";
	public  static final String I_Model = "I_Model";
	public  static final String I_FRU = "I_FRU";
	public  static final String I_SerialNumber = "I_SerialNumber";

	/**
	 * Creates a table.
	 * @throws TWGDbException
	 */
   public void create() throws TWGDbException
	{
	  // Database name given to TWGInitTable. The same table name is used below as both the token
	  // name and the real name.
	  String db = "TWGSERVER";
	  String tableName = TABLE_NAME;
	  String tableTokenName =  TABLE_NAME;
	  TWGDbColumnData column_data = new TWGDbColumnData();
      TWGDbColumn column;
      TWGDbIntegerColumn intColumn;

	  // The object id column comes first and is one of the four key columns. It is marked as not a
	  // filter column, unlike every other column here.
	  intColumn = new TWGDbIntegerColumn (MANAGED_OBJ_ID, MANAGED_OBJ_ID);
	  intColumn.setFilterColumn(false);
	  column_data.addColumn(intColumn);

	  // Character columns take a size as their third argument: 64 for ids, model, firmware and
	  // serial number, and 255 for manufacturer and FRU.
	  column = new TWGDbCharColumn(DeviceID, DeviceID, 64);
	  column_data.addColumn(column);

	  column = new TWGDbCharColumn(ChannelID, ChannelID, 64);
	  column_data.addColumn(column);

	  column = new TWGDbCharColumn(ControllerID, ControllerID, 64);
	  column_data.addColumn(column);

	  column = new TWGDbCharColumn(Firmware, Firmware, 64);
	  column_data.addColumn(column);

	  // Capacity is stored as an integer column, not as text.
	  intColumn = new TWGDbIntegerColumn (I_Capacity, I_Capacity);
	  column_data.addColumn(intColumn);

	  column = new TWGDbCharColumn(I_Manufacturer, I_Manufacturer, 255);
	  column_data.addColumn(column);

	  column = new TWGDbCharColumn(I_Model, I_Model, 64);
	  column_data.addColumn(column);

	  column = new TWGDbCharColumn(I_FRU, I_FRU, 255);
	  column_data.addColumn(column);

	  column = new TWGDbCharColumn(I_SerialNumber, I_SerialNumber, 64);
	  column_data.addColumn(column);

	  
	  TWGDbTableParms parms = new TWGDbTableParms();
	  // The key is one comma-joined string of four column names, in this order. With uniqueness
	  // on, two drives under the same object with DeviceID "0" but ChannelID "1" and "2" are
	  // separate rows, while a second row repeating all four values breaks the key.
	  parms.setKey(MANAGED_OBJ_ID + "," + DeviceID + ","  + 
						 ChannelID + "," + ControllerID );

	  parms.setKeyUnique(true);
	  // The icon is given as a classpath-style resource path, and the bundle below is named by its
	  // fully qualified base name.
	  parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
	  String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
	  try {
			TWGInitTable (db, tableTokenName, tableName, column_data,
			parms, tableBundle );
	  	}
	  	catch (TWGDbRealTableNameNotUniqueException e) {
	  		// Both name-not-unique failures are only logged at debug level 16, so create() returns
	  		// normally when the table name or token name is already taken.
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
    // Returns the constant "1.0". The column layout and this value live in the same class.
    return TABLE_VERSION;
  }

};
