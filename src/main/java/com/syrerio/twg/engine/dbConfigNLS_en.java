/*
 * Gives the English texts for the database configuration strings, repeating the root bundle row
 * for row. With this class present, getBundle resolves English locales, and an English default
 * locale, to it instead of falling through to the root. The root dbConfigNLS is still set as its
 * parent. Values come out through the inherited ResourceBundle lookups over the table from
 * getContents.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The _en suffix lets getBundle's candidate list match this class for en and for regional forms
 * such as en_US. It must remain public with its implicit no-argument constructor because the
 * bundle is created by reflection.
 */
public class dbConfigNLS_en extends ListResourceBundle {
   /**
    * ListResourceBundle calls this once, on the first lookup, and copies the pairs into an
    * internal map; later getString calls read that map.
    */
   public Object[][] getContents() {
      // The static array itself is returned, shared by all instances of this class.
      return contents;
   }

   /**
    * Because these rows repeat the root bundle, a text changed in only one of the two files will
    * read differently depending on whether the locale resolves to English or to the root. Null
    * keys or values cause a NullPointerException when the table is first loaded. {0} marks the
    * single argument slot that a formatter fills in for DatabaseCLITitle, DatabaseCLIVersion and
    * DatabaseCmdLineUsage. Every other row is plain text with no slot, and \n in the longer
    * messages splits them into two lines.
    */
   private static final Object[][] contents = {
      // String key                                       String entry
      {"DatabaseActiveLabel", "Active"},
      {"DatabaseCLITitle", "{0} Database Command Line Interface Utility"},
      {"DatabaseCLIVersion", "{0} Version"},
      {"DatabaseCmdLineUsage", "Usage: {0} -user <userid> -pwd <password> -confirmpwd <confirmpassword>"},
      {"DatabaseConfirmEntryMade", "The specified information has been updated."},
      {"DatabaseConfirmPasswordLabel", "Confirm Password:"},
      {"DatabaseConfirmPasswordToolTip", "Enter the database login confirmation password"},
      {"DatabaseConnectError", "Connection to the database fails with the requested changes.\nThe database returned the following error(s):"},
      {"DatabaseConnectionAvailable", "The Database server is now available for connection."},
      {"DatabaseConnectionAvailableEvent", "Server Connection Available"},
      {"DatabaseConnectionNotAvailableEvent", "Server Connection Not Available"},
      {"DatabaseDelayLabel", "Connection Delay (seconds):"},
      {"DatabaseDelayToolTip", "Number of seconds to wait for database connection to be established"},
      {"DatabaseEncodingDisabledLabel", "Disabled"},
      {"DatabaseEncodingEnabledLabel", "Enabled"},
      {"DatabaseEncodingLabel", "Poly-Lingual Encoding:"},
      {"DatabaseEncodingToolTip", "Checked box enables poly-lingual encoding option"},
      {"DatabaseErrorCommunicationProblem", "Communication with the server has failed."},
      {"DatabaseErrorNoConfirmPassword", "A password confirmation must be supplied."},
      {"DatabaseErrorNoPassword", "A password must be supplied."},
      {"DatabaseErrorNoUserID", "A User ID must be supplied."},
      {"DatabaseErrorPasswordsMustMatch", "The new password was not correctly confirmed.\nPlease be sure that the confirmation password exactly matches the new password."},
      {"DatabaseErrorTitle", "Database Error Information"},
      {"DatabaseEvent", "Database"},
      {"DatabaseExceptionError", "An exception occurred while attempting to make the requested\nupdates.  The text of the exception is as follows:"},
      {"DatabaseInactiveLabel", "Inactive"},
      {"DatabaseInfoLabel", "Database Information"},
      {"DatabaseInfoNoPasswordSupplied", "You have asked to update a User ID without a password.\nAre you sure you do not want to specify a password?"},
      {"DatabaseInfoPanelAccessibleDesc", "This panel displays information about the database."},
      {"DatabaseInfoTitle", "Database Information"},
      {"DatabaseJDBCDriverLabel", "JDBC Driver:"},
      {"DatabaseJDBCDriverVersionLabel", "JDBC Driver Version:"},
      {"DatabaseJDBCSubProtocolLabel", "JDBC Subprotocol:"},
      {"DatabaseLoginLabel", "Database Login Settings"},
      {"DatabaseLoginPanelAccessibleDesc", "This panel enables you to change the user ID and password, if required, for database access."},
      {"DatabaseModeLabel", "Database Mode:"},
      {"DatabaseNameLabel", "Database Name:"},
      {"DatabaseNoChanges", "No changes have been made to the database settings."},
      {"DatabasePasswordLabel", "Password:"},
      {"DatabasePasswordToolTip", "Enter the database login password"},
      {"DatabasePreferencesTitle", "Database"},
      {"DatabasePullDownDisabledLabel", "Disabled"},
      {"DatabasePullDownEnabledDisabledLabel", "Enabled Allow Disabled"},
      {"DatabasePullDownEnabledLabel", "Enabled"},
      {"DatabaseProductNameLabel", "Database Product Vendor:"},
      {"DatabaseProductVersionLabel", "Database Product Version:"},
      {"DatabaseRetryLabel", "Connection Retries:"},
      {"DatabaseRetryToolTip", "Number of retries allowed to establish a database connection"},
      {"DatabaseSettingsLabel", "Database Settings"},
      {"DatabaseStateLabel", "Database State:"},
      {"DatabaseStateToolTip", "Select the desired database enablement state"},
      {"DatabaseTypeTooltip", "Database Management System Type"},
      {"DatabaseUnknown", "Unknown"},
      {"DatabaseUserIDLabel", "User ID:"},
      {"DatabaseUserIDToolTip", "Enter the database login User ID name"},
      {"DatabaseUserIdNotValid", "The User ID does not match, it must be the same as the current database User ID."},
      {"NoDatabaseConfiguredMsg", "The database is disabled, the password cannot be updated."},
      {"PropertyFileError", "An error was encountered while attempting to create or access the property file:"},
      {"COPYRIGHT", "(C) Copyright Sample Vendor 1999, 2005. All Rights Reserved."},
      };
}
