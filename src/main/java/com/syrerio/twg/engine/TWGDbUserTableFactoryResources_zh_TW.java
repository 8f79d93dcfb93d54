/*
 * Supplies the Traditional Chinese texts for the same message keys as a ListResourceBundle.
 * ResourceBundle picks this class for the zh_TW locale by its name suffix and reads the pairs
 * through getContents. Some templates keep the word realname in Latin letters. Placeholders {0}
 * and {1} are filled in by the caller.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * This is the double byte chars version of TWGDbUserTableFactoryResources.
 */
public class TWGDbUserTableFactoryResources_zh_TW extends ListResourceBundle {

	/**
	 * Returns the content of the bundle
	 * 
	 * @return the content
	 */
	public Object[][] getContents() {
		// Hands ListResourceBundle the static array unchanged; no copy is made here.
		return contents;
	}

	/**
	 * Rows are {key, template} pairs. For example, COLUMN_REALNAME_NOT_FOUND expects the column at
	 * {0} and the token used in its place at {1}. Callers pass arguments in that order for every
	 * locale, so a translation may move a placeholder but must not renumber it.
	 */
	private static final Object[][] contents = {
	// LOCALIZE THIS >>>
			// Error Messages:
			{ "NO_FILENAME_GIVEN_FOR_LOCALE",
					"\n警告：沒有提供給 NLS 語言環境 {0} 的 NLS 檔名。使用預設的 realname。" },
			{ "ERROR_OPENING_NLS_FILE",
					"\n警告：無法開啟 NLS 檔案 {0}。使用預設的 realname。" },
			{ "NO_TYPE_GIVEN_FOR_COLUMN",
					"\n錯誤：沒有提供給直欄 {0} 的類型。" },
			{ "INVALID_TYPE_GIVEN_FOR_COLUMN",
					"\n錯誤：提供給直欄 {1} 的類型 {0} 無效。" },
			{ "PROPERTY_CONTAINS_INVALID_CHARACTERS",
					"\n錯誤：內容 {0} 含有無效的字元：{1}。" },
			{ "TABLE_WAS_NOT_INITIALIZED",
					"\n\n\n嚴重錯誤：表格沒有初始化；伺服器關閉。異常狀況 (英文)：{0}" },
			{ "COULD_NOT_READ_NUMBER_FROM_KEY", "\n錯誤：無法讀取機碼中的索引：{0}。" },
			{ "ERROR_PROCESSING_COLUMN",
					"\n處理直欄 {0} 時發生錯誤。" },
			{ "COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN",
					"\n警告：找不到此值記號的值顯示名稱。{0} (內容：{1})。" },

			// Warning Messages:
			{ "PROPERTIES_MAY_BE_OUT_OF_ORDER",
					"(內容可能沒有按順序列出)" },
			{ "TABLE_TOKEN_NOT_FOUND",
					"\n警告：內容檔中找不到表格記號。檔名 {0} 用來做為表格記號" },
			{ "TABLE_REALNAME_NOT_FOUND",
					"\n警告：內容檔中找不到表格 realname。記號 {0} 用來作為 realname。" },
			{ "TABLE_DISPLAYNAME_NOT_FOUND",
					"\n警告：內容檔中找不到表格顯示名稱。Realname {0} 用來作為顯示名稱。" },
			{ "COLUMN_REALNAME_NOT_FOUND",
					"\n警告：內容檔中找不到直欄 {0} realname。記號 {1} 用來作為直欄 realname。" },
			{ "COLUMN_DISPLAYNAME_NOT_FOUND",
					"\n警告：內容檔中找不到直欄 {0} 顯示名稱。Realname {1} 用來作為直欄顯示名稱。" },

			// Informational Messages:
			{ "STATUS_FOR_USER_TABLE", "使用者表格 {0} 的狀態" },
			{ "PROPERTIES_READ_FROM_FILE", "\n從檔案 {0} 讀取的內容：" },
			{ "COLUMNS_PROCESSED", "\n已處理 {0} 直欄。" },
	// <<< LOCALIZE THIS
	};
}
