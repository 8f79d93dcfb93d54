package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One system in the network manager's list ("NetMgr"): its record ({@link SystemNodeItemData}),
 * the tag the server knows it by, and its address. Each system is pinged at its presence check
 * interval; its ping acknowledgements keep the record up to date and online, and a system that
 * stops answering goes offline. Systems also enter the list from discovery answers.
 * <p>
 * The server's engine follows the list by asking for updates (NETMGR_GET_UPDATES): the list has
 * a version number that goes up at each change, and a request that names the current version is
 * held until the next change. The answer's parameter 0 holds the version and the text flags, then
 * one parameter per record: 1 the domain tags, 2 the system tags, 3 a domain (tag, DNID), 4 a
 * system (tag, SNID), 6 the licence key conflicts (count, then per conflict the system's tag,
 * its unique id, the key hashcode and the time seen).
 */
public class SystemNode extends TimerNode
{
    static final int UPDATE_REC_DOMAIN_TAGS = 1;
    static final int UPDATE_REC_SYSTEM_TAGS = 2;
    static final int UPDATE_REC_DOMAIN = 3;
    static final int UPDATE_REC_SYSTEM = 4;
    static final int LICENSE_CONFLICT_RECS = 6;
    static final int UNICODE_TEXT_DATA = 1;
    static final int UNICODE_TEXT_DATA_2 = 2;

    /** the name of a system added without one (TWGNetMgrServiceNode.AddSystem) */
    static final String BLANK_NAME = "$$BLANK_NAME$$";
    /** time (ms) to wait for a ping acknowledgement before pinging again */
    static final int PING_ACK_TIMEOUT = 5000;
    /** pings left unanswered before a system is offline */
    static final int MAX_MISSED_PINGS = 3;
    /** time (ms) a key exchange may take before it is tried again */
    static final int DH_PENDING_TIMEOUT = 60000;
    /** time (ms) after which a held update request is dropped */
    static final long POSTPONE_LIMIT = 600000L;

    private static TWGIPCTransport net;
    private static TimerWaiter pingWaiter;
    private static final Hashtable nodesByTag = new Hashtable();
    private static final Hashtable nodesByAddress = new Hashtable();
    private static final Hashtable domains = new Hashtable();
    private static final Object lock = new Object();
    private static int nextTag = 1;
    private static int nextDomainTag = 1;
    private static int version = 1;
    private static int tagsVersion = 1;
    private static int conflictsVersion = 0;
    private static int defaultPingInterval = SystemNodeItemData.PRES_CHECK_DEFAULT;
    private static final Vector postponed = new Vector();
    private static long[] licenseKeys = new long[0];
    private static final Vector licenseConflicts = new Vector();

    /** the system's record */
    SystemNodeItemData snid;
    /** the key exchange with the system */
    DHEvent dhEvent = new DHEvent();

    private int tag;
    private TWGNetAddress address;
    private int changeVersion;
    private int pingXferId = -1;
    private boolean awaitingAck;
    private int missedPings;
    private boolean inList;

    /** a domain of the list and the version it last changed in */
    private static class Domain
    {
        DomainNodeItemData dnid;
        int changeVersion;
    }

    private static class LicenseConflict
    {
        long uid;
        long hashcode;
        int lastSeen;
        int tag;
    }

    /**
     * The key exchange in progress with a system; one left unfinished for
     * {@link #DH_PENDING_TIMEOUT} ms may be started again.
     */
    class DHEvent extends TimerNode
    {
        private boolean pending;

        synchronized void setDHPending(boolean p)
        {
            pending = p;
            if (pingWaiter != null)
            {
                pingWaiter.remove(this);
                if (p)
                {
                    startTime = System.currentTimeMillis();
                    popTime = startTime + DH_PENDING_TIMEOUT;
                    pingWaiter.insert(this);
                }
            }
        }

        synchronized boolean isDHPending()
        {
            return pending;
        }

        public void process()
        {
            synchronized (this)
            {
                pending = false;
            }
            SetKeyExchange(false);
        }
    }

    /**
     * Adds a system to the list; if a system of the same address is there already, that one
     * takes the new record instead ({@link #FindByAddress} finds it).
     */
    public SystemNode(SystemNodeItemData snid) throws TWGNetAddressException
    {
        this(snid, 0);
    }

    private SystemNode(SystemNodeItemData snid, int tag) throws TWGNetAddressException
    {
        if (net == null)
            throw new TWGNetAddressException("Network manager not initialized");
        TWGNetAddress addr = net.GetAddressFromProtocolName(snid.ProtocolName(), snid.ProtocolAddress());
        this.snid = snid;
        this.address = addr;
        SystemNode old;
        synchronized (lock)
        {
            old = FindByAddress(addr);
            if (old == null)
            {
                this.tag = (tag != 0) ? tag : nextTag;
                if (this.tag >= nextTag)
                    nextTag = this.tag + 1;
                nodesByTag.put(new Integer(this.tag), this);
                nodesByAddress.put(addr.toString(), this);
                inList = true;
                if (tag == 0)
                {
                    tagsVersion = ++version;
                    changeVersion = version;
                }
            }
        }
        if (old != null)
            old.ChangeNode(snid);
        else
        {
            if (tag == 0)
                updatesChanged();
            schedule(PING_ACK_TIMEOUT);
        }
    }

    public static void Initialize(TWGIPCTransport transport)
    {
        synchronized (lock)
        {
            net = transport;
            if (pingWaiter == null)
                pingWaiter = new TimerWaiter("NetMgr ping timer");
        }
    }

    // ----------------------------------------------------------------- the record

    public TWGNetAddress Address()
    {
        return address;
    }

    /** takes a new record for the system (the status stays as the pings found it) */
    void ChangeNode(SystemNodeItemData nsnid)
    {
        TWGNetAddress naddr = null;
        try
        {
            naddr = net.GetAddressFromProtocolName(nsnid.ProtocolName(), nsnid.ProtocolAddress());
        }
        catch (TWGNetAddressException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "SystemNode.ChangeNode: bad address in new record: " + e);
        }
        synchronized (lock)
        {
            nsnid.SetStatus(snid.Status());
            if (nsnid.UniqueID() == SystemNodeItemData.UNKNOWN_UNIQUE_ID)
                nsnid.SetUniqueID(snid.UniqueID());
            snid = nsnid;
            if (naddr != null && naddr != address && inList)
            {
                nodesByAddress.remove(address.toString());
                nodesByAddress.put(naddr.toString(), this);
                address = naddr;
            }
        }
        markChanged();
        PingNode();
    }

    private void markChanged()
    {
        synchronized (lock)
        {
            if (!inList)
                return;
            changeVersion = ++version;
        }
        updatesChanged();
    }

    private boolean setStatusBit(int bit, boolean on)
    {
        synchronized (lock)
        {
            int st = snid.Status();
            int nst = on ? (st | bit) : (st & ~bit);
            if (nst == st)
                return false;
            snid.SetStatus(nst);
        }
        markChanged();
        return true;
    }

    public void SetKeyExchange(boolean on)
    {
        setStatusBit(SystemNodeItemData.STATUS_KEYS_EXCHANGE, on);
    }

    public void SetKeyStatus(boolean ready)
    {
        setStatusBit(SystemNodeItemData.STATUS_KEYS_READY, ready);
    }

    private void setOnline(boolean online)
    {
        synchronized (lock)
        {
            int st = snid.Status() & ~SystemNodeItemData.STATUS_UNKNOWN;
            st = online ? (st | SystemNodeItemData.STATUS_ONLINE) : (st & ~SystemNodeItemData.STATUS_ONLINE);
            if (st == snid.Status())
                return;
            snid.SetStatus(st);
        }
        if (TWGRas.isTraceNETIPC)
            TWGRas.debug(TWGRas.NETIPC, "SystemNode: " + address + " is " + (online ? "online" : "offline"));
        markChanged();
    }

    // ----------------------------------------------------------------- pings

    private int pingInterval()
    {
        int i = snid.PresCheckInterval();
        return (i > 0) ? i : defaultPingInterval;
    }

    private void schedule(int delay)
    {
        if (pingWaiter == null)
            return;
        // one step: two threads rescheduling the node at once inserted it twice and broke the timer list
        synchronized (pingWaiter)
        {
            pingWaiter.remove(this);
            startTime = System.currentTimeMillis();
            popTime = startTime + delay;
            pingWaiter.insert(this);
        }
    }

    /** sends a ping to the system, asking it to answer again when it starts */
    public boolean PingAddress()
    {
        try
        {
            int id = TWGDatagram.SendPing(address, TWGDatagram.PING_OPT_BOOT_ACK);
            synchronized (this)
            {
                pingXferId = id;
                awaitingAck = true;
            }
            return true;
        }
        catch (IOException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "SystemNode: ping to " + address + " failed: " + e);
            return false;
        }
    }

    /** pings the system now and waits for its acknowledgement */
    public void PingNode()
    {
        if (!inList)
            return;
        PingAddress();
        schedule(PING_ACK_TIMEOUT);
    }

    public static void PingNodesImmediately()
    {
        Vector v;
        synchronized (lock)
        {
            v = new Vector(nodesByTag.values());
        }
        for (int i = 0; i < v.size(); i++)
            ((SystemNode) v.elementAt(i)).PingNode();
    }

    /** the timer: pings the system, and marks it offline when too many pings went unanswered */
    public void process()
    {
        if (!inList)
            return;
        boolean missed;
        synchronized (this)
        {
            missed = awaitingAck;
            if (missed)
                missedPings++;
        }
        if (missed && missedPings >= MAX_MISSED_PINGS)
        {
            setOnline(false);
            synchronized (this)
            {
                missedPings = 0;
                awaitingAck = false;
            }
            schedule(pingInterval());
            return;
        }
        PingAddress();
        schedule(PING_ACK_TIMEOUT);
    }

    /** takes the system's answer to a ping */
    private void pingAcked(SystemNodeItemData info, int pingType)
    {
        synchronized (this)
        {
            awaitingAck = false;
            missedPings = 0;
        }
        boolean changed = false;
        synchronized (lock)
        {
            if (!snid.equalsExceptStatus(merged(info)))
            {
                snid = merged(info);
                changed = true;
            }
        }
        if (changed)
            markChanged();
        // ping type 4: the system's agent is stopping
        setOnline(pingType != 4);
        schedule(pingInterval());
        startKeyExchange();
        // a system added without a name is asked for it: its discovery answer carries the name
        if (BLANK_NAME.equals(snid.Name()))
        {
            try
            {
                address.SendDatagram(new byte[] { TWGDatagram.DGRAM_DISCOVERY_REQ, 0, 0, 0, 0, 0 }, 6);
            }
            catch (IOException e)
            {
                TWGRas.debug(TWGRas.NETIPC, "SystemNode: name request to " + address + " failed: " + e);
            }
        }
    }

    /** this system's record with what an acknowledgement tells */
    private SystemNodeItemData merged(SystemNodeItemData info)
    {
        SystemNodeItemData n = new SystemNodeItemData(snid);
        // a system added without a name takes the one it answers with
        if (BLANK_NAME.equals(n.Name()) && info.Name() != null && info.Name().length() > 0)
            n.SetName(info.Name());
        n.SetIDField(info.IDField());
        n.SetAttribs(info.Attribs());
        n.SetMACAddress(info.MACAddress());
        n.SetUniqueID(info.UniqueID());
        n.setTimeZone(info.getTimeZone());
        n.setStartTime(info.getStartTime());
        n.setUUID(info.getUUID());
        n.setEnclosureID(info.getEnclosureID());
        n.setOEMID(info.getOEMID());
        n.setArchType(info.getArchType());
        n.setMacAddresses(info.getMacAddresses(), info.getNumMacAddresses());
        return n;
    }

    /**
     * On the server with encryption on, a system that encrypts and has no key from this server
     * yet is sent this server's Diffie-Hellman value; the exchange goes on in the security
     * manager.
     */
    private void startKeyExchange()
    {
        if (!TWGIPCTransport.isManager() || !TWGSecMgrServiceNode.isEncryptionEnabled()
            || !snid.isEncryptionEnabled() || SymmetricKeyStatus.getInstance().contains(snid.UniqueID())
            || dhEvent.isDHPending())
            return;
        dhEvent.setDHPending(true);
        SetKeyExchange(true);
        try
        {
            TWGDatagram.SendDHInfo(address);
        }
        catch (IOException e)
        {
            TWGRas.error(TWGRas.NETIPC, "SystemNode: key exchange with " + address + " not started: " + e);
            dhEvent.setDHPending(false);
            SetKeyExchange(false);
        }
    }

    /** reads a ping acknowledgement into a record */
    static SystemNodeItemData ReadPingAck(byte[] p, int len, TWGNetAddress from)
    {
        SystemNodeItemData s = new SystemNodeItemData();
        s.SetProtocolName(from.getProtocolName());
        s.SetProtocolAddress(from.getAddressName());
        s.SetIDField(IntelByteBuffer.ReadCHARArray(p, 3, 9));
        s.SetAttribs(IntelByteBuffer.ReadLONG(p, 12));
        s.SetMACAddress(IntelByteBuffer.ReadCHARArray(p, 16, 6));
        s.SetUniqueID(IntelByteBuffer.ReadLong64(p, 22));
        s.setTimeZone(p[30]);
        s.setStartTime(IntelByteBuffer.ReadLONG(p, 31));
        s.setUUID(IntelByteBuffer.ReadCHARArray(p, 35, 16));
        s.setEnclosureID(p[51]);
        s.setOEMID(p[52]);
        s.setArchType(p[57]);
        readMacList(s, p, 58, len);
        s.SetStatus(SystemNodeItemData.STATUS_ONLINE);
        return s;
    }

    private static void readMacList(SystemNodeItemData s, byte[] p, int off, int len)
    {
        int n = (off < len) ? (p[off] & 0xFF) : 0;
        if (off + 1 + 6 * n > len)
            n = Math.max(0, (len - off - 1) / 6);
        byte[][] macs = new byte[n][];
        for (int i = 0; i < n; i++)
            macs[i] = IntelByteBuffer.ReadCHARArray(p, off + 1 + 6 * i, 6);
        s.setMacAddresses(macs, n);
    }

    public static void ProcessPingAck(byte[] packet, int size, TWGNetAddress from)
    {
        if (size < 59)
        {
            TWGRas.debug(TWGRas.NETIPC, "SystemNode: short ping acknowledgement from " + from);
            return;
        }
        int xfer_id = TWGDatagram.GetXferID(packet);
        int pingType = IntelByteBuffer.ReadLONG(packet, 53);
        SystemNodeItemData info = ReadPingAck(packet, size, from);
        SystemNode sn = FindByAddress(from);
        boolean ours = false;
        if (sn != null)
        {
            synchronized (sn)
            {
                ours = (sn.pingXferId == xfer_id) || xfer_id == 0;
            }
            sn.pingAcked(info, pingType);
        }
        // an answer to a system information request of the network manager
        if (!ours && TWGNetMgrServiceNode.my_svcnode != null)
        {
            if (sn != null)
                info.SetGroupIDs(sn.snid.GroupIDs());
            ((TWGNetMgrServiceNode) TWGNetMgrServiceNode.my_svcnode).ProcessPingAck(xfer_id, from, info);
        }
    }

    /** a system that answered a discovery request: known ones are refreshed, others added */
    public static void ProcessDiscoveryAck(byte[] packet, int size, TWGNetAddress from)
    {
        try
        {
            IntelByteBuffer b = new IntelByteBuffer(packet);
            b.SetOffset(1);
            int domain = b.ReadLONG();
            SystemNodeItemData s = new SystemNodeItemData();
            s.SetIDField(b.ReadCHARArray(9));
            String shortName = b.ReadASCIIZ();
            s.SetAttribs(b.ReadLONG());
            String name = b.ReadCompUnicode();
            s.SetName((name != null && name.length() > 0) ? name : shortName);
            s.SetUniqueID(b.ReadLong64());
            s.setTimeZone(b.ReadCHAR());
            s.setUUID(b.ReadCHARArray(16));
            s.setEnclosureID(b.ReadCHAR());
            s.setOEMID(b.ReadCHAR());
            s.setArchType(b.ReadCHAR());
            s.setStartTime(b.ReadLONG());
            s.SetMACAddress(b.ReadCHARArray(6));
            readMacList(s, packet, b.GetOffset(), size);
            s.SetProtocolName(from.getProtocolName());
            s.SetProtocolAddress(from.getAddressName());
            s.SetStatus(SystemNodeItemData.STATUS_ONLINE);
            s.SetPresCheckInterval(SystemNodeItemData.PRES_CHECK_NO_DEFAULT);
            SystemNode sn = FindByAddress(from);
            if (sn != null)
            {
                sn.pingAcked(s, 0);
                return;
            }
            s.SetGroupIDs(discoveryDomains(domain));
            sn = new SystemNode(s);
            sn.setOnline(true);
            sn.schedule(sn.pingInterval());
            if (TWGRas.isTraceNETIPC)
                TWGRas.debug(TWGRas.NETIPC, "SystemNode: discovered " + s.Name() + " at " + from);
        }
        catch (RuntimeException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "SystemNode: bad discovery acknowledgement from " + from + ": " + e);
        }
        catch (TWGNetAddressException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "SystemNode: discovered system not added: " + e);
        }
    }

    /** the domains a discovered system joins: the one asked for, or every domain */
    private static int[] discoveryDomains(int domain)
    {
        synchronized (lock)
        {
            if (domain != 0)
                return new int[] { domain };
            int[] t = new int[domains.size()];
            int i = 0;
            for (Enumeration e = domains.keys(); e.hasMoreElements();)
                t[i++] = ((Integer) e.nextElement()).intValue();
            return t;
        }
    }

    /** a system reported a change of its configuration: its record is read again */
    public static void ProcessConfigChange(byte[] packet, int size, TWGNetAddress from)
    {
        SystemNode sn = FindByAddress(from);
        if (sn == null)
            return;
        synchronized (lock)
        {
            sn.snid.UpdateChangeConfigCount();
        }
        sn.markChanged();
        sn.PingNode();
    }

    // ----------------------------------------------------------------- licence keys

    /** the retail key hashcodes of this server (12 bytes each: hashcode, product fields) */
    public static void UpdateLicenseKeyList(Command cmd)
    {
        Vector v = new Vector();
        for (int i = 0; i < cmd.NumInputParms(); i++)
        {
            if (cmd.InputParmLength(i) >= 8)
            {
                long h = IntelByteBuffer.ReadLong64(cmd.InputParm(i), 0);
                if (h != 0)
                    v.addElement(new Long(h));
            }
        }
        long[] keys = new long[v.size()];
        for (int i = 0; i < keys.length; i++)
            keys[i] = ((Long) v.elementAt(i)).longValue();
        synchronized (lock)
        {
            licenseKeys = keys;
        }
        if (keys.length > 0 && net != null)
        {
            try
            {
                net.BroadcastLicenseCheck(keys);
            }
            catch (TWGIPCTransportException e)
            {
                TWGRas.error(64L, "SystemNode: licence check not sent: " + e);
            }
        }
        cmd.SetReturnCode(0);
    }

    /** another server's key hashcodes: those that this server uses too are conflicts */
    public static void ProcessLicenseCheck(byte[] packet, int size, TWGNetAddress from)
    {
        if (size < 13)
            return;
        long uid = IntelByteBuffer.ReadLong64(packet, 3);
        if (uid == TWGDatagram.localUID())
            return;
        int cnt = Math.min(IntelByteBuffer.ReadUSHORT(packet, 11), (size - 13) / 8);
        SystemNode sn = FindByAddress(from);
        boolean changed = false;
        int now = (int) (System.currentTimeMillis() / 1000L);
        synchronized (lock)
        {
            for (int i = 0; i < cnt; i++)
            {
                long h = IntelByteBuffer.ReadLong64(packet, 13 + 8 * i);
                for (int k = 0; k < licenseKeys.length; k++)
                {
                    if (licenseKeys[k] != h)
                        continue;
                    LicenseConflict c = null;
                    for (int j = 0; c == null && j < licenseConflicts.size(); j++)
                    {
                        LicenseConflict x = (LicenseConflict) licenseConflicts.elementAt(j);
                        if (x.uid == uid && x.hashcode == h)
                            c = x;
                    }
                    if (c == null)
                    {
                        c = new LicenseConflict();
                        c.uid = uid;
                        c.hashcode = h;
                        licenseConflicts.addElement(c);
                    }
                    c.lastSeen = now;
                    c.tag = (sn != null) ? sn.tag : 0;
                    changed = true;
                }
            }
            if (changed)
                conflictsVersion = ++version;
        }
        if (changed)
        {
            TWGRas.debug(64L, "SystemNode: licence key in use also on " + from);
            updatesChanged();
        }
    }

    // ----------------------------------------------------------------- finding systems

    public static SystemNode FindByAddress(TWGNetAddress address)
    {
        return (address == null) ? null : FindByAddress(address.toString());
    }

    /** by the qualified address name ("protocol::address") */
    public static SystemNode FindByAddress(String address)
    {
        if (address == null)
            return null;
        synchronized (lock)
        {
            return (SystemNode) nodesByAddress.get(address);
        }
    }

    public static SystemNode FindByTag(int tag)
    {
        synchronized (lock)
        {
            return (SystemNode) nodesByTag.get(new Integer(tag));
        }
    }

    /** the system of the unique id (at the address, if one is given) */
    public static SystemNode FindByID(long uid, TWGNetAddress address)
    {
        synchronized (lock)
        {
            for (Enumeration e = nodesByTag.elements(); e.hasMoreElements();)
            {
                SystemNode sn = (SystemNode) e.nextElement();
                if (sn.snid.UniqueID() == uid && (address == null || sn.address.toString().equals(address.toString())))
                    return sn;
            }
        }
        return null;
    }

    public static long GetUIDByAddress(String address)
    {
        SystemNode sn = FindByAddress(address);
        return (sn == null) ? 0L : sn.snid.UniqueID();
    }

    /**
     * Drops a system at the server's request (NETMGR_DEL_SYSTEM, sent while the server destroys
     * the system's object). The drop is not reported back as a change: an update answered now
     * would reach the server while the object is still being destroyed, and the server would save
     * it again. The tag leaves the tag list the server gets at the next change of that list.
     */
    public static SystemNode RemoveNodeByTag(int tag)
    {
        SystemNode sn;
        synchronized (lock)
        {
            sn = (SystemNode) nodesByTag.remove(new Integer(tag));
            if (sn == null)
                return null;
            nodesByAddress.remove(sn.address.toString());
            sn.inList = false;
        }
        if (pingWaiter != null)
        {
            pingWaiter.remove(sn);
            pingWaiter.remove(sn.dhEvent);
        }
        return sn;
    }

    public static boolean ByteArraysMatch(byte[] a, byte[] b)
    {
        if (a == b)
            return true;
        if (a == null || b == null || a.length != b.length)
            return false;
        for (int i = 0; i < a.length; i++)
            if (a[i] != b[i])
                return false;
        return true;
    }

    // ----------------------------------------------------------------- domains

    /**
     * NETMGR_ADD_DOMAIN (38 with unicode text, 3 without): parameter 0 the domain record. A
     * domain of the same name takes the record and keeps its tag; the server reads the tag in its
     * next update.
     */
    public static void AddDomain(Command cmd)
    {
        if (cmd.NumInputParms() < 1)
        {
            cmd.SetReturnCode(1);
            return;
        }
        DomainNodeItemData dnid = new DomainNodeItemData(cmd.InputParm(0), 0, cmd.CommandCode() == 38L);
        synchronized (lock)
        {
            Domain d = null;
            for (Enumeration e = domains.elements(); d == null && e.hasMoreElements();)
            {
                d = (Domain) e.nextElement();
                if (!d.dnid.Name().equals(dnid.Name()))
                    d = null;
            }
            if (d == null)
            {
                d = new Domain();
                domains.put(new Integer(nextDomainTag++), d);
                tagsVersion = ++version;
            }
            d.dnid = dnid;
            if (dnid.DefPresenceCheckInterval() > 0)
                defaultPingInterval = dnid.DefPresenceCheckInterval();
            d.changeVersion = ++version;
        }
        updatesChanged();
        cmd.SetReturnCode(0);
    }

    /** NETMGR_CHG_DOMAIN: parameter 0 the domain record, 1 its tag */
    public static void ChangeDomain(Command cmd)
    {
        if (cmd.NumInputParms() < 2 || cmd.InputParmLength(1) < 4)
        {
            cmd.SetReturnCode(1);
            return;
        }
        boolean unicode = cmd.CommandCode() == 39L;
        Integer tag = new Integer(IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0));
        synchronized (lock)
        {
            Domain d = (Domain) domains.get(tag);
            if (d == null)
            {
                cmd.SetReturnCode(1);
                return;
            }
            d.dnid = new DomainNodeItemData(cmd.InputParm(0), 0, unicode);
            if (d.dnid.DefPresenceCheckInterval() > 0)
                defaultPingInterval = d.dnid.DefPresenceCheckInterval();
            d.changeVersion = ++version;
        }
        updatesChanged();
        cmd.SetReturnCode(0);
    }

    // ----------------------------------------------------------------- updates for the server

    /**
     * NETMGR_SET_INIT_SNID_RECORDS: the server's saved systems (parameter 0: count and presence
     * check interval; then tag and record per system). They are known to the server already, so
     * they are not reported as changes.
     */
    public static void ProcessSetInitSNIDRecords(Command cmd)
    {
        if (cmd.NumInputParms() > 0 && cmd.InputParmLength(0) >= 8)
        {
            int interval = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 4);
            if (interval > 0)
                defaultPingInterval = interval;
        }
        for (int i = 1; i < cmd.NumInputParms(); i++)
        {
            byte[] b = cmd.InputParm(i);
            if (b == null || b.length < 8)
                continue;
            int tag = IntelByteBuffer.ReadLONG(b, 0);
            try
            {
                new SystemNode(new SystemNodeItemData(b, 4, true), tag);
            }
            catch (TWGNetAddressException e)
            {
                TWGRas.debug(TWGRas.NETIPC, "SystemNode: saved system " + tag + " not restored: " + e);
            }
            catch (RuntimeException e)
            {
                TWGRas.debug(TWGRas.NETIPC, "SystemNode: bad saved record " + tag + ": " + e);
            }
        }
        synchronized (lock)
        {
            version++;
        }
        updatesChanged();
    }

    /** holds an update request until the next change */
    public static void AddPostponedUpdate(Command cmd)
    {
        synchronized (postponed)
        {
            long now = System.currentTimeMillis();
            for (int i = postponed.size() - 1; i >= 0; i--)
            {
                Object[] p = (Object[]) postponed.elementAt(i);
                if (((Long) p[1]).longValue() + POSTPONE_LIMIT < now)
                    postponed.removeElementAt(i);
            }
            postponed.addElement(new Object[] { cmd, new Long(now) });
        }
    }

    /**
     * NETMGR_GET_UPDATES: parameter 0 holds the version the server has and its text flags. The
     * changes since that version are answered at once; with none, the request waits.
     */
    public static void GetUpdates(Command cmd)
    {
        byte[] p0 = cmd.InputParm(0);
        int have = (p0 != null && p0.length >= 4) ? IntelByteBuffer.ReadLONG(p0, 0) : 0;
        int flags = (p0 != null && p0.length >= 8) ? IntelByteBuffer.ReadLONG(p0, 4) : 0;
        synchronized (lock)
        {
            if (have == version)
            {
                cmd.PostponeReply();
                AddPostponedUpdate(cmd);
                return;
            }
            fillUpdates(cmd, have, flags);
        }
    }

    /** the reply to an update request from a version on (the caller holds the lock) */
    private static void fillUpdates(Command cmd, int have, int flags)
    {
        boolean all = (have <= 0 || have > version);
        boolean unicode = (flags & UNICODE_TEXT_DATA) != 0;
        byte[] hdr = new byte[8];
        IntelByteBuffer.WriteLONG(hdr, version, 0);
        IntelByteBuffer.WriteLONG(hdr, flags & (UNICODE_TEXT_DATA | UNICODE_TEXT_DATA_2), 4);
        cmd.AttachOutputParm(hdr);
        if (all || tagsVersion > have)
        {
            cmd.AttachOutputParm(tagList(UPDATE_REC_DOMAIN_TAGS, domains));
            cmd.AttachOutputParm(tagList(UPDATE_REC_SYSTEM_TAGS, nodesByTag));
        }
        for (Enumeration e = domains.keys(); e.hasMoreElements();)
        {
            Integer t = (Integer) e.nextElement();
            Domain d = (Domain) domains.get(t);
            if (all || d.changeVersion > have)
            {
                byte[] b = new byte[8 + d.dnid.GetDNIDLength(unicode)];
                IntelByteBuffer.WriteLONG(b, UPDATE_REC_DOMAIN, 0);
                IntelByteBuffer.WriteLONG(b, t.intValue(), 4);
                d.dnid.WriteDNID(b, 8, unicode);
                cmd.AttachOutputParm(b);
            }
        }
        for (Enumeration e = nodesByTag.elements(); e.hasMoreElements();)
        {
            SystemNode sn = (SystemNode) e.nextElement();
            if (all || sn.changeVersion > have)
            {
                byte[] b = new byte[8 + sn.snid.GetSNIDLength(unicode)];
                IntelByteBuffer.WriteLONG(b, UPDATE_REC_SYSTEM, 0);
                IntelByteBuffer.WriteLONG(b, sn.tag, 4);
                sn.snid.WriteSNID(b, 8, unicode);
                cmd.AttachOutputParm(b);
            }
        }
        if (licenseConflicts.size() > 0 && (all || conflictsVersion > have))
        {
            int n = licenseConflicts.size();
            byte[] b = new byte[8 + 24 * n];
            IntelByteBuffer.WriteLONG(b, LICENSE_CONFLICT_RECS, 0);
            IntelByteBuffer.WriteLONG(b, n, 4);
            for (int i = 0; i < n; i++)
            {
                LicenseConflict c = (LicenseConflict) licenseConflicts.elementAt(i);
                int off = 8 + 24 * i;
                IntelByteBuffer.WriteLONG(b, c.tag, off);
                IntelByteBuffer.WriteLong64(b, c.uid, off + 4);
                IntelByteBuffer.WriteLong64(b, c.hashcode, off + 12);
                IntelByteBuffer.WriteLONG(b, c.lastSeen, off + 20);
            }
            cmd.AttachOutputParm(b);
        }
        cmd.SetReturnCode(0);
    }

    private static byte[] tagList(int type, Hashtable table)
    {
        byte[] b = new byte[4 + 4 * table.size()];
        IntelByteBuffer.WriteLONG(b, type, 0);
        int off = 4;
        for (Enumeration e = table.keys(); e.hasMoreElements(); off += 4)
            IntelByteBuffer.WriteLONG(b, ((Integer) e.nextElement()).intValue(), off);
        return b;
    }

    /** answers the held update requests with the changes since the version each one named */
    private static void updatesChanged()
    {
        Vector held;
        synchronized (postponed)
        {
            if (postponed.isEmpty())
                return;
            held = new Vector(postponed);
            postponed.removeAllElements();
        }
        for (int i = 0; i < held.size(); i++)
        {
            Command cmd = (Command) ((Object[]) held.elementAt(i))[0];
            byte[] p0 = cmd.InputParm(0);
            int have = IntelByteBuffer.ReadLONG(p0, 0);
            int flags = (p0.length >= 8) ? IntelByteBuffer.ReadLONG(p0, 4) : 0;
            synchronized (lock)
            {
                fillUpdates(cmd, have, flags);
            }
            try
            {
                if (TWGNetMgrServiceNode.my_svcnode != null)
                    TWGNetMgrServiceNode.my_svcnode.SendPostponedReply(cmd);
            }
            catch (ServiceNodeException e)
            {
                TWGRas.debug(TWGRas.NETIPC, "SystemNode: update reply not sent: " + e);
            }
        }
    }
}
