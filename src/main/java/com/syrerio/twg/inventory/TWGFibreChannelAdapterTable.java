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
 * This class represents Hardware Information for Fiber channel adapters.
 */

public class TWGFibreChannelAdapterTable extends TWGDatabaseTable {

    /**
     * Describes the TWG_FIBRE_ADAPTER table, which holds one row per adapter port of a managed
     * object, keyed by PortWWN.
     */
    public final static String TABLE_NAME = "TWG_FIBRE_ADAPTER";

    //
    // TWG Table Version - every table must have a version number
    //
    public final static String TABLE_VERSION = "1.0";

    /**
     * These mixed-case constants are both the column names and the token names. Only some of them
     * are added as columns in create().
     */
    public static final String Type         = "Type";
    public static final String Index        = "Index";
    public static final String Bus          = "Bus";
    public static final String Slot         = "Slot";
    public static final String DeviceID     = "DeviceID";
    public static final String Model        = "Model";
    public static final String Manufacturer = "Manufacturer";
    public static final String BIOSVersion  = "BIOSVersion";
    public static final String FirmwareVersion    = "FirmwareVersion";
    public static final String DriverVersion = "DriverVersion";
    public static final String IOAddress = "IOAddress";
    public static final String NodeWWN = "NodeWWN";
    public static final String PortWWN = "PortWWN";
    public static final String BootStatus = "BootStatus";
    public static final String BootWWN = "BootWWN";
    public static final String BootLUN = "BootLUN";
    public static final String BiosStatus = "BiosStatus";
    public static final String FabricName = "FabricName";



    /**
     * This method creates the table utilizing the TWGDb classes.  
     */
    public void create() throws TWGDbException {

        // set the Database, table name, and table token name

        String db = "TWGSERVER";
        String tableName = TABLE_NAME;
        // The token name and the real table name are both TABLE_NAME.
        String tableTokenName = TWGFibreChannelAdapterTable.TABLE_NAME;
        TWGDbColumnData column_data = new TWGDbColumnData();

        //
        // Add the MANAGED_OBJ_ID int column with a column token name of "MANAGED_OBJ_ID".
        // This column is not filterable.
        //
        TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn("MANAGED_OBJ_ID",
                                                              "MANAGED_OBJ_ID");
        // The object id column is named by a literal here because this class defines no
        // MANAGED_OBJ_ID constant. The name must stay "MANAGED_OBJ_ID" to match the key string
        // below.
        intColumn.setFilterColumn(false);
        column_data.addColumn(intColumn);

        //
        // Add the Model char column with a column token name of "Model".
        //
        TWGDbColumn column = new TWGDbCharColumn(Model, Model, 64);
        column_data.addColumn(column);

        //
        // Add the Manufacturer char column with a column token name of "Manufacturer".
        //
        column = new TWGDbCharColumn(Manufacturer, Manufacturer, 64);
        column_data.addColumn(column);

        //
        // Add the FirmwareVersion char column with a column token name of "FirmwareVersion".
        //
        column = new TWGDbCharColumn(FirmwareVersion, FirmwareVersion, 64);
        column_data.addColumn(column);

        //
        // Add the DriverVersion char column with a column token name of "DriverVersion".
        //
        column = new TWGDbCharColumn(DriverVersion, DriverVersion, 64);
        column_data.addColumn(column);

        //
        // Add the IOAddress char column with a column token name of "IOAddress".
        //
        column = new TWGDbCharColumn(IOAddress, IOAddress, 16);
        // The IO address and the WWN columns are 16 characters wide, which is enough for a 64-bit
        // value written as 16 hex digits without separators.
        column_data.addColumn(column);

        //
        // Add the NodeWWN char column with a column token name of "NodeWWN".
        //
        column = new TWGDbCharColumn(NodeWWN, NodeWWN, 16);
        column_data.addColumn(column);

        //
        // Add the PortWWN char column with a column token name of "PortWWN".
        //
        column = new TWGDbCharColumn(PortWWN, PortWWN, 16);
        column_data.addColumn(column);

        //
        // Add the BootStatus char column with a column token name of "BootStatus".
        //
        column = new TWGDbCharColumn(BootStatus, BootStatus, 1);
        ((TWGDbCharColumn) column).setMappedColumn(true);
        // Boot and BIOS status are mapped one-character columns, so each status has to be a
        // single-character code.
        column_data.addColumn(column);

        //
        // Add the BootWWN char column with a column token name of "BootWWN".
        //
        column = new TWGDbCharColumn(BootWWN, BootWWN, 16);
        column_data.addColumn(column);

        //
        // Add the BootLUN int column with a column token name of "BootLUN".
        //
        intColumn = new TWGDbIntegerColumn(BootLUN, BootLUN);
        // BootLUN is stored as an integer, not as a char column.
        column_data.addColumn(intColumn);

        //
        // Add the BiosStatus char column with a column token name of "BiosStatus".
        //
        column = new TWGDbCharColumn(BiosStatus, BiosStatus, 1);
        ((TWGDbCharColumn) column).setMappedColumn(true);
        column_data.addColumn(column);

        //
        // Add the FabricName char column with a column token name of "FabricName".
        //
        column = new TWGDbCharColumn(FabricName, FabricName, 16);
        column_data.addColumn(column);


        //
        // Create an instance of the parms class that contains the description of the table.
        //
        TWGDbTableParms parms = new TWGDbTableParms();
        // The key is composite, written as "MANAGED_OBJ_ID,PortWWN". Each port WWN must be unique
        // within one managed object.
        parms.setKey("MANAGED_OBJ_ID" + "," + PortWWN);
        parms.setKeyUnique(true);
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
        String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

        // Create the table using the above parameters.
        // If a table by the same name exists then an
        // exception will be thrown

        try {
            // Unlike the other tables, name clashes here are logged as errors. They are still
            // swallowed, so create() returns normally.
            TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
        }
        catch (TWGDbRealTableNameNotUniqueException e) {
            TWGRas.error(16L,"Could not create the table, name not unique.");
        }
        catch (TWGDbTokenTableNameNotUniqueException e) {
            TWGRas.error(16L,"Could not create the table, token name not unique.");
        }
    }

    /**
     * get the version of the table
     */
    public String getTableVersion() {
        // Reports TABLE_VERSION. Change it whenever the column layout changes.
        return TABLE_VERSION;
    }

} // End Class TWGFibreChannelAdapterTable
