/*
 * Provides the Japanese strings for the software health feature under the same keys as the
 * unsuffixed base class. getBundle picks this class for Japanese locales such as ja_JP and places
 * the base class behind it as parent. A key absent here is answered in English by that parent.
 */
package com.syrerio.twg.sw_health;

import java.util.ListResourceBundle;

/**
 * The _ja suffix links this class to the Japanese language code used by getBundle.
 */
public class SoftwareHealthNLS_ja extends ListResourceBundle {

	// Static array of message tag-key pairs.
	private static final Object[][] contents = {
			// Menu items and dialog titles
	        { "menu.file",  "ファイル" },
	        { "menu.close",  "クローズ" },
	        { "menu.export",  "エクスポート" },	 
	        { "menu.help",  "ヘルプ" },
	        { "menu.help_index",  "索引" },	 
	        { "error",  "エラー" },
	        { "info",  "情報" },

	        // Extension messages
	        { "extension.name", "ソフトウェア・ヘルス・サーバー・サポート" },
	        { "extension.vendor", "IBM" },
	        { "AgentName", "システム" },
	        { "IPAddress", "IP アドレス" },
	        { "HostName", "IP ホスト" },
	        { "BuildId", "ビルド ID" },
	        { "Version", "バージョン" },
	        { "Severity", "重大度" },
	        { "SWHReport", "現在のヘルス・レポート" },
	        { "SWHLogTitle", "ソフトウェア・ヘルス・チェック・ログ" },
	        { "SWHCheckGroupCategory", "ソフトウェア・ヘルス" },
	        { "SWHCheckTitle", "ソフトウェア・ヘルス・チェック" },
	        { "Ready", "作動可能" },
	        { "PerformingCheck", "ヘルス・チェックを実行しています..." },
	        { "TimeRun", "前回のヘルス・チェックは {0} に実行されました。" },
	        { "NoSystemsOutOfDate", "このパッケージについては、古いエンドポイントはありません。" },
	        { "SWHReportAccessibleDesc", "最新のソフトウェア・ヘルス・チェックのレポート。" },
	        { "SystemsHeader", "更新が必要なシステム:" },
	        { "SeverityCritical", "クリティカル    " },
	        { "SeverityRecommended", "推奨" },
	        { "SeverityNonCritical", "通常" },
	        { "CheckFailed", "ソフトウェア・ヘルス・チェックが失敗しました。" },
	        { "DriverName", "ドライバー" },
	        { "CurrentVersion", "現行バージョン" },
	        { "DynamicGroupPrefix", "ヘルス:" },
	        { "NoUpdateNecessary", "{0} に必要な更新はありません。" },
	        { "FileExportFailed", "このファイルのエクスポート中にエラーが発生しました。エクスポートは失敗しました。" },
	        { "ExportMenuItemAccessibleDesc", "ローカル・マシン上またはサーバー上のファイルにログを保管します。" },
	        { "GettingLog", "ヘルス・ログを検索しています..." },
	        { "LogNotFound", "ログがサーバーにありません。" },
	        { "LogReadError", "ログを読み取ることができません。" },
	        {"DriverNotFoundMessage", "インベントリーでドライバー {0} のインスタンスが見つかりませんでした。"}
	};
	
	/**
	 * Kept public with no parameters so the bundle loader can create the class reflectively.
	 */
	public SoftwareHealthNLS_ja() {
		super();
	}   
    
    /** Overrides parent class to provide an array of ID-Message tag/key pairs */
    public Object[][] getContents(){
    	// Supplies the rows ListResourceBundle loads on first lookup. Japanese text is stored as
    	// literal characters, so compiling with a mismatched source encoding garbles every value.
    	// The {0} placeholder can move within a sentence to suit word order. In NoUpdateNecessary
    	// it opens the sentence, yet it still refers to the same first argument as in the other
    	// languages.
    	return contents;
    }
}
