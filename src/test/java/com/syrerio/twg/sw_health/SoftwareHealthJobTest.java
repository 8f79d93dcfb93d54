package com.syrerio.twg.sw_health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGSoftwarePackageTask;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCategory;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * The software health check behind the licence step, with the server database on: the health
 * extension creates its task and the check server loads with it. The package store holds an
 * update package's bill of materials (a driver update for one machine type on Windows); the
 * inventory holds two Windows agents of that machine type, one with an older driver. The
 * console's check of the package makes the dynamic group of the systems that need the update
 * and returns the report, which the console can fetch again; a report name leading out of the
 * package store is not read. A category of packages, checked again once it holds another
 * package, gets the group of the packages it holds now. Run in a process of its own, which prints
 * what the console got.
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
		// a category of packages checked again once it holds a newer update instead
		assertTrue(got, got.contains("category 0 group=[oldwin]\n"));
		assertTrue(got, got.contains("category 0 group=[newwin, oldwin]\n"));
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

	/** A package of the store as its task, with its BOM beside it. */
	private static int packageTask(File store, String pkgId, String version) throws Exception {
		Files.write(new File(store, pkgId + ".xml").toPath(), BOM.replace("2.10", version).getBytes("UTF-8"));
		Properties props = new Properties();
		props.put("TaskID", "Tivoli|TWGSwPkg|" + pkgId + ".blk");
		props.put("Title", "Storage adapter driver " + version);
		props.put("LiteralTitle", "true");
		TWGSoftwarePackageTask task = new TWGSoftwarePackageTask(props, "com.syrerio.twg.SoftwarePackageEditor.TWGSwPackageExtension");
		task.save();
		return (int) task.ObjectID();
	}

	/** The console's check of a category, whose executable task is toid: the return code and the group. */
	private static String categoryCheck(ServiceNode console, long toid) throws Exception {
		Command check = new Command(SWHConstants.PERFORM_CHECK);
		check.SetDestinationAddress("SWHServer");
		check.SetTimeOut(60000);
		IntelByteBuffer buf = new IntelByteBuffer(4);
		buf.WriteULONG(toid);
		check.AddInputParm(buf.GetBuffer());
		check.AddObjectAsInputParm("Storage updates");
		check.AddObjectAsInputParm("Tivoli|TWGSwPackageTask|SwCatPkg|Storage updates");
		console.SendCommand(check);
		IntValueSet members = TWGFilter.findFilterByName("Health: Storage updates").runSQL();
		Set<String> names = new TreeSet<String>();
		for (int i = 0; i < members.Length(); i++)
			names.add(TWGManagedObject.getManagedObjectByID(members.GetValue(i)).getName());
		return check.ReturnCode() + " group=" + names;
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

		// a category of one package, as the console creates it, whose executable task is the check's
		int older = packageTask(store, "pk0020", "2.10");
		int newer = packageTask(store, "pk0021", "2.20");
		long swh = TWGTask.getTask(SWHConstants.TASK_ID).ObjectID();
		Command create = new Command(8250);
		create.SetDestinationAddress("TWGServer");
		IntelByteBuffer buf = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength("Storage updates") + IntelByteBuffer.GetCompUnicodeLength(""));
		buf.WriteCompUnicode("Storage updates");
		buf.WriteCompUnicode("");
		create.AddInputParm(buf.GetBuffer());
		IntValueSet contents = new IntValueSet(new int[] { older }, 0, 1);
		buf = new IntelByteBuffer(4 + IntelByteBuffer.GetIntValueSetLength(contents));
		buf.WriteLONG(swh);
		buf.WriteIntValueSet(contents);
		create.AddInputParm(buf.GetBuffer());
		StringValueSet users = new StringValueSet(new String[] { "*" }, 0, 1);
		buf = new IntelByteBuffer(IntelByteBuffer.GetStringValueSetLength(users));
		buf.WriteStringValueSet(users);
		create.AddInputParm(buf.GetBuffer());
		buf = new IntelByteBuffer(4);
		buf.WriteLONG(swh);
		create.AddInputParm(buf.GetBuffer());
		buf = new IntelByteBuffer(4);
		buf.WriteLONG(1);
		create.AddInputParm(buf.GetBuffer());
		console.SendCommand(create);
		System.out.println("category " + categoryCheck(console, swh));
		// the category now holds the newer update, which both systems need
		TWGTaskCategory category = (TWGTaskCategory) TWGObject.FindObject(IntelByteBuffer.ReadLong64(create.OutputParm(0), 0));
		category.setCategoryContents(new IntValueSet(new int[] { newer }, 0, 1));
		System.out.println("category " + categoryCheck(console, swh));
		System.exit(0);
	}
}
