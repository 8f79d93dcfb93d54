package com.syrerio.twg.snmp;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Hashtable;

/**
 *
 * Class to help us call the SNMP Task to issue
 * SNMPGet, SNMPGetNext and SNMPSet remote operations
 * <p>
 *
 * When a SNMP operation is performed, this class will issue
 * the correct command to the SNMPTask passing the correlator ID,
 * the target MOID and the OID (plus type and value for sets).
 * The SNMP Task will run the operation and return the results.
 * This class will proccess the command and notify the registered
 * iTWGRemoteSNMPResponse.
 */
public class TWGRemoteSNMP extends ServiceNode implements CommandReceivedListener {


    /**
     * Keep track of operation correlators so we can route responses properly.
     */
    static class Correlator {

        /**
         * Needed to be able to send the proper response for multiple get/set operations
         */
        long MOID;

        /**
         * Unique ID for a snmp operation
         */
        long ID;

        /**
         * Who the response is to be sent to after processing
         */
        iTWGRemoteSNMPResponse CallBack;
        /**
         * Handed back to the callback so it can tell which TWGRemoteSNMP issued the operation.
         */
        TWGRemoteSNMP Caller;

        /**
         * source of the correlator IDs
         * Uniquely associate each operation to its callback
         */
        static long CorrID = 0;

        /**
         * Keep track of active snmp operations
         */
        static Hashtable list = new Hashtable();

        /**
         * Constructor
         *
         * @param TargetMoid   Different agents can share the same querys.
         * @param CallBack     where to send response to
         * @param Caller       who the caller is (so that when we perform
         *                     the registered callback, we can pass the proper caller)
         */
        Correlator( long TargetMoid, iTWGRemoteSNMPResponse CallBack, TWGRemoteSNMP Caller ) {
            // Each new correlator takes the next ID from the counter shared by all instances. It
            // stays in the shared table until FindItem removes it.
            this.MOID      = TargetMoid;
            this.Caller   = Caller;
            this.CallBack = CallBack;
            this.ID       = CorrID++;

            list.put(new Long(ID), this);
        }

        /**
         *  ID of this request
         */
        public long GetID() {
            return ID;
        }

        /**
         * Who wants the response
         */
        public iTWGRemoteSNMPResponse GetCallBack() {
            return CallBack;
        }

        /**
         * Who started the operation
         */
        public TWGRemoteSNMP GetCaller() {
            return Caller;
        }

        /**
         * Specific user data from the caller
         */
        public long GetMOID() {
            return MOID;
        }

        /**
         * Find and remove this operation if it exists
         */
        static public Correlator FindItem( long ID ) {
            // Removing on lookup delivers each response at most once; a duplicate or late response
            // finds null.
            return (Correlator)list.remove(new Long(ID));
        }

    }

    /**
     * Queue item that pairs a received command with
     * the object that owns it
     */
    static class RemoteQItem {
        TWGRemoteSNMP Owner;
        Command cmd;

        boolean Clean = false;

        RemoteQItem( TWGRemoteSNMP Owner, Command cmd ) {
            this.Owner = Owner;
            this.cmd   = cmd;
        }
    }

    /**
     * Call back handler for remote snmp responses
     */
    static class CallBackHandler extends Thread {
         private ObjectQueue WorkQ = null;
         boolean OuttaHere         = false;

         /**
          * Constructor
          */
         public CallBackHandler() {
             // Daemon thread, so it does not keep the JVM alive; it starts as soon as it is built.
             super("Remote SNMP Thread");
             WorkQ = new ObjectQueue();
             this.setDaemon(true);
             start();
         }

         /**
          * Queue the command for processing on this thread
          *
          * @param Cmd   command to run
          */
        protected void Enqueue( RemoteQItem Cmd ) {
             WorkQ.enqueue(Cmd);
        }

        /**
         * we are done, shutdown
         */
        protected void Done() {
            // Wake us up

            OuttaHere      = true;

            // The interrupt wakes a dequeue that is blocked on an empty queue, so run can see
            // OuttaHere and end.
            this.interrupt();
        }

        /**
         * pull items off of a work queue and process them
         */
        public void run() {
            Object qitem;

            qitem = null;

            while(OuttaHere == false) {

                try {

                    // Blocks until an item arrives or the thread is interrupted; items seen after
                    // Done are dropped.
                    qitem = WorkQ.dequeue();

                    /* If we were awakened, break out of the loop */
                    if ( (OuttaHere == false) && (qitem instanceof RemoteQItem)) {

                       ((RemoteQItem)qitem).Owner.iCommandReceived(((RemoteQItem)qitem).cmd);

                    }

                } catch (InterruptedException TimeErr) {
                   // fall out and exit
                }
            }
        }
    }

    /** True when the object has been initialized and registered with the Engine */
    boolean Ready = false;

    /**
     * Manage response command queues
     */
    private CallBackHandler Queue = null;

    private boolean Clean = false;

    /*
     * ---------------------------------------------------------------------*
     * Function:    TWGRemoteSNMP
     * Description: Class to help us call the SNMP Task to run
     *              GetNext, Get and SET commands
     * ---------------------------------------------------------------------
     */
    /**
     * Constructor
     */
    public TWGRemoteSNMP()
        throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException {

        // Every command the SNMP task sends back to this node, including responses, arrives
        // through CommandReceived.
        this.RegisterDefaultCommandListener(this);

        Queue = new CallBackHandler();

        Ready  = true;
    }

    /**
     * Make sure we exit clean.  Stop the callback thread
     */
    public void close() {
        if ( Clean == false ) {
            Queue.Done();
            Clean = true;
        }
    }

    /*
     * ---------------------------------------------------------------------*
     * Function:    CommandReceived
     * Description: We have received a command, so schedule it on
     *              the callback thread so it can be processed
     * ---------------------------------------------------------------------
     */
    /* Method inherited from CommandReceivedListener */
    public boolean CommandReceived( ServiceNode CallBackSN, Command cmd ) {

        // The engine thread only queues the command. Callbacks run later on the handler thread,
        // one at a time, in arrival order.
        Queue.Enqueue(new RemoteQItem(this, cmd));
        return true;
    }

    /*
     * ---------------------------------------------------------------------*
     * Function:    SNMPGetNext
     * Description: Issue a remote SNMP GetNext command
     * ---------------------------------------------------------------------
     */
    /**
     *
     * Problems with the command are propogated through the call to SNMPError of
     * iTWGRemoteSNMPResponse
     *
     * @param  Caller                      who is asking for this information
     * @param  iTargetMoid                 the handle that allows the caller to associate
     *                                     this item. It is passed back with the response.
     * @param  OID                         the OID to get next on of the result
     *
     * @return Whether the remote command could be issued successfully
     * @exception ServiceNodeException     a problem posting the command
     *
     * @see iTWGRemoteSNMPResponse
     */
    public boolean SNMPGetNext( long iTargetMoid, iTWGRemoteSNMPResponse Caller, String OID )
        throws ServiceNodeException {

        // 161, 160 and 163 are mapped by iSNMP to command codes 21, 20 and 22.
        return iSNMP( 161, iTargetMoid, Caller, OID, 0, null);
    }

    /*
     * ---------------------------------------------------------------------*
     * Function:    SNMPGet
     * Description: Issue a remote SNMP Get command
     * ---------------------------------------------------------------------
     */
    /**
     *
     * Problems with the command are propogated through the call to SNMPError of
     * iTWGRemoteSNMPResponse
     *
     * @param  Caller                      who is asking for this information
     * @param  iTargetMoid                 the handle that allows the caller to associate
     *                                     this item. It is passed back with the response.
     * @param  OID                         the OID to get on of the result
     *
     *
     * @return Whether the remote command could be issued successfully
     * @exception ServiceNodeException     a problem posting the command
     *
     * @see iTWGRemoteSNMPResponse
     */
    public boolean SNMPGet( long iTargetMoid, iTWGRemoteSNMPResponse Caller, String OID )
        throws ServiceNodeException {

        return iSNMP( 160,
                      iTargetMoid, Caller, OID, 0, null);
    }

    /*
     * ---------------------------------------------------------------------*
     * Function:    SNMPSet
     * Description: Issue a remote SNMP Set command
     * ---------------------------------------------------------------------
     */
    /**
     *
     * Problems with the command are propogated through the call to SNMPError of
     * iTWGRemoteSNMPResponse
     *
     * @param  Caller                      who is asking for this information
     * @param  iTargetMoid                 the handle that allows the caller to associate
     *                                     this item. It is passed back with the response.
     * @param  OID                         the OID to set on of the result
     * @param  ObjectType                  the MIB datatype to set
     * @param  NewValue                    the value to set in to OID
     *
     * @return Whether the remote command could be issued successfully
     * @exception ServiceNodeException     a problem posting the command
     *
     * @see iTWGRemoteSNMPResponse
     */
    public boolean SNMPSet( long iTargetMoid, iTWGRemoteSNMPResponse Caller, String OID, int ObjectType, Object NewValue )
        throws ServiceNodeException
    {
        return iSNMP( 163,
                      iTargetMoid, Caller, OID, ObjectType, NewValue);
    }

    /*
     * ---------------------------------------------------------------------*
     * Function:    ISNMP
     * Description: Issue a remote SNMP command to the SNMP WM
     * ---------------------------------------------------------------------
     */
    /**
     *
     * Problems with the command are propogated through the call to SNMPError of
     * iTWGRemoteSNMPResponse
     *
     * @param  Caller                      who is asking for this information
     * @param  iTargetMoid                 the handle that allows the caller to associate
     *                                     this item. It is passed back with the response.
     * @param  OID                         the OID to load (Get/GetNex)
     *                                     or set (Set) on the result
     * @param  Type                        for use in SNMPSet's only.  The MIB object type
     * @param  Value                       for use in SNMPSet's only. The value to set
     * @param  cmd                         the snmp operation to issue to the SNMP WM
     *
     * @return Whether the remote command could be issued successfully
     * @exception ServiceNodeException     a problem posting the command
     *
     * @see iTWGRemoteSNMPResponse
     */
    private boolean iSNMP( int cmd,
                           long iTargetMoid, iTWGRemoteSNMPResponse Caller, String OID, int Type, Object Value )
        throws ServiceNodeException {

        boolean RC = false;
        Correlator Corr;

        // Registered before sending so a quick response can find it. It is removed again below if
        // the send fails.
        Corr = new Correlator(iTargetMoid, Caller, this);

        int i;

        // Request code to task command code: 160 to 20, 161 to 21, 163 to 22. Any other value
        // returns false without sending.
        switch(cmd) {

            case 160:
                i = 20;
                break;

            case 161:
                i = 21;
                break;

            case 163:
                i = 22;
                break;

            default:
                return(false);  /*=======> EXIT =======>*/
        }

        /* call the SNMP WM to get OID
         */
        Command cmder = new Command(i);

        cmder.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");

        try {
            // Parm order the task expects: correlator ID, target MOID, OID, and for sets also the
            // PDU type and the value.
            cmder.AddObjectAsInputParm(new Long(Corr.GetID()));
            cmder.AddObjectAsInputParm(new Long(iTargetMoid));
            cmder.AddObjectAsInputParm(OID);

            if(i == 22) {
                // A MIB type with no mapping is sent as 0.
                cmder.AddObjectAsInputParm( new Integer( TranslateMIBtypeToPDUtype(Type) ) );
                cmder.AddObjectAsInputParm( Value );
            }

            try {
                RC = SendCommand(cmder);
                // If the task returns exactly one output parm, that Boolean replaces the send
                // result.
                if( RC && cmder.NumOutputParms()==1 ) {
                    try{Boolean Temp = (Boolean)cmder.GetObjectFromOutputParm(0);
                    RC = Temp.booleanValue();}catch(ObjectStreamException Err1){}catch(ClassNotFoundException Err2){}
                }
            } catch (ServiceNodeClosedException SNErr) {
            } catch (InterruptedException TimeErr) {
            } catch (ServiceNodeException Err) {
            } catch (NullPointerException NullErr) {
            }

        } catch (NotSerializableException e) {
        }

        // On failure the correlator is dropped, so no callback will follow and the caller learns
        // of the failure only from false.
        if( RC == false) {
            long DelID = Corr.GetID();
            Corr = Correlator.FindItem(DelID);
        }

        return RC;
    }

    /*
     * ---------------------------------------------------------------------*
     * Function:    iCommandReceived
     * Description: Process each command in the work queue
     * ---------------------------------------------------------------------
     */
    /**
     * For all commands that this object issued, process the responses here
     * by calling back to the caller with the appropriate data
     *
     * @param cmd    cmd to process
     */
    public void iCommandReceived( Command cmd ) {

        int CommandID;
        boolean Called;

        // Responses reuse the request command codes 20, 21 and 22; any other code is ignored.
        CommandID = (int)cmd.CommandCode();
        Called = false;

        if(CommandID == 20 ||
           CommandID == 21 ||
           CommandID == 22) {

            int Count = cmd.NumInputParms(), RC, Type;
            String OID;
            Object Value;
            long CorrID;
            Correlator Corr = null;

            Called = false;

            try {
                // Input parm 0 is the correlator ID. An ID that is unknown or already used is
                // dropped with no callback.
                CorrID = ((Long)cmd.GetObjectFromInputParm(0)).longValue();

                Corr = Correlator.FindItem(CorrID);

                if (Corr != null) {

                    OID = (String)cmd.GetObjectFromInputParm(1);

                    switch(CommandID) {
                    case 21:

                        // Get and GetNext responses need exactly 5 parms: correlator, OID, RC, PDU
                        // type and value. A set response needs 3.
                        if(Count==5) {
                            RC    = ((Integer)cmd.GetObjectFromInputParm(2)).intValue();
                            Type  = ((Integer)cmd.GetObjectFromInputParm(3)).intValue();
                            Value = cmd.GetObjectFromInputParm(4);

                            Corr.GetCallBack().SNMPGetNextResponse(Corr.GetCaller(),
                                                                   Corr.GetMOID(),
                                                                   OID, Value,
                                                                   TranslatePDUtypeToMIBtype(Type), RC);
                            Called = true;
                        }
                        break;

                    case 20:

                        if(Count==5) {
                            RC    = ((Integer)cmd.GetObjectFromInputParm(2)).intValue();
                            Type  = ((Integer)cmd.GetObjectFromInputParm(3)).intValue();
                            Value = cmd.GetObjectFromInputParm(4);

                            Corr.GetCallBack().SNMPGetResponse(Corr.GetCaller(),
                                                               Corr.GetMOID(),
                                                               OID, Value,
                                                               TranslatePDUtypeToMIBtype(Type), RC);
                            Called = true;
                        }
                        break;

                    case 22:

                        if(Count==3) {
                            RC   = ((Integer)cmd.GetObjectFromInputParm(2)).intValue();
                            Corr.GetCallBack().SNMPSetResponse(Corr.GetCaller(),
                                                               Corr.GetMOID(),
                                                               OID, RC);
                            Called = true;
                        }
                        break;
                    }

                    // A wrong parm count for the command still reports to the caller, via
                    // SNMPError with the OID.
                    if(Called == false) {
                        /*
                         * This is some kind of problem, so notify the
                         * application they are up the creek.
                         */
                        Corr.GetCallBack().SNMPError( Corr.GetCaller(), OID, Corr.GetMOID());
                    }
                    /*
                     * We are done!!
                     */
                }
            } catch (ClassNotFoundException Err1) {
                // A decode failure after the correlator is found reports SNMPError with a null
                // OID. If it fails before that, nothing is reported.
                if( Corr != null && Called==false) {
                    Corr.GetCallBack().SNMPError( Corr.GetCaller(), null, Corr.GetMOID());
                }
            } catch (ObjectStreamException Err2) {
                if( Corr != null && Called==false) {
                    Corr.GetCallBack().SNMPError( Corr.GetCaller(), null, Corr.GetMOID());
                }
            }
        }
    }

    /*
     * ---------------------------------------------------------------------*
     * Function:    TranslateMIBtypeToPDUtype
     * Description: takes a MIB type and returns the PDU type or 0 if none.
     * ---------------------------------------------------------------------
     */
    /**
     *
     * takes a MIB type and returns the PDU type or 0 if none.
     *
     * @param  MIBtype       MIB type to lookup
     *
     * @return PDU type or 0
     *
     */
    private int TranslateMIBtypeToPDUtype(int MIBtype) {

        // Unknown MIB types give 0. Several MIB types share one PDU type, so the round trip is not
        // exact: 1 and 17 both map to 65, and 65 maps back to 17.
        int type = 0;

        switch(MIBtype) {
        case 0:
            type = 5;
            break;

        case 1:
        case 17:
            type = 65;
            break;

        case 2:
        case 18:
            type = 66;
            break;

        case 3:
        case 16:
            type = 2;
            break;

        case 4:
        case 6:
            type = 64;
            break;

        case 8:
            type = 6;
            break;

        case 9:
            type = 4;
            break;

        case 10:
            type = 68;
            break;

        case 13:
            type = 67;
            break;

        case 14:
        case 19:
            type = 3;
            break;

        case 15:
            type = 70;
            break;

        default:
            break;
        }

        return( type );
    }

    /*
     * ---------------------------------------------------------------------*
     * Function:    TranslatePDUtypeToMIBtype
     * Description: takes a PDU type and returns the MIB type or 0 if none.
     * ---------------------------------------------------------------------
     */
    /**
     *
     * takes a PDU type and returns the MIB type or 0 if none.
     *
     * @param  MIBtype       PDU type to lookup
     *
     * @return MIB type or 0
     *
     */
    private int TranslatePDUtypeToMIBtype(int MIBtype) {

        // Unknown PDU types give 0, which is also the MIB type returned for PDU type 5.
        int type = 0;

        switch(MIBtype) {
        case 2:
            type = 3;
            break;

        case 3:
            type = 14;
            break;

        case 4:
            type = 9;
            break;

        case 5:
            type = 0;
            break;

        case 6:
            type = 8;
            break;

        case 64:
            type = 4;
            break;

        case 65:
            type = 17;
            break;

        case 66:
            type = 18;
            break;

        case 67:
            type = 13;
            break;

        case 68:
            type = 10;
            break;

        case 70:
            type = 15;
            break;

        default:
            break;
        }

        return( type );
    }

}
