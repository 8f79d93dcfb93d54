/*
 * Holds the zh_CN translations for the TWGDbTableResources bundle family, keyed by the same
 * strings as the ko bundle. getBundle chooses this class when the locale is zh_CN, builds it with
 * the public no-argument constructor, and ListResourceBundle turns the static contents table into
 * a map on the first key lookup. Keys absent here fall through to the parent bundle in the chain.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The class must stay public and keep its exact name, because getBundle finds it by appending the
 * _zh_CN suffix to the base name and loads it by reflection.
 */
public class TWGDbTableResources_zh_CN extends ListResourceBundle
{

	/**
	 * getBundle needs a public no-argument constructor to instantiate the bundle; this empty one
	 * does nothing beyond that, and adding any other constructor would make it required.
	 */
	public TWGDbTableResources_zh_CN()
	{
	}

	/**
	 * Called by ListResourceBundle once, when the first key is requested, to fill its internal
	 * map; null keys or values, or keys that are not Strings, make that step throw.
	 */
	public Object[][] getContents()
	{
		// The shared static array itself is handed back rather than a copy.
		return contents;
	}

	private static final Object contents[][] = new Object[][] {
		{
			"DBYes", "Y"
		}, {
			"DBUsageMSGq", "-q \u6307\u5B9A\u975E\u4EA4\u4E92\u5F0F\u65B9\u5F0F\uFF1B\u7F3A\u7701\u65B9\u5F0F\u662F\u4EA4\u4E92\u5F0F\u65B9\u5F0F\u3002"
		}, {
			"FilterTablePrompt.AllTrueForSame.Default", "\u5BF9\u4E8E\u540C\u4E00\u884C\u5168\u90E8\u4E3A\u771F"
		}, {
			"DBErrDriverLoad", "\u672A\u627E\u5230 JDBC \u9A71\u52A8\u7A0B\u5E8F\u7C7B"
		}, {
			"FactoryName.DefaultFilterFactory", "\u53D7\u7BA1\u5BF9\u8C61"
		}, {
			"KeywordMissing", "\u4EE5\u4E0B\u5173\u952E\u5B57\u662F\u5FC5\u9700\u7684\uFF0C\u4F46\u5728\u547D\u4EE4\u884C\u4E0A\u627E\u4E0D\u5230\u5B83\uFF1A\n"
		}, {
			"DBDone", "\u5220\u9664\u6570\u636E\u5E93\u8868\u5B8C\u6210\u3002"
		}, {
			"ColumnOperator.GreaterThan", "\u5927\u4E8E"
		}, {
			"KeywordHasNoValue", "\u4E0B\u5217\u5173\u952E\u5B57\u6CA1\u6709\u503C\uFF1A\n"
		}, {
			"DBErrRead", "\u8BFB\u53D6\u6570\u636E\u65F6\u51FA\u9519"
		}, {
			"DBErrFile", "\u627E\u4E0D\u5230\u6587\u4EF6\uFF1A"
		}, {
			"ColumnName.TWGManagedObjectTable.FIRST_ATTEMPT", "\u9996\u6B21\u5C1D\u8BD5\u5E93\u5B58\u66F4\u65B0\u7684\u65E5\u671F\u548C\u65F6\u95F4"
		}, {
			"InvalidKeyword", "\u5728\u547D\u4EE4\u884C\u4E0A\u53D1\u73B0\u65E0\u6548\u7684\u5173\u952E\u5B57\uFF1A"
		}, {
			"TableName.TWGManagedObjectTable", "\u53D7\u7BA1\u5BF9\u8C61"
		}, {
			"DBCLIVersion", "{0} \u7248\u672C"
		}, {
			"ColumnName.TWGManagedObjectTable.DATE_CREATED", "\u521B\u5EFA\u7684\u65E5\u671F\u548C\u65F6\u95F4"
		}, {
			"ColumnOperator.LessThanOrEqual", "\u5C0F\u4E8E\u6216\u7B49\u4E8E"
		}, {
			"ColumnOperator.Symbol.NotEqual", "^="
		}, {
			"ColumnOperator.Symbol.GreaterThan", ">"
		}, {
			"ColumnName.TWGManagedObjectTable.LABEL", "\u540D\u79F0"
		}, {
			"DBErrCloseStmt", "\u6570\u636E\u5E93\u5173\u95ED\u5931\u8D25"
		}, {
			"ColumnName.TWGManagedObjectTable.LAST_ATTEMPT", "\u4E0A\u6B21\u5C1D\u8BD5\u5E93\u5B58\u66F4\u65B0\u7684\u65E5\u671F\u548C\u65F6\u95F4"
		}, {
			"ColumnOperator.Symbol.LessThanOrEqual", "<="
		}, {
			"FilterTablePrompt.AnyTrue.Default", "\u4EFB\u4F55\u4E00\u4E2A\u4E3A\u771F\uFF08OR\uFF09"
		}, {
			"TableName.SampleTable", "TWG \u6837\u672C\u8868\u540D"
		}, {
			"DBDeleteTablesCmdLineUsage", "\u7528\u6CD5\uFF1A{0} [-q]"
		}, {
			"ColumnName.SampleTable.MANAGED_OBJ_ID", "TWG \u6837\u672C\u5217\u540D"
		}, {
			"DBTableDel", "\u5DF2\u6210\u529F\u5220\u9664\u8868 {0}"
		}, {
			"DBErrInput", "\u65E0\u6548\u8F93\u5165 \uFF0D \u6B63\u5728\u9000\u51FA\u7A0B\u5E8F\u3002"
		}, {
			"DBErrLoad", "\u88C5\u5165\u6587\u4EF6\u65F6\u51FA\u9519\uFF1A"
		}, {
			"ColumnOperator.Symbol.LessThan", "<"
		}, {
			"ColumnOperator.Symbol.GreaterThanOrEqual", ">="
		}, {
			"DBNo", "N"
		}, {
			"ColumnName.TWGManagedObjectTable.MANAGED_OBJ_ID", "\u53D7\u7BA1\u5BF9\u8C61\u6807\u8BC6"
		}, {
			"ColumnOperator.NotEqual", "\u4E0D\u7B49\u4E8E"
		}, {
			"DBMSG", "\u6B64\u64CD\u4F5C\u5C06\u5220\u9664\u6570\u636E\u5E93\u4E2D\u7684\u6240\u6709\u8868\u3002\u786E\u5B9A\u8981\u5220\u9664\u5417\uFF1F"
		}, {
			"DBCLITitle", "{0} \u6570\u636E\u5E93\u547D\u4EE4\u884C\u754C\u9762\u5B9E\u7528\u7A0B\u5E8F"
		}, {
			"InvalidKeywordValue", "\u53D1\u73B0\u5BF9\u53C2\u6570\u65E0\u6548\u7684\u5173\u952E\u5B57\u503C\uFF1A"
		}, {
			"Error.database.init", "\u6570\u636E\u5E93\u521D\u59CB\u5316\u671F\u95F4\u51FA\u9519\uFF1A"
		}, {
			"ColumnName.TWGManagedObjectTable.DESCRIPTION", "\u53D7\u7BA1\u5BF9\u8C61\u7684\u63CF\u8FF0"
		}, {
			"COPYRIGHT", "(C) Copyright Example Software 1999, 2005. All Rights Reserved."
		}, {
			"ColumnName.TWGManagedObjectTable.LAST_UPDATE", "\u4E0A\u6B21\u6210\u529F\u7684\u5E93\u5B58\u66F4\u65B0\u7684\u65E5\u671F\u548C\u65F6\u95F4"
		}, {
			"FilterTablePrompt.EachTrueForAtLeastOne.Default", "\u6BCF\u9879\u5FC5\u987B\u81F3\u5C11\u5BF9\u4E8E\u4E00\u884C\u4E3A\u771F"
		}, {
			"FilterTablePrompt.AllTrue.Default", "\u5168\u90E8\u4E3A\u771F\uFF08AND\uFF09"
		}, {
			"DBTableNotExist", "\u8868 {0} \u4E0D\u5B58\u5728\u3002"
		}, {
			"DBErrSQL", "\u53D1\u751F\u4E86 SQL \u5F02\u5E38\uFF1A"
		}, {
			"ColumnOperator.Symbol.Equal", "="
		}, {
			"ColumnOperator.GreaterThanOrEqual", "\u5927\u4E8E\u6216\u7B49\u4E8E"
		}, {
			"ColumnOperator.Equal", "\u7B49\u4E8E"
		}, {
			"ColumnValue.SampleTable.SampleColumn.VALUE", "TWG \u6837\u672C\u503C"
		}, {
			"DBErrRollbackStmt", "\u6570\u636E\u5E93\u56DE\u6EDA\u5931\u8D25"
		}, {
			"ColumnOperator.LessThan", "\u5C0F\u4E8E"
		}
	};
}
