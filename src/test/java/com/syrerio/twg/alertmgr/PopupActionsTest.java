package com.syrerio.twg.alertmgr;

import static org.junit.Assert.assertTrue;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGActiveConsole;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The message actions of event action plans: the popup of the event, the popup of a text and the
 * ticker-tape message go to the consoles of the users they name. The server behind the licence step
 * runs in its own process with the console gateway; TestShadow, the console API's test driver, logs
 * on there as the product account and prints the popups that reach its console.
 */
public class PopupActionsTest
{
	/**
	 * The server: a plan per action for the product account "console", and once a console of that
	 * account has logged on, an event for each plan.
	 */
	public static void main(String[] args) throws Exception
	{
		ServerBehindGate.start("TWGBaseExtension.TWGExt", "TWGEventExtension.TWGExt");
		for (int i = 0; i < 600 && TWGEventServer.getState() != TWGEventServer.SERVER_STATE_RUNNING; i++)
			Thread.sleep(50);
		EventServerJobTest.addPlan("Popup", EventServerJobTest.filter("Popup"), "com.syrerio.twg.alertmgr.PopupEvent",
			new String[] { "Event: &text", "console", null });
		EventServerJobTest.addPlan("Text", EventServerJobTest.filter("Text"), "com.syrerio.twg.alertmgr.PopupText",
			new String[] { "Operations", "Text: &text", "console", null });
		EventServerJobTest.addPlan("Ticker", EventServerJobTest.filter("Ticker"), "com.syrerio.twg.alertmgr.TickerTape",
			new String[] { "Ticker: &text", "console" });
		new Thread(new Runnable() {
			public void run() {
				try {
					for (int i = 0; i < 1200 && TWGActiveConsole.getAllActiveUserIDs() == null; i++)
						Thread.sleep(100);
					for (String kind : new String[] { "Popup", "Text", "Ticker" })
						EventServerJobTest.send(42L, kind + EventServerJobTest.RUN, "Now", (short)2, kind + " sent");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		ServerBehindGate.main(new String[] { "console" });
	}

	@Test
	public void messageActionsReachTheConsoleOfTheirUser() throws Exception
	{
		File root = Files.createTempDirectory("twgpopsrv").toFile();
		int port = ServerBehindGate.freePort();
		new File(root, "data").mkdirs();
		new File(root, "classes/extensions").mkdirs();
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
			+ "twg.gateway.link.1.initparam=" + port + "\n").getBytes("ISO-8859-1"));
		for (String name : new String[] { "PopupEvent.ALTExt", "PopupText.ALTExt" })
			Files.copy(new File("runtime/classes/extensions", name).toPath(), new File(root, "classes/extensions/" + name).toPath());
		Process server = ServerBehindGate.java(root, ServerBehindGate.freePort(), new File(root, "server.txt"),
			PopupActionsTest.class.getName());
		Process console = null;
		try {
			File ready = new File(root, "temp/daemonactive");
			for (int i = 0; i < 600 && !ready.exists() && server.isAlive(); i++)
				Thread.sleep(100);
			assertTrue(new String(Files.readAllBytes(new File(root, "server.txt").toPath()), "UTF-8"), ready.exists());
			// the console installation: its gateway link on the server's port
			File client = Files.createTempDirectory("twgpopcon").toFile();
			new File(client, "data").mkdirs();
			String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), "ISO-8859-1");
			Files.write(new File(client, "data/TWGConsole.prop").toPath(),
				prop.replace("initparam=2033", "initparam=" + port).getBytes("ISO-8859-1"));
			File out = new File(client, "out.txt");
			// the shadow refresh sends language and country; the server refuses a locale without one
			console = new ProcessBuilder(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dtwg.root=" + client, "-Duser.language=en", "-Duser.country=US",
				"-Dtwg.ipc.local.port=" + ServerBehindGate.freePort(), "com.syrerio.twg.engine.TestShadow",
				"localhost", "console", "console")).redirectErrorStream(true).redirectOutput(out).start();
			String shown = "";
			for (int i = 0; i < 600 && !shown.contains("Ticker: Ticker sent"); i++, Thread.sleep(100))
				shown = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(shown, shown.contains("Logon successful\n"));
			// the event's popup shows the event (its panel has the event's data), the others their text
			assertTrue(shown, shown.matches("(?s).*Created:.*text='Event: Popup sent', handler=com.syrerio.twg.alertmgr.TWGEventPopupPanel.*"));
			assertTrue(shown, shown.matches("(?s).*Created:.*title='Operations', text='Text: Text sent'.*"));
			// the ticker-tape message asks for the marquee display
			assertTrue(shown, shown.matches("(?s).*Created:.*text='Ticker: Ticker sent', handler=, timestamp=[^,]*, attribs=0x[0-9a-f]*[89a-f],.*"));
		} finally {
			if (console != null)
				console.destroyForcibly();
			server.destroyForcibly();
		}
	}
}
