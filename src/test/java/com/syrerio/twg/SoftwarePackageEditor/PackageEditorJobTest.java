package com.syrerio.twg.SoftwarePackageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCategory;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * The package editor's jobs on the server behind the licence step, in a process of its own that
 * prints what the console got. The package task server loads with the package extension's task.
 * A package added by the console is packed into the package store (its definition and its block,
 * which unpacks to the package's files) and registered as a task; without a licence its package
 * type attribute is absent, which grants no edit or export subtask. A package category
 * is created with the health check subtasks, filled, renamed and deleted as the category editor
 * sends them. The update importer's command (impuapkg) ends when its package is done before it
 * waits.
 */
public class PackageEditorJobTest {

	@Test
	public void consoleDrivesThePackageTaskServer() throws Exception {
		File root = Files.createTempDirectory("twgspe").toFile();
		File out = new File(root, "console.txt");
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, PackageEditorJobTest.class.getName());
		assertTrue(p.waitFor(180, TimeUnit.SECONDS));
		String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertEquals(got, 0, p.exitValue());
		assertTrue(got, got.contains("add registered=true edit=false export=false stored=[.blk, .fp] unpacked=0 setup.sh=true readme.txt=true\n"));
		assertTrue(got, got.contains("name taken=true own=false\n"));
		assertTrue(got, got.contains("category created=true swhCheck=true update=true rename=true Fixes=true delete=true gone=true\n"));
		assertTrue(got, got.contains("import rc=0 Wait for pkg creation....\nAll packages were imported successfully\n"));
	}

	private static TWGTaskCategory category(String name) {
		for (Enumeration e = TWGObject.AllObjects(TWGTaskCategory.class); e.hasMoreElements();) {
			TWGTaskCategory c = (TWGTaskCategory) e.nextElement();
			if (name.equals(c.getName()))
				return c;
		}
		return null;
	}

	/** The server and the console, in one process. */
	public static void main(String[] args) throws Exception {
		ServerBehindGate.start("TWGSwPackageExtension.TWGExt");
		ServiceNode console = new ServiceNode();
		File root = new File(TWGEnvironment.getRootDirectory());

		// the console's add of a package of two files
		File src = new File(root, "src");
		new File(src, "bin").mkdirs();
		Files.write(new File(src, "bin/setup.sh").toPath(), "echo hi\n".getBytes("UTF-8"));
		Files.write(new File(src, "readme.txt").toPath(), "read me".getBytes("UTF-8"));
		TWGPackageDefinition def = new TWGPackageDefinition();
		def.addFile(new File(src, "bin/setup.sh").getPath(), "/opt/editor/bin/setup.sh");
		def.addFile(new File(src, "readme.txt").getPath(), "/opt/editor/readme.txt");
		Command add = new Command(1L);
		add.SetDestinationAddress("TWGPackageTaskServer");
		add.AddObjectAsInputParm("Editor");
		add.AddObjectAsInputParm(def.toString().toCharArray());
		add.AddObjectAsInputParm(Integer.valueOf(0));
		console.SendCommand(add);
		TWGTask pkg = null;
		for (Enumeration e = TWGObject.AllObjects(TWGTask.class); e.hasMoreElements();) {
			TWGTask t = (TWGTask) e.nextElement();
			if (t.getID().startsWith("Tivoli|TWGSwPkg|"))
				pkg = t;
		}
		// the store's files of the package; the block unpacks as the export does
		File[] stored = new File(root, "SwDistPk").listFiles();
		ArrayList kinds = new ArrayList();
		File blk = null;
		for (int i = 0; i < stored.length; i++) {
			String n = stored[i].getName();
			kinds.add(n.substring(n.lastIndexOf('.')));
			if (n.endsWith(".blk"))
				blk = stored[i];
		}
		java.util.Collections.sort(kinds);
		final int[] rc = { 1 };
		File unpacked = new File(root, "out");
		BlockExtractor x = new BlockExtractor(blk.getPath(), unpacked.getPath());
		x.addListener(new BlockExtractor.Listener() {
			public void blockExtractComplete(int r) {
				rc[0] = r;
			}
		});
		x.start();
		x.join(60000);
		System.out.println("add registered=" + (pkg != null) + " edit=" + (pkg != null && pkg.getSubtask("editSubtask") != null)
				+ " export=" + (pkg != null && pkg.getSubtask("exportTivoliFmtSubtask") != null) + " stored=" + kinds + " unpacked=" + rc[0] + " setup.sh="
				+ new String(Files.readAllBytes(new File(unpacked, "opt/editor/bin/setup.sh").toPath()), "UTF-8").equals("echo hi\n")
				+ " readme.txt=" + new File(unpacked, "opt/editor/readme.txt").isFile());

		// an edit keeps its own name: the package's own task, known by an equal id, is no clash
		System.out.println("name taken=" + PkgUtilities.pkgNameExists(null, "Editor", true)
				+ " own=" + PkgUtilities.pkgNameExists(new String(pkg.getID()), "Editor", true));

		// the category editor: create (with the health check), update, rename, delete
		PkgCategoryTask cat = new PkgCategoryTask("Patches", new ArrayList(), false, false, true, console);
		TWGTaskCategory tc = category("Patches");
		TWGTask catTask = tc == null ? null : TWGTask.getTask(tc.getExecutableTaskID());
		cat.setPkgCatTaskOID(tc.getExecutableTaskID());
		ArrayList pkgs = new ArrayList();
		pkgs.add(new CatPkgInfo(blk.getName().substring(0, blk.getName().length() - 4)));
		boolean update = cat.updateTask("Patches", pkgs);
		boolean rename = cat.renameCategory("Fixes");
		boolean renamed = category("Fixes") != null && "Fixes".equals(TWGTask.getTask(tc.getExecutableTaskID()).getTitleKey());
		cat.deleteTask();
		System.out.println("category created=" + (catTask != null && catTask.getID().startsWith(PkgCategoryTask.CAT_TASK_PREFIX))
				+ " swhCheck=" + (catTask != null && catTask.getSubtask("swhCheck") != null) + " update=" + update + " rename="
				+ rename + " Fixes=" + renamed + " delete=" + (cat.getNumPkgs() == 0) + " gone=" + (category("Fixes") == null));

		// dircli's update import, its "Wait for pkg creation" going out slowly: the package is done before the command waits
		File dir = new File(root, "update");
		dir.mkdirs();
		Files.write(new File(dir, "hello-1.0-1.noarch.rpm").toPath(), "an rpm".getBytes("UTF-8"));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><CIM><INSTANCE CLASSNAME=\"IBMPSG_SystemUpdateElement\">");
		String[][] props = { { "Name", "Hello 1.0" }, { "SoftwareElementID", "hello-1.0" }, { "Version", "1.0" },
				{ "TargetOperatingSystem", "36" }, { "unattendedInstallCommandLine", "rpm -Uvh hello-1.0-1.noarch.rpm" },
				{ "installDirectory", "." }, { "rebootRequired", "0" }, { "severity", "1" } };
		for (String[] prop : props)
			xml.append("<PROPERTY NAME=\"" + prop[0] + "\"><VALUE>" + prop[1] + "</VALUE></PROPERTY>");
		xml.append("<PROPERTY.ARRAY NAME=\"applicableMachineTypes\"><VALUE.ARRAY><VALUE>8676</VALUE></VALUE.ARRAY>"
				+ "</PROPERTY.ARRAY></INSTANCE></CIM>");
		File bom = new File(dir, "update.xml");
		Files.write(bom.toPath(), xml.toString().getBytes("UTF-8"));
		StringWriter said = new StringWriter() {
			public void flush() {
				if (toString().equals("Wait for pkg creation....\n"))
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
			}
		};
		FutureTask<Integer> imported = new FutureTask<Integer>(() -> new SwPkgEditorCLI().impuapkg(Locale.US,
				new String[] { "-x", bom.getPath() }, null, said, said, null));
		new Thread(imported).start();
		try {
			System.out.println("import rc=" + imported.get(60, TimeUnit.SECONDS) + " " + said);
		} catch (TimeoutException e) {
			System.out.println("import hangs " + said);
		}
		System.exit(0);
	}
}
