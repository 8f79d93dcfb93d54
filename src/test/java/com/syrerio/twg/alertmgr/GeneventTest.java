/*
 * Starts a server process with the base and event extensions in a fresh temporary root, runs
 * Genevent against it, then reads the event log through ReadFile and checks the logged type,
 * severity and text lines. The helper run starts each tool with its output in a file named after
 * it under the root, and reads that file once the tool has ended.
 */
package com.syrerio.twg.alertmgr;

import static org.junit.Assert.assertTrue;

import com.syrerio.twg.engine.ServerBehindGate;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The Genevent tool in its own process sends an event to the server's event service node; the
 * event server (the extension's task, loaded with the server) logs it, as ReadFile shows.
 */
public class GeneventTest
{
	private static String run(File root, int hub, String name, String main, String... args) throws Exception
	{
		File out = new File(root, name + ".txt");
		Process p = ServerBehindGate.java(root, hub, out, main, args);
		// Fails rather than hangs if the tool has not exited within a minute; the output file is
		// read only after exit.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	@Test
	public void geneventSendsAnEventThatTheServerLogs() throws Exception
	{
		File root = Files.createTempDirectory("twggen").toFile();
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub, "TWGBaseExtension.TWGExt", "TWGEventExtension.TWGExt");
		try {
			String out = run(root, hub, "genevent", "com.syrerio.twg.alertmgr.Genevent",
				"/TYPE:Director.Disk.Full", "/TEXT:Disk C: is full", "/SEV:CRITICAL", "/DEST:TWGEvent");
			assertTrue(out, out.contains("Event successfully sent to the server at TWGEvent"));
			String log = "";
			// Logging can trail the successful send, so ReadFile is rerun up to 20 times with 250
			// ms pauses, about five seconds in all.
			for (int i = 0; i < 20 && !log.contains("Disk C: is full"); i++, Thread.sleep(250))
				log = run(root, hub, "read", "com.syrerio.twg.alertmgr.ReadFile", new File(root, "data/TWGEvent.log").getPath());
			assertTrue(log, log.contains("Event type         = Director.Disk.Full\n"));
			assertTrue(log, log.contains("Severity           = Critical\n"));
			assertTrue(log, log.contains("Text               = Disk C: is full\n"));
			// a wrong option sends nothing
			assertTrue(run(root, hub, "bad", "com.syrerio.twg.alertmgr.Genevent", "/SEV:SOMETIMES").contains("SEVERITY"));
		} finally {
			server.destroyForcibly();
		}
	}
}
