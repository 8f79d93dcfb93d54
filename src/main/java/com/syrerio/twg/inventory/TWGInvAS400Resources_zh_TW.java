/*
 * Maps fixed string keys to display text for the inventory module's iSeries hardware and ASP
 * tables, as a Java ListResourceBundle for the zh_TW locale. Keys follow three patterns:
 * "TableName.<table>" for a table title, "ColumnName.<table>.<column>" for a column header, and
 * "ColumnValue.<table>.<column>.<value>" for a value shown in a cell. Two keys,
 * "FactoryName.Inventory.as400" and "TWGSystemNameAS400", fall outside these patterns.
 * ResourceBundle.getBundle chooses this class for locale zh_TW because of the _zh_TW suffix on the
 * class name. It then reaches the pairs through getContents, and any key not found here is looked
 * up in the bundle's parent chain.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/*****************************************************************************
 *
 * Traditional Chinese Localized Resource Bundle for AS/400 inventory module
 *
 *******************************************************************************/
public class TWGInvAS400Resources_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to get its key/value pairs and builds its lookup map from them
   * once, on the first lookup, not on every getString. Each row must be a two-element array
   * holding a String key and a non-null value. A key that is not a String fails with
   * ClassCastException, and a null key or value fails with NullPointerException, when that map is
   * built. If the same key appeared twice, the later row would replace the earlier one in the map.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle copies its entries
    // into its own map on first use, so any change made to the array after that first lookup does
    // not reach later lookups.
    return contents;
  }

  private static final Object contents[][] = {

    { "FactoryName.Inventory.as400",                                      "\u914d\u5099\u76e4\u9ede (iSeries)" },

    { "TWGSystemNameAS400",                                               "IBM iSeries" },

    { "TableName.TWGAS400HardwareTable",                                  "iSeries \u786c\u9ad4" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_NAME",                   "\u5be6\u9ad4\u8cc7\u6e90\u540d\u7a31" },
    { "ColumnName.TWGAS400HardwareTable.MANAGED_OBJ_ID",                  "\u53d7\u7ba1\u7406\u7269\u4ef6 ID" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_INDEX",                  "\u7d22\u5f15" },
    { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_RESOURCE_NAME",   "\u4e0a\u4e00\u5c64\u6b21\u5be6\u9ad4\u8cc7\u6e90\u540d\u7a31" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_TYPE",                   "\u985e\u578b" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_DESCRIPTION",            "\u8aaa\u660e" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_FUNCTION",               "\u8cc7\u6e90\u51fd\u6578" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_MODEL",                  "\u578b\u865f" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_LEVEL",                  "\u5c64\u6b21" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_SERIAL_NUMBER",          "\u5e8f\u865f" },
    { "ColumnName.TWGAS400HardwareTable.CONFIGURATION_OBJECT_NAME",       "\u908f\u8f2f\u914d\u7f6e\u7269\u4ef6\u540d\u7a31" },
    { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_CONFIGURATION",    "\u4e0a\u4e00\u5c64\u6b21\u908f\u8f2f\u914d\u7f6e\u540d\u7a31" },
    { "ColumnName.TWGAS400HardwareTable.PHYSICAL_DEVICE_POSITION",        "\u5be6\u9ad4\u88dd\u7f6e\u4f4d\u7f6e" },
    { "ColumnName.TWGAS400HardwareTable.PHYSICAL_FRAME_ID",               "\u5be6\u9ad4\u8a0a\u6846 ID" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_PART_NUMBER",            "\u7522\u54c1\u7de8\u865f" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS",                 "\u72c0\u614b" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_CAPACITY_KB",            "\u5bb9\u91cf (KB)" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_FREE_SIZE_KB",           "\u5269\u9918\u53ef\u7528\u7a7a\u9593 (KB)" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_CARD",            "\u8cc7\u6e90\u7cfb\u7d71\u5361" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BOARD",           "\u8cc7\u6e90\u4e3b\u6a5f\u677f" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BUS",             "\u8cc7\u6e90\u7cfb\u7d71\u532f\u6d41\u6392" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_DEVICE",         "\u8cc7\u6e90\u5132\u5b58\u88dd\u7f6e" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_PORT",           "\u8cc7\u6e90\u5132\u5b58\u9ad4\u57e0" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_ADAPTER",        "\u8cc7\u6e90\u5132\u5b58\u9ad4\u914d\u63a5\u5361" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_CONTROLLER",     "\u8cc7\u6e90\u5132\u5b58\u9ad4\u63a7\u5236\u5668" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_IO_BUS",         "\u8cc7\u6e90\u5132\u5b58\u9ad4 I/O \u532f\u6d41\u6392" },
    { "ColumnName.TWGAS400HardwareTable.PROCESSOR_FEATURE_CODE",          "\u8655\u7406\u5668\u529f\u80fd\u7a0b\u5f0f\u78bc" } ,   
    { "ColumnName.TWGAS400HardwareTable.PHYSICAL_CARD_POSITION",            "\u5be6\u9ad4\u5361\u4f4d\u7f6e" }, 
    { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_NAME",            "\u8026\u5408\u7cfb\u7d71\u540d\u7a31" } , 
    { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_TYPE",            "\u8026\u5408\u7cfb\u7d71\u985e\u578b" } , 
    { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_MODEL",            "\u8026\u5408\u7cfb\u7d71\u578b\u865f" },
    { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_SERIAL_NUMBER", "\u8026\u5408\u7cfb\u7d71\u5e8f\u865f" },
    { "ColumnName.TWGAS400HardwareTable.RESOURCE_ASP",              "\u8f14\u52a9\u5132\u5b58\u6c60" } , 

    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.UNKNOWN",                      "\u4e0d\u660e" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FDDI_PORT",                    "FDDI \u57e0" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_PROCESSOR",             "\u7cfb\u7d71\u8655\u7406\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_CONTROLLER",           "\u865b\u64ec\u63a7\u5236\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_ADAPTER",                 "ISDN \u914d\u63a5\u5361" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_LIBRARY",                 "\u78c1\u5e36\u5eab" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_ADAPTER",                  "LAN \u914d\u63a5\u5361" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_PORT",                     "V.24 \u57e0" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_PORT",                    "ISDN \u57e0" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PROCESSOR",     "\u901a\u8a0a\u8655\u7406\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_ADAPTER",              "\u865b\u64ec\u914d\u63a5\u5361" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_PORT",                     "LAN \u57e0" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_ADAPTER",                  "\u50b3\u771f\u914d\u63a5\u5361" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_PORT",                     "\u50b3\u771f\u57e0" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.X21_PORT",                     "X.21 \u57e0" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_UNIT",                    "\u78c1\u5e36\u6a5f" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_ADAPTER",               "\u52a0\u5bc6\u914d\u63a5\u5361" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NEXT_LEVEL_MAIN_STORAGE_CARD", "\u4e0b\u4e00\u5c64\u6b21\u4e3b\u5132\u5b58\u5361" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_CONTROLLER",           "\u5149\u5b78\u63a7\u5236\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AIX_IO_PROCESSOR",             "AIX IO \u8655\u7406\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_STORAGE_CONTROLLER",      "\u78c1\u789f\u5132\u5b58\u9ad4\u63a7\u5236\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_UNIT",                    "\u78c1\u789f\u88dd\u7f6e" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_IO_UNIT",                 "\u78c1\u5e36\u8f38\u5165/\u8f38\u51fa\u8655\u7406\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_CARD_ENCLOSURE",          "\u4e3b\u5361\u6a5f\u9ad4" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STAION_PROCESSOR",        "\u5de5\u4f5c\u7ad9\u8655\u7406\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ASCII_WORK_STATION_CONTROLLER","ASCII \u5de5\u4f5c\u7ad9\u63a7\u5236\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_PRINTER",         "\u5de5\u4f5c\u7ad9\u5370\u8868\u6a5f" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_DEVICE",                "\u52a0\u5bc6\u88dd\u7f6e" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.STORAGE_CONTROLLER",          "\u5132\u5b58\u9ad4\u63a7\u5236\u5668" } ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_PORT",              "\u865b\u64ec\u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXPANSION_ADAPTER",              "\u532f\u6d41\u6392\u64f4\u5145\u914d\u63a5\u5361" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_IO_PROCESSOR",              "\u5408\u4f75\u529f\u80fd IO \u8655\u7406\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_PROCESSOR",              "\u52a0\u5bc6\u8655\u7406\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_FUNCTION_IO_PROCESSOR",              "\u5408\u4f75\u529f\u80fd IO \u8655\u7406\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SERVICE_PROCESSOR",              "\u670d\u52d9\u8655\u7406\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DEVICE_SERVICES",              "\u88dd\u7f6e\u670d\u52d9\u7a0b\u5f0f" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.HOST_BUS",              "\u4e3b\u6a5f\u532f\u6d41\u6392" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_ADAPTER",              "\u901a\u8a0a\u914d\u63a5\u5361" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_CONTROL_PANEL",              "\u7cfb\u7d71\u63a7\u5236\u756b\u9762" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PROCESSOR_CAPACITY_CARD",              "\u8655\u7406\u5668\u5bb9\u91cf\u5361" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SI_CONTROLLER",              "SI \u63a7\u5236\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PORT",              "\u901a\u8a0a\u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXTENDER",              "\u532f\u6d41\u6392\u64f4\u5145\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SHARED_BUS_EXPANSION_ADAPTER",              "\u5171\u7528\u532f\u6d41\u6392\u64f4\u5145\u914d\u63a5\u5361" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.INTERACTIVE_CARD",              "\u4e92\u52d5\u5361" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ETHERNET_PORT",              "\u4e59\u592a\u7db2\u8def\u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TOKEN_RING_PORT",              "\u8a18\u865f\u74b0\u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.READ_CACHE",              "\u8b80\u53d6\u5feb\u53d6" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_STORAGE_CARD",              "\u4e3b\u5132\u5b58\u5361" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V35_PORT",              "V.35 \u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V36_PORT",              "V.36 \u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_ENHANCED_PORT",              "V.24 \u5f37\u5316\u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AUTOCALL_PORT",              "\u81ea\u52d5\u547c\u53eb\u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_DEVICE",              "\u5de5\u4f5c\u7ad9\u88dd\u7f6e" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WIRELESS_CONNECTION",              "\u7121\u7dda\u9023\u7dda" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT",              "ATM \u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SDDI_PORT",              "SDDI \u57e0" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_IO_PROCESSOR",              "\u6a94\u6848\u4f3a\u670d\u5668 IO \u8655\u7406\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NONHOST_BUS",              "\u975e\u4e3b\u6a5f\u532f\u6d41\u6392" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_ADAPTER",              "\u6a94\u6848\u4f3a\u670d\u5668\u914d\u63a5\u5361" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_CONTROLLER",              "\u78c1\u5e36\u63a7\u5236\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_CONTROLLER",              "\u78c1\u7247\u63a7\u5236\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MFIO_PROCESSOR",              "MFIO \u8655\u7406\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_CONTROLLER",              "\u5de5\u4f5c\u7ad9\u63a7\u5236\u5668" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_UNIT",              "\u78c1\u789f\u6a5f" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_STORAGE_UNIT",              "\u5149\u5b78\u5132\u5b58\u88dd\u7f6e" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PRINTER_DEVICE",              "\u5370\u8868\u6a5f\u88dd\u7f6e" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_LIBRARY",              "\u5149\u789f\u5eab" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_100MBPS",              "ATM \u57e0 100Mbps" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_145MBPS",              "ATM \u57e0 45Mbps" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_25MBPS",              "ATM \u57e0 25Mbps" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_34MBPS",              "ATM \u57e0 34Mbps" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_155MBPS",              "ATM \u57e0 155Mbps" }                  ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_622MBPS",              "ATM \u57e0 622Mbps" }                  ,
    

    
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL",      "\u4f5c\u696d" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.INOPERATIVE",      "\u7121\u6548" } ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_DETECTED",      "\u672a\u5075\u6e2c\u5230" }  ,    
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_READY",        "\u672a\u5c31\u7dd2" } ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.STORAGE",        "\u5132\u5b58\u88dd\u7f6e" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMMUNICATIONS", "\u901a\u8a0a" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.PROCESSOR",        "\u8655\u7406\u5668" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMBINED",        "\u5408\u4f75" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.CRYPTOGRAPHIC",        "\u52a0\u5bc6" },
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.LOCAL_WORK_STATION",        "\u672c\u7aef\u5de5\u4f5c\u7ad9" } ,
    { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COUPLED_SYSTEM_ADAPTER",        "\u8026\u5408\u914d\u63a5\u5361" } ,
    { "TableName.TWGAS400ASPTable",                             "ASP" },
    { "ColumnName.TWGAS400ASPTable.RESOURCE_INDEX",             "\u7d22\u5f15" },
    { "ColumnName.TWGAS400ASPTable.NUMBER",                     "\u8f14\u52a9\u5132\u5b58\u6c60" },
    { "ColumnName.TWGAS400ASPTable.OVERFLOW_STORAGE",           "\u6ea2\u4f4d\u5132\u5b58\u9ad4 (MB)" },
    { "ColumnName.TWGAS400ASPTable.NUMBER_DISK_UNITS",          "\u786c\u789f\u6a5f\u6578\u76ee" },
    { "ColumnName.TWGAS400ASPTable.COMPRESSED_DISK_UNITS",      "\u5df2\u58d3\u7e2e\u7684\u786c\u789f\u6a5f" },
    { "ColumnName.TWGAS400ASPTable.NUMBER_MULTIPLE_CONN_DISKS", "\u591a\u500b\u9023\u63a5\u7684\u78c1\u789f\u6578\u76ee" },
    { "ColumnName.TWGAS400ASPTable.TYPE",                       "\u985e\u578b" },
    { "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL",             "\u5bb9\u91cf\u7e3d\u6578 (MB)" },
    { "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED",         "\u53d7\u4fdd\u8b77\u7684\u5bb9\u91cf (MB)" },
    { "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED",       "\u4e0d\u53d7\u4fdd\u8b77\u7684\u5bb9\u91cf (MB)" },
    { "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL_AVAILABLE",   "\u53ef\u7528\u5bb9\u91cf\u7e3d\u6578 (MB)" },
    { "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED_AVAIL",   "\u53d7\u4fdd\u8b77\u7684\u53ef\u7528\u5bb9\u91cf (MB)" },
    { "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED_AVAIL", "\u4e0d\u53d7\u4fdd\u8b77\u7684\u53ef\u7528\u5bb9\u91cf (MB)" },
    { "ColumnName.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY",   "\u58d3\u7e2e\u56de\u5fa9\u539f\u5247" },
    { "ColumnName.TWGAS400ASPTable.OVERFLOW_RECOVERY",          "\u6ea2\u4f4d\u56de\u5fa9\u7d50\u679c" },
    { "ColumnName.TWGAS400ASPTable.END_IMMEDIATE_CONTROL",      "\u7acb\u5373\u7d50\u675f\u63a7\u5236" },

    { "ColumnValue.TWGAS400ASPTable.TYPE.SYSTEM",                   "\u7cfb\u7d71 ASP" },
    { "ColumnValue.TWGAS400ASPTable.TYPE.USER_NO_LIB",              "\u4e0d\u542b\u7a0b\u5f0f\u5eab\u7684\u4f7f\u7528\u8005 ASP" },
    { "ColumnValue.TWGAS400ASPTable.TYPE.USER_WITH_LIB",            "\u78ba\u5be6\u5305\u542b\u7a0b\u5f0f\u5eab\u7684\u4f7f\u7528\u8005 ASP" },

    { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.NONE",    "\u7121" },
    { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.SOME",    "\u90e8\u4efd" },
    { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.ALL",     "\u5168\u90e8" },

    { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.IMMEDIATE",
      "\u7acb\u5373\u6ea2\u4f4d\u81f3\u7cfb\u7d71 ASP" },
    { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.USER_ACTION_REQ",
      "\u5728\u6b63\u5e38\u4f5c\u696d\u56de\u5fa9\u4e4b\u524d\uff0c\u7b49\u5f85\u4f7f\u7528\u8005\u52d5\u4f5c" },
    { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.POST_MESSAGE",
      "\u516c\u4f48\u7cfb\u7d71\u8a0a\u606f\uff0c\u7136\u5f8c\u5728\u7b49\u5f85\u6709\u9650\u7684\u6642\u9593\u5f8c\uff0c\u8cc7\u6599\u6703\u6ea2\u4f4d\u81f3\u7cfb\u7d71 ASP" },

    { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_SUCCESSFUL",
      "\u5df2\u9806\u5229\u79fb\u52d5\u6240\u6709\u6ea2\u4f4d\u7684\u5132\u5b58\u9ad4" },
    { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_CANCELLED",
      "\u5728\u5b8c\u6210\u524d\uff0c\u5df2\u53d6\u6d88\u6ea2\u4f4d\u56de\u5fa9" },
    { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_FAILED",
      "\u6ea2\u4f4d\u56de\u5fa9\u5931\u6557\uff0c\u56e0\u70ba\u4f7f\u7528\u8005 ASP \u4e2d\u7684\u7a7a\u9593\u4e0d\u8db3" },

    { "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_END",      "\u7acb\u5373\u7d50\u675f (\u53ea\u9650\u7cfb\u7d71 ASP)" },
    { "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_CONTINUE", "\u7e7c\u7e8c\u57f7\u884c (\u53ea\u9650\u7cfb\u7d71 ASP)" }


  };

}
