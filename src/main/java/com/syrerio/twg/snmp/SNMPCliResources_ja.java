/*
 * Supplies the Japanese text for an SNMP command-line bundle as a fixed table of key and message
 * pairs, which the standard ResourceBundle lookup picks for the ja locale by the class-name
 * suffix. Keys are grouped by prefix: a title and a set-success message, usage prose split across
 * USAGE.1 to USAGE.8, command syntax and an argument glossary across CLI_COMMANDS.1 to
 * CLI_COMMANDS.41, error messages, field labels for system listings, SNMP value type names,
 * boolean words and seven state labels keyed MO_STATE.0 to MO_STATE.6. The table is built once at
 * class loading and is not reassigned, so every lookup sees the same text.
 */
package com.syrerio.twg.snmp;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the library builds the key map from getContents on first
 * lookup and serves handleGetObject and getKeys from it. A key absent here is then searched for in
 * the parent bundle that getBundle chains in, such as the bundle with no locale suffix.
 */
public class SNMPCliResources_ja 
	extends ListResourceBundle {
    /**
     * Returns the static table itself, not a copy. ListResourceBundle reads it when it first loads
     * its lookup map, so the rows must be complete by then.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a String key followed by its value. The library throws NullPointerException for
     * a null key or value, and a repeated key would leave only the later row in the map. Row order
     * has no effect on lookup. Some layout lives inside the values: leading tabs indent the
     * command lines, CLI_COMMANDS.21 begins with a newline, and the LISTING labels end in dot
     * leaders. The TYPE values for real data types stay in English, matching the type names listed
     * in CLI_COMMANDS.29 to 31. TYPE.UNKNOWN and the no-object, no-instance, end-of-view and empty
     * markers are translated.
     */
    static private final Object[][] contents = {
    
		{"TITLE", 						"SNMP CLI バンドルの使用法"},
		{"VALUESET", 					"値が正常に設定されました"},
		
		
	

	
		{"USAGE.1", 	"このバンドルは、SNMP デバイスでの使用を目的としています。下記のコマンドを使用して、"},
	

		{"USAGE.2", 	"ユーザーは、SNMP デバイスの追加、リスト、またはディスカバリーの開始を行うことができます。"},


		{"USAGE.3", 	"このバンドルはまた、SNMP 要求を実行する機能を提供します。これには、"},
	

		{"USAGE.4", 	"get、set、getnext、getbulk、inform、walk、および trap があります。要求はそれぞれ、"},


		{"USAGE.5", 	"SNMP バージョン 1、SNMP バージョン 2c、または SNMP バージョン 3 をサポートしています。要求の"},


		{"USAGE.6",		"ターゲットは、システム・オブジェクト ID でなければなりません。要求のバージョンは、"},


		{"USAGE.7", 	"ターゲット・デバイスのものと同じです。また、使用されるコミュニティーまたはプロファイルは、"},


		{"USAGE.8", 	"ターゲット・デバイスのコミュニティーまたはプロファイルと同じです。"},


		{"CLI_COMMANDS.1", 				"コマンド・リスト:"},
		{"CLI_COMMANDS.2", 				"	Help"},
		{"CLI_COMMANDS.3", 				"	List"},
		{"CLI_COMMANDS.4", 				"	StartDiscovery"},
		{"CLI_COMMANDS.5", 				"	ListSystems [-r|-report|-t|-terse]"},
		{"CLI_COMMANDS.6", 				"	AddSystem <address> <version> <community-name|profile-name> <seed>"},
	

		{"CLI_COMMANDS.7", 				"	Get <system-oid> <oid(1)> .. <oid(n)>"},
		{"CLI_COMMANDS.8", 				"	GetNext <system-oid> <oid(1)> .. <oid(n)>"},
		{"CLI_COMMANDS.9", 				"	Set <system-oid> <oid(1)> <type(1)> <value(1)> .."},
		{"CLI_COMMANDS.10", 				"	   <oid(n)> <type(n)> <value(n)>"},
	

		{"CLI_COMMANDS.11", 				"	GetBulk <max-repetitions> <non-repeaters> <system-oid> <oid(1)> .."},
		{"CLI_COMMANDS.12", 				"	   <oid(n)>"},
	

		{"CLI_COMMANDS.13", 				"	Inform <system-oid> [<oid(1)> <type(1)> <value(1)> .."},
	

		{"CLI_COMMANDS.14", 				"	   <oid(n)> <type(n)> <value(n)>]"},
		{"CLI_COMMANDS.15", 				"	Trap <version 1> <system-oid> <uptime> <agent-ip> <trap-type>"},
	

		{"CLI_COMMANDS.16", 				"	   <specific-trap> <enterprise-oid>"},
	

		{"CLI_COMMANDS.17", 				"	   [<oid(1)> <type(1)> <value(1)> .. <oid(n)> <type(n)> <value(n)>]"},
	

		{"CLI_COMMANDS.18", 				"	Trap <version 2> <system-oid> [<oid(1)> <type(1)> <value(1)> .."},
	

		{"CLI_COMMANDS.19", 				"	   <oid(n)> <type(n)> <value(n)>]"},
		{"CLI_COMMANDS.20", 				"	Walk <system-oid> <oid>"},
		{"CLI_COMMANDS.21", 				"\n説明"},
		{"CLI_COMMANDS.22", 				"	address         = ホスト名または IP アドレス"},
		{"CLI_COMMANDS.23", 				"	version         = 使用する SNMP のバージョン: 有効な選択項目は 1、2、または 3 です。"},
	

		{"CLI_COMMANDS.24", 				"	community-name  = SNMPv1 または SNMPv2 コミュニティー名"},
		{"CLI_COMMANDS.25", 				"	profile-name    = SNMPv3 プロファイル名"},
		{"CLI_COMMANDS.26", 				"	seed            = \"true\" はディスカバリー・シードとして使用、\"false\" は使用しない"},
	

		{"CLI_COMMANDS.27", 				"	system-oid      = 接続するシステムのオブジェクト ID"},
	

		{"CLI_COMMANDS.28", 				"	oid             = 要求するオブジェクト ID"},
		{"CLI_COMMANDS.29", 				"	type            = オブジェクト ID のタイプ: bits、counter、"},
		{"CLI_COMMANDS.30", 				"	                  counter64、gauge、integer、ipaddress、"},
		{"CLI_COMMANDS.31", 				"	                  octets、oid、opaque、timeticks、unsigned32"},
	

		{"CLI_COMMANDS.32", 				"	value           = オブジェクト ID の値"},
		{"CLI_COMMANDS.33", 				"	max-repetitions = 最大反復数"},
		{"CLI_COMMANDS.34", 				"	non-repeaters   = 非リピーター数"},
	

		{"CLI_COMMANDS.35", 				"	uptime          = トラップ送信側のシステム稼働時間"},
	

		{"CLI_COMMANDS.36", 				"	agent-ip        = トラップ宛先 IP アドレス"},
	

		{"CLI_COMMANDS.37", 				"	trap-type       = 0 = coldStart、1 = warmStart、2 = linkDown、"},
		{"CLI_COMMANDS.38", 				"	                  3 = linkUp、4 = authenticationFailure、"},
		{"CLI_COMMANDS.39", 				"	                  5 = egpNeighborLoss、6 = specific"},
	

		{"CLI_COMMANDS.40", 				"	specific-trap   = 特定のトラップ番号、トラップ・タイプ = 6 の場合にのみ使用"},
	

		{"CLI_COMMANDS.41", 				"	enterprise-oid  = トラップのエンタープライズ oid"},
	



		
		{"ERROR.OID", 					"エラー: 無効な oid"},
		{"ERROR.BADVALUE", 				"エラー: 不正な値"},
		{"ERROR.NOSUCHNAME", 			"エラー: その名前はありません"},
		{"ERROR.NOWRITE", 				"エラー: 書き込み不能"},
		{"ERROR.TYPE", 					"エラー: 無効な oid タイプ"},
		{"ERROR.VALUE", 				"エラー: 無効な oid 値"},
		{"ERROR.TIMEOUT", 				"エラー: タイムアウト"},
		{"ERROR.SYS_NOT_FOUND",         "エラー: システムが見つかりません"},
		{"ERROR.MISSING_RESOURCES",		"エラー: 欠落しているか無効なリソース・ファイル"},	
		{"ERROR.UPTIME", 				"エラー: 無効な uptime"},
		{"ERROR.VERSION", 				"エラー: 無効な version"},
		{"ERROR.SPECIFIC", 				"エラー: 無効な specific trap"},
		{"ERROR.TRAPTYPE", 				"エラー: 無効な trap タイプ"},
		{"ERROR.NONREPEATS", 			"エラー: 無効な non-repeaters"},
		{"ERROR.MAXREPS", 				"エラー: 無効な max-repetitions"},
		{"ERROR.ARGUMENTS", 			"エラー: 誤った引数の数"},
		{"ERROR.SYNTAX", 				"エラー: 無効なコマンド構文"},
		{"ERROR.INTERNAL", 				"エラー: 内部問題"},
		{"ERROR.FATAL", 				"エラー: 致命的障害"},
		{"ERROR.SETFAILED", 			"エラー: 設定障害"},
		{"ERROR.NUMFORMAT", 			"エラー: system oid が無効"},
		{"ERROR.DEFAULT", 				"エラー: アクション障害"},
		
		
		
	
		
		{"LISTING.NAME", 				"システム名 ........................"},
		{"LISTING.OID", 				"オブジェクト ID (oid) ............."},
		{"LISTING.HOSTNAMES", 			"TCP/IP ホスト ....................."},
		{"LISTING.IPS", 				"TCP/IP アドレス ..................."},
		{"LISTING.MACS", 				"MAC アドレス ......................"},
		{"LISTING.STATE", 				"状態 .............................."},
		{"LISTING.MIB2SYSDESCRIPTION", 	"システム記述 (MIB2) ..............."},
		{"LISTING.MIB2SYSOBJECTID", 	"システム・オブジェクト ID (MIB2) .."},
	

		{"LISTING.MIB2SYSUPTIME", 		"システム稼働時間 (MIB2) ..........."},
		{"LISTING.MIB2SYSCONTACT", 		"システム・コンタクト (MIB2) ......."},
		{"LISTING.MIB2SYSNAME", 		"システム名 (MIB2) ................."},
		{"LISTING.MIB2SYSLOCATION", 	"システム・ロケーション (MIB2) ....."},
			
		
		
		{"TYPE.BITS", 					"bits"},
		{"TYPE.COUNTER", 				"counter"},
		{"TYPE.COUNTER64", 				"counter64"},
		{"TYPE.GAUGE", 					"gauge"},
		{"TYPE.INTEGER", 				"integer"},
		{"TYPE.IPADDRESS", 				"ipaddress"},
		{"TYPE.OCTETS", 				"octets"},
		{"TYPE.OID", 					"oid"},
		{"TYPE.OPAQUE", 				"opaque"},
		{"TYPE.TIMETICKS", 				"timeticks"},
		{"TYPE.UNSIGNED32", 			"unsigned32"},
		{"TYPE.UNKNOWN", 				"不明"},
		{"TYPE.NOSUCHOBJECT", 			"オブジェクトなし"},
		{"TYPE.NOSUCHINSTANCE", 		"インスタンスなし"},
		{"TYPE.ENDOFMIBVIEW", 			"MIB ビューの終了"},
		{"TYPE.EMPTY", 					"空"},
	

		
		{"BOOLEAN_TRUE",				"true"},
		{"BOOLEAN_FALSE",				"false"},
				
			
		{"MO_STATE.0", 					"不明"},
		{"MO_STATE.1", 					"不確定"},
		{"MO_STATE.2", 					"オフライン (エラー)"},
		{"MO_STATE.3", 					"オフライン"},
		{"MO_STATE.4", 					"オンライン (エラー)"},
		{"MO_STATE.5", 					"オンライン"},
		{"MO_STATE.6", 					"ライセンスなし"},
	
		
		
		
		
	};

}
