/*
 * Receives database and filter commands from the IPC transport, queues each on one of two static
 * worker queues, and executes it against the query, table, filter and managed-object layers.
 * initialize must run before enqueueQueryCommand, enqueueUpdateCommand or waitForIdle, because
 * both queues start out null. Each queued element's process method switches on the command code
 * and decodes the request, either as a serialized object or, for the _INTEL codes, from byte
 * buffers. It records a numeric return code in the command, attaches results only where the case
 * allows, and sends a postponed reply through the query or update service node.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServicePrint;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * This class processes database commands received by the IPC transport
 * in the database servers.
 */
public class TWGDbCommandProcessor
{
    // Strings to be used in messages
    private static final String QUEUE_NAME_QUERY = "DatabaseQuery";
    /**
     * Queue labels passed as the first QueueBatch argument in initialize; nothing else in this
     * class reads them.
     */
    private static final String QUEUE_NAME_UPDATE = "DatabaseUpdate";

    // Define constants
    private static final int QUEUE_THREADS_QUERY = 5;
    /**
     * Second QueueBatch argument: initialize passes 5 for the query queue and 1 for the update
     * queue, and no other code here reads these values.
     */
    private static final int QUEUE_THREADS_UPDATE = 1;
    /**
     * 2*1000 evaluates to 2000 for both queues; initialize passes it as the fourth QueueBatch
     * argument, after the true flag.
     */
    private static final int QUEUE_IDLE_WAIT_QUERY = 2*1000;
    private static final int QUEUE_IDLE_WAIT_UPDATE = 2*1000;

    // Define return codes for the server

    /**
     * Return code indicating an invalid command was sent to the
     * database server.
     */
    public static final long RETURN_CODE_INVALID_COMMAND = 0x0001;

    /**
     * Return code indicating the command could not be sent back to the
     * requester because it was not serializable.
     */
    public static final long RETURN_CODE_NOT_SERIALIZABLE = 0x0002;

    /**
     * Return code indicating an abnormal condition was detected on the
     * server.
     */
    public static final long RETURN_CODE_EXCEPTION = 0x0003;

    /**
     * Return code indicating an exception was detected by the
     * underlying database server.
     */
    public static final long RETURN_CODE_SQL_ERROR = 0x0004;

    /**
     * Return code indicating the version of the command is not
     * supported by the database server.
     */
    public static final long RETURN_CODE_UNSUPPORTED_VERSION = 0x0005;

    /**
     * Return code indicating the user is not authorized to perform
     * the request.
     */
    public static final long RETURN_CODE_USER_NOT_AUTHORIZED = 0x0006;

    /**
     * Return code indicating an error was detected while processing
     * a database command.
     */
    public static final long RETURN_CODE_DATABASE_ERROR = 0x0064;

    /**
     * Return code indicating the database is currently being used.
     */
    public static final long RETURN_CODE_DATABASE_BUSY = 0x0065;

    /**
     * Return code indicating an invalid database operation or value
     * was sent to the database server.
     */
    public static final long RETURN_CODE_DATABASE_PARAMETER_ERROR = 0x0066;

    /**
     * Return code indicating an invalid filter parameter.
     */
    public static final long RETURN_CODE_FILTER_ERROR = 0x00C8;

    /**
     * Return code indicating the requested filter cannot be found.
     */
    public static final long RETURN_CODE_FILTER_NOT_FOUND = 0x00C9;

    /**
     * Return code indicating a query could not be found
     */
    public static final long RETURN_CODE_QUERY_NOT_FOUND = 0x012C;

    /**
     * Static queue for query-side commands. It stays null until initialize runs, so calling
     * enqueueQueryCommand or waitForIdle first throws NullPointerException.
     */
    private static QueueBatch queryQueue = null;
    /**
     * Static queue for update-side commands, filled by enqueueUpdateCommand and worked off through
     * UpdateQueueElement.process. Like queryQueue, it is null before initialize.
     */
    private static QueueBatch updateQueue = null;

    /**
     * Creates the query and update queues used to process commands.
     */
    public static void initialize()
    {
        // Each call builds fresh queues and overwrites both static references. After a second
        // call, later enqueues and waitForIdle reach only the new queues, and elements already on
        // the earlier queues are reachable only through those old QueueBatch objects.
        queryQueue = new QueueBatch(QUEUE_NAME_QUERY,QUEUE_THREADS_QUERY,true,QUEUE_IDLE_WAIT_QUERY);
        updateQueue = new QueueBatch(QUEUE_NAME_UPDATE,QUEUE_THREADS_UPDATE,true,QUEUE_IDLE_WAIT_UPDATE);
    }

    /**
     * Wraps an incoming command in a QueryQueueElement and puts it on queryQueue. Decoding,
     * execution and the reply do not happen in this method; they are all in
     * QueryQueueElement.process.
     */
    public static void enqueueQueryCommand(Command command)
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L,
                         "TWGDbCommandProcessor.enqueueQueryCommand");

        // The constructor stores the same Command reference, so process later reads and writes the
        // caller's object, setting its return code and output parameters on it.
        QueryQueueElement element = null;
        element = new QueryQueueElement(command);
        queryQueue.enqueue(element);

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L,
                        "TWGDbCommandProcessor.enqueueQueryCommand");
    }

    /**
     * Accepts any Object because UpdateQueueElement.process makes its own instanceof Command
     * check. Anything that is not a Command is only logged as an invalid command object type and
     * gets no postponed reply.
     */
    public static void enqueueUpdateCommand(Object command)
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L,
                         "TWGDbCommandProcessor.enqueueUpdateCommand");

        // The element keeps the given object as is; its type is examined only inside process.
        UpdateQueueElement element = null;
        element = new UpdateQueueElement(command);
        updateQueue.enqueue(element);

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L,
                        "TWGDbCommandProcessor.enqueueUpdateCommand");
    }

    /**
     * Calls waitForIdle on the query queue first and only then on the update queue, so the two
     * waits run one after the other, never together. Both queues must already exist through
     * initialize.
     */
    public static void waitForIdle()
    {
        if (TWGRas.isTraceDATABASE)
            TWGRas.entry(2L,
                         "TWGDbCommandProcessor.waitForIdle");

        if (TWGRas.isTraceDATABASE)
            TWGRas.debug(2L,"Wait for query queue to idle");

        queryQueue.waitForIdle();

        if (TWGRas.isTraceDATABASE)
            TWGRas.debug(2L,"Wait for update queue to idle");

        updateQueue.waitForIdle();

        if (TWGRas.isTraceDATABASE)
            TWGRas.debug(2L,"Queues are idle");

        if (TWGRas.isTraceDATABASE)
            TWGRas.exit(2L,
                         "TWGDbCommandProcessor.waitForIdle");
    }

    /**
     * Queue element for the query-side commands. It holds one Command, supplies process for
     * QueueElement and addToDebugStrings for ServicePrint, and answers every command code through
     * a single switch in process.
     */
    private static class QueryQueueElement implements QueueElement, ServicePrint
    {
        /**
         * The request being served. process reads its input parameters, writes its return code and
         * output parameters, and finally hands the same object to the query service node as the
         * reply.
         */
        Command command = null;

        /**
         * Precondition: command must be non-null, because process calls CommandCode on it before
         * anything else.
         */
        public QueryQueueElement(Command command)
        {
            if (TWGRas.isTraceDATABASE)
                TWGRas.entry(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.QueryQueueElement");

            this.command = command;

            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L,
                            "TWGDbCommandProcessor.QueryQueueElement.QueryQueueElement");
        }

        /**
         * Adds one fixed line to msglist and does not describe the command itself. The
         * UpdateQueueElement version appends the class name of its object instead.
         */
        public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception {
            if (TWGRas.isTraceDATABASE)
                TWGRas.entry(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.QueryQueueElement.addToDebugStrings");

            msglist.addElement("Processing QueryQueueElement");

            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.QueryQueueElement.addToDebugStrings");
        }
        
        /**
         * Drops the command reference before delegating to the superclass finalize.
         */
        public void finalize() throws Throwable
        {
            command = null;
            super.finalize();
        }

        /**
         * Returns the user of the console that TWGActiveConsole finds for cmd, or null when there
         * is no console. getConsole is called twice, once for the test and once for the result.
         * The create-query case uses the result to fill the user id.
         */
        public TWGUser getUser(Command cmd)
        {
            if (TWGRas.isTraceDATABASE)
                TWGRas.entryExit(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.getUser");

            if ( TWGActiveConsole.getConsole(cmd) != null )
                return TWGActiveConsole.getConsole(cmd).getUser();

            return null;
        }

        /**
         * Handles one query-side command. It sets a debug string for the code, decodes the
         * request, runs it, and stores a return code, with 0 meaning success. Output parameters
         * are added only on success. It then sends the postponed reply and pops the thread's debug
         * stack back to the index saved at entry. Each paired case handles the serialized-object
         * code first and falls through into the _INTEL code, which reads raw byte buffers instead.
         */
        public void process(int queueType)
        {
            if (TWGRas.isTraceDATABASE)
                TWGRas.entry(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process");

            int connectionType = 0;

            // Starts at 0. Each case's catch blocks replace it with one of the RETURN_CODE
            // constants, and the case's finally block copies it into the command.
            long returnCode = 0;

            // Default format 1. The run-query case replaces it with the stored query's format,
            // while create-and-run resets it to 1 and keeps it there.
            int queryFormat = 1;

            // The long command code is narrowed to int for the switch. Java keeps only the low 32
            // bits, so every case constant has to fit in an int.
            int command_code = (int)command.CommandCode();
            // Stays empty unless the create-query case finds a console user; only that case copies
            // it into query parameters.
            String userId = "";

            // Pushes the command onto the thread's debug stack and keeps the returned index, which
            // the pop at the end of process uses to restore the stack.
            int debug_index = ServiceThread.pushDebugObject(command);

            // Set by each object-form case before it falls through to its _INTEL label. The shared
            // block then knows the debug string is already set and does not overwrite it with the
            // _INTEL name.
            boolean dbg_set = false;

            if (TWGRas.isTraceDATABASE)
                TWGRas.debug(2L,
                        "TWGDbCommandProcessor.QueryQueueElement.process: "
                        + "command code=" + command.CommandCode() +
                        " Destination address=" + command.DestinationAddress() +
                        " Return address=" + command.ReturnAddress());

            // Paired codes share one block: the first label of a pair names the object form and
            // falls through into the _INTEL label. Codes that exist only in object form, such as
            // the filter commands, have a single label and a block of their own.
            switch(command_code)
            {

            /**********************************************************
             TWG_DB_RUN_QUERY_CMD --
                 Run a query and return the result set.
             Request:  A TWGDbRunQueryCmd object is received. The
                 corresponding query is run and a return value of the
                 query stored in TWGDbQueryResults is returned.
                 Alternatively, a byte array containing the request is
                 received. The corresponding query is run and a byte
                 array containing the TWGDbQueryResults object is sent
                 back.
             **********************************************************/
                case TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD :
                    // No break follows. After naming the object form, control falls through into
                    // the _INTEL case, which holds the shared handling.
                    command.setCommandCodeDebugString("TWG_DB_RUN_QUERY_CMD");
                    dbg_set = true;
                    if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L,
                                "TWGDbCommandProcessor.QueryQueueElement.process: "
                                + "TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD"
                                + command_code);
                // Reached directly for the byte-buffer form, or by fall-through from
                // TWG_DB_RUN_QUERY_CMD. The inner switch below re-reads the command code to pick
                // the decoder.
                case TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD_INTEL :
                {
                    if (!dbg_set) {
                        if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    + "TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_INTEL"
                                    + command_code);
                        command.setCommandCodeDebugString("TWG_DB_RUN_QUERY_CMD_INTEL");
                    }
                    TWGDbRunQueryCmd dbQuery = null;
                    TWGDbResultSet trss = null;
                    // Created before the try so the finally block can attach it. When the request
                    // fails it is left unfilled and not sent.
                    TWGDbQueryResults qr = new TWGDbQueryResults();
                    // Receives report-style output from queryObject.run; it is attached only when
                    // the query format is 2.
                    Vect  reportResultSet= new Vect();
                    queryFormat = 1;
                    Long myQuery = new Long(0);
                    LongValueSet myManagedObjId = new LongValueSet();
                    TWGDatabaseQuery queryObject = null;
                    try
                    {
                      // Same value as command_code; it selects how the request is decoded. No
                      // other code can reach this block, so dbQuery stays null only if a decoder
                      // itself yields null.
                      switch ((int)command.CommandCode())
                      {
                        case TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD :
                           // An input parameter that is not a TWGDbRunQueryCmd raises
                           // ClassCastException, which maps to RETURN_CODE_EXCEPTION below.
                           dbQuery = (TWGDbRunQueryCmd)command.GetObjectFromInputParm(0);
                           break;
                        case TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD_INTEL :
                            byte[] runQueryBuf = command.InputParm(0);
                            // The _INTEL form carries the whole request as one byte array in input
                            // parameter 0, which the TWGDbRunQueryCmd byte-array constructor
                            // parses.
                            dbQuery = new TWGDbRunQueryCmd(runQueryBuf);
                           break;
                      }

                      // Turns a null decode into a TWGDbException, so the shared catch sets
                      // RETURN_CODE_EXCEPTION instead of the case failing later on a null
                      // reference.
                      if (dbQuery == null)
                        throw new TWGDbException(" received null TWGDbRunQueryCmd!");
                    myQuery = dbQuery.getQueryId();
                    myManagedObjId = dbQuery.getManagedObjId();
                    // The result set is bound to the query id before the run fills it.
                    trss = new TWGDbResultSet(myQuery);
                    // An unknown id raises TWGDbQueryNotFoundException. In this case that is the
                    // only failure that maps to RETURN_CODE_QUERY_NOT_FOUND instead of the generic
                    // code.
                    queryObject = TWGDatabaseQuery.getQuery(myQuery);
                    queryFormat = queryObject.getFormat();
                    if (TWGRas.isTraceDATABASE)
                       TWGRas.debug(2L,"TWGDbCommandProcessor.QueryQueueElement.process: "
                               +"run query format "+ queryFormat);
                    // Runs the stored query for the requested managed object ids and the request
                    // locale. Depending on the query's format, the output ends up in trss or in
                    // reportResultSet.
                    queryObject.run(trss,reportResultSet,myManagedObjId,dbQuery.getLocale());
                    qr.setQueryFormat(queryFormat);

                    // Chooses which container goes back, always together with the query id: format
                    // 1 sends trss and format 2 sends reportResultSet. A stored query with format
                    // 3, for example, reaches default and the request fails with
                    // RETURN_CODE_EXCEPTION, although queryObject.run has already executed.
                    switch(queryFormat)
                    {
                      case 1:
                         qr.setResultSet(trss);
                         qr.setQueryId(myQuery);
                         break;
                      case 2:
                         qr.setReportResultSet(reportResultSet);
                         qr.setQueryId(myQuery);
                         break;
                      default:
                         throw new TWGDbException("query format incorrect");

                    }
                    }
                    catch (TWGDbQueryNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGDbQueryNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_QUERY_NOT_FOUND;
                    }
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        // Runs on success and after every caught failure. The return code is
                        // recorded before any output is added, so a later serialization error can
                        // still overwrite it.
                        command.SetReturnCode(returnCode);
                        // Output is attached only for return code 0, so a failed request carries
                        // just its code.
                        if (returnCode == 0)
                        try
                        {
                            // Object requests get the whole TWGDbQueryResults serialized as one
                            // output parameter. _INTEL requests have it written into the command
                            // by setIntelByteBufferParms.
                            if (command_code == TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD)
                              command.AddObjectAsOutputParm(qr);
                            else
                              qr.setIntelByteBufferParms(command);
                        }
                        catch (NotSerializableException exception)
                        {
                            TWGRas.error(2L,
                                        "TWGDbCommandProcessor.QueryQueueElement.process: "
                                         +"NotSerializableException!",exception);
                            // Replaces the 0 already stored, so the requester learns that the
                            // result could not be sent even though the query ran.
                            command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                        }
                        catch (TWGDbException exception)
                        {
                            TWGRas.error(2L,
                                        "TWGDbCommandProcessor.QueryQueueElement.process: "
                                         +"TWGDbException!",exception);
                            command.SetReturnCode(RETURN_CODE_EXCEPTION);
                        }
                    }
                }
                    break;

            /**********************************************************
             TWG_DB_GET_QUERY_CMD --
                 Get info about the query.
             Request:  A TWGDbGetQueriesCmd object is received. The
                 corresponding query is retreived and a return value of the
                 query stored in TWGDbQueryReply is returned.
             **********************************************************/
                case TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD :
                    // Marks the object form and falls through into the shared _INTEL block below.
                    command.setCommandCodeDebugString("TWG_DB_GET_QUERY_CMD");
                    dbg_set = true;
                    if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD "
                             + command_code);
                // Handles both forms of the get-query request. With a query id in the request it
                // describes that one query. Without one it lists the registered queries that pass
                // the database-name and table-class filters.
                case TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD_INTEL :
                {
                    if (!dbg_set)
                    {
                        command.setCommandCodeDebugString("TWG_DB_GET_QUERY_CMD_INTEL");
                        if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD_INTEL "
                             + command_code);
                    }
                    TWGDbGetQueriesCmd dbGetQuery = null;
                    // Collects one TWGDbQueryReply per matching query for the list form. If
                    // nothing matches it stays empty, and an empty list is still sent as a
                    // successful reply.
                    Vector queryInfo = new Vector();
                    TWGDatabaseQuery queryObject = null;
                    Enumeration allQueries = null;
                    TWGDbQueryReply myReply = null;

                    try
                    {
                      switch ((int)command.CommandCode())
                      {
                        case TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD :
                           dbGetQuery = (TWGDbGetQueriesCmd)command.GetObjectFromInputParm(0);
                           break;
                        case TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD_INTEL :
                          byte[] getQueriesBuf = command.InputParm(0);
                          dbGetQuery = new TWGDbGetQueriesCmd(getQueriesBuf);
                           break;
                      }

                      // A null decode becomes a TWGDbException and RETURN_CODE_EXCEPTION, as in
                      // the run-query case.
                      if(dbGetQuery == null)
                        throw new TWGDbException(" receive null TWGDbGetQueriesCmd!");

                      // A non-null query id selects the single-query form. The finally block
                      // repeats this test to decide between sending myReply and sending queryInfo.
                      if (dbGetQuery.getQueryId()!= null)
                      {
                        queryObject = TWGDatabaseQuery.getQuery(dbGetQuery.getQueryId());
                        // Default queries always have their display name set again for the request
                        // locale, and copied queries only when their display name is empty. All
                        // other queries keep their stored name.
                        if (queryObject.getDefault())
                        {
                          queryObject.setQueryDisplayName(dbGetQuery.getLocale());
                        }
                        else if (queryObject.isCopiedQuery()
                          && queryObject.getQueryDisplayName().equals(""))
                        {
                          queryObject.setQueryDisplayName(dbGetQuery.getLocale());
                        }
                        // In the single-query form a null reply fails the request with
                        // RETURN_CODE_EXCEPTION. In the list form below, a null reply is simply
                        // left out.
                        myReply = queryObject.getMyQueryInfo(dbGetQuery.getLocale());
                        if (myReply == null)
                          throw(new TWGDbException(" invalid query reply "));
                      }
                      else
                      {
                        // "*" matches every database; any other value must equal the query's
                        // database name exactly, case included.
                        String myDbName = dbGetQuery.getDatabaseName();
                        allQueries = TWGDatabaseQuery.getQueryObjects();
                        // When null, no table-class filtering happens and every query that passes
                        // the database test is listed.
                        StringValueSet moidTableClasses = dbGetQuery.getTableClasses();
                        StringValueSet queryTableClasses = null;
                        StringValueSet diffClasses = null;

                        if (moidTableClasses != null)
                          if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,
                                "TWGDbCommandProcessor.QueryQueueElement.process: "
                               + "Classes from command are: "
                               + moidTableClasses.toString());

                        // For each registered query, the loop first skips it on a database
                        // mismatch. If the request named table classes, it also skips queries
                        // without table classes and queries for which Difference returns a
                        // non-empty set. Each remaining query gets the display-name refresh, and
                        // its info is added if not null.
                        while(allQueries.hasMoreElements())
                        {
                          queryObject = (TWGDatabaseQuery) allQueries.nextElement();
                          // For example, with myDbName "TWGSERVER" a query whose database is named
                          // otherwise is skipped; with "*" the query's database name is never
                          // read.
                          if (!myDbName.equals("*"))
                          {
                            String databaseName = queryObject.getDatabaseName();
                            if (!databaseName.equals(myDbName))
                             continue;
                          }

                          if (moidTableClasses != null)
                          {
                              queryTableClasses = queryObject.getTableClasses();

                              if (TWGRas.isTraceDATABASE)
                                TWGRas.debug(2L,
                                   "TWGDbCommandProcessor.QueryQueueElement.process: "
                                   + "Table classes for query "
                                   + queryObject.getIdString() + " are: " + queryTableClasses.toString());

                              // Once the request carries table classes, a query that declares none
                              // is never listed.
                              if (queryTableClasses.Length() == 0)
                                continue;

                              // Argument order matters: the query's classes come first and the
                              // requested classes second. The query stays in the list only when
                              // the result is empty.
                              diffClasses = StringValueSet.Difference(queryTableClasses,moidTableClasses);

                              if (TWGRas.isTraceDATABASE)
                                TWGRas.debug(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    + "Table classes after diff are " + diffClasses.toString());

                              if (diffClasses.Length() > 0)
                                continue;
                          } // EOIF moidTableClasses

                          // Same display-name rule as in the single-query form above.
                          if (queryObject.getDefault())
                          {
                            queryObject.setQueryDisplayName(dbGetQuery.getLocale());
                          }
                          else if (queryObject.isCopiedQuery()
                            && queryObject.getQueryDisplayName().equals(""))
                          {
                            queryObject.setQueryDisplayName(dbGetQuery.getLocale());
                          }
                          myReply = queryObject.getMyQueryInfo(dbGetQuery.getLocale());

                          // A query whose info comes back null is left out of the list without
                          // failing the request.
                          if(myReply != null)
                            queryInfo.addElement(myReply);
                          }
                      }

                    }
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     + "ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     + "TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                      // The code is stored first; the output step below may still replace it with
                      // RETURN_CODE_NOT_SERIALIZABLE or RETURN_CODE_EXCEPTION.
                      command.SetReturnCode(returnCode);
                      if (returnCode == 0)
                      {
                        try
                        {
                          // Four outcomes: the object form sends either the whole queryInfo Vector
                          // or the single myReply as one parameter. The _INTEL form calls
                          // setBufferParms once per reply in list order, for example three times
                          // when three queries matched, or once on myReply for the single-query
                          // form.
                          switch ((int)command.CommandCode())
                          {
                            case TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD :
                              if (dbGetQuery.getQueryId()==null)
                              {
                                command.AddObjectAsOutputParm(queryInfo);
                              }
                              else
                              {
                                command.AddObjectAsOutputParm(myReply);
                              }
                              break;
                            case TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD_INTEL :
                             if (dbGetQuery.getQueryId()==null)
                             {
                               for (int i=0; i < queryInfo.size(); i++)
                               {
                                 TWGDbQueryReply tempQueryReply = (TWGDbQueryReply) queryInfo.elementAt(i);
                                 tempQueryReply.setBufferParms(command);
                               }
                             }
                             else
                             {
                               myReply.setBufferParms(command);
                             }
                             break;
                          }
                        }
                        catch (NotSerializableException exception)
                        {
                          TWGRas.error(2L,
                                      "TWGDbCommandProcessor.QueryQueueElement.process: "
                                      + "NotSerializableException !",exception);
                          command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                        }
                        catch (TWGDbException exception)
                        {
                          TWGRas.error(2L,
                                     "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"TWGDbException!",exception);
                          command.SetReturnCode(RETURN_CODE_EXCEPTION);
                        }
                      }
                    }
                }
                    break;

            /**********************************************************
             TWG_DB_CREATE_QUERY_CMD --
                 Create a new query.
             **********************************************************/
                case TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD :
                    // Marks the object form. With no break, control continues into the _INTEL
                    // label, whose inner switch checks command_code again to pick the decoder.
                    command.setCommandCodeDebugString("TWG_DB_CREATE_QUERY_CMD");
                    dbg_set = true;
                // Builds a new stored query from the request parameters, stamped with the caller's
                // user name or an empty string when no console user is found, and returns the new
                // query id.
                case TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD_INTEL :
                {
                   if (!dbg_set)
                       command.setCommandCodeDebugString("TWG_DB_CREATE_QUERY_CMD_INTEL");
                    TWGDbCreateQueryCmd dbCreateQuery = null;
                    TWGDbQueryParms myQueryParms= null;
                    TWGDatabaseQuery myQueryObject = null;
                    Long queryIdentification = null;
                    try
                    {
                      switch (command_code)
                      {
                      case TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD :
                         if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD: "
                             + command_code);
                         dbCreateQuery = (TWGDbCreateQueryCmd)
                                                    command.GetObjectFromInputParm(0);
                         break;
                       case TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD_INTEL :
                         if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD_INTEL: "
                             + command_code);
                        byte[] queryParmsBuf = command.InputParm(0);
                        dbCreateQuery = new TWGDbCreateQueryCmd(queryParmsBuf);
                       break;
                      }

                      if(dbCreateQuery == null)
                        throw new TWGDbException(" received null TWGDbCreateQueryCmd!");

                      myQueryParms = dbCreateQuery.getQueryParms();

                      // getUser looks the console up afresh on each call. When it returns null,
                      // userId keeps its empty default.
                      if (getUser(command) != null)
                        userId = getUser(command).getName();
                      // The user id is set on the parameters before the TWGDatabaseQuery
                      // constructor reads them. Null parameters skip this step and fail on the
                      // next test with RETURN_CODE_EXCEPTION.
                      if(myQueryParms != null)
                         myQueryParms.setUserId(userId);

                      if(myQueryParms != null) {
                        // No separate save call is made in this case; the new id is read straight
                        // from the constructed object.
                        myQueryObject = new TWGDatabaseQuery(myQueryParms);
                        queryIdentification = myQueryObject.getQueryId();
                        if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "The new query is: " + myQueryObject.toString());
                      }
                      else
                        throw (new TWGDbException("received null TWGDbQueryParms in 'create query command'!"));

                    } // EOTRY
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     + "ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     + "ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     + "ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     + " TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                      command.SetReturnCode(returnCode);
                      if (returnCode == 0)
                      {
                        try
                        {
                          switch (command_code)
                          {
                            case TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD :
                              // The object form returns the id as a serialized Long.
                              command.AddObjectAsOutputParm(queryIdentification);
                              break;
                            case TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD_INTEL :
                              // The _INTEL form returns the id as an 8-byte array filled by
                              // IntelByteBuffer.WriteLong64 from offset 0, so the requester reads
                              // one 64-bit value.
                              byte[] query_id = new byte[8];
                              IntelByteBuffer.WriteLong64(query_id,queryIdentification.longValue(),0);
                              command.AddOutputParm(query_id);
                              break;
                          }
                        }
                        catch (NotSerializableException exception)
                        {
                          TWGRas.error(2L,
                                       "TWGDbCommandProcessor.QueryQueueElement.process: "
                                        + "NotSerializableException!",exception);
                          command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                        }
                      }
                    }
                }
                    break;

            /**********************************************************
             TWG_DB_CREATE_RUN_QUERY_CMD --
                 Create a new query and run it. The returning is result set.
             **********************************************************/

                case TWGDbCreateQueryCmd.TWG_DB_CREATE_RUN_QUERY_CMD :
                    // Marks the object form and falls through into the shared _INTEL block.
                    command.setCommandCodeDebugString("TWG_DB_CREATE_RUN_QUERY_CMD");
                    dbg_set = true;
                    if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                            "TWGDbCommandProcessor.QueryQueueElement.process: "
                            + "TWGDbCreateQueryCmd.TWGDbCreateQueryCmd.TWG_DB_CREATE_RUN_QUERY_CMD: "
                            + command_code);
                // Creates a TWGDbQueryProcessor from the request parameters and runs it at once,
                // returning the result set rs. It works through TWGDbQueryProcessor, not
                // TWGDatabaseQuery, and no query id is produced or returned.
                case TWGDbCreateQueryCmd.TWG_DB_CREATE_RUN_QUERY_CMD_INTEL :
                {
                    if (!dbg_set)
                    {
                            command.setCommandCodeDebugString("TWG_DB_CREATE_RUN_QUERY_CMD_INTEL");
                            if (TWGRas.isTraceDATABASE)
                              TWGRas.debug(2L,
                                       "TWGDbCommandProcessor.QueryQueueElement.process: "
                                       + "TWGDbCreateQueryCmd.TWG_DB_CREATE_RUN_QUERY_CMD_INTEL: "
                                       + command_code);
                    }
                        TWGDbCreateQueryCmd dbCreateRunQuery = null;
                        TWGDbQueryParms myCreateRunQueryParms = null;
                        TWGDbQueryProcessor myCreateRunQueryObject = null;
                        TWGDbResultSet rs = null;
                        TWGDbQueryResults qrs = new TWGDbQueryResults();
                        Vect reportResultSet = new Vect();
                        TWGDbQueryResult tqrs = new TWGDbQueryResult();
                        // Fixed at 1, the value that the run-query case answers with a
                        // TWGDbResultSet.
                        queryFormat=1;
                        try
                        {
                          // The object form reads one serialized TWGDbCreateQueryCmd. The _INTEL
                          // form needs two byte-array parameters: the locale in parameter 0 and
                          // the query parameters in parameter 1.
                          if (command_code == TWGDbCreateQueryCmd.TWG_DB_CREATE_RUN_QUERY_CMD
                              )
                             dbCreateRunQuery = (TWGDbCreateQueryCmd)command.GetObjectFromInputParm(0);
                          else {
                             // With fewer than two input parameters, for example one, the request
                             // fails with RETURN_CODE_EXCEPTION before anything is parsed.
                             if (command.NumInputParms() >=2)
                             {
                               byte[] localeBuf = command.InputParm(0);
                               byte[] parmsBuf = command.InputParm(1);
                               dbCreateRunQuery = new TWGDbCreateQueryCmd(localeBuf,parmsBuf);
                            }
                            else
                               throw (new TWGDbException(" Number of input parameters("+command.NumInputParms()
                                                          +") is less than 2 for TWGDbCreateQueryCmd."
                                                          +"TWG_DB_CREATE_RUN_QUERY_CMD_INTEL!"));
                          }

                          if (dbCreateRunQuery == null)
                             throw(new TWGDbException(" received null TWGDbCreateQueryCmd!"));

                          myCreateRunQueryParms = dbCreateRunQuery.getQueryParms();
                          if (TWGRas.isTraceDATABASE)
                             TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + " query parms are: " + myCreateRunQueryParms.toString());
                          if (TWGRas.isTraceDATABASE)
                             TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "locale is: " + dbCreateRunQuery.getLocale().toString());

                          if(myCreateRunQueryParms != null) {
                             // rs is created just before the run, so it is non-null whenever
                             // runQuery returns normally. Since output is attached only for return
                             // code 0, a null rs is never sent.
                             myCreateRunQueryObject = new TWGDbQueryProcessor(myCreateRunQueryParms);
                             rs = new TWGDbResultSet();
                             if (TWGRas.isTraceDATABASE)
                               TWGRas.debug(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 + "create run query format is "+queryFormat);
                             myCreateRunQueryObject.runQuery(rs,tqrs,queryFormat,dbCreateRunQuery.getLocale());
                          }
                          else
                            throw (new TWGDbException("received null TWGDbQueryParms in 'create query command'!"));

                        }
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassCastException! ",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ObjectStreamException! ",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbSQLException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"TWGDbSQLException! ",exception);
                        // Of the query-side cases, only this one maps an exception to
                        // RETURN_CODE_SQL_ERROR. The busy exception below maps to the generic
                        // RETURN_CODE_EXCEPTION.
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_SQL_ERROR;
                    }
                    catch (TWGDbBusyException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGDbBusyException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        if (returnCode == 0)
                        try
                        {
                          // Object requests get rs serialized whole; _INTEL requests get it
                          // written through rs.setBufferParms.
                          if (command_code == TWGDbCreateQueryCmd.TWG_DB_CREATE_RUN_QUERY_CMD)
                            command.AddObjectAsOutputParm(rs);
                          else
                            rs.setBufferParms(command);
                        }
                        catch (NotSerializableException exception)
                        {
                          TWGRas.error(2L,
                                       "TWGDbCommandProcessor.QueryQueueElement.process: "
                                       +"NotSerializableException!",exception);
                          command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                        }
                        catch (TWGDbException exception)
                        {
                          TWGRas.error(2L,
                                       "TWGDbCommandProcessor.QueryQueueElement.process: "
                                       +"TWGDbException!",exception);
                          command.SetReturnCode(RETURN_CODE_EXCEPTION);
                        }
                    } // EOTRY
                }
                    break;

            /*******************************************************************
              TWG_DB_DEL_QUERY_CMD --
                  Delete a query.

              **********************************************************/

                case TWGDbDelQueryCmd.TWG_DB_DEL_QUERY_CMD :
                    // Marks the object form and falls through into the shared _INTEL block.
                    command.setCommandCodeDebugString("TWG_DB_DEL_QUERY_CMD");
                    dbg_set = true;
                    if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "TWGDbDelQueryCmd.TWG_DB_DEL_QUERY_CMD: " + command_code);
                // Looks up the stored query by id and destroys it. The reply carries only the
                // return code, with no output parameter.
                case TWGDbDelQueryCmd.TWG_DB_DEL_QUERY_CMD_INTEL :
                {
                    if (!dbg_set)
                    {
                            command.setCommandCodeDebugString("TWG_DB_DEL_QUERY_CMD_INTEL");
                            if (TWGRas.isTraceDATABASE)
                                  TWGRas.debug(2L,
                                  "TWGDbCommandProcessor.QueryQueueElement.process: "
                                  + "TWGDbDelQueryCmd.TWG_DB_DEL_QUERY_CMD_INTEL: " + command_code);
                    }
                        TWGDbDelQueryCmd dbDelQuery = null;
                        TWGDatabaseQuery dbQueryObject = null;
                        Long myDelQuery = new Long(0);
                    try
                    {
                      switch ((int)command.CommandCode())
                      {
                        case TWGDbDelQueryCmd.TWG_DB_DEL_QUERY_CMD :
                          dbDelQuery = (TWGDbDelQueryCmd)command.GetObjectFromInputParm(0);
                          break;
                        case TWGDbDelQueryCmd.TWG_DB_DEL_QUERY_CMD_INTEL :
                          byte[] delQueryBuf = command.InputParm(0);
                          dbDelQuery = new TWGDbDelQueryCmd(delQueryBuf);
                          break;
                      }

                      if (dbDelQuery == null)
                        throw(new TWGDbException(" received null TWGDbDelQueryCmd!"));

                      // An id that no stored query has makes getQuery below raise
                      // TWGDbQueryNotFoundException, answered with RETURN_CODE_QUERY_NOT_FOUND.
                      myDelQuery = dbDelQuery.getQueryId();

                      if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,
                         "TWGDbCommandProcessor.QueryQueueElement.process: "
                         + "The deleted query id is " + myDelQuery);
                      dbQueryObject = TWGDatabaseQuery.getQuery(myDelQuery);

                      // A TWGObjectDestroyException from Destroy maps to RETURN_CODE_EXCEPTION.
                      dbQueryObject.Destroy();

                    } //EOTRY
                    catch (TWGDbQueryNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGDbQueryNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_QUERY_NOT_FOUND;
                    }
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGObjectDestroyException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"TWGObjectDestroyException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        // Only the code is set; this case adds no output parameters on success or
                        // failure.
                        command.SetReturnCode(returnCode);

                    } // EOTRY
                }
                    break;

            /**********************************************************
             TWG_DB_CHANGE_QUERY_CMD --
                 Change a query.
             **********************************************************/

                case TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD :
                    // Marks the object form and falls through into the shared _INTEL block.
                    command.setCommandCodeDebugString("TWG_DB_CHANGE_QUERY_CMD");
                    dbg_set = true;
                    if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                       "TWGDbCommandProcessor.QueryQueueElement.process: "
                       + "TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD: "
                       + command_code);
                // Replaces the parameters of an existing stored query, with only the return code
                // sent back. The object form reads one serialized command; the _INTEL form builds
                // it from two buffers.
                case TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD_INTEL :
                {
                    if (!dbg_set)
                    {
                        command.setCommandCodeDebugString("TWG_DB_CHANGE_QUERY_CMD_INTEL");
                        if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                          "TWGDbCommandProcessor.QueryQueueElement.process: "
                          + "TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD_INTEL: "
                          + command_code);
                    }
                        TWGDbChangeQueryCmd dbChangeQuery = null;
                        TWGDbQueryParms myChangeQueryParms = null;
                        TWGDatabaseQuery myChangeQueryObject = null;
                        Long changedQueryId = null;
                    try
                    {
                      switch ((int)command.CommandCode())
                      {
                        case TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD :
                          dbChangeQuery = (TWGDbChangeQueryCmd)command.GetObjectFromInputParm(0);
                          break;
                        case TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD_INTEL :
                          // The _INTEL form needs the query id buffer in parameter 0 and the new
                          // parameter buffer in parameter 1. With fewer parameters the request
                          // fails with RETURN_CODE_EXCEPTION.
                          if(command.NumInputParms() >= 2)
                          {
                            byte[] idBuf = command.InputParm(0);
                            byte[] parmsBuf = command.InputParm(1);
                            dbChangeQuery = new TWGDbChangeQueryCmd(idBuf,parmsBuf);
                          }
                          else
                            throw (new TWGDbException(" Number of input parameters("
                                  +command.NumInputParms()+") "
                                  +" is less than 2 for TWGDbChangeQueryCmd!"));
                          break;
                      }
                          if (dbChangeQuery == null)
                            throw (new TWGDbException(" Receive null TWGDbChangeQueryCmd!!!"));

                          myChangeQueryParms = dbChangeQuery.getQueryParms();
                          changedQueryId = dbChangeQuery.getQueryId();
                          // The target must exist; otherwise TWGDbQueryNotFoundException gives
                          // RETURN_CODE_QUERY_NOT_FOUND before any parameter is changed.
                          myChangeQueryObject = TWGDatabaseQuery.getQuery(changedQueryId);
                          if (TWGRas.isTraceDATABASE)
                               TWGRas.debug(2L,
                          "TWGDbCommandProcessor.QueryQueueElement.process: "
                          + "Before change query: "
                          + myChangeQueryObject.toString());
                          // A changed query is no longer a default query, so the get-query case
                          // stops refreshing its display name as a default one.
                          myChangeQueryParms.setDefault(false);

                          // Removal uses the id string still held by the new parameters, so it
                          // must happen before the next line clears it. In the other order,
                          // removal would be called with an empty string.
                          TWGDatabaseQuery.removeQueryByIdString(myChangeQueryParms.getIdString());
                          myChangeQueryParms.setIdString("");

                          // changeQuery receives parameters with the default flag false and an
                          // empty id string.
                          myChangeQueryObject.changeQuery(myChangeQueryParms);

                          if (TWGRas.isTraceDATABASE)
                               TWGRas.debug(2L,
                               "TWGDbCommandProcessor.QueryQueueElement.process: "
                               + "After change query. \n"
                               + myChangeQueryObject.toString());

                    }
                    catch (TWGDbQueryNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGDbQueryNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_QUERY_NOT_FOUND;
                    }
                    catch (ClassNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGDbException !",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                    } // EOTRY
                }
                    break;

            /**********************************************************
                TWG_DB_COPY_QUERY_CMD
                  Copy a query.
            ***********************************************************/

                case TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD :
                    // Marks the object form and falls through into the shared _INTEL block.
                    command.setCommandCodeDebugString("TWG_DB_COPY_QUERY_CMD");
                    dbg_set = true;
                    if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                    + "TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD: "
                    + command_code);
                // Makes a new stored query from an existing one's parameters. Display name and
                // graphic are overridden when the request supplies them, and the format always is.
                // The new query is marked as copied and saved, and its id is returned.
                case TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD_INTEL :
                {
                    if (!dbg_set)
                    {
                            command.setCommandCodeDebugString("TWG_DB_COPY_QUERY_CMD_INTEL");
                            if (TWGRas.isTraceDATABASE)
                              TWGRas.debug(2L,
                              "TWGDbCommandProcessor.QueryQueueElement.process: "
                              + "TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD_INTEL: "
                              + command_code);
                    }
                    TWGDbCopyQueryCmd dbCopyQuery = null;
                    TWGDatabaseQuery myCopyQueryObject = null;
                    TWGDbQueryParms myCopyQueryParms = null;
                    Long queryId = new Long(0);
                    TWGDatabaseQuery newQueryObject = null;
                    try
                    {
                      switch ((int)command.CommandCode())
                      {
                        case TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD :
                          dbCopyQuery = (TWGDbCopyQueryCmd)command.GetObjectFromInputParm(0);
                          break;
                        case TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD_INTEL :
                          byte[] copyQueryBuf = command.InputParm(0);
                          dbCopyQuery = new TWGDbCopyQueryCmd(copyQueryBuf);
                          break;
                      }
                          String queryDisName = null;
                          String queryGraphic = null;


                          if (dbCopyQuery == null)
                             throw (new TWGDbException(" received null TWGDbCopyQueryCmd!"));

                          Long copyQueryId = dbCopyQuery.getQueryId();

                          // An unknown source id gives RETURN_CODE_QUERY_NOT_FOUND.
                          myCopyQueryObject = TWGDatabaseQuery.getQuery(copyQueryId);
                          // These are whatever getQueryParms returns for the source query. The
                          // edits below are made on that object before the new query is built from
                          // it.
                          myCopyQueryParms = myCopyQueryObject.getQueryParms();
                          // Clearing the id string and the default flag stops the copy from taking
                          // over the source's id string and default status.
                          myCopyQueryParms.setIdString("");
                          myCopyQueryParms.setDefault(false);
                          queryDisName = dbCopyQuery.getQueryDisplayName();
                          // A null display name keeps the source's name. Any non-null value,
                          // including an empty string, replaces it.
                          if(queryDisName != null)
                            myCopyQueryParms.setQueryDisplayName(queryDisName);

                          // The format is always taken from the copy request, with no null or
                          // range check here, so a copy may differ in format from its source.
                          myCopyQueryParms.setFormat(dbCopyQuery.getFormat());
                          queryGraphic = dbCopyQuery.getQueryGraphic();
                          // As with the display name, null keeps the source's graphic.
                          if (queryGraphic != null)
                             myCopyQueryParms.setGraphic(queryGraphic);

                          if (TWGRas.isTraceDATABASE)
                             TWGRas.debug(2L,
                            "TWGDbCommandProcessor.QueryQueueElement.process: "
                            +"The copied query is: " + myCopyQueryObject.toString());

                          newQueryObject = new TWGDatabaseQuery(myCopyQueryParms);
                          // The copied flag is set before save is called. The get-query case uses
                          // the flag to refresh a copied query's display name when it is empty.
                          newQueryObject.setCopiedQuery(true);
                          // A save failure raises TWGPersistentObjectSaveException and
                          // RETURN_CODE_EXCEPTION, and no id is returned.
                          newQueryObject.save();

                          queryId = newQueryObject.getQueryId();

                          if (TWGRas.isTraceDATABASE)
                             TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             +"The new query is: " + newQueryObject.toString());

                    } //EOTRY
                    catch (TWGDbQueryNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGDbQueryNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_QUERY_NOT_FOUND;
                    }
                    catch (ClassNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGPersistentObjectSaveException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"TWGPersistentObjectSaveException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        if (returnCode == 0)
                        {
                          try
                          {
                            switch ((int)command.CommandCode())
                            {
                              case TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD :
                                // The object form returns the new id as a serialized Long.
                                command.AddObjectAsOutputParm(queryId);
                                break;
                              case TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD_INTEL :
                                // The _INTEL form returns the id as 8 bytes written by WriteLong64
                                // from offset 0, matching the create-query reply.
                                byte[] query_id = new byte[8];
                                IntelByteBuffer.WriteLong64(query_id,queryId.longValue(),0);
                                command.AddOutputParm(query_id);
                                break;
                            }
                          }
                          catch (NotSerializableException exception)
                          {
                            TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"NotSerializableException!",exception);
                            command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                          }
                        }
                    } //EO TRY
                }
                    break;

            /**********************************************************
                TWG_DB_GET_TABLE_CMD
                      Get info about the table.
            ***********************************************************/

                case TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD :
                    // Marks the object form and falls through into the shared _INTEL block.
                    command.setCommandCodeDebugString("TWG_DB_GET_TABLE_CMD");
                    dbg_set = true;
                    if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                         "TWGDbCommandProcessor.QueryQueueElement.process: "
                         + "TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD: "
                          + command_code);
                // Returns table descriptions chosen by database name and table name. The object
                // form gets them as one Vector; the _INTEL form gets one setBufferParms call per
                // table.
                case TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD_INTEL :
                {
                    if (!dbg_set)
                    {
                            command.setCommandCodeDebugString("TWG_DB_GET_TABLE_CMD_INTEL");
                            if (TWGRas.isTraceDATABASE)
                                      TWGRas.debug(2L,
                                     "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    + "TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD_INTEL: "
                                    + command_code);
                    }
                    TWGDbGetTablesCmd dbGetTable = null;
                    Vector tableInfo = new Vector();
                    byte[] getTableInfoBuf = null;
                    TWGDatabase databaseObject = null;
                    TWGDatabaseTable tableObject = null;
                    Enumeration allTables = null;
                    TWGDbTableReply myTableReply = null;
                    try
                    {
                      switch ((int)command.CommandCode())
                      {
                        case TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD :
                          dbGetTable = (TWGDbGetTablesCmd)
                                       command.GetObjectFromInputParm(0);
                          break;
                        case TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD_INTEL :
                          getTableInfoBuf = command.InputParm(0);
                          dbGetTable = new TWGDbGetTablesCmd(getTableInfoBuf);
                          break;
                      }

                          String myDbName = null;
                          String myTableName = null;

                          if (dbGetTable == null)
                            throw (new TWGDbException(" Received null TWGDbGetTablesCmd!!!"));

                          myDbName = dbGetTable.getDatabaseName();
                          myTableName = dbGetTable.getTableName();
                          if(TWGRas.isTraceDATABASE)
                               TWGRas.debug(2L,
                          "TWGDbCommandProcessor.QueryQueueElement.process: "
                          + "Database name is -"+myDbName+
                          "-  Table name is -"+myTableName);

                          // Null names are treated as empty so the equals tests below cannot fail
                          // on null.
                          if( myDbName == null)
                             myDbName = "";

                          if(myTableName == null )
                             myTableName = "";

                          // At least one name must be given; both empty or null fails with
                          // RETURN_CODE_EXCEPTION.
                          if(myTableName.equals("") && myDbName.equals(""))
                             throw (new TWGDbException("Table and database names are both empty or null"));

                          // Selection traced: table "*" or empty with database "*" or empty lists
                          // every table. Table "*" or empty with a named database such as
                          // "TWGSERVER" lists that database's tables. A specific table name such
                          // as "X" looks up that one table and ignores the database name. The
                          // first else pairs with the inner database test, the second with this
                          // outer table test.
                          if(myTableName.equals("*") || myTableName.equals(""))
                             if(myDbName.equals("*")||myDbName.equals(""))
                             {
                                // Walks every table known to TWGDatabaseTable and describes each
                                // for the request locale.
                                allTables = TWGDatabaseTable.getTables().elements();
                                while (allTables.hasMoreElements())
                                {
                                  tableObject = (TWGDatabaseTable) allTables.nextElement();
                                  myTableReply = tableObject.getTableInfo(dbGetTable.getLocale());
                                  tableInfo.addElement(myTableReply);
                                }
                             }
                             else
                             {
                                databaseObject = TWGDatabase.getDatabase(myDbName);
                                allTables = databaseObject.findTableObjects();
                                while (allTables.hasMoreElements())
                                {
                                  tableObject = (TWGDatabaseTable) allTables.nextElement();
                                  myTableReply = tableObject.getTableInfo(dbGetTable.getLocale());

                                  tableInfo.addElement(myTableReply);
                                }
                             }
                          else
                          {
                             // A specific table is resolved by its name alone; a database name
                             // given alongside it is not used.
                             tableObject = TWGDatabaseTable.getTable(myTableName);
                             myTableReply = tableObject.getTableInfo(dbGetTable.getLocale());
                             tableInfo.addElement(myTableReply);
                          }
                    }
                    catch (ClassNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    + "ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     + "ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        if (returnCode == 0)
                        {
                          try
                          {
                            // The object form sends the whole Vector; the _INTEL form writes each
                            // TWGDbTableReply in list order.
                            if (command_code == TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD)
                              command.AddObjectAsOutputParm(tableInfo);
                            else
                            {
                              for(int i = 0; i < tableInfo.size(); i++)
                              {
                                myTableReply = (TWGDbTableReply) tableInfo.elementAt(i);

                                if (TWGRas.isTraceDATABASE)
                                   TWGRas.debug(2L,
                                   "TWGDbCommandProcessor.QueryQueueElement.process: "
                                   + "Table info: " + myTableReply.toString());

                                myTableReply.setBufferParms(command);

                              }
                            }
                          }
                          catch (NotSerializableException exception)
                          {
                            TWGRas.error(2L,
                                         "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    + "NotSerializableException!",exception);
                            command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                          }
                        }
                    } // EOTRY
                }
                    break;

                // Handled only in serialized-object form. Input parameters 0, 1 and 2 are the
                // column name, the table name and a Locale. The column's distinct values are
                // refreshed over a connection to the database named TWGSERVER and returned for the
                // requested locale.
                case 131082 :
                {
                    if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    + "TWGDatabaseConstants.TWG_DB_GET_DISTINCT_COL_VALS: "
                                    + command_code);
                    command.setCommandCodeDebugString("TWG_DB_GET_DISTINCT_COL_VALS");

                    String  colName, tableName;
                    Locale  reqloc;

                    //  Set failure RC in case an exception occurs
                    command.SetReturnCode(RETURN_CODE_INVALID_COMMAND);

                    try {
                            // The three parameters are read by position, so their order is fixed:
                            // column name, table name, then locale.
                            colName = (String)command.GetObjectFromInputParm(0);
                            tableName = (String)command.GetObjectFromInputParm(1);
                            reqloc = (Locale)command.GetObjectFromInputParm(2);
                    } catch (ClassNotFoundException e) {
                        // A decode failure leaves RETURN_CODE_INVALID_COMMAND in place and returns
                        // from process at once.
                        TWGRas.error(2L,
                                  "TWGDbCommandProcessor.QueryQueueElement.process: "
                               + "- distinct vals ClassNotFoundException!: ", e );
                       return;
                    } catch (ObjectStreamException e) {
                        TWGRas.error(2L,
                                  "TWGDbCommandProcessor.QueryQueueElement.process: "
                               + "- distinct vals ObjectStreamException!: ", e );
                       return;
                    }

                    String  sql = null;
                    Statement stmt = null;
                    TWGDatabase database = null;
                    TWGDbConnection  conn = null;

                    try {
                        // The database name is fixed; the table name from the request is looked up
                        // only within it.
                        database = TWGDatabase.getDatabase("TWGSERVER");
                        // The anonymous action can only read a final local, hence this copy of
                        // database.
                        final TWGDatabase db = database;
                        // getConnection(1) runs inside AccessController.doPrivileged. A
                        // TWGDbException thrown by it arrives wrapped in
                        // PrivilegedActionException, which the first catch unwraps for logging.
                        conn = (TWGDbConnection) AccessController.doPrivileged(
                            new PrivilegedExceptionAction() {
                                public Object run() throws TWGDbException {
                                    return db.getConnection( 1);
                                }});

                        TWGDatabaseTable  table = database.getTable( tableName );
                        // The requested column name is first mapped through getRealColumnName, and
                        // the result is resolved with getColumnByColumnRealName.
                        TWGDbColumn  column = table.getColumnByColumnRealName(table.getRealColumnName(colName));
                        if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L, "TWGDbCommandProcessor.QueryQueueElement.process: " +
                                               "refreshing distinct values for table "+tableName+" column "+colName+" class "+column.getClass().getName());
                        // Distinct values are refreshed from the table's real name over the
                        // borrowed connection before they are read for the reply.
                        column.refreshDistinctValues(table.getRealName(), conn);

                        command.AddObjectAsOutputParm(column.getDistinctValues(reqloc, table ));
                        // Success is recorded only after the output parameter is added, so any
                        // failure before this point leaves RETURN_CODE_INVALID_COMMAND in the
                        // command.
                        command.SetReturnCode(0);
                    } catch (PrivilegedActionException e) {
                              TWGRas.error(2L, "TWGDbCommandProcessor.QueryQueueElement.process: - PrivilegedActionException!: ", e.getException());
                              // break leaves the switch only after the finally block below has
                              // run, keeping the failure code set at the start of this case.
                              break;
                    }
                    catch(TWGDbException e) {
                              TWGRas.error(2L, "TWGDbCommandProcessor.QueryQueueElement.process: - PrivilegedActionException!: ", e);
                              break;
                    }
                    catch(NotSerializableException e) {
                                  TWGRas.error(2L, "TWGDbCommandProcessor.QueryQueueElement.process: - NotSerializableException!: ", e);
                                  e.printStackTrace(System.out);
                                  break;
                    }
                    finally {
                        try {
                            if(stmt!=null) {
                                stmt.close();
                            }
                        }  catch(SQLException ex ) {
                               String err = "TWGDbCommandProcessor.QueryQueueElement.process: - exception on: "+sql;
                               TWGRas.error(2L, err, ex);
                               return;
                        }
                           finally {
                               // The connection goes back to the database whenever one was
                               // obtained, failures included. conn stays null if getConnection
                               // failed, and then nothing is returned.
                               if(conn!=null) {
                                   try {
                                       database.returnConnection(conn);
                                   }
                                   catch(TWGDbException ex ) {
                                      TWGRas.error(2L, "TWGDbCommandProcessor.QueryQueueElement.process: - error returning connection for: "+sql);
                                       return;
                                   }
                               }
                           }
                    }
                }
                    break;

                // Returns two output parameters in a fixed order: the filter factory information
                // for the requested locale, then the column operators for that locale. Only the
                // serialized-object form exists.
                case TWGFilterGetFactoriesCmd.TWG_FILTER_GET_FACTORIES_CMD:
                {
                    command.setCommandCodeDebugString("TWG_FILTER_GET_FACTORIES_CMD");
                    if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L,
                           "TWGDbCommandProcessor.QueryQueueElement.process: "
                         + "TWGFilterGetFactoriesCmd.TWG_FILTER_GET_FACTORIES_CMD: " + command_code);

                    TWGFilterFactoriesInfo factoryInfo = new TWGFilterFactoriesInfo();
                    TWGDbColumnOperators ops = null;

                    try {
                        TWGFilterGetFactoriesCmd getFactoriesCmd = (TWGFilterGetFactoriesCmd)command.GetObjectFromInputParm(0);
                        Locale loc = getFactoriesCmd.getLocale();
                        // The second argument is false here and true in
                        // TWG_FILTER_FACTORY_GET_COLUMNS_CMD; that flag is the only difference
                        // between the two lookups.
                        factoryInfo = TWGFilterFactory.getFilterFactories(loc, false);

                        ops = new TWGDbColumnOperators(loc);
                    }
                    catch (ClassNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        if (returnCode == 0)
                        {
                          try
                          {
                            // The receiver gets factory info first and operators second; swapping
                            // these lines changes the reply layout.
                            command.AddObjectAsOutputParm(factoryInfo);
                            command.AddObjectAsOutputParm(ops);
                          }
                          catch (NotSerializableException exception)
                          {
                            TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"NotSerializableException!",exception);
                            command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                          }
                        }
                    } // EOFINALLY
                }
                    break;

                // Same shape as the get-factories case, but the factories are fetched with the
                // flag true and the reply is factoryColumnInfo followed by colOps.
                case TWGFilterFactoryGetColumnsCmd.TWG_FILTER_FACTORY_GET_COLUMNS_CMD:
                {
                    command.setCommandCodeDebugString("TWG_FILTER_FACTORY_GET_COLUMNS_CMD");
                    if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L,
                          "TWGDbCommandProcessor.QueryQueueElement.process: "
                        + "TWGFilterFactoryGetColumnsCmd.TWG_FILTER_FACTORY_GET_COLUMNS_CMD: " + command_code);

                    TWGFilterFactoriesInfo factoryColumnInfo = new TWGFilterFactoriesInfo();
                    TWGDbColumnOperators colOps = null;

                    try {
                        TWGFilterFactoryGetColumnsCmd getFactoryColumnsCmd = (TWGFilterFactoryGetColumnsCmd)command.GetObjectFromInputParm(0);
                        Locale loc = getFactoryColumnsCmd.getLocale();
                        factoryColumnInfo = TWGFilterFactory.getFilterFactories(loc, true);

                        colOps = new TWGDbColumnOperators(loc);
                        // With tracing on, the trace fetches one fixed column, FIRST_ATTEMPT of
                        // MANAGED_OBJECT in com.syrerio.twg.inventory, and prints it; this lookup
                        // happens only when tracing is enabled.
                        if (TWGRas.isTraceDATABASE)
                        {
                            TWGDbColumn  first = factoryColumnInfo.getColumnInfo("com.syrerio.twg.inventory", "MANAGED_OBJECT", "FIRST_ATTEMPT" );
                            TWGRas.debug(2L, "TWGDbCommandProcessor.QueryQueueElement.process: First Column:"+
                                                        first.toString());
                        }
                    }
                    catch (ClassNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ObjectStreamException !",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        if (returnCode == 0)
                        {
                          try
                          {
                            command.AddObjectAsOutputParm(factoryColumnInfo);
                            command.AddObjectAsOutputParm(colOps);
                          }
                          catch (NotSerializableException exception)
                          {
                            TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"NotSerializableException!",exception);
                            command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                          }
                        }
                    }
                }
                    break;

                // Returns a TWGFilterInfo for one filter id and locale, after an access check when
                // a console user is known. Not found, wrong type and no access each map to their
                // own return code.
                case TWGFilterGetInfoCmd.TWG_FILTER_GET_INFO_CMD:
                {
                    command.setCommandCodeDebugString("TWG_FILTER_GET_INFO_CMD");
                    if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L,
                        "TWGDbCommandProcessor.QueryQueueElement.process: "
                       + "TWGFilterGetInfoCmd.TWG_FILTER_GET_INFO_CMD: " + command_code);

                    TWGFilterInfo filterInfo = new TWGFilterInfo();

                    try {
                        TWGFilterGetInfoCmd filterGetInfoCmd = (TWGFilterGetInfoCmd)command.GetObjectFromInputParm(0);
                        Locale loc = filterGetInfoCmd.getLocale();

                        // The filter is addressed by the persistent object id taken from the
                        // request.
                        long poid = filterGetInfoCmd.getId();

                        // Authorization is checked only when both a console and a user are found
                        // for the command. With no console or no user, the filter info is built
                        // without any check.
                        TWGActiveConsole console = TWGActiveConsole.getConsole(command);

                        if (console != null)
                        {
                            TWGUser user = console.getUser();
                            if (user != null)
                            {
                                TWGFilter filter;
                                try {
                                    // A found object that is not a TWGFilter is turned into
                                    // TWGFilterException, which maps to RETURN_CODE_FILTER_ERROR,
                                    // so the outer ClassCastException catch does not see this
                                    // case.
                                    filter = (TWGFilter)TWGObject.FindObject(poid);
                                } catch (ClassCastException exception) {
                                    String err = "TWGDbCommandProcessor.QueryQueueElement.process: exception!  Object "+poid+" is not a TWGFilter object.";
                                    TWGRas.error(2L, err, exception );
                                    throw new TWGFilterException(err, exception);
                                }
                                // FindObject returning null maps to RETURN_CODE_FILTER_NOT_FOUND.
                                if( filter == null ){
                                    throw new TWGFilterNotFoundException("FindObject returned null for id "+poid);
                                }
                                // A user who may not access the filter gets
                                // RETURN_CODE_USER_NOT_AUTHORIZED and no filter info.
                                if (!user.isFilterAccessable(filter))
                                {
                                    throw new UserNotAuthorizedException("User "+user.getName()+" not authorized to access filter "+filter.getName());
                                }
                            }
                        }

                        // Built from the id and locale, not from the filter found above, which
                        // serves only the access check.
                        filterInfo = new TWGFilterInfo( poid, loc );
                    }
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"exception!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ClassCastException !",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (UserNotAuthorizedException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"UserNotAuthorizedException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_USER_NOT_AUTHORIZED;
                    }
                    catch (TWGFilterNotFoundException exception)
                    {
                         TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGFilterNotFoundException !",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_FILTER_NOT_FOUND;
                    }
                    catch (TWGFilterException exception)
                    {
                         TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGFilterException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_FILTER_ERROR;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        if (returnCode == 0)
                        {
                          try
                          {
                            command.AddObjectAsOutputParm(filterInfo);
                          }
                          catch (NotSerializableException exception)
                          {
                                TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    + "exception!",exception);
                                command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                          }
                        }
                    } // EOFINALLY
                }
                    break;

                // Rejects read-only users before the request is even decoded. Otherwise it builds
                // a TWGFilter from the request parameters, saves it, and returns its persistent id
                // as a Long.
                case TWGFilterCreateCmd.TWG_FILTER_CREATE_CMD:
                {
                    command.setCommandCodeDebugString("TWG_FILTER_CREATE_CMD");
                    if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "TWGFilterCreateCmd.TWG_FILTER_CREATE_CMD: " + command_code);

                    Long filterIdentification = null;

                    try {
                        TWGActiveConsole console = TWGActiveConsole.getConsole(command);
                        if (console != null)
                        {
                            TWGUser user = console.getUser();
                            if (user != null)
                            {
                                // With no console or no user this check is skipped and creation
                                // proceeds.
                                if (user.isReadOnlyFilterAccess())
                                {
                                    throw new UserNotAuthorizedException("User "+user.getName()+" not authorized to create filters.");
                                }
                            }
                        }
                        TWGFilterCreateCmd createFilter = (TWGFilterCreateCmd)command.GetObjectFromInputParm(0);
                        TWGFilterParms filterParms = createFilter.getFilterParms();
                        TWGFilter filterObject = new TWGFilter(filterParms);
                        filterObject.save();
                        // PersistID is read after save and wrapped in a Long for serialization as
                        // the single output parameter.
                        filterIdentification = new Long(filterObject.PersistID());
                        if (TWGRas.isTraceDATABASE)
                             TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "The persistent id is " + filterIdentification);
                    }
                    catch (TWGFilterException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"TWGFilterException!",exception);
                         returnCode = TWGDbCommandProcessor.RETURN_CODE_FILTER_ERROR;
                    }
                    catch (UserNotAuthorizedException exception)
                    {
                        TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"UserNotAuthorizedException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_USER_NOT_AUTHORIZED;
                    }
                    catch (ClassNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (InvalidObjectIDException exception)
                    {
                        TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"InvalidObjectIDException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGPersistentObjectSaveException exception)
                    {
                            TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"TWGPersistentObjectSaveException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        if (returnCode == 0)
                        {
                          try
                          {
                            command.AddObjectAsOutputParm(filterIdentification);
                          }
                          catch (NotSerializableException exception)
                          {
                            TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                     +"NotSerializableException!",exception);
                            command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                          }
                        }
                    } // EOFINALLY
                }
                    break;

                // Applies new parameters to an existing filter and saves it; only the return code
                // is sent back.
                case TWGFilterChangeCmd.TWG_FILTER_CHANGE_CMD:
                {
                    command.setCommandCodeDebugString("TWG_FILTER_CHANGE_CMD");
                    if (TWGRas.isTraceDATABASE)
                             TWGRas.debug(2L,
                             "TWGDbCommandProcessor.QueryQueueElement.process: "
                             + "TWGFilterChangeCmd.TWG_FILTER_CHANGE_CMD: " + command_code);

                    try {
                        TWGFilterChangeCmd changeFilter = (TWGFilterChangeCmd)command.GetObjectFromInputParm(0);
                        TWGFilterParms changeParms = changeFilter.getFilterParms();
                        long filterId = changeFilter.getId();

                        TWGFilter filter;
                        try {
                            // As in the get-info case, an object of the wrong type becomes
                            // TWGFilterException and RETURN_CODE_FILTER_ERROR.
                            filter = (TWGFilter)TWGObject.FindObject(filterId);
                        } catch (ClassCastException exception) {
                            String err = "TWGDbCommandProcessor.QueryQueueElement.process: exception!  Object "+filterId+" is not a TWGFilter object.";
                            TWGRas.error(2L, err, exception );
                            throw new TWGFilterException(err, exception);
                        }
                        if( filter == null ){
                            throw new TWGFilterNotFoundException("FindObject returned null for id "+filterId);
                        }
                        // The filter is looked up before the user checks, so a missing filter
                        // answers RETURN_CODE_FILTER_NOT_FOUND even to a read-only user.
                        TWGActiveConsole console = TWGActiveConsole.getConsole(command);
                        if (console != null)
                        {
                            TWGUser user = console.getUser();
                            if (user != null)
                            {
                                // Two checks apply: read-only users may change no filter, and
                                // other users may change only filters they can access.
                                if (user.isReadOnlyFilterAccess())
                                {
                                    throw new UserNotAuthorizedException("User "+user.getName()+" not authorized to create filters.");
                                }
                                if (!user.isFilterAccessable(filter))
                                {
                                    throw new UserNotAuthorizedException("User "+user.getName()+" not authorized to modify filter "+filter.getName());
                                }
                            }
                        }

                        // Parameters are changed first and saved afterwards. A save failure maps
                        // to RETURN_CODE_EXCEPTION, and the reply carries only the code.
                        filter.changeParms(changeParms);
                        filter.save();
                    }
                    catch (TWGFilterNotFoundException exception)
                    {
                       TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"TWGFilterNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_FILTER_NOT_FOUND;
                    }
                    catch (TWGFilterException exception)
                    {
                        TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"TWGFilterException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_FILTER_ERROR;
                    }
                    catch (UserNotAuthorizedException exception) {
                        TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"UserNotAuthorizedException!",exception);
                            returnCode = TWGDbCommandProcessor.RETURN_CODE_USER_NOT_AUTHORIZED;
                    }
                    catch (ClassNotFoundException exception)
                    {
                           TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"!ObjectStreamException",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGPersistentObjectSaveException exception)
                    {
                            TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"TWGPersistentObjectSaveException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                    } // EOTRY
                }
                    break;

                // Returns table information from one filter factory, chosen by the factory id
                // string, for the requested table and locale.
                case TWGFilterFactoryGetTableCmd.TWG_FILTER_FACTORY_GET_TABLE_CMD:
                {
                    command.setCommandCodeDebugString("TWG_FILTER_FACTORY_GET_TABLE_CMD");
                    if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L,
                          "TWGDbCommandProcessor.QueryQueueElement.process: "
                        + "TWGFilterFactoryGetTableCmd.TWG_FILTER_FACTORY_GET_TABLE_CMD: " + command_code);

                    TWGFilterFactoryTableInfo facTableInfo = null;

                    try {
                        TWGFilterFactoryGetTableCmd getTableCmd = (TWGFilterFactoryGetTableCmd)command.GetObjectFromInputParm(0);
                        String facId = getTableCmd.getFactoryId();
                        // An unknown factory id is turned into TWGDbException, so it maps to
                        // RETURN_CODE_EXCEPTION, not to a filter-specific code.
                        TWGFilterFactory fac = TWGFilterFactory.findByIdString(facId);
                        if (fac == null)
                        {
                            throw new TWGDbException("Factory "+facId+" not found");
                        }
                        facTableInfo = fac.getTableInfo( getTableCmd.getTable(), getTableCmd.getLocale());
                    }
                    catch (ClassNotFoundException exception)
                    {
                            TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"ClassNotFoundException !",exception);
                         returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                            TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"ClassCastException!",exception);
                         returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                            TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"ObjectStreamException!",exception);
                         returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbException exception)
                    {
                            TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 +"TWGDbException!",exception);
                         returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        if (returnCode == 0)
                        {
                          try
                          {
                            // facTableInfo is non-null here whenever getTableInfo returned a
                            // value, since the code is still 0 only if no exception was caught.
                            command.AddObjectAsOutputParm(facTableInfo);
                          }
                          catch (NotSerializableException exception)
                          {
                                TWGRas.error(2L,
                                 "TWGDbCommandProcessor.QueryQueueElement.process: "
                                 + "NotSerializableException!",exception);
                                command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                          }
                        }
                        // Leaves the switch even when an unchecked exception was thrown
                        break;
                    } // EOFINALLY


                }

                // Any code not matched above ends here with RETURN_CODE_INVALID_COMMAND, for
                // example a store-rows code put on the query queue.
                default :
                {
                	TWGRas.error(2L,
                                "TWGDbCommandProcessor.QueryQueueElement.process: "
                                + "invalid command; code = X'"
                                + Long.toHexString(command.CommandCode()) + "'");
                    command.SetReturnCode(RETURN_CODE_INVALID_COMMAND);
                }
                break;
            }

            try
            {
                // The reply goes out through the query service node whatever the return code. Send
                // failures are only logged, and process continues to the debug-stack pop.
                TWGDatabase.getQueryServiceNode().SendPostponedReply(command);
            }
            catch (ServiceNodeClosedException exception)
            {
                TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ServiceNodeClosedException!",exception);
            }
            catch (ServiceNodeException exception)
            {
                TWGRas.error(2L,
                                    "TWGDbCommandProcessor.QueryQueueElement.process: "
                                    +"ServiceNodeException!",exception);
            }

            // Restores the thread's debug stack to the depth saved at entry, using the index from
            // pushDebugObject.
            ServiceThread.popDebugObjectsUpToIndex(debug_index);

            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L,
                              "TWGDbCommandProcessor.QueryQueueElement.process");
        }

    } // EOF class QueryQueueElement

/**********************************************************
    Class UpdateQueueElement...
**********************************************************/

    private static class UpdateQueueElement implements QueueElement, ServicePrint
    {
        /**
         * The queued object; process acts on it only when it is a Command.
         */
        Object update_command = null;

        /**
         * Stores the object without checking its type; the check happens in process.
         */
        public UpdateQueueElement(Object update_command) {
            if (TWGRas.isTraceDATABASE)
                TWGRas.entry(2L,
                              "TWGDbCommandProcessor.UpdateQueueElement.UpdateQueueElement");

            this.update_command = update_command;

            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L,
                              "TWGDbCommandProcessor.UpdateQueueElement.UpdateQueueElement");
        }

        /**
         * Precondition: update_command is non-null, since its class name is read here.
         */
        public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception {
            msglist.addElement("Processing UpdateQueueElement - object_type=" + update_command.getClass().getName());
        }

        /**
         * Drops the object reference before delegating to the superclass finalize.
         */
        public void finalize() throws Throwable
        {
            update_command = null;
            super.finalize();
        }

        /**
         * Handles one update-side request; only Command objects are processed. The command code
         * selects store rows, delete managed object, find table by class name, get metadata,
         * replace managed object or delete rows. Each case records a return code in the command
         * and adds output where it has any, and the reply then goes through the update service
         * node. Here the _INTEL label comes first in each pair and falls through into the
         * object-form label.
         */
        public void process(int queueType)
        {
            int connectionType = 0;
            TWGDatabase database = null;
            TWGDbStoreRowsCmd databaseCommand = null;
            String  databaseName = null;
            TWGDbReply databaseReply = null;
            long returnCode = 0;
            Vector rows = null;
            int rowsUpdated = 0;
            int updateType = 0;
            boolean dbg_set = false;

            if (TWGRas.isTraceDATABASE)
                TWGRas.entry(2L,
                        "TWGDbCommandProcessor.UpdateQueueElement.process");

            int debug_index = ServiceThread.pushDebugObject(update_command);

            // Objects that are not a Command skip both the switch and the reply and only produce
            // an error log.
            if (update_command instanceof Command)
            {
              Command command = (Command) update_command;

              if (TWGRas.isTraceDATABASE)
                TWGRas.debug(2L,
                        "TWGDbCommandProcessor.UpdateQueueElement.process: "+
                        "Command code=" + command.CommandCode() +
                        " Destination address=" + command.DestinationAddress() +
                        " Return address=" + command.ReturnAddress());

              // Narrowed to int for the switch, as on the query side.
              int command_code = (int)command.CommandCode();
              switch(command_code)
              {

              /**********************************************************
               TWG_DB_STORE_ROWS_CMD --
                   Store rows in a database.
               **********************************************************/
                case TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD_INTEL :
                   // Marks the _INTEL form and falls through into the shared object-form block.
                   command.setCommandCodeDebugString("TWG_DB_STORE_ROWS_CMD_INTEL");
                   dbg_set = true;
                // Decodes a TWGDbStoreRowsCmd, from the whole Command for _INTEL and from
                // parameter 0 otherwise, and stores its rows through StoreRows. A TWGDbReply with
                // the counts is always returned, even when storing failed.
                case TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD :
                {
                    if (!dbg_set)
                      command.setCommandCodeDebugString("TWG_DB_STORE_ROWS_CMD");
                    // Created before the try so the finally block can always attach it; after a
                    // failure it goes out with whatever StoreRows left in it.
                    databaseReply = new TWGDbReply();

                    try
                    {
                      switch(command_code)
                      {
                        case TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD_INTEL :
                          if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,
                                        "TWGDbCommandProcessor.UpdateQueueElement.process: "+
                                        "Command is TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD: "+
                                        command_code);
                          // The _INTEL constructor receives the whole Command and reads its
                          // buffers itself, unlike the query side, which hands over single byte
                          // arrays.
                          databaseCommand = new TWGDbStoreRowsCmd(command);
                          break;
                        case TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD:
                          if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,
                                        "TWGDbCommandProcessor.UpdateQueueElement.process: "+
                                        "Command is TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD_INTEL: "+
                                        command_code);
                          databaseCommand = (TWGDbStoreRowsCmd)command.GetObjectFromInputParm(0);
                          break;
                      }
                      // StoreRows catches its own database, save and notification failures and
                      // returns a code. The catches here map decoding failures, and
                      // TWGDbParameterException maps to RETURN_CODE_DATABASE_PARAMETER_ERROR.
                      returnCode = StoreRows(databaseCommand,databaseReply);
                    }
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbParameterException exception)
                    {
                           TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"TWGDbParameterException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_DATABASE_PARAMETER_ERROR;
                    }
                    catch (TWGDbException exception)
                    {
                           TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        if (TWGRas.isTraceDATABASE) {
                            TWGRas.debug(2L,"TWGDbCommandProcessor.UpdateQueueElement.process: " +
                            "rows updated = " + databaseReply.getRowsChanged() +
                            ", commands processed = " + databaseReply.getCommandsProcessed());
                        }

                        try {
                          if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,"TWGDbCommandProcessor.UpdateQueueElement.process: "+
                                                         "Store rows - start Add output parm");
                          // Unlike the other cases, the reply object is attached whatever the
                          // return code, so the requester always receives the counts.
                          if (command_code == TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD_INTEL)
                          {
                            databaseReply.setIntelByteBufferParms(command);
                          }
                          else
                          {
                            command.AddObjectAsOutputParm(databaseReply);
                          }
                          if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,"TWGDbCommandProcessor.UpdateQueueElement.process: "+
                                                         "Store rows - finished Add output parm");
                        } // EOTRY Add output param
                        catch (NotSerializableException exception)
                        {
                            TWGRas.error(2L,
                            "TWGDbCommandProcessor.UpdateQueueElement.process: "
                            +"exception!",exception);
                            // A serialization failure is recorded in returnCode, not directly in
                            // the command; the inner finally then stores it.
                            returnCode = TWGDbCommandProcessor.RETURN_CODE_NOT_SERIALIZABLE;
                        }
                        finally
                        {
                            if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L,
                        "TWGDbCommandProcessor.UpdateQueueElement.process: "
                        + "Store rows return code is: " + returnCode);
                            // The return code is set last, after the output step, so it reflects
                            // both the store and the attach.
                            command.SetReturnCode(returnCode);
                        }
                    }
                }
                    break;

              /**********************************************************
               TWG_DB_DELETE_MANAGEDOBJ_CMD --
                   Delete a managed object.
               **********************************************************/

                case TWGDbDeleteManagedObjCmd.TWG_DB_DELETE_MANAGEDOBJ_CMD :
                   // Only the serialized-object form exists. The request names the database and
                   // the managed object, and optionally table classes that limit the delete.
                   try
                   {
                     TWGDbDeleteManagedObjCmd delcmd =
                            (TWGDbDeleteManagedObjCmd)
                                     command.GetObjectFromInputParm(0);

                     if (TWGRas.isTraceDATABASE)
                         TWGRas.debug(2L,"TWGDbCommandProcessor.UpdateQueueElement.process - TWGDbRequest(IPC): "+
                     "TWGDbDeleteManagedObjCmd.TWG_DB_DELETE_MANAGEDOBJ_CMD: "
                                    + command_code);

                     // Pushes an extra debug entry above the one saved at entry; the final pop in
                     // process uses the entry index.
                     ServiceThread.pushDebugObject("TWG_DB_DELETE_MANAGEDOBJ_CMD");

                     returnCode = DeleteManagedObject(delcmd);

                     if(TWGRas.isTraceDATABASE)
                         TWGRas.debug(2L,"TWGDbCommandProcessor.UpdateQueueElement.process - TWGDbRequest(IPC): "+
                     "TWGDbDeleteManagedObjCmd.TWG_DB_DELETE_MANAGEDOBJ_CMD Return Code:  " + returnCode);
                   }
                   catch (ObjectStreamException exception)
                   {
                        TWGRas.error(2L,
                        "TWGDbCommandProcessor.UpdateQueueElement.process: "
                        +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                   }
                   catch (ClassNotFoundException exception)
                   {
                       TWGRas.error(2L,
                        "TWGDbCommandProcessor.UpdateQueueElement.process: "
                        +"ClassNotFoundException!",exception);
                       returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                   }

                   // Only the code is returned; this case has no output parameter.
                   command.SetReturnCode(returnCode);

                   break;

              /**********************************************************
               TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD --
                   Find the table token for a table class name.
               **********************************************************/
                case TWGDbFindTableByClassnameCmd.TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD_INTEL :
                   // Marks the _INTEL form and falls through into the shared object-form block.
                   command.setCommandCodeDebugString("TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD_INTEL");
                   dbg_set = true;
                // Resolves a table class name to the table's token name and returns it in a
                // TWGDbFindTableReply.
                case TWGDbFindTableByClassnameCmd.TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD :
                {
                    if (!dbg_set)
                      command.setCommandCodeDebugString("TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD");
                    // Starts as an empty string. It is sent only when the lookup succeeded,
                    // because the reply is built only for return code 0.
                    String tableToken = "";
                    TWGDbFindTableByClassnameCmd findTableByClassName = null;
                    try
                    {
                      if (command_code == TWGDbFindTableByClassnameCmd.TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD_INTEL)
                      {
                        if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                + "Command is TWGDbFindTableByClassnameCmd.TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD_INTEL: "
                                + command_code);
                        findTableByClassName = new TWGDbFindTableByClassnameCmd(command);
                      }
                      else
                      {
                        if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                + "Command is TWGDbFindTableByClassnameCmd.TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD: "
                                + command_code);
                        findTableByClassName = (TWGDbFindTableByClassnameCmd)command.GetObjectFromInputParm(0);
                      }
                      String className = findTableByClassName.getTableClassName();
                      TWGDatabaseTable table_object = TWGDatabaseTable.findTableByClassName(className);
                      // The token name of the found table is the only value the requester
                      // receives.
                      tableToken = table_object.getTokenName();
                      if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L,
                              "TWGDbCommandProcessor.UpdateQueueElement.process: "
                              + "Table token is: " + tableToken);
                    }
                    catch (TWGDbException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        if (returnCode == 0)
                        {
                          try
                          {
                            TWGDbFindTableReply findReply = new TWGDbFindTableReply(tableToken);
                            if (command_code == TWGDbFindTableByClassnameCmd.TWG_DB_FIND_TABLE_BY_CLASSNAME_CMD_INTEL)
                              findReply.setIntelByteBufferParms(command);
                            else
                              command.AddObjectAsOutputParm(findReply);
                          }
                          catch (NotSerializableException exception)
                          {
                            TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"NotSerializableException!",exception);
                            command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                          }
                        }
                    }
                }
                    break;

              /**********************************************************
               TWG_DB_GET_METADATA_CMD --
                   Return the meta data of a database.
               **********************************************************/
                case TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD_INTEL :
                   // Marks the _INTEL form and falls through into the shared object-form block.
                   command.setCommandCodeDebugString("TWG_DB_GET_METADATA_CMD_INTEL");
                   dbg_set = true;
                // Returns the metadata of the database named in the request, as Intel byte-buffer
                // parameters or as one serialized object.
                case TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD :
                {
                    if (!dbg_set)
                      command.setCommandCodeDebugString("TWG_DB_GET_METADATA_CMD");
                    TWGDbMetaData dbMetaData = null;
                    TWGDbGetMetaDataCmd getMetaData = null;
                    try
                    {
                      if (command_code == TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD_INTEL)
                      {
                        if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                + "Command is TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD_INTEL: "
                                + command_code);
                        getMetaData = new TWGDbGetMetaDataCmd(command);
                      }
                      else
                      {
                        if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                + "Command is TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD: "
                                + command_code);
                        getMetaData = (TWGDbGetMetaDataCmd)command.GetObjectFromInputParm(0);
                      }
                      String database_name = getMetaData.getDatabaseName();
                      TWGDatabase dbObject = TWGDatabase.getDatabase(database_name);
                      dbMetaData = dbObject.getMetaInfo();
                    }
                    catch (TWGDbException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        command.SetReturnCode(returnCode);
                        // Output needs both return code 0 and non-null metadata. With null
                        // metadata the reply carries code 0 and no output parameter.
                        if (returnCode == 0 && dbMetaData != null)
                        {
                          try
                          {
                            if (command_code == TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD_INTEL)
                              dbMetaData.setIntelByteBufferParms(command);
                            else
                              command.AddObjectAsOutputParm(dbMetaData);
                          }
                          catch (NotSerializableException exception)
                          {
                            TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"NotSerializableException!",exception);
                            command.SetReturnCode(RETURN_CODE_NOT_SERIALIZABLE);
                          }
                        }
                    }
                }
                    break;

              /**********************************************************
               TWG_DB_REPLACE_MANAGEDOBJ_CMD --
                   Replace a managed object
               **********************************************************/
                case TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD_INTEL :
                   // Marks the _INTEL form and falls through into the shared object-form block.
                   command.setCommandCodeDebugString("TWG_DB_REPLACE_MANAGEDOBJ_CMD_INTEL");
                   dbg_set = true;
                // Replaces the stored rows of one managed object in the named database and saves.
                // If the request asks for it, an inventory update notification follows with that
                // id and the rows' table names. Only the return code is sent back.
                case TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD :
                {
                    if (!dbg_set)
                      command.setCommandCodeDebugString("TWG_DB_REPLACE_MANAGEDOBJ_CMD");
                    if (TWGRas.isTraceDATABASE)
                    {
                        TWGRas.debug(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               + "received replace managed object command code : "
                              + command.CommandCode());
                    }
                    TWGDbReplaceManagedObjCmd replaceManagedObjCmd = null;
                    try
                    {
                      switch(command_code)
                      {
                        case TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD_INTEL :
                          if(TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,
                                  "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                  + "Command is TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD_INTEL: "
                                  + command_code);
                          // As with store rows, the _INTEL constructor takes the whole Command.
                          replaceManagedObjCmd = new TWGDbReplaceManagedObjCmd(command);
                          break;
                        case TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD :
                          if(TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,
                                  "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                  + "Command is TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD: "
                                  + command_code);
                          replaceManagedObjCmd = (TWGDbReplaceManagedObjCmd)command.GetObjectFromInputParm(0);
                          break;
                      }

                      databaseName = replaceManagedObjCmd.getDbName();

                        if (TWGRas.isTraceDATABASE)
                        {
                           TWGRas.debug(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               + "Replaced managed object DB NAME is :" + databaseName );
                        }

                      int replaceManagedObjId = replaceManagedObjCmd.getManagedObjId();

                        if (TWGRas.isTraceDATABASE)
                        {
                            TWGRas.debug(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               + "Replaced managed object id is :" + replaceManagedObjId );
                        }

                      // The id is an int, so this test is true only for exactly Integer.MAX_VALUE,
                      // 2147483647, which is rejected with RETURN_CODE_EXCEPTION.
                      if(replaceManagedObjId >= Integer.MAX_VALUE)
                         throw(new TWGDbException(" Managed object id exceeds the maximum!"));

                            rows = replaceManagedObjCmd.getRows();

                        if (TWGRas.isTraceDATABASE)
                            TWGRas.debug(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               + "Replaced managed object rows :" + rows.toString() );

                      // The replacement is saved before the optional notification. A later
                      // notification failure still reports RETURN_CODE_EXCEPTION although the rows
                      // were already replaced and saved.
                      database = TWGDatabase.getDatabase(databaseName);
                      database.replaceManagedObject(replaceManagedObjId,rows);
                      database.save();

                      // --- Issue IPC Command to Inventory Agent to Update the Database Tree -----
                      if (replaceManagedObjCmd.getAutoInventoryUpdateSignal())
                      {
                        // The notification carries the single replaced id and the table name of
                        // each row, collected through InsertValue.
                        StringValueSet tbl_tokens = new StringValueSet();
                        IntValueSet moids = new IntValueSet();
                        moids.InsertValue(replaceManagedObjId);
                        // Every element of rows must be a TWGDbStoreRow; otherwise the cast throws
                        // ClassCastException, which maps to RETURN_CODE_EXCEPTION below.
                        for (int i=0; i<rows.size(); i++)
                        {
                          TWGDbStoreRow row = (TWGDbStoreRow)rows.elementAt(i);
                               tbl_tokens.InsertValue(row.getTableName());
                        }
                        if( TWGRas.isTraceDATABASE )
                               TWGRas.debug(2L,
                                  "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                  + "DB Inv Update (ReplaceManagedObject): moids="+moids+", tbl_tokens="+tbl_tokens);
                        // moids was given the replaced id just above, so the notification branch
                        // is taken unless IntValueSet reports no values.
                        if (moids.Length()>0)
                        {
                           TWGInventoryUpdateNotifyCommand cmd = new TWGInventoryUpdateNotifyCommand(moids, tbl_tokens.GetValues());
                           // Send errors are rewrapped as TWGDbException, so they reach the
                           // TWGDbException catch and give RETURN_CODE_EXCEPTION.
                           try {TWGDatabase.getUpdateServiceNode().SendAsynchCommand(cmd);}
                           catch(ServiceNodeException snx) {throw new TWGDbException("Error sending update for replaceManagedObject", snx);}
                           catch(InterruptedException ix) {throw new TWGDbException("Error sending update for replaceManagedObject", ix);}
                        }
                        else if( TWGRas.isTraceDATABASE )
                               TWGRas.debug(2L,
                                  "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                  + "No moids where updated, do not send inventory update notification."
                              );
                      }
                    }
                    catch (ClassNotFoundException exception)
                    {
                        TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbParameterException exception)
                    {
                           TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"TWGDbParameterException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_DATABASE_PARAMETER_ERROR;
                    }
                    catch (TWGDbException exception)
                    {
                           TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGPersistentObjectSaveException exception)
                    {
                           TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                 +"TWGPersistentObjectSaveException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        if (TWGRas.isTraceDATABASE)
                        {
                            TWGRas.debug(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               + "Replace managed object return code = " + returnCode );
                        }
                        command.SetReturnCode(returnCode);
                    }
                }
                    break;

              /*****************************************************************
                TWG_DB_DELETE_ROWS_CMD --
                 Delete rows from the repository database.
              *****************************************************************/
                case TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD_INTEL :
                    command.setCommandCodeDebugString("TWG_DB_DELETE_ROWS_CMD_INTEL");
                    dbg_set = true;
                // Decodes a TWGDbDeleteRowsCmd and runs DeleteRows; only the return code comes
                // back.
                case TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD :
                {
                    if (!dbg_set)
                      command.setCommandCodeDebugString("TWG_DB_DELETE_ROWS_CMD");
                    if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                            "TWGDbCommandProcessor.UpdateQueueElement.process: "
                            + "received delete rows command code : " + command.CommandCode());
                    TWGDbDeleteRowsCmd deleteRowsCmd = null;
                    try
                    {
                      switch(command_code)
                      {
                        case TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD_INTEL :
                          if (TWGRas.isTraceDATABASE)
                              TWGRas.debug(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                +"Command is TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD_INTEL: "
                                +command_code);
                          deleteRowsCmd = new TWGDbDeleteRowsCmd(command);
                          // DeleteRows runs inside each decoding branch, right after the command
                          // is built.
                          returnCode = DeleteRows(deleteRowsCmd);
                          break;
                        case TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD :
                          if (TWGRas.isTraceDATABASE)
                              TWGRas.debug(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.process: "
                                +"Command is TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD: "
                                +command_code);
                          deleteRowsCmd = (TWGDbDeleteRowsCmd)command.GetObjectFromInputParm(0);
                          returnCode = DeleteRows(deleteRowsCmd);
                          break;
                      }
                      if (TWGRas.isTraceDATABASE)
                          TWGRas.debug(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               +"delete rows - get object complete");
                    }
                    catch (ClassNotFoundException exception)
                    {
                           TWGRas.error(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               +"ClassNotFoundException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ClassCastException exception)
                    {
                           TWGRas.error(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               +"ClassCastException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (ObjectStreamException exception)
                    {
                           TWGRas.error(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               +"ObjectStreamException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    catch (TWGDbParameterException exception)
                    {
                           TWGRas.error(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               +"TWGDbParameterException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_DATABASE_PARAMETER_ERROR;
                    }
                    catch (TWGDbException exception)
                    {
                           TWGRas.error(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               +"TWGDbException!",exception);
                        returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
                    }
                    finally
                    {
                        if (TWGRas.isTraceDATABASE)
                        TWGRas.debug(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.process: "
                               + "deleted rows return code = " + returnCode);
                        command.SetReturnCode(returnCode);
                    } // EOTRY command code
                }
                    break;

                // Unmatched codes get RETURN_CODE_INVALID_COMMAND. Here the code is logged only at
                // debug level when tracing is on, not as an error.
                default:
                {
                     if (TWGRas.isTraceDATABASE)
                       TWGRas.debug(2L,
                        "TWGDbCommandProcessor.UpdateQueueElement.process: "
                        +"invalid command; code = X'"+ Long.toHexString(command.CommandCode()) + "'");
                     command.SetReturnCode(RETURN_CODE_INVALID_COMMAND);

                } //EOdefault
                break;
              } // EOSWITCH  command code
              //  Always send postponed reply - even if the database executed an update!
              try
              {
                if (TWGRas.isTraceDATABASE) TWGRas.debug(2L, "Sending postponed reply");
                // Sent through the update service node, never the query one, for every Command
                // this element handles.
                TWGDatabase.getUpdateServiceNode().SendPostponedReply(command);
                if (TWGRas.isTraceDATABASE) TWGRas.debug(2L, "Done sending postponed reply");
              }
              catch (ServiceNodeClosedException exception)
              {
                TWGRas.error(2L,
                             "TWGDbCommandProcessor.UpdateQueueElement.process: "
                             +"ServiceNodeClosedException!",exception);
              }
              catch (ServiceNodeException exception)
              {
                TWGRas.error(2L,
                             "TWGDbCommandProcessor.UpdateQueueElement.process: "
                             +"ServiceNodeException!",exception);
              }
            }
            else
            {
              // Logged as an error only; no return code is set and no reply is sent for such an
              // object.
              TWGRas.error(2L,
                          "TWGDbCommandProcessor.UpdateQueueElement.process: Invalid command object type.");
            }

            // Restores the debug stack to the depth saved at entry, which also covers the extra
            // entry pushed by the delete-managed-object case.
            ServiceThread.popDebugObjectsUpToIndex(debug_index);

            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L,
                        "TWGDbCommandProcessor.UpdateQueueElement.process");

        }  // EOPublic process

/**********************************************************
    Private Class UpdateQueueElement methods...
**********************************************************/
        private static long DeleteManagedObject(TWGDbDeleteManagedObjCmd command)
        {
            if (TWGRas.isTraceDATABASE)
                TWGRas.entry(2L,
                             "TWGDbCommandProcessor.UpdateQueueElement.DeleteManagedObject");

            // Deletes one managed object from the named database and saves. If the request asks
            // for it, an inventory update notification is sent. Every caught failure is logged and
            // returns RETURN_CODE_EXCEPTION; 0 means success.
            long returnCode = 0;
            try
            {
               TWGDatabase database = TWGDatabase.getDatabase(command.getDbName());
               StringValueSet table_classes = command.getTableClasses();
               // Without table classes the whole managed object is deleted. With them, the table
               // classes are passed along with the id.
               if (table_classes == null)
               {
                 database.deleteManagedObject(command.getManagedObjId());
               }
               else
               {
                 database.deleteManagedObject(command.getManagedObjId(), table_classes);
               }
               database.save();

               if (command.getAutoInventoryUpdateSignal()) {
                   // Table tokens come from the request's table classes when given, otherwise from
                   // the managed object's database list. They stay null if the object lookup
                   // returns null, and the notification then carries null tokens.
                   StringValueSet tbl_tokens = null;
                   if (table_classes != null)
                   {
                       tbl_tokens = new StringValueSet(table_classes);
                   }
                   else
                   {
                       // This lookup runs after the delete and the save above.
                       TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(command.getManagedObjId());
                       if (mo!=null) tbl_tokens = new StringValueSet(mo.getDatabaseList());
                   }
                   IntValueSet moids = new IntValueSet();
                   moids.InsertValue(command.getManagedObjId());
                   if (moids.Length()>0)
                   {
                     TWGInventoryUpdateNotifyCommand cmd;
                     if (tbl_tokens!=null)
                     {
                         // Printed through TWGOutput on every notification, whether or not
                         // database tracing is on.
                         TWGOutput.println( "DB Inv Update (DeleteManagedObject): moids="+moids+", tbl_tokens="+tbl_tokens);
                         cmd = new TWGInventoryUpdateNotifyCommand(moids,tbl_tokens.GetValues());
                     }
                     else
                     {
                         TWGOutput.println( "DB Inv Update (DeleteManagedObject): moids="+moids+", tbl_tokens=null");
                         cmd = new TWGInventoryUpdateNotifyCommand(moids,null);
                     }
                     // Send failures come back as ServiceNodeException or InterruptedException and
                     // map to RETURN_CODE_EXCEPTION below, after the delete has already been
                     // saved.
                     TWGDatabase.getUpdateServiceNode().SendAsynchCommand(cmd);
                   }
                   else if( TWGRas.isTraceDATABASE )
                        TWGRas.debug(2L,
                                     "TWGDbCommandProcessor.UpdateQueueElement.DeleteManagedObject: No moids where updated, do not send update notification." );
               }
            }
            catch (TWGDbException exception)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.DeleteManagedObject: "
                                +"TWGDbException!",exception);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }
            catch (TWGPersistentObjectSaveException exception)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.DeleteManagedObject: "
                                +"TWGPersistentObjectSaveException!",exception);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }
            catch (ServiceNodeException snx)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.DeleteManagedObject: "
                                +"ServiceNodeException!",snx);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }
            catch (InterruptedException ix)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.DeleteManagedObject: "
                                +"InterruptedException!",ix);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }

            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L,
                            "TWGDbCommandProcessor.UpdateQueueElement.DeleteManagedObject");

            return returnCode;
        }

        /**
         * Stores the command's rows in the named database, saves, and optionally notifies the
         * inventory update service about the affected managed object ids and tables. It returns 0
         * on success, RETURN_CODE_SQL_ERROR for TWGDbSQLException, and RETURN_CODE_EXCEPTION for
         * the other caught failures. dbReply belongs to the caller and is filled by storeRows.
         */
        private static long StoreRows(TWGDbStoreRowsCmd command,TWGDbReply dbReply)
        {
            if (TWGRas.isTraceDATABASE)
                TWGRas.entry(2L,
                             "TWGDbCommandProcessor.UpdateQueueElement.StoreRows");

            long returnCode = 0;

            int connectionType = 0;
            TWGDatabase database = null;
            Vector rows = null;
            try
            {
                // Convert int mode to connection type
                switch (command.getType())
                {
                    // Mapping traced: type 1 gives connection type 1, type 3 gives 3, and every
                    // other type, for example 0, 2 or 7, gives 2.
                    case 1 :
                        connectionType = 1;
                        break;
                    case 3 :
                        connectionType = 3;
                        break;
                    default :
                        connectionType = 2;
                }

                rows = command.getRows();
                database = TWGDatabase.getDatabase(command.getDbName());
                // storeRows writes its counts into dbReply, which process sends back even when
                // this method returns an error code.
                database.storeRows( rows, connectionType,dbReply );
                database.save();

                // ---------- Issue IPC command to Inventory Update agent to Update ----------
                if( command.getAutoInventoryUpdateSignal() )
                {
                   StringValueSet tbl_tokens = new StringValueSet();
                   IntValueSet moids = new IntValueSet();
                   // Each row adds its table name. A managed object id is taken only from rows
                   // that have a MANAGED_OBJ_ID column whose value is an Integer.
                   for (int i=0; i<rows.size(); i++)
                   {
                          TWGDbStoreRow row = (TWGDbStoreRow)rows.elementAt(i);
                          tbl_tokens.InsertValue(row.getTableName());
                          Vect cols = row.getColumns();
                          int indx = -1;
                          // The indx==-1 condition stops the scan at the first MANAGED_OBJ_ID
                          // column.
                          for (int j=0; indx==-1 && j<cols.size(); j++)
                          {
                                if (((String)cols.elementAt(j)).equals("MANAGED_OBJ_ID"))
                                {
                                  indx = j;
                                }
                          }
                          if (indx>=0)
                          {
                                // The value is read at the column's index in cols plus one: with
                                // MANAGED_OBJ_ID as the third column, j is 2, so getValueAt(3) is
                                // read.
                                Object v = row.getValueAt(indx+1);
                                // Values that are not Integer, such as a Long, are skipped, so
                                // such a row adds a table token but no id.
                                if (v!=null && v instanceof Integer) moids.InsertValue((Integer)v);
                          }
                   }
                   if( TWGRas.isTraceDATABASE )
                          TWGRas.debug(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.StoreRows: "
                                  + "DB Inv Update: moids="+moids+", tbl_tokens="+tbl_tokens);
                   // The notification is sent only when at least one id was collected; rows
                   // without ids send nothing even though their tables changed.
                   if (moids.Length()>0)
                   {
                     TWGInventoryUpdateNotifyCommand cmd = new TWGInventoryUpdateNotifyCommand(moids,tbl_tokens.GetValues());
                     TWGDatabase.getUpdateServiceNode().SendAsynchCommand(cmd);
                   }
                   else if( TWGRas.isTraceDATABASE )
                          TWGRas.debug(2L,
                               "TWGDbCommandProcessor.UpdateQueueElement.StoreRows: "
                                  + "DB Inventory, no moids update, don't send the update message.");
                }
            }
            catch (TWGDbSQLException exception)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.StoreRows: "
                                +"TWGDbSQLException!",exception);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_SQL_ERROR;
            }
            catch (TWGDbException exception)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.StoreRows: "
                                +"TWGDbException!",exception);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }
            catch (TWGPersistentObjectSaveException exception)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.StoreRows: "
                                +"TWGPersistentObjectSaveException!",exception);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }
            catch (ServiceNodeException snx)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.StoreRows: "
                                +"ServiceNodeException!",snx);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }
            catch (InterruptedException ix)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.StoreRows: "
                                +"InterruptedException!",ix);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }

            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L,
                            "TWGDbCommandProcessor.UpdateQueueElement.StoreRows");

            return returnCode;
        }

        /**
         * Deletes the rows matched by the command's filters and operators, saves, and optionally
         * notifies the inventory update service. Return codes map as in StoreRows: 0,
         * RETURN_CODE_SQL_ERROR or RETURN_CODE_EXCEPTION.
         */
        private static long DeleteRows(TWGDbDeleteRowsCmd command)
        {
            if (TWGRas.isTraceDATABASE)
                TWGRas.entry(2L,
                             "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows");

            long returnCode = 0;

            TWGDatabase database = null;
            try
            {
                database = TWGDatabase.getDatabase(command.getDbName());
                if(TWGRas.isTraceDATABASE)
                  TWGRas.debug(2L,
                     "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows: "
                     + command.getFilters() + ":" + command.getOperators());
                // Filters and operators go to deleteRows as two parallel collections from the
                // command.
                database.deleteRows(command.getFilters(),command.getOperators());

                database.save();

                // ---------- Issue IPC command to Inventory Update agent to Update ----------
                if( command.getAutoInventoryUpdateSignal() )
                {
                   StringValueSet tbl_tokens = new StringValueSet();
                   IntValueSet moids = new IntValueSet();
                   // The notification data come from the same filters: each filter with a table
                   // name adds that name, and each filter on MANAGED_OBJ_ID adds every Integer
                   // among its values.
                   Vect flts = command.getFilters();
                   for (int i=0; i<flts.size(); i++)
                   {
                      TWGDbColumnFilter cf = (TWGDbColumnFilter)flts.elementAt(i);
                      if (cf.getTableName() != null)
                      {
                          tbl_tokens.InsertValue(cf.getTableName());
                      }
                      if (cf.getColumnName()!=null && cf.getColumnName().equals("MANAGED_OBJ_ID"))
                      {
                          Vector vals = cf.getValuesAsObject();
                          // For example, a MANAGED_OBJ_ID filter whose values are the Integers 5
                          // and 9 and one String adds 5 and 9 only.
                          for (int j=0; j<vals.size(); j++) if (vals.elementAt(j) instanceof Integer) moids.InsertValue((Integer)vals.elementAt(j));

                      }
                   }
                   if( TWGRas.isTraceDATABASE )
                          TWGRas.debug(2L,
                                       "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows: "
                                       + "DB Inv Update (DeleteRows): moids="+moids+", tbl_tokens="+tbl_tokens);
                   // As in StoreRows, nothing is sent when no managed object id was found in the
                   // filters.
                   if (moids.Length()>0)
                   {
                      TWGInventoryUpdateNotifyCommand cmd = new TWGInventoryUpdateNotifyCommand(moids,tbl_tokens.GetValues());
                      TWGDatabase.getUpdateServiceNode().SendAsynchCommand(cmd);
                   }
                   else if( TWGRas.isTraceDATABASE )
                          TWGRas.debug(2L,
                                       "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows: "
                                       + "DB Inv Update (DeleteRows): No moids updated, don't send message.");
                }
            }
            catch (TWGDbSQLException exception)
            {
                    TWGRas.error(2L,
                   "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows: "
                   + "TWGDbSQLException!",exception);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_SQL_ERROR;
            }
            catch (TWGDbException exception)
            {
                    TWGRas.error(2L,
                   "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows: "
                   + " TWGDbException!",exception);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }
            catch (TWGPersistentObjectSaveException exception)
            {
                    TWGRas.error(2L,
                   "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows: "
                            +"TWGPersistentObjectSaveException!",exception);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }
            catch (ServiceNodeException snx)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows: "
                                +"ServiceNodeException!",snx);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }
            catch (InterruptedException ix)
            {
                   TWGRas.error(2L,
                                "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows: "
                                +"InterruptedException!",ix);
                returnCode = TWGDbCommandProcessor.RETURN_CODE_EXCEPTION;
            }

            if (TWGRas.isTraceDATABASE)
                TWGRas.exit(2L,
                  "TWGDbCommandProcessor.UpdateQueueElement.DeleteRows");

            // 0 only if deletion, save and any notification all completed; otherwise the code from
            // the matching catch.
            return returnCode;
        }

    } //EOF class Private UpdateQueueElement

} // EOF class TWGDbCommandProcessor
