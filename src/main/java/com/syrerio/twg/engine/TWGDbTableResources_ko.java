/*
 * Supplies the text for the ko locale of the TWGDbTableResources bundle family as one static table
 * of key/value string pairs. ResourceBundle.getBundle picks this class by its name suffix when the
 * requested locale is ko, creates it through the implicit public no-argument constructor, and on
 * the first lookup ListResourceBundle calls getContents once and copies the pairs into its own
 * map. The keys cover messages for a command-line tool that deletes database tables, filter
 * prompts, column operators with their symbols, and display names for tables, columns and a sample
 * value.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * A key not found here is looked up in the parent bundle, if the bundle chain has one; getString
 * throws MissingResourceException only when no bundle in the chain holds the key.
 */
public class TWGDbTableResources_ko extends ListResourceBundle
{

	/**
	 * ListResourceBundle calls this lazily, on the first getObject or getKeys rather than at
	 * construction, and builds its lookup map from the result. A row whose key repeats an earlier
	 * one would replace that value in the map, and a null key or value, or a key that is not a
	 * String, makes the build throw.
	 */
	public Object[][] getContents()
	{
		// Each call returns the same static array, not a copy.
		return contents;
	}

	private static final Object contents[][] = new Object[][] {
		{
			"DBYes", "Y"
		}, {
			"DBUsageMSGq", "-q\uB294 \uBE44\uB300\uD654\uC2DD \uBAA8\uB4DC\uB97C \uC9C0\uC815\uD569\uB2C8\uB2E4. \uAE30\uBCF8 \uBAA8\uB4DC\uB294 \uB300\uD654\uC2DD\uC785\uB2C8\uB2E4."
		}, {
			"FilterTablePrompt.AllTrueForSame.Default", "\uB3D9\uC77C\uD55C \uC5F4\uC5D0 \uB300\uD574 \uBAA8\uB450 \uCC38"
		}, {
			"DBErrDriverLoad", "JDBC \uB4DC\uB77C\uC774\uBC84 \uD074\uB798\uC2A4\uAC00 \uC5C6\uC74C"
		}, {
			"FactoryName.DefaultFilterFactory", "\uAD00\uB9AC \uC624\uBE0C\uC81D\uD2B8"
		}, {
			"KeywordMissing", "\uB2E4\uC74C \uD0A4\uC6CC\uB4DC\uAC00 \uD544\uC694\uD558\uB098 \uBA85\uB839\uD589\uC5D0 \uC5C6\uC2B5\uB2C8\uB2E4. \n"
		}, {
			"DBDone", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD14C\uC774\uBE14 \uC0AD\uC81C \uC644\uB8CC."
		}, {
			"ColumnOperator.GreaterThan", "\uBCF4\uB2E4 \uD07C"
		}, {
			"KeywordHasNoValue", "\uB2E4\uC74C \uD0A4\uC6CC\uB4DC\uC5D0 \uAC12\uC774 \uC5C6\uC2B5\uB2C8\uB2E4. \n"
		}, {
			"DBErrRead", "\uB370\uC774\uD130 \uC77D\uB294 \uC911 \uC624\uB958"
		}, {
			"DBErrFile", "\uD30C\uC77C\uC774 \uC5C6\uC74C:"
		}, {
			"ColumnName.TWGManagedObjectTable.FIRST_ATTEMPT", "\uCC98\uC74C \uC2DC\uB3C4\uB41C \uC790\uC6D0 \uBA85\uC138 \uAC31\uC2E0\uC758 \uB0A0\uC9DC \uBC0F \uC2DC\uAC04"
		}, {
			"InvalidKeyword", "\uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uD0A4\uC6CC\uB4DC\uAC00 \uBA85\uB839\uD589\uC5D0 \uC788\uC2B5\uB2C8\uB2E4."
		}, {
			"TableName.TWGManagedObjectTable", "\uAD00\uB9AC \uC624\uBE0C\uC81D\uD2B8"
		}, {
			"DBCLIVersion", "{0} \uBC84\uC804"
		}, {
			"ColumnName.TWGManagedObjectTable.DATE_CREATED", "\uB0A0\uC9DC \uBC0F \uC2DC\uAC04\uC774 \uC791\uC131\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
		}, {
			"ColumnOperator.LessThanOrEqual", "\uC791\uAC70\uB098 \uAC19\uC74C"
		}, {
			"ColumnOperator.Symbol.NotEqual", "^="
		}, {
			"ColumnOperator.Symbol.GreaterThan", ">"
		}, {
			"ColumnName.TWGManagedObjectTable.LABEL", "\uC774\uB984"
		}, {
			"DBErrCloseStmt", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB2EB\uAE30 \uC2E4\uD328"
		}, {
			"ColumnName.TWGManagedObjectTable.LAST_ATTEMPT", "\uB9C8\uC9C0\uB9C9 \uC2DC\uB3C4\uB41C \uC790\uC6D0 \uBA85\uC138 \uAC31\uC2E0\uC758 \uB0A0\uC9DC \uBC0F \uC2DC\uAC04"
		}, {
			"ColumnOperator.Symbol.LessThanOrEqual", "<="
		}, {
			"FilterTablePrompt.AnyTrue.Default", "\uC784\uC758\uC758 \uCC38(OR)"
		}, {
			"TableName.SampleTable", "TWG \uC0D8\uD50C \uD14C\uC774\uBE14 \uC774\uB984"
		}, {
			"DBDeleteTablesCmdLineUsage", "\uC0AC\uC6A9\uBC95: {0} [-q]"
		}, {
			"ColumnName.SampleTable.MANAGED_OBJ_ID", "TWG \uC0D8\uD50C \uC5F4 \uC774\uB984"
		}, {
			"DBTableDel", "{0} \uD14C\uC774\uBE14\uC774 \uC0AD\uC81C\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
		}, {
			"DBErrInput", "\uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uC785\uB825 - \uAE30\uC874 \uD504\uB85C\uADF8\uB7A8."
		}, {
			"DBErrLoad", "\uD30C\uC77C \uB85C\uB4DC \uC911 \uC624\uB958:"
		}, {
			"ColumnOperator.Symbol.LessThan", "<"
		}, {
			"ColumnOperator.Symbol.GreaterThanOrEqual", ">="
		}, {
			"DBNo", "N"
		}, {
			"ColumnName.TWGManagedObjectTable.MANAGED_OBJ_ID", "\uAD00\uB9AC \uC624\uBE0C\uC81D\uD2B8 ID"
		}, {
			"ColumnOperator.NotEqual", "\uAC19\uC9C0 \uC54A\uC74C"
		}, {
			"DBMSG", "\uC774 \uC870\uCE58\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC758 \uBAA8\uB4E0 \uD14C\uC774\uBE14\uC744 \uC0AD\uC81C\uD569\uB2C8\uB2E4. \uACC4\uC18D\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?"
		}, {
			"DBCLITitle", "{0} \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBA85\uB839 \uC778\uD130\uD398\uC774\uC2A4 \uC720\uD2F8\uB9AC\uD2F0"
		}, {
			"InvalidKeywordValue", "\uB9E4\uAC1C\uBCC0\uC218\uC5D0 \uB300\uD55C \uC62C\uBC14\uB974\uC9C0 \uC54A\uC740 \uD0A4\uC6CC\uB4DC \uAC12\uC774 \uC788\uC2B5\uB2C8\uB2E4."
		}, {
			"Error.database.init", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uCD08\uAE30\uD654 \uC911 \uC624\uB958 \uBC1C\uC0DD:"
		}, {
			"ColumnName.TWGManagedObjectTable.DESCRIPTION", "\uAD00\uB9AC \uC624\uBE0C\uC81D\uD2B8\uC758 \uC124\uBA85"
		}, {
			"COPYRIGHT", "(C) Copyright Example Software 1999, 2005. All Rights Reserved."
		}, {
			"ColumnName.TWGManagedObjectTable.LAST_UPDATE", "\uB9C8\uC9C0\uB9C9 \uC131\uACF5\uD55C \uC790\uC6D0 \uBA85\uC138 \uAC31\uC2E0\uC758 \uB0A0\uC9DC \uBC0F \uC2DC\uAC04"
		}, {
			"FilterTablePrompt.EachTrueForAtLeastOne.Default", "\uCD5C\uC18C\uD55C \uD558\uB098\uC758 \uD589\uC5D0 \uB300\uD574 \uAC01\uAC01\uC740 \uCC38\uC774\uC5B4\uC57C \uD568"
		}, {
			"FilterTablePrompt.AllTrue.Default", "\uBAA8\uB450 \uCC38(AND)"
		}, {
			"DBTableNotExist", "{0} \uD14C\uC774\uBE14\uC774 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."
		}, {
			"DBErrSQL", "SQL \uC608\uC678 \uBC1C\uC0DD:"
		}, {
			"ColumnOperator.Symbol.Equal", "="
		}, {
			"ColumnOperator.GreaterThanOrEqual", "\uD06C\uAC70\uB098 \uAC19\uC74C"
		}, {
			"ColumnOperator.Equal", "\uAC19\uC74C"
		}, {
			"ColumnValue.SampleTable.SampleColumn.VALUE", "TWG \uC0D8\uD50C \uAC12"
		}, {
			"DBErrRollbackStmt", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB864\uBC31 \uC2E4\uD328"
		}, {
			"ColumnOperator.LessThan", "\uBCF4\uB2E4 \uC791\uC74C"
		}
	};

}
