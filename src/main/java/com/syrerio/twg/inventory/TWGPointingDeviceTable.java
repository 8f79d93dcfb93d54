/*
 * Defines the TWG_POINTING_DEVICE table, uniquely keyed on MANAGED_OBJ_ID, recording a device's
 * interface, button count, double-click rate, handedness and sensitivity. Two text columns,
 * INTERFACE and HANDEDNESS, are flagged as mapped and default to "UNKNOWN". The INTERFACE_* and
 * HANDEDNESS_* constants list their mapping values. create builds the columns, sets the key and
 * display settings, and registers everything through the inherited TWGInitTable, logging and
 * swallowing the two name-uniqueness exceptions.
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

public class TWGPointingDeviceTable extends TWGDatabaseTable
{
    // =======================================================
    //
    //                TWG_POINTING_DEVICE table and column names
    //                  
    // ======================================================
    
    public static final String TABLE_NAME = "TWG_POINTING_DEVICE";
    public static final String SHORT_TABLE_NAME = "TWG_POINT_DEVICE";
    
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";                
    public static final String INTERFACE = "INTERFACE";                
    public static final String BUTTONS = "BUTTONS";                
    public static final String DOUBLE_CLICK_RATE = "DOUBLE_CLICK_RATE";                
    public static final String HANDEDNESS = "HANDEDNESS";                
    public static final String SENSITIVITY = "SENSITIVITY";

    // interface mappings (INTERFACE)
    public static final String INTERFACE_OTHER = "OTHER";
    /**
     * INTERFACE_UNKNOWN and HANDEDNESS_UNKNOWN are the same string, "UNKNOWN", which is also the
     * value of PCI_TYPE_UNKNOWN, so a stored "UNKNOWN" alone does not show which column it came
     * from.
     */
    public static final String INTERFACE_UNKNOWN = "UNKNOWN";
    public static final String INTERFACE_SERIAL = "SERIAL";
    public static final String INTERFACE_PS2 = "PS2";
    public static final String INTERFACE_INFRARED = "INFRARED";
    public static final String INTERFACE_HPHIL = "HPHIL";
    public static final String INTERFACE_BUS = "BUS";
    public static final String INTERFACE_APPLEDATABUS = "APPLEDATABUS";
    public static final String INTERFACE_BUSDB9 = "BUSDB9";
    public static final String INTERFACE_BUSMICRODIN = "BUSMICRODIN";
    /**
     * The longest interface value, "APPLEDATABUS", is 12 characters, well inside the 30-character
     * INTERFACE column.
     */
    public static final String INTERFACE_USB = "USB";
    
    //  handedness mappings (HANDEDNESS)
    public static final String HANDEDNESS_RIGHT = "RIGHT";
    /**
     * Handedness values are at most 7 characters ("UNKNOWN"), inside the 20-character HANDEDNESS
     * column.
     */
    public static final String HANDEDNESS_LEFT = "LEFT";
    public static final String HANDEDNESS_UNKNOWN = "UNKNOWN";
                        
    public static final String TABLE_VERSION = "1.0";        
    
    public String getTableVersion()
    {        
        return TABLE_VERSION;
    }

    /**
     * Uses the same build-and-register sequence as the other inventory tables; both mapped text
     * columns are fully configured before they are added.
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
        
        column = new TWGDbCharColumn( INTERFACE, INTERFACE, 30 );                
        // The default and the mapped flag are applied before addColumn, so the column is complete
        // when it enters column_data; HANDEDNESS below is handled the same way.
        column.setDefaultValue(INTERFACE_UNKNOWN);
        ((TWGDbCharColumn)column).setMappedColumn( true );        
        column_data.addColumn ( column );
       
        // Buttons, double-click rate and sensitivity are plain integer columns with no defaults.
        intColumn = new TWGDbIntegerColumn(BUTTONS, BUTTONS);
        column_data.addColumn ( intColumn );
       
        intColumn = new TWGDbIntegerColumn(DOUBLE_CLICK_RATE, DOUBLE_CLICK_RATE);
        column_data.addColumn ( intColumn );
       
        column = new TWGDbCharColumn( HANDEDNESS, HANDEDNESS, 20 );                
         column.setDefaultValue(HANDEDNESS_UNKNOWN);
        ((TWGDbCharColumn)column).setMappedColumn( true );       
        column_data.addColumn ( column );
     
        intColumn = new TWGDbIntegerColumn(SENSITIVITY, SENSITIVITY);
        column_data.addColumn ( intColumn );
        
        TWGDbTableParms parms = new TWGDbTableParms();
        // A single-column unique key, so the key gives each managed object one pointing-device
        // row.
        parms.setKey(MANAGED_OBJ_ID);
        parms.setKeyUnique(true);
        
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
        
        String tableResourceClassName = "com.syrerio.twg.inventory.TWGInvTableResources";
        try {
               TWGInitTable (db, tableToken, table, column_data, parms, tableResourceClassName);
        } catch (TWGDbRealTableNameNotUniqueException e) {
            // Logged at debug level 16L and not rethrown, so create returns normally after either
            // name clash.
            TWGRas.debug( 16L,"Table Init failure: "+ e.toString());
        } catch (TWGDbTokenTableNameNotUniqueException e) {
            TWGRas.debug( 16L,"Table Init failure: "+ e.toString());
        }
    }

}
