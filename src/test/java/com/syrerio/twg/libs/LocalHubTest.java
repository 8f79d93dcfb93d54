package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Service nodes of two JVMs of this machine reach each other through the local IPC hub.
 */
public class LocalHubTest {

	/** the second JVM: attaches "OtherJvmEcho", tells it is ready, and runs until its input ends */
	public static void main(String[] args) throws Exception {
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		ServiceNode sn = new ServiceNodeTest.EchoNode("OtherJvmEcho");
		System.out.println("READY");
		System.out.flush();
		while (System.in.read() >= 0)
			;
		sn.Close();
	}

	@Test
	public void commandReachesNodeOfAnotherJvm() throws Exception {
		String root = Files.createTempDirectory("twghub").toString();
		new File(root, "data").mkdirs();
		int port;
		ServerSocket ss = new ServerSocket(0);
		port = ss.getLocalPort();
		ss.close();
		System.setProperty("twg.ipc.local.port", Integer.toString(port));
		// this JVM's data folder may already be fixed by an earlier test: the child uses the same
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", root);
		root = new File(TWGEnvironment.getDataDirectory()).getParent();
		new File(TWGEnvironment.getDataDirectory()).mkdirs();

		ServiceNodeLocalImplFactory.setExternalVMAccessible(true);
		ServiceNodeLocalImplFactory core = new ServiceNodeLocalImplFactory();
		ServiceNode.SetServiceNodeFactory(core);
		ServiceNode client = new ServiceNode();

		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dtwg.root=" + root, "-Dtwg.ipc.local.port=" + port, "-cp", System.getProperty("java.class.path"),
				LocalHubTest.class.getName());
		pb.redirectErrorStream(true);
		Process child = pb.start();
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(child.getInputStream()));
			String line;
			while ((line = r.readLine()) != null && !line.equals("READY"))
				;
			assertEquals("READY", line);
			assertTrue(ServiceNode.ConnectionActive("OtherJvmEcho"));

			Command cmd = new Command(7L);
			cmd.SetDestinationAddress("OtherJvmEcho");
			cmd.AddInputParm(new byte[] { 7, 8, 9 });
			cmd.SetTimeOut(10000);
			assertTrue(client.SendCommand(cmd));
			assertEquals(5L, cmd.ReturnCode());
			assertArrayEquals(new byte[] { 9, 8, 7 }, cmd.OutputParm(0));
		} finally {
			child.getOutputStream().close();
			child.waitFor();
			client.Close();
			core.Shutdown();
			ServiceNode.SetServiceNodeFactory(null);
			ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		}
	}
}
