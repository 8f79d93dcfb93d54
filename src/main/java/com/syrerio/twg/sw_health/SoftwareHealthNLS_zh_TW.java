/*
 * Gives the Traditional Chinese text for the software health feature's menus, status and error
 * messages, report column titles, severity labels and extension name and vendor. Lookups for a
 * zh_TW locale land here, and any key missing from this table is searched for in the parent
 * bundle.
 */
package com.syrerio.twg.sw_health;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means the class only has to expose the pair table; caching and
 * parent chaining are handled by the base class.
 */
public class SoftwareHealthNLS_zh_TW extends ListResourceBundle
{
    /**
     * Called by ListResourceBundle when the bundle is first queried, not on every key lookup.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Row order does not matter, but each key should appear in every locale file, and {0} must
     * stay intact in translated patterns such as NoUpdateNecessary and DriverNotFoundMessage.
     */
    static private final	Object contents[][] =
    {
	{"menu.file",				"檔案"},
	{"menu.export",				"匯出"},
	{"menu.close",				"關閉"},
	{"menu.help",				"說明"},
	{"menu.help_index",			"索引"},
	{"CheckFailed",				"「軟體健康狀態檢查」失敗。"},
	{"LogNotFound",				"在伺服器上找不到日誌。"},
	{"NoUpdateNecessary",		"{0} 不須更新。"},
	{"DriverNotFoundMessage",	"配備盤點中找不到驅動程式 {0} 的實例。"},
	{"SystemsHeader",			"需要更新的系統："},
	{"TimeRun",					"「健康狀態檢查」前次在 {0} 執行。"},
	{"PerformingCheck",			"正在執行健康狀態檢查..."},
	{"GettingLog",				"正在擷取健康狀態日誌..."},
	{"NoSystemsOutOfDate",		"此套件的端點都沒有過期。"},
	{"Ready",					"就緒"},
	{"SWHReport",				"目前的健康狀態報告"},
	{"SWHLogTitle",				"軟體健康狀態檢查日誌"},
	{"SWHCheckTitle",			"軟體健康狀態檢查"},
	{"Severity",				"嚴重性"},
	{"SeverityCritical",		"嚴重"},
	{"SeverityRecommended",		"建議"},
	{"SeverityNonCritical",		"非嚴重"},
	{"HostName",				"IP 主機"},
	{"AgentName",				"系統"},
	{"DriverName",				"驅動程式"},
	{"IPAddress",				"IP 位址"},
	{"CurrentVersion",			"現行版本"},
	{"Version",					"版本"},
	{"BuildId",					"建置 ID"},
	{"error",					"錯誤"},
	{"info",					"資訊"},
	{"FileExportFailed",	 	"嘗試匯出此檔時發生錯誤。匯出失敗。"},

	{"LogReadError",			"無法讀取日誌。"},

	{"DynamicGroupPrefix",		"健康狀態："},
	{"SWHCheckGroupCategory",	"軟體健康狀態"},

	{"SWHReportAccessibleDesc",
	 "最新的「軟體健康狀態檢查」報告。"},

	{"ExportMenuItemAccessibleDesc",
	 "將日誌儲存在本端機器或伺服器的檔案中。"},

	{"extension.name",			"軟體健康狀態伺服器支援"},

	{"extension.vendor",		"IBM"}
    };
}
