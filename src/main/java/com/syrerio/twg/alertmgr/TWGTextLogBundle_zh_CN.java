/*
 * Supplies the simplified-Chinese (zh_CN) text for the text-log handler's settings form: field
 * labels, sub-labels, accessibility names and descriptions, the handler's display name and three
 * validation messages. ResourceBundle.getBundle picks this class by its _zh_CN suffix on the
 * TWGTextLogBundle base name. ListResourceBundle then calls getContents and turns the key/value
 * pairs into a lookup map. Any key not listed here is looked up in the parent bundles for zh and
 * then the base name.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * The class and its implicit constructor must stay public and take no arguments, because
 * ResourceBundle creates the bundle by reflection from its class name.
 */
public class TWGTextLogBundle_zh_CN extends ListResourceBundle {
	
	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle reads it once per
	 * bundle instance when it builds its map, so changing the array afterwards may not reach
	 * lookups that have already run.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Each row is a {key, value} pair, and a null in either slot makes loading the bundle fail
	 * with a NullPointerException. Row order does not matter because the rows become map entries,
	 * and a repeated key would silently replace the earlier row. The 22 keys match the zh_TW
	 * bundle one for one. Each ".accessible.name" entry here holds the same string as the visible
	 * label it pairs with.
	 */
	private static final Object[][] contents = { { "LogFileNameFieldSubLabel.accessible.description",
			"\u6307\u5B9A\u65E5\u5FD7\u6587\u4EF6\u7684\u540D\u79F0\u3002\u8BE5\u65E5\u5FD7\u683C\u5F0F\u5316\u4E3A\u7EAF\u6587\u672C\u6587\u4EF6\uFF0C\u5B83\u4F4D\u4E8E Director Server \u4E0A\u3002" },
	{
			"LogFileMaxSizeFieldSubLabel",
			"\u65E5\u5FD7\u6587\u4EF6\u548C\u6EA2\u51FA\u6587\u4EF6\u7EC4\u5408\u5728\u4E00\u8D77\u7684\u6700\u5927\u603B\u5927\u5C0F\uFF0C\u4EE5\u5343\u5B57\u8282\u8BA1" },
	{ "LogFileMaxSizeFieldSubLabel.accessible.description",
			"\u6307\u5B9A\u65E5\u5FD7\u6587\u4EF6\u7684\u6700\u5927\u5927\u5C0F\uFF0C\u4EE5\u5343\u5B57\u8282\u8BA1\u3002" },
	{
			"LogFileNameFieldSubLabel",
			"\u57FA\u672C\u6587\u672C\u6587\u4EF6\u7684\u540D\u79F0\uFF08\u7528\u4E8E\u65F6\u95F4\u8F83\u957F\u7684\u65E5\u5FD7\u7684\u6EA2\u51FA\u6587\u4EF6\u5C06\u547D\u540D\u4E3A\u52A0\u4E86 .1 \u540D\u79F0\uFF09" },
	{ "LogFileMaxSizeFieldLabel.accessible.name", "\u6700\u5927\u65E5\u5FD7\u5927\u5C0F" },
	{ "LogFileNameFieldLabel.accessible.name", "\u65E5\u5FD7\u6587\u4EF6\u540D\u79F0" },
	{ "LogFileCommentFieldLabel", "\u65E5\u5FD7\u6CE8\u91CA\u5B57\u6BB5" },
	{ "VALIDATE_INVALID_FILENAME", "\u65E0\u6548\u6587\u4EF6\u540D" },
	{ "VALIDATE_INVALID_NUMBER", "\u65E0\u6548\u6570\u5B57" },
	{
			"LogFileMaxSizeFieldSubLabel.accessible.name",
			"\u65E5\u5FD7\u6587\u4EF6\u548C\u6EA2\u51FA\u6587\u4EF6\u7EC4\u5408\u5728\u4E00\u8D77\u7684\u6700\u5927\u603B\u5927\u5C0F\uFF0C\u4EE5\u5343\u5B57\u8282\u8BA1" },
	{ "LogFileCommentFieldLabel.accessible.name",
			"\u65E5\u5FD7\u6CE8\u91CA\u5B57\u6BB5" },
	{ "LogFileCommentFieldLabel.accessible.description",
			"\u663E\u793A\u60A8\u60F3\u8981\u5305\u542B\u5728\u65E5\u5FD7\u6761\u76EE\u4E2D\u7684\u6CE8\u91CA" },
	{ "LogFileNameFieldLabel.accessible.description",
			"\u6307\u5B9A\u65E5\u5FD7\u6587\u4EF6\u7684\u540D\u79F0\u3002\u8BE5\u65E5\u5FD7\u683C\u5F0F\u5316\u4E3A\u7EAF\u6587\u672C\u6587\u4EF6\uFF0C\u5B83\u4F4D\u4E8E Director Server \u4E0A\u3002" },
	{ "VALIDATE_INPUT_REQUIRED", "\u9700\u8981\u8F93\u5165" },
	{
			"LogFileCommentFieldSubLabel",
			"\u53EF\u9009\u7684 COMMENT=value \u5B57\u6BB5\u5305\u62EC\u5728\u65E5\u5FD7\u6761\u76EE\u4E2D\uFF1A\u652F\u6301\u5B8F" },
	{ "LogFileMaxSizeFieldLabel.accessible.description",
			"\u6307\u5B9A\u65E5\u5FD7\u6587\u4EF6\u7684\u6700\u5927\u5927\u5C0F\uFF0C\u4EE5\u5343\u5B57\u8282\u8BA1\u3002" },
	{ "LogFileCommentFieldSubLabel.accessible.name",
			"\u53EF\u9009\u7684 COMMENT=value \u5B57\u6BB5\u5305\u62EC\u5728\u65E5\u5FD7\u6761\u76EE\u4E2D\uFF1A\u652F\u6301\u5B8F" },
	{ "LogFileCommentFieldSubLabel.accessible.description",
			"\u663E\u793A\u60A8\u60F3\u8981\u5305\u542B\u5728\u65E5\u5FD7\u6761\u76EE\u4E2D\u7684\u6CE8\u91CA" },
	{
			"LogFileNameFieldSubLabel.accessible.name",
			"\u57FA\u672C\u6587\u672C\u6587\u4EF6\u7684\u540D\u79F0\uFF08\u7528\u4E8E\u65F6\u95F4\u8F83\u957F\u7684\u65E5\u5FD7\u7684\u6EA2\u51FA\u6587\u4EF6\u5C06\u547D\u540D\u4E3A\u52A0\u4E86 .1 \u540D\u79F0\uFF09" },
	{ "TWGTextLogHandlerName", "\u8BB0\u5F55\u5230\u6587\u672C\u65E5\u5FD7\u6587\u4EF6" },
	{ "LogFileMaxSizeFieldLabel", "\u6700\u5927\u65E5\u5FD7\u5927\u5C0F" },
	{ "LogFileNameFieldLabel", "\u65E5\u5FD7\u6587\u4EF6\u540D\u79F0" } };
}
