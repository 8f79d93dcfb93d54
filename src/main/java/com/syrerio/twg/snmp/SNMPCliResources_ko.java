/*
 * Supplies the Korean-locale strings for an SNMP command-line tool: help and usage lines, error
 * messages, SNMP value-type labels, managed-object state names, listing labels and boolean words,
 * each paired with a string key. ResourceBundle.getBundle picks this class for the ko locale
 * through the _ko suffix on the base name. The ListResourceBundle superclass reads the key/value
 * rows from getContents to answer lookups. Long help texts are split across numbered keys,
 * CLI_COMMANDS.1 to CLI_COMMANDS.41 and USAGE.1 to USAGE.8, so they come out in order only when
 * read by ascending number. The TYPE entries stay in English while most other values are Korean.
 */
package com.syrerio.twg.snmp;

import java.util.ListResourceBundle;

// SNMP CLI Resource bundle for the ko locale.
public class SNMPCliResources_ko extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this to build its key-to-value map and expects each row to hold a
	 * String key at index 0 and its value at index 1. Every value here is a String, so getString
	 * succeeds for every key listed without a ClassCastException. A key found in no row makes
	 * getString fall back to any parent bundle and, failing that, throw MissingResourceException.
	 */
	public Object[][] getContents() {
		// The static array itself is returned, not a copy, so every call sees the same rows. Their
		// order carries no meaning because lookups go by key, which is why keys such as
		// CLI_COMMANDS.9 and CLI_COMMANDS.20 can sit out of numeric sequence. Leading tabs inside
		// values such as the CLI_COMMANDS lines are part of the text and indent the printed help.
		return contents;
	}
	
		  //--------------------- BEGIN RESOURCES -----------------------------//

	static private final Object[][] contents = 	{
		
	{"CLI_COMMANDS.25",     "	profile-name    = SNMPv3 프로파일 이름"},
	{"CLI_COMMANDS.24",     "	community-name  = SNMPv1 또는 SNMPv2 커뮤니티 이름"},
	{"CLI_COMMANDS.23",     "	version         = 사용할 SNMP의 버전. 올바른 선택사항은 1, 2 또는 3임"},
	{"CLI_COMMANDS.22",		"	address         = 호스트 이름 또는 IP 주소"},
	{"CLI_COMMANDS.21",	"\n여기서,"},
	{"ERROR.SETFAILED", "오류: 설정 장애"},
	{"CLI_COMMANDS.20", "	Walk <system-oid> <oid>"},
		{"TYPE.NOSUCHOBJECT", "no such object"},
		{"CLI_COMMANDS.9", "	Set <system-oid> <oid(1)> <type(1)> <value(1)> .."},
		{"CLI_COMMANDS.8", "	GetNext <system-oid> <oid(1)> .. <oid(n)>"},
		{"CLI_COMMANDS.7", "	Get <system-oid> <oid(1)> .. <oid(n)>"},
		{"CLI_COMMANDS.6", "	AddSystem <address> <version> <community-name|profile-name> <seed>"},
		{"CLI_COMMANDS.5", "	ListSystems [-r|-report|-t|-terse]"},
		{"ERROR.NOWRITE", "오류: 쓰기 불가능"},
		{"CLI_COMMANDS.4", "	StartDiscovery"},
		{"CLI_COMMANDS.3", "	List"},
		{"CLI_COMMANDS.2", "	Help"},
		{"CLI_COMMANDS.1", "명령 목록:"},
		{"ERROR.TRAPTYPE", "오류: 올바르지 않은 트랩 유형"},
		{"TYPE.BITS", "bits"},
	{"TYPE.GAUGE", "gauge"},
	{"CLI_COMMANDS.19", "	   <oid(n)> <type(n)> <value(n)>]"},
	{"CLI_COMMANDS.18", "	Trap <version 2> <system-oid> [<oid(1)> <type(1)> <value(1)> .."},
	{"CLI_COMMANDS.17", "	   [<oid(1)> <type(1)> <value(1)> .. <oid(n)> <type(n)> <value(n)>]"},
	{"CLI_COMMANDS.16", "	   <specific-trap> <enterprise-oid>"},
	{"CLI_COMMANDS.15", "	Trap <version 1> <system-oid> <uptime> <agent-ip> <trap-type>"},
	{"TYPE.NOSUCHINSTANCE", "no such instance"},
	{"CLI_COMMANDS.14", "	   <oid(n)> <type(n)> <value(n)>]"},
	{"CLI_COMMANDS.13", "	Inform <system-oid> [<oid(1)> <type(1)> <value(1)> .."},
	{"TYPE.ENDOFMIBVIEW", "end of mib view"},
	{"CLI_COMMANDS.12", "	   <oid(n)>"},
	{"CLI_COMMANDS.11", "	GetBulk <max-repetitions> <non-repeaters> <system-oid> <oid(1)> .."},
	{"CLI_COMMANDS.10", "	   <oid(n)> <type(n)> <value(n)>"},
	{"ERROR.NOSUCHNAME", "오류: 이와 같은 이름 없음"},
	{"ERROR.BADVALUE", "오류: 잘못된 값"},
	{"ERROR.TIMEOUT", "오류: 시간종료"},
{"TYPE.OID", "oid"},
	{"TYPE.UNKNOWN", "unknown"},
	{"LISTING.MIB2SYSDESCRIPTION", "시스템 설명(MIB2) .........."},
	{"ERROR.ARGUMENTS", "오류: 잘못된 인수 수"},
	{"LISTING.MIB2SYSNAME", "시스템 이름(MIB2) .........."},
	{"TYPE.COUNTER64", "counter64"},
	{"ERROR.TYPE", "오류: 올바르지 않은 oid 유형"},
	{"MO_STATE.6", "라이센스 없음"},
	{"MO_STATE.5", "온라인"},
	{"ERROR.OID", "오류: 올바르지 않은 oid"},
	{"MO_STATE.4", "온라인(오류)"},
	{"TYPE.OCTETS", "octets"},
	{"MO_STATE.3", "오프라인"},
	{"MO_STATE.2", "오프라인(오류)"},
	{"MO_STATE.1", "확실하지 않음"},
	{"ERROR.FATAL", "오류: 치명적 장애"},
	{"MO_STATE.0", "알 수 없음"},
	{"ERROR.VALUE","오류: 올바르지 않은 oid 값"},
	{"USAGE.8", "대상 장치의 커뮤니티 또는 프로파일과 동일합니다."},
		{"TYPE.IPADDRESS", "ipaddress"},
	{"USAGE.7", "대상 장치의 버전과 동일합니다. 또한, 사용된 커뮤니티 또는 프로파일은"},
	{"USAGE.6", "시스템 오브젝트 ID이어야 합니다. 요청의 버전은"},
	{"TYPE.COUNTER", "counter"},
	{"USAGE.5", "SNMP 버전 1, SNMP 버전 2c 또는 SNMP 버전 3을 지원합니다. 요청의 대상은"},
	{"TYPE.TIMETICKS", "timeticks"},
	{"LISTING.MIB2SYSLOCATION", "시스템 위치(MIB2) .........."},
	{"USAGE.4", "get, set, getnext, getbulk, inform, walk 및 trap이 포함됩니다. 각 요청은"},
	{"USAGE.3", "또한 이 번들은 SNMP 요청을 수행하는 기능을 제공합니다. 여기에는"},
	{"ERROR.INTERNAL", "오류: 내부 문제"},
	{"USAGE.2", "사용자는 SNMP 장치의 발견을 추가, 나열 또는 시작할 수 있습니다."},
	{"USAGE.1", "이 번들은 SNMP 장치로 사용합니다. 다음 명령을 사용하여"},
	{"BOOLEAN_FALSE", "거짓"},
	{"LISTING.MACS", "MAC 주소 ...................."},
	{"LISTING.HOSTNAMES", "TCP/IP 호스트 ..............."},
	{"ERROR.UPTIME", "오류: 올바르지 않은 가동시간"},
	{"ERROR.SPECIFIC", "오류: 올바르지 않은 특정 트랩"},
	{"ERROR.NUMFORMAT", "오류: 올바르지 않은 시스템 oid"},
	{"ERROR.SYS_NOT_FOUND", "오류: 시스템이 없습니다."},
	{"ERROR.MAXREPS", "오류: 올바르지 않은 max-repetitions"},
{"TYPE.INTEGER", "integer"},
	{"TYPE.UNSIGNED32", "unsigned32"},
{"CLI_COMMANDS.41", "	enterprise-oid  = 트랩의 Enterprise oid"},
	{"CLI_COMMANDS.40", "	specific-trap   = 특정 트랩 번호, trap-type = 6인 경우에만 사용"},
	{"ERROR.NONREPEATS", "오류: 올바르지 않은 non-repeaters"},
	{"BOOLEAN_TRUE", "참"},
	{"TITLE", "SNMP CLI 번들 사용법"},
	{"LISTING.MIB2SYSUPTIME", "시스템 가동시간(MIB2) ......"},
	{"TYPE.EMPTY", "empty"},
	{"LISTING.MIB2SYSOBJECTID", "시스템 오브젝트 ID(MIB2) ..."},
	{"LISTING.STATE", "상태 ........................"},
	{"CLI_COMMANDS.39", "	                  5 = egpNeighborLoss, 6 = specific"},
	{"CLI_COMMANDS.38", "	                  3 = linkUp, 4 = authenticationFailure,"},
	{"CLI_COMMANDS.37", "	trap-type       = 0 = coldStart, 1 = warmStart, 2 = linkDown,"},
	{"ERROR.VERSION", "오류: 올바르지 않은 버전"},
	{"CLI_COMMANDS.36", "	agent-ip        = 트랩 목적지 IP 주소"},
	{"CLI_COMMANDS.35", "	uptime          = 트랩 송신기의 시스템 가동시간"},
	{"CLI_COMMANDS.34", "	non-repeaters   = 비반복기의 수"},
	{"CLI_COMMANDS.33", "	max-repetitions = 최대 반복 횟수"},
	{"LISTING.MIB2SYSCONTACT", "시스템 담당자(MIB2) .........."},
	{"CLI_COMMANDS.32", "	value           = 오브젝트 식별자의 값"},
	{"CLI_COMMANDS.31", "	                  octets, oid, opaque, timeticks, unsigned32"},
	{"ERROR.DEFAULT", "오류: 조치에 실패"},
	{"CLI_COMMANDS.30", "	                  counter64, gauge, integer, ipaddress,"},
	{"ERROR.SYNTAX", "오류: 올바르지 않은 명령 구문입니다."},
	{"ERROR.MISSING_RESOURCES", "오류: 누락되거나 올바르지 않은 자원 파일"},
	{"LISTING.IPS", "TCP/IP 주소 ................."},
	{"TYPE.OPAQUE", "opaque"},
	{"VALUESET", "설정 값 성공"},
	{"LISTING.OID", "오브젝트 ID(oid) ..........."},
	{"CLI_COMMANDS.29", "	type            = 오브젝트 식별자 유형: bit, counter,"},
	{"CLI_COMMANDS.28", "	oid             = 요청할 오브젝트 식별자"},
		{"LISTING.NAME", "시스템 이름 ................."},
	{"CLI_COMMANDS.27", "	system-oid      = 접속할 시스템의 오브젝트 ID"},
	{"CLI_COMMANDS.26", "	seed            = 복구 시드로 사용하려면 \"참\", 그렇지 않으면 \"거짓\""}

		};
		
	  //--------------------- END RESOURCES -------------------------------//
	}
