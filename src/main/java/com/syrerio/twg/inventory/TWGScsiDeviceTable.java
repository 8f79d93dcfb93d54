/*
 * Describes the TWG_SCSI_DEVICE inventory table using the same steps as the SCSI adapter table.
 * create() builds thirteen columns, sets a unique three-part key and registers them through the
 * inherited TWGInitTable, logging and swallowing only the two name-uniqueness exceptions. It
 * declares the same MANAGED_OBJ_ID and SCSI_ADAPTER_INDEX column names as the adapter table,
 * followed by a device index. DEVICE_TYPE is the only mapped column, and its allowed values are
 * listed as constants.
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

/**************************************************************************
 * 
 * This class defines the table which contains the data for the SCSI 
 * device objects in Inventory.  This table will contain  
 * definitions for different types of SCSI devices.
 * 
 **************************************************************************/

public class TWGScsiDeviceTable extends TWGDatabaseTable
{
	public static final String TABLE_NAME = "TWG_SCSI_DEVICE";

	/* Indexing Columns */	
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String SCSI_ADAPTER_INDEX = "SCSI_ADAPTER_INDEX";
	/**
	 * Third part of the unique key: rows that share an object id and adapter index must differ
	 * here.
	 */
	public static final String SCSI_DEVICE_INDEX = "SCSI_DEVICE_INDEX";

	/* Content Columns */	
	public static final String PUN = "PUN";	    /* Physical Unit Number */
	public static final String LUN = "LUN";		/* Logical Unit Number */
	public static final String DEVICE_TYPE = "DEVICE_TYPE";
	public static final String DEVICE_SIZE = "DEVICE_SIZE";
	public static final String VENDOR_ID = "VENDOR_ID";
	public static final String PRODUCT_ID = "PRODUCT_ID";
	public static final String PRODUCT_REVISION_LEVEL = "PRODUCT_REVISION_LEVEL";
	/**
	 * Short alternate name for PRODUCT_REVISION_LEVEL (17 characters against 22), the only one in
	 * this table.
	 */
	public static final String SHORT_PRODUCT_REVISION_LEVEL = "PRODUCT_REV_LEVEL";
	public static final String VENDOR_STRING = "VENDOR_STRING";
	public static final String VENDOR_DATA = "VENDOR_DATA";	
	public static final String SERIAL_NUMBER = "SERIAL_NUMBER";	

	/* Values for DEVICE_TYPE */
	public static final String DEVICE_TYPE_OTHER = "OTHER";
	public static final String DEVICE_TYPE_UNKNOWN = "UNKNOWN";
	public static final String DEVICE_TYPE_DASD = "DASD";				//       (Direct access)
	public static final String DEVICE_TYPE_FIXED = "FIXED";				//       (Disk)
	public static final String DEVICE_TYPE_TAPE = "TAPE";
	public static final String DEVICE_TYPE_PRINTER = "PRINTER";			//       (Printing device)
	public static final String DEVICE_TYPE_PROCESSOR = "PROCESSOR";		//       (Device target for management message passing)
	public static final String DEVICE_TYPE_WORM = "WORM";				//       (Write-once device)
	public static final String DEVICE_TYPE_CDROM = "CDROM";				//       (CD-ROM device)
	public static final String DEVICE_TYPE_SCANNER = "SCANNER";			//       (Scanner device)
	public static final String DEVICE_TYPE_OPTICAL_DISK = "OPTICAL_DISK";	//       (Optical device)
	public static final String DEVICE_TYPE_MODEM = "MODEM";				//       (Modem device)

	public static final String TABLE_VERSION = "1.0";


	/**
	 * Empty; all setup happens in create().
	 */
	public TWGScsiDeviceTable()
	{

	}


	public void create() throws TWGDbException 
	{
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		String tableTokenName = TABLE_NAME;

		// Each column is added right after it is built, because the single column variable is
		// reassigned for the next one.
		TWGDbColumnData columnData = new TWGDbColumnData();
		TWGDbColumn column;
		
		// SCSI Device Columns
		column = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
		((TWGDbIntegerColumn)column).setFilterColumn(false);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(SCSI_ADAPTER_INDEX,SCSI_ADAPTER_INDEX);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(SCSI_DEVICE_INDEX,SCSI_DEVICE_INDEX);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(PUN,PUN);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(LUN,LUN);
		columnData.addColumn(column);

		// DEVICE_TYPE is narrower than the other text columns at 32 characters, and it is the only
		// column here with a default and mapping.
		column = new TWGDbCharColumn(DEVICE_TYPE,DEVICE_TYPE,32);
		column.setDefaultValue(DEVICE_TYPE_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		columnData.addColumn(column);

		// Integer column with no default set.
		column = new TWGDbIntegerColumn(DEVICE_SIZE,DEVICE_SIZE);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(VENDOR_ID,VENDOR_ID,40);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(PRODUCT_ID,PRODUCT_ID,40);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(PRODUCT_REVISION_LEVEL,PRODUCT_REVISION_LEVEL,40);
		column.setShortColumnName(SHORT_PRODUCT_REVISION_LEVEL);
		columnData.addColumn(column);

		// VENDOR_STRING and VENDOR_DATA allow 255 characters, the widest columns in this table;
		// the other free-text columns stop at 40.
		column = new TWGDbCharColumn(VENDOR_STRING,VENDOR_STRING,255);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(VENDOR_DATA,VENDOR_DATA,255);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(SERIAL_NUMBER,SERIAL_NUMBER,40);
		columnData.addColumn(column);

		TWGDbTableParms parms = new TWGDbTableParms();
		// The key text becomes "MANAGED_OBJ_ID,SCSI_ADAPTER_INDEX,SCSI_DEVICE_INDEX", marked
		// unique on the next line.
		parms.setKey(MANAGED_OBJ_ID + "," + SCSI_ADAPTER_INDEX + "," + SCSI_DEVICE_INDEX);
		parms.setKeyUnique(true);
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try {
			TWGInitTable(db,tableTokenName,tableName,columnData,parms,tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException e)
		{
			// Name-uniqueness failures are logged through TWGRas.debug with 16L and dropped, so
			// create() returns normally; any other TWGDbException still propagates.
			TWGRas.debug(16L,"Table Init failure: " + e.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException e)
		{
			TWGRas.debug(16L,"Table Init failure: " + e.toString());
		}
	}
	
	/**
	 * Reports TABLE_VERSION, which is "1.0".
	 */
	public String getTableVersion() {
		return TABLE_VERSION;
	}
}
