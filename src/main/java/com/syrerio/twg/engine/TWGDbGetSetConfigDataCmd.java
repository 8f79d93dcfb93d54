package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;
import java.util.Locale;

/**
 *
 * <p>Java Wrapper Class for TwgDbSetConfigDataCmd.
 * This data structure holds the  database configuration data.</p>
 *
 * <p>
 *typedef struct {
 *    RCHDR  rchdr;            return code header
 *                             returned by get config command
 *    TIVCHAR * version;       database version
 *    TIVCHAR * databasename;  name of database
 *    TIVCHAR * jdbcdriver;    JDBC driver name
 *    TIVCHAR * jdbcdsubprotocol;  JDBC subprotocol
 *    TIVLONG numRetries;          number of retries
 *    TIVLONG delay;               delay between retries
 *    TIVLONG databaseState;       state of database NDM_connected/disconnected...
 *    TIVLONG polylingualEncoding; polylingual encoding 0,1 =  use it and is running
 *    TIVLONG databaseEnabled;     database enabled 0,1 =  disabled enabled
 *    TIVCHAR * useridstr;         id for login name
 *    TIVCHAR * password;          password for login name
 *    TIVCHAR * SQLMessage         SQL error message
 *    TIVCHAR * SQLState           SQL error state
 *    TIVLONG SQLErrorCode;        SQL error code
 *  } TwgDbSetConfigDataCmd;</p>
 *
 *
 */

public class TWGDbGetSetConfigDataCmd
        implements Serializable{

    /**
     * Get, set and check-login commands share this one parameter layout; the _INTEL codes differ
     * only in the upper half.
     */
    public final static int TWG_DB_GET_CONFIG_DATA_CMD = 0x0002000B;
    public final static int TWG_DB_SET_CONFIG_DATA_CMD = 0x0002000C;
    public final static int TWG_DB_CHECK_LOGIN_DATA_CMD = 0x0002000D;
    public final static int TWG_DB_GET_CONFIG_DATA_CMD_INTEL = 0x0004000B;
    public final static int TWG_DB_SET_CONFIG_DATA_CMD_INTEL = 0x0004000C;
    public final static int TWG_DB_CHECK_LOGIN_DATA_CMD_INTEL = 0x0004000D;


    /**
     * Written on every request; the default version is "1.2".
     */
    private String dbVersion = "1.2";
    /**
     * The *Changed flags are kept only on this object; neither getBufferParms nor initParmsByBuf
     * carries them.
     */
    private boolean retriesChanged = false;
    private int numRetries = 0;
    private boolean delayChanged = false;
    private int delay = 0;
    private int databaseState = 0;
    private boolean polyEncodingChanged = false;
    private int polyLingualEncodingState = 0;
    private boolean databaseEnabledChanged = false;
    private int databaseEnabledState = 0;
    private String databaseName = null;
    private String JDBCDriver = null;
    private String JDBCSubprotocol = null;
    private String userID = null;
    private String password = null;
    /**
     * The SQL message, state and error code are not part of the serialized block, so they do not
     * survive a round trip through a byte buffer.
     */
    private String sqlMessage = null;
    private String sqlState = null;
    private int sqlErrorCode = 0;
    /**
     * English is used when no locale is set; the locale is not written to the parameter block.
     */
    private Locale dbLocale = Locale.ENGLISH;


    public TWGDbGetSetConfigDataCmd(){
    }


  /**
    * constructor for setting fields in the command from a byte buffer
    */
    protected TWGDbGetSetConfigDataCmd(byte[] buf) throws TWGDbException{
      // Reads the 11-long fixed part and the strings it points to; unlike the query and table
      // commands there is no header-length check.
      initParmsByBuf(buf);
    }

    /**
    * Set the database locale to use for this request.  By default, english is used if
    * this is not set.
    * @param   locale  The locale to set this request to.
    */
     public void setLocale(Locale locale) {
        dbLocale = locale;
     }

     /**
    * Set the database locale to use for this request.  By default, english is used if
    * this is not set.
    * @param   language  The locale's language.
    * @param   country  The locale's country.
    */
   public void setLocale(String language, String country) {
        dbLocale = new Locale(language, country);
   }

    /**
    * Set the database locale to use for this request.  By default, english is used if
    * this is not set.
    * @param   language  The locale's language.
    * @param   country  The locale's country.
    * @param   variant  The locale's variant.
    */
    public void setLocale(String language, String country, String variant) {
        dbLocale = new Locale(language, country, variant);
    }

    /**
    * Get the database locale being used for this request.
    * @return The database locale set by this request.
    */
    public Locale getLocale() {
        return dbLocale;
    }




   /**
   * Set the database version used during the operation.
   * @param version The database version
    */

    public void setDbVersion(String version)
    {
        dbVersion=version;
    }

   /**
    * Set the database user ID.
    * @param uid The database user ID
    */

    public void setDbUserID(String uid)
    {
        userID=uid;
    }

  /**
    * Set the database password for user Id'
    * @param pwd The database password
    */
    public void setDbPassword(String pwd)
    {
        password=pwd;
    }

    /**
    * Set the database SQL error message
    * @param msg The SQL error message
    */
    public void setDbSQLMessage(String msg)
    {
        sqlMessage=msg;
    }
    /**
    * Set the database SQL state
    * @param state The state of the database
    */
    public void setDbSQLState(String state)
    {
        sqlState=state;
    }
    /**
    * Set the database SQL error code
    * @param errcode The SQL error code
    */
    public void setDbSQLErrorCode(int errcode)
    {
        sqlErrorCode=errcode;
    }


    /**
    * Set the database name
    * @param dbName The database name
    */
    public void setDatabaseName(String dbName)
    {
        databaseName = dbName;
    }

    /**
    * Set the JDBC driver name
    * @param driver JDBC driver name
    */
    public void setJDBCDriver(String driver)
    {
        JDBCDriver = driver;
    }

  /**
    * Set the JDBC subprotocol
    * @param subprotocol The JDBC subprotocol
    */
    public void setJDBCSubProtocol(String subprotocol)
    {
        JDBCSubprotocol =  subprotocol;
    }

  /**
    * Set the numRetries changed flag
    * @param bv number or retries have changed
    */

    public void setRetriesChanged(boolean bv)
    {
        retriesChanged = bv;
    }

  /**
    * determine if the numretries flag has changed
    * @return  if the numretries has changed
    */
    public boolean hasRetriesChanged()
    {
        return retriesChanged;
    }

  /**
    * set the number of retries to attemp to connect to the database
    * @param  newNumRetries - the number of retries to attempt.
    */

    public void setConnectionRetries(int newNumRetries)
    {
        numRetries = newNumRetries;
    }

  /**
    * Set the delay changed flag
    * @param bv delay has changed
    */

    public void setDelayChanged(boolean bv)
    {
        delayChanged = bv;
    }

  /**
    * return if the delay has changed
    * @return if delay has changed
    */
    public boolean hasDelayChanged()
    {
        return delayChanged;
    }

  /**
    * sets the delay between the connection attempts
    * @param newDelay new delay value
    */
    public void setConnectionDelay(int newDelay)
    {
        delay = newDelay;
    }

   /**
   * Set the database  state
    * @param  newState - the new state of the database
   */

   public void setDatabaseState(int newState)
   {
        databaseState = newState;
   }


  /**
    * Set the polyLingual Encoding changed flag
    * @param bv polyLingual encoding has changed
    */

    public void setPolyLingualEncodingChanged(boolean bv)
    {
        polyEncodingChanged = bv;
    }

  /**
    * determine if the polyLingual encoding flag has changed
    * @return  if the polyLingual encoding has changed
    */
    public boolean hasPolyLingualEncodingChanged()
    {
        return polyEncodingChanged;
    }
   /**
   * Set the database polyLingual Encoding state
    * @param  newState - the flag of the database polyLingual encoding
   */

   public void setPolyLingualEncodingState( int newState)
   {
        polyLingualEncodingState = newState;
   }

  /**
    * Set the database enabled flag has changed
    * @param bv database enabled state has changed
    */

    public void setDatabaseEnabledChanged(boolean bv)
    {
        databaseEnabledChanged = bv;
    }

  /**
    * determine if the database enabled flag has changed
    * @return  if the database enabled state has changed
    */
    public boolean hasDatabaseEnabledChanged()
    {
        return databaseEnabledChanged;
    }
   /**
   * Set the database enabled state
    * @param   newState - the new database enabled state
   */

   public void setDatabaseEnabledState(int newState)
   {
        databaseEnabledState = newState;
   }




/*******************************GETTER METHODS*********************************/
    /**
    * Get the database version.
    * @return The database version string
    */
    public String getDbVersion()
    {
        return dbVersion;
    }


    /**
     * return  Ccode DatabaseName;        name of database
     * @return the database name
     */

    public String getDatabaseName()
    {
        return databaseName;
    }
  /**
    * get the current JDBC driver
    * @return the JDBC driver name
    */
    public String getJDBCDriver()
    {
        return JDBCDriver;
    }
  /**
    * get the current JDBC protocol
    * @return the JDBC protocol
    */
    public String getJDBCSubprotocol()
    {
        return JDBCSubprotocol ;
    }
  /**
    * get the current number of retries
    * @return  the current number of retries
    */
    public int getConnectionRetries()
    {
        return numRetries;
    }

    /**
    * get the current database retry delay between each connection attempt
    * @return the current retry delay
    */
    public int getConnectionDelay()
    {
        return delay;
    }

    /**
     * get the current database state
     * @return the current database connection state
     */
    public int getDatabaseState()
    {
        return databaseState;
    }

  /**
     * get the current database polyLingual Encoding state
     * @return the current database polyLingual Encoding state
     */
    public int getPolyLingualEncodingState()
    {
        return polyLingualEncodingState;
    }
  /**
     * get the current database enabled state
     * @return the current database enabled state
     */
    public int getDatabaseEnabledState()
    {
        return databaseEnabledState;
    }



  /**
    * get the current database user id
    * @return the current database user id
    */
    public String getDbUserID()
    {
        return userID;
    }
  /**
    * get the current database password
    * @return the current database password
    */
    public String getDbPassword()
    {
        return password;
    }

  /**
    * get the current database SQL message
    * @return the current database SQL Message
    */
    public String getDbSQLMessage()
    {
        return  sqlMessage;
    }
  /**
    * get the current database SQL state
    * @return the current database SQL state
    */
    public String getDbSQLState()
    {
        return sqlState;
    }
  /**
    * get the current database SQL error code
    * @return the current database SQL error code
    */
    public int getDbSQLErrorCode()
    {
        return sqlErrorCode;
    }


    /*******************************************************************************************/
  /**
     * Read the PREC parameter block.
     *<pre>
     *<b>
     * typedef struct
    *      {
     *       TIVCHAR * version;       database version
     *       TIVCHAR * databasename;  name of database
     *       TIVCHAR * jdbcdriver;    JDBC driver name
     *       TIVCHAR * jdbcdsubprotocol;  JDBC subprotocol
     *       TIVLONG numRetries;          number of retries
     *       TIVLONG delay;               delay between retries
     *       TIVLONG databaseState;       state of database NDM_connected/disconnected...
     *       TIVLONG polylingualEncoding; polylingual encoding 0,1 =  use it and is running
     *       TIVLONG databaseEnabled;     database enabled 0,1 =  disabled enabled
     *       TIVCHAR * useridstr;         id for login name
     *       TIVCHAR * password;          password for login name
     *      } TWGDbGetSetConfigDataCmd;
    *  </b>
    * </pre>
     */

    private void initParmsByBuf(byte[] buf)
        throws TWGDbException
    {

        // readoffset walks the fixed part 4 bytes at a time, in this order: version, name, driver,
        // subprotocol, retries, delay, state, encoding, enabled, user id, password.
        int readoffset = 0;
        int tmpoffset = 0;

        // A string field holds the offset of its text from the start of the block; 0 means absent
        // and the field keeps its current value.
        tmpoffset = IntelByteBuffer.ReadLONG(buf, readoffset);
        // only read if offset is set.
        if ( tmpoffset != 0 )
        {
          dbVersion = IntelByteBuffer.ReadCompUnicode(buf, tmpoffset);
        }
        readoffset += 4;

        tmpoffset = IntelByteBuffer.ReadLONG(buf, readoffset);
        // only read if offset is set.
        if ( tmpoffset != 0 )
        {
          databaseName = IntelByteBuffer.ReadCompUnicode(buf, tmpoffset);
        }
        readoffset += 4;

        tmpoffset = IntelByteBuffer.ReadLONG(buf, readoffset);
        // only read if offset is set.
        if ( tmpoffset != 0 )
        {
          JDBCDriver = IntelByteBuffer.ReadCompUnicode(buf, tmpoffset);
        }
        readoffset += 4;

        tmpoffset = IntelByteBuffer.ReadLONG(buf, readoffset);
        // only read if offset is set.
        if ( tmpoffset != 0 )
        {
          JDBCSubprotocol = IntelByteBuffer.ReadCompUnicode(buf, tmpoffset);
        }
        readoffset += 4;

        // The five integer fields are stored inline, not as offsets.
        numRetries = IntelByteBuffer.ReadLONG(buf, readoffset);
        readoffset += 4;

        delay =  IntelByteBuffer.ReadLONG(buf, readoffset);
        readoffset += 4;

        databaseState =  IntelByteBuffer.ReadLONG(buf, readoffset);
        readoffset += 4;

        polyLingualEncodingState = IntelByteBuffer.ReadLONG(buf, readoffset);
        readoffset += 4;

        databaseEnabledState = IntelByteBuffer.ReadLONG(buf, readoffset);
        readoffset += 4;

        // The user id and password offsets follow the five integers, at fixed positions 36 and 40.
        tmpoffset = IntelByteBuffer.ReadLONG(buf, readoffset);
        // only read if offset is set.
        if ( tmpoffset != 0 )
        {
            userID = IntelByteBuffer.ReadCompUnicode(buf, tmpoffset);
        }
        readoffset += 4;

        tmpoffset = IntelByteBuffer.ReadLONG(buf, readoffset);
         // only read if offset is set.
        if ( tmpoffset != 0 )
        {
           password = IntelByteBuffer.ReadCompUnicode(buf, tmpoffset);
        }
        readoffset += 4;

    }

    /**
     * Sets the PREC parameters into a byte array for subsequent retrieval by
     * a Command class and subsequent inclusion into a UCM message.
     *
     * @param cmd <code>Command</code>
     */

    public void setIntelByteBufferParms( Command cmd ) throws TWGDbException {
        // The string fields, including the user id and password, are sent as they are set on this
        // object.
        byte[] buf = this.getBufferParms();
        cmd.AddInputParm(buf);
    }

    /**
     * Constructs the byte wrapper for this command. The offsets for all the
     * variable length parameters in this command are the offset from the start of the
     * command block.
     *
     * @return byte[] - The PREC parameter block as a byte wrapper.
     */

    private byte[] getBufferParms()
    {
        // stringoffset is where the next string goes; writeoffset is the next slot in the fixed
        // part.
        int stringoffset = 0;

        // create the byte array for the conversion of the string value sets.
        byte[] buf = new byte[this.getBufLen()];
        int writeoffset = 0;

        // the initial string offset is the end of the fixed part (11 longs).
        stringoffset = 44;
        // write the value to the byte buffer.
        IntelByteBuffer.WriteLONG( buf, stringoffset, writeoffset );
        // increment the writeoffset to the next long to write for the next value.
        writeoffset += 4;

         // now write out the string to the buffer as a UNICODE, and update or
        // increment the offset for the next call (usually the next string).
         IntelByteBuffer.WriteCompUnicode( buf, dbVersion, stringoffset );
        // up the offset by the length of the string that was just added.
        stringoffset += IntelByteBuffer.GetCompUnicodeLength( dbVersion );


         // update the string offset and write the value out the buffer, again update the
         // offset for the next call.
        IntelByteBuffer.WriteLONG(buf, stringoffset, writeoffset);
        writeoffset += 4;

        // now write out the database name to the buffer as a UNICODE, and update or
        // increment the offset for the next call (usually the next string).
         IntelByteBuffer.WriteCompUnicode( buf, databaseName, stringoffset );
        // up the offset by the length of the string that was just added.
        stringoffset += IntelByteBuffer.GetCompUnicodeLength( databaseName );



         // update the string offset and write the value out the buffer, again update the
         // offset for the next call.
        IntelByteBuffer.WriteLONG(buf, stringoffset, writeoffset);
        writeoffset += 4;

        // now write out the JDBC driver name to the buffer as a UNICODE, and update or
        // increment the offset for the next call (usually the next string).
         IntelByteBuffer.WriteCompUnicode( buf, JDBCDriver, stringoffset );
        // up the offset by the length of the string that was just added.
        stringoffset += IntelByteBuffer.GetCompUnicodeLength( JDBCDriver );

         // update the string offset and write the value out the buffer, again update the
         // offset for the next call.
        IntelByteBuffer.WriteLONG(buf, stringoffset, writeoffset);
        writeoffset += 4;

         // now write out the JDBC subprotocol  to the buffer as a UNICODE, and update or
        // increment the offset for the next call (usually the next string).
         IntelByteBuffer.WriteCompUnicode( buf, JDBCSubprotocol, stringoffset );
        // up the offset by the length of the string that was just added.
        stringoffset += IntelByteBuffer.GetCompUnicodeLength( JDBCSubprotocol );

         // The integers are written at positions 16 to 32, between the subprotocol and user id
         // offsets, which the reader must match.
         IntelByteBuffer.WriteLONG(buf, numRetries, writeoffset);
        writeoffset += 4;

         IntelByteBuffer.WriteLONG(buf, delay, writeoffset);
        writeoffset += 4;

        IntelByteBuffer.WriteLONG(buf, databaseState, writeoffset);
        writeoffset += 4;

        IntelByteBuffer.WriteLONG(buf, polyLingualEncodingState, writeoffset);
        writeoffset += 4;

         IntelByteBuffer.WriteLONG(buf, databaseEnabledState, writeoffset);
        writeoffset += 4;

      // update the string offset and write the value out the buffer, again update the
         // offset for the next call.
        IntelByteBuffer.WriteLONG(buf, stringoffset, writeoffset);
        writeoffset += 4;

        // now write out the user ID  to the buffer as a UNICODE, and update or
        // increment the offset for the next call (usually the next string).
         IntelByteBuffer.WriteCompUnicode( buf, userID, stringoffset );
        // up the offset by the length of the string that was just added.
        stringoffset += IntelByteBuffer.GetCompUnicodeLength( userID );


       // update the string offset and write the value out the buffer, again update the
         // offset for the next call.
        IntelByteBuffer.WriteLONG(buf, stringoffset, writeoffset);
        writeoffset += 4;

         // now write out the password  to the buffer as a UNICODE, and update or
        // increment the offset for the next call (usually the next string).
         IntelByteBuffer.WriteCompUnicode( buf, password, stringoffset );
        // up the offset by the length of the string that was just added.
        stringoffset += IntelByteBuffer.GetCompUnicodeLength( password );


         return buf;
    }

    /**
     * Get the length of the parameter block: the fixed longs plus the strings.
     *
     * @return int - The length of the parameter block.
     */

    protected int getBufLen()
    {
       // Eleven 4-byte fixed fields (44 bytes) plus the six string lengths; it must stay in step
       // with getBufferParms, or writes run past the end of the buffer.
       int len = 4
               + IntelByteBuffer.GetCompUnicodeLength( dbVersion )
               + 4
               + IntelByteBuffer.GetCompUnicodeLength( databaseName )
               + 4
               + IntelByteBuffer.GetCompUnicodeLength( JDBCDriver )
               + 4
               + IntelByteBuffer.GetCompUnicodeLength( JDBCSubprotocol )
               + 4
               + 4
               + 4
               + 4
               + 4
               + 4
               + IntelByteBuffer.GetCompUnicodeLength( userID )
               + 4
               + IntelByteBuffer.GetCompUnicodeLength( password );
        return len;

    }


 static final long serialVersionUID = -9004380294750306870L;

}
