/*
 * Supplies the fixed English text for a database configuration tool as key/value pairs that the
 * standard java.util.ResourceBundle lookup reads. The only state is one static table, built when
 * the class loads and handed to the ListResourceBundle superclass through getContents. On the
 * first lookup the superclass builds its own key-to-value map from that table. Every later
 * getString or getObject call by key is answered from that map. Some values are UI labels,
 * tooltips and accessibility texts. Others are error and progress messages, command-line usage
 * text, and a few numeric or font settings stored as strings.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Serves as the bundle for base name com.syrerio.twg.engine.TWGDbInstallResources, which
 * ResourceBundle.getBundle finds by that class name. A locale-specific class with the same base
 * name and a suffix such as _de would be searched first, and any key it lacks would fall back to
 * this one. ResourceBundle lookup needs the public class and its implicit public no-argument
 * constructor. A key found in neither this bundle nor a parent makes getString throw
 * MissingResourceException.
 */
public class TWGDbInstallResources extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this method itself when it needs the pairs, so callers normally use
	 * getString or getObject instead. Each inner array must hold exactly a String key at index 0
	 * and a non-null value at index 1. During loading, the superclass casts the key to String and
	 * throws NullPointerException if either the key or the value is null. If a key appeared twice,
	 * the later row would overwrite the earlier one in the superclass map.
	 */
	public Object[][] getContents() {
		// Returns the same static array on every call, not a fresh copy. All text is therefore
		// fixed when the class is initialised.
		return contents;
	}

	private static final Object[][] contents = {
		// program components - misc
		{"ApplicationVersion", "Version"},
		{"COPYRIGHT", "(C) Copyright Example Vendor 1999, 2005. All Rights Reserved."},
		{"Copyright", "(C) Copyright Example Vendor 1999, 2005. All Rights Reserved."},
		{"MaxCharsPerMessageLine", "100"},

		// Panel Titles
		{"ApplicationTitle",				"{0} database configuration"},
		{"ApplicationTitleOracle",			"{0} Oracle database configuration"},
		{"ApplicationTitleSybase",			"{0} Sybase database configuration"},
		{"ApplicationTitleInformix",		"{0} Informix database configuration"},
		{"ApplicationTitleDb2",				"{0} DB2 Universal Database configuration"},
		{"ApplicationTitleCloudscape",		"{0} Apache Derby Database configuration"},
		{"ApplicationTitleNoDatabase",		"{0} database disabled configuration"},
		{"ApplicationTitleJet",				"{0} Microsoft Jet database configuration"},
		{"ApplicationTitleMsSql",			"{0} Microsoft SQL Server database configuration"},
		{"ApplicationTitleMySQL",			"{0} MySQL database configuration"},
		{"ApplicationTitlePostgreSQL",		"{0} PostgreSQL database configuration"},
		{"InvalidCharacterFound",			"The entry contained an invalid character.  The invalid character is:"},

        {"TmpTableSpacePanelTitle",			"Temporary tablespace information"},
        {"TmpTableSpacePanelTitleAccessibleDesc",	"Use this panel to configure the temporary tablespace information."},
        {"TmpTableSpaceNameAccessibleDesc",			"The name of the temporary tablespace."},
        {"TmpTableSpaceSizeAccessibleDesc",			"The temporary tablespace size in (MB)."},
        {"TmpTableSpaceDataFileAccessibleDesc",		"The temporary tablespace temp file."},
        {"TmpTableSpaceInfoText",					"Type the temporary tablespace name, temp-file location, and temp file. You can use the default information provided.\n\nIf you do not specify a directory path, the temporary tablespace data files will be created in the Oracle default directory. If you specify a directory path and it cannot be not found, the Oracle configuration will fail."},
        {"TmpTableSpaceInfoTextAccessibleDesc",		"This message provides help configuring the temporary tablespace name."},
        {"TmpTableSpaceName",				"Temporary tablespace name:"},
        {"TmpTableSpaceSize",				"Temporary tablespace size (MB):"},
        {"TmpTableSpaceDataFile",			"Temporary tablespace temp file:"},
        {"TmpTableSpaceNameToolTip",		"Type a temporary tablespace name."},
        {"TmpTableSpaceSizeToolTip",		"Type a temporary tablespace size (MB)."},
        {"TmpTableSpaceDataFileToolTip",	"Type a temporary tablespace file location."},
        {"TmpTableSpaceReuseQuestion",		"The temporary tablespace name specified already exists. Do you want to use it for this configuration?"},
        
        {"TableSpacePanelTitle",			"Tablespace information"},
        {"TableSpacePanelTitleAccessibleDesc",		"Use this panel to configure the tablespace information."},
        {"TableSpaceNameAccessibleDesc",			"The name of the tablespace."},
        {"TableSpaceSizeAccessibleDesc",			"The tablespace size in (MB)."},
        {"TableSpaceDataFileAccessibleDesc",		"Thetablespace data file."},
        {"TableSpaceInfoText",				"Type the tablespace name, data-file location, and data-file size. You can use the default information provided.\n\nIf you do not specify a directory path, the tablespace data files will be created in the Oracle default directory. If you specify a directory path and it cannot be not found, the Oracle configuration will fail."},
        {"TableSpaceInfoTextAccessibleDesc",		"This message provides help configuring the tablespace name."},
        {"TableSpaceName",			"Tablespace name:"},
        {"TableSpaceSize",			"Tablespace size (MB):"},
        {"TableSpaceDataFile",		"Tablespace data file:"},
        {"TableSpaceNameToolTip",	"Type a tablespace name."},
        {"TableSpaceSizeToolTip",	"Type a tablespace size (MB)."},
        {"TableSpaceDataFileToolTip",	"Type a tablespace file location."},
        {"TableSpaceReuseQuestion",		"The tablespace name specified already exists. Do you want to use it for this configuration?"},
        {"TableSpaceSameNamesError",		"The default tablespace name and the temporary tablespace name must be different. Type a different name for one of these entries."},
        {"TableSpaceSameFilesError",		"The default tablespace data file and the temporary tablespace data file must be different. Type a different file name for one of these entries."},
        {"TableSpaceSizeError",				"Type a valid tablespace size."},
        {"TmpTableSpaceSizeError",			"Type a valid temporary tablespace size."},

        {"OracleInitialTextAccessibleDesc", "This message provides special information pertaining to the Oracle database configuration values."},
        {"SybaseInitialTextAccessibleDesc", "This message provides special information pertaining to the Sybase database configuration values."},
        {"InformixInitialTextAccessibleDesc", "This message provides special information pertaining to the Informix database configuration values."},
        {"Db2InitialTextAccessibleDesc", "This message provides special information pertaining to the DB2 database configuration values."},
        {"CloudscapeInitialTextAccessibleDesc", "This message provides special information pertaining to the Apache Derby database configuration values."},
        {"PostgreSQLInitialTextAccessibleDesc", "This message provides special information pertaining to the PostgreSQL database configuration values."},
        {"NoDatabaseInitialTextAccessibleDesc", "This message indicates that a database will not be configured."},
        {"MsSqlInitialTextAccessibleDesc", "This message provides special information pertaining to the SQL Server database configuration values."},
	    {"MySQLInitialTextAccessibleDesc", "This message provides special information pertaining to the MySQL database configuration values."},
        {"MsJetInitialText", "The Jet database configuration values cannot be changed, press Next to continue."},

        // Buttons
        {"OkButton",					"OK"},
		{"CancelButton",				"Cancel"},
		{"NextButton",					"Next"},
		{"HelpButton",					"Help"},
		{"BackButton",					"Back"},

        // Buttons Accessible Descriptions
        {"NextButtonAccessibleDesc",   "Activate Next to continue."},
        {"BackButtonAccessibleDesc",   "Activate Back to continue."},
        {"CancelButtonAccessibleDesc", "Activate Cancel to exit."},
        {"HelpButtonAccessibleDesc",   "Activate Help to view help for this window."},

        // Menus
        {"FileLabel", "File"},
        {"CloseLabel", "Close"},
        {"ReloadHelp", "Reload"},

        // Menus Tool Tips
        {"ReloadHelpToolTip", "Reload the current help page."},

        // Status Bar
        {"Ready",	"Ready"},

		// panel title
        {"SelectInstallText", "Select the database application:"},
		{"SelectInstallTextAccessibleDesc", "Select the database application that you want to configure."},
        {"DBDescription", "Description"},
        {"DBDescriptionTextAccessibleDesc",   "A brief description of the selected database application."},
        {"DBDescriptionAccessibleDesc",   "Use this pane to view a description of the selected database application."},
        {"LoadingHelpPanel",   "Loading help...."},

        // Combo box's
        {"DBOracleDesc",	"Configures an Oracle database.\n\nOracle must be installed and configured on a system in your network."},
        {"DBDB2Desc",		"Configures a DB2 Universal Database\n\nDB2 Universal Database must be installed and configured on a system in your network. "},
        {"DBCloudscapeDesc",	"Creates and configures an embedded Apache Derby database. The Apache Derby application is included.\n\nAn external database application might be more appropriate for large networks. Database tools such as ij cannot be used when {0} is running."},
        {"DBKeepExistingDesc",	"{0} will keep the existing database configuration."},
        {"DBNoDatabaseDesc",	"{0} will be configured with the database disabled.\n\nTasks requiring the use of a database, such as Inventory, will not be functional."},
        {"DBMSAccessDesc",	"Creates a Microsoft Jet 4.0 database.\n\nMicrosoft Jet 4.0, Jet Service Pack 8 and MDAC 2.8 must be installed on the management server."},
        {"DBMSSQLDesc",	"Creates a Microsoft SQL Server database\n\nMicrosoft SQL Server must be installed and configured on a system in your network."},
        {"DBMySqlDesc",	"Creates a MySQL database\n\nMySQL must be installed and configured on a system in your network."},
        {"DBPostgreSQLDesc",	"Creates a PostgreSQL database\n\nPostgreSQL must be installed and configured on a system in your network."},

        {"DBOracleChoice",		"Oracle"},
        {"DBDB2Choice",			"IBM DB2 Universal Database"},
        {"DBCloudscapeChoice",	"Apache Derby"},
        {"DBKeepExisting",		"Use existing database configuration"},
        {"DBNoDatabase",		"Select later (database disabled)."},
        {"DBMSAccessChoice",	"Microsoft Jet 4.0"},
        {"DBMSSQLChoice",	"Microsoft SQL Server"},
        {"DBMySqlChoice",	"MySQL"},
        {"DBPostgreSQLChoice",	"PostgreSQL"},

        // panel title
        {"SelectUninstallText", "You can remove the database configuration."},
		{"SelectUninstallTextAccessibleDesc", "Use this dialog to remove the database configuration."},

        {"RemoveDBConfiguration",        "Remove current configuration"},       
        {"RemoveDBConfigurationAccessibleDesc", "Check this box to remove the current configuration"},
        {"RemoveDBConfigurationToolTip", "The database will be disabled."},
        {"DeleteDirectorTables",         "Delete {0} tables"},
        {"DeleteDirectorTablesAccessibleDesc",   "Check this box to delete the {0} tables."},
        {"DeleteDirectorTablesToolTip",  "Only the {0} tables will be deleted. This action will not delete the database."},
        {"RemoveODBCEntry",               "Remove ODBC entry"},
        {"RemoveODBCEntryAccessibleDesc", "Check this box to remove the ODBC entry."},
        {"RemoveODBCEntryToolTip",        "The database ODBC entry will be removed."},

        // Uninstall Actions messages
        {"NoDeleteActionsSelectedMsg", "No actions were selected, the database configuration was not changed."},
        {"NoDeleteActionsCancelMsg", "The database configuration was not changed.\n\nAre you sure?"},

        // panel title
		{"UninstallActions", "Select an action:"},
		{"UninstallActionsAccessibleDesc", "Use this panel to select the desired actions."},

        {"NoDatabaseInitialText", "{0} will be configured with the database disabled.\n\nTasks requiring the use of a database will be absent or not functional."},
        {"InformixInitialText",   "Informix installation is not currently available from this utility."},
        {"SybaseInitialText",   "Sybase installation is not currently available from this utility."},
        {"MsSqlInitialText",      "Type the SQL Server TCP/IP listener port, the host name of the system where SQL Server is installed, and the database name. If the database does not exist, it is created. SQL Server requires a user ID and password."},
        {"CloudscapeInitialText", "The Apache Derby database configuration values cannot be changed. Click \"Next\" to continue."},
        {"Db2InitialText",        "Type the DB2 Server TCP/IP listener port, the host name of the system where DB2 Server is installed, and the name of an existing database. DB2 Universal Database requires a user ID and password."},
        {"MySQLInitialText",      "Type the MySQL TCP/IP listener port, the name of the system where MySQL is located, and the database name. MySQL might require a user ID and password."},
        {"PostgreSQLInitialText", "Type the PostgreSQL TCP/IP listener port, the name of the server where PostgreSQL is located, and the database name. PostgreSQL might require a user ID and password."},
        {"OracleInitialText",    "Type the Oracle TCP/IP listener port, the host name of the system where Oracle is installed, and the Oracle System Identifier (SID). Oracle Server requires a user ID and password. The Oracle administrator account credentials are needed to create and configure the user ID and tablespaces."},


        {"DBUninstallSuccessful", "The requested actions were completed successfully."},
        {"DatabaseShutdownError", "Unable to shutdown the database. Error returned:"},
        {"DeleteODBCEntryFailedError", "Unable to delete ODBC entry. Error returned:"},
        {"DeleteTablesFailedError", "Unable to delete database tables."},
        {"DelODBCEntryInProgress", "Deleting ODBC entry..."},
        {"DelDBTablesInProgress", "Deleting database tables..."},
        {"DelDbDirInProgress", "Deleting the database directory contents..."},
        {"UpdateDbCEntryFailedError", "Unable to update database settings."},
        {"ConfigurationInProgress", "Database configuration in progress ..."},
        {"ItdDbInstalled", "The database was configured successfully."},
        {"ItdDbInstallCancel", "The database configuration is incomplete.\n\nAre you sure?"},
        {"ItdDbNotInstalled", "The database configuration is incomplete.\nCorrect the problem before proceeding."},
        {"SqlErrorCode", "SQL error code:"},
        {"SqlState", "SQL state:"},
        {"SqlError", "SQL error:"},
        {"NoErrorMessageAvailable", "A problem was encountered. No error message is available. SQL Code:"},
        {"UpdtTwgPropInProgress", "Updating the database properties..."},
        {"DatabaseSilentInstallVersion", "{0} - Version"},
        {"DatabaseTasksFunctional", "Tasks that require the use of a database are now functional."},
        {"DatabaseTasksNotFunctional", "Tasks that require the use of a database will be absent or not functional."},

        // Input panel General
        {"EntryMustBeNumeric", "The entry must be a numeric value."},
        {"EntryRequired", "The entry must have a valid value."},
        {"EntryGreaterThanThirtyTwo", "The entry must be 32 characters or less."},
        {"EntryGreaterThanEight", "The entry must be 8 characters or less."},
        {"EntryGreaterThanFive", "The entry must be 5 characters or less."},
        {"EntryGreaterThanThirty", "The entry must be 30 characters or less."},
        {"PasswordsDoNotMatch", "The password do not match. Try again."},

        // Input panel Server properties
        {"ServerName", "Server name:"},
        {"ServerNameAccessibleDesc", "The host name of the server where the database application is installed."},
        {"ServerNameToolTip", "Type the host name of the system where the database application is installed."},
		{"ServerNameEntryRequired", "The name of the server is required."},

        // Input panel database
        {"DatabaseName", "Database name:"},
        {"DatabaseNameAccessibleDesc", "The name that the database will be given."},
        {"DatabaseNameToolTip", "Type the database name."},
        {"DatabaseNameEntryRequired", "A database name is required."},

        // Input panel ODBC data source
        {"OdbcDataSource", "ODBC data source:"},
        {"OdbcDataSourceToolTip", "Type the ODBC data source name."},
        {"OdbcDataSourceEntryRequired", "An ODBC data source is required."},

        // Input panel User properties
        {"UserId", "User ID:"},
        {"UserIdAccessibleDesc", "The database application user ID. "},
        {"UserIdToolTip", "Type the database application user ID."},

        {"UserIdPassword", "Password:"},
        {"UserIdPasswordAccessibleDesc", "The password this User ID will use."},
        {"UserIdPasswordToolTip", "Type the database application user ID password."},

        {"UserIdConfirmPassword", "Confirm password:"},
        {"UserIdConfirmPasswordAccessibleDesc", "A confirmation password entry to ensure accuracy."},
        {"UserIdConfirmPasswordToolTip", "Confirm the database application user ID password."},

        // Input panel DBMS Admin properties
        {"DbmsAdminUserId", "DBMS administrator account:"},
        {"DbmsAdminIdToolTip", "Type a DBMS administrator account."},

        {"DbmsAdminPassword", "DBMS administrator password:"},
        {"DbmsAdminPasswordToolTip", "Type the DBMS administrator password."},

        // Input panel database location
        {"DbLocation", "Database:"},
        {"DbLocationInfoText", "Choose a device for the following:"},
        {"DbLocationToolTip", "Choose the device on which to put the database: (initial size is 100MB)"},

        // Input panel database transaction log location
        {"DbLogLocation", "Database transaction log:"},
        {"DbLogLocationToolTip", "Choose the device on which to put the database transaction log: (initial size is 10MB)"},

        {"DatabaseExistsReuseQuestion", "The database name specified already exists.\nDo you want to use it for this configuration?"},
        
        // Input panel Oracle properties
        {"OracleHostName", "Oracle host name:"},
        {"OracleHostNameToolTip", "Type host name of the system where Oracle is installed."},

        {"OracleSid", "Oracle System Identifier (SID):"},
        {"OracleSidAccessibleDesc", "The Oracle System Identifier (SID)."},
        {"OracleSidToolTip", "Type the Oracle System Identifier (SID)."},

        {"OracleListenerPort", "Oracle TCP/IP listener port:"},
        {"OracleListenerPortAccessibleDesc", "The listener port to be used by Oracle TCP/IP."},
        {"OracleListenerPortToolTip", "Type the Oracle TCP/IP listener port, the default install port is 1521.       "},

        {"OracleAdminUserId", "Oracle administrator account:"},
        {"OracleAdminUserIdAccessibleDesc", "An Oracle administrator account."},
        {"OracleAdminIdToolTip", "Type an Oracle administrator account, such as sys."},

        {"OracleAdminPassword", "Oracle administrator password:"},
        {"OracleAdminPasswordAccessibleDesc", "The password for the Oracle administrator account."},
        {"OracleAdminPasswordToolTip", "Type the password for the Oracle administrator account."},

        // Input panel DB2 properties
        {"Db2NodeName", "DB2 node name:"},
        {"Db2NodeNameToolTip", "Choose the DB2 node name to use during database creation."},
        {"Db2NodeNameInfoText", "Select a DB2 node name. LOCAL is used for the local DB2 instance."},
        {"Db2LocalNodeName", "LOCAL"},

        {"Db2ListenerPort", "DB2 TCP/IP listener port:"},
        {"Db2ListenerPortAccessibleDesc", "The listener port to be used by DB2 TCP/IP."},
        {"Db2ListenerPortToolTip", "Type the DB2 Server TCP/IP listener port, the default install port is 50000."},

        // Input panel SQL Server properties
        {"MsSqlListenerPort", "SQL Server TCP/IP listener port:"},
        {"MsSqlListenerPortAccessibleDesc", "The listener port to be used by SQL Server TCP/IP."},
        {"MsSqlListenerPortToolTip", "Type the SQL Server TCP/IP listener port, the default install port is 1433."},

        // Input panel MySQL properties
        {"MySqlListenerPort", "MySQL TCP/IP listener port:"},
        {"MySqlListenerPortAccessibleDesc", "The listener port to be used by MySQL TCP/IP."},
        {"MySqlListenerPortToolTip", "Type the MySQL TCP/IP listener port."},

        // Input panel PostgreSQL properties
        {"PostgreSqlListenerPort", "PostgreSQL TCP/IP listener port:"},
        {"PostgreSqlListenerPortAccessibleDesc", "The listener port to be used by PostgreSQL TCP/IP."},
        {"PostgreSqlListenerPortToolTip", "Type the PostgreSQL TCP/IP listener port, the default install port is 5432."},

        // Input panel Cloudscape properties
        {"CloudscapeListenerPort", "Apache Derby TCP/IP listener port:"},
        {"CloudscapeListenerPortAccessibleDesc", "The listener port to be used by Apache Derby TCP/IP."},
        {"CloudscapeListenerPortToolTip", "Type the Apache Derby TCP/IP listener port."},

        // DBMS related error messages
        {"DatabaseExistsNoReuse", "Unable to use the database name specified."},
        {"UnDeterminedConnectFailure", "A general connect error occurred.\nVerify that the information typed is correct.\nThe database application must be correctly configured and running."},
        {"SqlInstallerErrorNoInfo", "SqlInstaller error found; no information available.\nThe failure occurred while attempting to determine why an ODBC data source creation failed."},
        {"SqlDiagErrorNoInfo", "SQLGetDiagRec error found; no information available.\nThe failure occurred while attempting to determine why an ODBC function failed."},
        {"OdbcDriverNotFound", "Unable to locate the requested ODBC entry. The registry might be corrupted."},
	    {"AccessMetaDataFailedError", "Unable to access necessary database metadata."},
        {"JdbcRegisterDriverFailure", "Unable to register the JDBC driver. It is missing from the CLASSPATH or might not be installed."},
        {"Db2LocalServerNotFound", "An instance of DB2 Universal Database does not exist on this machine.\nUse a remote node or install a local copy of DB2 Universal Database."},
        {"Db2InstanceAttachError", "Unable to attach to the instance specified in DB2 node name."},
        {"Db2BindFileNotFound", "The DB2 run-time client requires that the DB2 administration system bind files be installed.\nInstall the bind files and delete the database; then try again to configure the DB2 database."},
        {"Db2MayNotBeInstalled", "DB2 might not be installed or there might be a problem with the DB2 installation."},
        {"Db2NodeNameNotFound", "The DB2 node name was not found in the node directory."},
        {"MsAccessOdbcDriverNotFound", "Unable to find a MS Access (Jet) ODBC driver. Microsoft MDAC and Jet must be installed."},
        {"MsAccessInvalidCompactDriver", "Unable to compact the Microsoft Jet database file. The ODBC data source is not using a correct MS Access driver(*.mdb)."},
        {"MsSqlServerOdbcDriverNotFound", "Unable to find a MS SQL Server ODBC driver. Microsoft MDAC and a MS SQL ODBC driver must be installed."},
        {"JetDataFileInUse", "The Microsoft Jet data file might be in use by another process. The specified action cannot be performed while the data file is in use."},

        // JNI related error messages
        {"JniException", "A Java Exception was thrown while running a JNI function.\n"},
        {"JniSecurityException", "A security exception (JNI) was encountered while attempting to load the following file:"},
        {"JniUnsatisfiedLinkException", "A unSatisifiedLinkException (JNI) was encountered; the file may not exist.\nThe file name is:"},

        // Other error messages
        {"UnknownJavaError", "The following error was encountered while attempting to configure the database:\n"},
        {"JavaStackTrace", "The following is the Java Stack Trace:\n"},
        {"LogFileError", "An error was encountered while attempting to access the specified log file:  "},

        // Director registry stuff
        {"DirectorRegRootEntryNotFound", "Unable to locate the {0} installation directory. The registry might be corrupted."},

        {"DatabaseServicesInActive", "Database access interrupted; database state set to inactive."},
        {"DatabaseServicesActive", "Database access restored; database state set to active."},
        {"DatabaseServicesDisabled", "The database is disabled."},
        {"OdbcNameExistsNoReuse", "The ODBC data source specified already exists.\nThis configuration cannot use an existing data source."},
        {"OdbcDataSourceNameNotValid", "The ODBC data source specified is invalid. It either contains too many characters or an invalid character ( []{}(),;?*=!@ )."},
        {"OdbcDataSourceExistsReuseQuestion", "The ODBC data source specified already exists.\nDo you want to use it for this configuration?"},

        // TWG/Director relevant Strings
        {"EnvironmentInvalidCfg", "Unable to run the database configuration.\n"+ 
							      " This application requires a graphics environment to function.\n " +
                                  "Execute in a graphics environment or use the cfgdbcmd command line function.\n "+
									"The following steps are required to use cfgdbcmd:\n "+
									"With an editor open cfgdbcmd.rsp file in the Director data directory.\n "+
									"Select the database to be configured and fill in the correct values.\n "+
									"The \";\" character is a comment and must be removed to make the value active.\n "+
									"Save the file and run cfgdbcmd -rspfile < file location>\n "},
		{"EnvironmentInvalidUnCfg", "Unable to run the database configuration removal.\n"+
									" This application requires a graphics environment to function.\n "+
                                  "Execute in a graphics environment or use the uncfgdbcmd command line function.\n "+
									"The following steps are required to use uncfgdbcmd:\n "+
									"With an editor open uncfgdbcmd.rsp file in the Director data directory.\n "+
									"Select the desired removal options and fill in the correct values.\n "+
									"The \";\" character is a comment and must be removed to make the value active.\n "+
									"Save the file and run uncfgdbcmd -rspfile < file location>\n "},
        {"NoMappingForHelpKey", "Unable to find mapping for help key {0}"},
	    {"DatabaseVendorInvalid", "The specified database application is not supported:\n"},
		{"DatabaseCmdInstallUsage", "Usage: {0} \n -rspfile <response file - required>\n -silent  run silent - optional\n "},
		{"DatabaseCmdUninstallUsage", "Usage: {0} \n -rspfile <response file - required>\n -silent  run silent - optional\n "},
		{"DbInstallCmdLineUsage", "Usage: {0} [-i]"},
		{"DbUninstallCmdLineUsage", "Usage: {0} [-i]"},
		{"DatabaseCmdInstallTitle", "{0} - Database Configuration - Command Line Utility "},
		{"DatabaseCmdUnInstallTitle", "{0} - Database Configuration Removal - Command Line Utility "},
		{"ResponseFileBooleanInvalid", "The specified value is invalid for this keyword; the valid values are 0 for false and 1 for true.\n"},
		{"KeywordMissing", "The following keyword is required and was not found on the command line:\n"},
		{"InvalidKeyword", "Invalid keyword(s) found on the command line:"},
		{"InvalidKeywordValue", "Invalid keyword value found for parameter(s):"},
		{"KeywordHasNoValue", "The following keyword(s) have no value:\n"},
		{"ResponseFileKeywordMissing", "The following keyword is required and was not found in the response file:\n"},
		{"ResponseFileError", "An error was encountered while attempting to access the specified response file:  "},
		{"PropertyFileError", "An error was encountered while attempting to create or access the property file:"},
		{"ServerMustBeStopped", "{0} is running. It must be stopped to complete this action."},
		{"InvalidDirectory","An error was encountered while attempting to create or locate the specified directory.\nType the directory again.\nThe correct syntax is: /DIR:X:\\DirectoryName\\"},
		{"NoDatabaseConfiguredMsg", "The database is disabled.  You cannot remove the database configuration."},
		{"UninstallDBTitle","Remove {0} database configuration"},
		{"DatabaseDbmsKeyword","DBMS:"},
        {"TableSpaceNameTooLongError","Type a default tablespace name that is {0} characters or less."},
        {"TmpTableSpaceNameTooLongError","Type a temporary tablespace name that is {0} characters or less."},
        {"OracleCursesSizeString1","Number of lines in this view is less than 35"},
        {"OracleCursesSizeString2","Increase height of this view to proceed"},
        {"OracleCursesSizeString3","Press any key to continue"},
        {"PasswordInvalidForDecryption","A decrypt failure occurred, the following password was not correctly encrypted:"},
        {"DbFontName","\"SansSerif\""},
        {"DbFontPointSize","12"},
        {"MaxCharsPerMessageLineError","TWGDbInstallResources.nls file - The MaxCharsPerMessageLine entry is not a valid number, please correct. The value found in the file is:"},
        {"UnableToLoadFile","Unable to load file {0}"}
	};
}
