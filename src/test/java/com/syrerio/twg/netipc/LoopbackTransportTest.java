package com.syrerio.twg.netipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Two agents on this machine, each in its own JVM with its own installation folder, start the
 * network transport as TWGAgent does (the .NETExt file and NetDrvrCfg.prop bind each one to its
 * own loopback address, same UDP port); a command from one reaches a service node of the other
 * through the security handshake, and its reply comes back, for a command that fits in one
 * datagram and for one that needs a windowed transfer.
 */
public class LoopbackTransportTest
{
    /** answers code 7 with rc 5, its input reversed, and the address the command came from */
    static class EchoNode extends ServiceNode
    {
        EchoNode(String name) throws Exception
        {
            super(name);
        }

        public boolean CommandReceived(Command cmd)
        {
            byte[] in = cmd.InputParm(0);
            byte[] out = new byte[in.length];
            for (int i = 0; i < in.length; i++)
                out[i] = in[in.length - 1 - i];
            cmd.AttachOutputParm(out);
            cmd.AttachOutputParm(cmd.DestinationAddress().getBytes());
            cmd.SetReturnCode(5);
            return true;
        }
    }

    /**
     * The agent JVM: "echo" starts the transport and the node "NetEcho" and runs until its input
     * ends; "send ADDR SIZE..." starts the transport and prints the answer to a command of each
     * size sent to ADDR; "manager ADDR" runs the server's network manager (see {@link #manager}).
     */
    public static void main(String[] args) throws Exception
    {
        if (args[0].equals("manager"))
        {
            manager(args[1]);
            System.exit(0);
        }
        TWGIPCTransport.StartSharedIPC(false);
        if (args[0].equals("echo"))
        {
            ServiceNode sn = new EchoNode("NetEcho");
            System.out.println("READY");
            System.out.flush();
            while (System.in.read() >= 0)
                ;
            sn.Close();
        }
        else
        {
            ServiceNode client = new ServiceNode();
            for (int i = 2; i < args.length; i++)
            {
                int size = Integer.parseInt(args[i]);
                byte[] in = new byte[size];
                for (int k = 0; k < size; k++)
                    in[k] = (byte) (k * 7 + 1);
                Command cmd = new Command(7L);
                cmd.SetDestinationAddress(args[1]);
                cmd.AddInputParm(in);
                cmd.SetTimeOut(20000);
                client.SendCommand(cmd);
                boolean reversed = cmd.ReturnCode() == 5 && cmd.OutputParm(0).length == size;
                for (int k = 0; reversed && k < size; k++)
                    reversed = cmd.OutputParm(0)[k] == in[size - 1 - k];
                System.out.println("RESULT " + size + " rc=" + cmd.ReturnCode() + " reversed=" + reversed
                                   + " from=" + (cmd.NumOutputParms() > 1 ? new String(cmd.OutputParm(1)) : ""));
            }
            client.Close();
        }
        TWGIPCTransport.TerminateSharedIPC();
        System.exit(0);
    }

    /**
     * The server's network manager: adds the system at the address, then follows the updates and
     * prints ONLINE and OFFLINE as the system's status changes.
     */
    private static void manager(String addr) throws Exception
    {
        TWGIPCTransport.StartSharedIPC(true);
        ServiceNode c = new ServiceNode();
        SystemNodeItemData s = new SystemNodeItemData();
        s.SetName("agent2");
        s.SetProtocolName("TCPIP");
        s.SetProtocolAddress(addr);
        byte[] b = new byte[s.GetSNIDLength(true)];
        s.WriteSNID(b, 0, true);
        Command add = new Command(40L);
        add.SetDestinationAddress("NetMgr");
        add.AttachInputParm(b);
        c.SendCommand(add);
        Command init = new Command(52L);
        init.SetDestinationAddress("NetMgr");
        init.AttachInputParm(new byte[8]);
        c.SendCommand(init);
        int version = 0;
        boolean online = false;
        for (int k = 0; k < 20; k++)
        {
            Command up = new Command(20L);
            up.SetDestinationAddress("NetMgr");
            byte[] q = new byte[8];
            IntelByteBuffer.WriteLONG(q, version, 0);
            IntelByteBuffer.WriteLONG(q, 1, 4);
            up.AttachInputParm(q);
            up.SetTimeOut(3000);
            c.SendCommand(up);
            if (up.ReturnCode() != 0)
                continue;
            version = IntelByteBuffer.ReadLONG(up.OutputParm(0), 0);
            for (int i = 1; i < up.NumOutputParms(); i++)
            {
                byte[] o = up.OutputParm(i);
                if (IntelByteBuffer.ReadLONG(o, 0) != 4)
                    continue;
                SystemNodeItemData r = new SystemNodeItemData(o, 8, true);
                if (r.IsOnline() && !online && r.UniqueID() != 0)
                    System.out.println("ONLINE " + r.Name() + " " + r.ProtocolAddress());
                else if (!r.IsOnline() && online)
                {
                    System.out.println("OFFLINE " + r.Name());
                    return;
                }
                System.out.flush();
                online = r.IsOnline();
            }
        }
    }

    /** an installation folder whose transport binds to the address and port */
    private static File root(String addr, int port) throws IOException
    {
        File root = Files.createTempDirectory("twgnet").toFile();
        File ext = new File(root, "classes/extensions");
        File data = new File(root, "data");
        ext.mkdirs();
        data.mkdirs();
        write(new File(ext, "TCPIP.NETExt"), "net.name=TCPIP\n"
              + "net.datagram.classname=com.syrerio.twg.netipc.TWGIPDatagramSocket\n");
        write(new File(data, "NetDrvrCfg.prop"), "net.name.1=TCPIP\n"
              + "net.datagram.initstring.1=" + port + " -address " + addr + "\n");
        write(new File(data, "TCPIP.prop"), "Broadcast.General=false\nMulticast.TTL=1\n");
        return root;
    }

    private static void write(File f, String s) throws IOException
    {
        FileWriter w = new FileWriter(f);
        w.write(s);
        w.close();
    }

    private static Process agent(File root, String... args) throws IOException
    {
        List cmd = new ArrayList();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-Dtwg.root=" + root);
        cmd.add("-Dtwg.agent.ipc.external=false");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(LoopbackTransportTest.class.getName());
        for (int i = 0; i < args.length; i++)
            cmd.add(args[i]);
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.redirectErrorStream(true);
        return pb.start();
    }

    /** a UDP port free on both loopback addresses */
    private static int freePort() throws IOException
    {
        for (;;)
        {
            DatagramSocket a = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
            int port = a.getLocalPort();
            try
            {
                new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), port)).close();
                return port;
            }
            catch (IOException e)
            {
                // taken there: try another
            }
            finally
            {
                a.close();
            }
        }
    }

    /** reads lines until one starts with the text, or the input ends */
    private static String await(BufferedReader r, String start, StringBuffer all) throws IOException
    {
        String line;
        while ((line = r.readLine()) != null)
        {
            all.append(line).append('\n');
            if (line.startsWith(start))
                return line;
        }
        return null;
    }

    @Test
    public void pingedSystemGoesOnlineAndOfflineWithItsAgent() throws Exception
    {
        int port = freePort();
        File agentRoot = root("127.0.0.2", port);
        Process echo = agent(agentRoot, "echo");
        Process mgr = null;
        try
        {
            BufferedReader r = new BufferedReader(new InputStreamReader(echo.getInputStream()));
            StringBuffer all = new StringBuffer();
            assertEquals("READY", await(r, "READY", all));
            mgr = agent(root("127.0.0.1", port), "manager", "127.0.0.2");
            BufferedReader m = new BufferedReader(new InputStreamReader(mgr.getInputStream()));
            assertEquals(all.toString(), "ONLINE agent2 127.0.0.2", await(m, "ONLINE", all));
            // the agent notes the manager as a target of its start and stop acknowledgements
            File targets = new File(agentRoot, "data/" + TWGIPCTransportAcker.BOOTPING_FILENAME);
            for (int i = 0; i < 100 && !targets.exists(); i++)
                Thread.sleep(50);
            // the agent stops: its last ping acknowledgement tells the manager
            echo.getOutputStream().close();
            echo.waitFor();
            assertEquals(all.toString(), "OFFLINE agent2", await(m, "OFFLINE", all));
        }
        finally
        {
            echo.getOutputStream().close();
            echo.waitFor();
            if (mgr != null)
                mgr.destroy();
        }
    }

    @Test
    public void commandCrossesTransportBetweenTwoAgents() throws Exception
    {
        int port = freePort();
        Process echo = agent(root("127.0.0.2", port), "echo");
        try
        {
            BufferedReader r = new BufferedReader(new InputStreamReader(echo.getInputStream()));
            String line;
            while ((line = r.readLine()) != null && !line.equals("READY"))
                ;
            assertEquals("READY", line);

            Process client = agent(root("127.0.0.1", port), "send", "TCPIP::127.0.0.2::NetEcho", "40", "5000");
            BufferedReader c = new BufferedReader(new InputStreamReader(client.getInputStream()));
            List results = new ArrayList();
            StringBuffer all = new StringBuffer();
            while ((line = c.readLine()) != null)
            {
                all.append(line).append('\n');
                if (line.startsWith("RESULT "))
                    results.add(line);
            }
            client.waitFor();
            assertEquals(all.toString(), 2, results.size());
            // the echo node saw the command come from the client's address on the transport
            assertTrue((String) results.get(0), ((String) results.get(0))
                       .startsWith("RESULT 40 rc=5 reversed=true from=TCPIP::127.0.0.1::"));
            assertTrue((String) results.get(1), ((String) results.get(1))
                       .startsWith("RESULT 5000 rc=5 reversed=true from=TCPIP::127.0.0.1::"));
        }
        finally
        {
            echo.getOutputStream().close();
            echo.waitFor();
        }
    }

    /** the random block the challenges are signed over is made anew once its interval has passed */
    @Test
    public void challengeRandomBlockIsRenewedWhileChallengesKeepComing() throws Exception
    {
        TWGIPCSecMod01.RandomBlock b = new TWGIPCSecMod01.RandomBlock(100);
        b.update();
        byte[] first = b.getBytes().clone();
        for (int i = 0; i < 50 && Arrays.equals(first, b.getBytes()); i++)
        {
            Thread.sleep(20);
            b.update();
        }
        assertFalse(Arrays.equals(first, b.getBytes()));
    }
}
