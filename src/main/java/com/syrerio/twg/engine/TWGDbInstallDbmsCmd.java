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

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Command-line tool that validates its arguments and a properties response file, then configures
 * the database connection. It writes messages to the console and to an output file. The process
 * exit code is 0 on success and 8 on any detected failure.
 */
public class TWGDbInstallDbmsCmd {
	/**
	 * Static field that refers to the TWG_DB_INSTALL_BUNDLE_NAME property file.
	 * Storing this variable in a single common location, means we do not have
	 * to recode the String value repeatedly.
	 */
    private final static String TWG_DB_INSTALL_BUNDLE_NAME =
        "com.syrerio.twg.engine.TWGDbInstallResources"; //NLS-1

    /*
     * Shared Multi-locale bundle holding the NLS strings of this command.
     */
    private static MultiLocaleBundle databaseMLB = null;  
    
    /*
     * Command line keywords.
     */
    private static final String callingPgmKW   = "-exename";    
    /**
     * All keywords are lower case because arguments are lower-cased before comparison, so
     * "-RSPFILE" also matches.
     */
    private static final String responseFileKW = "-rspfile";
    private static final String silentKW       = "-silent";
    private static final String encryptionKW   = "-ekey";
    /**
     * -ekey and -ivec must be given together; processKeywords enforces this.
     */
    private static final String initVectorKW   = "-ivec";
    
	/**
	 * The errorMessage field is used to capture all error messages.
	 * It is initialized in the constructor and then should be accessed
	 * via an access method. All error messages will then be stored in
	 * this buffer so that they can all be returned to the calling method
	 * in one call.
	 * 
	 * The sqlLogInfo field is used to capture all of the output from
	 * all SQL code executed.
	 *  
	 */
	private StringBuffer errorMessage = null;
    /**
     * Holds SQL output collected from TWGDbInstallDatabase. It is written only to the output file.
     */
    private StringBuffer sqlLogInfo = null;
    private String TWGDbLogFileName = null;
    private File TWGDbLogFile = null;
    private FileOutputStream TWGDbLogStream = null;
    private PrintStream TWGDbPrintStream = null; 
    /**
     * Set once writeOutput has written the header, so the header appears once per run.
     */
    private boolean outputInitComplete = false;
    /**
     * When true, TWGDbPrintStream was never opened and must not be used.
     */
    private boolean outputFileFailure = false;
    private String responseFile = null;
    private String logFile = null;
    private String encryptionKey = null;
    private String initVector = null;   
    private boolean silentMode = false;
    private boolean passwordEncrypted = false;
    private String usageStrParms[] = null;
    private String callingProcess = null;
	
    /*
     * Database response file keywords.
     */
    private static final String DbmsApplicationKW = "DbmsApplication";
    /**
     * The response-file keys are case-sensitive, as in Properties.
     */
    private static final String DbmsTcpIpListenerPortKW = "DbmsTcpIpListenerPort";
    private static final String DbmsServerNameKW = "DbmsServerName";
    private static final String DbmsDatabaseNameKW = "DbmsDatabaseName";
    private static final String DbmsUserIdKW = "DbmsUserId";
    private static final String DbmsPasswordKW = "DbmsPassword";
    private static final String DbmsPasswordConfirmKW = "DbmsPasswordConfirm";
    private static final String DbmsAdminIdKW = "DbmsAdminId";
    private static final String DbmsAdminPasswordKW = "DbmsAdminPassword";    
    private static final String DbmsTableNameKW = "DbmsTableName";
    private static final String DbmsTableFileKW = "DbmsTableFile";    
    private static final String DbmsTableFileSizeKW = "DbmsTableFileSize";
    private static final String DbmsTempTableNameKW = "DbmsTempTableName";
    private static final String DbmsTempTableFileKW = "DbmsTempTableFile";    
    private static final String DbmsTempTableFileSizeKW = "DbmsTempTableFileSize";

    /*
     * Vendor codes: 0 Apache Derby, 1 DB2, 3 Microsoft SQL Server,
     * 4 Oracle, 7 PostgreSQL, 9 no database.
     */
    private static int dbmsVendor = 9;    
    
    /*
     * Database response file data fields.
     */
    private String odbcDataSourceEntryText = null;
    /**
     * These values are null until scanResponseFile fills the ones its vendor requires.
     */
    private String serverTargetEntryText = null;
    private String actualDatabaseNameText = null;
    private String userIdText = null;
    private String passwordText = null;
    private String dbmsAdminIdText = null;
    private String dbmsAdminPasswordText = null;    
    private String DbmsTableNameText = null;
    private String DbmsTableFileText = null; 
    private String DbmsTableFileSizeText = null;
    private String DbmsTempTableNameText = null;
    private String DbmsTempTableFileText = null; 
    private String DbmsTempTableFileSizeText = null;
    
    /**
     * Alternate vendor spellings without spaces, accepted alongside the spaced forms.
     */
    private static final String IBM_CLOUDSCAPE_DB_UNIX_SCRIPT_RSP = "ApacheDerby";
    private static final String MS_SQL_DB_UNIX_SCRIPT_RSP = "MicrosoftSQLServer";    
    /**
     * Constructor that initializes the message buffers and status indicators. 
     */
	public TWGDbInstallDbmsCmd() {
		/*
		 * Allocate storage to hold all the error messages generated
		 * during the execution of the twginstdbms command.
		 */
		errorMessage = new StringBuffer();
		
		/*
		 * Allocate storage to hold the sqlLogInfo that is generated
		 * during the execution of the twginstdbms command.
		 * 
		 */
		sqlLogInfo = new StringBuffer();
        
		/*
		 * Default silent mode to false
		 */
		silentMode = false;
		
        /*
         * Logging and output status default to false.
         */
        outputInitComplete = false;
        // Both flags start false, so the first writeOutput call opens the file.
        outputFileFailure = false;

	}
	
    /**
     * This method ensures that the Director Server is not currently running.
     * 
     * @throws Exception -
     *                 If an untrapped error occurs.
     * @return Completion code for the method. If zero, this method completed
     *         successfully. Anything else, the method failed.
     */
    private int checkDirectorServerStatus() throws Exception {
        /*
         * Local variable used to return the method completion code.
         */
        int methodRc = 0;

        /*
         * Create a separate instance of this command object.
         */
        TWGDbInstallDbmsCmd twginstappsvCmd = new TWGDbInstallDbmsCmd();

        /*
         * Use the ServiceNodeLocalImplFactory to set the Service
         * implementation class.
         */
        ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
        // The local factory must be installed before ConnectionActive, which uses it to reach the
        // server.
        ServiceNode.SetServiceNodeFactory(snlif);

        /*
         * Verify that the Director Server is not running.
         */
        if (ServiceNode.ConnectionActive("TWGServer")) {
            /*
             * Format a message indicating that the server must be stopped
             * before the database configuration begins.
             */
            updateErrorMessage(BaseOEMProductInfo.formatMessage(Locale
                    .getDefault(), getBundleString("ServerMustBeStopped"), //NLS
                    3)); //NLS-1

            /*
             * Set the method return code to 8.
             */
            methodRc = 8;
        } // end if

        /*
         * Return the method completion code.
         */
        return methodRc;

    } // end checkDirectorServerStatus method

	/**
	 * Scan input parms for keywords. This method is in the command class and as
	 * such should avoid generating any UI. When an input parm is invalid the
	 * calling method will determine what the appropriate course of action
	 * should be.
	 */
	private int scanInputParms(String[] args) {		
		/*
		 * A String to hold the keyword parameter currently being scanned.
		 * This local value can then be used to easily identify and to
		 * parse the parameters.
		 */
		String pgmKeywordValue = null;		
			
		/*
		 * A Vector object to store all the keywords that are considered
		 * to be invalid during the scan of the input parameters. This
		 * will enable an approach where ALL invalid keywords will be
		 * detected and returned to the calling method in one pass. 
		 */
		Vector invalidKeywordVect = null;
		
		/*
		 * A Vector object to store all the keywords that were given
		 * without a value during the scan of the input parameters.
		 */
		Vector novalueVect = null;

		/*
		 * Local String work variable to be used for generating messages.
		 */
		String tmpStr = null;
		
		/*
		 * Local String to be used as a parameter in formatting a message.
		 */
		String usageStrParms[] = null;
		
		/*
		 * NLS enable usage string as a pattern.
		 */
		String usageStr = getBundleString("DatabaseCmdInstallUsage"); //NLS-1
		
		/*
		 * Local variable to hold the method return code. If an error is 
		 * encountered the errorMessage buffer is updated and the return
		 * code is set to 8.
		 */
		int methodRc = 0;
		
		/*
		 * Loop index for the input parms.
		 */
		int i = 0;

		/*
		 * An integer index variable used to specify the number of cells to move
		 * in the input parms array.
		 */
		int inc = 0;
		
		// The usage text and the output file name default to this class name until -exename
		// replaces them.
		usageStrParms = new String[1];
		usageStrParms[0] = getClass().getName();
        // callingProcess names the output file "<callingProcess>.output" in the log directory.
        callingProcess = getClass().getName();
		
		/*
		 * Scan the various input parms. If a keyword is found then the appropriate
		 * action is taken. When any of the supported keywords are found then it is
		 * necessary to ensure that a valid value has been provided on the command
		 * line. It is important to recognise that at this point the code will only
		 * verify "Format" and does not verify "Content".
		 */ 
		for (i = 0; i < args.length; i += inc) {
			/*
			 * Save a temporary copy of the current keyword being scanned.
			 */
			pgmKeywordValue = args[i];
			
			/*
			 * Increment the scan routine by one keyword
			 */
			inc = 1;
			
			/*
			 * Check if the current keyword is the (-rspfile) keyword. 
			 */
			if (pgmKeywordValue.toLowerCase().equals(responseFileKW)) {				
				/*
				 * Check if their was a parameter value provided with the keyword.
				 */
				if (((i + 1) < args.length)&&(!isKeyword(args[i+1]))) {
					/*
					 * Save the file name in the designated response file field.
					 */
					responseFile = args[i + 1];
					
                    /*
                     * Increment the scan routine by two; one for the id and one
                     * for the value.
                     */
                    inc = 2;

				} // end if
				else {
					/*
					 * No value was provided with the keyword so use the 
					 * novalueVect Vector object to hold the keyword.
					 */
					if (novalueVect == null) {
						// A keyword whose next argument is missing or is itself a keyword is
						// recorded, and the scan moves on by one. The following keyword is then
						// parsed normally.
						novalueVect = new Vector();
					} // end if
					
					/*
					 * Update the novalueVect with the keyword.
					 */
					novalueVect.addElement(args[i]);
				} // end else				
			} // end if
			else if (pgmKeywordValue.toLowerCase().equals(silentKW)) {				
				/*
				 * Set the silentMode indicator to 'true'.
				 */
				silentMode = true;								
			} // end else if
			else if (pgmKeywordValue.toLowerCase().equals(encryptionKW)) {				
				/*
				 * Check if their was a parameter value provided with the keyword.
				 */
				if (((i + 1) < args.length)&&(!isKeyword(args[i+1]))) {
					/*
					 * Save the encryption key in the designated encryption key field.
					 */
					encryptionKey = args[i + 1];
					
                    /*
                     * Increment the scan routine by two; one for the id and one
                     * for the value.
                     */
                    inc = 2;

				} // end if
				else {
					/*
					 * No value was provided with the keyword so use the 
					 * novalueVect Vector object to hold the keyword.
					 */
					if (novalueVect == null) {
						novalueVect = new Vector();
					} // end if
					
					/*
					 * Update the novalueVect with the keyword.
					 */
					novalueVect.addElement(args[i]);
				} // end else				
			} // end if
			else if (pgmKeywordValue.toLowerCase().equals(initVectorKW)) {				
				/*
				 * Check if their was a parameter value provided with the keyword.
				 */
				if (((i + 1) < args.length)&&(!isKeyword(args[i+1]))) {
					/*
					 * Save the initialization vector in the designated initialization vector field.
					 */
					initVector = args[i + 1];
					
                    /*
                     * Increment the scan routine by two; one for the id and one
                     * for the value.
                     */
                    inc = 2;

				} // end if
				else {
					/*
					 * No value was provided with the keyword so use the 
					 * novalueVect Vector object to hold the keyword.
					 */
					if (novalueVect == null) {
						novalueVect = new Vector();
					} // end if
					
					/*
					 * Update the novalueVect with the keyword.
					 */
					novalueVect.addElement(args[i]);
				} // end else				
			} // end if
            else if (pgmKeywordValue.toLowerCase().equals(callingPgmKW)) {             
                /*
                 * Check if their was a parameter value provided with the keyword.
                 */
                if (((i + 1) < args.length)&&(!isKeyword(args[i+1]))) {
                    /*
                     * Set the program name that is calling this 
                     * method. 
                     */
                    callingProcess = args[i + 1];
                    // The usage message shows the caller's program name from here on. A later
                    // -exename overrides an earlier one.
                    usageStrParms[0] = callingProcess;
                    
                    /*
                     * Increment the scan routine by two; one for the id and one
                     * for the value.
                     */
                    inc = 2;

                } // end if
                else {
                    /*
                     * No value was provided with the keyword so use the 
                     * novalueVect Vector object to hold the keyword.
                     */
                    if (novalueVect == null) {
                        novalueVect = new Vector();
                    } // end if
                    
                    /*
                     * Update the novalueVect with the keyword.
                     */
                    novalueVect.addElement(args[i]);
                } // end else               
            } // end else if			
			else {
				/*
				 * Keyword is invalid, so allocate the invalidKeywordVect
				 * Vector object if needed.
				 */
				if (invalidKeywordVect == null) {
					// Any argument that is not a keyword, including a stray value, lands here. All
					// of them are reported together.
					invalidKeywordVect = new Vector();
				} // end if
				
				/*
				 * Save the invalid keyword in the invalidKeywordVect Vector
				 * object. This advantage of using a Vector object is that it 
				 * will dynamically expand as elements are added.
				 */
				invalidKeywordVect.addElement(args[i]);
			} // end else			
		} // end for (Loop through the input parms).
		
		/*
		 * If any invalid keywords were detected then we want return an error
		 * to the calling method.
		 */
		if (invalidKeywordVect != null) {
			/*
			 * Clear the temporary String work variable.
			 */
			tmpStr = "";
			
			/*
			 * Build a temporary String object by looping through the 
			 * invalidKeywordVect Vector object. All invalid keywords are
			 * separated by a new-line character (\n) and appended to
			 * the tmpStr object.
			 */
			for (i = 0; i < invalidKeywordVect.size(); i++) {
				/*
				 * Check whether it is the first item in the Vector.
				 */
				if (i == 0) {
					/*
					 * First keyword detected. Do not append new-line to
					 * previous element. Just assign the value to 
					 * the tmpStr object.
					 */
					tmpStr = (String) invalidKeywordVect.elementAt(i);
				} // end if
				else {
					/*
					 * Not the first keyword so append new-line to
					 * the end of the previous keyword.
					 */
					tmpStr = tmpStr + "\n" + //NLS-$
						(String)invalidKeywordVect.elementAt(i);
				} // end else
				
			} // end for (Build temporary keyword object).
			
			/*
			 * Add tmpStr object to errorMessage.
			 */
			updateErrorMessage(getBundleString("InvalidKeyword") + "\n" + //NLS-$
				tmpStr.toLowerCase() + "\n" + //NLS-$
				MessageFormat.format(usageStr, usageStrParms));
			
			/*
			 * Set the method return code to 8.
			 */
			methodRc = 8;
		} // end if
		else if (novalueVect != null) {
			/*
			 * Clear the temporary String work variable.
			 */
			tmpStr = "";
			
			/*
			 * Build a temporary String object by looping through the 
			 * novalueVect Vector object. All keywords without a value are
			 * separated by a new-line character (\n) and appended to
			 * the tmpStr object.
			 */
			for (i = 0; i < novalueVect.size(); i++) {
				/*
				 * Check whether it is the first item in the Vector.
				 */
				if (i == 0) {
					/*
					 * First keyword detected. Do not append new-line to
					 * previous element. Just assign the value to 
					 * the tmpStr object.
					 */
					tmpStr = (String) novalueVect.elementAt(i);
				} // end if
				else {
					/*
					 * Not the first keyword so append new-line to
					 * the end of the previous keyword.
					 */
					tmpStr = tmpStr + "\n" + //NLS-$
						(String) novalueVect.elementAt(i);
				} // end else
				
			} // end for (Build temporary keyword object).
			
			/*
			 * Add tmpStr object to errorMessage.
			 */
			updateErrorMessage(getBundleString("KeywordHasNoValue") + //NLS-$
				tmpStr.toLowerCase() + "\n" + //NLS-$
				MessageFormat.format(usageStr, usageStrParms));
			
			/*
			 * Set the method return code to 8.
			 */
			methodRc = 8;
		} // end else if
			
		
		/*
		 * Clear the invalidKeywordVect object if allocated.
		 */
		if (invalidKeywordVect != null) {
			/*
			 * Remove all entries from the Vector object.
			 */
			invalidKeywordVect.removeAllElements();
			
			/*
			 * Clear the reference from the invalidKeywordVect field.
			 */
			invalidKeywordVect = null;
		} // end if
		
		/*
		 * Clear the novalueVect object if allocated.
		 */
		if (novalueVect != null) {
			/*
			 * Remove all entries from the Vector object.
			 */
			novalueVect.removeAllElements();
			
			/*
			 * Clear the reference from the novalueVect field.
			 */
			novalueVect = null;
		} // end if
        // Encryption counts as requested only when both values were parsed without error.
        // processKeywords reports a lone -ekey or -ivec.
        if(methodRc == 0){
            if((encryptionKey != null)&&(initVector != null)){
                passwordEncrypted = true;
            }
        }
		
		/*
		 * Return the methodRc value to the calling method.
		 * 
		 */
		return methodRc;
	}
	
    /**
     * This method determines if the specified value is a valid keyword.
     * 
     * @param str - 
     *                 Contains the value to be checked to determine
     *                 if it is a valid program keyword.
     * @return If <code>true></code> then the value passed to the method 
     *         is a keyword and should not be treated as a value (even
     *         if operating in the correct position. If <code>false</code>
     *         then the value can be treated like any other value and should
     *         be evaluated like any other keyword value. 
     */
    public boolean isKeyword(String str) {
        /*
         * Check whether or not the value is considered to be a keyword.
         */
        return (callingPgmKW.equals(str.toLowerCase()) || 
                responseFileKW.equals(str.toLowerCase()) || 
                silentKW.equals(str.toLowerCase())	||
                encryptionKW.equals(str.toLowerCase()) ||
                initVectorKW.equals(str.toLowerCase()));
         
    } // end isKeyword method
    
	
	/**
	 * This method is used to hunt through the keyword List and perform some
	 * high level input validation checks.
	 */
	public int processKeywords() {		
		/*
		 * Local variable to hold method return code. If the processing of the 
		 * keywords is successful then this value will remain unchanged.
		 */
		int methodRc = 0;
				
		/*
		 * Check to ensure that the (-rspfile) has been specified.
		 */
		if (responseFile == null) {			
			// The three checks are independent, so several missing keywords can be reported in one
			// run.
			updateErrorMessage(getBundleString("KeywordMissing") + //NLS-5
				responseFileKW);
			
			/*
			 * Set the method return code to 8.
			 */
			methodRc = 8;
		} // end if
		
		/*
		 * Verify that if the encryption key has been supplied that 
		 * the initialization vector also has been supplied and vice versa.
		 */
		if((encryptionKey != null)&&(initVector == null)){
			updateErrorMessage(getBundleString("KeywordMissing") + //NLS-5
				initVectorKW);
			
			/*
			 * Set the method return code to 8.
			 */
			methodRc = 8;
		}
		// This mirrors the check above for an -ivec given without -ekey.
		if((encryptionKey == null)&&(initVector != null)){
			updateErrorMessage(getBundleString("KeywordMissing") + //NLS-5
				encryptionKW);
			
			/*
			 * Set the method return code to 8.
			 */
			methodRc = 8;
		}
		
		/*
		 * Return the method return value to the calling method.
		 */
		return methodRc;		
	} // end processKeywords method
	
    // ---------------------------------------//
    // START - NLS Methods. //
    // ---------------------------------------//

    /**
     * This method is used to return the associated text for a specified bundle
     * key. If the text is not found, it's likely the value provided was set
     * incorrectly, if this happens then the key is simply returned and a stack
     * trace is generated. The MultiLocaleBundle
     * TWG_DB_INSTALL_BUNDLE_NAME is used to access the desired bundle.
     * 
     * @param bundleKey
     *                 The key to be used in the bundle extraction.
     * 
     * @return The desired text or the BundleKey if the value could not be
     *              found.
     */
    public String getBundleString(String bundleKey) { // NLS-$
        /*
         *  Check if Multi-Locale Resource Bundle is allocated yet.
         */
        if (databaseMLB == null) {
            // The bundle is loaded lazily and shared statically by all instances.
            databaseMLB = MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);	//NLS-1
        } // end if (databaseMLB == null)

        // A missing key returns the key itself. It also drops the shared bundle, so the next
        // lookup reloads it.
        String nlsString = null;

        try {

            /*
             * Get a translated description for specified substitution values.
             */
            nlsString = databaseMLB
                    .getString(Locale.getDefault(), bundleKey);
        } catch (MissingResourceException e) {
            /*
             * Invalid bundleKey was presented. Use the bundleKey as the
             * returned value.
             */
            nlsString = bundleKey;
            /*
             * Set the databaseMLB object to null so it will be re-created
             * then next time around.
             */
            databaseMLB = null;
            /*
             * Since this should never occur at install time, printStackTrace.
             */
            e.printStackTrace();

        } // end catch (MissingResourceException e)

        // Never null: either the translated text or the key.
        return nlsString;
    } // end getBundleString method

    /**
     * This method is used to retrieve and format the current version string.
     * 
     * @return The current version for twginstdbms...
     */
    private String getTWGVersionString() {
        /*
         * Local String object used to store the TWG version.
         */
        String versionStr = null;

        /*
         * NLS enable the formatting and issue a message that includes the
         * version information.
         */
        versionStr = BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                (getBundleString("DatabaseSilentInstallVersion")), 3); //NLS-1

        /*
         * Append a blank character between the format text and the 
         * version identification.
         */
        versionStr += " ";
        
        /*
         * Build the string value so that we can return it to 
         * the calling routine.
         */
        versionStr += TWGVersion.getVersionMajor();
        // Gives "<title> major.minor.level", for example "... 6.1.2" when the three parts are 6, 1
        // and 2.
        versionStr += ".";
        versionStr += TWGVersion.getVersionMinor();
        versionStr += ".";
        versionStr += TWGVersion.getVersionLevel();

        /*
         * Return the built String object to the calling method.
         */
        return versionStr;
    } // end getTWGVersionString method


    /**
     * This method is used to read the contents of the specified response file.
     * 
     * @return Completion code of the method. If zero, this method completed
     *          successfully. Anything else is Bad!!!
     */
    public int scanResponseFile() {
        /*
         * Local variable used to return the method completion code.
         */
        int methodRc = 0;
                
        /*
         * Establish an InputStream instance which will be used to open 
         * and read the contents of the specified response file. Since
         * the open of the file may fail, this variable has to be
         * initialized to null.
         */
        InputStream inputStream = null;
        
        /*
         * Place all processing statements in a try/catch block.
         */
        try {                
            /*
             * Create a FileInputStream object that refers to the
             * the specified response file.
             * 
             * The FileInputStream is what will actually open the file and 
             * read its contents. The file itself is not directly read via
             * the Properties.load method. 
             */
            inputStream = new FileInputStream(responseFile);

            /*
             * Create an initialized instance of the Properties
             * class. That will then be used to store the contents
             * of the response file.
             */
            Properties dbInstallInfo = new Properties();

            /*
             * Use the Properties.load method to read the contents
             * of the response file into the Properties object
             * just allocated.
             */
            dbInstallInfo.load(inputStream);

            /*
             * Query the Database response file and verify that the 
             * installation vendor exists. If this property does not exist,
             * then a message is generated and the remaining checks
             * are skipped.
             */
            String requestedDbVendorText =
                dbInstallInfo.getProperty(DbmsApplicationKW);
            // Without a vendor, dbmsVendor keeps its default of 9, but methodRc 8 stops all
            // further checks anyway.
            if (requestedDbVendorText == null) {
                /*
                 * Database Vendor information is not present in the 
                 * response file. Add an error message to the errorMessage
                 * buffer and change the methodRc.
                 */
                updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                    DbmsApplicationKW);
                // Every later block tests methodRc == 0, so only the first missing or bad key is
                // reported in a run.
                methodRc = 8;
            } // end if            
            else {
            	/*
            	 * Trim whitespace characters from the beginning
            	 * and end of the value of the specified installation
            	 * property.
            	 */
            	requestedDbVendorText = requestedDbVendorText.trim();
            	
            	/*
            	 * Check whether or not the vendor is supported.
            	 */
                if (!isValidDatabase(requestedDbVendorText)) {
                    /*
                     * An invalid database vendor has been detected.
                     */
                    updateErrorMessage(getBundleString("DatabaseVendorInvalid") +  //NLS-5
                            DbmsApplicationKW + " = " +  //NLS-5
                            requestedDbVendorText);
                    // After an invalid vendor, nothing else is read from the file.
                    methodRc = 8;
                } // end if                
            } // end else
            
            /*
             * Query the Database response file and verify that the 
             * TcpIpListenerPort value exists. If this property does not exist,
             * then a message is generated and the remaining checks
             * are skipped.
             */
            if(methodRc == 0 && 
                dbmsVendor != 0 &&
                dbmsVendor != 9){
                // This field holds the DbmsTcpIpListenerPort value. It is read only for vendors
                // other than 0 and 9, and stays null for those two.
                odbcDataSourceEntryText =
                	dbInstallInfo.getProperty(DbmsTcpIpListenerPortKW);
                if (odbcDataSourceEntryText == null) {
                    /*
                     * DbmsTcpIpListenerPort information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsTcpIpListenerPortKW);
                    methodRc = 8;
                } // end if                
            	else{
        	        /*
         	        * Trim whitespace characters from the beginning
        	        * and end of the value of the specified installation
        	        * property.
        	        */
        	        odbcDataSourceEntryText = odbcDataSourceEntryText.trim();                  	    
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * ServerName value exists. If this property does not exist,
             * then a message is generated and the remaining checks
             * are skipped.
             */
            if(methodRc == 0 && 
                dbmsVendor != 0 &&
                dbmsVendor != 9){
                // The server name is required for every vendor except 0 and 9.
                serverTargetEntryText =
                    dbInstallInfo.getProperty(DbmsServerNameKW);
                if (serverTargetEntryText == null) {
                    /*
                     * DbmsServerName information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsServerNameKW);
                    methodRc = 8;
                } // end if                
            	else{
        	        /*
         	        * Trim whitespace characters from the beginning
        	        * and end of the value of the specified installation
        	        * property.
        	        */
        	        serverTargetEntryText = serverTargetEntryText.trim();                  	    
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * DatabaseName value exists. If this property does not exist,
             * then a message is generated and the remaining checks
             * are skipped.
             */
            if(methodRc == 0 &&
                dbmsVendor == 0){
        	    /*
         	     * For Apache Derby use a fixed DatabaseName
        	     */
        	    actualDatabaseNameText = "IBMDirector";
            }
            else if(methodRc == 0 && 
                dbmsVendor != 0 &&
                dbmsVendor != 9){
                // Vendors 1, 3, 4 and 7 must supply the database name.
                actualDatabaseNameText =
                    dbInstallInfo.getProperty(DbmsDatabaseNameKW);
                if (actualDatabaseNameText == null) {
                    /*
                     * DbmsDatabaseName information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsDatabaseNameKW);
                    methodRc = 8;
                } // end if                
            	else{
        	        /*
         	        * Trim whitespace characters from the beginning
        	        * and end of the value of the specified installation
        	        * property.
        	        */
        	        actualDatabaseNameText = actualDatabaseNameText.trim();                  	    
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * UserId value exists. If this property does not exist,
             * then a message is generated and the remaining checks
             * are skipped.
             */
            if(methodRc == 0 && 
                dbmsVendor != 0 &&
                dbmsVendor != 9){
                userIdText =
                    dbInstallInfo.getProperty(DbmsUserIdKW);
                if (userIdText == null) {
                    /*
                     * DbmsUserId information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsUserIdKW);
                    methodRc = 8;
                } // end if                
                else{
		        /*
		         * Trim whitespace characters from the beginning
		         * and end of the value of the specified installation
		         * property.
		         */
		        userIdText = userIdText.trim();
			/*
			 * Oracle needs the user id in upper case.
			 */
			if(dbmsVendor == 4)  //4 is Oracle
			{
				// For vendor 4 the user id is trimmed first and then upper-cased, so " abc "
				// becomes "ABC".
				userIdText = userIdText.toUpperCase();
			}
			
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * Password value exists. If this property does not exist,
             * then a message is generated and the remaining checks
             * are skipped.
             */
            if(methodRc == 0 && 
                dbmsVendor != 0 &&
                dbmsVendor != 9){
                // The password is read only after the user id check passes.
                passwordText =
                    dbInstallInfo.getProperty(DbmsPasswordKW);
                if (passwordText == null) {
                    /*
                     * DbmsPassword information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsPasswordKW);
                    methodRc = 8;
                } // end if 
                else{
                	/*
                	 * Trim whitespace characters from the beginning
                 * and end of the value of the specified installation
                 * property.
                 */
                	passwordText = passwordText.trim();
                
			// Decryption happens only when both -ekey and -ivec were given. processKeywords
			// already rejects one without the other. Otherwise the trimmed response-file value is
			// used as the plain password.
			if (encryptionKey != null && initVector != null) {
				PasswordDecrypter decryptPwd = new PasswordDecrypter();
				
				/*
				 * Obtain a byte array representing the encrypted password
				 * from the response file.
				 */
				byte[] byteEncPassword = decryptPwd.stringToByteArray(passwordText);

				/*
				 * Get a byte array representing the encryption key
				 * and the initialization vector from their string 
				 * representations.
				 */
				byte[] byteKey = decryptPwd.stringToByteArray(encryptionKey);
				// The key, IV and password are all hex strings decoded by the same routine. An
				// odd-length string gains a leading 0 nibble.
				byte[] byteIv = decryptPwd.stringToByteArray(initVector);
				
				/*
				 * Pass the byte arrays representing the encrypted password,
				 * the encryption key and the initialization vector to the
				 * decrypt method.
				 */
				passwordText =
					decryptPwd.decrypt(byteKey, byteIv, byteEncPassword);

				/*
				 * Check decryption. If it returns null, the password could
				 * not be decrypted and an error is reported.
				 */
				if (passwordText == null) {
					// passwordText is now null, and the error code stops every later response-file
					// check.
					updateErrorMessage(getBundleString("PasswordInvalidForDecryption")); //NLS-$
					methodRc = 8;
				} // end if
			} // end if
                }
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * AdminUserId value exists. If this property does not exist,
             * then a message is generated and the remaining checks
             * are skipped.
             */
            if(methodRc == 0 && dbmsVendor == 4 ){
                // The admin id and password, and the table settings below, are required only for
                // vendor 4. They stay null for other vendors and are passed on as null.
                dbmsAdminIdText =
                    dbInstallInfo.getProperty(DbmsAdminIdKW);
                if (dbmsAdminIdText == null) {
                    /*
                     * DbmsAdminId information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsAdminIdKW);
                    methodRc = 8;
                } // end if                
                else{
		        /*
		         * Trim whitespace characters from the beginning
		         * and end of the value of the specified installation
		         * property.
		         */
		        dbmsAdminIdText = dbmsAdminIdText.trim();
                        // The admin id is upper-cased like the user id for vendor 4.
                        dbmsAdminIdText = dbmsAdminIdText.toUpperCase();
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * AdminPassword value exists. If this property does not exist,
             * then a message is generated and the remaining checks
             * are skipped.
             */
            if(methodRc == 0 && dbmsVendor == 4 ){
                dbmsAdminPasswordText =
                    dbInstallInfo.getProperty(DbmsAdminPasswordKW);
                if (dbmsAdminPasswordText == null) {
                    /*
                     * DbmsAdminPassword information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsAdminPasswordKW);
                    methodRc = 8;
                } // end if 
                else{
                	/*
                	 * Trim whitespace characters from the beginning
                 * and end of the value of the specified installation
                 * property.
                 */
                	dbmsAdminPasswordText = dbmsAdminPasswordText.trim();
                
			// Same rule as the user password: the admin password is decrypted only when both -ekey
			// and -ivec were supplied.
			if (encryptionKey != null && initVector != null) {
				PasswordDecrypter decryptPwd = new PasswordDecrypter();
				
				/*
				 * Obtain a byte array representing the encrypted password
				 * from the response file.
				 */
				byte[] byteEncPassword = decryptPwd.stringToByteArray(dbmsAdminPasswordText);

				/*
				 * Get a byte array representing the encryption key
				 * and the initialization vector from their string 
				 * representations.
				 */
				byte[] byteKey = decryptPwd.stringToByteArray(encryptionKey);
				byte[] byteIv = decryptPwd.stringToByteArray(initVector);
				
				/*
				 * Pass the byte arrays representing the encrypted password,
				 * the encryption key and the initialization vector to the
				 * decrypt method.
				 */
				dbmsAdminPasswordText =
					decryptPwd.decrypt(byteKey, byteIv, byteEncPassword);

				/*
				 * Check decryption. If it returns null, the password could
				 * not be decrypted and an error is reported.
				 */
				if (dbmsAdminPasswordText == null) {
					// dbmsAdminPasswordText is left null and methodRc 8 skips the table checks
					// that follow.
					updateErrorMessage(getBundleString("PasswordInvalidForDecryption")); //NLS-$
					methodRc = 8;
				} // end if
			} // end if
                }
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * DbmsTableName value exists. If this property does not exist,
             * then a message is generated and the remaining checks
             * are skipped.
             */
            if(methodRc == 0 && dbmsVendor == 4){
                // The table name, file and size values are passed unparsed to
                // TWGDbInstallDatabase. No format is checked here.
                DbmsTableNameText =
                    dbInstallInfo.getProperty(DbmsTableNameKW);
                if (DbmsTableNameText == null) {
                    /*
                     * DbmsTableName information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsTableNameKW);
                    methodRc = 8;
                } // end if                
                else{
		        /*
		         * Trim whitespace characters from the beginning
		         * and end of the value of the specified installation
		         * property.
		         */	       
        	    DbmsTableNameText = DbmsTableNameText.trim();
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * DbmsTableFile value exists. If this property does not
             * exist, then a message is generated and the remaining
             * checks are skipped.
             */
            if(methodRc == 0 && dbmsVendor == 4){
            	DbmsTableFileText =
                    dbInstallInfo.getProperty(DbmsTableFileKW);
                if (DbmsTableFileText == null) {
                    /*
                     * DbmsTableFile information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsTableFileKW);
                    methodRc = 8;
                } // end if                
                else{
                    DbmsTableFileText = DbmsTableFileText.trim();
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * DbmsTableFileSize value exists. If this property does not
             * exist, then a message is generated and the remaining
             * checks are skipped.
             */
            if(methodRc == 0 && dbmsVendor == 4){
            	// The size is kept as trimmed text; no numeric range is enforced in this method.
            	DbmsTableFileSizeText =
                    dbInstallInfo.getProperty(DbmsTableFileSizeKW);
                if (DbmsTableFileSizeText == null) {
                    /*
                     * DbmsTableFileSize information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsTableFileSizeKW);
                    methodRc = 8;
                } // end if                
                else{
                	DbmsTableFileSizeText = DbmsTableFileSizeText.trim();
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * DbmsTempTableName value exists. If this property does not
             * exist, then a message is generated and the remaining
             * checks are skipped.
             */
            if(methodRc == 0 && dbmsVendor == 4){
                // The temporary-table values follow the same vendor-4-only rule as the table
                // values above.
                DbmsTempTableNameText =
                    dbInstallInfo.getProperty(DbmsTempTableNameKW);
                if (DbmsTempTableNameText == null) {
                    /*
                     * DbmsTempTableName information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                        DbmsTempTableNameKW);
                    methodRc = 8;
                } // end if                
                else{
        	        /*
        	         * Trim whitespace characters from the beginning
        	         * and end of the value of the specified installation
        	         * property.
        	         */
        	        DbmsTempTableNameText = DbmsTempTableNameText.trim();
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * DbmsTempTableFile value exists. If this property does not
             * exist, then a message is generated and the remaining
             * checks are skipped.
             */
            if(methodRc == 0 && dbmsVendor == 4){
            	DbmsTempTableFileText =
                    dbInstallInfo.getProperty(DbmsTempTableFileKW);
                if (DbmsTempTableFileText == null) {
                    /*
                     * DbmsTempTableFile information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                    		DbmsTempTableFileKW);
                    methodRc = 8;
                } // end if                
                else{
        	        /*
        	         * Trim whitespace characters from the beginning
        	         * and end of the value of the specified installation
        	         * property.
        	         */
        	        DbmsTempTableFileText = DbmsTempTableFileText.trim();
            	}
            } // end if
            
            /*
             * Query the Database response file and verify that the 
             * DbmsTempTableFileSize value exists. If this property does not
             * exist, then a message is generated and the remaining
             * checks are skipped.
             */
            if(methodRc == 0 && dbmsVendor == 4){
            	DbmsTempTableFileSizeText =
                    dbInstallInfo.getProperty(DbmsTempTableFileSizeKW);
                if (DbmsTempTableFileSizeText == null) {
                    /*
                     * DbmsTempTableFileSize information is not present in the 
                     * response file. Add an error message to the errorMessage
                     * buffer and change the methodRc.
                     */
                    updateErrorMessage(getBundleString("ResponseFileKeywordMissing") +  //NLS-5
                    		DbmsTempTableFileSizeKW);
                    methodRc = 8;
                } // end if                
                else{
            	        /*
        	         * Trim whitespace characters from the beginning
        	         * and end of the value of the specified installation
        	         * property.
        	         */
        	        DbmsTempTableFileSizeText = DbmsTempTableFileSizeText.trim();
            	}
            } // end if
            
        } catch (IOException ioException) {        	
            /*
             * Could not open the file.
             */
			updateErrorMessage(getBundleString("ResponseFileError") //NLS-5
					+ responseFile);
            /*
             * Change the method return code.
             */
            methodRc = 8;
            
		} // end catch (IOException ioException)
		finally {

            // The response file is closed on both success and failure. A failure on close is
            // ignored because the properties have already been read.
            try {
                /*
                 * This will be executed regardless of whether or not there was
                 * an exception. In this routine the only cleanup is to
                 * close the response file.
                 */
                if (inputStream != null) {
                    /*
                     * Close the file.
                     */
                    inputStream.close();
                    
                } // end if
                
           	} // end try
            catch (IOException ioe) {
                /*
                 * Ignore the exception.
                 */
            } // end catch (IOException ioe)
        } // end finally		
        
        /*
         * Return the method completion code back to the calling method.
         */
        return methodRc;
	} // end of scanResponseFile method	


    /**
     * This method is used to verify that the database requested for 
     * installation is supported and to set the database vendor code.
     * 
     * @return <code>true</code> if the database vendor is supported,
     *          otherwise <code>false</code>.
     */
    public boolean isValidDatabase(String dbmsInput) {
        /*
         * Local variable used to return the result of the inputed 
         * database vendor. It is initialized to false
         */
        boolean databaseValid = false;
         
        // Matching is exact and case-sensitive on the trimmed value. Each form with spaces has a
        // spelling without spaces that maps to the same vendor code.
        if(dbmsInput.equals("Apache Derby")||dbmsInput.equals(IBM_CLOUDSCAPE_DB_UNIX_SCRIPT_RSP)) {
            // This sets the static dbmsVendor as a side effect. Every later vendor test in this
            // class reads it, so this method must run before those tests. Input that matches
            // nothing leaves the previous code, 9 by default, in place.
            dbmsVendor = 0;
            databaseValid = true;
        }
        if(dbmsInput.equals("DB2")) {
            dbmsVendor = 1;
            databaseValid = true;
        }
        // Vendor code 3 is set before the platform test, so dbmsVendor changes whatever the
        // outcome.
        if(dbmsInput.equals("Microsoft SQL Server")||dbmsInput.equals(MS_SQL_DB_UNIX_SCRIPT_RSP)) {
   	    dbmsVendor = 3;
        	if((TWGEnvironment.isWindows())||
        		(TWGEnvironment.isLinux())){
        			databaseValid = true;
        	}else{
        			databaseValid = false;
        	}
        	databaseValid = true;
        }
        if(dbmsInput.equals("Oracle")) {
            dbmsVendor = 4;
            databaseValid = true;
        }
        if(dbmsInput.equals("PostgreSQL")) {
            dbmsVendor = 7;
            // Vendor 7 is accepted only on Linux. dbmsVendor is still set to 7 when this returns
            // false.
            if(TWGEnvironment.isLinux()){
                databaseValid = true;
            }else{
                databaseValid = false;
            }
        }
        // Vendor 9 is valid and makes scanResponseFile skip every connection key, so only
        // DbmsApplication is required.
        if(dbmsInput.equals("noDatabase")) {
            dbmsVendor = 9;
            databaseValid= true;
        }
        
        /*
         * Return the databaseValid result to the calling method.
         */
        return databaseValid;
    } // end isValidDatabase method
    
    /**
     * This method is used establish a connection associated 
     * to the specified database vendor and to update the server
     * properties files.
     * 
     * @return Completion code of the method. If zero, this method completed
     *          successfully. Anything else is Bad!!!
     */
    public int configureDbConnection() {
        /*
         * Local variable used to return the method completion code.
         */
        int methodRc = 0;
        
        /*
		 * This buffer will be used to capture any error messages that will
		 * be returned to the calling method.
		 */
		StringBuffer errorMessageBuffer = null;
        
		/*
		 * Local object used to perform database installation operations. 
		 */
		TWGDbInstallDatabase DatabaseInstall = null;        
        
		/*
		 * Use the TWGDbInstallDatabase constructor method for manufacturing
		 * a new database object.
		 */    
		DatabaseInstall = new TWGDbInstallDatabase(dbmsVendor,
			DbmsTableNameText, 
			DbmsTableFileText, 
			DbmsTableFileSizeText, 
			DbmsTempTableNameText, 
			DbmsTempTableFileText, 
			DbmsTempTableFileSizeText);
    
        /*
         * Allocate a StringBuffer object which will be used to return any 
         * error messages that occur during the execution of the methods
         * called below.        
         */
        errorMessageBuffer = new StringBuffer();
        /*
         * Create the configured Database file system directory 
         */
        methodRc = DatabaseInstall.createInstallDirectory(errorMessageBuffer);
        // Connecting is attempted only after the install directory was created.
        if (methodRc == 0) {
            /*
             * Attempt to energize the Database connection.
             */
            methodRc =
                DatabaseInstall.connectToDatabase(
                	odbcDataSourceEntryText,
                	serverTargetEntryText, 
                	actualDatabaseNameText, 
                	userIdText, 
                	passwordText, 
                	dbmsAdminIdText, 
                	dbmsAdminPasswordText, 
                    errorMessageBuffer);
        } // end if
        // The properties update runs only after a good connection. Its outcome does not change
        // methodRc.
        if (methodRc == 0) {
            /*
             * Update the server properties files
             */
        	DatabaseInstall.upDateServerPropertiesFile(userIdText, passwordText, errorMessageBuffer);
        } //end if
        // Messages gathered in the local buffer reach errorMessage only when a step failed, so a
        // success shows only the final installed message.
        if (methodRc != 0 && errorMessageBuffer != null) {
            updateErrorMessage(errorMessageBuffer.toString());
        } // end if        
        
		/*
		 * Capture the SQL output.
		 */
		sqlLogInfo.append(DatabaseInstall.getLogInfo());

        // The SQL log is copied before the reference is dropped; this keeps output from failed
        // runs too.
        DatabaseInstall = null;
        
        /*
         * Return the return code back to the calling method.
         */
        return methodRc;
        
    } // end configureDbConnection method 
    
    /**
     * This is an inner class, so an instance needs an enclosing TWGDbInstallDbmsCmd. It is created
     * afresh for each password.
     */
    public class PasswordDecrypter {
    	/*
    	 * Size constants.
    	 */
    	private final int SIZEOF_BYTE = 1;
    	private final int SIZEOF_SHORT = 2;
    	private final int SIZEOF_INT = 4;
    	private final int SIZEOF_LONG = 8;
    	private final int UNSIGNED_SHORT_MAX_VALUE = 0xFFFF;

    	/*
    	 * Escape character and reserved characters.
    	 */
    	private final char ESCAPE_CHARACTER = '\\';
    	private final String RESERVED = "(),\\!<=>~;*+";

    	/**
    	 * Upper-case hex digits used by byteArrayToString; stringToByteArray accepts either case.
    	 */
    	private final char[] HEXADECIMAL_DIGITS =
    		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
    			'D', 'E', 'F' };
    	/**
    	 * The cipher is re-created and re-initialised on every decrypt call, so one instance can
    	 * decrypt several passwords in turn.
    	 */
    	private Cipher dcipher;

    	/**
    	 * Package-private, so instances are created from within this package.
    	 */
    	PasswordDecrypter(){
    	}

    	/*
    	 * Converting and Reformatting
    	 */

    	/**
    	 * Converts a byte array to a String, with each byte represented by a
    	 * string of two hexadecimal characters.
    	 */
    	public String byteArrayToString(byte[] byteArray, int offset, int length) {
    		// Each byte takes exactly two characters, so 3 bytes give a 6-character string.
    		// Reading starts at offset and needs offset + length bytes in the array.
    		char[] charArray = new char[length * 2];

    		for (int i = 0; i < length; i++) {
    			byte element = byteArray[offset + i];
    			// The mask is needed because >> sign-extends a negative byte. For 0xBC, the shift
    			// gives 0xFFFFFFFB and the mask reduces it to 0xB, which is 'B'.
    			charArray[i*2] = HEXADECIMAL_DIGITS[(element >> 4) & 0x0F];
    			// The low nibble of 0xBC is 0xC, so this byte is written as "BC". Output digits
    			// are always upper case.
    			charArray[i*2 + 1] = HEXADECIMAL_DIGITS[element & 0x0F];
    		}

    		return new String(charArray);
    	}

    	/**
    	 * Converts a string of hexadecimal characters to a byte array.
    	 * An odd length string is treated as if it had a leading 0.
    	 */
    	public byte[] stringToByteArray(String stringToConvert) {
    		int byteArrayIndex = 0;
    		int byteArrayLength = 0;
    		char hexCharacter = 0;
    		byte hexDigit = 0;
    		int i = 0;
    		int j = 0;
    		int bias = 0;
    		int stringLength = 0;

    		stringLength = stringToConvert.length();

    		/*
    		 * For an odd length string we must act as if we have an imaginary
    		 * 0 preceding the first hexadecimal digit to get to an even length.
    		 */
    		bias = stringLength % 2;
    		// Rounds up, so 5 characters give 2 + 1 = 3 bytes and 6 characters give 3 bytes. An
    		// empty string gives an empty array.
    		byteArrayLength = (stringLength/2) + (stringLength % 2);

    		byte[] byteArray = new byte[byteArrayLength];

    		// j starts one past the last nibble position (twice the byte count) and falls in step
    		// with i. With an odd length it never reaches the leading position, which stays as the
    		// implied 0.
    		for (i = stringLength, j = (byteArrayLength*2);
    				i > 0;
    				i--, j--) {
    			// Characters are consumed from the end of the string so the odd-length padding
    			// falls on the first byte.
    			hexCharacter = stringToConvert.charAt(i - 1);
    			switch (hexCharacter) {
    			case 'a':
    			case 'A':
    				hexDigit = 10;
    				break;
    			case 'b':
    			case 'B':
    				hexDigit = 11;
    				break;
    			case 'c':
    			case 'C':
    				hexDigit = 12;
    				break;
    			case 'd':
    			case 'D':
    				hexDigit = 13;
    				break;
    			case 'e':
    			case 'E':
    				hexDigit = 14;
    				break;
    			case 'f':
    			case 'F':
    				hexDigit = 15;
    				break;
    			default:
    				// Any character other than a-f and A-F is taken as its distance from '0'. Only
    				// the digits 0-9 produce values 0-9 here.
    				hexDigit = (byte)(hexCharacter - '0'); 
    			}
    			// Maps a 1-based nibble position j to its byte slot, counting from the right.
    			// Example for "ABC": length 3, bias 1, two bytes, and j starts at 4. Reading 'C'
    			// at j=4 gives slot 4/2+0-1 = 1. Reading 'B' at j=3 gives slot 1+1-1 = 1. Reading
    			// 'A' at j=2 gives slot 0. The result is {0x0A, 0xBC}.
    			byteArrayIndex = (j/2) + (j % 2) - 1;
    			// Adding bias makes the rightmost character of each pair land on an even sum, so
    			// it is written as the low nibble. Because the scan runs right to left, the plain
    			// assignment always happens before the OR into the same slot; reversing the scan
    			// would overwrite high nibbles already set.
    			if ((i + bias) % 2 == 0 ) {
    				byteArray[byteArrayIndex] = hexDigit;
    			}
    			else {
    				// The shifted value is an int; the compound assignment narrows it back to a
    				// byte. 'B' (11) becomes 0xB0, which is ORed with the low nibble already
    				// stored there.
    				byteArray[byteArrayIndex] |= (hexDigit << 4);
    			}
    		}

    		return byteArray;
    	}

    	public String decrypt(byte[] encKey, byte[] iv, byte[] dec) {
        	try {
        		// Triple-DES in CBC mode with PKCS5 padding. The key bytes and IV decoded from the
        		// -ekey and -ivec strings must suit this transformation, or init throws and the
        		// method returns null.
        		dcipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        		IvParameterSpec ivSpec = new IvParameterSpec(iv);
                        SecretKeySpec skeySpec = null;
        		skeySpec = new SecretKeySpec(encKey, "DESede"); 
        		// A key or IV of the wrong length makes init throw; that is reported as null, not
        		// as an exception to the caller.
        		dcipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        		

        		// doFinal also checks the padding. A wrong key, IV or ciphertext usually surfaces
        		// here as BadPaddingException and ends in null.
        		byte[] utf8 = dcipher.doFinal(dec);
        		// The plain text is read as UTF-8, so the value that was encrypted must have been
        		// UTF-8 encoded.
        		return new String(utf8, "UTF8");
        	} catch (javax.crypto.NoSuchPaddingException e) {
        		e.printStackTrace();
        	} catch (java.security.InvalidAlgorithmParameterException e) {
        		e.printStackTrace();
        	} catch (java.security.NoSuchAlgorithmException e) {
        		e.printStackTrace();
        	} catch (javax.crypto.BadPaddingException e) {
        		e.printStackTrace();
        	} catch (javax.crypto.IllegalBlockSizeException e) {
        		e.printStackTrace();
        	} catch (java.io.UnsupportedEncodingException e) {
        		e.printStackTrace();
  		} catch (java.security.InvalidKeyException e) {
        		e.printStackTrace();
		} catch (java.io.IOException e) {
        		e.printStackTrace();
        	}
        	// Null is the only failure signal. scanResponseFile treats null as a password that
        	// could not be decrypted.
        	return null;
        }
    }

    //
    // START - Error Message methods.
    //

    /**
     * This method is used to return the data on the errorMessage object.
     * 
     * @return The data currently stored on the errorMessage object.
     */
    public String getErrorMessage() {
        /*
         * Return the data in the errorMessage field object.
         */
        return errorMessage.toString();
    } // end getErrorMessage method

    /**
     * This method is used to place specified data onto the errorMessage object.
     * 
     * @param message
     *                 A String object that contains the data to be added to the
     *                 errorMessage object.
     */
    public void updateErrorMessage(String message) {
        /*
         * Place the message on the buffer.
         */
        errorMessage.append(message);
    } // end updateErrorMessage method

    /**
     * This method is used to clear the data stored in the errorMessage object.
     */
    public void resetErrorMessage() {
        /*
         * Clear the data stored in the errorMessage object.
         */
        errorMessage.delete(0, errorMessage.length());
    } // end resetErrorMessage method
    // ---------------------------- //
    // START - Output methods. //
    // ---------------------------- //

    /**
     * This method is use to create the twginstdbms output file.
     *    
     * @return Completion code for the method. If zero, this method completed
     *          successfully. Anything else, the method failed.
     */
    private int createOutputFile() {
        /*
         * Local variable utilized to return a completion code to the calling
         * method.
         */
        int methodRc = 0;
        
        /*
         * Build the name for the output file...
         */
        TWGDbLogFileName = TWGEnvironment.getLogDirectory() +
            File.separator + callingProcess + ".output"; //NLS-$
        /*
         * Open the log file associated to this program.
         */
        TWGDbLogFile = new File(TWGDbLogFileName);
        // The append flag is false, so each run truncates the previous output file of the same
        // name.
        try {
            /*
             * Create the output stream
             */
            TWGDbLogStream = new FileOutputStream(TWGDbLogFile,false);
            /*
             * Attach the output log file...
             */
            TWGDbPrintStream = new 
                PrintStream(TWGDbLogStream);            
        
        /*
         * Trap any exceptions.
         */
        }catch (IOException iox) {
        /*
         * Set the outputFileFailure indicator to true
         */
        outputFileFailure = true;
        /*
         * Set the silentMode indicator to false
         */
        silentMode = false;
        /*
         * Add the error message to the errorMessage buffer.
         */
        updateErrorMessage("\n" + //NLS-$
            getBundleString("LogFileError") + //NLS-$
            TWGDbLogFileName + "\n" + //NLS-5
            iox.toString());
        /*
         * Set the method return code to 8.
         */
        methodRc = 8;
        /*
         * Any other error while opening the output file.
         */
        }catch (Exception e) {
        /*
         * Set the outputFileFailure indicator to true
         */
        outputFileFailure = true;
        /*
         * Set the silentMode indicator to false
         */
        silentMode = false;
        /*
         * Add the error message to the errorMessage buffer.
         */
        updateErrorMessage("\n" + //NLS-$
            getBundleString("LogFileError") + //NLS-$
            TWGDbLogFileName + "\n" + //NLS-5
            e.toString());
        /*
         * Set the method return code to 8.
         */
        methodRc = 8;

        } // end catch (Exception e)
        
        /*
         * Return the method completion code to the calling method.
         */
        return methodRc;
    } // end createOutputFile method

    /**
     * This method is use to write output log or to the screen, 
     * depending on the calling process. 
     */
    private void writeOutput() {
        
        /*
         * If the output initialization has not been completed then
         * perform the initialization processing.
         */
        if (!outputInitComplete){

            /* 
             * Create a new output file. The return code from this method
             * does not need to be checked because the error message will
             * be added to the errorMessage object and then written out
             * just like all other messages
             */
            createOutputFile();
            
            /*
             * Check if operating in silent mode and output any necessary
             * initial messages.
             */
            if (!silentMode) {
                /*
                 * Write the copyright text to the screen.
                 */
                System.out.println("\n" + //NLS-5
                        getBundleString("COPYRIGHT"));
                
                /*
                 * NLS enable the formatting and issue a message that includes the
                 * installation program version information.
                 */
                System.out.println(BaseOEMProductInfo.formatMessage(Locale
                        .getDefault(), (getBundleString("DatabaseCmdInstallTitle")), 3)); //NLS-1
                
                /*
                 * Issue a message that includes the version information.
                 */
                System.out.println(getTWGVersionString());
            } // end if
            
            /*
             * Check if there are any output file messages
             */
            if(!outputFileFailure){
                /*
                 * Write the copyright text to the output file.
                 */
                TWGDbPrintStream.println("\n" + //NLS-5
                        getBundleString("COPYRIGHT"));
                
                /*
                 * NLS enable the formatting and issue a message that includes the
                 * installation program version information
                 */
                TWGDbPrintStream.println(BaseOEMProductInfo.formatMessage(Locale.getDefault(), 
                        (getBundleString("DatabaseCmdInstallTitle")) , 3)); //NLS-1
                
                /*
                 * Issue a message that includes the version information
                 */
                TWGDbPrintStream.println(getTWGVersionString());
            } // end if
            
            /*
             * Set the outputInitComplete indicator to true so the
             * output initialization processing is not performed the next
             * time this method is called.
             */
            outputInitComplete = true;
        } // end if         
        // Silent mode suppresses only the console. A failed output file forces silent mode off, so
        // messages still appear somewhere.
        if(!silentMode) {
            /*
             * Write the content of the errorMessage object to the screen
             * Log info is not used in silent mode.
             */
            System.out.println(getErrorMessage());
        } // end if
        
        // The SQL log goes only to the file, never to the console.
        if(!outputFileFailure){
            /*
             * Write the content of the errorMessage object
             * and sqlLogInfo object to the output file if there are no failure
             * conditions
             */
            TWGDbPrintStream.println(getErrorMessage());
            TWGDbPrintStream.println(sqlLogInfo.toString());
        } // end if
       
    } // end writeOutput method
    
    /**
     * This method is used as the main method to perform the requested
     * installation database operation. It calls the various pieces of 
     * logic that are required to perform the installation of the database.
     * 
     * @param args
     *          String array that contains the program parameters
     *          entered on the command line.
     */
    public static void main(String[] args) { 
        
		/*
		 * Local variable used to return status back to the calling method.
		 */
		int methodRc = 0;
		
        /*
         * Create a TWGDbInstallDbmsCmd object.
         */       
        TWGDbInstallDbmsCmd InstallDbmsCmd = null;
        
        /*
         * This try catch block will handle all processing.
         */
        try {

            /*
             * Manufacture an initialized instance of the object so that the
             * installation database code can run.
             */
            InstallDbmsCmd = new TWGDbInstallDbmsCmd();
            
            /*
             * Scan the command parms if the methodRc has not been updated.
             */
            if (methodRc == 0) {
            	// Steps run in order, and each runs only while methodRc is 0. The first nonzero
            	// code is the process exit status (8 for all failures here).
            	methodRc = InstallDbmsCmd.scanInputParms(args);
            } // end if

            /*
             * Process the keywords if the methodRc has not been updated.
             */
            if (methodRc == 0) {
            	methodRc = InstallDbmsCmd.processKeywords();
            } // end if
            
            /*
             * Scan the response file if the methodRc has not been updated.
             */
            if (methodRc == 0) {
            	// The response file sets dbmsVendor, which configureDbConnection depends on, so
            	// this must come before it.
            	methodRc = InstallDbmsCmd.scanResponseFile();
            } // end if
            
            /*
             * Ensure that the Director Server is not running before
             * allowing the TWGDbInstallDbms operations to continue.
             */
            if (methodRc == 0){
                // The server check runs only after all input validates, so input errors are
                // reported even while the server is running.
                methodRc = InstallDbmsCmd.checkDirectorServerStatus();
            }
            
            /*
             * Configure the database and populate configuration files if the
             * methodRc has not been updated.
             */
            if (methodRc == 0) {
            	methodRc = InstallDbmsCmd.configureDbConnection();
            } // end if
                        
            /*
             * Processing is complete. Assuming successful completion, add
             * a successful DB installation update to the output.
             */
            if (methodRc == 0) {
                // The success message is the only text added on a clean run.
                InstallDbmsCmd.updateErrorMessage(InstallDbmsCmd
                        .getBundleString("ItdDbInstalled")); //NLS-! 
            } // end if
            
            /*
             * Output any messages collected during processing.
             */
            InstallDbmsCmd.writeOutput();

            /*
             * If there were no output file failures, close the output file.
             */
            if(!InstallDbmsCmd.outputFileFailure){               
                // The print stream exists only when creating the output file succeeded. A failure
                // there left outputFileFailure true.
                InstallDbmsCmd.TWGDbPrintStream.close();
            } // end if
            
            /*
             * Clear the reference from the InstallDbmsCmd field.
             */
            InstallDbmsCmd = null;

        } // end try
        catch (Exception e) {
            /*
             * An unhandled exception was caught. Print the stack trace.
             */
            e.printStackTrace();
            
            /*
             * Report the failure through the exit status.
             */
            methodRc = 8;
            
            /*
             * Clear the reference from the InstallDbmsCmd field.
             */
            InstallDbmsCmd = null;
        } // end catch (Exception e)

		/*
		 * Return the return code back.
		 * 
		 */
    	System.exit(methodRc);
    } // end main method
	
} // end TWGDbInstallDbmsCmd class
