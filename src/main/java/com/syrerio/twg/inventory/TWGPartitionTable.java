/*
 * Defines the TWG_PARTITION table, one row per disk partition of a managed object, and registers
 * it through the inherited TWGInitTable in create(). create() lists seven columns, gives three of
 * them shorter alternate names, and keys rows uniquely on the object id plus the partition index.
 * It logs the two name-uniqueness exceptions rather than rethrowing them. The
 * PARTITION_FILESYSTEM_* constants are the values for the filesystem column, whose default is
 * UNKNOWN.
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

public class TWGPartitionTable extends TWGDatabaseTable 
{
	public static final String TABLE_NAME					= "TWG_PARTITION";
	static final public String MANAGED_OBJ_ID         = "MANAGED_OBJ_ID";       
	static final public String PARTITION_INDEX             = "PARTITION_INDEX";       
	static final public String PARTITION_NAME           = "PARTITION_NAME";
	static final public String PARTITION_TOTAL_SIZE_KB       = "PARTITION_TOTAL_SIZE_KB";
	/**
	 * The short forms are paired with the long column names via setShortColumnName in create():
	 * PART_TOTAL_SIZE_KB has 18 characters against 23, PART_FREE_SIZE_KB has 17 against 22, and
	 * PART_FILESYSTEM has 15 against 20.
	 */
	static final public String SHORT_PARTITION_TOTAL_SIZE_KB = "PART_TOTAL_SIZE_KB";
	static final public String PARTITION_FREE_SIZE_KB        = "PARTITION_FREE_SIZE_KB";
	static final public String SHORT_PARTITION_FREE_SIZE_KB  = "PART_FREE_SIZE_KB";
	static final public String PARTITION_LABEL          = "PARTITION_LABEL";
	static final public String PARTITION_FILESYSTEM     = "PARTITION_FILESYSTEM";
	static final public String SHORT_PARTITION_FILESYSTEM = "PART_FILESYSTEM";
	/**
	 * Values for PARTITION_FILESYSTEM; the longest, NETWARE286 and NETWARE386 at ten characters,
	 * fit the 32-character column.
	 */
	static final public String PARTITION_FILESYSTEM_OTHER    = "OTHER";
	static final public String PARTITION_FILESYSTEM_UNKNOWN  = "UNKNOWN";
	static final public String PARTITION_FILESYSTEM_FAT      = "FAT";    
	static final public String PARTITION_FILESYSTEM_HPFS     = "HPFS";    
	static final public String PARTITION_FILESYSTEM_NTFS     = "NTFS";    
	static final public String PARTITION_FILESYSTEM_OFS      = "OFS";   
	static final public String PARTITION_FILESYSTEM_MFS      = "MFS";   
	static final public String PARTITION_FILESYSTEM_HFS      = "HFS";   
	static final public String PARTITION_FILESYSTEM_VXFS     = "VXFS";   
	static final public String PARTITION_FILESYSTEM_SFS      = "SFS";   
	static final public String PARTITION_FILESYSTEM_S5       = "S5";  
	static final public String PARTITION_FILESYSTEM_S52K     = "S52K"; 	
	static final public String PARTITION_FILESYSTEM_UFS      = "UFS";   
	static final public String PARTITION_FILESYSTEM_FFS      = "FFS";   
	static final public String PARTITION_FILESYSTEM_NETWARE286 = "NETWARE286"; 
	static final public String PARTITION_FILESYSTEM_NETWARE386 = "NETWARE386"; 
	static final public String PARTITION_FILESYSTEM_NETWARE = "NETWARE"; 
	static final public String PARTITION_FILESYSTEM_FAT32    = "FAT32";   
	
	
	static final public String TABLE_VERSION  = "1.0";


	// We need to override this method to perform table creation
	public void create() throws TWGDbException
  {
  	String db = "TWGSERVER";
  	String tableName = TABLE_NAME;
  	String tableTokenName = TABLE_NAME;
  	String tableBundle = null;
  	TWGDbColumnData column_data = null;
  	TWGDbTableParms column_parms = null;
  	TWGDbColumn column;
  	TWGDbIntegerColumn intColumn;
  	

  	// now add the columns we want in the table
  	column_data = new TWGDbColumnData();
		intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
		// Not a filter column; this is the first half of the key.
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(PARTITION_INDEX, PARTITION_INDEX);
		column_data.addColumn(intColumn);
		column = new TWGDbCharColumn(PARTITION_NAME,PARTITION_NAME,32);
		column_data.addColumn(column);
		// Sizes are integer kilobyte counts, so a 2 GB partition would be stored as 2097152.
		intColumn = new TWGDbIntegerColumn(PARTITION_TOTAL_SIZE_KB, PARTITION_TOTAL_SIZE_KB);
		// The column keeps its long name and also carries the shorter alternate.
		intColumn.setShortColumnName(SHORT_PARTITION_TOTAL_SIZE_KB);
		column_data.addColumn(intColumn);
		intColumn = new TWGDbIntegerColumn(PARTITION_FREE_SIZE_KB, PARTITION_FREE_SIZE_KB);
		intColumn.setShortColumnName(SHORT_PARTITION_FREE_SIZE_KB);
		column_data.addColumn(intColumn);
		column = new TWGDbCharColumn(PARTITION_LABEL,PARTITION_LABEL,40);
		column_data.addColumn(column);
		// This is the only column here that has a default, a mapped flag and a short name
		// together; column is typed as TWGDbColumn, so it is cast to set the mapped flag.
		column = new TWGDbCharColumn(PARTITION_FILESYSTEM,PARTITION_FILESYSTEM,32);
		column.setDefaultValue(PARTITION_FILESYSTEM_UNKNOWN);
 		((TWGDbCharColumn)column).setMappedColumn(true);
		column.setShortColumnName(SHORT_PARTITION_FILESYSTEM);
		column_data.addColumn(column);
			
		column_parms = new TWGDbTableParms();
		// The key string is MANAGED_OBJ_ID,PARTITION_INDEX; because it is unique, one object can
		// hold many partitions as long as each index differs.
		column_parms.setKey(MANAGED_OBJ_ID + "," + PARTITION_INDEX);
  	column_parms.setKeyUnique(true);
		column_parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
  	tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

  	try 
  	{
  		// Only the two name-uniqueness exceptions are handled below; any other TWGDbException
  		// escapes create().
  		TWGInitTable(db,tableTokenName,tableName,column_data,column_parms,tableBundle);
  	} catch (TWGDbRealTableNameNotUniqueException e) 
  	{
  		// The exception is logged through TWGRas.debug and swallowed, so create() still returns
  		// normally.
  		TWGRas.debug(16L,"Table Init failure: "  + e.toString());
  	} catch (TWGDbTokenTableNameNotUniqueException e) 
  	{
  		TWGRas.debug(16L,"Table Init failure: "  + e.toString());
  	}

  }

	/**
	 * Returns the fixed TABLE_VERSION string, 1.0.
	 */
	public String getTableVersion()
	{
		return TABLE_VERSION;
	}
}
