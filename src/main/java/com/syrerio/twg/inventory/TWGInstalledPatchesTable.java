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
 * The TWGInstalledPatchesTable class extends the TWGDatabaseTable class 
 * by implementing everything necessary for initializing and dealing with 
 * the patches table for TWG so that callers
 * don't have to deal with the details.
 *
 */

public class TWGInstalledPatchesTable extends TWGDatabaseTable {
    /**
     * The same string serves as both the real table name and the token name passed to
     * TWGInitTable.
     */
    public static final String TABLE_NAME = "TWG_INSTALLED_PATCHES";
    
    //patch fields   
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    public static final String PATCH_INDEX = "PATCH_INDEX";        
    public static final String PATCH_ID = "PATCH_ID";
    public static final String STATUS = "STATUS";
    public static final String SUPERSEDE = "SUPERSEDE";
    public static final String PACKAGE_ID = "PACKAGE_ID";
    public static final String DESCRIPTION = "DESCRIPTION";
    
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
		
        // Installed patches table fields
        TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(
            MANAGED_OBJ_ID, MANAGED_OBJ_ID);
        // The managed object id is kept out of the filter columns; it is still the first part of
        // the key below.
        intColumn.setFilterColumn(false);
	column_data.addColumn(intColumn); //managed object id

        // The patch index, not the patch id, orders and identifies patch rows within one object.
        intColumn = new TWGDbIntegerColumn(PATCH_INDEX, PATCH_INDEX);
	column_data.addColumn(intColumn); //patch index

        TWGDbColumn column = new TWGDbCharColumn(PATCH_ID, PATCH_ID, 32);
	column_data.addColumn(column);            
        column = new TWGDbCharColumn(STATUS, STATUS, 32);
	column_data.addColumn(column); 
        column = new TWGDbCharColumn(SUPERSEDE, SUPERSEDE, 32);
	column_data.addColumn(column); 
        column = new TWGDbCharColumn(PACKAGE_ID, PACKAGE_ID, 64);
	column_data.addColumn(column);
        column = new TWGDbCharColumn(DESCRIPTION, DESCRIPTION, 255);
	column_data.addColumn(column); 
	
	TWGDbTableParms parms = new TWGDbTableParms();
        // Rows are unique per object and patch index, so the same PATCH_ID may appear more than
        // once for an object at different indexes.
        parms.setKey(MANAGED_OBJ_ID + "," + PATCH_INDEX);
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
