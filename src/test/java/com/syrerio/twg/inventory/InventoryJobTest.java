package com.syrerio.twg.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import com.syrerio.twg.alertmgr.TWGEventEvent;
import com.syrerio.twg.alertmgr.TWGPublish;
import com.syrerio.twg.alertmgr.TWGUnpublish;
import com.syrerio.twg.cli.TaskBundle;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCreateQueryCmd;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbQueryResults;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbRunQueryCmd;
import com.syrerio.twg.engine.TWGEventListener;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * The inventory jobs behind the licence step, with the server database on: the inventory
 * extension registers its collectors and creates its tables, default queries and tasks, and the
 * inventory server (TWGInv) loads with its task. A console then sets and reads the inventory
 * settings, adds and removes a software dictionary entry, demands a collection of a system (it
 * lists none of the collectors' services: the console hears "in progress", then "no data") and of a system the
 * server doesn't know, and browses the system in the managed object query; the query builder saves
 * a query that the browser runs and exports to XML, a custom collection of the system ends as the
 * demand does, a custom collection task run by the server sends its inventory event, and a hardware
 * monitor task applied to the system is merged into the monitors, and the task listing names its delete item.
 * Run in a process of its own, which prints what the console
 * got; it needs the Apache Derby embedded driver on the class path. The server process started
 * with the database settings in its root serves the dynamic group editor's criteria tree.
 */
public class InventoryJobTest {

	@Test
	public void consoleDrivesTheInventoryServer() throws Exception {
		File root = ServerBehindGate.prepare();
		File out = new File(root, "console.txt");
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, InventoryJobTest.class.getName(), root.getPath());
		assertTrue(p.waitFor(180, TimeUnit.SECONDS));
		String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertEquals(got, 0, p.exitValue());
		assertTrue(got, got.contains("config stored=true interval=14 timeout=30 max=5 tier1=hw1\n"));
		assertTrue(got, got.contains("sid created=0 listed=Editor deleted=0 left=0\n"));
		assertTrue(got, got.contains("sid gone read=" + TWGInventoryGetSIDEntryCommand.RC_TAG_NOT_FOUND + " delete="
				+ TWGInventoryDeleteSIDEntryCommand.RC_TAG_NOT_FOUND + "\n"));
		assertTrue(got, got.contains("collect 9 then " + TWGInventoryDemandCompleteCommand.RC_NO_DATA + "\n"));
		assertTrue(got, got.contains("unknown 9 then " + TWGInventoryDemandCompleteCommand.RC_UNKNOWN_SYSTEM + "\n"));
		assertTrue(got, got.contains("tables TWGProcessorTable=true\n"));
		assertTrue(got, got.contains("query rows=1 label=linuxhost\n"));
		assertTrue(got, got.contains("built 0 exported=true\n"));
		assertTrue(got, got.contains("custom 9 then " + TWGInventoryDemandCompleteCommand.RC_NO_DATA + "\n"));
		assertTrue(got, got.contains("scheduled Director.Inventory.Collection.GeneralFailure Inventory collection 'CPU nightly' completed.\n"));
		assertTrue(got, got.contains("monitor CPU watch system=true flags=" + TWGInvHMBase.MONITOR_ADDED + "\n"));
		assertTrue(got, got.contains(".name = Inventory/Hardware Monitor/CPU watch/Delete\n"));
	}

	@Test
	public void serverProcessServesTheCriteriaTree() throws Exception {
		File root = ServerBehindGate.prepare();
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub, "TWGBaseExtension.TWGExt", "TWGInvExtension.TWGExt");
		try {
			File out = new File(root, "tree.txt");
			Process p = ServerBehindGate.java(root, hub, out, CriteriaTree.class.getName());
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
			String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(got, got.startsWith("tree 0 root=true\n"));
		} finally {
			server.destroyForcibly();
		}
	}

	/** As the console's dynamic group editor asks the inventory server for its criteria. */
	public static class CriteriaTree {
		public static void main(String[] args) throws Exception {
			ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
			ServiceNode console = new ServiceNode();
			Command tree = new TWGInvGetQueryTreeCommand();
			console.SendCommand(tree);
			System.out.println("tree " + tree.ReturnCode() + " root="
					+ (tree.GetObjectFromOutputParm(0) instanceof DefaultMutableTreeNode));
			System.exit(0);
		}
	}

	/** The server and the console, in one process. */
	public static void main(String[] args) throws Exception {
		ServerBehindGate.start("TWGBaseExtension.TWGExt", "TWGInvExtension.TWGExt");
		ServiceNode console = new ServiceNode("InvConsole");

		// the preferences tab: set, then get
		Command set = new TWGInventorySetConfigCommand(true, true, false, false, 14, 30, 5, "t0q", "hw1", "");
		console.SendCommand(set);
		Command get = new TWGInventoryGetConfigCommand();
		console.SendCommand(get);
		TWGInventoryGetConfigCommand conf = new TWGInventoryGetConfigCommand();
		for (int i = 0; i < get.NumOutputParms(); i++)
			conf.AddOutputParm(get.OutputParm(i));
		System.out.println("config stored=" + (set.ReturnCode() == 0) + " interval=" + conf.getInterval() + " timeout="
				+ conf.getTimeout() + " max=" + conf.getMaxConnections() + " tier1=" + conf.getTier1DefaultQID());

		// the software dictionary editor: create an entry, list the names, delete it
		TWGInvProductEntry pe = new TWGInvProductEntry(TWGInvProductEntry.APP_TYPE_WORD_PROCESS_ID, "Vendor", "Editor",
				"0", "1.0", "a text editor");
		pe.addMatchingFile(new TWGInvProductMatchingFile("editor.bin"));
		TWGInventoryCreateSIDEntryCommand create = new TWGInventoryCreateSIDEntryCommand(pe);
		console.SendCommand(create);
		TWGInventoryGetSIDEntryNamesCommand names = new TWGInventoryGetSIDEntryNamesCommand();
		console.SendCommand(names);
		TWGInvShortProductEntry[] entries = names.getShortEntries();
		String listed = "";
		for (int i = 0; i < entries.length; i++)
			if (entries[i].getTagId() == create.getNewTag())
				listed = entries[i].getName();
		Command delete = new TWGInventoryDeleteSIDEntryCommand(create.getNewTag());
		console.SendCommand(delete);
		names = new TWGInventoryGetSIDEntryNamesCommand();
		console.SendCommand(names);
		System.out.println("sid created=" + create.ReturnCode() + " listed=" + listed + " deleted=" + delete.ReturnCode()
				+ " left=" + names.getShortEntries().length);
		// the deleted entry is gone: reading it and deleting it again fail
		Command read = new TWGInventoryGetSIDEntryCommand(create.getNewTag());
		console.SendCommand(read);
		Command again = new TWGInventoryDeleteSIDEntryCommand(create.getNewTag());
		console.SendCommand(again);
		System.out.println("sid gone read=" + read.ReturnCode() + " delete=" + again.ReturnCode());

		// a system with none of the collectors' services (no agent has listed them)
		TWGNativeManagedObject mo = new TWGNativeManagedObject();
		mo.setName("linuxhost");
		mo.setSaveRequired();
		mo.UpdateShadowVersion();
		mo.saveAndUpdateIfNeeded();
		long moid = mo.ObjectID();

		final LinkedBlockingQueue statuses = new LinkedBlockingQueue();
		console.RegisterCommandListener(TWGInventoryDemandCompleteCommand.INVENTORY_DEMAND_COMPLETE_CMD,
				new CommandReceivedListener() {
					public boolean CommandReceived(ServiceNode sn, Command cmd) {
						statuses.add(Integer.valueOf(TWGInventoryDemandCompleteCommand.getStatus(cmd)));
						return true;
					}
				});
		console.SendCommand(new TWGInventoryDemandStartCommand(moid));
		System.out.println("collect " + statuses.poll(60, TimeUnit.SECONDS) + " then " + statuses.poll(60, TimeUnit.SECONDS));
		// a system the server does not know
		console.SendCommand(new TWGInventoryDemandStartCommand(moid + 1000));
		System.out.println("unknown " + statuses.poll(60, TimeUnit.SECONDS) + " then " + statuses.poll(60, TimeUnit.SECONDS));

		// the tables that the collectors of the system fill
		LongValueSet moids = new LongValueSet();
		moids.InsertValue(moid);
		TWGInvGetTableSetCommand tables = new TWGInvGetTableSetCommand(moids);
		console.SendCommand(tables);
		System.out.println("tables TWGProcessorTable="
				+ tables.getInvTableClassNamesForMOFIDs().containsValue(TWGProcessorTable.class.getName()));

		// the browser runs the managed object query for the system
		TWGDatabaseQuery query = TWGInvCollectorConfig.GetCreateDefaultQuery(
				TWGDatabaseTable.findTableByClassName(TWGManagedObjectTable.class.getName()),
				"com.syrerio.twg.inventory.TWGInvTableResources");
		Command run = new Command(131074L);
		run.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());
		run.AddObjectAsInputParm(new TWGDbRunQueryCmd(query.ObjectID(), moids));
		console.SendCommand(run);
		TWGDbResultSet rs = ((TWGDbQueryResults) run.GetObjectFromOutputParm(0)).getResultSet();
		rs.setPosition(1);
		System.out.println("query rows=" + rs.getNumOfRows() + " label=" + rs.getString("TWG_MANAGED_OBJECT.LABEL"));

		// the query builder saves a query of the fields picked, which the browser runs and exports to XML
		Vector fields = new Vector();
		fields.add(new TWGDbQueryField("TWG_MANAGED_OBJECT", "LABEL"));
		TWGDbQueryParms qp = new TWGDbQueryParms(fields);
		qp.setSavedQuery(true);
		qp.setQueryDisplayName("Labels");
		qp.setFormat(2);
		qp.setGroupName("InventoryQuery");
		Command build = new Command(131076L);
		build.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());
		build.AddObjectAsInputParm(new TWGDbCreateQueryCmd(qp));
		console.SendCommand(build);
		run = new Command(131074L);
		run.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());
		run.AddObjectAsInputParm(new TWGDbRunQueryCmd(((Long) build.GetObjectFromOutputParm(0)).longValue(), moids));
		console.SendCommand(run);
		File xml = new File(args[0], "labels.xml");
		XMLWriter.writeDOMTree(XMLWriter.writeXML("Labels", ((TWGDbQueryResults) run.GetObjectFromOutputParm(0)).getResultSet(),
				Locale.ENGLISH), xml.getPath());
		String exported = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		System.out.println("built " + build.ReturnCode() + " exported=" + exported.contains("CellValue=\"linuxhost\""));

		// a custom collection task (as its editor saves it) run on the system from the console
		TWGInvCustomCollectionCommand cc = new TWGInvCustomCollectionCommand();
		ArrayList picked = new ArrayList();
		picked.add(new TWGInvBaseTableObject("Processor", "TWG_PROCESSOR"));
		cc.SetBaseTables(picked);
		TWGInvCustomCollectionCommand run2 = new TWGInvCustomCollectionCommand();
		run2.Deserialize(cc.Serialize());
		run2.SetMoid(moid);
		run2.SetTaskName("CPU only");
		run2.Set();
		console.SendCommand(run2);
		System.out.println("custom " + statuses.poll(60, TimeUnit.SECONDS) + " then " + statuses.poll(60, TimeUnit.SECONDS));

		// the custom collection task, with events on failure, run by the server (as the scheduler
		// runs it): the result is an inventory event named after the task. Events about the native
		// system are dropped while it has no client licence, so the run's target is one the server
		// doesn't know.
		final LinkedBlockingQueue events = new LinkedBlockingQueue();
		TWGEventRouter.addListener(new TWGEventListener() {
			public void receiveEvent(TWGEventEvent e) {
				if (e.getEvent().getUglyType().startsWith("Director.Inventory.Collection."))
					events.add(e.getEvent().getUglyType() + " " + e.getEvent().getText());
			}
			public void receivePublishList(Vector v) { }
			public void receivePublish(TWGPublish p) { }
			public void receiveUnpublish(TWGUnpublish u) { }
		});
		cc.SetFailureEventEnabled(true);
		Properties ccTask = new Properties();
		ccTask.load(TWGEnvironment.getResourceAsStream(TWGInvCustomCollectionGUI.INVENTORY_DYNAMIC_TASK_PROPERTIES));
		ccTask.put("TaskID", "Tivoli|TWGInventory|CustomCollection|nightly");
		ccTask.put("Title", "CPU nightly");
		ccTask.put("ParentTaskID", "Tivoli|TWGInventory|CustomCollection");
		long ccid = TWGRemoteTaskManager.createDefaultTask(console, ccTask, TWGInvExtension.class.getName());
		TWGRemoteTaskManager.setTaskData(console, ccid, cc.Serialize());
		LongValueSet gone = new LongValueSet();
		gone.InsertValue(moid + 1000);
		TWGRemoteTaskManager.activateSubtask(console, 1L, ccid, "Tivoli|TWGInventory|CustomCollection|nightly",
				"TWGInvCustomCollectionRun", gone, null, null);
		System.out.println("scheduled " + events.poll(60, TimeUnit.SECONDS));

		// a hardware monitor task (as its editor makes it) applied to the system is merged into the monitors
		TWGInvHMCommand hm = new TWGInvHMCommand();
		TWGInvObject cpu = new TWGInvObject(0, false, "TWG_PROCESSOR", "Processor", null);
		cpu.add(new TWGInvObject(0, true, "Added", "Added", null));
		ArrayList watched = new ArrayList();
		watched.add(cpu);
		hm.SetCollectionArray(watched);
		hm.SetTaskName("CPU watch");
		Properties props = new Properties();
		props.load(TWGEnvironment.getResourceAsStream(TWGInvHardwareMonitorGUI.INVENTORY_HM_TASK_PROPERTIES));
		props.put("TaskID", "Tivoli|TWGInventory|HardwareMonitor|cpuwatch");
		props.put("Title", "CPU watch");
		props.put("ParentTaskID", "Tivoli|TWGInventory|HardwareMonitor");
		long toid = TWGRemoteTaskManager.createDefaultTask(console, props, TWGInvExtension.class.getName());
		hm.SetToid(toid);
		TWGRemoteTaskManager.setTaskData(console, toid, hm.Serialize());
		TWGRemoteTaskManager.activateSubtask(console, 1L, toid, "Tivoli|TWGInventory|HardwareMonitor|cpuwatch", "ApplyMonitor",
				moids, null, null);
		Command monitors = new TWGInvHMGetCommand(null);
		for (int i = 0; i < 100 && monitors.NumOutputParms() == 0; i++) {
			Thread.sleep(100);
			monitors = new TWGInvHMGetCommand(null);
			console.SendCommand(monitors);
		}
		HWMonitor m = (HWMonitor) monitors.GetObjectFromOutputParm(0);
		System.out.println("monitor " + m.getName() + " system=" + (m.getOid().longValue() == moid) + " flags="
				+ TWGInvHMBase.GetHMBase().GetMonitor(moid, "TWG_PROCESSOR"));
		// its subtasks as dircli lstask -l lists them
		StringWriter list = new StringWriter();
		new TaskBundle().lstask(Locale.US, new String[] { "-l" }, new String[0], list, list, null);
		System.out.print(list);
		System.exit(0);
	}
}
