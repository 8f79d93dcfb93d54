package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Creates or verifies the database for one DBMS vendor during installation, then writes the result
 * to TWGServer.prop. Vendor numbers: 0 Cloudscape, 1 DB2, 2 Microsoft Jet, 3 SQL Server, 4 Oracle,
 * 7 PostgreSQL, 8 MySQL, 9 no database. Methods report 0 for success, 4 for a cancel by the user
 * and 8 for failure, and they prepend messages to a caller-supplied StringBuffer.
 */
public class TWGDbInstallDatabase {
    /**
     * Method executed successfully.
     */
    private static final int success = 0;
    /**
     * Cancel key pressed.
     */
    private static final int cancelKeyPressed = 4;
    /**
     * Method failed.
     */
    private static final int methodFailed = 8;

    /** This is the base name of the NLS resource file which contains
     *  the NLS strings used by the database installation.
     */
    private static final String TWG_DB_INSTALL_BUNDLE_NAME =
            "com.syrerio.twg.engine.TWGDbInstallResources";

    /** The MultiLocaleBundle instance from which the NLS strings will
     *  be retrieved.  */
    private MultiLocaleBundle databaseMLB = null;

    /** This is the base name of the file which contains the configuration
     *  setting information.
     */
    private static final String PROPERTY_FILE_NAME = "TWGServer.prop";

    /** directory name below root which contains the database files */
    private static final String DATABASE_DIRECTORY_NAME = "database";

    /** Single Quote. */
    private static final String SINGLE_QUOTE = "'";
    /** Double Quote. */
    private static final String DOUBLE_QUOTE = "\"";

    /** Microsoft SQL Server url prefix. */
    private static final String MICROSOFT_SQL_SERVER_URL_PREFIX = "sqlserver";
    /** Oracle thin url prefix. */
    private static final String ORACLE_URL_THIN_PREFIX = "thin:@";
    /** PostgreSQL template database */
    private static final String POSTGRESQL_TEMP_CONNECTION_DATABASE = "template1";
    /** PostgreSQL SQL_ASCII database encoding. **/
    private static final String POSTGRESQL_DATABASE_ENCODING = "'SQL_ASCII'";

    /** Prefix string for database commands logged. */
    private static final String DATABASE_COMMAND_ISSUED = "Database command issued:  ";

    // ORACLE SQLException error codes referenced
    /** ORACLE user name pre-existing error (ORA-01920). */
    private static final int ORACLE_USER_PRE_EXISTING = 1920;
    /** ORACLE rollback segment already on line error (ORA-01636). */
    private static final int ORACLE_ROLLBACK_SEGMENT_ALREADY_ONLINE = 1636;
    /** ORACLE rollback segment pre-existing error (ORA-01535). */
    private static final int ORACLE_ROLLBACK_SEGMENT_PRE_EXISTING = 1535;
    /** ORACLE rollback segment not allowed to be created in AUM mode error (ORA-30019). */
    private static final int ORACLE_ROLLBACK_SEGMENT_ILLEGAL_IN_AUTO_UNDO_MODE = 30019;
    /** ORACLE table space pre-existing error (ORA-01543). */
    private static final int ORACLE_TABLESPACE_PRE_EXISTING = 1543;
    /** Unable to establish a connection for an undetermined error (17002). */
    private static final int ORACLE_UNDETERMINED_CONNECT_FAILURE = 17002;
    /** ORACLE role already exists pre-existing error */
    private static final int ORACLE_ROLE_ALREADY_EXISTS = 1921;

    /** stores the url of the successfully verified database */
    private String verifiedUrl;
    /** indicates if the property file directory was pre-existing. */
    private boolean propertyFileDirectoryPreExisting;
    /** indicates if the property file was pre-existing. */
    private boolean propertyFilePreExisting;
    /** indicates if the property file directory was created. */
    private boolean propertyFileDirectoryCreated;
    /** indicates if the property file was created. */
    private boolean propertyFileCreated;
    /** indicates if the installation is silent. */
    private boolean silentInstall;
    /** value of the selected dbms vendor */
    private int currentDbmsVendor;
    /** object of the property file directory */
    private File PropertyFileDirectory;
    /** object of the property file */
    private File PropertyFile;
    /** object of the database file directory */
    private File DatabaseFileDirectory;
    /** indicates if the database file directory was pre-existing. */
    private boolean databaseFileDirectoryPreExisting;
    /** indicates if the database file directory was created. */
    private boolean databaseFileDirectoryCreated;
    /** indicates if the ORACLE RDBMS is in automatic undo mode. */
    private boolean automaticUndoMode = false;
    /** The data table space name */
    private String TwgDataTablespaceName = null;
    /** The temp table space name */
    private String TwgTempTablespaceName = null;
    /** The data table space file name */
    private String TwgDataTablespaceFile = null;
    /** The temp table space file name */
    private String TwgTempTablespaceFile = null;
    /** The data table space size */
    private String TwgDataTablespaceSize = null;
    /** The temp table space size */
    private String TwgTempTablespaceSize = null;
    /** The data rollback segment */
    private String TwgDataRollbackSegment = null;
    /** The temp rollback segment */
    private String TwgTempRollbackSegment = null;
    /** database information */
    private StringBuffer logInformation = null;

    private TWGDbInstallDbms PrimaryInstallObj = null;

    /**
     * Interactive constructor. The DbmsInstall object is used for yes/no questions and the Oracle
     * tablespace dialog, so it must not be null when those paths run. The Oracle tablespace fields
     * stay null until the dialog fills them.
     */
    public TWGDbInstallDatabase(int dbmsVendor, TWGDbInstallDbms InstallDbms) {
        propertyFileDirectoryPreExisting = false;
        propertyFileDirectoryCreated = false;
        propertyFilePreExisting = false;
        propertyFileCreated = false;
        databaseFileDirectoryPreExisting = false;
        databaseFileDirectoryCreated = false;
        currentDbmsVendor = dbmsVendor;
        PrimaryInstallObj = InstallDbms;
        silentInstall = false;
        logInformation = new StringBuffer();
    }

    /**
     * Silent constructor. No dialog is shown, and every reuse question is answered yes.
     * PrimaryInstallObj stays null, so only silent code paths may run with this object. The
     * tablespace values are stored only for vendor 4.
     */
    public TWGDbInstallDatabase(int dbmsVendor, String DbmsTableNameText,
                                String DbmsTableFileText, String DbmsTableFileSizeText,
                                String DbmsTempTableNameText,
                                String DbmsTempTableFileText, String DbmsTempTableFileSizeText) {
        // Oracle
        if (dbmsVendor == 4) {
            TwgDataTablespaceName = DbmsTableNameText;
            TwgDataTablespaceFile = DbmsTableFileText;
            TwgDataTablespaceSize = DbmsTableFileSizeText;
            TwgTempTablespaceName = DbmsTempTableNameText;
            TwgTempTablespaceFile = DbmsTempTableFileText;
            TwgTempTablespaceSize = DbmsTempTableFileSizeText;
            // The rollback segment reuses the data tablespace name.
            TwgDataRollbackSegment = TwgDataTablespaceName;
        }
        propertyFileDirectoryPreExisting = false;
        propertyFileDirectoryCreated = false;
        propertyFilePreExisting = false;
        propertyFileCreated = false;
        databaseFileDirectoryPreExisting = false;
        databaseFileDirectoryCreated = false;
        currentDbmsVendor = dbmsVendor;
        silentInstall = true;
        logInformation = new StringBuffer();
    }

    /**
     *  Perform preliminary processing pertaining to the installation of
     *  the TWGServer database tables.
     *
     * @return                  returns the run code.
     *                          Possible run codes:
     *                          0 - success run code
     *                          8 - method failed
     */
    public int createInstallDirectory(StringBuffer errorMessage) {
        int methodRc = success;
        String directoryPath = TWGEnvironment.getDataDirectory();
        String productRootPath = TWGEnvironment.getRootDirectory();

        // The flags are reset so a second call starts from a clean record.
        propertyFileDirectoryPreExisting = false;
        propertyFileDirectoryCreated = false;
        propertyFilePreExisting = false;
        propertyFileCreated = false;

        PropertyFileDirectory = new File(directoryPath);
        PropertyFile = new File(directoryPath + File.separator +
                                PROPERTY_FILE_NAME);
        DatabaseFileDirectory =
                new File(productRootPath + File.separator +
                         DATABASE_DIRECTORY_NAME);

        if (PropertyFileDirectory.exists() == true) {
            propertyFileDirectoryPreExisting = true;
            // The file is checked only when its directory already exists. A newly created
            // directory cannot hold it yet.
            if (PropertyFile.exists() == true) {
                propertyFilePreExisting = true;
            }
        } else {
            if (PropertyFileDirectory.mkdirs() == false) {
                errorMessage.insert(0, getBundleString("InvalidDirectory"));
                methodRc = methodFailed;
            } else {
                propertyFileDirectoryCreated = true;
                methodRc = success;
            }
        }


        // An empty property file is created when it is missing. The flag is set before the attempt
        // and cleared again if creating the file throws.
        if ((methodRc == success) && (PropertyFile.exists() != true)) {
            try {
                propertyFileCreated = true;
                FileOutputStream temp_outp = null;
                temp_outp = new FileOutputStream(PropertyFile);
                temp_outp.close();
            } catch (IOException iox) {
                errorMessage.insert(0,
                                    getBundleString("PropertyFileError") +
                                    iox);
                propertyFileCreated = false;
                methodRc = methodFailed;
            } catch (Exception e) {
                errorMessage.insert(0,
                                    getBundleString("PropertyFileError") +
                                    e);
                propertyFileCreated = false;
                methodRc = methodFailed;
            }
        }

        // Microsoft Jet or Cloudscape
        if ((currentDbmsVendor == 2)
                    ||
                    (currentDbmsVendor == 0)) {
            if ((methodRc == success) && (DatabaseFileDirectory.exists() == true))
            {
                databaseFileDirectoryPreExisting = true;
            } else {
                // When an earlier step already failed, this branch still attempts mkdirs. A
                // success here sets the return code back to 0.
                if (DatabaseFileDirectory.mkdirs() == false) {
                    errorMessage.insert(0, getBundleString("InvalidDirectory"));
                    methodRc = methodFailed;
                } else {
                    databaseFileDirectoryCreated = true;
                    methodRc = success;
                }
            }
        }

        return methodRc;
    }

    /**
     *  Remove install directory.
     *
     * @return                  returns the run code.
     *                          Possible run codes:
     *                          0 - success run code
     *                          8 - method failed
     */
    public int removeInstallDirectory() {
        int methodRc = success;
        if ((propertyFilePreExisting != true) &&
            (propertyFileCreated == true)) {
            if (PropertyFile.delete() == true) {
                methodRc = success;
            } else {
                methodRc = methodFailed;
            }
        }

        if ((propertyFileDirectoryPreExisting != true) &&
            (propertyFileDirectoryCreated == true) &&
            (methodRc == success)) {
            if (PropertyFileDirectory.delete() == true) {
                methodRc = success;
            } else {
                methodRc = methodFailed;
            }
        }

        if ((databaseFileDirectoryPreExisting != true) &&
            (databaseFileDirectoryCreated == true) && (methodRc == success)) {
            if (DatabaseFileDirectory.delete() == true) {
                methodRc = success;
            } else {
                methodRc = methodFailed;
            }
        }

        return methodRc;
    }


    /**
     *  Connect to database to verify if the data source
     *  and required table names can be reused.
     *
     * @param   odbcDataSourceEntryText  The ODBC data source or port entered by
     *                                   the user.
     * @param   serverTargetEntryText    The server target.
     * @param   actualDatabaseNameText   The database name.
     * @param   userIdText               The user id to use to connect
     *                                   to the database.
     * @param   passwordText             The database connection password.
     * @param   dbmsAdminIdText          The dbms admin id to use to connect to the dbms.
     * @param   dbmsAdminPasswordString  The password for the dbms admin id.
     * @param   errorMessage             A string buffer to store the action
     *                                   failure message.
     * @return                           returns the run code.
     *                                   Possible run codes:
     *                                   0 - success run code
     *                                   4 - cancelled
     *                                   8 - method failed
     */
    public int connectToDatabase(String odbcDataSourceEntryText,
                                 String serverTargetEntryText,
                                 String actualDatabaseNameText,
                                 String userIdText,
                                 String passwordText,
                                 String dbmsAdminIdText,
                                 String dbmsAdminPasswordString,
                                 StringBuffer errorMessage) {
        int methodRc = success;

        switch (currentDbmsVendor) {
        case 0: // Cloudscape
            methodRc = cloudscapeConnection(odbcDataSourceEntryText,
                                            serverTargetEntryText,
                                            actualDatabaseNameText,
                                            userIdText,
                                            passwordText,
                                            dbmsAdminIdText,
                                            dbmsAdminPasswordString,
                                            errorMessage);
            break;
        case 1: // DB2
            methodRc = db2Connection(odbcDataSourceEntryText,
                                     serverTargetEntryText,
                                     actualDatabaseNameText,
                                     userIdText,
                                     passwordText,
                                     dbmsAdminIdText,
                                     dbmsAdminPasswordString,
                                     errorMessage);
            break;
        case 2: // Microsoft Jet
            methodRc = msJetConnection(odbcDataSourceEntryText,
                                       serverTargetEntryText,
                                       actualDatabaseNameText,
                                       userIdText,
                                       passwordText,
                                       dbmsAdminIdText,
                                       dbmsAdminPasswordString,
                                       errorMessage);
            break;
        case 3: // Microsoft SQL Server
            methodRc = msSqlConnection(odbcDataSourceEntryText,
                                       serverTargetEntryText,
                                       actualDatabaseNameText,
                                       userIdText,
                                       passwordText,
                                       dbmsAdminIdText,
                                       dbmsAdminPasswordString,
                                       errorMessage);
            break;
        case 8: // MySQL
            methodRc = mySqlConnection(odbcDataSourceEntryText,
                                       serverTargetEntryText,
                                       actualDatabaseNameText,
                                       userIdText,
                                       passwordText,
                                       dbmsAdminIdText,
                                       dbmsAdminPasswordString,
                                       errorMessage);
            break;
        case 4: // Oracle
            methodRc = oracleConnection(odbcDataSourceEntryText,
                                        serverTargetEntryText,
                                        actualDatabaseNameText,
                                        userIdText,
                                        passwordText,
                                        dbmsAdminIdText,
                                        dbmsAdminPasswordString,
                                        errorMessage);
            break;
        case 7: // PostgreSQL
            methodRc = postgreSqlConnection(odbcDataSourceEntryText,
                                            serverTargetEntryText,
                                            actualDatabaseNameText,
                                            userIdText,
                                            passwordText,
                                            dbmsAdminIdText,
                                            dbmsAdminPasswordString,
                                            errorMessage);
            break;
        default:
            break;
        }

        return methodRc;

    }

    /**
     *  Performs a test connection for cloudscape database processing.
     *
     * @param   odbcDataSourceEntryText  The ODBC data source entered by
     *                                   the user.
     * @param   serverTargetEntryText    The server target.
     * @param   actualDatabaseNameText   The database name.
     * @param   userIdText               The user id to use to connect
     *                                   to the database.
     * @param   passwordText             The database connection password.
     * @param   dbmsAdminIdText          The dbms admin id to use to connect to the dbms.
     * @param   dbmsAdminPasswordText    The password for the dbms admin id.
     * @param   errorMessage             A string buffer to store the action
     *                                   failure message.
     * @return                           returns the run code.
     *                                   Possible run codes:
     *                                   0 - success run code
     *                                   8 - method failed
     */
    private int cloudscapeConnection(String odbcDataSourceEntryText,
                                     String serverTargetEntryText,
                                     String actualDatabaseNameText,
                                     String userIdText,
                                     String passwordText,
                                     String dbmsAdminIdText,
                                     String dbmsAdminPasswordText,
                                     StringBuffer errorMessage) {

        // The Derby URL is just the database name, which Derby resolves as a path to the database
        // directory.
        int methodRc = success;
        Connection jdbcConnection = null;
        String url = "";

        methodRc = registerJdbcDriver(errorMessage);
        url = url + actualDatabaseNameText;

        if (methodRc == success) {
            try {
                DriverManager.getDriver("jdbc:derby:");
                jdbcConnection =
                        DriverManager.getConnection("jdbc:derby:" +
                                                    url +
                                                    ";create=true");
                // verifiedUrl is set before the shutdown call. A Derby URL stored here is only the
                // database name, such as "mydb", without the "jdbc:derby:" prefix. The subprotocol
                // is written separately to the property file as "derby".
                verifiedUrl = url;
                // The embedded engine is shut down right after the create connection succeeds.
                // That releases the database files before the server uses them. Because a shutdown
                // always throws, normal completion of this block ends in the catch below.
                DriverManager.getConnection("jdbc:derby:;shutdown=true");
            } catch (SQLException sqlException) {
                // Derby reports a successful engine shutdown by throwing an SQLException. That
                // exception carries SQLState XJ015 with error code 50000. Only that exact pair is
                // treated as normal. Any other state or code, including a failure of the create
                // connection itself, is reported and fails the method.
                if ((sqlException.getSQLState().equals("XJ015") ==
                     false) || (sqlException.getErrorCode() != 50000)) {
                    // stop processing unless the error is success on shutdown
                    processSQLException(sqlException, errorMessage);
                    methodRc = methodFailed;
                }
            }
            if (jdbcConnection != null) {
                try {
                    jdbcConnection.clearWarnings();
                    jdbcConnection.close();
                    jdbcConnection = null;
                } catch (SQLException sqlException) { }
            }
        }

        return methodRc;
    }

    /**
     *  Performs a test connection for DB2 database processing.
     *
     * @param   odbcDataSourceEntryText  The port entered by the user.
     * @param   serverTargetEntryText    The server target.
     * @param   actualDatabaseNameText   The database name.
     * @param   userIdText               The user id to use to connect
     *                                   to the database.
     * @param   passwordText             The database connection password.
     * @param   dbmsAdminIdText          The dbms admin id to use to connect to the dbms.
     * @param   dbmsAdminPasswordText    The password for the dbms admin id.
     * @param   errorMessage             A string buffer to store the action
     *                                   failure message.
     * @return                           returns the run code.
     *                                   Possible run codes:
     *                                   0 - success run code
     *                                   8 - method failed
     */
    private int db2Connection(String odbcDataSourceEntryText,
                              String serverTargetEntryText,
                              String actualDatabaseNameText, String userIdText,
                              String passwordText, String dbmsAdminIdText,
                              String dbmsAdminPasswordText,
                              StringBuffer errorMessage) {

        int methodRc = success;
        Connection jdbcConnection = null;
        String url = new String();

        // The DB2 URL has the form "//host:port/db", for example "//srv:50000/TWG". The port comes
        // from the field named for the ODBC data source. Connecting only proves the database
        // exists and the credentials work. Nothing is created.
        url = url + "//";
        url = url + serverTargetEntryText;
        url = url + ":";
        url = url + odbcDataSourceEntryText;
        url = url + "/";
        url = url + actualDatabaseNameText;
        verifiedUrl = url;

        if (methodRc == success) {
            methodRc = registerJdbcDriver(errorMessage);
        }

        if (methodRc == success) {
            try {
                DriverManager.getDriver("jdbc:db2:" +
                                        url);
                jdbcConnection =
                        DriverManager.getConnection("jdbc:db2:" +
                                                    url, userIdText,
                                                    passwordText);
                verifiedUrl = url;
                if (jdbcConnection != null)
                    jdbcConnection.setAutoCommit(false);
            } catch (SQLException sqlException) {
                processSQLException(sqlException, errorMessage);
                methodRc = methodFailed;
            }
            if (jdbcConnection != null) {
                try {
                    jdbcConnection.clearWarnings();
                    jdbcConnection.close();
                } catch (SQLException sqlException) { }
            }
        }
        return methodRc;
    }

    /**
     *  Performs a test connection for Microsoft Jet database processing.
     *
     * @param   odbcDataSourceEntryText  The ODBC data source entered by
     *                                   the user.
     * @param   serverTargetEntryText    The server target.
     * @param   actualDatabaseNameText   The database name.
     * @param   userIdText               The user id to use to connect
     *                                   to the database.
     * @param   passwordText             The database connection password.
     * @param   dbmsAdminIdText          The dbms admin id to use to connect to the dbms.
     * @param   dbmsAdminPasswordText    The password for the dbms admin id.
     * @param   errorMessage             A string buffer to store the action
     *                                   failure message.
     * @return                           returns the run code.
     *                                   Possible run codes:
     *                                   0 - success run code
     *                                   8 - method failed
     */
    private int msJetConnection(String odbcDataSourceEntryText,
                                String serverTargetEntryText,
                                String actualDatabaseNameText,
                                String userIdText, String passwordText,
                                String dbmsAdminIdText,
                                String dbmsAdminPasswordText,
                                StringBuffer errorMessage) {

        int methodRc = success;
        Connection jdbcConnection = null;
        String url = new String();
        url = url + odbcDataSourceEntryText;
        verifiedUrl = url;


        TWGDbInstallUtil MsJetDatabase =
                new TWGDbInstallUtil(currentDbmsVendor, PrimaryInstallObj);


        if (methodRc == success) {
            methodRc =
                    MsJetDatabase.configDatabase(odbcDataSourceEntryText,
                                                 serverTargetEntryText,
                                                 actualDatabaseNameText,
                                                 userIdText,
                                                 passwordText,
                                                 dbmsAdminIdText,
                                                 dbmsAdminPasswordText,
                                                 errorMessage);
        }


        if (methodRc == success) {
            methodRc = registerJdbcDriver(errorMessage);
            if (methodRc != success) {
                methodRc =
                        MsJetDatabase.deleteDatabase(odbcDataSourceEntryText,
                                                     serverTargetEntryText,
                                                     actualDatabaseNameText,
                                                     userIdText,
                                                     passwordText,
                                                     dbmsAdminIdText,
                                                     dbmsAdminPasswordText,
                                                     errorMessage);
                // The result of deleteDatabase is overwritten, so a cleanup failure never hides
                // the driver registration failure.
                methodRc = methodFailed;
            }
        }

        if (methodRc == success) {
            try {
                DriverManager.getDriver("jdbc:odbc:" +
                                        url);
                jdbcConnection =
                        DriverManager.getConnection("jdbc:odbc:" +
                                                    url, userIdText,
                                                    passwordText);
                verifiedUrl = url;
                if (jdbcConnection != null)
                    jdbcConnection.setAutoCommit(false);
            } catch (SQLException sqlException) {
                processSQLException(sqlException, errorMessage);
                methodRc = methodFailed;
            }

            if (jdbcConnection != null) {
                try {
                    jdbcConnection.clearWarnings();
                    jdbcConnection.close();
                } catch (SQLException sqlException) { }
            }
        }
        // The helper is only local. Dropping the reference just releases it.
        MsJetDatabase = null;
        return methodRc;
    }



    /**
     *  Performs a test connection for Microsoft SQL database processing.
     *
     * @param   odbcDataSourceEntryText  The port entered by the user.
     * @param   serverTargetEntryText    The server target.
     * @param   actualDatabaseNameText   The database name as known within MS SQL Server.
     * @param   userIdText               The user id to use to connect to the database.
     * @param   passwordText             The database connection password.
     * @param   dbmsAdminIdText          The dbms admin id to use to connect to the dbms.
     * @param   dbmsAdminPasswordText    The password for the dbms admin id.
     * @param   errorMessage             A string buffer to store the action failure message.
     * @return                           returns the run code. 0 = success run code; 4 = cancelled; 8 = method failed
     */
    private int msSqlConnection(String odbcDataSourceEntryText,
                                String serverTargetEntryText,
                                String actualDatabaseNameText,
                                String userIdText, String passwordText,
                                String dbmsAdminIdText,
                                String dbmsAdminPasswordText,
                                StringBuffer errorMessage) {

        int methodRc = success;
        Connection jdbcConnection = null;
        String url = new String();
        String finalUrl = new String();
        boolean databaseNameMatch = false;
        boolean answer = false;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        // The lookup against sysdatabases is parameterized, so the user-supplied name never enters
        // this query text.
        String checkDbName = "SELECT name FROM sysdatabases WHERE name = ?";
        // The CREATE DATABASE name is wrapped in square brackets, with "]" doubled. For example,
        // a]b becomes [a]]b].
        String createNewDb =
                "CREATE DATABASE " +
                bracketIdentifier(actualDatabaseNameText);

        methodRc = registerJdbcDriver(errorMessage);

        /* build needed url from input parameters */
        if (methodRc == success) {
            url = MICROSOFT_SQL_SERVER_URL_PREFIX;
            url = url + "://";
            url = url + serverTargetEntryText;
            url = url + ":";
            url = url + odbcDataSourceEntryText;
            finalUrl = url;
            url = url +
                                ";DatabaseName=master;";
            url = url + ";";
            url = url + "SelectMethod=cursor";

            finalUrl = finalUrl +
                    ";DatabaseName=" +
                    actualDatabaseNameText;
            finalUrl = finalUrl + ";";
            finalUrl = finalUrl + "SelectMethod=cursor";

        } // end if

        if (methodRc == success) {
            try {
                DriverManager.getDriver("jdbc:microsoft:" +
                                        url);
                jdbcConnection =
                        DriverManager.getConnection("jdbc:microsoft:" +
                                                    url, userIdText,
                                                    passwordText);

                if (jdbcConnection != null) {
                    jdbcConnection.setAutoCommit(false);
                }

                // create a statement to check for database name duplication.
                stmt = jdbcConnection.prepareStatement(checkDbName);
                stmt.setString(1, actualDatabaseNameText);

                // obtain the database names in the system.
                updateLogInfo(DATABASE_COMMAND_ISSUED + checkDbName);
                rs = stmt.executeQuery();

                // check to see if database name requested exist.
                if (rs.next()) {
                    String dbName = rs.getString("name");
                    // The match ignores case, so an existing "MyDb" counts as a match for a
                    // requested "mydb" and leads to the reuse question instead of a create.
                    if (actualDatabaseNameText.compareToIgnoreCase(dbName) ==
                            0) {
                        // database name already used.
                        databaseNameMatch = true;
                    } else {
                        // database name not used.
                        databaseNameMatch = false;
                    }
                } else {
                    // database name not used.
                    databaseNameMatch = false;
                }

                // close statement after processing output.
                stmt.close();
                stmt = null;

                // commit transaction.
                jdbcConnection.commit();

                if (methodRc == success) {
                    if (databaseNameMatch) {
                        // database name was used so ask user if reuse of name is okay.
                        if (!silentInstall)
                            answer =
                                    PrimaryInstallObj.displayYesNoMessageFromKey("DatabaseExistsReuseQuestion");
                        else
                            answer = true;

                        if (answer) {
                            // use requested name so continue.
                            methodRc = success;
                        } else {
                            // do not use requested name so quit processing.
                            methodRc = cancelKeyPressed;
                        }
                    } else {
                        // database name not used and issue command to create one.
                        methodRc =
                                executeSqlStatement(createNewDb, null, jdbcConnection,
                                                    errorMessage);

                        // commit transaction before making another database connection.
                        jdbcConnection.commit();
                    }
                }

                // connect to the created database.
                if (methodRc == success) {
                    // The master connection is closed before it is replaced, so only one
                    // connection is open when the method leaves the try block.
                    jdbcConnection.clearWarnings();
                    jdbcConnection.close();
                    jdbcConnection =
                            DriverManager.getConnection("jdbc:microsoft:" +
                                                        finalUrl,
                                                        userIdText,
                                                        passwordText);
                    verifiedUrl = finalUrl;
                }

            } catch (SQLException sqlException) {
                processSQLException(sqlException, errorMessage);
                methodRc = methodFailed;
                try {
                    if (stmt != null) {
                        stmt.close();
                        stmt = null;
                    }
                } catch (SQLException sException) {
                    // empty catch
                }
            }

            if (jdbcConnection != null) {
                try {
                    jdbcConnection.clearWarnings();
                    jdbcConnection.close();
                } catch (SQLException sqlException) { }
            }

        } // end if

        return methodRc;
    }

    /**
     *  MySQL database processing; performs no connection.
     *
     * @param   odbcDataSourceEntryText  The ODBC data source entered by
     *                                   the user.
     * @param   serverTargetEntryText    The server target.
     * @param   actualDatabaseNameText   The database name.
     * @param   userIdText               The user id to use to connect
     *                                   to the database.
     * @param   passwordText             The database connection password.
     * @param   dbmsAdminIdText          The dbms admin id to use to connect to the dbms.
     * @param   dbmsAdminPasswordText    The password for the dbms admin id.
     * @param   errorMessage             A string buffer to store the action
     *                                   failure message.
     * @return                           returns the run code.
     *                                   Possible run codes:
     *                                   0 - success run code
     */
    private int mySqlConnection(String odbcDataSourceEntryText,
                                String serverTargetEntryText,
                                String actualDatabaseNameText,
                                String userIdText, String passwordText,
                                String dbmsAdminIdText,
                                String dbmsAdminPasswordText,
                                StringBuffer errorMessage) {

        int methodRc = success;
        Connection jdbcConnection = null;
        String url = new String();

        return methodRc;
    }

    /**
     *  Performs a test connection for ORACLE database processing.
     *
     * @param   odbcDataSourceEntryText  The port entered by the user.
     * @param   serverTargetEntryText    The server target.
     * @param   actualDatabaseNameText   The database name.
     * @param   userIdText               The user id to use to connect
     *                                   to the database.
     * @param   passwordText             The database connection password.
     * @param   dbmsAdminIdText          The dbms admin id to use to connect to the dbms.
     * @param   dbmsAdminPasswordText    The password for the dbms admin id.
     * @param   errorMessage             A string buffer to store the action
     *                                   failure message.
     * @return                           returns the run code.
     *                                   Possible run codes:
     *                                   0 - success run code
     *                                   4 - cancelled
     *                                   8 - method failed
     */
    private int oracleConnection(String odbcDataSourceEntryText,
                                 String serverTargetEntryText,
                                 String actualDatabaseNameText,
                                 String userIdText, String passwordText,
                                 String dbmsAdminIdText,
                                 String dbmsAdminPasswordText,
                                 StringBuffer errorMessage) {

        int methodRc = success;
        Connection jdbcConnection = null;
        String url = new String();

        // The URL is built even when driver registration fails. It is only used when registration
        // succeeds.
        if (methodRc == success) {
            methodRc = registerJdbcDriver(errorMessage);
            url = ORACLE_URL_THIN_PREFIX;
            url = url + serverTargetEntryText;
            url = url + ":";
            url = url + odbcDataSourceEntryText;
            url = url + ":";
            url = url + actualDatabaseNameText;
        } // end if

        try {
            if (methodRc == success) {
                try {
                    DriverManager.getDriver("jdbc:oracle:" +
                                            url);
                    // Oracle work connects with the DBMS admin credentials, not the application
                    // user. The application user is created further down with the user id and
                    // password passed in.
                    jdbcConnection =
                            DriverManager.getConnection("jdbc:oracle:" +
                                                        url,
                                                        dbmsAdminIdText,
                                                        dbmsAdminPasswordText);

                    // The Oracle verifiedUrl keeps the "thin:@" prefix, such as
                    // "thin:@host:1521:SID". Combined with the stored subprotocol "oracle", that
                    // gives "jdbc:oracle:thin:@host:1521:SID".
                    verifiedUrl = url;
                    if (jdbcConnection != null) {
                        // Auto-commit is off so every DDL and grant below is committed or rolled
                        // back together at the end. Oracle implicitly commits many DDL statements,
                        // so a rollback may not undo them.
                        jdbcConnection.setAutoCommit(false);
                    }

                    Vector tsInfo = null;
                    if (!silentInstall)
                        tsInfo =
                                PrimaryInstallObj.enterTableSpaceInfo(TwgDataTablespaceName,
                                                                      TwgDataTablespaceFile,
                                                                      TwgDataTablespaceSize,
                                                                      TwgTempTablespaceName,
                                                                      TwgTempTablespaceFile,
                                                                      TwgTempTablespaceSize);

                    // In an interactive run, a null or empty vector from the tablespace dialog
                    // means the user cancelled, and the method returns 4. In a silent run the
                    // dialog is skipped, and the constructor values are used as given.
                    if (((tsInfo != null) && (tsInfo.size() != 0)) ||
                        (silentInstall)) {
                        if (!silentInstall) {
                            // The vector order is fixed: data name, data file, data size, temp
                            // name, temp file, temp size. It must match the order the dialog
                            // builds, or values land in the wrong clauses.
                            TwgDataTablespaceName = (String)tsInfo.elementAt(0);
                            TwgDataTablespaceFile = (String)tsInfo.elementAt(1);
                            TwgDataTablespaceSize = (String)tsInfo.elementAt(2);
                            TwgTempTablespaceName = (String)tsInfo.elementAt(3);
                            TwgTempTablespaceFile = (String)tsInfo.elementAt(4);
                            TwgTempTablespaceSize = (String)tsInfo.elementAt(5);
                            // The data rollback segment always takes the data tablespace name, so
                            // both objects share one identifier.
                            TwgDataRollbackSegment = TwgDataTablespaceName;
                        }

                        methodRc = success;

                        String createTableSpaceData =
                                "create tablespace " +
                                DOUBLE_QUOTE + escapeIdentifier(TwgDataTablespaceName) +
                                DOUBLE_QUOTE + " datafile " + SINGLE_QUOTE +
                                escapeLiteral(TwgDataTablespaceFile) + SINGLE_QUOTE + " size " +
                                TwgDataTablespaceSize +
                                "M REUSE autoextend ON" +
                                " default storage( initial 100K next 50K pctincrease 50 minextents 2" +
                                " maxextents UNLIMITED" + " )" +
                                " permanent online";
                        String createTableSpaceTemp =
                                "create temporary tablespace " +
                                DOUBLE_QUOTE + escapeIdentifier(TwgTempTablespaceName) +
                                DOUBLE_QUOTE + " tempfile " + SINGLE_QUOTE +
                                escapeLiteral(TwgTempTablespaceFile) + SINGLE_QUOTE + " size " +
                                TwgTempTablespaceSize +
                                "M REUSE autoextend ON" +
                                " next 1M uniform size 1M";
                        String createDataRollbackSegment =
                                "create public rollback segment " +
                                DOUBLE_QUOTE + escapeIdentifier(TwgDataRollbackSegment) +
                                DOUBLE_QUOTE + " tablespace " + DOUBLE_QUOTE +
                                escapeIdentifier(TwgDataTablespaceName) + DOUBLE_QUOTE +
                                " storage(" + "  initial 500K next 100K" +
                                " minextents 4 maxextents UNLIMITED" + " ) ";

                        String createRole = "create ROLE " +
                                "TWG_DB";
                        String grantRoleSessionPrivileges = "grant CREATE SESSION, " +
                                " ALTER SESSION " + " to " +
                                "TWG_DB";
                        String grantRoleTablePrivileges = "grant CREATE ANY TABLE, " +
                                " ALTER ANY TABLE, " + " UPDATE ANY TABLE, " +
                                " INSERT ANY TABLE, " + " DELETE ANY TABLE, " +
                                " DROP ANY TABLE, " + " LOCK ANY TABLE, " +
                                " SELECT ANY TABLE, " + " COMMENT ANY TABLE " +
                                " to " +
                                "TWG_DB";
                        String grantRoleIndexPrivileges = "grant CREATE ANY INDEX ," +
                                " ALTER ANY INDEX, " + " DROP ANY INDEX " + " to " +
                                "TWG_DB";
                        String grantRoleViewPrivileges = "grant CREATE ANY VIEW, " +
                                " DROP ANY VIEW " + " to " +
                                "TWG_DB";
                        String grantRoleForceTransactionPrivileges = "grant FORCE TRANSACTION, " +
                                " FORCE ANY TRANSACTION " + " to " +
                                "TWG_DB";
                        String grantRoleAnalyzeAnyPrivilege = "grant ANALYZE ANY to " +
                                "TWG_DB";
                        // The password is placed inside double quotes as a quoted identifier, so
                        // its case is preserved. Embedded double quotes are doubled by
                        // escapeIdentifier.
                        String createUser = "create user " + DOUBLE_QUOTE +
                                escapeIdentifier(userIdText) + DOUBLE_QUOTE + " identified by " +
                                DOUBLE_QUOTE + escapeIdentifier(passwordText) + DOUBLE_QUOTE;
                        // The log variants replace the password with "<suppressed>". Only these
                        // variants may be passed to updateLogInfo, because the log is printed to
                        // standard output in interactive mode and kept in logInformation.
                        String createUserLogEntry = "create user " +
                                DOUBLE_QUOTE + escapeIdentifier(userIdText) + DOUBLE_QUOTE +
                                " identified by " + DOUBLE_QUOTE +
                                "<suppressed>" +
                                DOUBLE_QUOTE;
                        String alterUser = "alter user " + DOUBLE_QUOTE +
                                escapeIdentifier(userIdText) + DOUBLE_QUOTE + " identified by " +
                                DOUBLE_QUOTE + escapeIdentifier(passwordText) + DOUBLE_QUOTE +
                                " default tablespace " + DOUBLE_QUOTE +
                                escapeIdentifier(TwgDataTablespaceName) + DOUBLE_QUOTE +
                                " QUOTA UNLIMITED on " + DOUBLE_QUOTE +
                                escapeIdentifier(TwgDataTablespaceName) + DOUBLE_QUOTE +
                                " temporary tablespace " + DOUBLE_QUOTE +
                                escapeIdentifier(TwgTempTablespaceName) + DOUBLE_QUOTE +
                                " QUOTA UNLIMITED on " + DOUBLE_QUOTE +
                                escapeIdentifier(TwgTempTablespaceName) + DOUBLE_QUOTE;
                        String alterUserLogEntry = "alter user " +
                                DOUBLE_QUOTE + escapeIdentifier(userIdText) + DOUBLE_QUOTE +
                                " identified by " + DOUBLE_QUOTE +
                                "<suppressed>" +
                                DOUBLE_QUOTE + " default tablespace " +
                                DOUBLE_QUOTE + escapeIdentifier(TwgDataTablespaceName) +
                                DOUBLE_QUOTE + " QUOTA UNLIMITED on " +
                                DOUBLE_QUOTE + escapeIdentifier(TwgDataTablespaceName) +
                                DOUBLE_QUOTE + " temporary tablespace " +
                                DOUBLE_QUOTE + escapeIdentifier(TwgTempTablespaceName) +
                                DOUBLE_QUOTE + " QUOTA UNLIMITED on " +
                                DOUBLE_QUOTE + escapeIdentifier(TwgTempTablespaceName) +
                                DOUBLE_QUOTE;
                        String grantUser = "grant " +
                                "TWG_DB" +
                                ", UNLIMITED TABLESPACE to " + DOUBLE_QUOTE +
                                escapeIdentifier(userIdText) + DOUBLE_QUOTE + " identified by " +
                                DOUBLE_QUOTE + escapeIdentifier(passwordText) + DOUBLE_QUOTE;
                        String grantUserLogEntry = "grant " +
                                "TWG_DB" +
                                ", UNLIMITED TABLESPACE to " + DOUBLE_QUOTE +
                                escapeIdentifier(userIdText) + DOUBLE_QUOTE + " identified by " +
                                DOUBLE_QUOTE +
                                "<suppressed>" +
                                DOUBLE_QUOTE;
                        String alterUserRole = "alter user " + DOUBLE_QUOTE +
                                escapeIdentifier(userIdText) + DOUBLE_QUOTE + " DEFAULT ROLE " +
                                DOUBLE_QUOTE +
                                "TWG_DB" +
                                DOUBLE_QUOTE;

                        // The order matters. The data tablespace must exist before the rollback
                        // segment and the alter user statement that reference it. The temp
                        // tablespace must exist before alter user names it as the temporary
                        // tablespace.
                        methodRc =
                                executeCreateTablespaceStatement(createTableSpaceData,
                                                                 jdbcConnection,
                                                                 "TableSpaceReuseQuestion",
                                                                 errorMessage);

                        if (methodRc == success) {
                            methodRc =
                                    executeCreateTablespaceStatement(createTableSpaceTemp,
                                                                     jdbcConnection,
                                                                     "TmpTableSpaceReuseQuestion",
                                                                     errorMessage);
                        } // end if

                        if (methodRc == success) {
                            // A rollback segment is only created when automatic undo mode has not
                            // yet been detected. The first attempt on an AUM instance fails with
                            // 30019, which sets the flag and is treated as success.
                            if (automaticUndoMode == false) {
                                methodRc =
                                        executeCreateRollbackSegmentStatement(createDataRollbackSegment,
                                                                              jdbcConnection,
                                                                              errorMessage);
                            }
                        } // end if

                        // One Statement variable is reused for the role and user steps. It is set
                        // back to null after each close, so the next step starts from a fresh
                        // createStatement.
                        Statement stmt = null;
                        try {
                            if (methodRc == success) {
                                stmt =
                                        jdbcConnection.createStatement();
                                updateLogInfo(DATABASE_COMMAND_ISSUED +
                                              createRole);
                                stmt.execute(createRole);
                                // close statement after processing output.
                                stmt.close();
                                stmt = null;
                            } // end if
                        } catch (SQLException sqlException) {
                            // Error 1921 means the TWG_DB role already exists, so a rerun of the
                            // install continues with the grants instead of failing.
                            if (sqlException.getErrorCode() !=
                                ORACLE_ROLE_ALREADY_EXISTS) {
                                processSQLException(sqlException, errorMessage);
                                methodRc = methodFailed;
                            } else {
                                // ignore this pre-existing error.
                            }
                            // close statement after processing output.
                            stmt.close();
                            stmt = null;
                        }

                        if (methodRc == success) {
                            methodRc =
                                    executeSqlStatement(grantRoleSessionPrivileges,
                                                        null,
                                                        jdbcConnection,
                                                        errorMessage);
                        } // end if
                        if (methodRc == success) {
                            methodRc =
                                    executeSqlStatement(grantRoleTablePrivileges,
                                                        null,
                                                        jdbcConnection,
                                                        errorMessage);
                        } // end if
                        if (methodRc == success) {
                            methodRc =
                                    executeSqlStatement(grantRoleIndexPrivileges,
                                                        null,
                                                        jdbcConnection,
                                                        errorMessage);
                        } // end if
                        if (methodRc == success) {
                            methodRc =
                                    executeSqlStatement(grantRoleViewPrivileges,
                                                        null,
                                                        jdbcConnection,
                                                        errorMessage);
                        } // end if
                        if (methodRc == success) {
                            methodRc =
                                    executeSqlStatement(grantRoleForceTransactionPrivileges,
                                                        null,
                                                        jdbcConnection,
                                                        errorMessage);
                        } // end if
                        if (methodRc == success) {
                            methodRc =
                                    executeSqlStatement(grantRoleAnalyzeAnyPrivilege,
                                                        null,
                                                        jdbcConnection,
                                                        errorMessage);
                        } // end if

                        try {
                            if (methodRc == success) {
                                stmt =
                                        jdbcConnection.createStatement();
                                updateLogInfo(DATABASE_COMMAND_ISSUED +
                                              createUserLogEntry);
                                // The real statement is executed while only the suppressed form
                                // was logged. Keep this pairing if the statement text changes.
                                stmt.execute(createUser);
                                // close statement after processing output.
                                stmt.close();
                                stmt = null;
                            } // end if
                        } catch (SQLException sqlException) {
                            // Error 1920 means the user already exists. That is accepted, and the
                            // following grant and alter statements reset the password, quotas and
                            // default role for the existing user.
                            if (sqlException.getErrorCode() ==
                                ORACLE_USER_PRE_EXISTING) {
                                methodRc = success;
                            } else {
                                processSQLException(sqlException, errorMessage);
                                methodRc = methodFailed;
                            }
                            // close statement after processing output.
                            stmt.close();
                            stmt = null;
                        }

                        if (methodRc == success) {
                            methodRc =
                                    executeSqlStatement(grantUser, grantUserLogEntry,
                                                        jdbcConnection,
                                                        errorMessage);
                        } // end if
                        if (methodRc == success) {
                            methodRc =
                                    executeSqlStatement(alterUser, alterUserLogEntry,
                                                        jdbcConnection,
                                                        errorMessage);
                        } // end if
                        if (methodRc == success) {
                            methodRc =
                                    executeSqlStatement(alterUserRole, null,
                                                        jdbcConnection,
                                                        errorMessage);
                        } // end if

                    } else { // table space dialog was cancelled.
                        methodRc = cancelKeyPressed;
                    } //end if
                } catch (SQLException sqlException) {
                    processSQLException(sqlException, errorMessage);
                    methodRc = methodFailed;
                }

                // On success everything is committed, and on any other code, including a cancel
                // (4), a rollback is issued. Errors from commit, rollback or close are swallowed,
                // so the return code reflects only the earlier steps.
                if (jdbcConnection != null) {
                    try {
                        if (methodRc == success) {
                            jdbcConnection.commit();
                        } else {
                            jdbcConnection.rollback();
                        }
                        jdbcConnection.clearWarnings();
                        jdbcConnection.close();
                        jdbcConnection = null;
                    } catch (SQLException sqlException) { }
                }
            } // end if
        } finally {
        }

        return methodRc;
    }


    /**
     *  Executes a create table space SQL statement for the ORACLE DBMS.
     *
     * @param   sqlStatement       The SQL statement to be executed.
     * @param   jdbcConnection     The database connection object to use
     *                             to execute the SQL statement.
     * @param   displayKey         The nls string key for the reuse message.
     * @param   errorMessage       A string buffer to store the action
     *                             failure message.
     * @return                     returns the run code.
     *                             Possible run codes:
     *                             0 - success run code
     *                             4 - cancelled
     *                             8 - method failed
     */
    private int executeCreateTablespaceStatement(String sqlStatement,
                                                 Connection jdbcConnection,
                                                 String displayKey,
                                                 StringBuffer errorMessage) {
        int rc = success;
        boolean answer = false;
        Statement stmt = null;

        try {
            stmt = jdbcConnection.createStatement();
            updateLogInfo(DATABASE_COMMAND_ISSUED + sqlStatement);
            stmt.execute(sqlStatement);
            // close statement after processing output.
            stmt.close();
            stmt = null;
        } catch (SQLException sqlException) {
            // table space is designated as already existing.
            if (sqlException.getErrorCode() ==
                ORACLE_TABLESPACE_PRE_EXISTING) {
                // check with the user to determine how to proceed.
                if (!silentInstall)
                    answer =
                            PrimaryInstallObj.displayYesNoMessageFromKey(displayKey);
                else
                    answer = true;

                if (answer) {
                    // use pre-existing table space so continue.
                    rc = success;
                } else {
                    // do not use pre-existing table space so quit processing.
                    rc = cancelKeyPressed;
                }
            } else {
                // table space creation failed.
                processSQLException(sqlException, errorMessage);
                try {
                    // close statement after processing output.
                    stmt.close();
                } catch (Exception exception) {
                    // empty catch
                }
                stmt = null;
                rc = methodFailed;
            } // end if
        }

        return rc;
    }

    /**
     *  Executes a create rollback segment SQL statement for the ORACLE DBMS.
     *
     * @param   sqlStatement       The SQL statement to be executed.
     * @param   jdbcConnection     The database connection object to use
     *                             to execute the SQL statement.
     * @param   errorMessage       A string buffer to store the action
     *                             failure message.
     * @return                     returns the run code.
     *                             Possible run codes:
     *                             0 - success run code
     *                             8 - method failed
     */
    private int executeCreateRollbackSegmentStatement(String sqlStatement,
                                                      Connection jdbcConnection,
                                                      StringBuffer errorMessage) {
        int rc = success;
        Statement stmt = null;
        // The segment named here is TwgDataRollbackSegment. That is always a copy of the data
        // tablespace name, assigned in the silent constructor or after the tablespace dialog.
        String alterDataRollbackSegment =
                "alter rollback segment " + DOUBLE_QUOTE +
                escapeIdentifier(TwgDataRollbackSegment) + DOUBLE_QUOTE + " online";

        try {
            stmt = jdbcConnection.createStatement();
            // Here the statement runs before it is logged, unlike the other helpers. A failing
            // create rollback segment command therefore never reaches the log.
            stmt.execute(sqlStatement);
            // close statement after processing output.
            stmt.close();
            stmt = null;
            updateLogInfo(DATABASE_COMMAND_ISSUED + sqlStatement);
            // The ALTER ... ONLINE step runs only when the CREATE succeeded. When the segment
            // already existed (1535), it is not forced online from this method.
            rc =
                    executeAlterRollbackSegmentStatement(alterDataRollbackSegment,
                                                         jdbcConnection,
                                                         errorMessage);
        } catch (SQLException sqlException) {
            if ((sqlException.getErrorCode() ==
                 ORACLE_ROLLBACK_SEGMENT_PRE_EXISTING) ||
                (sqlException.getErrorCode() ==
                 ORACLE_ROLLBACK_SEGMENT_ILLEGAL_IN_AUTO_UNDO_MODE)) {
                // error is ignored because the same rollback segment name may be reused.
                // error is ignored when Automatic Undo Management is enabled (AUM mode).
                if (sqlException.getErrorCode() ==
                    ORACLE_ROLLBACK_SEGMENT_ILLEGAL_IN_AUTO_UNDO_MODE)
                    automaticUndoMode = true;
            } else {
                // create rollback segment statement failed.
                processSQLException(sqlException, errorMessage);
                rc = methodFailed;
            } // end if
            try {
                // close statement after processing output.
                stmt.close();
            } catch (Exception exception) {
                // empty catch
            }
            stmt = null;
        }

        return rc;
    }


    /**
     *  Executes a alter rollback segment SQL statement for the ORACLE DBMS.
     *
     * @param   sqlStatement       The SQL statement to be executed.
     * @param   jdbcConnection     The database connection object to use
     *                             to execute the SQL statement.
     * @param   errorMessage       A string buffer to store the action
     *                             failure message.
     * @return                     returns the run code.
     *                             Possible run codes:
     *                             0 - success run code
     *                             8 - method failed
     */
    private int executeAlterRollbackSegmentStatement(String sqlStatement,
                                                     Connection jdbcConnection,
                                                     StringBuffer errorMessage) {
        int rc = success;
        Statement stmt = null;

        try {
            stmt = jdbcConnection.createStatement();
            updateLogInfo(DATABASE_COMMAND_ISSUED + sqlStatement);
            stmt.execute(sqlStatement);
            // close statement after processing output.
            stmt.close();
            stmt = null;
        } catch (SQLException sqlException) {
            // rollback segment is designated as already online.
            if (sqlException.getErrorCode() ==
                ORACLE_ROLLBACK_SEGMENT_ALREADY_ONLINE) {
                // error is ignored because the rollback segment is already on line.
            } else {
                // alter statement to put rollback segment online failed.
                processSQLException(sqlException, errorMessage);
                rc = methodFailed;
            } // end if
            try {
                // close statement after processing output.
                stmt.close();
            } catch (Exception exception) {
                // empty catch
            }
            stmt = null;
        }

        return rc;
    }


    /**
     *  Performs a test connection for PostgreSQL database processing.
     *
     * @param   odbcDataSourceEntryText  The port entered by the user.
     * @param   serverTargetEntryText    The server target.
     * @param   actualDatabaseNameText   The database name.
     * @param   userIdText               The user id to use to connect
     *                                   to the database.
     * @param   passwordText             The database connection password.
     * @param   dbmsAdminIdText          The DBMS user id to use to connect
     *                                   to the database.
     * @param   dbmsAdminPasswordString  The DBMS password associated with the user id.
     * @param   errorMessage             A string buffer to store the action
     *                                   failure message.
     * @return                           returns the run code.
     *                                   Possible run codes:
     *                                   0 - success run code
     *                                   4 - cancelled
     *                                   8 - method failed
     */
    private int postgreSqlConnection(String odbcDataSourceEntryText,
                                     String serverTargetEntryText,
                                     String actualDatabaseNameText,
                                     String userIdText, String passwordText,
                                     String dbmsAdminIdText,
                                     String dbmsAdminPasswordString,
                                     StringBuffer errorMessage) {

        int methodRc = success;
        Connection jdbcConnection = null;
        String url = "";
        String tempConnectionUrl = "";

        methodRc = registerJdbcDriver(errorMessage);
        url = url + "//";
        url = url + serverTargetEntryText;
        url = url + ":";
        url = url + odbcDataSourceEntryText;
        url = url + "/";
        // PostgreSQL cannot run CREATE DATABASE without first connecting to some database. The
        // check and create go through template1 on the same host and port, while verifiedUrl holds
        // the URL of the target database.
        tempConnectionUrl = url + POSTGRESQL_TEMP_CONNECTION_DATABASE;
        url = url + actualDatabaseNameText;

        if (methodRc == success) {
            try {
                // Connect to the template database first.
                DriverManager.getDriver("jdbc:postgresql");
                jdbcConnection =
                        DriverManager.getConnection("jdbc:postgresql:" +
                                                    tempConnectionUrl,
                                                    userIdText,
                                                    passwordText);
                // verifiedUrl is set as soon as the template connection succeeds, before the
                // target database is known to exist or to have been created.
                verifiedUrl = url;
                if (jdbcConnection != null) {
                    // Auto-commit is on because PostgreSQL refuses CREATE DATABASE inside a
                    // transaction block.
                    jdbcConnection.setAutoCommit(true);
                }

                methodRc =
                        createPostgreSQLDatabase(jdbcConnection, actualDatabaseNameText,
                                                 errorMessage);

            } catch (SQLException sqlException) {
                processSQLException(sqlException, errorMessage);
                methodRc = methodFailed;
            }

            if (jdbcConnection != null) {
                try {
                    jdbcConnection.clearWarnings();
                    jdbcConnection.close();
                    jdbcConnection = null;
                } catch (SQLException sqlException) { }
            }
        } // end if

        return methodRc;
    }

    /**
     *  Creates the PostgreSQL database unless it already exists.
     *
     * @param   jdbcConnection           The database connection object to use
     *                                   to execute the SQL statement.
     * @param   actualDatabaseNameText   The PostgreSQL database name.
     * @param   errorMessage             A string buffer to store the
     *                                   action failure message.
     * @return                           returns the run code.
     *                                   Possible run codes:
     *                                   0 - success run code
     *                                   4 - cancelled
     *                                   8 - method failed
     */
    private int createPostgreSQLDatabase(Connection jdbcConnection,
                                         String actualDatabaseNameText,
                                         StringBuffer errorMessage) {

        // Lists all databases over the template connection and creates the requested one only when
        // no name matches. A "no" to the reuse question returns 4.
        int methodRc = success;
        boolean answer = false;
        boolean databaseNameMatch = false;
        Statement stmt = null;

        String getDatabaseInfo =
                "SELECT datname, datdba, encoding, datistemplate, datallowconn, datlastsysoid, datpath from pg_database";
        // The name is double-quoted, so PostgreSQL keeps its exact case, with embedded double
        // quotes doubled.
        String createDatabase =
                "CREATE DATABASE " +
                DOUBLE_QUOTE + escapeIdentifier(actualDatabaseNameText) + DOUBLE_QUOTE +
                " WITH ENCODING = " + POSTGRESQL_DATABASE_ENCODING;

        String createDatabaseCommentText =
                "COMMENT ON DATABASE " +
                DOUBLE_QUOTE + escapeIdentifier(actualDatabaseNameText) + DOUBLE_QUOTE +
                " IS " +
                SINGLE_QUOTE +
                "IBM Director Database" +
                SINGLE_QUOTE;

        try {

            stmt = jdbcConnection.createStatement();

            // obtain the database names in the system.
            updateLogInfo(DATABASE_COMMAND_ISSUED + getDatabaseInfo);
            ResultSet rs = stmt.executeQuery(getDatabaseInfo);

            // check to see if database name requested exist.
            while ((rs.next() == true) && (databaseNameMatch == false)) {
                /* extract the database name data from the output stream data. */
                String datname = rs.getString("datname");

                /* check for a matching database name. */
                if (actualDatabaseNameText.compareToIgnoreCase(datname) == 0) {
                    databaseNameMatch = true;
                }
            } // end while

            // close statement after processing output.
            stmt.close();
            stmt = null;

            if (methodRc == success) {
                if (databaseNameMatch) {
                    // database name was used so ask user if reuse of name is okay.
                    if (!silentInstall)
                        answer =
                                PrimaryInstallObj.displayYesNoMessageFromKey("DatabaseExistsReuseQuestion");
                    else
                        answer = true;

                    if (answer) {
                        // use requested name so continue.
                        methodRc = success;
                    } else {
                        // do not use requested name so quit processing.
                        methodRc = cancelKeyPressed;
                    }
                } else {
                    // database name not used and issue command to create one.
                    methodRc =
                            executeSqlStatement(createDatabase, null, jdbcConnection,
                                                errorMessage);
                }
            } // end if

        } catch (SQLException sqlException) {
            processSQLException(sqlException, errorMessage);
            methodRc = methodFailed;
        }

        return methodRc;
    }


    /**
     *  Executes a SQL statement.
     *
     * @param   sqlStatement       The SQL statement to be executed.
     * @param   sqlLogStatement    A version of the SQL statement suitable for
     *                             logging if applicable.
     * @param   jdbcConnection     The database connection object to use
     *                             to execute the SQL statement.
     * @param   errorMessage       A string buffer to store the action
     *                             failure message.
     * @return                     returns the run code.
     *                             Possible run codes:
     *                             0 - success run code
     *                             8 - method failed
     */
    private int executeSqlStatement(String sqlStatement,
                                    String sqlLogStatement,
                                    Connection jdbcConnection,
                                    StringBuffer errorMessage) {
        int rc = success;
        Statement stmt = null;

        try {
            stmt = jdbcConnection.createStatement();
            if (sqlLogStatement != null)
                updateLogInfo(DATABASE_COMMAND_ISSUED + sqlLogStatement);
            else
                updateLogInfo(DATABASE_COMMAND_ISSUED + sqlStatement);
            stmt.execute(sqlStatement);

            // close statement after processing output.
            stmt.close();
            stmt = null;
        } catch (SQLException sqlException) {
            // The message is added to the front of errorMessage, so the most recent failure
            // appears first when several steps append to one buffer.
            processSQLException(sqlException, errorMessage);
            rc = methodFailed;
            try {
                if (stmt != null) {
                    // close statement after processing output.
                    stmt.close();
                    stmt = null;
                }
            } catch (java.sql.SQLException sException) {
                // empty catch
            }
        }

        return rc;
    }



    /**
     *  Update the server property file to reflect the database
     *  setting information
     *
     * @param   userIdText               The user id to use to connect
     *                                   to the database.
     * @param   passwordText             The database connection password.
     * @param   errorMessage             A string buffer to store the action
     *                                   failure message.
     * @return                           returns the run code.
     *                                   Possible run codes:
     *                                   0 - success run code
     */
    public int upDateServerPropertiesFile(String userIdText,
                                          String passwordText,
                                          StringBuffer errorMessage) {
        int methodRc = success;

        // The RAS and configuration facilities are initialized here, and the persistent property
        // file is pointed at PropertyFile. createInstallDirectory must therefore have run first,
        // or PropertyFile is null.
        TWGRas.initialize("TWGDbRas", 1);

        // initialize the configuration properties facility.
        TWGConfigProperties.initialize();

        // set the file name in the configuration properties facility.
        TWGConfigProperties.changePersistantConfigPropertyFile(PropertyFile.
                toString());

        // vendor 9 means no database
        if (currentDbmsVendor != 9) {
            TWGConfigProperties.setPersistant("twg.database.enabled", "1", null);
            TWGConfigProperties.setPersistant("twg.database.odbc.name",
                                              verifiedUrl, null);
        } else {
            TWGConfigProperties.setPersistant("twg.database.enabled", "0", null);
        }

        // Microsoft Jet (2) matches no branch of the following else-if chain, so its final else
        // writes the same ODBC bridge values again. Any vendor number not listed also falls into
        // that else.
        if (currentDbmsVendor == 2) {
            TWGConfigProperties.setPersistant("twg.database.jdbc.driver.name",
                                              "sun.jdbc.odbc.JdbcOdbcDriver",
                                              null);
            TWGConfigProperties.setPersistant("twg.database.jdbc.subprotocol",
                                              "odbc", null);
        }
        if (currentDbmsVendor == 3) {
            TWGConfigProperties.setPersistant("twg.database.jdbc.driver.name",
                                              "com.microsoft.jdbc.sqlserver.SQLServerDriver",
                                              null);
            TWGConfigProperties.setPersistant("twg.database.jdbc.subprotocol",
                                              "microsoft", null);
        } else if (currentDbmsVendor == 4) {
            TWGConfigProperties.setPersistant("twg.database.jdbc.driver.name",
                                              "oracle.jdbc.driver.OracleDriver",
                                              null);
            TWGConfigProperties.setPersistant("twg.database.jdbc.subprotocol",
                                              "oracle", null);
        } else if (currentDbmsVendor == 0) {
            TWGConfigProperties.setPersistant("twg.database.jdbc.driver.name",
                                              "org.apache.derby.jdbc.EmbeddedDriver",
                                              null);
            TWGConfigProperties.setPersistant("twg.database.jdbc.subprotocol",
                                              "derby",
                                              null);
        } else if (currentDbmsVendor == 1) {
            TWGConfigProperties.setPersistant("twg.database.jdbc.driver.name",
                                              "com.ibm.db2.jcc.DB2Driver",
                                              null);
            TWGConfigProperties.setPersistant("twg.database.jdbc.subprotocol",
                                              "db2", null);
        } else if (currentDbmsVendor == 7) {
            TWGConfigProperties.setPersistant("twg.database.jdbc.driver.name",
                                              "org.postgresql.Driver", null);
            TWGConfigProperties.setPersistant("twg.database.jdbc.subprotocol",
                                              "postgresql", null);
        } else if (currentDbmsVendor == 9) {
            TWGConfigProperties.removePersistant("twg.database.odbc.name", null);
            TWGConfigProperties.removePersistant("twg.database.jdbc.driver.name",
                                                 null);
            TWGConfigProperties.removePersistant("twg.database.jdbc.subprotocol",
                                                 null);
            TWGConfigProperties.removePersistant("twg.database.jdbc.user", null);
            TWGConfigProperties.removePersistant("twg.database.jdbc.password",
                    null);
        } else {
            TWGConfigProperties.setPersistant("twg.database.jdbc.driver.name",
                                              "sun.jdbc.odbc.JdbcOdbcDriver",
                                              null);
            TWGConfigProperties.setPersistant("twg.database.jdbc.subprotocol",
                                              "odbc", null);
        }
        // An empty or null user id removes the stored user key instead of writing an empty value.
        if ((userIdText != null) && (userIdText.length() > 0)) {
            TWGConfigProperties.setPersistant("twg.database.jdbc.user",
                                              userIdText, null);
        } else {
            TWGConfigProperties.removePersistant("twg.database.jdbc.user",
                                                 null);
        }
        if ((passwordText != null) && (passwordText.length() > 0) &&
            currentDbmsVendor != 9) {
            // The password is never stored as plain text. It is converted to the compressed
            // Unicode byte form, encrypted by TWGDbCrypt, and written as the string form of the
            // encrypted bytes. The server must reverse those same steps to read it.
            byte[] tmpbytebuf = new byte[IntelByteBuffer.GetCompUnicodeLength(passwordText)];
            IntelByteBuffer.WriteCompUnicode(tmpbytebuf, passwordText, 0);
            byte[] tmpbytebuf_e = TWGDbCrypt.Encrypt(tmpbytebuf);
            TWGConfigProperties.setPersistant("twg.database.jdbc.password",
                                              TWGDbCrypt.BytesToString(tmpbytebuf_e),
                                              null);
        } else if (currentDbmsVendor != 9) {
            TWGConfigProperties.removePersistant("twg.database.jdbc.password",
                                                 null);
        }

        return methodRc;
    }


    /**
     * Extract the value corresponding to the specified key from the associated resource bundle.
     *
     * @param   bundleKey        The key for which a bundle string value is to be determined.
     * @return                   The resource bundle string associated with the specified
     *                           key.  If there is not string value associated with the specified resource key then
     *                           a zero length string ("") is returned.
     */
    public String getBundleString(String bundleKey) {
        String nlsString = "";

        // Load the resource bundle used to retrieve NLS strings from the TWGDbInstallResources
        // resource bundle.
        if (databaseMLB == null) {
            databaseMLB =
                    MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);
        }

        try {
            nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
        } catch (MissingResourceException mrx) {
            nlsString = "";
        }

        return nlsString;

    }

    /**
     * Formats the SQLException chain into a localized multi-line message and puts it at the start
     * of errorMessage.
     */
    public void processSQLException(SQLException sqlException,
                                    StringBuffer errorMessage) {
        String sqlMessage = "";

        // The whole getNextException chain is walked. Each entry contributes its message, its
        // SQLState and its error code, with line endings normalized by convertCrLfToLfAndCrToLf.
        while (sqlException != null) {
            sqlMessage = sqlMessage +
                         TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(sqlException.getMessage());
            sqlMessage = sqlMessage + "\n";
            sqlMessage = sqlMessage + getBundleString("SqlState");
            sqlMessage = sqlMessage + " ";
            sqlMessage = sqlMessage + sqlException.getSQLState();
            sqlMessage = sqlMessage + "\n";
            sqlMessage = sqlMessage + getBundleString("SqlErrorCode");
            sqlMessage = sqlMessage + " ";
            sqlMessage = sqlMessage + sqlException.getErrorCode();
            sqlMessage = sqlMessage + "\n";
            // The hint for an undetermined connect failure is added only when SQLState is null.
            // That applies for error code 0 with any vendor, or for Oracle code 17002.
            if (sqlException.getSQLState() == null) {
                if ((sqlException.getErrorCode() == 0) ||
                    ((currentDbmsVendor == 4) &&
                     (sqlException.getErrorCode() ==
                      ORACLE_UNDETERMINED_CONNECT_FAILURE))) {
                    sqlMessage = sqlMessage + "\n\n";
                    sqlMessage = sqlMessage +
                                 getBundleString("UnDeterminedConnectFailure");
                }
            } // end if
            sqlException = sqlException.getNextException();
        }

        // Inserting at position 0 puts the SQL details before any text already in the buffer.
        errorMessage.insert(0, sqlMessage);

        return;
    }


    /**
     * A failed registration puts the message and the class name at the start of errorMessage and
     * returns 8.
     */
    private int registerJdbcDriver(StringBuffer errorMessage) {
        int methodRc = success;
        // Each vendor loads its driver class by name, which registers it with DriverManager. The
        // vendor numbers match connectToDatabase: 0 Cloudscape (Derby embedded), 1 DB2, 2 Jet, 3
        // SQL Server, 4 Oracle, 7 PostgreSQL, 8 MySQL. Any other value, including 9, loads the
        // ODBC bridge driver.
        switch (currentDbmsVendor) {

        case 1: // DB2
            try {
                Class.forName("com.ibm.db2.jcc.DB2Driver");
            } catch (Exception e) {
                errorMessage.insert(0, getBundleString("JdbcRegisterDriverFailure") +

                                    "  " +
                                    "com.ibm.db2.jcc.DB2Driver");
                methodRc = methodFailed;
            }
            break;
        case 2: // Microsoft Jet
            try {
                Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            } catch (Exception e) {
                errorMessage.insert(0, getBundleString("JdbcRegisterDriverFailure") +

                                    "  " +
                                    "sun.jdbc.odbc.JdbcOdbcDriver");
                methodRc = methodFailed;
            }
            break;
        case 3: // Microsoft SQL Server
            try {
                Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
            } catch (Exception e) {
                errorMessage.insert(0, getBundleString("JdbcRegisterDriverFailure") +

                                    "  " +
                                    "com.microsoft.jdbc.sqlserver.SQLServerDriver");
                methodRc = methodFailed;
            }
            break;
        case 8: // MySQL
            try {
                Class.forName("org.gjt.mm.mysql.Driver");
            } catch (Exception e) {
                errorMessage.insert(0, getBundleString("JdbcRegisterDriverFailure") +

                                    "  " +
                                    "org.gjt.mm.mysql.Driver");
                methodRc = methodFailed;
            }
            break;
        case 4: // Oracle
            try {
                Class.forName("oracle.jdbc.driver.OracleDriver");
            } catch (Exception e) {
                errorMessage.insert(0, getBundleString("JdbcRegisterDriverFailure") +

                                    "  " +
                                    "oracle.jdbc.driver.OracleDriver");
                methodRc = methodFailed;
            }
            break;
        case 7: // PostgreSQL
            try {
                Class.forName("org.postgresql.Driver");
            } catch (Exception e) {
                errorMessage.insert(0, getBundleString("JdbcRegisterDriverFailure") +

                                    "  " +
                                    "org.postgresql.Driver");
                methodRc = methodFailed;
            }
            break;
        case 0: // Cloudscape
            try {
                Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
            } catch (Exception e) {
                errorMessage.insert(0, getBundleString("JdbcRegisterDriverFailure") +

                                    "  " +
                                    "org.apache.derby.jdbc.EmbeddedDriver");
                methodRc = methodFailed;
            }
            break;
        default:
            try {
                Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            } catch (Exception e) {
                errorMessage.insert(0, getBundleString("JdbcRegisterDriverFailure") +

                                    "  " +
                                    "sun.jdbc.odbc.JdbcOdbcDriver");
                methodRc = methodFailed;
            }
        }
        return methodRc;
    }


    /**
     * For double-quoted SQL identifiers, each " is doubled, so a"b becomes a""b. A null value
     * stays null.
     */
    private static String escapeIdentifier(String value) {
        if (value == null)
            return null;
        return value.replace(DOUBLE_QUOTE, DOUBLE_QUOTE + DOUBLE_QUOTE);
    }

    /**
     * For single-quoted SQL literals, each ' is doubled, so O'Neil becomes O''Neil. A null value
     * stays null.
     */
    private static String escapeLiteral(String value) {
        if (value == null)
            return null;
        return value.replace(SINGLE_QUOTE, SINGLE_QUOTE + SINGLE_QUOTE);
    }

    /**
     * For SQL Server bracketed identifiers, only "]" needs doubling inside the brackets.
     */
    private static String bracketIdentifier(String value) {
        if (value == null)
            return null;
        return "[" + value.replace("]", "]]") + "]";
    }

    /**
     * Every logged line is kept in logInformation with a trailing newline. It is echoed to
     * standard output only in interactive installs.
     */
    private void updateLogInfo(String logInfo) {
        if (!silentInstall)
            System.out.println(logInfo);

        logInformation.append(logInfo + "\n");
    }

    public String getLogInfo() {
        return logInformation.toString();
    }

    public void resetLogInfo() {
        // This empties the accumulated log without replacing the buffer, so the text from
        // getLogInfo starts over.
        logInformation.delete(0, logInformation.length());
    }

}
