package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * TWGDbUninstallDatabase removes the database tables, the database
 * configuration, the ODBC entry and the database files during uninstall.
 */
public class TWGDbUninstallDatabase {
	/** 
	 * Database resources bundle has messages that are used during 
	 * uninstalling database, creating database, creating tables etc. 
	 */
	private static final String 	TWG_DB_UNINSTALL_BUNDLE_NAME =
		"com.syrerio.twg.engine.TWGDbInstallResources"; 
	
	/** Multi Locale Bundle for messages */
	private static MultiLocaleBundle databaseMLB = null; 

	/** 
	 * Name of the property file used by TWG server which
	 * contains all relevent information for the server
	 */
	private static final String		PROPERTY_FILE_NAME				=
		"TWGServer.prop";	

    /** 
     * Name of the Derby log file, which is deleted on exit
     * if it cannot be deleted right away
     */
    private static final String     CLOUDSCAPE_LOG_FILE                =
        "derby.log";    
	
	/**
	 * flag to indicate if the property file directory 
	 * is preexisting
	 */
	private boolean 	propertyFileDirectoryPreExisting = false;
	
	/**
	 * flag to indicate if the property file
	 * is preexisting
	 */
	private boolean 	propertyFilePreExisting = false;
	
	/**
	 * flag to indicate if the property file directory 
	 * is created by an instance of this class 
	 */
	private boolean  	propertyFileDirectoryCreated = false;
	
	/**
	 * Flag to indicate if the property file is created
	 * by an instance of this class
	 */
	private boolean 	propertyFileCreated = false;
	
	/**
	 * Property file directory being used
	 */
	private File 		PropertyFileDirectory;
	
	/**
	 * Property file being used
	 */
	private File		PropertyFile;
	
	/**
	 * Flag to indicate if the property file is located
	 */
	private boolean 	propertyFileLocated = false;
	
	/**
	 * Only the exact string "1" counts as a configured database; null or any other value makes
	 * getServerPropInfo fail with code 3.
	 */
	private String 			dbState								= null;	// is db available, "1" if it is?
	private String 			driverName 							= null;	// jdbc driver name
	private String			odbcName							= null;	// odbc name
	private String 			jdbcSubprotocolName 				= null; // jdbc sub protocol 
	private String 			dbUser								= null; // db user
	private String 			dbPwd								= null; // db pwd
	
	/**
	 * flag to indicate if the server property information
	 * has been collected
	 */
	private boolean 	serverPropInfoCollected = false;
	
	/** Product name for which tables have to be dropped */
	private String 		productName = null;
	
	/** 
	 * flag to indicate if the information from database meta data
	 * has been collected
	 */
	private boolean 	dbMetaDataCollected = false;

	/**
	 * The error message for use when failures are encountered
	 */
	private StringBuffer errorMessage = 				null;

	/**
	 * constructor
	 */
	public TWGDbUninstallDatabase() { 		
		propertyFileDirectoryPreExisting = false;
		propertyFilePreExisting = false;
		propertyFileDirectoryCreated = false;
		propertyFileCreated = false;
		propertyFileLocated = false;
		
		serverPropInfoCollected = false;
		dbMetaDataCollected = false;
		
		TWGConfigProperties.initialize();
		errorMessage = new StringBuffer();			
	}

    /**
     * this method is used during the installer when tables are being dropped
     * information gathering is done and then database tables deleted
     * 
     * @return error code of 0 if the tables have been deleted successfully 
     */
    public int removeDatabaseTables() {
        // Each step runs only if the previous one returned 0, so the first failing step's code is
        // returned: 3 for property file or configuration, 4 for connection or metadata, or the
        // DeleteTables code.
        int methodRc = 0;

        // The located, collected and metadata flags are cached per instance, so repeated calls on
        // one object skip steps that already succeeded.
        methodRc = 	locatePropertyFile();
        
        if (methodRc == 0) {
            methodRc = getServerPropInfo();
        }
        if (methodRc == 0) {
            methodRc = collectInfoFromDBMetaData();
        }
        if (methodRc == 0) {
            methodRc = deleteDatabaseTables();
        }

        return methodRc;
    }

    /**
     * this method removes the database configuration from the property file
     * 
     * @return error code of 0 if property files have been updated successfully 
     */
    public int removeDatabaseConfiguration() {
        
        int methodRc = 0;

        // No database connection is needed here; only the property file entries are changed.
        methodRc = 	locatePropertyFile();
        
        if (methodRc == 0) {
            methodRc = getServerPropInfo();
        }
        if (methodRc == 0) {
            methodRc = updateTWGServerProp();
        }

        return methodRc;
    }
    
    /**
     * this method is used during the installer when odbc entry is being removed
     * information gathering from TwgServer.prop is done and then odbc entry 
     * is removed.
     * 
     * @return error code of 0 if the odbc entry has been handled successfully 
     */
    public int removeOdbcEntry() {
        
        int methodRc = 0;

        methodRc = 	locatePropertyFile();
        
        if (methodRc == 0) {
            methodRc = getServerPropInfo();
        }
        if (methodRc == 0) {
            methodRc = collectInfoFromDBMetaData();
        }

        /* If the driver determined is the JDBC-ODBC bridge 
         * driver, try to remove the System data source 
         * corresponding to the odbcName 
         */
        if (methodRc == 0 && 
                driverName.equals("sun.jdbc.odbc.JdbcOdbcDriver") &&
                TWGEnvironment.isWindows() ) {

            TWGDbUtil DbUtilities = new TWGDbUtil();
            methodRc = DbUtilities.removeMsOdbcDataSource(odbcName);
            if (methodRc != 0 ) {
                // Any nonzero result from removeMsOdbcDataSource is reported as 6, so its own code
                // is lost.
                methodRc = 6;
                updateErrorMessage(getBundleString("DeleteODBCEntryFailedError") + " "
                        + DbUtilities.returnErrorMessage());               
            }
            DbUtilities = null;
        }          
        
        return methodRc;
    }
	
	/**
	 * This method locates the property file. At times, the directory
	 * in which the property file is located may not be present.
	 * This function attempts to get the property file by creating
	 * the directory path as necessary along with the property file
	 * 
	 * @return int return code signifying the different states of property file location
	 */
	private int locatePropertyFile() {
		int methodRc = 0;
		String directoryPath = TWGEnvironment.getDataDirectory();
		// The return value is discarded.
		TWGEnvironment.getRootDirectory();
		
		// Once located, later calls return 0 straight away and keep the earlier error message.
		if (!propertyFileLocated) { 	// property file location is not already determined
			resetErrorMessage();
			
			// build the directory and file paths, and check initial status
			PropertyFileDirectory = new File(directoryPath);
			PropertyFile = new File(directoryPath + File.separator + PROPERTY_FILE_NAME);
			
			if (PropertyFileDirectory.exists()) {
				propertyFileDirectoryPreExisting = true;
				
				if (PropertyFile.exists()) {
					propertyFilePreExisting = true;
				}				
			} else { // property file directory doesn't exists, so try to create it											
				// mkdirs fails with code 3 when the directory cannot be created, for example
				// because of permissions.
				if (!PropertyFileDirectory.mkdirs()) {
					updateErrorMessage(getBundleString("InvalidDirectory"));
					methodRc = 3;
				} else {
					propertyFileDirectoryCreated = true;
				}				
			}

			// An empty property file is created so that TWGConfigProperties has a file to point
			// at.
			if ((methodRc == 0) && (!PropertyFile.exists())) { // property file doesn't exists, try to create it
				try  {
					// Set before the attempt and cleared in the catch blocks, so it stays true
					// only when the file was actually written.
					propertyFileCreated = true;
					FileOutputStream temp_outp=null;		
					temp_outp = new FileOutputStream(PropertyFile);
					temp_outp.close();
				} 
				catch (IOException iox)  { 
					updateErrorMessage(getBundleString("PropertyFileError") + iox.toString());
					propertyFileCreated = false;
					methodRc = 3;
				}
				catch (Exception e) {
					updateErrorMessage(getBundleString("PropertyFileError") + e.toString());
					propertyFileCreated = false;				
					methodRc = 3;				
				}
			}

			if (methodRc == 0) {
				// Every later get or set of persistent properties goes to this file.
				TWGConfigProperties.changePersistantConfigPropertyFile(PropertyFile.toString());
			}
			
			// if the property file was just created, initialize to 
			// say there is no database
			if ((methodRc == 0) && (propertyFileCreated)) {
				// A newly created file is marked as having no database, so getServerPropInfo will
				// then fail with code 3.
				TWGConfigProperties.setPersistant("twg.database.enabled", "0", null);
			}

			if (methodRc == 0) {
				propertyFileLocated = true;
			}				
		}
			
		return methodRc;
	}	
		
	/**
	 * This method gets information from the server property file necessary for database operations
	 * 
	 * @return error code signifying successful collection of information from the property file 
	 */
	private int getServerPropInfo() {
		int methodRc = 0;

		if (!serverPropInfoCollected) {
			// determine if the database exists by looking at the property file
			resetErrorMessage();
			dbState = TWGConfigProperties.getPersistent("twg.database.enabled");
			if (dbState != null && dbState.equals("1")) {
				driverName 				= TWGConfigProperties.getPersistent("twg.database.jdbc.driver.name");
		        odbcName                = TWGConfigProperties.getPersistent("twg.database.odbc.name");
				jdbcSubprotocolName 	= TWGConfigProperties.getPersistent("twg.database.jdbc.subprotocol");
				dbUser 					= TWGConfigProperties.getPersistent("twg.database.jdbc.user");
				// The stored password is decrypted here and kept in memory for the connection in
				// collectInfoFromDBMetaData.
				dbPwd 					= TWGDatabase.decrypt(TWGConfigProperties.getPersistent("twg.database.jdbc.password"));				
			} else {				
				updateErrorMessage(getBundleString("NoDatabaseConfiguredMsg"));
				methodRc = 3;
			}

			if (methodRc == 0) {
				serverPropInfoCollected = true;
			}			
		}
		
		return methodRc;
	}

	/**
	 * This method connects to the database and uses DatabaseMetaData
	 * to get the product name required for database table operations 
	 * 
	 * @return int error code indicating if the required information was collected
	 */
	private int collectInfoFromDBMetaData() {
		int methodRc = 0;
		DatabaseMetaData mData = null;
		Connection conn = null;

		
		if (!dbMetaDataCollected) {
			resetErrorMessage();
			// Builds, for example, "jdbc:odbc:MYDB" from subprotocol "odbc" and ODBC name "MYDB".
			String dburl = "jdbc:" + jdbcSubprotocolName + ":" + odbcName;
			try {											
				// Loads the driver class so that DriverManager can find it for the URL.
				Class.forName(driverName);
				conn = DriverManager.getConnection(dburl, dbUser, dbPwd);			
				mData = conn.getMetaData();
				productName = mData.getDatabaseProductName();
				// The connection is closed only on success here; on SQLException the catch block
				// closes it.
				conn.close();
			}
			catch (ClassNotFoundException cnfe) {				
				// null here means shutdownDb skips the Derby shutdown; the single space set on SQL
				// failure has the same effect.
				productName = null;				
				methodRc = 4;
				updateErrorMessage(cnfe.toString());
			}
			catch (SQLException sqlException) {
				productName = " ";				
				methodRc = 4;						
				StringBuffer tempBuffer = new StringBuffer();
				processSQLException(sqlException, tempBuffer);				
				updateErrorMessage(tempBuffer.toString());
				try {
					if (conn != null) {
						conn.close();
					}
				}
				catch (SQLException sqlEx) {
					// nothing to do here as sorry we couldn't close connection
				}
			}
			
			if (methodRc == 0) {
				dbMetaDataCollected = true;
			}					
		}		
		
		return methodRc;
	}
	
	/**
	 * This method deletes the TWG tables from the database
	 * 
	 * @return error code of 0 if tables have been deleted successfully
	 */
	private int deleteDatabaseTables() {
		int methodRc = 0;
	
		resetErrorMessage();	
		// DeleteTables keeps its own error text, which is appended after the bundle message.
		DeleteTables delTables = new DeleteTables(false);
		methodRc = delTables.deleteDatabaseTables();
		if (methodRc != 0) {
			updateErrorMessage(getBundleString("DeleteTablesFailedError") + "  \n" +
					delTables.getErrorMessage());
		}							
		
		return methodRc;
	}

    /**
     * This method is used by the uninstaller to shutdown the database
     * so that the files can be deleted 
     * 
     * @return error code of 0 if the database was shut down or needs no shutdown
     */
    public int shutdownDb() {
        int methodRc = 0;
 
        //Shutting down this way only works for Derby

        if (productName != null && productName.equals("Apache Derby")) {
            try {
                // An empty database name in the URL asks Derby to shut down the whole engine
                // rather than a single database.
                DriverManager.getConnection("jdbc:derby:;shutdown=true");                
            }        
            catch (SQLException sqlException) {
                // Derby reports a successful engine shutdown by throwing SQLState XJ015 with error
                // code 50000, so this exception counts as success.
                if (   ((sqlException.getSQLState()).equals("XJ015"))
                        && (sqlException.getErrorCode() == 50000)) {
                    // shutdown successful
                } else {
                    StringBuffer tempBuffer = new StringBuffer();
                    processSQLException(sqlException, tempBuffer);                            
                    updateErrorMessage(getBundleString("DatabaseShutdownError") +
                            "\n" + tempBuffer.toString());
                    methodRc = 3;                
                }
            }
        } 

        return methodRc; 
    }
    
    /**
     * This method is used by the uninstaller to remove the database
     * files and the database directory
     * 
     * @return error code of 0
     */
    public int removeDatabaseFiles() {
        int methodRc = 0;
        File databaseFileDirectory = new File(TWGEnvironment.getDatabaseDirectory());   
        // list returns null when the path is missing or is not a directory, and then only the
        // final delete is tried.
        String[] fileList = databaseFileDirectory.list();
        int directoryCount = 0;

        
        if (fileList != null) {
            for (directoryCount = 0; directoryCount < fileList.length; directoryCount++) {
                removeDirectory(databaseFileDirectory,fileList[directoryCount]);
            }        
        }
        

        if (databaseFileDirectory.exists() && databaseFileDirectory.isDirectory()) {
            // The result is ignored, and the method returns 0 even if files remain.
            databaseFileDirectory.delete();
        }

        return methodRc;
    }

    /**
     * removeDirectory repeatedly deletes the named entry of the directory
     * and its contents until it no longer exists or a pass removes nothing;
     * the Derby log file is scheduled for deletion on exit instead.
     */
    private void removeDirectory(File directory, String directoryName) {
        boolean fileDeleted = false;
        int previousCount = -1;
                
        // This loops until the entry is gone, or stops when a pass leaves the same number of
        // entries behind as the one before.
        do {
            deleteFiles(directory.getAbsolutePath() 
                    + File.separator + directoryName);
            
            File deleteFile = new File(directory.getAbsolutePath() 
                    + File.separator + directoryName);
            deleteFile.delete();
            
            if (deleteFile.exists()) {
                // The Derby log may stay locked while the JVM runs, so it is scheduled for
                // deletion at exit and the loop stops.
                if (directoryName.equals(CLOUDSCAPE_LOG_FILE)) {
                    deleteFile.deleteOnExit();
                    fileDeleted = true;
                } else {
                    int remainingCount = countEntries(deleteFile);
                    fileDeleted = (remainingCount == previousCount);
                    previousCount = remainingCount;
                }
            } else {
               fileDeleted = true;
            }                        
        } while (fileDeleted == false);
    }

    /**
     * countEntries returns the number of files and directories at and below the given file
     */
    private int countEntries(File file) {
        int count = 1;
        String[] children = file.list();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                count += countEntries(new File(file, children[i]));
            }
        }
        return count;
    }

    /**
     * deleteFiles method recursively removes files and
     * directories starting from the filePath
     * It returns false if an empty directory was deleted,
     * true otherwise
     */
    private boolean deleteFiles(String filePath)  {
        boolean filesExist = true;

        File deleteFile = new File(filePath);
        
        if (deleteFile.isFile()) {
            deleteFile.delete();
        } else if (deleteFile.isDirectory()) {
            String[] fileList = deleteFile.list();
            int directoryCount = 0;

            try {
               // This probes for an empty listing by reading index 0; an empty array throws, and
               // the catch turns it into null.
               if (fileList[0] != null) {
                   //Do nothing; need this so that exception is thrown when
                   //array is empty
               }
            } catch (ArrayIndexOutOfBoundsException e) {
                //Set fileList to null if fileList were an empty array
                //i.e directory is empty
                fileList = null;
            }
            
            if (fileList != null) {
                for (directoryCount = 0; directoryCount < fileList.length; directoryCount++) {
                    // Children are deleted but the directory itself is not; removeDirectory's
                    // later delete and loop take care of it.
                    deleteFiles(deleteFile.getAbsolutePath() 
                            + File.separator + fileList[directoryCount]);
                }
            } else {
                // Only an empty directory is deleted here.
                deleteFile.delete();                
                filesExist = false;
            }
        }

        return filesExist;
    }

    /**
     * This method removes the database information from the property file
     * 
     * @return error code of 0 if property files have been updated successfully 
     */
    private int updateTWGServerProp() {
        int methodRc = 0;
        
        // The enabled flag is kept at "0" rather than removed, so the database reads as not
        // configured; the connection keys are removed.
        TWGConfigProperties.setPersistant("twg.database.enabled", "0", null);
        TWGConfigProperties.removePersistant("twg.database.odbc.name", null);
        TWGConfigProperties.removePersistant("twg.database.jdbc.driver.name", null);
        TWGConfigProperties.removePersistant("twg.database.jdbc.subprotocol", null);
        TWGConfigProperties.removePersistant("twg.database.jdbc.user", null);        
        TWGConfigProperties.removePersistant("twg.database.jdbc.password", null);
        
        return methodRc;        
    }  
    
    
    /**
     * This method gets a string from the internal multi locale bundle for 
     * installer specific resources which is used when installer messages are 
     * to be displayed.
     * 
     * @param bundleKey - key of the string that is needed
     * @return locale specific string or the given key (default string) 
     * if the locale specific string isnt available
     */
    public String getBundleString(String bundleKey) {
	    String nlsString; 
			// The shared bundle is loaded lazily and loaded again after a lookup failure, because
			// the catch clears it.
			if (databaseMLB == null) {
				databaseMLB = MultiLocaleBundle.getSharedBundle
				(TWG_DB_UNINSTALL_BUNDLE_NAME);
			}
	
			try { 
				nlsString = databaseMLB.getString
				(Locale.getDefault(), bundleKey);		
			} catch (MissingResourceException e)  {
				// on exception using default string
				nlsString = bundleKey;
				databaseMLB = null;
				e.printStackTrace();
			}
			
		return nlsString;
	}

	
	/**
	 * This method gets the current error message string being maintained 
	 * by the class. This is an empty string when no errors are recorded
	 * 
	 * @return error message string - NLS 'ed
	 */
	public String getErrorMessage() {
		return errorMessage.toString();
	}
	
	/**
	 * This method appends the latest string to the current error message
	 * so that error messages can be accumulated from many different calls
	 */
	public void updateErrorMessage(String message) {
		errorMessage.append(message);
	}
	
	/**
	 * This method resets the current error message
	 */
	public void resetErrorMessage() {
		// Error text from earlier steps is cleared, so after a failure getErrorMessage holds only
		// the latest step's message.
		errorMessage.delete(0, errorMessage.length());
	}	
	
	/**
	 * This method is passed an SQL exception and a the current error message string
	 * buffer. It breaks down the SQL exception to include only the SQL Error message, 
	 * SQL State and the SQL Error code and gets a copy of the string appropriate to 
	 * the current set of locales. (NLS strings are used in this function.)
	 * 
	 * @param sqlException exception object that is passed in to be processed
	 * @param errorMessage error message string so that error message can be updated
	 */
	public void processSQLException(SQLException sqlException, StringBuffer errorMessage) {
		String sqlMessage = "";
		
		// Walks the whole getNextException chain, adding message, SQLState and error code for each
		// linked exception.
		while (sqlException != null) {
			sqlMessage += 
				TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(sqlException.getMessage());

			sqlMessage += "\n";			
			sqlMessage += getBundleString("SqlState");	 				
			sqlMessage += " ";
			sqlMessage += sqlException.getSQLState();
			sqlMessage += "\n";			
			sqlMessage += getBundleString("SqlErrorCode");	 				
			sqlMessage += " ";
			sqlMessage += sqlException.getErrorCode();
			sqlMessage += "\n";
			
			// A null SQLState together with error code 0 is taken as an undetermined connection
			// failure, and an extra hint is added.
			if ((sqlException.getSQLState() == null) && 
					(sqlException.getErrorCode() == 0)) {
				sqlMessage += "\n\n";
				sqlMessage += getBundleString("UnDeterminedConnectFailure");
			}			
			
			sqlException = sqlException.getNextException(); 
		}
		
		// The SQL details go before any text already in the buffer, not after it.
		errorMessage.insert(0, sqlMessage);
	}	
}
