package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The server's start in its own process: without a product limitation file and a licence key
 * it stops at License.loadKeys with status 16, and tells the operating system's event log why.
 */
public class ServerStartTest {

	@Test
	public void startStopsAtTheLicenceGate() throws Exception {
		File root = Files.createTempDirectory("twgserver").toFile();
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), new File(root, "out.txt"),
				TWGServer.class.getName());
		assertTrue("server still running", p.waitFor(120, TimeUnit.SECONDS));
		assertEquals(16, p.exitValue());
		String events = new String(Files.readAllBytes(new File(root, "log/TWGOpSysEvent.log").toPath()), "UTF-8");
		assertTrue(events, events.contains("TWGServer error 16: license error"));
		assertTrue(events, events.contains("LicenseException: No licenses"));
	}
}
