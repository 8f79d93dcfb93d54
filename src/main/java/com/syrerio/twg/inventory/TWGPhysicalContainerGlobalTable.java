/*
 * Defines the TWG_PHYS_CONTAINER_GLOBAL table, holding a managed object's asset tag, model name,
 * machine type, model and serial as text, with a unique key on MANAGED_OBJ_ID alone. create
 * assembles one integer column and five character columns and sets the single-column key and
 * display settings. It then registers them through the inherited TWGInitTable in the TWGSERVER
 * database. The two name-uniqueness failures are logged and swallowed, as in the other inventory
 * tables.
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

public class TWGPhysicalContainerGlobalTable extends TWGDatabaseTable
{
    // =======================================================
    //
    //                TWG_PHYS_CONTAINER_GLOBAL table and column names
    //                  
    // ======================================================
    
    public static final String TABLE_NAME = "TWG_PHYS_CONTAINER_GLOBAL";
    /**
     * A shorter form of the table name: 17 characters, against 25 for TABLE_NAME.
     */
    public static final String SHORT_TABLE_NAME = "TWG_PHYS_CONT_GBL";
    
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";                
    public static final String ASSET_TAG = "ASSET_TAG";                
    public static final String MACHINE_MODEL_NAME = "MACHINE_MODEL_NAME";                
    public static final String MACHINE_TYPE = "MACHINE_TYPE";                
    public static final String MACHINE_MODEL = "MACHINE_MODEL";                
    public static final String MACHINE_SERIAL = "MACHINE_SERIAL";                
    
    public static final String TABLE_VERSION = "1.0";        
    
    public String getTableVersion()
    {        
        return TABLE_VERSION;
    }

    /**
     * Follows the same build-columns, set-parms, call-TWGInitTable sequence as the other inventory
     * tables; only the columns and the key differ.
     */
    public void create()
        throws TWGDbException
    {        
        String db              = "TWGSERVER";
        String table           = TABLE_NAME;
        String tableToken     = TABLE_NAME;
        
        // columns
        TWGDbColumn                column = null;       
        TWGDbIntegerColumn    intColumn = null;   
               
        TWGDbColumnData column_data = new TWGDbColumnData();
        
        // managed object id, excluded from filtering
        intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
        intColumn.setFilterColumn(false);
        column_data.addColumn ( intColumn );
        
        // associated customer asset tag
        column = new TWGDbCharColumn( ASSET_TAG, ASSET_TAG, 80 );                
        column_data.addColumn ( column );
       
        // Widths differ per column: 80 characters for the asset tag and model name, 20 for type
        // and model, and 40 for the serial.
        column = new TWGDbCharColumn( MACHINE_MODEL_NAME, MACHINE_MODEL_NAME, 80 );                
        column_data.addColumn ( column );
       
        column = new TWGDbCharColumn( MACHINE_TYPE, MACHINE_TYPE, 20 );                
        column_data.addColumn ( column );
       
        column = new TWGDbCharColumn( MACHINE_MODEL, MACHINE_MODEL, 20 );                
        column_data.addColumn ( column );
       
        column = new TWGDbCharColumn( MACHINE_SERIAL, MACHINE_SERIAL, 40 );                
        column_data.addColumn ( column );
        
        TWGDbTableParms parms = new TWGDbTableParms();
        // Unlike the PCI device table, the unique key is the single column MANAGED_OBJ_ID, so a
        // second row for the same object would share its key value.
        parms.setKey(MANAGED_OBJ_ID);
        parms.setKeyUnique(true);
        
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
        
        String tableResourceClassName = "com.syrerio.twg.inventory.TWGInvTableResources";
        try {
               TWGInitTable (db, tableToken, table, column_data, parms, tableResourceClassName);
        } catch (TWGDbRealTableNameNotUniqueException e) {
            // Name clashes are only logged at debug level 16L; create still returns normally.
            TWGRas.debug( 16L,"Table Init failure: "+ e.toString());
        } catch (TWGDbTokenTableNameNotUniqueException e) {
            TWGRas.debug( 16L,"Table Init failure: "+ e.toString());
        }
    }

}
