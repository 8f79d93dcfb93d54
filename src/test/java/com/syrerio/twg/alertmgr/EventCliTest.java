package com.syrerio.twg.alertmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.cli.CLIClient;
import com.syrerio.twg.engine.ServerBehindGate;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The event commands of dircli (the event extension's CLI bundle), run as a user runs them against
 * the server process behind the licence step: plans are made and listed, the actions and event
 * types the event server knows are listed.
 */
public class EventCliTest
{
	/** Runs dircli; returns what it printed after its header line, and "rc=N" at the end. */
	private static String dircli(File root, int hub, String... args) throws Exception
	{
		File out = File.createTempFile("dircli", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, CLIClient.class.getName(), args);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		String header = "-".repeat(70) + "\n";
		assertTrue(text, text.contains(header));
		return text.substring(text.indexOf(header) + header.length()) + "rc=" + p.exitValue();
	}

	@Test
	public void planCommandsMakeAndListPlans() throws Exception
	{
		File root = Files.createTempDirectory("twgevtcli").toFile();
		int hub = ServerBehindGate.freePort();
		new File(root, "classes/extensions").mkdirs();
		Files.copy(new File("runtime/classes/extensions/PopupText.ALTExt").toPath(), new File(root, "classes/extensions/PopupText.ALTExt").toPath());
		Process server = ServerBehindGate.startProcess(root, hub, "cli", "TWGBaseExtension.TWGExt", "TWGEventExtension.TWGExt");
		try {
			assertEquals("rc=0", dircli(root, hub, "event/createeventactionplan", "Night plan"));
			assertTrue(dircli(root, hub, "event/createeventactionplan", "Night plan").endsWith("rc=5"));  // the name is taken
			String plans = dircli(root, hub, "event/listeventactionplans", "-t");
			assertTrue(plans, plans.contains("Night plan\n") && plans.endsWith("rc=0"));
			String actions = dircli(root, hub, "event/listeventactions", "-t");
			assertTrue(actions, actions.contains("Add to the Event Log\n") && actions.endsWith("rc=0"));
			assertTrue(actions, actions.contains("Send a Message to a Console User\n"));
		} finally {
			server.destroyForcibly().waitFor();
		}
	}
}
