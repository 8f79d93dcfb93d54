package com.syrerio.twg.alertmgr.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.engine.ServerBehindGate;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * DirEvent as a user runs it, in a folder of its own (it writes DirEventsError.out there): it logs
 * on to the server (behind the licence step, in its own process) over the console gateway and
 * writes the event types the server has published, with the generic monitor types, to the file.
 */
public class DirEventTest
{
	@Test
	public void dirEventListsThePublishedEventTypes() throws Exception
	{
		File root = Files.createTempDirectory("twgdirsrv").toFile();
		int port = ServerBehindGate.freePort();
		new File(root, "data").mkdirs();
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
			+ "twg.gateway.link.1.initparam=" + port + "\n").getBytes("ISO-8859-1"));
		Process server = ServerBehindGate.startProcess(root, ServerBehindGate.freePort(), "console",
			"TWGBaseExtension.TWGExt", "TWGEventExtension.TWGExt");
		try {
			// the console installation: its gateway link on the server's port
			File client = Files.createTempDirectory("twgdircon").toFile();
			new File(client, "data").mkdirs();
			String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), "ISO-8859-1");
			Files.write(new File(client, "data/TWGConsole.prop").toPath(),
				prop.replace("initparam=2033", "initparam=" + port).getBytes("ISO-8859-1"));
			File events = new File(client, "events.txt");
			// the shadow refresh sends language and country; the server refuses a locale without one
			Process p = new ProcessBuilder(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dtwg.root=" + client, "-Duser.language=en", "-Duser.country=US",
				"-Dtwg.ipc.local.port=" + ServerBehindGate.freePort(), DirEvent.class.getName(),
				"-s", "localhost", "-u", "console", "-p", "console", "-pe", events.getPath()))
				.directory(client).redirectErrorStream(true).redirectOutput(new File(client, "out.txt")).start();
			assertTrue(p.waitFor(90, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
			String list = new String(Files.readAllBytes(events.toPath()), "UTF-8");
			assertTrue(list, list.contains("[Director.Topology.Online]\n"));  // published by the server
			assertTrue(list, list.contains("[Director.Director Agent.CPU Monitors.CPU Utilization]\n"));  // generic
			assertTrue(new File(client, "DirEventsError.out").exists());
		} finally {
			server.destroyForcibly();
		}
	}
}
