package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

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
 * them (for events sent to every server).
 */
public class TWGSvcMgrServiceNode extends ServiceNode
{
    public static final long SVCMGR_START_SERVICE = 257L;
    public static final long SVCMGR_STOP_SERVICE = 258L;
    public static final long SVCMGR_FORCE_DISABLE = 268L;
    public static final long SVCMGR_GET_SERVERS = 512L;
    public static final long SVCMGR_REGISTER_SERVICES = 513L;
    public static final long SVCMGR_DEREGISTER_SERVICES = 514L;

    static final long AGENTCMD_START_SVC = 0x101L;
    static final long AGENTCMD_STOP_SVC = 0x102L;
    static final long AGENTCMD_SVCMGR_ACTIVE = 0x201L;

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

    public TWGSvcMgrServiceNode() throws BadServiceNodeImplException, ServiceNodeClosedException,
                                         ServiceNodeException
    {
        super("SvcMgr");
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
            TWGRas.debug(64L, "SvcMgr: agent not told of the start: " + e);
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
        try
        {
            return super.Close();
        }
        catch (ServiceNodeException e)
        {
            TWGRas.debug(64L, "SvcMgr close: " + e);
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
            TWGRas.debug(64L, "SvcMgr: command " + cmd.CommandCode() + " from " + cmd.DestinationAddress());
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
            case (int) SVCMGR_START_SERVICE:
            case (int) SVCMGR_STOP_SERVICE:
                noteSender(cmd);
                startStop(cmd, cmd.CommandCode() == SVCMGR_START_SERVICE);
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
                    TWGRas.debug(64L, "SvcMgr: reply failed: " + e);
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
                TWGRas.debug(64L, "SvcMgr: reply failed: " + e2);
            }
        }
    }
}
