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
 * This class is the representation of the TWG_DISK Table
 */
public class TWGDiskTable extends TWGDatabaseTable {

    /**
     * Describes the TWG_DISK table, which holds one row per disk of a managed object, identified
     * by type and index.
     */
    public final static String TABLE_NAME = "TWG_DISK";

    //
    // TWG Disk Table Fields
    //
    public final static String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    public final static String DISK_TYPE = "DISK_TYPE";
    public final static String DISK_INDEX = "DISK_INDEX";
    public final static String DISK_MEDIA_LOADED = "DISK_MEDIA_LOADED";
    public final static String DISK_REMOVABLE_MEDIA = "DISK_REMOVABLE_MEDIA";
    /**
     * This is the short physical column name used for DISK_REMOVABLE_MEDIA.
     */
    public final static String SHORT_DISK_REMOVABLE_MEDIA = "DISK_REMOV_MEDIA";
    public final static String DISK_CYLINDERS = "DISK_CYLINDERS";
    public final static String DISK_SECTORS_PER_TRACK = "DISK_SECTORS_PER_TRACK";
    /**
     * This is the short physical column name used for DISK_SECTORS_PER_TRACK.
     */
    public final static String SHORT_DISK_SECTORS_PER_TRACK = "DISK_SECTOR_PR_TRK";
    public final static String DISK_TOTAL_SIZE_KB = "DISK_TOTAL_SIZE_KB";
    public final static String DISK_HEADS = "DISK_HEADS";
    public final static String DISK_MODEL = "DISK_MODEL";
    public final static String DISK_MANUFACTURER = "DISK_MANUFACTURER";
    public final static String DISK_SERIAL_NUMBER = "DISK_SERIAL_NUMBER";
    public final static String MDISK_DEV_NUM = "MDISK_DEV_NUM";
    public final static String DISK_R_TYPE = "DISK_R_TYPE";
    public final static String MDISK_TYPE = "MDISK_TYPE";
    public final static String MDISK_ACCESS = "MDISK_ACCESS";
    public final static String DISK_VOLUME_LABEL = "DISK_VOLUME_LABEL";
    public final static String MDISK_OWNER = "MDISK_OWNER";
    public final static String MDISK_OWNER_DEV_NUM = "MDISK_OWNER_DEV_NUM";
    public final static String DISK_R_DEV_NUM = "DISK_R_DEV_NUM";
    public final static String MDISK_LINUX_DEV = "MDISK_LINUX_DEV";
    public final static String MDISK_LINUX_STATE = "MDISK_LINUX_STATE";

    // types for DISK_TYPE
    public final static String DISK_TYPE_OTHER = "OTHER";
    /**
     * Candidate values for the mapped DISK_TYPE column. Each one must fit in 32 characters.
     */
    public final static String DISK_TYPE_HARDDISK = "HARDDISK";
    public final static String DISK_TYPE_FLOPPY = "FLOPPY";
    public final static String DISK_TYPE_OPTICALROM = "OPTICALROM";
    public final static String DISK_TYPE_OPTICALWORM = "OPTICALWORM";
    public final static String DISK_TYPE_OPTICALRW = "OPTICALRW";
    public final static String DISK_TYPE_CDROM = "CDROM";
    public final static String DISK_TYPE_TAPE = "TAPE";
    public final static String DISK_TYPE_FLASH = "FLASH";
    public final static String DISK_TYPE_BERNOULLI = "BERNOULLI";
    public final static String DISK_TYPE_OPTICALFLOPPY = "OPTICALFLOPPY";
    /**
     * This value contains a space, unlike the other type values.
     */
    public final static String DISK_TYPE_VMDISK = "VM DISK";
    public final static String DISK_TYPE_UNKNOWN = "UNKNOWN";
    public final static String DISK_TYPE_REMOVABLE = "REMOVABLE";

    // DISK_MEDIA_LOADED values
    public final static String DISK_MEDIA_LOADED_TRUE = "TRUE";
    /**
     * Candidate values for DISK_MEDIA_LOADED. The longest one, "UNKNOWN", takes 7 of the column's
     * 10 characters.
     */
    public final static String DISK_MEDIA_LOADED_FALSE = "FALSE";
    public final static String DISK_MEDIA_LOADED_UNKNOWN = "UNKNOWN";
  
    // DISK_REMOVABLE_MEDIA values
    public final static String DISK_REMOVABLE_MEDIA_TRUE = "TRUE";
    /**
     * Candidate values for DISK_REMOVABLE_MEDIA, which is also a 10-character column.
     */
    public final static String DISK_REMOVABLE_MEDIA_FALSE = "FALSE";
    public final static String DISK_REMOVABLE_MEDIA_UNKNOWN = "UNKNOWN";

    // MDISK_TYPE values
    public final static String MDISK_TYPE_REGULAR = "REGULAR";
    /**
     * Candidate values for the mapped MDISK_TYPE column, which is 30 characters wide.
     */
    public final static String MDISK_TYPE_DEDICATED = "DEDICATED";
    public final static String MDISK_TYPE_FULLPACK = "FULLPACK";
  
    // MDISK_LINUX_STATE values
    public final static String MDISK_LINUX_STATE_ACTIVE = "ACTIVE";
    /**
     * Candidate values for the mapped MDISK_LINUX_STATE column, which is 30 characters wide.
     */
    public final static String MDISK_LINUX_STATE_UNKNOWN = "UNKNOWN";
    public final static String MDISK_LINUX_STATE_ACCEPTED = "ACCEPTED";

    //
    // TWG Table Version - every table must have a version number
    //
    public final static String TABLE_VERSION = "1.0";

    /**
     * This method creates the table utilizing the TWGDb classes.  
     */
    public void create() throws TWGDbException
    {

        // set the Database, table name, and table token name
        String db = "TWGSERVER";
        String tableName = TABLE_NAME;
        // The token name and the real table name are both TABLE_NAME.
        String tableTokenName = TWGDiskTable.TABLE_NAME;
        TWGDbColumnData column_data = new TWGDbColumnData();

        //
        // Add the MANAGED_OBJ_ID int column with a column token name of "MANAGED_OBJ_ID".
        // This column is not filterable.
        //
        TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
        // The object id is not offered as a filter column.
        intColumn.setFilterColumn(false);
        column_data.addColumn(intColumn);

        //  add DISK_TYPE column - create column then
        //                         set the defaultValue to unknown
        //                         designate the column as a mapped column.

        TWGDbColumn column = new TWGDbCharColumn(DISK_TYPE,DISK_TYPE,32);
        // DISK_TYPE is part of the key and defaults to "UNKNOWN", so a row with no type still gets
        // a key value. Two such rows for the same object need different indexes.
        column.setDefaultValue(DISK_TYPE_UNKNOWN);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);

        // add DISK_INDEX int column
        intColumn = new TWGDbIntegerColumn(DISK_INDEX,DISK_INDEX);
        // DISK_INDEX is the third key part. It tells apart disks that share the same object and
        // type.
        column_data.addColumn(intColumn);

        // add DISK_MEDIA_LOADED column - create column then
        //                         set the defaultValue to unknown
        //                         designate the column as a mapped column.
        column = new TWGDbCharColumn(DISK_MEDIA_LOADED,DISK_MEDIA_LOADED,10);
        // The literal here has the same text as DISK_MEDIA_LOADED_UNKNOWN.
        column.setDefaultValue("UNKNOWN");
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);

        // add column to specify if the disk is removable
        column = new TWGDbCharColumn(DISK_REMOVABLE_MEDIA,DISK_REMOVABLE_MEDIA,10);
        column.setDefaultValue(DISK_REMOVABLE_MEDIA_UNKNOWN);
        // The long name DISK_REMOVABLE_MEDIA is 20 characters. The short name "DISK_REMOV_MEDIA"
        // is 16 characters.
        column.setShortColumnName(SHORT_DISK_REMOVABLE_MEDIA);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column); 

        // add disk cylinders column
        intColumn = new TWGDbIntegerColumn(DISK_CYLINDERS,DISK_CYLINDERS);
        column_data.addColumn(intColumn);

        // add disk sectors per track column
        intColumn = new TWGDbIntegerColumn(DISK_SECTORS_PER_TRACK, DISK_SECTORS_PER_TRACK);
        // The long name is 22 characters. The short name "DISK_SECTOR_PR_TRK" is 18 characters.
        intColumn.setShortColumnName(SHORT_DISK_SECTORS_PER_TRACK);
        column_data.addColumn(intColumn);

        // add disk size column
        intColumn = new TWGDbIntegerColumn(DISK_TOTAL_SIZE_KB,DISK_TOTAL_SIZE_KB);
        // The total size is stored in kilobytes in an integer column.
        column_data.addColumn(intColumn);

        // add disk heads column
        intColumn = new TWGDbIntegerColumn(DISK_HEADS,DISK_HEADS);
        column_data.addColumn(intColumn);

        //  add DISK_MODEL column - create column then
        //                         set the defaultValue to unknown
        column = new TWGDbCharColumn(DISK_MODEL,DISK_MODEL,32);
        // Model, manufacturer and serial number all default to "UNKNOWN" and each holds at most 32
        // characters.
        column.setDefaultValue("UNKNOWN");
        column_data.addColumn(column);

        //  add DISK_MANUFACTURER column - create column then
        //                         set the defaultValue to unknown
        column = new TWGDbCharColumn(DISK_MANUFACTURER,DISK_MANUFACTURER,32);
        column.setDefaultValue("UNKNOWN");
        column_data.addColumn(column);

        //  add DISK_SERIAL_NUMBER column - create column then
        //                         set the defaultValue to unknown
        column = new TWGDbCharColumn(DISK_SERIAL_NUMBER,DISK_SERIAL_NUMBER,32);
        column.setDefaultValue("UNKNOWN");
        column_data.addColumn(column);

        // add column for device number
        column = new TWGDbCharColumn(MDISK_DEV_NUM,MDISK_DEV_NUM,4);
        // The device number columns are 4 characters wide, so longer device numbers do not fit.
        column_data.addColumn(column);

        // add char column for disk_r_type
        column = new TWGDbCharColumn(DISK_R_TYPE,DISK_R_TYPE,6);
        column_data.addColumn(column);

        // add the MDISK_Type column to the table
        column = new TWGDbCharColumn(MDISK_TYPE,MDISK_TYPE,30);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        // MDISK_TYPE is mapped and is meant to hold one of the MDISK_TYPE_* values.
        column_data.addColumn(column);

        // add MDISK_ACCESS column of length 4
        column = new TWGDbCharColumn(MDISK_ACCESS,MDISK_ACCESS,4);
        column_data.addColumn(column);

        // add DISK_VOLUME_LABEL column of length 8
        column = new TWGDbCharColumn(DISK_VOLUME_LABEL,DISK_VOLUME_LABEL,8);
        column_data.addColumn(column);

        // add MDISK_OWNER column of length 8
        column = new TWGDbCharColumn(MDISK_OWNER,MDISK_OWNER,8);
        column_data.addColumn(column);

        // add column for MDISK_OWNER_DEV_NUM
        column = new TWGDbCharColumn(MDISK_OWNER_DEV_NUM,MDISK_OWNER_DEV_NUM,4);
        column_data.addColumn(column);

        // add column for DISK_R_DEV_NUM
        column = new TWGDbCharColumn(DISK_R_DEV_NUM,DISK_R_DEV_NUM,4);
        column_data.addColumn(column);

        // add column for MDISK_LINUX_DEV
        column = new TWGDbCharColumn(MDISK_LINUX_DEV,MDISK_LINUX_DEV,6);
        column_data.addColumn(column);

        // add column for MDISK_LINUX_STATE
        column = new TWGDbCharColumn(MDISK_LINUX_STATE,MDISK_LINUX_STATE,30);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        // MDISK_LINUX_STATE is mapped and is meant to hold one of the MDISK_LINUX_STATE_* values.
        column_data.addColumn(column);

        //
        // Create an instance of the parms class that contains the description of the table
        //     with 3 key fields (MANAGED_OBJ_ID, DISK_TYPE, DISK_INDEX)
        //

        TWGDbTableParms parms = new TWGDbTableParms();
        // The key is composite, written as "MANAGED_OBJ_ID,DISK_TYPE,DISK_INDEX". For example,
        // object 5 can have both HARDDISK 0 and FLOPPY 0, but not two rows for HARDDISK 0.
        parms.setKey(MANAGED_OBJ_ID+","+DISK_TYPE+","+DISK_INDEX);
        parms.setKeyUnique(true);
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
        String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

        //
        // Create the table using the above parameters.
        // If a table by the same name exists or a table with a token name the same as the one currently
        // being initialized exists then an exception is thrown.
        //

        try {
            // Name clashes are logged at debug level and ignored. Other TWGDbException failures
            // propagate.
            TWGInitTable(db,tableTokenName,tableName,column_data,parms,tableBundle);
        } catch (TWGDbRealTableNameNotUniqueException e) {
            TWGRas.debug(16L,"Table Init failure: "+e.toString());
        } catch (TWGDbTokenTableNameNotUniqueException e) {
            TWGRas.debug(16L,"Table Init failure: "+e.toString());
        }
    }

    /**
     * Reports TABLE_VERSION. Change it whenever the column layout changes.
     */
    public String getTableVersion() {
        return TABLE_VERSION;
    }
}
