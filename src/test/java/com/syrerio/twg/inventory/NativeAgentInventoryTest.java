package com.syrerio.twg.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.alertmgr.TWGEventEvent;
import com.syrerio.twg.alertmgr.TWGPublish;
import com.syrerio.twg.alertmgr.TWGUnpublish;
import com.syrerio.twg.engine.NativeManagedObjectAddObject;
import com.syrerio.twg.engine.NativeManagedObjectGetAllIDs;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbQueryResults;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbRunQueryCmd;
import com.syrerio.twg.engine.TWGEventListener;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * Inventory of an agent system: a Java agent on 127.0.0.2 runs the native agent's inventory
 * collectors (the stand-ins of the registration file), the server behind the licence step (in the
 * licensed mode, with the database and its network transport) adds the system, the software
 * dictionary holds a product whose file is on this machine and one whose file is not, and the
 * Collect Inventory task's run (as a job runs it) ends with the successful inventory event; the
 * browser's queries then show the memory /proc/meminfo gives and only the product found.
 */
public class NativeAgentInventoryTest {

	@Test
	public void collectInventoryOfAnAgentSystem() throws Exception {
		int net = ServerBehindGate.udpPortOfBoth();
		File root = ServerBehindGate.transport(ServerBehindGate.prepare(), "127.0.0.1", net);
		File agentRoot = ServerBehindGate.transport(Files.createTempDirectory("twgagent").toFile(), "127.0.0.2", net);
		Files.copy(new File("runtime/classes/extensions/NativeAgent.TWGSubagent").toPath(),
				new File(agentRoot, "classes/extensions/NativeAgent.TWGSubagent").toPath());
		File product = new File(root, "files/acme-" + System.nanoTime() + ".bin");
		product.getParentFile().mkdirs();
		Files.write(product.toPath(), new byte[100]);
		Process agent = ServerBehindGate.java(agentRoot, ServerBehindGate.freePort(), new File(agentRoot, "agent.txt"),
				"com.syrerio.twg.agent.TWGAgent");
		try {
			for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
				Thread.sleep(100);
			File out = new File(root, "job.txt");
			Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, NativeAgentInventoryTest.class.getName(),
					product.getName());
			assertTrue(p.waitFor(180, TimeUnit.SECONDS));
			String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertEquals(got, 0, p.exitValue());
			assertTrue(got, got.contains("run Director.Inventory.Collection.Successful\n"));
			long memTotalKB = 0;
			for (String l : Files.readAllLines(new File("/proc/meminfo").toPath()))
				if (l.startsWith("MemTotal:"))
					memTotalKB = Long.parseLong(l.replaceAll("[^0-9]", ""));
			assertTrue(got, got.contains("memory " + memTotalKB / 1024 * 1024 + "\n"));
			assertTrue(got, got.contains("software [Acme Editor in " + product.getParent() + "]\n"));
		} finally {
			agent.destroyForcibly().waitFor();
		}
	}

	/** The server (licensed, with its transport) and a console, in one process. */
	public static void main(String[] args) throws Exception {
		Thread server = new Thread(() -> {
			try {
				ServerBehindGate.main(new String[] { "ipc", "licensed", "TWGBaseExtension.TWGExt", "TWGInvExtension.TWGExt" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		server.setDaemon(true);
		server.start();
		for (int i = 0; i < 600 && !new File(TWGEnvironment.getTempDataDirectory(), "daemonactive").exists(); i++)
			Thread.sleep(100);
		ServiceNode console = new ServiceNode("InvConsole");

		// the software dictionary editor's entries: a file on this machine, and one nowhere
		String[][] products = { { "Acme Editor", args[0] }, { "Acme Viewer", "missing-" + args[0] } };
		for (String[] pr : products) {
			TWGInvProductEntry pe = new TWGInvProductEntry(TWGInvProductEntry.APP_TYPE_WORD_PROCESS_ID, "Acme", pr[0], "0",
					"1.0", null);
			pe.addMatchingFile(new TWGInvProductMatchingFile(pr[1]));
			console.SendCommand(new TWGInventoryCreateSIDEntryCommand(pe));
		}

		// the agent's system, added as Console > New > Systems adds it; its services are listed
		NativeManagedObjectAddObject add = new NativeManagedObjectAddObject("agent", "TCPIP", "127.0.0.2", 0);
		add.SetTimeOut(30000);
		console.SendCommand(add);
		NativeManagedObjectGetAllIDs ids = new NativeManagedObjectGetAllIDs();
		for (int i = 0; i < 100 && (ids.NumOutputParms() == 0 || ids.NumberOfIDs() == 0); i++) {
			Thread.sleep(100);
			console.SendCommand(ids = new NativeManagedObjectGetAllIDs());
		}
		long moid = ids.GetObjectID(0);
		for (int i = 0; i < 300 && !TWGManagedObject.getManagedObjectByID((int) moid).IsClientServiceSupported("NativeMO.SoftInvB"); i++)
			Thread.sleep(100);

		// the Collect Inventory task run on the system, as a job's run activates it
		final LinkedBlockingQueue events = new LinkedBlockingQueue();
		TWGEventRouter.addListener(new TWGEventListener() {
			public void receiveEvent(TWGEventEvent e) {
				if (e.getEvent().getUglyType().startsWith("Director.Inventory.Collection."))
					events.add(e.getEvent().getUglyType());
			}
			public void receivePublishList(Vector v) { }
			public void receivePublish(TWGPublish p) { }
			public void receiveUnpublish(TWGUnpublish u) { }
		});
		LongValueSet moids = new LongValueSet();
		moids.InsertValue(moid);
		TWGRemoteTaskManager.activateSubtask(console, 1L, TWGRemoteTaskManager.getToid(console, "Tivoli|TWGInventory|Collect"),
				"Tivoli|TWGInventory|Collect", "TWGInvCollectInventory", moids, null, null);
		System.out.println("run " + events.poll(120, TimeUnit.SECONDS));

		// the browser's queries of the system
		TWGDbResultSet rs = query(console, TWGInstalledMemoryTable.class, moids);
		rs.setPosition(1);
		System.out.println("memory " + rs.getString("TWG_INSTALLED_MEMORY.PHYSICAL_MEMORY_KB"));
		rs = query(console, TWGSoftwareTable.class, moids);
		List software = new ArrayList();
		for (int i = 1; i <= rs.getNumOfRows(); i++) {
			rs.setPosition(i);
			software.add(rs.getString("TWG_SOFTWARE.PROGRAM_TITLE") + " in " + rs.getString("TWG_SOFTWARE.INSTALL_PATH"));
		}
		System.out.println("software " + software);
		System.exit(0);
	}

	private static TWGDbResultSet query(ServiceNode console, Class table, LongValueSet moids) throws Exception {
		TWGDatabaseQuery query = TWGInvCollectorConfig.GetCreateDefaultQuery(TWGDatabaseTable.findTableByClassName(table.getName()),
				"com.syrerio.twg.inventory.TWGInvTableResources");
		Command run = new Command(131074L);
		run.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());
		run.AddObjectAsInputParm(new TWGDbRunQueryCmd(query.ObjectID(), moids));
		console.SendCommand(run);
		return ((TWGDbQueryResults) run.GetObjectFromOutputParm(0)).getResultSet();
	}
}
