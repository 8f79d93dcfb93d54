package com.syrerio.twg.alertmgr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.netipc.TWGIPCTransport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Two event servers behind the licence step, each in its own process with the network transport
 * on its own loopback address: a plan of the first forwards matching events to the second, and
 * with the second set as its failover server the first sends it a copy of every event.
 */
public class EventForwardingTest
{
	/**
	 * The first server: starts with the event server and its network transport, adds a plan that
	 * forwards "Director.Forward" events to the server at the address (args[0]) and sends one;
	 * after a line of input sets that server as its failover server and sends another event.
	 */
	public static void main(String[] args) throws Exception
	{
		ServerBehindGate.start("TWGBaseExtension.TWGExt", "TWGEventExtension.TWGExt");
		TWGIPCTransport.StartSharedIPC(true);
		for (int i = 0; i < 600 && TWGEventServer.getState() != TWGEventServer.SERVER_STATE_RUNNING; i++)
			Thread.sleep(50);
		String other = "TCPIP::" + args[0];
		EventServerJobTest.addPlan("Forward", EventServerJobTest.filter("Forward"), "com.syrerio.twg.alertmgr.ForwardEventHandler",
			new String[] { other, "" });
		EventServerJobTest.send(42L, "Forward" + EventServerJobTest.RUN, "Now", (short)2, "Forwarded by a plan");
		System.in.read();
		ServiceNode console = new ServiceNode();
		TWGSetFailoverServersCommand failover = new TWGSetFailoverServersCommand(new String[] { other });
		console.SendCommand(failover);
		System.out.println("failover set: rc=" + failover.ReturnCode());
		console.Close();
		EventServerJobTest.send(42L, "Failover", "Copy", (short)2, "Copied to the failover server");
		while (System.in.read() >= 0)
			;
		System.exit(0);
	}

	/** An installation root whose network transport binds to the address and port. */
	private static File root(String address, int port) throws IOException
	{
		File root = Files.createTempDirectory("twgfwd").toFile();
		new File(root, "classes/extensions").mkdirs();
		new File(root, "data").mkdirs();
		Files.copy(new File("runtime/classes/extensions/ForwardEventHandler.ALTExt").toPath(),
			new File(root, "classes/extensions/ForwardEventHandler.ALTExt").toPath());
		// datagrams only: the session listener would take the port on every address
		Files.write(new File(root, "classes/extensions/TCPIP.NETExt").toPath(),
			"net.name=TCPIP\nnet.datagram.classname=com.syrerio.twg.netipc.TWGIPDatagramSocket\n".getBytes(StandardCharsets.ISO_8859_1));
		Files.write(new File(root, "data/NetDrvrCfg.prop").toPath(), ("net.name.1=TCPIP\nnet.datagram.initstring.1=" + port
			+ " -address " + address + "\n").getBytes(StandardCharsets.ISO_8859_1));
		Files.write(new File(root, "data/TCPIP.prop").toPath(), "Broadcast.General=false\nMulticast.TTL=1\n".getBytes(StandardCharsets.ISO_8859_1));
		return root;
	}

	/** A UDP port free on both loopback addresses. */
	private static int freePort() throws IOException
	{
		for (;;) {
			try (DatagramSocket a = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))) {
				try (DatagramSocket b = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), a.getLocalPort()))) {
					return a.getLocalPort();
				} catch (IOException e) {
					// taken there: try another
				}
			}
		}
	}

	/** Waits for the line in the data store of the root as ReadFile dumps it; the dump. */
	private static String waitFor(File root, String store, String line) throws Exception
	{
		String log = "";
		for (int i = 0; i < 120 && !log.contains(line + "\n"); i++, Thread.sleep(500)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream stdout = System.out;
			System.setOut(new PrintStream(out, true, "UTF-8"));
			try {
				ReadFile.main(new String[] { new File(root, "data/" + store).getPath() });
			} finally {
				System.setOut(stdout);
			}
			log = out.toString("UTF-8");
		}
		return log;
	}

	@Test
	public void planForwardsEventsAndFailoverCopiesEveryEventToTheOtherServer() throws Exception
	{
		int port = freePort();
		File second = root("127.0.0.2", port);
		Process backup = ServerBehindGate.startProcess(second, ServerBehindGate.freePort(), "ipc",
			"TWGBaseExtension.TWGExt", "TWGEventExtension.TWGExt");
		Process first = null;
		try {
			File root = root("127.0.0.1", port);
			first = ServerBehindGate.java(root, ServerBehindGate.freePort(), new File(root, "first.txt"),
				EventForwardingTest.class.getName(), "127.0.0.2");
			String log = waitFor(second, "TWGEvent.log", "Text               = Forwarded by a plan");
			assertTrue(log, log.contains("Text               = Forwarded by a plan\n"));
			OutputStream in = first.getOutputStream();
			in.write('\n');
			in.flush();
			// the copy reaches the other server's event processing (its type is known there) but
			// runs no actions there, so its plans don't log it
			String types = waitFor(second, "TWGType.ini", "Type = Director.Failover.Copy");
			assertTrue(types, types.contains("Type = Director.Failover.Copy\n"));
			log = waitFor(second, "TWGEvent.log", "");
			assertFalse(log, log.contains("Copied to the failover server"));
		} finally {
			if (first != null)
				first.destroyForcibly();
			backup.destroyForcibly();
		}
	}

	@Test
	public void secondaryDestinationsAreACommaSeparatedList()
	{
		ForwardEventHandler handler = new ForwardEventHandler();
		TWGActionInfo info = new TWGActionInfo();
		handler.GetInfo(info);
		TWGActionParmTextBox secondary = (TWGActionParmTextBox)info.getParm(1);
		secondary.setValue("TCPIP::server2, NETBIOS::SERVER3");
		assertNull(handler.ValidateParm(secondary));
		secondary.setValue("TCPIP::server2, SERVER3");
		assertNotNull(handler.ValidateParm(secondary));
	}
}
