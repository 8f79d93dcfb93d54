/*
 * Runs a command-line uninstall that removes database tables, database configuration, or both.
 * main calls argument parsing, keyword checks, response-file reading, a server status check and
 * the removal itself, in that order, each only while the previous one returned 0, with 3 meaning
 * failure. Every step appends its messages to the shared errorMessage buffer. writeOutput then
 * prints a header and that buffer to the console, unless silent, and to a log file named after the
 * calling process. The response file is a properties file whose two keys must be "0" or "1";
 * -uninstall sets both to "1" without reading any file.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

public class TWGDbUninstallDbmsCmd {
	private static final String TWG_DB_UNINSTALL_BUNDLE_NAME = "com.syrerio.twg.engine.TWGDbInstallResources";
	/**
	 * Lazily loaded by getBundleString and shared by all instances; it is reset to null after a
	 * missing key so the next lookup reloads the bundle.
	 */
	private static MultiLocaleBundle databaseMLB = null;

	private static final String callingPgmKW = "-exename";
	private static final String responseFileKW = "-rspfile";
	private static final String silentKW = "-silent";
	private static final String uninstallKW = "-uninstall";

	private String responseFile = null;
	private String logFile = null;
	private String initVector = null;
	private boolean silentMode = false;
	private boolean removeAllMode = false;
	private String[] usageStrParms = null;
	private String callingProcess = null;

	private static final String DbmsRemoveTablesKW = "DbmsRemoveTables";
	private static final String DbmsRemoveConfigurationKW = "DbmsRemoveConfiguration";
	private static final String CHAR_FALSE_VALUE = "0";
	private static final String CHAR_TRUE_VALUE = "1";

	private static int dbmsVendor = 9;

	/**
	 * Trimmed "0"/"1" values set by scanResponseFile; removeDbComponents reads them, so it must
	 * only run after scanResponseFile returned 0, or they may be null.
	 */
	private String dbmsRemoveTablesText = null;
	private String dbmsRemoveConfigurationText = null;

	/**
	 * Collects error, usage and success text from every step; nothing is printed until
	 * writeOutput.
	 */
	private StringBuffer errorMessage = null;

	private String TWGDbLogFileName = null;
	private File TWGDbLogFile = null;
	private FileOutputStream TWGDbLogStream = null;
	private PrintStream TWGDbPrintStream = null;

	/**
	 * outputInitComplete makes the log file and header be created once; outputFileFailure skips
	 * all log-file writes and also closing the stream in main.
	 */
	private boolean outputInitComplete = false;
	private boolean outputFileFailure = false;

	public TWGDbUninstallDbmsCmd() {
		errorMessage = new StringBuffer();

		silentMode = false;
		removeAllMode = false;
		outputInitComplete = false;
		outputFileFailure = false;
	}

	/**
	 * Installs the local service node factory before querying, since ConnectionActive is called
	 * through ServiceNode statically; an active "TWGServer" connection yields a message and 3.
	 */
	private int checkDirectorServerStatus() throws Exception {
		int methodRc = 0;
		TWGDbUninstallDbmsCmd UnInstallDbmsCmd = new TWGDbUninstallDbmsCmd();
		ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
		ServiceNode.SetServiceNodeFactory(snlif);
		// the server must be stopped before the uninstall can run;
		// if it is still active, report an error asking to stop it
		if (ServiceNode.ConnectionActive("TWGServer")) {
			errorMessage
					.append(BaseOEMProductInfo.formatMessage(
							Locale.getDefault(),
							getBundleString("ServerMustBeStopped"), 3));
			methodRc = 3;
		}
		return methodRc;
	}

	/**
	 * Keywords match case-insensitively, and the loop step is 1 or 2 depending on whether a
	 * keyword consumed the following argument. For {"-rspfile","a.rsp","-silent"}, i=0 takes
	 * "a.rsp" with inc=2, then i=2 sets silent mode. Because isKeyword does not list -uninstall, a
	 * -uninstall right after -rspfile or -exename is taken as that keyword's value.
	 */
	private int scanInputParms(String[] args) {
		String pgmKeywordValue = null;
		Vector invalidKeywordVect = null;
		Vector novalueVect = null;
		String tmpStr = null;
		String[] usageStrParms = null;
		String usageStr = getBundleString("DatabaseCmdUninstallUsage");

		int methodRc = 0;
		int i = 0;
		int inc = 0;

		usageStrParms = new String[1];
		usageStrParms[0] = this.getClass().getName();

		// default process name is this program name.
		// If supplied, override it later
		callingProcess = this.getClass().getName();

		for (i = 0; i < args.length; i += inc) {
			String keyWord = args[i];
			inc = 1;

			if (keyWord.toLowerCase().equals(responseFileKW)) {
				if ((i + 1 < args.length)
						&& (!(isKeyword(args[i + 1])))) {
					responseFile = args[i + 1];
					inc = 2;
				} else {
					if (novalueVect == null) {
						novalueVect = new Vector();
					}
					novalueVect.addElement(args[i]);
				}
			} else if (keyWord.toLowerCase().equals(silentKW)) {
				silentMode = true;
			} else if (keyWord.toLowerCase().equals(callingPgmKW)) {
				if ((i + 1 < args.length)
						&& (!(isKeyword(args[i + 1])))) {
					callingProcess = args[i + 1];
					usageStrParms[0] = callingProcess;
					inc = 2;
				} else {
					if (novalueVect == null) {
						novalueVect = new Vector();
					}
					novalueVect.addElement(args[i]);
				}
			} else if (keyWord.toLowerCase().equals(uninstallKW)) {
				removeAllMode = true;
			} else {
				if (invalidKeywordVect == null) {
					invalidKeywordVect = new Vector();
				}
				invalidKeywordVect.addElement(args[i]);
			}
		}

		// Unknown keywords are reported ahead of keywords lacking a value, so when both occur only
		// the unknown ones appear, lowercased, one per line, followed by usage text filled with
		// the calling process name.
		if (invalidKeywordVect != null) {
			tmpStr = "";
			for (i = 0; i < invalidKeywordVect.size(); i++) {
				if (i == 0) {
					tmpStr = (String) (invalidKeywordVect.elementAt(i));
				} else {
					tmpStr = tmpStr + "\n"
							+ (String) (invalidKeywordVect.elementAt(i));
				}
			}
			errorMessage.append(getBundleString("InvalidKeyword")
					+ "\n" + tmpStr.toLowerCase() + "\n"
					+ MessageFormat.format(usageStr, usageStrParms));
			methodRc = 3;
		} else if (novalueVect != null) {
			tmpStr = "";
			for (i = 0; i < novalueVect.size(); i++) {
				if (i == 0) {
					tmpStr = (String) (novalueVect.elementAt(i));
				} else {
					tmpStr = tmpStr + "\n"
							+ (String) (novalueVect.elementAt(i));
				}
			}

			errorMessage.append(getBundleString("KeywordHasNoValue")
					+ tmpStr.toLowerCase() + "\n"
					+ MessageFormat.format(usageStr, usageStrParms));
			methodRc = 3;
		}

		if (invalidKeywordVect != null) {
			invalidKeywordVect.removeAllElements();
			invalidKeywordVect = null;
		}

		if (novalueVect != null) {
			novalueVect.removeAllElements();
			novalueVect = null;
		}

		return methodRc;
	}

	/**
	 * Check for known keywords.
	 */
	public boolean isKeyword(String str) {
		// Matching is case-insensitive; a null argument would throw NullPointerException.
		return ((callingPgmKW.equals(str.toLowerCase())) || (responseFileKW
				.equals(str.toLowerCase())) || (silentKW.equals(str
				.toLowerCase())));

	}

	/**
	 * A response file is required unless -uninstall was given, in which case scanResponseFile
	 * ignores any -rspfile value.
	 */
	public int processKeywords() {
		int methodRc = 0;
		if (responseFile == null) {
			if (removeAllMode) {
				/* nothing to do */
			} else {
				errorMessage.append(getBundleString("KeywordMissing")
						+ responseFileKW);
				methodRc = 3;
			}
		}
		return methodRc;
	}

	/**
	 * When the key is missing, the key itself is returned as the text, so output still shows
	 * something readable.
	 */
	public String getBundleString(String bundleKey) {
		String nlsString = null;

		if (databaseMLB == null) {
			databaseMLB = MultiLocaleBundle
					.getSharedBundle(TWG_DB_UNINSTALL_BUNDLE_NAME);
		}

		try {
			nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
		} catch (MissingResourceException mrex) {
			nlsString = bundleKey;
			databaseMLB = null;
			mrex.printStackTrace();
		}

		return nlsString;
	}

	/**
	 * Produces the formatted label followed by " major.minor.level", e.g. label plus " 6.1.2" for
	 * version parts 6, 1 and 2.
	 */
	private String getTWGVersionString() {
		String versionStr;
		String bundleKey;

		bundleKey = "DatabaseSilentInstallVersion";
		versionStr = (BaseOEMProductInfo.formatMessage(Locale.getDefault(),
				getBundleString(bundleKey), 3));
		versionStr += " ";
		versionStr += TWGVersion.getVersionMajor();
		versionStr += ".";
		versionStr += TWGVersion.getVersionMinor();
		versionStr += ".";
		versionStr += TWGVersion.getVersionLevel();

		return versionStr;
	}

	public int scanResponseFile() {
		int methodRc = 0;
		InputStream inputStream = null;

		try {
			Properties dbInstallInfo = new Properties();
			// Seeding both keys with "1" means the response file is never opened in this mode,
			// even if one was named.
			if (removeAllMode) {
				dbInstallInfo.put(DbmsRemoveTablesKW,CHAR_TRUE_VALUE);
				dbInstallInfo.put(DbmsRemoveConfigurationKW,CHAR_TRUE_VALUE);
			} else {
				inputStream = new FileInputStream(responseFile);
				dbInstallInfo.load(inputStream);
				
			}
			
			dbmsRemoveTablesText = dbInstallInfo
					.getProperty(DbmsRemoveTablesKW);

			// Properties.load keeps trailing blanks in a value, so "DbmsRemoveTables=1 " is
			// trimmed to "1" before validation. A missing or invalid tables value stops
			// processing, leaving the configuration key unchecked and unreported.
			if (dbmsRemoveTablesText == null) {
				errorMessage
						.append(getBundleString("ResponseFileKeywordMissing")
								+ DbmsRemoveTablesKW);
				methodRc = 3;
			} else {
				dbmsRemoveTablesText = dbmsRemoveTablesText.trim();
				if (!isValidBooleanValue(dbmsRemoveTablesText)) {
					errorMessage.append(getBundleString("ResponseFileBooleanInvalid")
										+ DbmsRemoveTablesKW + " = " + dbmsRemoveTablesText);
					methodRc = 3;
				}
			}

			if (methodRc == 0) {
				dbmsRemoveConfigurationText = dbInstallInfo
						.getProperty(DbmsRemoveConfigurationKW);

				if (dbmsRemoveConfigurationText == null) {
					errorMessage
							.append(getBundleString("ResponseFileKeywordMissing")
									+ DbmsRemoveConfigurationKW);
					methodRc = 3;
				} else {
					dbmsRemoveConfigurationText = dbmsRemoveConfigurationText
							.trim();
					if (!isValidBooleanValue(dbmsRemoveConfigurationText)) {
						errorMessage
								.append(getBundleString("ResponseFileBooleanInvalid")
										+ DbmsRemoveConfigurationKW
										+ " = "
										+ dbmsRemoveConfigurationText);
						methodRc = 3;
					}
				}
			}
		}

		catch (IOException pex) {
			errorMessage.append(getBundleString("ResponseFileError")
										+ responseFile);
			methodRc = 3;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) { /* ignore */
			}

		}
		return methodRc;
	}

	/**
	 * Only the exact strings "1" and "0" pass; "true", "01" or "" are rejected.
	 */
	public boolean isValidBooleanValue(String dbmsInput) {
		boolean booleanValid = false;
		if ((dbmsInput.equals(CHAR_TRUE_VALUE)) || (dbmsInput.equals(CHAR_FALSE_VALUE))) {
			booleanValid = true;
		} else {
			booleanValid = false;
		}

		return booleanValid;
	}

	public String getErrorMessage() {
		return errorMessage.toString();
	}

	/**
	 * Appends rather than replaces; main uses it to add the success message after earlier text.
	 */
	public void updateErrorMessage(String message) {
		errorMessage = errorMessage.append(message);
	}

	public void resetErrorMessage() {
		errorMessage = errorMessage.delete(0, errorMessage.length());
	}

	/**
	 * The path is the environment log directory plus callingProcess + ".output", opened with
	 * append false so each run truncates it. On failure, silent mode is turned off so the message
	 * still reaches the console.
	 */
	private int createOutputFile() {
		int methodRc = 0;

		TWGDbLogFileName = TWGEnvironment.getLogDirectory() + File.separator
				+ callingProcess + ".output";
		TWGDbLogFile = new File(TWGDbLogFileName);

		try {
			TWGDbLogStream = new FileOutputStream(TWGDbLogFile, false);
			TWGDbPrintStream = new PrintStream(TWGDbLogStream);

		} catch (IOException iox) {
			outputFileFailure = true;
			silentMode = false;
			errorMessage.append("\n" + getBundleString("LogFileError")
					+ TWGDbLogFileName + "\n" + iox.toString());
			methodRc = 3;
		} catch (Exception ex) {
			outputFileFailure = true;
			silentMode = false;
			errorMessage.append("\n" + getBundleString("LogFileError")
					+ TWGDbLogFileName + "\n" + ex.toString());
			methodRc = 3;
		}

		return methodRc;
	}

	/**
	 * Each call prints the entire accumulated buffer, so a second call would repeat earlier
	 * messages; the header goes out only on the first call.
	 */
	private void writeOutput() {
		if (outputInitComplete == false) {
			createOutputFile();
			if (silentMode == false) {
				System.out.println("\n" + getBundleString("COPYRIGHT"));
				System.out.println(BaseOEMProductInfo.formatMessage(Locale
						.getDefault(), getBundleString("DatabaseCmdUnInstallTitle"), 3));
				System.out.println(getTWGVersionString());
			}
			// createOutputFile's result is ignored here; its failure flag is what decides whether
			// the print stream exists.
			if (outputFileFailure == false) {
				TWGDbPrintStream.println("\n" + getBundleString("COPYRIGHT"));
				TWGDbPrintStream.println(BaseOEMProductInfo.formatMessage(Locale
						.getDefault(), getBundleString("DatabaseCmdUnInstallTitle"), 3));
				TWGDbPrintStream.println(getTWGVersionString());
			}
			outputInitComplete = true;
		}

		if (silentMode == false) {
			System.out.println(getErrorMessage());
		}

		if (outputFileFailure == false) {
			TWGDbPrintStream.println(getErrorMessage());
		}

	}

	/**
	 * Removal runs tables, ODBC entry, configuration, then database files, each skipped once a
	 * step returns non-zero. With tables "1" and configuration "0", only removeDatabaseTables
	 * runs; files are removed only when both are "1".
	 */
	public int removeDbComponents(){
		int methodRc = 0;
		TWGDbUninstallDatabase UninstallDatabase = new TWGDbUninstallDatabase();
		if(methodRc == 0 && dbmsRemoveTablesText.equals(CHAR_TRUE_VALUE)){
			methodRc = UninstallDatabase.removeDatabaseTables();	
		}
		if( methodRc == 0 && dbmsRemoveConfigurationText.equals(CHAR_TRUE_VALUE)){
			methodRc = UninstallDatabase.removeOdbcEntry();
		}
		if(methodRc == 0 && dbmsRemoveConfigurationText.equals(CHAR_TRUE_VALUE)){
			methodRc = UninstallDatabase.removeDatabaseConfiguration();
		}
		if(methodRc == 0 && dbmsRemoveTablesText.equals(CHAR_TRUE_VALUE) && dbmsRemoveConfigurationText.equals(CHAR_TRUE_VALUE)){
		    methodRc = UninstallDatabase.shutdownDb();
		    methodRc = UninstallDatabase.removeDatabaseFiles();			    
		}
		// The helper's own message explains the failure, so it is appended to this command's
		// buffer for writeOutput.
		if(methodRc!=0){
			errorMessage.append(UninstallDatabase.getErrorMessage());
		}
		UninstallDatabase = null;
		return methodRc;
	}
	
	public static void main(String[] args) {

		int methodRc = 0;

		TWGDbUninstallDbmsCmd UnInstallDbmsCmd = null;

		try {
			UnInstallDbmsCmd = new TWGDbUninstallDbmsCmd();
			methodRc = UnInstallDbmsCmd.scanInputParms(args);

			if (methodRc == 0) {
				methodRc = UnInstallDbmsCmd.processKeywords();
			}

			if (methodRc == 0) {
				methodRc = UnInstallDbmsCmd.scanResponseFile();
			}

			if (methodRc == 0) {
				methodRc = UnInstallDbmsCmd.checkDirectorServerStatus();
			}

			if (methodRc == 0) {
				methodRc = UnInstallDbmsCmd.removeDbComponents();

			}

			if (methodRc == 0) {
				UnInstallDbmsCmd.updateErrorMessage(UnInstallDbmsCmd
						.getBundleString("DBUninstallSuccessful"));
			}

			// Output is written whatever the result, so parse or removal errors reach the console
			// and the log.
			UnInstallDbmsCmd.writeOutput();

			// The print stream exists only if the log file opened; closing it flushes the log.
			if (UnInstallDbmsCmd.outputFileFailure == false) {
				UnInstallDbmsCmd.TWGDbPrintStream.close();
			}

			UnInstallDbmsCmd = null;

		} catch (Exception ex) {
			ex.printStackTrace();
			methodRc = 3;
			UnInstallDbmsCmd = null;
		} finally {
			UnInstallDbmsCmd = null;
		}

		// The exit code is the first non-zero step result, or 0. An exception caught above sets
		// the code to 3.
		System.exit(methodRc);
	}

}
