package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGCharacterEncoding;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

public abstract class TWGDatabaseTable extends TWGPersistentObject {

	/***************************************************************************
	 * Static Data
	 ***************************************************************************/
	
	/**
	 * Static variable to hold tables indexed by token table name.
	 */
	private static Hashtable	table_ids		      = new Hashtable();
        private static Hashtable        tables_by_classname   = new Hashtable();

	/**
	 * Current version of this class...
	 */
	private static final int    VERSION           = 4;

        /**
         * Name of this class; key of the persistent data
         */
        public static final String   CLASSNAME = 
              "com.syrerio.twg.engine.TWGDatabaseTable";

	/**
	 * Name of the default bundle.
	 */
	public static final String DEFAULT_TABLE_BUNDLE_NAME = 
		"com.syrerio.twg.engine.TWGDbTableResources";


	/**
	 * Name graphic to use for the table if none is set.
	 */
	private final static String  DEFAULT_GRAPHIC_NAME =
		"com/syrerio/twg/inventory/images/database_group_s.gif";

	/**
	 * This variable should always appear in a table within a database.
	 */
	public static final String   MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

	/**
	 * Valid characters for a table or column name are:
	 *  uppercase and lowercase characters, underscores, digits and dashes.
	 */
	public static final String   validChars = 
		"_-0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";


	/**
	 * Reserved database keywords (these are NOT valid as table names)
	 */
	public static final String[] DbKeyWords = 
		{"INDEX", "SET", "SELECT", "UPDATE", "INSERT", "FROM",
		 "WHERE", "DELETE", "CREATE", "ALTER", "DROP", "CONSTRAINT", 
                 "KEY", "INTO", "JOIN","UNION","DISTINCT","TABLE","IN","ORDER","ON","SORT"};


	/***************************************************************************
	 * Class Data
	 ***************************************************************************/

	/**
	 * Each class that extends TWGDatabaseTable implements create() to
	 * define and create its table.
         */
	public abstract void create() throws TWGDbException;

        /**
         * Returns the current version of the table definition.
         */
	public abstract String getTableVersion();


	/**
	 * Database table name (as defined in the database).  If a table name
	 * exceeds the maximum length, the realShortTableName will be used.
	 */
	private String 				realTableName;

    	/**
	 * Database short table name (as defined in the database) for tables 
	 * whose name exceeds the maximum length.  If set this value is used
	 * in all SQL statements.
	 */
	private String 				realShortTableName  = null;

    	/**
	 * Database short table name as restored from the persistent data.
	 */
	private String 				restoredShortTableName = null;


	/**
	 * Token table name (as used by TWG).
	 */
	private String 				tokenTableName;

	/**
	 * Name of database used for this table.
	 */
	private String 				databaseName;

	/**
	 * Column definitions for this table.
	 */
	private TWGDbColumnData			columnData;

	/**
	 * Database object for this table.
	 */
	private TWGDatabase 			database;

	/**
	 * Table key and index specifications (optional)
	 */
	private Vector 				table_key	= new Vector();
	private boolean 			key_unique;
	private Hashtable 			indices 	= new Hashtable();

	/**
	 * Multi-locale resource bundle associated with the table.
	 */
	private String 				tableBundleName;
	private MultiLocaleBundle 		tableMLB;
	private String 				graphicName;

	/*
	 * Data used to handle restores.
	 */
	private boolean 			restored 	= false;
	private Hashtable 			restored_columns;


	/**
	 * Attribute to hold contents of (cumulative) metainformation table.
	 */
	private TWGDbMetaData dbMetaData = null;


	/**
	 * GMT time zone and ISO time formatter used for date/datetime values.
	 */
	private static TimeZone GMT_tz = TimeZone.getTimeZone("GMT");
	private static TWGDbISOTimeParse isoparse = new TWGDbISOTimeParse(GMT_tz);

	/**
	 * Java value classes as returned by getDbType.
	 */
	private static final int DBTYPE_STRING    = 0;
	private static final int DBTYPE_INTEGER   = 1;
	private static final int DBTYPE_LONG      = 2;
	private static final int DBTYPE_DATE      = 3;
	private static final int DBTYPE_TIMESTAMP = 4;
	private static final int DBTYPE_SHORT     = 5;
	private static final int DBTYPE_FLOAT     = 6;
	private static final int DBTYPE_DOUBLE    = 7;
	private static final int DBTYPE_OTHER     = -1;

	/**
	 * Name length limits of the initial release.
	 */
	private static int INITIAL_RELEASE_COLUMN_NAME_LENGTH = 30;
	private static int INITIAL_RELEASE_MAX_TABLE_NAME_LENGTH = 26;

	/**
	 * Limits of the database in use.
	 */
	private int max_table_name_length;
	private int max_column_name_length;
	private int max_char_length;


	/**
	 * The initialization is done in TWGInitTable, since the
	 * saveData/restoreData methods can only throw the
	 * PersistentObject exceptions.
	 */
	public TWGDatabaseTable()
	{
	}


	/**
	 * Defines the table and creates or updates it within the database,
	 * or throws an exception documenting the reason why the
	 * creation/update failed.
	 *
	 *   @param dbName -- the name of the TWGDatabase instance where
	 *                      the table should be stored.
	 *   @param DbTableName_token -- the token name of the table, used internally.
	 *   @param DbTableName -- the real name of the table in the database.
	 *   @param dbColumnData -- data representing the columns of the table.
         *   @param tableParms -- key, index and graphic definitions of the table
         *   @param name_bundle -- A message bundle name (as defined in the MultiLocaleBundle class).
         *
	 * @throws TWGDbRealTableNameNotUniqueException if a table with the same real name already exists.
	 * @throws TWGDbTokenTableNameNotUniqueException if a table with the same token name already exists.
	 * @throws TWGDbException if all else goes wrong
	 */

	public void TWGInitTable(String dbName,
                                 String DbTableName_token,
                                 String DbTableName,
                                 TWGDbColumnData dbColumnData,
                                 TWGDbTableParms tableParms,
                                 String name_bundle)
         throws
		TWGDbRealTableNameNotUniqueException,
		TWGDbTokenTableNameNotUniqueException,
		TWGDbException
        {
		boolean 		add_new_columns   = false;
                Vector                  newColumnTokens   = null;

		if (TWGRas.isTraceDATABASE)
		    TWGRas.entry(2L, 
			    	 "TWGDatabaseTable.TWGInitTable: dbName = " +
				 dbName + ", tokenName = " +
				 DbTableName_token + ", realName = " +
				 DbTableName);

		database = TWGDatabase.getDatabase(dbName);
		dbMetaData = database.getMetaInfo();

		tableBundleName = name_bundle;
		columnData = dbColumnData;
		graphicName = tableParms.getGraphicName();

		// get the maximum table name length for this database

		max_table_name_length = dbMetaData.getMaxTableNameLength();

	        Vector tempColumnTokenNames = columnData.getTokenColumnNames();
		
		if (!tempColumnTokenNames.contains(MANAGED_OBJ_ID))
                throw new TWGDbException(
			" Table " + DbTableName_token + 
			" doesn't have a " + MANAGED_OBJ_ID + " column. ");

		String tempColumnTokenName= null;
		for (int j= 0; j < tempColumnTokenNames.size(); j++ )
		{
			tempColumnTokenName= (String) tempColumnTokenNames.elementAt(j);
			if (!isValidName(tempColumnTokenName))
			throw new TWGDbException(
				" The column token name " + tempColumnTokenName + 
				" in table " + DbTableName_token + 
				" contains illegal characters!");
		}

		Vector tempColumnRealNames  = columnData.getRealColumnNames();
		String tempColumnRealName = null;
		
		for (int j = 0; j < tempColumnRealNames.size(); j++)
		{
		    tempColumnRealName= (String) tempColumnRealNames.elementAt(j);

		    if (!isValidName(tempColumnRealName))
		    {
			throw new TWGDbException(
			    	" The column real name " + tempColumnRealName + 
				" in table " + DbTableName_token + 
				" contains illegal characters!");
		    }
		    for (int i = 0; i < DbKeyWords.length; i++)
		    {
			if (DbKeyWords[i].equalsIgnoreCase(tempColumnRealName))
			{
		            throw new TWGDbException(
			    	 " The column real name " + tempColumnRealName + 
				 " in table " + DbTableName_token + 
				 " contains illegal string! " + DbKeyWords[i]);
			}
		    }
		}

		//
		// first thing: get maximum length for column names.
		//
		max_column_name_length= dbMetaData.getMaxColumnNameLength();

		//
		// next: get maximum allowed length for char columns
		//
		max_char_length= dbMetaData.getMaxCharLength();

		//
		// change any column names that exceed the limits currently
		// defined. The row data in the table is not modified.
		//
		if ((max_char_length > 0) && 
		    ((max_char_length < 255) ||
		     (max_column_name_length < INITIAL_RELEASE_COLUMN_NAME_LENGTH)))
		{	
			int columnSequenceNumber= 1;
			TWGDbColumn.setColumnNameLength(max_column_name_length);
			for (int j= 0; j < columnData.columnSize(); j++)
			{
				String tempToken = null;
				Integer temp_column_id= 
					new Integer(columnSequenceNumber);
				while ((tempToken=
					columnData.getTokenForId(temp_column_id))
					== null)
				{
					columnSequenceNumber++;
					temp_column_id= 
					  new Integer(columnSequenceNumber);
				}

				String tempRealName = 
					columnData.getRealColumnName(tempToken);
				if (tempRealName.length() > 
				    max_column_name_length)
				{
					String uniqueCharacter= 
						new Integer(j).toString();
					String shortColumnName = new String(
						tempRealName.substring(
							0, 
							max_column_name_length-
							uniqueCharacter.length())+
						uniqueCharacter);

					if (TWGRas.isTraceDATABASE)
						TWGRas.debug(2L, 
						    "column name too long, " + 
						    "change from " + 
						    tempRealName +
						    " to " + shortColumnName);

					// now tell the column to use the
					// new short name!

					TWGDbColumn tempColumn= 
						columnData.getColumn(
							tempToken);

					tempColumn.setShortColumnName(
						shortColumnName);
				}


				//
				// next check if it needs to adjust
				// the column length limit of char columns
				//
				int colType = 
					columnData.getColumnType(tempToken);
				if ((colType == 1) ||
				    (colType == 12))
				{
					if (columnData.getColumnLength(
						tempToken).intValue() >
					    max_char_length)
					{
						TWGDbColumn tempColumn= 
						    columnData.getColumn(
							tempToken);

						tempColumn.setColumnLength(
						new Integer(max_char_length));
					}
				}
				columnSequenceNumber++;
			}

			if (TWGRas.isTraceDATABASE)
				TWGRas.debug(2L, 
				    "Done with the column renames");
		}

                String myClassName = getClass().getName();

		synchronized(table_ids) 
		{
			if (TWGRas.isTraceDATABASE)
				TWGRas.debug(2L, 
				    "TWGDatabaseTable.TWGInitTable: " +
				    "Get keys");

			table_key = tableParms.getKey();
			checkForLongKeys();
			
			boolean tableExistsInDatabase = false;
		
                        // restored is true if the table definition has been
			// restored from the persistent data.
			if (!restored)
			{
				if (TWGRas.isTraceDATABASE)
					TWGRas.debug(2L, 
					    "TWGDatabaseTable.TWGInitTable: " +
					    "Not restored");

				databaseName = dbName;
				key_unique = tableParms.isKeyUnique();
				tokenTableName = DbTableName_token;
				realTableName = DbTableName.toUpperCase();

				if (realTableName.length() > 
				    INITIAL_RELEASE_MAX_TABLE_NAME_LENGTH)
					throw new TWGDbException(
				" The table name exceeds the maximum length allowed. The maximum is "+
							 INITIAL_RELEASE_MAX_TABLE_NAME_LENGTH +
				".  The length of " + realTableName +
							 " is " + 
							 realTableName.length());

				if (max_table_name_length < INITIAL_RELEASE_MAX_TABLE_NAME_LENGTH &&
				    realTableName.length() > 
				    max_table_name_length)
				{
		    			if (realShortTableName != null)
		    			{
						// make sure the given short name also does not
						// exceed the max
						if (realShortTableName.length() > 
						    max_table_name_length)
						{
		            				if (TWGRas.isTraceDATABASE)
		  		    				TWGRas.debug(2L, 
				    			"TWGDatabaseTable.TWGInitTable: " +
						    	"Short name too long, shorten it");

			    				realShortTableName = 
							realShortTableName.substring(0, 
							max_table_name_length);
						}
	                			else if (TWGRas.isTraceDATABASE)
		  					TWGRas.debug(2L, 
				    				"TWGDatabaseTable.TWGInitTable: " +
				     				"Short name is correct length");
		    			}
		    			else
		    			{
		         				if (TWGRas.isTraceDATABASE)
		  		    				TWGRas.debug(2L, 
				    				"TWGDatabaseTable.TWGInitTable: " +
				    				"No short name supplied, shorten real name");
			 				// shorten the real name
			 				realShortTableName = 
								realTableName.substring(0, 
								max_table_name_length);

			 				if (TWGRas.isTraceDATABASE)
		  		    				TWGRas.debug(2L, 
				    				"TWGDatabaseTable.TWGInitTable: " +
								"Table name too long, from " +
				    				realTableName + " to " + 
								realShortTableName);
						}
					}

				if (!isValidName(tokenTableName))
					throw new TWGDbException(
						" The table token name " + tokenTableName +
						" contains illegal character!");

				if (!isValidName(realTableName))
					throw new TWGDbException(
						" The table name " + realTableName +
						" contains illegal character!");

				for (int i = 0; i < DbKeyWords.length; i++)
				{
					if (DbKeyWords[i].equalsIgnoreCase(realTableName))
					{
						throw new TWGDbException(
							" The table real name: " + realTableName +
							" contains illegal string! " + DbKeyWords[i]);
					}
				}

				if (table_ids.containsKey(tokenTableName))
 					throw new TWGDbTokenTableNameNotUniqueException(
					    "Token table name " + tokenTableName + " already in use.");

				if (TWGRas.isTraceDATABASE)
					TWGRas.debug(2L, 
					    "TWGDatabaseTable.TWGInitTable: " +
					    "Check table names");

				Enumeration tableNames = table_ids.keys();
				while ( tableNames.hasMoreElements() )
				{
					String tempTableName = (String) tableNames.nextElement();
					TWGDatabaseTable tempTable = 
					    (TWGDatabaseTable) table_ids.get(tempTableName);

           				Class tempClass = tempTable.getClass();
					String tempClassName = tempClass.getName();

					if (!myClassName.equals("com.syrerio.twg.engine.TWGDbUserTable") && 
					     myClassName.equals(tempClassName) && tempTable.restored)
					{
						throw new TWGDbException(
							"A table of class " +
							myClassName + " already exists");
					}

					if (realTableName.equalsIgnoreCase(tempTable.getRealName()))
						throw new TWGDbRealTableNameNotUniqueException(
							"Real table name " + realTableName +
							" already in use.");
				}

				tableExistsInDatabase = checkForTableInDatabase();
				if (tableExistsInDatabase)
				{
					Set databaseColumns= new TreeSet(String.CASE_INSENSITIVE_ORDER);
					databaseColumns = checkTableDefinition();

					Vector tempCoLRealNms= 
						columnData.getRealColumnNames();
					newColumnTokens= new Vector();
					String tempColName= null;

					for (int i= 0; i < 
						tempCoLRealNms.size(); i++)
					{
						tempColName= 
							(String) tempCoLRealNms.elementAt(i);

						if (!databaseColumns.contains(
						     tempColName))
						{
                                                    	if (TWGRas.isTraceDATABASE)
                                                        	TWGRas.debug(2L,
                                                            	    "TWGDatabaseTable.TWGInitTable: " +
								    "new column " + tempColName + " added to table " + getRealName());

							add_new_columns= true;
							TWGDbColumn tempColObject =
							    columnData.getColumnByColumnRealName(tempColName);
                                                        newColumnTokens.addElement(tempColObject.getTokenColumnName());
						}
					}
				}
			}
			else
			{
				//
				// error check data whenever table already
				// exists!
				//

				if (!tokenTableName.equals(DbTableName_token)) 
				{
					String err=
				    	"TWGDatabaseTable.TWGInitTable: Token name cannot be changed for table " +
				     	tokenTableName;

                                	if (TWGRas.isTraceDATABASE)
                                    		TWGRas.error(2L, err);

					throw new TWGDbException(err);
				}

				// the real name can only be changed if a
				// short name is used. If a short name has been
				// defined, it is truncated if needed and must
				// match the restored short name.

				if (DbTableName.length() >
					max_table_name_length)
				{
		    			if (realShortTableName != null)
		    			{
						if (realShortTableName.length() >
							max_table_name_length)
							realShortTableName= 
								realShortTableName.substring(0, max_table_name_length);

						//
						// check if the passed name
						// has changed!
						//

						if (restoredShortTableName != null)
						{
							if (realShortTableName.equals(restoredShortTableName))
								// name is ok!
							{
							}
							else
							{
							  	String err= 
			  					"TWGDatabaseTable.TWGInitTable: Real table name cannot be changed for table "+
				     					 tokenTableName;
				     				if (TWGRas.isTraceDATABASE)
                                    		    		   	TWGRas.error(2L, err);
								throw new TWGDbException(err);
							}
						}
					}
					else
					{
						//
						// no short name has been defined:
						// recalculate the name if none was
						// restored, otherwise use the restored one
						//

						if (restoredShortTableName == null) 
						{
							realShortTableName= DbTableName.substring(0, 
							    max_table_name_length);
						}
						else
							realShortTableName = restoredShortTableName;
					}
				}
				else
				{
					// no length error possible, check if the 
					// names have changed!
					if (!realTableName.
					     equalsIgnoreCase(DbTableName))
					{
					  	String err= 
			  	          		"TWGDatabaseTable.TWGInitTable: Real table name cannot be changed for table "+
			     				tokenTableName;
			     			TWGRas.error(2L, err);
						throw new TWGDbException(err);
					}
				}
				tableExistsInDatabase = checkForTableInDatabase();
	
				if (!databaseName.equals(dbName)) 
				{
					String err=
					   "TWGDatabaseTable.TWGInitTable:" +
					   " Database name cannot be changed for table " +
					   tokenTableName;
                                	if (TWGRas.isTraceDATABASE)
                                    		TWGRas.error(2L, err);
					throw new TWGDbException(err);
				}

				if (key_unique != tableParms.isKeyUnique())
				{
					String err=
					   "TWGDatabaseTable.TWGInitTable:" +
					   " Database key cannot be changed from unique to non-unique or non-unique to unique for table " +
					   tokenTableName;
                                	if (TWGRas.isTraceDATABASE)
                                    		TWGRas.error(2L, err);
					throw new TWGDbException(err);
				}

				//
				// each restored column must look like the 
				// parameter version, unless it has been added!
				//
				String colToken= null;
				if (TWGRas.isTraceDATABASE)
					TWGRas.debug(2L,
						"TWGDatabase.isDbChanged: " + TWGDatabase.isDbChanged());

				if (!TWGDatabase.isDbChanged())
				{
					Enumeration e= 
						restored_columns.elements();

					while (e.hasMoreElements())
					{
						TWGDbColumn col= null;
						TWGDbColumn restored_col=
				  			(TWGDbColumn) e.nextElement();

						try
						{
							colToken= 
								restored_col.getTokenColumnName();
							col= columnData.getColumn(colToken);
						}
						catch(TWGDbException ex)
						{
							String err=
							"TWGDatabaseTable.TWGInitTable: Column token name "+
							colToken + " not found in table definition.  Columns cannot be deleted or renamed.";
							if (TWGRas.isTraceDATABASE)
				             			TWGRas.error(2L,
									err, ex);
							throw new TWGDbException(err, ex);
						}

						if (restored_col.getRealColumnName()
					     	    .equals(col.getRealColumnName()) == false)
						{
							String err=
				           			"TWGDatabaseTable.TWGInitTable: Real column name for column "+
				            			 colToken + " cannot be changed.";
							if (TWGRas.isTraceDATABASE)
				            			TWGRas.error(2L, err);
							throw new TWGDbException(err);
						}

						if (restored_col.getColumnlength()
					     	    .equals(col.getColumnlength()) == false)
						{
							String err=
				           			"TWGDatabaseTable.TWGInitTable: Column length for column "+
				            			 colToken + " cannot be changed.";
							if (TWGRas.isTraceDATABASE)
				            			TWGRas.error(2L, err);
							throw new TWGDbException(err);
						}

						if (restored_col.getColumnType() != 
					     	    col.getColumnType())
						{
							String err=
				           			"TWGDatabaseTable.TWGInitTable: Column type for column "+
				            			 colToken + " cannot be changed.";
							if (TWGRas.isTraceDATABASE)
				            			TWGRas.error(2L, err);
							throw new TWGDbException(err);
						}
					}
				}
				//
				// check for any new columns added since
				// the table was saved
				//

				Vector columnsTokens = columnData.getTokenColumnNames();
				newColumnTokens= new Vector();

				for (int i= 0; i < columnsTokens.size(); i++)
				{
					colToken= (String) columnsTokens.elementAt(i);
					if (restored_columns.get(colToken) == null)
					{
						add_new_columns= true;
						newColumnTokens.addElement(colToken);
					}
				}

				Vector			parm_key   = tableParms.getKey();
				if (parm_key.size() != table_key.size())
				{
					String err=
					   "TWGDatabaseTable.TWGInitTable:" +
					   " Key for table " +
					   tokenTableName + " cannot be changed.";
                                	if (TWGRas.isTraceDATABASE)
                                    		TWGRas.error(2L, err);
					throw new TWGDbException(err);
				}

				for (int i = 0; i < table_key.size(); i++)
				{
					if (table_key.elementAt(i)
					    .equals(parm_key.elementAt(i)) == false)
					{
					   String err=
					     "TWGDatabaseTable.TWGInitTable:" +
					     " Key for table " +
					     tokenTableName + " cannot be changed.";
                                	   if (TWGRas.isTraceDATABASE)
                                    		TWGRas.error(2L, err);
					   throw new TWGDbException(err);
					}
				}
			}

			if (TWGRas.isTraceDATABASE)
				TWGRas.debug(2L, 
				    "TWGDatabaseTable.TWGInitTable: " +
				    "Past Synch check");

			//
			// initialize key column numbers
			//

			for (int i = 0; i < table_key.size(); i++)
			{
				String tempKeyToken = (String) table_key.elementAt(i);
				columnData.setKeyNum(tempKeyToken, i+1);
			}

			final TWGDatabase db= database;
			TWGDbConnection conn = null;
			try
			{
				conn = (TWGDbConnection) AccessController.doPrivileged(
					new PrivilegedExceptionAction()
				{
					public Object run() throws TWGDbException
					{
						return db.getConnection(3); 
					}
				});
			}
			catch (PrivilegedActionException e)
			{
				throw (TWGDbException)e.getException();
			}

			try {
				if (tableExistsInDatabase)
				{
					// the table exists in the database,
					// add new columns and update indexes

		
					boolean changed      = false;

					try
					{
						if ( add_new_columns ) 
						{ 
							addColumns(conn, newColumnTokens);
							changed = true;
						}
		
						changed |= 
							updateIndexes(tableParms.getIndices().toHashtable(), conn);
						indices =       tableParms.getIndices().toHashtable();

						// store entry if anything changed
						if (changed)
						{
							database.incrementDirtyLevel();
							conn.incrementDirtyLevel();
							conn.commit();
						}
					}
					catch(TWGDbException e)
					{
						// any errors will result in a rollback!
						try
						{
							if (TWGRas.isTraceDATABASE)
								TWGRas.debug(2L, 
										 "Error creating database, rollback");

							conn.rollback();
							String err=
								"TWGDatabaseTable.TWGInitTable: " +
								"Transaction rolled back";
							if (TWGRas.isTraceDATABASE)
								TWGRas.error(2L, err);
						}
						catch(TWGDbException ex)
						{
							// we can ignore these
						}
						throw e;
					}
				}
				else
				{
					// table does not exist in the DB, needs creation
					// in a single transaction!

					try
					{
						createTable(conn);

						// drop the indexes of the saved definition, then create the new ones

						deleteIndexes(indices, conn);
						createIndexes(tableParms.getIndices().toHashtable(), conn);
						indices =       tableParms.getIndices().toHashtable();
		
						// store entry
						database.incrementDirtyLevel();
						conn.incrementDirtyLevel();
						conn.commit();
					}
					catch(TWGDbException e)
					{
						// any errors will result in a rollback!
						try
						{
							conn.rollback();
							String err=
								"TWGDatabaseTable.TWGInitTable: " +
								"Create table transaction rolled back";

							if (TWGRas.isTraceDATABASE)
								TWGRas.error(2L, err);
						}
						catch(TWGDbException ex)
						{
							// we can ignore these
						}
						throw e;
					}
				}
			}
			finally
			{
				if (conn != null)
					database.returnConnection(conn);
			}

			//
			// register the table
			//

			table_ids.put(tokenTableName, this);

			database.registerTable(tokenTableName, this);

			if (TWGRas.isTraceDATABASE)
					TWGRas.debug(2L, 
						"TWGDatabaseTable.TWGInitTable: " +
						"save tables by class name " +
						myClassName);

                        if (myClassName.equals("com.syrerio.twg.engine.TWGDbUserTable"))
			{
                                if (TWGRas.isTraceDATABASE)
                                        TWGRas.debug(2L,
                                                "TWGDatabaseTable.TWGInitTable: " + "save TWGDbUserTable as " + myClassName+"?"+getTokenName());
			
                                tables_by_classname.put(myClassName+"?"+getTokenName(), this);
			}
			else
			{
				tables_by_classname.put(myClassName, this);
			}


			// Now "register" this table with the table directory.
			BufferedWriter out = null;
			String name = null;

			try
			{
				name = TWGEnvironment.getDataDirectory() + File.separator + "DBData.tables";
				out = new BufferedWriter( new FileWriter(name, true));
				String nameString = getRealName();
				out.write(nameString, 0, nameString.length());
				out.newLine();

				out.flush();
				out.close();
			}
			catch(IOException e)
			{
				TWGRas.error(2L, 
					"TWGDatabaseTable.TWGInitTable: " +
					"IO error on file " + name + " for table " + getTokenName(), e);
			}

			restored_columns= null;
		}

		//
                // mark the object for saving
                //
                setSaveRequired();

		if (TWGRas.isTraceDATABASE)
			TWGRas.exit(2L, 
			    "TWGDatabaseTable.TWGInitTable: " + DbTableName);
	}

	/*=========================================================================
	  Static methods.
	 =========================================================================*/

	/**
	 * Get a TWGDatabaseTable object from the hash table
	 * @param name -- token name of the table to return
	 * return table
	 */
	public static TWGDatabaseTable getTable(String name)
    	throws TWGDbException
	{
		name = name.trim();

		TWGDatabaseTable tempTable = (TWGDatabaseTable) table_ids.get(name);

		if (tempTable == null)
		{
				throw new TWGDbException(name + " not found");
		}


		return tempTable;
	}

	/**
	 * Retrieve a TWGDatabaseTable by finding the class name.
	 */
	public static TWGDatabaseTable getTableBy(String shortClassName)
		throws TWGDbException
	{
		shortClassName = shortClassName.trim();

		TWGDatabaseTable tempTable = null;
		Enumeration e = table_ids.keys();
		
		while (e.hasMoreElements())
		{
			String tokenName = (String) e.nextElement();
			TWGDatabaseTable dbTable = getTable(tokenName);

			if (dbTable.getShortClassName().equals(shortClassName))
			{
				tempTable = dbTable;
				break;
			}
		}

		if (tempTable == null)
		{
				throw new TWGDbException(
						shortClassName + " not found");
		}

		return tempTable;
	}

	public static TWGDatabaseTable getTableByRealTableName(String tableRealName)
	{
		tableRealName = tableRealName.trim();

		TWGDatabaseTable table = null;

		Enumeration tableObjects = getTables().elements();
		while (tableObjects.hasMoreElements())
		{
			table =(TWGDatabaseTable) tableObjects.nextElement();
			if (table.getRealName().equals(tableRealName))
				return table;
		}

		return null;
	} 

	public static Hashtable getTables()
	{
		return table_ids;
	}


	/**
	 *  Find table in the hash table by class name.
	 * @param table_class  -- class name of the table to return
	 *
	 * @return the table registered for the class
	 */
	public static TWGDatabaseTable findTableByClassName(String table_class)
    		throws TWGDbException
	{
		if (TWGRas.isTraceDATABASE)
                        TWGRas.entry(2L, 
				"TWGDatabaseTable.findTableByClassName: " +
				"classname = " + table_class);

		String tableClass = table_class;
				
		TWGDatabaseTable tempTable = (TWGDatabaseTable) tables_by_classname.get(tableClass);

		if (tempTable == null)
		{
			if (TWGRas.isTraceDATABASE)
                        	TWGRas.debug(2L, 
					"TWGDatabaseTable.findTableByClassName: " +
					"Table for " + tableClass+ " not found");

			throw new TWGDbException("Table for class " + tableClass + " not found");
		}

 		if (TWGRas.isTraceDATABASE)
                       TWGRas.exit(2L, 
				"TWGDatabaseTable.findTableByClassName");

		return tempTable;
	}

	/**
	 * Get the table-specific resource bundle for this class.
	 *
	 * Since the resource bundles cannot be serialized, they must be
	 * recreated at restore time.
	 *
	 * @param bundleName -- name of the bundle, or null for the default bundle
	 * @return the resource bundle.
	 */
	protected MultiLocaleBundle getTableMultiLocaleBundle(String bundleName)
	{
		MultiLocaleBundle newMLB;

		// if no name supplied, use default framework table bundle
		if (bundleName == null)
			bundleName = DEFAULT_TABLE_BUNDLE_NAME;

		newMLB= TWGDbMultiLocaleBundle.getSharedBundle(bundleName);
		return newMLB;
	}


	/**
	 * Get name of the class of the given object without the package name.
	 */
	protected static String getMyClassName(Object objectVariable)
	{
		if (objectVariable != null)
		{
			String 		myClassFullName = "";
			String		tempClassName = "";
			int 		stringIndex = 0;

			myClassFullName = objectVariable.getClass().getName();
			stringIndex = myClassFullName.lastIndexOf(".");

                	// we are getting the class name without the package name.
			tempClassName = myClassFullName.substring(stringIndex + 1);
			return tempClassName;
		}

		return "";
	}


	/**
	 * The name of the table class without the package name.
	 * @return tableClassName
	 */

	public String getShortClassName(){
		String tableClassName ="";
		tableClassName = getClass().getName();
		int stringIndex = tableClassName.lastIndexOf(".");
		if (stringIndex != -1)
		{
                        // we are getting the table name without the package name.
                        tableClassName = tableClassName.substring(stringIndex + 1);

			tableClassName = userTableFixClassName(tableClassName);
		}
		return tableClassName;
	}


	/**
	 * User defined tables (TWGDbUserTable) return the class name
	 * + "?" + the table's token name.
	 *
	 * @param className
	 * @return
	 */
	protected String userTableFixClassName(String className)
	{
		if (className.equals("TWGDbUserTable"))
                        className = className+"?"+getTokenName();

		return className;
	}

        /**
         *  Check if all the characters in the name are valid.
         *
         * @param name
         * @return
         */
	private boolean isValidName(String name)
	{
		boolean result = true;

		StringCharacterIterator iteratedString = new StringCharacterIterator(name);
		char testChar = iteratedString.current();
		while(testChar != CharacterIterator.DONE)
	        {
			if (validChars.indexOf(testChar) == -1)
			{
				result = false;
				break;
			}
			testChar = iteratedString.next();
		}
		return result;
	}


	/*=========================================================================
	 * Database management methods.
	 ========================================================================= */

	/**
	 * This method creates a table
	 */

	private void createTable(TWGDbConnection conn) throws TWGDbException
	{
		Statement stmt = null;
		String    sql  = "";
		String tableColumns = "";

		if (TWGRas.isTraceDATABASE)
			TWGRas.entry(2L, 
				"TWGDatabaseTable.createTable");

		try 
		{
			stmt = conn.createStatement();
	
			sql = "CREATE TABLE " + getRealName() + " (";
		
			database.getMetaInfo().getMaxCharLength();	
			int columnSequenceNumber= 1;
			for (int j= 0; j < columnData.columnSize(); j++)
			{
			    String tempToken = null;
			    Integer temp_column_id= 
			    	new Integer(columnSequenceNumber);
			    while ((tempToken=columnData.getTokenForId(temp_column_id))	== null)
			    {
				columnSequenceNumber++;
				temp_column_id= new Integer(columnSequenceNumber);
			    }

			    String tempRealName = 
			    	columnData.getRealColumnName(tempToken);
			    int colType = 
			    	columnData.getColumnType(tempToken);
			    String tempType = 
				conn.getDatabase().getColumnTypeName(colType);
                            String tempLength;
			    Integer tempInteger =	
			    	columnData.getColumnLength(tempToken);

			    if (tempInteger.intValue() == 0)
			    	tempLength = "";
			    else
			    	tempLength = "("+tempInteger.toString()+")"; 

                            tableColumns = tableColumns + tempRealName + "   ";
                            tableColumns = tableColumns + tempType;
                            tableColumns = tableColumns + tempLength;
			
			    for (int k = 0; k < table_key.size(); k++)
			    {
				String keyToken = (String) table_key.elementAt(k);

				if (tempRealName == columnData.getRealColumnName(keyToken))
					tableColumns = tableColumns + " NOT NULL";
			    }

			    tableColumns = tableColumns + ",";

			    columnSequenceNumber++;
			}

			if ( table_key.size() == 0 )
			{
				int cnt=tableColumns.lastIndexOf(",");
				StringBuffer tempTableColumns = new StringBuffer(tableColumns);
				tempTableColumns.setCharAt(cnt,' ');
				tableColumns = tempTableColumns.toString();
				sql = sql + tableColumns + ")";
  			}
		   	else
			{
			 	String key_fields = "";

                        	for (int j = 0; j < table_key.size(); j++)
                        	{
				    String keyToken = (String) table_key.elementAt(j);
				    columnData.getColumnType(keyToken);

				    if ( j > 0 )
                                   	key_fields = key_fields + ",   ";

                                    key_fields = key_fields + columnData.getRealColumnName(keyToken);
                        	}

                               	// <name>Q PRIMARY KEY ( <key fields> )

				String constraint_name = getRealName();
				if (constraint_name.length() > 17)
					constraint_name = constraint_name.substring(0,17);

				sql = sql + tableColumns + " CONSTRAINT " + constraint_name + 
                                      "Q PRIMARY KEY ( " + key_fields + " ) )";
			}

			if (TWGRas.isTraceDATABASE)
			     TWGRas.debug(2L, 
				"TWGDatabaseTable.createTable: " + sql);

			stmt.executeUpdate(sql);

		}
		catch (SQLException e)
		{
			String err1 = 
		    		"TWGDatabaseTable.createTable: SQL error creating table " +
		    		tokenTableName;
			if (TWGRas.isTraceDATABASE)
			{
				TWGRas.error(2L, err1, e);
			}
			throw new TWGDbSQLException(err1, e);
		}
		finally
		{
			try
			{
				if (stmt != null) stmt.close();
			} catch(SQLException e3)
			{
				String err=
				  "TWGDatabaseTable.createTable: " +
				  "SQL error closing statement";

				if (TWGRas.isTraceDATABASE)
				  	TWGRas.error(2L, err, e3);
			}
		}

		if (TWGRas.isTraceDATABASE)
			TWGRas.exit(2L, 
				"TWGDatabaseTable.createTable");
	}



	/**
	 * This method creates indexes
	 */

	private void createIndexes(Hashtable create_indices,	TWGDbConnection conn)
    		throws TWGDbException
	{
		Statement stmt = null;

		try 
		{
			stmt = conn.createStatement();

			Enumeration index_list = create_indices.keys();
			while(index_list.hasMoreElements())
			{
				String indexName = (String) index_list.nextElement();
			    	String indexColumns = (String) create_indices.get(indexName);

			    	createIndex(indexName, indexColumns, stmt, conn);
			}
		}
		catch(TWGDbException ex) 
		{
			String err1= "TWGDatabaseTable.createIndex: error creating indexes";
			if (TWGRas.isTraceDATABASE)
				TWGRas.error(2L, err1, ex);
			throw ex;
		}
		finally
		{
		 	String err; 
			try
			{
				if (stmt != null) stmt.close();
        	    	}
			catch(SQLException e)
			{
				err= "TWGDatabaseTable.createIndexes: SQL error closing statement";
				if (TWGRas.isTraceDATABASE)
					TWGRas.error(2L, err, e);
            	    		throw new TWGDbSQLException(err, e);
			}
		} 
	}

	/**
	 * This method creates an index
	 */

	private void createIndex(String indexName,
				 String fieldList,
				 Statement stmt,
                                 TWGDbConnection conn)
    		throws TWGDbException
	{
		String 	sql = "";
		String 	tempColumnRealName= "";
		String	indexField= "";

		/*
		 *  First the old version is deleted if present.  An error 
		 *  thrown here is not a problem and can be ignored.
		 */

		String tmpsql = "DROP INDEX "+indexName+" ON " + getRealName();

                try
                {
			if (TWGRas.isTraceDATABASE)
				TWGRas.debug(2L, 
			    		"TWGDatabaseTable.createIndex: " + tmpsql);
			    stmt.executeUpdate(tmpsql);
		}
 		catch(SQLException e)
		{
			if (TWGRas.isTraceDATABASE)
			{
				String err =
				 "TWGDatabaseTable.deleteIndex: Could not delete index " +
				 indexName + "; SQL = " + tmpsql;
                      		TWGRas.error(2L, err, e);
			}

			//
			// with PostgreSQL we cannot continue once an
			// error occurred, so the transaction is reset.
			//

			if (dbMetaData.getDatabaseProductName().equals("PostgreSQL"))
			{
				conn.commit();
				if (TWGRas.isTraceDATABASE)
					TWGRas.debug(2L, 
					    "TWGDatabaseTable.createIndex - PostgreSQL: " +
					    "Transaction Block in abort state - current transaction reset");
			}
		}

		/*
		 *  Now create the new index
		 */

		sql = "CREATE INDEX " + indexName + " ON "
		    + getRealName() + "( ";

		StringTokenizer indexFields = new StringTokenizer(fieldList," ,.:;");

		while(indexFields.hasMoreTokens())
		{
			try
			{
			tempColumnRealName = columnData.getRealColumnName(indexFields.nextToken());
			}
			catch(TWGDbException ex)
			{
				String err=
			  	    "TWGDatabaseTable.createIndex: " +
				    "Unable to create index " +
				    indexName;

                              	TWGRas.error(2L, err, ex);
				throw new TWGDbException(err, ex);
			}

			if (indexFields.hasMoreTokens())
			    indexField = indexField + tempColumnRealName + ", ";
			else
			    indexField = indexField + tempColumnRealName + ")";
		}

		sql = sql + indexField;

		try 
		{
			if (TWGRas.isTraceDATABASE)
			  TWGRas.debug(2L, 
				       "TWGDatabaseTable.createIndex: " + sql);
			stmt.executeUpdate(sql);
		}
		catch (SQLException ex)
		{
			String err = 
				"TWGDatabaseTable.createIndex: Unable to create index " +
			     	indexName + "; SQL = " + sql;
                        TWGRas.error(2L, err, ex);
			throw new TWGDbException(err, ex);
		}

		if (!indices.containsKey(indexName))
			indices.put(indexName, fieldList);
	}

	/**
	 * This method adds columns to a table
	 */
	private void addColumns(TWGDbConnection conn, Vector new_columns) throws TWGDbException
 	{
		if (TWGRas.isTraceDATABASE)
			TWGRas.entry(2L, 
				"TWGDatabaseTable.addColumns");

		Statement stmt = null;
		String    cLength = "";
		String    sql  = null;
		String    columnSQL = "";

		if (new_columns == null)
			return;

		if ( new_columns.size() == 0 )
			return;
	
		try 
		{
			stmt = conn.createStatement();

			sql = "ALTER TABLE " + getRealName() + " ADD ";
		
			for (int i = 0; i < new_columns.size(); i++ )
			{
				TWGDbColumn col =
					columnData.getColumn((String)new_columns.elementAt(i));

				String realColName = col.getRealColumnName();
				int colType = col.getColumnType();
				String type = conn.getDatabase().getColumnTypeName(colType);

				columnSQL = realColName + " " + type + " ";

		 		Integer colLength = col.getColumnlength();

				if (colLength.intValue() == 0)
					cLength = "";
				else
		   			cLength = "(" + colLength.toString() + ")";

				columnSQL = columnSQL + cLength;

				if (TWGRas.isTraceDATABASE)
					TWGRas.debug(2L,
				     		"TWGDatabaseTable.addColumns: " + sql + columnSQL);

				stmt.executeUpdate(sql + columnSQL);
			}
		}

		catch (SQLException e)
		{
			String err = "TWGDatabaseTable.addColumns: SQL error adding columns to table " +
			 	      tokenTableName;
			if (sql != null)
				err = err + "; SQL = " + sql + columnSQL;

                        TWGRas.error(2L, err, e);
			throw new TWGDbSQLException(err, e);
		}
		finally
		{
			try
			{
			    if (stmt != null) stmt.close();
            		}
			catch(SQLException e)
			{
                    		String err= "TWGDatabaseTable.addColumns: SQL error closing statement";
				if (TWGRas.isTraceDATABASE)
                        		TWGRas.error(2L, err, e);
                    		throw new TWGDbSQLException(err, e);
			}
		}

		if (TWGRas.isTraceDATABASE)
			TWGRas.exit(2L, 
				"TWGDatabaseTable.addColumns");

	}	// end of addColumns

	/**
	 * This method deletes indexes
	 */

	private void deleteIndexes(Hashtable delete_indices, TWGDbConnection conn)
		throws TWGDbException
        {
		Enumeration index_list = delete_indices.keys();
		while(index_list.hasMoreElements())
		{
			String indexName = (String) index_list.nextElement();
			deleteIndex(indexName, conn);
		}
	}


	/**
	 * This method deletes an index
	 */

	private void deleteIndex(String indexName, TWGDbConnection conn)
    		throws TWGDbException
	{
		Statement stmt = null;
		String    sql  = "";
		
		synchronized(indices) 
		{
			if (indices.containsKey(indexName))
			{
				try 
				{
					stmt = conn.createStatement();
			
					sql = "DROP INDEX "+indexName+" ON " + getRealName();
					if (TWGRas.isTraceDATABASE)
						TWGRas.debug(2L, 
							"TWGDatabaseTable.deleteIndex: " +
							sql);
					stmt.executeUpdate(sql);
				}
				catch (SQLException e)
				{
					if (TWGRas.isTraceDATABASE)
					{
						String err = 
						"TWGDatabaseTable.deleteIndex: " +
						"SQL error deleting index " +
						indexName + "; SQL = " + sql;
                        			TWGRas.error(2L, err, e);
					}

					//
					// with PostgreSQL we cannot continue once an
					// error occurred, so the transaction is reset.
					//

					if (dbMetaData.getDatabaseProductName().equals("PostgreSQL"))
					{
						conn.commit();
						if (TWGRas.isTraceDATABASE)
							TWGRas.debug(2L, 
							    "TWGDatabaseTable.deleteIndex - PostgreSQL: " +
							    "Transaction Block in abort state - current transaction reset");
					}
				}
				finally
				{
					try
					{
						if (stmt != null) stmt.close();
					}
					catch(SQLException e)
					{
                				String err= "TWGDatabaseTable.deleteIndex: SQL error closing statement";
                				TWGRas.error(2L, err, e);
                    				throw new TWGDbSQLException(err, e);
					}
				}
				indices.remove(indexName);
			}
		}
	}

	/**
	 * Compares the current indexes with the given ones, dropping
	 * removed or changed indexes and creating new or changed ones.
	 * The key of the hashtable is the index name, the value the
	 * list of column tokens of the index.
	 *
	 * @return true if any index was changed
	 */

	private boolean updateIndexes(Hashtable parm_indices, TWGDbConnection conn)
		throws TWGDbException
        {
		Hashtable delete_indices = new Hashtable();
		Hashtable create_indices = new Hashtable();

		Enumeration e = indices.keys();
		while (e.hasMoreElements()) 
		{
			String index_name = (String) e.nextElement();

			if (parm_indices.get(index_name) == null)
			{
				delete_indices.put(index_name, indices.get(index_name));
				continue;
			}
			String new_index = (String)  parm_indices.get(index_name);
			if (!new_index.equals((String) indices.get(index_name)))
			{
				delete_indices.put(index_name, indices.get(index_name));
				create_indices.put(index_name, parm_indices.get(index_name));
			}
		}

		Enumeration e1 = parm_indices.keys();
		while(e1.hasMoreElements()) 
		{
			String index_name = (String) e1.nextElement();

			if (indices.get(index_name) == null)
			{
				create_indices.put(index_name, parm_indices.get(index_name));
			}
		}

		boolean changed = ((create_indices.size() > 0) || (delete_indices.size() > 0));

		deleteIndexes(delete_indices, conn);
		createIndexes(create_indices, conn);

		return changed;
	}	// end of updateIndexes



	/*=========================================================================
	 * Database data management methods.
	 ========================================================================= */

	/**
	 * Delete a table 
	 * This method deletes indices and the table, removing the table
	 * entries from the object hash chains if no error occurs.
	 */

	public void deleteTable(TWGDbConnection conn) throws TWGDbException
	{
		Statement stmt = null;
		String    sql  = "";

		try 
		{
                        Enumeration indexList = indices.keys();
                        while (indexList.hasMoreElements())
                        	deleteIndex((String)indexList.nextElement(), conn);

			stmt = conn.createStatement();

			sql="DROP TABLE " + getRealName();
			if (TWGRas.isTraceDATABASE)
				TWGRas.debug(2L, 
					"TWGDatabaseTable.deleteTable: " + sql);
			stmt.executeUpdate(sql);
		}
		catch (SQLException e)
		{
			String err=
				"TWGDatabaseTable.deleteTable: SQL error deleting table " +
				getRealName() + "; SQL = " + sql;
                        TWGRas.error(2L, err, e);
                    	throw new TWGDbSQLException(err, e);
		}
		finally
		{
			try
			{
				if (stmt != null) stmt.close();
			}
		
			catch(SQLException e)
			{
                    		String err= "TWGDatabaseTable.deleteTable: SQL error closing statement";
                    		TWGRas.error(2L, err, e);
                    		throw new TWGDbSQLException(err, e);
			}
		}

		table_ids.remove(tokenTableName);
		database.removeTable(tokenTableName);
	}


	/**
	 * Insert a row into a table.
	 * This method inserts a row into a table using token column names.
	 *
	 *    @return number of rows updated by a fallback update
	 */

	public int insertRow(Vect columnTokens, 
			     Vect columnValues, 
			     TWGDbConnection conn)
		throws TWGDbException
	{
		return insertOrDeleteRow(columnTokens, columnValues, conn, false, false);
	}

	/**
	 * Insert, update or delete a row of a table.
	 * A failing insert is retried as an update of the row with
	 * the same key.
	 *
	 *    @return number of rows updated or deleted
	 */

	public int insertOrDeleteRow(Vect columnTokens, 
				     Vect columnValues, 
				     TWGDbConnection conn, boolean update_only, boolean delete_only)
		throws TWGDbException
	{
		Statement stmt = null;
		int       cnt  = 0;

		//
		// review: this could use a PreparedStatement
		//

		StringBuffer sql              = new StringBuffer(256);
		StringBuffer updateQuery      = new StringBuffer(256);
		StringBuffer column_names     = new StringBuffer(256);
		StringBuffer column_values    = new StringBuffer(256);
		StringBuffer tempKeyFields    = new StringBuffer(256);
		String       realName         = "";
                Vect         columnRealNames   = new Vect();
                Vect         insertValues      = new Vect();
		Vect         inputColumnTokens = (Vect) columnTokens.clone();

		if (!delete_only && !update_only)
		{
            		for (int i = 0; i < table_key.size(); i++) 
			{
				boolean foundKey = false;
             			String tempKey = (String) table_key.elementAt(i);
				tempKey = tempKey.trim();

         			for (int j = 0; j < columnTokens.size() && ! foundKey; j++) 
				{
					String columnName = (String) columnTokens.elementAt(j);

					if (columnName.equalsIgnoreCase(tempKey)) 
						foundKey = true;
				}

				if (! foundKey) 
					throw new TWGDbException("Not all key fields were specified for update of table " + tokenTableName);
	    		}
		}

		//
		// Check for duplicate column names and for non-
		// null items
		//
		Vector storeColumnNames= new Vector();

		for (int i= 0; i < columnTokens.size(); i++)
		{
			String tempColumn= (String) columnTokens.elementAt(i);
			if (storeColumnNames.contains(tempColumn))
			{
				throw new TWGDbException(
				 "TWGDatabaseTable.insertOrDeleteRow: "+
			  	 "Duplicate column name: " + tempColumn + 
			  	 " in a row.");	
			}
			else
			{
				storeColumnNames.addElement(tempColumn);
			}

			if (tempColumn == null)
				throw new TWGDbException(
				"Column token name for row insert/update of table " +
			      	 tokenTableName + " is null.");	

			try
			{
				columnData.getColumn(tempColumn);
			}
			catch(TWGDbException e)
			{
				throw new TWGDbException(
				"Can't insert/update value into column " + 
				tempColumn + ".  Column not found in table " +
				tokenTableName,
				e);
			}

			if (columnValues.elementAt(i) == null)
				throw new TWGDbException(
				 "Value for insert/update into column " +
				 tempColumn + " of table " +
			         tokenTableName + " is null");
		}
		storeColumnNames.removeAllElements();

		try 
		{
			stmt = conn.createStatement();

			/*
			 * columnIdIndicator holds the positions of the columns
			 * passed by the caller, used to build the UPDATE if the
			 * INSERT fails. realNameKeys holds the real names of
			 * the key columns, which are not updated.
			 */

			StringValueSet realNameKeys      = new StringValueSet();
			StringValueSet extraColumnsAdded = new StringValueSet();

			//
			// are we missing a column? If so, the default
			// value is used for all missing columns
			//

			if (columnData.columnSize() > columnTokens.size())
			{
				Enumeration tempKeys= columnData.getTokens();
				int tempCnt= 0;
		        	while ( tempKeys.hasMoreElements() )
				{
					String tempKeyHolder = 
						(String) tempKeys.nextElement();

					if (! columnTokens.contains(tempKeyHolder))
					{
						columnTokens.insertElementAt(
							tempKeyHolder, tempCnt);

						Object tempDefaultValue= 
						  	columnData.getDefaultValue(
							     tempKeyHolder);

						columnValues.insertElementAt(
							tempDefaultValue,
							tempCnt);

						//
						// record that we have a new
						// key in the list!
						//

						extraColumnsAdded.
						       InsertValue(tempKeyHolder);

						tempCnt++;
					}
			    	}
			}

		    	int[] columnIdIndicator = new int[inputColumnTokens.size()];
	            	int   elementNumber = 0;

			if (!update_only && !delete_only)
			{
            	    		sql.append("INSERT INTO ");
            	    		sql.append(getRealName());
            	    		sql.append(" (");
			}

		    	int columnSequenceNumber= 1;
		    	String tempDatetime= "";
		    	String tempDate    = "";

		    	for (int i = 0; i < columnTokens.size(); i++)
		    	{
				String tempToken = null;
				while ((tempToken=columnData.getTokenForId(columnSequenceNumber)) == null)
					columnSequenceNumber++;

				if (inputColumnTokens.contains(tempToken))
				{
		    			columnIdIndicator[
					  elementNumber] = i;
		    			elementNumber++;
				}

				TWGDbColumn column = columnData.getColumn(tempToken);
				int valueIndex = columnTokens.indexOf(tempToken);
				realName = column.getRealColumnName();
				int tempType = column.getColumnType();
                            	Object tempObject = columnValues.elementAt(valueIndex);
				int myClassType = getDbType(tempObject);

				switch(tempType)
				{
				case 4:
					if (myClassType != DBTYPE_INTEGER &&
					    myClassType != DBTYPE_SHORT)
						throw new TWGDbException(
							"Column '" + tempToken + "' type mismatch for " +
							tokenTableName + " ! The column type is 'INTEGER'. " +
							"Data type sent in update is '" + 
							tempObject.getClass().getName() + "'");
					if (((Number) tempObject).intValue() == 
						Integer.MAX_VALUE)
						tempObject = "NULL";
					break;
				case 5:
					if (myClassType != DBTYPE_SHORT) 
						throw new TWGDbException(
							"Column '" + tempToken + "' type mismatch for " +
							tokenTableName + " ! The column type is 'SHORT'. " +
							"Data type sent in update is '" + 
							tempObject.getClass().getName() + "'");
					if (((Short) tempObject).shortValue() == Short.MAX_VALUE)
						tempObject = "NULL";
					break;
				case 7:
					if (myClassType != DBTYPE_INTEGER &&
					    myClassType != DBTYPE_SHORT &&
					    myClassType != DBTYPE_FLOAT)
						throw new TWGDbException(
							"Column '" + tempToken + "' type mismatch for " +
						 	tokenTableName + " ! The column type is 'REAL'. " +
							"Data type sent in update is '" + 
							tempObject.getClass().getName() + "'");
					if (((Number) tempObject).floatValue() == Float.MAX_VALUE)
						tempObject = "NULL";
					break;
				case 8:
					if (myClassType != DBTYPE_INTEGER &&
					    myClassType != DBTYPE_SHORT &&
					    myClassType != DBTYPE_FLOAT &&
					    myClassType != DBTYPE_DOUBLE)
						throw new TWGDbException(
							"Column '" + tempToken + "' type mismatch for " +
						 	tokenTableName + " ! The column type is 'DOUBLE'. " +
							"Data type sent in update is '" + 
							tempObject.getClass().getName() + "'");
					if (((Number) tempObject).doubleValue() == Double.MAX_VALUE)
						tempObject = "NULL";
					break;
				case 1:
				case 12:
					if (myClassType != DBTYPE_STRING)
						tempObject = tempObject.toString().trim();

					if (((String)tempObject).equals("\uFFFF"))
						// handle wide character null value 
						tempObject = "NULL";
					else
					{
					     	String columnValue = (String) tempObject;
					     	columnValue = columnValue.replace('\t', ' ');

						boolean stringNeedsConversion=
						  TWGCharacterEncoding.needsToBeEncoded(columnValue);
						if (stringNeedsConversion)
						{
					     		columnValue = 
							    TWGDatabase.getConvertedStatement(columnValue);
						}

					     	columnValue =
							escapeChar(columnValue, '\'');

						if (dbMetaData.getDatabaseProductName()
							.equals("PostgreSQL"))
						{
							columnValue = 
								escapePostgreSQLChar(columnValue, '\\');
						}

						// truncate the columnValue to the column length
					     	columnValue = 
							truncateToLength(columnValue, 
							   column.getColumnlength(),
						         stringNeedsConversion);

						if (dbMetaData.getDatabaseProductName().equals("Oracle"))
						{
							// an empty string in a key
							// column is replaced by a space
                                                	if (columnValue.length() == 0)
							{
								String tempTableKey = null;
								boolean foundKey = false;
                       						for (int j = 0; j < table_key.size() && ! foundKey; j++)
								{
									tempTableKey = ((String) table_key.elementAt(j)).trim();
									if (tempToken.equalsIgnoreCase(tempTableKey)) 
									{
										columnValue = " ";
										foundKey = true;
									}
								}
							}
						}
                                    		tempObject = " " + "'" + columnValue + "'" + " ";
					}
					break;
				case 91:
					if ((myClassType != DBTYPE_STRING &&
					     myClassType != DBTYPE_DATE &&
					     myClassType != DBTYPE_TIMESTAMP &&
					     myClassType != DBTYPE_LONG))
						throw new TWGDbException(
							"Column '" + tempToken + "' type mismatch for " +
						 	tokenTableName + " ! The column type is 'DATE'. " +
					  		"Data type sent in update is '" + 
							tempObject.getClass().getName() + "'");

					if (myClassType == DBTYPE_LONG)
					{
						long dateLong= ((Long) tempObject).longValue();
						if (dateLong == Long.MAX_VALUE)
						{
							tempObject = "NULL";
						}
						else
						{
						    tempObject= 
							database.formatDatetimeValue(isoparse.formatUsingYYMMDD(new Date(dateLong)));
						}
					}
					else
					{
						if ((myClassType == DBTYPE_TIMESTAMP &&
					     	     ((Timestamp) tempObject).getTime() == Long.MAX_VALUE) ||
					    	    (myClassType == DBTYPE_DATE &&
					    	     ((Date) tempObject).getTime() == Long.MAX_VALUE))
					    		tempObject = "NULL";
						else
					    		tempObject = database.formatDateValue(tempObject.toString());
					}
					break;
				case 101:
					if (myClassType != DBTYPE_STRING &&
					    myClassType != DBTYPE_DATE &&
					    myClassType != DBTYPE_TIMESTAMP &&
					    myClassType != DBTYPE_LONG)
						throw new TWGDbException(
							"Column '" + tempToken + "' type mismatch for " +
							tokenTableName + " ! The column type is 'DATETIME'. " +
							"Data type sent in update is '" + 
							tempObject.getClass().getName() + "'");

					if (myClassType == DBTYPE_LONG)
					{
						long dateLong= ((Long) tempObject).longValue();
						if (dateLong == Long.MAX_VALUE)
						{
							tempObject = "NULL";
						}
						else
						{
							tempObject= 
							  database.formatDatetimeValue(isoparse.formatUsingYYMMDDHHMMSS(new Date(dateLong)));
						}
					}
					else
					{
				    		if ((myClassType == DBTYPE_TIMESTAMP &&
					    		     ((Timestamp) tempObject).getTime() == Long.MAX_VALUE) ||
				    		    (myClassType == DBTYPE_DATE &&
				             	     ((Date) tempObject).getTime() == Long.MAX_VALUE))
				    			tempObject = "NULL";
				    		else
							tempObject= database.formatDatetimeValue(tempObject.toString());
					}
					break;
				default:
					throw new TWGDbException(
					  "Invalid data type " + tempType + " for column " + realName);
				}

				columnRealNames.addElement(realName);
				insertValues.addElement( tempObject);

				column_names.append(realName );
		    		column_values.append(tempObject);

		    		if (i < columnTokens.size() - 1)
				{
					column_names.append( ", " );
					column_values.append(", ");
		    		}
		    		else
				{
					column_names.append( " ) " );
					column_values.append(" ) ");
		    		}

				/*
				 * Build the component of the WHERE clause
				 * that deals with the key fields passed by
				 * the caller.
				 */

		    		if ((columnData.getKey(tempToken)) &&
				     extraColumnsAdded.Find(tempToken) == -1)
				{
					if (tempKeyFields.length() > 0)
						tempKeyFields.append("AND ");

					realNameKeys.InsertValue(realName);
					tempKeyFields.append("(");
					tempKeyFields.append(realName);
					tempKeyFields.append(" = ");
					tempKeyFields.append(tempObject);
					tempKeyFields.append(") ");
				}

				columnSequenceNumber++;
			} // end for (int i = 0....

			if (!update_only && !delete_only)
			{
				sql.append(column_names);
            	    		sql.append("VALUES (");
            	    		sql.append(column_values);
			}

			/*
			 * The INSERT is tried first. If it fails (or is
			 * skipped for update_only/delete_only), an UPDATE
			 * or DELETE is issued instead.
			 */

			try
			{
				if (update_only)
					throw new SQLException("skipping insert - update_only");
				if (delete_only)
					throw new SQLException("skipping insert - delete_only");

				String sqlstr = sql.toString();

				// For PostgreSQL it is necessary to find
				// out if this row is already in the database.
				//

				if (dbMetaData.getDatabaseProductName().equals("PostgreSQL"))
				{
					StringBuffer selectQuery= new StringBuffer();
					selectQuery.append("SELECT * FROM ");
					selectQuery.append(getRealName());
					selectQuery.append(" ");
					selectQuery.append(" WHERE ");
					selectQuery.append(tempKeyFields); 
					ResultSet rs = 
						stmt.executeQuery(selectQuery.toString());

					boolean uniqueRowExists= rs.next();
					if (uniqueRowExists)
					{
						if (TWGRas.isTraceDATABASE)
							TWGRas.debug(2L,
							    "TWGDatabase.insertOrDeleteRow: " +
							    "PostgreSQL - duplicate unique row found - update_only " + 
							    sqlstr);

						throw new SQLException(
						    "duplicate unique row found - issue update_only "
						     );
					}
					else
					{
						if (TWGRas.isTraceDATABASE)
							TWGRas.debug(2L,
							    "TWGDatabase.insertOrDeleteRow: " +
							    "PostgreSQL - row insert:  " + sqlstr); 
						stmt.executeUpdate(sqlstr);
					}
				}
				else
				{
					if (TWGRas.isTraceDATABASE)
						TWGRas.debug(2L,
						     "TWGDatabase.insertOrDeleteRow: " +
						     "- insert " + sqlstr);

					if (dbMetaData.getDatabaseProductName().equals("ACCESS") &&
					    sqlstr.toUpperCase().indexOf(" FOR UPDATE") != -1)
					{
						if (TWGRas.isTraceDATABASE)
							TWGRas.debug(2L,
						    	 "TWGDatabase.insertOrDeleteRow: " +
						     	 "- Jet DB Workaround, using PreparedStatement");

				    		PreparedStatement pStmt = conn.prepareStatement(sqlstr);
						pStmt.executeUpdate();
				    		pStmt.close();
				    		pStmt = null;
					}
					else
					{
						stmt.executeUpdate(sqlstr);
					}
				}
		    	}
			catch (SQLException e)
			{
				StringBuffer updateFields     = new StringBuffer(256);

				/*
				 * Build the DELETE, or an UPDATE of the
				 * non-key columns passed by the caller.
				 */

				if (delete_only)
				{
					updateQuery.append("DELETE FROM ");
				    	updateQuery.append(getRealName());
					updateQuery.append(" ");
				}
				else
				{
				    	// if no columns were passed,
					// the record can't be updated!

				    	if (columnIdIndicator.length <= 0)
				    	{
                                    		TWGRas.debug(2L,
					  	    "TWGDatabase.insertOrDeleteRow: " +
					     	    "- Unable to update, key columns cannot be updated. " +
					     	    "Table does not have non-key columns.");
                                    		throw e;
					}

            			    	updateQuery.append("UPDATE ");
            			    	updateQuery.append(getRealName());
            			    	updateQuery.append(" SET ");
				    	
					String rn;
				    	for (int i = 0; i < columnIdIndicator.length; i++)
					{
						rn = (String) columnRealNames.elementAt(columnIdIndicator[i]);

						if (realNameKeys.Find(rn) != -1)
							continue;

				    	        if (updateFields.length() > 0) 
							updateFields.append(" , ");

				    		updateFields.append(rn);
				    		updateFields.append(" = ");
						updateFields.append(insertValues.elementAt(columnIdIndicator[i]));
					}

				    	updateQuery.append(updateFields);	
				}

				if (tempKeyFields.length() > 0)
				{
			    		updateQuery.append(" WHERE ");
			    		updateQuery.append(tempKeyFields);
				}

				int updateCount = 0;
				
				if (TWGRas.isTraceDATABASE)
				    TWGRas.debug(2L,
						 "TWGDatabaseTable.insertOrDeleteRow: " + updateQuery.toString());

				if (dbMetaData.getDatabaseProductName().equals("ACCESS") &&
				    updateQuery.toString().toUpperCase().indexOf(" FOR UPDATE") != -1)
				{
					if (TWGRas.isTraceDATABASE)
						TWGRas.debug(2L,
						     "TWGDatabase.insertOrDeleteRow: " +
						     "- Jet DB Workaround, using PreparedStatement");

				    	PreparedStatement pStmt = conn.prepareStatement(updateQuery.toString());
				    	updateCount = pStmt.executeUpdate();
				    	cnt = 1;
				    	pStmt.close();
				    	pStmt = null;
				}
		    		else
				{
				    	updateCount = stmt.executeUpdate(updateQuery.toString());		
                                    	cnt = stmt.getUpdateCount();
                                }

				if (updateCount == 0 &&
				    !delete_only && !update_only)
				{
				    //
				    // the insert and update failed!
				    // have the outer layer throw the exception
				    // from the INSERT!
				    //

				    throw e;
				}
            		}
	    	}
		catch (SQLException e)
		{
			String err1 = "TWGDatabaseTable.insertRow: SQL error storing rows for table " +
			 	      getRealName() + "; SQL = " + updateQuery.toString();
                        TWGRas.error(2L, err1, e);
			throw new TWGDbSQLException(err1, e);
		}
		catch (TWGDbException e)
		{
			String err1 = "TWGDatabaseTable.insertRow: TWGDbException in table " +
			 	      getRealName() + "; SQL = " + updateQuery.toString();
                        TWGRas.error(2L, err1, e);
			throw new TWGDbException(err1, e);
		}
		finally {
			try {
				if (stmt != null) stmt.close();
			} catch(SQLException e) {
                    		String err= "TWGDatabaseTable.insertRow: SQL error closing statement";
                    		TWGRas.error(2L, err, e);
                    		throw new TWGDbSQLException(err, e);
			}
		}
		return cnt;

	}	// end of insertOrDeleteRow

    	/**
	 * TWG DB data type translator
	 */
	private final static int getDbType(Object obj)
	{
		if (obj instanceof String)
			return DBTYPE_STRING;
		else if (obj instanceof Integer)
			return DBTYPE_INTEGER;
		else if (obj instanceof Long)
			return DBTYPE_LONG;
		else if (obj instanceof Date)
			return DBTYPE_DATE;
		else if (obj instanceof Timestamp)
			return DBTYPE_TIMESTAMP;
		else if (obj instanceof Short)
			return DBTYPE_SHORT;
		else if (obj instanceof Float)
			return DBTYPE_FLOAT;
		else if (obj instanceof Double)
			return DBTYPE_DOUBLE;
		else return DBTYPE_OTHER;
	}

	/**
	 * This private method is used to "escape" the occurences of a 
	 * particular character in the originalString by doubling it with
	 * a single quote. It is used to escape single quote characters
	 * in string values.
	 *
	 * @param inputString the string to be searched
	 * @param escapedChar the character to be escaped
 	 */

	private String escapeChar(String inputString, char escapedChar)
	{
		int idx;
		int first_idx = inputString.indexOf(escapedChar);
    		if (first_idx < 0)
			return inputString;

		// else process the String
		StringBuffer tempBuffer = new StringBuffer(inputString);
		idx=0;
		int fromIdx = 0;

		// this keeps track of the offset of the insertion!
		int tempOffset=0;
		while (idx != -1)
		{
			idx = inputString.indexOf(escapedChar,fromIdx);
			if (idx != - 1)
			{
				tempBuffer.insert(idx+tempOffset,"'");
				tempOffset++;
				fromIdx = idx+1;
      			}
    		}

		return tempBuffer.toString();
	}


	/**
	 * This private method is used to "escape" the occurences of a
	 * particular character in the originalString with a backslash,
	 * for characters that have a special interpretation in PostgreSQL.
	 *
	 * @param inputString the string to be searched
	 * @param escapedChar the character to be escaped
 	 */

	private String escapePostgreSQLChar(String inputString, char escapedChar)
	{
		int idx;
		int first_idx = inputString.indexOf(escapedChar);
    		if (first_idx < 0)
			return inputString;

		// else process the String
		StringBuffer tempBuffer = new StringBuffer(inputString);
		idx=0;
		int fromIdx = 0;

		//
		// this keeps track of the offset of the insertion!
		//

		int tempOffset=0;
		while (idx != -1)
		{
			idx = inputString.indexOf(escapedChar,fromIdx);
			if (idx != - 1)
			{
				tempBuffer.insert(idx+tempOffset,"\\");
				tempOffset++;
				fromIdx = idx+1;
      			}
    		}

		return tempBuffer.toString();
	}


	/**
	 * This method deletes all rows for a given managed object from the
	 * database.
	 *
	 * @param managed_obj_id
	 */

	public int deleteManagedObject(long managed_obj_id,
				       TWGDbConnection conn)
		throws TWGDbException
	{
		Statement stmt = null;
		ResultSet rs1  = null;
		String    sql  = "";
		int       cnt  = 0;
		boolean	  recavailable = false;
	 	String 	  realName = null;

		realName = getRealName();
 		if (TWGRas.isTraceDATABASE)
 			TWGRas.entry(2L, "TWGDatabaseTable.deleteManagedObject");	
		try {
			stmt = conn.createStatement();
			String tempSQL= "SELECT "+ realName + "."+ MANAGED_OBJ_ID + " FROM "
					+ realName + " WHERE ((" + MANAGED_OBJ_ID + ") = " + managed_obj_id + ")";

			if (TWGRas.isTraceDATABASE)
	     			TWGRas.debug(2L, "TWGDatabaseTable.deleteManagedObject: " + tempSQL);

			rs1 = stmt.executeQuery(tempSQL);
			if (rs1.next())
				recavailable = true;

		} catch(SQLException e) {

				String err=
				    "TWGDatabaseTable.deleteManagedObject: SQL error deleting rows for object " +
				     managed_obj_id;
                      TWGRas.error(2L, err, e);
                      throw new TWGDbSQLException(err, e);
		} finally {
			try {
	    			if (rs1 != null) rs1.close();
			} catch(SQLException e) {

				String err = "TWGDatabaseTable.deleteManagedObject: SQL error closing result set";
				if (TWGRas.isTraceDATABASE)
					TWGRas.debug(2L, err, e);
			}
			rs1 = null;
			try {

				if (stmt != null) stmt.close();
			}
			catch(SQLException e) {   

	        		String err= "TWGDatabaseTable.deleteManagedObject: SQL error closing SELECT statement";
				if (TWGRas.isTraceDATABASE)
	       	 			TWGRas.debug(2L, err, e);
			}
			stmt = null;
		}

		if (recavailable)
		{
			try {
				stmt = conn.createStatement();			

				sql = "DELETE FROM " + realName + " WHERE ((" + MANAGED_OBJ_ID + ") = " + managed_obj_id + ")";

				if (TWGRas.isTraceDATABASE)
	     				TWGRas.debug(2L, "TWGDatabaseTable.deleteManagedObject: " + sql);

				stmt.executeUpdate(sql); 
				cnt = stmt.getUpdateCount();

		    	} catch(SQLException e) {

				String err=
				 "TWGDatabaseTable.deleteManagedObject: SQL error deleting rows for object " +
				 managed_obj_id + "; SQL = " + sql;
                      		TWGRas.error(2L, err, e);
                      		throw new TWGDbSQLException(err, e);

		    	} finally {
				try {
				    if (stmt != null) stmt.close();
				}
		    		catch(SQLException e) {
	        			String err= "TWGDatabaseTable.deleteManagedObject: SQL error closing DELETE statement";
				    	TWGRas.error(2L, err, e);
		    		}
		    		stmt = null;
		    	}
		}

		if (TWGRas.isTraceDATABASE)
			TWGRas.exit(2L, "TWGDatabaseTable.deleteManagedObject: cnt = " + cnt);

		return cnt;
	}	// end of deleteManagedObject


	/**
	 * This method returns the filter SQL part for the specified filter column.
	 */
	public String getFilterSQL( 
		TWGDbColumnFilter columnFilter)
   		throws TWGDbException
	{
		if (TWGRas.isTraceDATABASE)
			TWGRas.entry(2L, 
				"TWGDatabaseTable.getFilterSQL");
		
		String tempColumnFullName = columnFilter.getColumnFullName().trim(); 
		int tempIndex = tempColumnFullName.indexOf(".");
		String tempColumnTokenName= tempColumnFullName.substring(tempIndex + 1);
		String tempTableRealName = getRealName();
		String tempColumnRealName = getRealColumnName(tempColumnTokenName);
		String tempFilterFields = "";

              	String tempOperator = columnFilter.getOperator();
		String standardOperator = "";
		Vector tempValues = columnFilter.getValuesAsObject();
		String inClause = "";

		tempOperator = tempOperator.trim();
		if (tempValues.size() == 0)
		throw new TWGDbException(" No value in the column filter");
		if ( tempOperator.equals("<") || tempOperator.equals(">") || tempOperator.equals("<=") || tempOperator.equals(">=") )
			inClause= "(" + tempTableRealName + "." + tempColumnRealName + " " + tempOperator + " " + tempValues.elementAt(0) + " )";
		else
		{
			for (int i=0; i < tempValues.size(); i++)
			{
				Object tempValue = tempValues.elementAt(i); 
				if (i < tempValues.size() - 1)
				{
					tempFilterFields = tempFilterFields + tempValue + " , ";
				}
				else
				{
					tempFilterFields = tempFilterFields + tempValue;
				}
			}
			if (tempOperator.equals("="))
				standardOperator = "In";
			else 
			if (tempOperator.equals("!=") || tempOperator.equals("^="))
				standardOperator = "Not In";
			else 
			{	
				tempOperator = tempOperator.toUpperCase();
				if (tempOperator.equals("NOT IN"))
					standardOperator = "Not In";
				else 
				if (tempOperator.equals("IN"))
					standardOperator = "In";
				else
					throw new TWGDbException("Invalid operator " + tempOperator + " in column filter");

			}
			if ( getKey().size() > 1 && standardOperator.equals("Not In") )
				inClause ="(" + tempTableRealName + "." + getRealColumnName(MANAGED_OBJ_ID) + " " + 
					standardOperator + " ( SELECT "+ tempTableRealName + "." + 
					getRealColumnName(MANAGED_OBJ_ID) + " FROM " + tempTableRealName + " WHERE (" + 
					tempTableRealName + "." + tempColumnRealName + " "+ "IN (" + tempFilterFields + " ) ) ) " + ")";
			else
				inClause ="(" + tempTableRealName + "." + tempColumnRealName + " " + 
					standardOperator + " (" + tempFilterFields + " )"+ " )";
		}
		if (TWGRas.isTraceDATABASE)
			TWGRas.exit(2L, 
				"TWGDatabaseTable.getFilterSQL: " + inClause);
		return inClause;

	}	// end of getFilterSQL


	/*=========================================================================
	 * Accessor methods
	 ========================================================================= */

	/**
	 * This method returns the number of columns in a table
	 */
	public int getNumberOfColumns()
	{
		return columnData.columnSize();
	}

    	/**
	 * This method will return if the given column has been mapped
	 * for SuperDisplay Purposes.
	 *
	 */
	public boolean isMappedColumn(String token)
   		throws TWGDbException
	{
		return columnData.isMappedColumn(token);
	}

    	/**
	 * This method will return if the given column can be used for 
	 * filtering
	 *
	 */
	public boolean isFilterColumn(String token)
   		throws TWGDbException
	{
		return columnData.isFilterColumn(token);
	}

	/**
	 * The following method will create a table reply object 
	 *  describing the column tokens and display names, the token
	 *  and real table name, the table display name and graphic.
	 *
	 * @param loc Locale object determining resource bundle to use
	 * @return TWGDbTableReply object containing table information
	 */
	public TWGDbTableReply getTableInfo(Locale loc)
		throws TWGDbException {

		Vector tempColumnTokens = getTokenColumnNames();
		String[] tokens =  new String[tempColumnTokens.size()];
		String[] displays =  new String[tempColumnTokens.size()];

		for (int i=0; i<tempColumnTokens.size() ; i++)
		{
			String tempColumnToken = (String) tempColumnTokens.elementAt(i);
			String tempColumnDisplay = getDisplayColumnName(tempColumnToken, loc);
			tokens[i]=tempColumnToken;
			displays[i]=tempColumnDisplay;
		}

		TWGDbTableReply tableReply = 
			new TWGDbTableReply(tokens, 
				    displays, 
				    tokenTableName, 
				    getRealName(),
				    getDisplayName(loc), 
				    getGraphicName());

		return tableReply;
	}		// end of method getTableInfo()

	/**
	 * The following method will return the column object 
	 * for a column token name.
	 * @param token
	 * @return the column
	 * @throws TWGDbException
	 */
	public TWGDbColumn getColumn(String token)
		throws TWGDbException {

		return columnData.getColumn(token);

		}

	/**
	 * The following method will return the column object
	 * for a column real name. 
	 *
  	 */
	public TWGDbColumn getColumnByColumnRealName(String realName)
		throws TWGDbException {

		return columnData.getColumnByColumnRealName(realName);
	}


	/**
	 * The following method will return the type of the specified 
	 * columns
	 *
	 * @param ColumnTokens A vector of Tokens
	 * @return A vector of Integers describing column types
 	 */
	public Vector getColumnType(Vector ColumnTokens) 
		throws TWGDbException {

		Vector tempVector = new Vector();
		for (int j=0; j < ColumnTokens.size(); j++)
		{
			String tempToken= (String) ColumnTokens.elementAt(j);
			int tempType = columnData.
				getColumnType(tempToken);
			tempVector.addElement(new Integer(tempType));
		}

		return tempVector;
	}	// end of getColumnType vector

	/**
	 * This method returns the type of the specified column
	 *
 	 */
	public int getColumnType(String token) 
		throws TWGDbException {

		return columnData.getColumnType(token);
	}	// end of getColumnType scalar

    	/**
	 * This method returns a vector containing the types of all 
	 * columns in the table
	 *
 	 */
	public Vector getColumnTypes()
		throws TWGDbException
	{
		return columnData.getColumnTypes();
	}	// end of getColumnTypes


	/**
	 * The following method will return the real column names of the 
	 * specified columns
	 *
	 * @param ColumnTokens A vector of Tokens
	 * @return  A vector of Strings describing Real column names
	 * @throws TWGDbException 
	 */
	public Vector getRealColumnName(Vector ColumnTokens) throws TWGDbException  

	{
		Vector tempVector = new Vector();

		for (int j=0; j < ColumnTokens.size(); j++)
		{
			String tempToken= (String) ColumnTokens.elementAt(j);

			String tempName = columnData.getRealColumnName(tempToken);

			tempVector.addElement(tempName);
		}

		return tempVector;
	}	// end of getRealColumnName vector

	/**
	 * This method returns the real column name of the specified column
	 *
 	 */
	public String getRealColumnName(String token)
		throws TWGDbException
	{

		return columnData.getRealColumnName(token);
	}	// end of getRealColumnName scalar

    	/**
	 * This method returns a vector containing the real name of all columns in the table
	 *
 	 */
	public Vector getRealColumnNames()
		throws TWGDbException
	{
		 return columnData.getRealColumnNames();
	}


	/**
	 * This method will return all the display names of the columns in the table.
	 *  The format will be "TABLE_DISPLAY_NAME"."COLUMNNAME_DISPLAY_NAME"
	 *
	 * @return str_vector
	 */
	public Vector getDisplayFullColumnNames(Locale loc)
		throws TWGDbException 
	{
		Vector columnDisplayNames = new Vector();
		Vector columnTokens = getTokenColumnNames();
		String tableDisplayName = getDisplayName(loc);

		for (int i=0; i<columnTokens.size(); i++)
		{
			String tokens = (String)columnTokens.elementAt(i);
			String displayName = getDisplayColumnName(tokens, loc);
			columnDisplayNames.addElement(tableDisplayName+"."+displayName);
		}
		return columnDisplayNames;
	}

	/**
	 * This method returns the display name of the specified column
	 *
	 * @param token The token name of the column
	 * @param loc The locale in which to return the data
	 * @return name The display name of the column, or its real name if none is found
 	 */
	public String getDisplayColumnName(String token, Locale loc)
		throws TWGDbException
	{
		if (TWGRas.isTraceDATABASE)
		    TWGRas.entry(2L, 
			"TWGDatabaseTable.getDisplayColumnName");
		
		String nlsString= token;
		String tableClass= getShortClassName();
		String columnNameKey= "ColumnName." + tableClass + "." + token;

		if (TWGRas.isTraceDATABASE)
		    TWGRas.debug(2L, 
			"TWGDatabaseTable.getDisplayColumnName: " +
			"columnNameKey = " + columnNameKey);

		try
		{
		    	nlsString= getBundleString(columnNameKey, loc);
		}
		catch(MissingResourceException e)
		{
			nlsString=  columnData.getRealColumnName(token);
		}

		if (TWGRas.isTraceDATABASE)
		    TWGRas.exit(2L, 
			"TWGDatabaseTable.getDisplayColumnName: " +
			nlsString);
		return nlsString;
	}


	/**
	 * This method returns a vector containing the token names 
	 *   of all columns in the table
	 * @return a vector
	 * @throws TWGDbException
	 */
	public Vector getTokenColumnNames()
		throws TWGDbException
	{
		return columnData.getTokenColumnNames();
	}   // end of getTokenColumnNames


	/**
	 * The following method returns a vector of all full column names ( tableName.columnToken).
	 *
	 * @return  A vector of Strings describing full column names.
	 */
	public Vector getAllFullColumnNames()
                throws TWGDbException
        {
		Vector tempVector = getTokenColumnNames();
                int i=0;
                while ( i < tempVector.size() )
                {
                        tempVector.setElementAt(tokenTableName+"."+tempVector.elementAt(i), i);
                        i++;
                }
		return tempVector;
	}


	/**
	 * This method returns a vector containing all columns 
	 * in the table which can be used for filtering.
	 *
	 * The content of the return vector depends on the locale.  
	 */
	public Vector getFilterColumns(Locale loc)
		throws TWGDbException
	{
		return columnData.getFilterColumns(loc, this);
	}


	/**
	 *  The following method will return the length of the 
	 *  specified columns.
	 *	
	 * @param ColumnTokens A vector of Tokens
	 * @return  A vector of Integers describing column lengths
	 */
	public Vector getColumnLength(Vector ColumnTokens) throws TWGDbException  
	{
		Vector tempVector = new Vector();

		for (int j=0; j < ColumnTokens.size(); j++)
		{
			String tempToken= (String) ColumnTokens.elementAt(j);
			Integer tempLength= columnData.
				getColumnLength(tempToken);
			tempVector.addElement(tempLength);
		}

		return tempVector;
	}	// end of getColumnLength vector

	/**
	 *  This method will return the length of the specified column.  
	 * @param token
	 * @return
	 * @throws TWGDbException
	 */
	public int getColumnLength(String token) throws TWGDbException
	{
		Integer tempInteger = columnData.getColumnLength(token);
		return tempInteger.intValue();
	}	// end of getColumnLength

    	/**
	 * This method returns a vector containing the length of all columns in the table
	 *
 	 */
	public Vector getColumnLengths()
		throws TWGDbException
	{		
		return columnData.getColumnLengths();
	}	// end of getColumnLengths( )


	/**
	 * The following method will return the default value of the specified columns
	 *
	 * @param ColumnTokens A vector of Tokens
	 * @return A vector of object containing default values
	 */
	public Vector getDefaultValue(Vector ColumnTokens) throws TWGDbException  
	{
		Vector tempVector = new Vector();

		for (int j=0; j < ColumnTokens.size(); j++)
		{
			String tempToken= (String) ColumnTokens.elementAt(j);

			Object tempObject = columnData.getDefaultValue(tempToken);

			tempVector.addElement( tempObject);
		}

		return tempVector;
	}	// end of getDefaultValue vector

	/**
	 * This method returns the default value of the specified column
	 *
	 * @param token The name of the column
	 * @return Object
	 */
	public Object getDefaultValue(String token)
    		throws TWGDbException
	{
		return  columnData.getDefaultValue(token);
	}	// end of getDefaultValue scalar

    	/**
	 * This method returns a vector containing the default value
	 * of all columns in the table
 	 */
	public Vector getDefaultValues()
		throws TWGDbException
	{
		return columnData.getDefaultValues();
	}	// end of getDefaultValues


	/*
	 * This method returns the key of the table.
	 */

	public Vector getKey()
	{
		return (table_key);
	} // end of getKey


	/*
	 * This method returns the database associated with this table
	 */
	public TWGDatabase getDatabase()
	{
		return (database);
	}


	/**
	 * This method returns the database name of the table
	 *
 	 */
	public String getRealName()
	{
		String realName = realTableName;

		// if the max table length of a database is < 26,
		// we must make up a short name!

		if (max_table_name_length < INITIAL_RELEASE_MAX_TABLE_NAME_LENGTH)
		{
			if (realShortTableName == null)
			{
				// lets make one up!
				realShortTableName = realTableName;

				if (realShortTableName.length() > 
				    max_table_name_length)
					realShortTableName = realTableName.
						substring(0,
							  max_table_name_length);
			}

			realName = realShortTableName;
		}

                if (TWGRas.isTraceDATABASE)
	        {
                	TWGRas.entryExitH(2L, 
				"TWGDatabaseTable.getRealName: " +
				realName);
		}
		return realName;
	}


	/**
	 * This method returns the token name of the table
	 *
 	 */
	public String getTokenName()
	{
		return tokenTableName;
	}


	/**
	 * This method returns the display name of the table
	 *
 	 */
	public String getDisplayName(java.util.Locale loc)
	{
		String nlsString;
		String tableClass= getShortClassName();
		String tableNameKey= "TableName." + tableClass;

		try
		{
			nlsString= getBundleString(tableNameKey, loc);
		}
		catch(MissingResourceException e)
		{
			nlsString=  realTableName;
		}

		return nlsString;
	}	// end of getDisplayName


	/**
	 * This method returns the prompt used by the SuperDisplay
	 * package given:
         *
         *       ("AllTrue", "AnyTrue", "AllTrueForSame", "EachTrueForAtLeastOne")
	 */
	public String getFilterPrompt(String promptKey, java.util.Locale loc)
	{
		String  nlsString = null;
		String  tableClass= getShortClassName();
		String  bundlePrefix = "FilterTablePrompt.";
		String  bundleKey = bundlePrefix + promptKey + "." + tableClass;

		try
		{
			// first, check the table-specific files
			nlsString= getBundleString(bundleKey, loc);
		}
		catch(MissingResourceException e)
		{
			try {
				MultiLocaleBundle defaultMLB = 
				MultiLocaleBundle.getSharedBundle(
				DEFAULT_TABLE_BUNDLE_NAME);
				bundleKey = bundlePrefix + promptKey + ".Default";
				nlsString = defaultMLB.getString(loc, bundleKey);
			}
			catch(MissingResourceException x)
			{
				nlsString = "PROMPT " +bundleKey+" NOT FOUND";
			}
		}
		return nlsString;
	}


	/*
	 *  A series of convenience methods for the above
	 *
	 */
	
	public String getAllTrue (java.util.Locale loc) {
		return getFilterPrompt("AllTrue", loc);
	}

	public String getAnyTrue (java.util.Locale loc) {
		return getFilterPrompt("AnyTrue", loc);
	}

	public String getAllTrueForSame (java.util.Locale loc) {
		return getFilterPrompt("AllTrueForSame", loc);
	}

	public String getEachTrueForAtLeastOne (java.util.Locale loc) {
		return getFilterPrompt("EachTrueForAtLeastOne", loc);
	}


	/**
	 * This method returns the internationalized display values for a list
	 * of fields values.
	 *
	 * @param column The token name of the column
	 * @param values The values in the column
	 * @return String[] The display values localized to the given Locale
	 */
	public String[] getDisplayValues(String column,
			String[] values,
			java.util.Locale loc)
    	{
		String[] displayValues = new String[values.length];

		String tableClass= getShortClassName();
		String keyPrefix = "ColumnValue." + tableClass + "." + column + ".";

		for (int i =0; i<values.length;i++)
		{
			try
			{
				displayValues[i] = getBundleString(keyPrefix + values[i].trim(), loc);
			}
			catch(MissingResourceException e)
			{
				displayValues[i] = values[i];
			}
		}

		return displayValues;
    	}

	/**
	 * Get a localized string from the table-specific ResourceBundle.
	 * @param bundleKey The key to the string to retrieve
	 * @param loc The locale for the return
	 * @return localized String in given locale
	 */
	public String getBundleString(String bundleKey,
				      java.util.Locale loc)
		throws MissingResourceException
    	{
		if (tableMLB == null)
			tableMLB = getTableMultiLocaleBundle(tableBundleName);
		return tableMLB.getString(loc, bundleKey);
    	}

	/**
	 * Get the table-specific ResourceBundle.
	 * @return MultiLocaleBundle
	 */
	public MultiLocaleBundle getMultiLocaleBundle() throws MissingResourceException
	{
		if (tableMLB == null)
			tableMLB = getTableMultiLocaleBundle(tableBundleName);
		return tableMLB;
    	}

	/**
	 * Get the graphics file name for the table.
	 * @return String
	 */
     	public String getGraphicName() {
	 	if (graphicName == null)
		{
	    		return DEFAULT_GRAPHIC_NAME;
		}
		else if (graphicName.equals(""))
		{
			return DEFAULT_GRAPHIC_NAME;
		}
		else
		{
	    		return graphicName;
		}
   	}



	/*=========================================================================
	**
	** PERSISTENCE METHODS.  Used to store all table state information.
	**
	*=========================================================================*/


	/*
	 * flatten: writes the table definition to the byte array.
	 * @param data array of bytes to write the fields to
	 */

    	public void flatten(TWGByteArrayOutputStream data) throws TWGPersistentObjectSaveException
    	{
		data.writeInt(VERSION);
		data.writeUTF(getTableVersion());

        	data.writeUTF(realTableName);
        	data.writeUTF(tokenTableName);
        	data.writeUTF(databaseName);
		data.writeBoolean(key_unique);

		String key = table_key.toString().replace('[', ' ');
		key = key.replace(']', ' ').trim();

		data.writeUTF(key);

		String iName, iFields;
		String indexString = new String();

		Enumeration enumeration = indices.keys();

		while(enumeration.hasMoreElements())
		{
			iName = (String)enumeration.nextElement();
			iFields = (String)indices.get(iName);
		
			indexString += iName + " = " + iFields;
	
   			if (enumeration.hasMoreElements()) 
		    		indexString += " : ";
		}
		data.writeUTF(indexString);

		try
		{
        		Vector column_tokens = columnData.getTokenColumnNames();
			TWGDbColumn column = null;
			int num_distinct_values = 0;
			data.writeInt(column_tokens.size());

       			for (int i=0; i<column_tokens.size(); i++)
			{
				column = columnData.getColumn((String) column_tokens.elementAt(i));

            			data.writeUTF(column.getRealColumnName());
            			data.writeUTF(column.getTokenColumnName());
            			int column_type = column.getColumnType();
            			data.writeInt(column_type);
            			data.writeInt(column.getColumnlength().intValue());
            			data.writeInt(column.getKeyNum().intValue());
            			data.writeInt(column.getColumnId()); 
            			data.writeInt(num_distinct_values);

				String metaType = null;

				metaType = column.getMetaType();
				data.writeUTF(metaType);
       			}

			data.writeUTF(realShortTableName); 
			data.writeInt(max_table_name_length);
		}
		catch(TWGDbException e)
		{
			String err=
				"TWGDatabaseTable.flatten: Save exception for table " +
				realTableName;
	 		TWGRas.error(2L, err, e);
    			throw new TWGPersistentObjectSaveException(err, e);
		}
	}	// end of flatten


	/**
	 * Save the object's persistent data.
	 * @param dict -- the dictionary to write the TWGDatabaseTable data into
	 */
	protected void saveData( TWGPersistentObjectDictionary dict )
		throws TWGPersistentObjectSaveException
	{
		if (TWGRas.isTraceDATABASE)	
			TWGRas.entry(2L, 
				"TWGDatabaseTable.saveData");

		TWGByteArrayOutputStream bytes = new TWGByteArrayOutputStream();

		// Serialize this object to a byte array

		flatten(bytes);

		try
		{
			// Store the serialized data in the passed dictionary

			dict.put(CLASSNAME, bytes.toByteArray());

			// Store any persistent data in the parent classes

			super.saveData(dict);
		}
		catch(TWGPersistentObjectSaveException ex)
		{
			if (TWGRas.isTraceDATABASE)	
                 		TWGRas.error(2L, "TWGDatabaseTable.saveData: exception!", ex);

              		throw ex;
		}
		
		if (TWGRas.isTraceDATABASE)	
		{
			TWGRas.debug(2L, 
					 "Save data complete for table " + realTableName);
			TWGRas.exit(2L, "TWGDatabaseTable.saveData" );
    		}
	}


	/**
	 * Restore the objects persistent data.
	 * This must match the format that was stored by saveData
	 * @param dict -- the dictionary to extract the restore data from
	 * @param do_resolve -- true for the resolve pass
	 */
	protected void restoreData(TWGPersistentObjectDictionary dict,
				   boolean do_resolve)
		throws TWGPersistentObjectRestoreException
	{
		TWGByteArrayInputStream buffer = null;
		byte[]                  data   = null;
		int                     version= 0;

		if (TWGRas.isTraceDATABASE)
	     		TWGRas.entry(2L, 
		  		"TWGDatabaseTable.restoreData");	

	    	try
	    	{
		    	super.restoreData(dict, do_resolve);

	    		if (!TWGDatabase.isEnabled())
		    		throw new TWGPersistentObjectRestoreException(" database is disabled!");

	    		if (!do_resolve)
	    		{
		    		data = dict.get(CLASSNAME);

	        	    	if (data == null)
				    throw new TWGPersistentObjectRestoreException("no restore data");

		    		buffer = new TWGByteArrayInputStream(data, 0, data.length);
		    		version = buffer.readInt();

				if (TWGRas.isTraceDATABASE)
			 		TWGRas.debug(2L, 
				    		"TWGDatabaseTable.restoreData: " +
					 	"persistent version is " +
					 	(new Integer(version)).toString());

		    		if (version > VERSION)
				    	throw new TWGPersistentObjectRestoreException("unsupported version; version = " + version);

				// the stored table version is read and ignored

				buffer.readUTF(); 
                		realTableName = buffer.readUTF();		// database table name
                		tokenTableName = buffer.readUTF();		// token table name
            			databaseName= buffer.readUTF();			// database name
			    	key_unique  = buffer.readBoolean();			// key unique?

			    	StringTokenizer tokens = 
				  new StringTokenizer(buffer.readUTF(), ",");		// table key

				while (tokens.hasMoreTokens())
				    table_key.addElement(tokens.nextToken().trim());

			    	tokens = new StringTokenizer(buffer.readUTF(), ":"); // indices

				while (tokens.hasMoreTokens())
				{
				    String table_index = tokens.nextToken().trim();
				    int pos = table_index.indexOf('=');
				    String iName = table_index.substring(0, pos - 1).trim();
				    String iFields = table_index.substring(pos + 1).trim();
				    indices.put(iName, iFields);
			    	}

			    	int num_columns = buffer.readInt();
			    	restored_columns= new Hashtable(num_columns);
			    	String col_name;
			    	String col_token;
			    	int    col_type;
			    	int    col_length;
			    	int    col_keyNum;
			    	int    col_id;

			    	for (int i=0; i< num_columns; i++)
			    	{
					col_name = buffer.readUTF();
					col_token = buffer.readUTF();
					col_type = buffer.readInt();
					col_length = buffer.readInt();
					col_keyNum = buffer.readInt();
					col_id = buffer.readInt();
                			buffer.readInt();		// number of distinct values, unused
					TWGDbColumn col = null;

					switch(col_type)
					{
					case 1:
                        		    col= new TWGDbCharColumn(
					     col_name, col_token, col_length);
			    		    col.setKeyNum(col_keyNum);
			    		    col.setColumnId(col_id);
					    restored_columns.put(col_token, col);
                        		    break;
					case 12:
                        		    col= new TWGDbVarcharColumn(col_name, col_token, col_length);
					    col.setKeyNum(col_keyNum);
					    col.setColumnId(col_id);
					    restored_columns.put(col_token,col);
                        		    break;
					case 91:
                        		    col= new TWGDbDateColumn(col_name, col_token);
					    col.setKeyNum(col_keyNum);
					    col.setColumnId(col_id);
					    restored_columns.put(col_token,col);
                        		    break;
					case 101:
                        		    col= new TWGDbDatetimeColumn(col_name, col_token);
					    col.setKeyNum(col_keyNum);
					    col.setColumnId(col_id);
					    restored_columns.put(col_token,col);
                        		    break;
					case 5:
                        		    col= new TWGDbSmallintColumn(col_name, col_token);
					    col.setKeyNum(col_keyNum);
					    col.setColumnId(col_id);
					    restored_columns.put(col_token,col);
                        		    break;
					case 4:
                        		    col= new TWGDbIntegerColumn(col_name, col_token);
					    col.setKeyNum(col_keyNum);
					    col.setColumnId(col_id);
					    restored_columns.put(col_token,col);
                        		    break;
					case 7:
                        		    col= new TWGDbRealColumn(col_name, col_token);
					    col.setKeyNum(col_keyNum);
					    col.setColumnId(col_id);
					    restored_columns.put(col_token,col);
                        		    break;
					case 8:
                        		    col= new TWGDbDoubleColumn(col_name, col_token);
					    col.setKeyNum(col_keyNum);
					    col.setColumnId(col_id);
					    restored_columns.put(col_token,col);
                        		    break;
					}

					if (version >= 3)
					{ 
					    String metaType = buffer.readUTF();
					    col.setMetaType(metaType);

					    if (metaType != null && 
					        TWGRas.isTraceDATABASE)
				 		TWGRas.debug(2L, 
				    		"TWGDatabaseTable.restoreData: " +
				    		    "Meta Type is \"" + metaType + "\"");
					}
			
			    	}

				if (version >= 2)
				{
			    	    restoredShortTableName= buffer.readUTF();

				    if (restoredShortTableName != null &&
                                	TWGRas.isTraceDATABASE)
                                      TWGRas.debug(2L,
		  		       "TWGDatabaseTable.restoreData: " +
                                       	"RealShortTableName is " + 
			       		restoredShortTableName);

				}

				if (version >= 4)
				    max_table_name_length= buffer.readInt();

				synchronized (table_ids) 
				{
		            		if (table_ids.containsKey(tokenTableName))
			        		throw new TWGPersistentObjectRestoreException("Table id duplicate in TWGDatabaseTable.restoreData");

		          		table_ids.put(tokenTableName, this);
				}
		    	}
		    	else
		    	{
				database = TWGDatabase.getDatabase(databaseName);
            			database.registerTable(tokenTableName, this);
		            	restored = true;
		    	}
	    	}
	    	catch(TWGPersistentObjectRestoreException ex)
	    	{
			if (TWGRas.isTraceDATABASE)
                    		TWGRas.error(2L, 
				"TWGDatabaseTable.restoreData: exception!", ex);

            		throw ex;
	    	}
	    	catch (UTFDataFormatException e)
	    	{
            		String err = 
			   "TWGDatabaseTable.restoreData: Database restore exception for table " +
                           realTableName;
            		TWGRas.error(2L, err, e);
            		throw  new TWGPersistentObjectRestoreException(err, e);
            	}
	    	catch (TWGDbException e)
	    	{
            		String err = 
			   "TWGDatabaseTable.restoreData: Database restore exception for table " +
                           realTableName;

            		TWGRas.error(2L, err, e);
            		throw  new TWGPersistentObjectRestoreException(err, e);
            	}

		if (TWGRas.isTraceDATABASE)
 	     		TWGRas.exit(2L, "TWGDatabaseTable.restoreData");	
    	}



	/**
	 * This method serves as a way to set the shortTableName.
	 *
	 */

	public void setShortTableName(String shortTableName)
	{
                 realShortTableName= shortTableName;
	}


	/**
	 * This method converts the attributes of the TWGDatabaseTable 
	 *  objects into a readable string
	 *
	 * @return String containing TWGDatabaseTable attributes
	 */
	public String toString()
	{
		String  out = null;

		out = " TWGDatabaseTable Object: \n"
		      + " \tReal Table Name:      " + realTableName + "\n"
		      + " \tToken Table Name:     " + tokenTableName + "\n"
		      + " \tDatabase Name:        " + databaseName + "\n"
		      + " \tBundle Name:          " + tableBundleName + "\n"
		      + " \tIcon name:            " + graphicName + "\n"
	   	      + " \tKey unique:           " + key_unique + "\n"
		      + " \tTable key             " + table_key.toString() + "\n";

		String  iName, iFields;
		Enumeration enumeration = indices.keys();

		while(enumeration.hasMoreElements())
		{
		    iName = (String)enumeration.nextElement();
		    iFields = (String)indices.get(iName);
		    out += " \tIndex:                " + iName + " = " + iFields + "\n";
		}

		return out;
	}


	/**
	 * This method checks if the keys are too long in bytes for the
	 * primary key length limit of the database, and shortens the
	 * longest char key column if needed.
	 *
 	 */
   	private void checkForLongKeys() 
    	{
		int primaryKeyLimit = database.getMetaInfo().getMaxPrimaryKeysLength();
		if (primaryKeyLimit > 0)
        	{
			try
			{
				String  longestCharColumn= null;
        			int     longestCharLength= 0;
				int	lengthOfKeys= 0; 

				for (int j=0; j < table_key.size(); j++ )
				{
					int typeLength;
					String keyToken = (String) table_key.elementAt(j);
					int colType = columnData.getColumnType(keyToken);

					switch (colType)
					{

					case 1:
					case 12:
                    				typeLength= columnData.
							getColumnLength(keyToken);

                    				if (typeLength > longestCharLength)
                    				{
                        				longestCharLength =typeLength;
                        				longestCharColumn=keyToken;
                    				}
			    			break;
			    		case 4:
                        			typeLength = 4;
			    			break;

			    		/* Datetime keys count as the length of a timestamp */

			    		case 101:
                        			typeLength = 16;
			    			break;               

			    		default:
			    	 		typeLength=columnData.getColumnLength(keyToken);
			    			break;
					}
			        	lengthOfKeys +=typeLength;
		        	}
  
		        	if (lengthOfKeys > primaryKeyLimit)
			    	{
					int theDifference = lengthOfKeys  - primaryKeyLimit ;
					if (longestCharLength > theDifference)
					{
			    			int newLength =
							longestCharLength - theDifference;
						try
						{
						        TWGRas.debug(2L,
							    	 "TWGDatabaseTable.getMatchingMoids: " +
							    	 "Keys are too long for database product - shorten " +
		                                     		longestCharColumn + " to " + 
								(new Integer(newLength).toString()));

		    					// truncate the column

							TWGDbColumn longColumn =
		                                             columnData.getColumn(longestCharColumn);

							longColumn.setColumnLength(new Integer(newLength));
						}
			    			catch(TWGDbException ex)
		    				{
						}
					}
			    	}
			}
			catch (TWGDbException ex)
			{
			}
		}
	}

        /**
         * return the full class name of the TWGDatabaseTable object
         *
         */

	public String getTableName()
        {
        	String class_name = getClass().getName();

              	return class_name;
	}

	/**
	 * Enumerate all of the columns in a table
	 * @return Enumeration
	 */

	public Enumeration getColumns()
	{
		return columnData.getColumns();
	}


	/**
	 * Get the managed object ids whose specialized column values match
	 * the filter constraint.
	 *
	 * @param filterConstraint the filter constraint
	 * @param conn the connection to use
	 * @param moids if fewer than 10 are given, the query is restricted to them
	 */

	public IntValueSet getMatchingMoids(TWGFilterConstraint filterConstraint,
				                TWGDbConnection conn, IntValueSet moids)
	{
		IntValueSet results = new IntValueSet();


		if (filterConstraint.isParent())
		{
			ResultSet 	rs	= null;
			Statement	stmt 	= null;

			try	
			{
				Vector specialColumns = filterConstraint.getSpecializedColumns();
				if (specialColumns.size() > 0)
				{
					String dbTableName = getRealName();
					String moidColumnName = getRealColumnName(MANAGED_OBJ_ID);
					String sql = "SELECT " + moidColumnName;

					for (int i=0; i <specialColumns.size() ; i++)
					{
						TWGDbColumnFilter colFilter = (TWGDbColumnFilter)specialColumns.elementAt(i);
						sql = sql + ", " + getRealColumnName(colFilter.getColumnName());
					}

					sql = sql + " FROM " + dbTableName;

					sql = sql + filterConstraint.getWhereClause();

					if (moids != null && moids.Length() > 0 && moids.Length() < 10)
					{
						try
						{
							sql = sql + (filterConstraint.getWhereClause().equals("") ? " WHERE (" : " AND (");
							sql = sql + dbTableName +"."+moidColumnName + " IN ( ";

							for (int i=0; i<moids.Length(); i++)
							{
								sql = sql + Integer.toString(moids.GetValue(i));

								if (i < moids.Length()-1)
									sql = sql+ " , ";
							}

							sql = sql + " ) )";
						} 
						catch(NullPointerException ex)
						{
							TWGRas.error(2L,
									"TWGDatabaseTable.getMatchingMoids: Null pointer when adding to where clause",
									ex);
						}
					}

					stmt = conn.createStatement();

					if (TWGRas.isTraceDATABASE)
						TWGRas.debug(2L,
								 "TWGDatabaseTable.getMatchingMoids: " + sql);

					rs = stmt.executeQuery(sql);

					ResultSetMetaData rsmd = rs.getMetaData();

					while (rs.next())
					{
						int moid = rs.getInt(1);

						boolean addMoid = true;

						// Compare all the columns

						for (int i=0; i <specialColumns.size() && addMoid; i++)
						{
      							DataValue columnValue = null;

							int index = i + 2;
							switch (rsmd.getColumnType(index))
							{
							case 1:
							case 12:
								columnValue = new TWGString(rs.getString(index));
    								break;

							case 4:
								columnValue = new TWGInteger(rs.getInt(index));
    								break;

							case 5:
								columnValue = new TWGShort(rs.getShort(index));
								break;

							case 91:
								columnValue = new TWGDate(rs.getDate(index));
								break;

							case 6:
								columnValue = new TWGFloat(rs.getFloat(index));
								break;

							case 8:
								columnValue = new TWGDouble(rs.getDouble(index));
    								break;

							default:
								//
								// leave the value null, let
								// TWGDbColumn methods handle it
								//

								break;	
							}

							TWGDbColumnFilter colFilter = (TWGDbColumnFilter)specialColumns.elementAt(i);

							// Compare the value in the database with that in the filter

							TWGDbColumn dbColumn= getColumn(colFilter.getColumnName());
							if (! dbColumn.compareTo(columnValue, colFilter))
								addMoid = false;

						}

						if (addMoid)
							results.InsertValue(moid);
					}
				}
			}
			catch(TWGDbException ex)
			{
				TWGRas.error(2L,
					    	 "TWGDatabaseTable.getMatchingMoids: parent constraint",
						 ex);
			}
			catch(ArrayIndexOutOfBoundsException ex2)
			{
				TWGRas.error(2L,
					    	 "TWGDatabaseTable.getMatchingMoids: parent constraint",
						 ex2);
			}
			catch (SQLException sqlex)
			{
				TWGRas.error(2L,
					    	"TWGDatabaseTable.getMatchingMoids: "
					      + "Error getting result set for TCPIP columns",
					      sqlex);
			}
			finally
			{
				// Clean up...

				try {
					if (rs != null) rs.close();
					if (stmt != null) stmt.close();
				} catch(SQLException sqlx) {
					TWGRas.error(2L,
					    "Error cleaning up statement or result set" );
				}
			}
		}

		return results;

	}	// end of getMatchingMoids


	/**
         * This method will test to see if the table is present in the database.
	 */
   	private  boolean checkForTableInDatabase() throws TWGDbException
    	{
		if (TWGRas.isTraceDATABASE)
			TWGRas.entry(2L, "TWGDatabaseTable.checkForTableInDatabase");

		TWGDbConnection 	conn 	= null;
		Statement		stmt 	= null;
		ResultSet		rs   	= null;
		boolean			tableFound = true;
                String                  err     = "";

		try 
		{
			final TWGDatabase db= database;
			try
			{
				conn = (TWGDbConnection) AccessController.doPrivileged(
					new PrivilegedExceptionAction()
				{
					public Object run() throws TWGDbException
					{
						return db.getConnection(1);
					}
				});
			}
			catch (PrivilegedActionException e)
			{
				throw (TWGDbException)e.getException();
			}

			stmt = conn.createStatement();
			String tempSQL = "SELECT " + getRealName() + "." + MANAGED_OBJ_ID +
                                               " FROM " + getRealName() +  
				               " WHERE " + MANAGED_OBJ_ID + " = " + "1" ;

			if (TWGRas.isTraceDATABASE)
			TWGRas.debug(2L, "TWGDatabaseTable.checkForTableInDatabase: " + tempSQL);

			rs = stmt.executeQuery(tempSQL);
			rs.close();

		} catch(SQLException e) {

			TWGRas.debug(2L, 
				     "TWGDatabaseTable.checkForTableInDatabase: Could not find the table, SQLException", e);

			tableFound = false;

		} finally {
				try {
                    			if (stmt != null) stmt.close();
				}
		    		catch(SQLException e) 
				{
               				err= "TWGDatabaseTable.checkForTableInDatabase: SQL error closing statement";
                    			TWGRas.error(2L, err, e);
                    			throw new TWGDbSQLException(err, e);
				}
				finally
				{
					if (conn != null)
						database.returnConnection(conn);
				}
		}

		if (tableFound  && TWGRas.isTraceDATABASE)
			TWGRas.debug(2L, "TWGDatabaseTable.checkForTableInDatabase: Table " + getRealName() +  " found");
		else if (TWGRas.isTraceDATABASE)
			TWGRas.debug(2L, "TWGDatabaseTable.checkForTableInDatabase: Table " + getRealName() +  " not found");

		if (TWGRas.isTraceDATABASE)
			TWGRas.exit(2L, "TWGDatabaseTable.checkForTableInDatabase");

		return tableFound;
   	}



	/**
         * This method will check if the columns of the current table match what
         *  is in the database, and returns the names of the columns found.
	 */
   	private  Set checkTableDefinition()
		throws TWGDbException
    	{
    		TWGDbConnection 	conn 	= null;
    		Statement		stmt 	= null;
    		ResultSet		rs   	= null;

                ResultSetMetaData       rsmd    = null;
                TWGDbColumn             tempCol = null;
                Set	                databaseColumns= new TreeSet(String.CASE_INSENSITIVE_ORDER);

		try 
		{
			final TWGDatabase db= database;
			try
			{
				conn = (TWGDbConnection) AccessController.doPrivileged(
					new PrivilegedExceptionAction()
				{
					public Object run() throws TWGDbException
					{
						return db.getConnection(1);
					}
				});
			}
			catch (PrivilegedActionException e)
			{
				throw (TWGDbException)e.getException();
			}

                    stmt = conn.createStatement();
                    String tempSQL = "SELECT * FROM " + getRealName() +
					" WHERE " + MANAGED_OBJ_ID + " = " + "0" ;
                    rs = stmt.executeQuery(tempSQL);

                    rsmd = rs.getMetaData();

                    int numberOfcolumns= rsmd.getColumnCount();

                    for (int i= 1; i <= numberOfcolumns; i++)
                    {
		    	int jdbcType = rsmd.getColumnType(i);
                    	int tempColLen= rsmd.getColumnDisplaySize(i);
                    	String tempRealName= null;

			if (database.getMetaInfo().getDatabaseProductName().
			    equals("PostgreSQL"))
			{
				tempRealName= 
				  rsmd.getColumnName(i).toLowerCase();
			}
                    	else
                    	{
                    		tempRealName= rsmd.getColumnName(i);
                    	}
                    	String typeName = rsmd.getColumnTypeName(i);

                    	try
                    	{
                    		tempCol= 
                    		  getColumnByColumnRealName(
				       tempRealName);
                    	}
                    	catch(TWGDbException ex)
                    	{
                           	String err= 
			 	  "TWGDatabaseTable.checkTableDefinition: " +
		     		  "Column real name " + tempRealName +
		     		  " not found in table " +
					  getRealName() + ".  " + 
		     		  "Columns cannot be deleted or renamed."; 
                    		TWGRas.error(2L, err, ex);
                    		throw new TWGDbException(err, ex);
                    	}

                    	int tempType = tempCol.getColumnType();

                    	TWGRas.debug(2L, 
				     "TWGDatabaseTable.checkTableDefinition: " +
				     "column name = " +
				     tempRealName +
				     ", type = " + jdbcType +
				     ", typeName = " + typeName +
				     ", length = " + tempColLen +
				     ", passed type = " + tempType);

                    	switch (tempType)
                    	{
                    	case 4:

				// INTEGER columns may also be reported as NUMERIC
				if (jdbcType != 4 && jdbcType != 2)
				{
			    		String err=
				   		"TWGDatabaseTable.checkTableDefinition: Column type INTEGER for column " +
				   		tempCol.getTokenColumnName() + " in table " +
				   		getRealName() + " cannot be changed.";
					TWGRas.error(2L, err);
					throw new TWGDbException(err);
                    	    	}
				break;

                    	case 8:
				if (database.getMetaInfo().getDatabaseProductName().
			    			equals("PostgreSQL"))
				{
					if (jdbcType != 8)
					{
			    			String err=
				    			"TWGDatabaseTable.checkTableDefinition: " + 
						        "POSTGRESQL - Column type FLOAT for column " +
		           				tempCol.getTokenColumnName() + " in table " +
		           				getRealName() + " cannot be changed.";
                            			if (TWGRas.isTraceDATABASE)
                                    			TWGRas.error(2L, err);
		    			}
				}
				else if (TWGDbEnvironment.DbDoubleType(database.getMetaInfo().getDatabaseProductName()).equals("FLOAT"))
				{
					if (jdbcType != 6)
					{
			    			String err=
				    			"TWGDatabaseTable.checkTableDefinition: " + 
						        "Column type FLOAT for column " +
		           				tempCol.getTokenColumnName() + " in table " +
		           				getRealName() + " cannot be changed.";
                            			if (TWGRas.isTraceDATABASE)
                                    			TWGRas.error(2L, err);
						throw new TWGDbException(err);
		    			}
				}
				else if (TWGDbEnvironment.DbDoubleType(database.getMetaInfo().getDatabaseProductName()).equals("NUMBER"))
				{
					//
					// a double stored as NUMBER is
					// reported as NUMERIC
					//

					if (jdbcType != 2)
					{
			    			String err=
				    			"TWGDatabaseTable.checkTableDefinition: " + 
						        "Column type NUMBER for column " +
		           				tempCol.getTokenColumnName() + " in table " +
		           				getRealName() + " cannot be changed.";
                            			TWGRas.error(2L, err);
						throw new TWGDbException(err);
		    			}
				}
				else
				{
					if (jdbcType != 8)
					{
			    			String err=
				    			"TWGDatabaseTable.checkTableDefinition: " + 
						        "Column type DOUBLE for column " +
		           				tempCol.getTokenColumnName() + " in table " +
		           				getRealName() + " cannot be changed.";
                            			TWGRas.error(2L, err);
						throw new TWGDbException(err);
					}
				}
                        	break;

                    	case 91:
				if (jdbcType != 91 &&
				    jdbcType != 93)
				{
			    		String err=
				   		"TWGDatabaseTable.checkTableDefinition: Column type Date for column " +
				   		tempCol.getTokenColumnName() + " in table " +
				   		getRealName() + " cannot be changed.";
					TWGRas.error(2L, err);
					throw new TWGDbException(err);
                    	    	}
				break;

                    	case 101:
				if (jdbcType != 91 &&
				    jdbcType != 93)
				{
			    		String err=
				   		"TWGDatabaseTable.checkTableDefinition: Column type Datetime for column " +
				   		tempCol.getTokenColumnName() + " in table " +
				   		getRealName() + " cannot be changed.";
					TWGRas.error(2L, err);
					throw new TWGDbException(err);
                    	    	}
				break;

                    	default:
                    		if (tempType != jdbcType)
                    		{
			    		String err=
				   		"TWGDatabaseTable.checkTableDefinition: Column type for column " +
				   		tempCol.getTokenColumnName() + " in table " +
				   		getRealName() + " cannot be changed.";
					TWGRas.error(2L, err);
					throw new TWGDbException(err);
                    		}
                    			break;

                    	}

                    	// check if the length of char columns has changed!

                    	if (tempType == 12 ||
			    tempType == 1)
                    	{
                    		if (tempColLen != 
					tempCol.getColumnlength().intValue())
                    		{
			    		String err=
				   		"TWGDatabaseTable.checkTableDefinition: Column length " +
				   		tempColLen + " for column " + tempCol.getTokenColumnName() +
				   		" cannot be changed to " + tempCol.getColumnlength().intValue();
					TWGRas.error(2L, err);
					throw new TWGDbException(err);
                    		}
			}

		    	databaseColumns.add(tempRealName);
                    }

                    rs.close();
                } catch(SQLException e) {
                    TWGRas.error(2L,
				 "TWGDatabaseTable.checkTableDefinition: Could not find the table, SQLException", e);
	        } finally {
			try {
				if (stmt != null) stmt.close();
			}
                    	catch(SQLException e) {
                    		String err= "TWGDatabaseTable.checkTableDefinition: SQL error closing statement";
                    		TWGRas.error(2L, err, e);
                    		throw new TWGDbSQLException(err, e);
                    	}
			finally
			{
				if (conn != null)
					database.returnConnection(conn);
			}
                }
		return databaseColumns;

  	} // end of checkTableDefinition

	/**
	 * This private method is used to truncate a string to a maximum
         * length to avoid the database server complaining about a string
         * too long. It doesn't do anything if the string is already
         * less than maxlength. If the string was converted, the truncated
         * string is run through fixTWGEncoding.
         *
         * @param origString the string to be truncated
         * @param maxLength truncate the string to this length
         * @param stringWasConverted if the string was converted, we have to
         *                          fix the truncated string.
         */

        private String truncateToLength(String origString, 
                                        int maxLength,
	                                boolean stringWasConverted)
        {
        	String returnString= origString;

                if (origString.length() > maxLength)
                {
                    returnString= origString.substring(0, maxLength);

                    if (stringWasConverted)
                    {
                       returnString=
		          TWGCharacterEncoding.fixTWGEncoding(returnString);
                    }
                }

        	return returnString;
        }


	public String getBundleName()
	{
		return tableBundleName;
	}

}
