package com.syrerio.twg.mscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.ServiceNode;

/**
 * The cluster jobs that need no cluster agent, behind the licence step with the server database
 * on: the two cluster extensions register the cluster managed object, its factory, its
 * inventory collector and tables and the cluster browser task; the console's "add a cluster"
 * panel adds a cluster object through the factory's server command, once per cluster name; a
 * Spanish console reads the cluster table's name in Spanish.
 * Run in a process of its own, which prints what the console got.
 */
public class MSCSJobTest {

	@Test
	public void consoleAddsAClusterObject() throws Exception {
		File root = ServerBehindGate.prepare();
		File out = new File(root, "console.txt");
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, MSCSJobTest.class.getName());
		assertTrue(p.waitFor(180, TimeUnit.SECONDS));
		String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertEquals(got, 0, p.exitValue());
		assertTrue(got, got.contains("task=true table=true\n"));
		assertTrue(got, got.contains("spanish=true\n"));
		assertTrue(got, got.contains("add 0 again 3 object=Sales cluster\n"));
	}

	/** The server and the console, in one process. */
	public static void main(String[] args) throws Exception {
		ServerBehindGate.start("TWGBaseExtension.TWGExt", "TWGClusterExtension.TWGExt", "TWGInvExtension.TWGExt",
				"MSCSExtension.TWGExt", "TWGMSCSExtension.TWGExt");
		System.out.println("task=" + TWGTask.isTaskID("Tivoli|MSCSTasks") + " table="
				+ (TWGDatabaseTable.findTableByClassName(MSCSGroupTable.class.getName()) != null));
		// the table's name as a Spanish console shows it
		System.out.println("spanish=" + "Grupos de cl\u00fasteres de Windows".equals(TWGDatabaseTable
				.findTableByClassName(MSCSGroupTable.class.getName()).getDisplayName(new java.util.Locale("es"))));

		ServiceNode console = new ServiceNode();
		MSCSAddObjectCmd add = new MSCSAddObjectCmd("Sales cluster", "salesclus");
		console.SendCommand(add);
		MSCSAddObjectCmd again = new MSCSAddObjectCmd("Other name", "SalesClus");
		console.SendCommand(again);
		MSCSManagedObject mo = MSCSManagedObject.findMSCSObjectByName("SALESCLUS");
		System.out.println("add " + add.ReturnCode() + " again " + again.ReturnCode() + " object="
				+ (mo != null ? mo.getName() : null));
		System.exit(0);
	}
}
