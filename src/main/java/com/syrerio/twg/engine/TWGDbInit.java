/*
 * Runs server database startup on its own thread. It empties a table-metadata file, loads the
 * configured provider class to build a JDBC URL, and reuses or creates the "TWGSERVER" database
 * definition. It then retries connecting, creates each registered table class, and runs query and
 * filter setup. Database failures in run are stored in init_ex instead of leaving the thread, so
 * callers read them through getException once run has finished. getDbProductName opens its own
 * short JDBC connection and is used only to decide whether to compact an Access database.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Thread that initializes the TWG server database on startup.
 */
public class TWGDbInit extends Thread {

    /**
     * Holds the failure recorded by run, or null while none has been recorded; it is written on
     * the database thread and returned by getException.
     */
    TWGDatabaseInitException init_ex = null;

    public TWGDbInit() {
        // Names the thread "TWGDatabase".
        super("TWGDatabase");
    }

    public void run() {
        try {
            // Clean any old table metadata
            String fileName = TWGEnvironment.getDataDirectory() + File.separator + "DBData.tables";
            try {
                // A FileWriter opened without append truncates the file, so writing zero
                // characters leaves DBData.tables empty; if this fails the error is only logged
                // and startup continues.
                BufferedWriter out = new BufferedWriter(new FileWriter(fileName));
                out.write("", 0, 0);
                out.flush();
                out.close();
            } catch (IOException e) {
                TWGRas.error(2L, "error clean file: " + fileName, e );
            }

            String clsname = null;
            Class cls = null;
            Exception except = null;
            TWGDbProvider provider = null;

            // Start up the database connection
            clsname = TWGEnvironment.getDbProviderClassName();

            try {
                // Any of the four reflective failures is kept in except so that a single check
                // below can log it and turn it into one init exception.
                cls = Class.forName(clsname);
                provider = (TWGDbProvider) cls.newInstance();
            } catch (ClassNotFoundException e) {
                except = e;
            } catch (ClassCastException e) {
                except = e;
            } catch (InstantiationException e) {
                except = e;
            } catch (IllegalAccessException e) {
                except = e;
            }

            if (except != null) {
                String err = null;

                err = "TWGDbInit.run: Error loading TWGDbProvider class "
                        + clsname;

                TWGRas.error(2L, err, except);

                throw new TWGDatabaseInitException(err, except);
            }

            String jdbcSubprotocolName = provider.getJdbcSubprotocolName();
            String jdbcSubname = provider.getJdbcSubname();

            // Both parts are needed to form a URL of the shape jdbc:subprotocol:subname; for
            // example, subprotocol "sub" and subname "name" give "jdbc:sub:name".
            if (jdbcSubprotocolName == null || jdbcSubname == null) {
                String err = "TWGDbInit.run: Error building JDBC URL from provider "
                        + clsname;

                TWGRas.error(2L, err, except);

                throw new TWGDatabaseInitException(err, except);
            }

            TWGRas.debug(2L, "TWGDbInit: jdbcSubprotocolName:"
                    + jdbcSubprotocolName + ":jdbcSubname:" + jdbcSubname);

            String db_url = "jdbc:" + jdbcSubprotocolName + ":" + jdbcSubname;

            String db_user = TWGConfigProperties.get("twg.database.jdbc.user");
            String db_pwd = TWGConfigProperties.get("twg.database.jdbc.password");
            // The configured password goes through TWGDatabase.decrypt before it is used for the
            // connection.
            db_pwd = TWGDatabase.decrypt(db_pwd);

            TWGDatabase main_db = null;

            try {
                // An existing "TWGSERVER" definition is reinitialized with the current URL and
                // credentials. If none exists, getDatabase throws TWGDbNotFoundException, and a
                // new definition is built and saved instead.
                main_db = TWGDatabase.getDatabase("TWGSERVER");

                // reinitialize the existing TWGDatabase definition
                main_db.initDB(db_url, db_user, db_pwd);
                    
                // compact Access (Jet) databases
                if ( getDbProductName().equals("ACCESS") ) {
                    // getDbProductName returns "None" on any failure, so compaction is skipped
                    // when the product name cannot be read. The comparison with "ACCESS" is
                    // case-sensitive.
                    main_db.compactJetDb();
                }

                main_db.save();

            } catch (TWGDbNotFoundException e) {
                // create new TWGDatabase
                try {
                    main_db = new TWGDatabase(db_url, "TWGSERVER", db_user,
                            db_pwd);

                    main_db.save();

                } catch (TWGDbException ex) {
                    String err = "TWGDbInit.run: Error initializing database TWGSERVER";
                    TWGRas.error(2L, err, ex);
                    throw new TWGDatabaseInitException(err, ex);
                } catch (TWGPersistentObjectSaveException ex) {
                    String err = "TWGDbInit.run: Error during persistent save of database TWGSERVER";
                    TWGRas.error(2L, err, ex);
                    throw new TWGDatabaseInitException(err, ex);
                }
            } catch (TWGDbException ex) {
                String err = "TWGDbInit.run: Error initializing database TWGSERVER";
                TWGRas.error(2L, err, ex);
                throw new TWGDatabaseInitException(err, ex);
            } catch (TWGPersistentObjectSaveException ex) {
                String err = "TWGDbInit.run: Error during persistent save of database TWGSERVER";
                TWGRas.error(2L, err, ex);
                throw new TWGDatabaseInitException(err, ex);
            }

            // Defaults are 5 attempts spaced 10 seconds apart, and a non-numeric property keeps
            // the default. For example, with retries set to 3, the first two TWGDbExceptions cause
            // a sleep and retry, and the third ends startup with an init exception.
            int retries = 5;
            int delay = 10;

            String retriesString = TWGConfigProperties.get("twg.database.connection.retries");
            if (retriesString != null) {
                try {
                    retries = Integer.parseInt(retriesString, 10);
                } catch (NumberFormatException ex) {
                    //don't change default for invalid value
                }
            }
            String delayString = TWGConfigProperties.get("twg.database.connection.delay");
            if (delayString != null) {
                try {
                    delay = Integer.parseInt(delayString, 10);
                } catch (NumberFormatException ex) {
                    //don't change default for invalid value
                }
            }

            boolean connected = false;

            while (!connected) {
                try {
                    
                    // Each pass repeats initConnections and then save. A save failure aborts at
                    // once without a retry, and only a TWGDbException counts against the retry
                    // budget.
                    main_db.initConnections();

                    main_db.save();
                    
                    connected = true;

                } catch (TWGPersistentObjectSaveException ex) {
                    String err = "TWGDbInit.run: Error during persistent save of database TWGSERVER";
                    TWGRas.error(2L, err, ex);
                    throw new TWGDatabaseInitException(err, ex);

                } catch (TWGDbException ex) {
                    if (--retries == 0) {
                        String err = "Initialization: Connection to database failed. Database is unavailable";
                        TWGRas.error(2L, err, ex);

                        throw new TWGDatabaseInitException(err, ex);
                    }

                    try {
                        // The delay is configured in seconds and converted to milliseconds. An
                        // interrupt only cuts this wait short, and the loop keeps retrying.
                        sleep(delay * 1000);
                    } catch (InterruptedException ie_ex) {
                        TWGRas.debug(2L, "Caught InterruptedException in delay");
                    }
                }
            }

            // Initialize objects in table
            Class tableClassList [] = null;

            // Each registered subclass of TWGDatabaseTable is processed except the user table and
            // the base class itself. An existing instance is reused; otherwise one is created by
            // reflection. In both cases create runs and the instance is saved. Finding a second
            // instance ends startup with an init exception, after the first one has already been
            // created and saved.
            tableClassList = TWGExtension.GetRegisteredClasses(
                    "com.syrerio.twg.engine.TWGDatabaseTable");

            String tableClassName = null;
            TWGDatabaseTable newTable = null;
            Enumeration tableList = null;

            TWGRas.debug(2L, "Initializing  TWGDatabaseTable subclasses");

            for (int i = 0; i < tableClassList.length; i++) {
                tableClassName = tableClassList[i].getName();
                TWGRas.debug(2L, "Looking for an instance of " + tableClassName);

                // skip the user table and the base table class
                if (!tableClassName.equals("com.syrerio.twg.engine.TWGDbUserTable") &&
                tableClassName.equals("com.syrerio.twg.engine.TWGDatabaseTable") == false) {
                    tableList = TWGObject.AllObjects(tableClassList[i]);

                    try {
                        if (tableList.hasMoreElements() == true) {
                            // grab an instance so it can be "created"
                            newTable = (TWGDatabaseTable) tableList.nextElement();

                            newTable.create();

                            newTable.save();

                            // throw an exception if there is another one or more instances of this dbTable
                            if (tableList.hasMoreElements() == true) {
                                throw new TWGDatabaseInitException(
                                        "TWGDatabase.dbInit: Error - More than one "
                                        + tableClassName + " instances found");
                            }

                        // no instances of this table exist
                        } else {
                            // newInstance needs an accessible no-argument constructor. Its
                            // failures arrive as InstantiationException or IllegalAccessException,
                            // which are mapped to init exceptions below.
                            newTable = (TWGDatabaseTable) tableClassList[i].newInstance();

                            newTable.create();

                            newTable.save();
                        }
                    } catch (InstantiationException e) {
                        String err = "TWGDbInit.run: Error creating "
                            + tableClassName + " instance.";
                        TWGRas.error(2L, err, e);
                        throw new TWGDatabaseInitException(err, e);
                    } catch (IllegalAccessException e) {
                        String err = "TWGDbInit.run: Error creating "
                            + tableClassName + " instance.";
                        TWGRas.error(2L, err, e);
                        throw new TWGDatabaseInitException(err, e);
                    } catch (TWGPersistentObjectSaveException e) {
                        String err = "TWGDbInit.run: Persistent save exception creating "
                            + tableClassName + " instance.";
                        TWGRas.error(2L, err, e);
                        throw new TWGDatabaseInitException(err, e);
                    }
                    catch (TWGDbException e) {
                        String err = "TWGDbInit.run: Exception initializing tables!";
                        TWGRas.error(2L, err, e);
                        throw new TWGDatabaseInitException(err, e);
                    }
                }
            }

            // Synchronize MOID with database
            TWGDatabase.synchMOID();

            // Initialize queries

            TWGDatabaseQuery.verifyAll();

            // Queries are initialized after verifyAll, and this whole block runs only after every
            // table has been created and synchMOID has run.
            TWGDatabaseQuery.initQueries();

            TWGFilter.verifyAll();

            // Start the database for Access databases
            if (TWGDatabase.usingDatabase("ACCESS")) {
                // dbStart is selected by usingDatabase("ACCESS"), a check separate from the JDBC
                // product-name lookup used for compaction above.
                TWGDatabase.dbStart();
            }

        } catch( TWGDatabaseInitException e ) {
            // run cannot throw checked exceptions, so failures are recorded here instead. A plain
            // TWGDbException is wrapped with its message, so getException always hands back a
            // TWGDatabaseInitException.
            init_ex = e;
        } catch (TWGDbException e) {
            init_ex = new TWGDatabaseInitException(e.getMessage(), e);
        }

    }

    /**
     * Returns null unless run has recorded a caught database failure.
     */
    public TWGDatabaseInitException getException() {
        return init_ex;
    }
    /**
     * Gets the Database Product Name for the server database by opening a
     * JDBC connection to it.
     *
     * @return String The database product name, or "None" if it could not be
     * determined.
     */
    private String getDbProductName() {
        // On success this holds the metadata product name. If any stage set FAILED, "None" is
        // inserted at the front, so a failure raised after the name was read yields "None"
        // followed by that name.
        StringBuffer dbProductName = new StringBuffer();

        DatabaseMetaData mData = null;

        final int SUCCESS = 0;
        final int FAILED = 8;
        // methodRc acts as a status flag: each later stage runs only while it is still SUCCESS, so
        // the first failure skips every remaining stage and leads to the "None" default.
        int methodRc = SUCCESS;

        String jdbcSubprotocolName = null;
        String jdbcSubname = null;
        Connection dbConnection = null;
        Exception except = null;
        TWGDbProvider provider = null;
        String err = null;
        String clsname = null;
        if (TWGRas.isTraceDATABASE) {
            TWGRas.entry(2L, "TWGDbInit.getDbProductName");
        }

        // When the database is disabled, nothing is loaded or connected and the result is "None".
        if (TWGDatabase.isEnabled() == false) {
            methodRc = FAILED;
        }

        if (methodRc == SUCCESS) {
            // Load the TWGDbProvider class
            clsname = TWGEnvironment.getDbProviderClassName();

            try {
                Class cls = Class.forName(clsname);
                provider = (TWGDbProvider) cls.newInstance();
            } catch (ClassNotFoundException e) {
                except = e;
            } catch (ClassCastException e) {
                except = e;
            } catch (InstantiationException e) {
                except = e;
            } catch (IllegalAccessException e) {
                except = e;
            }

            if (except != null) {
                err = "TWGDbInit.getDbProductName: Error loading TWGDbProvider class "
                        + clsname;
                TWGRas.error(2L, err, except);
                methodRc = FAILED;
            }
        }

        if (methodRc == SUCCESS) {
            // Build the JDBC URL for the TWGServer database from the provider
            jdbcSubprotocolName = provider.getJdbcSubprotocolName();
            jdbcSubname = provider.getJdbcSubname();

            if (jdbcSubprotocolName == null || jdbcSubname == null) {
                err = "TWGDbInit.getDbProductName: Error building JDBC URL from provider "
                        + clsname;

                TWGRas.error(2L, err, except);
                methodRc = FAILED;
            }
        }

        if (methodRc == SUCCESS) {
            String dbUrl = "jdbc:" + jdbcSubprotocolName + ":"
                    + jdbcSubname;

            String dbUser = TWGConfigProperties.get(
                    "twg.database.jdbc.user");

            String dbPwd = TWGConfigProperties.get(
                    "twg.database.jdbc.password");

            dbPwd = TWGDatabase.decrypt(dbPwd);

            try {
                // A short-lived connection, built from the same provider and credentials that run
                // uses, is opened only to read the product name from its metadata and is then
                // closed.
                dbConnection = DriverManager.getConnection(dbUrl, dbUser,
                        dbPwd);

                mData = dbConnection.getMetaData();

                dbProductName.insert(0, mData
                        .getDatabaseProductName());

                dbConnection.close();
            } catch (SQLException sqlException) {
                err = "TWGDbInit.getDbProductName: Error getting a connection from the database";
                TWGRas.error(2L, err,
                        sqlException);
                methodRc = FAILED;
            }
        }

        // Any failed stage, whether disabled database, provider load, URL parts or SQL error, ends
        // up here and gets the "None" value.
        if (methodRc == FAILED) {

            //defaults should be used

            dbProductName.insert(0, "None");
        }

        if (TWGRas.isTraceDATABASE) {
            TWGRas.debug(2L,
                    "TWGDbInit.getDbProductName - returns dbProductName: "
                    + dbProductName);
        }

        if (TWGRas.isTraceDATABASE) {
            TWGRas.exit(2L, "TWGDbInit.getDbProductName");
        }

        return dbProductName.toString();

    }
}
