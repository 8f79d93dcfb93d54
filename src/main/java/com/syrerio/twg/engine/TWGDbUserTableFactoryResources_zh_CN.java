/*
 * Supplies the Simplified Chinese texts for the user table factory's messages as a
 * ListResourceBundle. Each entry pairs a fixed key with a message template, and the keys are
 * grouped as errors, warnings and status lines. A caller fills in the placeholders {0} and {1}.
 * Most templates start with "\n" so the message begins on a new line.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class TWGDbUserTableFactoryResources_zh_CN extends ListResourceBundle {

	/**
	 * Returns the content of the bundle
	 * 
	 * @return the content
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy.
		return contents;
	}

	/**
	 * Each row is {key, template}. The placeholder order belongs to the key, not to the Chinese
	 * word order: INVALID_TYPE_GIVEN_FOR_COLUMN puts the type at {0} and the column at {1}. The
	 * key strings must match exactly, because ResourceBundle looks up a missing key in a parent
	 * bundle.
	 */
	private static final Object[][] contents = {
	// LOCALIZE THIS >>>
			// Error Messages:
			{ "NO_FILENAME_GIVEN_FOR_LOCALE",
					"\n警告：没有给出 NLS 语言环境 {0} 的 NLS 文件名。使用缺省实名。" },
			{ "ERROR_OPENING_NLS_FILE",
					"\n警告：无法打开 NLS 文件 {0}。使用缺省实名。" },
			{ "NO_TYPE_GIVEN_FOR_COLUMN", "\n错误：没有给出列 {0} 的类型。" },
			{
					"INVALID_TYPE_GIVEN_FOR_COLUMN",
					"\n错误：给出的列 {1} 的类型 {0} 无效。" },
			{ "PROPERTY_CONTAINS_INVALID_CHARACTERS",
					"\n错误：属性 {0} 包含无效字符：{1}。 " },
			{ "TABLE_WAS_NOT_INITIALIZED",
					"\n\n\n致命错误：未初始化表；正在关闭服务器。异常（英文）：{0}" },
			{ "COULD_NOT_READ_NUMBER_FROM_KEY",
					"\n错误：无法从该键读取下标：{0}。 " },
			{ "ERROR_PROCESSING_COLUMN",
					"\n处理列 {0} 时出错。" },
			{
					"COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN",
					"\n警告：找不到该值标记 {0} 的值显示名（属性：{1}）。" },

			// Warning Messages:
			{
					"PROPERTIES_MAY_BE_OUT_OF_ORDER",
					"（可能未按顺序列出属性）" },
			{
					"TABLE_TOKEN_NOT_FOUND",
					"\n警告：在属性文件中未找到表标记。文件名 {0} 用作了表标记" },
			{
					"TABLE_REALNAME_NOT_FOUND",
					"\n警告:在属性文件中未找到表实名。标记 {0} 用作了实名。" },
			{
					"TABLE_DISPLAYNAME_NOT_FOUND",
					"\n警告：在属性文件中未找到表显示名。实名 {0} 用作了显示名。" },
			{ "COLUMN_REALNAME_NOT_FOUND",
					"\n警告：在属性文件中未找到列 {0} 实名。标记 {1} 用作了列实名。" },
			{
					"COLUMN_DISPLAYNAME_NOT_FOUND",
					"\n警告：在属性文件中未找到列 {0} 显示名。实名 {1} 用作了列显示名。" },

			// Informational Messages:
			{ "STATUS_FOR_USER_TABLE", "用户表 {0} 的状态" },
			{ "PROPERTIES_READ_FROM_FILE", "\n读自文件 {0} 的属性：" },
			{ "COLUMNS_PROCESSED", "\n处理了 {0} 列。" },
	// <<< LOCALIZE THIS
	};
}
