/*
 * Provides Japanese text for the same keys as the default bundle, chosen by
 * ResourceBundle.getBundle for Japanese locales with the default bundle as fallback.
 */
package com.syrerio.twg.tec;

import java.util.ListResourceBundle;

public class TecEventObserverBundle_ja extends ListResourceBundle {

	/**
	 * Returns the static table itself rather than a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The values are raw Japanese characters, so this source must be compiled with the encoding it
	 * was saved in or every value comes out garbled.
	 */
	static final private Object[][] contents = {

			// resource label notifications
			{ "LOG_RESOURCE_LABEL", "欠落リソース" },
			{ "LOG_MISSING_ITEM", "必要なディレクトリーまたはファイルが見つかりませんでした。" },
			{ "LOG_PARSE_ERROR", "ルール・ベースの解析失敗" },

			// Resource Detail Messages
			{ "RBDirLabel", "ルール・ベースのディレクトリー。" },
			{ "LOG_FILENAME_LABEL", "ファイル名" },
			{ "TEC_SERVER_PREF_TAB", "TEC イベント・オブザーバー" },
			{ "LOG_DETAIL_LABEL", "エラー詳細" },
			{ "LOG_DIRECTORY_LABEL", "ルール・ベース・ディレクトリー" },
			{ "LOG_FIX_ACTION2",
					"ルール・ベースの再コンパイルを試行し、エラーまたは警告の状態を訂正してください。" },
			{ "LOG_FIX_ACTION1",
					"すべてのディレクトリーとファイルに対して適切なアクセス権がサーバーにあることを確認してください。" },
			{ "LOG_MISSING_BAROC", ".load_classes で root.baroc または tec.baroc が欠落しています。" },

			{ "PortsLabel", "1 つ以上のポートを入力してください。複数の場合は、スペースで区切ってください。" },
			{ "LOG_TIME_LABEL", "時刻" },

			{ "RBNameLabel", "ルール・ベースの名前。" },
			{
					"LOG_SEPERATOR",
					"--------------------------------------------------------------------------------" },
			{ "LOG_VALIDATION_ERROR", "ルール・ベースの妥当性検査失敗" },
			{ "RuleBase", "ルール・ベース" },
			{ "LOG_PARSED_OKAY", "ルール・ベースが妥当性検査と解析検査に合格しました。" },
			{ "Ports", "ポート" } };

}
