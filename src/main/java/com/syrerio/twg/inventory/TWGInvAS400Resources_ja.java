/*
 * Supplies the Japanese display text for the iSeries inventory as a Java ListResourceBundle, so
 * that ResourceBundle.getBundle picks it up by the _ja suffix when the Japanese locale is
 * requested. getContents hands the static key/value table to ListResourceBundle, which turns it
 * into a lookup map once, on the first lookup. The keys follow fixed patterns: "FactoryName." and
 * "TableName." entries, "ColumnName.<table>.<column>" headings, and
 * "ColumnValue.<table>.<column>.<value>" labels for coded column values. A key missing here falls
 * through to any parent bundle in the chain, and getString throws MissingResourceException if no
 * bundle has it.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 *  Table and column names for Japanese locale.
 */
public class TWGInvAS400Resources_ja extends ListResourceBundle
{
  /**
   * Returns the shared static array itself rather than a copy. ListResourceBundle calls this
   * method when it builds its lookup map and keeps the map, so the table is read once per bundle
   * instance. Each row must be a two-element {String key, Object value} pair; a null key or null
   * value causes a NullPointerException while that map is being built.
   */
  public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys must stay the same across every locale variant of this bundle, because callers look up
     * by key and only the second element is translated. Because the table name is part of each
     * key, the same column name can appear under two tables, as RESOURCE_INDEX does for the
     * hardware and ASP tables, without a clash. For example, a status code rendered as
     * "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL" resolves to the 操作可能 entry
     * below. If a key appears twice, the later row replaces the earlier one in the map.
     */
    private static final Object[][] contents = {

    {"FactoryName.Inventory.as400",           "インベントリー (iSeries)"}, // Factory name for inventory
    {"TWGSystemNameAS400", "IBM iSeries"}, // System name

    {"TableName.TWGAS400HardwareTable", "iSeries ハードウェア"},
    {"ColumnName.TWGAS400HardwareTable.CONFIGURATION_OBJECT_NAME", "論理構成オブジェクト名"},
    {"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_MODEL", "結合システム・モデル"},//Coupled System Model
    {"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_NAME", "結合システム名"},//Coupled System Name
    {"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_SERIAL_NUMBER", "結合システム・シリアル番号"},//Coupled System Serial Number
    {"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_TYPE", "結合システム・タイプ"},//Coupled System Type
    {"ColumnName.TWGAS400HardwareTable.MANAGED_OBJ_ID", "管理対象オブジェクト ID"},//Managed Object Id
    {"ColumnName.TWGAS400HardwareTable.PHYSICAL_CARD_POSITION", "物理カードの位置"},//Physical Card Position
    {"ColumnName.TWGAS400HardwareTable.PHYSICAL_DEVICE_POSITION", "物理デバイスの位置"},//Physical Device Position
    {"ColumnName.TWGAS400HardwareTable.PHYSICAL_FRAME_ID", "物理フレーム ID"}, // Physical Frame Id
    {"ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_CONFIGURATION", "前のレベルの論理構成名"},//Previous Level Configuration
    {"ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_RESOURCE_NAME", "前のレベルの物理リソース名"},//Previous Level Resource Name
    {"ColumnName.TWGAS400HardwareTable.PROCESSOR_FEATURE_CODE", "プロセッサー・フィーチャー・コード"}, // processor feature code
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_ASP", "補助ストレージ・プール"}, // resource ASP value
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_CAPACITY_KB", "容量 (KB)"},//Resource Capacity
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_DESCRIPTION", "説明"},//Resource Description
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_FREE_SIZE_KB", "残りの空きスペース (KB)"},//Resource Free Size
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_FUNCTION", "リソース機能"},//Resource Function
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_INDEX", "インデックス"},//Resource Index
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_LEVEL", "レベル"},//Resource Level
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_MODEL", "モデル"},//Resource Model
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_NAME", "物理リソース名"},//Resource Name
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_PART_NUMBER", "部品番号"},//Resource Part Number
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS", "状況"},//Resource Status
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_ADAPTER", "リソース・ストレージ・アダプター"},//Resource Storage Adapter
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_CONTROLLER", "リソース・ストレージ・コントローラー"},//Resource Storage Controller
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_DEVICE", "リソース・ストレージ・デバイス"},//Resource Storage Device
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_IO_BUS", "リソース・ストレージ I/O バス"}, // Resource Storage I/O Bus
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_PORT", "リソース・ストレージ・ポート"},//Resource Storage Port
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_SERIAL_NUMBER", "シリアル番号"},//Resource Serial Number
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BOARD", "リソース・システム・ボード"}, // resource system board
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_CARD", "リソース・システム・カード"},//Resource System Card
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BUS", "リソース・システム・バス"}, // resource system bus
    {"ColumnName.TWGAS400HardwareTable.RESOURCE_TYPE", "タイプ"},//Resource Type

    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ASCII_WORK_STATION_CONTROLLER", "ASCII ワークステーション・コントローラー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AIX_IO_PROCESSOR", "AIX 入出力プロセッサー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_PROCESSOR", "システム・プロセッサー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_CONTROL_PANEL", "システム制御パネル"},
   {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PROCESSOR", "通信プロセッサー"},
   {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_ADAPTER", "通信アダプター"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PORT", "通信ポート"},

    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_STORAGE_CARD", "メイン・ストレージ・カード"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NEXT_LEVEL_MAIN_STORAGE_CARD", "次のレベルのメイン・ストレージ・カード"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_CARD_ENCLOSURE", "メイン・カード筐体"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_FUNCTION_IO_PROCESSOR", "結合機能入出力プロセッサー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_IO_PROCESSOR", "結合機能 入出力プロセッサー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DEVICE_SERVICES", "デバイス・サービス"},

    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MFIO_PROCESSOR", "MFIO プロセッサー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_CONTROLLER", "ワークステーション・コントローラー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_DEVICE", "ワークステーション・デバイス"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_IO_PROCESSOR", "ファイル・サーバー入出力プロセッサー"},
   {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_ADAPTER", "ファイル・サーバー・アダプター"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_PRINTER", "ワークステーション・プリンター"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.INTERACTIVE_CARD", "対話式カード"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_PROCESSOR", "暗号プロセッサー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_ADAPTER", "暗号アダプター"},

    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_UNIT", "ディスク装置"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_UNIT", "テープ装置"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_IO_UNIT", "テープ入出力プロセッサー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_STORAGE_UNIT", "光ディスク・ストレージ装置"},
   {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_UNIT", "ディスケット装置"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_DEVICE", "暗号デバイス"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_STORAGE_CONTROLLER", "ディスク・ストレージ・コントローラー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_CONTROLLER", "ディスケット・コントローラー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_CONTROLLER", "光ディスクコントローラー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.STORAGE_CONTROLLER", "ストレージ・コントローラー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SI_CONTROLLER", "SI コントローラー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_LIBRARY", "光ディスク・ライブラリー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_LIBRARY", "テープ・ライブラリー"},
   {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PROCESSOR_CAPACITY_CARD", "プロセッサー・キャパシティー・カード"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_CONTROLLER", "テープ・コントローラー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXTENDER", "バス・エクステンダー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXPANSION_ADAPTER", "バス拡張アダプター"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SHARED_BUS_EXPANSION_ADAPTER", "共用バス拡張アダプター"},
      
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_ADAPTER", "LAN アダプター"},// network LAN
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_PORT", "LAN ポート"}, // LAN port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TOKEN_RING_PORT", "トークンリング・ポート"},// token ring port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ETHERNET_PORT", "イーサネット・ポート"},// ethernet port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT", "ATM ポート"},// ATM port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_25MBPS", "ATM ポート 25Mbps"},// ATM port 25Mbs
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_34MBPS", "ATM ポート 34Mbps"},// ATM port 34Mbs
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_145MBPS", "ATM ポート 45Mbps"},// ATM port 45Mbs
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_100MBPS", "ATM ポート 100Mbps"},// ATM port 100Mbs
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_155MBPS", "ATM ポート 155Mbps"},// ATM port 155Mbs
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_622MBPS", "ATM ポート 622Mbps"},// ATM port 622Mbs
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FDDI_PORT", "FDDI ポート"},// FDDI port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SDDI_PORT", "SDDI ポート"},// SDDI port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.X21_PORT", "X.21 ポート"},// X.21 port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_PORT", "V.24 ポート"},// V.24 port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_ENHANCED_PORT", "V.24 拡張ポート"},// V.24 enhanced port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V35_PORT", "V.35 ポート"},// V.35 port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V36_PORT", "V.36 ポート"},// V.36 port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_ADAPTER", "FAX アダプター"},//FAX Adapter
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_PORT", "FAX ポート"},//FAX Port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_ADAPTER", "ISDN アダプター"},// ISDN Adapter
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_PORT", "ISDN ポート"},// ISDN Port
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PRINTER_DEVICE", "プリンター・デバイス"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AUTOCALL_PORT", "自動呼び出しポート"},

    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.READ_CACHE", "リード・キャッシュ"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_CONTROLLER", "仮想コントローラー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_PORT", "仮想ポート"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WIRELESS_CONNECTION", "無線接続"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.HOST_BUS", "ホスト・バス"}, // host bus
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NONHOST_BUS", "非ホスト・バス"},// non host bus
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_ADAPTER", "仮想アダプター"}, // virtual adapter
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STAION_PROCESSOR", "ワークステーション・プロセッサー"},// workstation processor
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SERVICE_PROCESSOR", "サービス・プロセッサー"},//Service processor
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.UNKNOWN", "不明"},

    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.PROCESSOR", "プロセッサー"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMMUNICATIONS", "通信"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.CRYPTOGRAPHIC", "暗号"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COUPLED_SYSTEM_ADAPTER", "結合アダプター"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMBINED", "結合"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.LOCAL_WORK_STATION", "ローカル・ワークステーション"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.STORAGE", "ストレージ"},

    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL", "操作可能"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_READY", "作動不能"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.INOPERATIVE", "操作不能"},
    {"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_DETECTED", "検出されません"},


   {"TableName.TWGAS400ASPTable", "ASP"},
    {"ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED", "保護されている容量 (MB)"},//Capacity Protected
    {"ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED_AVAIL", "保護されている使用可能な容量 (MB)"},//Capacity Protected Available
    {"ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL", "容量の合計 (MB)"},//Capacity Totals
    {"ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL_AVAILABLE", "使用可能な容量の合計 (MB)"},//Capacity Total Available
    {"ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED", "保護されていない容量 (MB)"},//Capacity Unprotected
    {"ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED_AVAIL", "保護されていない使用可能な容量 (MB)"},//Capacity Unprotected Available
    {"ColumnName.TWGAS400ASPTable.COMPRESSED_DISK_UNITS", "圧縮済みディスク装置"},//Compressed Disk Units
    {"ColumnName.TWGAS400ASPTable.NUMBER", "補助ストレージ・プール"},//Number
    {"ColumnName.TWGAS400ASPTable.NUMBER_DISK_UNITS", "ディスク装置の数"},//Number of disk units
    {"ColumnName.TWGAS400ASPTable.NUMBER_MULTIPLE_CONN_DISKS", "多重接続されたディスクの数"},//Number of Multiple Connected Disk Status
    {"ColumnName.TWGAS400ASPTable.OVERFLOW_RECOVERY", "オーバーフロー・リカバリー結果"},//Overflow Recover Outcome
    {"ColumnName.TWGAS400ASPTable.OVERFLOW_STORAGE", "オーバーフロー・ストレージ (MB)"},//Overflow Storage
    {"ColumnName.TWGAS400ASPTable.RESOURCE_INDEX", "インデックス"},//Resource Index
    {"ColumnName.TWGAS400ASPTable.SYSTEM_STORAGE", "システム・ストレージ (MB)"},//System Storage
    {"ColumnName.TWGAS400ASPTable.TYPE", "タイプ"},//Type
    {"ColumnName.TWGAS400ASPTable.END_IMMEDIATE_CONTROL", "即時制御の終了"},//End Immediate Control
    {"ColumnName.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY", "圧縮リカバリー・ポリシー"},//Compression recovery policy

    {"ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.NONE", "なし"},
    {"ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.SOME", "一部"},
    {"ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.ALL", "すべて"},

    {"ColumnValue.TWGAS400ASPTable.TYPE.SYSTEM", "システム ASP"},
    {"ColumnValue.TWGAS400ASPTable.TYPE.USER_NO_LIB", "ライブラリーを含まないユーザー ASP"},
    {"ColumnValue.TWGAS400ASPTable.TYPE.USER_WITH_LIB", "ライブラリーを含むユーザー ASP"},

    {"ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_END", "即時終了 (システム ASP のみ)"},//End - Immediate (system ASP only)
    {"ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_CONTINUE", "実行継続 (システム ASP のみ)"},//Continue (system ASP only)

    {"ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_SUCCESSFUL", "オーバーフローしたすべてのストレージが正常に移動されました"},
    {"ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_FAILED", "ユーザー ASP 内のスペースが不足しているため、オーバーフロー・リカバリーが失敗しました"},
    {"ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_CANCELLED", "オーバーフロー・リカバリーは、実行前に取り消されました"},
    {"ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.IMMEDIATE", "即時にシステム ASP にオーバーフローする"},
    {"ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.POST_MESSAGE", "システム・メッセージを通知して、データがシステム ASP にオーバーフローするまで一定時間待機します"},

    {"ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.USER_ACTION_REQ", "通常の操作を再開するまでユーザーのアクションを待機します"},

 };

 } // Class TWGInvAS400Resources_ja
