/*
 * Supplies the default, locale-neutral strings for table and column names, filter prompts, column
 * operators and command-line messages, looked up by key through the standard ResourceBundle
 * mechanism. A ResourceBundle.getBundle call with this class name as the base name ends its search
 * here. That makes this bundle the parent that the locale variants, such as the _de and _en
 * classes, fall back to for any key they do not define themselves.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * This class contains a list of resources, including key-value pairs for
 * property names and their properties values.  This is the default resource
 * properties file to be used if no others are available.
 */

public class TWGDbTableResources extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this and copies the pairs into its own lookup map on the first key
    * lookup. The same static array is returned on every call rather than a fresh one, so every
    * instance of this bundle reads one shared table.
    */
   public Object[][] getContents() { return contents; }

   /**
    * Each row is a key followed by its value. ListResourceBundle throws NullPointerException for a
    * null key or value, and if a key appeared twice the later row would win. Keys use dotted
    * prefixes to group related strings; for example, ColumnName.TWGManagedObjectTable.LABEL maps
    * the LABEL column of that table to Name. Values containing {0} are java.text.MessageFormat
    * patterns, so DBTableDel formatted with the argument T gives "Table T was successfully
    * deleted". Row order has no effect on lookup.
    */
   private static final Object[][] contents =
   {
     //The product copyright information
     {"COPYRIGHT", "(C) Copyright Example Systems Inc. 1999, 2005. All Rights Reserved."},

     {"FilterTablePrompt.AnyTrue.Default","Any true (OR)" },
     {"FilterTablePrompt.AllTrue.Default","All true (AND)" },
     {"FilterTablePrompt.EachTrueForAtLeastOne.Default","Each must be true for at least one row" },
     {"FilterTablePrompt.AllTrueForSame.Default","All true for the same row" },

     {"DBYes","Y"},
     {"DBNo","N"},
     // Strings for JDBC
     {"DBCLITitle", "{0} Database Command Line Interface Utility"},
     {"DBCLIVersion", "{0} Version"},
     {"DBErrSQL", "SQL Exception Occurred:"},
     {"DBErrDriverLoad", "JDBC driver class not found"},
     {"DBErrCloseStmt", "Database close failed"},
     {"DBErrRollbackStmt", "Database rollback failed"},
     {"DBUsageMSGq", "-q  specifies noninteractive mode; Default mode is interactive."},
     {"DBDeleteTablesCmdLineUsage","Usage: {0} [-q]"},
     {"DBErrInput", "Invalid input - exiting program."},
     {"DBMSG", "This action will delete all the tables in the database. Are you sure?"},
     {"DBDone", "Delete Database Tables Complete."},
     {"DBTableDel", "Table {0} was successfully deleted"},
     {"DBTableNotExist", "Table {0} does not exist."},
     {"DBErrRead", "Error reading data"},
     {"DBErrLoad", "Error loading file:"},
     {"DBErrFile", "File not found:"},
     {"Error.database.init", "Error during database initialization:"},
     {"KeywordMissing", "The following keyword is required and was not found on the command line:\n"},
     {"KeywordHasNoValue", "The following keyword(s) have no value:\n"},
     {"InvalidKeyword", "Invalid keyword(s) found on the command line:"},
     {"InvalidKeywordValue", "Invalid keyword value found for parameter(s):"},

     // Strings used to localize factory names
     {"FactoryName.DefaultFilterFactory","Managed Objects"},

     //Strings used for common column operator definitions.
     {"ColumnOperator.Equal", "Equal to"},
     {"ColumnOperator.NotEqual", "Not equal to"},
     {"ColumnOperator.GreaterThan", "Greater than"},
     {"ColumnOperator.LessThan", "Less than"},
     {"ColumnOperator.LessThanOrEqual", "Less than or equal to"},
     {"ColumnOperator.GreaterThanOrEqual", "Greater than or equal to"},

     {"ColumnOperator.Symbol.Equal", "="},
     {"ColumnOperator.Symbol.NotEqual", "^="},
     {"ColumnOperator.Symbol.GreaterThan", ">"},
     {"ColumnOperator.Symbol.LessThan", "<"},
     {"ColumnOperator.Symbol.LessThanOrEqual", "<="},
     {"ColumnOperator.Symbol.GreaterThanOrEqual", ">="},

     //Strings used for common table names

     {"TableName.TWGManagedObjectTable", "Managed Object"},
     {"ColumnName.TWGManagedObjectTable.MANAGED_OBJ_ID", "Managed Object ID"},
     {"ColumnName.TWGManagedObjectTable.FIRST_ATTEMPT","Date and time of first attempted inventory update"},
     {"ColumnName.TWGManagedObjectTable.LAST_ATTEMPT", "Date and time of last attempted inventory update"},
     {"ColumnName.TWGManagedObjectTable.LAST_UPDATE","Date and time of last successful inventory update"},
     {"ColumnName.TWGManagedObjectTable.DESCRIPTION","Description of managed object"},
     {"ColumnName.TWGManagedObjectTable.LABEL", "Name"},
     {"ColumnName.TWGManagedObjectTable.DATE_CREATED", "Date and time created"},

     {"TableName.SampleTable", "TWG sample table name"},
     {"ColumnName.SampleTable.MANAGED_OBJ_ID", "TWG sample column same"},
     {"ColumnValue.SampleTable.SampleColumn.VALUE", "TWG Sample Value"},

  };
}
