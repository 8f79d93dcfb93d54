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
 * The TWGInstalledPackagesTable class extends the TWGDatabaseTable class 
 * by implementing everything necessary for initializing and dealing with 
 * the packages table for TWG so that callers
 * don't have to deal with the details.
 *
 */

public class TWGInstalledPackagesTable extends TWGDatabaseTable {
    /**
     * The same string serves as both the real table name and the token name passed to
     * TWGInitTable.
     */
    public static final String TABLE_NAME = "TWG_INSTALLED_PACKAGES";
    
    //package fields   
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    public static final String PKG_ID = "PKG_ID";                 
    public static final String PKG_NAME = "PKG_NAME";
    public static final String PKG_VERSION = "PKG_VERSION";
    public static final String PKG_REVISION = "PKG_REVISION";
    public static final String PKG_VENDOR = "PKG_VENDOR";
    public static final String PKG_CATEGORY = "PKG_CATEGORY";
    public static final String PKG_INSTALL_PATH = "PKG_INSTALL_PATH";

    
    //current table version
    public static final String TABLE_VERSION = "1.0";
        
    /**
     * Initialize the table.
     *
     * @exception TWGDbException indicates that something occurred when
     * attempting to initialize
     * the table.
     */
        
    public void create() throws TWGDbException {

	String db = "TWGSERVER";
        String tableName = TABLE_NAME;
        String tableTokenName = TABLE_NAME;

	TWGDbColumnData column_data = new TWGDbColumnData();
		
        // Installed packages table fields
        TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(
            MANAGED_OBJ_ID, MANAGED_OBJ_ID);
        // The managed object id is kept out of the filter columns; it is still the first part of
        // the key below.
        intColumn.setFilterColumn(false);
	column_data.addColumn(intColumn); //managed object id

        // Character widths here (64, 128, 32, 255) cap the stored text for each column; longer
        // values will not fit the table as created.
        TWGDbColumn column = new TWGDbCharColumn(PKG_ID, PKG_ID, 64);
	column_data.addColumn(column);            
        column = new TWGDbCharColumn(PKG_NAME, PKG_NAME, 128);
	column_data.addColumn(column); 
        column = new TWGDbCharColumn(PKG_VERSION, PKG_VERSION, 32);
	column_data.addColumn(column); 
        column = new TWGDbCharColumn(PKG_REVISION, PKG_REVISION, 32);
	column_data.addColumn(column);
        column = new TWGDbCharColumn(PKG_VENDOR, PKG_VENDOR, 64);
	column_data.addColumn(column); 
        column = new TWGDbCharColumn(PKG_CATEGORY, PKG_CATEGORY, 64);
	column_data.addColumn(column); 
        column = new TWGDbCharColumn(PKG_INSTALL_PATH, PKG_INSTALL_PATH, 
	    255);
	column_data.addColumn(column); 

	TWGDbTableParms parms = new TWGDbTableParms();
        // A package row is identified by object, package id and name together, so one object may
        // hold the same package id under different names.
        parms.setKey(MANAGED_OBJ_ID + "," + PKG_ID + "," + PKG_NAME);
	// With a unique key, a second row with the same object, id and name is not allowed.
	parms.setKeyUnique(true);
	
	parms.setGraphicName(
	    "com/syrerio/twg/inventory/images/database_group_s.gif");
	String tableBundle = 
		"com.syrerio.twg.inventory.TWGInvTicResources";
        
        // Only the two name-clash exceptions are caught and logged; create() then returns
        // normally, and any other TWGDbException still reaches the caller.
        try {
            this.TWGInitTable(db, tableTokenName, tableName, column_data, 
	    parms, tableBundle);
        } catch (TWGDbRealTableNameNotUniqueException e) {
	    TWGRas.debug(16L,
		"Table Init failure: " + e.toString());
        } catch (TWGDbTokenTableNameNotUniqueException e) {
	    TWGRas.debug(16L,
		"Table Init failure: " + e.toString());
        }
        
    }
    
    /**
     * Returns the current version of the table.
     *
     * @return java.lang.String the current version.
     */
    
    public String getTableVersion() {
	// Raise this together with any change to the columns or key above.
	return TABLE_VERSION;
    }    

}
