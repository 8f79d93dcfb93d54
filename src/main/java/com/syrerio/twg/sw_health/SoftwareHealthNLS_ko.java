/*
 * Supplies the Korean text for the software health feature's menus, status and error messages,
 * report column headings, severity labels and extension name and vendor. ResourceBundle.getBundle
 * finds this class through its _ko suffix, and ListResourceBundle turns the pair table below into
 * a key lookup on first use.
 */
package com.syrerio.twg.sw_health;

import java.util.ListResourceBundle;

/**
 * Keys here must match those used in the sibling locale bundles; a key absent from this table is
 * looked up in the parent bundle instead.
 */
public class SoftwareHealthNLS_ko extends ListResourceBundle
{
    /**
     * Hands the static table to ListResourceBundle, which reads it to build its lookup map rather
     * than scanning the array on each request.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Each row is a key followed by its text, and a null key or value makes the lookup fail with
     * NullPointerException; values holding {0}, such as NoUpdateNecessary and TimeRun, are
     * MessageFormat-style patterns, so the braces must survive translation.
     */
    static private final	Object contents[][] =
    {
	{"menu.file",				"파일"},
	{"menu.export",				"내보내기"},
	{"menu.close",				"닫기"},
	{"menu.help",				"도움말"},
	{"menu.help_index",			"색인"},
	{"CheckFailed",				"소프트웨어 상태 확인에 실패했습니다."},
	{"LogNotFound",				"서버에서 로그를 찾을 수 없습니다."},
	{"NoUpdateNecessary",		"{0}에 대한 갱신이 필요하지 않습니다."},
	{"DriverNotFoundMessage",	"자원 명세에서 드라이버 {0}의 인스턴스를 찾을 수 없습니다."},
	{"SystemsHeader",			"시스템에 갱신이 필요함:"},
	{"TimeRun",					"{0}에 상태 확인을 최종 실행함."},
	{"PerformingCheck",			"상태 확인 실행 중..."},
	{"GettingLog",				"상태 로그 검색 중..."},
	{"NoSystemsOutOfDate",		"이 패키지에 대한 오래된 엔드포인트가 없습니다."},
	{"Ready",					"준비"},
	{"SWHReport",				"현재 상태 보고서"},
	{"SWHLogTitle",				"소프트웨어 상태 확인 로그"},
	{"SWHCheckTitle",			"소프트웨어 상태 확인"},
	{"Severity",				"심각도"},
	{"SeverityCritical",		"Critical"},
	{"SeverityRecommended",		"권장"},
	{"SeverityNonCritical",		"심각하지 않음"},
	{"HostName",				"IP 호스트"},
	{"AgentName",				"시스템"},
	{"DriverName",				"드라이버"},
	{"IPAddress",				"IP 주소"},
	{"CurrentVersion",			"현재 버전"},
	{"Version",					"버전"},
	{"BuildId",					"빌드 ID"},
	{"error",					"오류"},
	{"info",					"정보"},
	{"FileExportFailed",
	 "이 파일을 내보내려 하는 중 오류가 발생했습니다. 내보내기에 실패했습니다."},

	{"LogReadError",			"로그를 읽을 수 없습니다."},

	{"DynamicGroupPrefix",		"상태:"},
	{"SWHCheckGroupCategory",	"소프트웨어 상태"},

	{"SWHReportAccessibleDesc",
	 "최신 소프트웨어 상태 확인 보고서"},

	{"ExportMenuItemAccessibleDesc",
	 "로컬 시스템이나 서버의 파일에 로그를 저장하십시오."},

	{"extension.name",			"소프트웨어 상태 서버 지원"},

	{"extension.vendor",		"IBM"}
    };
}
