package com.syrerio.twg.alertmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.tec.eif.TECAgent;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGJob;
import com.syrerio.twg.engine.TWGJobActivation;
import com.syrerio.twg.engine.TWGManagedObjectStatusSet;
import com.syrerio.twg.engine.TWGDistConfigQueryRecordsCmd;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.evtsub.PublicationRecordUpdatedCmd;
import com.syrerio.twg.evtsub.TWGEventPublication;
import com.syrerio.twg.evtsub.TWGEventSourceDescriptor;
import com.syrerio.twg.evtsub.TWGEventSubscription;
import com.syrerio.twg.evtsub.TWGEventSubscriptionManager;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.prob_mgr.GetProblemReportNoteRecsCmd;
import com.syrerio.twg.prob_mgr.TWGProblemReport;
import com.syrerio.twg.snmp.LoopbackAgent;
import com.syrerio.twg.tec.TecEventObserver;

import java.io.File;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The event server job: behind the licence step (no licensed extras) the engine's subsystems
 * start, with the base, problem manager and event subscription extensions, then the event server
 * task starts its managers; events are queued to it as the event router hands them on, event
 * action plans run the actions whose filters match, and the subscriber turns the plans of a system
 * into the subscription its agent gets.
 */
public class EventServerJobTest
{
	private static final long SYSTEM_ID = 42L;

	/** Marks the names and texts of this run, for a data folder that earlier runs used too. */
	static final String RUN = Long.toString(System.currentTimeMillis(), 36);

	@BeforeClass
	public static void startServer() throws Exception
	{
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		new File(TWGEnvironment.getDataDirectory()).mkdirs();
		new File(TWGEnvironment.getLogDirectory()).mkdirs();
		File ext = new File(TWGEnvironment.getExtensionsDirectory());
		ext.mkdirs();
		// the actions of the extensions are announced by their .ALTExt files
		for (String name : new String[] { "TWGTextLogEventHandler.ALTExt", "ForwardToEifEventHandler.ALTExt", "SMTP.ALTExt",
				"OpenProblemEventHandler.ALTExt", "AddProblemNoteEventHandler.ALTExt", "UpdateProblemDetailSlotEventHandler.ALTExt",
				"ResendModifiedEventHandler.ALTExt", "TimedAlarmEventHandler.ALTExt", "TWGSetSysVarEventHandler.ALTExt",
				"UpdateProblemEventHandler.ALTExt", "SetClearMOStatusEventHandler.ALTExt", "SNMPEventHandler.ALTExt", "SNMPEnhancedEventHandler.ALTExt" })
			Files.copy(new File("runtime/classes/extensions", name).toPath(), new File(ext, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// a user exit that sees every event first
		Files.write(new File(ext, "EventServerUserExit.properties").toPath(),
			("event.user.exit.1.classname=" + DropTestEvents.class.getName() + "\n"
			+ "event.user.exit.2.classname=" + SkipTestEvents.class.getName() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		// a rule that maps an SNMP trap to an event of its own (a map file of the data folder)
		File snmp = new File(TWGEnvironment.getDataDirectory(), "snmp");
		snmp.mkdirs();
		Files.write(new File(snmp, "test.map").toPath(), ("event.bundle=com.syrerio.twg.alertmgr.TWGEventServerBundle\n"
			+ "event.1.family=Director\nevent.1.keyword.0=Ups\nevent.1.keyword.1=OnBattery\nevent.1.oid=1.3.6.1.4.1.9999.0.5\n"
			+ "event.1.text=COMMUNICATION_ERROR\nevent.1.severity=1\nevent.1.eventvar.0=1.3.6.1.4.1.9999.1\n"
			+ "event.1.proceedwithnormaltrap=false\n"
			+ "event.2.family=Director\nevent.2.keyword.0=Ups\nevent.2.keyword.1=OnBattery\nevent.2.oid=1.3.6.1.4.1.9999.0.6\n"
			+ "event.2.text=COMMUNICATION_ERROR\nevent.2.severity=1\nevent.2.eventvar.index.0=2\nevent.2.eventvar.index.1=1\n"
			+ "event.2.proceedwithnormaltrap=false\n").getBytes(StandardCharsets.ISO_8859_1));
		ServerBehindGate.start("TWGBaseExtension.TWGExt", "ProbMgrExtension.TWGExt", "TWGEventSubscriberExtension.TWGExt");
		final TWGEventServer server = new TWGEventServer();
		Thread t = new Thread(new Runnable() {
			public void run() {
				server.run();
			}
		}, "TWGEventServerMain");
		t.setDaemon(true);
		t.start();
		for (int i = 0; i < 200 && TWGEventServer.getState() != TWGEventServer.SERVER_STATE_RUNNING; i++)
			Thread.sleep(50);
		assertEquals(TWGEventServer.SERVER_STATE_RUNNING, TWGEventServer.getState());
	}

	/** The user exit of the tests: it blocks the events whose text asks for it. */
	public static class DropTestEvents implements TWGEventUserExitInterface
	{
		public int processEvent(TWGBaseEvent event)
		{
			return event.getText().contains("(drop)") ? BLOCK_EVENT : PASS_EVENT;
		}
	}

	/** A user exit that has the interface through its superclass: it blocks the events that ask it. */
	public static class SkipTestEvents extends DropTestEvents
	{
		public int processEvent(TWGBaseEvent event)
		{
			return event.getText().contains("(skip)") ? BLOCK_EVENT : PASS_EVENT;
		}
	}

	private static TWGBaseEvent event(short severity, String drive)
	{
		TWGBaseEvent event = new TWGBaseEvent("Director", new String[] { "Disk", "Full" }, severity, SYSTEM_ID,
			new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, "Drive {0} is full", Locale.US, new String[] { drive },
			new TWGEventCorrelator(25, 7L), 0);
		event.setManagedObjectName("server1");
		event.addEventDetail(new TWGEventDetail("drive", drive));
		return event;
	}

	static TWGAction parentAction(String className) throws Exception
	{
		Vector handles = TWGActionManager.getActionHandles(1, Locale.US);
		for (int i = 0; i < handles.size(); i++) {
			TWGAction a = TWGActionManager.getAction(((TWGActionHandle)handles.elementAt(i)).getKey(), Locale.US);
			if (a != null && a.getClassName().equals(className))
				return a;
		}
		return null;
	}

	/**
	 * Customises the action of the handler class with the values (parameter by parameter: a text,
	 * the index of a list's item, or the key of a keyed list; null keeps the default),
	 * and adds a plan that runs it for events of the system that pass the filter.
	 */
	static long addPlan(String name, TWGEventFilter filter, String handlerClass, String[] values) throws Exception
	{
		return addPlan(SYSTEM_ID, name, filter, handlerClass, values);
	}

	/** Adds the plan; the key of its action. */
	static long addPlan(long system, String name, TWGEventFilter filter, String handlerClass, String[] values) throws Exception
	{
		long actionKey = addAction(name, handlerClass, values);

		TWGEventActionPlan plan = new TWGEventActionPlan(name);
		plan.addId(TWGEventActionPlan.REGULAR_MO, system);
		TWGEventAction eventAction = new TWGEventAction(TWGEventFilterManager.getFilterHandle(filter.getKey(), Locale.US));
		eventAction.addActionHandle((TWGActionHandle)TWGActionManager.getActionHandles(new long[] { actionKey }, Locale.US).elementAt(0));
		plan.addEventAction(eventAction);
		assertEquals(0L, TWGEventActionPlanManager.addNewPlan(plan, Locale.US));
		return actionKey;
	}

	/** The key of a new action customised from the action of the handler class with the values. */
	static long addAction(String name, String handlerClass, String[] values) throws Exception
	{
		TWGAction parent = parentAction(handlerClass);
		assertNotNull(parent);
		TWGAction child = new TWGAction(parent);
		child.setKey(0L);
		child.setParentKey(parent.getKey());
		child.setName(name);
		for (int i = 0; i < values.length; i++)
			if (child.getParm(i) instanceof TWGActionParmKeyedDropDown && values[i] != null)
				((TWGActionParmKeyedDropDown)child.getParm(i)).setSelectedKey(values[i]);
			else if (child.getParm(i) instanceof TWGActionParmListBox && values[i] != null)
				((TWGActionParmListBox)child.getParm(i)).setSelected(Integer.parseInt(values[i]));
			else if (values[i] != null)  // else the action's default
				child.setParm(i, parent.getParm(i) instanceof TWGActionParmTextArea
					? new TWGActionParmTextArea(i, "Label", null, null, null, values[i])
					: new TWGActionParmTextBox(i, "Label", null, null, null, values[i]));
		// in its saved form, as the console's add command hands it to the server
		return TWGActionManager.addNewAction(new TWGAction(child.toIntelByteBuffer()));
	}

	private static String waitForText(File f, String part) throws Exception
	{
		for (int i = 0; i < 200; i++) {
			if (f.exists()) {
				String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
				if (s.contains(part))
					return s;
			}
			Thread.sleep(50);
		}
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test
	public void everyEventIsLoggedByTheDefaultPlanUnlessAUserExitBlocksIt() throws Exception
	{
		TWGEventServer.getServiceNode().eventProcessorEnqueue(event((short)3, "(drop)" + RUN));
		TWGEventServer.getServiceNode().eventProcessorEnqueue(event((short)3, "D" + RUN));
		assertNotNull(loggedEvent("Drive D" + RUN + " is full", 100));
		assertNull(loggedEvent("Drive (drop)" + RUN + " is full", 1));  // queued before, so handled by now
	}

	@Test
	public void userExitWithTheInterfaceOfItsSuperclassBlocksEventsToo() throws Exception
	{
		TWGEventServer.getServiceNode().eventProcessorEnqueue(event((short)3, "(skip)" + RUN));
		TWGEventServer.getServiceNode().eventProcessorEnqueue(event((short)3, "E" + RUN));
		assertNotNull(loggedEvent("Drive E" + RUN + " is full", 100));
		assertNull(loggedEvent("Drive (skip)" + RUN + " is full", 1));
	}

	@Test
	public void userExitWithAFilterNameSeesOnlyTheEventsOfThatFilter() throws Exception
	{
		TWGSimpleEventFilter critical = new TWGSimpleEventFilter("Critical for exit " + RUN);
		critical.setSeverities(new short[] { 1 });
		assertEquals(0L, TWGEventFilterManager.addNewFilter(critical, Locale.US));
		TWGEventUserExit exit = new TWGEventUserExit(new TWGEventUserExitInterface() {
			public int processEvent(TWGBaseEvent event)
			{
				return event.getText().contains("(cut)") ? BLOCK_EVENT : PASS_EVENT;
			}
		}, "Critical for exit " + RUN, null);
		TWGEventUserExitManager.addUserExit(exit);
		try {
			TWGEventServer.getServiceNode().eventProcessorEnqueue(event((short)1, "(cut)C" + RUN));
			TWGEventServer.getServiceNode().eventProcessorEnqueue(event((short)3, "(cut)W" + RUN));
			assertNotNull(loggedEvent("Drive (cut)W" + RUN + " is full", 100));
			assertNull(loggedEvent("Drive (cut)C" + RUN + " is full", 1));
		} finally {
			TWGEventUserExitManager.removeUserExit(exit);
		}
	}

	@Test
	public void forwarderWhoseQueueFileCannotBeOpenedStillBuffersAnEventItCannotSend() throws Exception
	{
		File dir = Files.createTempDirectory("twgqueue").toFile();
		Files.write(new File(dir, "QueuedEvents.ini").toPath(), "not a data store, and longer than its header".getBytes(StandardCharsets.ISO_8859_1));
		TWGEventForwarder forwarder = new TWGEventForwarder(new ServiceNode(), dir.getPath(), "QueuedEvents.ini");
		try {
			LinkedBlockingQueue<Long> results = new LinkedBlockingQueue<Long>();
			ForwardEventObject forward = new ForwardEventObject(event((short)3, "Q:"), "TCPIP::nowhere", 60);
			forward.setListener(results::add);
			forwarder.forwardEvent(forward);
			assertEquals(Long.valueOf(TWGEventForwarder.RC_FORWARD_BUFFERED), results.poll(30, TimeUnit.SECONDS));
		} finally {
			forwarder.stop();
		}
	}

	/**
	 * The event with the text as the console's event log view gets it from the server, once the
	 * server has logged it (null if it isn't logged after the given number of tries).
	 */
	private static TWGPartialEvent loggedEvent(String text, int tries) throws Exception
	{
		ServiceNode console = new ServiceNode();
		try {
			for (int i = 0; i < tries; i++) {
				TWGGetPartialEventsCommand cmd = new TWGGetPartialEventsCommand(Locale.US, 100, 0, null);
				console.SendCommand(cmd);
				Vect logged = cmd.getEvents();
				for (int j = 0; logged != null && j < logged.size(); j++)
					if (text.equals(((TWGPartialEvent)logged.elementAt(j)).getText()))
						return (TWGPartialEvent)logged.elementAt(j);
				Thread.sleep(50);
			}
			return null;
		} finally {
			console.Close();
		}
	}

	@Test
	public void planRunsTheTextLogActionForMatchingEventsOnly() throws Exception
	{
		// a filter for critical disk events, as the plan builder makes one
		TWGSimpleEventFilter filter = new TWGSimpleEventFilter("Critical disk " + RUN);
		filter.setEventTypes(new FilterEventType[] { new FilterEventType(new String[] { "Director", "Disk" }) });
		filter.setSeverities(new short[] { 1 });
		assertEquals(0L, TWGEventFilterManager.addNewFilter(filter, Locale.US));

		// an action customised from the text-log action
		addPlan("Disk plan " + RUN, filter, "com.syrerio.twg.alertmgr.TWGTextLogEventHandler",
			new String[] { "disk" + RUN + ".log", "64", "on &system" });

		TWGEventServer.getServiceNode().eventProcessorEnqueue(event((short)3, "E:"));  // a warning: no match
		TWGEventServer.getServiceNode().eventProcessorEnqueue(event((short)1, "C:"));

		File log = new File(TWGEnvironment.getLogDirectory(), "disk" + RUN + ".log");
		String text = waitForText(log, "Drive C: is full");
		assertTrue(text, text.contains("TEXT=\"Drive C: is full\""));
		assertTrue(text, text.contains("SYSTEM=\"server1\" COMMENT=\"on server1\" SLOT.drive=\"C:\""));
		assertFalse(text, text.contains("Drive E:"));
	}

	@Test
	public void planSendsTheEventToTheTecServer() throws Exception
	{
		try (ServerSocket tec = new ServerSocket(0)) {
			tec.setSoTimeout(10000);
			TWGSimpleEventFilter filter = new TWGSimpleEventFilter("Fans " + RUN);
			filter.setTypes(new String[] { "Director.Fan" });
			assertEquals(0L, TWGEventFilterManager.addNewFilter(filter, Locale.US));
			addPlan("Fan to TEC " + RUN, filter, "com.syrerio.twg.tec.ForwardToEifEventHandler",
				new String[] { "localhost", String.valueOf(tec.getLocalPort()) });

			TWGBaseEvent fan = new TWGBaseEvent("Director", new String[] { "Fan", "Stopped" }, (short)2, SYSTEM_ID,
				new byte[8], "Fan {0} stopped", Locale.US, new String[] { "2" }, null, 0);
			fan.setManagedObjectName("server1");
			TWGEventServer.getServiceNode().eventProcessorEnqueue(fan);

			try (Socket s = tec.accept()) {
				s.setSoTimeout(10000);
				DataInputStream in = new DataInputStream(s.getInputStream());
				byte[] buf = new byte[4096];
				StringBuilder got = new StringBuilder();
				while (got.indexOf("END") < 0) {
					int n = in.read(buf);
					if (n < 0)
						break;
					got.append(new String(buf, 0, n, StandardCharsets.ISO_8859_1));
				}
				// TEC's text form after the message header: class;slot=value;...;END
				String event = got.substring(got.indexOf("EVENT;"), got.indexOf("END") + 3);
				assertTrue(event, event.contains("msg='Fan 2 stopped';"));
				assertTrue(event, event.contains("severity=MINOR;"));
				assertTrue(event, event.contains("origin=server1;"));
			}
		}
	}

	@Test
	public void planMailsTheEventThroughTheSmtpServer() throws Exception
	{
		try (ServerSocket smtp = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			smtp.setSoTimeout(10000);
			TWGSimpleEventFilter filter = new TWGSimpleEventFilter("Power " + RUN);
			filter.setTypes(new String[] { "Director.Power" });
			assertEquals(0L, TWGEventFilterManager.addNewFilter(filter, Locale.US));
			addPlan("Mail power " + RUN, filter, "com.syrerio.twg.itech.TWGSMTPActionHandler", new String[] {
				"ops@example.com", "director@example.com", "localhost", String.valueOf(smtp.getLocalPort()),
				"Power alert on &system", "Please check the power supply." });

			TWGBaseEvent power = new TWGBaseEvent("Director", new String[] { "Power", "Lost" }, (short)1, SYSTEM_ID,
				new byte[8], "Power supply {0} failed", Locale.US, new String[] { "2" }, null, 0);
			power.setManagedObjectName("server1");
			TWGEventServer.getServiceNode().eventProcessorEnqueue(power);

			// a mail server that takes in one message
			StringBuilder got = new StringBuilder();
			try (Socket s = smtp.accept()) {
				s.setSoTimeout(10000);
				java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
				PrintStream out = new PrintStream(s.getOutputStream(), true, "ISO-8859-1");
				out.print("220 localhost ready\r\n");
				boolean data = false;
				for (String line; (line = in.readLine()) != null; ) {
					got.append(line).append('\n');
					if (data) {
						if (line.equals(".")) {
							data = false;
							out.print("250 queued\r\n");
						}
					} else if (line.startsWith("DATA")) {
						data = true;
						out.print("354 go ahead\r\n");
					} else if (line.startsWith("QUIT")) {
						out.print("221 bye\r\n");
						break;
					} else {
						out.print("250 ok\r\n");
					}
				}
			}
			String mail = got.toString();
			assertTrue(mail, mail.contains("MAIL FROM:<director@example.com>"));
			assertTrue(mail, mail.contains("RCPT TO:<ops@example.com>"));
			assertTrue(mail, mail.contains("Subject: Power alert on server1"));
			assertTrue(mail, mail.contains("Please check the power supply."));
			assertTrue(mail, mail.contains("Power supply 2 failed"));
		}
	}

	@Test
	public void planOpensAProblemReportForTheEvent() throws Exception
	{
		TWGSimpleEventFilter filter = new TWGSimpleEventFilter("Heat " + RUN);
		filter.setTypes(new String[] { "Director.Temperature" });
		assertEquals(0L, TWGEventFilterManager.addNewFilter(filter, Locale.US));
		// reports are opened for systems the server knows
		TWGNativeManagedObject system = new TWGNativeManagedObject();
		system.setName("server2");
		system.saveAndUpdateIfNeeded();
		addPlan(system.ObjectID(), "Problem for heat " + RUN, filter, "com.syrerio.twg.prob_mgr.OpenProblemEventHandler",
			new String[] { "Hot " + RUN + ": &text" });

		TWGBaseEvent heat = new TWGBaseEvent("Director", new String[] { "Temperature", "High" }, (short)2, system.ObjectID(),
			new byte[8], "Temperature {0} too high", Locale.US, new String[] { "95" }, null, 0);
		heat.setManagedObjectName("server2");
		TWGEventServer.getServiceNode().eventProcessorEnqueue(heat);

		TWGProblemReport report = null;
		for (int i = 0; i < 200 && report == null; i++, Thread.sleep(50))
			for (TWGProblemReport r : TWGProblemReport.getAllProblemReports())
				if (r.getProblemTitle().toString().equals("Hot " + RUN + ": Temperature 95 too high"))
					report = r;
		assertNotNull(report);
		assertEquals(2, report.getProblemSeverity());  // the event's
		assertEquals("Director.Temperature.High", report.getDottedProblemTypeList());
		assertEquals(system.ObjectID(), report.getProblemMOID());
	}

	@Test
	public void plansSubscribeTheirSystemsToTheEventTypesTheyPublished() throws Exception
	{
		TWGNativeManagedObject system = new TWGNativeManagedObject();
		system.setName("agent" + RUN);
		system.saveAndUpdateIfNeeded();
		// the subscriber starts with the server and follows the event server's filters and plans
		for (int i = 0; i < 200 && !(TWGEventSubscriptionManager.addFiltersComplete && TWGEventSubscriptionManager.addPlansComplete); i++)
			Thread.sleep(50);
		ServiceNode agent = new ServiceNode();
		try {
			// the system's agent publishes the event types it sends (the record reaches the subscriber)
			TWGEventPublication publication = new TWGEventPublication(new TWGEventSourceDescriptor[] {
				new TWGEventSourceDescriptor("Agent" + RUN, new String[] { "Cpu", "Busy" }, new String[] { "Agent", "CPU", "Busy" }, Locale.US, 1) });
			PublicationRecordUpdatedCmd published = new PublicationRecordUpdatedCmd(system.ObjectID(), publication.toIntelByteBuffer().GetBuffer());
			agent.SendCommand(published);
			assertEquals(0L, published.ReturnCode());

			// a plan for the system with a filter of a published type
			TWGSimpleEventFilter filter = new TWGSimpleEventFilter("Busy " + RUN);
			filter.setTypes(new String[] { "Agent" + RUN + ".Cpu" });
			assertEquals(0L, TWGEventFilterManager.addNewFilter(filter, Locale.US));
			addPlan(system.ObjectID(), "Busy plan " + RUN, filter, "com.syrerio.twg.alertmgr.TWGTextLogEventHandler",
				new String[] { "busy" + RUN + ".log" });

			// the subscription record that goes to the system's agent
			String subscription = null;
			for (int i = 0; i < 100 && subscription == null; i++, Thread.sleep(100)) {
				TWGDistConfigQueryRecordsCmd query = new TWGDistConfigQueryRecordsCmd("EventSubscription", system.ObjectID());
				agent.SendCommand(query);
				if (query.ReturnCode() == 0 && query.getRecordCount() > 0)
					subscription = new TWGEventSubscription(new IntelByteBuffer(query.getRecord(0).getRecordData())).toString();
			}
			assertEquals("[[Agent" + RUN + ".Cpu]]", subscription);
		} finally {
			agent.Close();
		}
	}

	@Test
	public void tecEventsReceivedBecomeEventsOfTheirBarocClass() throws Throwable
	{
		// a rule base with the classes of the events that TEC adapters send
		File rb = new File(TWGEnvironment.getRootDirectory(), "rulebase");
		File classes = new File(rb, "TEC_CLASSES");
		classes.mkdirs();
		new File(rb, "TEC_RULES").mkdir();
		new File(rb, "TEC_TEMPLATES").mkdir();
		String[][] files = {
			{ ".event_sum_slots", "" }, { ".task_slots", "" }, { ".load_classes", "root.baroc\ntec.baroc\n" },
			{ "root.baroc", "ENUMERATION SEVERITY 20 WARNING; 50 CRITICAL; END\n"
				+ "TEC_CLASS : EVENT DEFINES { msg: STRING; severity: SEVERITY, default = WARNING; }; END\n" },
			{ "tec.baroc", "TEC_CLASS : Disk_Full ISA EVENT DEFINES { drive: STRING; severity: default = CRITICAL; }; END\n" } };
		for (String[] f : files)
			Files.write(new File(classes, f[0]).toPath(), f[1].getBytes(StandardCharsets.UTF_8));

		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		TecEventObserver observer = new TecEventObserver();
		observer.updateClasses(rb.getPath());
		assertTrue(observer.startPorts(new int[] { port }));
		try {
			TECAgent adapter = new TECAgent(new StringReader("ServerLocation=localhost\nServerPort=" + port
				+ "\nBufferEvents=NO\n"), TECAgent.COMM_NONTME);
			assertEquals(TECAgent.SEND_SUCCESS, adapter.sendEvent("Disk_Full;msg='Disk D: is full " + RUN + "';drive=D;END"));
			adapter.disconnect();

			TWGPartialEvent got = loggedEvent("Disk D: is full " + RUN, 100);
			assertNotNull(got);
			assertEquals("TEC.EVENT.Disk_Full", got.getUglyType());
			assertEquals(1, got.getSeverity());  // the class's default severity, CRITICAL
		} finally {
			observer.stopPorts(new int[] { port });
		}
	}

	/** An event of the type "Director.{kind}.{sub}" about the system, named server1. */
	static void send(long system, String kind, String sub, short severity, String text) throws Exception
	{
		TWGBaseEvent e = new TWGBaseEvent("Director", new String[] { kind, sub }, severity, system,
			new byte[8], text, Locale.US, new String[0], null, 0);
		e.setManagedObjectName("server1");
		TWGEventServer.getServiceNode().eventProcessorEnqueue(e);
	}

	static TWGSimpleEventFilter filter(String kind) throws Exception
	{
		TWGSimpleEventFilter filter = new TWGSimpleEventFilter(kind + " " + RUN);
		filter.setTypes(new String[] { "Director." + kind + RUN });
		assertEquals(0L, TWGEventFilterManager.addNewFilter(filter, Locale.US));
		return filter;
	}

	@Test
	public void planSetsAnEventSystemVariable() throws Exception
	{
		addPlan("Door var " + RUN, filter("Door"), "com.syrerio.twg.alertmgr.TWGSetSysVarEventHandler",
			new String[] { "door" + RUN, "open on &system", "", "0" });
		send(SYSTEM_ID, "Door" + RUN, "Open", (short)3, "Door opened");
		for (int i = 0; i < 200 && TWGEventSysVar.readValue("door" + RUN) == null; i++)
			Thread.sleep(50);
		assertEquals("open on server1", TWGEventSysVar.readValue("door" + RUN));
	}

	@Test
	public void plansAddANoteAndSetADetailSlotOfAnOpenProblemReport() throws Exception
	{
		String id = "CABLE-" + RUN;
		TWGNativeManagedObject system = new TWGNativeManagedObject();  // reports are opened for known systems
		system.setName("server3");
		system.saveAndUpdateIfNeeded();
		addPlan(system.ObjectID(), "Cable out " + RUN, filter("CableOut"), "com.syrerio.twg.prob_mgr.OpenProblemEventHandler",
			new String[] { "&text", null, null, id });
		TWGSimpleEventFilter back = filter("CableNote");
		addPlan(system.ObjectID(), "Cable note " + RUN, back, "com.syrerio.twg.prob_mgr.AddProblemNoteEventHandler",
			new String[] { id, "seen: &text" });
		addPlan(system.ObjectID(), "Cable slot " + RUN, back, "com.syrerio.twg.prob_mgr.UpdateProblemDetailSlotEventHandler",
			new String[] { id, "port", "(int) 7" });
		send(system.ObjectID(), "CableOut" + RUN, "Unplugged", (short)2, "Cable unplugged");
		TWGProblemReport report = null;
		for (int i = 0; i < 200 && (report = TWGProblemReport.findProblemReport(id)) == null; i++)
			Thread.sleep(50);
		assertNotNull(report);
		send(system.ObjectID(), "CableNote" + RUN, "Back", (short)4, "Cable back");

		ServiceNode console = new ServiceNode();
		try {
			GetProblemReportNoteRecsCmd notes = null;
			for (int i = 0; i < 200 && (notes == null || notes.numAnnotationRecords() < 3 || report.getSlotValue("port") == null); i++) {
				Thread.sleep(50);
				notes = new GetProblemReportNoteRecsCmd(report.ObjectID(), 0L, Long.MAX_VALUE);
				console.SendCommand(notes);
			}
			// opened, then the note and the slot's update, each with its first line
			assertEquals(3, notes.numAnnotationRecords());
			String lines = notes.getAnnotationRecordData(1)[0] + "|" + notes.getAnnotationRecordData(2)[0];
			assertTrue(lines, lines.contains("seen: Cable back") && lines.contains("<Slot \"port\" set to 7>"));
			assertEquals("7", String.valueOf(report.getSlotValue("port")));
		} finally {
			console.Close();
		}
	}

	@Test
	public void planResendsTheEventWithItsNewText() throws Exception
	{
		addPlan("Resend memory " + RUN, filter("Memory"), "com.syrerio.twg.prob_mgr.ResendModifiedEventHandler",
			new String[] { "&text (checked " + RUN + ")" });
		send(SYSTEM_ID, "Memory" + RUN, "Low", (short)3, "Memory low");
		TWGPartialEvent resent = loggedEvent("Memory low (checked " + RUN + ")", 100);
		assertNotNull(resent);
		assertEquals("Director.Memory" + RUN + ".Low", resent.getUglyType());
	}

	@Test
	public void timedAlarmSendsItsEventWhenNotRestartedInTime() throws Exception
	{
		addPlan("Heartbeat " + RUN, filter("Beat"), "com.syrerio.twg.prob_mgr.TimedAlarmEventHandler",
			new String[] { "beat" + RUN, "1", "No heartbeat " + RUN + " from &system", "Missed" });
		send(SYSTEM_ID, "Beat" + RUN, "Alive", (short)4, "Alive");
		assertNotNull(loggedEvent("No heartbeat " + RUN + " from server1", 200));
	}

	@Test
	public void trapOfAMappedOidBecomesTheEventOfItsRule() throws Exception
	{
		// the trap as the SNMP trap listener hands it to the event router
		TWGBaseEvent trap = new TWGBaseEvent("SNMP", "1.3.6.1.4.1.9999.0.5".split("\\."), (short)5, 0L, null,
			"trap", Locale.US, null, null, 0);
		trap.addEventDetail(new TWGEventDetail("communityName", "public"));
		trap.addEventDetail(new TWGEventDetail("1.3.6.1.4.1.9999.1", "battery " + RUN));
		TWGEventRouter.enqueueEvent(null, trap);
		TWGPartialEvent mapped = loggedEvent("Communication error = battery " + RUN, 100);
		assertNotNull(mapped);
		assertEquals("Director.Ups.OnBattery", mapped.getUglyType());
		assertEquals(1, mapped.getSeverity());
	}

	@Test
	public void trapWithAnEmptyBindingBecomesTheEventOfItsRuleByPosition() throws Exception
	{
		// the rule takes its variables by position: the third binding, then the empty second one
		TWGBaseEvent trap = new TWGBaseEvent("SNMP", "1.3.6.1.4.1.9999.0.6".split("\\."), (short)5, 0L, null,
			"trap", Locale.US, null, null, 0);
		trap.addEventDetail(new TWGEventDetail("communityName", "public"));
		trap.addEventDetail(new TWGEventDetail("1.3.6.1.4.1.9999.2", ""));
		trap.addEventDetail(new TWGEventDetail("1.3.6.1.4.1.9999.1", "mains " + RUN));
		TWGEventRouter.enqueueEvent(null, trap);
		TWGPartialEvent mapped = loggedEvent("Communication error = mains " + RUN, 100);
		assertNotNull(mapped);
		assertEquals("Director.Ups.OnBattery", mapped.getUglyType());
	}

	@Test
	public void petTrapBecomesOneAsfEventPerSequenceNumber() throws Exception
	{
		// PET traps (1.3.6.1.4.1.3183.1.1.0.<sensor type/event type/offset>) as the trap listener
		// hands them on: the OID without the "0", the PET data as the first binding after the
		// community; the second repeats the first one's sequence number, the third has a new one
		byte[] data = new byte[50];
		System.arraycopy(RUN.getBytes(StandardCharsets.ISO_8859_1), 0, data, 0, Math.min(RUN.length(), 16));
		data[26] = 0x10;     // event severity: critical
		for (String text : new String[] { "Hot ", "Hot ", "Hotter " }) {
			data[17] = (byte)(text.length() + 3);  // the sequence number
			TWGBaseEvent trap = new TWGBaseEvent("SNMP", "1.3.6.1.4.1.3183.1.1.328448".split("\\."), (short)5, 0L, null,
				text + RUN, Locale.US, null, null, 0);
			trap.addEventDetail(new TWGEventDetail("communityName", "public"));
			trap.addEventDetail(new TWGEventDetail("1.3.6.1.4.1.3183.1.1.1", null, Locale.US, "petEvent", data.clone()));
			TWGEventRouter.enqueueEvent(null, trap);
		}
		TWGPartialEvent pet = null;
		int found = 0;
		ServiceNode console = new ServiceNode();
		try {
			for (int i = 0; i < 100 && pet == null; i++, Thread.sleep(50)) {
				TWGGetPartialEventsCommand cmd = new TWGGetPartialEventsCommand(Locale.US, 100, 0, null);
				console.SendCommand(cmd);
				found = 0;
				for (int j = 0; cmd.getEvents() != null && j < cmd.getEvents().size(); j++) {
					TWGPartialEvent e = (TWGPartialEvent)cmd.getEvents().elementAt(j);
					if (e.getUglyType().startsWith("ASF.") && ("Hot " + RUN).equals(e.getText()))
						found++;
					if (e.getUglyType().startsWith("ASF.") && ("Hotter " + RUN).equals(e.getText()))
						pet = e;
				}
			}
		} finally {
			console.Close();
		}
		assertNotNull(pet);
		assertEquals(1, found);  // the duplicate was dropped
		assertEquals("ASF.1.3.6.1.4.1.3183.1.1.328448", pet.getUglyType());
		assertEquals(1, pet.getSeverity());
	}

	@Test
	public void planSendsAnSnmpInformAndTheActionLogShowsItAnswered() throws Exception
	{
		try (LoopbackAgent receiver = new LoopbackAgent("inform" + RUN)) {
			String name = "Inform " + RUN;
			long key = addPlan(name, filter("Inform"), "com.syrerio.twg.alertmgr.SNMPEnhancedEventHandler",
				new String[] { receiver.address, "inform" + RUN });
			ServiceNode console = new ServiceNode();
			try {
				// the plan builder's "Enable" of the action's log
				TWGModifyActionCommand enable = new TWGModifyActionCommand(key, 1, true);
				console.SendCommand(enable);
				assertEquals(0L, enable.ReturnCode());
				send(SYSTEM_ID, "Inform" + RUN, "Sent", (short)2, "Inform " + RUN);
				// its "Show": the log view lists the action's entries, the user opens one
				TWGPartialActionLogEntry entry = null;
				for (int i = 0; i < 200; i++, Thread.sleep(50)) {
					TWGGetPartialLoggedActionsCommand cmd = new TWGGetPartialLoggedActionsCommand(Locale.US, 500, 0, new long[] { key });
					console.SendCommand(cmd);
					for (int j = 0; cmd.getActions() != null && j < cmd.getActions().size(); j++)
						if (name.equals(((TWGPartialActionLogEntry)cmd.getActions().elementAt(j)).getActionName()))
							entry = (TWGPartialActionLogEntry)cmd.getActions().elementAt(j);
					if (entry != null && entry.getActionEndInfo() != null)
						break;
				}
				assertNotNull(entry);
				assertNotNull(entry.getActionEndInfo());
				assertEquals(TWGActionEndInfo.ACTION_SUCCESSFUL, entry.getActionEndInfo().getStatus());
				TWGGetLoggedActionCommand get = new TWGGetLoggedActionCommand(entry.getKey(), Locale.US);
				console.SendCommand(get);
				assertEquals("Director.Inform" + RUN + ".Sent", get.getAction().getEventType());
			} finally {
				console.Close();
			}
		}
	}

	/** A system the server knows, as discovery adds it. */
	private static long system(String name) throws Exception
	{
		TWGNativeManagedObject system = new TWGNativeManagedObject();
		system.setName(name);
		system.saveAndUpdateIfNeeded();
		return system.ObjectID();
	}

	@Test
	public void planUpdatesTheSeverityAndStateOfAnOpenProblemReport() throws Exception
	{
		String id = "FAN-" + RUN;
		long system = system("server4");
		addPlan(system, "Fan out " + RUN, filter("FanOut"), "com.syrerio.twg.prob_mgr.OpenProblemEventHandler",
			new String[] { "&text", null, null, id });
		// severity "critical" and state "resolved" (the lists' fourth items), owner and title kept (blank)
		addPlan(system, "Fan back " + RUN, filter("FanBack"), "com.syrerio.twg.prob_mgr.UpdateProblemEventHandler",
			new String[] { id, "3", "3", "", "" });
		send(system, "FanOut" + RUN, "Stopped", (short)4, "Fan stopped");
		TWGProblemReport report = null;
		for (int i = 0; i < 200 && (report = TWGProblemReport.findProblemReport(id)) == null; i++)
			Thread.sleep(50);
		assertNotNull(report);
		assertEquals(4, report.getProblemSeverity());
		send(system, "FanBack" + RUN, "Running", (short)4, "Fan running");
		for (int i = 0; i < 200 && report.getProblemState() != 2; i++)
			Thread.sleep(50);
		assertEquals(2, report.getProblemState());
		assertEquals(1, report.getProblemSeverity());
	}

	@Test
	public void plansSetAndClearAStatusOfTheEventsSystem() throws Exception
	{
		long system = system("server5");
		// "Generic/Disk.error" is a built-in status; set, then clear, as persistent status
		addPlan(system, "Disk bad " + RUN, filter("DiskBad"), "com.syrerio.twg.alertmgr.SetClearMOStatusEventHandler",
			new String[] { "Generic/Disk.error", "1" });
		addPlan(system, "Disk good " + RUN, filter("DiskGood"), "com.syrerio.twg.alertmgr.SetClearMOStatusEventHandler",
			new String[] { "Generic/Disk.error", "3" });
		send(system, "DiskBad" + RUN, "Error", (short)1, "Disk error");
		TWGManagedObjectStatusSet status = null;
		for (int i = 0; i < 200 && ((status = TWGManagedObjectStatusSet.findStatusSet("Generic", "Disk.error")) == null
				|| !status.isObjectAssociatedWithStatusSet(system)); i++)
			Thread.sleep(50);
		assertTrue(status.isObjectAssociatedWithStatusSet(system));
		send(system, "DiskGood" + RUN, "Ok", (short)4, "Disk ok");
		for (int i = 0; i < 200 && status.isObjectAssociatedWithStatusSet(system); i++)
			Thread.sleep(50);
		assertFalse(status.isObjectAssociatedWithStatusSet(system));
	}

	@Test
	public void filterAddedInTheEarlyFormRunsItsPlan() throws Exception
	{
		// a console's plan builder sends a simple filter in the early form
		TWGSimpleEventFilter simple = new TWGSimpleEventFilter("Early " + RUN);
		simple.setTypes(new String[] { "Director.Early" + RUN });
		simple.setSeverities(new short[] { 1 });
		TWGAddEventFilterCommand add = new TWGAddEventFilterCommand(new TWGEarlyEventFilter(simple), Locale.US);
		ServiceNode console = new ServiceNode();
		try {
			console.SendCommand(add);
		} finally {
			console.Close();
		}
		assertEquals(0L, add.ReturnCode());
		addPlan("Early plan " + RUN, add.getFilter(), "com.syrerio.twg.alertmgr.TWGTextLogEventHandler",
			new String[] { "early" + RUN + ".log" });
		send(SYSTEM_ID, "Early" + RUN, "Warn", (short)3, "Early warning");
		send(SYSTEM_ID, "Early" + RUN, "Crit", (short)1, "Early critical");
		String text = waitForText(new File(TWGEnvironment.getLogDirectory(), "early" + RUN + ".log"), "Early critical");
		assertTrue(text, text.contains("TEXT=\"Early critical\""));
		assertFalse(text, text.contains("Early warning"));
	}

	@Test
	public void planSendsAnSnmpTrapToTheHostOfTheAction() throws Exception
	{
		// the action sends to the SNMP port of its hosts (SNMPEntity's default, 161: needs root)
		DatagramSocket host;
		try {
			host = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 161));
		} catch (SocketException e) {
			Assume.assumeNoException(e);
			return;
		}
		try {
			host.setSoTimeout(10000);
			addPlan("Trap for UPS " + RUN, filter("Ups"), "com.syrerio.twg.alertmgr.SNMPEventHandler",
				new String[] { "127.0.0.1", "ops" + RUN, "snmpVersion1" });
			send(SYSTEM_ID, "Ups" + RUN, "OnBattery", (short)2, "UPS on battery " + RUN);
			DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
			host.receive(p);
			String trap = new String(p.getData(), 0, p.getLength(), StandardCharsets.ISO_8859_1);
			assertEquals(0x30, p.getData()[0]);  // a BER sequence
			assertTrue(trap, trap.contains("ops" + RUN));  // the community
			assertTrue(trap, trap.contains("UPS on battery " + RUN));
			assertTrue(trap, trap.contains("Director.Ups" + RUN + ".OnBattery"));
		} finally {
			host.close();
		}
	}

	@Test
	public void planStartsATaskOnTheEventsSystem() throws Exception
	{
		// a non-interactive task: the scheduler gives its subtask a job, which the action runs again
		if (!TWGTask.isTaskID("Tivoli|Engine|DiscoverAllTask"))
			new TWGDefaultTask("com/syrerio/twg/engine/DiscoverAllTask.properties").save();
		ServerBehindGate.startScheduler();
		TWGJob job = TWGJob.find(TWGTask.getTask("Tivoli|Engine|DiscoverAllTask").getSubtask("DiscoverAllSubtask").getJobID());
		assertNotNull(job);
		int runs = job.getActivationHistory().Count();

		// the task as the action's list names it
		TWGActionParmDropDown tasks = (TWGActionParmDropDown)parentAction("com.syrerio.twg.alertmgr.TaskLauncher").getParm(0);
		int item = Arrays.asList(tasks.getListOfItems()).indexOf("[Discover All Managed Objects]");
		assertTrue(Arrays.toString(tasks.getListOfItems()), item >= 0);
		long system = system("server6");
		addPlan(system, "Rediscover " + RUN, filter("Moved"), "com.syrerio.twg.alertmgr.TaskLauncher",
			new String[] { String.valueOf(item) });
		send(system, "Moved" + RUN, "Changed", (short)3, "System moved");

		TWGJobActivation run = null;
		for (int i = 0; i < 200 && job.getActivationHistory().Count() == runs; i++)
			Thread.sleep(50);
		assertEquals(runs + 1, job.getActivationHistory().Count());
		for (Object a : job.getActivationHistory().GetAllObjects())
			if (run == null || ((TWGJobActivation)a).GetID() > run.GetID())
				run = (TWGJobActivation)a;
		assertEquals("[" + system + "]", Arrays.toString(run.GetMoids()));
	}

	@Test
	public void testOfAnActionRunsItForATestEvent() throws Exception
	{
		String name = "Test log " + RUN;
		long key = addAction(name, "com.syrerio.twg.alertmgr.TWGTextLogEventHandler", new String[] { "test" + RUN + ".log" });
		// the plan builder's "Test" on the action
		ServiceNode console = new ServiceNode();
		try {
			TWGTestActionCommand test = new TWGTestActionCommand(key, Locale.US);
			console.SendCommand(test);
			assertEquals(0L, test.ReturnCode());
		} finally {
			console.Close();
		}
		String text = waitForText(new File(TWGEnvironment.getLogDirectory(), "test" + RUN + ".log"), name);
		assertTrue(text, text.contains("for the purpose of testing the '" + name + "' action configuration"));
	}

	/** The key of the plan with the name, as the plan builder lists the server's plans. */
	private static long planKey(ServiceNode console, String name) throws Exception
	{
		TWGGetEventActionPlanHandlesCommand handles = new TWGGetEventActionPlanHandlesCommand(Locale.US);
		console.SendCommand(handles);
		for (Object h : handles.getHandles())
			if (name.equals(((TWGEventActionPlanHandle)h).getName()))
				return ((TWGEventActionPlanHandle)h).getKey();
		return 0L;
	}

	@Test
	public void exportedPlanIsImportedBackAndRunsAgain() throws Exception
	{
		String name = "Exported " + RUN;
		addPlan(name, filter("Export"), "com.syrerio.twg.alertmgr.TWGTextLogEventHandler", new String[] { "export" + RUN + ".log" });
		File file = new File(TWGEnvironment.getRootDirectory(), "plans" + RUN + ".eap");
		ServiceNode console = new ServiceNode();
		try {
			// the plan builder exports the plan to a file on the server, then the plan is deleted
			long key = planKey(console, name);
			TWGExportEventActionPlanCommand export = new TWGExportEventActionPlanCommand(file.getPath(), new long[] { key }, 0, 0);
			console.SendCommand(export);
			assertEquals(0L, export.ReturnCode());
			TWGDeleteEventActionPlanCommand delete = new TWGDeleteEventActionPlanCommand(key);
			console.SendCommand(delete);
			assertEquals(0L, delete.ReturnCode());
			assertEquals(0L, planKey(console, name));

			// the import's first pass shows the file's plans, the second imports the chosen ones
			TWGImportEventActionPlanCommand first = new TWGImportEventActionPlanCommand(file.getPath(), Locale.US, 1);
			console.SendCommand(first);
			assertEquals(0L, first.ReturnCode());
			assertEquals(1, first.getNumPlans());
			assertEquals(name, first.getPlans()[0].getName(Locale.US));
			TWGImportEventActionPlanCommand second = new TWGImportEventActionPlanCommand(file.getPath(),
				new long[] { first.getPlans()[0].getKey() }, 2, 1);
			console.SendCommand(second);
			assertEquals(0L, second.ReturnCode());
			assertTrue(planKey(console, name) != 0L);
		} finally {
			console.Close();
			file.delete();
		}
		send(SYSTEM_ID, "Export" + RUN, "Done", (short)3, "Imported plan ran");
		String text = waitForText(new File(TWGEnvironment.getLogDirectory(), "export" + RUN + ".log"), "Imported plan ran");
		assertTrue(text, text.contains("TEXT=\"Imported plan ran\""));
	}

	/** A tool of the server in its own process, in the installation root; what it printed. */
	private static String tool(File root, String main, String... args) throws Exception
	{
		File out = File.createTempFile("tool", ".txt", root);
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, main, args);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void correlatorManagerDumpsTheErrorStatesTheServerKeeps() throws Exception
	{
		long system = system("server7");
		TWGBaseEvent alert = new TWGBaseEvent("Director", new String[] { "Cpu" + RUN, "Hot" }, (short)1, system,
			new byte[8], "Cpu hot " + RUN, Locale.US, new String[0], new TWGEventCorrelator(31, 9L), 0);
		TWGEventServer.getServiceNode().eventProcessorEnqueue(alert);
		assertNotNull(loggedEvent("Cpu hot " + RUN, 100));
		String out = "";
		for (int i = 0; i < 20 && !out.contains("For MOID: " + system); i++, Thread.sleep(250))
			out = tool(new File(TWGEnvironment.getRootDirectory()), "com.syrerio.twg.alertmgr.TWGCorrelatorManager",
				new File(TWGEnvironment.getDataDirectory(), TWGEventServer.EVENT_CORR_FILENAME).getPath());
		String state = out.substring(out.indexOf("For MOID: " + system) + 1);
		state = state.contains("For MOID") ? state.substring(0, state.indexOf("For MOID")) : state;
		assertTrue(out, state.contains("\tCorrelator component = 31\n\tCorrelator instance  = 9\n"));
	}

	@Test
	public void upgradeAddsTheNewEventTypesToTheStoredFilters() throws Exception
	{
		filter("Old");
		// the server's filters as an upgrade finds them, with the upgrade's list of types
		File root = Files.createTempDirectory("twgupgrade").toFile();
		File data = new File(root, "data");
		data.mkdirs();
		Files.copy(new File(TWGEnvironment.getDataDirectory(), "TWGFilter.ini").toPath(), new File(data, "TWGFilter.ini").toPath());
		Files.write(new File(data, "UpgradeFilters.properties").toPath(), ("upgrade.0.oldeventtype=Director.Old" + RUN
			+ "\nupgrade.0.neweventtype=Director.New" + RUN + "\n").getBytes(StandardCharsets.ISO_8859_1));
		tool(root, "com.syrerio.twg.alertmgr.UpgradeEAP");
		String filters = tool(root, "com.syrerio.twg.alertmgr.ReadFile", new File(data, "TWGFilter.ini").getPath());
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(root.toPath())) {
			files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
		String filter = filters.substring(filters.indexOf("Filter name        = Old " + RUN));
		filter = filter.contains("*****") ? filter.substring(0, filter.indexOf("*****")) : filter;
		assertTrue(filter, filter.contains("Old" + RUN));
		assertTrue(filter, filter.contains("New" + RUN));
	}

	@Test
	public void cimMapFilesPublishEveryEventTypeTheyMap() throws Exception
	{
		// a map file of the product data folder, as the filter manager reads them at start
		File dir = new File(TWGEnvironment.getProdDataDirectory(), "directormap");
		dir.mkdirs();
		File map = new File(dir, "test" + RUN + ".map");
		Files.write(map.toPath(), ("Test_FanIndication = \"Cim" + RUN + ".Fan\"\nTest_FanIndication.Speed = NUM:Speed\n"
			+ "Test_TempIndication = \"Cim" + RUN + ".Temperature.High\"\nTest_TempIndication.Degrees = NUM:Degrees\n")
			.getBytes(StandardCharsets.ISO_8859_1));
		try {
			PublishCIMEventTypes.initialize();
		} finally {
			map.delete();
		}
		String types = "";
		for (int i = 0; i < 100 && !types.contains("Cim" + RUN + ".Temperature"); i++, Thread.sleep(50)) {
			java.io.StringWriter out = new java.io.StringWriter();
			new EventCli().listEventTypes(Locale.US, new String[0], out);
			types = out.toString();
		}
		assertTrue(types, types.contains("Cim" + RUN + ".Fan\n"));
		assertTrue(types, types.contains("Cim" + RUN + ".Temperature.High\n"));
	}
}
