/*
 * Starts a server-side local factory with an EchoNode, opens a TCP listener on a free loopback
 * port and hands each accepted connection to a TWGIPCServerLink checked by
 * TWGSuperUserLogonSecurity, from a daemon thread. A client logs on through the remote factory as
 * a user added in setUp, then sends commands across the link in both directions; once the client
 * factory shuts down, its nodes disappear from the server. tearDown shuts the client down, closes
 * the listener, which ends the accept loop, and closes the server node.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.twg.engine.TWGSuperUserLogonSecurity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Commands between a program and a server over the TCP/IP link on loopback, with the logon
 * checked by the gateway's security class.
 */
public class TCPIPLinkTest {

	private ServiceNodeLocalImplFactory serverCore;
	private TWGTCPIPLink listener;
	private ServiceNode server;
	private ServiceNodeRemoteImplFactory clientCore;
	private int port;

	@Before
	public void setUp() throws Exception {
		// A temporary root is only set when none is given, and the data directory is made before
		// the user IDs are touched.
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		new File(TWGEnvironment.getDataDirectory()).mkdirs();
		// Removing first puts the user into a known state whether or not an earlier run left it
		// behind.
		UserIDSecurity.removeNonNativeUserID("linkadmin");
		UserIDSecurity.addNonNativeUserID("linkadmin", "s3cret", true);

		ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		serverCore = new ServiceNodeLocalImplFactory();
		ServiceNode.SetServiceNodeFactory(serverCore);
		server = new ServiceNodeTest.EchoNode("EchoTest");

		listener = new TWGTCPIPLink();
		// Port 0 lets the system choose a free port, read back right after.
		listener.TWGInitializeServerLink("127.0.0.1:0");
		port = listener.TWGGetLocalPort();
		final TWGIPCSecurity sec = new TWGSuperUserLogonSecurity();
		Thread t = new Thread() {
			public void run() {
				try {
					// Each accepted connection gets its own server link on the server factory; the
					// loop ends when listening throws IOException after the listener is closed.
					for (;;)
						new TWGIPCServerLink(listener.TWGServerListen(), sec, null, serverCore);
				} catch (IOException e) {
					// listener closed
				}
			}
		};
		// A daemon thread, so a blocked accept does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	@After
	public void tearDown() throws Exception {
		if (clientCore != null)
			clientCore.Shutdown();
		listener.TWGCloseLink();
		server.Close();
		ServiceNode.SetServiceNodeFactory(null);
	}

	private ServiceNodeRemoteImplFactory logon(String pw) throws Exception {
		// The link class is named in full, with the port as text and the loopback host; a wrong
		// password makes this constructor throw TWGBadPasswordException.
		return new ServiceNodeRemoteImplFactory("com.syrerio.twg.libs.TWGTCPIPLink", Integer.toString(port),
				"127.0.0.1", "linkadmin", pw);
	}

	@Test
	public void commandsCrossTheLinkBothWays() throws Exception {
		clientCore = logon("s3cret");
		assertEquals("linkadmin", clientCore.getUserId());
		// From here new nodes are made through the remote factory, so console and client sit on
		// the program side of the link.
		ServiceNode.SetServiceNodeFactory(clientCore);
		ServiceNode console = new ServiceNodeTest.EchoNode("ConsoleEcho");
		ServiceNode client = new ServiceNode();

		Command cmd = new Command(7L);
		cmd.SetDestinationAddress("EchoTest");
		cmd.AddInputParm(new byte[] { 4, 5, 6 });
		assertTrue(client.SendCommand(cmd));
		assertEquals(5L, cmd.ReturnCode());
		assertArrayEquals(new byte[] { 6, 5, 4 }, cmd.OutputParm(0));
		assertTrue(ServiceNode.ConnectionActive("EchoTest"));

		// the server reaches a node of the program through the session that carries it
		assertEquals("linkadmin", TWGIPCServerLink.FindIPCServerLinkForServiceNode("ConsoleEcho").UserID());
		Command back = new Command(7L);
		back.SetDestinationAddress("ConsoleEcho");
		back.AddInputParm(new byte[] { 1, 2 });
		// The server sends to ConsoleEcho, which is reached only through the session found above.
		assertTrue(server.SendCommand(back));
		assertEquals(5L, back.ReturnCode());
		assertArrayEquals(new byte[] { 2, 1 }, back.OutputParm(0));

		// when the link ends, the program's nodes are gone from the server
		clientCore.Shutdown();
		// The server drops the program's nodes some time after shutdown, so this polls for up to 5
		// s in 20 ms steps.
		long end = System.currentTimeMillis() + 5000;
		while (serverCore.ConnectionActive("ConsoleEcho") && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertFalse(serverCore.ConnectionActive("ConsoleEcho"));
		Command lost = new Command(7L);
		lost.SetDestinationAddress("EchoTest");
		lost.AddInputParm(new byte[] { 1 });
		// With the client factory shut down, the send fails with RC_SEND_FAILED instead of
		// throwing.
		assertFalse(client.SendCommand(lost));
		assertEquals(Command.RC_SEND_FAILED, lost.ReturnCode());
		console.Close();
		client.Close();
	}

	@Test
	public void badPasswordIsRefused() throws Exception {
		try {
			logon("wrong");
			fail("logon with a wrong password accepted");
		} catch (TWGBadPasswordException e) {
			// expected
		}
	}
}
