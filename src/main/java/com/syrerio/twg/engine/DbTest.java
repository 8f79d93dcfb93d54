/*
 * Test setup that initializes RAS and opens an inventory database connection. For each of 29
 * inventory table classes it then calls create() on a new instance and builds a default query for
 * that table. ReturnDefaultQuery uses only the database's name and the table's real name and class
 * name. From these it fills a TWGDbQueryParms with a select-all list, the inventory resource
 * bundle and key, the inventory graphic, non-distinct rows and the default flag, then wraps the
 * result in a TWGDatabaseQuery. A database error while building a query only yields null, while
 * any exception that escapes in DbInit is printed and rethrown.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.inventory.TWGDiskTable;
import com.syrerio.twg.inventory.TWGIdeAdapterTable;
import com.syrerio.twg.inventory.TWGIdeDeviceTable;
import com.syrerio.twg.inventory.TWGInstalledMemoryTable;
import com.syrerio.twg.inventory.TWGIpAddressTable;
import com.syrerio.twg.inventory.TWGIpxAddressTable;
import com.syrerio.twg.inventory.TWGKeyboardTable;
import com.syrerio.twg.inventory.TWGLogicalDriveTable;
import com.syrerio.twg.inventory.TWGLogicalMemoryTable;
import com.syrerio.twg.inventory.TWGManagedObjectTable;
import com.syrerio.twg.inventory.TWGOperatingSystemTable;
import com.syrerio.twg.inventory.TWGParallelPortTable;
import com.syrerio.twg.inventory.TWGPartitionTable;
import com.syrerio.twg.inventory.TWGPciDeviceTable;
import com.syrerio.twg.inventory.TWGPhysicalContainerGlobalTable;
import com.syrerio.twg.inventory.TWGPointingDeviceTable;
import com.syrerio.twg.inventory.TWGPrinterTable;
import com.syrerio.twg.inventory.TWGProcessorTable;
import com.syrerio.twg.inventory.TWGScsiAdapterTable;
import com.syrerio.twg.inventory.TWGScsiDeviceTable;
import com.syrerio.twg.inventory.TWGSerialPortTable;
import com.syrerio.twg.inventory.TWGSnmpMib2Table;
import com.syrerio.twg.inventory.TWGSoftwareTable;
import com.syrerio.twg.inventory.TWGSystemBiosTable;
import com.syrerio.twg.inventory.TWGSystemLocationTable;
import com.syrerio.twg.inventory.TWGSystemResourceTable;
import com.syrerio.twg.inventory.TWGSystemUserTable;
import com.syrerio.twg.inventory.TWGVideoTable;
import com.syrerio.twg.inventory.TWGWindowsNetworkIdTable;
import com.syrerio.twg.log.TWGRas;

/**
 * Has only static methods and keeps no state between calls.
 */
class DbTest {
    public static void DbInit() throws Exception {
        // Any exception stops the sequence at that table, so later tables are neither created nor
        // queried.
        try {
            // init RAS due to DB connection
            TWGRas.initialize();

            // Open database connection that our Querys can use
            TWGDatabase my_db = new TWGDatabase("jdbc:odbc:bossman","INVENTORY","","");

            //   Create Table Objects
            TWGDatabaseTable diskTable = new TWGDiskTable();
            // Every table goes through the same two steps: create() on the new instance, then a
            // default query built from it. The returned query is not stored, and a null result is
            // not checked here.
            diskTable.create();
            DbTest.ReturnDefaultQuery(my_db,diskTable);

            TWGDatabaseTable ideAdapterTable = new TWGIdeAdapterTable();
            ideAdapterTable.create();
            DbTest.ReturnDefaultQuery(my_db,ideAdapterTable);

            TWGDatabaseTable ideDeviceTable = new TWGIdeDeviceTable();
            ideDeviceTable.create();
            DbTest.ReturnDefaultQuery(my_db,ideDeviceTable);

            TWGDatabaseTable installedMemoryTable = new TWGInstalledMemoryTable();
            installedMemoryTable.create();
            DbTest.ReturnDefaultQuery(my_db,installedMemoryTable);

            TWGDatabaseTable ipAddressTable = new TWGIpAddressTable();
            ipAddressTable.create();
            DbTest.ReturnDefaultQuery(my_db,ipAddressTable);

            TWGDatabaseTable ipxAddressTable = new TWGIpxAddressTable();
            ipxAddressTable.create();
            DbTest.ReturnDefaultQuery(my_db,ipxAddressTable);

            TWGDatabaseTable keyboardTable = new TWGKeyboardTable();
            keyboardTable.create();
            DbTest.ReturnDefaultQuery(my_db,keyboardTable);

            TWGDatabaseTable driveTable = new TWGLogicalDriveTable();
            driveTable.create();
            DbTest.ReturnDefaultQuery(my_db,driveTable);

            TWGDatabaseTable logicalMemoryTable = new TWGLogicalMemoryTable();
            logicalMemoryTable.create();
            DbTest.ReturnDefaultQuery(my_db,logicalMemoryTable);

            // The managed object table goes through the same create and query steps as the
            // hardware and software tables.
            TWGDatabaseTable moidTable = new TWGManagedObjectTable();
            moidTable.create();
            DbTest.ReturnDefaultQuery(my_db,moidTable);

            TWGDatabaseTable opSysTable = new TWGOperatingSystemTable();
            opSysTable.create();
            DbTest.ReturnDefaultQuery(my_db,opSysTable);

            TWGDatabaseTable parallelPortTable = new TWGParallelPortTable();
            parallelPortTable.create();
            DbTest.ReturnDefaultQuery(my_db,parallelPortTable);

            TWGDatabaseTable partitionTable = new TWGPartitionTable();
            partitionTable.create();
            DbTest.ReturnDefaultQuery(my_db,partitionTable);

            TWGDatabaseTable pciDeviceTable = new TWGPciDeviceTable();
            pciDeviceTable.create();
            DbTest.ReturnDefaultQuery(my_db,pciDeviceTable);

            TWGDatabaseTable pointingDeviceTable = new TWGPointingDeviceTable();
            pointingDeviceTable.create();
            DbTest.ReturnDefaultQuery(my_db,pointingDeviceTable);

            TWGDatabaseTable printerTable = new TWGPrinterTable();
            printerTable.create();
            DbTest.ReturnDefaultQuery(my_db,printerTable);

            TWGDatabaseTable processorTable = new TWGProcessorTable();
            processorTable.create();
            DbTest.ReturnDefaultQuery(my_db,processorTable);

            TWGDatabaseTable physicalContainerGlobalTable = new TWGPhysicalContainerGlobalTable();
            physicalContainerGlobalTable.create();
            DbTest.ReturnDefaultQuery(my_db,physicalContainerGlobalTable);

            TWGDatabaseTable scsiAdapterTable = new TWGScsiAdapterTable();
            scsiAdapterTable.create();
            DbTest.ReturnDefaultQuery(my_db,scsiAdapterTable);

            TWGDatabaseTable scsiDeviceTable = new TWGScsiDeviceTable();
            scsiDeviceTable.create();
            DbTest.ReturnDefaultQuery(my_db,scsiDeviceTable);

            TWGDatabaseTable serialPortTable = new TWGSerialPortTable();
            serialPortTable.create();
            DbTest.ReturnDefaultQuery(my_db,serialPortTable);

            TWGDatabaseTable snmpMib2Table = new TWGSnmpMib2Table();
            snmpMib2Table.create();
            DbTest.ReturnDefaultQuery(my_db,snmpMib2Table);

            TWGDatabaseTable softwareTable = new TWGSoftwareTable();
            softwareTable.create();
            DbTest.ReturnDefaultQuery(my_db,softwareTable);

            TWGDatabaseTable systemBiosTable = new TWGSystemBiosTable();
            systemBiosTable.create();
            DbTest.ReturnDefaultQuery(my_db,systemBiosTable);

            TWGDatabaseTable systemLocationTable = new TWGSystemLocationTable();
            systemLocationTable.create();
            DbTest.ReturnDefaultQuery(my_db,systemLocationTable);

            TWGDatabaseTable systemResourceTable = new TWGSystemResourceTable();
            systemResourceTable.create();
            DbTest.ReturnDefaultQuery(my_db,systemResourceTable);

            TWGDatabaseTable systemUserTable = new TWGSystemUserTable();
            systemUserTable.create();
            DbTest.ReturnDefaultQuery(my_db,systemUserTable);

            TWGDatabaseTable videoTable = new TWGVideoTable();
            videoTable.create();
            DbTest.ReturnDefaultQuery(my_db,videoTable);

            TWGDatabaseTable windowsNetworkIdTable = new TWGWindowsNetworkIdTable();
            windowsNetworkIdTable.create();
            // Reaching the end means no exception escaped for any table, though any of the queries
            // may still have come back null.
            DbTest.ReturnDefaultQuery(my_db,windowsNetworkIdTable);

        }
        catch (Exception e) {
            // The same exception object is rethrown after printing, so callers see its original
            // type, which the declared throws Exception covers.
            System.out.println("Exception at DbInit()" + e.getMessage());
            e.printStackTrace();

            throw e;
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // ReturnDefaultQuery constructs an instance of a default Query
    //  for the given table
    //               --- Parameters ---
    //  TWGDatabase    their_db (Class instance of already open database)
    //  TWGDatabaseTable Table (Class instance of Inventory Table)
    //
    //   Returns a TWGDatabaseQuery instance that will display all fields
    //            from all rows of the table, or null if construction failed.
    //
    //  A default Query is defined by:
    //       RowDistinct  = false     ---> Compare All Fields but Primary Key
    //       Select List  = [TableName].* ---> Select All Fields
    //       Default Flag =  true.    ---> Include this Query in the MainApp
    //                                     as an icon when viewing MOIDs
    //                                      of the type of Inventory Table
    ////////////////////////////////////////////////////////////////////////
    public static TWGDatabaseQuery ReturnDefaultQuery(TWGDatabase their_db, TWGDatabaseTable Table) {
        // getRealName() feeds both this message and the select list, so a table whose real name is
        // X gets the list X.*.
        System.out.println("Creating a default query for Inventory Data Table: " + Table.getRealName());
        TWGDatabaseQuery Query = null;
        String selectFields = Table.getRealName() + ".*";

        System.out.println("Creating Query instance for database: " + their_db.getDatabaseName());
        try {
            // Only the database name reaches the query parameters; the connection object itself is
            // not passed on.
            TWGDbQueryParms qParms = new TWGDbQueryParms(selectFields, their_db.getDatabaseName());
            // set resource bundle info
            qParms.setResourceBundleName("com.syrerio.twg.inventory.TWGInvTableResources");
            // The resource key uses the simple class name. Example:
            // com.syrerio.twg.inventory.TWGDiskTable gives TableName.TWGDiskTable.
            String temp = Table.getClass().getName();
            // If the class name contains no dot, lastIndexOf returns -1 and the substring starts
            // at 0, keeping the whole name.
            temp = temp.substring(temp.lastIndexOf('.') + 1);
            System.out.println("TableName." + temp);
            qParms.setResourceBundleKey("TableName." + temp);
            // use the generic inventory graphic
            qParms.setGraphic("/dat/com/syrerio/twg/inventory/32_inventory.gif");
            qParms.setRowDistinct(false);
            qParms.setDefault(true);
            // Because this runs inside the try, a TWGDbException from any setter or from this
            // constructor leaves Query null.
            Query = new TWGDatabaseQuery(qParms);
        }// Deal with exceptions from TWGDb
        catch (TWGDbException dbx) {
            System.out.println("TWGDbException at TWGDatabaseQuery constructor\n"
                    + dbx.getMessage());
            dbx.printStackTrace();
        }

        // Both branches return Query; the else branch only prints a message before returning null.
        if (Query != null) {
            return Query;
        } else {
            System.out.println("Query Construction failed....");
            return Query;
        }
    }
}
