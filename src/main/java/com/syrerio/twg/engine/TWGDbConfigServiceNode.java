/*
 * Handles database configuration commands sent to a service node registered under the name
 * TWGDbConfig, and CommandReceived picks the work by command code. It serves four command
 * families, each with a plain code and an Intel byte buffer code: reading database metadata,
 * filling a request object with configuration properties and provider details, persisting changed
 * login and connection settings, and testing a JDBC login. In each of these branches the request
 * is read from input parm 0 (or, for Intel metadata, parsed from the command), any reply is
 * written as an output parm, and a return code is set: 0 for success, 3 for a caught failure, 2
 * when the reply cannot be serialized, and -1 when a login check fails.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
  Service node that handles database configuration commands.
 */
public class TWGDbConfigServiceNode extends ServiceNode {

    /**
      The TWG db config service node name
     */
    public static final String SERVICE_NODE_NAME = "TWGDbConfig";

    /**
      Return code constants for generic service node exceptions.
      @see Command#SetReturnCode(long)
     */
    public static final long RETURN_CODE_EXCEPTION = 3L;

    /**
      Return code constant for not serializable exceptions.
      @see Command#SetReturnCode(long)
    */
    public static final long RETURN_CODE_NOT_SERIALIZABLE = 2L;

    /**
     * The only work is the superclass call that registers the node under SERVICE_NODE_NAME,
     * bracketed by optional database trace entry and exit records.
     */
    public TWGDbConfigServiceNode() throws BadServiceNodeImplException, ServiceNodeException,
            ServiceNodeClosedException {

        super(SERVICE_NODE_NAME);

        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDbConfigServiceNode.TWGDbConfigServiceNode - Entry");

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L, "TWGDbConfigServiceNode.TWGDbConfigServiceNode - Exit");

    }

    // PURPOSE:    This method is called by the ServiceNode that is associated with this ServiceNodeImpl when that
    //             ServiceNode has a command that is to be passed to this ServiceNodeImpl.
    // RETURNS:    Always true; the outcome of the command is reported through its return code.
    public boolean CommandReceived(Command command) {

        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L, "TWGDbConfigServiceNode.CommandReceived - Entry");

        // Stays 0 unless a catch block replaces it; the check-login branch sets its own starting
        // value before it is used.
        long returnCode = 0L;
        // The long command code is narrowed to int for the switch, so only its low 32 bits are
        // matched; a code matching no case falls to default and leaves the return code untouched.
        switch ((int)command.CommandCode()) {
           case TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD:
           case TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD_INTEL:  // Intel byte buffer form
               if (TWGRas.isTraceDATABASE)
                   TWGRas.debug(2, "TWGDbConfigServiceNode TWG_DB_GET_METADATA_CMD");
               TWGDbMetaData mdata = null;
               try {
                   //  Get the parm and cast to the correct type
                   //  things look good, let's process the request
                   TWGDbGetMetaDataCmd gmdc = null;
                   // The Intel form builds the request by parsing the command itself, while the
                   // plain form deserializes a TWGDbGetMetaDataCmd from input parm 0, which can
                   // raise the ClassNotFound, ClassCast and ObjectStream exceptions caught below.
                   if ((int)command.CommandCode() == TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD_INTEL) {
                      gmdc = new TWGDbGetMetaDataCmd(command);
                   } else {
                      gmdc = (TWGDbGetMetaDataCmd)command.GetObjectFromInputParm(0);
                   }
                   String databaseName = gmdc.getDatabaseName();

                   // The metadata lookup uses the requested name; mdata stays null if any step
                   // throws, and the finally block relies on that to skip the reply.
                   TWGDatabase db = TWGDatabase.getDatabase(databaseName);
                   mdata = db.getMetaInfo();
                   // Breaking out of the switch from inside try still runs the finally block
                   // first, so the return code and reply are also set on the success path.
                   break;
               } catch (TWGDbException te) {
                   // All four caught failures map to the same code 3, so the caller cannot tell
                   // them apart from the return code alone.
                   TWGRas.error(2, "TWGDbCommandProcessor.UpdateQueueElement.process: TWGDbException exception!", te);
                   returnCode = RETURN_CODE_EXCEPTION;
               } catch (ClassNotFoundException cnfe) {
                   TWGRas.error(2, "TWGDbCommandProcessor.UpdateQueueElement.process: ClassNotFoundException exception!", cnfe);
                   returnCode = RETURN_CODE_EXCEPTION;
               } catch (ClassCastException cce) {
                   TWGRas.error(2, "TWGDbCommandProcessor.UpdateQueueElement.process: ClassCastException exception!", cce);
                   returnCode = RETURN_CODE_EXCEPTION;
               } catch (ObjectStreamException se) {
                   TWGRas.error(2, "TWGDbCommandProcessor.UpdateQueueElement.process: ObjectStreamException exception!", se);
                   returnCode = RETURN_CODE_EXCEPTION;
               } finally {
                   //  Set the return code
                   command.SetReturnCode(returnCode);
                   // The return code is already set at this point, so a serialization failure
                   // while attaching the reply overwrites 0 with RETURN_CODE_NOT_SERIALIZABLE.
                   try {
                       // The reply is attached only when the return code is 0 and metadata was
                       // found, and in the same byte buffer or object form that the request
                       // arrived in.
                       if (returnCode == 0L) {
                           if (mdata != null) {
                               if ((int)command.CommandCode() == TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD_INTEL) {
                                  mdata.setIntelByteBufferParms(command);
                                  } else {
                                  command.AddObjectAsOutputParm(mdata);
                                  }
                           }
                       }
                   }  catch (NotSerializableException nse) {
                       TWGRas.error(2, "TWGDbCommandProcessor.UpdateQueueElement.process: NotSerializableException exception!", nse);
                       command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                   }
               }
               // This break is reached only after a caught exception, because the success path has
               // already left the switch at the inner break.
               break;
              case TWGDbGetSetConfigDataCmd.TWG_DB_GET_CONFIG_DATA_CMD:
              case TWGDbGetSetConfigDataCmd.TWG_DB_GET_CONFIG_DATA_CMD_INTEL:

                 // Declared outside try so that the finally block can still attach it as the
                 // reply; if reading input parm 0 fails, it is still null at that point.
                 TWGDbGetSetConfigDataCmd gcdcmd = null;
                 if (TWGRas.isTraceDATABASE)
                     TWGRas.debug(2, "TWGDbCommandProcessor TWG_DB_GET_CONFIG_DATA_CMD");
                 try {
                     //  things look good, let's process the request

                     gcdcmd = (TWGDbGetSetConfigDataCmd)command.GetObjectFromInputParm(0);

                     // Get Database provider info.
                     String dbClsName = TWGEnvironment.getDbProviderClassName();
                     // The provider class named by the environment is loaded and instantiated
                     // reflectively. A ClassNotFoundException here lands in the same catch as one
                     // from deserialization, a provider of the wrong type lands in the
                     // ClassCastException catch, and instantiation failures fall to the general
                     // Exception catch.
                     Class dbCls = Class.forName(dbClsName);
                     TWGDbProvider provider = (TWGDbProvider)dbCls.newInstance();

                     // Copy data elements.

                     gcdcmd.setDatabaseName(provider.getJdbcSubname());
                     // The JDBC subname and subprotocol come from the provider rather than from
                     // stored properties; the check-login branch later joins these same two fields
                     // into a connection URL.
                     gcdcmd.setJDBCSubProtocol(provider.getJdbcSubprotocolName());

                     // Each string setting is first read with get, and that value is passed to
                     // getPersistent as its second argument; the result of getPersistent is what
                     // gets copied into the request.
                     String tempStr = TWGConfigProperties.get("twg.database.jdbc.driver.name");
                     tempStr = TWGConfigProperties.getPersistent("twg.database.jdbc.driver.name", tempStr);
                     gcdcmd.setJDBCDriver(tempStr);

                     // The database state is reported as 1 when TWGDatabase reports itself active,
                     // and as 0 otherwise.
                     if (TWGDatabase.isActive()) {
                        gcdcmd.setDatabaseState(1);
                     }
                     else {
                        gcdcmd.setDatabaseState(0);
                     }
                     // For the integer settings, 5, 10 and 1 are passed as the fallback values for
                     // retries, delay and enabled.
                     gcdcmd.setConnectionRetries(TWGConfigProperties.getPersistentAsInt("twg.database.connection.retries", 5));
                     gcdcmd.setConnectionDelay(TWGConfigProperties.getPersistentAsInt("twg.database.connection.delay", 10));
                     tempStr = TWGConfigProperties.get("twg.database.encoding");
                     tempStr = TWGConfigProperties.getPersistent("twg.database.encoding", tempStr);
                     // Only the exact, case-sensitive string "true" sets the state to 1, and any
                     // other text sets 0; a null value throws NullPointerException, which the
                     // general Exception catch turns into RETURN_CODE_EXCEPTION.
                     if (tempStr.equals("true")) {
                        gcdcmd.setPolyLingualEncodingState(1);
                     }
                     else {
                        gcdcmd.setPolyLingualEncodingState(0);
                     }
                     gcdcmd.setDatabaseEnabledState(TWGConfigProperties.getPersistentAsInt("twg.database.enabled", 1));

                     tempStr = TWGConfigProperties.get("twg.database.jdbc.user");
                     tempStr = TWGConfigProperties.getPersistent("twg.database.jdbc.user", tempStr);
                     // The stored user ID and password are copied into the request object, so both
                     // are returned to the caller in the reply.
                     gcdcmd.setDbUserID(tempStr);

                     tempStr = TWGConfigProperties.get("twg.database.jdbc.password");
                     tempStr = TWGConfigProperties.getPersistent("twg.database.jdbc.password", tempStr);
                     gcdcmd.setDbPassword(tempStr);

                     returnCode = 0L;
                 }
                 catch (ClassNotFoundException cnfe) {
                     TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_GET_CONFIG_DATA_CMD.getObjectFromInputParm: ClassNotFoundException exception!",cnfe);
                     returnCode = RETURN_CODE_EXCEPTION;
                  }
                  catch (ClassCastException cce) {
                     TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_GET_CONFIG_DATA_CMD.getObjectFromInputParm: ClassCastException exception!",cce);
                     returnCode = RETURN_CODE_EXCEPTION;
                  }
                  catch (ObjectStreamException se) {
                     TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_GET_CONFIG_DATA_CMD.getObjectFromInputParm: ObjectStreamException exception!",se);
                     returnCode = RETURN_CODE_EXCEPTION;
                  }
                  catch (Exception se) {
                     // Catches any other Exception, such as a reflective instantiation failure, so
                     // such failures in this branch end as RETURN_CODE_EXCEPTION as well.
                     TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_GET_CONFIG_DATA_CMD.getObjectFromInputParm: exception!",se);
                     returnCode = RETURN_CODE_EXCEPTION;
                  }
                  finally {
                     // Runs after success and failure alike, so the request object is attached as
                     // the reply even when a catch has set RETURN_CODE_EXCEPTION; a serialization
                     // failure replaces the code with RETURN_CODE_NOT_SERIALIZABLE.
                     try {
                        if (TWGRas.isTraceDATABASE)
                           TWGRas.debug(2, "retrieved database config data - add to output parm");
                        command.AddObjectAsOutputParm(gcdcmd);
                        if (TWGRas.isTraceDATABASE)
                           TWGRas.debug(2, "retrived database config data complete");
                     } catch (NotSerializableException nse) {
                        TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_GET_CONFIG_DATA_CMD.addObjectAsOutputParm: NotSerializableException exception!",nse);
                        returnCode = RETURN_CODE_NOT_SERIALIZABLE;
                     }
                  }
                  // Unlike in the metadata branch, the code is set after the finally block, so a
                  // serialization failure's code is the one the caller sees.
                  command.SetReturnCode(returnCode);
                  break;

            case TWGDbGetSetConfigDataCmd.TWG_DB_SET_CONFIG_DATA_CMD:
            case TWGDbGetSetConfigDataCmd.TWG_DB_SET_CONFIG_DATA_CMD_INTEL:
                  if (TWGRas.isTraceDATABASE)
                     TWGRas.debug(2, "TWGDbConfigServiceNode TWG_DB_SET_CONFIG_DATA_CMD");
                  try {
                     //  things look good, let's process the request
                     TWGDbGetSetConfigDataCmd cmdm = null;
                     {
                        // This branch writes no output parm, so the caller learns the outcome only
                        // from the return code.
                        cmdm = (TWGDbGetSetConfigDataCmd)command.GetObjectFromInputParm(0);

                        // Credentials are written only when a non-empty user ID is supplied; with
                        // a null or empty user ID, both stored values are left as they were.
                        if (cmdm.getDbUserID() != null && cmdm.getDbUserID().length() > 0) {
                           TWGConfigProperties.setPersistant("twg.database.jdbc.user", cmdm.getDbUserID(), null);
                           // When a user ID is present, a null or empty password removes the
                           // stored password rather than storing an empty one.
                           if (cmdm.getDbPassword() != null && cmdm.getDbPassword().length() > 0) {
                              TWGConfigProperties.setPersistant("twg.database.jdbc.password", cmdm.getDbPassword(), null);
                           }
                           else {
                              TWGConfigProperties.removePersistant("twg.database.jdbc.password", null);
                           }
                        }
                        // Retries and delay are persisted only when the request flags them as
                        // changed, and they are stored as decimal strings; for example, 7 retries
                        // is stored as "7".
                        if (cmdm.hasRetriesChanged())
                           TWGConfigProperties.setPersistant("twg.database.connection.retries", String.valueOf(cmdm.getConnectionRetries()), null);
                        if (cmdm.hasDelayChanged())
                           TWGConfigProperties.setPersistant("twg.database.connection.delay", String.valueOf(cmdm.getConnectionDelay()), null);

                        returnCode = 0L;
                     }
                  }
                  catch (ClassNotFoundException cnfe) {
                     TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_SET_CONFIG_DATA_CMD.getObjectFromInputParm: ClassNotFoundException exception!",cnfe);
                     returnCode = RETURN_CODE_EXCEPTION;
                  }
                  catch (ClassCastException cce) {
                     TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_SET_CONFIG_DATA_CMD.getObjectFromInputParm: ClassCastException exception!",cce);
                     returnCode = RETURN_CODE_EXCEPTION;
                  }
                  catch (ObjectStreamException se) {
                     TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_SET_CONFIG_DATA_CMD.getObjectFromInputParm: ObjectStreamException exception!",se);
                     returnCode = RETURN_CODE_EXCEPTION;
                  }
                  command.SetReturnCode(returnCode);
                  break;

            case TWGDbGetSetConfigDataCmd.TWG_DB_CHECK_LOGIN_DATA_CMD:
            case TWGDbGetSetConfigDataCmd.TWG_DB_CHECK_LOGIN_DATA_CMD_INTEL:

                TWGDbGetSetConfigDataCmd vcmd = null;
                // Holds the last SQLException from opening or closing the connection; it is set
                // only after vcmd has been read, so vcmd is non-null wherever it is used below.
                SQLException se = null;
                if (TWGRas.isTraceDATABASE)
                    TWGRas.debug(2, "TWGDbConfigServiceNode TWG_DB_CHECK_LOGIN_DATA_CMD");
                try {
                    vcmd = (TWGDbGetSetConfigDataCmd)command.GetObjectFromInputParm(0);
                    Connection jdbcConnection = null;

                    // Dummy-up a connection connect string.
                    String connectString = new StringBuffer()
                            .append("jdbc:")
                            .append(vcmd.getJDBCSubprotocol())
                            .append(":")
                            .append(vcmd.getDatabaseName())
                            .toString();
                    // The URL is built from subprotocol and database name, so subprotocol "sub"
                    // and name "name" give "jdbc:sub:name". The return code starts at -1 and
                    // becomes 0 only once a connection has been both opened and closed, so a
                    // failed login reports -1 rather than an exception code.
                    returnCode = -1;

                    // Try the connection parms TWG has given us
                    try {
                       // Opens a real connection with the supplied credentials, using whatever
                       // JDBC drivers are registered with DriverManager; a failure is recorded in
                       // se and not rethrown.
                       jdbcConnection = DriverManager.getConnection(connectString, vcmd.getDbUserID(), vcmd.getDbPassword());
                    }
                    catch (SQLException sqle) {
                       if (TWGRas.isTraceDATABASE)
                           TWGRas.debug(2, "TWG_DB_CHECK_LOGIN_DATA_CMD: getConnection failed " + sqle.getMessage());
                       se = sqle;
                    }

                    // Try to close the connection...
                    if (jdbcConnection != null) {
                       if (TWGRas.isTraceDATABASE)
                           TWGRas.debug(2, "TWG_DB_CHECK_LOGIN_DATA_CMD: jdbcConnection is not null" );

                       // clearWarnings and close share one try, so a failure in either leaves the
                       // return code at -1 and records that exception instead.
                       try {
                          jdbcConnection.clearWarnings();
                          jdbcConnection.close();
                          returnCode = 0;
                       }
                       catch (SQLException sqle) {
                          if (TWGRas.isTraceDATABASE)
                             TWGRas.debug(2, "TWG_DB_CHECK_LOGIN_DATA_CMD: closeConnection failed " + sqle.getMessage());
                          se = sqle;
                       }
                    }
                    else if (TWGRas.isTraceDATABASE)
                       TWGRas.debug(2, "TWG_DB_CHECK_LOGIN_DATA_CMD: jdbcConnection is null" );

                }  catch (ClassNotFoundException cnfe) {
                    TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_CHECK_LOGIN_DATA_CMD.getObjectFromInputParm: ClassNotFoundException exception!",cnfe);
                    returnCode = RETURN_CODE_EXCEPTION;
                }
                catch (ClassCastException cce) {
                    TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_CHECK_LOGIN_DATA_CMD.getObjectFromInputParm: ClassCastException exception!",cce);
                    returnCode = RETURN_CODE_EXCEPTION;
                }
                catch (ObjectStreamException oe) {
                    TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_CHECK_LOGIN_DATA_CMD.getObjectFromInputParm: ObjectStreamException exception!",oe);
                    returnCode = RETURN_CODE_EXCEPTION;
                }

                // Setup the return info for errors....
                if (se != null) {
                    // Only an SQL failure produces a reply: the message, SQL state and vendor
                    // error code are copied into the request object, which is then returned; a
                    // successful check adds no output parm.
                    try {
                       vcmd.setDbSQLMessage(se.getMessage());
                       vcmd.setDbSQLState(se.getSQLState());
                       vcmd.setDbSQLErrorCode(se.getErrorCode());
                       command.AddObjectAsOutputParm(vcmd);
                    } catch (NotSerializableException nse) {
                       TWGRas.error(2, "TWGDbConfigServiceNode.TWG_DB_CHECK_LOGIN_DATA_CMD.addObjectAsOutputParm: NotSerializableException exception!",nse);
                       returnCode = RETURN_CODE_NOT_SERIALIZABLE;
                    }
                }

                // For a login check the caller sees 0 when the connection opened and closed, -1
                // for an SQL failure, 3 for an unreadable request object, or 2 if the error reply
                // could not be serialized.
                command.SetReturnCode(returnCode);
                break;


        // Unknown codes are ignored, and neither a return code nor an output parm is set.
        default:
            break;
      }

      if (TWGRas.isTraceDATABASE)
        TWGRas.exit(2L, "TWGDbConfigServiceNode.CommandReceived - Exit");
      return true;

   }  // END public boolean CommandReceived(Command command)

}
