/*
 * Wraps one JDBC Connection opened through DriverManager, and turns each SQLException its methods
 * hit into a logged TWGDbSQLException that names the owning database. The constructor opens the
 * connection and asks for READ_COMMITTED isolation. setConnectionType later switches between
 * autocommit and transactional, writable modes, committing any open transaction first.
 * Synchronized counters track how many users share the connection and a dirty level that callers
 * compare through isDirty to notice changes. Plain statements come back wrapped in TWGStatement,
 * while prepared statements come straight from the driver.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class TWGDbConnection
{
    ////// *************   Private Information

    private Connection the_connection;
    /**
     * Starts at 2, matching the autocommit, writable case in setConnectionType; it changes only
     * when that method finishes without an exception.
     */
    private int connection_type = 2;
    private TWGDatabase database;
    /**
     * Changed only through the synchronized increment and decrement methods; nothing here stops it
     * going below zero if decrements outnumber increments.
     */
    private int num_users = 0;
    /**
     * Seeded from the constructor argument and then kept in a bounded range by the synchronized
     * increment and decrement methods.
     */
    private int database_dirty_level;
    /**
     * Only stored and returned here; nothing in this class reads it to change behaviour.
     */
    private boolean tempConn = false;

    /**
     * database and database_dirty_level are assigned only after the connection opens, so a failed
     * open leaves them unset and throws instead.
     */
    TWGDbConnection(TWGDatabase db,
                    String url,
                    String user,
                    String pwd,
                    int dirty_level) throws TWGDbException {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDbConnection.TWGDbConnection: " + db.getDatabaseName());

        DatabaseMetaData mData = null;

        try {
            the_connection = DriverManager.getConnection(url, user, pwd);
            // A driver that rejects READ_COMMITTED does not stop construction; the connection
            // stays at the driver's default level, which is only logged.
            try
            {
            	the_connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            	TWGRas.debug(2L, "Transaction Level is TRANSACTION_READ_COMMITTED  " + Connection.TRANSACTION_READ_COMMITTED  );
            }
            catch(SQLException ex)
            {
        	// Isolation level could not be set; report the driver's default instead
        	mData = the_connection.getMetaData();
        	// A default of TRANSACTION_NONE or any value without a case here logs nothing, and a
        	// getMetaData failure falls through to the outer catch and fails construction.
        	switch (mData.getDefaultTransactionIsolation())
        	{
        	    case Connection.TRANSACTION_READ_UNCOMMITTED:
        		TWGRas.debug(2L, "TWGDbConnection.TWGDbConnection: Transaction Level is TRANSACTION_READ_UNCOMMITTED "+ Connection.TRANSACTION_READ_UNCOMMITTED);
        		break;
        	    case Connection.TRANSACTION_READ_COMMITTED:
        		TWGRas.debug(2L, "TWGDbConnection.TWGDbConnection: Transaction Level is TRANSACTION_READ_COMMITTED  " + Connection.TRANSACTION_READ_COMMITTED  );
        		break; 
        	    case Connection.TRANSACTION_REPEATABLE_READ:
        		TWGRas.debug(2L, "TWGDbConnection.TWGDbConnection: Transaction Level is TRANSACTION_REPEATABLE_READ = " + Connection.TRANSACTION_REPEATABLE_READ);
        		break; 
        	    case Connection.TRANSACTION_SERIALIZABLE:
        		TWGRas.debug(2L, "TWGDbConnection.TWGDbConnection: Transaction Level is TRANSACTION_SERIALIZABLE  = " + Connection.TRANSACTION_SERIALIZABLE);
        		break; 
        	}
            }
            database = db;
            database_dirty_level = dirty_level;
        } catch (SQLException e) {
            String odbcMsg = "";

            // For an ODBC URL such as "jdbc:odbc:Sales", lastIndexOf finds the colon before
            // "Sales", so the message reads " ODBC Name is: Sales."; any other URL is quoted
            // whole.
            if ( url.startsWith("jdbc:odbc:") )
            {
                int last = url.lastIndexOf(":");
                odbcMsg = " ODBC Name is: " + url.substring(last+1) + ".";
            }
            else
            {
                odbcMsg = " URL is: " + url + ".";
            }

            String err =
                "TWGDbConnection.TWGDbConnection: SQL Exception opening connection for database " +
                db.getDatabaseName() +
                "." +
                odbcMsg;

            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDbConnection.TWGDbConnection");

    } // end constructor

    /**
     * Pending work is committed before the mode changes so an open transaction is not left
     * half-done. Type 1 only turns autocommit on and leaves read-only as it was, type 2 also makes
     * the connection writable, and type 3 turns autocommit off. Any other value changes no mode
     * but is still stored as the connection type.
     */
    void setConnectionType(int conn_type)throws TWGDbException {
        try {
            if (!the_connection.getAutoCommit())
                the_connection.commit();
            
            switch (conn_type )
            {            
            case 1:
                the_connection.setAutoCommit(true);
                break;
            case 2:
                the_connection.setAutoCommit(true);
                the_connection.setReadOnly(false);
                break;
            case 3:
                // Transaction connection keeps us in a transaction with autocommit off
                if (the_connection.getAutoCommit())
                	the_connection.setAutoCommit(false);
                the_connection.setReadOnly(false);
                break;
            }
            
        } catch (SQLException e) {
            String err = "TWGDbConnection.setConnectionType: SQL Exception setting connection type for database " +
                database.getDatabaseName() + ".";
            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

        // Reached only when every driver call above succeeded; on a failure the previous type is
        // kept.
        connection_type = conn_type;

    } // end method

    synchronized void incrementUsers()
    {
        num_users++;

    } // end method

    synchronized void decrementUsers()
    {
        num_users--;

    } // end method

    /**
     * Reads the count without taking the lock used by the increment and decrement methods.
     */
    public int getNumUsers()
    {
        return num_users;

    } // end method

    public TWGDatabase getDatabase()
    {
        return database;

    } // end method

    public int getConnectionType()
    {
        return connection_type;

    } // end method

    public DatabaseMetaData getMetaData() throws TWGDbException
    {

        try {
            return the_connection.getMetaData();
        } catch (SQLException e) {
            String err = "TWGDbConnection.getMetaData: SQL Exception setting metadata for database " +
                database.getDatabaseName();
            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

    } // end method

    /**
     * Reports the driver's live autocommit flag, which can differ from what getConnectionType
     * implies if code outside this class changed it.
     */
    public boolean getAutoCommit() throws TWGDbException
    {

        try
        {
            return the_connection.getAutoCommit();
        }
        catch (SQLException e)
        {
            String err = "TWGDbConnection.getAutoCommit: SQL Exception getting autocommit for database " +
                database.getDatabaseName();

            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

    } // end method

    /**
     * commit and rollback act on the driver connection directly, so under autocommit the driver
     * decides whether the call is allowed.
     */
    public void commit() throws TWGDbException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entryExit(2L, "TWGDbConnection.commit");

        try
        {
            the_connection.commit();
        }
        catch (SQLException e)
        {
            String err = "TWGDbConnection.commit: SQL Exception getting committing updates for database " +
                database.getDatabaseName();
            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

    } // end method

    public void rollback() throws TWGDbException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entryExit(2L, "TWGDbConnection.rollback");

        try
        {
            the_connection.rollback();
        }
        catch (SQLException e)
        {
            String err =
                "TWGDbConnection.rollback: SQL Exception getting during rollback for database " +
                database.getDatabaseName();
            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

    } // end method

    /**     Increments the database dirty level
     */
    public synchronized void incrementDirtyLevel()
    {
        // Counts up to 99999 and then wraps to 1 rather than 0; for example 99998 becomes 99999,
        // and the next call turns 99999 into 1.
        if ( database_dirty_level >= 99999 )
            database_dirty_level = 1;
        else
            database_dirty_level++;

    } // end method

    /**     Decrements the database dirty level
     */
    synchronized void decrementDirtyLevel()
    {
        // Stepping down from -10 gives -11, and the next call resets -11 to 0, so decrements alone
        // never go below -11.
        if ( database_dirty_level < - 10 )
            database_dirty_level = 0;
        else
            database_dirty_level--;

    } // end method

    /**     check if the database has changed
     */
    public boolean isDirty( int check )
    {
        // Callers keep a level read earlier and pass it back; any difference, such as a saved 7
        // against a current 8, counts as dirty. Because the level wraps and can also be
        // decremented, an equal number only means the level matches, not that nothing ran in
        // between.
        if ( check != database_dirty_level )
            return true;

        return false;

    } // end method

    public void close() throws TWGDbException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entryExit(2L, "TWGDbConnection.close");

        try
        {
            // Closing does not reset the user count, dirty level or temp flag.
            the_connection.close();
        }
        catch (SQLException e)
        {
            String err =
                "TWGDbConnection.close: SQL Exception closing connection for database " +
                database.getDatabaseName();
            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

    } // end method

    public boolean isClosed() throws TWGDbException
    {
        try
        {
            return the_connection.isClosed();
        }
        catch (SQLException e)
        {
            String err =
                "TWGDbConnection.isClosed: SQL Exception during isClosed on connection for database " +
                database.getDatabaseName();
            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

    } // end method

    public boolean isReadOnly() throws TWGDbException
    {
        try
        {
            return the_connection.isReadOnly();
        }
        catch (SQLException e)
        {
            String err =
                "TWGDbConnection.isReadOnly: SQL Exception during isReadOnly on connection for database " +
                database.getDatabaseName();
            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

    } // end method

    public Statement createStatement() throws TWGDbException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entryExit(2L, "TWGDbConnection.createStatement");

        try
        {
            // The driver's Statement is wrapped in TWGStatement, so callers receive that type
            // instead of the raw driver object.
            return new TWGStatement(the_connection.createStatement());
        }
        catch (SQLException e)
        {
            String err =
                "TWGDbConnection.createStatement: SQL Exception during createStatement on connection for database " +
                database.getDatabaseName() +
                ".";
            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

    } // end method

    public Statement createStatement(int resultSetType,
                                     int resultSetConcurrency) throws TWGDbException
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entryExit(2L, "TWGDbConnection.createStatement");

        try
        {
            // Type and concurrency are passed to the driver unchanged; a combination it does not
            // support raises a SQLException that is reported like any other failure here.
            return new TWGStatement(the_connection.createStatement(
                resultSetType,
                resultSetConcurrency));
        }
        catch (SQLException e)
        {
            String err =
                "TWGDbConnection.createStatement: SQL Exception during createStatement on connection for database " +
                database.getDatabaseName() +
                ".";
            TWGRas.error(2L, err, e);

            throw new TWGDbSQLException(err, e);
        } // end catch

    } // end method

	public PreparedStatement prepareStatement(String sqlStatement) throws TWGDbException
	{
		if (TWGRas.isTraceDATABASE)
			TWGRas.entryExit(2L, "TWGDbConnection.prepareStatement");

		try
		{
			// Unlike createStatement, the driver's PreparedStatement is returned without a
			// TWGStatement wrapper.
			return the_connection.prepareStatement(sqlStatement);
		}
		catch (SQLException e)
		{
			String err =
				"TWGDbConnection.prepareStatement: SQL Exception during prepareStatement on connection for database " +
				database.getDatabaseName() +
				".";
			TWGRas.error(2L, err, e);
			throw new TWGDbSQLException(err, e);
		} 
	
	} // end method

	/**
	 * Protected, so only this package and subclasses can mark a connection as temporary.
	 */
	protected void setTempConn(boolean isTempConn) {
		this.tempConn = isTempConn;
	}
	
	public boolean getTempConn(){
		return this.tempConn;
	}
} // end of class
