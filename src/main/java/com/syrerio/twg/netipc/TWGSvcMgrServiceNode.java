package com.syrerio.twg.netipc;

import com.syrerio.twg.cim.CIMClassChecker;
import com.syrerio.twg.cim.CIMClassCheckerFactory;
import com.syrerio.twg.engine.TWGDistConfigRecordHashcode;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The service manager ("SvcMgr"): the agent registers the service nodes it can start (command
 * 513: a count, then "node name\0publish name\0" per service; 514 deregisters by node name; 268
 * disables one), and other programs, local or remote, ask for a service to be started (257) or
 * stopped (258) by its name; the request is passed to the agent that registered it (its command
 * 0x101 or 0x102) and the agent's return code answers it. Return codes: 0 done, 2 no name given,
 * 3 service not registered, 4 service disabled, others from the agent. The systems that sent
 * requests from other hosts are remembered as the servers of this agent, and command 512 lists
 * them (for events sent to every server). Command 256 lists this system's services to a server.
 * <p>
 * It also keeps this system's distributed configuration records in its
 * {@link TWGDistConfigManager} (commands 768 to 773, see {@link #distConfig}).
 */
public class TWGSvcMgrServiceNode extends ServiceNode
{
    public static final long SVCMGR_LIST_SERVICES = 256L;
    public static final long SVCMGR_START_SERVICE = 257L;
    public static final long SVCMGR_STOP_SERVICE = 258L;
    public static final long SVCMGR_FORCE_DISABLE = 268L;
    public static final long SVCMGR_GET_SERVERS = 512L;
    public static final long SVCMGR_REGISTER_SERVICES = 513L;
    public static final long SVCMGR_DEREGISTER_SERVICES = 514L;

    static final long AGENTCMD_START_SVC = 0x101L;
    static final long AGENTCMD_STOP_SVC = 0x102L;
    static final long AGENTCMD_SVCMGR_ACTIVE = 0x201L;

    static final int DCFGMGR_CHECK_HASHCODES = 0x300;
    static final int DCFGMGR_GET_RECORDS = 0x302;
    static final long DCFGMGR_RC_HASHCODE_MISMATCH = 99L;

    /** a registered service: its node name and the agent that starts it */
    private static class Service
    {
        String nodeName;
        String owner;
        boolean disabled;
    }

    /** services by node name and by publish name */
    private final Hashtable services = new Hashtable();
    private static final Vector serverPaths = new Vector();
    /** the distributed configuration records; null if their file could not be opened */
    private TWGDistConfigManager dcfgmgr;

    public TWGSvcMgrServiceNode() throws BadServiceNodeImplException, ServiceNodeClosedException,
                                         ServiceNodeException
    {
        super("SvcMgr");
        try
        {
            dcfgmgr = new TWGDistConfigManager(this);
        }
        catch (IOException e)
        {
            TWGRas.error(TWGRas.NETIPC, "SvcMgr: distributed configuration file not opened", e);
        }
        // an agent that is already running registers its services again
        Command active = new Command(AGENTCMD_SVCMGR_ACTIVE);
        active.SetDestinationAddress("TWGAgent");
        active.SetTimeOut(30000);
        try
        {
            SendAsynchCommand(active);
        }
        catch (InterruptedException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "SvcMgr: agent not told of the start: " + e);
        }
    }

    /** the IPC paths of the servers that have sent requests to this service manager */
    public static String[] getServerIPCPaths()
    {
        synchronized (serverPaths)
        {
            String[] s = new String[serverPaths.size()];
            serverPaths.copyInto(s);
            return s;
        }
    }

    /** closes the node; failures are only traced */
    public boolean Close()
    {
        if (dcfgmgr != null)
            dcfgmgr.shutdown();
        try
        {
            return super.Close();
        }
        catch (ServiceNodeException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "SvcMgr close: " + e);
            return false;
        }
    }

    private static String asciiz(byte[] b, int off)
    {
        if (b == null || off >= b.length)
            return "";
        int e = off;
        while (e < b.length && b[e] != 0)
            e++;
        return new String(b, off, e - off, StandardCharsets.ISO_8859_1);
    }

    private void noteSender(Command cmd)
    {
        String from = cmd.DestinationAddress();
        int sep = (from == null) ? -1 : from.lastIndexOf("::");
        if (sep > 0)
        {
            String path = from.substring(0, sep);
            synchronized (serverPaths)
            {
                if (!serverPaths.contains(path))
                    serverPaths.addElement(path);
            }
        }
    }

    public boolean CommandReceived(Command cmd)
    {
        if (TWGRas.isTraceNETIPC)
            TWGRas.debug(TWGRas.NETIPC, "SvcMgr: command " + cmd.CommandCode() + " from " + cmd.DestinationAddress());
        switch ((int) cmd.CommandCode())
        {
            case (int) SVCMGR_REGISTER_SERVICES:
                for (int i = 1; i < cmd.NumInputParms(); i++)
                {
                    byte[] b = cmd.InputParm(i);
                    String node = asciiz(b, 0);
                    String publish = asciiz(b, node.length() + 1);
                    Service s = new Service();
                    s.nodeName = node;
                    s.owner = cmd.DestinationAddress();
                    synchronized (services)
                    {
                        services.put(node, s);
                        if (publish.length() > 0)
                            services.put(publish, s);
                    }
                }
                cmd.SetReturnCode(0);
                break;
            case (int) SVCMGR_DEREGISTER_SERVICES:
                for (int i = 1; i < cmd.NumInputParms(); i++)
                    removeService(asciiz(cmd.InputParm(i), 0));
                cmd.SetReturnCode(0);
                break;
            case (int) SVCMGR_FORCE_DISABLE:
            {
                Service s = (Service) services.get(asciiz(cmd.InputParm(0), 0));
                if (s != null)
                    s.disabled = true;
                cmd.SetReturnCode(s != null ? 0 : 3);
                break;
            }
            case (int) SVCMGR_GET_SERVERS:
                getServers(cmd);
                break;
            case (int) SVCMGR_LIST_SERVICES:
                noteSender(cmd);
                listServices(cmd);
                break;
            case (int) SVCMGR_START_SERVICE:
            case (int) SVCMGR_STOP_SERVICE:
                noteSender(cmd);
                startStop(cmd, cmd.CommandCode() == SVCMGR_START_SERVICE);
                break;
            case DCFGMGR_CHECK_HASHCODES:
            case DistConfigMgrAddUpdateDelCmd.CommandCode:
            case DCFGMGR_GET_RECORDS:
            case DistConfigMgrSubscribeCmd.CommandCode:
            case DistConfigMgrUnsubscribeCmd.CommandCode:
                noteSender(cmd);
                distConfig(cmd);
                break;
            default:
                cmd.SetReturnCode(Command.RC_NOT_SUPPORTED);
                return false;
        }
        return true;
    }

    /**
     * One output parameter per server of this agent: a 12-byte header (record length, offset of
     * the description, offset of the IPC path, each a ULONG), the description (compressed
     * Unicode) and the server's IPC path (ASCIIZ).
     */
    private void getServers(Command cmd)
    {
        String[] paths = getServerIPCPaths();
        for (int i = 0; i < paths.length; i++)
        {
            int dlen = IntelByteBuffer.GetCompUnicodeLength(paths[i]);
            byte[] b = new byte[12 + dlen + paths[i].length() + 1];
            IntelByteBuffer.WriteULONG(b, b.length, 0);
            IntelByteBuffer.WriteULONG(b, 12, 4);
            IntelByteBuffer.WriteULONG(b, 12 + dlen, 8);
            IntelByteBuffer.WriteCompUnicode(b, paths[i], 12);
            IntelByteBuffer.WriteASCIIZ(b, paths[i], 12 + dlen);
            cmd.AttachOutputParm(b);
        }
        cmd.SetReturnCode(0);
    }

    /**
     * The services of this system, one output parameter each: 0xFF, 1, then the name (ASCIIZ), for
     * the registered services that are not disabled and SecMgr (started with this node); then this
     * agent's record: 0xFF, 2, its version and type (LONGs; 2 on a server, else 1), the system
     * name (compressed Unicode), the display version (LONG) and four product bytes (none here).
     * A server's checksum of its configuration records (input 0x4FF, its unique ID, the hashcodes'
     * XOR) is answered with 0xFF, 4, and the records' headers when they differ (as 768 gives them).
     * For each input parameter from the third on that asks for CIM classes (0x3FF, the class
     * count, the namespace and the class names, each compressed Unicode), a record 0xFF, 3 with a
     * byte per class, 1 where the local CIMOM has it in that namespace.
     */
    private void listServices(Command cmd)
    {
        Vector names = new Vector();
        synchronized (services)
        {
            for (Enumeration e = services.keys(); e.hasMoreElements();)
            {
                String k = (String) e.nextElement();
                if (!((Service) services.get(k)).disabled)
                    names.addElement(k);
            }
        }
        names.addElement("SecMgr");
        for (int i = 0; i < names.size(); i++)
        {
            String name = (String) names.elementAt(i);
            byte[] b = new byte[2 + name.length() + 1];
            b[0] = (byte) 0xff;
            b[1] = 1;
            IntelByteBuffer.WriteASCIIZ(b, name, 2);
            cmd.AttachOutputParm(b);
        }
        // the server's checksum of this system's configuration records: matched, or the records' headers
        for (int i = 0; i < cmd.NumInputParms() && dcfgmgr != null; i++)
        {
            byte[] p = cmd.InputParm(i);
            if (p.length < 26 || IntelByteBuffer.ReadUSHORT(p, 0) != 0x4FF)
                continue;
            long server = IntelByteBuffer.ReadLong64(p, 2);
            byte[] b = { (byte) 0xff, 4 };
            try
            {
                if (!dcfgmgr.checkServerRecordsHashcode(server, IntelByteBuffer.ReadCHARArray(p, 10, 16)))
                {
                    byte[] h = dcfgmgr.getServerRecordHeaders(server);
                    b = new byte[2 + h.length];
                    b[0] = (byte) 0xff;
                    b[1] = 4;
                    System.arraycopy(h, 0, b, 2, h.length);
                }
            }
            catch (IOException e)
            {
                TWGRas.error(TWGRas.NETIPC, "SvcMgr: record headers not read", e);
            }
            cmd.AttachOutputParm(b);
        }
        String sysname = "";
        try
        {
            sysname = ServiceNode.LocalSystemName();
        }
        catch (ServiceNodeException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "SvcMgr: no system name: " + e);
        }
        int n = IntelByteBuffer.GetCompUnicodeLength(sysname);
        byte[] agent = new byte[10 + n + 8];
        agent[0] = (byte) 0xff;
        agent[1] = 2;
        IntelByteBuffer.WriteLONG(agent, TWGVersion.getVersion(), 2);
        IntelByteBuffer.WriteLONG(agent, TWGIPCTransport.isManager() ? 2 : 1, 6);
        IntelByteBuffer.WriteCompUnicode(agent, sysname, 10);
        IntelByteBuffer.WriteLONG(agent, TWGVersion.getVersion(), 10 + n);
        cmd.AttachOutputParm(agent);
        for (int i = 2; i < cmd.NumInputParms(); i++)
        {
            byte[] b = cmd.InputParm(i);
            if (b == null || b.length < 4 || IntelByteBuffer.ReadUSHORT(b, 0) != 0x3FF)
                continue;
            byte[] found = new byte[2 + IntelByteBuffer.ReadUSHORT(b, 2)];
            found[0] = (byte) 0xff;
            found[1] = 3;
            String ns = IntelByteBuffer.ReadCompUnicode(b, 4);
            CIMClassChecker checker = CIMClassCheckerFactory.getInstance(ns);
            for (int j = 2, off = 4 + IntelByteBuffer.GetCompUnicodeLength(ns); j < found.length && checker != null; j++)
            {
                String cls = IntelByteBuffer.ReadCompUnicode(b, off);
                off += IntelByteBuffer.GetCompUnicodeLength(cls);
                found[j] = (byte) (checker.checkClass(cls) ? 1 : 0);
            }
            if (checker != null)
                checker.close();
            cmd.AttachOutputParm(found);
        }
        cmd.SetReturnCode(0);
    }

    /**
     * The distributed configuration records. 768: input, a server's 8-byte unique ID and the
     * 16-byte XOR of its records' hashcodes; rc 0 when this system's records for that server (and
     * for all servers) give the same, else 99 with their headers in output parameter 0. 769: each
     * input parameter is a record (44-byte header, record ID, data) to add, update or, flagged
     * deleted, delete; output parameter 0 has a success byte per record, output parameter 1 the
     * sending server's new hashcode; a record owned by this system tells its servers of the change
     * (they check their records again through 256). 770: each input parameter (server ID, object
     * ID, record ID) gets the record in an output parameter, flagged deleted if there is none. 771
     * and 773: the input is a notify command code and a record ID; the sender is told of each
     * change of such records with that command code until it unsubscribes, and 771 returns the
     * current records.
     * Return codes: 0 done, 1 no configuration file, 3 not subscribed, 99 hashcode mismatch.
     */
    private void distConfig(Command cmd)
    {
        long code = cmd.CommandCode();
        if (dcfgmgr == null)
        {
            cmd.SetReturnCode(1);
            return;
        }
        cmd.SetReturnCode(0);
        if (code == DCFGMGR_CHECK_HASHCODES)
        {
            byte[] key = cmd.InputParm(0);
            long server = IntelByteBuffer.ReadLong64(key, 0);
            if (!dcfgmgr.checkServerRecordsHashcode(server, IntelByteBuffer.ReadCHARArray(key, 8, 16)))
            {
                try
                {
                    cmd.AttachOutputParm(dcfgmgr.getServerRecordHeaders(server));
                    cmd.SetReturnCode(DCFGMGR_RC_HASHCODE_MISMATCH);
                }
                catch (IOException e)
                {
                    TWGRas.error(TWGRas.NETIPC, "SvcMgr: record headers not read", e);
                    cmd.SetReturnCode(1);
                }
            }
        }
        else if (code == DistConfigMgrAddUpdateDelCmd.CommandCode)
        {
            byte[] done = new byte[cmd.NumInputParms()];
            long server = 0;
            boolean agentOwned = false;
            for (int i = 0; i < done.length; i++)
            {
                byte[] r = cmd.InputParm(i);
                long obj = IntelByteBuffer.ReadULONG(r, 0);
                long flags = IntelByteBuffer.ReadULONG(r, 4);
                server = IntelByteBuffer.ReadLong64(r, 8);
                String recId = IntelByteBuffer.ReadUTF8(r, IntelByteBuffer.ReadLONG(r, 16));
                agentOwned |= (flags & TWGDistConfigManager.FLAGS_ISAGENTOWNED) != 0;
                try
                {
                    if ((flags & TWGDistConfigManager.FLAGS_ISDELETED) != 0)
                        done[i] = (byte) (dcfgmgr.deleteRecord(server, recId, obj) ? 1 : 0);
                    else
                    {
                        byte[] data = IntelByteBuffer.ReadCHARArray(r, IntelByteBuffer.ReadLONG(r, 20),
                                                                    IntelByteBuffer.ReadLONG(r, 24));
                        // agent-owned records come without a hashcode: the server's is computed
                        // from the record ID and the data alone
                        byte[] hc = ((flags & TWGDistConfigManager.FLAGS_ISAGENTOWNED) != 0)
                            ? TWGDistConfigRecordHashcode.computeHashcode(recId, data, 0, data.length, 0L, true)
                            : IntelByteBuffer.ReadCHARArray(r, 28, 16);
                        dcfgmgr.addUpdateRecord(server, recId, obj, flags, hc, data);
                        done[i] = 1;
                    }
                }
                catch (IOException e)
                {
                    TWGRas.error(TWGRas.NETIPC, "SvcMgr: record " + recId + " not changed", e);
                }
            }
            cmd.AttachOutputParm(done);
            cmd.AttachOutputParm(dcfgmgr.getServerRecordsHashcode(server));
            // a record this system owns changed: its servers read it again
            if (agentOwned)
                TWGIPCTransport.ReportConfigChangeToServers(0);
        }
        else if (code == DCFGMGR_GET_RECORDS)
        {
            for (int i = 0; i < cmd.NumInputParms(); i++)
            {
                byte[] r = cmd.InputParm(i);
                byte[] rec = new byte[0];
                try
                {
                    rec = dcfgmgr.getConfigRecord(IntelByteBuffer.ReadLong64(r, 0), IntelByteBuffer.ReadUTF8(r, 12),
                                                  IntelByteBuffer.ReadULONG(r, 8));
                }
                catch (IOException e)
                {
                    TWGRas.error(TWGRas.NETIPC, "SvcMgr: record not read", e);
                }
                cmd.AttachOutputParm(rec);
            }
        }
        else
        {
            byte[] b = cmd.InputParm(0);
            long notify = IntelByteBuffer.ReadULONG(b, 0);
            String recId = IntelByteBuffer.ReadUTF8(b, 4);
            if (code == DistConfigMgrUnsubscribeCmd.CommandCode)
            {
                if (!dcfgmgr.unsubscribeFromRecordID(cmd.DestinationAddress(), notify, recId))
                    cmd.SetReturnCode(3);
            }
            else
            {
                dcfgmgr.subscribeToRecordID(cmd.DestinationAddress(), notify, recId);
                for (Enumeration e = dcfgmgr.getConfigRecords(recId); e.hasMoreElements();)
                    cmd.AttachOutputParm((byte[]) e.nextElement());
            }
        }
    }

    private void removeService(String node)
    {
        synchronized (services)
        {
            Vector keys = new Vector();
            for (Enumeration e = services.keys(); e.hasMoreElements();)
            {
                String k = (String) e.nextElement();
                if (((Service) services.get(k)).nodeName.equals(node))
                    keys.addElement(k);
            }
            for (int i = 0; i < keys.size(); i++)
                services.remove(keys.elementAt(i));
        }
    }

    /** passes a start or stop request to the agent that registered the service */
    private void startStop(final Command cmd, boolean start)
    {
        if (cmd.NumInputParms() < 1)
        {
            cmd.SetReturnCode(2);
            return;
        }
        Service s = (Service) services.get(asciiz(cmd.InputParm(0), 0));
        if (s == null)
        {
            cmd.SetReturnCode(3);
            return;
        }
        if (s.disabled)
        {
            cmd.SetReturnCode(4);
            return;
        }
        try
        {
            if (start == ServiceNode.ConnectionActive(s.nodeName))
            {
                cmd.SetReturnCode(0); // already running, or already stopped
                return;
            }
        }
        catch (ServiceNodeException e)
        {
            // ask the agent anyway
        }
        byte[] name = s.nodeName.getBytes(StandardCharsets.ISO_8859_1);
        byte[] parm = new byte[name.length + 1];
        System.arraycopy(name, 0, parm, 0, name.length);
        Command fwd = new Command(start ? AGENTCMD_START_SVC : AGENTCMD_STOP_SVC, new CommandCompleteListener()
        {
            public void CommandComplete(Command done)
            {
                cmd.SetReturnCode(done.ReturnCode());
                try
                {
                    SendPostponedReply(cmd);
                }
                catch (ServiceNodeException e)
                {
                    TWGRas.debug(TWGRas.NETIPC, "SvcMgr: reply failed: " + e);
                }
            }
        });
        fwd.SetDestinationAddress(s.owner);
        fwd.AttachInputParm(parm);
        fwd.SetTimeOut(cmd.TimeOut() > 0 ? cmd.TimeOut() : 60000);
        cmd.PostponeReply();
        try
        {
            SendAsynchCommand(fwd);
        }
        catch (Exception e)
        {
            cmd.SetReturnCode(Command.RC_SEND_FAILED);
            try
            {
                SendPostponedReply(cmd);
            }
            catch (ServiceNodeException e2)
            {
                TWGRas.debug(TWGRas.NETIPC, "SvcMgr: reply failed: " + e2);
            }
        }
    }
}
