package com.syrerio.twg.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.monitor.api.TWGMonAPI;
import com.syrerio.twg.monitor.api.TWGMonAttribute;
import com.syrerio.twg.monitor.api.TWGMonAttributeUpdateListener;
import com.syrerio.twg.monitor.api.TWGMonDataHolder;
import com.syrerio.twg.monitor.api.TWGMonDoubleThresholdData;
import com.syrerio.twg.monitor.api.TWGMonPath;
import com.syrerio.twg.tier.TieredManagedObject;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The monitor server's threshold engine: a threshold created for a system is installed on it
 * through the subsystem that owns the path, and a value crossing the threshold raises the
 * system's alert (an event for the event server, the alert path the consoles read), which the
 * return to normal resolves with the same correlator. A threshold plan applied to a system
 * through the plan task's subtask installs its thresholds there, and its removal takes them off;
 * the command line applies it again; the plan exported to a file is imported back over the plan it
 * matches.
 */
public class ThresholdEngineTest
{
	private static final long SYSTEM = 42L;
	private static final Vector events = new Vector();
	private static final Vector installed = new Vector();
	private static final Vector removed = new Vector();
	private static TWGMonServer server;

	/** A monitor subsystem plug-in (loaded from a .monext file) owning the "Probe" paths. */
	public static class ProbeSubSys extends TWGMonSubSys
	{
		public ProbeSubSys(TWGMonThresholdEventSink s, TWGMonMOAddressInfoProvider a, TWGMonMOStateInfoProvider st,
						   TWGMonMOAttributeInfoProvider at) {
			super(s, a, st, at);
		}
		public void startup(ServiceNode node) {}
		public void shutdown() {}
		public void reportCapabilities(TWGMonSubSysCapabilities c) {}
		public boolean isRoot(String value) { return "Probe".equals(value); }
		public TWGMonAttributePath getRootForManagedObject(long mo) { return new TWGMonAttributePath(new String[] { "Probe" }); }
		public TWGMonAttributeNodeList getAttributeNodeList(long[] m, TWGMonAttributePath p, Locale l) { return null; }
		public TWGMonEnumStrings getEnumStringsByLocale(TWGMonAttributePath p, Locale l) { return null; }
		public String getEnumBundle(TWGMonAttributePath p) { return null; }
		public String getThresholdTemplateFilename(TWGMonAttributePath b) { return null; }
		public int acquireHandle(TWGMonAttributePath b, long[] m, String[] h, int[] r) { return 0; }
		public int releaseHandle(String[] h, int[] r) { return 0; }
		public int startMonitor(String[] h, int[] r) { return 0; }
		public int stopMonitor(String[] h, int[] r) { return 0; }
		public int startRecording(String[] h, long[] ids, int[] r) { return 0; }
		public int getRecordedData(String[] h, TWGMonRecordingDataSink[] s, long[] ids) { return 0; }
		public int stopRecording(String[] h, int[] r) { return 0; }
		public int getAttributeData(String[] h, TWGMonAttributeDataSink[] s) { return 0; }
		public int getMetaData(String[] b, TWGMonAttributePath[] t, TWGMonAttributeMetaDataSink[] s) { return 0; }
		public int setThreshold(TWGMonAttributePath handle, TWGMonThreshold threshold, long moid) {
			installed.addElement(new Long(moid));
			return 0;
		}
		public int deleteThresholdID(TWGMonAttributePath h, TWGMonThresholdId id, long moid) {
			removed.addElement(new Long(moid));
			return 0;
		}
		public int getThresholdIDs(TWGMonAttributePath h, long moid, Vector ids) { return 0; }
		public int getDefaultThresholdPaths(long moid, Vector e, Vector t) { return 0; }
		public TWGMonIndepCmd sendIndepCmd(TWGMonAttributePath h, TWGMonIndepCmd c, long d) { return c; }
		public String getRootQualifierBundleName() { return null; }
		public String getRootQualifierKey() { return null; }
		public String getRoot() { return "Probe"; }
		public String getDispRootName(Locale l) { return "Probe"; }
	}

	/**
	 * The plan test's server, a process of its own: the engine behind the licence step with the
	 * monitor extension, whose server loads with its task, and the probe subsystem. A console
	 * saves a threshold as a plan, which the plan's subtasks apply to a system and remove from it.
	 */
	public static void main(String[] args) throws Exception
	{
		File ext = new File(TWGEnvironment.getExtensionsDirectory());
		ext.mkdirs();
		FileWriter w = new FileWriter(new File(ext, "Probe.monext"));
		w.write(TWGMonServer.EXTENSION_CLASS + "=" + ProbeSubSys.class.getName() + "\n");
		w.close();
		ServerBehindGate.start("TieredManagedObjectExtension.TWGExt", "TWGMonTaskExtension.TWGExt");
		TWGTask mon = TWGTask.getTask("Tivoli|TWGMonitors");
		for (int i = 0; i < 600 && mon.getState() != TWGTask.TASK_STATE_STARTED; i++)
			Thread.sleep(50);
		// a system that takes no licence (a native agent's does)
		TieredManagedObject mo = new TieredManagedObject("planhost", InetAddress.getByName("127.0.0.1"), (byte) 2,
			new AttributeHintList(new String[0], new int[0], new String[0]));
		LongValueSet moids = new LongValueSet(new long[] { mo.ObjectID() });

		// the threshold list's "save as plan", then the plan dropped on the system and removed
		ServiceNode console = new ServiceNode();
		TWGMonThreshold t = new TWGMonThreshold(TWGMonThreshold.NUMERIC_THRESHOLD);
		t.setThreshName("CPU busy");
		t.setProgramaticPath(new TWGMonAttributePath(new String[] { "Probe", "CPU" }));
		t.setDisplayablePath(new TWGMonAttributePath(new String[] { "Probe", "CPU" }), Locale.ENGLISH);
		t.setHighError(90.0);
		Vector plan = new Vector();
		plan.addElement(t);
		int created = new TWGMonThresholdPlanFactory(console, false, TWGMonThresholdPlanFactory.CONSOLE_VM)
			.subtaskCreate("Busy", new GlobalUniqueID(2), plan);
		String taskId = TWGMonThresholdPlanFactory.TASK_NAME_PREFIX + "Busy";
		long toid = TWGRemoteTaskManager.getToid(console, taskId);
		TWGRemoteTaskManager.activateSubtask(console, 1L, toid, taskId, "ThresholdPlanTask.ApplyPlan", moids, null, null);
		waitFor(installed, 1);
		TWGRemoteTaskManager.activateSubtask(console, 2L, toid, taskId, "ThresholdPlanTask.RemovePlan", moids, null, null);
		waitFor(removed, 1);
		System.out.println("plan " + created + " applied=" + installed.contains(new Long(mo.ObjectID())) + " removed="
			+ removed.contains(new Long(mo.ObjectID())));
		// the CLI's "ApplyThreshold <task> -g <group>" (ids in hex) for a group that holds the system
		TWGFilter group = new TWGFilter(new TWGFilterParms("Plan targets", new IntValueSet(moids)));
		group.save();
		int cli = new MonitorCli().applyThreshold(Locale.ENGLISH,
			new String[] { Long.toHexString(toid), "-g", Long.toHexString(group.ObjectID()) }, new StringWriter());
		waitFor(installed, 2);
		System.out.println("cli " + cli + " applied=" + (installed.size() == 2));

		// the plan exported to a file, which the import task checks and imports over the plan it matches
		String dir = System.getProperty("twg.root");
		TWGMonRsp exported = TWGMonCmd.doCommand(console, new TWGMonCmdExportThresholdPlan(toid, dir, "busy.thrshplan",
			"thrshplan"), TWGMonRspExportThresholdPlan.class, true, 25, 65561);
		TWGMonRspImportThresholdPlanCheck check = (TWGMonRspImportThresholdPlanCheck) TWGMonCmd.doCommand(console,
			new TWGMonCmdImportThresholdPlanCheck(dir, "busy.thrshplan"), TWGMonRspImportThresholdPlanCheck.class, true, 26, 65562);
		TWGMonCmdImportThresholdPlan update = new TWGMonCmdImportThresholdPlan(dir, "busy.thrshplan");
		update.setUpdateCount(1);
		update.setUpdateInformation(0, check.getMatchToid(0), check.getImportGUID(0));
		TWGMonRspImportThresholdPlan imported = (TWGMonRspImportThresholdPlan) TWGMonCmd.doCommand(console, update,
			TWGMonRspImportThresholdPlan.class, true, 27, 65563);
		System.out.println("export " + exported.getRC() + " check " + check.getRC() + " " + check.getImportTaskName(0) + " "
			+ check.getMatchFound(0) + " update " + imported.getRC() + " " + imported.getUpdatePlanResult(0));
		System.exit(0);
	}

	@Test
	public void planAppliedToASystemInstallsItsThresholdAndRemovedTakesItOff() throws Exception
	{
		File root = Files.createTempDirectory("twgplan").toFile();
		try {
			File out = new File(root, "server.txt");
			Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, ThresholdEngineTest.class.getName());
			boolean ended = p.waitFor(120, TimeUnit.SECONDS);
			p.destroyForcibly();
			String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(got, ended);
			assertTrue(got, got.contains("plan 0 applied=true removed=true\n"));
			assertTrue(got, got.contains("cli 0 applied=true\n"));
			assertTrue(got, got.contains("export 0 check 0 Busy true update 0 0\n"));
		} finally {
			Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		new File(TWGEnvironment.getDataDirectory()).mkdirs();
		File ext = new File(TWGEnvironment.getExtensionsDirectory());
		ext.mkdirs();
		FileWriter w = new FileWriter(new File(ext, "Probe.monext"));
		w.write(TWGMonServer.EXTENSION_CLASS + "=" + ProbeSubSys.class.getName() + "\n");
		w.close();
		ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		// the engine as far as the monitor server asks it: no SNMP licence, events collected
		new ServiceNode("TWGServer") {
			public boolean CommandReceived(Command cmd) {
				if (cmd.CommandCode() == 8229L) {
					String key = "Application.ResourceMonitors.SnmpEnabled";
					byte[] out = new byte[IntelByteBuffer.GetCompUnicodeLength(key) + IntelByteBuffer.GetCompUnicodeLength("0")];
					IntelByteBuffer.WriteCompUnicode(out, "0", IntelByteBuffer.WriteCompUnicode(out, key, 0));
					cmd.AttachOutputParm(out);
				} else if (cmd.CommandCode() == 24576L) {
					events.addElement(new TWGBaseEvent(new IntelByteBuffer(cmd.InputParm(0))));
				}
				cmd.SetReturnCode(0);
				return true;
			}
		};
		server = new TWGMonServer();
		// the engine tells the server the system is online
		server.remoteMOStateChanged(SYSTEM, 1L, 3, 5, "system42", new byte[0]);
	}

	private static void waitFor(Vector v, int size) throws InterruptedException
	{
		for (int i = 0; i < 100 && v.size() < size; i++)
			Thread.sleep(50);
	}

	private static int alertPathCount()
	{
		TWGMonRspGetAlertPaths rsp = (TWGMonRspGetAlertPaths) server.getAlertPaths(
			new TWGMonCmdGetAlertPaths(Locale.ENGLISH, new LongValueSet(new long[] { SYSTEM })));
		return rsp.getPathList().getMonitorPathCount();
	}

	private static TWGMonThresholdEvent crossing(TWGMonThreshold t, byte alertType, double value)
	{
		TWGMonThresholdEvent e = new TWGMonThresholdEvent();
		e.setThreshIDandCTAD(t.getThreshID(), t.getThreshCTAD());
		e.setDataType(TWGMonThreshold.NUMERIC_THRESHOLD);
		e.setAlertType(alertType);
		e.setManagedObjID(SYSTEM);
		e.setActualValue(value);
		e.setDuration(30);
		e.setValid(true);
		return e;
	}

	@Test
	public void crossingRaisesAlertAndReturnToNormalResolvesIt() throws Exception
	{
		TWGMonThreshold t = new TWGMonThreshold(TWGMonThreshold.NUMERIC_THRESHOLD);
		t.setThreshName("CPU busy");
		t.setProgramaticPath(new TWGMonAttributePath(new String[] { "Probe", "CPU" }));
		t.setDisplayablePath(new TWGMonAttributePath(new String[] { "Probe", "CPU" }), Locale.ENGLISH);
		t.setHighError(90.0);
		TWGMonCmdCreateThreshold create = new TWGMonCmdCreateThreshold(t);
		create.setTargetMoidSet(new LongValueSet(new long[] { SYSTEM }));
		int before = installed.size();  // the API test installs on the system too
		TWGMonRspCreateThreshold created = (TWGMonRspCreateThreshold) server.createThreshold(create);
		assertEquals(0, created.getRC());
		TWGMonThreshold defined = created.getThreshold();
		assertTrue(defined.getThreshID() != 0);

		waitFor(installed, before + 1);
		assertEquals(new Long(SYSTEM), installed.lastElement());
		assertEquals(0, alertPathCount());

		// the value crosses the high error level (reported once the server has the threshold as
		// installed, which it records when the subsystem's call returns)
		int rc = server.reportThresholdEvent(crossing(defined, TWGMonThreshold.HIGH_ERROR_THRESHOLD, 95.0));
		for (int i = 0; i < 100 && rc == TWGMonRC.THRESHOLD_NOT_FOUND; i++, Thread.sleep(50))
			rc = server.reportThresholdEvent(crossing(defined, TWGMonThreshold.HIGH_ERROR_THRESHOLD, 95.0));
		assertEquals(0, rc);
		assertEquals(1, alertPathCount());
		waitFor(events, 1);
		TWGBaseEvent alert = (TWGBaseEvent) events.elementAt(0);
		assertEquals(TWGBaseEvent.SEVERITY_CRITICAL, alert.getSeverity());
		assertEquals(TWGBaseEvent.CATEGORY_ALERT, alert.getCategory());
		assertEquals(SYSTEM, alert.getManagedObjectId());
		assertNotNull(alert.getCorrelator());

		// and returns to normal
		assertEquals(0, server.reportThresholdEvent(crossing(defined, TWGMonThreshold.NORMAL_STATE_THRESHOLD, 20.0)));
		assertEquals(0, alertPathCount());
		waitFor(events, 2);
		TWGBaseEvent resolution = (TWGBaseEvent) events.elementAt(1);
		assertEquals(TWGBaseEvent.CATEGORY_RESOLUTION, resolution.getCategory());
		assertEquals(alert.getCorrelator(), resolution.getCorrelator());

		// an event for a threshold the server doesn't know asks the subsystem to resend
		TWGMonThresholdEvent unknown = crossing(defined, TWGMonThreshold.HIGH_ERROR_THRESHOLD, 99.0);
		unknown.setThreshIDandCTAD(defined.getThreshID() + 1000, 1L);
		assertEquals(TWGMonRC.THRESHOLD_NOT_FOUND, server.reportThresholdEvent(unknown));
	}

	/**
	 * The threshold list's actions on a threshold of a system: disabled it comes off the system,
	 * enabled it goes back, exported it is written as a properties file, deleted it comes off and
	 * is gone.
	 */
	@Test
	public void thresholdListDisablesEnablesExportsAndDeletes() throws Exception
	{
		TWGMonThreshold t = new TWGMonThreshold(TWGMonThreshold.NUMERIC_THRESHOLD);
		t.setThreshName("Memory low");
		t.setProgramaticPath(new TWGMonAttributePath(new String[] { "Probe", "Memory" }));
		t.setDisplayablePath(new TWGMonAttributePath(new String[] { "Probe", "Memory" }), Locale.ENGLISH);
		t.setLowError(10.0);
		TWGMonCmdCreateThreshold create = new TWGMonCmdCreateThreshold(t);
		create.setTargetMoidSet(new LongValueSet(new long[] { SYSTEM }));
		int on = installed.size(), off = removed.size();
		TWGMonThresholdId id = ((TWGMonRspCreateThreshold) server.createThreshold(create)).getThreshold().getThreshIDClass();
		waitFor(installed, on + 1);

		assertEquals(0, server.disableThreshold(new TWGMonCmdDisableThreshold(id)).getRC());
		waitFor(removed, off + 1);
		assertEquals(off + 1, removed.size());
		assertEquals(0, server.enableThreshold(new TWGMonCmdEnableThreshold(id)).getRC());
		waitFor(installed, on + 2);
		assertEquals(on + 2, installed.size());

		File file = File.createTempFile("threshold", ".properties");
		try {
			assertEquals(0, server.exportThresholdAsProperty(new TWGMonCmdExportThresholdAsProperty(id, file.getPath())).getRC());
			java.util.Properties exported = new java.util.Properties();
			try (java.io.InputStream in = new java.io.FileInputStream(file)) {
				exported.load(in);
			}
			assertEquals("Memory low", exported.getProperty("Name"));
			assertEquals("10.0", exported.getProperty("LowError"));
			assertEquals("true", exported.getProperty("Enabled"));
		} finally {
			file.delete();
		}

		assertEquals(0, server.deleteThreshold(new TWGMonCmdDeleteThreshold(id)).getRC());
		waitFor(removed, off + 2);
		assertEquals(off + 2, removed.size());
		assertEquals(TWGMonRC.THRESHOLD_NOT_FOUND, server.deleteThreshold(new TWGMonCmdDeleteThreshold(id)).getRC());
	}

	/**
	 * A threshold listing that carries another command is answered with the bad-command code, and
	 * that answer goes out as bytes like any other.
	 */
	@Test
	public void thresholdListingOfAnotherCommandAnswersWithItsErrorCode() throws Exception
	{
		TWGMonRsp rsp = server.getThreshold(new TWGMonCmdGetAlertPaths(Locale.ENGLISH, new LongValueSet(new long[] { SYSTEM })));
		TWGMonRspGetThreshold sent = new TWGMonRspGetThreshold(
			new IntelByteBuffer(TWGByteStreamer.getIntelByteBufferFor(rsp).GetBuffer()));
		assertEquals(9, sent.getRC());
		assertEquals(0, sent.getThresholdSet().length);
	}

	/**
	 * The threshold list's export, sent as a Java object to the server's "TWGMon" node, is carried
	 * out: of a threshold another console has deleted, it answers that there is none.
	 */
	@Test
	public void thresholdExportSentToTheServerNodeIsCarriedOut() throws Exception
	{
		TWGMonRsp rsp = TWGMonCmd.doCommand(new ServiceNode(), new TWGMonCmdExportThresholdAsProperty(
			new TWGMonThresholdId(999999, 1L), "gone.properties"), TWGMonRspExportThresholdAsProperty.class, false, 29, 65565);
		assertEquals(TWGMonRC.THRESHOLD_NOT_FOUND, rsp.getRC());
	}

	/**
	 * The Java client API, through the server's "TWGMon" node: a threshold set for a system is
	 * listed for it, and an attribute alias set for the system is held by the server for it.
	 */
	@Test
	public void clientApiSetsThresholdsAndAliases() throws Exception
	{
		TWGMonAPI api = new TWGMonAPI(Locale.ENGLISH, 1000);
		try {
			com.syrerio.twg.monitor.api.TWGMonThreshold t = new com.syrerio.twg.monitor.api.TWGMonThreshold();
			t.setName("Disk busy");
			t.setProgramaticPath(new TWGMonPath().addLevel("Probe").addLevel("Disk"));
			t.setDisplayablePath(new TWGMonPath().addLevel("Probe").addLevel("Disk"), Locale.ENGLISH);
			t.setDoubleData(new TWGMonDoubleThresholdData(90, 80, 0, 0));
			t.setTargetSystemID(SYSTEM);
			t.setEnabled(true);
			assertEquals(TWGMonAPI.RC_SUCCESS, api.setThreshold(t));
			com.syrerio.twg.monitor.api.TWGMonThreshold[] listed =
				api.getThresholdInfoForSystem(SYSTEM, new TWGMonPath().addLevel("Probe").addLevel("Disk"), true);
			assertEquals(1, listed.length);
			assertEquals("Disk busy", listed[0].getName());

			TWGMonPath alias = new TWGMonPath().addLevel("Favorites").addLevel("Busy");
			TWGMonPath shown = new TWGMonPath().addLevel("Favorites").addLevel("Busy disk");
			shown.setLocale(Locale.ENGLISH);
			assertEquals(0, api.setAttributeAlias(new long[] { SYSTEM }, alias,
				new TWGMonPath[] { shown }, new TWGMonPath().addLevel("Probe").addLevel("Disk"), false));
			TWGMonCmdGetAttrAlias get = new TWGMonCmdGetAttrAlias(new TWGMonAttributePath(new String[] { "Favorites", "Busy" }));
			get.addManagedObjectIdSet(new LongValueSet(new long[] { SYSTEM }));
			TWGMonRspGetAttrAlias got = (TWGMonRspGetAttrAlias) server.getAttributeAlias(get);
			assertEquals(0, got.getRC());
			assertEquals("[Probe][Disk]", got.getRealPath().toString());
		} finally {
			api.shutdown();
		}
	}

	/**
	 * A listener watching two attributes of one reading, one of them also watched by another
	 * listener, stops watching that one: only this pairing ends, and updates still reach the rest.
	 */
	@Test(timeout = 10000)
	public void listenerStopsWatchingOneAttributeOfASharedReading() throws Exception
	{
		TWGMonDataHolder holder = new TWGMonDataHolder(new TWGMonCurrentData(14), false, false);
		TWGMonAttribute first = new TWGMonAttribute(holder, new TWGMonPath().addLevel("Probe"), null, SYSTEM, 1);
		TWGMonAttribute second = new TWGMonAttribute(holder, new TWGMonPath().addLevel("Probe"), null, SYSTEM, 1);
		Vector seen = new Vector();
		TWGMonAttributeUpdateListener mine = a -> seen.add(a);
		first.registerUpdateListener(a -> {});
		second.registerUpdateListener(mine);
		first.registerUpdateListener(mine);
		first.deregisterUpdateListener(mine);
		holder.updateState(new TWGMonCurrentData(0), false, false);
		assertEquals(1, seen.size());
		assertTrue(seen.get(0) == second);
	}
}
