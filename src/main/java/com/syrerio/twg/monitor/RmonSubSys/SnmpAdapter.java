package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.container.Cache;
import com.syrerio.twg.libs.number.Nums;
import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.monitor.TWGMonMOAddressInfoProvider;
import com.syrerio.twg.snmp.SNMP;
import com.syrerio.twg.snmp.SNMPContext;
import com.syrerio.twg.snmp.SNMPEntity;
import com.syrerio.twg.snmp.SNMPPDU;
import com.syrerio.twg.snmp.TWGSNMPAddressEntryShadow;
import com.syrerio.twg.snmp.TWGSNMPDevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Snmp adapter sends PDUs and wraps responses with methods that correspond to
 * commonly used SNMP stack function calls.
 * Note that error return codes must be checked as well as exceptions; in
 * particular a successful PDU retrieval, as well as an invalid OID, results
 * in returning the received PDU.
 */
public class SnmpAdapter implements Observer, SnmpAdapterConstants
{
    // Index parameter usage for OID lists and PDU entries
    private static final byte APPEND = 0;
    /**
     * PDU and OID-list entries are numbered from 1, so ORIGIN is the first entry; APPEND (0) asks
     * the stack to add at the end.
     */
    private static final byte ORIGIN = 1;

    // Registers whether the stack is in use
    private static TWGBoolean cHaveStack = new TWGBoolean(false);

    // The SNMP Object
    private static SNMP cSnmp;

    // Class-wide registry of the local SNMP entity once it is constructed
    private static SNMPEntity cInIpAddress;

    // registry of IPX address
    private static SNMPEntity cInIpxAddress;
    /**
     * Community context, shared through cContextCache so adapters using the same community name
     * reuse one SNMPContext.
     */
    private SNMPContext iContext;

    // In Internet address
    private SNMPEntity iInAddress;

    // Out Internet address
    private SNMPEntity iOutAddress;
    // The version of the current SNMP connection
    private int iSnmpVersion;
    /**
     * Response to the last submitted request; null until one arrives or when the response was
     * missing.
     */
    private SNMPPDU iReceived;
    /**
     * Set by update() and waited on by readNext(); both hold this object's monitor.
     */
    private boolean iNewData;
    private byte iReturnStatus;
    /**
     * Responses whose request ID differs from this are ignored by update(), so late replies to
     * earlier requests are dropped.
     */
    private int iSentId; // Identifier of the PDU last sent

    // testing flag; when set, setDevice does not look up the device
    private boolean iSimulate = false;

    // provider of the device address information
    private TWGMonMOAddressInfoProvider iServer = null;

    // Locale
    private Locale iLocale = Locale.getDefault();

    /**
     * Builds a context on a cache miss, keyed by community name.
     */
    private static Cache cContextCache = new Cache()
    {
        public Object access(Object aCommunityName)
        {
            return new SNMPContext((String) aCommunityName);
        }
    };

    /**
     * pass a reference to the server so that it can resolve the address
     * information of managed objects
     * @param server TWGMonMOAddressInfoProvider reference to TWGMonMOAddressInfoProvider
     * @exception SnmpAdapterException If the stack does not initialize
     */
    public SnmpAdapter(TWGMonMOAddressInfoProvider server)
        throws SnmpAdapterException
    {
        this();
        iServer = server;
    }

    /**
     * pass a reference to the server so that it can resolve the address
     * information of managed objects
     * @param server TWGMonMOAddressInfoProvider reference to TWGMonMOAddressInfoProvider
     * @param aLocale the locale for this adapter
     * @exception SnmpAdapterException If the stack does not initialize
     */
    public SnmpAdapter(TWGMonMOAddressInfoProvider server, Locale aLocale)
        throws SnmpAdapterException
    {
        this(server);
        iLocale = aLocale;
    }

    /**
     * Snmp adapter constructor sets local host and initializes stack.
     * @exception SnmpAdapterException If the stack does not initialize
     */
    private SnmpAdapter() throws SnmpAdapterException
    {
        // cHaveStack is the lock for all class-wide stack state, so only one adapter initializes
        // cSnmp and cInIpAddress.
        synchronized (cHaveStack)
        {
            if (!cHaveStack.getValue())
            {
                try
                {
                    // If the stack is null, the flag stays false and the next construction tries
                    // again.
                    cSnmp = TWGSNMPDevice.GetSNMPStack();
                    if (cSnmp == null)
                    {
                        throw new SnmpAdapterException(
                            "SNMP stack initialization failed. ");
                    }

                    cInIpAddress =
                        new SNMPEntity(
                            InetAddress.getLocalHost().getHostAddress());
                }
                catch (UnknownHostException e)
                {
                    // Clears the flag so a later construction retries the local host lookup.
                    closeStack();
                    throw new SnmpAdapterException("Local host not found. ");
                }
            }
            // Every adapter starts out sending from the IP entity; setDevice may switch to the IPX
            // one.
            iInAddress = cInIpAddress;
            cHaveStack.setValue(true);
        }
    }

    /**
     * setContext method to set the community string.
     */
    public synchronized void setContext(String communityName)
    {
        // Null names are passed straight to the cache.
        iContext = (SNMPContext) cContextCache.retrieve(communityName);
    }

    /**
     * setDestination method to set remote destination address
     */
    public synchronized void setDestination(String destination)
    {
        iOutAddress = new SNMPEntity(destination);
    }

    /**
     * allows the SNMP version to be set to override the default value for this 
     * class's default
     * @param snmpVersion the version as defined by the SNMP library
     */
    public synchronized void setVersion(int snmpVersion)
    {
        iSnmpVersion = snmpVersion;
    }

    /**
     * closeStack marks the SNMP stack as no longer held.
     */
    public synchronized void closeStack()
    {
        // Only the flag is cleared; cSnmp and cInIpAddress are kept, and are replaced on the next
        // initialization.
        synchronized (cHaveStack)
        {
            cHaveStack.setValue(false);
        }
    }

    /**
     * check function for the stack return codes.
     */
    public int check(int code)
    {
        // Stack codes use 1 for success (STACK_SUCCESS), not 0; failures are only logged and the
        // code is returned to the caller.
        if (code != STACK_SUCCESS)
        {
            RasAdapter.debugAlone(
                this,
                "check",
                "stack check error: " + SnmpMessage.getStackMessage(code));
        }
        return code;
    }

    /**
     * accesor
     * @return Locale the locale for SNMP
     */
    public Locale getLocale()
    {
        return iLocale;
    }

    /**
     * accesor
     * @return byte the local state version of the return code
     */
    public byte getReturnStatus()
    {
        return iReturnStatus;
    }

    /**
     * A new GET request PDU (type 160) with this adapter as the response observer.
     */
    private SNMPPDU getRequestPdu()
    {
        return new SNMPPDU(160, this);
    }

    /*--------------------------------------------------------------------------
     *
     * MNID stats update
     *
     * This code does the actual update on the statistics in the MnidStats
     * object.
     *
     *--------------------------------------------------------------------------
     */

    /** 
     * For an entity provided retrieve the object
     * @param aMs an MnidStats instance for this Mnid
     */
    public void refreshMnidStats(MnidStats aMs)
    {
        RasAdapter ra =
            RasAdapter.entryH(
                this,
                "refreshMnidStats",
                "gets latest stats from PDU");
        SNMPPDU aPdu = getRequestPdu();
        String[] oids = aMs.getOids();
        try
        {
            // Starts at 1 because entry 0 of the OID list is skipped; the PDU then holds
            // oids[1..], so oids[i] lands in entry i.
            int made = addOids(aPdu, oids, 1);
            aPdu = made == PDU_SUCCESS ? submitRequest(aPdu) : null;
            if (aPdu != null && iReturnStatus == SUCCESS)
            {
                // On success each statistic is read from the shared PDU; on failure each OID is
                // requested on its own.
                updateMnidStats(oids, aPdu, aMs);
            }
            else
            {
                ra.debugH(" Bad PDU received. Status=: " + iReturnStatus);
                updateMnidStats(oids, null, aMs);
            }
        }
        catch (SnmpAdapterException e)
        {
            ra.debugH("PDU error reported for: " + aMs);
            updateMnidStats(oids, null, aMs);
        }
        ra.exitH();
    }

    /** 
     * Updates each statistic of the MnidStats from the PDU
     * @param oids the OID names of the statistics
     * @param aPdu the received PDU, or null to request each OID separately
     * @param aMs the stats object to receive the update
     */
    private void updateMnidStats(String[] oids, SNMPPDU aPdu, MnidStats aMs)
    {
        for (int i = 0; i < oids.length; ++i)
        {
            // Index 0 is mapped to ORIGIN, so oids[0] and oids[1] both read entry 1.
            updateMibStat(
                oids[i],
                aMs.get(oids[i]),
                aPdu,
                i == 0 ? ORIGIN : i);
        }
    }

    /** 
     * Updates a single statistic from the PDU entry
     * @param oid the OID name of the statistic
     * @param aMibStat the statistic to update
     * @param aPdu the received PDU, or null to request the OID
     * @param pduIndex the index of the entry in the PDU
     */
    private void updateMibStat(
        String oid,
        MibStat aMibStat,
        SNMPPDU aPdu,
        int pduIndex)
    {
        SnmpStat sStat = aMibStat.getStat();
        if (aPdu == null)
        {
            try
            {
                aPdu = getRequest(oid);
                if (aPdu == null || iReturnStatus != SUCCESS)
                {
                    // No valid response this time: the statistic keeps the status of the failed
                    // request, and stays enabled for the next refresh.
                    aMibStat.setReturnCode(getReturnStatus());
                    return;
                }
                // A single-OID response holds its value in entry 1, whatever index was passed in.
                pduIndex = ORIGIN; // new request, so entry exists
            }
            catch (SnmpAdapterException e)
            {
                // The statistic is disabled and keeps the status of the failed request.
                aMibStat.isEnabled(false);
                aMibStat.setReturnCode(getReturnStatus());
                return;
            }
        }
        if (sStat == null)
        {
            // The first read builds a statistic whose subclass matches the entry type; later reads
            // update it in place.
            aMibStat.setStat(MakeStat(aPdu, pduIndex, oid));
        }
        else
        {
            sStat.setValue(aPdu, pduIndex, SnmpAdapterConstants.SUCCESS);
        }
        if (RasAdapter.isHighAlone())
        {
            RasAdapter.debugHAlone(
                this,
                "updateMibStat",
                "update and refresh done " + aMibStat);
        }
    }

    /** 
     * MakeStat - single stat from current PDU
     * @return SnmpStat the stats object
     */
    public SnmpStat MakeStat()
    {
        return MakeStat(ORIGIN);
    }
    /** 
     * MakeStat - return stat based on PDU and index
     * @param index int the index of the entry in the current PDU
     * @return SnmpStat the stats object
     */
    public SnmpStat MakeStat(int index)
    {
        // With no response yet, an untyped statistic is returned rather than failing.
        if (iReceived == null)
        {
            return new SnmpStat();
        }
        return MakeStat(iReceived, index, null);
    }

    /** 
     * MakeStat - return stat based on PDU and index
     * @param aPdu the PDU holding the entry
     * @param i int the index of the entry in the PDU
     * @param oid the OID name of the entry
     * @return SnmpStat the stats object for the entry's type
     */
    private SnmpStat MakeStat(SNMPPDU aPdu, int i, String oid)
    {
        aPdu.GetVblCount();
        // The stack item type is mapped to an adapter type such as INT or OCTET.
        SnmpType typeObj = SnmpTypes.getTypes(aPdu.GetVblItemType(i));
        aPdu.GetVblItemType(i);
        SnmpStat aStat;
        switch (typeObj.getType())
        {
            case STRING :
                aStat = new SnmpString();
                break;
            case OCTET :
                aStat = new SnmpOctet(oid);
                break;
            case INT :
                aStat = new SnmpInt(typeObj, aPdu, i);
                break;
            case UINT :
                aStat = new SnmpUint();
                break;
            case GAUGE :
                aStat = new SnmpGauge();
                break;
            case ULONG :
                aStat = new SnmpUlong();
                break;
            case OID :
                aStat = new SnmpOid();
                break;
            // An unmapped type is logged and yields a plain statistic marked PROGRAM_ERROR rather
            // than throwing.
            default :
                try
                {
                    throw new RmonProgramException("Unknown SNMP type");
                } catch (RmonProgramException e)
                {
                    RasAdapter.errorAlone(
                        this,
                        "realStat",
                        "Program error",
                        e);
                    aStat = new SnmpStat();
                    aStat.setReturnCode(PROGRAM_ERROR);
                    break;
                }
        }

        // SnmpInt sets its own type in its constructor, possibly to the enum type, so it must not
        // be overwritten here.
        if (typeObj.getType() != INT)
        {
            aStat.setType(typeObj);
        }
        return aStat;
    }

    /**
     * An SnmpStat for Integer values
     * An integer may be an enumerated value; if a name is known for the value
     * of its OID, the name is shown instead of the number.
     */
    private class SnmpInt extends SnmpStat
    {
        String iPretty;
        int icurrent;
        int iprevious;

        SnmpInt(SnmpType typeObj, SNMPPDU aPdu, int index)
        {
            super(typeObj);
            icurrent = aPdu.GetVblInt(index);
            iprevious = icurrent;
            // Null when the OID has no name for this value.
            iPretty = OidNames.getEnumName(aPdu.GetVblItemName(index), icurrent);
            // The enum type is used only when integer decoding is enabled and a name was found.
            if (RmonProperties.getDecodeIntegers())
            {
                if (null != iPretty)
                {
                    setType(SnmpTypes.getEnumInt());
                }
            }
        }

        public void setValue(SNMPPDU aPdu, int index)
        {
            icurrent = aPdu.GetVblInt(index);

            // if the integer is really a number, no need to process further..
            if (getType().isNumber())
            {
                setValue(new Long((long) icurrent));
                return;
            }
            // The name is looked up only when the value changes.
            if (icurrent != iprevious)
            {
                iprevious = icurrent;
                iPretty = OidNames.getEnumName(aPdu.GetVblItemName(index), icurrent);
            }
            setValue(iPretty);
        }
    }

    /**
     * SnmpGauge is a special type for gauges
     * 
     */
    private class SnmpGauge extends SnmpStat
    {
        public void setValue(SNMPPDU aPdu, int index)
        {
            setValue(new Long(aPdu.GetVblint64(index)));
        }
    }

    /**
     * An SnmpStat for unsigned integers
     * 
     */
    private class SnmpUint extends SnmpStat
    {
        public void setValue(SNMPPDU aPdu, int index)
        {
            setValue(new Long(aPdu.GetVblint64(index)));
        }
    }

    /*
     * SnmpUlong - reads the 64 bit value as a string
     */
    private class SnmpUlong extends SnmpStat
    {
        public void setValue(SNMPPDU aPdu, int index)
        {
            setValue(aPdu.GetVblString(index));
        }
    }

    /**
     * An SnmpStat for OIDs 
     * 
     */
    private class SnmpOid extends SnmpStat
    {
        public void setValue(SNMPPDU aPdu, int index)
        {
            setValue(aPdu.GetVblOID(index));
        }
    }

    /** 
     * An SnmpStat for string values
     */
    private class SnmpString extends SnmpStat
    {
        public void setValue(SNMPPDU aPdu, int index)
        {
            setValue(aPdu.GetVblString(index));
        }
    }

    // An SnmpStat for octet string values
    private class SnmpOctet extends SnmpStat
    {
        String iPrevious = null;
        String iPretty = "";
        String iOid;

        SnmpOctet(String oid)
        {
            iOid = oid;
        }

        public void setValue(SNMPPDU aPdu, int index)
        {
            String s = getOctet(aPdu, index);
            // Formatting is done again only when the raw octet text changes.
            if (!s.equals(iPrevious))
            {
                iPrevious = s;
                iPretty = Strings.formatAsciiOnly(s, true);
            }
            setValue(iPretty);
        }

        /** formats the octet value for the OID */
        private String getOctet(SNMPPDU aPdu, int index)
        {
            byte[] a = aPdu.GetVblOctet(index);
            if (a == null)
            {
                // A missing octet value is logged and shown as an empty string.
                RasAdapter.errorAlone(
                    this,
                    "getOctet",
                    "Index " + index + " = null");
                return "";
            }
            return OidNames.formatOctet(iOid, a);
        }

    }
    /*************************************************************************
     * OID manipulation
     */

    /**
     * Adds OIDs to PDU
     * @exception SnmpAdapterException if an OID is null
     */
    private int addOids(SNMPPDU pdu, String[] oid) throws SnmpAdapterException
    {
        return addOids(pdu, oid, APPEND);
    }

    /**
     * Adds (possibly a subset of) list of OIDs to PDU 
     * @param pdu the PDU to which the item is added
     * @param oids String[] the array of OID names
     * @param fromIndex the starting index for oid names added
     * @return int the PDU error code, 0 = success
     * @exception SnmpAdapterException if the OID is null
     */
    private int addOids(SNMPPDU pdu, String[] oids, int fromIndex)
        throws SnmpAdapterException
    {
        // Stops at the first OID the stack rejects; the remaining OIDs are not added.
        for (int i = fromIndex; i < oids.length; ++i)
        {
            if (STACK_SUCCESS != check(appendOid(pdu, oids[i])))
            {
                RasAdapter.errorAlone(
                    this,
                    "addOids",
                    "error i=" + i + " length=" + oids.length + " oid=" + oids[i]);
                return PDU_MAKE_ERROR;
            }
        }
        return PDU_SUCCESS;
    }

    /**
     * Adds single OID to PDU 
     * @exception SnmpAdapterException if the OID is null
     */
    private int appendOid(SNMPPDU aPdu, String oid)
        throws SnmpAdapterException
    {
        // The stack is never given a null OID; an exception is thrown first.
        if (oid == null)
        {
            throw new SnmpAdapterException(
                "Null OID append submitted PDU of size: "
                    + aPdu.GetVblCount());
        }
        return aPdu.AddVblItem(APPEND, oid);
    }

    /*************************************************************************
     * PDU retrieval and submission
     */

    private synchronized SNMPPDU submitRequest(SNMPPDU pdu)
    {
        // Cleared before sending so that only a reply to this request ends the wait or is
        // returned.
        iNewData = false;
        iReceived = null;
        iSentId = pdu.GetReqID();
        pdu.setVersion(iSnmpVersion);
        // A failed submit is only logged; readNext then waits until the timeout.
        check(cSnmp.SubmitPDU(iInAddress, iOutAddress, iContext, pdu));
        readNext();
        return iReceived;
    }

    // time to wait from application's view
    public static final int DOUBLE_WAIT = 40000;

    // margin below DOUBLE_WAIT after which the wait is treated as timed out
    public static final int WAIT_ERROR = 50;

    /**
     * Runs inside submitRequest's lock, and wait() releases it so update() can deliver the reply.
     */
    private void readNext()
    {
        long startTime = Nums.now();
        while (!iNewData)
        {
            try
            {
                // Interrupts and spurious wake-ups loop again until the total elapsed time exceeds
                // the limit.
                wait(DOUBLE_WAIT);
            } catch (InterruptedException e)
            {
                // This space intentionally left blank.
            }
            long now = Nums.now();
            // Timed out once more than 39950 ms (40000 - 50) have passed since the start.
            if (now - startTime > DOUBLE_WAIT - WAIT_ERROR)
            {
                iReturnStatus = TIMEOUT;
                break;
            }
        }
    }

    /**
     * Handles update when new PDU available.
     */
    public synchronized void update(Observable obj, Object arg)
    {
        SNMPPDU sent = (SNMPPDU) obj;
        // A reply to an older request is ignored, so it cannot end the current wait.
        if (sent.GetReqID() != iSentId)
        {
            return;
        }
        if (((SNMPPDU) obj).IsTimedOut())
        {
            iReturnStatus = TIMEOUT;
        }
        else
        {
            iReceived = sent.GetResponsePDU();
            if (iReceived == null)
            {
                iReturnStatus = NULL_RESPONSE_PDU;
            }
            else if (sent.GetError() != 0)
            {
                iReturnStatus = PDU_ERROR;
            }
            else
            {
                // Now  check for version specific anomalies
                if (iReceived.GetVblCount() >= 1
                    && iReceived.GetVblItemType(1) == 0)
                {
                    iReturnStatus = PDU_FAILURE;
                }
                else
                {
                    iReturnStatus = SUCCESS;
                }
            }
        }
        // Set on every path so the waiting reader always wakes up.
        iNewData = true;
        notifyAll();
    }

    /*************************************************************************
     * PDU management
     */

    private void pduCheck() throws SnmpAdapterException
    {
        if (iReceived == null)
        {
            throw new SnmpAdapterException("null PDU received");
        }
    }

    /**
     * retrieves and returns a PDU for the spec'd OID
     * @param oid String the OID name of the object to retrieve
     * @exception SnmpAdapterException if there is trouble with the PDU
     */
    public SNMPPDU getRequest(String oid) throws SnmpAdapterException
    {
        SNMPPDU aPdu = getRequestPdu();
        check(appendOid(aPdu, oid));
        submitRequest(aPdu);
        return iReceived;
    }

    /**
     * returns the next OID for the current PDU 
     * @exception SnmpAdapterException if there is trouble with the PDU
     */
    public String getNextOid() throws SnmpAdapterException
    {
        pduCheck();
        return getNextOid(iReceived.GetVblItemName(ORIGIN));
    }

    /**
     * retrieves the next OID for the named object
     * @param oid String the OID name of the object to retrieve
     * @exception SnmpAdapterException if there is trouble with the PDU
     */
    public String getNextOid(String oid) throws SnmpAdapterException
    {
        getNextPdu(oid);
        pduCheck();
        return iReceived.GetVblItemName(ORIGIN);
    }

    /**
     * retrieves and returns a PDU for the next OID provided current PDU entry
     * @exception SnmpAdapterException if there is trouble with the PDU
     */
    private SNMPPDU getNextPdu() throws SnmpAdapterException
    {
        pduCheck();
        return getNextPdu(iReceived.GetVblItemName(ORIGIN));
    }

    /**
     * retrieves and returns a PDU for the next OID provided spec'd OID
     * @param oid String the OID name of the object to retrieve
     * @exception SnmpAdapterException if there is trouble with the PDU
     */
    private SNMPPDU getNextPdu(String oid) throws SnmpAdapterException
    {
        // GETNEXT request (type 161).
        SNMPPDU aPdu = new SNMPPDU(161, this);
        check(appendOid(aPdu, oid));
        submitRequest(aPdu);
        return iReceived;
    }

    /**
     * Indicates whether the current PDU has good data
     */
    public boolean isValid()
    {
        return iReturnStatus == SUCCESS;
    }

    /**
     * Is the OID valid.
     */
    public boolean validOid(String oid)
    {
        return checkOid(oid) == PDU_SUCCESS;
    }

    /**
     * Is the OID available and if not what's wrong
     * @param oid String the name of the OID
     * @return int the error code from the PDU check, PDU_SUCCESS= sucess
     */
    public int checkOid(String oid)
    {
        // Replaced by the status of the request unless getRequest throws before submitting.
        iReturnStatus = PDU_INVALID; // default value
        try
        {
            getRequest(oid);
        } catch (SnmpAdapterException e)
        {
            RasAdapter.debugHAlone(
                this,
                "checkOid",
                "Snmp Exception: " + e);
        }
        return checkEmpty();
    }

    /**
     * Update the returned status base on whether an empty PDU has been retrieved.
     * @return int the status
     */
    public byte checkEmpty()
    {
        // An empty PDU is an error, so swap for that case
        return (iReturnStatus == SUCCESS && iReceived != null && iReceived.GetVblCount() == 0) || newVersionEmpty() ? PDU_EMPTY : iReturnStatus;
    }

    /**
     * Treats a missing PDU, a PDU without entries, or a first entry whose
     * type is one of the "no such object" indicators as an empty PDU
     * @return true if the item type indicates one of several PDU error codes
     */
    public boolean newVersionEmpty()
    {
        // Treated as empty also when no response exists at all.
        if (iReceived == null || iReceived.GetVblCount() == 0)
        {
            return true;
        }
        // These type values mark a first entry that holds no object or instance, or the end of the
        // view.
        int type = iReceived.GetVblItemType(1);
        return
            type == -128 ||
            type == -127 ||
            type == -126 ||
            type == 65535;
    }

    /*************************************************************************
     * Maintenance
     */

    /**
     * returns the timeout related to this instance
     */
    public String getTimeouts()
    {
        // Timeouts are reported in hundredths of a second.
        return 
            "In timeout=" +
            iInAddress.GetPolicyTimeout() +
            " 1/100 Out timeout=" +
            iOutAddress.GetPolicyTimeout() +
            " 1/100";
    }
    private void setRetries(int retries)
    {
        iOutAddress.SetPolicyRetry(retries);
    }
    private void setTimeout(int time)
    {
        iOutAddress.SetPolicyTimeout(time);
    }

    /************************************************************************
     * set to device.  Note that it sets all the defaults.
     */
    public int setDevice(long mnid)
    {

        // In simulation, no address lookup is done and the current settings are kept.
        if (iSimulate)
        {
            return SUCCESS;
        }

        byte[] addrInfo = iServer.getAddressInfoForMO(mnid);
        if (addrInfo == null)
        {
            return DEVICE_ERROR;
        }
        // Device info read into a unit.
        TWGSNMPAddressEntryShadow aRemoteDevice =
            new TWGSNMPAddressEntryShadow();
        try
        {
            aRemoteDevice.initAddressEntry(addrInfo, 0, addrInfo.length);
        } catch (AddressEntryFormatException e)
        {
            return DEVICE_ERROR;
        }

        // The ID is cast to int, so IDs beyond the int range are truncated.
        TWGManagedObject aMo =
            TWGManagedObject.getManagedObjectByID((int) mnid);
        if (aMo instanceof TWGSNMPDevice)
        {
            setVersion(((TWGSNMPDevice) aMo).getVersion());
            setContext(aRemoteDevice.GetContext());
            setDestination(aRemoteDevice.GetAddress());

            // IPX devices use the IPX entity when one has been registered, otherwise the IP
            // entity.
            iInAddress =
                isIpx(aRemoteDevice)
                    ? cInIpxAddress != null ? cInIpxAddress : cInIpAddress
                    : cInIpAddress;
            // Probably just defaults...
            setTimeout(WAIT_TIME);
            setRetries(RETRIES);
            return SUCCESS;
        }
        else
        {
            //device manager problem...
            return DEVICE_ERROR;
        }
    }

    private boolean isIpx(TWGSNMPAddressEntryShadow aRemoteDevice)
    {
        // IPX addresses are marked by the "IPX+" prefix.
        return aRemoteDevice.GetAddress().startsWith("IPX+");
    }

    /*************************************************************************
     * Query
     */

    public SnmpType getSnmpType()
    {
        // Builds a statistic from the current response only to read its type.
        return MakeStat(ORIGIN).getType();
    }

    private SnmpType getSnmpType(int index)
    {
        return MakeStat(index).getType();
    }

    public boolean isData(int index)
    {
        return getSnmpType(index).isData();
    }
    public boolean isCounter(int index)
    {
        return getSnmpType(index).isCounter();
    }

    /**
     * retrieves the OID name for the current PDU
     * @return String the OID name for that item
     * @exception SnmpAdapterException if there is trouble with the PDU
     */
    public String getName()
        throws SnmpAdapterException
    {
        return getName(ORIGIN);
    }

    /**
     * retrieves the OID name for the current PDU
     * @return String the OID name for that item
     * @exception SnmpAdapterException if there is trouble with the PDU
     */
    public String getName(int index)
        throws SnmpAdapterException
    {
        pduCheck();
        String oid = iReceived.GetVblItemName(index);
        if (oid == null)
        {
            throw new SnmpAdapterException("null OID name");
        }
        else
        {
            return oid;
        }
    }
}
