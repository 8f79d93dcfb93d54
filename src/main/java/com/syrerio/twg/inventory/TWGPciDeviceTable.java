/*
 * Defines the TWG_PCI_DEVICE inventory table, whose rows hold a managed object's PCI devices by
 * bus, slot and device number, a mapped PCI_TYPE string and a set of integer register values. The
 * public constants give the table name, the column names and the PCI_TYPE mapping values, so other
 * code can refer to them without literal strings. create builds a TWGDbColumnData one column at a
 * time and puts the four-part unique key and display settings in a TWGDbTableParms. It then hands
 * both to the inherited TWGInitTable under the TWGSERVER database. getTableVersion reports the
 * layout version.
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

/**
 * Holds no instance fields; all its data is the static name constants, so every instance builds
 * the same table definition.
 */
public class TWGPciDeviceTable extends TWGDatabaseTable
{
    // =======================================================
    //
    //                TWG_PCI_DEVICE table and column names
    //                  
    // ======================================================
    
    public static final String TABLE_NAME = "TWG_PCI_DEVICE";               
    /**
     * Each column constant's value is its own name, and create passes it twice to the column
     * constructor, so renaming a constant changes both arguments at once.
     */
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";                
    public static final String PCI_BUS_NUMBER = "PCI_BUS_NUMBER";                
    public static final String PCI_SLOT_NUMBER = "PCI_SLOT_NUMBER";                
    public static final String PCI_DEVICE_NUMBER = "PCI_DEVICE_NUMBER";                
    public static final String MANUFACTURER = "MANUFACTURER";               
    public static final String PCI_TYPE = "PCI_TYPE";                   
    public static final String CLASS_CODE = "CLASS_CODE";                         
    public static final String VENDOR_ID = "VENDOR_ID";                         
    public static final String DEVICE_ID = "DEVICE_ID";                         
    public static final String REVISION_ID = "REVISION_ID";                         
    public static final String CACHE_LINE_SIZE = "CACHE_LINE_SIZE";                         
    public static final String LATENCY_TIMER = "LATENCY_TIMER";                         
    public static final String MIN_GNT = "MIN_GNT";                         
    public static final String MAX_LAT = "MAX_LAT";                         
    public static final String INTERRUPT_LINE = "INTERRUPT_LINE";                         
    public static final String INTERRUPT_PIN = "INTERRUPT_PIN";                         
    public static final String ROM_BASE_ADDRESS = "ROM_BASE_ADDRESS";                         
    public static final String HEADER_TYPE = "HEADER_TYPE";                         
    public static final String BIST = "BIST";                         
    public static final String COMMAND_REGISTER = "COMMAND_REGISTER";                         
    public static final String STATUS_REGISTER = "STATUS_REGISTER";                         
    /**
     * SUBVENDORID is declared before SUBSYSTEMID, but create adds SUBSYSTEMID first.
     */
    public static final String SUBVENDORID = "SUBVENDORID";                         
    public static final String SUBSYSTEMID = "SUBSYSTEMID";                         
    
    // PCI type mappings (PCI_TYPE)
        
    public static final String PCI_TYPE_UNKNOWN = "UNKNOWN";
    /**
     * Unlike the other PCI_TYPE values, PCI_TYPE_UNKNOWN and PCI_TYPE_OTHER carry no prefix: they
     * are the bare strings "UNKNOWN" and "OTHER", the same strings the pointing device table uses
     * for its own unknown and other values.
     */
    public static final String PCI_TYPE_OTHER = "OTHER";    
    public static final String PCI_TYPE_PRE_REV_20 = "PCI_TYPE_PRE_REV_20";
    public static final String PCI_TYPE_STORAGE_SCSI = "PCI_TYPE_STORAGE_SCSI";
    public static final String PCI_TYPE_STORAGE_IDE = "PCI_TYPE_STORAGE_IDE";
    public static final String PCI_TYPE_STORAGE_FLOPPY = "PCI_TYPE_STORAGE_FLOPPY";
    public static final String PCI_TYPE_STORAGE_IPI = "PCI_TYPE_STORAGE_IPI";
    public static final String PCI_TYPE_STORAGE_RAID = "PCI_TYPE_STORAGE_RAID";
    public static final String PCI_TYPE_STORAGE_OTHER = "PCI_TYPE_STORAGE_OTHER";
    public static final String PCI_TYPE_NETWORK_ETHERNET = "PCI_TYPE_NETWORK_ETHERNET";
    public static final String PCI_TYPE_NETWORK_TOKEN = "PCI_TYPE_NETWORK_TOKEN";
    public static final String PCI_TYPE_NETWORK_FDDI = "PCI_TYPE_NETWORK_FDDI";
    public static final String PCI_TYPE_NETWORK_ATM = "PCI_TYPE_NETWORK_ATM";
    public static final String PCI_TYPE_NETWORK_OTHER = "PCI_TYPE_NETWORK_OTHER";
    public static final String PCI_TYPE_DISPLAY_VGA = "PCI_TYPE_DISPLAY_VGA";
    public static final String PCI_TYPE_DISPLAY_XGA = "PCI_TYPE_DISPLAY_XGA";
    public static final String PCI_TYPE_DISPLAY_OTHER = "PCI_TYPE_DISPLAY_OTHER";
    public static final String PCI_TYPE_MULTIMEDIA_VIDEO = "PCI_TYPE_MULTIMEDIA_VIDEO";
    public static final String PCI_TYPE_MULTIMEDIA_AUDIO = "PCI_TYPE_MULTIMEDIA_AUDIO";
    public static final String PCI_TYPE_MULTIMEDIA_OTHER = "PCI_TYPE_MULTIMEDIA_OTHER";
    public static final String PCI_TYPE_MEMORY_RAM = "PCI_TYPE_MEMORY_RAM";
    public static final String PCI_TYPE_MEMORY_FLASH = "PCI_TYPE_MEMORY_FLASH";
    public static final String PCI_TYPE_MEMORY_OTHER = "PCI_TYPE_MEMORY_OTHER";
    public static final String PCI_TYPE_BRIDGE_HOST_PCI = "PCI_TYPE_BRIDGE_HOST_PCI";
    public static final String PCI_TYPE_BRIDGE_PCI_ISA = "PCI_TYPE_BRIDGE_PCI_ISA";
    public static final String PCI_TYPE_BRIDGE_PCI_EISA = "PCI_TYPE_BRIDGE_PCI_EISA";
    public static final String PCI_TYPE_BRIDGE_PCI_MCA = "PCI_TYPE_BRIDGE_PCI_MCA";
    public static final String PCI_TYPE_BRIDGE_PCI_PCI = "PCI_TYPE_BRIDGE_PCI_PCI";
    public static final String PCI_TYPE_BRIDGE_PCI_PCMCIA = "PCI_TYPE_BRIDGE_PCI_PCMCIA";
    public static final String PCI_TYPE_BRIDGE_PCI_NUBUS = "PCI_TYPE_BRIDGE_PCI_NUBUS";
    /**
     * At 27 characters this is the longest mapping value, well inside the 40-character PCI_TYPE
     * column created below; a new mapping longer than 40 characters would not fit that width.
     */
    public static final String PCI_TYPE_BRIDGE_PCI_CARDBUS = "PCI_TYPE_BRIDGE_PCI_CARDBUS";
    public static final String PCI_TYPE_BRIDGE_OTHER = "PCI_TYPE_BRIDGE_OTHER";
    public static final String PCI_TYPE_SERIAL_FIREWIRE = "PCI_TYPE_SERIAL_FIREWIRE";
    public static final String PCI_TYPE_SERIAL_ACCESS = "PCI_TYPE_SERIAL_ACCESS";
    public static final String PCI_TYPE_SERIAL_SSA = "PCI_TYPE_SERIAL_SSA";
    public static final String PCI_TYPE_SERIAL_USB = "PCI_TYPE_SERIAL_USB";
    public static final String PCI_TYPE_SERIAL_FIBER = "PCI_TYPE_SERIAL_FIBER";
    public static final String PCI_TYPE_SERIAL_OTHER = "PCI_TYPE_SERIAL_OTHER";
    public static final String PCI_TYPE_COMM_SERIAL = "PCI_TYPE_COMM_SERIAL";
    public static final String PCI_TYPE_COMM_PARALLEL = "PCI_TYPE_COMM_PARALLEL";
    public static final String PCI_TYPE_COMM_OTHER = "PCI_TYPE_COMM_OTHER";
    public static final String PCI_TYPE_SYSTEM_PIC = "PCI_TYPE_SYSTEM_PIC";
    public static final String PCI_TYPE_SYSTEM_DMA = "PCI_TYPE_SYSTEM_DMA";
    public static final String PCI_TYPE_SYSTEM_TIMER = "PCI_TYPE_SYSTEM_TIMER";
    public static final String PCI_TYPE_SYSTEM_RTC = "PCI_TYPE_SYSTEM_RTC";
    public static final String PCI_TYPE_SYSTEM_OTHER = "PCI_TYPE_SYSTEM_OTHER";
    public static final String PCI_TYPE_INPUT_KEYBOARD = "PCI_TYPE_INPUT_KEYBOARD";
    public static final String PCI_TYPE_INPUT_PEN = "PCI_TYPE_INPUT_PEN";
    public static final String PCI_TYPE_INPUT_MOUSE = "PCI_TYPE_INPUT_MOUSE";
    public static final String PCI_TYPE_INPUT_OTHER = "PCI_TYPE_INPUT_OTHER";
    public static final String PCI_TYPE_DOCKING_GENERIC = "PCI_TYPE_DOCKING_GENERIC";
    public static final String PCI_TYPE_DOCKING_OTHER = "PCI_TYPE_DOCKING_OTHER";
    
    
    /**
     * A constant, so every instance of this table reports the same version string.
     */
    public static final String TABLE_VERSION = "1.0";        
    
    /**
     * Returns the constant "1.0" from TABLE_VERSION without touching any instance state.
     */
    public String getTableVersion()
    {        
        return TABLE_VERSION;
    }

    /**
     * Builds the column list and table parameters, then registers them through TWGInitTable. The
     * two name-uniqueness exceptions are logged and swallowed, so create returns normally in those
     * cases; any other TWGDbException or runtime exception propagates to the caller.
     */
    public void create()
        throws TWGDbException
    {        
        // The real table name and its token are both given TABLE_NAME, so the two are always
        // identical for this table.
        String db              = "TWGSERVER";
        String table           = TABLE_NAME;
        String tableToken     = TABLE_NAME;
        
        // columns
        TWGDbColumn                column = null;       
        // column and intColumn are reused for every column, but each addColumn call receives a
        // freshly built object, so reassigning the variable afterwards leaves the columns already
        // added unchanged.
        TWGDbIntegerColumn    intColumn = null;   
               
        // Collects every column built below; the key is not set here but separately in parms, by
        // column name.
        TWGDbColumnData column_data = new TWGDbColumnData();
        
        // managed object id, excluded from filtering
        intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
        intColumn.setFilterColumn(false);
        column_data.addColumn ( intColumn );
        
        // Bus, slot and device numbers are integer columns that, together with MANAGED_OBJ_ID,
        // make up the table key set near the end of create.
        intColumn = new TWGDbIntegerColumn(PCI_BUS_NUMBER, PCI_BUS_NUMBER);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(PCI_SLOT_NUMBER, PCI_SLOT_NUMBER);
        column_data.addColumn ( intColumn );
       
        intColumn = new TWGDbIntegerColumn(PCI_DEVICE_NUMBER, PCI_DEVICE_NUMBER);
        column_data.addColumn ( intColumn );
        
        // Free text of up to 40 characters, with no default and no mapping.
        column = new TWGDbCharColumn( MANUFACTURER, MANUFACTURER, 40 );                
        column_data.addColumn ( column );
        
        column = new TWGDbCharColumn( PCI_TYPE, PCI_TYPE, 40 );                
        // The default and the mapped flag are both applied before addColumn, so the column enters
        // column_data fully configured. The cast reaches setMappedColumn through the char-column
        // type, because column is held as a TWGDbColumn.
        column.setDefaultValue( PCI_TYPE_UNKNOWN );
        ((TWGDbCharColumn)column).setMappedColumn( true );
        column_data.addColumn ( column );
        
        // Each column from CLASS_CODE through SUBVENDORID is a plain integer column with no
        // default, no mapping and no filter change.
        intColumn = new TWGDbIntegerColumn(CLASS_CODE, CLASS_CODE);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(VENDOR_ID, VENDOR_ID);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(DEVICE_ID, DEVICE_ID);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(REVISION_ID, REVISION_ID);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(CACHE_LINE_SIZE, CACHE_LINE_SIZE);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(LATENCY_TIMER, LATENCY_TIMER);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(MIN_GNT, MIN_GNT);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(MAX_LAT, MAX_LAT);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(INTERRUPT_LINE, INTERRUPT_LINE);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(INTERRUPT_PIN, INTERRUPT_PIN);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(ROM_BASE_ADDRESS, ROM_BASE_ADDRESS);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(HEADER_TYPE, HEADER_TYPE);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(BIST, BIST);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(COMMAND_REGISTER, COMMAND_REGISTER);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(STATUS_REGISTER, STATUS_REGISTER);
        column_data.addColumn ( intColumn );
        
        // Added before SUBVENDORID, the reverse of the order in which the constants are declared.
        intColumn = new TWGDbIntegerColumn(SUBSYSTEMID, SUBSYSTEMID);
        column_data.addColumn ( intColumn );
        
        intColumn = new TWGDbIntegerColumn(SUBVENDORID, SUBVENDORID);
        column_data.addColumn ( intColumn );
        
        TWGDbTableParms parms = new TWGDbTableParms();
        // The composite key is written as one comma-separated string with no spaces:
        // "MANAGED_OBJ_ID,PCI_BUS_NUMBER,PCI_SLOT_NUMBER,PCI_DEVICE_NUMBER". Each part names a
        // column added above.
        String keyList = MANAGED_OBJ_ID+","+PCI_BUS_NUMBER+","+PCI_SLOT_NUMBER+","+PCI_DEVICE_NUMBER;
        parms.setKey(keyList);
        // The unique key spans all four columns, so rows for the same managed object stay distinct
        // only through their bus, slot or device number. For example, object 7 at bus 0 slot 3
        // device 0 and object 7 at bus 0 slot 4 device 0 differ in the slot part.
        parms.setKeyUnique(true);
        
        // The icon is a classpath-style resource path, and the same path is used by all three
        // tables here.
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
        
        // The resource class is passed by name as a string, so renaming or moving that class is
        // not caught at compile time.
        String tableResourceClassName = "com.syrerio.twg.inventory.TWGInvTableResources";
        try {
               // This is the only registration call. The catches below cover a non-unique real
               // table name and a non-unique token name.
               TWGInitTable (db, tableToken, table, column_data, parms, tableResourceClassName);
        } catch (TWGDbRealTableNameNotUniqueException e) {
            // Logged at debug level 16L with the exception text and not rethrown, so a caller of
            // create sees no failure.
            TWGRas.debug( 16L,"Table Init failure: "+ e.toString());
        } catch (TWGDbTokenTableNameNotUniqueException e) {
            TWGRas.debug( 16L,"Table Init failure: "+ e.toString());
        }
    }

}
