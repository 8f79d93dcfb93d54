/*
 * Bridges callers and a separate SNMP handler task. Each send method checks the closed flag and
 * the version, then sendPDU registers a PDUCorrelator, packs the request into a Command addressed
 * to the handler task, and returns either the correlator ID or an error code. Replies arrive
 * through CommandReceived, which only queues them; a per-instance daemon QueueHandler thread
 * drains the queue and calls iCommandReceived. That method rebuilds typed variable bindings and
 * hands them to the SNMPRemoteResponse stored in the matching correlator. The correlator table and
 * ID counter are static, so IDs are unique across all instances, and each entry is removed when
 * its reply is looked up.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmputils.Counter64Vbl;
import com.syrerio.twg.snmputils.CounterVbl;
import com.syrerio.twg.snmputils.EmptyVbl;
import com.syrerio.twg.snmputils.EndOfMibViewVbl;
import com.syrerio.twg.snmputils.GaugeVbl;
import com.syrerio.twg.snmputils.IntegerVbl;
import com.syrerio.twg.snmputils.IpAddressVbl;
import com.syrerio.twg.snmputils.NoSuchInstanceVbl;
import com.syrerio.twg.snmputils.NoSuchObjectVbl;
import com.syrerio.twg.snmputils.OidVbl;
import com.syrerio.twg.snmputils.OpaqueVbl;
import com.syrerio.twg.snmputils.StringVbl;
import com.syrerio.twg.snmputils.TimeticksVbl;
import com.syrerio.twg.snmputils.UnsignedVbl;
import com.syrerio.twg.snmputils.VariableBinding;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Hashtable;

/**
 * This class will allow SNMP requests outside of this class to come into and
 * out of the SNMP subsystem (Task).
 */
public class SNMPRemoteRequest extends ServiceNode implements
                CommandReceivedListener {

    /**
     * SNMP version sent with every PDU. The int constructor keeps only SNMP_V1, SNMP_V2 or SNMP_V3
     * and stores DEFAULT (0) for anything else, while setVersion maps anything else to SNMP_V1.
     * The no-argument constructor leaves it at DEFAULT. The value is read at each send, so a
     * change affects only later requests.
     */
    private int version = 0;

    /**
     * The send methods treat DEFAULT like any non-V1 version, so GetBulk, Inform and V2 traps are
     * allowed under it. They also treat it like any non-V2 version, so v1 traps are allowed too.
     */
    public static final int SNMP_V1 = 1, SNMP_V2 = 2, SNMP_V3 = 3,
                    DEFAULT = 0;

    /**
     * Per-instance delivery thread created by each constructor. Replies from the handler task are
     * queued here, so decoding and user callbacks run on that thread rather than inside
     * CommandReceived.
     */
    private QueueHandler queue;

    /**
     * Set once by close and never cleared. Every send method checks it first and returns
     * SESSION_CLOSED without creating a correlator or a command when it is true.
     */
    private boolean closed;

    /**
     * Create a remote SNMP instance with the default SNMP version.
     * 
     * @throws ServiceNodeException
     */
    public SNMPRemoteRequest() throws BadServiceNodeImplException,
                    ServiceNodeClosedException, ServiceNodeException {

        // Registers this object, through the ServiceNode base, as its default
        // CommandReceivedListener; replies from the SNMP handler task are handled in
        // CommandReceived.
        RegisterDefaultCommandListener(this);

        // Starts a new daemon delivery thread for this instance; see QueueHandler.
        queue = new QueueHandler();

    }

    /**
     * Create a remote SNMP instance for the specified SNMP version.
     * 
     * @param version
     *                SNMP version to use (see SNMP_V1/SNMP_V2/SNMP_V3/DEFAULT)
     * @throws ServiceNodeException
     */
    public SNMPRemoteRequest(int version) throws BadServiceNodeImplException,
                    ServiceNodeClosedException, ServiceNodeException {

        // Only the three explicit version codes are kept; any other value, negative or unknown,
        // becomes DEFAULT. For example, new SNMPRemoteRequest(7) sends with version 0.
        if (version == SNMPRemoteRequest.SNMP_V3)
            this.version = version;
        else if (version == SNMPRemoteRequest.SNMP_V2)
            this.version = version;
        else if (version == SNMPRemoteRequest.SNMP_V1)
            this.version = version;
        else
            this.version = SNMPRemoteRequest.DEFAULT;

        // Same registration and queue setup as the no-argument constructor, done after the version
        // is settled.
        RegisterDefaultCommandListener(this);

        queue = new QueueHandler();

    }

    /**
     * Send an SNMPv1/v2c GetRequest PDU.
     * 
     * @param targetMoid
     *                MOID of the SNMP instance to target
     * @param oids
     *                OIDs for which the value is requested
     * @param responseClass
     *                Response class expected for the operation
     * @return correlator ID (long)
     * @throws ServiceNodeException
     */
    public long sendGetRequest(long targetMoid, String[] oids,
                    SNMPRemoteResponse responseClass) throws ServiceNodeException {

        // Code 23 is the GetRequest command code; replies carrying it are reported as
        // SNMPRemoteResponse.GET. No bulk counts, bindings or agent address are sent with it.
        if (!closed)
            return sendPDU(23, version, targetMoid,
                            responseClass, oids, 0, 0, null, null);
        // Once closed no correlator is created, so SESSION_CLOSED comes back in place of an ID.
        return SNMPRemoteResponse.SESSION_CLOSED;

    }

    /**
     * Send an SNMPv1/v2c GetRequest PDU.
     * 
     * @param targetMoid
     *                MOID of the SNMP instance to target
     * @param oid
     *                OID for which the value is requested
     * @param responseClass
     *                Response class expected for the operation
     * @return correlator ID (long)
     * @throws ServiceNodeException
     */
    public long sendGetRequest(long targetMoid, String oid,
                    SNMPRemoteResponse responseClass) throws ServiceNodeException {

        // Wraps the single OID in a one-element array so the array overload does both the closed
        // check and the send.
        String[] oidArray = new String[1];
        oidArray[0] = oid;

        return sendGetRequest(targetMoid, oidArray, responseClass);

    }

    /**
     * Send an SNMPv1/v2c GetNextRequest PDU.
     * 
     * @param targetMoid
     *                MOID of the SNMP instance to target
     * @param oids
     *                OIDs for which the corresponding value is requested
     * @param responseClass
     *                Response class expected for the operation
     * @return correlator ID (long)
     * @throws ServiceNodeException
     */
    public long sendGetNextRequest(long targetMoid, String[] oids,
                    SNMPRemoteResponse responseClass) throws ServiceNodeException {

        // Code 24 is the GetNextRequest code; replies carrying it are reported as
        // SNMPRemoteResponse.GETNEXT.
        if (!closed)
            return sendPDU(24, version,
                            targetMoid, responseClass, oids, 0, 0, null,
                            null);
        return SNMPRemoteResponse.SESSION_CLOSED;

    }

    /**
     * Send an SNMPv1/v2c GetNextRequest PDU.
     * 
     * @param targetMoid
     *                MOID of the SNMP instance to target
     * @param oid
     *                OID for which the corresponding value is requested
     * @param responseClass
     *                Response class expected for the operation
     * @return correlator ID (long)
     * @throws ServiceNodeException
     */
    public long sendGetNextRequest(long targetMoid, String oid,
                    SNMPRemoteResponse responseClass) throws ServiceNodeException {

        // Same one-element wrapping as the single-OID get.
        String[] oidArray = new String[1];
        oidArray[0] = oid;
        return sendGetNextRequest(targetMoid, oidArray, responseClass);

    }

    /**
     * Send an SNMPv1/v2c SetRequest PDU.
     * 
     * @param targetMoid
     *                MOID of the SNMP instance to target
     * @param vbl
     *                the VARIABLE BINDINGS specifying the OIDs and the new
     *                values
     * @param responseClass
     *                Response class expected for the operation
     * @return correlator ID (long)
     * @throws ServiceNodeException
     */
    public long sendSetRequest(long targetMoid, VariableBinding[] vbl,
                    SNMPRemoteResponse responseClass) throws ServiceNodeException {

        // Code 26 sends bindings instead of OIDs; sendPDU packs each non-null binding as an oid,
        // type and value triple. The reply is decoded into EmptyVbl entries plus one error code.
        if (!closed)
            return sendPDU(26, version, targetMoid,
                            responseClass, null, 0, 0, vbl, null);
        return SNMPRemoteResponse.SESSION_CLOSED;

    }

    /**
     * Send an SNMPv2c GetBulkRequest PDU.
     * 
     * @param targetMoid
     *                MOID of the SNMP instance to target
     * @param maxRepetitions
     * @param oids
     *                OIDs for which the corresponding value is requested
     * @param nonRepeaters
     * @param responseClass
     *                Response class expected for the operation
     * @return correlator ID (long)
     * @throws ServiceNodeException
     */
    public long sendGetBulkRequest(long targetMoid, String[] oids,
                    int maxRepetitions, int nonRepeaters,
                    SNMPRemoteResponse responseClass) throws ServiceNodeException {

        if (!closed) {
            // GetBulk is refused only for SNMP_V1; DEFAULT, SNMP_V2 and SNMP_V3 all pass. The
            // closed check comes first, so a closed v1 session reports SESSION_CLOSED, not
            // WRONG_VERSION.
            if (version != SNMPRemoteRequest.SNMP_V1)
                return sendPDU(25, version,
                                targetMoid, responseClass, oids,
                                maxRepetitions, nonRepeaters, null, null);
            else
                return SNMPRemoteResponse.WRONG_VERSION;
        }
        return SNMPRemoteResponse.SESSION_CLOSED;

    }

    /**
     * Send an SNMPv2c InformRequest PDU.
     * 
     * @param targetMoid
     *                MOID of the SNMP instance to target
     * @param vbl
     *                the VARIABLE BINDINGS specifying the OIDs and the new
     *                values
     * @param responseClass
     *                Response class expected for the operation
     * @return correlator ID (long)
     * @throws ServiceNodeException
     */
    public long sendInformRequest(long targetMoid, VariableBinding[] vbl,
                    SNMPRemoteResponse responseClass) throws ServiceNodeException {

        if (!closed) {
            // Same rule as GetBulk: only SNMP_V1 gets WRONG_VERSION, and only after the closed
            // check has passed.
            if (version != SNMPRemoteRequest.SNMP_V1)
                return sendPDU(27, version,
                                targetMoid, responseClass, null, 0, 0, vbl,
                                null);
            else
                return SNMPRemoteResponse.WRONG_VERSION;
        }
        return SNMPRemoteResponse.SESSION_CLOSED;

    }

    /**
     * Send an SNMPv1 Trap PDU.
     * 
     * @param targetMoid
     *                MOID of the SNMP instance to target
     * @param agentAddress
     *                Trap sender's address
     * @param vbl
     *                the VARIABLE BINDINGS specifying the OIDs and the values
     * @return correlator ID (long)
     * @throws ServiceNodeException
     */
    public long sendTrap(long targetMoid, String agentAddress,
                    VariableBinding[] vbl) throws ServiceNodeException {

        if (!closed) {
            // The v1 trap is refused only when the version is SNMP_V2; SNMP_V1, SNMP_V3 and
            // DEFAULT all send it. It is the only PDU that carries agentAddress, and it passes a
            // null response object.
            if (version != SNMPRemoteRequest.SNMP_V2)
                return sendPDU(28, version, targetMoid,
                                null, null, 0, 0, vbl, agentAddress);
            else
                return SNMPRemoteResponse.WRONG_VERSION;
        }
        return SNMPRemoteResponse.SESSION_CLOSED;

    }

    /**
     * Send an SNMPv2c Trap PDU.
     * 
     * @param targetMoid
     *                MOID of the SNMP instance to target
     * @param vbl
     *                the VARIABLE BINDINGS specifying the OIDs and the values
     * @return correlator ID (long)
     * @throws ServiceNodeException
     */
    public long sendV2Trap(long targetMoid, VariableBinding[] vbl)
                    throws ServiceNodeException {

        if (!closed) {
            // Code 29 sends a trap with no agent address and no response object; only SNMP_V1 gets
            // WRONG_VERSION.
            if (version != SNMPRemoteRequest.SNMP_V1)
                return sendPDU(29, version, targetMoid,
                                null, null, 0, 0, vbl, null);
            else
                return SNMPRemoteResponse.WRONG_VERSION;
        }
        return SNMPRemoteResponse.SESSION_CLOSED;

    }

    /**
     * Unlike the int constructor, which falls back to DEFAULT, this maps anything other than
     * SNMP_V3 or SNMP_V2 to SNMP_V1. So setVersion(DEFAULT) leaves the session at version 1, and
     * GetBulk, Inform and V2 traps then return WRONG_VERSION.
     */
    public void setVersion(int version) {

        if (version == SNMPRemoteRequest.SNMP_V3)
            this.version = version;
        else if (version == SNMPRemoteRequest.SNMP_V2)
            this.version = version;
        else
            this.version = SNMPRemoteRequest.SNMP_V1;

    }

    /**
     * Has this instance been closed?
     * 
     * @return true if closed, false otherwise
     */
    public boolean isClosed() {

        return closed;

    }

    /**
     * Close this instance.
     */
    public void close() {

        // The guard stops a second close from signalling the delivery thread again. Replies still
        // queued when the thread is stopped are not delivered, because the thread discards items
        // once finished is set.
        if (!closed) {
            queue.done();
            closed = true;
        }

    }

    /* Start of ServiceNode methods */
    public boolean CommandReceived(ServiceNode CallBackSN, Command cmd) {

        // Only queues the reply and returns at once; decoding and the user callback run later on
        // the QueueHandler thread. Every command is queued, including codes iCommandReceived then
        // ignores, and after close the item is still queued but nothing drains it.
        queue.enqueue(new RemoteRequestQItem(this, cmd));

        // Always reports the command as handled, whatever its code.
        return true;

    }

    /* End of ServiceNode methods */

    private long sendPDU(int pduType, int version, long targetMoid,
                    SNMPRemoteResponse responseClass, String[] oids, int maxRepetitions,
                    int nonRepeaters, VariableBinding[] vbl, String agentAddress)
                    throws ServiceNodeException {

        /*
         * Add the PDU correlator hash table entry
         */
        long rc = 0;
        // sendPDU returns a nonzero error code when the send fails, otherwise the new correlator
        // ID. The correlator is registered in the shared table before the command is sent, so it
        // is already findable when iCommandReceived looks up the reply.
        PDUCorrelator correlator = null;
        if (pduType != 28
                        || pduType != 29)
            correlator = new PDUCorrelator(targetMoid, this,
                            responseClass);

        /*
         * send command to the SNMP handler task
         */
        Command cmd = new Command(pduType);
        // The handler task is addressed by this fixed name; the command code set above carries the
        // PDU type.
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
        try {

            // The first three input parms are always correlator ID, target MOID and version, in
            // that order. iCommandReceived reads input parm 0 of a reply as the correlator ID to
            // find this entry again.
            cmd.AddObjectAsInputParm(new Long(correlator.getID()));
            cmd.AddObjectAsInputParm(new Long(targetMoid));
            cmd.AddObjectAsInputParm(new Integer(version));

            // Codes 26 to 29 (set, inform and both traps) carry variable bindings; codes 23 to 25
            // carry plain OIDs.
            if (pduType == 26
                            || pduType == 26
                            || pduType == 27
                            || pduType == 28
                            || pduType == 29) {

                // Only the v1 trap inserts the agent address, right after the version and before
                // the first binding triple.
                if (pduType == 28)
                    // send agent address in PDU
                    cmd.AddObjectAsInputParm(agentAddress);

                // Null entries are skipped, so fewer triples than vbl.length may be sent; for
                // example {a, null, b} adds six parms after the header.
                for (int i = 0; i < vbl.length; i++)
                    if (vbl[i] != null) {

                        String oid = null;
                        int type = 0;
                        Object value = null;

                        // Each listed binding class contributes its OID, its getType() code and
                        // getValueAsObject(). A binding of any other class, such as EmptyVbl,
                        // still adds a triple, with a null OID, type 0 and a null value.
                        if (vbl[i] instanceof GaugeVbl) {

                            oid = ((GaugeVbl) vbl[i]).getOid();
                            GaugeVbl vbl1 = (GaugeVbl) vbl[i];
                            type = vbl1.getType();
                            value = ((GaugeVbl) vbl[i])
                                            .getValueAsObject();

                        } else if (vbl[i] instanceof IntegerVbl) {

                            oid = ((IntegerVbl) vbl[i]).getOid();
                            IntegerVbl vbl1 = (IntegerVbl) vbl[i];
                            type = vbl1.getType();
                            value = ((IntegerVbl) vbl[i])
                                            .getValueAsObject();

                        } else if (vbl[i] instanceof IpAddressVbl) {

                            oid = ((IpAddressVbl) vbl[i]).getOid();
                            IpAddressVbl vbl1 = (IpAddressVbl) vbl[i];
                            type = vbl1.getType();
                            value = ((IpAddressVbl) vbl[i])
                                            .getValueAsObject();

                        } else if (vbl[i] instanceof CounterVbl) {

                            oid = ((CounterVbl) vbl[i]).getOid();
                            CounterVbl vbl1 = (CounterVbl) vbl[i];
                            type = vbl1.getType();
                            value = ((CounterVbl) vbl[i])
                                            .getValueAsObject();

                        } else if (vbl[i] instanceof Counter64Vbl) {

                            oid = ((Counter64Vbl) vbl[i]).getOid();
                            Counter64Vbl vbl1 = (Counter64Vbl) vbl[i];
                            type = vbl1.getType();
                            value = ((Counter64Vbl) vbl[i])
                                            .getValueAsObject();

                        } else if (vbl[i] instanceof OidVbl) {

                            oid = ((OidVbl) vbl[i]).getOid();
                            OidVbl vbl1 = (OidVbl) vbl[i];
                            type = vbl1.getType();
                            value = ((OidVbl) vbl[i]).getValueAsObject();

                        } else if (vbl[i] instanceof OpaqueVbl) {

                            oid = ((OpaqueVbl) vbl[i]).getOid();
                            OpaqueVbl vbl1 = (OpaqueVbl) vbl[i];
                            type = vbl1.getType();
                            value = ((OpaqueVbl) vbl[i])
                                            .getValueAsObject();

                        } else if (vbl[i] instanceof StringVbl) {

                            oid = ((StringVbl) vbl[i]).getOid();
                            StringVbl vbl1 = (StringVbl) vbl[i];
                            type = vbl1.getType();
                            value = ((StringVbl) vbl[i])
                                            .getValueAsObject();

                        } else if (vbl[i] instanceof TimeticksVbl) {

                            oid = ((TimeticksVbl) vbl[i]).getOid();
                            TimeticksVbl vbl1 = (TimeticksVbl) vbl[i];
                            type = vbl1.getType();
                            value = ((TimeticksVbl) vbl[i])
                                            .getValueAsObject();

                        } else if (vbl[i] instanceof UnsignedVbl) {

                            oid = ((UnsignedVbl) vbl[i]).getOid();
                            UnsignedVbl vbl1 = (UnsignedVbl) vbl[i];
                            type = vbl1.getType();
                            value = ((UnsignedVbl) vbl[i])
                                            .getValueAsObject();

                        }

                        // Three parms per non-null binding, always in oid, type, value order.
                        cmd.AddObjectAsInputParm(oid);
                        cmd.AddObjectAsInputParm(new Integer(type));
                        cmd.AddObjectAsInputParm(value);

                    }

            } else {

                // GetBulk alone adds maxRepetitions and then nonRepeaters between the header and
                // the OIDs; Get and GetNext go straight to the OIDs.
                if (pduType == 25) {

                    cmd.AddObjectAsInputParm(new Integer(maxRepetitions));
                    cmd.AddObjectAsInputParm(new Integer(nonRepeaters));

                }

                // Null OIDs are dropped, so sendGetRequest(moid, (String) null, r) sends a command
                // holding only the three header parms.
                for (int i = 0; i < oids.length; i++)
                    if (oids[i] != null)
                        cmd.AddObjectAsInputParm(oids[i]);

            }

            // A failed send sets rc to GENERAL_ERROR, so the correlator is removed and the error
            // code is returned instead of the correlator ID.
            try {

                // The result is read only when SendCommand returns true and exactly one output
                // parm is present. If SendCommand returns false, or any other number of output
                // parms comes back, rc stays 0 and the correlator ID is returned.
                if (SendCommand(cmd)) {
                    if (cmd.NumOutputParms() == 1) {
                        try {
                            Boolean success = (Boolean) cmd
                                            .GetObjectFromOutputParm(0);
                            // The Boolean is unboxed: false gives GENERAL_ERROR and true gives
                            // NO_ERROR. A deserialization failure while reading it leaves rc at 0.
                            if (success == false)
                                rc = SNMPRemoteResponse.GENERAL_ERROR;
                            else
                                rc = SNMPRemoteResponse.NO_ERROR;
                        } catch (java.io.ObjectStreamException e) {
                        } catch (java.lang.ClassNotFoundException e) {
                        }
                    }
                }

            } catch (ServiceNodeClosedException e) {
                rc = SNMPRemoteResponse.GENERAL_ERROR;
            } catch (InterruptedException e) {
                rc = SNMPRemoteResponse.GENERAL_ERROR;
            } catch (ServiceNodeException e) {
                rc = SNMPRemoteResponse.GENERAL_ERROR;
            } catch (java.lang.NullPointerException e) {
            }
        } catch (java.io.NotSerializableException e) {
        }

        // Any nonzero rc is returned in place of the correlator ID, after the correlator is taken
        // out of the shared table so no entry is left for a request that failed.
        if (rc != 0) {

            /*
             * Remove correlator if at all created
             */
            if (correlator != null) {

                // findItem removes the entry from the static table; the correlator it returns is
                // not needed here.
                long deleteID = correlator.getID();
                correlator.findItem(deleteID);

            }
            return rc;
            
        } else {

            /*
             * return correlator
             */
            if (correlator != null) {
                // Traps get no reply, so their correlator is taken out of the table here.
                if (pduType == 28 || pduType == 29)
                    PDUCorrelator.findItem(correlator.getID());
                // For Get, GetNext, GetBulk, Set and Inform the entry stays in the table until
                // iCommandReceived removes it on the reply, so a reply that never arrives leaves
                // it there.
                return correlator.getID();
            }
            
            else
                return rc;

        }

    }

    /**
     * Runs on the QueueHandler thread for each queued command. Only codes 23 to 27 are handled;
     * anything else, including the trap codes 28 and 29, is ignored. A reply whose correlator is
     * found gets at most one response callback: either the decoded bindings, or null bindings with
     * GENERAL_ERROR when the parm count is too small or a parm cannot be read.
     */
    public void iCommandReceived(Command cmd) {

        /*
         * Find the correspondence
         */
        long correlatorID = 0;
        // Records that the callback has fired, so the fallbacks below never send a second response
        // for the same reply.
        boolean called = false;
        int commandCode = (int) cmd.CommandCode();
        if (commandCode == 23
                        || commandCode == 24
                        || commandCode == 26
                        || commandCode == 25
                        || commandCode == 27) {

            // The count includes the correlator ID at parm 0, so count - 1 parms describe the
            // result.
            int count = cmd.NumInputParms();
            PDUCorrelator correlator = null;
            try {
                correlatorID = ((Long) cmd.GetObjectFromInputParm(0))
                                .longValue();
                // findItem also removes the entry, so a second reply with the same ID finds null
                // and is dropped silently, as is a reply whose ID was never registered.
                correlator = PDUCorrelator.findItem(correlatorID);
                if (correlator != null) {

                    switch (commandCode) {

                    case 26:
                    case 27: {
                        // A Set or Inform reply holds the correlator ID, one OID per binding, then
                        // a single trailing error code; count 3, one OID, is the smallest reply
                        // decoded here.
                        if (count >= 3) {
                            /*
                             * If it's a response to a Set or Inform, only get the error code. The VBLs just have the object id.
                             */
                            EmptyVbl[] emptyVbls = new EmptyVbl[count - 2];
                            // For count 4, parms 1 and 2 become two EmptyVbl entries and parm 3 is
                            // the error code.
                            for (int i = 0; i < count - 2; i++)
                                emptyVbls[i] = new EmptyVbl(
                                                (String) cmd.GetObjectFromInputParm(i + 1));
                            
                            // The sign is flipped before reporting: a parm value of 5 becomes rc
                            // -5.
                            int rc = -((Integer) cmd
                                            .GetObjectFromInputParm(count - 1))
                                            .intValue();

                            correlator.getCallBack().response(
                                            correlator.getCaller(),
                                            correlator.getMOID(),
                                            getRequestType(commandCode),
                                            correlatorID, emptyVbls, rc);
                            called = true;
                        }
                        break;
                    }

                    case 23:
                    case 24:
                    case 25: {
                        // Get-style replies use four parms per binding after the correlator ID, so
                        // five is the minimum for one binding. The binding count is (count - 1) /
                        // 4 with integer division, so leftover parms are ignored; for example,
                        // count 11 gives two bindings, and parms 9 and 10 are unused.
                        if (count >= 5) {
                            /*
                             * Else, get the value and error code. The VBLs have object id, error code, value type and value.
                             */
                            int numOfVBLs = (count - 1) / 4;

                            // An entry whose type code matches no case below stays null and
                            // reaches the callback as null.
                            VariableBinding[] vbl = new VariableBinding[numOfVBLs];
                            int rc = 0;
                            StringVbl stringVar;
                            IntegerVbl intVar;
                            CounterVbl counterVar;
                            GaugeVbl gaugeVar;
                            IpAddressVbl ipAddVar;
                            OidVbl oidVar;
                            TimeticksVbl timeVar;
                            OpaqueVbl opaqueVar;
                            Counter64Vbl counter64Var;
                            UnsignedVbl unsignedVar;

                            String[] oids = new String[numOfVBLs];
                            for (int i = 0; i < numOfVBLs; i++) {

                                // Binding i occupies parms 4i+1 to 4i+4; for i = 1 these are parms
                                // 5 to 8.
                                oids[i] = (String) cmd
                                                .GetObjectFromInputParm(i * 4 + 1);

                                // rc is overwritten on every pass, so the callback gets the
                                // sign-flipped error of the last binding only; errors 0, 0 and 3
                                // give rc -3.
                                rc = -((Integer) cmd
                                                .GetObjectFromInputParm(i * 4 + 2))
                                                .intValue();

                                int type = ((Integer) cmd
                                                .GetObjectFromInputParm(i * 4 + 3))
                                                .intValue();

                                Object value = cmd
                                                .GetObjectFromInputParm(i * 4 + 4);

                                // The type code picks the binding class. The three negative codes,
                                // and codes 5 and 65535, build value-less bindings from the OID
                                // alone and ignore the value parm.
                                switch (type) {

                                case -128: {
                                    vbl[i] = new NoSuchObjectVbl(oids[i]);
                                    break;
                                }
                                case -127: {
                                    vbl[i] = new NoSuchInstanceVbl(oids[i]);
                                    break;
                                }
                                case -126: {
                                    vbl[i] = new EndOfMibViewVbl(oids[i]);
                                    break;
                                }
                                case 5:
                                case 65535: {
                                    vbl[i] = new EmptyVbl(oids[i]);
                                    break;
                                }
                                case 2: {
                                    intVar = new IntegerVbl(oids[i],
                                                    (Integer) value);
                                    vbl[i] = intVar;
                                    break;
                                }
                                case 3:
                                case 4: {
                                    // A String value and a byte array each go to the matching
                                    // StringVbl constructor.
                                    if (value instanceof String)
                                        stringVar = new StringVbl(oids[i],
                                                        (String) value);
                                    else
                                        stringVar = new StringVbl(oids[i],
                                                        (byte[]) value);
                                    vbl[i] = stringVar;
                                    break;
                                }
                                case 65: {
                                    try {
                                        // A NumberFormatException from the binding constructor is
                                        // logged and the value replaced with 0, so one
                                        // out-of-range value does not lose the whole reply. The
                                        // Gauge, Timeticks, Counter64 and Unsigned cases below do
                                        // the same.
                                        counterVar = new CounterVbl(oids[i],
                                                        (Long) value);
                                    } catch (NumberFormatException e) {
                                        TWGRas.error(4096L,
                                                        "CounterVbl: Value out of bounds, setting to 0");
                                        counterVar = new CounterVbl(oids[i],
                                                        new Long(0));
                                    }
                                    vbl[i] = counterVar;
                                    break;
                                }
                                case 66: {
                                    try {
                                        gaugeVar = new GaugeVbl(oids[i],
                                                        (Long) value);
                                    } catch (NumberFormatException e) {
                                        TWGRas.error(4096L,
                                                        "GaugeVbl: Value out of bounds, setting to 0");
                                        gaugeVar = new GaugeVbl(oids[i],
                                                        new Long(0));
                                    }
                                    vbl[i] = gaugeVar;
                                    break;
                                }
                                case 64: {
                                    ipAddVar = new IpAddressVbl(oids[i],
                                                    (String) value);
                                    vbl[i] = ipAddVar;
                                    break;
                                }
                                case 6: {
                                    oidVar = new OidVbl(oids[i], (String) value);
                                    vbl[i] = oidVar;
                                    break;
                                }
                                case 67: {
                                    try {
                                        timeVar = new TimeticksVbl(oids[i],
                                                        ((Long) value)
                                                                        .longValue());
                                    } catch (NumberFormatException e) {
                                        TWGRas.error(4096L,
                                                        "TimeticksVbl: Value out of bounds, setting to 0");
                                        timeVar = new TimeticksVbl(oids[i], 0L);
                                    }
                                    vbl[i] = timeVar;
                                    break;
                                }
                                case 68: {
                                    // A String value is converted with String.getBytes(), which
                                    // uses the platform default charset.
                                    if (value instanceof String)
                                        opaqueVar = new OpaqueVbl(oids[i],
                                                        ((String) value)
                                                                        .getBytes());
                                    else
                                        opaqueVar = new OpaqueVbl(oids[i],
                                                        ((byte[]) value));
                                    vbl[i] = opaqueVar;
                                    break;
                                }
                                // Counter64 values arrive as a String, so the fallback is the
                                // string "0" rather than a Long.
                                case 70: {
                                    try {
                                        counter64Var = new Counter64Vbl(
                                                        oids[i], (String) value);
                                    } catch (NumberFormatException e) {
                                        TWGRas.error(4096L,
                                                        "Counter64Vbl: Value out of bounds, setting to 0");
                                        counter64Var = new Counter64Vbl(
                                                        oids[i], "0");
                                    }
                                    vbl[i] = counter64Var;
                                    break;
                                }
                                case 71: {
                                    try {
                                        unsignedVar = new UnsignedVbl(oids[i],
                                                        (Long) value);
                                    } catch (NumberFormatException e) {
                                        TWGRas.error(4096L,
                                                        "UnsignedVbl: Value out of bounds, setting to 0");
                                        unsignedVar = new UnsignedVbl(oids[i],
                                                        new Long(0));
                                    }
                                    vbl[i] = unsignedVar;
                                    break;
                                }
                                }

                            }

                            // The callback gets the stored response object, the SNMPRemoteRequest
                            // that sent the PDU, the target MOID, the request type mapped from the
                            // command code, the correlator ID and the last binding's rc.
                            correlator.getCallBack().response(
                                            correlator.getCaller(),
                                            correlator.getMOID(),
                                            getRequestType(commandCode),
                                            correlatorID, vbl, rc);
                            called = true;

                        } // end if count is 5 or more
                    } // end of case get/getnext/getbulk are the same
                    } // end of switch
                    // Reached when the correlator was found but the parm count was below the
                    // minimum for its code, for example a Get reply with only four parms. The
                    // caller still gets a GENERAL_ERROR response with null bindings instead of no
                    // response at all.
                    if (called == false) {
                        correlator.getCallBack().response(
                                        correlator.getCaller(),
                                        correlator.getMOID(),
                                        getRequestType(commandCode),
                                        correlatorID, null, SNMPRemoteResponse.GENERAL_ERROR);
                        TWGRas.error(4096L,
                                        "SNMPRemoteRequest: called == false");
                    }
                }
            } // end of the try
            catch (java.lang.ClassNotFoundException e) {
                // A parm that cannot be deserialized before the callback fired still yields a
                // GENERAL_ERROR response. If the failure happened while reading the ID, the
                // correlator is still null and nothing is reported.
                if (correlator != null && called == false) {
                    correlator.getCallBack().response(
                                    correlator.getCaller(),
                                    correlator.getMOID(),
                                    getRequestType(commandCode),
                                    correlatorID, null,
                                    SNMPRemoteResponse.GENERAL_ERROR);
                    TWGRas.error(4096L,
                                    "SNMPRemoteRequest: ClassNotFoundException",
                                    e);
                }
            } // end of catch
            catch (java.io.ObjectStreamException e) {
                // Same fallback for stream errors raised while reading parms.
                if (correlator != null && called == false) {
                    correlator.getCallBack().response(
                                    correlator.getCaller(),
                                    correlator.getMOID(),
                                    getRequestType(commandCode),
                                    correlatorID, null,
                                    SNMPRemoteResponse.GENERAL_ERROR);
                    TWGRas.error(4096L,
                                    "SNMPRemoteRequest: ObjectStreamException",
                                    e);
                }
            }

        } // end if successful command code

    } // end iCommandReceived

    /**
     * Maps reply command codes to SNMPRemoteResponse request types; any other code gives 0. Codes
     * 28 and 29 never reach here, because iCommandReceived ignores them.
     */
    private int getRequestType(int commandCode) {

        int pduType = 0;
        switch (commandCode) {
        case 27:
            pduType = SNMPRemoteResponse.INFORM;
            break;
        case 25:
            pduType = SNMPRemoteResponse.GETBULK;
            break;
        case 23:
            pduType = SNMPRemoteResponse.GET;
            break;
        case 24:
            pduType = SNMPRemoteResponse.GETNEXT;
            break;
        case 26:
            pduType = SNMPRemoteResponse.SET;
            break;

        }
        return pduType;

    }

    /* Start of helper classes */
    private static class QueueHandler extends Thread {

        private ObjectQueue objectQueue = null;

        /**
         * Written by done() on the closing thread and read by run() on this thread.
         */
        boolean finished = false;

        /**
         * Each SNMPRemoteRequest owns one of these, so every instance adds its own thread named
         * "Remote SNMP Thread".
         */
        public QueueHandler() {

            super("Remote SNMP Thread");
            objectQueue = new ObjectQueue();
            // A daemon thread does not keep the JVM alive. setDaemon must precede start, since
            // Thread rejects it once the thread is running.
            setDaemon(true);
            start();

        }

        protected void enqueue(RemoteRequestQItem remoteQItem) {

            objectQueue.enqueue(remoteQItem);

        }

        protected void done() {

            finished = true;
            // The flag is set before the interrupt, so a run loop waiting in dequeue wakes with
            // InterruptedException, finds finished set, and leaves the loop.
            interrupt();

        }

        public void run() {

            Object qItem = null;

            while (!finished) {

                try {

                    qItem = objectQueue.dequeue();

                    // Rechecking finished after dequeue discards items taken after close; queued
                    // objects of any other class are skipped as well.
                    if ((!finished) && (qItem instanceof RemoteRequestQItem))
                        ((RemoteRequestQItem) qItem).owner
                                        .iCommandReceived(((RemoteRequestQItem) qItem).cmd);

                } catch (InterruptedException e) {
                } catch (RuntimeException e) {
                    // A RuntimeException from decoding or from the user's callback is logged and
                    // the loop continues, so one bad reply does not stop delivery of later ones.
                    TWGRas.error(4096L,
                                    "SNMPRemoteRequest: response delivery failed",
                                    e);
                }

            }

        }

    }

    /**
     * Pairs a received command with the SNMPRemoteRequest whose iCommandReceived must decode it on
     * the queue thread.
     */
    private static class RemoteRequestQItem {

        public SNMPRemoteRequest owner;

        public Command cmd;

        RemoteRequestQItem(SNMPRemoteRequest owner, Command cmd) {

            this.owner = owner;
            this.cmd = cmd;

        }

    }

    /**
     * Instances of this class are used to correlate PDUs and responses.
     */
    private static class PDUCorrelator {

        private long moid;

        private long id;

        private SNMPRemoteRequest caller;

        private SNMPRemoteResponse responseClass;

        /**
         * Shared by all SNMPRemoteRequest instances. It is pre-incremented, so the first ID is 1
         * and each new correlator gets the next integer.
         */
        private static long correlatorID = 0;
        /**
         * Maps each outstanding ID, as a Long key, to its correlator across all instances; entries
         * leave only through findItem.
         */
        private static Hashtable list = new Hashtable();

        PDUCorrelator(long targetMoid, SNMPRemoteRequest caller,
                        SNMPRemoteResponse responseClass) {

            moid = targetMoid;
            this.caller = caller;
            this.responseClass = responseClass;
            // Registration happens in the constructor, so creating a correlator is enough to make
            // it findable by its ID.
            this.id = ++correlatorID;
            list.put(new Long(id), this);
        }

        public long getID() {

            return id;

        }

        public SNMPRemoteRequest getCaller() {
        
            return caller;
        
        }

        public SNMPRemoteResponse getCallBack() {

            return responseClass;

        }

        public long getMOID() {
        
            return moid;
        
        }
        
        /**
         * Despite the name, this is a removing lookup: it returns the correlator for id and
         * deletes it from the table, or returns null if the ID is unknown or already taken.
         */
        public static PDUCorrelator findItem(long id) {
            
            return(PDUCorrelator)(list.remove(new Long(id))); 

        }

    }

}
