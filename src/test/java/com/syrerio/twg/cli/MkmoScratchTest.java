package com.syrerio.twg.cli;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;

public class MkmoScratchTest {
	static File root(String addr, int port) throws Exception {
		File root = Files.createTempDirectory("twgmk").toFile();
		new File(root, "classes/extensions").mkdirs();
		new File(root, "data").mkdirs();
		new File(root, "temp").mkdirs();
		Files.write(new File(root, "classes/extensions/TCPIP.NETExt").toPath(),
			"net.name=TCPIP\nnet.datagram.classname=com.syrerio.twg.netipc.TWGIPDatagramSocket\n".getBytes("ISO-8859-1"));
		Files.write(new File(root, "data/NetDrvrCfg.prop").toPath(), ("net.name.1=TCPIP\nnet.datagram.initstring.1=" + port
			+ " -address " + addr + "\n").getBytes("ISO-8859-1"));
		Files.write(new File(root, "data/TCPIP.prop").toPath(), "Broadcast.General=false\nMulticast.TTL=1\n".getBytes("ISO-8859-1"));
		return root;
	}
	static int freePort() throws Exception {
		for (;;) {
			try (DatagramSocket a = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))) {
				try (DatagramSocket b = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), a.getLocalPort()))) {
					return a.getLocalPort();
				} catch (Exception e) {
				}
			}
		}
	}

	@Test
	public void mkmo() throws Exception {
		int port = freePort();
		File aroot = root("127.0.0.2", port);
		Process agent = ServerBehindGate.java(aroot, ServerBehindGate.freePort(), new File(aroot, "agent.txt"), "com.syrerio.twg.agent.TWGAgent");
		File root = root("127.0.0.1", port);
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub, "ipc", "cli", "TWGBaseExtension.TWGExt", "TieredManagedObjectExtension.TWGExt");
		try {
			for (String[] args : new String[][] { {"mkmo"}, {"mkmo", "type=Systems", "ip=127.0.0.2", "name=agent2"}, {"lsmo"}, {"mkmo", "type=Systems", "ip=127.0.0.3"}, {"lsmo"} }) {
				File out = File.createTempFile("dircli", ".txt", root);
				long t = System.currentTimeMillis();
				Process p = ServerBehindGate.java(root, hub, out, CLIClient.class.getName(), args);
				p.waitFor(150, TimeUnit.SECONDS); Thread.sleep(5000);
				System.out.println(String.join(" ", args) + " took " + (System.currentTimeMillis() - t) + " rc=" + p.exitValue() + "\n" + new String(Files.readAllBytes(out.toPath()), "UTF-8"));
			}
		} finally {
			System.out.println("ROOTS " + root + " " + aroot);
			server.destroyForcibly();
			agent.destroyForcibly();
		}
	}
}
