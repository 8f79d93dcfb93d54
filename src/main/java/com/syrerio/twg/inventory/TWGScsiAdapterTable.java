/*
 * Describes the TWG_SCSI_ADAPTER inventory table and registers it. create() builds twenty column
 * objects in a fixed order and gathers them into one TWGDbColumnData. It then sets a unique
 * two-part key, a graphic and a bundle name, and passes all of it to the inherited TWGInitTable.
 * The String constants supply the column names, plus the value sets for the eight text columns
 * that are marked mapped and default to their own UNKNOWN value. The two name-uniqueness
 * exceptions from TWGInitTable are logged and swallowed; any other TWGDbException propagates out
 * of create().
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
 * adapter objects in Inventory.  This table will contain  
 * definitions for different types of SCSI adapters.
 * 
 **************************************************************************/

public class TWGScsiAdapterTable extends TWGDatabaseTable
{
	/**
	 * Used as both the real table name and the token name in create(), so the two always match for
	 * this table.
	 */
	public static final String TABLE_NAME = "TWG_SCSI_ADAPTER";

	/* Indexing Columns */	
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	/**
	 * Second half of the composite unique key: rows that share a MANAGED_OBJ_ID must differ in
	 * this index.
	 */
	public static final String SCSI_ADAPTER_INDEX = "SCSI_ADAPTER_INDEX";

	/* Content Columns */	
	public static final String ADAPTER_TYPE = "ADAPTER_TYPE";
	public static final String LOCATION = "LOCATION";
	public static final String PUN = "PUN";		/* Physical Unit Number */
	public static final String LUN = "LUN";		/* Logical Unit Number */
	public static final String BUS_TYPE = "BUS_TYPE";
	public static final String BUS_WIDTH = "BUS_WIDTH";
	public static final String IO_ACCESS = "IO_ACCESS";
	public static final String HOST_BUS = "HOST_BUS";
	public static final String HOST_BUS_WIDTH = "HOST_BUS_WIDTH";
	public static final String ADDRESS_OVER_16 = "ADDRESS_OVER_16";
	public static final String SCB_COMMANDS = "SCB_COMMANDS";
	public static final String SCATTER_GATHER = "SCATTER_GATHER";
	public static final String CHS = "CHS";
	public static final String MAX_SCATTER_GATHER_LIST = "MAX_SCATTER_GATHER_LIST";
	/**
	 * Shorter alternate name for MAX_SCATTER_GATHER_LIST (18 characters against 23), attached
	 * through setShortColumnName; it is the only column in this table that has one.
	 */
	public static final String SHORT_MAX_SCATTER_GATHER_LIST = "MAX_SCAT_GTHR_LIST";
	public static final String MAX_CDB_LENGTH = "MAX_CDB_LENGTH";
	public static final String ADD_MAJOR_LEVEL = "ADD_MAJOR_LEVEL";
	public static final String ADD_MINOR_LEVEL = "ADD_MINOR_LEVEL";
	public static final String DEVICES_CONNECTED = "DEVICES_CONNECTED";
	
	/* Values for LOCATION */
	public static final String LOCATION_UNKNOWN = "UNKNOWN";
	public static final String LOCATION_OTHER = "OTHER";
	public static final String LOCATION_PLANAR = "PLANAR";
	public static final String LOCATION_SLOT = "SLOT";

	/* Values for BUS_TYPE */
	public static final String BUS_TYPE_OTHER = "OTHER";
	public static final String BUS_TYPE_UNKNOWN = "UNKNOWN";
	public static final String BUS_TYPE_ST506CAM_I = "ST506CAM_I";
	public static final String BUS_TYPE_ST506CAM_II = "ST506CAM_II";
	public static final String BUS_TYPE_ESDI = "ESDI";
	public static final String BUS_TYPE_FLOPPY = "FLOPPY";
	public static final String BUS_TYPE_SCSI_I = "SCSI_I";
	public static final String BUS_TYPE_SCSI_II = "SCSI_II";
	public static final String BUS_TYPE_SCSI_III = "SCSI_III";

	/* Values for IO_ACCESS */
	public static final String IO_ACCESS_OTHER = "OTHER";
	public static final String IO_ACCESS_UNKNOWN = "UNKNOWN";
	public static final String IO_ACCESS_DMA_MASTER = "DMA_MASTER";
	public static final String IO_ACCESS_DMA_SLAVE = "DMA_SLAVE";
	public static final String IO_ACCESS_PROGRAMMED_IO = "PROGRAMMED_IO";
	public static final String IO_ACCESS_MAPPED_IO = "MAPPED_IO";
	
	/* Values for HOST_BUS */
	public static final String HOST_BUS_OTHER = "OTHER";
	public static final String HOST_BUS_UNKNOWN = "UNKNOWN";
	public static final String HOST_BUS_ISA = "ISA";
	public static final String HOST_BUS_EISA = "EISA";
	public static final String HOST_BUS_MICROCHANNEL = "MICROCHANNEL";
	public static final String HOST_BUS_PC98_LOCAL = "PC98_LOCAL";
	public static final String HOST_BUS_PC98_C = "PC98_C";

	/* Values for ADDRESS_OVER_16 */
	public static final String ADDRESS_OVER_16_OTHER = "OTHER";
	public static final String ADDRESS_OVER_16_UNKNOWN = "UNKNOWN";
	public static final String ADDRESS_OVER_16_SUPPORTED = "SUPPORTED";
	public static final String ADDRESS_OVER_16_UNSUPPORTED = "UNSUPPORTED";

	/* Values for SCB_COMMANDS */
	public static final String SCB_COMMANDS_OTHER = "OTHER";
	public static final String SCB_COMMANDS_UNKNOWN = "UNKNOWN";
	public static final String SCB_COMMANDS_SUPPORTED = "SUPPORTED";
	public static final String SCB_COMMANDS_UNSUPPORTED = "UNSUPPORTED";
	
	/* Values for SCATTER_GATHER */
	public static final String SCATTER_GATHER_OTHER = "OTHER";
	public static final String SCATTER_GATHER_UNKNOWN = "UNKNOWN";
	public static final String SCATTER_GATHER_IN_HARDWARE = "IN_HARDWARE";
	public static final String SCATTER_GATHER_IN_SOFTWARE = "IN_SOFTWARE";

	/* Values for CHS */
	public static final String CHS_OTHER = "OTHER";
	public static final String CHS_UNKNOWN = "UNKNOWN";
	public static final String CHS_IN_HARDWARE = "IN_HARDWARE";
	public static final String CHS_IN_SOFTWARE = "IN_SOFTWARE";

	/**
	 * Returned unchanged by getTableVersion().
	 */
	public static final String TABLE_VERSION = "1.0";


	/**
	 * Does no setup; the table definition is built only when create() is called.
	 */
	public TWGScsiAdapterTable()
	{

	}


	/**
	 * Builds the column list in the order of the addColumn calls and then registers the table. The
	 * declared TWGDbException covers failures from TWGInitTable other than the two name-uniqueness
	 * cases caught below.
	 */
	public void create() throws TWGDbException 
	{
		// Database name handed to TWGInitTable; the other two inventory tables here pass the same
		// literal.
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		String tableTokenName = TABLE_NAME;

		// Collects every column. One TWGDbColumn variable is reused for each column, so each one
		// must be added before the variable is reassigned.
		TWGDbColumnData columnData = new TWGDbColumnData();
		TWGDbColumn column;
		
		// Scsi Adapter Columns
		column = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
		((TWGDbIntegerColumn)column).setFilterColumn(false);
		// MANAGED_OBJ_ID is the only column here with setFilterColumn(false); the cast is needed
		// because that call is made through the TWGDbIntegerColumn type.
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(SCSI_ADAPTER_INDEX,SCSI_ADAPTER_INDEX);
		columnData.addColumn(column);

		// Free-text adapter type of up to 40 characters, with no default and no mapping, unlike
		// the enumerated text columns that follow.
		column = new TWGDbCharColumn(ADAPTER_TYPE,ADAPTER_TYPE,40);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(LOCATION,LOCATION,40);
		// Each mapped text column defaults to the UNKNOWN constant of its own group. The longest
		// value in these groups, MICROCHANNEL at 12 characters, fits within the 40-character
		// width.
		column.setDefaultValue(LOCATION_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		columnData.addColumn(column);

		// PUN and LUN are plain integer columns with no default set.
		column = new TWGDbIntegerColumn(PUN,PUN);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(LUN,LUN);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(BUS_TYPE,BUS_TYPE,40);
		column.setDefaultValue(BUS_TYPE_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(BUS_WIDTH,BUS_WIDTH);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(IO_ACCESS,IO_ACCESS,40);
		column.setDefaultValue(IO_ACCESS_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(HOST_BUS,HOST_BUS,40);
		column.setDefaultValue(HOST_BUS_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(HOST_BUS_WIDTH,HOST_BUS_WIDTH);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(ADDRESS_OVER_16,ADDRESS_OVER_16,40);
		column.setDefaultValue(ADDRESS_OVER_16_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(SCB_COMMANDS,SCB_COMMANDS,40);
		column.setDefaultValue(SCB_COMMANDS_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		columnData.addColumn(column);
	
		column = new TWGDbCharColumn(SCATTER_GATHER,SCATTER_GATHER,40);
		column.setDefaultValue(SCATTER_GATHER_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(CHS,CHS,40);
		column.setDefaultValue(CHS_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		columnData.addColumn(column);
	
		// The full name is given for both name arguments; the short name is attached separately by
		// the next call.
		column = new TWGDbIntegerColumn(MAX_SCATTER_GATHER_LIST,
										MAX_SCATTER_GATHER_LIST);
		column.setShortColumnName(SHORT_MAX_SCATTER_GATHER_LIST);
		columnData.addColumn(column);

		// MAX_CDB_LENGTH through DEVICES_CONNECTED are integer columns with no default or mapping.
		column = new TWGDbIntegerColumn(MAX_CDB_LENGTH,MAX_CDB_LENGTH);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(ADD_MAJOR_LEVEL,ADD_MAJOR_LEVEL);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(ADD_MINOR_LEVEL,ADD_MINOR_LEVEL);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(DEVICES_CONNECTED,DEVICES_CONNECTED);
		columnData.addColumn(column);

		TWGDbTableParms parms = new TWGDbTableParms();
		// Joins the two constants with a comma to form the key text
		// "MANAGED_OBJ_ID,SCSI_ADAPTER_INDEX", and setKeyUnique(true) marks that pair as unique.
		parms.setKey(MANAGED_OBJ_ID + "," + SCSI_ADAPTER_INDEX);
		parms.setKeyUnique(true);
		// Graphic and bundle are given as resource paths; the device and serial port tables use
		// the same image and bundle.
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try {
			// Registration happens only here, after every column and parameter is set.
			// TWGInitTable receives the token name before the real table name.
			TWGInitTable(db,tableTokenName,tableName,columnData,parms,tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException e)
		{
			// A duplicate real table name is logged through TWGRas.debug with 16L and not
			// rethrown, so create() returns normally with no other signal.
			TWGRas.debug(16L,"Table Init failure: " + e.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException e)
		{
			// A duplicate token name gets the same handling. The message prefix is identical for
			// both cases, so only e.toString() tells them apart.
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
