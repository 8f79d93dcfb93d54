/*
 * Supplies Simplified Chinese display text for iSeries inventory data: the system name, the
 * inventory factory name, the hardware and ASP table titles, their column headings, and labels for
 * coded column values such as status, function, description, ASP type and recovery policy. The
 * whole table sits in one static array, and the only method hands it to the Java
 * ListResourceBundle machinery. That machinery builds its key lookup from the array and answers
 * getString or getObject calls made through ResourceBundle.getBundle. Any key not found here is
 * resolved through the bundle's parent chain.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the locale suffix _zh_CN to the base name
 * TWGInvAS400Resources in this package, so the class name must keep that exact form. The class
 * must also stay public and keep its implicit public no-argument constructor, because getBundle
 * creates it by reflection. If the zh_CN class cannot be found, lookups fall back to a less
 * specific locale bundle or the base bundle. Keys missing from this table still go to the parent
 * bundles, and a key missing from every bundle makes getString throw MissingResourceException.
 */
public class TWGInvAS400Resources_zh_CN extends ListResourceBundle {

    /**
     * Each row is a two-element pair: a String key, then the text shown for it. ListResourceBundle
     * rejects a null key or value with a NullPointerException when it builds its lookup. If a key
     * is repeated, the later row replaces the earlier one. Keys follow three shapes:
     * TableName.<table> for a table title, ColumnName.<table>.<column> for a heading, and
     * ColumnValue.<table>.<column>.<value> for a coded cell value. For example, the status heading
     * is read with ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS, and an OPERATIONAL cell is
     * read with that key plus .OPERATIONAL. Two different description keys may map to the same
     * text.
     */
    private static final Object[][] contents = {

        { "TWGSystemNameAS400", "IBM ISERIES" },
        { "FactoryName.Inventory.as400", "库存（ISERIES）" },

        /* TWGAS400HardwareTable */
        { "TableName.TWGAS400HardwareTable", "ISERIES硬件" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_NAME","物理资源名称"},
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_INDEX","索引" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_TYPE","类型" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_MODEL","型号" },
        { "ColumnName.TWGAS400HardwareTable.CONFIGURATION_OBJECT_NAME","逻辑配置对象名" },
        { "ColumnName.TWGAS400HardwareTable.PHYSICAL_DEVICE_POSITION","物理设备位置" },
        { "ColumnName.TWGAS400HardwareTable.PHYSICAL_FRAME_ID","物理机架标识" },
        { "ColumnName.TWGAS400HardwareTable.PHYSICAL_CARD_POSITION","物理卡位置" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_SERIAL_NUMBER","序列号" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_PART_NUMBER","部件号" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS","状态" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_FUNCTION","资源功能" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_CAPACITY_KB", "容量（KB）" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_FREE_SIZE_KB","剩余可用空间（KB）" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_LEVEL","级别" },
        { "ColumnName.TWGAS400HardwareTable.PROCESSOR_FEATURE_CODE","处理器特征代码" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_ASP","辅助存储池" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_PORT","资源存储端口" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_DEVICE","资源存储设备" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_IO_BUS","资源存储 I/O 总线" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_ADAPTER","资源存储适配器" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_CONTROLLER","资源存储控制器" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BUS","资源系统总线" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BOARD","资源系统板" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_CARD","资源系统卡" },
        { "ColumnName.TWGAS400HardwareTable.RESOURCE_DESCRIPTION","描述" },
        { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_NAME","耦合系统名称" },
        { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_MODEL","耦合系统型号" },
        { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_SERIAL_NUMBER","耦合系统序列号" },
        { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_TYPE","耦合系统类型" },
        { "ColumnName.TWGAS400HardwareTable.MANAGED_OBJ_ID", "受管对象标识" },
        { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_RESOURCE_NAME","先前级别物理资源名称" },
        { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_CONFIGURATION","先前级别逻辑配置名称" },

        /* TWGAS400ASPTable */
        { "TableName.TWGAS400ASPTable", "ASP" },
        { "ColumnName.TWGAS400ASPTable.NUMBER","辅助存储池" },
        { "ColumnName.TWGAS400ASPTable.RESOURCE_INDEX","索引" },
        { "ColumnName.TWGAS400ASPTable.TYPE","类型" },
        { "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED","受保护的容量（MB）" },
        { "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED_AVAIL","受保护的可用容量（MB）" },
        { "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED","未受保护的容量（MB）" },
        { "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED_AVAIL", "未受保护的可用容量（MB）" },
        { "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL", "容量总计（MB）" },
        { "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL_AVAILABLE", "可用容量总计（MB）" },
        { "ColumnName.TWGAS400ASPTable.SYSTEM_STORAGE","系统存储器（MB）" },
        { "ColumnName.TWGAS400ASPTable.OVERFLOW_STORAGE","溢出存储器（MB）" },
        { "ColumnName.TWGAS400ASPTable.NUMBER_DISK_UNITS","磁盘机数" },
        { "ColumnName.TWGAS400ASPTable.NUMBER_MULTIPLE_CONN_DISKS", "多个连接的磁盘数" },
        { "ColumnName.TWGAS400ASPTable.END_IMMEDIATE_CONTROL","立即结束控制" },
        { "ColumnName.TWGAS400ASPTable.OVERFLOW_RECOVERY","溢出恢复结果" },
        { "ColumnName.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY","压缩恢复策略" },
        { "ColumnName.TWGAS400ASPTable.COMPRESSED_DISK_UNITS","压缩的磁盘机" },

        /* Resource Status. */
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL", "可操作的" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_READY", "未就绪" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_DETECTED", "未检测到" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.INOPERATIVE", "不起作用的" },

        /* Resource Function. */
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.PROCESSOR"          , "处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.STORAGE"            , "存储器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.CRYPTOGRAPHIC"      , "加密的" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COUPLED_SYSTEM_ADAPTER"      , "耦合适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.LOCAL_WORK_STATION" , "本地工作站" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMMUNICATIONS"     , "通信" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMBINED"           , "组合" },

        /* Resource Description. */
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.UNKNOWN", "未知  " },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_FUNCTION_IO_PROCESSOR", "组合功能IO处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MFIO_PROCESSOR", "MFIO 处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_PORT", "传真端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_PORT", "LAN端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TOKEN_RING_PORT", "令牌环端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ETHERNET_PORT", "以太网端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT", "ATM端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_25MBPS", "ATM端口25MBPS" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_100MBPS", "ATM端口100MBPS" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_145MBPS", "ATM端口45MBPS" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_622MBPS", "ATM端口622MBPS" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_34MBPS", "ATM端口34MBPS" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_155MBPS", "ATM端口155MBPS" },

        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_PORT", "虚拟端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.X21_PORT", "X.21端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V35_PORT", "V.35端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_PORT", "V.24端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_ENHANCED_PORT", "V.24增强型端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V36_PORT", "V.36端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_PORT", "ISDN端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AUTOCALL_PORT", "自动呼叫端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_PRINTER", "工作站打印机" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AIX_IO_PROCESSOR", "AIX IO处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SDDI_PORT", "SDDI端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FDDI_PORT", "FDDI端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_ADAPTER", "虚拟适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SI_CONTROLLER", "SI 控制器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PORT", "通信端口" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_ADAPTER", "通信适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PROCESSOR", "通信处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.STORAGE_CONTROLLER", "存储控制器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_STORAGE_CONTROLLER", "磁盘存储控制器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_UNIT", "磁盘机" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_LIBRARY", "磁带库" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_LIBRARY", "光盘库" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_CONTROLLER", "磁带控制器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_UNIT", "磁带机" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_IO_UNIT", "磁带输入／输出处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_IO_PROCESSOR", "组合功能IO处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_PROCESSOR", "加密处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_UNIT", "软盘机" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_ADAPTER", "ISDN适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PRINTER_DEVICE", "打印机设备" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_ADAPTER", "文件服务器适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_ADAPTER", "加密适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WIRELESS_CONNECTION", "无线连接" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.READ_CACHE", "读高速缓存" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_PROCESSOR", "系统处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_ADAPTER", "LAN适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_CONTROLLER", "工作站控制器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_CONTROLLER", "软盘控制器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_ADAPTER", "传真适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SHARED_BUS_EXPANSION_ADAPTER", "共享总线扩充适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SERVICE_PROCESSOR", "服务处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DEVICE_SERVICES", "设备服务" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_CONTROL_PANEL", "系统控制面板" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_DEVICE", "加密设备" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_CARD_ENCLOSURE", "主卡片架" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXPANSION_ADAPTER", "总线扩充适配器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXTENDER", "总线扩展器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_CONTROLLER", "虚拟控制器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.HOST_BUS", "主机总线" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NONHOST_BUS", "非主机总线" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.INTERACTIVE_CARD", "交互式卡" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STAION_PROCESSOR", "工作站处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_DEVICE", "工作站设备" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_CONTROLLER", "光盘控制器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_STORAGE_UNIT", "光盘存储部件" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_STORAGE_CARD", "主存储器卡" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_IO_PROCESSOR", "文件服务器IO处理器" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NEXT_LEVEL_MAIN_STORAGE_CARD", "下一级别主存储器卡" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PROCESSOR_CAPACITY_CARD", "处理器容量卡" },
        { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ASCII_WORK_STATION_CONTROLLER", "ASCII工作站控制器" },

        /* ASP Type */
        { "ColumnValue.TWGAS400ASPTable.TYPE.SYSTEM", "系统 ASP" },
        { "ColumnValue.TWGAS400ASPTable.TYPE.USER_NO_LIB", "不包含库的用户 ASP" },
        { "ColumnValue.TWGAS400ASPTable.TYPE.USER_WITH_LIB", "包含库的用户 ASP" },

        /* ASP End Immediate Control */
        { "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_CONTINUE", "继续运行（仅适用于系统 ASP）" },
        { "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_END", "立即结束（仅适用于系统 ASP）" },

        /* ASP Overflow Recovery */
        { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_CANCELLED", "完成之前取消了溢出恢复" },
        { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_FAILED", "由于用户 ASP 中的空间不足，溢出恢复失败" },
        { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_SUCCESSFUL", "成功移动了所有溢出存储器" },

        /* ASP Recovery Policy */
        { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.IMMEDIATE", "立即溢出至系统 ASP" },
        { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.POST_MESSAGE", "在数据溢出至系统 ASP 之前，发出系统消息并等待一会儿（等待时间有限）" },
        { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.USER_ACTION_REQ", "在继续正常操作之前等待用户操作" },

        /* ASP Compressed Disk Units  */
        { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.ALL", "全部" },
        { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.SOME", "部分" },
        { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.NONE", "无" },

    };

    /**
     * ListResourceBundle calls this when it first needs a key and builds its key lookup from the
     * returned pairs. The order of rows has no effect on lookups unless a key is repeated. Every
     * bundle instance shares the one static array.
     */
    public Object[][] getContents() {
        // The static array itself is returned, not a copy, so a caller that writes into it changes
        // the data seen by any instance that loads its lookup after the write.
        return contents;
    }

}
