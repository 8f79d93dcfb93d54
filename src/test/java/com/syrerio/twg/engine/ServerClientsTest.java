package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * Clients of the server node, each a process of its own that reaches the server process through
 * the machine's local IPC: SendPopup creates a popup for the users it names, CategoryTest and
 * TaskCategoryTest make, rename and delete a group and a task category, TestFilter subscribes to a
 * group, the console's licence key dialog has its keys verified before it adds them, its group
 * export and import wizards write groups to a file and add them back, and the status action of
 * event action plans lists the statuses it can set, and a program with no node of its own yet sees
 * the server's node as the database tools' check does.
 */
public class ServerClientsTest {

	private static File root;
	private static int hub;
	private static Process server;

	@BeforeClass
	public static void server() throws Exception {
		root = Files.createTempDirectory("twgclients").toFile();
		hub = ServerBehindGate.freePort();
		server = ServerBehindGate.startProcess(root, hub);
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		server.destroyForcibly().waitFor();
	}

	private static String run(Class<?> main, String... args) throws Exception {
		File out = File.createTempFile("client", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, main.getName(), args);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8") + "exit=" + p.exitValue();
	}

	/** As the licence key dialog does on OK: verifies the keys, adds them only if all are good. */
	public static void main(String[] keys) throws Exception {
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		ServiceNode console = new ServiceNode();
		VerifyKeyCmd verify = new VerifyKeyCmd(keys);
		console.SendCommand(verify);
		System.out.println("verify rc=" + verify.ReturnCode() + " ok=" + verify.areAllKeysOK() + " "
				+ Arrays.toString(verify.getKeyRCs()));
		if (verify.areAllKeysOK())
			console.SendCommand(new AddRemoveMultipleKeysCmd(keys, true, false));
		console.Close();
		System.exit(0);
	}

	/**
	 * As the console's group export and import wizards do: exports every group to the file, then
	 * adds the file's first group that is a copy of a group of the server as a group of its own.
	 */
	public static class GroupTransfer {
		public static void main(String[] args) throws Exception {
			ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
			ServiceNode console = new ServiceNode();
			LongValueSet groups = new LongValueSet();
			for (int id : groups(console))
				groups.InsertValue(id);
			TWGFilterExportCommand export = new TWGFilterExportCommand(groups, args[0]);
			console.SendCommand(export);
			TWGFilterImportCommand analyse = new TWGFilterImportCommand(1, args[0], null, null);
			console.SendCommand(analyse);
			TWGFilterImportCommandResult found = new TWGFilterImportCommandResult(analyse);
			int[] functions = new int[found.getFilterCount()];
			Arrays.fill(functions, TWGFilterImportExport.IMPORT_FUNCTION_NOP);
			int dup = 0;
			while (found.getDisposition(dup) != TWGFilterImportExport.FILTER_DISP_DUPLICATE)
				dup++;
			functions[dup] = TWGFilterImportExport.IMPORT_FUNCTION_ADD;
			TWGFilterImportCommand add = new TWGFilterImportCommand(2, args[0], functions, found.getFileTOC());
			console.SendCommand(add);
			System.out.println("export rc=" + export.ReturnCode() + " groups=" + groups.Length() + " in file=" + found.getFilterCount()
					+ "\nimport rc=" + add.ReturnCode() + " of '" + found.getTitle(dup) + "': "
					+ new TWGFilterImportCommandResult(add).getImportResult(dup) + "\ngroups=" + groups(console).length);
			console.Close();
			System.exit(0);
		}

		private static int[] groups(ServiceNode console) throws Exception {
			TWGPersistentObjectEnumCommand list = new TWGPersistentObjectEnumCommand("com.syrerio.twg.engine.TWGFilter");
			console.SendCommand(list);
			return list.getObjectIDs().GetValues();
		}
	}

	/** As the status action of event action plans lists its choices: key, label (group label). */
	public static class StatusDefinitions {
		public static void main(String[] args) throws Exception {
			ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
			ServiceNode sn = new ServiceNode();
			ListMOStatusDefsCmd list = new ListMOStatusDefsCmd(0, 0, 2, 0);
			sn.SendCommand(list);
			for (int i = 0; i < list.getNumStatusDefs(); i++)
				System.out.println(list.getStatusDefKey(i) + ": " + list.getStatusDefLabel(i).toNLSString(java.util.Locale.US)
						+ " (" + list.getStatusDefGroupLabel(i).toNLSString(java.util.Locale.US) + ")");
			sn.Close();
			System.exit((int) list.ReturnCode());
		}
	}

	/** As the database tools check that the server is stopped: a new core, no node of its own. */
	public static class ServerCheck {
		public static void main(String[] args) throws Exception {
			ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
			System.out.println(ServiceNode.ConnectionActive("TWGServer") + " " + ServiceNode.ConnectionActive("NoSuchNode"));
			System.exit(0);
		}
	}

	@Test
	public void programWithoutANodeSeesTheServerRunning() throws Exception {
		assertEquals("true false\nexit=0", run(ServerCheck.class));
	}

	@Test
	public void statusDefinitionsAreListedWithTheirGroups() throws Exception {
		String out = run(StatusDefinitions.class);
		assertTrue(out, ("\n" + out).contains("\nGeneric/Disk.error: Disk Error (Generic Status)\n") && out.endsWith("\nexit=0"));
	}

	@Test
	public void groupsAreExportedAndImportedAsNewGroups() throws Exception {
		String out = run(GroupTransfer.class, new File(root, "groups.dat").getPath());
		String groups = out.replaceAll("(?s).*export rc=1 groups=(\\d+) .*", "$1");
		assertTrue(out, out.startsWith("export rc=1 groups=" + groups + " in file=" + groups + "\n"));
		// the group of the same name gets a number
		assertTrue(out, out.contains("\nimport rc=1 of '"));
		assertTrue(out, out.endsWith("': " + TWGFilterImportExport.IMPORT_RC_ADDED + "\ngroups=" + (Integer.parseInt(groups) + 1) + "\nexit=0"));
	}

	@Test
	public void taskCategoryIsCreatedRenamedAndDeleted() throws Exception {
		// its base task: the object ID that ListTasks shows with the task
		String tasks = run(com.syrerio.twg.engine.tools.ListTasks.class, "verbose", "all");
		String task = tasks.replaceAll("(?s).*ID=(\\d+), [^\n]*taskID=Tivoli\\|Engine\\|DiscoverAllTask,.*", "$1");
		String made = run(TaskCategoryTest.class, "Create", "Discovery", "", task, "", "*");
		assertTrue(tasks + made, made.matches("Create successful - category object id=\\d+\nexit=0"));
		String id = made.replaceAll("(?s).*id=(\\d+).*", "$1");
		assertEquals("Change successful\nexit=0", run(TaskCategoryTest.class, "Rename", id, "Discover"));
		assertEquals("Delete successful\nexit=0", run(TaskCategoryTest.class, "Delete", id));
		// a base task that is no task is refused
		assertEquals("Error creating category, rc=3\nexit=3", run(TaskCategoryTest.class, "Create", "None", "", id, "", "*"));
	}

	@Test
	public void testFilterSubscribesToTheFirstGroup() throws Exception {
		File out = File.createTempFile("client", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, TestFilter.class.getName());
		try {
			String shown = "";
			for (int i = 0; i < 300 && !shown.contains("Subscribed to filter"); i++, Thread.sleep(100))
				shown = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			String first = shown.replaceAll("(?s)filter IDs = \\{(\\d+).*", "$1");
			assertTrue(shown, shown.contains("Subscribed to filter " + first + "\n"));
		} finally {
			p.destroyForcibly();
		}
	}

	@Test
	public void sendPopupReachesDefinedUsersOnly() throws Exception {
		assertEquals("exit=0", run(SendPopup.class, "Maintenance", "The server restarts at noon", "*"));
		assertEquals("Error creating event, rc=3\nexit=3", run(SendPopup.class, "Maintenance", "Text", "nobody"));
	}

	@Test
	public void groupCategoryIsCreatedRenamedAndDeleted() throws Exception {
		String made = run(CategoryTest.class, "Create", "Operations", "", "*");
		assertTrue(made, made.matches("Create successful - category object id=\\d+\nexit=0"));
		String id = made.replaceAll("(?s).*id=(\\d+).*", "$1");
		assertEquals("Change successful\nexit=0", run(CategoryTest.class, "Rename", id, "Ops"));
		assertEquals("Delete successful\nexit=0", run(CategoryTest.class, "Delete", id));
		assertEquals("Error deleting category, rc=3\nexit=3", run(CategoryTest.class, "Delete", id));
		// a category no known user may see is refused
		assertEquals("Error creating category, rc=3\nexit=3", run(CategoryTest.class, "Create", "Hidden", "", "nobody"));
	}

	@Test
	public void licenceKeysThatDoNotVerifyAreRefused() throws Exception {
		// a key of 10 bytes whose signature doesn't check, and one too short
		String out = run(ServerClientsTest.class, "0123456789ABCDEF0123", "12AB");
		assertEquals("verify rc=0 ok=false [259, 259]\nexit=0", out);
	}
}
