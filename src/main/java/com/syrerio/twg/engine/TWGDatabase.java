/*
 * Maintains named JDBC databases and the engine's access to them. Each instance registers its
 * driver, appears in a static table keyed by name, and keeps its connections in four vectors:
 * read, write, available and dirty. getConnection takes a connection from these vectors and then
 * takes read or write access on a ReadWriteMux; returnConnection releases that access and puts the
 * connection back in the right vector. Static methods run the lifecycle: Initialize reads the
 * enabled mode, initializeDb runs TWGDbInit and dbStart creates the three service nodes, and a
 * timer task probes the database and drives enterErrorRecovery and recoverDbConnections when a
 * probe fails. The class also saves and restores versioned persistent state and builds a small
 * shadow record that consoles read for the enabled and active flags.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ReadWriteMux;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGCharacterEncoding;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.UTFDataFormatException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Each instance stands for one database. Instances are shared through the static twg_databases
 * table, which is how getDatabase, getDBConnection and usingDatabase find them. As a
 * TWGShadowedObject it reports its enabled and active flags to consoles through GetShadowRecord
 * and the shadow version.
 */
public class TWGDatabase extends TWGPersistentObject 
        implements TWGShadowedObject
{
    /**
     * Key under which saveData stores the flattened bytes and from which restoreData reads them
     * back, so it must not change while saved data exists.
     */
    private static final String CLASSNAME 
        = "com.syrerio.twg.engine.TWGDatabase";
    /**
     * Class name handed to consoles by GetConShadowClass to pair with the record from
     * GetShadowRecord.
     */
    private static final String SHADOW_CLASSNAME 
        = "com.syrerio.twg.engine.TWGConDatabase";
    private static final String DATABASE_TABLE_CLASSNAME
            = "com.syrerio.twg.engine.TWGDatabaseTable";

    /**
     * Resource bundle name passed to sendPopup by initializeDb and the recovery methods for the
     * popup title and message keys.
     */
    private static final String TWG_DB_INSTALL_BUNDLE_NAME 
        = "com.syrerio.twg.engine.TWGDbInstallResources";
            
    /**
     * Written first by flatten. restoreData switches on this number, and version 4 holds only the
     * name and product name. Changing the flatten layout therefore needs a new version number and
     * a matching case in restoreData.
     */
    private static final int CLASS_VERSION = 4;
    /**
     * Registry key of the main database. The static state, recovery and synchronisation methods
     * all look up the instance under this name.
     */
    public static final String TWG_DB_NAME = "TWGSERVER";
    public static final String VERSION = "1.2";
    
//  Connection types
    public static final int READONLY = 1;
    /**
     * UPDATE and TRANSACTION connections are both lent exclusively through write_connections and
     * take write access on the mux. The methods that use TRANSACTION commit or roll back
     * themselves, and storeRows commits only for TRANSACTION.
     */
    public static final int UPDATE = 2;
    public static final int TRANSACTION = 3;

//  Offsets and Flags for a Shadow Record
    private static final int SHADOW_HDRLEN_OFFSET                   = 0; //Integer
    /**
     * The shadow record is two 4-byte integers: the header length at offset 0 and the flag word at
     * this offset.
     */
    private static final int SHADOW_FLAGS_OFFSET                    = 4; //Integer
    
//  Length of the shadow record
    private static final int SHADOW_HDRLEN                          = 8;
    /**
     * Bits ORed into the flag word by GetShadowRecord. A database that is enabled and active
     * reports 0x003, and one that is enabled but inactive reports 0x001.
     */
    private static final int SHADOW_FLAGS_ENABLED                   = 0x001;
    private static final int SHADOW_FLAGS_ACTIVE                    = 0x002;

//  Column types
    public static final int SMALLINT =          java.sql.Types.SMALLINT;
    /**
     * These constants take their values from java.sql.Types, so getColumnTypeName can switch on
     * types reported through JDBC.
     */
    public static final int INTEGER =           java.sql.Types.INTEGER;    
    public static final int REAL =              java.sql.Types.REAL;
    public static final int DOUBLE =            java.sql.Types.DOUBLE;
    public static final int CHAR =              java.sql.Types.CHAR;
    public static final int VARCHAR =           java.sql.Types.VARCHAR;
    public static final int DATE =              java.sql.Types.DATE;
    /**
     * Not taken from java.sql.Types. getColumnTypeName maps it to the vendor type name held in
     * date_time_type.
     */
    public static final int DATETIME =          101;
    /**
     * Set by initDB from twg.database.encoding and read by getConvertedStatement to decide whether
     * strings are re-encoded before they reach the database.
     */
    public static boolean allowConvertingToTWGEncoding = true;
    /**
     * Prefix that getConvertedStatement puts in front of every converted string. initDB sets it
     * again to the same one character.
     */
    public static String magicCharacter = "}";

    /**
     * Sent as the session NLS_DATE_FORMAT on every Oracle connection opened by addConnection, so
     * date text in SQL and results keeps one layout.
     */
    private static String OracleDateFormat = "YYYY-MM-DD HH24:MI:SS";

//  Database state: 1 = ACTIVE, 2 = INACTIVE, 3 = QUIESCING, 4 = INITIALIZING
    private int state = 4;

    /**
     * Set by initDB, or by restoreData for class versions 1 and 2. Every TWGDbConnection this
     * instance opens uses it together with admin_user and admin_pwd.
     */
    private String db_url;
    private String db_name;
    /**
     * Driver class name read from twg.database.jdbc.driver.name. initDatabaseDriver loads and
     * registers it.
     */
    private String db_driver_class;
    private String admin_user;
    private String admin_pwd;
    /**
     * The four prefix and append strings are chosen per product in initDBMetaData. formatDateValue
     * and formatDatetimeValue wrap a literal between them, so they are null until metadata has
     * been read.
     */
    private String date_value_prefix;
    private String date_value_append;
    private String datetime_value_prefix;
    private String datetime_value_append;
    /**
     * Set by UpdateShadowVersion from the console-wide counter and returned by GetShadowVersion,
     * so consoles can tell whether their copy is stale.
     */
    private long   shadow_version = 0;
        
    /**
     * Used only as the starting capacity of the four vectors and in toString. It does not cap how
     * many connections are opened.
     */
    private int max_connections = 2;
    /**
     * Filled in initDBMetaData from TWGDbEnvironment for the product. It is zero until then, so
     * initConnections must read the metadata before it fills the read pool.
     */
    private int read_conn_pool_size;

    /**
     * Shared, non-exclusive read connections. Their user counts let several readers use one
     * connection at the same time.
     */
    private Vector read_connections = new Vector(max_connections);
    /**
     * Connections currently lent out for UPDATE or TRANSACTION. returnConnection refuses any write
     * connection that is not in this vector.
     */
    private Vector write_connections = new Vector(max_connections);
    /**
     * Idle connections waiting to be handed out. addConnection inserts every new connection at
     * index 0, so callers that keep the new connection elsewhere must remove it from here.
     */
    private Vector available_connections = new Vector(max_connections);
    /**
     * Read connections that were found dirty while still in use. They stay here until their last
     * user returns them, and waitForIdle waits for this vector to empty.
     */
    private Vector dirty_connections = new Vector(max_connections);

    /**
     * Table objects keyed by their token name. getTable resolves names against this table, and
     * registerTable and removeTable change it under the instance lock.
     */
    private Hashtable db_tables = new Hashtable(25, 0.75f);

    /**
     * Generation number passed to every new TWGDbConnection and to each isDirty check on hand-out
     * and return. getConnection and returnConnection use that answer to retire pooled connections.
     */
    private int dirty_level = 0;    
    /**
     * Only restored from old class versions. flatten no longer writes it.
     */
    private long rows_changed_since_compress = 0;
    private Date date_last_compressed = new Date();
    private static int COMPACT_ROWS_LIMIT = 1000;
    

    /**
     * Cached JDBC metadata. While it is non-null, initDBMetaData skips all its work, so metadata
     * is read once per instance.
     */
    private DatabaseMetaData meta;
    private TWGDbMetaData twgmetadata;
    /**
     * Read from the first connection, either in addConnection or in initDBMetaData. getConnection,
     * addConnection, usingDatabase and terminateDb all compare against it.
     */
    private String product_name = null;
    private String product_version;
    private String driver;
    private String driver_version;
    private String date_time_type;
    private String date_type;
    private String double_type;
    private int columns_in_select;
    private int tables_in_select;
    
    /**
     * Every non-null connection returned by getConnection holds read or write access here, and
     * returnConnection releases the matching kind. resetReadWriteMutex replaces the whole object
     * during error recovery.
     */
    private ReadWriteMux rw_mux;    
    /**
     * Version number read by restoreData. initDBMetaData reports it in its trace.
     */
    private int classVersion = 0;
    private boolean restored = false;
    /**
     * Product name saved in the persistent data. initDBMetaData compares it with the live product
     * name to set database_change, which isDbChanged reports.
     */
    private String restored_product_name = null;
    private boolean database_change = false;

//  Used to determine how the environment is setup for database enablement
    private static boolean databaseEnabled = true;

    /**
     * Text of the most recent initialisation or probe failure. enterErrorRecovery passes it to the
     * connection-not-available event.
     */
    private static String db_err;
    /**
     * Holds "0" or "1" from twg.database.enabled, or whatever other value was configured.
     * initializeDb takes the disabled path only on an exact "0".
     */
    private static String database_enable_mode = "0";    
     
    /**
     * Return codes for compactJetDb. success is also compared with the int returned by
     * TWGDbUtil.compactJetDatabase.
     */
    private static final int success = 0; 
    private static final int methodFailed = 8; 
    /**
     * Loaded on the first call to getBundleString and then shared.
     */
    private static MultiLocaleBundle databaseMLB;

    /**
     * Set at the end of a dbStart that succeeded, so later calls return at once. A failed start
     * leaves it false so the start can be tried again.
     */
    private static boolean dbStartCompleted = false;
    private static Hashtable twg_databases = new Hashtable(8, 0.5f);

    /**
     * The three service nodes are created once by dbStart. quiesce, unQuiesce, the recovery
     * methods and terminateDb switch them on and off or close them.
     */
    private static TWGDbUpdateServiceNode myDbUpdate;
    private static TWGDbQueryServiceNode myDbQuery;
    private static ServiceNode configServiceNode;

    /**
     * Created by initializeDb and cancelled by terminateDb. It is null whenever no monitor is
     * scheduled.
     */
    private static Timer dbMonitor = null;

    /**
     * getConnection holds this lock across its pool bookkeeping, so pool rebuilding and hand-out
     * by different threads cannot interleave.
     */
    private static Object databases_locked = new Object();

    /**
     * Creates only the mux. Name, URL and credentials stay unset until restoreData or initDB fills
     * them in.
     */
    protected TWGDatabase()
    {
        rw_mux = new ReadWriteMux();
    }

    /**
     * Assigns db_name before initDB because initDB registers this object in twg_databases under
     * that name. No connection is opened here; initConnections or reInitConnections does that
     * later.
     */
    protected TWGDatabase(String url, String name, String user, String pwd)
            throws TWGDbException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, 
                "TWGDatabase.TWGDatabase: " + name + ": " + url);

        db_name = name;           
        rw_mux = new ReadWriteMux();
        initDB(url, user, pwd);   
		setSaveRequired();
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.TWGDatabase");
        
    }


    /**
     * Stores the credentials and URL, loads the driver, and publishes this object in the registry.
     * It then sets the encoding switches used by getConvertedStatement and the upper character
     * limit of TWGCharacterEncoding. A failure in initDatabaseDriver leaves the object
     * unregistered because the exception leaves the method before the put.
     */
    protected void initDB(String url, String user, String pwd)
            throws TWGDatabaseInitException
    {
        admin_user = user;
        admin_pwd = pwd;
        db_url = url;
        db_driver_class = TWGConfigProperties.get(
                "twg.database.jdbc.driver.name");
        setSaveRequired();

        initDatabaseDriver();
        
        // Locks the shared registry so the put cannot interleave with other registrations. A
        // second database with the same name replaces the first.
        synchronized(twg_databases)
        {
            twg_databases.put(db_name, this);
            if (TWGRas.isTraceDATABASE)
                TWGRas.debug(2L,
                        "TWGDatabase.initDB - db_name " + db_name);

        }

        // The allowConvertingToTWGEncoding will be set, when server launching,
        // to allow checkin to decide if the values in database need be converted
        // to TWGEncoding or be retrived right-out of database.
        //
        String allowsConversion = TWGConfigProperties.get("twg.database.encoding");

        // Only the text "false", in any letter case, turns conversion off. Any other value, and a
        // missing property, turn it on.
        if  (allowsConversion != null) {
            if (allowsConversion.equalsIgnoreCase("false")) {
                allowConvertingToTWGEncoding = false;
            } else {
                allowConvertingToTWGEncoding = true;
            }
        } 
        // Default value
        else 
        {
            allowConvertingToTWGEncoding = true;
        }    

            
        // The limit is 0xff only when the platform is not OS/400 and file.encoding is Cp1252. In
        // every other case, OS/400 included, it is 0x7f.
        if (!TWGEnvironment.isOS400() && ((System.getProperty("file.encoding")).equalsIgnoreCase("Cp1252")))
        {
            TWGCharacterEncoding.setUpperLimit((char)0xff);
        }        
        else
        {
            TWGCharacterEncoding.setUpperLimit((char)0x7f); 
        }
        
        // Builds the prefix string from a single char, giving the same one-character value as the
        // field's initialiser.
        char aChar[] = new char[1];
        aChar[0] = '}';
        magicCharacter = new String(aChar);

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.initDB");
    }

    
    /**
     * Loads db_driver_class reflectively and registers it with DriverManager. Class-not-found and
     * registration failures are logged and rethrown as TWGDatabaseInitException. Instantiation and
     * access failures are only traced, and in those two cases the method returns normally without
     * registering anything.
     */
    protected void initDatabaseDriver()
        throws TWGDatabaseInitException
    {
        try 
        {
            Object driver =
                Class.forName(db_driver_class).newInstance();
            // Any class that does not implement java.sql.Driver is rejected before registration,
            // with the init exception thrown from inside the try.
            if (!(driver instanceof Driver))
            {
                String err = "TWGDatabase.initDB: " +
                    "The driver class is not a JDBC driver";
                throw new TWGDatabaseInitException(err);
            }

            DriverManager.registerDriver((Driver)driver);
        }
        catch (ClassNotFoundException e)
        {
            String err = "TWGDatabase.initDB: JDBC driver Class not found.";
            TWGRas.error(2L, err, e);
            throw new TWGDatabaseInitException(err, e);
        }
        catch (SQLException e)
        {
            String err =
                "TWGDatabase.initDB: JDBC driver not found.";
            TWGRas.error(2L, err, e);
            throw new TWGDatabaseInitException(err, e);
        }        
        catch (InstantiationException exc)
        {
            String err =
                "TWGDatabase.initDB: InstantiationException";
            if (TWGRas.isTraceDATABASE)
                TWGRas.debug(2L, err);
        }       
        catch (IllegalAccessException exc)
        {
            String err =
                "TWGDatabase.initDB: IllegalAccessException.";
            if (TWGRas.isTraceDATABASE)
                TWGRas.debug(2L, err);
        }    
    }

    /*
     * Creates the initial connection, reads the database metadata and
     * fills the pool of read connections.
     */
    protected void initConnections()
        throws TWGDbException
    {
        // The first connection reads the metadata and stays in available_connections. Then
        // read_conn_pool_size further connections are opened and moved to read_connections. With a
        // pool size of 3, four connections exist afterwards: three read and one available.
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, 
                "TWGDatabase.initConnections "+db_name);

        try
        {
            TWGDbConnection conn = addConnection();
            // Must come before the loop, because it sets read_conn_pool_size and product_name, and
            // addConnection relies on product_name for the session date settings.
            initDBMetaData(conn);

            // Holding the available_connections lock across each add and remove stops another
            // thread from taking a new read connection out of the available vector in the short
            // time it sits there.
            synchronized(available_connections)
            {
                for (int i = 0; i < read_conn_pool_size; i++)
                {
                    conn = addConnection();
                    // addConnection returns null unless the state is ACTIVE or INITIALIZING, so
                    // callers must set one of those states before building the pool.
                    conn.setConnectionType(READONLY);
                    read_connections.addElement(conn);
                    available_connections.removeElement(conn);
                }
            }
        }
        catch (TWGDbBusyException ex)
        {
            // TWGDbBusyException is caught before the general TWGDbException, so a busy database
            // gets its own message. Both cases are logged and wrapped in a new TWGDbException.
            String err = 
                "TWGDatabase.initDB: No database connections available for " +
                        "initialization for " + db_name + ".";
            TWGRas.error(2L, err, ex);     
            throw new TWGDbException(err, ex);
        }
        catch (TWGDbException ex)
        {
            String err = 
                "TWGDatabase.initDB: Database exception during connection " +
                        "initialization for " + db_name + ".";
            TWGRas.error(2L, err, ex);
            throw new TWGDbException(err, ex);
        }
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.initConnections");
    }

    /**
     * Rebuilds the pool by running initConnections on a separate InitConnections thread and
     * waiting for it with join. Any TWGDbException it hit is then rethrown here and wrapped,
     * together with an interrupted wait, into a TWGDbException for the caller.
     */
    protected void reInitConnections()
        throws TWGDbException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, 
                "TWGDatabase.reInitConnections "+db_name);

        InitConnections init_connect;
        try
        {
            init_connect = new InitConnections(this);
            init_connect.start();
            init_connect.join();
            // The thread's run method cannot throw checked exceptions, so it stores the exception.
            // Reading it after join sees the stored value, because join orders the thread's writes
            // before this read.
            TWGDbException ex = init_connect.getDbException();
            if (ex != null)
                throw ex;     
        }
        catch (InterruptedException e)
        {
            // Takes the text after the last colon of the URL for the message, so "jdbc:odbc:X"
            // adds " ODBC Name is: X.". A URL without a colon adds nothing.
            String odbcMsg = "";
            int last = this.db_url.lastIndexOf(":");
            if ( last != -1)
                odbcMsg =  " ODBC Name is: " + db_url.substring(last + 1) + ".";
            String err = 
                "TWGDbConnection.reInitConnections: InterruptedException " +
                        "opening connection for database " + db_name + "." +
                        odbcMsg;
            TWGRas.error(2L, err, e);
            throw new TWGDbException(err, e);
        }
        catch (TWGDbException ex) 
        {        	
        	String odbcMsg = "";
            int last = this.db_url.lastIndexOf(":");
            if ( last != -1)
                odbcMsg =  " ODBC Name is: " + db_url.substring(last + 1) + ".";
            
        	String err = 
                "TWGDatabase.reInitConnections: Database exception during connection " +
                        "initialization for " + db_name + ".";
            TWGRas.error(2L, err, ex);
            throw new TWGDbException(err, ex);        	
        }  
       
        init_connect = null;
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.reInitConnections");
    }

// Used to set the Database state after database has been enabled and
// initialized.
   protected synchronized void setDatabaseState(int newState)
   {
       // Only codes 1 to 4 change the state. Any other code is logged and leaves the state as it
       // was, and the method is synchronized so state changes do not overlap.
       if(TWGRas.isTraceDATABASE)
           TWGRas.entry(2L, "TWGDatabase.setDatabaseState: newState = " + newState);

        switch(newState)
        {
            case 1:
            {
                if(TWGRas.isTraceDATABASE)
                TWGRas.debug(2L, "TWGDatabase.setDatabaseState: database state set to ACTIVE");
                state = newState;
                break;
             }
            case 2:
            {
                if(TWGRas.isTraceDATABASE)
                TWGRas.debug(2L, "TWGDatabase.setDatabaseState: database state set to INACTIVE");
                state = newState;
                break;
             }
            case 3:
            {
                if(TWGRas.isTraceDATABASE)
                TWGRas.debug(2L, "TWGDatabase.setDatabaseState: database state set to QUIESCING");
                state = newState;
                break;
             }
            case 4:
            {
                if(TWGRas.isTraceDATABASE)
                TWGRas.debug(2L, "TWGDatabase.setDatabaseState: database state set to INITIALIZING");
                state = newState;
                break;
             }
            default:
                TWGRas.error(2L, "TWGDatabase.setDatabaseState: Invalid database state change requested, request ignored, state unchanged. ");
        }

        // update the shadow version so that it will be synchronized with
        // the checked-out console, if there is one.
        //
        try
        {
            // The shadow version is bumped even after an invalid request, and always on the
            // database registered as TWG_DB_NAME rather than on this instance. Lookup fails
            // quietly while nothing is registered yet.
            TWGDatabase db = TWGDatabase.getDatabase(TWGDatabase.TWG_DB_NAME);
            db.UpdateShadowVersion();
        }
        catch (TWGDbException tdbx)
        {
            // not ready yet
        }

       if(TWGRas.isTraceDATABASE)
           TWGRas.exit(2L, "TWGDatabase.setDatabaseState");         
    }
// Reads the initial database enabled mode during startup
   static void Initialize() throws TWGDatabaseInitException
   {
       if (TWGRas.isTraceDATABASE)
           TWGRas.entry(2L, "TWGDatabase.Initialize");
        
        // Sets databaseEnabled from the configuration before any database object exists. The
        // lookup inside setDatabaseEnabledMode then fails and is ignored.
        getInitialDatabaseEnabledMode();

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.Initialize");
   }
   
/**
 * This method returns whether the database has been enabled and is active. 
 */
   public static boolean isActive()
   {
       // Starts as false, so a disabled database, a missing registry entry or any state other than
       // 1 all give false.
       boolean result = false;
       TWGDatabase db = null;

       if(isEnabled())
       {
           try
           {
               db = TWGDatabase.getDatabase(TWGDatabase.TWG_DB_NAME);
               if(db.state == 1)
               {
                   result = true;
               }
           }
           catch (TWGDbException tdbx)
           {
            // not ready yet
               result = false;
           }
       }

       if (TWGRas.isTraceDATABASE)
           TWGRas.entryExit(2L, "TWGDatabase.isActive: " + result);
       
       return result;
   }

/**
 * This method returns whether the database is enabled or not.
 */
   public static boolean isEnabled()
   {
       // The flag is set only through setDatabaseEnabledMode.
       return databaseEnabled;
   }
   

/**
 * This method sets whether the database should be enabled or not and updates
 * the shadow version of the database object.
 */
   private static synchronized void setDatabaseEnabledMode(boolean mode)
   {
       if(TWGRas.isTraceDATABASE)
           TWGRas.entry(2L, "TWGDatabase.setDatabaseEnabledMode: mode = " + mode);
        
       // Changing the flag also bumps the shadow version of the registered main database, if there
       // is one, so consoles see the new enabled bit in GetShadowRecord.
       databaseEnabled = mode;

       try
       {
           TWGDatabase db = TWGDatabase.getDatabase(TWGDatabase.TWG_DB_NAME);
           db.UpdateShadowVersion();
       }
           catch (TWGDbException tdbx)
       {
            // not ready yet
       }

       if(TWGRas.isTraceDATABASE)
           TWGRas.exit(2L, "TWGDatabase.setDatabaseEnabledMode: mode = " + mode);
   }
   
   
/**
 * This method retrieves the mode that was stored in the properties file for
 * whether the db was enabled or not at initial startup time. When in the 
 * "disabled" mode, the returned value is "0". When in the "enabled" mode, the 
 * returned value is "1". This method then sets the mode that was found in the
 * properties file. If the mode is invalid, then the database will default to
 * the "disabled" mode.
 */
   private static void getInitialDatabaseEnabledMode()
   {
       if(TWGRas.isTraceDATABASE)
           TWGRas.entry(2L, "TWGDatabase.getInitialDatabaseEnabledMode");
        
       // A missing property counts as "0", so the database starts disabled unless the property is
       // present and set to "1".
       database_enable_mode = 
           TWGConfigProperties.get("twg.database.enabled");
       if (database_enable_mode == null)
           database_enable_mode = "0";

       // For an invalid value the database is disabled, but database_enable_mode keeps the invalid
       // text. initializeDb later compares that text against "0".
       if(!database_enable_mode.equals("0") && !database_enable_mode.equals("1"))
       {
           String err = "TWGDatabase.getInitialDatabaseEnabledMode: Invalid " + 
                      "value found in properties file for twg.database.enabled. " + 
                      "Value found in entry = " + database_enable_mode + ". " + 
                      "Unable to use value entered. Value defaulted to 0, database" +
                      " disabled.";
           TWGRas.error(2L, err);
           setDatabaseEnabledMode(false);
       }
       else
       {
            if(database_enable_mode.equals("0"))
            {
 
                 if(TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L, "TWGDatabase.getInitialDatabaseEnabledMode: initial database_enable_mode is DISABLED");                  
                setDatabaseEnabledMode(false);
            }
            else if(database_enable_mode.equals("1"))
            {
                if(TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "TWGDatabase.getInitialDatabaseEnabledMode: initial database_enable_mode is ENABLED");   
                setDatabaseEnabledMode(true);
            }
       }
       if(TWGRas.isTraceDATABASE)
           TWGRas.exit(2L, "TWGDatabase.getInitialDatabaseEnabledMode");
   }

   /**
    * Static entry used by other classes and by DatabaseMonitor. It resolves the named database and
    * then asks it for a connection of the given type. Null names and unknown names raise
    * TWGDbException before any pool work.
    */
   static TWGDbConnection getDBConnection(String dbname,
        final int connection_type) throws TWGDbException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.getDBConnection");
        
        TWGDbConnection conn = null;
        
        if (dbname == null)
            throw new TWGDbException(
                "TWGDatabase.getDBConnection: dbname parameter is null");
        
        final TWGDatabase tempdb =
            (TWGDatabase)twg_databases.get(dbname);
        if ( tempdb == null )
            throw new TWGDbException(
                "TWGDatabase.getDBConnection: database name " + dbname + " not found");

        // Running getConnection inside doPrivileged means the TWGDatabasePermission check there
        // looks only at the frames from this class inward, not at the callers further up the
        // stack.
        try
        {
//  Perform as privileged so that we can use the code
//  protection to prevent inappropriate calls to this method              

            conn = (TWGDbConnection) AccessController.doPrivileged(
                new PrivilegedExceptionAction()
                {
                    public Object run() throws TWGDbException
                    {
                        return tempdb.getConnection(connection_type);
                    }
                }
            );
                
        }
        catch (PrivilegedActionException pax)
        {
            // The action's run method can throw only TWGDbException, so the wrapped exception can
            // be cast back and rethrown unchanged.
            throw (TWGDbException)pax.getException();
        }    

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.getDBConnection");

        return conn;
    }

    /**
     * Closes and clears the read, write, dirty and available vectors in that order. Afterwards all
     * four are empty, which is the condition under which getConnection rebuilds the pool on its
     * next call.
     */
    protected synchronized void closeConnections()
        throws TWGDbException
    {
        

        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.entry(2L, "TWGDatabase.closeConnections()");
        }

        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.debug(2L,
                "TWGDatabase.closeConnections() closing read_connections");
        }
        
        closeConnections(read_connections);
        read_connections.clear();

        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.debug(2L,
                "TWGDatabase.closeConnections() closing write_connections");
        }

        closeConnections(write_connections);
        write_connections.clear();

        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.debug(2L,
                "TWGDatabase.closeConnections() closing dirty_connections");
        }

        closeConnections(dirty_connections);
        dirty_connections.clear();

        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.debug(2L,
                "TWGDatabase.closeConnections() closing available_connections");
        }
        
        closeConnections(available_connections);
        available_connections.clear();
        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.exit(2L, "TWGDatabase.closeConnections()");
        }
    }

    /**
     * Rolls back and closes every connection in the vector. A failure on one connection is logged
     * and the loop continues with the next. The vector is not cleared here; the caller does that.
     */
    private static void closeConnections(Vector conns)
        throws TWGDbException
    {
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L,
                "TWGDatabase.closeConnections(Vector conns)");
               
        Enumeration e = conns.elements();
        while (e.hasMoreElements())
        {
            TWGDbConnection conn = (TWGDbConnection)e.nextElement();
            try
            {
        
                // The rollback comes first so any uncommitted work on the connection is discarded
                // instead of left to the driver's close behaviour.
                conn.rollback();
                conn.close();
            }
            catch (Exception exception)
            {
                String err =
                        "TWGDatabase.closeConnections: Error closing database "+
                        exception.toString();
                TWGRas.error(2L, err, exception);
                conn = null;
            }
        }
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L,
                "TWGDatabase.closeConnections(Vector conns)");
    }

    /**
     * A null name makes Hashtable.get throw NullPointerException, which is turned into
     * TWGDbException. An unknown name throws the more specific TWGDbNotFoundException, so callers
     * can tell "not registered yet" apart from other failures.
     */
    public static TWGDatabase getDatabase(final String dbname)
        throws TWGDbException
    {
        try
        {
            TWGDatabase tempdb = (TWGDatabase)twg_databases.get(dbname);
            if ( tempdb == null )
                throw new TWGDbNotFoundException(
                    "TWGDatabase.getDatabase: database name "+dbname+" not found");
            
            return tempdb;
        }
        catch (NullPointerException ex)
        {
            throw new TWGDbException(
                "TWGDatabase.getDatabase: dbname parameter is null", ex);
        }
    }

    
    // Quiesce is used to remove new requests to access the database in any manner
    // Also waits for the database to return to an idle state with no command processors
    // using it 
    private synchronized boolean quiesce()
    {

        // State 3 is set first so isActive already reports false while the nodes are switched off.
        // After TWGDbCommandProcessor reports idle the state becomes 2 and the method returns
        // true. If a node cannot be switched off, the state goes back to 1 and the result is
        // false.
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.quiesce");            
        boolean quiesced = false;

        setDatabaseState(3);        

        try
        {
            myDbUpdate.SetActive( false );
            myDbQuery.SetActive( false );
            configServiceNode.SetActive( false ); 
            TWGDbCommandProcessor.waitForIdle();
            setDatabaseState(2);  
            quiesced = true;
        }        
        catch (ServiceNodeException e)
        {
            String err =
                       "TWGDatabase.quiesce: Error setting database service node to inactive.";
               TWGRas.error(2L, err, e);
            setDatabaseState(1);
        }       

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.quiesce");      

        return quiesced;
    }
    
    /**
     * Switches the update, query and config service nodes back on and then sets state 1. If any
     * SetActive call throws, the state is left unchanged and false is returned, even though
     * earlier nodes may already be active.
     */
    private synchronized boolean unQuiesce()
    {

        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.unQuiesce");
        
        boolean unquiesced = false;
        
        try
            {            
           
                myDbUpdate.SetActive( true );
                myDbQuery.SetActive( true );
                configServiceNode.SetActive( true );
                unquiesced = true;
                
                setDatabaseState(1);
            }        
            catch (ServiceNodeException e)
            {
                String err =
                            "TWGDatabase.unQuiesce: Error setting database service node to active.";
                    TWGRas.error(2L, err, e);
            }
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.unQuiesce");
        
        return unquiesced;
    }
    
    /**
     * Compacts the database named by twg.database.odbc.name through TWGDbUtil. It runs only while
     * the state is INITIALIZING (4), when no command processor can hold connections. It returns
     * true only when compactJetDatabase returns success; in every other case it returns false.
     */
    protected boolean compactJetDb()
    {

        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.compactJetDb");
                    
        int methodRc = success;
        boolean compactCompleted = false;           

        if (methodRc == success)
        {
            // Any state other than 4 skips the compaction; the refusal is only traced and the
            // method returns false.
            if (state != 4)
            {
                compactCompleted = false;
                methodRc = methodFailed;
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "TWGDatabase.compactJetDb: " + 
                            "Unable to compact Jet Database, database state must be INITIALIZING. " + 
                            "Current state is: " + state);           
            }
        }

        if (methodRc == success)
        {
            TWGDbUtil TWGDbUtilObj = new TWGDbUtil();
            String odbcName = TWGConfigProperties.get(
                        "twg.database.odbc.name");   

            TWGRas.debug(2L, "TWGDatabase.compactJetDb: odbcName: " + odbcName);

            // The helper's numeric code decides the outcome, and its message text is only traced
            // in both the success and the failure branch.
            methodRc = TWGDbUtilObj.compactJetDatabase(odbcName);
            if (methodRc != success)
            {          
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "TWGDatabase.compactJetDb - "
                            + "Database compact failed. "
                            + TWGDbUtilObj.returnErrorMessage());   
                compactCompleted = false;             
            }
            else
            {
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "TWGDatabase.compactJetDb - "
                            + "Database compact successful. "
                            + TWGDbUtilObj.returnErrorMessage());   
                compactCompleted = true;
            }
        }                

               
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.compactJetDb");      

        return compactCompleted;
    }
    
    /**
     * Drops the mux together with all its held and waiting access counts. enterErrorRecovery calls
     * it after closing every connection, so the rebuilt pool starts with a fresh mux.
     */
    protected void resetReadWriteMutex()
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.resetReadWriteMutex");

        rw_mux = new ReadWriteMux();

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.resetReadWriteMutex");
    }
    
    /**
     * Returns true once any registered database's product name starts with the given prefix. For
     * example, a product name "DB2/NT" matches the prefix "DB2". An empty registry returns false.
     */
    protected static boolean usingDatabase( String db_product_name )
    {
        boolean using = false;
        Enumeration e = twg_databases.elements();
        while (e.hasMoreElements())
        {
            using =
                ((TWGDatabase)e.nextElement()).getProductName().startsWith(db_product_name);
            if (using)
                break;
        }
        return using;
    }
        
    /**
     * Polls every 5 seconds until there are no write or dirty connections, then waits the same way
     * for each read connection's user count to reach zero. An interrupt returns at once, without
     * the exit trace and without the database being idle.
     */
    protected void waitForIdle()
    {
        TWGDbConnection conn;

        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.entry(2L, "TWGDatabase.waitForIdle");
        }

        while (!write_connections.isEmpty() || !dirty_connections.isEmpty())
        {
            try
            {
                Thread.sleep(5000);
            }
            catch(InterruptedException ex)
            {
                return;
            }
        }
        // Read connections are checked one after another, so a user count that rises again on an
        // earlier connection after it was passed is not seen.
        Enumeration enumeration = read_connections.elements();
        while (enumeration.hasMoreElements())
        {           
            conn = (TWGDbConnection)enumeration.nextElement();
            while (conn.getNumUsers() > 0)
            {
                try
                {
                    Thread.sleep(5000);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        }        
        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.exit(2L, "TWGDatabase.waitForIdle");
        }
    }

    static ServiceNode getConfigServiceNode()
    {
        return configServiceNode;
    }

    public static TWGDbQueryServiceNode getQueryServiceNode()
    {
        return myDbQuery;
    }
    
    public static TWGDbUpdateServiceNode getUpdateServiceNode()
    {
        return myDbUpdate;
    }

    /**
     * Hands out a pooled connection of the requested type and then takes mux access for it. The
     * pool is rebuilt first if every vector is empty. READONLY requests are served from the read
     * pool once it is full, and all other requests take the first available connection. Callers
     * must give the connection back through returnConnection so both the pool entry and the mux
     * access are released.
     */
    TWGDbConnection getConnection(int connection_type)
            throws TWGDbException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.getConnection");
        
        // Checked on every call when a security manager is installed. getDBConnection and
        // storeRows call this inside doPrivileged, so their own protection domain is what the
        // check sees.
        SecurityManager securityManager = System.getSecurityManager();
        if (securityManager != null)
        {
            securityManager.checkPermission(
                new TWGDatabasePermission("getConnection"));
        }
        
        TWGDbConnection conn = null;        

        synchronized(databases_locked)
       {
            // All three vectors are empty after closeConnections, for example during error
            // recovery. The first request after that rebuilds the pool through a separate thread.
            if ((read_connections.isEmpty()) &&
                (write_connections.isEmpty()) &&
                (available_connections.isEmpty()))
                reInitConnections( );
            
            synchronized(available_connections)
            {
                // READONLY requests use the shared pool only when it is fully populated. Otherwise
                // they fall through to the available path, which adds the connection to
                // read_connections.
                if (connection_type == READONLY &&
                        read_connections.size() >= read_conn_pool_size)
                {
                    for (int i = 0; i < read_conn_pool_size; i++)
                    {
                        conn = (TWGDbConnection)read_connections.elementAt(i);
                        // A dirty pool entry is replaced in place. If it still has users it is
                        // parked in dirty_connections for returnConnection to close, and if it is
                        // idle it is closed at once. The new connection is moved from available to
                        // read.
                        if (conn.isDirty(dirty_level) )
                        {
                            read_connections.removeElement(conn);
                            if (conn.getNumUsers() > 0)
                                dirty_connections.addElement(conn);
                            else
                                conn.close();

                            conn = addConnection();
                            conn.setConnectionType(READONLY);
                            read_connections.addElement(conn);
                            available_connections.removeElement(conn);
                        }

                        // For ACCESS the user count is raised on the entry without checking
                        // whether it is idle.
                        if (product_name.equals("ACCESS"))
                        {
                            conn.incrementUsers();
                        }
                        else
                        {
                            // For other products the first idle entry is taken and the scan stops.
                            if (conn.getNumUsers() == 0)
                            {
                                conn.incrementUsers();
                                break;
                            }
                            else
                            {
                                // When the entry at index 1 is also busy, a temporary unpooled
                                // connection is used instead. With a pool of two and both entries
                                // busy, the caller gets the temporary connection, which
                                // returnConnection closes instead of pooling. It is null when the
                                // state does not allow opening one.
                                if (conn.getNumUsers() > 0 && i==1)
                                {
                                    conn =  openTempReadConn();
                                }
                            }
                        }
                    }
                }
                else
                {
                    // An empty available vector is an error, not a wait, so all UPDATE and
                    // TRANSACTION requests beyond the idle connections fail immediately.
                    if (available_connections.isEmpty())
                    {
                        String err = "TWGDatabase.getConnection: No connections available";
                        TWGRas.error(2L, err);           
                        throw new TWGDatabaseInitException(err);        
                    }
                    // Removing the connection from the vector makes it exclusive to this caller
                    // until returnConnection puts it back.
                    conn = (TWGDbConnection)available_connections.elementAt(0);
                    available_connections.removeElementAt(0);
                    if (conn.isDirty(dirty_level) )
                    {
                        conn.close();
                        // addConnection inserts the replacement at the front of
                        // available_connections, so it is removed again at once to keep it
                        // exclusive to this caller.
                        conn = addConnection();
                        available_connections.removeElement(conn);
                    }
                    // READONLY connections get their first user here. Write connections have no
                    // user count and are tracked only by being in write_connections.
                    switch (connection_type)
                    {
                        case READONLY:           
                            conn.setConnectionType(READONLY);
                            read_connections.addElement(conn);
                            conn.incrementUsers();
                            break;
                        case UPDATE:
                            conn.setConnectionType(UPDATE);
                            write_connections.addElement(conn);
                            break;
                        case TRANSACTION:
                            conn.setConnectionType(TRANSACTION);
                            write_connections.addElement(conn);          
                            break;
                        // An unknown type is logged and served as READONLY, so the caller still
                        // gets a shared connection with read access.
                        default:
                            {
                                String err = "TWGDatabase.getConnection: invalid connection type "
                                    +connection_type+" requested.  Gave READONLY.";
                                TWGRas.error(2L, err);
                                conn.setConnectionType(READONLY);
                                read_connections.addElement(conn);
                                conn.incrementUsers();
                            }
                    }
                }
            }            
        }
        
        //  Obtain read or write access for the resource as appropriate to the connection type  
            try
           {
               // Access is requested after both locks are released, so a thread that blocks
               // waiting for the mux does not stop others from using the pool. Readers request
               // shared access and writers request exclusive access.
               if (conn != null)
               {                
                   if (conn.getConnectionType() == READONLY)
                   {
                       rw_mux.requestReadAccess();
                   }
                   else
                   {
                       rw_mux.requestWriteAccess();
                   }
               }        
           }
           catch (InterruptedException ix)
           {
               TWGRas.error(2L, ix.toString());   
           } 
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.getConnection");
        
        return conn;
    }

    /**
     * Opens an extra read connection that is never put in any vector and is marked as temporary,
     * so returnConnection closes it instead of pooling it. It returns null unless the state is
     * ACTIVE or INITIALIZING.
     */
    private TWGDbConnection openTempReadConn()
        throws TWGDbException
    {

        TWGDbConnection conn = null;

        // Only while ACTIVE or INITIALIZING
        if ( state == 1 || state == 4 )
        {
            conn = new TWGDbConnection(this, this.db_url, admin_user, admin_pwd,
                    dirty_level);
            conn.setConnectionType(READONLY);
            conn.setTempConn(true);
        }
        
        if (TWGRas.isTraceDATABASE )
        {
            if (conn != null)
                TWGRas.debug(2L, "*** open a temp conn!");
            else
                TWGRas.debug(2L, " *** temp conn is not opened!");
        }
        
        return conn;
    }

    protected TWGDbConnection addConnection() throws TWGDbException
    {
        TWGDbConnection conn = null;
        String err = "";
        Statement stmt = null;
        ResultSet rs = null;
        DatabaseMetaData metaData;

        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.addConnection");

        // Only while ACTIVE or INITIALIZING
        if (this.state == 1 || this.state == 4)
        {
            // A new connection is opened only in state 1 or 4. In any other state the method
            // returns null without touching the vectors.
            conn = new TWGDbConnection(this, this.db_url, admin_user, admin_pwd,
                    dirty_level);
            // The first connection of the instance supplies product_name when initDBMetaData has
            // not run yet, because the session setup below depends on it.
            if (product_name == null)
            {
                metaData = conn.getMetaData();
                try
                {
                    product_name = metaData.getDatabaseProductName();
                }
                catch (SQLException e)
                {
                    err =
                        "TWGDatabase.addConnection: SQL Exception getting metadata " +
                                "for database " + db_name;
                    TWGRas.error(2L, err, e);
                    throw new TWGDbSQLException(err, e);
                }
            }            

            //  Set the session date format for Oracle and PostgreSQL.
            if (product_name.equals("Oracle") || product_name.equals("PostgreSQL"))
            {
                // Oracle connections get the date format from OracleDateFormat, and PostgreSQL
                // connections get the ISO date style. Every other product skips this block.
                String sql = null;
                try
                {            	
                    stmt = conn.createStatement();
                    
                    if (product_name.equals("Oracle"))
                   	sql = "alter session set NLS_DATE_FORMAT = '"
                                    + OracleDateFormat + "' ";
                    else if (product_name.equals("PostgreSQL"))
                   	sql = "SET DATESTYLE TO ISO";


                    if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L, "TWGDatabase.addConnection: " + sql);
                    // Runs once per new connection, because these settings last only for that
                    // session.
                    stmt.executeUpdate(sql);
                }
                catch (SQLException e)
                {
                    err = "TWGDatabase.addConnection: exception! sql = " + sql;
                    TWGRas.error(2L, err, e);
                    throw new TWGDbSQLException(err, e);
                }
                catch (TWGDbException e)
                {
                    TWGRas.error(2L,
                                            "TWGDatabase.addConnection: exception! " +
                                            "exception!alter session set NLS_DATE_FORMAT = "
                                            + OracleDateFormat);
                    throw e;
                }
                finally
                {
                    // The statement is always closed. A failure to close it becomes a
                    // TWGDbSQLException thrown from the finally block.
                    try
                    {
                        if (rs != null)
                        {
                            rs.close();
                        }
                        if (stmt != null)
                        {
                            stmt.close();
                        }
                    }
                    catch (SQLException e)
                    {
                        err =
                                    "TWGDatabase.addConnection: SQL error closing statement";
                                TWGRas.error(2L, err, e);
                                throw new TWGDbSQLException(err, e);
                            }
                            
                        }
                    }

                    // Inserting at index 0 makes the new connection the next one getConnection's
                    // available path hands out. Callers that keep it as a read connection remove
                    // it again.
                    synchronized(available_connections)
                    {
                        available_connections.insertElementAt(conn, 0);
            	    }
		}
        
		if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.addConnection");

		return conn;
    }
    
    /**
     * Finds the owning database through the connection itself, so callers do not need to know
     * which registered database it came from.
     */
    static void returnDBConnection(TWGDbConnection conn)
        throws TWGDbException
    {
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.returnDBConnection");
               
        TWGDatabase tempdb = conn.getDatabase();
        tempdb.returnConnection(conn);
            
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.returnDBConnection");
    }
    
    /**
     * Releases the mux access taken by getConnection and then does the pool bookkeeping for the
     * connection's type. Every connection obtained from getConnection must come back through here
     * exactly once, or its read or write access stays held.
     */
    public void returnConnection(TWGDbConnection conn)
        throws TWGDbException
    {

        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.returnConnection");

        // The type is read before any close, because it decides both which mux access is released
        // and which bookkeeping branch runs.
        int conn_type = conn.getConnectionType();
        
//      This will release the lock array to allow another thread to obtain access
        if (conn_type == READONLY)
        {
            rw_mux.releaseReadAccess();
        }
        else
        {
            rw_mux.releaseWriteAccess();
        }
        
        switch (conn_type)
        {
            case READONLY:

                // Temporary connections are closed without changing any user count, because
                // openTempReadConn never gave them one.
                if(conn.getTempConn())
                {
                   conn.close();
                }
                else
                {
                    // A dirty read connection is retired only when its last user returns it. A
                    // replacement is then opened if the pool has fallen below its size. For
                    // example, with a pool of 3 and one dirty idle entry, read_connections drops
                    // to 2 and is filled back to 3.
                    conn.decrementUsers();
                    synchronized(available_connections)
                    {
                        if (conn.isDirty(dirty_level) &&
                                conn.getNumUsers() == 0 )
                        {
                            try
                            {                               
                                read_connections.removeElement(conn);
                                dirty_connections.removeElement(conn);
                                conn.close();
                            } catch (TWGDbException ex) {
                                String err =
                                        "TWGDatabase.returnConnection: SQL error during close for " +
                                        "connection: " + ex;
                                TWGRas.error(2L, err, ex);
                            }

                            // Only while ACTIVE or INITIALIZING
                            if (this.state == 1 || this.state == 4)
                                try
                            {
                                    // No replacement is added while the pool is already full, for
                                    // example when getConnection has already replaced this entry
                                    // and parked it in dirty_connections.
                                    if(read_connections.size() < read_conn_pool_size)
                                    {
                                        conn = addConnection();
                                        conn.setConnectionType(READONLY);
                                        read_connections.addElement(conn);
                                	available_connections.removeElement(conn);
                                    }
                            } catch (TWGDbBusyException  ex) {
                                String err =
                                        "TWGDatabase.returnConnection: No connections available " +
                                        "to database: " + this.db_name;
                                TWGRas.error(2L, err, ex);
                                throw ex;
                            }
                        }
                    }
                }
                break;

            case UPDATE:
                // check to see if the returned connection is in the list of write connections
                synchronized(available_connections)
                {
                    // The mux write access has already been released above, so a connection that
                    // is not in write_connections raises an exception only after that release.
                    if(write_connections.indexOf(conn) == -1 )                           
                      {
                        String err =  "TWGDatabase.returnConnection: Returned connection not found in write connections for: " + db_name;
                        TWGRas.error(2L,err);
                        throw new TWGDbException(err);
                      }
                
                    write_connections.removeElement(conn);                      
                    // A dirty write connection is closed and replaced. A clean one goes back to
                    // the end of available_connections.
                    if (conn.isDirty(dirty_level))
                    {
                        try
                        {
                            conn.close();
                        }
                        catch (TWGDbException ex)
                        {
                            String err =
                                    "TWGDatabase.returnConnection: SQL error during close for " +
                                    "connection: " + ex;
                            TWGRas.error(2L, err, ex);
                        }
                        if (this.state == 1 || this.state == 4)				
                            try
                        {
                                // addConnection itself puts the new connection at the front of
                                // available_connections, so no further add is needed here.
                                conn = addConnection();
                            }
                            catch (TWGDbException ex)
                            {
                                String err =
                                        "TWGDatabase.returnConnection: Error getting a new WRITE " +
                                        "connection: " + ex;
                                TWGRas.error(2L, err, ex);
                                throw ex;
                            }
                        }
                        else
                        {
                            available_connections.addElement(conn);
                        }
                }
                break;
            // Same handling as UPDATE. Committing or rolling back is the caller's job before it
            // returns the connection.
            case TRANSACTION:
                synchronized(available_connections)
                {
                    if(write_connections.indexOf(conn) == -1 )                           
                      {
                        String err =  "TWGDatabase.returnConnection: Returned connection not found in write connections for: " + db_name;
                        TWGRas.error(2L,err);
                        throw new TWGDbException(err);
                      }
                    
                    write_connections.removeElement(conn);                      
                    if (conn.isDirty(dirty_level))
                    {
                        try
                        {
                            conn.close();
                        }
                        catch (TWGDbException ex)
                        {
                            String err =
                                    "TWGDatabase.returnConnection: SQL error during close for " +
                                    "connection: " + ex;
                            TWGRas.error(2L, err, ex);
                        }
                        if (this.state == 1 || this.state == 4)
                            try
                        {
                                conn = addConnection();
                            }
                            catch (TWGDbException ex)
                            {
                                String err =
                                        "TWGDatabase.returnConnection: Error get new write " +
                                        "connection to database: " + this.db_name;
                                TWGRas.error(2L, err, ex);
                                throw ex;
                            }
                        }
                        else
                        {
                               available_connections.addElement(conn);
                        }
                    
                }             
            break;
            // A connection whose type is none of the three is closed and the case is logged. Its
            // mux access has already been released as write access above.
            default:
                try
                {
                    conn.close();
                }
                catch (TWGDbException ex)
                {
                    String err =
                            "TWGDatabase.returnConnection: SQL error during close for " +
                            "connection: " + ex;
                    TWGRas.error(2L, err, ex);
                }
                
                String err =
                        "TWGDatabase.returnConnection: Connection returned that has " +
                        "no connection type. ";
                TWGRas.error(2L, err);

        }
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.returnConnection");
                
    }
    
    /**
     * Applies every row on a single connection of the requested type and reports how many rows
     * changed and how many commands ran. An empty vector reports zeros and returns without taking
     * a connection. Only TRANSACTION work is committed here and rolled back on failure, with the
     * changed count reset to 0.
     */
    protected void storeRows(Vector rows, final int connType, TWGDbReply dbReply)
        	throws TWGDbException
    {
        
        TWGDbConnection conn = null;

        String tableName = null;
        Vect columnIds = null;
        Vect columnValues = null;
        int rowsUpdated = 0;
        int commandNum = 0;
        int numrows = rows.size();

        if (numrows == 0)
        {
            dbReply.setRowsChanged(rowsUpdated);
            dbReply.setCommandsProcessed(commandNum);
            return;
        }
        
        try
        {
            
            // The connection is taken inside doPrivileged so the permission check in getConnection
            // considers this class's domain rather than the callers'.
            conn = (TWGDbConnection)AccessController.doPrivileged(
                    new PrivilegedExceptionAction()
            {
                public Object run() throws TWGDbException
                {
                    return getConnection(connType);
                }
            }
            );
            
            // commandNum tells how far the loop got before a failure. With five rows and a failure
            // on the third, commandNum is 2 when the reply is filled.
            for (; commandNum < numrows; commandNum++)
            {
                TWGDbStoreRow row = (TWGDbStoreRow)rows.elementAt(commandNum);
                tableName = row.getTableName();
                columnIds = row.getColumns();
                columnValues = row.getValues();
                TWGDatabaseTable table = getTable(tableName);
                // Row counts from insertOrDeleteRow are added up. getTable throws for an unknown
                // table name, which ends the loop.
                rowsUpdated += table.insertOrDeleteRow(columnIds, columnValues, conn, row.getUpdateOnly(), row.getDeleteOnly());                
            }
            if (connType == TRANSACTION)
                conn.commit();
        }
        catch (PrivilegedActionException pax)
        {
            throw (TWGDbException)pax.getException();
        }
        catch (TWGDbException ex)
        {
            if (connType == TRANSACTION)
            {
                try
             {
                 if (conn != null )
                     conn.rollback();
             }
             catch (TWGDbException exception)
             {
                 if (conn != null)
                     conn.decrementDirtyLevel();
             }
                rowsUpdated = 0;
            }
            throw ex;
        }
        finally
        {
            // The connection is returned and the reply is filled in every outcome, including the
            // rethrown failures, so the caller always sees the partial counts.
            if (conn != null)
                returnConnection(conn);
            dbReply.setRowsChanged(rowsUpdated);
            dbReply.setCommandsProcessed(commandNum);
        }
    }
    
    //  Trim the end spaces of a string.
    static String trimEndSpaces(String value)
    {
        // The leading "A" keeps String.trim from removing leading whitespace. "  ab  " becomes "A
        // ab  ", then "A  ab", then "  ab". trim also removes trailing control characters, because
        // it strips every character up to the space.
        String tempString = "A"+value;

        tempString = tempString.trim() ;
        return tempString.substring(1);
    }

    // Deletes the rows of managed objects that no longer exist in the engine.
    static int synchMOID() throws TWGDbException
    {
        // Compares the managed-object ids stored in the database with those the engine still
        // knows, and deletes the rows for ids that exist only in the database from every
        // registered table. It returns the total number of rows deleted and runs on one
        // TRANSACTION connection of the main database.
        TWGDatabase database_object = null;
        TWGDbConnection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        ResultSetMetaData rsmd = null;
        
        IntValueSet moidsInTable = new IntValueSet();
        int cnt = 0;

        try
        {
            //update the real MANAGED_OBJECT table name if not the default name
            // get all the moids
            database_object = getDatabase(TWG_DB_NAME);
            final TWGDatabase db = database_object;
            
            
            
            // A TRANSACTION connection is used so the deletes stay uncommitted until the commit
            // after each table.
            conn = (TWGDbConnection)AccessController.doPrivileged(
                    new PrivilegedExceptionAction()
            {
                public Object run() throws TWGDbException
                {
                    return db.getConnection(TRANSACTION);
                }
            }
            );
            
            stmt = conn.createStatement();
            
            
                 // If the managed-object table object is registered, its real table and column
                 // names replace the defaults, so the SELECT and DELETE statements match the live
                 // schema.
                 TWGDatabaseTable tempManagedObjectTable = TWGDatabaseTable.getTable("TWG_MANAGED_OBJECT");
            String moidTableName = "TWG_MANAGED_OBJECT";
            String moidColumnName = "MANAGED_OBJ_ID";
            if (tempManagedObjectTable != null)
            {
                moidTableName = tempManagedObjectTable.getRealName();
                moidColumnName = tempManagedObjectTable.getRealColumnName("MANAGED_OBJ_ID");
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "TWGManagedObjectTable name is " + moidTableName + " and the Column name is " + moidColumnName);   
                        
            }
            
             // DISTINCT makes each id appear only once in the result, whatever the table's row
             // count.
             String sql = "SELECT DISTINCT "+ moidTableName + "." 
                + moidColumnName + " FROM " + moidTableName;
            rs = stmt.executeQuery(sql);
            rsmd = rs.getMetaData();
            
            if (rsmd.getColumnCount() != 1)
                throw new TWGDbException(" Number of column returned by the database isn't correct!(!=1)");
            // The select must return exactly one integer or numeric column named as the
            // managed-object id column. If it does not, the method stops before any delete is issued.
            if (!rsmd.getColumnName(1).equalsIgnoreCase(moidColumnName))
                throw new TWGDbException(" The columnName isn't correct!(not MANAGED_OBJ_ID)");
            if (rsmd.getColumnType(1) != TWGDatabase.INTEGER && rsmd.getColumnType(1) != java.sql.Types.NUMERIC)
                throw new TWGDbException(" The column type returned by database isn't correct!(not INTEGER)");
            
            // moidsInTable collects every id found in the table.
            while (rs.next())
                 moidsInTable.InsertValue(rs.getInt(1));
                    
            int[] allMOIDs = TWGManagedObject.getAllManagedObjectIDs();
            IntValueSet moidsInEngine = new IntValueSet(allMOIDs, 0, allMOIDs.length);
            
            // diff holds the ids present in the table but not in the engine. Those are the only
            // ids whose rows are deleted, unless the engine holds no ids at all.
            IntValueSet diff = IntValueSet.Difference(moidsInTable, moidsInEngine);
                
            sql = "";	                   
             
            //close the statement
            rs.close();
            // Fields are cleared after closing, so the finally block does not close this statement
            // a second time.
            stmt.close();
            rsmd = null;
            rs = null;
            stmt = null;
            
            //loop through each table and delete the rows
            if (diff.Length() != 0 && moidsInTable.Length() != 0)
            {
                String table_name = "";
                String inClause = "";
                String MOIDs = "";
                Vector v = new Vector();
                if (diff.Length() != 0) 
                {
                    // group the ids in lists of at most 20
                    for (int i = 0; i < diff.Length(); i++)
                    {
                        // Ids are joined into comma lists of at most 20 for each IN clause. With
                        // 45 ids the lists hold 20, 20 and 5 ids, closing at indexes 19, 39 and
                        // the last index, 44.
                        int n = i%20;
                        if( i< (diff.Length()-1) && n<19)
                            MOIDs += diff.GetValue(i) + ",";
                        else
                        {
                            MOIDs += diff.GetValue(i);
                            v.addElement(MOIDs);
                            MOIDs = "";
                        }
                    }
                }
                
                // Deletes run against every registered table, using a snapshot of the table map. A
                // single failed DELETE is only traced, so the remaining tables and chunks are
                // still processed.
                Enumeration enumeration = database_object.findTableObjects();
                while (enumeration.hasMoreElements())
                {
                    TWGDatabaseTable table = (TWGDatabaseTable) enumeration.nextElement();
                    table_name = table.getRealName();
                    
                    // Each table gets a fresh wrapped statement, which is closed before the commit
                    // for that table.
                    stmt = new TWGStatement(conn.createStatement());
                    
// If we found no Managed_objects in the engine, then we can delete everything from the table                 
                    if( moidsInEngine.Length() == 0 )
                    {
                        // When the engine reports no ids at all, every row of every registered
                        // table is deleted instead of using IN lists.
                        sql = " DELETE  FROM " + table_name;
                        try{
                        stmt.executeUpdate(sql);            
                        cnt += stmt.getUpdateCount();
                        }
                        catch (SQLException e)
                        {
                           if (TWGRas.isTraceDATABASE)
                               TWGRas.debug(2L, "Delete exception for " + sql + " = " +  e);
                        }
                        
                    } 
                    else
                    {
                        for (int j = 0; j < v.size(); j++)
                        {
                            // Builds "TABLE.COLUMN In ( 1,2,3 ) " for each chunk, using the real
                            // column name found above.
                            inClause = table_name + "." + moidColumnName
                                + " In ( " + (String)v.elementAt(j) + " ) ";
                            sql = " DELETE  FROM " + table_name + " WHERE " + inClause;
                            try{
                            stmt.executeUpdate(sql);            
                            cnt += stmt.getUpdateCount();
                            }
                            catch (SQLException e)
                            {
                               if (TWGRas.isTraceDATABASE)
                                   TWGRas.debug(2L, "Delete exception for " + sql + " = " +  e);
                            }
                        }
                    }
                    
                    stmt.close();
                    
                    // Committing per table keeps the deletes of tables already finished even if a
                    // later table throws.
                    conn.commit();
                }
            }

            if (TWGRas.isTraceDATABASE)
                TWGRas.debug(2L, "Cnt is " + cnt);

        }
        catch (SQLException e)
        {
            // An SQLException from the SELECT or a commit rolls back the uncommitted work, and the
            // result is wrapped as TWGDbSQLException.
            String err = "TWGDatabase.synchMOID: exception!" + e.getMessage();
            TWGRas.error(2L,err,e);
            try
            {
                if (conn != null)
                    conn.rollback();
            }
            catch (TWGDbException ex)
            {
                err = "TWGDatabase.synchMOID: connection rollback exception!";
                TWGRas.error(2L,err,ex);
            }
            
            throw new TWGDbSQLException(err, e);
        }
        catch (PrivilegedActionException e)
        {
            TWGRas.error(2L,"TWGDatabase.synchMOID: exception!",e.getException());
            throw (TWGDbException)e.getException();
        }
        catch (TWGDbException e)
        {
        	TWGRas.error(2L,"TWGDatabase.synchMOID: exception!",e);
            throw e;
        }
        finally
        {
            // Closes the last statement and returns the connection whatever happened. Failures
            // here are only logged, so they do not hide the original exception.
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (SQLException e)
            {
                String err = "TWGDatabase.synchMOID: SQL error closing statement! ";
                TWGRas.error(2L,err,e);      
            }
            
           if (conn != null)
           {
            try
            {
                database_object.returnConnection(conn);
            }
            catch (TWGDbException  e)
            {
                TWGRas.error(2L,"TWGDatabase.synchMOID: connection return error!");
            }
           }
        }
        return cnt;
    }

    /**
     * Deletes the rows of one table that match the column filters joined by ops. The table comes
     * from the prefix of the first filter's column name. A SELECT runs first, and the DELETE is
     * issued only when at least one row matches. An empty filter vector throws before any
     * connection is taken.
     */
    protected void deleteRows(Vect columnFilters, Vect ops)
            throws TWGDbException
    {
        TWGDbConnection conn = null;
        Statement stmt = null;
        
        String realTableName = "";
        String sql = "";
        if (columnFilters.size() != 0)
        {
            try
            {
                // Step 1: get a connection
                final TWGDatabase db = this;
                // TRANSACTION is used so the delete can be rolled back in the catch blocks below.
                conn = (TWGDbConnection) AccessController.doPrivileged(
                        new PrivilegedExceptionAction()
                {
                            public Object run() throws TWGDbException
                    {
                        return db.getConnection(TRANSACTION);
                    }
                }
                        );
                        
                //Step 2: get a Statement
                stmt = conn.createStatement();
                
                //Step 3: get the table name such as TWG_CLOG
                TWGDbColumnFilter columnFilter = (TWGDbColumnFilter) columnFilters.elementAt(0);
                // Column names have the form "TABLE.COLUMN", so " T.C " is trimmed and gives the
                // token "T". A name without a dot makes substring fail with an unchecked
                // exception.
                String tempColumnFullName = columnFilter.getColumnFullName().trim();
                int tempIndex = tempColumnFullName.indexOf(".");
               	String tempTableTokenName = tempColumnFullName.substring(0, tempIndex).trim();
               	TWGDatabaseTable tempTableObject = TWGDatabaseTable.getTable(tempTableTokenName);
               	realTableName = tempTableObject.getRealName();
               	
//               Perform check on if there are rows to delete
               	String inClause = buildConditionSQL(columnFilters, ops);
               	// The SELECT uses the same condition as the later DELETE, so the DELETE runs only
               	// when the condition matches at least one row.
               	String tempSQL = 
               		" SELECT * FROM " + realTableName + " WHERE " + inClause;
               	
                ResultSet rs = stmt.executeQuery(tempSQL);
                
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "before delete rows " + tempSQL);  
                if (rs.next())
                {
                    sql ="DELETE  FROM " + realTableName + " WHERE " + inClause;
                    stmt.executeUpdate(sql);

                    if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L, " delete rows:" + sql);  
                }
                    
                // The commit runs even when nothing was deleted, ending the transaction before the
                // connection goes back to the pool.
                conn.commit();
                
            }catch (PrivilegedActionException e) {
                String err = "TWGDatabase.deleteRows: PrivilegedActionException deleting rows for table "
                    + realTableName + " in database : " + this.db_name + ".\n" + "SQL is " + sql;
                TWGRas.error(2L, err, e.getException());
                throw new TWGDbException(err, e);
            }catch (TWGDbException e) {        
                if (conn != null) conn.rollback();
                String err = "TWGDatabase.deleteRows: TWGDbException deleting rows for table "
                    + realTableName + " in database : " + this.db_name + ".\n" + "SQL is " + sql;
                TWGRas.error(2L, err, e);
                throw new TWGDbException(err, e);
            }catch (SQLException e) {        
                if (conn != null) conn.rollback();
                String err = "TWGDatabase.deleteRows: SQLException deleting rows for table "
                    + realTableName + " SQL is " + sql;
                TWGRas.error(2L, err, e);throw new TWGDbSQLException(err, e);
            }finally {
                // The inner finally returns the connection even when closing the statement throws.
                try 
                {
                    if (stmt != null) stmt.close();
                } catch (SQLException e) {
                    String err = "TWGDatabase.deleteRows: SQL error closing statement";
                    TWGRas.error(2L, err, e);
                    throw new TWGDbSQLException(err, e);
                } finally {
                    if (conn != null) returnConnection(conn);
                }
            }
        }
        else {
            throw new TWGDbException("column filter is null for deleteRows() in " + db_name);
        }
    }

    /**
     * Looks up the object by id, with the long narrowed to int, and passes its table class list to
     * the two-argument overload. An unknown id throws TWGDbException, which is logged and
     * rethrown.
     */
    protected void deleteManagedObject(long managedObjId)
        	throws TWGDbException
    {
        StringValueSet table_classes = new StringValueSet();
        TWGManagedObject managedObject = null;      

        try
        {
            managedObject =
                    TWGManagedObject.getManagedObjectByID((int)managedObjId);                                
            if ( managedObject == null)
            {
                throw new TWGDbException("Managed Object id " + managedObjId + " not found.");
            }
            else
            {
                table_classes = managedObject.getDatabaseList();
            }                

            // Delete the object's rows from the tables listed for it.
            deleteManagedObject(managedObjId, table_classes);
        }
        catch ( TWGDbException ex )
        {
            TWGRas.error(2L, "TWGDatabase.deleteManagedObject for "
                + db_name + ". Error deleting managed object " + managedObjId, ex);
            throw ex;
        }
    }

    /**
     * Deletes the object's rows from each listed table class in one transaction and commits once,
     * so either every delete is kept or all are rolled back. Class names with no matching table
     * are skipped.
     */
    protected void deleteManagedObject(final long managedObjId, final StringValueSet table_classes)
        	throws TWGDbException
    {
        TWGDbConnection conn = null;
        int cnt = 0;


        try
        {
        
            final TWGDatabase db = this;
            
            conn = (TWGDbConnection)AccessController.doPrivileged(
                    new PrivilegedExceptionAction()
            {
                public Object run() throws TWGDbException
                {
                    return db.getConnection(TRANSACTION);
                }
            }
            );
            
            // The count of deleted rows is summed but not returned. It is reset to 0 on failure.
            for (int i = 0; i < table_classes.Length(); i++)
            {
                TWGDatabaseTable table =
                    TWGDatabaseTable.findTableByClassName(table_classes.GetValue(i));
                if ( table != null)
                    cnt += table.deleteManagedObject(managedObjId, conn);
            }
            
            conn.commit();
        }
        catch (PrivilegedActionException pax)
        {
            TWGRas.error(2L, "TWGDatabase.deleteManagedObject for " +
                    db_name + "Managed Object Id is " + managedObjId, pax.getException());            
            throw (TWGDbException)pax.getException();
        }        
        catch (TWGDbException ex)
        {
            if (conn != null)
                conn.rollback();
            cnt = 0 ;
            TWGRas.error(2L, "TWGDatabase.deleteManagedObject for " +
                    db_name + "Managed Object Id is " + managedObjId, ex);
            throw ex;
        }
        finally
        {
            if (conn != null)
                returnConnection(conn);
        }
    }

    /**
     * Queues an asynchronous delete by sending a TWGDbDeleteManagedObjCmd to the database update
     * service node. Nothing is sent when the object is unknown or has no tables. Any exception
     * from building or sending the command ends the method without further action.
     */
    static void DbDeleteManagedObject(int managedObjId)
    {
        TWGManagedObject managedObject = TWGManagedObject.getManagedObjectByID(managedObjId);
        if ( managedObject != null)
        {
            StringValueSet table_classes = managedObject.getDatabaseList();
            if (table_classes.Length() > 0)
            {
                try
                {
                    TWGDbDeleteManagedObjCmd delCmd = new TWGDbDeleteManagedObjCmd(managedObjId, table_classes);
                    DeleteCmd dbCmd = new DeleteCmd(TWGDbDeleteManagedObjCmd.TWG_DB_DELETE_MANAGEDOBJ_CMD);
                    dbCmd.AddObjectAsInputParm( delCmd );
                    // Asynchronous sending means the caller continues before the rows are deleted.
                    // DeleteCmd.CommandComplete only logs the return code.
                    TWGServerServiceNode.GetServiceNode().
                    SendAsynchCommand( dbCmd );
                }
                catch ( NotSerializableException nse )  {  }
                catch ( ServiceNodeClosedException snce )  {  }
                catch ( BadServiceNodeImplException bsnie ) {  }
                catch ( ServiceNodeException sne ) {  } //service node can't do the job.
                catch ( InterruptedException ie ) {  } //service node can't do the job.
            }
        }
    }

    /**
     * Command addressed to the service node named "TWGDbUpdate" with a fixed timeout. Its
     * completion handler only reports the return code.
     */
    private static class DeleteCmd extends Command
    {
        public DeleteCmd(int cc)
        {
            super(cc);               
            SetDestinationAddress( "TWGDbUpdate" );
            SetTimeOut( 1800000 );
        }
        
        /**
         * Writes the return code both to the trace and to standard output.
         */
        public void CommandComplete()
        {
            TWGRas.debug(4L, "TWGDatabase:DeleteCmd: delete managed object with return code : "+ReturnCode());
            System.out.println("CommandComplete() : RC = "+ReturnCode());
        }

    }
    
    /**
     * Replaces all stored rows of a managed object in one transaction. First the object's rows are
     * deleted once per distinct table named in the new rows, then the new rows are inserted, and
     * everything is committed together. An empty row vector is rejected before any connection is
     * taken.
     */
    protected void replaceManagedObject(long managedObjId, Vector rows)
        	throws TWGDbException
    {
        
        TWGDbConnection conn = null;
        int rowsDeleted = 0;
        int rowsUpdated = 0;
        Vect columnIds = null;
        Vect columnValues = null;

        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.replaceManagedObject: " + db_name);  

        if (rows.size() == 0)
            throw new TWGDbException("TWGDatabase.replaceManagedObject: parameter error - no rows in update command");
        
        try
        {
            // Step 1: get a connection
            final TWGDatabase db = this;
            conn = (TWGDbConnection) AccessController.doPrivileged(
                    new PrivilegedExceptionAction()
            {
                        public Object run() throws TWGDbException
                {
                    return db.getConnection(TRANSACTION);
                }
            }
                    );
           
            // Delete the managed object's existing rows, once per table.
            StringValueSet deleted_tabs = new StringValueSet();
            for (int i = 0; i < rows.size(); i++)
            {
                TWGDbStoreRow row = (TWGDbStoreRow)rows.elementAt(i);
                String tableName = row.getTableName();
                // InsertValue's result decides whether the delete runs, so a table named by
                // several rows is cleared only once, before any of its inserts.
                if (deleted_tabs.InsertValue(tableName))
                {
                    TWGDatabaseTable table_object = getTable(tableName);
                    // A failed delete is taken to mean the object had no rows in that table, so
                    // the replace continues with the inserts.
                    try
                    {
                        rowsDeleted +=
                                table_object.deleteManagedObject(managedObjId, conn);
                    }
                    catch (TWGDbException ex)
                    {
                        if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L, "The row doesn't exist, move on");
                    }
                }
            }

            // Insert the new rows.
            for (int i = 0; i < rows.size(); i++)
            {
                TWGDbStoreRow row = (TWGDbStoreRow)rows.elementAt(i);
                String tableName = row.getTableName();
                TWGDatabaseTable table_object = getTable(tableName);
                columnIds = row.getColumns();
                columnValues = row.getValues();
                // Any insert failure rolls back the deletes as well, because nothing is committed
                // until every row is stored.
                rowsUpdated += table_object.insertOrDeleteRow(
                        columnIds, columnValues, conn, row.getUpdateOnly(), row.getDeleteOnly());
            }
            conn.commit();
        }
        catch (PrivilegedActionException pax)
        {     
            TWGRas.error(2L, "TWGDatabase.replaceManagedObject for " +
                    db_name + "MANAGED_OBJECT_ID " + managedObjId, 
                    pax.getException());            
            throw new TWGDbException("MANAGED_OBJECT_ID " + managedObjId
                    + " replace Exception!", pax);
        }
        catch (TWGDbException ex)
        {
            // On failure the transaction is rolled back and the error is wrapped with the object
            // id. The finally block still returns the connection.
            if (conn != null)
                conn.rollback();
            rowsUpdated = 0;
            rowsDeleted = 0;
            TWGRas.error(2L, "TWGDatabase.replaceManagedObject for " +
                    db_name + "MANAGED_OBJECT_ID " + managedObjId, ex);
            throw new TWGDbException("MANAGED_OBJECT_ID " + managedObjId + " replace Exception!", ex);
        }
        finally
        {
            if (conn != null)
                returnConnection(conn);
        }
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.replaceManagedObject for " + db_name);      
    
    }

    /**
     * Synchronized so two increments cannot lose an update. getConnection and returnConnection
     * pass the current value to isDirty, so a change here is what their dirty checks see.
     */
    protected synchronized void incrementDirtyLevel()
    {
        
        // The counter wraps from 99999 back to 1 rather than overflowing. For example, 99999
        // becomes 1, and it never returns to its starting value of 0.
        if (dirty_level >= 99999)
        {
            dirty_level = 1;
        }
        else
        {
            dirty_level++;
        }        
    }

    /**
     * Reads the vendor metadata once per instance through the given connection. From it the method
     * sets the product fields, the read-pool size, the vendor type names, the date literal
     * delimiters and the TWGDbMetaData summary. It also compares the live product name with the
     * one restored from saved data.
     */
    protected void initDBMetaData(TWGDbConnection con)
            throws TWGDbException {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.initDBMetaData: " + db_name);
        
        if (meta == null) {
            meta = con.getMetaData();
            try {
                product_name = meta.getDatabaseProductName();     
                setSaveRequired();   
                                 
                // database_change is set only when a restored product name exists. A freshly
                // created database leaves it false.
                if (restored_product_name != null ) {
                    if ( !product_name.equals(restored_product_name) ) {
                        TWGRas.debug(2L, "TWGDatabaseinitDBMetaData: " +
                                "Database Vendor Changed\nNew database vendor product_name = " +
                                product_name +
                                "\nPrevious database vendor - restored_product_name = " +
                                restored_product_name);                    
                        database_change = true;                    
                    }
                    else {
                        database_change = false;
                    }
                }
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "TWGDatabase" + "initDBMetaData:" + "\n" +
                                            "product_name = " + product_name + "\n" +
                                            "restored_product_name = "+ restored_product_name + "\n" +
                                            "database_changed = " + database_change + "\n" +
                                            "restored class version = " + this.classVersion);

                product_version = meta.getDatabaseProductVersion();
                driver = meta.getDriverName();
                driver_version = meta.getDriverVersion();
                columns_in_select = meta.getMaxColumnsInSelect();
                tables_in_select = meta.getMaxTablesInSelect();
                // The pool size and the three vendor type names come from TWGDbEnvironment keyed
                // by product name, so initConnections and getColumnTypeName depend on this call.
                read_conn_pool_size = TWGDbEnvironment.DbReadConnPoolSize(product_name);
                date_time_type = TWGDbEnvironment.DbDateTimeType(product_name);
                date_type = TWGDbEnvironment.DbDateType(product_name);
                double_type = TWGDbEnvironment.DbDoubleType(product_name);

                // These products get JDBC escape syntax for literals, so formatDatetimeValue("v")
                // gives " {ts 'v'} " and formatDateValue("v") gives " {d 'v'} ".
                if (product_name.equals("ACCESS") || 
                    product_name.equals("Microsoft SQL Server") ||                        
                    product_name.startsWith("DB2") ||
                    product_name.startsWith("Apache Derby") ||
                    product_name.equals("Oracle") )                    
                {
                    datetime_value_prefix = " {ts '";
                    datetime_value_append = "'} ";
                    date_value_prefix = " {d '";
                    date_value_append = "'} ";
                }              
                else if (product_name.equals("PostgreSQL"))
                {
                    // PostgreSQL gets plain quotes for datetime values, giving " 'v' ", but keeps
                    // the escape form for dates.
                    datetime_value_prefix = " '";
                    datetime_value_append = "' ";
                    date_value_prefix = " {d '";
                    date_value_append = "'} ";
                }                
                else
                {
                    // Every other product gets plain quotes for both kinds, so
                    // formatDateValue("v") gives " 'v' ".
                    datetime_value_prefix = " '";
                    datetime_value_append = "' ";
                    date_value_prefix = " '";
                    date_value_append = "' ";
                }

                // The summary combines JDBC limits with the vendor limits from TWGDbEnvironment
                // and is returned by getMetaInfo.
                twgmetadata = new TWGDbMetaData(product_name, product_version,
                    driver, driver_version,
                    columns_in_select, tables_in_select,
                    meta.getMaxColumnNameLength(),
                    meta.getMaxTableNameLength(),
                    TWGDbEnvironment.DbMaxCharLength(product_name),
                    TWGDbEnvironment.DbMaxPrimaryKeysLength(product_name));
            }
            catch (SQLException e) {
                String err =
                    "TWGDatabase.initDBMetaData: SQL Exception getting metadata " +
                    "for database " + db_name;
                TWGRas.error(2L, err, e);
                throw new TWGDbSQLException(err, e);
            }
        }            

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.initDBMetaData: " + db_name);
    }

    /**
     * Wraps an already formatted value in the delimiters chosen in initDBMetaData. Before that
     * call runs, the result begins and ends with the text "null".
     */
    public String formatDatetimeValue(String str)
    {
        return datetime_value_prefix + str + datetime_value_append;
    }

    public String formatDateValue(String str)
    {
        return date_value_prefix + str + date_value_append;
    }

    public TWGDbMetaData getMetaInfo()
    {
        return twgmetadata;
    }
    public String getProductName()
    {
        return product_name;
    }
    protected String getURL()
    {
        return db_url;
    }
    public String getDatabaseName()
    {
        return db_name;
    }

    /**
     * Turns a column type code into the SQL type name used in DDL. DOUBLE, DATE and DATETIME use
     * the vendor names set in initDBMetaData, and any other code throws TWGDbException.
     */
    public String getColumnTypeName(int colType)
            throws TWGDbException
    {
        String s;
        switch (colType)
        {
        case TWGDatabase.CHAR:
            s = "CHAR";
            break;
        case TWGDatabase.INTEGER:
            s = "INTEGER";
            break;
        case TWGDatabase.SMALLINT:
            s = "SMALLINT";
            break;
        case TWGDatabase.REAL:
            s = "REAL";
            break;
        case TWGDatabase.DOUBLE:
            s = double_type;            
            break;
        case TWGDatabase.VARCHAR:
            s = "VARCHAR";
            break;
        case TWGDatabase.DATE:
            s = date_type;
            break;
        case TWGDatabase.DATETIME:
            s = date_time_type;
            break;
        default:
            throw new TWGDbException("Invalid column type "+colType);
        }
        return s;
    }
    
    /**
     * Iterates over a shallow copy of the map, so registerTable and removeTable can change the
     * live map while the caller walks the tables.
     */
    public Enumeration findTableObjects()
    {
        Hashtable tempTables = (Hashtable)db_tables.clone();
        return (tempTables.elements());
    }
 
    /**
     * A null name makes Hashtable.get throw, which is reported as TWGDbException, and so is an
     * unknown name. The method never returns null.
     */
    public TWGDatabaseTable getTable(String tableName)
        	throws TWGDbException
    {
        try
        {
            TWGDatabaseTable tempTable = (TWGDatabaseTable)db_tables.get(tableName);
            if ( tempTable == null )
                throw new TWGDbException(
                    "TWGDatabase.getTable: database table "+tableName+" not found");
            
            return tempTable;
        }
        catch (NullPointerException ex)
        {
            throw new TWGDbException(
                "TWGDatabase.getTable: tableName parameter is null", ex);
        }
    }
    
    /**
     * Synchronized on the instance. A second table under the same key replaces the first.
     */
    protected synchronized void registerTable(String key, 
                              TWGDatabaseTable tableObject)
    {
        db_tables.put(key, tableObject);        
    }
    
    protected synchronized void removeTable(String key)
    {
        db_tables.remove(key);        
    }

    /**
     * Starts database support at server start-up. When the mode is "0", only the service nodes are
     * started and a popup is sent unless it is suppressed. Otherwise TWGDbInit runs on its own
     * thread and is joined, its error is rethrown with a localized prefix, and dbStart and the
     * monitor follow depending on the product. Every failure is recorded in db_err.
     */
    static void initializeDb() throws TWGDatabaseInitException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.initializeDb");

        if (database_enable_mode.equals("0"))
        {
            // Database tasks not enabled, just start the DB nodes
            dbStart();
            String suppressDisabledMessage = TWGConfigProperties.get(
                    "twg.database.suppress.disabled.message");
            // The popup is suppressed only when the property equals "true" in any letter case. A
            // missing property shows it.
            if (suppressDisabledMessage == null ||
                    !suppressDisabledMessage.equalsIgnoreCase("true"))
                sendPopup(TWG_DB_INSTALL_BUNDLE_NAME, "DatabaseServicesDisabled",
                    "DatabaseTasksNotFunctional", "");
        return;
        }
      
        try
        {
            TWGDbInit db_init = new TWGDbInit();
            db_init.start();
            db_init.join();
            // The init thread stores its exception for the caller. The localized prefix comes from
            // getBundleString with the default locale.
            TWGDatabaseInitException ex = db_init.getException();
            if (ex != null) {
                db_err = ex.toString();
                String nlsPrefix = 
                    getBundleString("Error.database.init", Locale.getDefault());
                throw new TWGDatabaseInitException(
                    nlsPrefix+"  "+ex.getMessage());
            }
            db_init = null;
            
            // Neither dbStart nor the monitor runs here when any registered database's product
            // name starts with "ACCESS".
            if (!TWGDatabase.usingDatabase("ACCESS"))
            {
                dbStart();
                /*
                 * Do not start the db monitor if the db is Apache Derby.
                 */
                if (!TWGDatabase.usingDatabase("Apache Derby"))
                {
                    // A Derby database gets no monitor and no event publishing. All other products
                    // get both.
                    TWGDbEvent twgDbEvent = new TWGDbEvent();
                    twgDbEvent.publishEvents();
                    // A daemon Timer does not keep the JVM alive. The schedule runs the first
                    // probe at once and then every 10000 ms on the timer's single thread.
                    dbMonitor = new Timer(true);
                    dbMonitor.schedule(new DatabaseMonitor(
                                                getDatabase(TWG_DB_NAME)),0,10000);
                }
            }
        }
        catch (TWGDbException twgDbException)
        {
            db_err = twgDbException.toString();
            String err = "TWGDatabase.initializeDb: Error initializing" 
                + " database " + TWG_DB_NAME; 
            TWGRas.error(2L, err, twgDbException); 
            throw new TWGDatabaseInitException(err, twgDbException);                
        }
        catch (InterruptedException e)
        {
            db_err = e.toString();
            String err = "TWGDatabase.initializeDb: Error initializing" 
                + " database " + TWG_DB_NAME; 
            TWGRas.error(2L, err, e); 
            throw new TWGDatabaseInitException(err, e);                
        }

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.initializeDb");
    }
    
    /**
     * Shuts down database support. If enabled, it cancels the monitor, and if active it quiesces
     * the service nodes, closes every connection and, for Derby, shuts down the embedded engine.
     * The three service nodes are then closed in any case, each in its own try so one failure does
     * not stop the others.
     */
    static void terminateDb()
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.terminateDb");
                        
        if (isEnabled())
        {
            if (dbMonitor != null)
            {
                dbMonitor.cancel();
                dbMonitor = null;
            }            
            // Quiesce and close run only while the state is ACTIVE. A database already in recovery
            // keeps its connections until the process ends.
            if (isActive())
            {
                /*
                * QUIESCE the Service Nodes and close all existing connections
                */
                try
                {
                    TWGDatabase db = getDatabase(TWG_DB_NAME);
                    db.quiesce();
                    db.closeConnections();
                    if (db.product_name.equals("Apache Derby"))
                    {    
                        try
                        {
                            //Shutting down the embedded database
                            DriverManager.getConnection("jdbc:"+
                                    TWGConfigProperties.get("twg.database.jdbc.subprotocol")+
                                    ":;shutdown=true");
                        }
                        catch (SQLException sqlException) 
                        {
                            // Derby reports a successful system shutdown by throwing SQLException
                            // with SQLState XJ015 and error code 50000. Only that pair counts as
                            // the expected outcome, and anything else is treated as a failed
                            // shutdown.
                            if (sqlException.getSQLState().equals("XJ015") && 
                                    sqlException.getErrorCode() == 50000) 
                            {
                                // we got the expected exception
                                if (TWGRas.isTraceDATABASE)
                                    TWGRas.debug(2L, "TWGDatabase.terminateDb: "+
                                                sqlException.getMessage());
                            } else {
                                // if the error code or SQLState is different, we have
                                // an unexpected exception (shutdown failed)
                                TWGDbSqlExceptionHandler.processSQLException(sqlException);
                                String err = "TWGDatabase.terminateDb: Cloudscape shutdown.";
                                TWGRas.error(2L, err, sqlException); 
                            }                
                        } 
                    }
                }
                catch (TWGDbException tdbx)
                {
                    TWGRas.error(2L, "TWGDatabase.terminateDb", tdbx);            
                }   
            }           
        }
        
//      Close the service nodes
        try
        {
            if (myDbUpdate != null)
                myDbUpdate.Close();
        }        
        catch (ServiceNodeException e)
        {
            String err =
                    "TWGDatabase.terminateDb: Error closing database update service " +
                    "node.";
            TWGRas.error(2L, err, e);
        }

        try
        {
            if (myDbQuery != null)
                myDbQuery.Close();
        }        
        catch (ServiceNodeException e)
        {
            String err =
                    "TWGDatabase.terminateDb: Error closing database query service " +
                    "node.";
            TWGRas.error(2L, err, e);
        }

        try
        {
            if (configServiceNode != null)
                configServiceNode.Close();
        }        
        catch (ServiceNodeException e)
        {
            String err =
                    "TWGDatabase.terminateDb: Error closing database config service " +
                    "node.";
            TWGRas.error(2L, err, e);
        }
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.terminateDb");      
    }   

    /**
     * Runs when a probe of an enabled, active database fails. It stops the update and query nodes,
     * waits for the command processors to finish, marks the database inactive, closes every
     * connection, resets the mux and switches the nodes back on. Any exception is logged, and the
     * unavailable event and popup are still sent.
     */
    static void enterErrorRecovery()
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.enterErrorRecovery");      

        if (isEnabled() && isActive())
        {
            try
            {
                // The config service node is left running; only the update and query nodes are
                // paused.
                myDbUpdate.SetActive( false );
                myDbQuery.SetActive( false );
                TWGDbCommandProcessor.waitForIdle();
                TWGDatabase db = getDatabase(TWG_DB_NAME);
                // State 2 makes isActive false and stops addConnection from opening anything until
                // exitErrorRecovery sets state 4.
                db.setDatabaseState(2);
                db.closeConnections();
                db.resetReadWriteMutex();
               
                myDbUpdate.SetActive( true );
                myDbQuery.SetActive( true );
            }
            catch (Exception tdbx)
            {
                TWGRas.error(2L, "TWGDatabase.enterErrorRecovery", tdbx);
            }
           
            // db_err holds the error text stored by the failed probe, so the event carries the
            // cause of the failure.
            TWGDbEvent twgDbEvent = new TWGDbEvent();
            twgDbEvent.databaseConnectionNotAvailableEvent(db_err);
            sendPopup(TWG_DB_INSTALL_BUNDLE_NAME, "DatabaseServicesInActive",
                "DatabaseTasksNotFunctional", "");
        }
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.enterErrorRecovery");      
    }

    /**
     * Rebuilds the pool after the server is reachable again. The state must be INITIALIZING while
     * reInitConnections runs, because addConnection opens connections only in state 1 or 4.
     * Success sets ACTIVE and announces it; failure leaves the state INACTIVE, which
     * recoverDbConnections sees through isActive.
     */
    static void exitErrorRecovery()
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.exitErrorRecovery");      

        if (isEnabled())
        {
            TWGDatabase db = null;
            try
            {
//              Reset all connections to the database.
                db = getDatabase(TWG_DB_NAME);
                db.setDatabaseState(4);
                // The pool is empty after enterErrorRecovery, so this rebuild also decides whether
                // recovery succeeded.
                db.reInitConnections();      
                db.setDatabaseState(1);   
                TWGDbEvent twgDbEvent = new TWGDbEvent();
                twgDbEvent.databaseConnectionAvailableEvent();
                sendPopup(TWG_DB_INSTALL_BUNDLE_NAME, "DatabaseServicesActive",
                    "DatabaseTasksFunctional", "");
            }
            catch (TWGDbException tdbx)
            {
                if (db != null)
                    db.setDatabaseState(2);
                TWGRas.error(2L, "TWGDatabase.terminateDb", tdbx);            
                String err = "TWGDatabase.exitErrorRecovery: Error initializing" 
                    + " database " + TWG_DB_NAME;            
            }
        }      
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.exitErrorRecovery");      
    }

    /**
     * Starts the command processor and creates whichever of the three service nodes do not exist
     * yet. It then sets the main database, if registered, to ACTIVE or INACTIVE to match the
     * enabled flag. After one complete run, later calls return at once.
     */
    static void dbStart() throws TWGDatabaseInitException
    {        
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.dbStart");      
        
        if ( dbStartCompleted )
        {
            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L, "TWGDatabase.dbStart");      
            return;
        }
  
        TWGDbCommandProcessor.initialize();

        try
        {
            // Each node is created only if its field is still null, so a retry after a partial
            // failure keeps the nodes already created.
            if ( configServiceNode == null)
            {
                configServiceNode = new TWGDbConfigServiceNode();
                if (configServiceNode == null || (!configServiceNode.Create()))
                {
                    throw new ServiceNodeClosedException ("ServiceNode.Create failed");
                }
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "TWGDatabase.dbStart: " + configServiceNode.Name() + " service node created");
            }
           
            if (myDbUpdate == null)
            {
                myDbUpdate = new TWGDbUpdateServiceNode();
                if (myDbUpdate == null || (!myDbUpdate.Create())) 
                {
                    throw new ServiceNodeClosedException ("ServiceNode.Create failed");
                }
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "TWGDatabase.dbStart: " + myDbUpdate.Name() + " service node created");
            }
           
            if (myDbQuery == null)
            {
                myDbQuery = new TWGDbQueryServiceNode();
                if (myDbQuery == null || (!myDbQuery.Create())) 
                {
                    throw new ServiceNodeClosedException ("ServiceNode.Create failed");
                }
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2L, "TWGDatabase.dbStart: " + myDbQuery.Name() + " service node created");
            
            }
           
            // A missing main database is only traced, as happens when the database is disabled and
            // was never initialised, and start-up continues.
            try
            {
                TWGDatabase db = TWGDatabase.getDatabase(TWGDatabase.TWG_DB_NAME);
                if(TWGDatabase.isEnabled())
                {
                    db.setDatabaseState(1);    
                }
                else
                {
                    db.setDatabaseState(2);    
                }
            }
            catch (TWGDbException dbx)
           {
                String err = 
                    "TWGDatabase.dbStart: unable to get database " + TWGDatabase.TWG_DB_NAME;
                TWGRas.debug(2L, err);  
           }
        }
        catch (ServiceNodeException excp)
        {
            String err = 
                "TWGDatabase.dbStart: Error creating service node";          
            TWGRas.error(2L, err, excp);
            throw new TWGDatabaseInitException(err, excp);
        }
         // The flag is set only after every node was created. A ServiceNodeException leaves it
         // false so dbStart can run again.
         dbStartCompleted = true;
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.dbStart");      
    }

    /**
     * Loads the shared table-resources bundle on first use. A missing key returns null rather than
     * the empty starting value, so callers that concatenate the result get the text "null".
     */
    public static String getBundleString (String bundleKey, Locale loc)
    {
        String nlsString = "";

        if (databaseMLB == null)
            databaseMLB = MultiLocaleBundle.getSharedBundle(
                    "com.syrerio.twg.engine.TWGDbTableResources");

        try
        {
            nlsString = databaseMLB.getString(loc, bundleKey);
        }
        catch (MissingResourceException mreObj)
        {
            return null;
        }

        return nlsString;
    }
    
    /**
     * Returns true only when the main database is registered and initDBMetaData found a product
     * name different from the restored one.
     */
    public static boolean isDbChanged()
    {
       
        TWGDatabase db = null;
        boolean result = false;
        
        try
        {
            db = TWGDatabase.getDatabase(TWGDatabase.TWG_DB_NAME);
            if(db.database_change)
            {
                result = true;
            }
        }
        catch (TWGDbException tdbx)
        {
         // not ready yet
         result = false;
        }
        
        if (TWGRas.isTraceDATABASE)
            TWGRas.entryExit(2L, "TWGDatabase.isDbChanged: " + result);
        
        return result;
    }

    /**
     * Version 4 layout: the version int, then db_name and product_name as UTF strings. The order
     * must match case 4 of restoreData.
     */
    protected void flatten(TWGByteArrayOutputStream data)
    {
        data.writeInt(CLASS_VERSION);
        data.writeUTF(db_name);
        data.writeUTF(product_name);
    }

    /**
     * Stores the flattened bytes under CLASSNAME before the superclass adds its own data to the
     * same dictionary.
     */
    protected void saveData(TWGPersistentObjectDictionary dict)
            throws TWGPersistentObjectSaveException
    {                         
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.saveData");             
        TWGByteArrayOutputStream bytes = new TWGByteArrayOutputStream();
        this.flatten(bytes);
        try
        {
            dict.put(CLASSNAME, bytes.toByteArray());
            super.saveData(dict);
        }
        catch (TWGPersistentObjectSaveException ex)
        {
            TWGRas.error(2L, "TWGDatabase.saveData: exception!", ex);
            throw ex;
        }
        
        if (TWGRas.isTraceDATABASE)
          TWGRas.exit(2L, "TWGDatabase.saveData");
    }

    /**
     * Restores persistent state. The superclass restores first, then a disabled database is
     * rejected. On the pass without resolve, the fields are read according to the stored class
     * version and the object is registered under its name. The resolve pass only marks the object
     * as restored.
     */
    protected void restoreData(TWGPersistentObjectDictionary dict,
                               boolean do_resolve)
            throws TWGPersistentObjectRestoreException
    {
        TWGByteArrayInputStream buffer = null;        
        byte [] data = null;

        int i=0;
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDatabase.restoreData");         
        try
        {            
            super.restoreData(dict, do_resolve);
//          If the database is not enabled, then the restore was called at a point in time
//          when it should not have been called. Throw an exception.            
            if(!isEnabled()) 
            {   
                throw new TWGPersistentObjectRestoreException(" database is disabled!");                                
            }
                
            // Only the first pass reads the bytes, so the object is in the registry before
            // initDBMetaData compares product names.
            if (!do_resolve)
            {
                data = dict.get(CLASSNAME);
                if (data == null)
                        throw new TWGPersistentObjectRestoreException (
                                "no restore data");                       
                        
                buffer = new TWGByteArrayInputStream(data, 0, data.length);
                // The version chooses the layout. For example, version 3 reads the name, the row
                // count, the compress time in milliseconds and the product name, and version 4
                // reads only the name and product name.
                classVersion = buffer.readInt();               
                switch (classVersion)
                {
                    // Versions 1 and 2 also carry the URL, driver class and credentials, which
                    // replace the fields set by any earlier initDB.
                    case 1:                    
                        db_name = buffer.readUTF();
                        db_url = buffer.readUTF();
                        db_driver_class = buffer.readUTF();
                        admin_user = buffer.readUTF();
                        admin_pwd = buffer.readUTF();
                        rows_changed_since_compress = buffer.readLong();
                        date_last_compressed = new Date(buffer.readLong());
                        break;
                    case 2:
                        db_name = buffer.readUTF();
                        db_url = buffer.readUTF();
                        db_driver_class = buffer.readUTF();
                        admin_user = buffer.readUTF();
                        admin_pwd = buffer.readUTF();
                        rows_changed_since_compress = buffer.readLong();
                        date_last_compressed = new Date(buffer.readLong());
                        restored_product_name = buffer.readUTF();
                        break;
                    case 3:
                        db_name = buffer.readUTF();                        
                        rows_changed_since_compress = buffer.readLong();
                        date_last_compressed = new Date(buffer.readLong());
                        restored_product_name = buffer.readUTF();                        
                        break; 
                    case 4:
                        db_name = buffer.readUTF();                        
                        restored_product_name = buffer.readUTF();                                               
                        break;
                    // An unknown version aborts the restore with an exception rather than guessing
                    // a layout.
                    default:
                        throw new TWGPersistentObjectRestoreException (
                            "unsupported version; version = "+classVersion);
                }
//              Register the restored db object so that initDBMetaData() can
//              compare the current vendor product name with the restored one.
                synchronized(twg_databases)
                {
                    // The restored name replaces any object already registered under it in the
                    // shared registry.
                    twg_databases.put(db_name, this);
                }
            }
            else
                this.restored = true;
        }
        catch (TWGPersistentObjectRestoreException restoreException)
        {
            TWGRas.error(2L, "TWGDatabase.restoreData: exception!", restoreException);
            throw restoreException;
        }
        catch (UTFDataFormatException utf)
        {
            String err =
                "TWGDatabase.restoreData: exception";                
            TWGRas.error(2L, err, utf);   
            throw new TWGPersistentObjectRestoreException(err, utf);
        }                
            
        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDatabase.restoreData");

    }
    
    /**
     * Lists the settings, the sizes of the four connection vectors, the dirty level, the product
     * details and the registered table keys. The admin password is always shown as asterisks.
     */
    public String toString()
    {
        
        String out=null;
        
        out = " TWGDatabase Object: \n \tDatabase Name:         " +db_name  +"\n"+
        " \tDatabase URL:          " +db_url  + "\n" +
        " \tAdmin User Id:         " +admin_user + "\n" +
        " \tAdmin password:        " + "********" + "\n" +
        " \tMax Connections:       " +max_connections+"\n"+
        " \tRead Connections:      " +read_connections.size()+"\n"+
        " \tWrite Connections:     " + write_connections.size()+"\n"+
        " \tAvailable Connections: " +available_connections.size()+"\n"+
        " \tDirty Connections:     " +dirty_connections.size()+"\n" +
        " \tDatabase dirty level:  " + dirty_level+"\n"+
        " \tDB Product Name        " + product_name + "\n" +
        " \tDB Product Version     " + product_version + "\n" +
        " \tDB Driver              " + driver + "\n" +
        " \tDB Driver Version      " + driver_version + "\n" + 
        " \tDatabase Token Table Names:\n";
        
        Enumeration enumeration = db_tables.keys();
        while (enumeration.hasMoreElements())
            out = out +" \t\t" + enumeration.nextElement()+ "\n";
        
        return out;
    }
//  This method takes a string object and, if that object should be converted before
//  being sent into database, converts that string object into TWG proprietary encoding.
    protected static String getConvertedStatement(String theString)
    {
        // A null string, or conversion being turned off, returns the input unchanged. Otherwise
        // the result is magicCharacter followed by the TWGCharacterEncoding form of the input.
        String convertedString = theString;            
                   
        if ((theString != null) && allowConvertingToTWGEncoding )
        {
            convertedString = TWGCharacterEncoding.getTWGEncodedStringFrom(theString);
            convertedString = magicCharacter + convertedString;
        }            
        return convertedString;
           
    }
    
    /**
     * Updates the shadow version and notifies the active consoles of the change.
     */
    public void UpdateShadowVersion()
    {
        // Takes the next console-wide shadow version and tells the active consoles this object
        // changed, so they fetch a new shadow record.
        shadow_version = TWGActiveConsole.nextShadowVersion();
        TWGActiveConsole.objectUpdated(this);
    }

    public long GetShadowVersion() {
        return shadow_version;
    }

    public String GetConShadowClass() {
        return SHADOW_CLASSNAME;
    }

    /**
     * Builds the console shadow record: 8 bytes with the header length in the first integer and
     * the flags in the second. Both flags are worked out fresh on each call from isActive and
     * isEnabled. The locale argument does not change the content.
     */
    public byte[] GetShadowRecord(Locale locale)
    {
        int offset = 0;
        int flags = 0;

        // isActive also requires the enabled flag, so SHADOW_FLAGS_ACTIVE is only ever set
        // together with SHADOW_FLAGS_ENABLED.
        if  (isActive())
        {
            flags |=  SHADOW_FLAGS_ACTIVE;
        }

        if  (isEnabled())
        {
            flags |=  SHADOW_FLAGS_ENABLED;
        }

        int len = (SHADOW_HDRLEN);
        byte[] rec = new byte[len];

        // The first integer records the header length itself (8), so readers can find where the
        // header ends.
        IntelByteBuffer.WriteLONG(rec, SHADOW_HDRLEN, SHADOW_HDRLEN_OFFSET);
        offset = SHADOW_HDRLEN;
        
        offset
            = IntelByteBuffer.WriteLONG(rec, flags, SHADOW_FLAGS_OFFSET);
    
        return rec;
    }

    /**
     * Thread that runs initConnections for reInitConnections and holds any TWGDbException, which
     * the caller reads after join.
     */
    private class InitConnections extends Thread
    {
        TWGDatabase database;
        TWGDbException db_ex = null;

        /**
         * The lock on the registry only guards the field assignment during construction.
         */
        private InitConnections(TWGDatabase database)
        {
            synchronized(twg_databases)
            {
                this.database = database;
            }
        }

        public void run()
        {
            try
            {
                database.initConnections();
            } catch (TWGDbException e) {
                db_ex = e;
            }
        }

        private TWGDbException getDbException()
        {
            return db_ex;
        }
    }

    /**
     * Timer task that probes the database. When a probe fails it runs enterErrorRecovery and then
     * recoverDbConnections, which blocks the timer thread until recovery succeeds. Since a Timer
     * runs its tasks one at a time, no further probe starts during recovery.
     */
    private static class DatabaseMonitor extends TimerTask
    {
        TWGDatabase Database;
        TWGDbException db_ex = null;
        
      
        private DatabaseMonitor(TWGDatabase database)
        {
            synchronized(twg_databases)
            {
                Database = database;
            }
        }
        
        /**
         * Recovery starts only after a failed probe. A working connection leaves everything
         * unchanged until the next run.
         */
        public void run() 
        {
            boolean connectionActive = true;
            connectionActive = checkCurrentConnection();
            if (connectionActive == false)
            {
                TWGRas.debug(2L,
                                    "TWGDatabase.DatabaseMonitor.run - Recovery in progress");
               
                enterErrorRecovery();
                recoverDbConnections();
            }            
        }
/**
 * Checks that a read connection to the database can still run a query.
 */        
        private boolean checkCurrentConnection()
        {
            // Any exception while getting a connection or running the query gives false and stores
            // its text in db_err for the recovery event.
            boolean connectionActive = true;
            TWGDbConnection dbConnection = null;
            Statement stmt = null;
            ResultSet rs = null;
            
            // The query only needs TWG_MANAGED_OBJECT to be readable; the result rows are never
            // examined.
            String checkActiveReadConnection =
                "SELECT MANAGED_OBJ_ID FROM TWG_MANAGED_OBJECT " +
                "WHERE MANAGED_OBJ_ID = 0";
            try
            {
                // Goes through getDBConnection, so the probe uses a pooled READONLY connection and
                // takes read access on the mux like any other reader.
                dbConnection = getDBConnection(Database.getDatabaseName(), READONLY);
                stmt = dbConnection.createStatement();
                rs = stmt.executeQuery(checkActiveReadConnection);        				
                connectionActive = true;               
            }
            catch (TWGDbException twgDbException)
            {
                connectionActive = false;
                db_err = twgDbException.toString();
                String err =
                    "TWGDatabase.DatabaseMonitor.checkCurrentConnection: " +
                    "Database Connection Failure - Starting recovery procedures" + Database.getDatabaseName();
                    TWGRas.error(2L, err, twgDbException);  
            }
            catch (SQLException sqlException)
            {
                connectionActive = false;
                db_err = sqlException.toString();
                String err =
                    "TWGDatabase.DatabaseMonitor.checkCurrentConnection: " +
                    "Database Connection Failure - Starting recovery procedures  " + Database.getDatabaseName();
                    TWGRas.error(2L, err, sqlException);  
            }
            catch (Exception exception)
            {
                connectionActive = false;
               db_err = exception.toString();
               String err =
                   "TWGDatabase.DatabaseMonitor.checkCurrentConnection: " +
                   "Database Connection Failure - Starting recovery procedures  " + Database.getDatabaseName();
                   TWGRas.error(2L, err, exception);                  
            }
            
            //Clean up the statement and the connection
            try
            {
                // Cleanup runs after both outcomes. Its failures are logged and do not change the
                // probe result.
                if (stmt != null)
                {                        
                    stmt.close();
                    stmt = null;
                }
                
                returnDBConnection(dbConnection);			           	
                rs = null;
                if (dbConnection != null)
                    dbConnection = null;
            }
            catch (Exception twgException)
            {
                String err = "TWGDatabase.DatabaseMonitor.checkCurrentConnection: " +
                    		"Error cleaning up statement and connection";
                TWGRas.error(2L, err,twgException);
            }
                    
            return connectionActive;
            
        }   
        
/**
 * This method will test for a usable database connection to the dbms, calling 
 * DriverManager.getConnection() every delay seconds. It loops until a
 * connection is established.
 */                
        private void recoverDbConnections()
        {
            if (TWGRas.isTraceDATABASE)
                TWGRas.entry(2L, 
                    "TWGDatabase.DatabaseMonitor.recoverDbConnections");
            
            // Builds a JDBC URL from the configured provider class and retries a direct
            // DriverManager connection until the server answers and exitErrorRecovery has rebuilt
            // the pool. If the provider class cannot be loaded, the method returns with the
            // database still inactive.
            Connection dbConnection = null;
            String clsname = TWGEnvironment.getDbProviderClassName();
            Exception except = null;
           
            TWGDbProvider provider = null;
            String err = null;
            boolean connectionEstablished = false;
            
            try
            {
                // The provider class named by TWGEnvironment must have a public no-argument
                // constructor and implement TWGDbProvider. Otherwise a caught exception is
                // recorded and the method ends.
                Class cls = Class.forName(clsname);               
                provider = (TWGDbProvider)cls.newInstance();              
            } 
            catch( ClassNotFoundException e )
            {
                except = e;  
            }
            catch( ClassCastException e )
            {
                except = e;  
            }
            catch ( InstantiationException e )
            {
                except = e;  
            }
            catch( IllegalAccessException e )
            {
                except = e;  
            }
            
            if(except != null) 
            {
                err = "TWGDbSqlExceptionHandler.run: Error loading TWGDbProvider class " +   
                    clsname;
                    TWGRas.error(2L, err, except);             
                    return;
            }
            String jdbcSubprotocolName = provider.getJdbcSubprotocolName();    
            String jdbcSubname = provider.getJdbcSubname();         
            if (jdbcSubprotocolName == null || jdbcSubname == null ) {
                err = "TWGDbSqlExceptionHandler.run: Error building JDBC URL from provider " +
                clsname;
                TWGRas.error(2L, err, except); 
            }
            // The URL is built as "jdbc:" + subprotocol + ":" + subname, so subprotocol "p" and
            // subname "s" give "jdbc:p:s".
            String dbUrl = "jdbc:" + jdbcSubprotocolName + ":" + jdbcSubname;
            // User and password come from the configuration, and the stored password value goes
            // through decrypt before use.
            String dbUser = TWGConfigProperties.get("twg.database.jdbc.user");
            String dbPwd = TWGConfigProperties.get("twg.database.jdbc.password");
            dbPwd = decrypt(dbPwd);
            
           
            // Retries every 10 seconds until a direct JDBC connection succeeds and
            // exitErrorRecovery rebuilds the pool.
            int delay = 10;
            connectionEstablished = false;
            do 
            {
                try
                {              
                    // A direct connection tests the server without using the pool, which was
                    // emptied during enterErrorRecovery.
                    dbConnection = DriverManager.getConnection(dbUrl, dbUser, dbPwd);
                    dbConnection.setAutoCommit(false);                    
                    exitErrorRecovery();
                    // isActive is true only after exitErrorRecovery set state 1, so a failed pool
                    // rebuild counts as a failed attempt.
                    connectionEstablished = isActive();
                    dbConnection.close();
                    // Turning a failed rebuild into SQLException sends it down the same
                    // sleep-and-retry path as a failed connection.
                    if (!connectionEstablished)
                        throw new SQLException("Database connections could not be reinitialized");
                    if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L, 
                            "TWGDatabase.DatabaseMonitor.recoverDbConnections: " +
                            "Database Server now available.");
                }
                catch (SQLException sqlException)               
                {               
                    if ( TWGRas.isTraceDATABASE )
                        TWGRas.debug( 2L,
                            "TWGDatabase.DatabaseMonitor.recoverDbConnections" + sqlException) ;                    
                    try
                    {
                        // Waits delay times 1000 ms, which is 10000 ms, between attempts. An
                        // interrupt cuts the wait short but does not end the loop.
                        Thread.sleep(delay*1000);
                    }
                    catch (InterruptedException intExcept)
                    {
                        // just keep go on
                    }                    
                } 
            }
            while (connectionEstablished == false);
            
            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L, "TWGDatabase.DatabaseMonitor.recoverDbConnections");       
        }
       
    }
    /**
     * Sends a popup event to every user id, so every account gets database status messages whoever
     * triggered them. The error text is the single message parameter. The event gets a shadow
     * version, and consoles are notified before it is attached to the active ones.
     */
    static void sendPopup(String resourceBundleName, String title,
            String message, String error )
        {
            // send the popup to all accounts for now so they receive it
            // no matter to whom the error applies.
            String[] all_acct = TWGUser.getAllUserIDs();
            StringValueSet all_accts = new StringValueSet(all_acct, 0, all_acct.length);
    
            Object[] p = {error};
            TWGPopupEvent popEvent = new TWGPopupEvent(
                    null,
                    resourceBundleName,
                    title,
                    message,
                    p,
                    null,
                    all_accts,    //accounts to receive the event
                    0
                    );
                    
            popEvent.UpdateShadowVersion();
            TWGActiveConsole.objectUpdated(popEvent);
            popEvent.attachToActiveConsoles();           
        }
    /**
     * Null and the empty string are returned unchanged. Any other password is written as
     * compressed Unicode into a buffer sized by GetCompUnicodeLength, encrypted, and turned back
     * into a string. decrypt undoes these steps in reverse order.
     */
    static String encrypt(String pwd) {
  	  byte[ ]tmpbytebuf = null;
  	  byte[ ]tmpbytebuf_e = null;
  	  
  	  if (pwd == null || pwd.equals("")) {
  		  return pwd;
  	  }
  	  
  	  tmpbytebuf = new byte[ IntelByteBuffer.GetCompUnicodeLength( pwd ) ];
  	  IntelByteBuffer.WriteCompUnicode( tmpbytebuf, pwd, 0 );
  	  tmpbytebuf_e = TWGDbCrypt.Encrypt( tmpbytebuf );
  	  return TWGDbCrypt.BytesToString( tmpbytebuf_e );
    }
    /**
     * Reverses encrypt: string to bytes, decrypt, then read compressed Unicode from offset 0. Null
     * and the empty string pass through unchanged.
     */
    static String decrypt(String pwd) {
  	  byte[ ]tmpbytebuf = null;
  	  byte[ ]tmpbytebuf_d = null;
  	  
  	  if (pwd == null || pwd.equals("")) {
  		  return pwd;
  	  }
  	  
  	  tmpbytebuf = TWGDbCrypt.StringToBytes( pwd );
  	  tmpbytebuf_d = TWGDbCrypt.Decrypt( tmpbytebuf );
  	  return IntelByteBuffer.ReadCompUnicode (tmpbytebuf_d, 0);  	
    }
    /**
     * Joins the SQL fragments of the filters into one condition, nesting to the left. Filters f0,
     * f1, f2 with ops o0, o1 give "((f0 o0 f1) o1 f2)". ops must hold at least one element fewer
     * than the filters. No filters give the empty string.
     */
    protected String buildConditionSQL(Vect columnFilters, Vect ops)
	throws TWGDbException
	{
    TWGDbColumnFilter columnFilter = null;
    String filterSQL = "";
	try
	{
		for (int i = 0; i < columnFilters.size(); i++)
		{
			columnFilter = (TWGDbColumnFilter)columnFilters.elementAt(i);
			// The table for each filter comes from the text before the first dot of its column
			// name, so filters may refer to different tables.
			String tempColumnFullName = columnFilter.getColumnFullName().trim();
			int tempIndex = tempColumnFullName.indexOf(".");
        	String tempTableTokenName = tempColumnFullName.substring(0, tempIndex).trim();
        	TWGDatabaseTable tempTableObject = TWGDatabaseTable.getTable(tempTableTokenName);
            String inClause = tempTableObject.getFilterSQL(columnFilter);
			if (i == 0)
			{
				filterSQL = inClause;
			}
			else
			{
				// Parentheses around each step keep the left-to-right grouping, whatever
				// precedence the database gives AND and OR.
				filterSQL = "("+ filterSQL + toLogicalOperator(ops.elementAt(i - 1)) + inClause + ")";
			}
		}
		return filterSQL;
	}
	catch (TWGDbException e)
	{
		throw new TWGDbException(
			"TWGDatabase.buildConditionSQL: exception! filters:" + columnFilters
				+ " operators: " + ops, e);
	}
	}

    /**
     * Accepts only AND, OR, AND NOT and OR NOT, in any letter case and with any runs of
     * whitespace, and returns them padded with spaces. For example, " and   not " becomes " AND
     * NOT ". A null operator or any other text throws TWGDbException, which buildConditionSQL
     * wraps.
     */
    private static String toLogicalOperator(Object op)
        throws TWGDbException
    {
        // Locale.ENGLISH makes the upper-casing independent of the default locale, so a locale
        // with special casing rules for the letter i cannot change "and" or "or".
        String s = (op == null) ? ""
            : op.toString().trim().replaceAll("\\s+", " ").toUpperCase(Locale.ENGLISH);
        if (s.equals("AND") || s.equals("OR") || s.equals("AND NOT") || s.equals("OR NOT"))
            return " " + s + " ";
        throw new TWGDbException(
            "TWGDatabase.buildConditionSQL: invalid operator " + op);
    }
}
