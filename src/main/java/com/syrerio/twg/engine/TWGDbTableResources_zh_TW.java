/*
 * Holds the zh_TW translations for the TWGDbTableResources bundle family, using the same key set
 * as the ko and zh_CN bundles. ResourceBundle.getBundle resolves the zh_TW locale to this class by
 * its name suffix and creates it through the public no-argument constructor. ListResourceBundle
 * reads the static contents table once, on the first lookup, and serves every later getString from
 * the map it builds.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Renaming the class or dropping public would stop getBundle from finding or loading it, and zh_TW
 * requests would then fall back to a less specific bundle.
 */
public class TWGDbTableResources_zh_TW extends ListResourceBundle
{

	/**
	 * Reflection in getBundle calls this public no-argument constructor; it holds no state, since
	 * every value lives in the static contents table.
	 */
	public TWGDbTableResources_zh_TW()
	{
	}

	/**
	 * Runs lazily on the first getObject or getKeys; if two rows shared a key, the later row's
	 * value would win in the resulting map.
	 */
	public Object[][] getContents()
	{
		// The returned array is the class's own static table, so each call gets the same object.
		return contents;
	}

	private static final Object contents[][] = new Object[][] {
		{
			"DBYes", "Y"
		}, {
			"DBUsageMSGq", "-q \u6307\u5B9A\u975E\u4E92\u52D5\u6A21\u5F0F\uFF1B\u9810\u8A2D\u6A21\u5F0F\u70BA\u4E92\u52D5\u5F0F\u3002"
		}, {
			"FilterTablePrompt.AllTrueForSame.Default", "\u540C\u4E00\u5217\u5168\u90E8\u70BA\u771F"
		}, {
			"DBErrDriverLoad", "\u627E\u4E0D\u5230 JDBC \u9A45\u52D5\u7A0B\u5F0F\u985E\u5225"
		}, {
			"FactoryName.DefaultFilterFactory", "\u53D7\u7BA1\u7406\u7269\u4EF6"
		}, {
			"KeywordMissing", "\u4E0B\u5217\u95DC\u9375\u5B57\u662F\u5FC5\u8981\u7684\uFF0C\u4F46\u5728\u6307\u4EE4\u884C\u4E0A\u537B\u627E\u4E0D\u5230\u5B83\uFF1A\n"
		}, {
			"DBDone", "\u522A\u9664\u8CC7\u6599\u5EAB\u8868\u683C\u5B8C\u6210\u3002"
		}, {
			"ColumnOperator.GreaterThan", "\u5927\u65BC"
		}, {
			"KeywordHasNoValue", "\u4E0B\u5217\u95DC\u9375\u5B57\u6C92\u6709\u503C\uFF1A\n"
		}, {
			"DBErrRead", "\u8B80\u53D6\u8CC7\u6599\u6642\u767C\u751F\u932F\u8AA4"
		}, {
			"DBErrFile", "\u627E\u4E0D\u5230\u6A94\u6848\uFF1A"
		}, {
			"ColumnName.TWGManagedObjectTable.FIRST_ATTEMPT", "\u7B2C\u4E00\u6B21\u8A66\u5716\u66F4\u65B0\u914D\u5099\u76E4\u9EDE\u7684\u65E5\u671F\u548C\u6642\u9593"
		}, {
			"InvalidKeyword", "\u5728\u6307\u4EE4\u884C\u767C\u73FE\u7121\u6548\u95DC\u9375\u5B57\uFF1A"
		}, {
			"TableName.TWGManagedObjectTable", "\u53D7\u7BA1\u7406\u7684\u7269\u4EF6"
		}, {
			"DBCLIVersion", "{0} \u7248\u672C"
		}, {
			"ColumnName.TWGManagedObjectTable.DATE_CREATED", "\u5EFA\u7ACB\u7684\u65E5\u671F\u548C\u6642\u9593"
		}, {
			"ColumnOperator.LessThanOrEqual", "\u5C0F\u65BC\u6216\u7B49\u65BC"
		}, {
			"ColumnOperator.Symbol.NotEqual", "^="
		}, {
			"ColumnOperator.Symbol.GreaterThan", ">"
		}, {
			"ColumnName.TWGManagedObjectTable.LABEL", "\u540D\u7A31"
		}, {
			"DBErrCloseStmt", "\u8CC7\u6599\u5EAB\u95DC\u9589\u5931\u6557"
		}, {
			"ColumnName.TWGManagedObjectTable.LAST_ATTEMPT", "\u4E0A\u4E00\u6B21\u8A66\u5716\u66F4\u65B0\u914D\u5099\u76E4\u9EDE\u7684\u65E5\u671F\u548C\u6642\u9593"
		}, {
			"ColumnOperator.Symbol.LessThanOrEqual", "<="
		}, {
			"FilterTablePrompt.AnyTrue.Default", "\u4EFB\u4E00\u9805\u70BA\u771F (OR)"
		}, {
			"TableName.SampleTable", "TWG \u7BC4\u4F8B\u8868\u683C\u540D\u7A31"
		}, {
			"DBDeleteTablesCmdLineUsage", "\u7528\u6CD5\uFF1A{0} [-q]"
		}, {
			"ColumnName.SampleTable.MANAGED_OBJ_ID", "TWG \u7BC4\u4F8B\u76F4\u6B04\u540D\u7A31"
		}, {
			"DBTableDel", "\u5DF2\u9806\u5229\u522A\u9664\u8868\u683C {0}"
		}, {
			"DBErrInput", "\u7121\u6548\u8F38\u5165 - \u7D50\u675F\u7A0B\u5F0F\u3002"
		}, {
			"DBErrLoad", "\u8F09\u5165\u6A94\u6848\u6642\u767C\u751F\u932F\u8AA4\uFF1A"
		}, {
			"ColumnOperator.Symbol.LessThan", "<"
		}, {
			"ColumnOperator.Symbol.GreaterThanOrEqual", ">="
		}, {
			"DBNo", "N"
		}, {
			"ColumnName.TWGManagedObjectTable.MANAGED_OBJ_ID", "\u53D7\u7BA1\u7406\u7269\u4EF6 ID"
		}, {
			"ColumnOperator.NotEqual", "\u4E0D\u7B49\u65BC"
		}, {
			"DBMSG", "\u9019\u500B\u52D5\u4F5C\u5C07\u522A\u9664\u8CC7\u6599\u5EAB\u4E2D\u7684\u6240\u6709\u8868\u683C\u3002\u60A8\u78BA\u5B9A\u55CE\uFF1F"
		}, {
			"DBCLITitle", "{0} \u8CC7\u6599\u5EAB\u6307\u4EE4\u884C\u4ECB\u9762\u516C\u7528\u7A0B\u5F0F"
		}, {
			"InvalidKeywordValue", "\u767C\u73FE\u53C3\u6578\u7684\u7121\u6548\u95dc\u9375\u5B57\u503C\uFF1A"
		}, {
			"Error.database.init", "\u8CC7\u6599\u5EAB\u8D77\u59CB\u8A2D\u5B9A\u671F\u9593\u767C\u751F\u932F\u8AA4\uFF1A"
		}, {
			"ColumnName.TWGManagedObjectTable.DESCRIPTION", "\u53D7\u7BA1\u7406\u7269\u4EF6\u7684\u8AAA\u660E"
		}, {
			"COPYRIGHT", "(C) Copyright Example Software 1999, 2005. All Rights Reserved."
		}, {
			"ColumnName.TWGManagedObjectTable.LAST_UPDATE", "\u4E0A\u4E00\u6B21\u9806\u5229\u66F4\u65B0\u914D\u5099\u76E4\u9EDE\u7684\u65E5\u671F\u548C\u6642\u9593"
		}, {
			"FilterTablePrompt.EachTrueForAtLeastOne.Default", "\u5404\u9805\u81F3\u5C11\u8981\u6709\u4E00\u5217\u70BA\u771F"
		}, {
			"FilterTablePrompt.AllTrue.Default", "\u5168\u90E8\u70BA\u771F (AND)"
		}, {
			"DBTableNotExist", "\u8868\u683C {0} \u4E0D\u5B58\u5728\u3002"
		}, {
			"DBErrSQL", "\u767C\u751F SQL \u7570\u5E38\uFF1A"
		}, {
			"ColumnOperator.Symbol.Equal", "="
		}, {
			"ColumnOperator.GreaterThanOrEqual", "\u5927\u65BC\u6216\u7B49\u65BC"
		}, {
			"ColumnOperator.Equal", "\u7B49\u65BC"
		}, {
			"ColumnValue.SampleTable.SampleColumn.VALUE", "TWG \u7BC4\u4F8B\u503C"
		}, {
			"DBErrRollbackStmt", "\u8CC7\u6599\u5EAB\u56DE\u6372\u5931\u6557"
		}, {
			"ColumnOperator.LessThan", "\u5C0F\u65BC"
		}
	};
}
