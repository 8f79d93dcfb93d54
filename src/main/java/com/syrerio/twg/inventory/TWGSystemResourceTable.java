/*
 * Defines the TWG_SYSTEM_RESOURCE table in the TWGSERVER database, with one row for each resource
 * entry of a managed object. The row is identified by the pair of object id and resource index. It
 * also holds the vocabularies used as column values: DESCR_* strings for DESCRIPTION and
 * RESOURCE_TYPE_* strings for RESOURCE_TYPE. create() assembles integer and character column
 * definitions into a TWGDbColumnData and sets a two-column unique key in TWGDbTableParms. It then
 * passes both, with the inventory resource bundle name, to the inherited TWGInitTable. The two
 * name-not-unique exceptions from that call are logged and swallowed; other TWGDbException
 * failures propagate.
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

public class TWGSystemResourceTable extends TWGDatabaseTable {

  public TWGSystemResourceTable() {}

  /**
   * Serves as both the real name and the token name in create(), since tableName and
   * tableTokenName are both set from it.
   */
  public final static String TABLE_NAME = "TWG_SYSTEM_RESOURCE";
  public final static String SHORT_TABLE_NAME = "TWG_SYS_RESOURCE";

  /**
   * MANAGED_OBJ_ID and RESOURCE_INDEX together form the unique key set in create().
   */
  public final static String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
  public final static String RESOURCE_INDEX = "RESOURCE_INDEX";
  public final static String RESOURCE_USER = "RESOURCE_USER";
  public final static String RESOURCE_SET= "RESOURCE_SET";
  public final static String DESCRIPTION= "DESCRIPTION";
  public final static String RESOURCE_TYPE = "RESOURCE_TYPE";
  public final static String RESOURCE_NUMBER = "RESOURCE_NUMBER";
  public final static String START_ADDRESS = "START_ADDRESS";
  public final static String END_ADDRESS = "END_ADDRESS";

  // Resource Descriptions;
  public final static String DESCR_UNKNOWN = "UNKNOWN";
  public final static String DESCR_OTHER = "OTHER";
  public final static String DESCR_AT_INT_CTRL = "AT_INT_CTRL";
  public final static String DESCR_EISA_INT_CTRL = "EISA_INT_CTRL";
  public final static String DESCR_MCA_INT_CTRL = "MCA_INT_CTRL";
  public final static String DESCR_ADV_INT_CTRL = "ADV_INT_CTRL";
  public final static String DESCR_CYRIX_INT_CTRL = "CYRIX_INT_CTRL";
  public final static String DESCR_AT_TIMER = "AT_TIMER";
  public final static String DESCR_EISA_TIMER = "EISA_TIMER";
  public final static String DESCR_MCA_TIMER = "MCA_TIMER";
  public final static String DESCR_AT_DMA_CTRL = "AT_DMA_CTRL";
  public final static String DESCR_EISA_DMA_CTRL = "EISA_DMA_CTRL";
  public final static String DESCR_MCA_DMA_CTRL = "MCA_DMA_CTRL";
  public final static String DESCR_I101_KBD = "I101_KBD";
  public final static String DESCR_WIN_KBD = "WIN_KBD";
  public final static String DESCR_LPT = "LPT";
  public final static String DESCR_ECP_LPT = "ECP_LPT";
  public final static String DESCR_COM = "COM";
  public final static String DESCR_COM_16550 = "COM_16550";
  public final static String DESCR_HD_CTRL = "HD_CTRL";
  public final static String DESCR_SCSI_CTRL = "SCSI_CTRL";
  public final static String DESCR_FLOP_CTRL = "FLOP_CTRL";
  public final static String DESCR_SPEAKER = "SPEAKER";
  public final static String DESCR_VGA = "VGA";
  public final static String DESCR_VGA_VIDEO7 = "VGA_VIDEO7";
  public final static String DESCR_VGA_8514 = "VGA_8514";
  public final static String DESCR_ISA_BRIDGE = "ISA_BRIDGE";
  public final static String DESCR_EISA_BRIDGE = "EISA_BRIDGE";
  public final static String DESCR_MCA_BRIDGE = "MCA_BRIDGE";
  public final static String DESCR_PCI_BRIDGE = "PCI_BRIDGE";
  public final static String DESCR_VESA_BRIDGE = "VESA_BRIDGE";
  public final static String DESCR_RTC = "RTC";
  public final static String DESCR_PNP_BIOS = "PNP_BIOS";
  public final static String DESCR_SYS_NODE = "SYS_NODE";
  public final static String DESCR_LANDFILL = "LANDFILL";
  public final static String DESCR_PNP_EVENT = "PNP_EVENT";
  public final static String DESCR_MATH = "MATH";
  public final static String DESCR_INTEL_PCMCIA = "INTEL_PCMCIA";
  public final static String DESCR_CIRRUS_PCMCIA = "CIRRUS_PCMCIA";
  public final static String DESCR_VLSI_PCMCIA = "VLSI_PCMCIA";
  public final static String DESCR_BUS_MOUSE = "BUS_MOUSE";
  public final static String DESCR_SERIAL_MOUSE = "SERIAL_MOUSE";
  public final static String DESCR_INPORT_MOUSE = "INPORT_MOUSE";
  public final static String DESCR_PS2_MOUSE = "PS2_MOUSE";
  public final static String DESCR_PS2_PORT = "PS2_PORT";

  // Plug and Play resource descriptions
  public final static String DESCR_PNP_SCSI_CONTROLLER = "PNP_SCSI_CONTROLLER";
  public final static String DESCR_PNP_IDE_CONTROLLER = "PNP_IDE_CONTROLLER";
  public final static String DESCR_PNP_FLOPPY_CONTROLLER = "PNP_FLOPPY_CONTROLLER";
  public final static String DESCR_PNP_IPI_CONTROLLER = "PNP_IPI_CONTROLLER";
  public final static String DESCR_PNP_OTHER_MSD_CONTROLLER = "PNP_OTHER_MSD_CONTROLLER";
  public final static String DESCR_PNP_ETHERNET_CONTROLLER = "PNP_ETHERNET_CONTROLLER";
  public final static String DESCR_PNP_TOKEN_RING_CONTROLLER = "PNP_TOKEN_RING_CONTROLLER";
  public final static String DESCR_PNP_FDDI_CONTROLLER = "PNP_FDDI_CONTROLLER";
  public final static String DESCR_PNP_OTHER_NETWORK_CONTROLLER = "PNP_OTHER_NETWORK_CONTROLLER";
  public final static String DESCR_PNP_GENERIC_VGA = "PNP_GENERIC_VGA";
  public final static String DESCR_PNP_VESA_SVGA = "PNP_VESA_SVGA";
  public final static String DESCR_PNP_XGA_CONTROLLER = "PNP_XGA_CONTROLLER";
  public final static String DESCR_PNP_OTHER_DISPLAY_CONTROLLER = "PNP_OTHER_DISPLAY_CONTROLLER";
  public final static String DESCR_PNP_VIDEO_CONTROLLER = "PNP_VIDEO_CONTROLLER";
  public final static String DESCR_PNP_AUDIO_CONTROLLER = "PNP_AUDIO_CONTROLLER";
  public final static String DESCR_PNP_OTHER_MULTI_MEDIA_DEVICE = "PNP_OTHER_MULTI_MEDIA_DEVICE";
  public final static String DESCR_PNP_RAM = "PNP_RAM";
  public final static String DESCR_PNP_FLASH_RAM = "PNP_FLASH_RAM";
  public final static String DESCR_PNP_OTHER_MEMORY_CONTROLLER = "PNP_OTHER_MEMORY_CONTROLLER";
  public final static String DESCR_PNP_HOST_PROCESSOR_BRIDGE = "PNP_HOST_PROCESSOR_BRIDGE";
  public final static String DESCR_PNP_ISA_BRIDGE = "PNP_ISA_BRIDGE";
  public final static String DESCR_PNP_EISA_BRIDGE = "PNP_EISA_BRIDGE";
  public final static String DESCR_PNP_MCA_BRIDGE = "PNP_MCA_BRIDGE";
  public final static String DESCR_PNP_PCI_BRIDGE = "PNP_PCI_BRIDGE";
  public final static String DESCR_PNP_PCMCIA_BRIDGE = "PNP_PCMCIA_BRIDGE";
  public final static String DESCR_PNP_OTHER_BRIDGE_CONTROLLER = "PNP_OTHER_BRIDGE_CONTROLLER";
  public final static String DESCR_PNP_COMM_PORT_GENERIC_XT = "PNP_COMM_PORT_GENERIC_XT";
  public final static String DESCR_PNP_COMM_PORT_16450 = "PNP_COMM_PORT_16450";
  public final static String DESCR_PNP_COMM_PORT_16500 = "PNP_COMM_PORT_16500";
  public final static String DESCR_PNP_GENERIC_AT_PARALLEL_PORT = "PNP_GENERIC_AT_PARALLEL_PORT";
  public final static String DESCR_PNP_PS2_PARALLEL_PORT = "PNP_PS2_PARALLEL_PORT";
  public final static String DESCR_PNP_ECP_PARALLEL_PORT = "PNP_ECP_PARALLEL_PORT";
  public final static String DESCR_PNP_OTHER_COMMO_DEVICE = "PNP_OTHER_COMMO_DEVICE";
  public final static String DESCR_PNP_GENERIC_8259 = "PNP_GENERIC_8259";
  public final static String DESCR_PNP_ISA_PIC = "PNP_ISA_PIC";
  public final static String DESCR_PNP_EISA_PIC = "PNP_EISA_PIC";
  public final static String DESCR_PNP_DMA_CONTROLLER = "PNP_DMA_CONTROLLER";
  public final static String DESCR_PNP_GENERIC_8237 = "PNP_GENERIC_8237";
  public final static String DESCR_PNP_ISA_DMA_CONTROLLER = "PNP_ISA_DMA_CONTROLLER";
  public final static String DESCR_PNP_EISA_DMA_CONTROLLER = "PNP_EISA_DMA_CONTROLLER";
  public final static String DESCR_PNP_8254_COUNTER_TIMER = "PNP_8254_COUNTER_TIMER";
  public final static String DESCR_PNP_GENERIC_SYSTEM_TIMER = "PNP_GENERIC_SYSTEM_TIMER";
  public final static String DESCR_PNP_ISA_SYSTEM_TIMER = "PNP_ISA_SYSTEM_TIMER";
  public final static String DESCR_PNP_EISA_SYSTEM_TIMER = "PNP_EISA_SYSTEM_TIMER";
  public final static String DESCR_PNP_REAL_TIME_CLOCK = "PNP_REAL_TIME_CLOCK";
  public final static String DESCR_PNP_GENERIC_RTC_CONTROLLER = "PNP_GENERIC_RTC_CONTROLLER";
  public final static String DESCR_PNP_ISA_RTC_CONTROLLER = "PNP_ISA_RTC_CONTROLLER";
  public final static String DESCR_PNP_OTHER_SYSTEM_PERIPHERAL = "PNP_OTHER_SYSTEM_PERIPHERAL";
  public final static String DESCR_PNP_KEYBOARD_CONTROLLER = "PNP_KEYBOARD_CONTROLLER";
  public final static String DESCR_PNP_DIGITIZER = "PNP_DIGITIZER";
  public final static String DESCR_PNP_MOUSE_CONTROLLER = "PNP_MOUSE_CONTROLLER";
  public final static String DESCR_PNP_OTHER_INPUT_CONTROLLER = "PNP_OTHER_INPUT_CONTROLLER";
  public final static String DESCR_PNP_DOCKING_STATION = "PNP_DOCKING_STATION";

// Resource Types;
  public final static String RESOURCE_TYPE_OTHER = "OTHER";
  public final static String RESOURCE_TYPE_UNKNOWN = "UNKNOWN";
  public final static String RESOURCE_TYPE_MEMORY = "MEMORY";
  public final static String RESOURCE_TYPE_IO = "IO";
  public final static String RESOURCE_TYPE_IRQ = "IRQ";
  public final static String RESOURCE_TYPE_DMA = "DMA";

  public final static String TABLE_VERSION = "1.0";

  /**
   * Builds the column list in order: the object id, three integer resource fields, DESCRIPTION,
   * RESOURCE_TYPE, the integer RESOURCE_NUMBER, then the two address columns. It hands the list to
   * TWGInitTable, which does the work of creating the table.
   */
  public void create() throws TWGDbException {
    String db        = "TWGSERVER";
    String tableName = TABLE_NAME;
    String tableTokenName = TABLE_NAME;
    TWGDbColumnData column_data = new TWGDbColumnData();
    //-------------------------------------------
    // Define the columns for this table.
    TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID );
    // Only the object id column is marked as not a filter column; the other integer columns keep
    // the column class default.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

    //-------------------------------------------
    intColumn = new TWGDbIntegerColumn(RESOURCE_INDEX, RESOURCE_INDEX );
    column_data.addColumn(intColumn);

    intColumn = new TWGDbIntegerColumn(RESOURCE_USER, RESOURCE_USER );
    column_data.addColumn(intColumn);

    intColumn = new TWGDbIntegerColumn(RESOURCE_SET, RESOURCE_SET );
    column_data.addColumn(intColumn);

    //-------------------------------------------
    TWGDbColumn column = new TWGDbCharColumn( DESCRIPTION, DESCRIPTION, 80 );
    // With a default of "UNKNOWN", a row inserted without a description gets a value that matches
    // DESCR_UNKNOWN instead of no value.
    column.setDefaultValue(DESCR_UNKNOWN);
    ((TWGDbCharColumn)column).setMappedColumn (true);
    column_data.addColumn(column);

    //-------------------------------------------
    column = new TWGDbCharColumn( RESOURCE_TYPE, RESOURCE_TYPE, 20 );
    // Same pattern as DESCRIPTION: the default is "UNKNOWN" and the column is flagged as mapped,
    // so its values come from the RESOURCE_TYPE_* set.
    column.setDefaultValue(RESOURCE_TYPE_UNKNOWN);
    ((TWGDbCharColumn)column).setMappedColumn (true);
    column_data.addColumn(column);

    //-------------------------------------------
    intColumn = new TWGDbIntegerColumn(RESOURCE_NUMBER, RESOURCE_NUMBER );
    column_data.addColumn(intColumn);

    //-------------------------------------------
    column = new TWGDbCharColumn( START_ADDRESS, START_ADDRESS, 16 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( END_ADDRESS, END_ADDRESS, 16 );
    column_data.addColumn(column);


    // create the table parms
    TWGDbTableParms parms = new TWGDbTableParms();
    // Builds the composite key string "MANAGED_OBJ_ID,RESOURCE_INDEX". With unique set, object 7
    // can have rows at index 0, 1 and 2, but a second row for object 7 at index 1 would clash with
    // the first.
    parms.setKey(MANAGED_OBJ_ID + "," + RESOURCE_INDEX);
    parms.setKeyUnique(true);
    // Uses the same graphic resource path as the other inventory tables in this package.
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    // Call the superclass to do the actual creation.
    String tableBundle =  "com.syrerio.twg.inventory.TWGInvTableResources";
    try {
          TWGInitTable( db, tableTokenName, tableName, column_data,
                     parms, tableBundle );
    } catch (TWGDbRealTableNameNotUniqueException  e ) {
             // Name-not-unique failures for either the real table name or the token name are
             // traced at debug level 16L and not rethrown, so create() still returns normally.
             TWGRas.debug(16L, "Table Init failure: "
                   +  e.toString() );
    } catch (TWGDbTokenTableNameNotUniqueException  e ) {
             TWGRas.debug(16L, "Table Init failure: "
                   +  e.toString() );
    }

    return;
  }
    /**
     * Returns the constant "1.0".
     */
    public String getTableVersion() {
        return TABLE_VERSION;
    }
}
