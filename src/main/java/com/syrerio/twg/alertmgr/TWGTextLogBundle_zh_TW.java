/*
 * Supplies the traditional-Chinese (zh_TW) counterpart of the zh_CN bundle, with the same 22 keys
 * for the log-file name, maximum size and comment fields, the handler name and the validation
 * messages. ResourceBundle.getBundle selects it for zh_TW locales. Keys missing here fall back to
 * the zh bundle and then to the base bundle, so adding a key to one locale and not the other
 * changes only what that locale shows.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Must remain a public class with a public no-argument constructor so ResourceBundle can create it
 * by reflection.
 */
public class TWGTextLogBundle_zh_TW extends ListResourceBundle {
	
	/**
	 * Hands ListResourceBundle the static array directly. The bundle builds its key map from it
	 * once, lazily, on the first lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Several values are split with + purely for line length, and each joined expression is one
	 * constant string. A space missing or added at a join point would appear in the displayed
	 * text. Rows must be exactly two elements, a String key followed by its value.
	 */
	private static final Object[][] contents = { { "LogFileNameFieldSubLabel.accessible.description", "\u6307\u5b9a\u65e5\u8a8c\u6a94\u540d\u7a31\u3002 \u65e5\u8a8c" +
			"\u662f\u7d14\u6587\u5b57\u6a94\u7684\u683c\u5f0f\uff0c\u4f4d\u5728 Director \u4f3a\u670d\u5668\u4e2d" },
	{
			"LogFileMaxSizeFieldSubLabel",
			"\u7d50\u5408\u65e5\u8a8c\u6a94\u53ca\u6ea2\u4f4d\u6a94\u7684\u6700\u5927\u7e3d\u5927\u5c0f (\u4ee5 KB " +
			"\u70ba\u55ae\u4f4d)" },
	{ "LogFileMaxSizeFieldSubLabel.accessible.description", "\u6307\u5b9a\u65e5\u8a8c\u6a94\u7684\u6700\u5927\u5927" +
			"\u5c0f (\u4ee5 KB \u70ba\u55ae\u4f4d)" },
	{ "LogFileNameFieldSubLabel", "\u57fa\u672c\u6587\u5b57\u6a94\u7684\u540d\u7a31 (\u8a18\u9304\u4e2d\u8f03\u820a" +
			"\u90a3\u4e00\u534a\u7684\u6ea2\u4f4d\u6a94\u6848\u5c07\u662f\u540d\u7a31\u52a0 .1)" },
	{ "LogFileMaxSizeFieldLabel.accessible.name", "\u6700\u5927\u65e5\u8a8c\u5927\u5c0f" },
	{ "LogFileNameFieldLabel.accessible.name", "\u65e5\u8a8c\u6a94\u540d\u7a31" },
	{ "LogFileCommentFieldLabel", "\u65e5\u8a8c\u5099\u8a3b\u6b04\u4f4d" },
	{ "VALIDATE_INVALID_FILENAME", "\u7121\u6548\u6a94\u540d" },
	{ "VALIDATE_INVALID_NUMBER", "\u7121\u6548\u865f\u78bc" },
	{ "LogFileMaxSizeFieldSubLabel.accessible.name", "\u7d50\u5408\u65e5\u8a8c\u6a94\u53ca\u6ea2\u4f4d\u6a94\u7684\u6700\u5927\u7e3d\u5927" +
			"\u5c0f (\u4ee5 KB \u70ba\u55ae\u4f4d)" },
	{ "LogFileCommentFieldLabel.accessible.name", "\u65e5\u8a8c\u5099\u8a3b\u6b04\u4f4d" },
	{ "LogFileCommentFieldLabel.accessible.description", "\u986f\u793a\u60a8\u8981\u4f75\u5165\u65e5\u8a8c\u9805\u76ee\u4e2d\u7684\u5099\u8a3b" },
	{ "LogFileNameFieldLabel.accessible.description", "\u6307\u5b9a\u65e5\u8a8c\u6a94\u540d\u7a31\u3002 \u65e5\u8a8c\u662f" +
			"\u7d14\u6587\u5b57\u6a94\u7684\u683c\u5f0f\uff0c\u4f4d\u5728 Director \u4f3a\u670d\u5668\u4e2d" },
	{ "VALIDATE_INPUT_REQUIRED", "\u9700\u8981\u8f38\u5165" },
	{ "LogFileCommentFieldSubLabel", "\u4f75\u5165\u65e5\u8a8c\u9805\u76ee\u7684\u9078\u7528\u300c\u5099\u8a3b=\u503c" +
			"\u300d\u6b04\u4f4d\uff1a\u652f\u63f4\u7684\u5de8\u96c6" },
	{ "LogFileMaxSizeFieldLabel.accessible.description", "\u6307\u5b9a\u65e5\u8a8c\u6a94\u7684\u6700\u5927\u5927\u5c0f (\u4ee5 KB \u70ba\u55ae\u4f4d)" },
	{ "LogFileCommentFieldSubLabel.accessible.name", "\u4f75\u5165\u65e5\u8a8c\u9805\u76ee\u7684\u9078\u7528\u300c\u5099" +
			"\u8a3b=\u503c\u300d\u6b04\u4f4d\uff1a\u652f\u63f4\u7684\u5de8\u96c6" },
	{ "LogFileCommentFieldSubLabel.accessible.description", "\u986f\u793a\u60a8\u8981\u4f75\u5165\u65e5\u8a8c\u9805\u76ee" +
			"\u4e2d\u7684\u5099\u8a3b" },
	{ "LogFileNameFieldSubLabel.accessible.name", "\u57fa\u672c\u6587\u5b57\u6a94\u7684\u540d\u7a31 (\u8a18\u9304\u4e2d" +
			"\u8f03\u820a\u90a3\u4e00\u534a\u7684\u6ea2\u4f4d\u6a94\u6848\u5c07\u662f\u540d\u7a31\u52a0 .1)" },
	{ "TWGTextLogHandlerName", "\u8a18\u8f09\u81f3\u6587\u5b57\u65e5\u8a8c\u6a94" },
	{ "LogFileMaxSizeFieldLabel", "\u6700\u5927\u65e5\u8a8c\u5927\u5c0f" },
	{ "LogFileNameFieldLabel", "\u65e5\u8a8c\u6a94\u540d\u7a31" } };
}
