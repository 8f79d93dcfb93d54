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

/***************************************************************************
 * Module Name:			TWGAS400HardwareTable.java
 */

public class TWGAS400HardwareTable extends TWGDatabaseTable {

	/**
	 * Table name.
	 */
	public final static String TABLE_NAME = "TWG_AS400_HARDWARE";
	/**
	 * Short form of TABLE_NAME, used where the full table name is too long.
	 */
	public final static String SHORT_TABLE_NAME = "TWG_AS400_HW";

	/** Column name: MANAGED_OBJ_ID */
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    /** Column name: RESOURCE_INDEX */
    public static final String RESOURCE_INDEX = "RESOURCE_INDEX";

    /**
     * Column name: (String)
     * Function category of this system resource (see the RESOURCE_FUNCTION_* values).
     */
    public static final String RESOURCE_FUNCTION = "RESOURCE_FUNCTION";

    /**
     * Column name: (String)
     * Describes the generic level of the system resource. Possible values are:
     * <ul>
     *   <li>CMP The leaf of a formatted minimum vertical path.</li>
     *   <li>IOP The I/O processor level of the formatted end node.</li>
     *   <li>BUS The bus level of the formatted end node.</li>
     *   <li>CTL The controller level of the formatted end node.</li>
     *   <li>APC The adapter card level of the formatted end node.</li>
     *   <li>SBS The system bus level of the formatted end node.</li>
     *   <li>LINE The line level of the formatted end node.</li>
     *   <li> SPC The processor level of the formatted end node.</li>
     *   <li>ASP The auxiliary storage pool level of the formatted end node.</li>
     *   <li>B A single byte value that specifies a code for the hardware level and function type of a system resource (IOP, IOA, device).
     *       The high-order four bits of byte 0 represent the hardware level and are identical to the intermediate resource type from 
     *       the MI list resources API.  The low-order four bits of byte 0 represent the resource function and are identical to the 
     *       resource function type from the MI list resources API.  The values for this field are those used in the hardware 
     *       resource configuration menus of the DST.</li>
     * </ul>
     */
    public static final String RESOURCE_LEVEL = "RESOURCE_LEVEL";

    /** Column name: (String) Name of this system resource. */
    public static final String RESOURCE_NAME = "RESOURCE_NAME";

    /** Column name: (String) Resource name of the attached resource. */
    public static final String PREVIOUS_LEVEL_RESOURCE_NAME = "PREVIOUS_LEVEL_RESOURCE_NAME";
    /**
     * Short column names in this class are at most 18 characters. Keep any new short name within
     * that.
     */
    public static final String SHORT_PREVIOUS_LEVEL_RESOURCE_NAME = "PREV_LEV_RES_NAME";

    /** Column name: (String) Description of the resource. */
    public static final String RESOURCE_DESCRIPTION = "RESOURCE_DESCRIPTION";
    public static final String SHORT_RESOURCE_DESCRIPTION = "RES_DESCRIPTION";

    /**
     * Column name: (String)
     * Status of the resource.
     * <i>STS0</i> - Hardware is not detected
     * <i>STS1</i> - Hardware is inoperative
     * <i>STS2</i> - Hardware should be ready, but is not ready
     * <i>STS3</i> - Hardware is operational.
     */
    public static final String RESOURCE_STATUS = "RESOURCE_STATUS";

    /** Column name: (String) Configuration description name associated with this resource. */
    public static final String CONFIGURATION_OBJECT_NAME = "CONFIGURATION_OBJECT_NAME";
    public static final String SHORT_CONFIGURATION_OBJECT_NAME = "CONFIG_OBJECT_NAME";

    /** Column name: (String) Resource name of the parent resource to this resource. */
    public static final String PREVIOUS_LEVEL_CONFIGURATION = "PREVIOUS_LEVEL_CONFIGURATION";
    public static final String SHORT_PREVIOUS_LEVEL_CONFIGURATION = "PREV_LEV_CONFIG";

    /** Column name: (Integer) Capacity of this storage unit in KBs calculated from the number of available sectors. */
    public static final String RESOURCE_CAPACITY_KB = "RESOURCE_CAPACITY_KB";
    public static final String SHORT_RESOURCE_CAPACITY_KB = "RES_CAPACITY_KB";

    /** Column name: (Integer) Amount of free space this storage unit in KBs as seen by the system. */
    public static final String RESOURCE_FREE_SIZE_KB = "RESOURCE_FREE_SIZE_KB";
    public static final String SHORT_RESOURCE_FREE_SIZE_KB = "RES_FREE_SIZE_KB";

    /** Column name: (Integer) Auxiliary Storage Pool (ASP) where this system resource belongs. */
    public static final String RESOURCE_ASP = "RESOURCE_ASP";

    /** Column name: (String) Hardware type of the resource. */
    public static final String RESOURCE_TYPE = "RESOURCE_TYPE";

    /** Column name: (String) Hardware model of the resource. */
    public static final String RESOURCE_MODEL = "RESOURCE_MODEL";

    /** Column name: (String) Hardware part number of the resource. */
    public static final String RESOURCE_PART_NUMBER = "RESOURCE_PART_NUMBER";
    public static final String SHORT_RESOURCE_PART_NUMBER = "RES_PART_NUMBER";

    /** Column name: (String) Hardware serial number of the resource. */
    public static final String RESOURCE_SERIAL_NUMBER = "RESOURCE_SERIAL_NUMBER";
    public static final String SHORT_RESOURCE_SERIAL_NUMBER = "RES_SERIAL_NUMBER";

    /**
     * Column name: (String) If this hardware resource is a cryptographic,
     * cryptographic asynchronous accelerator, or a point-of-sale resource,
     * then this field identifies the smallest processor feature for which
     * this resource is eligible to be tied to.  Otherwise, this field is
     * blank.
     */
    public static final String PROCESSOR_FEATURE_CODE = "PROCESSOR_FEATURE_CODE";

    /** Column name: (String) Name of the system that is coupled to the resource. */
    public static final String COUPLED_SYSTEM_NAME = "COUPLED_SYSTEM_NAME";
    public static final String SHORT_COUPLED_SYSTEM_NAME = "COUPLED_SYS_NAME";

    /** Column name: (String) System type of the system that is coupled to the resource. */
    public static final String COUPLED_SYSTEM_TYPE = "COUPLED_SYSTEM_TYPE";
    public static final String SHORT_COUPLED_SYSTEM_TYPE = "COUPLED_SYS_TYPE";

    /** Column name: (String) System model of the system that is coupled to the resource. */
    public static final String COUPLED_SYSTEM_MODEL = "COUPLED_SYSTEM_MODEL";
    public static final String SHORT_COUPLED_SYSTEM_MODEL = "COUPLED_SYS_MODL";

    /** Column name: (String) System serial number of the system that is coupled to the resource. */
    public static final String COUPLED_SYSTEM_SERIAL_NUMBER = "COUPLED_SYSTEM_SERIAL_NUMBER";
    /**
     * This is exactly 18 characters, the longest short name here.
     */
    public static final String SHORT_COUPLED_SYSTEM_SERIAL_NUMBER = "COUPLE_SYS_SER_NUM";

    /** Column name: (String) System-assigned physical ID of the frame in which this resource is located. */
    public static final String PHYSICAL_FRAME_ID = "PHYSICAL_FRAME_ID";
    public static final String SHORT_PHYSICAL_FRAME_ID = "PHY_FRAME_ID";

    /**
     * Column name: (String)
     * System defined value that describes the physical position of the card containing the resource. 
     * The value associates the resource to a slot in a circuit card enclosure housed by the PHYSICAL_FRAME_ID.
     */
    public static final String PHYSICAL_CARD_POSITION = "PHYSICAL_CARD_POSITION";
    public static final String SHORT_PHYSICAL_CARD_POSITION = "PHY_CARD_POS";

    /**
     * Column name: (String)
     * System defined value that describes the physical position of the resource.
     * The value has a format like Pxx, where the 'xx' are numeric digits (0-9).
     * The nature of the value is similar to that of the PHYSICAL_CARD_POSITION,
     * but is intended for those systems that employ a mix of both slotted and
     * bus-attached resources in the same system enclosure.
     */
    public static final String PHYSICAL_DEVICE_POSITION = "PHYSICAL_DEVICE_POSITION";
    public static final String SHORT_PHYSICAL_DEVICE_POSITION = "PHY_DEVICE_POS";

    /** Column name: (String) The system bus on which the resource is located. */
    public static final String RESOURCE_SYSTEM_BUS = "RESOURCE_SYSTEM_BUS";
    public static final String SHORT_RESOURCE_SYSTEM_BUS = "RES_SYS_BUS";

    /** Column name: (String) The system board on which the resource is located. */
    public static final String RESOURCE_SYSTEM_BOARD = "RESOURCE_SYSTEM_BOARD";
    public static final String SHORT_RESOURCE_SYSTEM_BOARD = "RES_SYS_BOARD";
    
    /** Column name: (String) The system card on which the resource is located. */
    public static final String RESOURCE_SYSTEM_CARD = "RESOURCE_SYSTEM_CARD";
    public static final String SHORT_RESOURCE_SYSTEM_CARD = "RES_SYS_CARD";

    /** Column name: (String) The storage bus on which the resource is located. */
    public static final String RESOURCE_STORAGE_IO_BUS = "RESOURCE_STORAGE_IO_BUS";
    public static final String SHORT_RESOURCE_STORAGE_IO_BUS = "RES_STG_IO_BUS";

    /** Column name: (String) The storage adapter to which the resource is located. */
    public static final String RESOURCE_STORAGE_ADAPTER = "RESOURCE_STORAGE_ADAPTER";
    public static final String SHORT_RESOURCE_STORAGE_ADAPTER = "RES_STG_ADAPTER";

    /** Column name: (String) The storage controller to which the resource is located. */
    public static final String RESOURCE_STORAGE_CONTROLLER = "RESOURCE_STORAGE_CONTROLLER";
    public static final String SHORT_RESOURCE_STORAGE_CONTROLLER = "RES_STG_CONTROLLER";

    /** Column name: (String) The storage port to which the resource is located. */
    public static final String RESOURCE_STORAGE_PORT = "RESOURCE_STORAGE_PORT";
    public static final String SHORT_RESOURCE_STORAGE_PORT = "RES_STG_PORT";

    /** Column name: (String) The storage device to which the resource is located. */
    public static final String RESOURCE_STORAGE_DEVICE = "RESOURCE_STORAGE_DEVICE";
    public static final String SHORT_RESOURCE_STORAGE_DEVICE = "RES_STG_DEVICE";

    /**
     * These are the values for the mapped RESOURCE_FUNCTION column. COMBINED is the one value that
     * does not match a single function category.
     */
    public static final String RESOURCE_FUNCTION_CRP = "CRYPTOGRAPHIC";
    public static final String RESOURCE_FUNCTION_CSA = "COUPLED_SYSTEM_ADAPTER";
    public static final String RESOURCE_FUNCTION_CMN = "COMMUNICATIONS";
    public static final String RESOURCE_FUNCTION_LWS = "LOCAL_WORK_STATION";
    public static final String RESOURCE_FUNCTION_STG = "STORAGE";
    public static final String RESOURCE_FUNCTION_PRC = "PROCESSOR";
    public static final String RESOURCE_FUNCTION_COMBINED = "COMBINED";

    /**
     * Two-digit description codes mapped to RESOURCE_DESCRIPTION values. Several share text with
     * the four-digit set below, for example D00 and D0001 are both COMMUNICATIONS_PROCESSOR.
     */
    public static final String RESOURCE_DESCRIPTION_D00 = "COMMUNICATIONS_PROCESSOR"; 
    public static final String RESOURCE_DESCRIPTION_D01 = "COMMUNICATIONS_ADAPTER"; 
    public static final String RESOURCE_DESCRIPTION_D02 = "COMMUNICATIONS_PORT"; 
    public static final String RESOURCE_DESCRIPTION_D03 = "WORK_STATION_CONTROLLER"; 
    public static final String RESOURCE_DESCRIPTION_D04 = "PRINTER_DEVICE"; 
    public static final String RESOURCE_DESCRIPTION_D05 = "WORK_STATION_DEVICE"; 
    public static final String RESOURCE_DESCRIPTION_D06 = "ASCII_WORK_STATION_CONTROLLER"; 
    public static final String RESOURCE_DESCRIPTION_D07 = "WORK_STATION_PRINTER"; 
    public static final String RESOURCE_DESCRIPTION_D08 = "MAIN_CARD_ENCLOSURE"; 
    public static final String RESOURCE_DESCRIPTION_D09 = "BUS_EXTENDER"; 
    public static final String RESOURCE_DESCRIPTION_D10 = "SYSTEM_PROCESSOR"; 
    public static final String RESOURCE_DESCRIPTION_D11 = "SERVICE_PROCESSOR"; 
    public static final String RESOURCE_DESCRIPTION_D12 = "MAIN_STORAGE_CARD"; 
    public static final String RESOURCE_DESCRIPTION_D13 = "STORAGE_CONTROLLER"; 
    public static final String RESOURCE_DESCRIPTION_D14 = "TAPE_CONTROLLER"; 
    public static final String RESOURCE_DESCRIPTION_D15 = "DISK_STORAGE_CONTROLLER"; 
    public static final String RESOURCE_DESCRIPTION_D16 = "DISKETTE_CONTROLLER"; 
    public static final String RESOURCE_DESCRIPTION_D17 = "TAPE_UNIT";
    public static final String RESOURCE_DESCRIPTION_D18 = "DISK_UNIT"; 
    public static final String RESOURCE_DESCRIPTION_D19 = "DISKETTE_UNIT"; 
    public static final String RESOURCE_DESCRIPTION_D20 = "TAPE_IO_PROCESSOR";
    public static final String RESOURCE_DESCRIPTION_D21 = "WORK_STATION_PROCESSOR"; 
    public static final String RESOURCE_DESCRIPTION_D22 = "SYSTEM_CONTROL_PANEL"; 
    public static final String RESOURCE_DESCRIPTION_D23 = "NEXT_LEVEL_MAIN_STORAGE_CARD";
    public static final String RESOURCE_DESCRIPTION_D24 = "COMBINED_FUNCTION_IO_PROCESSOR";
    public static final String RESOURCE_DESCRIPTION_D25 = "MFIO_PROCESSOR"; 
    public static final String RESOURCE_DESCRIPTION_D26 = "VIRTUAL_CONTROLLER";
    public static final String RESOURCE_DESCRIPTION_D27 = "SHARED_BUS_EXPANSION_ADAPTER";
    public static final String RESOURCE_DESCRIPTION_D28 = "BUS_EXPANSION_ADAPTER"; 
    public static final String RESOURCE_DESCRIPTION_D29 = "HOST_BUS"; 
    public static final String RESOURCE_DESCRIPTION_D30 = "NONHOST_BUS";
    public static final String RESOURCE_DESCRIPTION_D31 = "OPTICAL_CONTROLLER"; 
    public static final String RESOURCE_DESCRIPTION_D32 = "OPTICAL_STORAGE_UNIT";
    public static final String RESOURCE_DESCRIPTION_D33 = "OPTICAL_LIBRARY"; 
    public static final String RESOURCE_DESCRIPTION_D34 = "TAPE_LIBRARY";
    public static final String RESOURCE_DESCRIPTION_D35 = "CRYPTO_PROCESSOR"; 
    public static final String RESOURCE_DESCRIPTION_D36 = "CRYPTO_ADAPTER";
    public static final String RESOURCE_DESCRIPTION_D37 = "CRYPTO_DEVICE"; 
    public static final String RESOURCE_DESCRIPTION_D38 = "READ_CACHE";
    public static final String RESOURCE_DESCRIPTION_D39 = "PROCESSOR_CAPACITY_CARD"; 
    public static final String RESOURCE_DESCRIPTION_D40 = "INTERACTIVE_CARD";
    public static final String RESOURCE_DESCRIPTION_D41 = "DEVICE_SERVICES"; 
    public static final String RESOURCE_DESCRIPTION_D42 = "SI_CONTROLLER";

	/** Column resource description values */
	public static final String RESOURCE_DESCRIPTION_D0001 = "COMMUNICATIONS_PROCESSOR";
	/**
	 * In the four-digit set, the first two digits group the values: 00xx are processors, 01xx
	 * adapters and 02xx ports.
	 */
	public static final String RESOURCE_DESCRIPTION_D0002 = "MFIO_PROCESSOR"; 
	public static final String RESOURCE_DESCRIPTION_D0003 = "COMBINED_FUNCTION_IO_PROCESSOR";
	public static final String RESOURCE_DESCRIPTION_D0004 = "FILE_SERVER_IO_PROCESSOR";
	public static final String RESOURCE_DESCRIPTION_D0005 = "AIX_IO_PROCESSOR";
	/**
	 * The 01xx group, adapters.
	 */
	public static final String RESOURCE_DESCRIPTION_D0101 = "COMMUNICATIONS_ADAPTER"; 
	public static final String RESOURCE_DESCRIPTION_D0102 = "LAN_ADAPTER";
	public static final String RESOURCE_DESCRIPTION_D0103 = "ISDN_ADAPTER"; 
	public static final String RESOURCE_DESCRIPTION_D0104 = "FAX_ADAPTER";
	public static final String RESOURCE_DESCRIPTION_D0105 = "VIRTUAL_ADAPTER";
	public static final String RESOURCE_DESCRIPTION_D0106 = "FILE_SERVER_ADAPTER";
	/**
	 * The 02xx group, ports.
	 */
	public static final String RESOURCE_DESCRIPTION_D0201 = "COMMUNICATIONS_PORT";
	public static final String RESOURCE_DESCRIPTION_D0202 = "ISDN_PORT";
	public static final String RESOURCE_DESCRIPTION_D0203 = "TOKEN_RING_PORT";
	public static final String RESOURCE_DESCRIPTION_D0204 = "AUTOCALL_PORT";
	public static final String RESOURCE_DESCRIPTION_D0205 = "ETHERNET_PORT";
	public static final String RESOURCE_DESCRIPTION_D0206 = "V24_PORT";
	public static final String RESOURCE_DESCRIPTION_D0207 = "X21_PORT";
	public static final String RESOURCE_DESCRIPTION_D0208 = "V35_PORT";
	public static final String RESOURCE_DESCRIPTION_D0209 = "V24_ENHANCED_SUPPORT";
	public static final String RESOURCE_DESCRIPTION_D0210 = "V36_PORT";
	public static final String RESOURCE_DESCRIPTION_D0211 = "FDDI_PORT";
	public static final String RESOURCE_DESCRIPTION_D0212 = "SDDI_PORT";
	public static final String RESOURCE_DESCRIPTION_D0213 = "FAX_PORT";
	public static final String RESOURCE_DESCRIPTION_D0214 = "WIRELESS_CONNECTION";
	public static final String RESOURCE_DESCRIPTION_D0215 = "LAN_PORT";
	public static final String RESOURCE_DESCRIPTION_D0216 = "VIRTUAL_PORT";
	/**
	 * The ATM port values differ only by the speed in their suffix. ATM_PORT (D0223) is the one
	 * without a speed.
	 */
	public static final String RESOURCE_DESCRIPTION_D0217 = "ATM_PORT_25MBPS";
	public static final String RESOURCE_DESCRIPTION_D0218 = "ATM_PORT_34MBPS";
	public static final String RESOURCE_DESCRIPTION_D0219 = "ATM_PORT_45MBPS";
	public static final String RESOURCE_DESCRIPTION_D0220 = "ATM_PORT_100MBPS";
	public static final String RESOURCE_DESCRIPTION_D0221 = "ATM_PORT_155MBPS";
	public static final String RESOURCE_DESCRIPTION_D0222 = "ATM_PORT_622MBPS";
	public static final String RESOURCE_DESCRIPTION_D0223 = "ATM_PORT";

    /**
     * Description value used when a resource matches none of the coded descriptions.
     */
    public static final String RESOURCE_DESCRIPTION_UNKNOWN = "UNKNOWN";

    /**
     * The STS0 to STS3 codes map to these stored status strings, in the order listed in the
     * RESOURCE_STATUS comment.
     */
    public static final String RESOURCE_STATUS_STS0 = "NOT_DETECTED";
    public static final String RESOURCE_STATUS_STS1 = "INOPERATIVE";
    public static final String RESOURCE_STATUS_STS2 = "NOT_READY";
    public static final String RESOURCE_STATUS_STS3 = "OPERATIONAL";

    /**
     * Version Number
     */
    public final static String TABLE_VERSION = "1.0";
	/**	 
	 * Defines the table layout and initializes the table.
	 */
	public void create() throws TWGDbException {
		// Every table layout in this method is registered against the TWGSERVER database.
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		// The token name and the real table name are both TABLE_NAME. TWGInitTable receives the
		// same string twice, so either uniqueness exception can report this one name.
		String tableTokenName = TABLE_NAME;

		// Create the table layout...
		TWGDbColumnData column_data = new TWGDbColumnData();
		TWGDbColumn column;

		TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		// Only the object id column is switched off as a filter column. Every other column keeps
		// whatever filter setting its constructor gives it.
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(RESOURCE_INDEX, RESOURCE_INDEX);
		column_data.addColumn(intColumn);

		// This column is marked as mapped. The values stored here are meant to be the
		// RESOURCE_FUNCTION_* constants, which fit well inside the 32-character width (the
		// longest, COUPLED_SYSTEM_ADAPTER, is 22).
		column = new TWGDbCharColumn(RESOURCE_FUNCTION, RESOURCE_FUNCTION, 32);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);

		// RESOURCE_LEVEL is not mapped, so its values are stored as they are, up to 32 characters.
		column = new TWGDbCharColumn(RESOURCE_LEVEL, RESOURCE_LEVEL, 32);
		column_data.addColumn(column);

		// A width of 10 is shared by the resource name, configuration object name, serial number
		// and card/device position columns. Values longer than 10 characters will not fit.
		column = new TWGDbCharColumn(RESOURCE_NAME, RESOURCE_NAME, 10);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(PREVIOUS_LEVEL_RESOURCE_NAME, PREVIOUS_LEVEL_RESOURCE_NAME, 10);
		// Columns whose full name is long get a short alias. Every short name shown here is at
		// most 18 characters (for example COUPLE_SYS_SER_NUM and RES_STG_CONTROLLER), so a new
		// alias should keep within 18.
		column.setShortColumnName(SHORT_PREVIOUS_LEVEL_RESOURCE_NAME);
		column_data.addColumn(column);

		// This column is also mapped and sized 32. The longest description constant,
		// COMBINED_FUNCTION_IO_PROCESSOR, is 30 characters, so any new RESOURCE_DESCRIPTION_*
		// value must stay within 32.
		column = new TWGDbCharColumn(RESOURCE_DESCRIPTION, RESOURCE_DESCRIPTION, 32);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column.setShortColumnName(SHORT_RESOURCE_DESCRIPTION);
		column_data.addColumn(column);

		// Mapped status column, 16 wide. The longest RESOURCE_STATUS_* value, OPERATIONAL, is 11
		// characters.
		column = new TWGDbCharColumn(RESOURCE_STATUS, RESOURCE_STATUS, 16);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(CONFIGURATION_OBJECT_NAME, CONFIGURATION_OBJECT_NAME, 10);
		column.setShortColumnName(SHORT_CONFIGURATION_OBJECT_NAME);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(PREVIOUS_LEVEL_CONFIGURATION, PREVIOUS_LEVEL_CONFIGURATION, 10);
		column.setShortColumnName(SHORT_PREVIOUS_LEVEL_CONFIGURATION);
		column_data.addColumn(column);

		// Capacity and free size are integer columns in kilobytes, not sectors or bytes.
		intColumn = new TWGDbIntegerColumn(RESOURCE_CAPACITY_KB, RESOURCE_CAPACITY_KB);
		intColumn.setShortColumnName(SHORT_RESOURCE_CAPACITY_KB);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(RESOURCE_FREE_SIZE_KB, RESOURCE_FREE_SIZE_KB);
		intColumn.setShortColumnName(SHORT_RESOURCE_FREE_SIZE_KB);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(RESOURCE_ASP, RESOURCE_ASP);
		column_data.addColumn(intColumn);

		// Type is 4 characters and model is 3. The coupled-system type and model columns below use
		// the same widths.
		column = new TWGDbCharColumn(RESOURCE_TYPE, RESOURCE_TYPE, 4);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_MODEL, RESOURCE_MODEL, 3);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_PART_NUMBER, RESOURCE_PART_NUMBER, 12);
		column.setShortColumnName(SHORT_RESOURCE_PART_NUMBER);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_SERIAL_NUMBER, RESOURCE_SERIAL_NUMBER, 10);
		column.setShortColumnName(SHORT_RESOURCE_SERIAL_NUMBER);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(COUPLED_SYSTEM_NAME, COUPLED_SYSTEM_NAME, 8);
		column.setShortColumnName(SHORT_COUPLED_SYSTEM_NAME);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(COUPLED_SYSTEM_TYPE, COUPLED_SYSTEM_TYPE, 4);
		column.setShortColumnName(SHORT_COUPLED_SYSTEM_TYPE);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(COUPLED_SYSTEM_MODEL, COUPLED_SYSTEM_MODEL, 3);
		column.setShortColumnName(SHORT_COUPLED_SYSTEM_MODEL);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(COUPLED_SYSTEM_SERIAL_NUMBER, COUPLED_SYSTEM_SERIAL_NUMBER, 10);
		column.setShortColumnName(SHORT_COUPLED_SYSTEM_SERIAL_NUMBER);
		column_data.addColumn(column);

		// The frame id is the widest physical-location column, at 20 characters. The bus, board,
		// card, adapter, controller, port and device columns are 8.
		column = new TWGDbCharColumn(PHYSICAL_FRAME_ID, PHYSICAL_FRAME_ID, 20);
		column.setShortColumnName(SHORT_PHYSICAL_FRAME_ID);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(PHYSICAL_CARD_POSITION, PHYSICAL_CARD_POSITION, 10);
		column.setShortColumnName(SHORT_PHYSICAL_CARD_POSITION);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(PHYSICAL_DEVICE_POSITION, PHYSICAL_DEVICE_POSITION, 10);
		column.setShortColumnName(SHORT_PHYSICAL_DEVICE_POSITION);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_SYSTEM_BUS, RESOURCE_SYSTEM_BUS, 8);
		column.setShortColumnName(SHORT_RESOURCE_SYSTEM_BUS);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_SYSTEM_BOARD, RESOURCE_SYSTEM_BOARD, 8);
		column.setShortColumnName(SHORT_RESOURCE_SYSTEM_BOARD);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_SYSTEM_CARD, RESOURCE_SYSTEM_CARD, 8);
		column.setShortColumnName(SHORT_RESOURCE_SYSTEM_CARD);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_STORAGE_IO_BUS, RESOURCE_STORAGE_IO_BUS, 8);
		column.setShortColumnName(SHORT_RESOURCE_STORAGE_IO_BUS);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_STORAGE_ADAPTER, RESOURCE_STORAGE_ADAPTER, 8);
		column.setShortColumnName(SHORT_RESOURCE_STORAGE_ADAPTER);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_STORAGE_CONTROLLER, RESOURCE_STORAGE_CONTROLLER, 8);
		column.setShortColumnName(SHORT_RESOURCE_STORAGE_CONTROLLER);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_STORAGE_PORT, RESOURCE_STORAGE_PORT, 8);
		column.setShortColumnName(SHORT_RESOURCE_STORAGE_PORT);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(RESOURCE_STORAGE_DEVICE, RESOURCE_STORAGE_DEVICE, 8);
		column.setShortColumnName(SHORT_RESOURCE_STORAGE_DEVICE);
		column_data.addColumn(column);

		// The table parameters carry the key, its uniqueness and the icon shown for this table.
		TWGDbTableParms parms = new TWGDbTableParms();
		// MANAGED_OBJ_ID and RESOURCE_INDEX together form the key, and 430 makes it unique. So
		// each managed object holds at most one row per resource index, and inserting a second row
		// with the same pair is rejected.
		parms.setKey(MANAGED_OBJ_ID + "," + RESOURCE_INDEX);
		parms.setKeyUnique(true);
		// This is a resource path on the classpath, not a file system path.
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

		// The resource bundle that TWGInitTable associates with this table.
		String tableBundle = "com.syrerio.twg.inventory.TWGInvAS400Resources";

		// Only the two "name not unique" failures are caught here. They are logged at debug level
		// and create() returns normally, so an already registered table counts as success. Any
		// other TWGDbException still propagates to the caller.
		try {
			TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
		} catch (TWGDbRealTableNameNotUniqueException e) {
			TWGRas.debug(16L, "Table Init failure: " + e.toString());
		} catch (TWGDbTokenTableNameNotUniqueException e) {
			TWGRas.debug(16L, "Table Init failure: " + e.toString());
		}		
	}

	/**
	 * Retrieves the current table version
	 * 
	 * @return Current table version
	 * 
	 * @see TWGDatabaseTable
	 */
	public String getTableVersion() {
		// Returns the TABLE_VERSION constant. No version is read from the database.
		return TABLE_VERSION;
	}
}
