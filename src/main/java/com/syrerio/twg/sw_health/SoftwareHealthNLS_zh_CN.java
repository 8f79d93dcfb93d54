/*
 * Holds the Simplified Chinese text for the software health feature, covering menu labels,
 * progress and error messages, report headings, severity names and the extension's display name
 * and vendor. ResourceBundle.getBundle picks this class for the zh_CN locale ahead of a plain zh
 * or base bundle.
 */
package com.syrerio.twg.sw_health;

import java.util.ListResourceBundle;

/**
 * Only the table is supplied here; key lookup, key enumeration and parent fallback all come from
 * ListResourceBundle.
 */
public class SoftwareHealthNLS_zh_CN extends ListResourceBundle
{
    /**
     * Returns the static array itself, so every instance of this bundle reads the same table.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Rows pair a key with its Chinese text; keys stay in English so code asks for them the same
     * way in every locale, while {0} marks where a value is inserted.
     */
    static private final	Object contents[][] =
    {
	{"menu.file",				"文件"},
	{"menu.export",				"导出"},
	{"menu.close",				"关闭"},
	{"menu.help",				"帮助"},
	{"menu.help_index",			"索引"},
	{"CheckFailed",				"软件运行状况检查失败"},
	{"LogNotFound",				"在服务器上找不到日志。"},
	{"NoUpdateNecessary",		"{0} 不需要更新。"},
	{"DriverNotFoundMessage",	"在库存中未找到驱动程序 {0} 的实例。"},
	{"SystemsHeader",			"需要更新的系统："},
	{"TimeRun",					"上次进行运行状况检查的时间是 {0}。"},
	{"PerformingCheck",			"正在进行运行状况检查..."},
	{"GettingLog",				"正在检索运行状况日志..."},
	{"NoSystemsOutOfDate",		"该软件包的端点未过时。"},
	{"Ready",					"就绪"},
	{"SWHReport",				"当前运行状况报告"},
	{"SWHLogTitle",				"软件运行状况检查日志"},
	{"SWHCheckTitle",			"软件运行状况检查"},
	{"Severity",				"严重性"},
	{"SeverityCritical",		"紧急    "},
	{"SeverityRecommended",		"建议"},
	{"SeverityNonCritical",		"非紧急"},
	{"HostName",				"IP 主机"},
	{"AgentName",				"系统"},
	{"DriverName",				"驱动程序"},
	{"IPAddress",				"IP 地址"},
	{"CurrentVersion",			"当前版本"},
	{"Version",					"版本"},
	{"BuildId",					"构建标识"},
	{"error",					"错误"},
	{"info",					"信息"},
	{"FileExportFailed",		"尝试导出该文件时发生错误。导出失败。"},

	{"LogReadError",			"无法读取日志。"},

	{"DynamicGroupPrefix",		"运行状况："},
	{"SWHCheckGroupCategory",	"软件运行状况"},

	{"SWHReportAccessibleDesc",
	 "最新软件运行状况检查报告。"},

	{"ExportMenuItemAccessibleDesc",
	 "将日志保存到本地机器或服务器上的文件中。"},

	{"extension.name",			"软件运行状况服务器支持"},

	{"extension.vendor",		"IBM"}
    };
}
