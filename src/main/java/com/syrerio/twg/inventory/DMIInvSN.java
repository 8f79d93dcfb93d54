package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/*********************************************************************
 * DMIInvSN is a class which manages all external commands sent and received
 * to the SvcMgr and DMICollectors.
 ********************************************************************/

class DMIInvSN implements Runnable {
  /**
   * Queue codes; each step of a session's life enqueues the next, ending with CLEANUP.
   */
  public static final int START_DMIMGR = 1;  // Start DMI Manager
  public static final int START_DMIMGR_RSP = 2; // Start Dmi manager response
  public static final int LIST_COMPONENTS = 3;  // Call to get component
  public static final int ATTRIBUTE_GET = 4;    // Call to get attributes
  public static final int STOP_DMIMGR = 5;      // Stop DMI Manager
  public static final int STOP_DMIMGR_RSP = 6;  // Stop DMI manager response
  public static final int SEND_TO_DB = 7;
  public static final int CLEANUP = 8;


  public static final String SERVICENODE_NAME = "InvDMIMgr";                                                                           // Name of the invService

    /**
     * Singleton; created once under the class lock in GetDMIInvSNHandler.
     */
    private static DMIInvSN Handler = null;

    // Service node stuff
    static final int TEN_SECOND_TIMEOUT = 10000;

    static final String SVCMGR_SVCNODE = "SvcMgr";
    static final String DMIMGR_SVCNODE = "DMIMgr";

    private static ServiceNode sn = null;   // this is the ServiceNode for the DMIInvService

    private static boolean Clean = false;   // reminder to the finalize

    private static ObjectQueue WorkQ = null;

    private static Thread Qthread = null;

    //---------------------------------------------------------------
    //    DMI Service Node Constructor and Termination.
    //---------------------------------------------------------------

    //--------------------------------------------------------------
    /**
     * GetDMIInvSNHandler
     * Since this class is a Singleton, users must get
     * an interface from this static method.
     *
     *@return  DMIInvSN This is the actual object being created.
     **/
    //------------------------------------------------------------

    static synchronized DMIInvSN GetDMIInvSNHandler()
    throws ServiceNodeException {

        if ( Handler == null ) {

          // The queue must exist before the constructor starts the worker thread, which dequeues
          // from it at once.
          WorkQ = new ObjectQueue();

          DMIInvSN Temp;

          Temp = new DMIInvSN();

          // Handler is set only after construction succeeds; a thrown ServiceNodeException leaves
          // it null so the next call tries again.
          Handler = Temp;
        }
        return Handler;
    }

    // -------------------constructor-----------------------------------
    private DMIInvSN() throws ServiceNodeException {
        boolean RC = true;

        Qthread = new Thread( this );
        Qthread.setName( "DMIInvSN" );
        // Daemon so this endless worker does not keep the JVM alive.
        Qthread.setDaemon( true );
        Qthread.start();

        try {
            // create a ServiceNode (i.e. widget communication endpoint)
            sn = new ServiceNode( SERVICENODE_NAME );
            // open the servicenode for business
            if ( !sn.Create() ) {
                RC = false;
            }
        }
        catch ( BadServiceNodeImplException snix ) {
            System.out.println( "BadServiceNodeImplException" + snix );
            RC = false;
        }
        catch ( ServiceNodeClosedException sncx ) {
            System.out.println( "ServiceNodeClosedException" + sncx );
            RC = false;
        }
        // if anything went wrong, clean up...
        if ( !RC ) {
            sn = null;
            throw new ServiceNodeException();
        }
    }

    //----------------------- finalize -----------------------------------

    protected void finalize() throws Throwable {
        if ( !Clean ) {
            if ( sn != null ) {
                // go ahead and close the servicenode
                try {
                    sn.Close();
                }
                catch ( ServiceNodeException err ) {
                    // Since we're getting shut down anyway, just ignore it...
                }
                sn = null;
                WorkQ = null;
            }
            Clean = true;
        }
    }

    //---------------------------------------------------------------
    //            Threading methods
    //---------------------------------------------------------------

    public void run() {

        // Single worker thread; all queue items are handled one at a time in order.
        while ( true ) {
            try {
                // dequeue request
                Object qitem = WorkQ.dequeue();

                if ( qitem instanceof DMIQItem ) {
                  // Items that are not DMIQItem are ignored.
                  processQueue( (DMIQItem) qitem );
                }
            }
            catch ( java.lang.InterruptedException e ) {}
        }
    }

    //---------------------------------------------------------------
    //                      methods
    //---------------------------------------------------------------

      /**
     * Wrapper for ServiceNode's SendAsynchCommand()
     *
     *@param cmd command to send asynch
     *@return boolean true if the command was sent
     */
    private boolean mySendAsynchCommand( Command cmd ) {
      boolean sent = false;
      try {
        // Any failure to send, including interruption, is reported as false instead of thrown.
        sn.SendAsynchCommand( cmd );
        sent = true;
      }
      catch ( ServiceNodeException sne ) {
        ;
      }
      catch ( java.lang.InterruptedException e ) {
        ;
      }
      return sent;
    }

    //---------------------------------------------------------------
    //                      public methods for clients
    //---------------------------------------------------------------

    /**
     * startClient
     *
     * Callback to the DMIInvSN by a client
     * that wants to query the DMI
     *
     *@param client Client to callback with results
     */
    public void startClient(DMIInvCollectorSession client) {
      WorkQ.enqueue(new DMIQItem(START_DMIMGR, client));
    }


    /**
     * Callback to the DMIInvSN by a client
     * that completed all of the ListGroups function.
     */
    public static void clientListGroupsDone( DMIInvCollectorSession client ) {

      WorkQ.enqueue(new DMIQItem(ATTRIBUTE_GET, client));
    }


        /**
     * Callback to the DMIInvSN by a client
     * that completed all of the get all attribs for all instances.
     */
    public static void clientGetsDone(DMIInvCollectorSession client) {
      WorkQ.enqueue(new DMIQItem(STOP_DMIMGR, client));

    }

    /**
     * Callback to the DMIInvSN by a client that
     * completed StartDMIMGR.  This allows us to pump up
     * the DMI Collector Session object's statemachine
     */
    public static void clientStartDMIMgrDone(StartDMIMgrViaSvcMgrCmd cmd) {
      WorkQ.enqueue(new DMIQItem(START_DMIMGR_RSP, cmd));
    }


    /**
     * Callback to the DMIInvSN by a client that
     * completed StopDMIMGR.
     */
    public static void clientStopDMIMgrDone(StopDMIMgrViaSvcMgrCmd cmd) {

      WorkQ.enqueue(new DMIQItem(STOP_DMIMGR_RSP, cmd));
    }

    /**
     * Private method to process the Queue
     */

    private void processQueue(DMIQItem item) {

       DMIInvCollectorSession client = null;
       StartDMIMgrViaSvcMgrCmd startCmd = null;
       StopDMIMgrViaSvcMgrCmd stopCmd = null;

       switch (item.code) {

         case START_DMIMGR:

           // Always true here, so only groupsToGet decides whether DMI is started.
           boolean dmiAvailable = true;

           client = (DMIInvCollectorSession)item.obj;

           if (TWGRas.isTraceINVENTORY) {
             TWGRas.debug(16L,
               "START_DMIMGR for moid=" + client.getMoid());
           }

           // If we have nothing to query, no point in calling DMI or doing
           // all of the overhead to send stuff to the DB
           if( client.groupsToGet() != 0 &&
               dmiAvailable ) {
             startCmd = new StartDMIMgrViaSvcMgrCmd(client.getIpcPath(),
                                                     client);

             // On send failure or non-zero return code the session goes straight to CLEANUP;
             // otherwise CommandComplete later enqueues START_DMIMGR_RSP.
             if (!mySendAsynchCommand(startCmd) ||
                 startCmd.ReturnCode() != 0) {
               WorkQ.enqueue(new DMIQItem(CLEANUP, client));
             }
           }
           else {
             WorkQ.enqueue(new DMIQItem(CLEANUP, client));
           }
           break;

         case START_DMIMGR_RSP:

           startCmd = (StartDMIMgrViaSvcMgrCmd) item.obj;
           client = startCmd.dmiInv;

           if (TWGRas.isTraceINVENTORY) {
             TWGRas.debug(16L,
               "START_DMIMGR_RSP for moid=" + client.getMoid());
           }

           if (startCmd.ReturnCode() == 0) {
             WorkQ.enqueue(new DMIQItem(LIST_COMPONENTS, client));
           }
           else {
             WorkQ.enqueue(new DMIQItem(CLEANUP, client));
           }

           break;

        case LIST_COMPONENTS:

           client = (DMIInvCollectorSession)item.obj;

           if (TWGRas.isTraceINVENTORY) {
             TWGRas.debug(16L,
               "LIST_COMPONENT for moid=" + client.getMoid());
           }

           // When components are listed, the session later calls clientListGroupsDone to move on.
           if (!client.getAllComponents()) {
              WorkQ.enqueue(new DMIQItem(CLEANUP, client));
           }

           break;

        case ATTRIBUTE_GET:

           client = (DMIInvCollectorSession)item.obj;

           if (TWGRas.isTraceINVENTORY) {
             TWGRas.debug(16L,
               "ATTRIBUTE_GET for moid=" + client.getMoid());
           }

           client.getAllAttributes();
           break;

        case STOP_DMIMGR:

          client = (DMIInvCollectorSession) item.obj;

          if (TWGRas.isTraceINVENTORY) {
             TWGRas.debug(16L,
               "STOP_DMIMGR for moid=" + client.getMoid());
           }

          stopCmd = new StopDMIMgrViaSvcMgrCmd(client.getIpcPath(), client);

          // If stopping DMI fails, data is still sent to the database so collected results are
          // kept.
          if (!mySendAsynchCommand(stopCmd) || stopCmd.ReturnCode() != 0) {
            WorkQ.enqueue(new DMIQItem(SEND_TO_DB, client));
          }
        break;

        case STOP_DMIMGR_RSP:

          stopCmd = (StopDMIMgrViaSvcMgrCmd) item.obj;
          client = stopCmd.dmiInv;

          if (TWGRas.isTraceINVENTORY) {
             TWGRas.debug(16L,
               "STOP_DMIMGR_RSP for moid=" + client.getMoid());
          }

          WorkQ.enqueue(new DMIQItem(SEND_TO_DB, client));
          break;

        case SEND_TO_DB:
          client = (DMIInvCollectorSession) item.obj;

          if (TWGRas.isTraceINVENTORY) {
             TWGRas.debug(16L,
               "DMI SEND_TO_DB for moid=" + client.getMoid());
          }

          client.sendToDB();
          // CLEANUP always follows SEND_TO_DB, so complete() runs once per successful session.
          WorkQ.enqueue(new DMIQItem(CLEANUP, client));
          break;

        case CLEANUP:
          client = (DMIInvCollectorSession) item.obj;

          if (TWGRas.isTraceINVENTORY) {
             TWGRas.debug(16L,
               "DMI CLEANUP for moid=" + client.getMoid());
          }

          client.complete();
          break;

        default:

          if (TWGRas.isTraceINVENTORY) {
             // client is still null here, so this trace line throws when tracing is on.
             TWGRas.debug(16L,
               "DMI Unknown code in DMIInvSN code=" + item.code +
               " for moid=" + client.getMoid());
          }

          break;
      }
     }

    //---------------------------------------------------------------
    //                      command classes
    //---------------------------------------------------------------

    static class StartDMIMgrViaSvcMgrCmd extends Command {

      public DMIInvCollectorSession dmiInv = null; // Asynch context

      // -------------------constructor-------------------------------
      StartDMIMgrViaSvcMgrCmd(String ipcPath, DMIInvCollectorSession dmiInv) {

        // Command code 257 starts, and 258 stops, DMIMgr through SvcMgr.
        super( 257L );
        this.dmiInv = dmiInv;

        // An empty path addresses the local SvcMgr; otherwise "path::SvcMgr" addresses the remote
        // one.
        if ( ipcPath.length() == 0 ) {
          SetDestinationAddress( SVCMGR_SVCNODE );
        }
        else {
          SetDestinationAddress( ipcPath + "::" + SVCMGR_SVCNODE );
        }
        SetTimeOut( TEN_SECOND_TIMEOUT );

        // and the parameters
        byte[] input0 = new byte[IntelByteBuffer.
          GetASCIIZLength( DMIMGR_SVCNODE)];

        IntelByteBuffer.WriteASCIIZ( input0, DMIMGR_SVCNODE, 0 );

        // pack up the parms for our request
        AttachInputParm( input0 );

      }

      public void CommandComplete() {
        // Runs on the service node's thread; work is handed back to the queue thread instead of
        // done here.
        DMIInvSN.clientStartDMIMgrDone(this);
      }
    }

    //---------------------------------------------------------------
    //                      command class
    //---------------------------------------------------------------

    static class StopDMIMgrViaSvcMgrCmd extends Command {

      public DMIInvCollectorSession dmiInv = null; // Asynch context

      // -------------------constructor-------------------------------
      StopDMIMgrViaSvcMgrCmd(String ipcPath, DMIInvCollectorSession dmiInv) {

        super( 258L );

        this.dmiInv = dmiInv;

        if ( ipcPath.length() == 0 ) {
          SetDestinationAddress( SVCMGR_SVCNODE );
        }
        else {
          SetDestinationAddress( ipcPath + "::" + SVCMGR_SVCNODE );
        }
        SetTimeOut( TEN_SECOND_TIMEOUT );

        // and the parameters
        byte[] input0 = new byte[IntelByteBuffer.
          GetASCIIZLength( DMIMGR_SVCNODE)];

        IntelByteBuffer.WriteASCIIZ( input0, DMIMGR_SVCNODE, 0 );

        // pack up the parms for our request
        AttachInputParm( input0 );

      }

      public void CommandComplete() {
        DMIInvSN.clientStopDMIMgrDone(this);
      }
    }

    //---------------------------------------------------------------
    //                      internal storage class
    //---------------------------------------------------------------
    static class DMIQItem {
        int       code;
        Object    obj;

        // -------------------constructor-----------------------------------
        DMIQItem(int newcode, Object newobj) {
            code = newcode;
            obj  = newobj;
        }

        protected void finalize()
            throws Throwable {
            super.finalize();
            obj = null;
        }
    }
}
