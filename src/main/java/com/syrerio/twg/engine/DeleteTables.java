package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGVersion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * This class will delete all database tables.
 * <p>
 * There are three methods by which the DeleteTables may be invoked
 * <p>
 * <ul>
 * <li >Method one - Invoke the constructor with no parms and then invoke .verifyActionWithUser with no parms</li>
 * where the user is asked to confirm this action
 * <li >Method two - Invoke the constructor with no parms and then invoke .deleteDatabaseTables with no parms</li>
 * <li >Method three - Invoke java DeleteTables -q, the return code will be set to one of the following:</li>
 * <ul>
 * <li >0 Database delete operation was successful or database not configured.</li>
 * <li >2 Read error while retrieving data for keyword database confirm action</li>
 * <li >3 User declined to remove database tables.</li>
 * <li >5 Unable to open the file DBData.tables.</li>
 * <li >6 Read error while reading the file DBData.tables.</li>
 * <li >7 Unable to load JDBC Driver while deleting tables.</li>
 * <li >8 SQL Error while opening connection to drop tables, or a table that could not be dropped.</li>
 * </ul>
 * </ul>
 * <p>
 *
 */
public class DeleteTables {

    /** Keywords for starting DeleteTables. */
    private static final String runQuietlyKeyword = "-q";
    private static final String callingPgmKeyword = "-exename";

    /** Flag to indicate whether the program is running in interactive mode (user will be prompted for delete approval)
     *  this value may be set at construction time or modified to define how to operate.                   */
    private boolean runningInteractively = false;

    /** The name of the calling program last referenced in a usage message. */
    private String callingPgm = "DeleteTables";

    /** Location of TWG NLS Delete Tables resources. */
    private static final String TWG_DB_INSTALL_BUNDLE_NAME =
            "com.syrerio.twg.engine.TWGDbInstallResources";

    /**
     * Managed access to NLS resources.
     */
     private static MultiLocaleBundle databaseMLB   = null;

    /** User data, DBData.tables directory where it is located. */
    private String directoryPath = null;
    private String productName = null;

    /** Values from config.properties. */
    private String jdbcSubprotocolName = null;
    private String jdbcSubname = null;
    private String driverName = null;
    private String db_user = null;
    private String db_pwd = null;
    private String database_enable_mode = null;

    private StringBuffer errorMessage = new StringBuffer();

    /**
     * No args constructor. Defaults to NON interactive.
     */
    public DeleteTables() {
       this(false);
    }

    /**
     * Constructor with defaulting to run in mode specified by input parms.
     *
     * @param interactive - set to true indicates the program is running interactive will verify with user before
     *         dropping tables
     */
    public DeleteTables(boolean interactive) {
        runningInteractively = interactive;
        directoryPath = TWGEnvironment.getDataDirectory();
    }


    /**
     * This method will return a boolean value indicating whether the program is running interactively
     *
     * @return true or false
     */
    public boolean isInteractive() {
        return(runningInteractively);
    }


    /**
     * Evaluation routine to decide if a word is a keyword.
     * <p>
     *
     * @param str contains the word to test.
     *
     * @return Returns true or false indicating wether the word is defined as a keyword (true), or not (false).
     */
    public static boolean isKeyword(String str) {
        // Matching is case-insensitive; str must not be null.
        return (runQuietlyKeyword.equals(str.toLowerCase()) || callingPgmKeyword.equals(str.toLowerCase()));
    }

    /**
     * Scan command line arguements.
     *<p>
     *
     * @param String [] args.
     *
     */
    private int scanInputParms(String[] args) {

        /** User specified program name. */
        String pgmKeywordValue = null;

        /** Usage statuemnet for -q, -exename . */
        String usageStr = TWGDatabase.getBundleString("DBDeleteTablesCmdLineUsage", Locale.getDefault());

        /** Target parms for MessageFormat.format methods. */
        String[] usageStrParms = null;

        /** List of invalid keywords for user to fix */
        Vector invalidKeywordVect = null;

        /** List of invalid keyword values for user to fix */
        Vector invalidValueVect = null;

        /** List of keywords requiring values but none specified */
        Vector novalueVect = null;

        /** Display string used to tell user of all invalid keywords/keyword values/keyword values out of range. */
        String tmpStr = null;

        /** Method return code */
        int methodRc = 0;

        /////////////////////
        // Predefine parms //
        /////////////////////

        usageStrParms = new String[1];
        usageStrParms[0] = "DeleteTables";

        for (int i = 0; i < args.length; i++) {

            int inc = 1; // default increment value

            String keyWord = args[i];

            // -q only switches interactive mode off; main constructs the object interactive, so
            // without -q the user is prompted.
            if (keyWord.toLowerCase().equals(runQuietlyKeyword)) {
                runningInteractively = false;
            } else if (keyWord.toLowerCase().equals(callingPgmKeyword)) {
                // A keyword directly after -exename is not taken as its value, so "-exename -q"
                // records -exename as missing a value and -q is still processed on the next pass.
                if ((i + 1) < args.length && !isKeyword(args[i + 1])) {
                    callingPgm = args[i + 1];
                    usageStrParms[0] = callingPgm;
                    inc = 2; // skip over the keyword value
                } else { // Keyword with no value following it
                    if (novalueVect == null) {
                        novalueVect = new Vector();
                    }
                    novalueVect.addElement(args[i]);
                }
            } else {
                if (invalidKeywordVect == null) {
                    invalidKeywordVect = new Vector();
                }
                invalidKeywordVect.addElement(args[i]);
            }
            // Advances past the consumed value, so "-exename Foo" consumes two slots; the loop's
            // own i++ supplies the final step, hence the minus one.
            i = i + inc - 1;
        } // End for loop

        //////////////////////////////
        // Test for exception error  //
        //////////////////////////////
        if (invalidKeywordVect != null) {
            tmpStr = "";
            for (int i = 0; i < invalidKeywordVect.size(); i++) {
                if (i == 0) {
                    tmpStr = (String)invalidKeywordVect.elementAt(i);
                } else {
                    tmpStr = tmpStr + "\n" + (String)invalidKeywordVect.elementAt(i);
                }
            }
            // invalid keyword(s) specified
            System.out.println(TWGDatabase.getBundleString("InvalidKeywordValue", Locale.getDefault()) + "\n" +
                               tmpStr.toLowerCase() + "\n" +
                               MessageFormat.format(usageStr, usageStrParms));
            // Only the first non-empty category is reported: invalid keywords take precedence over
            // invalid values, which take precedence over missing values.
            methodRc = 8; // set severe error
        }
        else if (invalidValueVect != null) {
            tmpStr = "";
            for (int i = 0; i < invalidValueVect.size(); i++) {
                if (i == 0) {
                    tmpStr = (String)invalidValueVect.elementAt(i);
                } else {
                    tmpStr = tmpStr + "\n" + (String)invalidValueVect.elementAt(i);
                }
            }
            // The following keyword(s) specified invalid value(s)
            System.out.println(TWGDatabase.getBundleString("InvalidKeywordValue", Locale.getDefault()) + "\n" +
                               tmpStr.toLowerCase() + "\n" +
                               MessageFormat.format(usageStr, usageStrParms));
            methodRc = 8; // set severe error
        }
        else if (novalueVect != null) {
            tmpStr = "";
            for (int i = 0; i < novalueVect.size(); i++) {
                if (i == 0) {
                    tmpStr = (String)novalueVect.elementAt(i);
                } else {
                    tmpStr = tmpStr + "\n" + (String)novalueVect.elementAt(i);
                }
            }
            // Keyword(s) specified requires a value but none was specified
            System.out.println(TWGDatabase.getBundleString("KeywordHasNoValue", Locale.getDefault()) + "\n" +
                               tmpStr.toLowerCase() + "\n" +
                               MessageFormat.format(usageStr, usageStrParms));
            methodRc = 8; // set severe error
        }

        ////////////////////////
        // Perform Clean Up   //
        ////////////////////////

        if (invalidKeywordVect != null) {
            invalidKeywordVect.removeAllElements();
            invalidKeywordVect = null;
        }

        if (invalidValueVect != null) {
            invalidValueVect.removeAllElements();
            invalidValueVect = null;
        }

        if (novalueVect != null) {
            novalueVect.removeAllElements();
            novalueVect = null;
        }

        return(methodRc);
    }


    /**
     * Application programing interface for deleting application database tables.
     *    WARNING
     *   This will remove all database tables and can result in loss of data
     *
     * @return methodRc - return Code.
     *                    0 Database delete operation was successful or database not configured.
     *                    5 Unable to open the file DBData.tables.
     *                    6 Read error while reading the file DBData.tables.
     *                    7 Unable to load JDBC Driver while deleting tables.
     *                    8 SQL Error while opening connection to drop tables, or a table that could not be dropped.
     */
    public int deleteDatabaseTables() {

        int methodRc = 0; // Method return code
        /////////////////////////////
        // Read config.prop        //
        /////////////////////////////
       TWGConfigProperties.initialize();
       database_enable_mode = TWGConfigProperties.get("twg.database.enabled");

        // An absent twg.database.enabled counts as "0", as in TWGDatabase.
        if (database_enable_mode == null || database_enable_mode.equals("0")) {
          methodRc =  0;
          System.out.println(getBundleString("NoDatabaseConfiguredMsg"));
        } else {
           // Any value other than "0" is treated as enabled and the drop is attempted.
           methodRc = deleteDBTables();
        }
        return(methodRc);
    }

    /**
     * Asks the user to confirm the deletion of the database tables.
     *
     * @return 0 when confirmed, 3 when declined, 2 on invalid input or read error.
     */
      public int verifyActionWithUser() {

     int methodRc = 0; // Method return code

     /* Display title */
      try {
          System.out.println("\n");
          System.out.println(TWGDatabase.getBundleString("COPYRIGHT", Locale.getDefault()));
          System.out.println(getTWGVersionString());
          System.out.println("\n");

          String yes = TWGDatabase.getBundleString("DBYes", Locale.getDefault());
          String no  = TWGDatabase.getBundleString("DBNo", Locale.getDefault());
          System.out.println(TWGDatabase.getBundleString("DBMSG", Locale.getDefault()) + " " +yes+ "/ "+ no);

          BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
          String inputData = in.readLine();
          // Closing the reader also closes System.in, so no later prompt in this process can read
          // input.
          in.close();
          // readLine returns null at end of input, so closed or empty stdin is treated as
          // invalid input and returns 2.
          if (inputData == null) {
            System.out.println(TWGDatabase.getBundleString("DBErrInput", Locale.getDefault()));
            methodRc = 2;
          } else if (inputData.equalsIgnoreCase(no)) {
            methodRc = 3;
          } else if  (!inputData.equalsIgnoreCase(yes)) {
            System.out.println(TWGDatabase.getBundleString("DBErrInput", Locale.getDefault()));
            methodRc = 2;
          }
        } catch (IOException e) {
           methodRc = 2;
           System.out.println(e.getMessage());
           System.out.println(TWGDatabase.getBundleString("DBErrRead ", Locale.getDefault()));
           e.printStackTrace();
        }
      return(methodRc);
    }

 /**
     * This routine deletes all tables listed in the file DBData.tables.
     *
     * @return methodRc - return Code.
     *                    0 Delete database tables was successful.
     *                    5 Unable to open the file DBData.tables.
     *                    6 Read error while reading the file DBData.tables.
     *                    7 Unable to load the database provider or JDBC Driver.
     *                    8 SQL Error while opening connection to drop tables, a table that could not be
     *                      dropped, or an unexpected error.
     */
    private int deleteDBTables() {

        int methodRc = 0; // Method return code

        Statement stmt = null;
        Connection conn = null;
        String sql = null;
        ResultSet rs = null;
        String url = null;
        DatabaseMetaData mData = null;
        String table_name = null;
        String fileName = null;
        BufferedReader in = null;
        String[] mfArgs = new String[1];

        try {

            String clsname = TWGEnvironment.getDbProviderClassName();
            Class cls = Class.forName(clsname);
            TWGDbProvider provider = (TWGDbProvider)cls.newInstance();

            jdbcSubprotocolName = provider.getJdbcSubprotocolName();
            jdbcSubname = provider.getJdbcSubname();
            driverName = getPersistent("twg.database.jdbc.driver.name");
            db_user = getPersistent("twg.database.jdbc.user");
            // The stored password is decrypted before use; a missing key reaches decrypt as null.
            db_pwd = TWGDatabase.decrypt(getPersistent("twg.database.jdbc.password"));

            // Root portion of the URL targeted to an alternate database location
            url = "jdbc:" + jdbcSubprotocolName + ":" + jdbcSubname;
            // Clears errors from earlier calls so getErrorMessage reflects only this run.
            resetErrorMessage();

            Class.forName(driverName);

            // Auto-commit is turned off next, so all drops become visible only at the single
            // commit after the file is processed.
            conn = DriverManager.getConnection(url, db_user, db_pwd);
            /* For improved error handing always set false */
            conn.setAutoCommit(false);

            // Determine driver type.
            mData = conn.getMetaData();
            // Remembered so shutdownDb can tell whether a Derby shutdown is needed.
            productName = mData.getDatabaseProductName();

            ///////////////////////////////////////
            //  Read table names and Drop tables //
            ///////////////////////////////////////

            fileName = directoryPath + File.separator + "DBData.tables";
            in = new BufferedReader(new FileReader(fileName));

            // ready() stops when no buffered data is available, not strictly at end of file;
            // readLine may still return null, hence the null check below.
            while (in.ready()) {
                table_name = in.readLine();
                // Blank lines are skipped; names are trimmed but otherwise inserted verbatim into
                // the SQL.
                if (table_name != null && table_name.length() > 0) {
                 stmt = conn.createStatement();
                /////////////////////////////////////////////////////////////////////
                // Prepare drop table Statement                                    //
                /////////////////////////////////////////////////////////////////////
                 sql = "DROP TABLE " + table_name.trim();
                /////////////////////////////////////////////
                // Process drop Statement for current file //
                ////////////////////////////////////////////
                try {
                        stmt.executeUpdate(sql.trim()); //  Remember to remove trailing blanks
                        // close before commit always
                        stmt.close();
                        stmt = null;
                        mfArgs[0] = table_name;
                        System.out.println(MessageFormat.format(TWGDatabase.getBundleString("DBTableDel", Locale.getDefault()), mfArgs));
                    } catch (SQLException e) {
                         // Report the failed drop and continue with the next table
                        mfArgs[0] = table_name;
                        // A table that is still there failed for another reason: that is an SQL
                        // error, and the list is kept for a rerun.
                        rs = mData.getTables(null, null, table_name.trim(), null);
                        if (rs.next()) {
                            methodRc = 8;
                            System.err.println(TWGDatabase.getBundleString("DBErrSQL", Locale.getDefault()) + e.getMessage());
                            updateErrorMessage ((TWGDatabase.getBundleString("DBErrSQL", Locale.getDefault())  + e.getMessage()));
                        } else {
                            System.err.println(MessageFormat.format(TWGDatabase.getBundleString("DBTableNotExist", Locale.getDefault()), mfArgs));
                        }
                        rs.close();
                        rs = null;
                    } finally {
                        try {
                            if (stmt != null) {
                                stmt.close();
                            }
                            stmt = null;
                        } catch (SQLException ex1) {
                            System.err.println(TWGDatabase.getBundleString("DBErrCloseStmt", Locale.getDefault()));
                            stmt = null;
                        }
                      }
                   } // End if table name not blank

               } // End of while in file

             // The file is closed before commit so a commit failure does not leave it open; it is
             // emptied only after the commit succeeds.
             in.close();
              // Should be Ok to commit after close
            conn.commit();
            conn.close();
            // Nulling the connection prevents the finally block from closing it a second time.
            conn = null;
            // Empty out file, unless a table could not be dropped
            if (methodRc == 0) {
                BufferedWriter out= new BufferedWriter(new FileWriter( TWGEnvironment.getDataDirectory()  + File.separator + "DBData.tables"));
                // Opening the FileWriter already truncates the file; this zero-length write leaves
                // DBData.tables empty so a rerun drops nothing.
                out.write("", 0, 0);
                out.flush();
                out.close();
            }


            if (runningInteractively && methodRc == 0) {
                System.out.println(TWGDatabase.getBundleString("DBDone", Locale.getDefault()));
            }

        } catch (SQLException ex) {
            /////////////////////
            // SQL Error Found //
             ////////////////////
            methodRc = 8;
            // Clearing the product name on SQL failure means shutdownDb will not attempt a Derby
            // shutdown after this error.
            productName = " ";

            StringBuffer msgBuffer = new StringBuffer();
            processSQLException(ex, msgBuffer);
            // Display exception Bundle Message
            System.err.println(msgBuffer.toString());
            updateErrorMessage ((msgBuffer.toString()));
            // Display input statment
            System.err.println(TWGDatabase.getBundleString("DBErrSQL", Locale.getDefault()) + ex.getMessage());
            updateErrorMessage ((TWGDatabase.getBundleString("DBErrSQL", Locale.getDefault())  + ex.getMessage()));
            // Display Java Error
            ex.printStackTrace();
            // Process Roll Back
             try {
                if (conn != null) {
                    // Undoes any drops that were executed but not yet committed.
                    conn.rollback();
                }
                 } catch (SQLException ex1) {
                    System.err.println(TWGDatabase.getBundleString("DBErrRollbackStmt", Locale.getDefault()) + ex1.getMessage());
                    updateErrorMessage ((TWGDatabase.getBundleString("DBErrRollbackStmt", Locale.getDefault()) + ex1.getMessage()));
                }
        } catch (ClassNotFoundException e) {
            methodRc = 7;
            System.err.println(TWGDatabase.getBundleString("DBErrDriverLoad", Locale.getDefault()) + e.getMessage());
            updateErrorMessage(TWGDatabase.getBundleString("DBErrDriverLoad", Locale.getDefault()) + e.getMessage());
            e.printStackTrace();
        }  catch (FileNotFoundException iox) {
            methodRc = 5;
            System.err.println(TWGDatabase.getBundleString("DBErrLoad", Locale.getDefault()) + ":" + "DBData.tables" + iox.getMessage());
            updateErrorMessage ((TWGDatabase.getBundleString("DBErrLoad", Locale.getDefault()) +":" +
                                 "DBData.tables" + iox.getMessage()));
            iox.printStackTrace();
        } catch (IOException ioex) {
            methodRc = 6;
            System.err.println(TWGDatabase.getBundleString("DBErrRead ", Locale.getDefault()) + ioex.getMessage());
            updateErrorMessage ((TWGDatabase.getBundleString("DBErrRead ", Locale.getDefault())  + ioex.getMessage()));
            ioex.printStackTrace();
        } catch (Exception except) {
                    methodRc = 8;
                    System.err.println(TWGDatabase.getBundleString("UnknownJavaError ", Locale.getDefault()) + except.getMessage());
                    updateErrorMessage ((TWGDatabase.getBundleString("UnknownJavaError ", Locale.getDefault())  + except.getMessage()));
                    except.printStackTrace();
       } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                    if (conn != null) {
                        conn.close();
                    }
                    rs = null;
                    stmt = null;
                    conn = null;
                } catch (SQLException exsql) {
                       System.err.println(exsql.getMessage());
                       System.err.println(TWGDatabase.getBundleString("DBErrCloseStmt", Locale.getDefault()));
                       rs = null;
                       stmt = null;
                       conn = null;
               }
        }

        return(methodRc);
    }


     /**
     * Returns error message recorded when an error occurred in this object.
     *
     * @return String containing an error message, or an
     *         empty String if there is no error message.
     */
    public String getErrorMessage() {
        return errorMessage.toString();
    }



    private void updateErrorMessage(String message) {
        errorMessage.append(message);
    }

    private void resetErrorMessage() {
        errorMessage.delete(0, errorMessage.length());
    }

    private static String getTWGVersionString() {

        String versionStr =  BaseOEMProductInfo.formatMessage(Locale.getDefault(), TWGDatabase.getBundleString("DBCLITitle", Locale.getDefault()), 3);

        int majorver;
        int minorver;

        int version = TWGVersion.getVersion();

        /////////////////////////////
        // Get Version information //
        /////////////////////////////
        majorver = version / 100000000;
        version = version - (majorver * 100000000);
        minorver = version / 1000000;
        version = version - (minorver * 1000000);
        int year = version / 10000;
        version = version - (year * 10000);
        year = year + 1990;
        int month = version / 100;
        version = version - (month * 100);
        int day = version;
        // Month is zero-based in GregorianCalendar, hence month - 1.
        GregorianCalendar cal = new GregorianCalendar(year, month - 1, day);
        Date dt = cal.getTime();
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

        versionStr = versionStr +" ";
        versionStr = versionStr + majorver;
        versionStr = versionStr +".";
        versionStr = versionStr + minorver;
        versionStr = versionStr +"   ";
        versionStr = versionStr + df.format(dt);

        return (versionStr);
    }



    /**
     * Get value from config properties.
     *
     * @return sValue from config properties.
     */
    private static String getPersistent(String key) {
        String sValue = TWGConfigProperties.get(key);

        // Only logs; callers receive null and must cope with it.
        if (sValue == null) {
            System.out.println("get  Property not found for key: " + "(" + key + ")");
        }

        return(sValue);
    }


    /**
     * Shuts down Derby database.
     * <p>
     * If errors are found while attempt to shutdown derby database the error message is displayed.
     * <p>
     * @return  methodRc, 0 indicates the successfully shutdown database or for non Derby database. Warning: RC = 3 indicates failure.
     */
    private int shutdownDb() {

        int methodRc = 0;

        ///////////////////////////////////////////////////////
        // Shutdown Derby database when Derby is used        //
        ///////////////////////////////////////////////////////
        if (productName != null && productName.equals("Apache Derby")) {
            try {
                // The URL has no database name, which shuts down the whole Derby engine and not
                // only one database.
                DriverManager.getConnection("jdbc:derby:;shutdown=true");
            } catch  (SQLException sqlException) {
                // XJ015 with error code 50000 is how Derby signals a successful engine shutdown,
                // so it is treated as success.
                if ((sqlException.getSQLState().equals("XJ015")) &&
        	             (sqlException.getErrorCode() == 50000)) {
                    // Derby reports a successful shutdown with this exception
                    System.out.println(sqlException.getMessage());
                } else {
                    StringBuffer tempBuffer = new StringBuffer();
                    processSQLException(sqlException, tempBuffer);
                    // DatabaseShutdownError:Derby could not be shutdown, connection failures could result for current or future database access.
                    System.err.println(
                        getBundleString("DatabaseShutdownError")
                        + "\n" + tempBuffer.toString());
                        // Other shutdown failures return 3, which matches the code main uses for a
                        // declined prompt.
                        methodRc = 3;
                 }
            }
      }
        return methodRc;
    }


   /**
     * Gets the internationalized (NLS) string from the bundle.
     * <p>
     *
     * @param bundleKey - NLS key identifying the value to be fetched
     * @return  nlsString, the NLS value for the key, or an empty string if it is missing
     */
    public String getBundleString(String bundleKey) {

        String nlsString = "";

        // Lazily loads the shared bundle into a static field; this is not synchronized.
        if (databaseMLB == null) {
            // Get Access to Database NL Resources
            databaseMLB = MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);
         }

        try {
            nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
        } catch (MissingResourceException e) {
            // A missing key yields an empty string rather than an exception.
            System.err.println("Missing resource for key " + bundleKey);
             }

       return nlsString;
    }


    /**
     * Format's the SQLExceptionErrors.
     * <p>
     * @param sqlException, the exception chain to format
     * @param errorMessage, buffer the formatted text is inserted at the start of
     */
    public void processSQLException(SQLException sqlException, StringBuffer errorMessage) {

        // Format the SQL exception
        String sqlMessage = "";

        while (sqlException != null) {
           // Walks the whole chained-exception list, appending one block per exception in order.
           sqlMessage = sqlMessage +  TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(sqlException.getMessage()) ;
           sqlMessage = sqlMessage +  "\n";
           sqlMessage = sqlMessage +  getBundleString("SqlState");
           sqlMessage = sqlMessage +  " ";
           sqlMessage = sqlMessage +  sqlException.getSQLState();
           sqlMessage = sqlMessage + "\n";
           sqlMessage = sqlMessage +  getBundleString("SqlErrorCode");
           sqlMessage = sqlMessage +  " ";
           sqlMessage = sqlMessage + sqlException.getErrorCode();
           sqlMessage = sqlMessage + "\n";
           // No SQL state and no error code usually means the driver never reached the server, so
           // an extra explanatory line is added.
           if ((sqlException.getSQLState() == null)  &&
               (sqlException.getErrorCode() == 0)) {
                sqlMessage = sqlMessage + "\n\n";
                sqlMessage = sqlMessage + getBundleString("UnDeterminedConnectFailure");
            }
            sqlException = sqlException.getNextException();
        }

        // The formatted text is prepended, so it appears before anything already in the buffer.
        errorMessage.insert(0, sqlMessage);
    }

    public static void main(String[] args) {

       DeleteTables deleteTables = null;
       String[] mfArgs = null;
       int methodRc = 0;

       // Interactive by default; -q turns the confirmation prompt off.
       deleteTables = new DeleteTables(true); // Set to run interractive

      // Process command line inputs.
      methodRc = deleteTables.scanInputParms(args);

      // The prompt is skipped after a parse error, which keeps the parse return code of 8.
      if (methodRc == 0 && deleteTables.isInteractive()) {
            methodRc = deleteTables.verifyActionWithUser();
      }

      if (methodRc == 0) { // OK to process
          methodRc = deleteTables.deleteDatabaseTables();
      }

      // On earlier failure Derby is still shut down, but its result is discarded so the first
      // error code is kept.
      if (methodRc == 0) { // Report a shutdown failure only if all else succeeded
         methodRc = deleteTables.shutdownDb();
      } else {
         deleteTables.shutdownDb();
    }

      System.out.println("DeleteTables" + " returns " + methodRc);
      // The process exit status is the return code listed in the class comment.
      System.exit(methodRc);

    }

}
