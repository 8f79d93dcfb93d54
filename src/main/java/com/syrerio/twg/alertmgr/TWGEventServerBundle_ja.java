/*
 * Supplies Japanese display text for an event-management server as a ListResourceBundle: labels,
 * prompts and accessible names and descriptions for its configuration panels and action editors,
 * names of default event filters and action plans, log state words, and error and result messages.
 * The standard ResourceBundle lookup picks this class when a bundle of this family is requested
 * for a Japanese locale. It then reads the key/value table through getContents and answers
 * getString and getObject calls by exact key. A key absent here is looked up in the parent bundle
 * chain, and MissingResourceException results if no bundle in that chain has it.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * This is the Japanese language list resource bundle for TWGEventServer.
 */

public class TWGEventServerBundle_ja
	extends ListResourceBundle
{
	/**
	 * Overrides the protected abstract ListResourceBundle method and widens it to public, which
	 * Java allows for an override. ListResourceBundle calls it lazily, the first time a key is
	 * requested, and copies every pair into its own hash map. All later lookups use that map, so
	 * the method's result is read once per bundle instance rather than on every getString call.
	 */
	public Object [] [] getContents ()
	{
		// Hands back the shared static array itself, not a copy, so every call and every bundle
		// instance of this class sees the same object.
		return contents;
	}

	/**
	 * Each row is a two-element array with a String key first and its value second; a null key or
	 * value makes the bundle throw NullPointerException when it loads its map. Keys match exactly
	 * and are case-sensitive, so "X", "X.accessible.name" and "X.accessible.description" are three
	 * separate entries. If a key appeared twice, the later row would overwrite the earlier one in
	 * the map. Row order otherwise has no effect on lookup. Java escapes apply, so the literal
	 * "C:\\MYAPPS\\BIN" yields C:\MYAPPS\BIN at run time. Values with {0} or {1}, formatted
	 * through java.text.MessageFormat, have those markers replaced by arguments, and each '' turns
	 * into one quote. For example, with arguments "hostA" and "5529", ''{1}'' becomes '5529' and
	 * ''{0}'' becomes 'hostA'.
	 */
	private static final Object [] [] contents =
	{


		// For failoverPanel
		{ "FAILOVER_SERVER_ADDR",			"フェイルオーバー・サーバー・アドレス" },
		{ "FAILOVER_SERVER_ADDR_PROMPT",				"(例: TCPIP::NTSERVER3)" },
		{ "failoverTextFieldAccessibleDesc",	"フェイルオーバー・サーバー・アドレスを TCPIP::NTSERVER3 の形式で入力してください。" },
		{ "failoverPanelAccessibleDesc",			"このパネルでは、フェイルオーバー・サーバー・アドレスを指定できます。" },

		// For eventPanel
		{ "MAX_EVENT_LOG_ENTRIES",							"イベント・ログ・エントリー" },
		{ "MAX_EVENT_LOG_ENTRIES_PROMPT",	"イベント・ログ・エントリーの最大数を入力してください" },
		{ "eventPanelAccessibleDesc",				"このパネルでは、イベント・ログ・エントリーの設定を指定できます。" },

		// For actionPanel
		{ "MAX_ACTION_LOG_ENTRIES",							"アクション・ヒストリー・エントリー" },
		{ "MAX_ACTION_LOG_ENTRIES_PROMPT",	"アクション・ヒストリー・エントリーの最大数を入力してください" },
		{ "actionPanelAccessibleDesc",				"このパネルでは、アクション・ヒストリー・エントリーの設定を指定できます。" },


		// default event filters
		{ "DEF_FILTER_CRITICAL_EVENTS",				"クリティカル・イベント" },
		{ "DEF_FILTER_FATAL_EVENTS",					"致命的なイベント" },
		{ "DEF_FILTER_TEC_EVENTS",						"すべての TEC イベント" },
		{ "DEF_FILTER_WARNING_EVENTS",				"警告イベント" },
		{ "DEF_FILTER_MINOR_EVENTS",					"マイナー・イベント" },
		{ "DEF_FILTER_HARMLESS_EVENTS",				"無害イベント" },
		{ "DEF_FILTER_UNKNOWN_EVENTS",				"不明イベント" },
		{ "DEF_FILTER_ALL_EVENTS",						"すべてのイベント" },



		// default action plans
		{ "DEF_PLAN_LOG_ALL_EVENTS",				"すべてのイベントのログ" },
		{ "DIST_EVENT_ACTION_PLANS",					"分散イベント・アクション・プラン" },
		{ "EVENT_ACTION_PLANS",								"イベント・アクション・プラン" },


		// error messages
		{ "ADDRESS_NOT_FOUND",																		"アドレスが見つかりません" },
		{ "TIMEOUT_ERROR",																				"タイムアウト" },
		{ "NULL_RESPONSE_ERROR",																	"ヌル応答" },
		{ "RESPONSE_MISSING",																			"応答が欠落しています" },
		{ "SOFTWARE_ERROR",																				"ソフトウェア・エラー" },
		{ "SOFTWARE_COMMUNICATION_ERROR",													"ソフトウェア通信エラー = {0}" },
		{ "COMMUNICATION_ERROR",															"通信エラー = {0}" },
		{ "APPLICATION_RETURN_CODE",															"アプリケーション戻りコード = {0}" },
		{ "MPM_ERROR_CODE",																				"MPM エラー = {0}" },
		{ "MPM_AGENT_NOT_AVAILABLE",															"MPM エラー = {0}。ターゲット・エージェントがロードされませんでした" },
		{ "MPM_PATH_NOT_FOUND",																		"MPM エラー = {0}。パスまたはプログラムが見つかりません" },
		{ "MPM_PROVIDER_NOT_FOUND",																"ベンダー ID {0} を使用した MPM プロバイダーが {1} で見つかりません" },
		{ "REMOTE_EXECUTION_NOT_SUPPORTED",												"リモート実行はサポートされていません" },

		// string for event filter builder
		{ "EventmgrSimpleEventFilterBuilder",											"単純イベント・フィルター・ビルダー:" },
		{ "EventmgrThresholdEventFilterBuilder",									"しきい値イベント・フィルター・ビルダー:" },
		{ "EventmgrDuplicationEventFilterBuilder",								"重複イベント・フィルター・ビルダー:" },
		{ "EventmgrExclusionEventFilterBuilder",									"排他イベント・フィルター・ビルダー:" },

		// string for event filter
		{ "EventmgrSimpleEventFilter",														"単純イベント・フィルター" },
		{ "EventmgrThresholdEventFilter",													"しきい値イベント・フィルター" },
		{ "EventmgrDuplicationEventFilter",												"重複イベント・フィルター" },
		{ "EventmgrExclusionEventFilter",													"排他イベント・フィルター" },

		// event action plan wizard and action titles
		{ "EAPWizardLauncher", "ウィザードで計画を編集..."},
		{ "ClearStatusDefPersist", "状況のクリア (永続)"},
		{ "ClearStatusDefTransient", "状況のクリア"},
		{ "SetStatusDefPersist", "状況の設定 (永続)"},
		{ "SetStatusDefTransient", "状況の設定"},
		{ "POPUP_EVENT_ACTION_TITLE", 				"コンソール・ユーザーへのイベント・メッセージの送信"},
		{ "SEND_SNMP_ACTION_TITLE", 				"IP ホストへの SNMP トラップの送信"},
		{ "SEND_SNMP_ENHANCED_ACTION_TITLE", 				"IP ホストへの SNMP 情報の送信"},
		{ "NETVIEW_SNMP_ACTION_TITLE", 				"NetView ホストへの SNMP トラップの送信"},
		{ "FORWARD_EVENT_ACTION_TITLE", 				"別のサーバーに転送"},
		{ "SERIAL_FORWARD_EVENT_ACTION_TITLE", 				"シリアル接続を介したイベントの転送"},
		{ "FORWARD_TO_TEC_ACTION_TITLE", 				"TEC サーバーへの TEC イベントの送信"},
		{ "REMOTE_COMMAND_ACTION_TITLE", 				"システムでのプログラムの開始"},
		{ "LOCAL_COMMAND_ACTION_TITLE", 				"サーバーでのプログラムの開始"},
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_TITLE", 				"「イベント」システムでのプログラムの開始"},
		{ "SEND_SNMP_ACTION_LABEL_IP_ADDRESS.accessible.name", 				"宛先 IP アドレスまたはホスト名" },
		{ "SEND_SNMP_ACTION_LABEL_IP_ADDRESS.accessible.description", 				"関連するイベントが発生したときに SNMP トラップを送信したいシステムの IP アドレス (小数点付き 10 進数形式) またはホスト名を指定します。" },
		{ "SEND_SNMP_ACTION_LABEL_COMMUNITY.accessible.name", 				"コミュニティー名" },
		{ "SEND_SNMP_ACTION_LABEL_COMMUNITY.accessible.description", 				"宛先ホストによって使用されるコミュニティー名を指定します。" },
		{ "SEND_SNMP_ACTION_LABEL_IP_ADDRESS", 				"宛先 IP アドレスまたはホスト名" },

		// paging results
		{ "PAGING_SUCCESSFUL",						"ポケットベル呼び出しが成功しました" },
		{ "PAGING_FAILED",								"ポケットベル呼び出し戻りコード = {0}" },


		// event log and action log states
		{ "EVENT_STATE_OPEN", "オープン" },
		{ "EVENT_STATE_ACKNOWLEDGED", "確認" },
		{ "EVENT_STATE_RESOLVED", "解決済み" },
		{ "EVENT_STATE_CLOSED", "クローズ" },
		{ "EVENT_STATE_AUTOMATED", "自動化" },
		{ "EVENT_CATEGORY_ALERT", "アラート" },
		{ "EVENT_CATEGORY_UPDATE", "更新" },
		{ "EVENT_CATEGORY_RESOLUTION", "解決" },
		{ "ACTION_LOG_END_STATUS_SUCCESSFUL", "成功" },
		{ "ACTION_LOG_END_STATUS_FAILED", "失敗" },
		{ "ACTION_LOG_END_STATUS_UNKNOWN", "不明" },
		{ "ACTION_LOG_END_STATUS_NOT_PERFORMED", "実行されませんでした" },
		{ "ACTION_LOG_LAUNCH_STATUS_SUCCESSFUL", "成功" },
		{ "ACTION_LOG_LAUNCH_STATUS_FAILED", "失敗" },
		{ "ACTION_LOG_LAUNCH_STATUS_UNKNOWN", "不明" },
		{ "NullReplacementString", 				"適用外" },


		// various eventmgr. labels...
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND", 				"プログラム仕様" },
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR", 				"作業ディレクトリー" },
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND", 				"(例: MYPROG.EXE)" },
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR", 				"(例: C:\\MYAPPS\\BIN)" },

		{ "LOCAL_COMMAND_ACTION_LABEL_COMMAND", 				"プログラム仕様" },
		{ "LOCAL_COMMAND_ACTION_LABEL_WORKDIR", 				"作業ディレクトリー" },
		{ "LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND", 				"(例: MYPROG.EXE)" },
		{ "LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR", 				"(例: C:\\MYAPPS\\BIN)" },

		{ "REMOTE_COMMAND_ACTION_LABEL_COMMAND", 				"プログラム仕様" },
		{ "REMOTE_COMMAND_ACTION_LABEL_WORKDIR", 				"作業ディレクトリー" },
		{ "REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND", 				"(例: C:\\WINNT\\MYPROG.EXE)" },
		{ "REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR", 				"(例: C:\\MYAPPS\\BIN)" },

		{ "REMOTE_COMMAND_ACTION_LABEL_TARGET", 				"システム・アドレス" },
		{ "REMOTE_COMMAND_ACTION_SUBLABEL_TARGET", 				"(例: TCPIP::NTCLIENT2)" },

		{ "POPUP_EVENT_ACTION_LABEL_MESSAGE", 				"メッセージ" },
		{ "POPUP_EVENT_ACTION_SUBLABEL_USER", 				"(例: User1, Administrator)" },
		{ "POPUP_EVENT_ACTION_LABEL_USER", 				"ユーザー" },
		{ "POPUP_EVENT_ACTION_LABEL_DELIVERY", 				"デリバリー基準" },

		{ "TICKER_TAPE_ACTION_LABEL_MESSAGE", 				"メッセージ" },
		{ "TICKER_TAPE_ACTION_SUBLABEL_USER", 				"(例: User1, Administrator)" },
		{ "TICKER_TAPE_ACTION_LABEL_USER", 				"ユーザー" },
		{ "TICKER_TAPE_ACTION_TITLE", 				"コンソール・ティッカー・テープへのメッセージの追加" },
		{ "TICKER_MESSAGE_TITLE", 				"イベント・ティッカー・メッセージ" },

		{ "ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS", 				"ポケットベル呼び出しネットワークのアクセス番号" },
		{ "ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER", 				"ポケットベル ID または PIN" },
		{ "ALPHA_PAGER_ACTION_LABEL_TEXT_MSG", 				"送信するメッセージ" },
		{ "ALPHA_PAGER_ACTION_LABEL_COM_PORT", 				"シリアル・ポート・デバイス名" },
		{ "ALPHA_PAGER_ACTION_LABEL_MODEM_INIT", 				"モデム初期化ストリング" },
		{ "ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT", 				"[オプション]" },

		// Alpha-pager properties
		{ "ALPHA_PAGER_ACTION_TITLE", 				"英数字ポケットベルの (TAP を介した) 送信" },
		{ "ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.name", 				"ポケットベル呼び出しネットワークのアクセス番号"},
		{ "ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.description", 				"ポケットベル呼び出しネットワークの電話番号を入力します。" },
		{ "ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER.accessible.name", 				"ポケットベル ID または PIN"},
		{ "ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER.accessible.description", 				"ポケットベルで呼び出す相手のポケットベル ID または PIN を入力します。" },
		{ "ALPHA_PAGER_ACTION_LABEL_TEXT_MSG.accessible.name", 				"送信するメッセージ"},
		{ "ALPHA_PAGER_ACTION_LABEL_TEXT_MSG.accessible.description", 				"ポケットベルに表示する情報を入力します。" },
		{ "ALPHA_PAGER_ACTION_LABEL_COM_PORT.accessible.name", 				"シリアル・ポート・デバイス名"},
		{ "ALPHA_PAGER_ACTION_LABEL_COM_PORT.accessible.description", 				"4 つのシリアル通信ポート COM1、COM2、COM3、または COM4 のいずれかを選択します。ポートを選択すると、ダイヤリング・ソフトウェアに、ポケットベル呼び出しメッセージを送信する手段となるモデムを検出する場所が指示されます。" },
		{ "ALPHA_PAGER_ACTION_LABEL_MODEM_INIT.accessible.name", 				"モデム初期化ストリング"},
		{ "ALPHA_PAGER_ACTION_LABEL_MODEM_INIT.accessible.description",	"このフィールドはオプションです。これを使用して、モデムの初期化に必要な文字を入力します。"},

		// numerical-pager properties
		{ "NUMERICAL_PAGER_ACTION_TITLE", 				"数値ポケットベルの送信" },
		{ "NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS", 				"ポケットベル番号 (ダイヤル番号)" },
		{ "NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE", 				"数値メッセージ" },
		{ "NUMERICAL_PAGER_ACTION_LABEL_COM_PORT", 				"シリアル・ポート・デバイス名" },
		{ "NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT", 				"モデム初期化ストリング" },

		{ "NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.name", 				"ポケットベル番号 (ダイヤル番号)"},
		{ "NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.description", 				"ポケットベル呼び出しネットワークの電話番号を指定します。" },
		{ "NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE.accessible.name", 				"数値メッセージ" },
		{ "NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE.accessible.description", 				"応答デバイスのメニューを操作するために必要な電話埋め込み文字およびメッセージの数値部分 (自分の電話番号) を入力します。                   " },
		{ "NUMERICAL_PAGER_ACTION_LABEL_COM_PORT.accessible.name", 				"シリアル・ポート・デバイス名"},
		{ "NUMERICAL_PAGER_ACTION_LABEL_COM_PORT.accessible.description", 				"4 つのシリアル通信ポート COM1、COM2、COM3、または COM4 のいずれかを選択します。ポートを選択すると、ダイヤリング・ソフトウェアに、ポケットベル呼び出しメッセージを送信する手段となるモデムを検出する場所が指示されます。" },
		{ "NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT", 				"[オプション]" },
		{ "NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT.accessible.name", 				"モデム初期化ストリング"},
		{ "NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.name", 				"[オプション]"},
		{ "NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT.accessible.description",	"このフィールドはオプションです。これを使用して、モデムの初期化に必要な文字を入力します。"},
		{ "NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.description",	"このフィールドはオプションです。これを使用して、モデムの初期化に必要な文字を入力します。"},

		// forward-to-server properties
		{ "FORWARD_EVENT_ACTION_LABEL_DEST_ADDR", 				"基本宛先アドレス" },
		{ "FORWARD_EVENT_ACTION_SUBLABEL_DEST_ADDR", 				"(例: NETBIOS::TWGSvr1)" },
		{ "FORWARD_EVENT_ACTION_LABEL_SEC_DEST_ADDR", 				"代替宛先アドレス" },
		{ "FORWARD_EVENT_ACTION_SUBLABEL_SEC_DEST_ADDR", 				"(例: TCPIP::Backup1.example)" },
		{ "FORWARD_EVENT_ACTION_LABEL_SERVER_PATH", 				"サーバー・パス" },
		{ "FORWARD_EVENT_ACTION_SUBLABEL_SERVER_PATH", 				"イベントのサーバー・パスへのストリングの追加" },
		{ "FORWARD_EVENT_ACTION_LABEL_TIME_TO_LIVE", 				"ライフ・スパン" },
		{ "FORWARD_EVENT_ACTION_SUBLABEL_TIME_TO_LIVE", 				"分" },

		// serial-forward-events
		{ "SERIAL_FORWARD_EVENT_ACTION_LABEL_CONN_NAME", 				"シリアル接続名" },

		// SERIAL_FORWARD_EVENT_ACTION_SUBLABEL_CONN_NAME -- no string for this in ResB.


		// forward-to-tec-server properties
		{ "FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR", 				"サーバー・ロケーション" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR", 				"IP アドレスまたはホスト名" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM", 				"サーバー・ポート" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM", 				"ポートマッパーの場合ブランク" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS", 				"構成パラメーター" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS.accessible.name", 				"構成パラメーター" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS.accessible.description", 				"構成パラメーター" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS", 				"オプションで <キーワード>=<値> のペア。行当たり 1 つ" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS.accessible.name", 				"オプションで <キーワード>=<値> のペア。行当たり 1 つ" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS.accessible.description", 				"構成パラメーター" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_CACHING", 				"イベント・キャッシング" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_CACHING.accessible.name", 				"イベント・キャッシング" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_CACHING.accessible.description", 				"有効または無効のいずれかを選択します。イベント・キャッシングは、指定された宛先にイベントを転送できないとに使用されます。" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_CACHE", 				"バッファリング・ロケーション" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_CACHE", 				"ファイル名、またはバッファリングなしの場合ブランク" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_CONN_MODE", 				"接続モード" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_CONN_MODE", 				"イベント・データのエンコード" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_ENCODING", 				"エンコード" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_ENCODING", 				"デフォルトではブランク" },
		{ "FORWARD_TO_TEC_ACTION_CACHING_CHOICE.1", 				"無効" },
		{ "FORWARD_TO_TEC_ACTION_CACHING_CHOICE.2", 				"有効" },
		{ "FORWARD_TO_TEC_ACTION_CONN_MODE_CHOICE.1", 				"コネクションレス" },
		{ "FORWARD_TO_TEC_ACTION_CONN_MODE_CHOICE.2", 				"コネクション指向" },

		// send-snmp-trap properties
		{ "SEND_SNMP_ACTION_LABEL_COMMUNITY", 				"コミュニティー名" },

		// SetClearDefFieldLabel.setToClear
		{ "SetClearDefFieldLabel", "アクション" },
		{ "SetClearDefFieldLabel.accessible.name", "アクション" },
		{ "SetClearDefFieldLabel.accessible.description", "「状況」フィールドで選択された説明を設定またはクリアするため、以下のいずれかのオプションを選択してください。" },

		// StatusDefFieldLabel.setToStatus
		{ "StatusDefFieldLabel", "状況" },
		{ "StatusDefFieldLabel.accessible.name", "状況" },
		{ "StatusDefFieldLabel.accessible.description", "イベントが生成されるシステムについて設定またはクリアされる、ソースの説明および該当する重大度レベル (通知、エラー、または警告) を選択します。" },

		// StatusDefFieldSubLabel.setToStatus
		{ "StatusDefFieldSubLabel", "イベントに関連したシステムで設定またはクリアされるべき状況" },
		{ "StatusDefFieldSubLabel.accessible.name", "イベントに関連したシステムで設定またはクリアされるべき状況" },
		{ "StatusDefFieldSubLabel.accessible.description", "イベントが生成されるシステムについて設定またはクリアされる、ソースの説明および該当する重大度レベル (通知、エラー、または警告) を選択します。" },

		// SysVarIDFieldLabel.setToStatus
		{ "SysVarIDFieldLabel", "変数名" },
		{ "SysVarIDFieldLabel.accessible.name", "変数名" },
		{ "SysVarIDFieldLabel.accessible.description", "システム変数の名前を指定します。" },
		{ "SysVarIDFieldSubLabel", "(必須、大文字小文字の区別のあるストリング)" },
		{ "SysVarIDFieldSubLabel.accessible.name", "(必須、大文字小文字の区別のあるストリング)" },
		{ "SysVarIDFieldSubLabel.accessible.description", "システム変数の名前を指定します。" },

		// SysVarValueFieldLabel
		{ "SysVarValueFieldLabel", "新規の値" },
		{ "SysVarValueFieldLabel.accessible.name", "新規の値" },
		{ "SysVarValueFieldLabel.accessible.description", "このアクションが開始されるときにシステム変数に割り当てられる値を指定します。" },
		{ "SysVarValueFieldSubLabel", "(ストリング値、またはタイプ入力されたデータ用に (int)、(long)、 (boolean)、または (timestamp) の接頭部があるもの)" },
		{ "SysVarValueFieldSubLabel.accessible.name", "(ストリング値、またはタイプ入力されたデータ用に (int)、(long)、 (boolean)、または (timestamp) の接頭部があるもの)" },
		{ "SysVarValueFieldSubLabel.accessible.description", "このアクションが開始されるときにシステム変数に割り当てられる値を指定します。" },

		// SysVarAutoResetPeriodFieldLabel
		{ "SysVarAutoResetPeriodFieldLabel", "自動値リセットを行うまでの時間" },
		{ "SysVarAutoResetPeriodFieldLabel.accessible.name", "自動値リセットを行うまでの時間" },
		{ "SysVarAutoResetPeriodFieldLabel.accessible.description", "システム変数の値がリセットされるまでに経過するインターバルを秒単位で指定します。インターバルは、このアクションが開始されたとき (値がリセットされたとき) から始まります。" },
		{ "SysVarAutoResetPeriodFieldSubLabel", "(秒数、0 = リセットしない)" },
		{ "SysVarAutoResetPeriodFieldSubLabel.accessible.name", "(秒数、0 = リセットしない)" },
		{ "SysVarAutoResetPeriodFieldSubLabel.accessible.description", "システム変数の値がリセットされるまでに経過するインターバルを秒単位で指定します。インターバルは、このアクションが開始されたとき (値がリセットされたとき) から始まります。" },

		// SysVarResetValueFieldLabel
		{ "SysVarResetValueFieldLabel", "サーバーが再起動した場合にリセットする値 (オプション)" },
		{ "SysVarResetValueFieldLabel.accessible.name", "サーバーが再起動した場合にリセットする値 (オプション)" },
		{ "SysVarResetValueFieldLabel.accessible.description", "(オプション)「自動値リセットを行うまでの時間」に指定されているインターバルが終わった場合、または Director サーバーが再起動された場合にシステム変数が設定される値を指定します。値を指定しないと、ヌル (値なし) にリセットされます。" },
		{ "SysVarResetValueFieldSubLabel", "(オプション、リセット値がない場合はブランク、既存のリセット値を保存する場合は *)" },
		{ "SysVarResetValueFieldSubLabel.accessible.name", "(オプション、リセット値がない場合はブランク、既存のリセット値を保存する場合は *)" },
		{ "SysVarResetValueFieldSubLabel.accessible.description", "(オプション)「自動値リセットを行うまでの時間」に指定されているインターバルが終わった場合、または Director サーバーが再起動された場合にシステム変数が設定される値を指定します。値を指定しないと、ヌル (値なし) にリセットされます。" },

		// SetClearDefFieldSubLabel.setToStatus
		{ "SetClearDefFieldSubLabel", "永続的な状況設定値は、サーバーが再起動しても維持されます" },
		{ "SetClearDefFieldSubLabel.accessible.name", "永続的な状況設定値は、サーバーが再起動しても維持されます" },
		{ "SetClearDefFieldSubLabel.accessible.description", "「状況」フィールドで選択された説明を設定またはクリアするため、以下のいずれかのオプションを選択してください。" },



		// handler names
		{ "SetClearMOStatusHandlerName", 				"「イベント」システムの状況の更新" },
		{ "TWGSetSysVarHandlerName", 				"イベント・システム変数の設定" },



		// accessibility strings
		{ "LOCAL_COMMAND_ACTION_LABEL_COMMAND.accessible.name", "プログラム仕様" },
		{ "LOCAL_COMMAND_ACTION_LABEL_COMMAND.accessible.description", "ターゲット・システムで実行されるプログラム・ファイルを指定します。" },
		{ "LOCAL_COMMAND_ACTION_LABEL_WORKDIR.accessible.name", "作業ディレクトリー" },
		{ "LOCAL_COMMAND_ACTION_LABEL_WORKDIR.accessible.description", "プログラムによって使用される作業ディレクトリーを指定します。" },
		{ "LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.name", "(例: MYPROG.EXE)" },
		{ "LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.description", "ターゲット・システムで実行されるプログラム・ファイルを指定します。" },
		{ "LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.name", "(例: C:\\MYAPPS\\BIN)" },
		{ "LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.description", "プログラムによって使用される作業ディレクトリーを指定します。" },
		{ "POPUP_EVENT_ACTION_LABEL_MESSAGE.accessible.name", "メッセージ" },
		{ "POPUP_EVENT_ACTION_LABEL_MESSAGE.accessible.description", "メッセージのテキストを表示します。" },
		{ "POPUP_EVENT_ACTION_SUBLABEL_USER.accessible.name", "(例: User1, Administrator)" },
		{ "POPUP_EVENT_ACTION_SUBLABEL_USER.accessible.description", "このメッセージを受信する Director コンソール・ユーザーの名前を指定します。" },
		{ "POPUP_EVENT_ACTION_LABEL_USER.accessible.name", "ユーザー" },
		{ "POPUP_EVENT_ACTION_LABEL_USER.accessible.description", "このメッセージを受信する Director コンソール・ユーザーの名前を指定します。" },
		{ "POPUP_EVENT_ACTION_LABEL_DELIVERY.accessible.name", "デリバリー基準" },
		{ "POPUP_EVENT_ACTION_LABEL_DELIVERY.accessible.description", "このメッセージの指定された受信者がログオンしていなければならないかどうかを、プルダウン・メニューから選択します。" },
		{ "POPUP_EVENT_ACTION_LABEL_WINDOW", "ウィンドウ・タイトル" },
		{ "POPUP_WINDOW_TITLE", "イベント通知" },
		{ "POPUP_NEXT_LOGON", "次回ログオン時" },
		{ "POPUP_IMMED_ONLY", "アクティブ・ユーザーのみ" },
		{ "TICKER_TAPE_ACTION_LABEL_USER.accessible.name", "ユーザー" },
		{ "TICKER_TAPE_ACTION_LABEL_USER.accessible.description", "このメッセージがコンソール・ティッカー・テープに表示される Director ユーザーの名前を入力します。" },
		{ "TICKER_TAPE_ACTION_SUBLABEL_USER.accessible.name", "(例: User1, Administrator)" },
		{ "TICKER_TAPE_ACTION_SUBLABEL_USER.accessible.description", "このメッセージがコンソール・ティッカー・テープに表示される Director ユーザーの名前を入力します。" },
		{ "TICKER_TAPE_ACTION_LABEL_MESSAGE.accessible.name", "メッセージ" },
		{ "TICKER_TAPE_ACTION_LABEL_MESSAGE.accessible.description", "Director コンソールのティッカー・テープに表示されるメッセージを入力します。" },
		{ "ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.name", "[オプション]"},
		{ "ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.description",	"このフィールドはオプションです。これを使用して、モデムの初期化に必要な文字を入力します。"},
		{ "FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR.accessible.name", "サーバー・ロケーション" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR.accessible.description", "Tivoli Enterprise Console イベント・サーバーの IP アドレスまたはホスト名を入力します。" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR.accessible.name", "IP アドレスまたはホスト名" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR.accessible.description", "Tivoli Enterprise Console イベント・サーバーの IP アドレスまたはホスト名を入力します。" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM.accessible.name", "サーバー・ポート" },
		{ "FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM.accessible.description", "Tivoli Enterprise Console イベント・サーバーの宛先ポートを入力します。" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM.accessible.name", "ポートマッパーの場合ブランク" },
		{ "FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM.accessible.description", "Tivoli Enterprise Console イベント・サーバーの宛先ポートを入力します。" },

		// popup error messages....
		{ "EventmgrShowObjects", 				"インプリメンテーションの表示" },
		{ "FORWARD_TO_TEC_ACTION_EVENT_NO_TEC_AGENT", 				"使用可能な TECAgent オブジェクトがありません" },
		{ "FORWARD_TO_TEC_ACTION_EVENT_FILTERED", 				"イベントがフィルタリングされました" },
		{ "FORWARD_TO_TEC_ACTION_EVENT_NO_MAP", 				"イベントを TEC イベントにマップできません" },
		{ "FORWARD_EVENT_BUFFERED", 				"バッファーに入れられたイベント" },
		{ "POPUP_FAILED_USER_LIST", 				"失敗: ユーザーが見つかりません" },
		{ "POPUP_FAILED_PARMS", 				"失敗: 無効なパラメーター" },
		{ "POPUP_FAILED_UNKNOWN", 				"失敗: 理由不明" },
		{ "POPUP_FAILED_CONN_DIED", 				"失敗: 通信エラー" },
		{ "POPUP_SUCCESSFUL", 				"成功" },

		// ticker tape results
		{ "TICKER_TAPE_ACTION_FAILED_USER_LIST", 				"失敗: ユーザーが見つかりません" },
		{ "TICKER_TAPE_ACTION_FAILED_PARMS", 				"失敗: 無効なパラメーター" },
		{ "TICKER_TAPE_ACTION_FAILED_UNKNOWN", 				"失敗: 理由不明" },
		{ "TICKER_TAPE_ACTION_FAILED_CONN_DIED", 				"失敗: 通信エラー" },
		{ "TICKER_TAPE_ACTION_SUCCESSFUL", 				"成功" },

		{ "FORWARD_TO_TEC_ACTION_HISTORY_SUCCESSFUL", "ポート ''{1}'' を使用したサーバー ''{0}'' へのイベントの転送に成功しました\";" },
		{ "FORWARD_TO_TEC_ACTION_HISTORY_FAILED", "ポート ''{1}'' を使用したサーバー ''{0}'' へのイベントの転送に失敗しました\";" },
		{ "BOSSMAN_TEST_ACTION_TEXT", "''{0}'' アクション構成のテストの目的で内部的に生成されたイベント" },
		{ "EVENT_SERVER_PREF_TAB", "イベント管理" },

		// field names for event logger
		{ "EVENT_LOGGER_ACTION_TITLE", 				"イベント・ログへの追加" },


		{ "TASK_LAUNCHER_ACTION_TITLE", 								"「イベント」システムでのタスクの開始" },
		{ "TASK_LAUNCHER_LABEL_TASK_NAME", 							"タスク" },
		{ "TASK_LAUNCHER_LABEL_TASK_NAME.accessible.name", 			"タスク" },
		{ "TASK_LAUNCHER_LABEL_TASK_NAME.accessible.description", 			"プルダウン・リストからタスクを選択します。" },
		{ "TASK_LAUNCHER_SUBLABEL_TASK_NAME", 							"タスクの選択" },
		{ "TASK_LAUNCHER_SUBLABEL_TASK_NAME.accessible.name", 			"タスクの選択" },
		{ "TASK_LAUNCHER_SUBLABEL_TASK_NAME.accessible.description", 			"プルダウン・リストからタスクを選択します。" },
		{ "TASK_LAUNCHER_NO_SELECTION", 								"タスクが選択されませんでした" },
		{ "TASK_LAUNCHER_TASK_ACTIVATION_COMPLETE", 					"アクティブにしました" },
		{ "TASK_LAUNCHER_TASK_EXECUTION_COMPLETE", 						"実行が完了しました" },
		{ "TASK_LAUNCHER_TASK_EXECUTION_COMPLETE_WITH_ERRORS", 			"実行はエラーで完了しました" },
		{ "TASK_LAUNCHER_TASK_ACTIVATION_FAILED", 						"アクティブにできませんでした" },
		{ "TASK_LAUNCHER_MOID_INVALID", 								"無効なターゲットが指定されました" },
		{ "TASK_LAUNCHER_TASK_NOT_FOUND", 								"タスク {0} が見つかりません" },

		// REMOTE_COMMAND action properties
		{ "REMOTE_COMMAND_ACTION_SUBLABEL_TARGET.accessible.name", "(例: TCPIP::NTCLIENT2)" },
		{ "REMOTE_COMMAND_ACTION_SUBLABEL_TARGET.accessible.description",
			"アプリケーション・プログラムが実行されるシステム・アドレスを指定します。" },
		{ "REMOTE_COMMAND_ACTION_LABEL_TARGET.accessible.name", "システム・アドレス" },
		{ "REMOTE_COMMAND_ACTION_LABEL_TARGET.accessible.description",
			"アプリケーション・プログラムが実行されるシステム・アドレスを指定します。" },
		{ "REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.name", "(例: C:\\WINNT\\MYPROG.EXE)" },
		{ "REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.description",
			"ターゲット・システムで実行されるプログラム・ファイルを指定します。" },
		{ "REMOTE_COMMAND_ACTION_LABEL_COMMAND.accessible.name", "プログラム仕様" },
		{ "REMOTE_COMMAND_ACTION_LABEL_COMMAND.accessible.description",
			"ターゲット・システムで実行されるプログラム・ファイルを指定します。" },
		{ "REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.name", "作業ディレクトリー" },
		{ "REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.description",
			"プログラムによって使用される作業ディレクトリーを指定します。" },
		{ "REMOTE_COMMAND_ACTION_LABEL_WORKDIR.accessible.name", "作業ディレクトリー" },
		{ "REMOTE_COMMAND_ACTION_LABEL_WORKDIR.accessible.description",
			"プログラムによって使用される作業ディレクトリーを指定します。" },

		// NATIVE MPM REMOTE COMMAND action properties
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND.accessible.name", "(例: MYPROG.EXE)" },
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND.accessible.description",
			"ターゲット・システムで実行されるプログラム・ファイルを指定します。"	},
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND.accessible.name", "プログラム仕様" },
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND.accessible.description",
			"ターゲット・システムで実行されるプログラム・ファイルを指定します。" },
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR.accessible.name", "(例: C:\\MYAPPS\\BIN)" },
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR.accessible.description",
			"プログラムによって使用される作業ディレクトリーを指定します。" },
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR.accessible.name", "作業ディレクトリー" },
		{ "NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR.accessible.description",
			"プログラムによって使用される作業ディレクトリーを指定します。" },

		// SEND_SNMP action properties
		{ "snmpTrapVersionLabel", "SNMP トラップ・バージョン" },
		{ "snmpTrapVersionLabel.accessible.name", "SNMP トラップ・バージョン" },
		{ "snmpTrapVersionLabel.accessible.description",
			"IP ホストに送信されるトラップのバージョン (SNMPv1 または SNMPv2c）を指定します。"	},
		{ "snmpVersion1", "SNMPv1" },
		{ "snmpVersion2", "SNMPv2c" },

		// input validation
		{ "INPUT_ERROR", "エラー" },
		{ "VALIDATE_INVALID_CONN_NAME", "無効な接続名" },
		{ "VALIDATE_INVALID_FILENAME", "無効なファイル名" },
		{ "VALIDATE_INVALID_ENCODING", "無効なエンコード方式" },
		{ "VALIDATE_INVALID_PROTOCOL", "無効なプロトコル" },
		{ "VALIDATE_INVALID_CHAR", "無効な文字" },
		{ "VALIDATE_INVALID_PORT", "無効なポート番号" },
		{ "VALIDATE_INVALID_ADDRESS", "無効なアドレス" },
		{ "VALIDATE_INVALID_LENGTH", "入力が長すぎます" },
		{ "VALIDATE_INVALID_PARM", "無効なパラメーター" },
		{ "VALIDATE_INPUT_REQUIRED", "入力が必要です" },
		{ "VALIDATE_UNKNOWN_HOST", "不明ホスト" },

		{ "COM_PORT1", "COM1" },
		{ "COM_PORT2", "COM2" },
		{ "COM_PORT3", "COM3" },
		{ "COM_PORT4", "COM4" },

		// event type qualifiers
		{ "EVENT_TYPE_QUALIFIER_ACTION", "アクション" },
		{ "EVENT_TYPE_QUALIFIER_TEST", "テスト" },

		{ "extension.name", "イベント・サポート"},
		{ "extension.vendor", "Example Vendor"},
		{ "image.desc.com.tivoli.twg.alertmgr.images.filter16.gif", "イベント・フィルター・アイコン"},
		{ "image.desc.com.tivoli.twg.alertmgr.images.filter32.gif", "イベント・フィルター・アイコン"},
		{ "image.desc.com.tivoli.twg.alertmgr.images.evacpl32.gif", "イベント・アクション・プランのアイコン"},
		{ "image.desc.com.tivoli.twg.alertmgr.images.evacpl24.gif", "イベント・アクション・プランのアイコン"},
		{ "image.desc.com.tivoli.twg.alertmgr.images.evacpl16.gif", "イベント・アクション・プランのアイコン"},
		{ "image.desc.com.tivoli.twg.alertmgr.images.exacpl32.gif", "無制限イベント・アクション・プランのアイコン"},
		{ "image.desc.com.tivoli.twg.alertmgr.images.exacpl24.gif", "無制限イベント・アクション・プランのアイコン"},
		{ "image.desc.com.tivoli.twg.alertmgr.images.exacpl16.gif", "無制限イベント・アクション・プランのアイコン"}

	};

}
