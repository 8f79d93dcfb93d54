/*
 * Configures or deletes a vendor database through native JNI routines. A vendor code selects IBM
 * DB2, MS Jet or MS SQL. Both public methods first call initialize, which loads that vendor's
 * native library. They then dispatch to the matching native method, passing a ConfigJNIResults
 * holder whose accumulated text becomes the error message on failure. The vendor code and install
 * object are static, so each new instance replaces them for every existing instance. Localized
 * messages are prepended to the caller's StringBuffer, and the int result is 0 or 8.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGEnvironment;

import java.util.Locale;
import java.util.MissingResourceException;

public class TWGDbInstallUtil {
	
	/**
	 * Return code for a completed call; every non-zero result is treated as an error.
	 */
	private final static int success = 0;
	/**
	 * Return code used for both library-load failures and exceptions thrown during a native call.
	 */
	private final static int methodFailed = 8;	
	private final static String TWG_DB_INSTALL_BUNDLE_NAME = "com.syrerio.twg.engine.TWGDbInstallResources";
	private final static String IBM_DB2_LIBRARY_NAME = "TWGDbDb2JNI";
	private final static String MS_JET_LIBRARY_NAME = "TWGDbMsJetJNI";
	private final static String MS_SQL_LIBRARY_NAME = "TWGDbMsSqlJNI";

	/**
	 * Loaded on first use by getBundleString and then shared by all instances.
	 */
	private static MultiLocaleBundle databaseMLB = null;

	/**
	 * Valid codes are 1 (DB2), 2 (Jet) and 3 (SQL); other values fall through both switches.
	 */
	private static int currentDbmsVendor;
	private static TWGDbInstallDbms PrimaryInstallObj;
	private static boolean isNativeLoaded;
	
	/**
	 * Writes static fields, so constructing one instance retargets every other instance to this
	 * vendor and install object.
	 */
	public TWGDbInstallUtil (int dbmsType, TWGDbInstallDbms InstallDbms) {
		currentDbmsVendor = dbmsType;
		PrimaryInstallObj = InstallDbms;
		isNativeLoaded = false;
	}
	
	public int configDatabase (
			String odbcDataSourceEntryText,
			String serverTargetEntryText,
			String actualDatabaseNameText,
			String userIdText,
			String passwordText,
			String dbmsAdminIdText,
			String dbmsAdminPasswordText,
			StringBuffer errorMessage)
	{
		int methodRc = success;  // return code from functions called
		
		if (!isNativeLoaded) {
		}
		
		// initialize and link to the library.
		methodRc = initialize(
			errorMessage);
		
		// Created before the success check, so it exists even when initialize failed. In that case
		// its buffer is still empty, and the insert below adds nothing.
		ConfigJNIResults JNIResults = new ConfigJNIResults();
		
		try {
			if (methodRc == success) {
				// For an unknown vendor code such as 7, initialize loads the MS SQL library, no
				// case matches, and the method returns 0 without any native call.
				switch (currentDbmsVendor) {
					case 1: // IBM DB2
						methodRc = configDb2DatabaseJNI(
							odbcDataSourceEntryText,
							serverTargetEntryText,
							actualDatabaseNameText,
							userIdText,
							passwordText,
							PrimaryInstallObj,
							JNIResults);
						break;
					case 2: // MS Jet
						methodRc = configMsJetDatabaseJNI(
							odbcDataSourceEntryText,
							serverTargetEntryText,
							actualDatabaseNameText,
							userIdText,
							passwordText,
							PrimaryInstallObj,
							JNIResults);
						break;
					case 3: // MS SQL
						methodRc = configMsSqlDatabaseJNI(
							odbcDataSourceEntryText,
							serverTargetEntryText,
							actualDatabaseNameText,
							userIdText,
							passwordText,
							PrimaryInstallObj,
							JNIResults);
						break;
				}
			}
			
			// if an error occurred get the error message returned by JNI
			if (methodRc != success) {
				// Placed at position 0, so the native message precedes whatever initialize or the
				// caller had already written.
				errorMessage.insert(0, JNIResults.getErrorMessage());
			}
			
			JNIResults = null;
		} catch (Throwable ex) {
			// Throwable is caught so that errors such as an unlinked native method become a
			// failure code instead of propagating. The text is the localized prefix followed by
			// the exception detail with line endings normalized to LF.
			errorMessage.insert
			(0,
					getBundleString("JniException") +
					TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf
					(TWGDbDisplayUtilities.processGenericException (ex))
			);
			
			methodRc = methodFailed;
		}
		return methodRc;
	}
	
	/**
	Delete Database
	**/
	public int deleteDatabase (
			String odbcDataSourceEntryText,
			String serverTargetEntryText,
			String actualDatabaseNameText,
			String userIdText,
			String passwordText,
			String dbmsAdminIdText,
			String dbmsAdminPasswordText,
			StringBuffer errorMessage)
	{
		int methodRc = success;  // return code from functions called
		
		if (!isNativeLoaded) {
		}
		
		// initialize and link to the library.
		methodRc = initialize(
			errorMessage);
		
		// Same result handling as configDatabase: an empty holder adds nothing when initialize
		// failed.
		ConfigJNIResults JNIResults = new ConfigJNIResults();
		
		try {
			if (methodRc == success) {
				// Dispatch mirrors configDatabase but calls the delete variants of the native
				// methods.
				switch (currentDbmsVendor) {
					case 1: // IBM DB2
						methodRc = deleteDb2DatabaseJNI(
							odbcDataSourceEntryText,
							serverTargetEntryText,
							actualDatabaseNameText,
							userIdText,
							passwordText,
							PrimaryInstallObj,
							JNIResults);
						break;
					case 2: // MS Jet
						methodRc = deleteMsJetDatabaseJNI(
							odbcDataSourceEntryText,
							serverTargetEntryText,
							actualDatabaseNameText,
							userIdText,
							passwordText,
							PrimaryInstallObj,
							JNIResults);
						break;
					case 3: // MS SQL
						methodRc = deleteMsSqlDatabaseJNI(
							odbcDataSourceEntryText,
							serverTargetEntryText,
							actualDatabaseNameText,
							userIdText,
							passwordText,
							PrimaryInstallObj,
							JNIResults);
						break;
				}
			}
			
			// if an error occurred get the error message returned by JNI
			if (methodRc != success) {
				// Prepends the holder's accumulated text; it is empty unless setErrorMessage was
				// called.
				errorMessage.insert(0, JNIResults.getErrorMessage());
			}
			
			JNIResults = null;
		} catch (Throwable ex) {
			errorMessage.insert
			(0,
					getBundleString("JniException") +
					TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf
					(TWGDbDisplayUtilities.processGenericException (ex))
			);
			
			methodRc = methodFailed;
		}
		return methodRc;
	}
	
	// methods that give access to IBM DB2 functionality
	
	public native int configDb2DatabaseJNI(
		String odbcDataSourceEntryText,
		String serverTargetEntryText,
		String actualDatabaseNameText,
		String userIdText,
		String passwordText,
		TWGDbInstallDbms installDbms,
		ConfigJNIResults jniResults);

	public native int deleteDb2DatabaseJNI(
		String odbcDataSourceEntryText,
		String serverTargetEntryText,
		String actualDatabaseNameText,
		String userIdText,
		String passwordText,
		TWGDbInstallDbms installDbms,
		ConfigJNIResults jniResults);

	
	
	// methods that give access to MS Jet functionality
	
	public native int configMsJetDatabaseJNI(
		String odbcDataSourceEntryText,
		String serverTargetEntryText,
		String actualDatabaseNameText,
		String userIdText,
		String passwordText,
		TWGDbInstallDbms installDbms,
		ConfigJNIResults jniResults);
	
	public native int deleteMsJetDatabaseJNI(
		String odbcDataSourceEntryText,
		String serverTargetEntryText,
		String actualDatabaseNameText,
		String userIdText,
		String passwordText,
		TWGDbInstallDbms installDbms,
		ConfigJNIResults jniResults);
	
	// methods that give access to MS SQL functionality
	
	public native int configMsSqlDatabaseJNI(
		String odbcDataSourceEntryText,
		String serverTargetEntryText,
		String actualDatabaseNameText,
		String userIdText,
		String passwordText,
		TWGDbInstallDbms installDbms,
		ConfigJNIResults jniResults);
	
	public native int deleteMsSqlDatabaseJNI(
		String odbcDataSourceEntryText,
		String serverTargetEntryText,
		String actualDatabaseNameText,
		String userIdText,
		String passwordText,
		TWGDbInstallDbms installDbms,
		ConfigJNIResults jniResults);
	
	// used to pass results of config from JNI to Java
	
	class ConfigJNIResults {
		/**
		 * Each setErrorMessage call prepends, so the newest message comes first.
		 */
		private StringBuffer errorMessage = new StringBuffer();
		
		public ConfigJNIResults () {
			// does nothing
		}
		public void setErrorMessage (String JNIMessage) {
			// Null is handled like an empty message, so it also yields the NoErrorMessageAvailable
			// text. That text is itself empty if the bundle key is missing.
			if (JNIMessage == null) {
				JNIMessage = new String();
			}
			if (JNIMessage.length() > 0) {
				errorMessage.insert(0,JNIMessage);
			} else {
				errorMessage.insert
				(0,
						getBundleString("NoErrorMessageAvailable"));
			}
			JNIMessage = null;
		}
		public String getErrorMessage() {
			return errorMessage.toString();
		}
	}
	
	private int initialize (StringBuffer errorMessage) {
		boolean isNativeLoaded = false;
		int methodRc = success;
		// default to MS SQL so nativeLibrary always has something other than null.
		String nativeLibrary = new String(MS_SQL_LIBRARY_NAME);
		switch (currentDbmsVendor) {
			case 1: // IBM DB2
				nativeLibrary = IBM_DB2_LIBRARY_NAME;
				break;
			case 2: // MS Jet
				nativeLibrary = MS_JET_LIBRARY_NAME;
				break;
			case 3: // MS SQL
				nativeLibrary = MS_SQL_LIBRARY_NAME;
				break;
		}
		try {
			// methodRc changes to failure only through the two catch blocks; the boolean returned
			// here is kept in a local variable only.
			isNativeLoaded = TWGEnvironment.loadLibrary(nativeLibrary);
		} catch (SecurityException exception) {
			errorMessage.insert(
					0,
					(getBundleString("JniSecurityException") + " " + nativeLibrary)
			);
			methodRc = methodFailed;
		} catch (UnsatisfiedLinkError exception) {
			// The DB2 hint is inserted first and the link message is then inserted ahead of it.
			// The result reads as the link text, the library name and ".??", followed by the
			// indented hint.
			if (currentDbmsVendor == 1) {
				// this is a special message for DB2
				errorMessage.insert(
					0,
					("    " + getBundleString("Db2MayNotBeInstalled"))
				);
			}
			errorMessage.insert
				(0,
					(getBundleString("JniUnsatisfiedLinkException") +
						nativeLibrary + ".??"));
			methodRc = methodFailed;
		}
		return methodRc;
	}
	
	private String getBundleString(String bundleKey) {
		String nlsString = "";
		// The first call fetches the shared bundle; later calls reuse the static reference.
		if (databaseMLB == null) {
			databaseMLB = MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);
		}
		
		try {
			// Looked up in the JVM default locale on every call. A missing key leaves the result
			// as an empty string, so callers concatenating it never see null from this path.
			nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
		} catch (MissingResourceException e) {
			// do nothing for missing string
		}
		
		return nlsString;
	}

}
