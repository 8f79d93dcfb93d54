package com.syrerio.twg.sw_health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * The software health check behind the licence step, with the server database on: the health
 * extension creates its task and the check server loads with it. The package store holds an
 * update package's bill of materials (a driver update for one machine type on Windows); the
 * inventory holds two Windows agents of that machine type, one with an older driver. The
 * console's check of the package makes the dynamic group of the systems that need the update
 * and returns the report, which the console can fetch again; a report name leading out of the
 * package store is not read. Run in a process of its own, which prints what the console got.
 */
public class SoftwareHealthJobTest {

	@Test
	public void checkOfADriverUpdateFindsTheSystemsThatNeedIt() throws Exception {
		File root = ServerBehindGate.prepare();
		File out = new File(root, "console.txt");
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, SoftwareHealthJobTest.class.getName());
		assertTrue(p.waitFor(180, TimeUnit.SECONDS));
		String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertEquals(got, 0, p.exitValue());
		assertTrue(got, got.contains("task=true\n"));
		assertTrue(got, got.contains("check 0 group=[oldwin]\n"));
		assertTrue(got, got.contains("log 0 same=true\n"));
		assertTrue(got, got.contains("outside null\n"));
	}

	private static final String BOM = "<?xml version=\"1.0\"?>\n<CIM CIMVERSION=\"2.0\"><DECLARATION><DECLGROUP>"
			+ "<VALUE.OBJECT><INSTANCE CLASSNAME=\"IBMPSG_SystemUpdateElement\">"
			+ "<PROPERTY NAME=\"Name\" TYPE=\"string\"><VALUE>Storage adapter driver</VALUE></PROPERTY>"
			+ "<PROPERTY NAME=\"SoftwareElementID\" TYPE=\"string\"><VALUE>drv-nic-2</VALUE></PROPERTY>"
			+ "<PROPERTY NAME=\"Version\" TYPE=\"string\"><VALUE>2.10</VALUE></PROPERTY>"
			+ "<PROPERTY NAME=\"TargetOperatingSystem\" TYPE=\"uint16\"><VALUE>58</VALUE></PROPERTY>"
			+ "<PROPERTY NAME=\"type\" TYPE=\"uint16\"><VALUE>3</VALUE></PROPERTY>"
			+ "<PROPERTY NAME=\"severity\" TYPE=\"uint16\"><VALUE>1</VALUE></PROPERTY>"
			+ "<PROPERTY.ARRAY NAME=\"driverFiles\" TYPE=\"string\"><VALUE.ARRAY><VALUE>system32\\drivers\\sadrv.sys</VALUE>"
			+ "</VALUE.ARRAY></PROPERTY.ARRAY>"
			+ "<PROPERTY.ARRAY NAME=\"applicableMachineTypes\" TYPE=\"string\"><VALUE.ARRAY><VALUE>8676</VALUE>"
			+ "</VALUE.ARRAY></PROPERTY.ARRAY>"
			+ "</INSTANCE></VALUE.OBJECT></DECLGROUP></DECLARATION></CIM>\n";

	/** A Windows agent of machine type 8676 with the given driver version, as its inventory stores it. */
	private static int agent(ServiceNode console, String name, String driverVersion) throws Exception {
		TWGNativeManagedObject mo = new TWGNativeManagedObject();
		mo.setName(name);
		mo.setSaveRequired();
		mo.UpdateShadowVersion();
		mo.saveAndUpdateIfNeeded();
		int moid = (int) mo.ObjectID();
		TWGDbReplaceManagedObjCmd inv = new TWGDbReplaceManagedObjCmd(moid);
		TWGDbStoreRow row = new TWGDbStoreRow("TWG_NATIVE_MO");
		row.addColumnValue("MANAGED_OBJ_ID", moid);
		row.addColumnValue("MO_TYPE", "Director_Agent");
		row.addColumnValue("MO_VERSION", "4.20");
		inv.addRow(row);
		row = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
		row.addColumnValue("MANAGED_OBJ_ID", moid);
		row.addColumnValue("OP_SYS_INDEX", 1);
		row.addColumnValue("OP_SYS_NAME", "WINDOWS_2000");
		row.addColumnValue("OP_SYS_TYPE", "WINDOWS_NT");
		inv.addRow(row);
		row = new TWGDbStoreRow("TWG_PHYS_CONTAINER_GLOBAL");
		row.addColumnValue("MANAGED_OBJ_ID", moid);
		row.addColumnValue("MACHINE_TYPE", "8676");
		inv.addRow(row);
		row = new TWGDbStoreRow("TWG_DEV_DRIVER");
		row.addColumnValue("MANAGED_OBJ_ID", moid);
		row.addColumnValue("DRIVER_ID", "1");
		row.addColumnValue("DRIVER_NAME", "sadrv");
		row.addColumnValue("VERSION", driverVersion);
		row.addColumnValue("DRIVER_RELATIVEFILENAME", "system32\\drivers\\sadrv.sys");
		inv.addRow(row);
		Command cmd = new Command(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD_INTEL);
		inv.setIntelByteBufferParms(cmd);
		cmd.SetDestinationAddress("TWGDbUpdate");
		console.SendCommand(cmd);
		System.out.println("inventory " + name + " " + cmd.ReturnCode());
		return moid;
	}

	/** The server and the console, in one process. */
	public static void main(String[] args) throws Exception {
		ServerBehindGate.start("TWGBaseExtension.TWGExt", "TWGInvExtension.TWGExt", "SWHServerExtension.TWGExt");
		System.out.println("task=" + TWGTask.isTaskID(SWHConstants.TASK_ID));
		ServiceNode console = new ServiceNode();
		agent(console, "oldwin", "2.01");
		agent(console, "newwin", "2.10");

		// the package as the package store holds an update package: its BOM beside the .fp and .blk
		File store = new File(TWGEnvironment.getRootDirectory(), "SwDistPk");
		store.mkdirs();
		Files.write(new File(store, "pk0010.xml").toPath(), BOM.getBytes("UTF-8"));

		// the check as the console's health check frame sends it for one package
		Command check = new Command(SWHConstants.PERFORM_CHECK);
		check.SetDestinationAddress("SWHServer");
		check.SetTimeOut(60000);
		IntelByteBuffer toid = new IntelByteBuffer(4);
		toid.WriteULONG(TWGTask.getTask(SWHConstants.TASK_ID).ObjectID());
		check.AddInputParm(toid.GetBuffer());
		check.AddObjectAsInputParm("Storage adapter driver");
		check.AddObjectAsInputParm("Tivoli|TWGSwPkg|pk0010.blk");
		check.AddObjectAsInputParm("pk0010");
		console.SendCommand(check);
		String report = check.NumOutputParms() > 0 ? (String) check.GetObjectFromOutputParm(0) : null;
		System.out.println(report);
		// the dynamic group of the systems that need the update
		IntValueSet members = TWGFilter.findFilterByName("Health: Storage adapter driver").runSQL();
		String names = "";
		for (int i = 0; i < members.Length(); i++)
			names += TWGManagedObject.getManagedObjectByID(members.GetValue(i)).getName();
		System.out.println("check " + check.ReturnCode() + " group=[" + names + "]");

		Command log = new Command(SWHConstants.GET_LOG);
		log.SetDestinationAddress("SWHServer");
		log.AddObjectAsInputParm("pk0010");
		console.SendCommand(log);
		System.out.println("log " + log.ReturnCode() + " same=" + (report != null && report.equals(log.GetObjectFromOutputParm(0))));
		// a log name that leads out of the package store is not read
		Files.write(new File(TWGEnvironment.getRootDirectory(), "outside.swh_log").toPath(), "private".getBytes("UTF-8"));
		Command escape = new Command(SWHConstants.GET_LOG);
		escape.SetDestinationAddress("SWHServer");
		escape.AddObjectAsInputParm("../outside");
		console.SendCommand(escape);
		System.out.println("outside " + escape.GetObjectFromOutputParm(0));
		System.exit(0);
	}
}
