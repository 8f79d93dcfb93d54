/*
 * Supplies the English display text for an inventory view of IBM iSeries systems, packaged as a
 * Java resource bundle. It holds one factory name, one system name, and table, column and value
 * labels for two tables: hardware resources and auxiliary storage pools. Each entry pairs a dotted
 * key with the text shown to users. Keys follow the forms TableName.<table> for table titles,
 * ColumnName.<table>.<column> for column headers, and ColumnValue.<table>.<column>.<value> for
 * coded cell values. The standard ResourceBundle machinery reads the pairs through getContents and
 * then answers lookups by exact key, so a caller's key must match the spelling here character for
 * character.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Keeps no state beyond the static table. ListResourceBundle turns the pairs returned by
 * getContents into its key lookup, so callers normally reach this text through
 * ResourceBundle.getBundle, passing this class's fully qualified name as the base name. A locale
 * variant would follow the usual ResourceBundle naming, a subclass name with a locale suffix, and
 * supply the same keys with translated text. Asking for a key that is not listed, such as a
 * misspelled column name, makes getString throw MissingResourceException unless a parent bundle in
 * the lookup chain supplies that key.
 */
public class TWGInvAS400Resources extends ListResourceBundle
{
                                     
	/**
	 * Each inner array has exactly two elements: a String key first and its display String second.
	 * ListResourceBundle requires both to be non-null. Lookup is by key, so row order does not
	 * matter; the blank lines and banner comments only group rows by table. Units appear only in
	 * the header text: the hardware capacity and free-space headers say KB, while every ASP
	 * capacity header says MB. To add a coded value, append a row such as
	 * ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.<CODE>. For example, looking up
	 * ColumnValue.TWGAS400ASPTable.TYPE.SYSTEM returns System ASP.
	 */
	static final private Object[][] contents = {

		{ "FactoryName.Inventory.as400",  "Inventory (iSeries)" },
		{ "TWGSystemNameAS400",  "IBM iSeries" },
		
        /********** Hardware Resources **********/
        { "TableName.TWGAS400HardwareTable",  "iSeries Hardware" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_NAME",                    "Physical Resource Name" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_LEVEL",                   "Level" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_CAPACITY_KB",             "Capacity (KB)" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_FREE_SIZE_KB",            "Remaining Free Space (KB)" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_ASP",                     "Auxil1ary Storage Pool" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_MODEL",                   "Model" },
        { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_CONFIGURATION",     "Previous level logical configuration name" },
        { "ColumnName.TWGAS400HardwareTable.CONFIGURATION_OBJECT_NAME",        "Logical Configuration Object Name" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_SERIAL_NUMBER",           "Serial Number" },
        { "ColumnName.TWGAS400HardwareTable.PHYSICAL_FRAME_ID",                "Physical Frame ID" },
        { "ColumnName.TWGAS400HardwareTable.PHYSICAL_CARD_POSITION",           "Physical Card Position" },
        { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_NAME",              "Coupled System Name" },
        { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_TYPE",              "Coupled System Type" },
        { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_MODEL",             "Coupled System Model" },
        { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_SERIAL_NUMBER",     "Coupled System Serial Number" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_PART_NUMBER",             "Part Number" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_TYPE",                    "Type" },
        { "ColumnName.TWGAS400HardwareTable.PROCESSOR_FEATURE_CODE",           "Processor Feature Code" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_DESCRIPTION",             "Description" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_FUNCTION",                "Resource Function" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS",                  "Status" },
        { "ColumnName.TWGAS400HardwareTable.MANAGED_OBJ_ID",                   "Managed Object ID" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_INDEX",                   "Index" },
        { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_RESOURCE_NAME",     "Previous level physical resource name" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BUS",              "Resource System Bus" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_CARD",             "Resource System Card" },
        { "ColumnName.TWGAS400HardwareTable.PHYSICAL_DEVICE_POSITION",         "Physical Device Position" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BOARD",            "Resource System Board" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_IO_BUS",          "Resource Storage I/O Bus" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_CONTROLLER",      "Resource Storage Controller" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_ADAPTER",         "Resource Storage Adapter" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_DEVICE",          "Resource Storage Device" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_PORT",            "Resource Storage Port" },
        
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL",                      "Operational" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_READY",                        "Not ready" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.INOPERATIVE",                      "Inoperative" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_DETECTED",                     "Not detected" },
        
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.LOCAL_WORK_STATION",              "Local Work Station" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMMUNICATIONS",                   "Communications" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COUPLED_SYSTEM_ADAPTER",           "Coupled Adapter" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMBINED",                         "Combined" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.STORAGE",                          "Storage" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.PROCESSOR",                        "Processor" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.CRYPTOGRAPHIC",                     "Cryptographic" },
        
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_ADAPTER",               "Communications adapter" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_ADAPTER",                        "ISDN adapter" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_PORT",                           "ISDN port" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AUTOCALL_PORT",                        "Autocall port" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_PORT",                             "Fax port" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_PORT",                         "Virtual port" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SERVICE_PROCESSOR",                   "Service processor" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_PROCESSOR",                    "System processor" }, 
    	{ "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_STORAGE_CARD",                    "Main storage card" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_FUNCTION_IO_PROCESSOR",       "Combined function IO processor" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SI_CONTROLLER",                        "SI Controller" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MFIO_PROCESSOR",                       "MFIO processor" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.UNKNOWN",                              "Unknown" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_CONTROLLER",                   "Virtual controller" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXTENDER",                         "Bus extender" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_IO_PROCESSOR",                "Combined function IO processor" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_ADAPTER",                      "Virtual adapter" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AIX_IO_PROCESSOR",                     "AIX IO processor" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_UNIT",                            "Disk unit" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_UNIT",                        "Diskette unit" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_CONTROLLER",                  "Diskette controller" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_UNIT",                            "Tape unit" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_CONTROLLER",                      "Tape controller" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_PRINTER",                 "Work station printer" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_LIBRARY",                         "Tape library" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_STORAGE_UNIT",                 "Optical storage unit" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_CONTROLLER",                   "Optical controller" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_LIBRARY",                      "Optical library" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_IO_UNIT",                         "Tape input/output processor" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.READ_CACHE",                           "Read cache" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_ADAPTER",                       "Crypto adapter" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_PROCESSOR",                     "Crypto processor" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_DEVICE",                        "Crypto device" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NEXT_LEVEL_MAIN_STORAGE_CARD",         "Next level main storage card" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NONHOST_BUS",                          "Nonhost bus" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SDDI_PORT",                            "SDDI port" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_CARD_ENCLOSURE",                  "Main card enclosure" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.STORAGE_CONTROLLER",                   "Storage controller" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.HOST_BUS",                             "Host bus" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PRINTER_DEVICE",                       "Printer device" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PROCESSOR_CAPACITY_CARD",              "Processor Capacity Card" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PROCESSOR",             "Communications processor" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_CONTROLLER",              "Work station controller" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_ENHANCED_PORT",                    "V.24 enhanced port" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_CONTROL_PANEL",                 "System control panel" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PORT",                  "Communications port" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_IO_PROCESSOR",             "File server IO processor" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TOKEN_RING_PORT",                      "Token-ring port" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.INTERACTIVE_CARD",                     "Interactive Card" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_STORAGE_CONTROLLER",              "Disk storage controller" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_ADAPTER",                  "File server adapter" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXPANSION_ADAPTER",                "Bus expansion adapter" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.X21_PORT",                             "X.21 port" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DEVICE_SERVICES",                      "Device Services" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_DEVICE",                  "Work station device" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_ADAPTER",                          "Fax adapter" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STAION_PROCESSOR",                "Work station processor" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_PORT",                             "V.24 port" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V35_PORT",                             "V.35 port" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ASCII_WORK_STATION_CONTROLLER",        "ASCII work station controller" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V36_PORT",                             "V.36 port" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SHARED_BUS_EXPANSION_ADAPTER",         "Shared bus expansion adapter" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT",                             "ATM port" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_25MBPS",                      "ATM port 25Mbps" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_34MBPS",                      "ATM port 34Mbps" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_145MBPS",                     "ATM port 45Mbps" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_100MBPS",                     "ATM port 100Mbps" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_155MBPS",                     "ATM port 155Mbps" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_622MBPS",                     "ATM port 622Mbps" }, 
	    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FDDI_PORT",                            "FDDI port" }, 
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ETHERNET_PORT",                        "Ethernet port" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_ADAPTER",                          "LAN adapter" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_PORT",                             "LAN port" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WIRELESS_CONNECTION",                  "Wireless connection" },


		
		
		/********** ASP **********/
		{ "TableName.TWGAS400ASPTable",  "ASP" },
		{ "ColumnName.TWGAS400ASPTable.RESOURCE_INDEX",         "Index" },
		{ "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL",         "Capacity Total(MB)" },
		{ "ColumnName.TWGAS400ASPTable.OVERFLOW_STORAGE",         "Overflow Storage(MB)" },
		{ "ColumnName.TWGAS400ASPTable.TYPE",         "Type" },
		{ "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED",         "Capacity Unprotected(MB)" },
		{ "ColumnName.TWGAS400ASPTable.COMPRESSED_DISK_UNITS",         "Compressed Disk Units" },
		{ "ColumnName.TWGAS400ASPTable.NUMBER_MULTIPLE_CONN_DISKS",         "Number of Multiple Connected Disks" },
		{ "ColumnName.TWGAS400ASPTable.OVERFLOW_RECOVERY",         "Overflow Recovery Result" },
		{ "ColumnName.TWGAS400ASPTable.ASP_NUMBER",                "Auxiliary Storage Pool"},
		{ "ColumnName.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY",         "Compression Recovery Policy" },
		{ "ColumnName.TWGAS400ASPTable.END_IMMEDIATE_CONTROL",         "End Immediate Control" },
		{ "ColumnName.TWGAS400ASPTable.NUMBER_DISK_UNITS",         "Number of Disk Units" },
		{ "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED_AVAIL",         "Capacity Available Unprotected(MB)" },
		{ "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL_AVAILABLE",         "Capacity Available Total(MB)" },
		{ "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED_AVAIL",         "Capacity Available Protected(MB)" },
		{ "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED",         "Capacity Protected(MB)" },
		{ "ColumnName.TWGAS400ASPTable.SYSTEM_STORAGE",         "System Storage(MB)" },
							
		{ "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_FAILED",         	"Overflow recovery failed due to insufficient space in the user ASP" },
		{ "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_SUCCESSFUL",         "All overflowed storage was successfully moved" },
		{ "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_CANCELLED",         	"Overflow recovery was cancelled prior to completion" },
		
		{ "ColumnValue.TWGAS400ASPTable.TYPE.SYSTEM",         	"System ASP" },
		{ "ColumnValue.TWGAS400ASPTable.TYPE.USER_NO_LIB",      "User ASP that does not contain libraries" },
		{ "ColumnValue.TWGAS400ASPTable.TYPE.USER_WITH_LIB", 	"User ASP that does contain libraries" },
		
		{ "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.NONE",         	"None" },
		{ "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.ALL",         	"All" },
		{ "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.SOME", 			"Some" },
		
		{ "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.USER_ACTION_REQ",		"Wait for user action before normal operation resumes" },
		{ "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.IMMEDIATE",         	"Immediately overflows into the system ASP" },
		{ "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.POST_MESSAGE", 		"Post a system message and waits for a limited time before data overflows into the system ASP" },
		
		{ "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_END",         	"End immediately (System ASP only)" },
		{ "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_CONTINUE",        "Continue running (System ASP only)" }		
                                                                                                             };

	/**
	 * Implements the single abstract method of ListResourceBundle. The base class calls it when it
	 * needs to build its key table, so application code does not normally call it directly. The
	 * result must be an array of key/value pairs laid out as described for the contents field.
	 */
	public
	Object[][]
	getContents()
	{
		// Returns the static array itself rather than a new one. The table is filled once, when
		// the class is initialized, and every call sees that same array. Any code that obtains the
		// array and writes into it would therefore change what later calls return.
		return contents;
	}
}
