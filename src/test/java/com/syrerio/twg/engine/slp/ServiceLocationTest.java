package com.syrerio.twg.engine.slp;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.log.TWGRas;

/**
 * SLP as the server starts it: its service agent (on the port of the shipped slp.prop) registers
 * the director-server service, and a user agent of another process, TestUserAgent, finds the
 * service and its attributes at the server's address.
 */
public class ServiceLocationTest {

	/** The server's side: the SLP step of TWGServer.run, then runs until its input closes. */
	public static void main(String[] args) throws Exception {
		TWGRas.initialize(4);
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		ServiceLocation.initialize();
		System.out.println("READY");
		System.out.flush();
		while (System.in.read() >= 0)
			;
		System.exit(0);
	}

	@Test
	public void userAgentFindsTheServersService() throws Exception {
		File root = Files.createTempDirectory("twgslp").toFile();
		new File(root, "data").mkdirs();
		Files.copy(new File("runtime/data/slp.prop").toPath(), new File(root, "data/slp.prop").toPath());
		File out = new File(root, "ua.txt");
		Process server = ServerBehindGate.java(root, ServerBehindGate.freePort(), new File(root, "sa.txt"),
				ServiceLocationTest.class.getName());
		Process ua = null;
		try {
			File sa = new File(root, "sa.txt");
			for (int i = 0; i < 300 && !new String(Files.readAllBytes(sa.toPath()), "UTF-8").contains("READY"); i++)
				Thread.sleep(100);
			ua = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, TestUserAgent.class.getName(),
					"127.0.0.1", "service:management-software.IBM:director-server");
			// the unicast answers come first
			String text = "";
			for (int i = 0; i < 300 && !text.contains("  All Service Types:\n"); i++, Thread.sleep(100))
				text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			String unicast = text.substring(0, Math.max(text.indexOf("  All Service Types:\n"), 0));
			assertTrue(text, unicast.contains("    service:management-software.IBM:director-server://"));
			assertTrue(text, unicast.contains("      version=5.20 (java.lang.String)\n"));
		} finally {
			if (ua != null)
				ua.destroyForcibly();
			server.destroyForcibly();
		}
	}
}
